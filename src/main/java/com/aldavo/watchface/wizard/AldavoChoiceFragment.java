package com.aldavo.watchface.wizard;

import android.os.Bundle;

import com.pixplicity.wizardpager.wizard.ui.SingleChoiceCursorFragment;
import com.aldavo.watchface.R;

public class AldavoChoiceFragment extends SingleChoiceCursorFragment {
    /**
     * Returns a fragment with the page key in its arguments; getLayoutId() gives it the same list
     * layout the review page inflates.
     */
    public static SingleChoiceCursorFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);

        AldavoChoiceFragment fragment = new AldavoChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page_list;
    }

}
