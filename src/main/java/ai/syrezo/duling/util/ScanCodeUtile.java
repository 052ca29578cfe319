package ai.syrezo.duling.util;

import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Handles the result of the QR scan page (request code 17): reads the box number from the scanned
 * link (…&Identify=&lt;box number&gt;), asks the server for the pay status of the box and goes on to
 * the test or to the payment with PayUtil.
 */
public class ScanCodeUtile {

    /**
     * The scan page must be started with this request code, or its result is ignored.
     */
    public static final int REQUEST_CODE_SCAN = 17;
    /** Pay channels offered for a scanned box: Alipay and WeChat. */
    private static final int PAY_TYPE_ALL = 3;
    private static final String KEY_IDENTIFY = "Identify=";

    public void setCodes(int requestCode, int resultCode, Intent data, Activity activity) {
        setCodes(requestCode, resultCode, data, activity, false);
    }

    /**
     * @param finishActivity true to close the calling page once the scan has been handed on
     */
    public void setCodes(int requestCode, int resultCode, Intent data, final Activity activity, final boolean finishActivity) {
        // Results for other requests, cancelled scans and results with no extras are dropped
        // without a message.
        if (requestCode != REQUEST_CODE_SCAN || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // Failed scans are also dropped without a message.
        if (bundle.getInt(CodeUtils.RESULT_TYPE) != CodeUtils.RESULT_SUCCESS) {
            return;
        }
        // For example, "…&Identify= AB12 " gives "AB12". A link ending in "Identify=" gives "" and
        // the toast below.
        String boxNumber = getBoxNumber(bundle.getString(CodeUtils.RESULT_STRING));
        if (TextUtils.isEmpty(boxNumber)) {
            ToastUtil.show("无法识别的二维码");
            return;
        }
        ApiRepository.getInstance().getPayStatus(boxNumber, PAY_TYPE_ALL)
                .subscribe(new FastObserver<BaseEntity<PayStatusEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<PayStatusEntity> entity) {
                        PayStatusEntity payStatus = ResponseUtil.getResponseResult(entity);
                        if (payStatus == null) {
                            // When there is no result, the server's message is shown and the
                            // calling page stays open.
                            ToastUtil.show(entity.getMessage());
                            return;
                        }
                        PayUtil.toPay(payStatus);
                        // The page closes only after the pay status has been handed to PayUtil.
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                });
    }

    /** The box number after "Identify=" in the scanned link, or null for another code. */
    static String getBoxNumber(String scanned) {
        if (scanned == null) {
            return null;
        }
        int index = scanned.indexOf(KEY_IDENTIFY);
        // Everything after the first "Identify=" is taken, including any text that follows it.
        return index < 0 ? null : scanned.substring(index + KEY_IDENTIFY.length()).trim();
    }
}
