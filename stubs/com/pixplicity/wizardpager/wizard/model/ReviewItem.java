/*
 * Stand-in for the wizard library (its maker's code, not taken): one row of the review step.
 */
package com.pixplicity.wizardpager.wizard.model;

public class ReviewItem {

    private final String title;
    private final String value;
    private final String pageKey;
    private final int weight;

    public ReviewItem(String title, String value, String pageKey, int weight) {
        this.title = title;
        this.value = value;
        this.pageKey = pageKey;
        this.weight = weight;
    }

    /** The answer. */
    public String getValue() {
        return value;
    }

    /** The key of the page that gave the answer. */
    public String getPageKey() {
        return pageKey;
    }

    /** The page's title. */
    public String getTitle() {
        return title;
    }

    /** The weight, which is the page's place in the model. */
    public int getWeight() {
        return weight;
    }
}
