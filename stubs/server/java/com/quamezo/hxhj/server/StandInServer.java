/*
 * Stand-in for the app's own server, which cannot be had: MyApp.siteurl ("https://app.example")
 * with its /api/... and /addons/... endpoints, and the H5 pages under MyApp.siteurlweb
 * (siteurl + "/h5"). It answers every call the app makes with the envelope the
 * callers parse, {"code": "0" | "1" | special, "msg": ..., "data": ...}: "0" refuses with a msg,
 * "1" is success, "123" comes from /api/user/device after a later login on another device,
 * "201" from /api/practice/study when the course is not bought or has no lesson for today.
 * A call that needs a login and has no valid token gets HTTP 401.
 *
 * Everything lives in memory. The content (users, courses, lessons and their questions, books,
 * essays, videos, config, ...) is loaded from standin-data.json on the classpath, where "{base}"
 * stands for this server's own base URL. It also serves what those URLs point at: a generated
 * solid-colour PNG for any /img/... path, a silent MP3 for any /files/....mp3 path, the book texts
 * as /files/book<id>.txt, and a tiny HTML page for any GET under /h5 (and /index/, the share page).
 * SMS codes are printed on standard output, since no SMS gateway exists. WeChat payment is not
 * reachable, so orders stay unpaid.
 *
 * Use: StandInServer.start(0).baseUrl(), or as a main: java ... StandInServer <port>.
 */
package com.quamezo.hxhj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    /** One endpoint; returns the whole envelope. */
    interface Handler {
        JsonObject handle(Req r) throws NotLoggedIn;
    }

    /** Thrown by need(): the call needs a login and its token is unknown (answered with HTTP 401). */
    static class NotLoggedIn extends Exception {
    }

    /** A request: its form and query parameters, and the session its token names (null if none). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String token = "";
        Session session;

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A login: one random token, the user and the device_id it was made from. */
    static class Session {
        String token;
        int userId;
        String device = "";
        long seq;
    }

    // ---- content of standin-data.json (Gson field names = JSON keys) ----

    static class Data {
        JsonObject config, app, pay, vip;
        int sign_score;
        String speed_member_price = "0.00";
        List<Card> vip_cards = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<IosGroup> ios_groups = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
        List<Test> tests = new ArrayList<>();
        Home home;
        List<Book> books = new ArrayList<>();
        List<EssayCate> essay_cates = new ArrayList<>();
        List<Essay> essays = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<VideoCate> video_cates = new ArrayList<>();
        JsonArray audio = new JsonArray();
    }

    static class User {
        int id, score;
        String username = "", nickname = "", mobile = "", password = "", avatar = "", student_id = "";
        String is_agent = "0", vip_expire = "", wx_openid = "";
        boolean speed_member;
        List<Integer> courses = new ArrayList<>();
        List<Integer> collects = new ArrayList<>();        // collected lessons (catelog ids), oldest first
        List<Integer> collect_videos = new ArrayList<>();  // collected videos, oldest first
        List<Progress> progress = new ArrayList<>();
        // state only
        transient String device = "";
        transient long deviceSeq;
        transient String lastSign = "";
        transient Set<String> checkins = new HashSet<>();  // "date|catelog_id"
        transient Set<String> studyDays = new HashSet<>();
    }

    /** A lesson the user has studied: first study date, times studied, best score. */
    static class Progress {
        int catelog_id, num, score;
        String date = "";
    }

    static class Card {
        String card_no = "";
        int days;
        int agent_id;                  // the dealer (a user with is_agent "1") who hands the card out
        transient Integer usedBy;
        transient String bindtime = "";
    }

    static class Category {
        int id;
        String name = "", type = "";
    }

    static class IosGroup {
        String name = "";
        List<Category> cate_list = new ArrayList<>();
    }

    static class Course {
        int id, category_id, ios_cate;
        String name = "", description = "", logo_image = "", class_image = "", test_id = "0";
    }

    static class Lesson {
        int id, course_id;
        String title = "", name = "", names = "";
        JsonObject message;
        JsonArray questions = new JsonArray();
    }

    static class Test {
        int catelog_id;
        String test_type = "0", image = "";
    }

    static class Group {
        String name = "";
        List<Integer> courses = new ArrayList<>();
    }

    static class Home {
        String first_title = "", is_has_recommend = "0";
        JsonArray banner = new JsonArray(), banner2 = new JsonArray(), banner3 = new JsonArray();
        List<Group> mental = new ArrayList<>(), recommend = new ArrayList<>();
        List<Integer> free_books = new ArrayList<>();
    }

    static class Book {
        int id, free_switch;
        String name = "", author = "", image = "", price = "0.00", text = "";
    }

    static class EssayCate {
        int id;
        String tagName = "", is_english = "0";
    }

    static class Essay {
        int id, cate_id;
        String title = "", school = "", content = "";
    }

    static class Video {
        int id, cate_id;
        String name = "", title = "", video_file = "", image = "", logo = "", free_type_text = "", study_num = "0";
    }

    static class Order {
        String sn, type, amount, status = "unpaid", prepayid = "";
        int userId;
    }

    // ---- server state ----

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsPending = new HashMap<>();
    private final Map<String, String> smsLast = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private long loginSeq;
    private Data data;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        load();
        routes();
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test controls of the start screen: update check, refusals, request counts ----

    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, String> refusals = new HashMap<>();

    /** The version /api/set/app publishes from now on (the data says "1.0", the app's own). */
    public synchronized void setAppVersion(String version) {
        data.app.addProperty("newversion", version);
    }

    /** From now on this endpoint refuses every call: code "0" with this msg. */
    public synchronized void refuse(String path, String msg) {
        refusals.put(path.toLowerCase(Locale.ROOT), msg);
    }

    /** How many requests have reached this path so far. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The published update: a few kilobytes standing in for the release APK. */
    private static byte[] updateApk() {
        byte[] apk = new byte[4096];
        apk[0] = 'P';
        apk[1] = 'K';
        return apk;
    }

    /** The last code /api/sms/send made for this mobile and event, or null. */
    public synchronized String lastSmsCode(String mobile, String event) {
        return smsLast.get(mobile + "|" + event);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private void load() throws IOException {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("standin-data.json");
        if (in == null) {
            throw new IOException("standin-data.json is not on the classpath (it is in stubs/server/resources)");
        }
        String text;
        try {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        data = gson.fromJson(text.replace("{base}", base), Data.class);
        for (User u : data.users) {
            for (Progress p : u.progress) {
                u.studyDays.add(p.date);
            }
        }
        // Questions without an id get lessonId * 100 + position.
        for (Lesson l : data.lessons) {
            int n = 0;
            for (JsonElement e : l.questions) {
                n++;
                if (!e.getAsJsonObject().has("id")) {
                    e.getAsJsonObject().addProperty("id", l.id * 100 + n);
                }
            }
        }
    }

    private void routes() {
        on("/api/index/config", new Handler() { public JsonObject handle(Req r) { return ok("ok", data.config); } });
        on("/api/set/app", new Handler() { public JsonObject handle(Req r) { return ok("ok", data.app); } });
        on("/api/file_list/getList", new Handler() { public JsonObject handle(Req r) { return ok("ok", data.audio); } });
        on("/api/score/sign", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return scoreSign(r); } });
        on("/api/user/device", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return device(r); } });
        on("/api/user/userInfo", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return userInfo(r); } });
        on("/api/user/login", new Handler() { public JsonObject handle(Req r) { return passwordLogin(r); } });
        on("/api/user/resetpwd", new Handler() { public JsonObject handle(Req r) { return resetPassword(r); } });
        on("/api/user/wxlogin2", new Handler() { public JsonObject handle(Req r) { return wxLogin2(r); } });
        on("/api/user/feedback", new Handler() { public JsonObject handle(Req r) { return feedback(r); } });
        on("/api/sms/send", new Handler() { public JsonObject handle(Req r) { return smsSend(r); } });
        on("/addons/xshop/index/login", new Handler() { public JsonObject handle(Req r) { return codeLogin(r); } });
        on("/addons/xshop/vendor/login", new Handler() { public JsonObject handle(Req r) { return vendorLogin(r); } });
        on("/api/index/bindPhone", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return bindPhone(r); } });
        on("/api/banner/Content", new Handler() { public JsonObject handle(Req r) { return home(r); } });
        on("/api/banner/cate_list", new Handler() { public JsonObject handle(Req r) { return categories(r); } });
        on("/api/course/recommend", new Handler() { public JsonObject handle(Req r) { return coursesOfCategory(r); } });
        on("/api/course/moreList", new Handler() { public JsonObject handle(Req r) { return coursesOfCategory(r); } });
        on("/api/course/iosCategory", new Handler() { public JsonObject handle(Req r) { return iosCategory(r); } });
        on("/api/course/iosMoreList", new Handler() { public JsonObject handle(Req r) { return iosMoreList(r); } });
        on("/api/course/testList", new Handler() { public JsonObject handle(Req r) { return testList(r); } });
        on("/api/course/myCourse", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return myCourses(r); } });
        on("/api/practice/study", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return study(r); } });
        on("/api/practice/catelog", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return catalogue(r); } });
        on("/api/practice/message", new Handler() { public JsonObject handle(Req r) { return lessonMessage(r); } });
        on("/api/practices/index", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return questions(r); } });
        on("/api/practices/takeRecord", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return takeRecord(r); } });
        on("/api/Leesign/signInfo", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return signInfo(r); } });
        on("/api/Leesign/sign", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return checkIn(r); } });
        on("/api/collect/collect", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return collect(r); } });
        on("/api/collect/myCollect", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return myCollect(r); } });
        on("/api/collect/report", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return reports(r); } });
        on("/api/speed/getList", new Handler() { public JsonObject handle(Req r) { return bookList(r); } });
        on("/api/speed/detail", new Handler() { public JsonObject handle(Req r) { return bookDetail(r); } });
        on("/api/speed/speed_info", new Handler() { public JsonObject handle(Req r) { return bookPrice(r); } });
        on("/api/speed/buy_member", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return buyMember(r); } });
        on("/addons/epay/api/submit", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return paySubmit(r); } });
        on("/api/index/cate", new Handler() { public JsonObject handle(Req r) { return essayCategories(r); } });
        on("/api/index/articleTitle", new Handler() { public JsonObject handle(Req r) { return essayTitles(r); } });
        on("/api/index/articleDetail", new Handler() { public JsonObject handle(Req r) { return essayDetail(r); } });
        on("/api/banner/collectionList", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return collectedVideos(r); } });
        on("/api/banner/vedioDetail", new Handler() { public JsonObject handle(Req r) { return videoDetail(r); } });
        on("/api/banner/takeCollection", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return flipVideoCollection(r); } });
        on("/api/vip/vipdesc", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return vipDescription(r); } });
        on("/api/vip/bind", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return bindVipCard(r); } });
        on("/api/vip/payvip", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return payVip(r); } });
        on("/api/banner/videoCate", new Handler() { public JsonObject handle(Req r) { return videoCategories(r); } });
        on("/api/banner/videoList", new Handler() { public JsonObject handle(Req r) { return bannerVideos(r); } });
        on("/api/agent/already", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return agentCards(r, true); } });
        on("/api/agent/notyet", new Handler() { public JsonObject handle(Req r) throws NotLoggedIn { return agentCards(r, false); } });
    }

    private void on(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        try {
            if (path.equals("/h5") || path.startsWith("/h5/") || path.startsWith("/index/")) {
                send(ex, 200, "text/html; charset=utf-8", htmlPage(path, ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path);
            } else {
                Handler h = routes.get(path.toLowerCase(Locale.ROOT));
                if (h == null) {
                    sendJson(ex, 404, fail("没有这个接口：" + path));
                } else if (refusals.containsKey(path.toLowerCase(Locale.ROOT))) {
                    sendJson(ex, 200, fail(refusals.get(path.toLowerCase(Locale.ROOT))));
                } else {
                    sendJson(ex, 200, h.handle(parse(ex)));
                }
            }
        } catch (NotLoggedIn e) {
            sendJson(ex, 401, env("401", "请先登录", null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decodeForm(ex.getRequestURI().getRawQuery(), r.p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            decodeForm(body, r.p);
        }
        r.token = r.p("token");
        if (r.token.isEmpty() && ex.getRequestHeaders().getFirst("token") != null) {
            r.token = ex.getRequestHeaders().getFirst("token").trim();
        }
        r.session = sessions.get(r.token);
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject envelope) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        System.out.println("[http] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/book") && path.endsWith(".txt")) {
            Book b = book(parseInt(path.substring("/files/book".length(), path.length() - 4)));
            if (b != null) {
                byte[] text = b.text.replace("\r\n", "\n").replace("\n", "\r\n").getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/plain; charset=utf-8", text);
                return;
            }
        } else if (path.endsWith(".mp3")) {
            send(ex, 200, "audio/mpeg", silentMp3());
            return;
        } else if (path.equals("/files/app-release.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", updateApk());
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] htmlPage(String path, String query) {
        String q = query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>H5</title></head>"
                + "<body><h3>H5 page (stand-in)</h3><p>" + escape(path + q) + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- envelope and JSON helpers ----

    private JsonObject env(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private JsonObject ok(String msg, Object data) {
        return env("1", msg, data);
    }

    private JsonObject fail(String msg) {
        return env("0", msg, null);
    }

    /** A JSON object from key, value pairs; values are copied, so the loaded content stays as it was. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return ((JsonElement) v).deepCopy();
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return gson.toJsonTree(v);
    }

    /** One page of a list, as the callers read it: data.data[] (page from "page", size from sizeKey). */
    private JsonObject page(Req r, String sizeKey, JsonArray all) {
        int page = Math.max(1, r.i("page", 1));
        int size = Math.max(1, r.i(sizeKey, 20));
        JsonArray part = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
            part.add(all.get((int) i));
        }
        return obj("total", all.size(), "per_page", size, "current_page", page,
                "last_page", Math.max(1, (all.size() + size - 1) / size), "data", part);
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 255));
        }
        return sb.toString();
    }

    // ---- users and sessions ----

    private User user(Req r) {
        return r.session == null ? null : userById(r.session.userId);
    }

    private User need(Req r) throws NotLoggedIn {
        User u = user(r);
        if (u == null) {
            throw new NotLoggedIn();
        }
        return u;
    }

    private User userById(int id) {
        for (User u : data.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : data.users) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User userByOpenid(String openid) {
        for (User u : data.users) {
            if (!openid.isEmpty() && openid.equals(u.wx_openid)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String mobile, String openid) {
        User u = new User();
        for (User o : data.users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        u.mobile = mobile;
        u.wx_openid = openid;
        u.username = mobile.isEmpty() ? "wx" + u.id : "u" + mobile;
        u.nickname = mobile.isEmpty() ? "微信用户" + u.id : "用户" + mobile.substring(mobile.length() - 4);
        u.avatar = base + "/img/avatar" + u.id + ".png";
        u.student_id = "S" + (100000 + u.id);
        data.users.add(u);
        return u;
    }

    /** Every login makes a new token; a login that names a device makes it the account's device. */
    private Session login(User u, String device) {
        Session s = new Session();
        s.token = randomHex(16);
        s.userId = u.id;
        s.device = device;
        s.seq = ++loginSeq;
        if (!device.isEmpty()) {
            u.device = device;
            u.deviceSeq = s.seq;
        }
        sessions.put(s.token, s);
        return s;
    }

    private static boolean isVip(User u) {
        return u != null && !u.vip_expire.isEmpty() && u.vip_expire.compareTo(today()) >= 0;
    }

    /** "1" once the account has both a WeChat identity and a phone number. */
    private static String bindWx(User u) {
        return !u.wx_openid.isEmpty() && !u.mobile.isEmpty() ? "1" : "0";
    }

    /** The user object saved in prefs "userinfo" at login. */
    private JsonObject userJson(User u, String token) {
        return obj("id", str(u.id), "user_id", str(u.id), "username", u.username, "nickname", u.nickname,
                "mobile", u.mobile, "avatar", u.avatar, "score", str(u.score), "student_id", u.student_id,
                "is_bind_wx", bindWx(u), "token", token, "is_agent", u.is_agent, "vip_expire", u.vip_expire,
                "is_vip", isVip(u) ? "1" : "0");
    }

    private boolean checkSms(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code.isEmpty() || !code.equals(smsPending.get(key))) {
            return false;
        }
        smsPending.remove(key);
        return true;
    }

    private JsonObject smsSend(Req r) {
        String mobile = r.p("mobile");
        String event = r.p("event").isEmpty() ? "default" : r.p("event");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if ("resetpwd".equals(event) && userByMobile(mobile) == null) {
            return fail("该手机号尚未注册");
        }
        String code = str(1000 + rnd.nextInt(9000));
        smsPending.put(mobile + "|" + event, code);
        smsLast.put(mobile + "|" + event, code);
        System.out.println("[sms] mobile=" + mobile + " event=" + event + " code=" + code);
        return ok("验证码已发送", null);
    }

    private JsonObject passwordLogin(Req r) {
        String account = r.p("account");
        if (account.isEmpty() || r.p("password").isEmpty()) {
            return fail("请输入账号和密码");
        }
        User u = userByMobile(account);
        for (int i = 0; u == null && i < data.users.size(); i++) {
            if (account.equals(data.users.get(i).username)) {
                u = data.users.get(i);
            }
        }
        if (u == null) {
            return fail("账号不存在");
        }
        if (u.password.isEmpty() || !u.password.equals(r.p("password"))) {
            return fail("密码不正确");
        }
        Session s = login(u, r.p("device_id"));
        return ok("登录成功", obj("userinfo", userJson(u, s.token)));
    }

    /** Login by SMS code; an unknown mobile number is registered. The user sits directly under data. */
    private JsonObject codeLogin(Req r) {
        String mobile = r.p("mobile");
        String event = r.p("event").isEmpty() ? "mobilelogin" : r.p("event");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!checkSms(mobile, event, r.p("code"))) {
            return fail("验证码不正确");
        }
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile, "");
        }
        Session s = login(u, r.p("device_id"));
        return ok("登录成功", userJson(u, s.token));
    }

    private JsonObject resetPassword(Req r) {
        String mobile = r.p("mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail("该手机号尚未注册");
        }
        if (r.p("newpassword").isEmpty()) {
            return fail("请输入新密码");
        }
        if (!checkSms(mobile, "resetpwd", r.p("captcha"))) {
            return fail("验证码不正确");
        }
        u.password = r.p("newpassword");
        Session s = login(u, r.p("device_id"));
        return ok("密码已重置", obj("userinfo", userJson(u, s.token)));
    }

    /** WeChat login by auth code: a code not seen before makes a new account with is_bind_wx "0". */
    private JsonObject vendorLogin(Req r) {
        String code = r.p("code");
        if (code.isEmpty()) {
            return fail("缺少微信授权码");
        }
        User u = userByOpenid(code);
        if (u == null) {
            u = newUser("", code);
        }
        Session s = login(u, r.p("device_id"));
        return ok("登录成功", userJson(u, s.token));
    }

    /** Older WeChat login by openid: only an account with a phone number logs in. */
    private JsonObject wxLogin2(Req r) {
        User u = userByOpenid(r.p("openid"));
        if (u == null || u.mobile.isEmpty()) {
            return ok("请先绑定手机号", obj("is_login", "0"));
        }
        if (!r.p("avatar").isEmpty()) {
            u.avatar = r.p("avatar");
        }
        Session s = login(u, r.p("device_id"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject info = userJson(u, s.token);
        info.addProperty("is_expert", "0");
        info.addProperty("createtime", str(now));
        info.addProperty("expiretime", str(now + 2592000));
        info.addProperty("expires_in", "2592000");
        return ok("登录成功", obj("is_login", "1", "userinfo", info));
    }

    /**
     * Binds a phone to the (WeChat) account of the token. If another account already has that
     * number, the WeChat identity moves to it and the WeChat-only account goes away.
     */
    private JsonObject bindPhone(Req r) throws NotLoggedIn {
        User u = need(r);
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (!checkSms(mobile, "bindphone", r.p("code"))) {
            return fail("验证码不正确");
        }
        String device = r.session.device;
        User owner = userByMobile(mobile);
        if (owner != null && owner != u) {
            if (!owner.wx_openid.isEmpty() && !owner.wx_openid.equals(u.wx_openid)) {
                return fail("该手机号已绑定其他微信");
            }
            owner.wx_openid = u.wx_openid;
            data.users.remove(u);
            Iterator<Session> it = sessions.values().iterator();
            while (it.hasNext()) {
                if (it.next().userId == u.id) {
                    it.remove();
                }
            }
            u = owner;
        } else {
            u.mobile = mobile;
        }
        Session s = login(u, device);
        return ok("绑定成功", obj("userinfo", userJson(u, s.token)));
    }

    /**
     * Single-device check: a token whose login had no device_id takes the one sent here. Code 123
     * when the account has since logged in on another device.
     */
    private JsonObject device(Req r) throws NotLoggedIn {
        User u = need(r);
        Session s = r.session;
        if (s.device.isEmpty()) {
            s.device = r.p("device_id");
        }
        if (!s.device.isEmpty() && s.seq > u.deviceSeq) {
            u.device = s.device;
            u.deviceSeq = s.seq;
        }
        if (!u.device.isEmpty() && !u.device.equals(s.device)) {
            return env("123", "您的账号已在其他设备登录，请重新登录", null);
        }
        return ok("ok", null);
    }

    private JsonObject userInfo(Req r) throws NotLoggedIn {
        User u = need(r);
        JsonObject o = userJson(u, r.token);
        o.addProperty("fxid", str(u.id));
        return ok("ok", o);
    }

    /** Daily sign-in: once a day per user; a second time is refused with code 0 (MainActivity shows nothing then). */
    private JsonObject scoreSign(Req r) throws NotLoggedIn {
        User u = need(r);
        if (today().equals(u.lastSign)) {
            return fail("今天已经签到过了");
        }
        u.lastSign = today();
        u.score += data.sign_score;
        return ok("签到成功，积分+" + data.sign_score, obj("score", str(u.score)));
    }

    private JsonObject feedback(Req r) {
        if (r.p("content").isEmpty()) {
            return fail("请填写反馈内容");
        }
        User u = user(r);
        feedback.add(obj("user_id", u == null ? 0 : u.id, "content", r.p("content"), "time", LocalDateTime.now().toString()));
        return ok("提交成功，感谢您的反馈", null);
    }

    // ---- courses ----

    private Course course(int id) {
        for (Course c : data.courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Lesson lesson(int id) {
        for (Lesson l : data.lessons) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    private List<Lesson> lessonsOf(int courseId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : data.lessons) {
            if (l.course_id == courseId) {
                list.add(l);
            }
        }
        return list;
    }

    private static boolean owns(User u, Course c) {
        return u != null && c != null && u.courses.contains(c.id);
    }

    private boolean isTest(int catelogId) {
        for (Test t : data.tests) {
            if (t.catelog_id == catelogId) {
                return true;
            }
        }
        return false;
    }

    private static Progress progress(User u, int catelogId) {
        for (Progress p : u.progress) {
            if (p.catelog_id == catelogId) {
                return p;
            }
        }
        return null;
    }

    private static int num(Progress p) {
        return p == null ? 0 : p.num;
    }

    /** Stars from the best score (the lesson screen sends 52 + 2 per right answer). */
    private static int stars(Progress p) {
        if (p == null || p.num == 0) {
            return 0;
        }
        return p.score >= 90 ? 3 : p.score >= 75 ? 2 : 1;
    }

    private JsonObject courseItem(Course c, User u) {
        return obj("id", c.id, "name", c.name, "description", c.description, "logo_image", c.logo_image,
                "test_id", c.test_id, "is_buy", owns(u, c) ? "1" : "0");
    }

    private JsonArray courseItems(List<Integer> ids, User u) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            Course c = course(id);
            if (c != null) {
                a.add(courseItem(c, u));
            }
        }
        return a;
    }

    private JsonArray coursesOfIosCate(int cateId, User u) {
        JsonArray a = new JsonArray();
        for (Course c : data.courses) {
            if (c.ios_cate == cateId) {
                a.add(courseItem(c, u));
            }
        }
        return a;
    }

    private JsonArray groups(List<Group> groups, User u) {
        JsonArray a = new JsonArray();
        for (Group g : groups) {
            a.add(obj("name", g.name, "list", courseItems(g.courses, u)));
        }
        return a;
    }

    private JsonArray iosGroups(User u) {
        JsonArray a = new JsonArray();
        for (IosGroup g : data.ios_groups) {
            JsonArray cates = new JsonArray();
            for (Category c : g.cate_list) {
                cates.add(obj("id", c.id, "name", c.name, "course_list", coursesOfIosCate(c.id, u)));
            }
            a.add(obj("name", g.name, "cate_list", cates));
        }
        return a;
    }

    private JsonObject home(Req r) {
        User u = user(r);
        Home h = data.home;
        JsonArray mine = new JsonArray();
        if (u != null) {
            for (int id : u.courses) {
                Course c = course(id);
                if (c != null) {
                    mine.add(obj("course_id", c.id, "name", c.name, "image", c.logo_image));
                }
            }
        }
        JsonArray free = new JsonArray();
        for (int id : h.free_books) {
            Book b = book(id);
            if (b != null) {
                free.add(bookItem(b, u));
            }
        }
        return ok("ok", obj("first_title", h.first_title, "is_has_recommend", h.is_has_recommend,
                "banner", h.banner, "banner2", h.banner2, "banner3", h.banner3, "myCourse", mine,
                "mental", groups(h.mental, u), "ios_mental", iosGroups(u), "freeList", free,
                "recommend", groups(h.recommend, u)));
    }

    /** type "1" (为您推荐), "2" (影像速记), or "" for all. */
    private JsonObject categories(Req r) {
        JsonArray a = new JsonArray();
        for (Category c : data.categories) {
            if (r.p("type").isEmpty() || r.p("type").equals(c.type)) {
                a.add(obj("id", c.id, "name", c.name));
            }
        }
        return ok("ok", a);
    }

    private JsonObject coursesOfCategory(Req r) {
        int cid = r.i("category_id", -1);
        JsonArray a = new JsonArray();
        for (Course c : data.courses) {
            if (c.category_id != 0 && (cid < 0 || c.category_id == cid)) {
                a.add(courseItem(c, user(r)));
            }
        }
        return ok("ok", page(r, "limit", a));
    }

    private JsonObject iosCategory(Req r) {
        return ok("ok", iosGroups(user(r)));
    }

    private JsonObject iosMoreList(Req r) {
        return ok("ok", page(r, "size", coursesOfIosCate(r.i("cate_list_id", -1), user(r))));
    }

    private JsonObject testList(Req r) {
        JsonArray a = new JsonArray();
        for (Test t : data.tests) {
            Lesson l = lesson(t.catelog_id);
            if (l != null) {
                a.add(obj("catelog_id", l.id, "course_id", l.course_id, "name", l.name, "test_type", t.test_type, "image", t.image));
            }
        }
        return ok("ok", a);
    }

    /** The courses the user owns (MyCourseListActivity), paged by page and limit. */
    private JsonObject myCourses(Req r) throws NotLoggedIn {
        User u = need(r);
        JsonArray a = new JsonArray();
        for (int id : u.courses) {
            Course c = course(id);
            if (c != null) {
                a.add(obj("course_id", c.id, "name", c.name, "image", c.logo_image));
            }
        }
        return ok("", page(r, "limit", a));
    }

    /**
     * A course's study page. One lesson a day: today's lesson is the first one not studied before
     * today; the earlier ones are the "ago" list (newest first, paged). Code 201 when the user has
     * neither bought the course nor VIP, or has studied every lesson before today.
     */
    private JsonObject study(Req r) throws NotLoggedIn {
        User u = need(r);
        Course c = course(r.i("course_id", -1));
        if (c == null) {
            return fail("课程不存在");
        }
        if (!owns(u, c) && !isVip(u)) {
            return env("201", "您还没有购买该课程", null);
        }
        List<Lesson> ls = lessonsOf(c.id);
        if (ls.isEmpty()) {
            return fail("课程内容暂未录入");
        }
        int idx = 0;
        while (idx < ls.size()) {
            Progress p = progress(u, ls.get(idx).id);
            if (p == null || p.num == 0 || p.date.compareTo(today()) >= 0) {
                break;
            }
            idx++;
        }
        if (idx >= ls.size()) {
            return env("201", "课程已全部学完，今天没有新的课程", null);
        }
        JsonArray ago = new JsonArray();
        for (int i = idx - 1; i >= 0; i--) {
            Lesson l = ls.get(i);
            Progress p = progress(u, l.id);
            ago.add(obj("catelog_id", l.id, "course_id", c.id, "name", l.name, "names", l.names, "title", l.title,
                    "num", str(num(p)), "start", stars(p)));
        }
        Lesson t = ls.get(idx);
        Progress tp = progress(u, t.id);
        return ok("ok", obj("class_image", c.class_image, "id", t.id, "course_id", c.id, "title", c.name,
                "titles", t.title, "name", t.name, "names", t.names, "num", str(num(tp)), "star", stars(tp),
                "ago", page(r, "limit", ago)));
    }

    private JsonObject catalogue(Req r) throws NotLoggedIn {
        need(r);
        Course c = course(r.i("course_id", -1));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonArray a = new JsonArray();
        for (Lesson l : lessonsOf(c.id)) {
            a.add(obj("id", l.id, "course_id", c.id, "title", l.title, "name", l.name, "names", l.names));
        }
        return ok("ok", page(r, "limit", a));
    }

    private JsonObject lessonMessage(Req r) {
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null) {
            return fail("课程不存在");
        }
        JsonObject m = l.message == null ? new JsonObject() : l.message;
        return ok("ok", obj("name", m.has("name") ? m.get("name").getAsString() : l.name,
                "content", m.has("content") ? m.get("content").getAsString() : ""));
    }

    /** A lesson's questions; open to buyers, VIPs, the course's free-try lesson (test_id) and the tests. */
    private JsonObject questions(Req r) throws NotLoggedIn {
        User u = need(r);
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null || l.questions.size() == 0) {
            return fail("本课题目暂未录入");
        }
        Course c = course(l.course_id);
        boolean open = isVip(u) || owns(u, c) || isTest(l.id) || (c != null && str(l.id).equals(c.test_id));
        if (!open) {
            return fail("您还没有购买该课程");
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : l.questions) {
            a.add(question(e.getAsJsonObject(), c, l));
        }
        return ok("ok", a);
    }

    /** A question with every field AnswerQuesBean reads, defaults where the data file leaves one out. */
    private JsonObject question(JsonObject q, Course c, Lesson l) {
        JsonObject o = obj("id", 0, "type", 1, "types", "1", "title", "", "title_desc", "", "image", "",
                "memory_image", "", "video_url", new JsonArray(), "prompt_file", "", "prompt_content", "",
                "second", "", "count_down", "0", "grid", 0, "course_list_name", "");
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonArray answers = new JsonArray();
        if (q.has("answer")) {
            for (JsonElement e : q.getAsJsonArray("answer")) {
                JsonObject a = obj("opt_answer", "", "opt_result", "0", "opt_choose", "");
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    a.add(f.getKey(), f.getValue().deepCopy());
                }
                answers.add(a);
            }
        }
        o.add("answer", answers);
        o.addProperty("course_name_text", c == null ? "" : c.name);
        o.addProperty("course_catelog_name_text", l.title + " " + l.name);
        return o;
    }

    /** End of a lesson (with its score): counts one study of the lesson, and returns the counts to share. */
    private JsonObject signInfo(Req r) throws NotLoggedIn {
        User u = need(r);
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null) {
            return fail("课程不存在");
        }
        Progress p = progress(u, l.id);
        if (p == null) {
            p = new Progress();
            p.catelog_id = l.id;
            p.date = today();
            u.progress.add(p);
        }
        p.num++;
        int score = r.i("score", -1);
        p.score = Math.max(p.score, score);
        u.studyDays.add(today());
        int shown = score >= 0 ? score : p.score;
        int signNum = checkInDays(u);
        int studyNum = u.studyDays.size();
        return ok("ok", obj("num", str(shown), "sign_num", str(signNum), "study_num", str(studyNum),
                "num_text", "我已坚持学习" + studyNum + "天，打卡" + signNum + "天，今天得了" + shown + "分！"));
    }

    private static int checkInDays(User u) {
        Set<String> days = new HashSet<>();
        for (String k : u.checkins) {
            days.add(k.substring(0, k.indexOf('|')));
        }
        return days.size();
    }

    /** Course check-in (打卡): once a day per lesson. */
    private JsonObject checkIn(Req r) throws NotLoggedIn {
        User u = need(r);
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null) {
            return fail("课程不存在");
        }
        if (!u.checkins.add(today() + "|" + l.id)) {
            return fail("今天已经打过卡了");
        }
        return ok("打卡成功", obj("sign_num", str(checkInDays(u))));
    }

    private JsonObject collect(Req r) throws NotLoggedIn {
        User u = need(r);
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null) {
            return fail("课程不存在");
        }
        if (u.collects.contains(l.id)) {
            return fail("已经收藏过了");
        }
        u.collects.add(l.id);
        return ok("收藏成功", null);
    }

    private JsonObject myCollect(Req r) throws NotLoggedIn {
        User u = need(r);
        JsonArray a = new JsonArray();
        for (int i = u.collects.size() - 1; i >= 0; i--) {
            Lesson l = lesson(u.collects.get(i));
            if (l != null) {
                Course c = course(l.course_id);
                Progress p = progress(u, l.id);
                a.add(obj("course_id", l.course_id, "catelog_id", l.id, "title", c == null ? "" : c.name,
                        "name", l.title + " " + l.name, "num", str(num(p)), "start", stars(p)));
            }
        }
        return ok("ok", page(r, "limit", a));
    }

    /** One report per course the user owns or has studied; open_status 1 not started, 2 in progress, 3 done. */
    private JsonObject reports(Req r) throws NotLoggedIn {
        User u = need(r);
        JsonArray a = new JsonArray();
        for (Course c : data.courses) {
            List<Lesson> ls = lessonsOf(c.id);
            int learned = 0, times = 0, starSum = 0;
            String last = ls.isEmpty() ? "" : ls.get(0).name;
            for (Lesson l : ls) {
                Progress p = progress(u, l.id);
                if (p != null && p.num > 0) {
                    learned++;
                    times += p.num;
                    starSum += stars(p);
                    last = l.name;
                }
            }
            if (!owns(u, c) && learned == 0) {
                continue;
            }
            String status = learned == 0 ? "1" : learned >= ls.size() ? "3" : "2";
            a.add(obj("id", c.id, "title", c.name, "name", last, "num", str(times), "open_status", status,
                    "star", learned == 0 ? 0 : Math.round((float) starSum / learned)));
        }
        return ok("ok", page(r, "limit", a));
    }

    private JsonObject takeRecord(Req r) throws NotLoggedIn {
        User u = need(r);
        Lesson l = lesson(r.i("catelog_id", -1));
        if (l == null) {
            return fail("测评不存在");
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(r.p("answer")).getAsJsonObject().getAsJsonArray("data");
        } catch (RuntimeException e) {
            given = null;
        }
        if (given == null || given.size() == 0) {
            return fail("请先作答");
        }
        int right = 0;
        for (JsonElement e : given) {
            JsonObject g = e.getAsJsonObject();
            int qid = g.has("id") ? g.get("id").getAsInt() : -1;
            String daan = g.has("daan") ? g.get("daan").getAsString() : "";
            for (JsonElement qe : l.questions) {
                JsonObject q = qe.getAsJsonObject();
                if (q.get("id").getAsInt() != qid || !q.has("answer")) {
                    continue;
                }
                for (JsonElement ae : q.getAsJsonArray("answer")) {
                    JsonObject a = ae.getAsJsonObject();
                    boolean chosen = daan.equals(text(a, "opt_answer")) || daan.equals(text(a, "opt_choose"));
                    if (chosen && !"0".equals(text(a, "opt_result"))) {
                        right++;
                    }
                }
            }
        }
        int total = l.questions.size();
        records.add(obj("user_id", u.id, "catelog_id", l.id, "answer", given, "right", right, "total", total,
                "time", LocalDateTime.now().toString()));
        return ok("提交成功", obj("right", right, "total", total, "score", total == 0 ? 0 : right * 100 / total));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- speed reading books ----

    private Book book(int id) {
        for (Book b : data.books) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    private static boolean canRead(Book b, User u) {
        return b.free_switch == 1 || (u != null && (u.speed_member || isVip(u)));
    }

    private JsonObject bookItem(Book b, User u) {
        return obj("id", b.id, "if_pay", canRead(b, u) ? "0" : "1", "image", b.image, "name", b.name,
                "author", b.author, "free_switch", b.free_switch);
    }

    private JsonObject bookList(Req r) {
        JsonArray a = new JsonArray();
        for (Book b : data.books) {
            a.add(bookItem(b, user(r)));
        }
        return ok("ok", page(r, "limit", a));
    }

    private JsonObject bookDetail(Req r) {
        Book b = book(r.i("id", -1));
        if (b == null) {
            return fail("书籍不存在");
        }
        if (!canRead(b, user(r))) {
            return fail("请先购买后阅读");
        }
        JsonArray minutes = new JsonArray();
        minutes.add("（约" + Math.max(1, (b.text.length() + 299) / 300) + "分钟）");
        return ok("ok", obj("id", str(b.id), "name", b.name, "author", b.author,
                "file", base + "/files/book" + b.id + ".txt", "minute_num", minutes));
    }

    private JsonObject bookPrice(Req r) {
        Book b = book(r.i("id", -1));
        if (b == null) {
            return fail("书籍不存在");
        }
        return ok("ok", obj("id", b.id, "name", b.name, "price", b.price));
    }

    // ---- orders and payment ----

    private Order order(User u, String type, String amount) {
        Order o = new Order();
        o.sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (100000 + rnd.nextInt(900000));
        o.type = type;
        o.amount = amount;
        o.userId = u.id;
        orders.put(o.sn, o);
        return o;
    }

    /** The WeChat app-pay parameters for an order (signed like WeChat's MD5 sign, with the data file's key). */
    private JsonObject payParams(Order o) {
        if (o.prepayid.isEmpty()) {
            // The prepay id is made up here rather than issued by WeChat Pay's order API, so the
            // signed parameters are only well-formed; WeChat would not accept them to take a
            // payment.
            o.prepayid = "wx" + o.sn + randomHex(4);
        }
        Map<String, String> p = new TreeMap<>();
        p.put("appid", data.config.get("appid").getAsString());
        p.put("partnerid", data.pay.get("partnerid").getAsString());
        p.put("prepayid", o.prepayid);
        p.put("package", "Sign=WXPay");
        p.put("noncestr", randomHex(16));
        p.put("timestamp", str(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(data.pay.get("key").getAsString());
        JsonObject o2 = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o2.addProperty(e.getKey(), e.getValue());
        }
        o2.addProperty("sign", md5(sb.toString()).toUpperCase(Locale.ROOT));
        return o2;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject buyMember(Req r) throws NotLoggedIn {
        Order o = order(need(r), "speed", data.speed_member_price);
        return ok("下单成功", obj("order_sn", o.sn, "amount", o.amount));
    }

    private JsonObject paySubmit(Req r) throws NotLoggedIn {
        User u = need(r);
        Order o = orders.get(r.p("order_sn"));
        if (o == null || o.userId != u.id) {
            return fail("订单不存在");
        }
        if (!"unpaid".equals(o.status)) {
            return fail("订单已支付");
        }
        return ok("ok", payParams(o));
    }

    // ---- VIP ----

    private String vipText(String key) {
        return data.vip.has(key) ? data.vip.get(key).getAsString() : "";
    }

    private JsonObject vipDescription(Req r) throws NotLoggedIn {
        User u = need(r);
        return ok("ok", obj("title_desc", vipText("title_desc"), "vip_title_desc", vipText("vip_title_desc"),
                "vip_expire", isVip(u) ? u.vip_expire + "到期" : "未开通", "vip_desc", vipText("vip_desc"),
                "price", vipText("price")));
    }

    /** A card from the data file works once; it adds its days to the VIP time. */
    private JsonObject bindVipCard(Req r) throws NotLoggedIn {
        User u = need(r);
        String no = r.p("card_no");
        if (no.isEmpty()) {
            return fail("请输入会员卡号");
        }
        Card card = null;
        for (Card c : data.vip_cards) {
            if (c.card_no.equalsIgnoreCase(no)) {
                card = c;
            }
        }
        if (card == null) {
            return fail("会员卡号不存在");
        }
        if (card.usedBy != null) {
            return fail("该会员卡已被使用");
        }
        card.usedBy = u.id;
        card.bindtime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        LocalDate from = isVip(u) ? LocalDate.parse(u.vip_expire) : LocalDate.now();
        u.vip_expire = from.plusDays(card.days).toString();
        return ok("绑定成功", obj("title", "会员开通成功", "title_desc", "有效期至" + u.vip_expire));
    }

    private JsonObject payVip(Req r) throws NotLoggedIn {
        Order o = order(need(r), "vip", vipText("price"));
        return ok("下单成功", obj("title", "开通会员", "title_desc", "会员费用" + o.amount + "元",
                "order_sn", o.sn, "params", payParams(o)));
    }

    // ---- essays ----

    private JsonObject essayCategories(Req r) {
        JsonArray a = new JsonArray();
        for (EssayCate c : data.essay_cates) {
            a.add(obj("id", c.id, "is_english", c.is_english, "tagName", c.tagName));
        }
        return ok("ok", a);
    }

    private JsonObject essayTitles(Req r) {
        int cate = r.i("cate_id", -1);
        JsonArray a = new JsonArray();
        for (Essay e : data.essays) {
            if (cate < 0 || e.cate_id == cate) {
                a.add(obj("articleId", e.id, "title", e.title, "school", e.school));
            }
        }
        return ok("ok", page(r, "limit", a));
    }

    private JsonObject essayDetail(Req r) {
        for (Essay e : data.essays) {
            if (e.id == r.i("articleId", -1)) {
                return ok("ok", obj("id", str(e.id), "title", e.title, "school", e.school, "content", e.content));
            }
        }
        return fail("文章不存在");
    }

    // ---- videos ----

    private Video video(int id) {
        for (Video v : data.videos) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    private JsonObject collectedVideos(Req r) throws NotLoggedIn {
        User u = need(r);
        JsonArray a = new JsonArray();
        for (int i = u.collect_videos.size() - 1; i >= 0; i--) {
            Video v = video(u.collect_videos.get(i));
            if (v != null) {
                a.add(obj("id", v.id, "name", v.name, "title", v.title, "video_file", v.video_file,
                        "collection_status", "1", "image", v.image, "free_type_text", v.free_type_text,
                        "study_num", v.study_num));
            }
        }
        return ok("ok", page(r, "size", a));
    }

    private JsonObject videoDetail(Req r) {
        Video v = video(r.i("id", -1));
        if (v == null) {
            return fail("视频不存在");
        }
        User u = user(r);
        boolean collected = u != null && u.collect_videos.contains(v.id);
        return ok("ok", obj("id", str(v.id), "name", v.name, "title", v.title, "collection_status", collected ? "1" : "0",
                "logo", v.logo, "image", v.image, "video_file", v.video_file));
    }

    /** Flips the user's collection of a video; status "1" = now collected, "2" = removed. */
    private JsonObject flipVideoCollection(Req r) throws NotLoggedIn {
        User u = need(r);
        Video v = video(r.i("id", -1));
        if (v == null) {
            return fail("视频不存在");
        }
        if (u.collect_videos.remove(Integer.valueOf(v.id))) {
            return ok("取消收藏成功", obj("status", "2"));
        }
        u.collect_videos.add(v.id);
        return ok("收藏成功", obj("status", "1"));
    }

    // ---- a banner's videos by category; a dealer's VIP cards ----

    static class VideoCate {
        int id, banner_id;
        String cate_name = "";
    }

    private JsonObject videoCategories(Req r) {
        JsonArray a = new JsonArray();
        for (VideoCate c : data.video_cates) {
            if (c.banner_id == r.i("bannerid", -1)) {
                a.add(obj("id", c.id, "cate_name", c.cate_name));
            }
        }
        return ok("ok", a);
    }

    /** The videos of a banner's category (all of the banner's when category_id is empty). */
    private JsonObject bannerVideos(Req r) {
        User u = user(r);
        JsonArray a = new JsonArray();
        for (Video v : data.videos) {
            VideoCate c = null;
            for (VideoCate vc : data.video_cates) {
                if (vc.id == v.cate_id) {
                    c = vc;
                }
            }
            boolean inCate = r.p("category_id").isEmpty() || r.i("category_id", -1) == v.cate_id;
            if (c != null && c.banner_id == r.i("bannerid", -1) && inCate) {
                boolean collected = u != null && u.collect_videos.contains(v.id);
                a.add(obj("id", v.id, "name", v.name, "title", v.title, "image", v.image, "video_file", v.video_file,
                        "free_type_text", v.free_type_text, "study_num", v.study_num,
                        "collection_status", collected ? "1" : "0"));
            }
        }
        return ok("ok", page(r, "size", a));
    }

    /** The dealer's cards: bound ones (with who bound them and when) or the ones nobody has bound yet. */
    private JsonObject agentCards(Req r, boolean bound) throws NotLoggedIn {
        User u = need(r);
        if (!"1".equals(u.is_agent)) {
            return fail("您还不是经销商");
        }
        JsonArray a = new JsonArray();
        for (Card c : data.vip_cards) {
            if (c.agent_id != u.id || (c.usedBy != null) != bound) {
                continue;
            }
            if (bound) {
                User b = userById(c.usedBy);
                a.add(obj("avatar", b.avatar, "nickname", b.nickname, "card_no", c.card_no, "bindtime_text", c.bindtime));
            } else {
                a.add(obj("card_no", c.card_no));
            }
        }
        return ok("ok", page(r, "limit", a));
    }

    // ---- generated media ----

    /** A solid-colour PNG; the colour follows from the path, so each image looks different. */
    private static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        int rgb = ((80 + (h & 127)) << 16) | ((80 + ((h >> 8) & 127)) << 8) | (80 + ((h >> 16) & 127));
        int w = path.contains("banner") ? 320 : 160;
        int ht = path.contains("banner") ? 128 : 160;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < ht; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(ht);
        hd.write(new byte[]{8, 2, 0, 0, 0});   // 8-bit RGB, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        o.writeInt(body.length);
        o.write(t);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }

    /** About one second of silence: 40 MPEG-1 Layer III frames, 32 kbit/s, 44.1 kHz, mono, all-zero side info. */
    private static byte[] silentMp3() {
        byte[] frame = new byte[104];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC4;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 40; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
