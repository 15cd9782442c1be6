/*
 * Stand-in for the wizard library (its maker's code, not taken): shows a cursor page in the
 * layout getLayoutId(): its title in android.R.id.title and the cursor's labels in android.R.id.list, where
 * a click chooses a row.
 */
package com.pixplicity.wizardpager.wizard.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.pixplicity.wizardpager.wizard.WizardActivity;
import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.Page;
import com.pixplicity.wizardpager.wizard.model.SingleFixedChoiceCursorPage;

/**
 * Shows a SingleFixedChoiceCursorPage as a single-choice list of its cursor's labels. A click
 * passes that row's id and label to page.choose. A model listener, registered in onCreateView and
 * removed in onDestroyView, swaps in the page's new cursor and checks each row whose id matches
 * the chosen one. Clearing the adapter makes that listener ignore later changes.
 */
public abstract class SingleChoiceCursorFragment extends WizardFragment {

    private SingleFixedChoiceCursorPage page;
    private SimpleCursorAdapter adapter;
    private ListView listView;

    private final ModelCallbacks pageListener = new ModelCallbacks() {
        @Override
        public void onPageDataChanged(Page changed, boolean byUser) {
            if (changed == page && adapter != null) {
                adapter.swapCursor(page.getCursor());
                showChoice();
            }
        }

        @Override
        public void onPageTreeChanged() {
        }
    };

    /** The layout. */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = (SingleFixedChoiceCursorPage) getPage();
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(page.getTitle());

        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_single_choice,
                page.getCursor(), new String[]{page.getLabelColumn()}, new int[]{android.R.id.text1}, 0);
        listView = rootView.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = adapter.getCursor();
                cursor.moveToPosition(position);
                page.choose(cursor.getLong(cursor.getColumnIndexOrThrow(page.getIdColumn())),
                        cursor.getString(cursor.getColumnIndexOrThrow(page.getLabelColumn())));
            }
        });
        showChoice();
        ((WizardActivity) getActivity()).getModel().registerListener(pageListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ((WizardActivity) getActivity()).getModel().unregisterListener(pageListener);
        adapter = null;
        super.onDestroyView();
    }

    private void showChoice() {
        listView.clearChoices();
        Cursor cursor = adapter.getCursor();
        if (cursor == null || !page.isCompleted()) {
            return;
        }
        int idColumn = cursor.getColumnIndexOrThrow(page.getIdColumn());
        for (int i = 0; cursor.moveToPosition(i); i++) {
            if (cursor.getLong(idColumn) == page.getChosenId()) {
                listView.setItemChecked(i, true);
            }
        }
    }
}
