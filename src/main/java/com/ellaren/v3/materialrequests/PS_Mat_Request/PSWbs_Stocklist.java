/*
 * Carries one stock entry's WBS, warehouse, store, material and stock values, plus an active flag,
 * for PSWBS_StockAdapter to show and forward as extras.
 */
package com.ellaren.v3.materialrequests.PS_Mat_Request;

import java.io.Serializable;

/**
 * Serializable, with only String fields, so a whole entry can be placed in an Intent or Bundle.
 */
public class PSWbs_Stocklist  implements Serializable {

    /**
     * All values are text, so stock is shown and sent exactly as received, with no number parsing.
     */
    String WBS,WareHouse,Store,MaterialID,WareHouseID,StoreID,Stock;
    /**
     * PSWBS_StockAdapter colours a row by whether this text contains "0" and throws on it when
     * null.
     */
    String Isactive;

    public String getIsactive() {
        return Isactive;
    }

    public void setIsactive(String isactive) {
        Isactive = isactive;
    }

    public String getWBS() {
        return WBS;
    }

    public void setWBS(String WBS) {
        this.WBS = WBS;
    }

    public String getWareHouse() {
        return WareHouse;
    }

    public void setWareHouse(String wareHouse) {
        WareHouse = wareHouse;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    /**
     * Sent as the "materialid" extra when a row is tapped.
     */
    public String getMaterialID() {
        return MaterialID;

    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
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

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }
}
