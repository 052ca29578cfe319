package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

import javax.imageio.ImageIO;

/**
 * Part of the API server stand-in: the QR box pay status, the skin test upload and its analysis.
 * <ul>
 * <li>Pay status: each box number (from the QR code on a test box) gets one order, with the price of a
 * skin test from stubs/api-data-camera.json; the eyebrow purchase (no box) gets one order per user. A
 * box belongs to the first signed-in user who scans it. Orders are unpaid unless the server's setPaid
 * was called for the box or the order (a billing stand-in that never takes money); asked again by order
 * id (query/payStatus), it answers 1 for paid and 0 for unpaid.</li>
 * <li>Skin analysis: the uploaded face picture is decoded and its skin-coloured regions found; no region
 * answers 40600, more than one 40601. The report's scores are worked out from the pixels of the face:
 * brightness and its spread, shine, redness, the texture (Laplacian) of forehead, cheeks and nose, dark
 * spots and the shade under the eyes. Reports are kept in memory with their owner (none when tested
 * signed out), as SkinReportEntity JSON.</li>
 * </ul>
 */
public class CameraApi {

    private static final int TIP = 40001;
    private static final int BOX_BOUND = 40026;
    private static final int NO_FACE = 40600;
    private static final int MANY_FACES = 40601;
    private static final int BAD_PICTURE = 40602;
    /** Pay channel of the eyebrow purchase (PayUtil scene 2); the other channels buy a skin test. */
    private static final int EYEBROW_TYPE = 2;
    /** Box numbers printed on the test boxes: digits only. */
    private static final String BOX_PATTERN = "\\d{6,20}";

    /** Data file model (field names as in api-data-camera.json): prices in fen. */
    static class CameraData {
        int skinTestPrice;
        int eyebrowPrice;
        int firstOrderNumber;
    }

    static class Order {
        String orderId;
        String boxNumber;
        /** The user the box belongs to; null while only scanned signed out. */
        String userId;
        int amount;
    }

    /** A stored report, its owner (null: tested signed out; anyone with the id may read it) and its face picture. */
    static class StoredReport {
        String userId;
        JsonObject report;
        byte[] picture;
    }

    private final ApiServer server;
    private final CameraData data;
    /** Order key (box number, or "eyebrow:" + user) -> order. */
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, StoredReport> reports = new LinkedHashMap<>();
    private int nextOrder;
    private int nextReport = 1;

    public CameraApi(ApiServer server) throws IOException {
        this.server = server;
        data = server.readData("api-data-camera.json", CameraData.class);
        nextOrder = data.firstOrderNumber;
        server.route("GET api/plastic/user/detection/payStatus", this::payStatus);
        server.route("GET api/plastic/user/detection/query/payStatus", this::queryPayStatus);
        server.route("POST api/skin/analyze", this::analyze);
        server.route("GET api/skin/report/self/get", this::selfGet);
        server.route("POST api/skin/report/self/set", this::selfSet);
    }

    // ---- for tests ----

    /** The order id given out for a box, or null when nobody asked for its pay status yet. */
    public String orderIdOf(String boxNumber) {
        synchronized (server) {
            Order order = orders.get(boxNumber);
            return order == null ? null : order.orderId;
        }
    }

    /** The order id of a user's eyebrow purchase (null: signed out), or null when none was asked for. */
    public String eyebrowOrderIdOf(String userId) {
        synchronized (server) {
            Order order = orders.get("eyebrow:" + (userId == null ? "guest" : userId));
            return order == null ? null : order.orderId;
        }
    }

    /** A stored report as JSON (SkinReportEntity fields), or null. */
    public String reportJson(String reportId) {
        synchronized (server) {
            StoredReport stored = reports.get(reportId);
            return stored == null ? null : server.gson.toJson(stored.report);
        }
    }

    /** The owner of a stored report (null when tested signed out or unknown). */
    public String reportOwner(String reportId) {
        synchronized (server) {
            StoredReport stored = reports.get(reportId);
            return stored == null ? null : stored.userId;
        }
    }

    /** Ids of the stored reports, oldest first. */
    public List<String> reportIds() {
        synchronized (server) {
            return new ArrayList<>(reports.keySet());
        }
    }

    /** The stored report for the other parts of the server (SkinReportEntity JSON), or null. */
    JsonObject report(String reportId) {
        StoredReport stored = reports.get(reportId);
        return stored == null ? null : stored.report;
    }

    /** The uploaded face picture of a stored report, or null. */
    byte[] picture(String reportId) {
        synchronized (server) {
            StoredReport stored = reports.get(reportId);
            return stored == null ? null : stored.picture;
        }
    }

    // ---- pay status ----

    /** PayStatusEntity of the box's order (made on the first ask): amount in fen, "Paid" or "Unpaid". */
    private Object payStatus(ApiServer.Call call) throws ApiServer.ApiError {
        String box = call.param("boxNumber").trim();
        boolean eyebrow = box.isEmpty();
        if (eyebrow && call.intParam("type", 0) != EYEBROW_TYPE) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no box number");
        }
        if (!eyebrow && !box.matches(BOX_PATTERN)) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "not a box number: " + box);
        }
        String userId = call.user == null ? null : call.user.id;
        String key = eyebrow ? "eyebrow:" + (userId == null ? "guest" : userId) : box;
        Order order = orders.get(key);
        if (order == null) {
            order = new Order();
            order.orderId = "ZM" + (nextOrder++);
            order.boxNumber = box;
            order.amount = eyebrow ? data.eyebrowPrice : data.skinTestPrice;
            orders.put(key, order);
        }
        if (userId != null) {
            if (order.userId == null) order.userId = userId;
            else if (!order.userId.equals(userId)) throw new ApiServer.ApiError(BOX_BOUND, "盒子已被绑定");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("amount", String.valueOf(order.amount));
        result.put("orderId", order.orderId);
        result.put("payStatus", paid(order) ? "Paid" : "Unpaid");
        return result;
    }

    /** The pay status of an order as the app's queryPayStatus reads it: 1 when the order is paid, 0 when not (yet). */
    private Object queryPayStatus(ApiServer.Call call) throws ApiServer.ApiError {
        Order order = findOrder(call.param("orderId"));
        if (order == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no order " + call.param("orderId"));
        return paid(order) ? 1 : 0;
    }

    /** Whether a test set the order's box, or the order itself, paid. */
    private boolean paid(Order order) {
        return server.isPaid(order.boxNumber) || server.isPaid(order.orderId);
    }

    private Order findOrder(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId)) return order;
        }
        return null;
    }

    // ---- skin analysis ----

    /**
     * SkinAnalyzeBackEntity of a new report worked out from the uploaded face ("imageFile"). A test paid
     * through an order (orderId) needs that order paid. A signed-in user who did not say whose face it is
     * (no selfAnalyze) is asked afterwards (showSelfSelect 1).
     */
    private Object analyze(ApiServer.Call call) throws ApiServer.ApiError {
        String orderId = call.param("orderId");
        if (!orderId.isEmpty()) {
            Order order = findOrder(orderId);
            if (order == null || !paid(order)) throw new ApiServer.ApiError(TIP, "订单未支付");
        }
        ApiServer.Part part = call.files.get("imageFile");
        BufferedImage image = null;
        try {
            if (part != null) image = ImageIO.read(new ByteArrayInputStream(part.bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new ApiServer.ApiError(BAD_PICTURE, "图片太大或者太小");
        SkinPicture picture = new SkinPicture(image);
        if (picture.faces == 0) throw new ApiServer.ApiError(NO_FACE, "照片中未识别出人脸, 请重新检测");
        if (picture.faces > 1) throw new ApiServer.ApiError(MANY_FACES, "照片人脸不完整或存在多张人脸");

        String id = "c" + (nextReport++);
        String self = call.param("selfAnalyze");
        StoredReport stored = new StoredReport();
        stored.userId = call.user == null ? null : call.user.id;
        stored.picture = part.bytes;
        stored.report = picture.report(id, call.user == null ? 2 : call.user.sex, self.isEmpty() ? 1 : call.intParam("selfAnalyze", 1),
                (float) parseDouble(call.param("sharpness")));
        reports.put(id, stored);
        if (stored.userId != null) server.trackApi.addTestedDay(stored.userId, id);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("showSelfSelect", call.user != null && self.isEmpty() ? 1 : 0);
        return result;
    }

    /** SkinReportSelfGetBackEntity: ask whose face it is when the user has tested a friend before. */
    private Object selfGet(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        boolean testedFriend = false;
        for (StoredReport stored : reports.values()) {
            if (user.id.equals(stored.userId) && stored.report.get("selfAnalyze").getAsInt() == 0) testedFriend = true;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("showSelfSelect", testedFriend ? 1 : 0);
        return result;
    }

    /** SkinReportSelfSetBackEntity: marks a report of the caller as of the user (1) or a friend (0). */
    private Object selfSet(ApiServer.Call call) throws ApiServer.ApiError {
        StoredReport stored = reports.get(call.param("reportId"));
        if (stored == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no report " + call.param("reportId"));
        if (stored.userId != null && (call.user == null || !stored.userId.equals(call.user.id))) {
            throw new ApiServer.ApiError(40300, "not your report");
        }
        int self = call.intParam("selfAnalyze", -1);
        if (self != 0 && self != 1) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "selfAnalyze must be 0 or 1");
        stored.report.addProperty("selfAnalyze", self);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", call.param("reportId"));
        result.put("selfAnalyze", self);
        return result;
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The measures of an uploaded face picture. The picture is scaled to at most 400 pixels on its longer
     * side; skin is the YCbCr skin range; the face is the largest compact skin region, its parts taken at
     * the proportions of an average face (forehead, eyes, under the eyes, cheeks, nose).
     */
    static class SkinPicture {
        private static final int MAX_SIDE = 400;
        final int w;
        final int h;
        final float[] lum;
        final float[] cr;
        final boolean[] skin;
        /** Skin regions large enough to be a face. */
        int faces;
        /** The face box: x0, y0, x1, y1 (end exclusive). */
        int[] box;

        SkinPicture(BufferedImage image) {
            int step = Math.max(1, (int) Math.ceil(Math.max(image.getWidth(), image.getHeight()) / (double) MAX_SIDE));
            w = Math.max(1, image.getWidth() / step);
            h = Math.max(1, image.getHeight() / step);
            lum = new float[w * h];
            skin = new boolean[w * h];
            cr = new float[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The mean colour of the step x step block.
                    float r = 0, g = 0, b = 0;
                    for (int dy = 0; dy < step; dy++) {
                        for (int dx = 0; dx < step; dx++) {
                            int c = image.getRGB(x * step + dx, y * step + dy);
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                        }
                    }
                    int n = step * step;
                    r /= n;
                    g /= n;
                    b /= n;
                    int i = y * w + x;
                    lum[i] = 0.299f * r + 0.587f * g + 0.114f * b;
                    float cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
                    cr[i] = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
                    skin[i] = lum[i] > 40 && lum[i] < 250 && cb >= 77 && cb <= 127 && cr[i] >= 133 && cr[i] <= 173;
                }
            }
            findFaces();
        }

        /** Counts the skin regions of at least 5% of the picture; the largest gives the face box. */
        private void findFaces() {
            int[] label = new int[w * h];
            int[] stack = new int[w * h];
            int bestArea = 0;
            int next = 0;
            for (int start = 0; start < label.length; start++) {
                if (!skin[start] || label[start] != 0) continue;
                next++;
                int top = 0, area = 0;
                int x0 = w, y0 = h, x1 = 0, y1 = 0;
                stack[top++] = start;
                label[start] = next;
                while (top > 0) {
                    int i = stack[--top];
                    int x = i % w, y = i / w;
                    area++;
                    x0 = Math.min(x0, x);
                    y0 = Math.min(y0, y);
                    x1 = Math.max(x1, x + 1);
                    y1 = Math.max(y1, y + 1);
                    int[] near = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                    for (int n : near) {
                        if (n >= 0 && skin[n] && label[n] == 0) {
                            label[n] = next;
                            stack[top++] = n;
                        }
                    }
                }
                if (area < 0.05f * w * h) continue;
                faces++;
                if (area > bestArea) {
                    bestArea = area;
                    box = new int[]{x0, y0, x1, y1};
                }
            }
        }

        /** Mean of values over the skin pixels of a part of the face box (fractions u0..u1, v0..v1). */
        private float mean(float[] values, float u0, float u1, float v0, float v1) {
            double sum = 0;
            int n = 0;
            for (int i : part(u0, u1, v0, v1)) {
                sum += values[i];
                n++;
            }
            return n == 0 ? 0 : (float) (sum / n);
        }

        /** Indices of the skin pixels of a part of the face box. */
        private List<Integer> part(float u0, float u1, float v0, float v1) {
            List<Integer> out = new ArrayList<>();
            int bw = box[2] - box[0], bh = box[3] - box[1];
            for (int y = box[1] + (int) (v0 * bh); y < box[1] + (int) (v1 * bh); y++) {
                for (int x = box[0] + (int) (u0 * bw); x < box[0] + (int) (u1 * bw); x++) {
                    if (x > 0 && y > 0 && x < w - 1 && y < h - 1 && skin[y * w + x]) out.add(y * w + x);
                }
            }
            return out;
        }

        /** |Laplacian| of the brightness at each pixel: how much fine texture (lines, pores) there is. */
        private float[] texture() {
            float[] t = new float[w * h];
            for (int y = 1; y < h - 1; y++) {
                for (int x = 1; x < w - 1; x++) {
                    int i = y * w + x;
                    t[i] = Math.abs(lum[i - 1] + lum[i + 1] + lum[i - w] + lum[i + w] - 4 * lum[i]);
                }
            }
            return t;
        }

        /** Share (0..1) of the part's skin pixels for which the test holds. */
        private float share(float u0, float u1, float v0, float v1, IntPredicate test) {
            List<Integer> pixels = part(u0, u1, v0, v1);
            int n = 0;
            for (int i : pixels) {
                if (test.test(i)) n++;
            }
            return pixels.isEmpty() ? 0 : n / (float) pixels.size();
        }

        /** SkinReportEntity JSON of this face. */
        JsonObject report(String id, int sex, int selfAnalyze, float sharpness) {
            float[] tex = texture();
            float meanLum = mean(lum, 0, 1, 0, 1);
            double var = 0;
            List<Integer> all = part(0, 1, 0, 1);
            for (int i : all) var += (lum[i] - meanLum) * (lum[i] - meanLum);
            float spread = (float) Math.sqrt(var / Math.max(1, all.size()));
            float shine = share(0.2f, 0.8f, 0f, 0.75f, i -> lum[i] > meanLum + 2 * spread && lum[i] > 200);
            float redness = mean(cr, 0, 1, 0, 1);
            float foreheadTex = mean(tex, 0.2f, 0.8f, 0.05f, 0.28f);
            float cheekTex = (mean(tex, 0.08f, 0.32f, 0.58f, 0.78f) + mean(tex, 0.68f, 0.92f, 0.58f, 0.78f)) / 2;
            float noseTex = mean(tex, 0.4f, 0.6f, 0.45f, 0.7f);
            float spots = share(0.08f, 0.92f, 0.05f, 0.8f, i -> lum[i] < meanLum - 1.5f * spread);
            float noseDots = share(0.4f, 0.6f, 0.45f, 0.7f, i -> lum[i] < meanLum - 1.2f * spread);
            float underEyes = (mean(lum, 0.15f, 0.4f, 0.5f, 0.58f) + mean(lum, 0.6f, 0.85f, 0.5f, 0.58f)) / 2;
            float cheeks = (mean(lum, 0.08f, 0.32f, 0.6f, 0.75f) + mean(lum, 0.68f, 0.92f, 0.6f, 0.75f)) / 2;

            // Good skin scores high (0..100), problems by severity (0 none .. 100 severe).
            int oil = scale(shine, 0f, 0.08f);
            int water = scale(spread, 40f, 8f);
            int smoothness = scale(cheekTex, 12f, 1f);
            int texture = scale((cheekTex + foreheadTex) / 2, 14f, 1.5f);
            int colour = scale(Math.abs(meanLum - 175), 60f, 0f);
            int sensitive = scale(redness, 150f, 170f);
            int wrinkle = scale(foreheadTex, 1.5f, 14f);
            int pore = scale(noseTex, 2f, 16f);
            int spot = scale(spots, 0f, 0.06f);
            int blackhead = scale(noseDots, 0f, 0.1f);
            int darkCircle = scale(cheeks <= 0 ? 0 : 1 - underEyes / cheeks, 0f, 0.2f);

            // Balanced: moist enough and not too oily.
            int balance = Math.min(water, 100 - oil);
            int health = (100 - sensitive + 100 - spot + 100 - blackhead) / 3;
            int youth = (100 - wrinkle + 100 - darkCircle) / 2;
            int summary = (health + balance + youth + colour + smoothness) / 5;

            JsonObject report = new JsonObject();
            report.addProperty("id", id);
            report.addProperty("createTime", System.currentTimeMillis());
            report.addProperty("sex", sex);
            report.addProperty("selfAnalyze", selfAnalyze);
            JsonObject sharp = new JsonObject();
            sharp.addProperty("sharpness", sharpness);
            sharp.addProperty("sharpnessWarnLevel", sharpness < 0.5f ? 1 : 0);
            sharp.addProperty("sharpnessWarnMsg", sharpness < 0.5f ? "照片不够清晰，结果可能有偏差" : "");
            report.add("sharpness", sharp);
            report.addProperty("showSkinStatusMark", false);

            JsonObject sum = new JsonObject();
            sum.addProperty("score", summary);
            sum.addProperty("skinAge", 18 + (100 - youth) * 40 / 100);
            JsonArray components = new JsonArray();
            components.add(named("健康度", health));
            components.add(named("水油平衡", balance));
            components.add(named("抗衰老", youth));
            components.add(named("肤色均匀", colour));
            components.add(named("光滑度", smoothness));
            sum.add("componentScores", components);
            sum.add("detect", detect(id, "fullface", "全脸检测图像"));
            sum.add("proposal", proposal("综合建议", summary >= 75 ? "保持现有护肤习惯" : "坚持防晒和保湿", "规律作息"));
            report.add("summary", sum);

            JsonArray parts = new JsonArray();
            JsonObject dryOily = part("水油平衡", "dryOily", oil >= 50 && water < 50 ? "3" : oil >= 50 ? "2" : water < 50 ? "1" : "4",
                    oil >= 50 && water < 50 ? "油性肌肤" : oil >= 50 ? "混合性肌肤" : water < 50 ? "干性肌肤" : "中性肌肤", balance,
                    proposal("水油护理", oil >= 50 ? "T区控油" : "注意保湿"));
            JsonArray waterOil = new JsonArray();
            waterOil.add(category("water", "水分", water));
            waterOil.add(category("oil", "油分", oil));
            dryOily.add("categoryScore", waterOil);
            parts.add(dryOily);
            parts.add(part("光滑度", "smoothness", String.valueOf(Math.min(3, (100 - smoothness) / 25)),
                    new String[]{"剥壳蛋肌", "油桃肌", "橘皮肌", "粗糙肌"}[Math.min(3, (100 - smoothness) / 25)], smoothness,
                    proposal("光滑度护理", "定期温和去角质")));
            int tone = meanLum > 200 ? 0 : meanLum > 180 ? 1 : meanLum > 150 ? 2 : meanLum > 120 ? 3 : 4;
            parts.add(part("肤色", "skinColor", String.valueOf(tone), new String[]{"透白", "白皙", "自然色", "小麦色", "暗沉"}[tone],
                    colour, proposal("肤色护理", "防晒是提亮肤色的第一步")));
            JsonObject sensitivePart = part("耐受性", "sensitive", String.valueOf(Math.min(2, sensitive / 34)),
                    new String[]{"耐受", "轻度敏感", "敏感"}[Math.min(2, sensitive / 34)], 100 - sensitive,
                    proposal("耐受性护理", "选择无香精、无酒精的产品"));
            level(sensitivePart, sensitive);
            parts.add(sensitivePart);
            parts.add(part("细腻度", "texture", texture >= 60 ? "1" : "2", texture >= 60 ? "较细腻" : "较粗糙", texture,
                    proposal("细腻度护理", "多补水，少熬夜")));
            report.add("partResults", parts);

            JsonArray problems = new JsonArray();
            // The full-face entry of the overview row, as stored reports have it: the levels of the problems below.
            JsonObject fullface = part("全脸", "fullface", "0", "全脸检测", 0, null);
            fullface.add("detect", detect(id, "fullface", "全脸检测图像"));
            problems.add(fullface);
            JsonObject blackheads = problem("黑头", "blackhead", blackhead, proposal("黑头护理", "每周用一次清洁面膜"), id);
            blackheads.addProperty("count", Math.round(noseDots * 200));
            problems.add(blackheads);
            problems.add(problem("毛孔", "pore", pore, proposal("毛孔护理", "控油保湿，减少毛孔堵塞"), id));
            JsonObject spotProblem = problem("色斑", "spot", spot, proposal("色斑护理", "每天涂防晒"), id);
            spotProblem.addProperty("count", Math.round(spots * 300));
            problems.add(spotProblem);
            problems.add(problem("皱纹", "wrinkle", wrinkle, proposal("皱纹护理", "注意保湿"), id));
            JsonObject dark = problem("黑眼圈", "darkCircle", darkCircle, proposal("黑眼圈护理", "保证睡眠"), null);
            level(dark, darkCircle);
            problems.add(dark);
            JsonObject levels = new JsonObject();
            String[] keys = {"heitouProblemName", "maokongProblemName", "sebanProblemName", "zhouwenProblemName", "heiyanquanProblemName"};
            for (int k = 0; k < keys.length; k++) {
                levels.add(keys[k], problems.get(k + 1).getAsJsonObject().get("typeName"));
            }
            fullface.add("fullface", levels);
            report.add("problems", problems);
            return report;
        }

        /** value mapped linearly so that from gives 0 and to gives 100, kept within 0..100. */
        private static int scale(float value, float from, float to) {
            float t = (value - from) / (to - from);
            return Math.round(100 * Math.max(0f, Math.min(1f, t)));
        }

        private static JsonObject named(String name, int score) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("score", score);
            return o;
        }

        private static JsonObject category(String cls, String name, int score) {
            JsonObject o = new JsonObject();
            o.addProperty("cls", cls);
            o.addProperty("clsName", name);
            o.addProperty("score", score);
            return o;
        }

        private static JsonObject proposal(String title, String... advice) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            JsonArray sub = new JsonArray();
            for (String a : advice) sub.add(a);
            o.add("subProposals", sub);
            o.addProperty("value", String.join(";", advice));
            return o;
        }

        private static JsonObject detect(String id, String partType, String name) {
            JsonObject o = new JsonObject();
            String image = "images/skin/" + id + "/" + partType + "_1.jpg";
            o.addProperty("action", "/skin/detect?reportId=" + id + "&partType=" + partType);
            o.addProperty("imageUrl", image);
            JsonArray images = new JsonArray();
            images.add(image);
            o.add("images", images);
            o.addProperty("name", name);
            return o;
        }

        private static JsonObject part(String name, String type, String kind, String kindName, int score, JsonObject proposal) {
            JsonObject o = new JsonObject();
            o.addProperty("partName", name);
            o.addProperty("partType", type);
            o.addProperty("type", kind);
            o.addProperty("typeName", kindName);
            o.addProperty("score", score);
            o.add("proposal", proposal);
            return o;
        }

        /** A problem by its severity: type 1 slight (care), 2 (improve), 3 severe (ongoing), as the app groups them. */
        private static JsonObject problem(String name, String type, int severity, JsonObject proposal, String detectOf) {
            int kind = Math.min(3, 1 + severity / 34);
            JsonObject o = part(name, type, String.valueOf(kind), new String[]{"轻度", "中度", "重度"}[kind - 1], severity, proposal);
            if (detectOf != null) o.add("detect", detect(detectOf, type, "查看" + name + "检测图"));
            return o;
        }

        /** The level tag (flag1 best .. flag5 worst) of a severity. */
        private static void level(JsonObject o, int severity) {
            int flag = Math.min(5, 1 + severity / 20);
            o.addProperty("level", "flag" + flag);
            o.addProperty("levelValue", o.get("typeName").getAsString());
        }
    }
}
