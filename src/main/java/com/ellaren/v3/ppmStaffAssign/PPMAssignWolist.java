/*
 * Holds one work order row for the assignment list: its number, date, status, a check-status
 * string, a creation asset key and a boolean selection flag. Each accessor reads or writes its
 * field directly, with no checks or conversion. The adapter treats a CheckStatus containing "1" as
 * ticked, and its click handler sets this string and the selection flag together.
 */
package com.ellaren.v3.ppmStaffAssign;

import java.io.Serializable;

public class PPMAssignWolist implements Serializable  {
    String WorkOrder;
    String WoDate;
    String WoStatus;
    String CheckStatus;
    String CreationAssetIDPK;

    public String getCreationAssetIDPK() {
        return CreationAssetIDPK;
    }

    public void setCreationAssetIDPK(String creationAssetIDPK) {
        CreationAssetIDPK = creationAssetIDPK;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getWorkOrder() {
        return WorkOrder;
    }

    public void setWorkOrder(String workOrder) {
        WorkOrder = workOrder;
    }

    public String getWoDate() {
        return WoDate;
    }

    public void setWoDate(String woDate) {
        WoDate = woDate;
    }

    public String getWoStatus() {
        return WoStatus;
    }

    public void setWoStatus(String woStatus) {
        WoStatus = woStatus;
    }
    /**
     * Kept apart from CheckStatus: the adapter's click handler sets both, but only CheckStatus is
     * read back when a row is bound.
     */
    private boolean isSelected;
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
