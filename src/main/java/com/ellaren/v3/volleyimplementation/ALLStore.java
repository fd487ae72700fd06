/*
 * Holds one stock row for a material as strings: warehouse and store identifiers and names, the
 * stock amount and a WBS value, plus a selection flag. The constructor fills every string field
 * and setters can replace each one later; the flag is changed only through setSelected.
 */
package com.ellaren.v3.volleyimplementation;

public class ALLStore {
    /**
     * Starts false for every new object; All_Stock_Store_Adapter writes it when the row's checkbox
     * changes and reads it to restore the check mark when the row is drawn again.
     */
    boolean selected = false;
    String _id;
    String WareHouseName;
    String StoreName;
    String Stock;
    String WareHouseID;
    String StoreID;
    String MaterialID;

    public String getWBS() {
        return WBS;
    }

    public void setWBS(String WBS) {
        this.WBS = WBS;
    }

    String WBS;

    /**
     * Arguments are stored exactly as given, with no null check or trimming, so the stock text
     * stays as received and the adapter shows it unchanged.
     */
    public ALLStore(String _id, String wareHouseName, String storeName, String stock, String wareHouseID, String storeID,String materialID,String wbs) {
        this._id = _id;
        WareHouseName = wareHouseName;
        StoreName = storeName;
        Stock = stock;
        WareHouseID = wareHouseID;
        StoreID = storeID;
        MaterialID=materialID;
        WBS=wbs;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getWareHouseName() {
        return WareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        WareHouseName = wareHouseName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getWareHouseID() {
        return WareHouseID;
    }

    public void setWareHouseID(String wareHouseID) {
        WareHouseID = wareHouseID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }




}
