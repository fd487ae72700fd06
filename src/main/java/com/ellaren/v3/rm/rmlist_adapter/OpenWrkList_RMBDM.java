/*
 * Holds one open work order as plain strings, filled through setters and read by the list adapter
 * when it binds a row. Nothing here checks or converts a value. The adapter parses the dates,
 * picks colours from the priority id and decides how to show the SLA from the raw strings, so
 * whoever fills this object sets their format.
 */
package com.ellaren.v3.rm.rmlist_adapter;

public class OpenWrkList_RMBDM {

    /**
     * Fields are package-private and stay null until set; the adapter calls contains, split or
     * isEmpty on the priority id, work order date, SLA time and SLA date-time, so these need
     * values before a row is bound.
     */
    String workorderno_RMBDM, building_RMBDM, assetid_RMBDM, status_RMBDM,
            workorderdate_RMBDM, contactnumber_RMBDM, complainername_RMBDM,
            complainnature_RMBDM, periority_RMBDM, priorityIDPK_RMBDM,
            slatime_RMBDM, sladatetime_RMBDM, bdmid_RMBDM;


    /**
     * The adapter colours the priority by whether this id contains 3, 1 or 2, checked in that
     * order.
     */
    public String getPriorityIDPK_RMBDM() {
        return priorityIDPK_RMBDM;
    }

    public void setPriorityIDPK_RMBDM(String priorityIDPK_RMBDM) {
        this.priorityIDPK_RMBDM = priorityIDPK_RMBDM;
    }


    public String getWorkorderno_RMBDM() {
        return workorderno_RMBDM;
    }

    public void setWorkorderno_RMBDM(String workorderno_RMBDM) {
        this.workorderno_RMBDM = workorderno_RMBDM;
    }

    public String getComplainnature_RMBDM() {
        return complainnature_RMBDM;
    }

    public void setComplainnature_RMBDM(String complainnature_RMBDM) {
        this.complainnature_RMBDM = complainnature_RMBDM;
    }

    public String getComplainername_RMBDM() {
        return complainername_RMBDM;
    }

    public void setComplainername_RMBDM(String complainername_RMBDM) {
        this.complainername_RMBDM = complainername_RMBDM;
    }

    public String getContactnumber_RMBDM() {
        return contactnumber_RMBDM;
    }

    public void setContactnumber_RMBDM(String contactnumber_RMBDM) {
        this.contactnumber_RMBDM = contactnumber_RMBDM;
    }


    /**
     * The adapter splits this on spaces, reads the first part as a dd/MM/yyyy date and expects a
     * second part after it.
     */
    public String getWorkorderdate_RMBDM() {
        return workorderdate_RMBDM;
    }

    public void setWorkorderdate_RMBDM(String workorderdate_RMBDM) {
        this.workorderdate_RMBDM = workorderdate_RMBDM;
    }

    public String getBdmid_RMBDM() {
        return bdmid_RMBDM;
    }

    public void setBdmid_RMBDM(String bdmid_RMBDM) {
        this.bdmid_RMBDM = bdmid_RMBDM;
    }

    public String getPeriority_RMBDM()
    {
        return periority_RMBDM;
    }

    public void setPeriority_RMBDM(String periority_RMBDM)
    {
        this.periority_RMBDM = periority_RMBDM;
    }


    public String getBuilding_RMBDM() {
        return building_RMBDM;
    }
    public void setBuilding_RMBDM(String building_RMBDM) {
        this.building_RMBDM = building_RMBDM;
    }

    public String getAssetid_RMBDM(){
        return assetid_RMBDM;
    }
    public void setAssetid_RMBDM(String assetid_RMBDM){
        this.assetid_RMBDM = assetid_RMBDM;
    }

    /**
     * A value equal to InProgress, ignoring case, shows the in-progress marker.
     */
    public String getStatus_RMBDM(){
        return status_RMBDM;
    }
    public void setStatus_RMBDM(String status_RMBDM){
        this.status_RMBDM = status_RMBDM;
    }


    /**
     * An empty value hides the SLA timer; any value containing 480 is replaced with 479 before
     * that check.
     */
    public String getSlatime_RMBDM(){
        return slatime_RMBDM;
    }
    public void setSlatime_RMBDM(String slatime_RMBDM){
        this.slatime_RMBDM = slatime_RMBDM;
    }

    /**
     * Read in dd/M/yyyy HH:mm:ss form as the SLA deadline; an empty value hides the timer.
     */
    public String getSladatetime_RMBDM(){
        return sladatetime_RMBDM;
    }
    public void setSladatetime_RMBDM(String sladatetime_RMBDM)
    {
        this.sladatetime_RMBDM = sladatetime_RMBDM;
    }
}
