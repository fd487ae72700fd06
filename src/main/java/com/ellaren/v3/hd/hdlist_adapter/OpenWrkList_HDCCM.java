/*
 * A serializable record of one work order, made only of String fields with getter and setter
 * pairs. Values are stored exactly as given, with no parsing or checks, so an unset field reads
 * back as null. Unlike OpenWrkList_HDBDM it has one SLA time field, plus division, locality and
 * preferred time fields. Any change to the field set changes the default serialized form.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class OpenWrkList_HDCCM implements Serializable {

    /**
     * Field names start with a capital letter, while most setter parameters start with a
     * lower-case one. That difference lets the setters assign without this.
     */
    String DivisionName_HDCCM, LocalityName_HDCCM, SLADATETIME_HDCCM, SLATIME_HDCCM, WorkOrderNo_HDCCM;
    String ComplaintNature_HDCCM, ComplainerName_HDCCM, BuildingName_HDCCM;
    String MobileNo_HDCCM, WorkOrderDate_HDCCM, BDMWorkOrderID_HDCCM;
    String PriorityName_HDCCM, AssetID_HDCCM;
    String PriorityIDPK_HDCCM;
    /**
     * WorkOrderStatus is the only field without the _HDCCM suffix, and its accessors follow the
     * same naming.
     */
    String WorkOrderStatus;
    String PreferredTime_HDCCM;

    public String getPreferredTime_HDCCM() {
        return PreferredTime_HDCCM;
    }

    /**
     * The parameter preferredTime_HDCCM and the field PreferredTime_HDCCM differ in their first
     * letter. If the parameter were renamed to match the field exactly, this line would assign the
     * parameter to itself and the field would never change.
     */
    public void setPreferredTime_HDCCM(String preferredTime_HDCCM) {
        PreferredTime_HDCCM = preferredTime_HDCCM;
    }

    public String getPriorityIDPK_HDCCM() {
        return PriorityIDPK_HDCCM;
    }

    public void setPriorityIDPK_HDCCM(String priorityIDPK_HDCCM) {
        PriorityIDPK_HDCCM = priorityIDPK_HDCCM;
    }

    public String getWorkOrderStatus() {
        return WorkOrderStatus;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        WorkOrderStatus = workOrderStatus;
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

    public String getSLADATETIME_HDCCM() {
        return SLADATETIME_HDCCM;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is needed to reach the field.
     * Without it the value would be written back to the parameter.
     */
    public void setSLADATETIME_HDCCM(String SLADATETIME_HDCCM) {
        this.SLADATETIME_HDCCM = SLADATETIME_HDCCM;
    }

    public String getSLATIME_HDCCM() {
        return SLATIME_HDCCM;
    }

    /**
     * Same as above: the parameter shadows the field, so the assignment must go through this.
     */
    public void setSLATIME_HDCCM(String SLATIME_HDCCM) {
        this.SLATIME_HDCCM = SLATIME_HDCCM;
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

    /**
     * The date is kept as received text, so sorting or comparing it as a date needs parsing
     * elsewhere.
     */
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
     * BDMWorkOrderID_HDCCM also shadows its field by exact name, so this. is needed.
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
}
