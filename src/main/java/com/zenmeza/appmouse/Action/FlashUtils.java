/*
 * Switches the device torch on or off through the camera service. open and close both go through
 * setTorch, which looks up the first camera that reports a flash unit and then sets its torch
 * mode. Once an id is found, later calls reuse it.
 */
package com.zenmeza.appmouse.Action;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * 手电筒：通过 CameraManager.setTorchMode 打开/关闭第一个带闪光灯的摄像头。
 */
public class FlashUtils {
    private static final String TAG = "FlashUtils";

    private CameraManager mCameraManager;
    private String mCameraId;

    public FlashUtils(Context context) {
        // Uses the application context, so this object does not keep the caller's context.
        mCameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public void open() {
        setTorch(true);
    }

    public void close() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        // getSystemService may return null; then both open and close do nothing.
        if (mCameraManager == null) {
            return;
        }
        try {
            String cameraId = findFlashCamera();
            // When no camera reports a flash, the call is logged and ignored. mCameraId stays
            // null, so the next call searches again.
            if (cameraId == null) {
                Log.d(TAG, "no camera with a flash");
                return;
            }
            mCameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 找到第一个带闪光灯的摄像头，找到后记住
     */
    private String findFlashCamera() throws CameraAccessException {
        if (mCameraId == null) {
            for (String id : mCameraManager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE can be null; Boolean.TRUE.equals treats null as no flash
                // instead of failing on unboxing.
                Boolean hasFlash = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    mCameraId = id;
                    break;
                }
            }
        }
        return mCameraId;
    }
}
