/*
 * Fetches the full area, region, subregion and spot tree from the REST API, writes it into
 * content-provider tables and tracks when the next refresh is due. syncData runs the fetch on
 * BackgroundExecutor, passes the response to saveAreas, and only then records the time in the
 * preference that isSyncDue reads. A failed fetch leaves that time unchanged, so the next check
 * still reports a sync as due. The listener is called through the shared static handler, not on
 * the worker thread.
 */
package com.aldavo.watchface.utils;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.pixplicity.easyprefs.library.Prefs;
import com.aldavo.watchface.AldavoApplication;
import com.aldavo.watchface.rest.models.Area;
import com.aldavo.watchface.rest.models.GlobalResponse;
import com.aldavo.watchface.rest.models.Region;
import com.aldavo.watchface.rest.models.Spot;
import com.aldavo.watchface.rest.models.SubRegion;

import java.util.LinkedList;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

import retrofit.RetrofitError;

public class DbUtil {

    private static final String TAG = DbUtil.class.getSimpleName();
    /**
     * Created when the class is loaded, so it posts to the looper of the thread that first touched
     * DbUtil; syncData uses it to return results off the worker thread.
     */
    private static Handler handler = new Handler();

    public interface SyncDataListener {
        public void onSyncFinished(boolean success);
    }

    /**
     * Flattens the nested wrappers and copies each parent's id onto its children (area id onto
     * regions, region id onto subregions, subregion id onto spots), so that child rows can later
     * be queried by parent. Writes happen bottom-up: the spots of each subregion, then the
     * subregions of each region, then the regions of each area, and finally all areas in one put.
     */
    public static void saveAreas(Context context, List<GlobalResponse.AreaWrapper> areaWrappers) {
        List<Area> areas = new LinkedList<Area>();
        for (GlobalResponse.AreaWrapper areaWrapper : areaWrappers) {
            Area area = areaWrapper.area;
            areas.add(area);

            List<Region> regions = new LinkedList<Region>();
            for (Area.RegionWrapper regionWrapper : area.getRegionList()) {
                Region region = regionWrapper.region;
                regions.add(region);
                region.setAreaId(area.getId());

                List<SubRegion> subRegions = new LinkedList<SubRegion>();
                for (Region.SubRegionWrapper subRegionWrapper : region.getSubRegionList()) {
                    SubRegion subRegion = subRegionWrapper.subRegion;
                    subRegions.add(subRegion);
                    subRegion.setRegionId(region.getId());

                    List<Spot> spots = subRegion.getSpotList();
                    for (Spot spot : spots) {
                        spot.setSubRegionId(subRegion.getId());
                    }

                    CupboardFactory.cupboard().withContext(context).put(Spot.URI, Spot.class, spots);
                }

                CupboardFactory.cupboard().withContext(context).put(SubRegion.URI, SubRegion.class, subRegions);
            }

            CupboardFactory.cupboard().withContext(context).put(Region.URI, Region.class, regions);
        }

        // Do a bulk update in the DB
        CupboardFactory.cupboard().withContext(context).put(Area.URI, Area.class, areas);
    }

    /**
     * Due once more than a day has passed since the stored sync time. The default of 0 makes the
     * first check always due, and the comparison is strict, so exactly one day after a sync gives
     * false.
     */
    public static boolean isSyncDue() {
        long lastSync = Prefs.getLong("prefs_last_db_sync", 0L);
        return lastSync + DateUtils.DAY_IN_MILLIS < System.currentTimeMillis();
    }

    public static void syncData(final Context context, final SyncDataListener listener) {
        // Fetch data from REST endpoint
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the background thread until the response arrives; a network or HTTP
                    // failure surfaces as the RetrofitError caught below.
                    GlobalResponse response = AldavoApplication.getApi().getAllData("YOUR_API_KEY");
                    DbUtil.saveAreas(context, response.getAreaWrapperList());
                    // Stored only after saveAreas returns, so a fetch that fails leaves isSyncDue
                    // true.
                    Prefs.putLong("prefs_last_db_sync", System.currentTimeMillis());
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSyncFinished(true);
                            }
                        });
                    }
                } catch (RetrofitError e) {
                    // Only RetrofitError is handled here; any other exception thrown by the fetch
                    // or the save ends the job without calling the listener.
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSyncFinished(false);
                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
