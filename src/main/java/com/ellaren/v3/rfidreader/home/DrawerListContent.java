/*
 * Holds the reader screen's drawer entries, built once in a static block; each entry's id constant
 * equals its position in ITEMS.
 */
package com.ellaren.v3.rfidreader.home;

import com.ellaren.v3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the reader screen's drawer, in their order there.
 */
public class DrawerListContent {

    public static final int HOME = 0;
    public static final int INVENTORY = 1;
    public static final int READERS = 2;
    public static final int ABOUT = 3;

    /**
     * selectItem matches the clicked row's position against these constants, so new items must be
     * added in the order of their ids.
     */
    public static List<DrawerItem> ITEMS = new ArrayList<DrawerItem>();

    static {
        ITEMS.add(new DrawerItem(HOME, "Home", R.drawable.app_icon));
        ITEMS.add(new DrawerItem(INVENTORY, "Inventory", R.drawable.downloadi));
        ITEMS.add(new DrawerItem(READERS, "Readers", R.drawable.settings));
        ITEMS.add(new DrawerItem(ABOUT, "About", R.drawable.person_icon));
    }

    public static class DrawerItem {
        public int id;
        public String content;
        public int icon;

        public DrawerItem(int id, String content, int icon) {
            this.id = id;
            this.content = content;
            this.icon = icon;
        }
    }
}
