// Stand-in for the app's outside servers, one small HTTP server on 127.0.0.1 in the same JVM:
// the ad backend (getAdInfoDetails, answered from stubs/data/ads.properties) and the two
// programme-guide servers (answers computed from stubs/data/schedule.txt for the channel and
// date asked, and the clock). start() points the app's settings at it.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class StandInServer {
    private static HttpServer server;
    private static int port;

    private StandInServer() {
    }

    /** Starts the server, on the port it had before if it ran already, and sets the app's hosts. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/advertisement/adinfo/getAdInfoDetails", e -> reply(e, adInfo()));
        server.createContext("/epg/getEpgInfoByChannelNew", e -> {
            Map<String, String> query = query(e);
            reply(e, epg(query.get("c"), LocalDate.parse(query.get("d"), DateTimeFormatter.BASIC_ISO_DATE)));
        });
        server.createContext("/", e -> reply(e, "get_appdata".equals(query(e).get("mod")) ? ningxia() : null));
        server.start();
        String base = "http://127.0.0.1:" + port;
        System.setProperty("cwert.backend", base + "/");
        System.setProperty("cwert.cntv", base);
        System.setProperty("cwert.ningxia", base);
    }

    /** Stops the server, so that the app's requests fail as when its servers can't be reached. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The ad settings in the backend's shape; the file is read at each request. */
    private static Map<String, Object> adInfo() throws IOException {
        Properties settings = new Properties();
        Path file = Path.of(System.getProperty("standin.ads", "stubs/data/ads.properties"));
        try (Reader reader = Files.newBufferedReader(file)) {
            settings.load(reader);
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("type.")) {
                String[] value = settings.getProperty(key).split(",");
                types.add(Map.of("dictValue", key.substring(5), "adId", value[0].trim(),
                        "adIsOpen", Boolean.parseBoolean(value[1].trim())));
            }
        }
        Map<String, Object> data = Map.of("adPlatformId", settings.getProperty("adPlatformId"),
                "platFormIsOpen", Boolean.parseBoolean(settings.getProperty("platFormIsOpen")),
                "queryAdInfoTypes", types);
        return Map.of("code", 200, "msg", "操作成功", "data", data);
    }

    /** Channel code to its name (at key "") and its day's "HH:mm" to title, from the schedule file. */
    private static Map<String, Map<String, String>> schedule() throws IOException {
        Map<String, Map<String, String>> channels = new LinkedHashMap<>();
        Map<String, String> channel = null;
        for (String line : Files.readAllLines(Path.of(System.getProperty("standin.schedule", "stubs/data/schedule.txt")))) {
            line = line.trim();
            if (line.startsWith("[")) {
                channel = new LinkedHashMap<>();
                channel.put("", line.substring(line.indexOf(']') + 1).trim());
                channels.put(line.substring(1, line.indexOf(']')), channel);
            } else if (!line.isEmpty() && !line.startsWith("#") && channel != null) {
                channel.put(line.substring(0, 5), line.substring(5).trim());
            }
        }
        return channels;
    }

    /** One day of a channel: each programme's title, "HH:mm", and start and end in epoch seconds. */
    private static List<Map<String, Object>> day(Map<String, String> channel, LocalDate date) {
        ZoneId zone = ZoneId.systemDefault();
        List<String> times = new ArrayList<>(channel.keySet());
        times.remove("");
        List<Map<String, Object>> programmes = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            long start = date.atTime(LocalTime.parse(times.get(i))).atZone(zone).toEpochSecond();
            long end = i + 1 < times.size()
                    ? date.atTime(LocalTime.parse(times.get(i + 1))).atZone(zone).toEpochSecond()
                    : date.plusDays(1).atStartOfDay(zone).toEpochSecond();
            programmes.add(Map.of("title", channel.get(times.get(i)), "showTime", times.get(i),
                    "startTime", start, "endTime", end, "column_url", ""));
        }
        return programmes;
    }

    /** The title of the programme on air now, or "" when none of these is. */
    private static String onAir(List<Map<String, Object>> programmes) {
        long now = Instant.now().getEpochSecond();
        for (Map<String, Object> programme : programmes) {
            if ((long) programme.get("startTime") <= now && now < (long) programme.get("endTime")) {
                return (String) programme.get("title");
            }
        }
        return "";
    }

    /** The CCTV guide: {"data": {c: {channelName, isLive, list: [{title, startTime, endTime, showTime, column_url}]}}}. */
    private static Map<String, Object> epg(String code, LocalDate date) throws IOException {
        Map<String, String> channel = code == null ? null : schedule().get(code);
        if (channel == null || code.equals("ningxia")) {
            return null;
        }
        List<Map<String, Object>> list = day(channel, date);
        Map<String, Object> tv = Map.of("channelName", channel.get(""), "isLive", onAir(list), "list", list);
        return Map.of("data", Map.of(code, tv));
    }

    /** The satellite app data: {"data": {"menu": [{typename, title, playbill: [{stimestamp, otimestamp, name, times, url}]}]}}. */
    private static Map<String, Object> ningxia() throws IOException {
        Map<String, String> channel = schedule().get("ningxia");
        List<Map<String, Object>> day = day(channel, LocalDate.now());
        List<Map<String, Object>> playbill = new ArrayList<>();
        for (Map<String, Object> p : day) {
            playbill.add(Map.of("stimestamp", p.get("startTime"), "otimestamp", p.get("endTime"),
                    "name", p.get("title"), "times", p.get("showTime"), "url", ""));
        }
        Map<String, Object> menu = Map.of("typename", channel.get(""), "title", onAir(day), "playbill", playbill);
        return Map.of("data", Map.of("menu", List.of(menu)));
    }
}
