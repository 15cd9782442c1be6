package com.aldavo.watchface;

import android.app.Application;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.aldavo.watchface.rest.AldavoApiInterface;
import com.aldavo.watchface.rest.GsonCharsetConverter;
import com.aldavo.watchface.rest.models.Area;
import com.aldavo.watchface.rest.models.Region;
import com.aldavo.watchface.rest.models.Spot;
import com.aldavo.watchface.rest.models.SubRegion;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

import retrofit.RestAdapter;

/**
 * Sets up the preferences and the surf report API client, whose endpoint is the api_endpoint
 * setting.
 */
public class AldavoApplication extends Application {

    private static AldavoApiInterface api;

    @Override
    public void onCreate() {
        super.onCreate();

        Prefs.init(this);

        // The models name their columns with @Column and leave out their child lists with @Ignore.
        Cupboard cupboard = new CupboardBuilder().useAnnotations().build();
        cupboard.register(Area.class);
        cupboard.register(Region.class);
        cupboard.register(SubRegion.class);
        cupboard.register(Spot.class);
        CupboardFactory.setCupboard(cupboard);

        api = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_endpoint))
                .setConverter(new GsonCharsetConverter(new Gson(), "UTF-8"))
                .build()
                .create(AldavoApiInterface.class);
    }

    public static AldavoApiInterface getApi() {
        return api;
    }
}
