/*
 * Stand-in for the wizard library (its maker's code, not taken): shows the model's pages one at a
 * time with Back and Next, then the review step, where Next becomes Submit.
 */
package com.pixplicity.wizardpager.wizard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pixplicity.wizardpager.wizard.model.AbstractWizardModel;
import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.Page;
import com.pixplicity.wizardpager.wizard.ui.ReviewFragment;

import java.util.List;

public abstract class WizardActivity extends FragmentActivity implements ModelCallbacks, ReviewFragment.Callbacks {

    private AbstractWizardModel model;
    private int step;
    private FrameLayout container;
    private Button backButton;
    private Button nextButton;

    protected abstract AbstractWizardModel createModel();

    /** Called when Submit is pressed on the review step. */
    protected abstract void onSubmit();

    public AbstractWizardModel getModel() {
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this stub savedInstanceState gives the model nothing back, so answers start empty
        // after the activity is recreated, unlike the wizard library, which loads the model's
        // saved page data.
        model = createModel();
        model.registerListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        backButton = new Button(this);
        backButton.setText("Back");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStep(step - 1);
            }
        });
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == lastStep()) {
                    onSubmit();
                } else {
                    showStep(step + 1);
                }
            }
        });
        buttons.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        showStep(0);
    }

    @Override
    protected void onDestroy() {
        model.unregisterListener(this);
        super.onDestroy();
    }

    /** The review step follows the pages when the model has one. */
    private int lastStep() {
        return model.hasReviewStep() ? model.getPageSequence().size() : model.getPageSequence().size() - 1;
    }

    private boolean isReviewStep() {
        return step == model.getPageSequence().size();
    }

    private void showStep(int newStep) {
        step = newStep;
        List<Page> pages = model.getPageSequence();
        // This stub shows one step at a time by swapping a fragment into a frame, so steps change
        // only through the buttons or goToPage, unlike the wizard library, which holds its steps
        // in a ViewPager that can also be swiped.
        Fragment fragment = isReviewStep() ? model.createReviewFragment() : pages.get(step).createFragment();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        updateButtons();
    }

    private void updateButtons() {
        backButton.setEnabled(step > 0);
        nextButton.setText(step == lastStep() ? "Submit" : "Next");
        Page page = isReviewStep() ? null : model.getPageSequence().get(step);
        nextButton.setEnabled(page == null || !page.isRequired() || page.isCompleted());
    }

    @Override
    public void onPageDataChanged(Page page, boolean byUser) {
        updateButtons();
    }

    @Override
    public void onPageTreeChanged() {
        updateButtons();
    }

    @Override
    public void goToPage(String pageKey) {
        List<Page> pages = model.getPageSequence();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getKey().equals(pageKey)) {
                showStep(i);
                return;
            }
        }
    }
}
