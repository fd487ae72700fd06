package com.ellaren.v3.rfidreader.inventory;

/**
 * One tag of the inventory list: its id and how many times the reader saw it.
 */
public class InventoryListItem {

    private String tagID;
    private int count;

    public InventoryListItem(String tagID, int count) {
        this.tagID = tagID;
        this.count = count;
    }

    public String getTagID() {
        return tagID;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }

    // The list rows show the tag id and its read count
    @Override
    public String toString() {
        return tagID + "  (" + count + ")";
    }
}
