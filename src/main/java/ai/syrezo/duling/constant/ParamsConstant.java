/*
 * Short string keys, such as "ts" and "sign", that name app, channel, OS, version, timestamp,
 * uuid, nonce and signature values; nothing here builds those values.
 */
package ai.syrezo.duling.constant;

public class ParamsConstant {
    public static final String APP_ID = "appId";
    public static final String CHANNEL = "ch";
    public static final String OS_TYPE = "os";
    public static final String OS_VER = "osVer";
    public static final String APP_VER = "ver";
    public static final String TIMESTAMP = "ts";
    public static final String UUID = "uuid";
    public static final String NONCE = "nonce";
    public static final String SIGN = "sign";
}
