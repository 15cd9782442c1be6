/*
 * Stand-in for the wizard library (its maker's code, not taken): one step of the wizard, which
 * tells its callbacks of a change.
 */
package com.pixplicity.wizardpager.wizard.model;

import com.pixplicity.wizardpager.wizard.ui.WizardFragment;

import java.util.List;

public abstract class Page {

    protected final ModelCallbacks callbacks;
    private final String title;
    private boolean required;
    int order;

    protected Page(ModelCallbacks callbacks, String title) {
        this.callbacks = callbacks;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    /** Sets whether Next waits for this page to be completed. */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /** Whether the page has its answer. */
    public abstract boolean isCompleted();

    /** Adds the page's review rows. */
    public abstract void addReviewItems(List<ReviewItem> dest);

    /** The fragment that shows the page. */
    public abstract WizardFragment createFragment();

    /** The page's key. */
    public String getKey() {
        return title;
    }

    /** Tells the callbacks that the page's data changed. */
    public void notifyDataChanged(boolean byUser) {
        callbacks.onPageDataChanged(this, byUser);
    }
}
