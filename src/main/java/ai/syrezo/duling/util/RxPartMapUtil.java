/*
 * Builds OkHttp text or image request bodies and puts them into a caller-owned map from part key
 * to body. The text helper keys a body by the bare name; the file helper packs name and file name
 * into the key.
 */
package ai.syrezo.duling.util;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxPartMapUtil {

    public static void appendFormDataToRequestParams(Map<String, RequestBody> partMap, String key, @Nullable String fileName, RequestBody file) {
        // A null key throws before the map is touched.
        if (key == null) {
            throw new NullPointerException("name == null");
        }
        // With key "avatar" and fileName "a.jpg" the map key becomes file; name="avatar;
        // filename="a.jpg", and a null fileName is written as the text null.
        partMap.put("file; name=\"" + key + "; filename=\"" + fileName + "\"", file);
    }

    public static StringBuilder appendQuotedString(StringBuilder target, String key) {
        // Wraps the key in quotes and turns line feed, carriage return and quote into %0A, %0D and
        // %22, so a"b becomes "a%22b".
        target.append('"');
        int i = 0;
        for (int len = key.length(); i < len; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
        return target;
    }

    public static void appendTextToRequestParams(Map<String, RequestBody> partMap, String key, String file) {
        if (key == null) {
            throw new NullPointerException("name == null");
        }
        partMap.put(key, toRequestBodyOfText(file));
    }

    public static RequestBody toRequestBodyOfImage(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    public static RequestBody toRequestBodyOfText(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

}
