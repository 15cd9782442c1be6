/*
 * Runs the phone's spot wizard and sends the chosen spot's report to the watch. Creating the
 * activity starts a catalogue sync when one is due. The wear client is connected only between
 * onStart and onStop. Submit finishes the activity only after setSpotDataLoaded has marked the
 * spot's report as loaded.
 */
package com.aldavo.watchface;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.pixplicity.wizardpager.wizard.WizardActivity;
import com.pixplicity.wizardpager.wizard.model.AbstractWizardModel;
import com.aldavo.watchface.utils.AldavoUtil;
import com.aldavo.watchface.utils.DbUtil;
import com.aldavo.watchface.wizard.AldavoModel;

/**
 * The phone's wizard: area, region, subregion and spot, then a review with the spot's report.
 * Submit sends the report to the watch.
 */
public class AldavoConfigActivity extends WizardActivity {

    private GoogleApiClient apiClient;
    private boolean spotDataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();

        if (DbUtil.isSyncDue()) {
            DbUtil.syncData(this, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    protected void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    protected AbstractWizardModel createModel() {
        return new AldavoModel(this);
    }

    public void setSpotDataLoaded(boolean loaded) {
        spotDataLoaded = loaded;
    }

    @Override
    protected void onSubmit() {
        // Submitting before the report arrives does nothing, so the wizard stays open instead of
        // sending a data map that holds no report.
        if (!spotDataLoaded) {
            return;
        }
        AldavoUtil.putConfigDataItem(apiClient, ((AldavoModel) getModel()).getWearDataWrapper().toDataMap());
        finish();
    }
}
