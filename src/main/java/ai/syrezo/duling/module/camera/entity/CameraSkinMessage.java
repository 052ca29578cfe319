/*
 * Integer message codes for the camera skin flow, written as literals from 1000 to 1012.
 * CameraSkinState uses the same numbers for different stages (1001 is MSG_INIT here but
 * STATE_UN_INIT there), so the two sets must not be mixed.
 */
package ai.syrezo.duling.module.camera.entity;

public class CameraSkinMessage {
    //默认状态
    public static final int MSG_UN_INIT = 1000;
    //初始状态
    public static final int MSG_INIT = 1001;
    //人脸检测状态
    public static final int MSG_FACE_DETECT = 1002;
    //远
    public static final int MSG_FAR = 1003;
    //近
    public static final int MSG_NEAR = 1004;
    //第一条件
    public static final int MSG_CONDITION_1 = 1005;
    /**
     * These three close-count codes sit between the first and second condition codes, taking 1006
     * to 1008.
     */
    public static final int MSG_CLOSE_NUM_LESS = 1006;
    public static final int MSG_CLOSE_CONTINUE = 1007;
    public static final int MSG_CLOSE_NUM_MORE = 1008;
    //第二条件
    public static final int MSG_CONDITION_2 = 1009;

    //成功
    public static final int MSG_SUCCESS = 1010;
    //最终状态
    public static final int MSG_FINAL = 1011;

    //满足条件
    public static final int MSG_CONDITION_OK = 1012;
}
