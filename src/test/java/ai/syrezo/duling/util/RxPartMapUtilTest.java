/*
 * Checks RxPartMapUtil's quoting of multipart header values and the plain-text parts it puts into
 * a part map.
 */
package ai.syrezo.duling.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** Multipart names and values as the upload calls build them. */
public class RxPartMapUtilTest {

    @Test
    public void quotedStringEscapesWhatWouldEndTheHeader() {
        // The quote becomes %22 and CR LF become %0D%0A inside the surrounding quotes, so the
        // value cannot end the header.
        assertEquals("\"a%22b%0D%0Ac\"", RxPartMapUtil.appendQuotedString(new StringBuilder(), "a\"b\r\nc").toString());
    }

    @Test
    public void textPartIsPlainTextUnderItsName() throws Exception {
        Map<String, RequestBody> parts = new HashMap<>();
        RxPartMapUtil.appendTextToRequestParams(parts, "faceId", "f1");
        assertEquals("text/plain; charset=utf-8", parts.get("faceId").contentType().toString());
        // Two bytes, which is "f1" encoded as UTF-8.
        assertEquals(2, parts.get("faceId").contentLength());
    }
}
