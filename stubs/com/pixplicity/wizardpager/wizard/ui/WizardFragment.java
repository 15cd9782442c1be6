/*
 * Stand-in for the wizard library (its maker's code, not taken): the fragment of one page, found
 * by the "key" argument in its activity's model.
 */
package com.pixplicity.wizardpager.wizard.ui;

import android.support.v4.app.Fragment;

import com.pixplicity.wizardpager.wizard.WizardActivity;
import com.pixplicity.wizardpager.wizard.model.Page;

public class WizardFragment extends Fragment {

    protected Page getPage() {
        return ((WizardActivity) getActivity()).getModel().findByKey(getArguments().getString("key"));
    }
}
