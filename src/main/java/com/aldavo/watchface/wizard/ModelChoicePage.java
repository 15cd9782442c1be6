/*
 * A single-choice cursor page whose key and whose id and label column names are passed in per
 * instance. Its fragment is an AldavoChoiceFragment created with that key. Every data change first
 * reports a page-tree change to the callbacks and then runs the superclass notification.
 */
package com.aldavo.watchface.wizard;

import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.SingleFixedChoiceCursorPage;
import com.pixplicity.wizardpager.wizard.ui.WizardFragment;

public class ModelChoicePage extends SingleFixedChoiceCursorPage {

    private final String key;
    private final String labelColumn;
    private final String idColumn;

    /**
     * idColumn and labelColumn name cursor columns and are returned unchanged by getIdColumn() and
     * getLabelColumn(); key is returned by getKey().
     */
    public ModelChoicePage(ModelCallbacks callbacks, String key, String title, String idColumn, String labelColumn) {
        super(callbacks, title);
        this.key = key;
        this.labelColumn = labelColumn;
        this.idColumn = idColumn;
    }

    @Override
    public WizardFragment createFragment() {
        return AldavoChoiceFragment.newInstance(getKey());
    }

    @Override
    public String getLabelColumn() {
        return labelColumn;
    }

    @Override
    public String getIdColumn() {
        return idColumn;
    }

    @Override
    public void notifyDataChanged(boolean reload) {
        // Sent before the superclass notification, so tree listeners rebuild from the page
        // sequence whenever this page's data changes.
        callbacks.onPageTreeChanged();
        super.notifyDataChanged(reload);
    }

    @Override
    public String getKey() {
        return key;
    }

}
