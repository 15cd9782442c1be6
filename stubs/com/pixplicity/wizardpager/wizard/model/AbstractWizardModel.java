/*
 * Stand-in for the wizard library (its maker's code, not taken): the pages of a wizard and the
 * listeners told of their changes. createPageList() builds the pages.
 */
package com.pixplicity.wizardpager.wizard.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWizardModel implements ModelCallbacks {

    protected Context context;
    private final PageList pages;
    private final List<ModelCallbacks> listeners = new ArrayList<ModelCallbacks>();

    public AbstractWizardModel(Context context) {
        this.context = context;
        pages = createPageList();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).order = i;
        }
    }

    /** Builds the pages. */
    protected abstract PageList createPageList();

    /** The pages in the order they are shown. */
    public List<Page> getPageSequence() {
        return pages;
    }

    public Page findByKey(String key) {
        for (Page page : pages) {
            if (page.getKey().equals(key)) {
                return page;
            }
        }
        return null;
    }

    public void registerListener(ModelCallbacks listener) {
        listeners.add(listener);
    }

    public void unregisterListener(ModelCallbacks listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPageDataChanged(Page page, boolean byUser) {
        for (ModelCallbacks listener : new ArrayList<ModelCallbacks>(listeners)) {
            listener.onPageDataChanged(page, byUser);
        }
    }

    @Override
    public void onPageTreeChanged() {
        for (ModelCallbacks listener : new ArrayList<ModelCallbacks>(listeners)) {
            listener.onPageTreeChanged();
        }
    }

    /** Whether a review step follows the pages. */
    public abstract boolean hasReviewStep();

    /** The fragment of the review step. */
    public abstract Fragment createReviewFragment();
}
