// Stand-in for the app's remote API server (no registry serves it): an in-process HTTP server on a free
// loopback port that answers the calls of retrofit/service/ApiService and LoginService with the JSON
// envelope {code, message, result}. Its users, posts, track templates, tracks, counts and version info
// are loaded from stubs/api-data.json and kept in memory; the server checks request signs, maps tokens
// to users and works out every answer from that state. It also serves the pictures whose addresses it hands
// out: uploads as uploaded, those of a report computed from an upload as that face picture, and every other
// one (the data's relative "images/..." addresses) as a placeholder of one colour.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final int OK = 20000;
    static final int BAD_PARAMS = 40010;
    static final int NOT_SIGNED_IN = 40100;
    static final int SERVER_ERROR = 50000;
    /** The side of a placeholder picture whose entry gives no width and height. */
    private static final int SQUARE = 240;
    /** The pictures of a report computed from an upload (CameraApi's and TrackApi's addresses): group 1 is its id. */
    private static final Pattern REPORT_PICTURE = Pattern.compile("images/skin/(?:detect/)?(c\\d+)/[^/]+");

    /** Answers a request with a result object (serialized as the envelope's result) or throws ApiError. */
    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A business error: answered as HTTP 200 with this code in the envelope. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        /** The envelope's result sent with this error; none unless a part's error carries one. */
        Object result() {
            return null;
        }
    }

    /** One request as a handler sees it: decoded query and form parameters, and the token's user. */
    static class Call {
        final Map<String, String> params;
        final User user;
        /** Files of a multipart request by part name. */
        final Map<String, Part> files = new HashMap<>();
        /** The body of an application/json request, or null. */
        JsonElement json;

        Call(Map<String, String> params, User user) {
            this.params = params;
            this.user = user;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        User requireUser() throws ApiError {
            if (user == null) throw new ApiError(NOT_SIGNED_IN, "not signed in or token expired");
            return user;
        }
    }

    /** A file part of a multipart request. */
    static class Part {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ---- data file model (field names as in api-data.json) ----

    static class Data {
        List<User> users = new ArrayList<>();
        Map<String, String> tagNames = new HashMap<>();
        List<Post> posts = new ArrayList<>();
        Home home = new Home();
        Summary summary = new Summary();
        List<Template> trackTemplates = new ArrayList<>();
        List<Track> tracks = new ArrayList<>();
        Version appVersion = new Version();
    }

    static class User {
        String id;
        String phone;
        String nickname;
        String avatar;
        int sex;
        String birthday;
    }

    static class Post {
        String id;
        String title;
        String content;
        String mediaType;
        JsonObject cover;
        JsonObject video;
        List<String> tags = new ArrayList<>();
        String poster;
        int likeCount;
        Set<String> likedBy = new HashSet<>();
        int commentCount;
        int viewCount;
        long publishDate;
    }

    static class Home {
        List<JsonObject> banners = new ArrayList<>();
    }

    static class Summary {
        int skinAnalyzeCount;
        int eyebrowFixCount;
    }

    /** Serialized as it is: its fields are those of TrackTemplateEntity. */
    static class Template {
        String traceType;
        String name;
        String title;
        String tracePeriod;
        String tip;
    }

    static class Track {
        String traceId;
        String userId;
        String traceType;
        String startDay;
        String endDay;
        List<JsonObject> products = new ArrayList<>();
        List<Detail> details = new ArrayList<>();
    }

    static class Detail {
        String day;
        String reportId;
    }

    static class Version {
        String version;
        String tip;
        String updateTimeStr;
        int forceUpdate;
        int showUpdatePopout;
        String downloadUrl;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Data data;
    /** "METHOD path" (path without the leading slash, as in ApiService) -> handler. */
    private final Map<String, Handler> routes = new HashMap<>();
    private final File dataDir;
    /** The parts of the API; tests reach what a part lets them see or set through these. */
    public final LoginApi loginApi;
    public final MineApi mineApi;
    public final SkinApi skinApi;
    public final TrackApi trackApi;
    public final ContentApi contentApi;
    public final CameraApi cameraApi;
    public final EyebrowApi eyebrowApi;
    /** token -> user id; a token stays valid until the server stops. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Box numbers whose test is paid and ids of paid orders; every other order answers unpaid. */
    private final Set<String> paidBoxes = new HashSet<>();
    /** The relative picture addresses handed out so far -> the width and height of their placeholder. */
    private final Map<String, int[]> pictures = new ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (Post post : data.posts) {
            post.likeCount = Math.max(post.likeCount, post.likedBy.size());
        }
        routes.put("GET api/home/show", this::homeShow);
        routes.put("GET api/post/recommend", this::recommend);
        routes.put("GET api/post/liked/list", this::likedList);
        routes.put("GET api/skin/summary", call -> summary());
        routes.put("GET api/skin/trace/schedule/list", this::trackHomeInfo);
        routes.put("GET api/app/version/check", this::versionCheck);
        routes.put("GET api/user/token/refresh", this::refreshToken);
        routes.put("GET api/zhim/user/userinfo", call -> userEntity(call.requireUser()));
        routes.put("GET api/user/userinfo", call -> userEntity(call.requireUser()));
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        loginApi = new LoginApi(this);
        mineApi = new MineApi(this);
        skinApi = new SkinApi(this);
        trackApi = new TrackApi(this);
        contentApi = new ContentApi(this);
        cameraApi = new CameraApi(this);
        eyebrowApi = new EyebrowApi(this);
    }

    /** Adds a route of a part of the API ("METHOD path", path as in ApiService, "{name}" for a path segment). */
    void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Reads a further data file of a part of the API, from the folder of api-data.json. */
    <T> T readData(String fileName, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataDir, fileName)), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Signs a user of the data file in and returns a fresh token for the Authorization header. */
    public synchronized String signIn(String userId) {
        if (findUser(userId) == null) throw new IllegalArgumentException("no user " + userId);
        return newToken(userId);
    }

    /** Marks the test of a box, or one order by its id (the eyebrow purchase has no box), as paid (or unpaid again). */
    public synchronized void setPaid(String boxNumber, boolean paid) {
        if (paid) paidBoxes.add(boxNumber);
        else paidBoxes.remove(boxNumber);
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> pathParams = new HashMap<>();
            if ("GET".equals(method) && path.startsWith("download/")) {
                // The update package that the version check names: a few bytes stand in for the apk.
                send(exchange, 200, "application/vnd.android.package-archive", "update package " + path);
                return;
            }
            if ("GET".equals(method) && (path.startsWith("images/") || path.startsWith("files/"))) {
                sendPicture(exchange, path);
                return;
            }
            Handler handler = findRoute(method, path, pathParams);
            if (handler == null) {
                send(exchange, 404, "text/plain", "Not Found");
                return;
            }
            Map<String, String> query = parseParams(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, Part> files = new HashMap<>();
            JsonElement json = null;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && contentType != null) {
                byte[] body = readAll(exchange.getRequestBody());
                if (contentType.startsWith("application/x-www-form-urlencoded")) {
                    form = parseParams(new String(body, StandardCharsets.UTF_8));
                } else if (contentType.startsWith("multipart/")) {
                    parseMultipart(contentType, body, query, files);
                } else if (contentType.startsWith("application/json")) {
                    json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                }
            }
            // The app's interceptor signs GET queries and form bodies; other requests carry no sign.
            Map<String, String> signed = "GET".equals(method) ? query : form;
            Map<String, Object> envelope;
            if (signed.containsKey("sign") && !sign(signed).equalsIgnoreCase(String.valueOf(signed.get("sign")))) {
                envelope = envelope(BAD_PARAMS, "bad sign", null);
            } else {
                Map<String, String> params = new HashMap<>(query);
                params.putAll(form);
                params.putAll(pathParams);
                // A picture address that the app sends back is kept relative, as the data holds it.
                params.replaceAll((name, value) -> value != null && value.startsWith(getBaseUrl() + "images/")
                        ? value.substring(getBaseUrl().length()) : value);
                envelope = handle(handler, params, files, json, exchange.getRequestHeaders().getFirst("Authorization"));
            }
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(handOut(gson.toJsonTree(envelope), null)));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The handler of "METHOD path"; a route segment "{name}" matches any segment and puts it in pathParams. */
    private Handler findRoute(String method, String path, Map<String, String> pathParams) {
        Handler exact = routes.get(method + " " + path);
        if (exact != null) return exact;
        String[] segments = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(method) || pattern.length != segments.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segments[i]));
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                pathParams.putAll(found);
                return route.getValue();
            }
        }
        return null;
    }

    /**
     * Splits a multipart body: text parts go to params, file parts (those with a filename) to files. The part
     * name is the last name="..." of its Content-Disposition up to a ';' (the app's RxPartMapUtil puts a
     * filename inside the name).
     */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params,
                                       Map<String, Part> files) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String disposition = headerValue(headers, "Content-Disposition");
            if (disposition == null) continue;
            String name = null;
            for (int at = disposition.indexOf("name=\""); at >= 0; at = disposition.indexOf("name=\"", at + 1)) {
                if (at >= 4 && disposition.startsWith("file", at - 4)) continue;
                int end = disposition.indexOf('"', at + 6);
                name = disposition.substring(at + 6, end < 0 ? disposition.length() : end).split(";")[0].trim();
            }
            String filename = null;
            int at = disposition.indexOf("filename=\"");
            if (at >= 0) {
                int end = disposition.indexOf('"', at + 10);
                filename = disposition.substring(at + 10, end < 0 ? disposition.length() : end);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(name, new Part(filename, headerValue(headers, "Content-Type"), bytes));
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private synchronized Map<String, Object> handle(Handler handler, Map<String, String> params, Map<String, Part> files,
                                                    JsonElement json, String token) {
        String userId = token == null ? null : tokens.get(token);
        try {
            Call call = new Call(params, findUser(userId));
            call.files.putAll(files);
            call.json = json;
            return envelope(OK, "success", handler.handle(call));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), e.result());
        } catch (RuntimeException e) {
            return envelope(SERVER_ERROR, String.valueOf(e), null);
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("result", result);
        return envelope;
    }

    /**
     * Decodes "a=1&b=2". A name without "=" has a null value, as OkHttp reads it; the first value of
     * a repeated name wins, as in the app's signing.
     */
    private static Map<String, String> parseParams(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? null : decode(pair.substring(eq + 1));
            if (!params.containsKey(name)) params.put(name, value);
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex MD5 of "k1=v1&k2=v2..." over every parameter but sign, sorted by name. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- pictures ----

    /**
     * Makes the relative picture addresses ("images/...") of an answer absolute under the server's base URL and
     * keeps them as handed out, with the width and height that their entry gives, else square.
     */
    private JsonElement handOut(JsonElement element, JsonObject entry) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, handOut(array.get(i), entry));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                member.setValue(handOut(member.getValue(), element.getAsJsonObject()));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("images/")) {
            int width = entry != null && entry.has("width") ? entry.get("width").getAsInt() : SQUARE;
            int height = entry != null && entry.has("height") ? entry.get("height").getAsInt() : width;
            pictures.put(element.getAsString(), new int[]{width, height});
            return new JsonPrimitive(getBaseUrl() + element.getAsString());
        }
        return element;
    }

    /**
     * An uploaded picture as it was uploaded; a handed-out picture of a report computed from an upload as that
     * face picture, any other handed-out one as a placeholder; 404 for an address never handed out.
     */
    private void sendPicture(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = path.startsWith("files/") ? mineApi.uploaded(getBaseUrl() + path) : null;
        int[] size = pictures.get(path);
        if (size != null) {
            Matcher report = REPORT_PICTURE.matcher(path);
            bytes = report.matches() ? cameraApi.picture(report.group(1)) : null;
            if (bytes == null) bytes = placeholder(path, size[0], size[1]);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        send(exchange, 200, "png".equals(MineApi.pictureType(bytes)) ? "image/png" : "image/jpeg", bytes);
    }

    /** A picture of one colour worked out from its address (neighbouring addresses differ), PNG or JPEG by its ending. */
    private static byte[] placeholder(String path, int width, int height) throws IOException {
        float hue = ((path.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, path.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    // ---- state helpers ----

    User findUser(String userId) {
        if (userId == null) return null;
        for (User user : data.users) {
            if (user.id.equals(userId)) return user;
        }
        return null;
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Pay status of a box, for the pay-status endpoint (api/plastic/user/detection/payStatus). */
    boolean isPaid(String boxNumber) {
        return paidBoxes.contains(boxNumber);
    }

    // ---- handlers ----

    /** HomeEntity: banners and top navigation entries. */
    private Object homeShow(Call call) {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("banners", data.home.banners);
        home.put("topNavs", new ArrayList<>());
        return home;
    }

    /**
     * RecommendEntity: the posts tagged with "tag" (all when empty), without "postId" (the post the
     * list is related to), page by page from page 1; liked flags are those of the token's user.
     */
    private Object recommend(Call call) {
        String tag = call.param("tag");
        String postId = call.param("postId");
        List<Post> matching = new ArrayList<>();
        for (Post post : data.posts) {
            if (!tag.isEmpty() && !post.tags.contains(tag)) continue;
            if (post.id.equals(postId)) continue;
            matching.add(post);
        }
        return postPage(call, matching);
    }

    /** The posts the signed-in user liked (RecommendEntity). */
    private Object likedList(Call call) throws ApiError {
        User user = call.requireUser();
        List<Post> liked = new ArrayList<>();
        for (Post post : data.posts) {
            if (post.likedBy.contains(user.id)) liked.add(post);
        }
        return postPage(call, liked);
    }

    /** One page (page from 1, pageSize) of the posts as RecommendEntity: {hasNext, list, pageSize}. */
    Object postPage(Call call, List<Post> posts) {
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = call.intParam("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int from = Math.min((page - 1) * pageSize, posts.size());
        int to = Math.min(from + pageSize, posts.size());
        List<Object> list = new ArrayList<>();
        for (Post post : posts.subList(from, to)) {
            list.add(postItem(post, call.user));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasNext", to < posts.size());
        result.put("list", list);
        result.put("pageSize", pageSize);
        return result;
    }

    /** HomeListItemEntity (also the fields of ChapterDetailEntity) of one post. */
    Map<String, Object> postItem(Post post, User viewer) {
        boolean video = "video".equals(post.mediaType);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("title", post.title);
        item.put("content", post.content);
        item.put("mediaType", post.mediaType);
        item.put("action", (video ? "/video/detail?id=" : "/post/detail?id=") + post.id);
        item.put("cover", post.cover);
        List<Object> tags = new ArrayList<>();
        for (String tag : post.tags) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", tag);
            entry.put("name", data.tagNames.get(tag));
            tags.add(entry);
        }
        item.put("tags", tags);
        User poster = findUser(post.poster);
        if (poster != null) {
            Map<String, Object> posterEntry = new LinkedHashMap<>();
            posterEntry.put("avatar", poster.avatar);
            posterEntry.put("nickname", poster.nickname);
            item.put("poster", posterEntry);
        }
        item.put("likeCount", post.likeCount);
        item.put("liked", viewer != null && post.likedBy.contains(viewer.id));
        item.put("commentCount", post.commentCount);
        item.put("viewCount", post.viewCount);
        item.put("publishDate", post.publishDate);
        if (video && post.video != null) {
            List<Object> videos = new ArrayList<>();
            videos.add(post.video);
            item.put("videos", videos);
            item.put("videoUrls", post.video.get("url").getAsString());
        }
        return item;
    }

    /** MKCardItemEntity: how many skin tests and eyebrow fixes have been done. */
    private Object summary() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("skinAnalyzeCount", data.summary.skinAnalyzeCount);
        result.put("eyebrowFixCount", data.summary.eyebrowFixCount);
        return result;
    }

    /**
     * TrackHomeInfoEntity: the user's running tracks (today within start and end day) and the
     * templates of the trace types not being tracked; a signed-out user gets just the templates.
     */
    Object trackHomeInfo(Call call) {
        String today = LocalDate.now().toString();
        List<Object> tasks = new ArrayList<>();
        Set<String> runningTypes = new HashSet<>();
        if (call.user != null) {
            for (Track track : data.tracks) {
                if (!track.userId.equals(call.user.id)) continue;
                if (today.compareTo(track.startDay) < 0 || today.compareTo(track.endDay) > 0) continue;
                runningTypes.add(track.traceType);
                tasks.add(trackTask(track));
            }
        }
        List<Template> templates = new ArrayList<>();
        for (Template template : data.trackTemplates) {
            if (!runningTypes.contains(template.traceType)) templates.add(template);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hadTraceTask", !tasks.isEmpty());
        // TrackApi, which serves this route, counts the unread track reports.
        result.put("newTraceReportNums", 0);
        result.put("templates", templates);
        result.put("traceTasks", tasks);
        return result;
    }

    /** TrackTaskItemEntity of a running track; tracedDays counts the days with a test. */
    Map<String, Object> trackTask(Track track) {
        Template template = null;
        for (Template t : data.trackTemplates) {
            if (t.traceType.equals(track.traceType)) template = t;
        }
        List<Object> details = new ArrayList<>();
        Set<String> days = new HashSet<>();
        for (Detail detail : track.details) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("day", detail.day);
            entry.put("reportId", detail.reportId);
            entry.put("traceId", track.traceId);
            entry.put("tracedTimeStr", detail.day);
            details.add(entry);
            days.add(detail.day);
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("traceId", track.traceId);
        task.put("traceType", track.traceType);
        task.put("name", template == null ? track.traceType : template.name);
        task.put("title", template == null ? track.traceType : template.title);
        task.put("products", track.products);
        task.put("traceDetail", details);
        task.put("tracedDays", days.size());
        return task;
    }

    /** AppUpdateEntity: the latest version, with hasUpdateVersion=1 when it is newer than "ver"; its package is served here. */
    private Object versionCheck(Call call) {
        Version latest = data.appVersion;
        boolean newer = compareVersions(latest.version, call.param("ver")) > 0;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasUpdateVersion", newer ? 1 : 0);
        result.put("version", latest.version);
        result.put("tip", latest.tip);
        result.put("updateTimeStr", latest.updateTimeStr);
        result.put("forceUpdate", newer ? latest.forceUpdate : 0);
        result.put("showUpdatePopout", newer ? latest.showUpdatePopout : 0);
        result.put("downloadUrl", getBaseUrl() + latest.downloadUrl);
        return result;
    }

    /** Compares dotted versions number by number ("1.10.0" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\D+");
        String[] pb = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (na != nb) return Integer.compare(na, nb);
        }
        return 0;
    }

    /**
     * LoginEntity with a new token for the signed-in user. The old token stays valid: the app does
     * not store the refreshed one (MineFragment goes on with the old token).
     */
    private Object refreshToken(Call call) throws ApiError {
        User user = call.requireUser();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", newToken(user.id));
        return result;
    }

    /** UserEntity of a user. */
    Map<String, Object> userEntity(User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", user.id);
        result.put("nickname", user.nickname);
        result.put("avatar", user.avatar);
        result.put("sex", user.sex);
        result.put("birthday", user.birthday);
        // Unread messages are not counted for the profile (MineApi keeps the messages).
        result.put("newMessage", 0);
        // The profile carries no skin test summary.
        Map<String, Object> extend = new LinkedHashMap<>();
        extend.put("hasSkinTested", false);
        result.put("extend", extend);
        return result;
    }
}
