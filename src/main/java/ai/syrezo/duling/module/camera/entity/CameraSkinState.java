/*
 * Stage values for the camera skin flow, assigned from a static counter when the class initialises
 * rather than written as literals.
 */
package ai.syrezo.duling.module.camera.entity;

public class CameraSkinState {
    /**
     * Each constant takes the counter's value and then increments it, so values follow declaration
     * order: STATE_PENDING is 1000 and STATE_FINAL is 1011. Inserting or moving a line renumbers
     * every later state. Because the initialisers are not constant expressions, these fields
     * cannot be used as switch case labels.
     */
    static int lastState = 1000;

    //默认状态
    public static final int STATE_PENDING = lastState++;
    //默认状态
    public static final int STATE_UN_INIT = lastState++;
    //初始状态
    public static final int STATE_INIT = lastState++;
    //人脸检测状态
    public static final int STATE_FACE_DETECT = lastState++;
    //远
    public static final int STATE_FAR = lastState++;
    //近
    public static final int STATE_NEAR = lastState++;
    //第一条件
    public static final int STATE_CONDITION_1 = lastState++;
    public static final int STATE_CLOSE_NUM_LESS = lastState++;
    public static final int STATE_CLOSE_MORE = lastState++;
    //第二条件
    public static final int STATE_CONDITION_2 = lastState++;
    //成功
    public static final int STATE_SUCCESS = lastState++;
    //最终状态
    public static final int STATE_FINAL = lastState++;
}
