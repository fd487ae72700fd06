/*
 * Describes one selectable asset: its key, tag number, equipment name, barcode, a check-status
 * string and a selected flag. It is Serializable, so an item can travel in an Intent or Bundle.
 */
package com.ellaren.v3.ppmGenration;

import java.io.Serializable;

public class PPMAssertList implements Serializable {

    /**
     * CheckStatus starts as null, and PPMAssetAdapter calls contains on it when binding, so it
     * must be set before a row is shown.
     */
    String AssetIDPK,AssetTagNo,EquipmentName,Barcode,CheckStatus;
    private boolean isSelected;

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the same flag as isSelected; the flag starts false.
     */
    public boolean getSelected() {
        return isSelected;
    }

    public String getAssetIDPK() {
        return AssetIDPK;
    }

    public void setAssetIDPK(String assetIDPK) {
        AssetIDPK = assetIDPK;
    }

    public String getAssetTagNo() {
        return AssetTagNo;
    }

    public void setAssetTagNo(String assetTagNo) {
        AssetTagNo = assetTagNo;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }
}
