/*
 * Static helper that turns the camera torch off; the private constructor keeps the class from
 * being instantiated.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

/**
 * The flashlight of the found-it alarm.
 */
public final class CameraHelper {

    private CameraHelper() {
    }

    /** Turns the torch of camera cameraId off (API 23+). */
    public static void turnOffTorch(CameraManager cameraManager, String cameraId) throws CameraAccessException {
        // A failure to reach the camera is thrown to the caller as CameraAccessException.
        cameraManager.setTorchMode(cameraId, false);
    }
}
