/*
 * Checks the helper layer: ParseUtil's parsing of sizes, numbers and bundles, TideUtil's choice of
 * tides around now, GsonCharsetConverter's handling of charsets, WearUtil's node lookup and
 * messaging, and the Retrofit api against the surf report server in both blocking and callback
 * form. Each tide built here carries its hour offset in the type field, so the tides picked can be
 * compared as one string. The Wear and api checks loop on Hosts.waitUntil, because their answers
 * arrive later.
 */
package com.aldavo.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.aldavo.watchface.models.Unit;
import com.aldavo.watchface.rest.AldavoApiInterface;
import com.aldavo.watchface.rest.GsonCharsetConverter;
import com.aldavo.watchface.rest.models.GlobalResponse;
import com.aldavo.watchface.rest.models.Metadata;
import com.aldavo.watchface.rest.models.SpotResponse;
import com.aldavo.watchface.rest.models.Tide;
import com.aldavo.watchface.utils.ParseUtil;
import com.aldavo.watchface.utils.TideUtil;
import com.aldavo.watchface.utils.WearUtil;
import com.aldavo.watchface.utils.WithNodeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.mime.TypedInput;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void parsesSizes() {
        // The number is the part before the dash; the suffix is the part after it with the unit
        // removed, so "2-3 ft" gives 2 and 3.
        assertEquals("2", ParseUtil.getNumber("2-3 ft"));
        assertEquals("3", ParseUtil.getSuffix("2-3 ft"));
        assertEquals(Unit.FEET, ParseUtil.parseUnit("2-3 ft"));

        // With "waist" the suffix keeps the word and the unit is NONE; "m" gives METERS.
        assertEquals("3 waist", ParseUtil.getSuffix("2-3 waist"));
        assertEquals(Unit.NONE, ParseUtil.parseUnit("2-3 waist"));
        assertEquals(Unit.METERS, ParseUtil.parseUnit("2 m"));

        // Without a dash the whole text is the number and the suffix is empty; empty input gives
        // empty parts and NONE.
        assertEquals("flat", ParseUtil.getNumber("flat"));
        assertEquals("", ParseUtil.getSuffix("flat"));

        assertEquals("", ParseUtil.getNumber(""));
        assertEquals("", ParseUtil.getSuffix(""));
        assertEquals(Unit.NONE, ParseUtil.parseUnit(""));
    }

    @Test
    public void numbersOrNull() {
        // Text that does not parse, and null, give null instead of an exception.
        assertEquals(Long.valueOf(42), ParseUtil.toLongOrNull("42"));
        assertNull(ParseUtil.toLongOrNull("4x"));
        assertNull(ParseUtil.toLongOrNull(null));
        assertEquals(1.5f, ParseUtil.toFloatOrNull("1.5"), 0.001);
        assertNull(ParseUtil.toFloatOrNull("high"));
        assertNull(ParseUtil.toFloatOrNull(null));
        // 2 metres times about 3.2808 gives 6.5617 feet.
        assertEquals(6.5617f, ParseUtil.metersToFeet("2"), 0.001);
        assertNull(ParseUtil.metersToFeet("two"));
    }

    @Test
    public void bundleSurvivesEncoding() {
        Bundle bundle = new Bundle();
        bundle.putString("spot", "Steamer Lane");
        bundle.putLong("id", 1111L);
        // The output of encodeBundle, fed to decodeBundle, must give back both the string and the
        // long value.
        Bundle decoded = ParseUtil.decodeBundle(ParseUtil.encodeBundle(bundle));
        assertEquals("Steamer Lane", decoded.getString("spot"));
        assertEquals(1111L, decoded.getLong("id"));
    }

    private static List<Tide> tides(int... hoursFromNow) {
        long now = System.currentTimeMillis();
        // Local wall-clock seconds, on the same scale as the predicted tide times in the reports.
        long localNow = (now + TimeZone.getDefault().getOffset(now)) / 1000;
        List<Tide> tides = new ArrayList<Tide>();
        for (int hours : hoursFromNow) {
            Tide tide = new Tide();
            tide.setTime(String.valueOf(localNow + hours * 3600L));
            // The type field holds the hour offset, so types() shows which tides were picked.
            tide.setType(String.valueOf(hours));
            tides.add(tide);
        }
        return tides;
    }

    private static String types(List<Tide> tides) {
        List<String> types = new ArrayList<String>();
        for (Tide tide : tides) {
            types.add(tide.getType());
        }
        return types.toString();
    }

    @Test
    public void findsTheTidesAroundNow() {
        // From tides at -8, -2 and 4, 10, 16 hours, split over two lists, the result is the last
        // past tide and the next two: -2, 4, 10.
        assertEquals("[-2, 4, 10]", types(TideUtil.getTidesAroundNow(Arrays.asList(tides(-8, -2), tides(4, 10, 16)))));
        // With no past tide the first three future tides are taken.
        assertEquals("no earlier tide", "[1, 7, 13]", types(TideUtil.getTidesAroundNow(tides(1, 7, 13, 19), null)));
        // Only past tides give an empty list, while empty lists and a null list give null.
        assertTrue("all past", TideUtil.getTidesAroundNow(tides(-5, -1), null).isEmpty());
        assertNull(TideUtil.getTidesAroundNow(new ArrayList<Tide>(), new ArrayList<Tide>()));
        assertNull(TideUtil.getTidesAroundNow((List<List<Tide>>) null));
    }

    /**
     * in() opens a fresh stream on each call.
     */
    private static TypedInput body(final String mimeType, final byte[] bytes) {
        return new TypedInput() {
            @Override public String mimeType() { return mimeType; }
            @Override public long length() { return bytes.length; }
            @Override public InputStream in() { return new ByteArrayInputStream(bytes); }
        };
    }

    @Test
    public void converterReadsTheCharsetOfTheBody() throws Exception {
        // UTF-8 is the charset used when the body names none.
        GsonCharsetConverter converter = new GsonCharsetConverter(new Gson(), "UTF-8");
        String json = "{\"dateCreated\": \"mañana\"}";

        // Latin-1 bytes with the charset quoted in the mime type: ñ reads back right only if that
        // charset is used.
        Metadata latin = (Metadata) converter.fromBody(body("application/json; charset=\"ISO-8859-1\"",
                json.getBytes(StandardCharsets.ISO_8859_1)), Metadata.class);
        assertEquals("mañana", latin.getDateCreated());
        Metadata byDefault = (Metadata) converter.fromBody(body(null, json.getBytes(StandardCharsets.UTF_8)), Metadata.class);
        assertEquals("mañana", byDefault.getDateCreated());

        // An unknown charset and cut-off JSON must each end in ConversionException.
        for (TypedInput bad : new TypedInput[]{
                body("application/json; charset=no-such-charset", json.getBytes(StandardCharsets.UTF_8)),
                body("application/json", "{\"dateCreated\": ".getBytes(StandardCharsets.UTF_8))}) {
            try {
                converter.fromBody(bad, Metadata.class);
                fail("converted " + bad.mimeType());
            } catch (ConversionException expected) {
            }
        }
    }

    @Test
    public void wearUtilFindsNodesAndSendsMessages() throws Exception {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        final List<String> found = new ArrayList<String>();
        WithNodeListener listener = new WithNodeListener() {
            @Override
            public void onNoNodes() {
                found.add("none");
            }

            @Override
            public void onNodeFound(Node node) {
                found.add(node.getId());
            }
        };
        // The client is not connected yet, so the first lookup must report no nodes; after connect
        // the one node found is the peer node.
        WearUtil.findConnectedNodes(client, listener);
        Hosts.waitUntil(() -> found.size() == 1);
        client.connect();
        WearUtil.findConnectedNodes(client, listener);
        Hosts.waitUntil(() -> found.size() == 2);
        assertEquals(Arrays.asList("none", NodeApi.PEER_NODE_ID), found);

        // The MessageRecorder service from the watch face tests receives the message, and its list
        // is cleared first.
        ServiceController<AldavoWatchFaceServiceTest.MessageRecorder> recorder =
                Robolectric.buildService(AldavoWatchFaceServiceTest.MessageRecorder.class).create();
        AldavoWatchFaceServiceTest.MessageRecorder.paths.clear();
        WearUtil.sendMessage(client, NodeApi.PEER_NODE_ID, "/hello", null);
        Hosts.idle();
        assertEquals("[/hello]", AldavoWatchFaceServiceTest.MessageRecorder.paths.toString());
        recorder.destroy();
    }

    @Test
    public void apiAnswersInBothForms() throws Exception {
        // The server listens on the port of api_endpoint, the address getApi talks to.
        Hosts.startServer();
        AldavoApiInterface api = AldavoApplication.getApi();

        // The blocking calls: the global list has two areas, and the raw spot answer has status
        // 200.
        assertEquals(2, api.getAllData("key").getAreaWrapperList().size());
        Response spot = api.getSpot(1111, "e", "key");
        assertEquals(200, spot.getStatus());

        final List<Object> answers = new ArrayList<Object>();
        api.getAllData("key", new Callback<GlobalResponse>() {
            @Override
            public void success(GlobalResponse response, Response raw) {
                answers.add(response.getAreaWrapperList().get(0).area.getId());
            }

            @Override
            public void failure(RetrofitError error) {
                answers.add(error);
            }
        });
        // Spot 1111 answers with a report, and 9999 with a report flagged as an error.
        for (long spotId : new long[]{1111, 9999}) {
            api.getSpot(spotId, "e", "key", new Callback<List<SpotResponse>>() {
                @Override
                public void success(List<SpotResponse> reports, Response raw) {
                    answers.add(reports.get(0).isError() ? "error" : reports.get(0).getHumanObserved().getCondition());
                }

                @Override
                public void failure(RetrofitError error) {
                    answers.add(error);
                }
            });
        }
        // The three callbacks may come in any order; a failure would put a RetrofitError in the
        // list, and a missing id or condition would put in a null.
        Hosts.waitUntil(() -> answers.size() == 3);
        assertTrue(answers.toString(), answers.containsAll(Arrays.asList(1L, "Fair to good", "error")));
        assertFalse(answers.toString(), answers.contains(null));
    }
}
