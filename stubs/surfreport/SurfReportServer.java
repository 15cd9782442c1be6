/*
 * Stand-in for the surf report API server (the maker's server, which cannot be had): a small
 * JDK HTTP server that answers GET /header with the area tree of surf-report-data.json and
 * GET /mobile/report/{spotId} with a report built from that file around the time of the request.
 * As the app reads them, tide times are local wall-clock seconds and sun times are epoch seconds.
 * A spot the file has no report for answers [{"Error": "..."}].
 */
package surfreport;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SurfReportServer {

    /** Half of the moon's tidal day: the time from a high tide to the next low tide. */
    private static final long TIDE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(6 * 60 + 12);

    private static HttpServer server;

    /** Starts the server on localhost at the given port, once per process. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        final JsonObject data;
        InputStreamReader reader = new InputStreamReader(
                SurfReportServer.class.getResourceAsStream("surf-report-data.json"), StandardCharsets.UTF_8);
        try {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                JsonElement body;
                int status = 200;
                if (path.equals("/header")) {
                    JsonObject header = new JsonObject();
                    header.add("global", data.get("global"));
                    body = header;
                } else if (path.startsWith("/mobile/report/")) {
                    body = report(data.getAsJsonObject("reports"), path.substring("/mobile/report/".length()),
                            System.currentTimeMillis());
                } else {
                    status = 404;
                    body = new JsonObject();
                }
                byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonArray report(JsonObject reports, String spotId, long now) {
        JsonArray answer = new JsonArray();
        JsonObject spot = reports.getAsJsonObject(spotId);
        JsonObject report = new JsonObject();
        if (spot == null) {
            report.addProperty("Error", "No report for spot " + spotId);
            answer.add(report);
            return answer;
        }
        report.addProperty("report_type", "observed");

        JsonObject observed = new JsonObject();
        observed.add("size", spot.get("size"));
        observed.add("condition", spot.get("condition"));
        report.add("human_observed", observed);

        JsonObject current = new JsonObject();
        if (spot.has("wind")) {
            current.add("wind", spot.get("wind"));
        }
        JsonObject tide = new JsonObject();
        tide.add("height", spot.get("tide"));
        current.add("tide", tide);
        current.addProperty("sunrise", String.valueOf(todayAt(spot.get("sunrise").getAsString(), now) / 1000));
        current.addProperty("sunset", String.valueOf(todayAt(spot.get("sunset").getAsString(), now) / 1000));
        report.add("current", current);

        // Tides every TIDE_INTERVAL_MS, the first two before now and the rest after it.
        long localNow = now + TimeZone.getDefault().getOffset(now);
        JsonArray tides = new JsonArray();
        JsonArray heights = spot.getAsJsonArray("tides");
        for (int i = 0; i < heights.size(); i++) {
            JsonObject entry = new JsonObject();
            long time = localNow + (i - 2) * TIDE_INTERVAL_MS + TIDE_INTERVAL_MS / 2;
            entry.addProperty("time", String.valueOf(time / 1000));
            entry.add("height", heights.get(i));
            tides.add(entry);
        }
        JsonArray tideLists = new JsonArray();
        tideLists.add(tides);
        JsonObject predicted = new JsonObject();
        predicted.add("tide", tideLists);
        report.add("predicted", predicted);

        answer.add(report);
        return answer;
    }

    /** The epoch milliseconds of today's "HH:mm" in this machine's time zone. */
    private static long todayAt(String hourMinute, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinute.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
