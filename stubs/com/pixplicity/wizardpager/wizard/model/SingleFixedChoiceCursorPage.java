/*
 * Stand-in for the wizard library (its maker's code, not taken): a page whose one answer is a
 * row of a cursor; j() names the label column and k() the id column.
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
    public abstract String j();

    /** The id column. */
    public abstract String k();

    /** Sets the rows to choose from; a change by the user clears the choice. */
    public void a(Cursor cursor, boolean byUser) {
        this.cursor = cursor;
        if (byUser) {
            chosenId = null;
            chosenLabel = null;
        }
        a(byUser);
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** The user chose the row with this id and label. */
    public void choose(long id, String label) {
        chosenId = id;
        chosenLabel = label;
        a(true);
    }

    /** The chosen id. */
    public long l() {
        return chosenId;
    }

    @Override
    public boolean f() {
        return chosenId != null;
    }

    @Override
    public void b(List<ReviewItem> dest) {
        dest.add(new ReviewItem(getTitle(), chosenLabel, e(), order));
    }
}
