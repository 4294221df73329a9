// Stand-in for the servers the app talks to (content API, ad API, the source sites' play-URL
// interfaces, media, image and about-page hosts): one in-process HTTP server on 127.0.0.1:80.
// Every answer is computed from stubs/catalogue.json and stubs/ads.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every answer is computed in memory under a lock on the parsed catalogue. The files served for
 * media and package URLs are not playable video or an installable package, unlike what a real
 * media or download host serves: they are pseudo-random bytes seeded by the path's hash, so a test
 * can rely only on their length and on getting the same bytes for the same path. Any .png or .jpg
 * path gets a generated solid-colour PNG, even a name no host holds, and a .jpg is still sent as
 * image/png.
 */
public final class StubServer implements HttpHandler {

    /** System property holding the handler that serves; shared by every class loader of the JVM. */
    private static final String KEY = "stubserver.handler";
    private static final String IMG = "http://www.videoapp.example/img/";
    private static final String[] HOME_KEYS = {"movies", "tvs", "animes", "varietys"};

    private static StubServer instance;

    private final JSONObject catalogue;
    private final JSONArray ads;
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();

    private StubServer() throws IOException {
        catalogue = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), UTF_8));
        ads = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/ads.json")), UTF_8)).getJSONArray("ads");
    }

    /**
     * Starts the server once per JVM. A copy of this class in another class loader (another
     * Robolectric sandbox) that calls start() takes over serving with its own catalogue and reports.
     */
    public static synchronized void start() {
        if (instance != null) {
            return;
        }
        try {
            StubServer handler = new StubServer();
            System.setProperty("java.awt.headless", "true");
            Properties props = System.getProperties();
            synchronized (props) {
                if (props.get(KEY) == null) {
                    final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                    server.createContext("/", new HttpHandler() {
                        public void handle(HttpExchange ex) throws IOException {
                            ((HttpHandler) System.getProperties().get(KEY)).handle(ex);
                        }
                    });
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver");
                        t.setDaemon(true);
                        return t;
                    }));
                    // The dispatcher thread inherits daemon status from the thread that starts it.
                    Thread starter = new Thread(server::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                }
                props.put(KEY, handler);
            }
            instance = handler;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** The live catalogue; the server reads it on every request, so changes take effect at once. */
    public static JSONObject catalogue() {
        start();
        return instance.catalogue;
    }

    /** Every ad report received (do=report), as the request's parameters. */
    public static List<Map<String, String>> reports() {
        start();
        return instance.reports;
    }

    /** The exact bytes the server serves for a media or package URL, or null if it serves none. */
    public static byte[] mediaBytes(String url) {
        start();
        return instance.fileBytes(URI.create(url).getPath());
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestURI().getPath(), params(ex));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, JSONObject req) throws IOException {
        Object answer = null;
        synchronized (catalogue) {
            if (path.equals("/index.php/home")) {
                answer = home();
            } else if (path.equals("/index.php/typelist")) {
                answer = typeList(req.getString("type"));
            } else if (path.equals("/index.php/vlist")) {
                answer = one("items", page(videos(req), req));
            } else if (path.equals("/index.php/search")) {
                answer = search(req);
            } else if (path.equals("/index.php/detail")) {
                answer = detail(req.getString("vid"));
            } else if (path.equals("/index.php/detail/getsources")) {
                JSONObject[] found = findSource(req.getString("eid"));
                answer = one("sources", found == null ? new JSONArray() : episodes(found[0], found[1]));
            } else if (path.equals("/index.php/detail/getsourcelist")) {
                JSONObject v = video(req.getString("vid"));
                answer = one("source_list", v == null ? new JSONArray() : sourceList(v));
            } else if (path.equals("/index.php/update")) {
                answer = update(req.getString("versionCode"));
            } else if (path.equals("/index.php/feedback/flist")) {
                answer = one("items", page(feedbackList(), req));
            } else if (path.equals("/index.php/feedback/add")) {
                answer = addFeedback(req.getString("content"));
            } else if (path.equals("/mobileads.php")) {
                answer = adApi(req);
            } else if (path.startsWith("/play/") || path.startsWith("/m3u/") || path.startsWith("/loc/")) {
                answer = playAnswer(path);
            }
        }
        if (answer != null) {
            String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
            send(ex, 200, "application/json;charset=UTF-8", text.getBytes(UTF_8));
            return;
        }
        byte[] file = fileBytes(path);
        if (file != null) {
            sendFile(ex, file, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4");
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(ex, 200, "image/png", image(path));
        } else if (path.endsWith(".html") && page(path) != null) {
            send(ex, 200, "text/html;charset=UTF-8", page(path).getBytes(UTF_8));
        } else {
            send(ex, 404, "application/json;charset=UTF-8", "{\"error\":\"not found\"}".getBytes(UTF_8));
        }
    }

    // ---- requests: query string, form body (field "data" holding JSON) or a raw JSON body ----

    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject();
        addForm(p, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        if (body.startsWith("{")) {
            p.putAll(JSON.parseObject(body));
        } else {
            addForm(p, body);
        }
        String data = p.getString("data");
        if (data != null && data.trim().startsWith("{")) {
            p.putAll(JSON.parseObject(data));
        }
        return p;
    }

    private static void addForm(JSONObject p, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    // ---- content API ----

    private JSONArray allVideos() {
        return catalogue.getJSONArray("videos");
    }

    private JSONObject video(String vid) {
        for (int i = 0; i < allVideos().size(); i++) {
            if (allVideos().getJSONObject(i).getString("vid").equals(vid)) {
                return allVideos().getJSONObject(i);
            }
        }
        return null;
    }

    /** {video, source} of a source id, or null. */
    private JSONObject[] findSource(String eid) {
        for (int i = 0; i < allVideos().size(); i++) {
            JSONArray sources = allVideos().getJSONObject(i).getJSONArray("sources");
            for (int j = 0; j < sources.size(); j++) {
                if (sources.getJSONObject(j).getString("eid").equals(eid)) {
                    return new JSONObject[] {allVideos().getJSONObject(i), sources.getJSONObject(j)};
                }
            }
        }
        return null;
    }

    private static String nameOf(JSONArray filters, String id) {
        for (int i = 0; filters != null && i < filters.size(); i++) {
            if (filters.getJSONObject(i).getString("id").equals(id)) {
                return filters.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private JSONObject videoJson(JSONObject v) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[] {"vid", "name", "vType", "actors", "director", "desc", "playNum", "isEnd"}) {
            o.put(key, v.getString(key));
        }
        String genre = nameOf(catalogue.getJSONObject("genres").getJSONArray(v.getString("vType")), v.getString("mType"));
        o.put("type", genre);
        o.put("mTypeName", genre);
        o.put("areaName", nameOf(catalogue.getJSONArray("areas"), v.getString("area")));
        o.put("yearName", nameOf(catalogue.getJSONArray("years"), v.getString("year")));
        o.put("cover_url", IMG + "cover-" + v.getString("vid") + ".png");
        int last = 0;
        for (int i = 0; i < v.getJSONArray("sources").size(); i++) {
            last = Math.max(last, v.getJSONArray("sources").getJSONObject(i).getIntValue("episodes"));
        }
        o.put("lastNum", String.valueOf(last));
        return o;
    }

    private JSONArray sourceList(JSONObject v) {
        JSONArray list = new JSONArray();
        JSONArray sources = v.getJSONArray("sources");
        for (int i = 0; i < sources.size(); i++) {
            JSONObject s = sources.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            for (String key : new String[] {"eid", "webType", "host", "title"}) {
                o.put(key, s.getString(key));
            }
            o.put("rType", "none".equals(s.getString("mode")) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private static String url(JSONObject s, String kind, int n) {
        return "http://" + s.getString("site") + "/" + kind + "/" + s.getString("eid") + "/" + n;
    }

    private static String mediaUrl(JSONObject s, int n) {
        return "http://" + s.getString("site") + "/media/" + s.getString("eid") + "-" + n + ".mp4";
    }

    private static JSONArray episodes(JSONObject v, JSONObject s) {
        JSONArray list = new JSONArray();
        for (int n = 1; n <= s.getIntValue("episodes"); n++) {
            JSONObject o = new JSONObject(true);
            o.put("orderid", String.valueOf(n));
            o.put("pname", "第" + n + ("4".equals(v.getString("vType")) ? "期" : "集"));
            o.put("papiurl", url(s, "play", n));
            String second = "m3u".equals(s.getString("mode")) ? "m3u" : "6".equals(s.getString("webType")) ? "loc" : "play";
            o.put("pdataurl", url(s, second, n));
            o.put("pvideourl", mediaUrl(s, n));
            list.add(o);
        }
        return list;
    }

    private JSONArray videos(JSONObject req) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < allVideos().size(); i++) {
            JSONObject v = allVideos().getJSONObject(i);
            if (matches(req, "type", v.getString("vType")) && matches(req, "mType", v.getString("mType"))
                    && matches(req, "area", v.getString("area")) && matches(req, "year", v.getString("year"))) {
                list.add(v);
            }
        }
        sort(list, req.getString("orderBy"));
        return jsonList(list);
    }

    private static boolean matches(JSONObject req, String key, String value) {
        String want = req.getString(key);
        return want == null || want.isEmpty() || "0".equals(want) || want.equals(value);
    }

    /** orderBy "2": most played first; otherwise newest first. */
    private static void sort(List<JSONObject> list, final String orderBy) {
        Collections.sort(list, (a, b) -> "2".equals(orderBy)
                ? Integer.compare(b.getIntValue("playNum"), a.getIntValue("playNum"))
                : b.getString("date").compareTo(a.getString("date")));
    }

    private JSONArray jsonList(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject v : list) {
            out.add(videoJson(v));
        }
        return out;
    }

    /** Page pageNo (1-based) of pageCount items; empty after the last page. */
    private static JSONArray page(JSONArray all, JSONObject req) {
        int size = req.getIntValue("pageCount") > 0 ? req.getIntValue("pageCount") : 18;
        int from = (Math.max(req.getIntValue("pageNo"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private JSONObject home() {
        JSONObject o = new JSONObject(true);
        JSONArray banners = new JSONArray();
        for (int i = 0; i < catalogue.getJSONArray("banners").size(); i++) {
            JSONObject b = catalogue.getJSONArray("banners").getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("bid", b.getString("bid"));
            item.put("name", b.getString("name"));
            item.put("vid", b.getString("vid"));
            item.put("icon", IMG + "banner-" + b.getString("bid") + ".png");
            item.put("orderby", i + 1);
            banners.add(item);
        }
        o.put("banners", banners);
        for (int t = 1; t <= HOME_KEYS.length; t++) {
            JSONObject req = new JSONObject();
            req.put("type", String.valueOf(t));
            req.put("pageCount", 6);
            o.put(HOME_KEYS[t - 1], page(videos(req), req));
        }
        return o;
    }

    private JSONObject typeList(String type) {
        JSONObject o = new JSONObject(true);
        o.put("typeList", filters(catalogue.getJSONObject("genres").getJSONArray(type)));
        o.put("areaList", filters(catalogue.getJSONArray("areas")));
        o.put("yearList", filters(catalogue.getJSONArray("years")));
        return o;
    }

    /** "全部" (id "0", selected) followed by the catalogue's entries. */
    private static JSONArray filters(JSONArray entries) {
        JSONArray out = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("id", "0");
        all.put("name", "全部");
        all.put("select", true);
        out.add(all);
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.put("id", entries.getJSONObject(i).getString("id"));
            o.put("name", entries.getJSONObject(i).getString("name"));
            o.put("select", false);
            out.add(o);
        }
        return out;
    }

    private JSONObject search(JSONObject req) {
        String key = req.getString("keyWord") == null ? "" : req.getString("keyWord").trim();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < allVideos().size() && !key.isEmpty(); i++) {
            JSONObject v = allVideos().getJSONObject(i);
            if (v.getString("name").contains(key) || v.getString("actors").contains(key)) {
                list.add(v);
            }
        }
        sort(list, "1");
        JSONObject o = new JSONObject(true);
        o.put("success", list.isEmpty() ? "false" : "true");
        o.put("items", page(jsonList(list), req));
        return o;
    }

    private JSONObject detail(String vid) {
        JSONObject v = video(vid);
        if (v == null) {
            return one("error", "no such video");
        }
        JSONObject video = videoJson(v);
        video.put("source_list", sourceList(v));
        JSONArray like = new JSONArray();
        for (int i = 0; i < allVideos().size(); i++) {
            JSONObject other = allVideos().getJSONObject(i);
            if (other != v && other.getString("vType").equals(v.getString("vType"))) {
                like.add(videoJson(other));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("video", video);
        o.put("likeVideo", like);
        return o;
    }

    private JSONObject update(String versionCode) {
        JSONObject latest = catalogue.getJSONObject("version");
        int sent;
        try {
            sent = Integer.parseInt(versionCode.trim());
        } catch (Exception e) {
            sent = 0;
        }
        if (latest.getIntValue("versionCode") <= sent) {
            return one("success", "false");
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"versionCode", "versionName", "packageUrl", "updateInfo", "updateType"}) {
            info.put(key, latest.get(key));
        }
        JSONObject o = one("success", "true");
        o.put("packageInfo", info);
        o.put("toMarket", latest.getString("toMarket"));
        return o;
    }

    private JSONArray feedbacks() {
        if (catalogue.getJSONArray("feedback") == null) {
            catalogue.put("feedback", new JSONArray());
        }
        return catalogue.getJSONArray("feedback");
    }

    /** Stored list, newest (highest fid) first. */
    private JSONArray feedbackList() {
        JSONArray list = new JSONArray(new ArrayList<Object>(feedbacks()));
        list.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("fid"), ((JSONObject) a).getIntValue("fid")));
        return list;
    }

    private JSONObject addFeedback(String content) {
        if (content == null || content.trim().isEmpty()) {
            return one("success", "false");
        }
        int fid = 0;
        for (int i = 0; i < feedbacks().size(); i++) {
            fid = Math.max(fid, feedbacks().getJSONObject(i).getIntValue("fid"));
        }
        JSONObject item = new JSONObject(true);
        item.put("fid", String.valueOf(fid + 1));
        item.put("content", content);
        item.put("reply", "");
        feedbacks().add(item);
        JSONObject o = one("success", "true");
        o.put("fid", item.getString("fid"));
        return o;
    }

    // ---- ad API ----

    private JSONObject adApi(JSONObject req) {
        if ("data".equals(req.getString("do"))) {
            JSONObject o = one("status", 1000);
            o.put("data", ads);
            return o;
        }
        if ("report".equals(req.getString("do"))) {
            Map<String, String> report = new LinkedHashMap<String, String>();
            for (Map.Entry<String, Object> e : req.entrySet()) {
                report.put(e.getKey(), String.valueOf(e.getValue()));
            }
            reports.add(report);
            return one("status", "1000");
        }
        return one("status", "1001");
    }

    // ---- source sites: play-URL answers per webType, and the files they point at ----

    /** /play|m3u|loc/{eid}/{n}: the answer of the source's site, or an error answer. */
    private Object playAnswer(String path) {
        String[] part = path.split("/");
        JSONObject[] found = part.length == 4 ? findSource(part[2]) : null;
        int n = part.length == 4 && part[3].matches("\\d+") ? Integer.parseInt(part[3]) : 0;
        if (found == null || n < 1 || n > found[1].getIntValue("episodes")) {
            return one("error", "no such episode");
        }
        JSONObject s = found[1];
        String media = mediaUrl(s, n);
        String webType = s.getString("webType");
        if ("none".equals(s.getString("mode"))) {
            return one("error", "source unavailable");
        }
        if (part[1].equals("m3u")) {
            return "m3u".equals(s.getString("mode")) ? one("data", one("m3u", media)) : one("error", "no m3u");
        }
        if (part[1].equals("loc")) {
            return webType.equals("6") ? one("location", media) : one("error", "no location");
        }
        if (webType.equals("2")) {
            return one("playlist", Collections.singletonList(one("urls", Collections.singletonList(media))));
        }
        if (webType.equals("6")) {
            JSONObject item = one("C", url(s, "loc", n));
            item.put("U", media);
            return one("V", Collections.singletonList(item));
        }
        if (webType.equals("7")) {
            return "{\"code\":0,\"files\":[" + JSON.toJSONString(one("path", media)) + "]}";
        }
        // 1, 3, 4, 5, 10: DIRECT carries the file; otherwise C is the address that answers m3u.
        boolean direct = "direct".equals(s.getString("mode"));
        JSONObject o = one("TYPE", direct ? "DIRECT" : "M3U");
        if (!direct) {
            o.put("C", url(s, "m3u", n));
        }
        o.put("V", Collections.singletonList(one("U", media)));
        return o;
    }

    /** Bytes of /media/{eid}-{n}.mp4 of a playable episode or of the latest package; else null. */
    private byte[] fileBytes(String path) {
        boolean served = false;
        synchronized (catalogue) {
            if (path.startsWith("/media/") && path.endsWith(".mp4")) {
                String[] id = path.substring(7, path.length() - 4).split("-");
                JSONObject[] found = id.length == 2 ? findSource(id[0]) : null;
                served = found != null && !"none".equals(found[1].getString("mode")) && id[1].matches("\\d+")
                        && Integer.parseInt(id[1]) >= 1 && Integer.parseInt(id[1]) <= found[1].getIntValue("episodes");
            } else if (path.endsWith(".apk")) {
                served = path.equals(URI.create(catalogue.getJSONObject("version").getString("packageUrl")).getPath());
            }
        }
        if (!served) {
            return null;
        }
        Random random = new Random(path.hashCode());
        // The size is 204800 bytes plus floorMod(hash, 409600), so every file is at least 200 KiB
        // and below 600 KiB, and it is fixed for a given path. For example, a path hashing to -5
        // gives 204800 + 409595 = 614395 bytes.
        byte[] bytes = new byte[200 * 1024 + Math.floorMod(path.hashCode(), 400 * 1024)];
        random.nextBytes(bytes);
        return bytes;
    }

    // ---- images and pages ----

    /** A solid PNG whose colour comes from the path: 480x220 banners, 96x96 icons, 320x480 popups, else 240x320. */
    private static byte[] image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int w = 240;
        int h = 320;
        if (name.contains("banner")) {
            w = 480;
            h = 220;
        } else if (name.contains("icon")) {
            w = 96;
            h = 96;
        } else if (name.contains("popup")) {
            w = 320;
            h = 480;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.55f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The about pages (each links to the next) and the ad landing pages /ad/{id}.html. */
    private String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
        if (path.startsWith("/ad/")) {
            for (int i = 0; i < ads.size(); i++) {
                if (ads.getJSONObject(i).getString("id").equals(name)) {
                    return html(ads.getJSONObject(i).getString("title"), ads.getJSONObject(i).getString("desc"), "");
                }
            }
            return null;
        }
        synchronized (catalogue) {
            JSONArray pages = catalogue.getJSONArray("pages");
            for (int i = 0; i < pages.size(); i++) {
                JSONObject p = pages.getJSONObject(i);
                if (p.getString("name").equals(name)) {
                    JSONObject next = pages.getJSONObject((i + 1) % pages.size());
                    return html(p.getString("title"), p.getString("text"),
                            "<p><a href=\"" + next.getString("name") + ".html\">" + next.getString("title") + "</a></p>");
                }
            }
        }
        return null;
    }

    private static String html(String title, String text, String extra) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p>" + extra + "</body></html>";
    }

    // ---- responses ----

    /** Whole file, or one "bytes=a-b" / "bytes=a-" / "bytes=-n" range as 206 with Content-Range. */
    private static void sendFile(HttpExchange ex, byte[] bytes, String type) throws IOException {
        int start = 0;
        int end = bytes.length - 1;
        int code = 200;
        Headers headers = ex.getResponseHeaders();
        headers.set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split(",")[0].split("-", -1);
            if (r[0].trim().isEmpty()) {
                start = Math.max(0, bytes.length - Integer.parseInt(r[1].trim()));
            } else {
                start = Integer.parseInt(r[0].trim());
                if (!r[1].trim().isEmpty()) {
                    end = Math.min(end, Integer.parseInt(r[1].trim()));
                }
            }
            if (start > end) {
                headers.set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            code = 206;
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        send(ex, code, type, Arrays.copyOfRange(bytes, start, end + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
