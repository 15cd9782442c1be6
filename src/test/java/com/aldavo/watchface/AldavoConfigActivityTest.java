/*
 * Drives the phone wizard and the listener service under Robolectric against the surf report test
 * server that Hosts starts before each test. The helpers read the wizard's list rows as cursors,
 * click through pages by label and wait for the next page's rows. Each test walks the area,
 * region, subregion and spot pages before checking sync, filtering, the review row, submit and the
 * watch update path.
 */
package com.aldavo.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.pixplicity.easyprefs.library.Prefs;
import com.aldavo.watchface.rest.models.Area;
import com.aldavo.watchface.rest.models.Spot;
import com.aldavo.watchface.utils.DbUtil;
import com.aldavo.watchface.wizard.AldavoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import surfreport.SurfReportServer;

@RunWith(RobolectricTestRunner.class)
public class AldavoConfigActivityTest {

    private ActivityController<AldavoConfigActivity> controller;
    private AldavoConfigActivity activity;

    @Before
    public void startServer() throws Exception {
        Hosts.startServer();
    }

    @After
    public void closeActivity() {
        // Tests that never open the wizard leave the controller null, so only a started activity
        // is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void startWizard() throws Exception {
        controller = Robolectric.buildActivity(AldavoConfigActivity.class).setup();
        activity = controller.get();
        // The first page counts as ready once its list shows at least one row with a name column.
        Hosts.waitUntil(() -> labels("name").size() > 0);
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private List<String> labels(String column) {
        List<String> labels = new ArrayList<String>();
        ListView list = list();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getAdapter().getItem(i);
            // A row that is closed or lacks the column yields an empty list, so a wait on the next
            // page's labels keeps failing while the old page's cursor is still shown. Spot rows
            // use title rather than name.
            if (row == null || row.isClosed() || row.getColumnIndex(column) < 0) {
                return new ArrayList<String>();
            }
            labels.add(row.getString(row.getColumnIndex(column)));
        }
        return labels;
    }

    private void choose(String label, String column) {
        int position = labels(column).indexOf(label);
        list().performItemClick(null, position, list().getAdapter().getItemId(position));
    }

    private Button button(String text) {
        return findButton(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches the view tree depth first for the first Button whose text matches exactly, and
     * returns null when there is none.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the label on this page and moves on, waiting for the next page's rows. */
    private void chooseAndNext(String label, String column, final String nextColumn, final List<String> expected) throws Exception {
        choose(label, column);
        button("Next").performClick();
        // The next page counts as loaded only when its labels equal the expected list in order,
        // which also proves the list was filtered by the choice just made.
        Hosts.waitUntil(() -> labels(nextColumn).equals(expected));
    }

    private void chooseSpot(String area, String region, String subregion) throws Exception {
        startWizard();
        chooseAndNext(area, "name", "name", regionsOf(area));
        chooseAndNext(region, "name", "name", subregionsOf(region));
        chooseAndNext(subregion, "name", "title", spotsOf(subregion));
    }

    private static List<String> regionsOf(String area) {
        // These lists mirror the test server's catalogue. Any other argument falls into the other
        // branch, so they hold only for the names these tests use.
        return area.equals("Europe") ? List.of("Portugal") : List.of("California", "Hawaii");
    }

    private static List<String> subregionsOf(String region) {
        return region.equals("California") ? List.of("San Diego", "Santa Cruz") : List.of("North Shore Oahu");
    }

    private static List<String> spotsOf(String subregion) {
        return subregion.equals("San Diego") ? List.of("Blacks Beach", "Swamis") : List.of("Pleasure Point", "Steamer Lane");
    }

    /** Goes to the review step with the spot chosen, before its report arrives. */
    private View reviewSpotRow(String spot) {
        choose(spot, "title");
        button("Next").performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return spotRow();
    }

    private View spotRow() {
        // Position 3 is the review list's fourth row, the spot, which comes after the area, region
        // and subregion rows.
        return list().getAdapter().getView(3, null, list());
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden text views read as an empty string, so each assertion checks visibility and text
        // together.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static int count(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void firstStartSyncsTheCatalogueAndALaterSyncReplacesIt() throws Exception {
        startWizard();
        assertEquals(List.of("Europe", "North America"), labels("name"));
        assertFalse(DbUtil.isSyncDue());

        // Backdating the last sync by 25 hours makes isSyncDue true, while the sync done at wizard
        // start left it false.
        Prefs.putLong("prefs_last_db_sync", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertTrue(DbUtil.isSyncDue());
        final Boolean[] result = {null};
        DbUtil.syncData(activity, success -> result[0] = success);
        Hosts.waitUntil(() -> result[0] != null);
        assertTrue(result[0]);
        // After the second sync there are still two areas, the same two the first page listed,
        // which shows that rows with the same id were replaced rather than added.
        assertEquals(2, count(Area.URI));
        assertEquals(6, count(Spot.URI));
    }

    @Test
    public void failedSyncLeavesItDue() throws Exception {
        // With the server stopped, the sync reports false and isSyncDue stays true.
        SurfReportServer.stop();
        final Boolean[] result = {null};
        DbUtil.syncData(RuntimeEnvironment.getApplication(), success -> result[0] = success);
        Hosts.waitUntil(() -> result[0] != null);
        assertFalse(result[0]);
        assertTrue(DbUtil.isSyncDue());
    }

    @Test
    public void eachListIsFilteredByTheParentChoice() throws Exception {
        chooseSpot("North America", "California", "Santa Cruz");

        // Three Back clicks lead from the spot page to the area page, and choosing Europe must
        // then list only its own regions.
        button("Back").performClick();
        button("Back").performClick();
        button("Back").performClick();
        Hosts.waitUntil(() -> labels("name").contains("Europe"));
        chooseAndNext("Europe", "name", "name", regionsOf("Europe"));
    }

    @Test
    public void reviewShowsTheSpotReportAfterTheProgressBar() throws Exception {
        chooseSpot("North America", "California", "Santa Cruz");
        View row = reviewSpotRow("Steamer Lane");
        // The progress bar shows while the report is still being fetched, and it is hidden once
        // the model holds a wrapper.
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_loading).getVisibility());

        Hosts.waitUntil(() -> ((AldavoModel) activity.getModel()).getWearDataWrapper() != null);
        row = spotRow();
        assertEquals(View.GONE, row.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("Waves: 3-4 ft", text(row, R.id.tv_waveHeight));
        assertEquals("Wind: 12.0 kn NW", text(row, R.id.tv_wind));
        assertEquals("Condition: Fair to good", text(row, R.id.tv_spotCondition));
    }

    @Test
    public void reviewSaysWhenASpotHasNoReport() throws Exception {
        chooseSpot("North America", "California", "San Diego");
        reviewSpotRow("Swamis");

        // The model holds a wrapper even when the spot has no report, so this wait also ends on a
        // failed fetch.
        Hosts.waitUntil(() -> ((AldavoModel) activity.getModel()).getWearDataWrapper() != null);
        assertEquals("A spot report is not available at the moment", text(spotRow(), R.id.tv_waveHeight));
    }

    @Test
    public void submitSendsTheLoadedSpotToTheWatch() throws Exception {
        Hosts.putSpot(new DataMap());
        Hosts.Watch watch = new Hosts.Watch();
        chooseSpot("North America", "California", "Santa Cruz");
        reviewSpotRow("Steamer Lane");

        // The first Submit comes before the report, so the activity must stay open. The second,
        // after loading, finishes the activity, and the watch face then draws the condition.
        button("Submit").performClick();
        assertFalse("nothing to send before the report arrives", activity.isFinishing());

        Hosts.waitUntil(() -> ((AldavoModel) activity.getModel()).getWearDataWrapper() != null);
        button("Submit").performClick();
        assertTrue(activity.isFinishing());
        Hosts.idle();
        assertTrue(watch.surface.canvas.allText().contains("Fair to good"));
        watch.close();
    }

    @Test
    public void listenerServiceAnswersAnUpdateRequest() throws Exception {
        ServiceController<AldavoListenerService> service = Robolectric.buildService(AldavoListenerService.class).create();
        GoogleApiClient watchClient = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        watchClient.connect();
        final DataMap[] received = {null};
        DataApi.DataListener listener = new DataApi.DataListener() {
            @Override
            public void onDataChanged(DataEventBuffer dataEvents) {
                for (DataEvent event : dataEvents) {
                    received[0] = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                }
            }
        };
        Wearable.DataApi.addListener(watchClient, listener);

        // The watch client sends the update request. The service's reply arrives as a data event
        // and is read back through the wrapper's DataMap constructor.
        Wearable.MessageApi.sendMessage(watchClient, NodeApi.PEER_NODE_ID, "request_spot_update/1211", null);
        Hosts.waitUntil(() -> received[0] != null);
        assertEquals(1211, new AldavoWearDataWrapper(received[0]).spotId);
        assertEquals("Epic", new AldavoWearDataWrapper(received[0]).spotCondition);
        Wearable.DataApi.removeListener(watchClient, listener);
        service.destroy();
    }

    @Test
    public void clickingAReviewRowGoesBackToItsPage() throws Exception {
        chooseSpot("North America", "California", "Santa Cruz");
        reviewSpotRow("Steamer Lane");

        // Clicking review row 1, the region row, returns to the Region page with the North America
        // regions listed.
        list().performItemClick(null, 1, 0);
        Hosts.idle();
        assertEquals("Region", ((TextView) activity.findViewById(android.R.id.title)).getText().toString());
        assertEquals(List.of("California", "Hawaii"), labels("name"));
    }
}
