/*
 * Stand-in for the wizard library (its maker's code, not taken): the review step, a list of one
 * row per answer. It listens to the model while attached; createView(inflater, container) makes
 * its view.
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
        void goToPage(String pageKey);
    }

    protected Callbacks callbacks;
    protected List<ReviewItem> reviewItems = new ArrayList<ReviewItem>();
    protected AbstractWizardModel wizardModel;

    /** Makes the fragment's view. */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (Callbacks) activity;
        wizardModel = ((WizardActivity) activity).getModel();
        wizardModel.registerListener(this);
        onPageTreeChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onDetach() {
        wizardModel.unregisterListener(this);
        super.onDetach();
    }
}
