/*
 * Shared app-wide values: a fragment tag for the permission dialog, two integer settings for
 * adapter animation and banner transition, and a QR-code verification link.
 */
package ai.syrezo.duling.constant;

public class GlobalConstant {

    public static final String PERMISSION_DIALOG_FRAGMENT = "permission_dialog_fragment";
    public static final int GLOBAL_ADAPTER_ANIMATION_VALUE = 2;
    public static final int GLOBAL_BANNER_TRANSITION_POSITION = 3;

    ///扫码识别链接
    public final static String kQRIdentify = "https://www.app.example/qrCode/scan/page/verify&Identify=1512544461";
}
