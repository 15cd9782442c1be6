/*
 * Stand-in for the wizard library (its maker's code, not taken): listeners of a wizard model.
 * a(page, byUser) tells that a page's data changed; a() that the page tree changed.
 */
package com.pixplicity.wizardpager.wizard.model;

public interface ModelCallbacks {

    void a(Page page, boolean byUser);

    void a();
}
