/*
 * Holds the warehouse and store IDs, names and display name that PSWBS_ConfigAdapter shows on a
 * row and forwards on a tap.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

public class  PSWbs_ConfigStocklist {
    /**
     * Package-private, so code in this package can set them directly without the setters; any
     * value never set stays null and shows as "null" in the adapter's text.
     */
    String WareHouseID,WareHouseName;
    String StoreID,StoreName;
    /**
     * Shown only in the "Store Name :" line; it is not sent with the launch extras.
     */
    String StoreDisplayName;

    public String getStoreDisplayName() {
        return StoreDisplayName;
    }

    public void setStoreDisplayName(String storeDisplayName) {
        StoreDisplayName = storeDisplayName;
    }

    public String getWareHouseID() {
        return WareHouseID;
    }

    public void setWareHouseID(String wareHouseID) {
        WareHouseID = wareHouseID;
    }

    public String getWareHouseName() {
        return WareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        WareHouseName = wareHouseName;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }
}
