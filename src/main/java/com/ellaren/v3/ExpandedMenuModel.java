package com.ellaren.v3;

import android.graphics.drawable.Drawable;

/** One group of the main menu's drawer: its name and icon. */
public class ExpandedMenuModel {

    String iconName = "";
    Drawable icon_Img;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Drawable getIcon_Img() {
        return icon_Img;
    }

    public void setIcon_Img(Drawable icon_Img) {
        this.icon_Img = icon_Img;
    }
}
