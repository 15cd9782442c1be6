/*
 * Stand-in for the wizard library (its maker's code, not taken): a page whose one answer is a
 * row of a cursor.
 */
package com.pixplicity.wizardpager.wizard.model;

import android.database.Cursor;

import java.util.List;

public abstract class SingleFixedChoiceCursorPage extends Page {

    private Cursor cursor;
    private Long chosenId;
    private String chosenLabel;

    protected SingleFixedChoiceCursorPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    /** The label column. */
    public abstract String getLabelColumn();

    /** The id column. */
    public abstract String getIdColumn();

    /** Sets the rows to choose from; a change by the user clears the choice. */
    public void setCursor(Cursor cursor, boolean byUser) {
        this.cursor = cursor;
        if (byUser) {
            chosenId = null;
            chosenLabel = null;
        }
        notifyDataChanged(byUser);
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** The user chose the row with this id and label. */
    public void choose(long id, String label) {
        chosenId = id;
        chosenLabel = label;
        notifyDataChanged(true);
    }

    /** The chosen id. */
    public long getChosenId() {
        return chosenId;
    }

    @Override
    public boolean isCompleted() {
        return chosenId != null;
    }

    @Override
    public void addReviewItems(List<ReviewItem> dest) {
        dest.add(new ReviewItem(getTitle(), chosenLabel, getKey(), order));
    }
}
