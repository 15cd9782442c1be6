/*
 * Stand-in for the wizard library (its maker's code, not taken): the pages of a model, in order.
 */
package com.pixplicity.wizardpager.wizard.model;

import java.util.ArrayList;

public class PageList extends ArrayList<Page> {
}
