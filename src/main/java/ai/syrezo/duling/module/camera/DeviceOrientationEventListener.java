/*
 * Tracks the device's physical rotation from orientation-sensor callbacks, snapping each reading
 * to the nearest multiple of 90 and storing it for other code to read. When system auto-rotate is
 * on, upside-down readings are dropped and the previous value stays.
 */
package ai.syrezo.duling.module.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * 设备方向感应器
 */
public class DeviceOrientationEventListener extends OrientationEventListener {
    /**
     * Holds 0, 90 or 270 from the sensor path, and 180 only while auto-rotate is off. It is
     * volatile so a read on another thread sees the latest write.
     */
    volatile int deviceRotation = 0;
    Context context;

    public DeviceOrientationEventListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
    }

    /**
     * 系统是否开启了自动旋转
     */
    protected boolean isAutoRotationEnabled() {

        //Check rotation status
        boolean mRotationEnabled;
        try {
            // A setting of 1 means auto-rotate is on; a missing setting counts as off.
            mRotationEnabled = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            mRotationEnabled = false;
            e.printStackTrace();
        }
        return mRotationEnabled;
    }

    @Override
    public void onOrientationChanged(int iCurrentOrientation) {

        if (iCurrentOrientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quadrant. For example, 44 gives (89/90)*90 = 0, 46 gives 90, and
        // 350 gives 360, which the % 360 below turns into 0.
        iCurrentOrientation = (iCurrentOrientation + 45) / 90 * 90;
        //system autoRotation enable
        //screen rotated 180 degree,ignore rotate
        if (this.isAutoRotationEnabled()) {
            if ((iCurrentOrientation % 360) == 180) {
                return;
            }
        }
        deviceRotation = iCurrentOrientation % 360;
    }

    public void setDeviceRotation(int deviceRotation) {
        this.deviceRotation = deviceRotation;
    }
}
