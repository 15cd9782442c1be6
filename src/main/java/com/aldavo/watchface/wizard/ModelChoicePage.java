package com.aldavo.watchface.wizard;

import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.SingleFixedChoiceCursorPage;
import com.pixplicity.wizardpager.wizard.ui.WizardFragment;

public class ModelChoicePage extends SingleFixedChoiceCursorPage {

    private final String key;
    private final String labelColumn;
    private final String idColumn;

    /**
     * idColumn and labelColumn name cursor columns and are returned unchanged by k() and j(); key
     * is returned by e().
     */
    public ModelChoicePage(ModelCallbacks callbacks, String key, String title, String idColumn, String labelColumn) {
        super(callbacks, title);
        this.key = key;
        this.labelColumn = labelColumn;
        this.idColumn = idColumn;
    }

    @Override
    public WizardFragment d() {
        return AldavoChoiceFragment.newInstance(e());
    }

    @Override
    public String j() {
        return labelColumn;
    }

    @Override
    public String k() {
        return idColumn;
    }

    @Override
    public void a(boolean reload) {
        a.a();
        super.a(reload);
    }

    @Override
    public String e() {
        return key;
    }

}
