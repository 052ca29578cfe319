package apistub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the API server stand-in: the face features of an eyebrow photo and saving the styled photo.
 * The features are measured on the uploaded picture: the face is the largest region of skin colour
 * (YCbCr skin range), the brows, eyes and lips the dark or non-skin marks inside it; lengths are
 * given in centimetres of an average face 14 cm wide. The face id is derived from the picture's
 * bytes, so the same picture gets the same id.
 */
public class EyebrowApi {

    private static final int FACE_NOT_FOUND = 40600;
    private static final int FACE_NOT_SINGLE = 40601;
    /** Cells on the longer side of the picture when it is measured. */
    private static final int GRID = 200;
    private static final float FACE_WIDTH_CM = 14f;

    /** One saved styled photo, as the server keeps it. */
    public static class Saved {
        private final String id;
        private final String userId;
        private final String faceId;
        private final int eyebrowType;
        private final byte[] image;

        Saved(String id, String userId, String faceId, int eyebrowType, byte[] image) {
            this.id = id;
            this.userId = userId;
            this.faceId = faceId;
            this.eyebrowType = eyebrowType;
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getFaceId() {
            return faceId;
        }

        public int getEyebrowType() {
            return eyebrowType;
        }

        public byte[] getImage() {
            return image;
        }
    }

    private final ApiServer server;
    /** faceId -> id of the user whose photo it is. */
    private final Map<String, String> faceOwners = new HashMap<>();
    private final List<Saved> saved = new ArrayList<>();

    EyebrowApi(ApiServer server) {
        this.server = server;
        server.route("POST api/skin/facial/features/", this::features);
        server.route("POST api/skin/facial/eyebrow/save", this::save);
    }

    /** The styled photo saved last, or null. */
    public Saved lastSaved() {
        synchronized (server) {
            return saved.isEmpty() ? null : saved.get(saved.size() - 1);
        }
    }

    /** FeaturesEntity of the face in imageFile (query orderId: the paid order it uses). */
    private Object features(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        ApiServer.Part part = call.files.get("imageFile");
        if (part == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no picture");
        Map<String, Object> features = measure(picture(part.bytes));
        String faceId = digest(part.bytes);
        faceOwners.put(faceId, user.id);
        features.put("faceId", faceId);
        return features;
    }

    /** SaveEyebrowBackEntity: keeps imageFile with the face (faceId) and style (eyebrowType) of it. */
    private Object save(ApiServer.Call call) throws ApiServer.ApiError {
        ApiServer.User user = call.requireUser();
        ApiServer.Part part = call.files.get("imageFile");
        if (part == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "no picture");
        picture(part.bytes);
        // The app sends these text parts as JSON strings.
        String faceId = jsonText(call.param("faceId"));
        int eyebrowType;
        try {
            eyebrowType = Integer.parseInt(jsonText(call.param("eyebrowType")).trim());
        } catch (NumberFormatException e) {
            eyebrowType = 0;
        }
        if (eyebrowType < 1 || eyebrowType > 11) throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown eyebrow type");
        // A photo whose analysis failed is saved without a face; a face must be the user's own.
        if (!faceId.isEmpty() && !user.id.equals(faceOwners.get(faceId))) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "unknown face");
        }
        Saved entry = new Saved("eb" + (saved.size() + 1), user.id, faceId, eyebrowType, part.bytes);
        saved.add(entry);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("faceId", faceId);
        result.put("id", entry.id);
        return result;
    }

    private String jsonText(String value) {
        String text = value.trim();
        return text.startsWith("\"") ? server.gson.fromJson(text, String.class) : text;
    }

    private static BufferedImage picture(byte[] bytes) throws ApiServer.ApiError {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) return image;
        } catch (IOException e) {
            // answered below
        }
        throw new ApiServer.ApiError(ApiServer.BAD_PARAMS, "not a picture");
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b & 0xff));
            return hex.substring(0, 24);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- measuring a face ----

    /** The measured features (FeaturesEntity fields but the id). */
    private static Map<String, Object> measure(BufferedImage image) throws ApiServer.ApiError {
        int cell = Math.max(1, (int) Math.ceil(Math.max(image.getWidth(), image.getHeight()) / (double) GRID));
        int w = Math.max(1, image.getWidth() / cell);
        int h = Math.max(1, image.getHeight() / cell);
        float[] luma = new float[w * h];
        boolean[] skin = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x * cell + cell / 2, y * cell + cell / 2);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                float yy = 0.299f * r + 0.587f * g + 0.114f * b;
                float cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
                float cr = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
                luma[y * w + x] = yy;
                skin[y * w + x] = yy > 40 && yy < 250 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        List<int[]> regions = skinRegions(skin, w, h);
        if (regions.isEmpty()) throw new ApiServer.ApiError(FACE_NOT_FOUND, "照片中未识别出人脸, 请重新检测");
        int[] face = regions.get(0);
        if (regions.size() > 1 && regions.get(1)[4] * 3 >= face[4]) {
            throw new ApiServer.ApiError(FACE_NOT_SINGLE, "照片人脸不完整或存在多张人脸");
        }
        int x0 = face[0], y0 = face[1], fw = face[2] - face[0];
        // A region running into the neck is cut at 1.35 face widths, as the app's detector does.
        int fh = Math.min(face[3] - face[1], Math.round(fw * 1.35f));
        float skinLuma = 0;
        int skinCells = 0;
        for (int y = y0; y < y0 + fh; y++) {
            for (int x = x0; x < x0 + fw; x++) {
                if (skin[y * w + x]) {
                    skinLuma += luma[y * w + x];
                    skinCells++;
                }
            }
        }
        skinLuma /= Math.max(1, skinCells);
        float cm = FACE_WIDTH_CM / fw;

        // Face shape from the height and the widths of forehead, cheeks and jaw.
        float aspect = fh / (float) fw;
        float forehead = skinWidth(skin, w, x0, fw, y0 + Math.round(fh * 0.2f)) / (float) fw;
        float jaw = skinWidth(skin, w, x0, fw, y0 + Math.round(fh * 0.85f)) / (float) fw;
        String faceType;
        if (aspect >= 1.45f) faceType = "long_face";
        else if (aspect <= 1.1f) faceType = jaw >= 0.8f ? "square_face" : "round_face";
        else if (jaw >= 0.8f) faceType = "square_face";
        else if (jaw < 0.45f) faceType = forehead < 0.75f ? "diamond_face" : "pointed_face";
        else faceType = jaw < 0.6f ? "oval_face" : "normal_face";

        // Brows: the rows of the upper face where dark marks cover a sixth of its width.
        int browTop = -1, browRows = 0;
        for (int y = y0 + Math.round(fh * 0.15f); y < y0 + Math.round(fh * 0.40f); y++) {
            int dark = 0;
            for (int x = x0; x < x0 + fw; x++) {
                if (!skin[y * w + x] && luma[y * w + x] < skinLuma * 0.75f) dark++;
            }
            if (dark * 6 >= fw) {
                if (browTop < 0) browTop = y;
                browRows++;
            } else if (browTop >= 0) {
                break;
            }
        }
        float browY = browTop >= 0 ? browTop + browRows / 2f : y0 + fh * 0.3f;
        // Thick brows (a twentieth of the face's height or more) read as a man's face.
        int sex = browRows >= fh * 0.05f ? 1 : 2;

        // Eyes: the dark marks of each half between brow and nose.
        float[] left = darkMark(skin, luma, w, x0, x0 + fw / 2, y0 + Math.round(fh * 0.36f), y0 + Math.round(fh * 0.54f), skinLuma * 0.75f);
        float[] right = darkMark(skin, luma, w, x0 + fw / 2, x0 + fw, y0 + Math.round(fh * 0.36f), y0 + Math.round(fh * 0.54f), skinLuma * 0.75f);
        Map<String, Object> fiveEyes = new LinkedHashMap<>();
        boolean glasses = false;
        float eyeY = y0 + fh * 0.45f;
        if (left != null && right != null) {
            float gap = right[1] - left[2];
            float eyeWidth = ((left[2] - left[1]) + (right[2] - right[1])) / 2;
            float ratio = gap / Math.max(1f, eyeWidth);
            fiveEyes.put("result", ratio > 1.15f ? "眼距偏宽" : ratio < 0.85f ? "眼距偏窄" : "五眼比例标准");
            fiveEyes.put("threeEyeLength", String.format("%.1fcm", gap * cm));
            eyeY = (left[0] + right[0]) / 2;
            // A frame bridging the eyes: dark, non-skin cells between them at eye height.
            int bridge = 0, cells = 0;
            for (int x = Math.round(left[2]) + 1; x < Math.round(right[1]); x++) {
                int i = Math.round(eyeY) * w + x;
                cells++;
                if (!skin[i] && luma[i] < skinLuma * 0.75f) bridge++;
            }
            glasses = cells > 0 && bridge * 2 > cells;
        }

        // Thirds: brow to nose base and nose base to chin; the nose base lies a quarter of the
        // way up from the mouth to the eyes.
        float[] lips = nonSkinMark(skin, w, x0 + Math.round(fw * 0.28f), x0 + Math.round(fw * 0.72f),
                y0 + Math.round(fh * 0.62f), y0 + Math.round(fh * 0.95f));
        float mouthTop = lips != null ? lips[0] : y0 + fh * 0.75f;
        float noseBase = mouthTop - 0.25f * (mouthTop - eyeY);
        float middle = noseBase - browY;
        float lower = y0 + fh - noseBase;
        Map<String, Object> threeParts = new LinkedHashMap<>();
        threeParts.put("result", middle > lower * 1.1f ? "中庭偏长" : lower > middle * 1.1f ? "下庭偏长" : "三庭比例均衡");
        threeParts.put("twoPartLength", String.format("%.1fcm", middle * cm));
        threeParts.put("threePartLength", String.format("%.1fcm", lower * cm));

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("faceType", faceType);
        result.put("faceTypeName", faceTypeName(faceType));
        result.put("fiveEyes", fiveEyes.isEmpty() ? null : fiveEyes);
        result.put("glasses", glasses);
        result.put("sex", sex);
        result.put("threeParts", threeParts);
        return result;
    }

    private static String faceTypeName(String faceType) {
        switch (faceType) {
            case "long_face":
                return "长脸";
            case "square_face":
                return "方脸";
            case "round_face":
                return "圆脸";
            case "diamond_face":
                return "菱形脸";
            case "pointed_face":
                return "瓜子脸";
            case "oval_face":
                return "鹅蛋脸";
            default:
                return "标准脸";
        }
    }

    /** Boxes {x0, y0, x1, y1, area} of the 4-connected skin regions of 1% of the cells or more, largest first. */
    private static List<int[]> skinRegions(boolean[] skin, int w, int h) {
        int[] label = new int[w * h];
        int[] stack = new int[w * h];
        List<int[]> found = new ArrayList<>();
        for (int start = 0, next = 0; start < label.length; start++) {
            if (!skin[start] || label[start] != 0) continue;
            next++;
            int top = 0, area = 0, x0 = w, y0 = h, x1 = -1, y1 = -1;
            stack[top++] = start;
            label[start] = next;
            while (top > 0) {
                int i = stack[--top];
                int x = i % w, y = i / w;
                area++;
                x0 = Math.min(x0, x);
                x1 = Math.max(x1, x);
                y0 = Math.min(y0, y);
                y1 = Math.max(y1, y);
                int[] around = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : around) {
                    if (n >= 0 && skin[n] && label[n] == 0) {
                        label[n] = next;
                        stack[top++] = n;
                    }
                }
            }
            if (area * 100 >= w * h && x1 - x0 >= 3 && y1 - y0 >= 3) {
                found.add(new int[]{x0, y0, x1 + 1, y1 + 1, area});
            }
        }
        found.sort((a, b) -> b[4] - a[4]);
        return found;
    }

    /** From the first to the last skin cell of row y within the face's columns. */
    private static int skinWidth(boolean[] skin, int w, int x0, int fw, int y) {
        int first = -1, last = -1;
        for (int x = x0; x < x0 + fw; x++) {
            if (skin[y * w + x]) {
                if (first < 0) first = x;
                last = x;
            }
        }
        return first < 0 ? 0 : last - first + 1;
    }

    /** {centre y, left x, right x} of the dark non-skin cells in the window, or null. */
    private static float[] darkMark(boolean[] skin, float[] luma, int w, int xs, int xe, int ys, int ye, float maxLuma) {
        float sumY = 0;
        int count = 0, left = Integer.MAX_VALUE, right = -1;
        for (int y = ys; y < ye; y++) {
            for (int x = xs; x < xe; x++) {
                int i = y * w + x;
                if (!skin[i] && luma[i] < maxLuma) {
                    sumY += y;
                    count++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        return count == 0 ? null : new float[]{sumY / count, left, right + 1};
    }

    /** {top y} of the non-skin cells in the window (the lips), or null. */
    private static float[] nonSkinMark(boolean[] skin, int w, int xs, int xe, int ys, int ye) {
        for (int y = ys; y < ye; y++) {
            for (int x = xs; x < xe; x++) {
                if (!skin[y * w + x]) return new float[]{y};
            }
        }
        return null;
    }
}
