/*
 * Stand-in for the wizard library (its maker's code, not taken): one step of the wizard.
 * a holds the callbacks that a(byUser) tells of a change.
 */
package com.pixplicity.wizardpager.wizard.model;

import com.pixplicity.wizardpager.wizard.ui.WizardFragment;

import java.util.List;

public abstract class Page {

    protected final ModelCallbacks a;
    private final String title;
    private boolean required;
    int order;

    protected Page(ModelCallbacks callbacks, String title) {
        this.a = callbacks;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    /** Sets whether Next waits for this page to be completed. */
    public void b(boolean required) {
        this.required = required;
    }

    /** Whether the page has its answer. */
    public abstract boolean f();

    /** Adds the page's review rows. */
    public abstract void b(List<ReviewItem> dest);

    /** The fragment that shows the page. */
    public abstract WizardFragment d();

    /** The page's key. */
    public String e() {
        return title;
    }

    /** Tells the callbacks that the page's data changed. */
    public void a(boolean byUser) {
        a.a(this, byUser);
    }
}
