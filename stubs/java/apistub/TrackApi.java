package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the API server stand-in: skin tracks: starting one, the running ones, their records and reports.
 * A user starts a track of a template's trace type for 7 to 28 days with up to 5 products; each tested day of
 * a track points to a skin test (its report id). The reports of a track are worked out from it: a stage report
 * for each finished week (before the last day) and an end report once the track is over, each over the tests
 * up to its day. Reading a report marks it as read; the track home counts the unread ones.
 */
public class TrackApi {

    private static final int TIP = 40001;
    private static final int BAD_FORMAT = 40011;
    private static final int FORBIDDEN = 40300;
    static final int MIN_DAYS = 7;
    static final int MAX_DAYS = 28;
    static final int MAX_PRODUCTS = 5;
    static final int MAX_PRODUCT_NAME = 10;
    static final int STAGE_REPORT = 1;
    static final int END_REPORT = 2;
    private static final DateTimeFormatter CHINESE_DAY = DateTimeFormatter.ofPattern("yyyy年M月d日");

    /** The track data file (api-data-track.json). */
    static class TrackData {
        List<ApiServer.Track> tracks = new ArrayList<>();
        Map<String, SkinTest> tests = new HashMap<>();
        Set<String> viewedReports = new HashSet<>();
    }

    /** The result of one skin test a tracked day points to. */
    static class SkinTest {
        String time;
        float score;
        float area;
        float depth;
        float count;
    }

    /** A report of a track: the stage it closes (0 for the end report) and the day it covers up to. */
    static class Report {
        final String id;
        final ApiServer.Track track;
        final int reportType;
        final LocalDate day;

        Report(ApiServer.Track track, int stage, LocalDate day) {
            this.id = track.traceId + (stage == 0 ? "-end" : "-" + stage);
            this.track = track;
            this.reportType = stage == 0 ? END_REPORT : STAGE_REPORT;
            this.day = day;
        }
    }

    private final ApiServer server;
    private final Map<String, SkinTest> tests;
    private final Set<String> viewedReports = new HashSet<>();
    /** The tracks and read reports as loaded, for reset(). */
    private final String seedTracks;
    private final Set<String> seedViewed;

    TrackApi(ApiServer server) {
        this.server = server;
        TrackData seed;
        try {
            seed = server.readData("api-data-track.json", TrackData.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.data.tracks.addAll(seed.tracks);
        tests = seed.tests;
        viewedReports.addAll(seed.viewedReports);
        seedTracks = server.gson.toJson(server.data.tracks);
        seedViewed = new HashSet<>(viewedReports);

        server.route("POST api/skin/trace/schedule/add", this::addTrack);
        server.route("GET api/skin/trace/schedule/tracing", this::runningTracks);
        server.route("GET api/skin/trace/schedule/report/list", this::reportList);
        server.route("GET api/skin/trace/schedule/report/detail", this::reportDetail);
        server.route("GET api/skin/trace/schedule/list", this::trackHome);
    }

    // ---- for tests ----

    /** The user's tracks as "traceType startDay..endDay product names", in the order they were added. */
    public List<String> trackSummaries(String userId) {
        synchronized (server) {
            List<String> out = new ArrayList<>();
            for (ApiServer.Track track : server.data.tracks) {
                if (!track.userId.equals(userId)) continue;
                List<String> names = new ArrayList<>();
                for (JsonObject product : track.products) names.add(product.get("name").getAsString());
                out.add(track.traceType + " " + track.startDay + ".." + track.endDay + " " + String.join(",", names));
            }
            return out;
        }
    }

    /**
     * Moves a track and its tested days so that it starts on this day (e.g. a seeded track that still runs on
     * any day the tests run); reset() puts it back.
     */
    public void moveTrack(String traceId, LocalDate start) {
        synchronized (server) {
            for (ApiServer.Track track : server.data.tracks) {
                if (!track.traceId.equals(traceId)) continue;
                long days = ChronoUnit.DAYS.between(LocalDate.parse(track.startDay), start);
                track.startDay = start.toString();
                track.endDay = LocalDate.parse(track.endDay).plusDays(days).toString();
                for (ApiServer.Detail detail : track.details) detail.day = LocalDate.parse(detail.day).plusDays(days).toString();
            }
        }
    }

    /** Puts the tracks and the read reports back as the data files have them. */
    public void reset() {
        synchronized (server) {
            server.data.tracks.clear();
            server.data.tracks.addAll(server.gson.fromJson(seedTracks,
                    new TypeToken<List<ApiServer.Track>>() { }.getType()));
            viewedReports.clear();
            viewedReports.addAll(seedViewed);
        }
    }

    // ---- handlers ----

    /**
     * NewTraceResultEntity of a new track from the JSON body {startDay, endDay, traceType, products[{name,
     * imageUrl}]}: a template's trace type, 7 to 28 days from today on, 1 to 5 products named with 1 to 10
     * characters, and no track of that type of the user's overlapping it.
     */
    private Object addTrack(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        if (call.json == null || !call.json.isJsonObject()) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "a JSON body is needed");
        }
        JsonObject body = call.json.getAsJsonObject();
        String traceType = text(body, "traceType");
        ApiServer.Template template = template(traceType);
        if (template == null) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown trace type: " + traceType);
        }
        LocalDate start = day(text(body, "startDay"));
        LocalDate end = day(text(body, "endDay"));
        long days = ChronoUnit.DAYS.between(start, end) + 1;
        if (days < MIN_DAYS || days > MAX_DAYS) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "a track lasts 7 to 28 days");
        }
        if (start.isBefore(LocalDate.now())) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "a track cannot start in the past");
        }
        List<JsonObject> products = products(body.get("products"));
        for (ApiServer.Track track : server.data.tracks) {
            if (track.userId.equals(user.id) && track.traceType.equals(traceType)
                    && !LocalDate.parse(track.endDay).isBefore(start) && !LocalDate.parse(track.startDay).isAfter(end)) {
                throw new ApiServer.ApiError(TIP, "该项目正在追踪中");
            }
        }
        ApiServer.Track track = new ApiServer.Track();
        track.traceId = newTraceId();
        track.userId = user.id;
        track.traceType = traceType;
        track.startDay = start.toString();
        track.endDay = end.toString();
        track.products = products;
        server.data.tracks.add(track);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("traceId", track.traceId);
        result.put("traceType", track.traceType);
        result.put("name", template.name);
        result.put("tracedDays", 0);
        return result;
    }

    /** TrackTaskListEntity: the user's running tracks with each tested day's images and time. */
    private Object runningTracks(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        LocalDate today = LocalDate.now();
        List<Object> tasks = new ArrayList<>();
        for (ApiServer.Track track : server.data.tracks) {
            if (!track.userId.equals(user.id) || !covers(track, today)) continue;
            Map<String, Object> task = server.trackTask(track);
            task.put("traceDetail", details(track, LocalDate.parse(track.endDay)));
            tasks.add(task);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("traceTasks", tasks);
        return result;
    }

    /**
     * TrackRecordListEntity: one page (page from 1, pageSize) of the user's track reports, newest first;
     * reportType 1 or 2 keeps only stage or end reports.
     */
    private Object reportList(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        int reportType = call.intParam("reportType", 0);
        List<Report> reports = new ArrayList<>();
        for (Report report : reportsOf(user)) {
            if (reportType == 0 || report.reportType == reportType) reports.add(report);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = call.intParam("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int from = Math.min((page - 1) * pageSize, reports.size());
        int to = Math.min(from + pageSize, reports.size());
        List<Object> list = new ArrayList<>();
        for (Report report : reports.subList(from, to)) {
            list.add(recordItem(report));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasNext", to < reports.size());
        result.put("list", list);
        return result;
    }

    /**
     * TrackReportEntity of one of the user's reports ("id"), which is then read: the score and the measure
     * changes from the first to the last test of the report, every score, the tested days and their images.
     */
    private Object reportDetail(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        Report report = null;
        for (Report r : reportsOf(user)) {
            if (r.id.equals(call.param("id"))) report = r;
        }
        if (report == null) {
            throw new ApiServer.ApiError(FORBIDDEN, "no such report of this user");
        }
        viewedReports.add(report.id);
        Map<String, Object> result = recordItem(report);
        List<Map<String, Object>> details = details(report.track, report.day);
        result.put("traceDetail", details);

        List<SkinTest> scored = new ArrayList<>();
        List<Object> scoreChanges = new ArrayList<>();
        for (ApiServer.Detail detail : sortedDetails(report.track, report.day)) {
            SkinTest test = test(detail.reportId, report.track.traceType);
            if (test == null) continue;
            scored.add(test);
            Map<String, Object> change = new LinkedHashMap<>();
            change.put("score", test.score);
            change.put("timestamp", testTime(detail));
            scoreChanges.add(change);
        }
        result.put("scoreChanges", scoreChanges);
        SkinTest first = scored.isEmpty() ? null : scored.get(0);
        SkinTest last = scored.isEmpty() ? null : scored.get(scored.size() - 1);
        float scoreDiff = first == null ? 0 : last.score - first.score;
        result.put("scoreDiff", scoreDiff);
        result.put("areaDiff", first == null ? 0 : change(first.area, last.area));
        result.put("depthDiff", first == null ? 0 : change(first.depth, last.depth));
        result.put("countDiff", first == null ? 0 : change(first.count, last.count));

        ApiServer.User owner = server.findUser(report.track.userId);
        Map<String, Object> normalUser = new LinkedHashMap<>();
        normalUser.put("avatar", owner.avatar);
        normalUser.put("nickname", owner.nickname);
        result.put("user", normalUser);

        Map<String, Object> trend = new LinkedHashMap<>();
        if (!details.isEmpty()) {
            trend.put("imageBefore", details.get(0).get("detect"));
            trend.put("imageAfter", details.get(details.size() - 1).get("detect"));
        }
        trend.put("result", trendText(report.track.traceType, scoreDiff, first, last));
        result.put("reportTrend", trend);
        return result;
    }

    /** The core track home (TrackHomeInfoEntity) with the number of the user's unread reports. */
    @SuppressWarnings("unchecked")
    private Object trackHome(ApiServer.Call call) {
        Map<String, Object> home = (Map<String, Object>) server.trackHomeInfo(call);
        int unread = 0;
        if (call.user != null) {
            for (Report report : reportsOf(call.user)) {
                if (!viewedReports.contains(report.id)) unread++;
            }
        }
        home.put("newTraceReportNums", unread);
        return home;
    }

    // ---- tested days ----

    /**
     * A signed-in user's stored skin test (CameraApi) becomes today's test of each of the user's tracks that run
     * today; a later test of the same day takes the place of the earlier one.
     */
    void addTestedDay(String userId, String reportId) {
        LocalDate today = LocalDate.now();
        for (ApiServer.Track track : server.data.tracks) {
            if (!track.userId.equals(userId) || !covers(track, today)) continue;
            track.details.removeIf(detail -> detail.day.equals(today.toString()));
            ApiServer.Detail detail = new ApiServer.Detail();
            detail.day = today.toString();
            detail.reportId = reportId;
            track.details.add(detail);
        }
    }

    /**
     * The result of a tested day: from the track data file, else from the skin report CameraApi stored (its
     * overall score, pore and wrinkle severity as area and depth, the count of blackheads or spots), else null.
     */
    private SkinTest test(String reportId, String traceType) {
        SkinTest seeded = tests.get(reportId);
        JsonObject report = seeded != null || server.cameraApi == null ? null : server.cameraApi.report(reportId);
        if (report == null) return seeded;
        SkinTest test = new SkinTest();
        test.time = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(report.get("createTime").getAsLong()),
                ZoneId.systemDefault()).toString();
        test.score = report.getAsJsonObject("summary").get("score").getAsFloat();
        for (JsonElement element : report.getAsJsonArray("problems")) {
            JsonObject problem = element.getAsJsonObject();
            String type = problem.get("partType").getAsString();
            float severity = problem.get("score").getAsFloat() / 100;
            if (type.equals("pore")) test.area = severity;
            if (type.equals("wrinkle")) test.depth = severity;
            if (problem.has("count") && (type.equals(traceType) || (type.equals("spot") && !traceType.equals("blackhead")))) {
                test.count = problem.get("count").getAsFloat();
            }
        }
        return test;
    }

    // ---- reports ----

    /** The user's reports, newest first. */
    List<Report> reportsOf(ApiServer.User user) {
        LocalDate today = LocalDate.now();
        List<Report> reports = new ArrayList<>();
        for (ApiServer.Track track : server.data.tracks) {
            if (!track.userId.equals(user.id)) continue;
            LocalDate start = LocalDate.parse(track.startDay);
            LocalDate end = LocalDate.parse(track.endDay);
            for (int stage = 1; ; stage++) {
                LocalDate stageEnd = start.plusDays(7L * stage - 1);
                if (!stageEnd.isBefore(end) || !stageEnd.isBefore(today)) break;
                reports.add(new Report(track, stage, stageEnd));
            }
            if (end.isBefore(today)) reports.add(new Report(track, 0, end));
        }
        // A report needs at least one test up to its day.
        reports.removeIf(report -> sortedDetails(report.track, report.day).isEmpty());
        reports.sort(Comparator.comparing((Report r) -> r.day).thenComparing(r -> r.reportType).reversed());
        return reports;
    }

    /** TrackRecordItemEntity of a report (also the common fields of TrackReportEntity). */
    private Map<String, Object> recordItem(Report report) {
        ApiServer.Track track = report.track;
        ApiServer.Template template = template(track.traceType);
        Set<String> days = new TreeSet<>();
        for (ApiServer.Detail detail : sortedDetails(track, report.day)) days.add(detail.day);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", report.id);
        item.put("name", template == null ? track.traceType : template.name);
        item.put("traceType", track.traceType);
        item.put("reportType", report.reportType);
        item.put("createTimeStr", report.day.format(CHINESE_DAY));
        item.put("tracePeriod", LocalDate.parse(track.startDay).format(CHINESE_DAY) + "-" + report.day.format(CHINESE_DAY));
        item.put("tracedDays", days.size());
        item.put("viewed", viewedReports.contains(report.id) ? 1 : 0);
        item.put("products", track.products);
        return item;
    }

    /** TrackDetailItemEntity of each tested day of the track up to a day: its test's images and time. */
    private List<Map<String, Object>> details(ApiServer.Track track, LocalDate upTo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (ApiServer.Detail detail : sortedDetails(track, upTo)) {
            long time = testTime(detail);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("day", detail.day);
            entry.put("reportId", detail.reportId);
            entry.put("traceId", track.traceId);
            entry.put("tracedTime", time);
            entry.put("tracedTimeStr", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("M月d日 HH:mm")));
            entry.put("detect", image(detail.reportId, track.traceType));
            entry.put("original", image(detail.reportId, "original"));
            out.add(entry);
        }
        return out;
    }

    /** The tested days of the track up to a day, in day order. */
    private static List<ApiServer.Detail> sortedDetails(ApiServer.Track track, LocalDate upTo) {
        List<ApiServer.Detail> out = new ArrayList<>();
        for (ApiServer.Detail detail : track.details) {
            if (!LocalDate.parse(detail.day).isAfter(upTo)) out.add(detail);
        }
        out.sort(Comparator.comparing(detail -> detail.day));
        return out;
    }

    /** TrackImageEntity of a test's picture (the detection image of a trace type, or the original). */
    private static Map<String, Object> image(String reportId, String kind) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageUrl", "images/skin/detect/" + reportId + "/" + kind + ".jpg");
        // The camera takes 3:4 pictures.
        image.put("imageWidth", 768);
        image.put("imageHeight", 1024);
        return image;
    }

    /** When on the day its test was taken (epoch ms), else noon of the day. */
    private long testTime(ApiServer.Detail detail) {
        SkinTest test = test(detail.reportId, "");
        LocalDateTime time = LocalDate.parse(detail.day).atTime(test != null && test.time != null
                ? LocalDateTime.parse(test.time).toLocalTime() : java.time.LocalTime.NOON);
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The change from a to b as a share of a (0.25 = a quarter more); 0 when a is 0. */
    static float change(float a, float b) {
        return a == 0 ? 0 : (b - a) / a;
    }

    /** A sentence on the score and on the measure of the trace type. */
    private static String trendText(String traceType, float scoreDiff, SkinTest first, SkinTest last) {
        if (first == null) return "暂无测肤数据";
        String score = scoreDiff > 0 ? String.format("综合评分提高%d分", Math.round(scoreDiff))
                : scoreDiff < 0 ? String.format("综合评分下降%d分", Math.round(-scoreDiff)) : "综合评分保持不变";
        String measure;
        float diff;
        if ("pore".equals(traceType)) {
            measure = "毛孔面积";
            diff = change(first.area, last.area);
        } else if (traceType.startsWith("wrinkle")) {
            measure = "皱纹深度";
            diff = change(first.depth, last.depth);
        } else {
            measure = "数量";
            diff = change(first.count, last.count);
        }
        int percent = Math.round(Math.abs(diff) * 100);
        return score + "，" + measure + (percent == 0 ? "基本不变" : (diff < 0 ? "减少" : "增加") + percent + "%");
    }

    // ---- helpers ----

    private ApiServer.Template template(String traceType) {
        for (ApiServer.Template template : server.data.trackTemplates) {
            if (template.traceType.equals(traceType)) return template;
        }
        return null;
    }

    private static boolean covers(ApiServer.Track track, LocalDate day) {
        return !day.isBefore(LocalDate.parse(track.startDay)) && !day.isAfter(LocalDate.parse(track.endDay));
    }

    private String newTraceId() {
        Set<String> used = new HashSet<>();
        for (ApiServer.Track track : server.data.tracks) used.add(track.traceId);
        int n = 5001;
        while (used.contains("t" + n)) n++;
        return "t" + n;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static LocalDate day(String text) throws ApiServer.ApiError {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new ApiServer.ApiError(BAD_FORMAT, "not a day (yyyy-MM-dd): " + text);
        }
    }

    /** The products of the body: 1 to 5, each {name (1 to 10 characters), imageUrl (optional)}. */
    private static List<JsonObject> products(JsonElement element) throws ApiServer.ApiError {
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() == 0) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "at least one product is needed");
        }
        JsonArray array = element.getAsJsonArray();
        if (array.size() > MAX_PRODUCTS) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "at most 5 products");
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement item : array) {
            if (!item.isJsonObject()) throw new ApiServer.ApiError(BAD_FORMAT, "a product is an object");
            String name = text(item.getAsJsonObject(), "name");
            if (name.isEmpty() || name.length() > MAX_PRODUCT_NAME) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "a product name has 1 to 10 characters");
            }
            JsonObject product = new JsonObject();
            product.addProperty("name", name);
            String imageUrl = text(item.getAsJsonObject(), "imageUrl");
            if (!imageUrl.isEmpty()) product.addProperty("imageUrl", imageUrl);
            products.add(product);
        }
        return products;
    }
}
