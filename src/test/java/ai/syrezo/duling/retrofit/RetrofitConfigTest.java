/*
 * Checks the app's request interceptor and response transformer without a network. Each request
 * goes through ParamsInterceptor into a last interceptor that records it and answers an empty 200,
 * and the test reads the recorded request. Signs are recomputed here as an MD5 over the
 * name-sorted parameters without sign, then compared with the sign the interceptor added. The
 * token is set through KeySpManager before a request so the Authorization header can be checked. A
 * 40100 envelope pushed through responseTransformer must leave the user signed out.
 */
package ai.syrezo.duling.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.retrofit.config.RetrofitConfig;
import ai.syrezo.duling.util.KeySpManager;

import com.aries.library.fast.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The common parameters, sign and token that every request gets, and what a 40100 answer does. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitConfigTest extends AppHost {

    /** Sends the request through ParamsInterceptor and returns what would go on the wire. */
    private static Request intercept(Request request) throws Exception {
        // Filled by the last interceptor, which sees the request after ParamsInterceptor has
        // changed it, so the first entry is what the app would send.
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitConfig.ParamsInterceptor)
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        client.newCall(request).execute().close();
        return sent.get(0);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
        // Signum 1 makes the digest read as a positive number.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * Expects a map sorted by name, as the callers' TreeMaps are. For example, {page=2, sign=x,
     * tag=1} joins to "page=2&tag=1" before hashing.
     */
    private static String signOf(Map<String, String> params) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                joined.append(joined.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(joined.toString());
    }

    @Test
    public void getCarriesCommonParamsSignAndToken() throws Exception {
        KeySpManager.getInstance().setAuthorToken("t-1");
        Request sent = intercept(new Request.Builder().url("http://127.0.0.1:1/api/post/recommend?tag=1&page=2").build());
        HttpUrl url = sent.url();
        // A TreeMap orders the names the way signOf needs them, and queryParameter gives the first
        // value of a repeated name.
        Map<String, String> params = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        // The interceptor must add these common names alongside the request's own tag and page.
        for (String name : new String[] {"ver", "ch", "os", "osVer", "uuid", "appId", "ts", "nonce", "tag", "page"}) {
            assertTrue(name, params.containsKey(name));
        }
        assertEquals("1.0.0", params.get("ver"));
        assertEquals("Android", params.get("os"));
        assertEquals(signOf(params), params.get("sign"));
        assertEquals("t-1", sent.header("Authorization"));
    }

    @Test
    public void formPostIsSignedOverItsOwnAndCommonFields() throws Exception {
        RequestBody form = new FormBody.Builder().add("content", "a b").add("topicId", "7").build();
        Request sent = intercept(new Request.Builder().url("http://127.0.0.1:1/api/solution/topic/reply/new").post(form).build());
        // This cast only succeeds if the intercepted body is still a FormBody after the common
        // fields and sign are added.
        FormBody body = (FormBody) sent.body();
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i < body.size(); i++) {
            params.put(body.name(i), body.value(i));
        }
        // Read back decoded, so the space in "a b" survives whatever encoding went on the wire.
        assertEquals("a b", params.get("content"));
        assertEquals("Android", params.get("os"));
        assertEquals(signOf(params), params.get("sign"));
        // No token is stored in this test, yet the header is still present, as an empty string.
        assertEquals("", sent.header("Authorization"));
    }

    @Test
    public void multipartAndTrackAddAreLeftAsTheyAre() throws Exception {
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("faceId", "f").build();
        Request upload = intercept(new Request.Builder().url("http://127.0.0.1:1/api/skin/facial/eyebrow/save").post(multipart).build());
        assertTrue(upload.body() instanceof MultipartBody);

        RequestBody json = RequestBody.create(MediaType.parse("application/json"), "{\"traceType\":\"pore\"}");
        Request add = intercept(new Request.Builder().url("http://127.0.0.1:1/api/skin/trace/schedule/add").post(json).build());
        Buffer buffer = new Buffer();
        add.body().writeTo(buffer);
        assertEquals("{\"traceType\":\"pore\"}", buffer.readUtf8());
        // A JSON post to this path keeps its body byte for byte and gets no sign in its query.
        assertNull(add.url().queryParameter("sign"));
    }

    @Test
    public void notSignedInAnswerClearsTheStoredToken() {
        KeySpManager.getInstance().setAuthorToken("t-2");
        BaseEntity<String> expired = new Gson().fromJson("{\"code\":40100,\"message\":\"expired\"}",
                new TypeToken<BaseEntity<String>>() { }.getType());
        // blockingFirst returns only if the transformer emits for the 40100 item; an error would
        // fail the test before the token check.
        Observable.just(expired).compose(RetrofitConfig.<String>responseTransformer()).blockingFirst();
        assertFalse(KeySpManager.getInstance().isLogin());
    }
}
