/*
 * Plain serializable record of three string values for one material, each with a getter and setter
 * that store it unchanged. HDMaterialRequestAdapter displays the name and code.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class HDMaterialRequestList implements Serializable {
    String MaterialName;
    String MaterialCode;
    String MaterialID;

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getMaterialCode() {
        return MaterialCode;
    }

    public void setMaterialCode(String materialCode) {
        MaterialCode = materialCode;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }
}
