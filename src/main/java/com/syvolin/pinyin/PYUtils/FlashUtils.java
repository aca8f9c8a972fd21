/*
 * Turns the camera flash on and off as a torch. On API 23 and above it calls
 * CameraManager.setTorchMode. Below that it opens the legacy Camera, sets FLASH_MODE_TORCH and
 * starts a preview. The status field makes repeated open or close calls no-ops, and converse uses
 * it to toggle between the two.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils {

    /**
     * open sets this to true and close sets it to false. Each method does so whichever branch ran,
     * and getState and converse rely on it.
     */
    private boolean status = false; //状态，判断是否打开了

    private Context context; //上下文

    /**
     * Assigned only on API 21 and above, but it is read only on API 23 and above, so it is set
     * whenever it is used.
     */
    private CameraManager manager; //Android API 21才有这个类

    /**
     * Kept open between open and close on the legacy path, because the torch stays lit only while
     * this camera holds its preview.
     */
    private Camera mCamera = null;  //API 23以下使用


    public FlashUtils(Context context) {
        //针对 Android版本大于 或等于5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;

    }


    /**
     * 打开手电筒
     */
    public void open() {
        if (status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                //打开手电筒
                manager.setTorchMode("0", true); //后一个参数为 状态，true 为打开
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeatureInfo[] fs = context.getPackageManager().getSystemAvailableFeatures();
            // Acts only when the system lists FEATURE_CAMERA_FLASH. A camera that is already open
            // is reused instead of opened again.
            for (FeatureInfo f : fs) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {  // 判断设备是否支持闪光灯
                    if (null == mCamera) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }
            }
        }
        status = true;
    }


    /**
     * 关闭手电筒
     */
    public void close() {
        if (!status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                //关闭手电筒
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Stopping and releasing the camera turns the light off and frees the camera for other
            // apps. Clearing the field makes the next open acquire it again.
            if (null != mCamera) {

                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }

        status = false;
    }


    /**
     * 闪光灯转换
     */
    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }


    /**
     * 得到当前的状态
     */
    public boolean getState() {
        return status;
    }
}
