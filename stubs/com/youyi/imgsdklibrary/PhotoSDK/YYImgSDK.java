/*
 * Stand-in for the camera and gallery picker com.youyi.imgsdklibrary (devices, not rebuilt): hands
 * back the newest image files that the device holds, in its DCIM (camera) and Pictures (gallery)
 * folders; false with a message when there is none.
 */
package com.youyi.imgsdklibrary.PhotoSDK;

import android.content.Context;
import android.os.Environment;

import com.youyi.imgsdklibrary.data.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYImgSDK {
    private static YYImgSDK ourInstance;

    public interface OnPicListener {
        void result(boolean isOK, String errMessage, List<ImageBean> imageBeans);
    }

    public static YYImgSDK getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new YYImgSDK();
        }
        return ourInstance;
    }

    /** The newest photo in DCIM, as if the camera had just taken it. */
    public void camera(String dir, OnPicListener listener) {
        answer(newest(1, Environment.DIRECTORY_DCIM), "没有拍到照片", listener);
    }

    /** The newest count images of Pictures and DCIM. */
    public void chosePic(String dir, boolean crop, int count, OnPicListener listener) {
        answer(newest(count, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM), "没有找到图片", listener);
    }

    private static void answer(List<ImageBean> images, String none, OnPicListener listener) {
        if (images.isEmpty()) {
            listener.result(false, none, images);
        } else {
            listener.result(true, "", images);
        }
    }

    private static List<ImageBean> newest(int count, String... folders) {
        List<File> files = new ArrayList<>();
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<ImageBean> images = new ArrayList<>();
        for (File file : files.subList(0, Math.min(count, files.size()))) {
            images.add(new ImageBean(file.getAbsolutePath()));
        }
        return images;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, out);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                out.add(file);
            }
        }
    }
}
