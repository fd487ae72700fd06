/*
 * Plain serializable holder for one standby work order, with a getter and a setter for each field
 * and no other logic. Every field is a package-private String that stays null until its setter
 * runs. The adapter calls contains, equals and split on the priority ID, SLA time, SLA date-time
 * and work-order date, so those must be set before a row is bound.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class StandbyWrkList_HDCCM implements Serializable {
    String WorkOrderNo_HDCCM;
    String ComplaintNature_HDCCM;
    String ComplainerName_HDCCM;
    String BuildingName_HDCCM;
    String MobileNo_HDCCM;
    /**
     * The adapter splits this on a space into a "dd/MM/yyyy" date and an "HH:mm:ss" time, so both
     * parts must be present.
     */
    String WorkOrderDate_HDCCM;
    String BDMWorkOrderID_HDCCM;
    String PriorityName_HDCCM;
    /**
     * Matched by substring against "3", "1" and "2", in that order, to pick the priority text
     * colour.
     */
    String PriorityIDPK_HDCCM;
    String AssetID_HDCCM;
    String LocalityName_HDCCM;
    String DivisionName_HDCCM;
    /**
     * Parsed with Integer.parseInt and added as minutes to the work-order time. Any value
     * containing "480" is replaced by 479, and an empty value by 0.
     */
    String SLATIME_HDCCM;
    /**
     * Parsed as "dd/M/yyyy HH:mm:ss" for the remaining-time text. Text containing "null" hides the
     * SLA line.
     */
    String SLADATETIME_HDCCM;


    public String getPriorityIDPK_HDCCM() {
        return PriorityIDPK_HDCCM;
    }

    public void setPriorityIDPK_HDCCM(String priorityIDPK_hdccm) {
        PriorityIDPK_HDCCM = priorityIDPK_hdccm;
    }

    public String getDivisionName_HDCCM() {
        return DivisionName_HDCCM;
    }

    public void setDivisionName_HDCCM(String divisionName_hdccm) {
        DivisionName_HDCCM = divisionName_hdccm;
    }

    public String getLocalityName_HDCCM() {
        return LocalityName_HDCCM;
    }

    public void setLocalityName_HDCCM(String localityName_hdccm) {
        LocalityName_HDCCM = localityName_hdccm;
    }

    public String getSLADATETIME_HDCCM() {
        return SLADATETIME_HDCCM;
    }

    public void setSLADATETIME_HDCCM(String SLADATETIME_hdccm) {
        SLADATETIME_HDCCM = SLADATETIME_hdccm;
    }

    public String getSLATIME_HDCCM() {
        return SLATIME_HDCCM;
    }

    public void setSLATIME_HDCCM(String SLATIME_hdccm) {
        SLATIME_HDCCM = SLATIME_hdccm;
    }

    public String getWorkOrderNo_HDCCM() {
        return WorkOrderNo_HDCCM;
    }

    public void setWorkOrderNo_HDCCM(String workOrderNo_hdccm) {
        WorkOrderNo_HDCCM = workOrderNo_hdccm;
    }

    public String getComplaintNature_HDCCM() {
        return ComplaintNature_HDCCM;
    }

    public void setComplaintNature_HDCCM(String complaintNature_hdccm) {
        ComplaintNature_HDCCM = complaintNature_hdccm;
    }

    public String getComplainerName_HDCCM() {
        return ComplainerName_HDCCM;
    }

    public void setComplainerName_HDCCM(String complainerName_hdccm) {
        ComplainerName_HDCCM = complainerName_hdccm;
    }

    public String getBuildingName_HDCCM() {
        return BuildingName_HDCCM;
    }

    public void setBuildingName_HDCCM(String buildingName_hdccm) {
        BuildingName_HDCCM = buildingName_hdccm;
    }

    public String getMobileNo_HDCCM() {
        return MobileNo_HDCCM;
    }

    public void setMobileNo_HDCCM(String mobileNo_hdccm) {
        MobileNo_HDCCM = mobileNo_hdccm;
    }

    public String getWorkOrderDate_HDCCM() {
        return WorkOrderDate_HDCCM;
    }

    public void setWorkOrderDate_HDCCM(String workOrderDate_hdccm) {
        WorkOrderDate_HDCCM = workOrderDate_hdccm;
    }

    public String getBDMWorkOrderID_HDCCM() {
        return BDMWorkOrderID_HDCCM;
    }

    public void setBDMWorkOrderID_HDCCM(String BDMWorkOrderID_hdccm) {
        BDMWorkOrderID_HDCCM = BDMWorkOrderID_hdccm;
    }

    public String getPriorityName_HDCCM() {
        return PriorityName_HDCCM;
    }

    public void setPriorityName_HDCCM(String priorityName_hdccm) {
        PriorityName_HDCCM = priorityName_hdccm;
    }

    public String getAssetID_HDCCM() {
        return AssetID_HDCCM;
    }

    public void setAssetID_HDCCM(String assetID_hdccm) {
        AssetID_HDCCM = assetID_hdccm;
    }
}
