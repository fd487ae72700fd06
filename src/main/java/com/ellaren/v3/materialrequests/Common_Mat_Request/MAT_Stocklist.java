/*
 * Holds one stock line as plain string fields, each with a getter and a setter: where the material
 * is stored, how much, whether the row is active, and its bin and batch. Every value, counts
 * included, is kept as text, and implementing Serializable lets a row be placed in a Bundle or
 * intent.
 */
package com.ellaren.v3.materialrequests.Common_Mat_Request;

import java.io.Serializable;

public class MAT_Stocklist implements Serializable {
/**
 * BinID and BatchID are copied by MAT_StockAdapter into the request intent as extras.
 */
String BinID;
public String getBinID() {
return BinID;
}
public void setBinID(String value) {
BinID = value;
}
String BatchID;
public String getBatchID() {
return BatchID;
}
public void setBatchID(String value) {
BatchID = value;
}
/**
 * MAT_StockAdapter treats any value that contains a '0' as inactive and calls contains on it, so
 * it must be set before binding.
 */
String Isactive;
public String getIsactive() {
        return Isactive;
        }
public void setIsactive(String value) {
        Isactive = value;
        }

String WareHouse;
public String getWareHouse() {
        return WareHouse;
        }
public void setWareHouse(String value) {
        WareHouse = value;
        }
String Store;
public String getStore() {
        return Store;
        }
public void setStore(String value) {
        Store = value;
        }
String MaterialID;
public String getMaterialID() {
        return MaterialID;
        }
public void setMaterialID(String value) {
        MaterialID = value;
        }
String WareHouseID;
public String getWareHouseID() {
        return WareHouseID;
        }
public void setWareHouseID(String value) {
        WareHouseID = value;
        }
String StoreID;
public String getStoreID() {
        return StoreID;
        }
public void setStoreID(String value) {
        StoreID = value;
        }
String Stock;
public String getStock() {
        return Stock;
        }
public void setStock(String value) {
        Stock = value;
        }
}
