/*
 * Stand-in for the camera and gallery picker com.youyi.imgsdklibrary (devices, not rebuilt): one
 * picked image file.
 */
package com.youyi.imgsdklibrary.data;

public class ImageBean {
    private final String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
