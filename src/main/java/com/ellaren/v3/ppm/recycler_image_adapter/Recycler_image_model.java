/*
 * Holds one row for the image adapter: a text id and a bitmap. Both are set and read through plain
 * getters and setters, with no checks.
 */
package com.ellaren.v3.ppm.recycler_image_adapter;

import android.graphics.Bitmap;

public class Recycler_image_model {
    String  AutoIncrementid;
    Bitmap ImageName;

    public String getAutoIncrementid() {
        return AutoIncrementid;
    }

    public void setAutoIncrementid(String autoIncrementid) {
        AutoIncrementid = autoIncrementid;
    }

    public Bitmap getImageName() {
        return ImageName;
    }

    public void setImageName(Bitmap imageName) {
        ImageName = imageName;
    }
}
