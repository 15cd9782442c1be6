/*
 * Stand-in for the wizard library (its maker's code, not taken): the review step, a list of one
 * row per answer. a is the activity's callbacks, b the rows and d the model, which it listens to
 * while attached; a(inflater, container) makes its view.
 */
package com.pixplicity.wizardpager.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pixplicity.wizardpager.wizard.WizardActivity;
import com.pixplicity.wizardpager.wizard.model.AbstractWizardModel;
import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.ReviewItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ReviewFragment extends ListFragment implements ModelCallbacks {

    public interface Callbacks {
        /** Goes back to the page with this key. */
        void a(String pageKey);
    }

    protected Callbacks a;
    protected List<ReviewItem> b = new ArrayList<ReviewItem>();
    protected AbstractWizardModel d;

    /** Makes the fragment's view. */
    public abstract View a(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a = (Callbacks) activity;
        d = ((WizardActivity) activity).getModel();
        d.registerListener(this);
        a();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onDetach() {
        d.unregisterListener(this);
        super.onDetach();
    }
}
