// Stand-in for lib_zxing (com.uuzuche, not served by a registry): the QR scan page, started for a
// result. There is no camera scan here: the page returns the text it was given and closes.
//   Input: the String extra "scan_text" of the launching Intent (the text of the "scanned" code).
//   Output: RESULT_OK with CodeUtils.RESULT_TYPE = CodeUtils.RESULT_SUCCESS and
//   CodeUtils.RESULT_STRING = that text; RESULT_CANCELED when no text was given.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static final String EXTRA_SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            result.putExtra(CodeUtils.RESULT_STRING, text);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
