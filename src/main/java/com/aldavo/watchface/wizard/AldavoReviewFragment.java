/*
 * Builds the wizard's review step as a list of review items from every page, sorted by weight.
 * Each row opens its page when clicked. The fourth row uses a spot layout that also shows a report
 * from AldavoModel.getWearDataWrapper in one of three states: loading, unavailable or filled in.
 * onPageTreeChanged and onPageDataChanged both rebuild the items and invalidate the adapter so
 * that all rows are redrawn.
 */
package com.aldavo.watchface.wizard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pixplicity.wizardpager.wizard.model.ModelCallbacks;
import com.pixplicity.wizardpager.wizard.model.Page;
import com.pixplicity.wizardpager.wizard.model.ReviewItem;
import com.pixplicity.wizardpager.wizard.ui.ReviewFragment;
import com.aldavo.watchface.R;
import com.aldavo.watchface.AldavoWearDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AldavoReviewFragment extends ReviewFragment implements ModelCallbacks {

    private ReviewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPageDataChanged may run before onCreate, hence its null check on the adapter.
        adapter = new ReviewAdapter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Uses the same list layout as the choice pages, with the title replaced by the review
        // heading.
        View rootView = inflater.inflate(
                R.layout.fragment_page_list, container, false);

        TextView tv = rootView.findViewById(android.R.id.title);
        tv.setText(R.string.wizard_review);
        tv.setTextColor(getResources().getColor(R.color.accent));

        ListView lv = rootView.findViewById(android.R.id.list);
        setListAdapter(adapter);
        // Single choice mode, so a tapped row is shown as selected.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return rootView;
    }

    @Override
    public void onPageTreeChanged() {
        // A change in the page tree is handled like a data change: the list is rebuilt from the
        // current page sequence.
        onPageDataChanged(null, false);
    }

    @Override
    public void onPageDataChanged(Page page, boolean byUser) {
        ArrayList<ReviewItem> dest = new ArrayList<ReviewItem>();
        // Each page appends its own items, so the list always reflects the current sequence and
        // not the previous one.
        for (Page p : wizardModel.getPageSequence()) {
            p.addReviewItems(dest);
        }
        // Sorted ascending by weight. Collections.sort is stable, so equal values keep page order.
        Collections.sort(dest, new Comparator<ReviewItem>() {
            @Override
            public int compare(ReviewItem a, ReviewItem b) {
                return a.getWeight() > b.getWeight() ? 1
                        : a.getWeight() < b.getWeight() ? -1
                        : 0;
            }
        });
        reviewItems = dest;
        if (adapter != null) {
            // Invalidating, rather than only notifying a change, makes the list rebind every row,
            // including the spot row whose report may have changed.
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Goes back to the page that produced this item, found by its page key.
        callbacks.goToPage(reviewItems.get(position).getPageKey());
    }

     private class ReviewAdapter extends BaseAdapter {

        @Override
         public Object getItem(int position) {
             return reviewItems.get(position);
         }

         @Override
         public long getItemId(int position) {
             // IDs come from each item's hashCode, and hasStableIds below reports them as stable.
             return reviewItems.get(position).hashCode();
         }

         @Override
         public boolean hasStableIds() {
             return true;
         }

         @Override
         public View getView(int position, View convertView, ViewGroup container) {
             LayoutInflater inflater = LayoutInflater.from(getActivity());
             View rootView;
             // The fourth row (index 3) gets the spot layout with report views; every other row
             // uses the plain layout. convertView is never reused, so each call inflates a new
             // view.
             if (position == 3) {
                 rootView = inflater.inflate(
                         R.layout.list_item_review_spot, container, false);
             } else {
                 rootView = inflater
                         .inflate(R.layout.list_item_review, container, false);
             }

             ReviewItem reviewItem = reviewItems.get(position);
             String value = reviewItem.getValue();
             if (TextUtils.isEmpty(value)) {
                 // An empty or null value is shown as "(None)".
                 value = "(None)";
             }
             ((TextView) rootView.findViewById(android.R.id.text1))
                     .setText(reviewItem.getTitle());
             if (position == 3) {
                 ((TextView) rootView.findViewById(android.R.id.text2))
                         .setText(value);
                 ProgressBar progressBar = rootView.findViewById(R.id.pb_loading);
                 TextView tv_waveHeight = rootView.findViewById(R.id.tv_waveHeight);
                 TextView tv_wind = rootView.findViewById(R.id.tv_wind);
                 TextView tv_spotCondition = rootView.findViewById(R.id.tv_spotCondition);
                 AldavoWearDataWrapper aldavoWearDataWrapper = ((AldavoModel) wizardModel).getWearDataWrapper();
                 // A null wrapper means the fetch is still running, so only the progress bar is
                 // visible. Empty means the fetch failed, so only the message is shown. Anything
                 // else shows all three detail views.
                 if (aldavoWearDataWrapper == null) {
                     progressBar.setVisibility(View.VISIBLE);
                     tv_waveHeight.setVisibility(View.GONE);
                     tv_wind.setVisibility(View.GONE);
                     tv_spotCondition.setVisibility(View.GONE);
                 } else {
                     progressBar.setVisibility(View.GONE);
                     tv_waveHeight.setVisibility(View.VISIBLE);
                     if (aldavoWearDataWrapper instanceof AldavoWearDataWrapper.Empty) {
                         tv_waveHeight.setText("A spot report is not available at the moment");
                         tv_wind.setVisibility(View.GONE);
                         tv_spotCondition.setVisibility(View.GONE);
                     } else {
                         tv_wind.setVisibility(View.VISIBLE);
                         tv_spotCondition.setVisibility(View.VISIBLE);
                         String unitString = "";
                         if (aldavoWearDataWrapper.unit != null) {
                             unitString = aldavoWearDataWrapper.unit.abbreviation;
                         }
                         // An empty condition is shown as the not_reported string.
                         String spotCondition = aldavoWearDataWrapper.spotCondition.length() > 0 ? aldavoWearDataWrapper.spotCondition : getString(R.string.not_reported);
                         tv_spotCondition.setText(getString(R.string.spot_details_condition, spotCondition));

                         // With a maximum height the text shows a min-to-max range. Without one,
                         // the flat format is used with the minimum height and the unit.
                         if (aldavoWearDataWrapper.waveHeightMax != null && aldavoWearDataWrapper.waveHeightMax.length() != 0) {
                             tv_waveHeight.setText(getString(R.string.spot_details_wave, aldavoWearDataWrapper.waveHeightMin, aldavoWearDataWrapper.waveHeightMax, unitString));
                         } else {
                            // No end height, just show "flat"
                             tv_waveHeight.setText(getString(R.string.spot_details_wave_flat, aldavoWearDataWrapper.waveHeightMin, unitString));
                         }

                         // A named direction wins, then degrees, then the unknown_direction
                         // string. A blank name with degrees "270" shows "270°".
                         String direction = getString(R.string.unknown_direction);
                         if (aldavoWearDataWrapper.windDirection.length() > 0) {
                             direction = aldavoWearDataWrapper.windDirection;
                         } else if (aldavoWearDataWrapper.windDirectionDegrees.length() > 0) {
                             direction = aldavoWearDataWrapper.windDirectionDegrees + "\u00B0";
                         }
                         // The wind speed is always labelled with "kn", whatever unit the wave
                         // height uses.
                         tv_wind.setText(getString(R.string.spot_details_wind, aldavoWearDataWrapper.windSpeed, "kn", direction));
                     }
                 }
             } else {
                 ((TextView) rootView.findViewById(android.R.id.text2))
                         .setText(value);
             }

             return rootView;
         }

         @Override
         public int getCount() {
             return reviewItems.size();
         }

         @Override
         public int getViewTypeCount() {
             return 1;
         }

         @Override
         public int getItemViewType(int position) {
             return 0;
         }

         @Override
         public boolean areAllItemsEnabled() {
             return true;
         }
     };

}
