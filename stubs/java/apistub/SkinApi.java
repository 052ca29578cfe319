package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API server stand-in: skin reports, history, change trend, detection images and skin status.
 * The reports of stubs/api-data-skin.json are kept in memory, next to those of the skin tests made since
 * (which CameraApi keeps). The date fields, the owner's user info and the test counts of a report are
 * worked out from its createTime and the owner's other reports when it is served; history pages, the 7-day
 * tip and the change charts come from the owner's reports.
 */
public class SkinApi {

    /** The app's market: report days and times are those of China. */
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Detection image tabs, in the order the detection page shows them. */
    private static final List<String> DETECT_PARTS = Arrays.asList("fullface", "blackhead", "pore", "wrinkle", "sensitive", "spot");
    /** Change charts: type, the list of the report it is read from, and whether it is a problem (higher = worse). */
    private static final String[][] CHANGE_TYPES = {
            {"summary", "", ""}, {"dryOily", "partResults", ""}, {"smoothness", "partResults", ""},
            {"darkCircle", "problems", "problem"}, {"pockmark", "problems", "problem"},
            {"blackhead", "problems", "problem"}, {"pore", "problems", "problem"}};

    /** Data file model (field names as in api-data-skin.json). */
    static class SkinData {
        List<JsonObject> skinStatus = new ArrayList<>();
        List<JsonObject> tags = new ArrayList<>();
        Map<String, JsonObject> detectStandards = new HashMap<>();
        List<StoredReport> reports = new ArrayList<>();
    }

    /** A report and its owner (null: tested while signed out; anyone with the id may read it). */
    static class StoredReport {
        String userId;
        JsonObject report;

        String id() {
            return report.get("id").getAsString();
        }

        long createTime() {
            return report.get("createTime").getAsLong();
        }
    }

    private final ApiServer server;
    private SkinData data;
    /** Deleted reports of the skin tests, which CameraApi keeps. */
    private final Set<String> deleted = new HashSet<>();

    SkinApi(ApiServer server) throws IOException {
        this.server = server;
        data = server.readData("api-data-skin.json", SkinData.class);
        server.route("GET api/skin/report/{reportId}", call -> reportEntity(readable(call, call.param("reportId"))));
        server.route("GET api/skin/report/detect", call -> detect(readable(call, call.param("reportId"))));
        server.route("GET api/skin/tags/list", call -> statusTagsList());
        server.route("POST api/skin/report/skinStatus/set", this::setSkinStatus);
        server.route("GET api/skin/list", this::history);
        server.route("GET api/skin/list/tip", this::tip);
        server.route("GET api/skin/state/change", this::change);
        server.route("POST api/skin/del/{reportId}", this::delete);
    }

    // ---- for tests ----

    /** Ids of a user's reports, newest first. */
    public List<String> reportIds(String userId) {
        synchronized (server) {
            List<String> ids = new ArrayList<>();
            for (StoredReport stored : reportsOf(userId)) {
                ids.add(stored.id());
            }
            return ids;
        }
    }

    /** The stored report as JSON (SkinReportEntity fields), or null. */
    public String reportJson(String reportId) {
        synchronized (server) {
            StoredReport stored = find(reportId);
            return stored == null ? null : server.gson.toJson(stored.report);
        }
    }

    /** Puts the reports of the data file back, as they were when the server started. */
    public void reset() {
        synchronized (server) {
            try {
                data = server.readData("api-data-skin.json", SkinData.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            deleted.clear();
        }
    }

    // ---- state helpers ----

    /** The reports of the data file and those of the skin tests made since (kept by CameraApi), but the deleted. */
    private List<StoredReport> allReports() {
        List<StoredReport> all = new ArrayList<>(data.reports);
        if (server.cameraApi != null) {
            for (String id : server.cameraApi.reportIds()) {
                if (deleted.contains(id)) continue;
                StoredReport stored = new StoredReport();
                stored.userId = server.cameraApi.reportOwner(id);
                stored.report = server.cameraApi.report(id);
                all.add(stored);
            }
        }
        return all;
    }

    private StoredReport find(String reportId) {
        for (StoredReport stored : allReports()) {
            if (stored.id().equals(reportId)) return stored;
        }
        return null;
    }

    /** A user's reports, newest first. */
    private List<StoredReport> reportsOf(String userId) {
        List<StoredReport> list = new ArrayList<>();
        for (StoredReport stored : allReports()) {
            if (userId != null && userId.equals(stored.userId)) list.add(stored);
        }
        list.sort(Comparator.comparingLong(StoredReport::createTime).reversed());
        return list;
    }

    /** A report the caller may read: its owner's, or one tested while signed out. */
    private StoredReport readable(ApiServer.Call call, String reportId) throws ApiServer.ApiError {
        StoredReport stored = find(reportId);
        if (stored == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no report " + reportId);
        if (stored.userId == null) return stored;
        ApiServer.User user = call.requireUser();
        if (!stored.userId.equals(user.id)) throw new ApiServer.ApiError(40300, "not your report");
        return stored;
    }

    /** A report of the signed-in user. */
    private StoredReport owned(ApiServer.Call call, String reportId) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        StoredReport stored = find(reportId);
        if (stored == null || !user.id.equals(stored.userId)) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no report " + reportId + " of yours");
        }
        return stored;
    }

    private static ZonedDateTime time(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE);
    }

    /** How many of the owner's tests were made in (from, to]. */
    private int testsBetween(StoredReport of, long from, long to) {
        int count = 0;
        for (StoredReport stored : reportsOf(of.userId)) {
            if (stored.createTime() > from && stored.createTime() <= to) count++;
        }
        return count;
    }

    /** Tests of the owner in the report's month, up to and including the report. */
    private int testsOfMonth(StoredReport of) {
        ZonedDateTime t = time(of.createTime());
        long monthStart = t.toLocalDate().withDayOfMonth(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        return testsBetween(of, monthStart - 1, of.createTime());
    }

    /** Another test of the owner on the same day: tests close together can differ, so the app warns. */
    private boolean showTestWarn(StoredReport of) {
        LocalDate day = time(of.createTime()).toLocalDate();
        for (StoredReport stored : reportsOf(of.userId)) {
            if (stored != of && time(stored.createTime()).toLocalDate().equals(day)) return true;
        }
        return false;
    }

    /** Tracks of the owner that run on the report's day. */
    private int runningTracks(StoredReport of) {
        String day = time(of.createTime()).toLocalDate().toString();
        int count = 0;
        for (ApiServer.Track track : server.data.tracks) {
            if (track.userId.equals(of.userId) && day.compareTo(track.startDay) >= 0 && day.compareTo(track.endDay) <= 0) {
                count++;
            }
        }
        return count;
    }

    /** The date fields shared by SkinReportEntity and SkinHistoryItemEntity. */
    private static void putDate(JsonObject out, long createTime) {
        ZonedDateTime t = time(createTime);
        out.addProperty("day", t.format(DateTimeFormatter.ofPattern("MM-dd")));
        out.addProperty("hours", t.format(DateTimeFormatter.ofPattern("HH:mm")));
        out.addProperty("dayNight", t.getHour() >= 6 && t.getHour() < 18 ? "day" : "night");
    }

    // ---- handlers ----

    /** SkinReportEntity: the stored report with its date, owner and test counts. */
    private Object reportEntity(StoredReport stored) {
        JsonObject out = stored.report.deepCopy();
        putDate(out, stored.createTime());
        if (stored.userId != null) {
            ApiServer.User user = server.findUser(stored.userId);
            if (user != null) out.add("user", server.gson.toJsonTree(server.userEntity(user)));
            out.addProperty("testTimesOfLast7day", testsBetween(stored, stored.createTime() - 7 * DAY_MS, stored.createTime()));
            out.addProperty("testTimesOfMonth", testsOfMonth(stored));
            int tracks = runningTracks(stored);
            out.addProperty("hadTraceSchedule", tracks > 0);
            out.addProperty("traceScheduleTaskNum", tracks);
            out.addProperty("showTestWarn", showTestWarn(stored));
        }
        return out;
    }

    /** SkinStatusTagsListEntity: the status choices and tags of the status dialog. */
    private Object statusTagsList() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("skinStatus", data.skinStatus);
        result.put("tags", data.tags);
        return result;
    }

    /**
     * Sets the status and tags of one of the user's reports (SkinStatusSetBackEntity). skinStatus is the id
     * of a status choice, tagIds the ids of tags joined with ","; an unknown id is refused.
     */
    private Object setSkinStatus(ApiServer.Call call) throws ApiServer.ApiError {
        StoredReport stored = owned(call, call.param("reportId"));
        JsonObject status = byId(data.skinStatus, call.param("skinStatus"));
        if (status == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no skin status " + call.param("skinStatus"));
        JsonArray tags = new JsonArray();
        for (String id : call.param("tagIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject tag = byId(data.tags, id);
            if (tag == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no tag " + id);
            tags.add(tag.deepCopy());
        }
        stored.report.add("skinStatus", status.deepCopy());
        stored.report.add("tags", tags);
        // Once set, the app need not ask for the status again.
        stored.report.addProperty("showSkinStatusMark", false);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("reportId", stored.id());
        return result;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject entry : list) {
            if (entry.get("id").getAsString().equals(id.trim())) return entry;
        }
        return null;
    }

    /**
     * SkinJiancetuEntity: one tab per detected part (fullface, blackhead, pore, wrinkle, sensitive, spot)
     * with the part's detection standard; each detection image of the part is a sub detect, named after
     * the part's categories when there is one per image, and the part's points mark the first image.
     */
    private Object detect(StoredReport stored) {
        List<JsonObject> sections = new ArrayList<>();
        for (String key : new String[]{"partResults", "problems"}) {
            JsonArray array = stored.report.getAsJsonArray(key);
            if (array == null) continue;
            for (JsonElement e : array) sections.add(e.getAsJsonObject());
        }
        List<Object> list = new ArrayList<>();
        for (String part : DETECT_PARTS) {
            for (JsonObject section : sections) {
                if (!part.equals(str(section, "partType")) || !section.has("detect")) continue;
                JsonArray images = section.getAsJsonObject("detect").getAsJsonArray("images");
                if (images == null || images.size() == 0) continue;
                JsonArray categories = section.getAsJsonArray("categoryScore");
                List<Object> subDetects = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    boolean named = categories != null && categories.size() == images.size();
                    sub.put("name", named ? str(categories.get(i).getAsJsonObject(), "clsName")
                            : images.size() == 1 ? str(section, "partName") : str(section, "partName") + (i + 1));
                    sub.put("desc", str(section, "typeName"));
                    sub.put("imageUrl", images.get(i).getAsString());
                    sub.put("thumbUrl", images.get(i).getAsString());
                    if (i == 0 && section.has("points")) {
                        List<Object> points = new ArrayList<>();
                        for (JsonElement point : section.getAsJsonArray("points")) {
                            Map<String, Object> located = new LinkedHashMap<>();
                            located.put("name", str(section, "partName"));
                            located.put("point", point);
                            points.add(located);
                        }
                        sub.put("locationPoints", points);
                    }
                    subDetects.add(sub);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("partType", part);
                item.put("partName", str(section, "partName"));
                item.put("detectStandard", data.detectStandards.get(part));
                item.put("subDetects", subDetects);
                list.add(item);
                break;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return result;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * SkinHistoryEntity: one page (page from 1, pageSize) of the user's tests, newest first, grouped by
     * month (groupKey yyyyMM, groupName like "2026年12月").
     */
    private Object history(ApiServer.Call call) throws ApiServer.ApiError {
        List<StoredReport> reports = reportsOf(call.requireUser().id);
        int page = Math.max(1, call.intParam("page", 1));
        int pageSize = call.intParam("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int from = Math.min((page - 1) * pageSize, reports.size());
        int to = Math.min(from + pageSize, reports.size());
        List<Object> list = new ArrayList<>();
        for (StoredReport stored : reports.subList(from, to)) {
            ZonedDateTime t = time(stored.createTime());
            JsonObject item = new JsonObject();
            item.addProperty("id", stored.id());
            putDate(item, stored.createTime());
            item.addProperty("createTime", stored.createTime());
            item.addProperty("groupKey", t.format(DateTimeFormatter.ofPattern("yyyyMM")));
            item.addProperty("groupName", t.getYear() + "年" + t.getMonthValue() + "月");
            item.addProperty("testTimesOfMonth", testsOfMonth(stored));
            item.add("summary", stored.report.get("summary"));
            item.addProperty("showTestWarn", showTestWarn(stored));
            if (stored.report.has("skinStatus")) item.add("skinStatus", stored.report.get("skinStatus"));
            if (stored.report.has("tags")) item.add("tags", stored.report.get("tags"));
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasNext", to < reports.size());
        result.put("list", list);
        result.put("pageSize", pageSize);
        return result;
    }

    /**
     * SkinTipEntity over the 7 days up to the user's latest test. With two tests or more in them,
     * last7DayAnalyze compares the latest with the earliest of those tests: per part the change of the
     * score (for problems the fall of their severity), positive when the skin got better.
     */
    private Object tip(ApiServer.Call call) throws ApiServer.ApiError {
        List<StoredReport> reports = reportsOf(call.requireUser().id);
        Map<String, Object> result = new LinkedHashMap<>();
        if (reports.isEmpty()) {
            result.put("testTimesOfLast7day", 0);
            result.put("tipMsg", "还没有测肤记录，测一次了解你的肌肤");
            result.put("showTestWarn", false);
            return result;
        }
        StoredReport latest = reports.get(0);
        List<StoredReport> week = new ArrayList<>();
        for (StoredReport stored : reports) {
            if (stored.createTime() > latest.createTime() - 7 * DAY_MS) week.add(stored);
        }
        StoredReport earliest = week.get(week.size() - 1);
        result.put("testTimesOfLast7day", week.size());
        result.put("showTestWarn", showTestWarn(latest));
        if (week.size() < 2) {
            result.put("tipMsg", "近7天只测了1次，再测一次就能看到肤质变化");
            return result;
        }
        result.put("tipMsg", "近7天测肤" + week.size() + "次，肤质变化如下");
        Map<String, Object> analyze = new LinkedHashMap<>();
        analyze.put("total", change("综合", score(latest, "summary", "") - score(earliest, "summary", "")));
        analyze.put("seBan", change(null, score(earliest, "spot", "problems") - score(latest, "spot", "problems")));
        analyze.put("zhouWen", change(null, score(earliest, "wrinkle", "problems") - score(latest, "wrinkle", "problems")));
        analyze.put("heiYanQuan", change(null, score(earliest, "darkCircle", "problems") - score(latest, "darkCircle", "problems")));
        analyze.put("guangHuaDu", change(null, score(latest, "smoothness", "partResults") - score(earliest, "smoothness", "partResults")));
        analyze.put("maoKong", change(null, score(earliest, "pore", "problems") - score(latest, "pore", "problems")));
        result.put("last7DayAnalyze", analyze);
        return result;
    }

    /** SkinHisPartItemEntity of a score change: 提升 (better), 退步 (worse) or 持平. */
    private static Map<String, Object> change(String partName, int delta) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", delta > 0 ? "提升" : delta < 0 ? "退步" : "持平");
        item.put("score", delta);
        if (partName != null) item.put("hisPartName", partName);
        return item;
    }

    /** The score of the summary or of a part of the report (0 when it has none). */
    private static int score(StoredReport stored, String type, String listName) {
        JsonObject section = section(stored, type, listName);
        return section == null || !section.has("score") ? 0 : section.get("score").getAsInt();
    }

    private static JsonObject section(StoredReport stored, String type, String listName) {
        if (listName.isEmpty()) return stored.report.getAsJsonObject(type);
        JsonArray array = stored.report.getAsJsonArray(listName);
        if (array == null) return null;
        for (JsonElement e : array) {
            if (type.equalsIgnoreCase(str(e.getAsJsonObject(), "partType"))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * SkinChangeEntity of the signed-in user (userId must be that user's): one chart per type the user's
     * tests have, its points oldest first (time = createTime). A part with category scores gets one
     * category per score and a point per category and test; problem charts label their axis by severity.
     */
    private Object change(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        if (!call.param("userId").isEmpty() && !call.param("userId").equals(user.id)) {
            throw new ApiServer.ApiError(40300, "not your skin changes");
        }
        List<StoredReport> reports = reportsOf(user.id);
        reports.sort(Comparator.comparingLong(StoredReport::createTime));
        List<Object> list = new ArrayList<>();
        for (String[] type : CHANGE_TYPES) {
            String name = null;
            Map<String, String> categories = new LinkedHashMap<>();
            List<Object> points = new ArrayList<>();
            for (StoredReport stored : reports) {
                JsonObject section = section(stored, type[0], type[1]);
                if (section == null) continue;
                name = type[1].isEmpty() ? "综合评分" : str(section, "partName");
                JsonArray scores = section.getAsJsonArray("categoryScore");
                if (scores == null || scores.size() == 0) {
                    if (section.has("score")) points.add(point(null, stored.createTime(), section.get("score").getAsInt()));
                    continue;
                }
                for (JsonElement e : scores) {
                    JsonObject category = e.getAsJsonObject();
                    categories.put(str(category, "cls"), str(category, "clsName"));
                    points.add(point(str(category, "cls"), stored.createTime(), category.get("score").getAsInt()));
                }
            }
            if (points.isEmpty()) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", name);
            item.put("type", type[0]);
            List<Object> categoryList = new ArrayList<>();
            for (Map.Entry<String, String> category : categories.entrySet()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("category", category.getKey());
                entry.put("name", category.getValue());
                categoryList.add(entry);
            }
            item.put("categories", categoryList);
            item.put("data", points);
            if (!type[2].isEmpty()) {
                item.put("yAxis", Arrays.asList(axis("无", 0), axis("轻", 33), axis("中", 66), axis("重", 100)));
            }
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return result;
    }

    private static Map<String, Object> point(String category, long time, int value) {
        Map<String, Object> point = new LinkedHashMap<>();
        if (category != null) point.put("category", category);
        point.put("time", time);
        point.put("value", value);
        return point;
    }

    private static Map<String, Object> axis(String name, int value) {
        Map<String, Object> axis = new LinkedHashMap<>();
        axis.put("name", name);
        axis.put("value", value);
        return axis;
    }

    /** Deletes one of the user's reports and answers it (SkinReportEntity). */
    private Object delete(ApiServer.Call call) throws ApiServer.ApiError {
        StoredReport stored = owned(call, call.param("reportId"));
        Object entity = reportEntity(stored);
        if (!data.reports.remove(stored)) {
            deleted.add(stored.id());
        }
        return entity;
    }
}
