/*
 * Plain serializable record of thirteen string values for one row shown by CloseWrkAdapter_HDCCM,
 * each with a getter and setter that store and return the value unchanged. That adapter reads
 * eight of the fields. Fields that were never set read back as null.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime computes one from the class shape, so changing
 * the fields breaks reading of instances serialized earlier.
 */
public class CloseWrkList_HDCCM  implements Serializable {

    /**
     * The fields are package-private, so code in this package can also reach them directly,
     * bypassing the setters.
     */
    String WorkOrderNo_HDCCM;
    String ComplaintNature_HDCCM;
    String ComplainerName_HDCCM;
    String WorkOrderDate_HDCCM;
    String BDMWorkOrderID_HDCCM;
    String BuildingName_HDCCM;
    String MobileNo_HDCCM;
    /**
     * Kept as a string: CloseWrkAdapter_HDCCM picks the priority colour by testing whether it
     * contains 3, 1 or 2. It must therefore be non-null before its row is bound.
     */
    String PriorityIDPK_HDCCM;
    /**
     * Shown as is beside the colour chosen from the priority ID; nothing in this class keeps the
     * two values consistent.
     */
    String PriorityName_HDCCM;
    String AssetID_HDCCM;
    String IsUpload_HDCCM;
    String DivisionName_HDCCM;
    String LocalityName_HDCCM;

    public String getPriorityIDPK_HDCCM() {
        return PriorityIDPK_HDCCM;
    }

    public void setPriorityIDPK_HDCCM(String priorityIDPK_HDCCM) {
        PriorityIDPK_HDCCM = priorityIDPK_HDCCM;
    }

    public String getWorkOrderNo_HDCCM() {
        return WorkOrderNo_HDCCM;
    }

    public void setWorkOrderNo_HDCCM(String workOrderNo_HDCCM) {
        WorkOrderNo_HDCCM = workOrderNo_HDCCM;
    }

    public String getComplaintNature_HDCCM() {
        return ComplaintNature_HDCCM;
    }

    public void setComplaintNature_HDCCM(String complaintNature_HDCCM) {
        ComplaintNature_HDCCM = complaintNature_HDCCM;
    }

    public String getComplainerName_HDCCM() {
        return ComplainerName_HDCCM;
    }

    public void setComplainerName_HDCCM(String complainerName_HDCCM) {
        ComplainerName_HDCCM = complainerName_HDCCM;
    }

    public String getBuildingName_HDCCM() {
        return BuildingName_HDCCM;
    }

    public void setBuildingName_HDCCM(String buildingName_HDCCM) {
        BuildingName_HDCCM = buildingName_HDCCM;
    }

    public String getMobileNo_HDCCM() {
        return MobileNo_HDCCM;
    }

    public void setMobileNo_HDCCM(String mobileNo_HDCCM) {
        MobileNo_HDCCM = mobileNo_HDCCM;
    }

    public String getWorkOrderDate_HDCCM() {
        return WorkOrderDate_HDCCM;
    }

    public void setWorkOrderDate_HDCCM(String workOrderDate_HDCCM) {
        WorkOrderDate_HDCCM = workOrderDate_HDCCM;
    }

    public String getBDMWorkOrderID_HDCCM() {
        return BDMWorkOrderID_HDCCM;
    }

    /**
     * The parameter has the same name as the field, so the assignment must go through this.
     * Without it, the line would assign the parameter to itself and leave the field unchanged.
     */
    public void setBDMWorkOrderID_HDCCM(String BDMWorkOrderID_HDCCM) {
        this.BDMWorkOrderID_HDCCM = BDMWorkOrderID_HDCCM;
    }

    public String getPriorityName_HDCCM() {
        return PriorityName_HDCCM;
    }

    public void setPriorityName_HDCCM(String priorityName_HDCCM) {
        PriorityName_HDCCM = priorityName_HDCCM;
    }

    public String getAssetID_HDCCM() {
        return AssetID_HDCCM;
    }

    public void setAssetID_HDCCM(String assetID_HDCCM) {
        AssetID_HDCCM = assetID_HDCCM;
    }

    public String getIsUpload_HDCCM() {
        return IsUpload_HDCCM;
    }

    public void setIsUpload_HDCCM(String isUpload_HDCCM) {
        IsUpload_HDCCM = isUpload_HDCCM;
    }

    public String getDivisionName_HDCCM() {
        return DivisionName_HDCCM;
    }

    public void setDivisionName_HDCCM(String divisionName_HDCCM) {
        DivisionName_HDCCM = divisionName_HDCCM;
    }

    public String getLocalityName_HDCCM() {
        return LocalityName_HDCCM;
    }

    public void setLocalityName_HDCCM(String localityName_HDCCM) {
        LocalityName_HDCCM = localityName_HDCCM;
    }
}
