// Stand-in for lib_zxing (com.uuzuche, not served by a registry): the keys and the success value of
// the result that CaptureActivity returns.
package com.uuzuche.lib_zxing.activity;

public class CodeUtils {

    /** Result extra (int): RESULT_SUCCESS when a code was read. */
    public static final String RESULT_TYPE = "result_type";
    /** Result extra (String): the text of the code. */
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
}
