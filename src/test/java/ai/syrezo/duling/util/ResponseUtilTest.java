/*
 * Parses server envelopes with Gson into BaseEntity<PayStatusEntity>. It checks that ResponseUtil
 * hands out the result only for code 20000 and asks for phone binding only for 40018. A null
 * entity must give null and false.
 */
package ai.syrezo.duling.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.syrezo.duling.entity.PayStatusEntity;

import com.aries.library.fast.entity.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

/** Business codes of the server's envelope, read as the app's converter reads them. */
public class ResponseUtilTest {

    /**
     * A TypeToken subclass keeps the generic argument, so Gson fills result as a PayStatusEntity
     * rather than a map.
     */
    private static final Type PAY_STATUS = new TypeToken<BaseEntity<PayStatusEntity>>() { }.getType();

    private static BaseEntity<PayStatusEntity> parse(String json) {
        return new Gson().fromJson(json, PAY_STATUS);
    }

    @Test
    public void onlySuccessCodeYieldsTheResult() {
        BaseEntity<PayStatusEntity> ok = parse("{\"code\":20000,\"result\":{\"payStatus\":\"Paid\",\"orderId\":\"o1\"}}");
        assertEquals("Paid", ResponseUtil.getResponseResult(ok).getPayStatus());

        // This envelope carries a result, yet the 40100 code alone makes the getter return null.
        BaseEntity<PayStatusEntity> expired = parse("{\"code\":40100,\"message\":\"x\",\"result\":{\"payStatus\":\"Paid\"}}");
        assertNull(ResponseUtil.getResponseResult(expired));
        assertNull(ResponseUtil.getResponseResult(null));
    }

    @Test
    public void bindPhoneIsAskedOnlyOnItsCode() {
        assertTrue(ResponseUtil.needBindPhone(parse("{\"code\":40018}")));
        assertFalse(ResponseUtil.needBindPhone(parse("{\"code\":20000}")));
        assertFalse(ResponseUtil.needBindPhone(null));
    }
}
