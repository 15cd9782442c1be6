/*
 * Drives a four-step wizard that picks an area, a region, a subregion and then a spot. Each page
 * is filled by a CursorLoader on its content URI, filtered by the id chosen on the page before it.
 * When a page is completed, onPageDataChanged restarts the next loader. Choosing a spot starts an
 * asynchronous spot-data fetch whose result is kept in wearDataWrapper for the review step. Loader
 * callbacks and the spot callbacks both come back into the pages held in the four fields.
 */
package com.aldavo.watchface.wizard;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.pixplicity.wizardpager.wizard.WizardActivity;
import com.pixplicity.wizardpager.wizard.model.AbstractWizardModel;
import com.pixplicity.wizardpager.wizard.model.Page;
import com.pixplicity.wizardpager.wizard.model.PageList;
import com.aldavo.watchface.R;
import com.aldavo.watchface.AldavoConfigActivity;
import com.aldavo.watchface.AldavoListenerService;
import com.aldavo.watchface.AldavoWearDataWrapper;
import com.aldavo.watchface.rest.models.Area;
import com.aldavo.watchface.rest.models.Region;
import com.aldavo.watchface.rest.models.Spot;
import com.aldavo.watchface.rest.models.SpotResponse;
import com.aldavo.watchface.rest.models.SubRegion;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AldavoModel extends AbstractWizardModel implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = AldavoModel.class.getSimpleName();

    /**
     * Kept so that onPageDataChanged can tell which page changed and so that loader results reach
     * the right page.
     */
    private ModelChoicePage areaPage;
    private ModelChoicePage regionPage;
    private ModelChoicePage subRegionPage;
    private ModelChoicePage spotPage;

    /**
     * Null while spot data is loading, an Empty instance after a fetch error, and the fetched data
     * otherwise. AldavoReviewFragment reads it to choose what the spot row shows.
     */
    private AldavoWearDataWrapper wearDataWrapper;

    public Handler handler;

    public AldavoModel(WizardActivity context) {
        super(context);
    }

    @Override
    protected PageList createPageList() {

        // Assigned before startLoader is called below, because startLoader posts to this handler.
        // It binds to the looper of the calling thread.
        handler = new Handler();

        // Wire up pages for user to select
        PageList pageList = new PageList();

        // The arguments are page key, title, id column and label column. The spot page below
        // labels its rows from "title" instead of "name".
        areaPage = new ModelChoicePage(this, "area", context.getString(R.string.wizard_step1), "id", "name");
        areaPage.setRequired(true);
        pageList.add(areaPage);

        // Loader 1: areas
        startLoader(1, null);

        regionPage = new ModelChoicePage(this, "region", context.getString(R.string.wizard_step2), "id", "name");
        regionPage.setRequired(true);
        pageList.add(regionPage);

        subRegionPage = new ModelChoicePage(this, "subregion", context.getString(R.string.wizard_step3), "id", "name");
        subRegionPage.setRequired(true);
        pageList.add(subRegionPage);

        spotPage = new ModelChoicePage(this, "spot", context.getString(R.string.wizard_step4), "id", "title");
        spotPage.setRequired(true);
        pageList.add(spotPage);

        return pageList;
    }

    /**
     * Start a cursor loader for fetching the data. The load is posted to the handler
     * rather than started right away.
     * Loader ids: 1 areas, 2 regions, 3 subregions, 4 spots.
     * @param loaderId int
     * @param bundle Bundle
     */
    private void startLoader(final int loaderId, final Bundle bundle) {
        // Posting delays the start until createPageList() has returned, so onCreateLoader sees all four page
        // fields set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Areas use initLoader, so an existing area loader and its data are reused. The
                // child levels use restartLoader, so a new parent id always replaces the previous
                // query. Other ids are ignored.
                switch (loaderId) {
                    case 1: {
                        ((FragmentActivity) context).getSupportLoaderManager().initLoader(loaderId, bundle, AldavoModel.this);
                        break;
                    }
                    case 2:
                    case 3:
                    case 4: {
                        ((FragmentActivity) context).getSupportLoaderManager().restartLoader(loaderId, bundle, AldavoModel.this);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onPageDataChanged(final Page page, boolean recalculate) {
        // Each parent page, once completed, restarts the next loader with its chosen id as key_id
        // and recalculate as key_by_user.
        if (areaPage.equals(page) && areaPage.isCompleted()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_by_user", recalculate);
            bundle.putLong("key_id", areaPage.getChosenId());
            startLoader(2, bundle);
        }
        if (regionPage.equals(page) && regionPage.isCompleted()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_by_user", recalculate);
            bundle.putLong("key_id", regionPage.getChosenId());
            startLoader(3, bundle);
        }
        if (subRegionPage.equals(page) && subRegionPage.isCompleted()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_by_user", recalculate);
            bundle.putLong("key_id", subRegionPage.getChosenId());
            startLoader(4, bundle);
        }
        // Clears the stored data and tells the activity it is not loaded, so the review row shows
        // its progress bar until one of the callbacks below runs. spotId is captured so that late
        // replies can be matched against the current choice.
        if (spotPage.equals(page) && spotPage.isCompleted()) {
            wearDataWrapper = null;
            ((AldavoConfigActivity) context).setSpotDataLoaded(false);
            long spotId = spotPage.getChosenId();
            AldavoListenerService.fetchSpotData(context, spotId, new AldavoListenerService.OnGetSpotDataListener() {
                @Override
                public void onSpotData(List<SpotResponse> spots, Response response, AldavoWearDataWrapper wearDataWrapper) {
                    // A reply for a spot that is no longer chosen is dropped.
                    if (!spotPage.isCompleted() || spotPage.getChosenId() != spotId) {
                        return;
                    }
                    // Qualified because the callback parameter has the same name as the field.
                    AldavoModel.this.wearDataWrapper = wearDataWrapper;
                    ((AldavoConfigActivity) context).setSpotDataLoaded(true);
                    // Calls the superclass version directly, bypassing this override, so the
                    // delivery is announced without starting another fetch.
                    AldavoModel.super.onPageDataChanged(page, false);
                }

                @Override
                public void onSpotError(RetrofitError error) {
                    if (!spotPage.isCompleted() || spotPage.getChosenId() != spotId) {
                        return;
                    }
                    // Here the name refers to the field. The Empty marker makes the review row
                    // show its "not available" text instead of the progress bar.
                    wearDataWrapper = new AldavoWearDataWrapper.Empty();
                    AldavoModel.super.onPageDataChanged(page, false);
                }
            });
        }
        // Runs right away for every change, so listeners see the new selection before any spot
        // data arrives.
        super.onPageDataChanged(page, recalculate);
    }

    @Override
    public boolean hasReviewStep() {
        return true;
    }

    @Override
    public Fragment createReviewFragment() {
        return new AldavoReviewFragment();
    }

    public AldavoWearDataWrapper getWearDataWrapper() {
        return wearDataWrapper;
    }

    /**
     * Each case first clears the page's cursor, passing recalculate, which is true only when the
     * bundle marks the change as made by the user. It then queries rows whose parent column equals
     * key_id, sorted by name, or by alias for spots. For example, choosing area 7 queries regions
     * with area_id = "7". Loader 1 has no bundle and no filter.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        boolean recalculate = bundle != null && bundle.getBoolean("key_by_user", false);
        Loader<Cursor> loader;
        switch (id) {
            case 1:
                areaPage.setCursor(null, recalculate);
                loader = new CursorLoader(context, Area.URI, null, null, null, "name ASC");
                break;
            case 2:
                regionPage.setCursor(null, recalculate);
                loader = new CursorLoader(context, Region.URI, null, "area_id = ?",
                        new String[]{String.valueOf(bundle.getLong("key_id"))}, "name ASC");
                break;
            case 3:
                subRegionPage.setCursor(null, recalculate);
                loader = new CursorLoader(context, SubRegion.URI, null, "region_id = ?",
                        new String[]{String.valueOf(bundle.getLong("key_id"))}, "name ASC");
                break;
            case 4:
                spotPage.setCursor(null, recalculate);
                loader = new CursorLoader(context, Spot.URI, null, "subregion_id = ?",
                        new String[]{String.valueOf(bundle.getLong("key_id"))}, "alias ASC");
                break;
            default:
                throw new IllegalArgumentException("Loader id not supported: " + id);
        }
        return loader;
    }

    /**
     * The area page accepts a null cursor. The child pages ignore null and keep the cursor they
     * already have, which onCreateLoader set to null.
     */
    public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 1:
                areaPage.setCursor(cursor, false);
                break;
            case 2:
                if (cursor != null) {
                    regionPage.setCursor(cursor, false);
                }
                break;
            case 3:
                if (cursor != null) {
                    subRegionPage.setCursor(cursor, false);
                }
                break;
            case 4:
                if (cursor != null) {
                    spotPage.setCursor(cursor, false);
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverCursor(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only logs the reset; no page cursor is cleared here.
        Log.d(TAG, "Loader reset " + loader.getId());
    }

}
