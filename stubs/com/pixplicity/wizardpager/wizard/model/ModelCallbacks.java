/*
 * Stand-in for the wizard library (its maker's code, not taken): listeners of a wizard model.
 * onPageDataChanged tells that a page's data changed; onPageTreeChanged that the page tree
 * changed.
 */
package com.pixplicity.wizardpager.wizard.model;

public interface ModelCallbacks {

    void onPageDataChanged(Page page, boolean byUser);

    void onPageTreeChanged();
}
