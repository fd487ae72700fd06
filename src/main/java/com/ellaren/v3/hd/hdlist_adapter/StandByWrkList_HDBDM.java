/*
 * Holds the text fields of one work order as a Serializable bean, each set and read through its
 * own getter and setter pair. The adapter reads these values when it binds a row, and reads the
 * priority id and the SLA fields to pick colours and the timer text.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class StandByWrkList_HDBDM implements Serializable
{

    String workorderno_HDBDM;
    String complainnature_HDBDM;
    String complainername_HDBDM;
    String contactnumber_HDBDM;
    /**
     * Read by the adapter as a date and a time separated by a space, with the date as dd/MM/yyyy.
     */
    String workorderdate_HDBDM;
    String bdmid_HDBDM;
    /**
     * The priority label shown on the row; the priority colour comes from priorityIDPK_HDBDM
     * instead.
     */
    String periority_HDBDM;
    String building_HDBDM;
    String assetid_HDBDM;
    String status_HDBDM;
    /**
     * This field and SLATIME_HDBDM differ only in letter case and are two separate values with
     * their own accessors; the adapter reads only SLATIME_HDBDM.
     */
    String slatime_HDBDM;
    String SLATIME_HDBDM;
    /**
     * Parsed by the adapter with the pattern dd/M/yyyy HH:mm:ss; an empty value hides the row's
     * timer.
     */
    String sladatetime_HDBDM;
    /**
     * The adapter picks the priority colour by checking this value for the digits 3, then 1, then
     * 2.
     */
    String priorityIDPK_HDBDM;


    public String getPriorityIDPK_HDBDM() {
        return priorityIDPK_HDBDM;
    }

    public void setPriorityIDPK_HDBDM(String priorityIDPK_HDBDM) {
        this.priorityIDPK_HDBDM = priorityIDPK_HDBDM;
    }

    public String getSladatetime_HDBDM() {
        return sladatetime_HDBDM;
    }

    public void setSladatetime_HDBDM(String sladatetime_HDBDM) {
        this.sladatetime_HDBDM = sladatetime_HDBDM;
    }


    /**
     * This getter is the one the adapter uses to test whether an SLA time is present.
     */
    public String getSLATIME_HDBDM() {
        return SLATIME_HDBDM;
    }

    public void setSLATIME_HDBDM(String SLATIME_HDBDM) {
        this.SLATIME_HDBDM = SLATIME_HDBDM;
    }


    public String getSlatime_HDBDM() {
        return slatime_HDBDM;
    }

    public void setSlatime_HDBDM(String slatime_HDBDM) {
        this.slatime_HDBDM = slatime_HDBDM;
    }
    public String getWorkorderno_HDBDM() {
        return workorderno_HDBDM;
    }

    public void setWorkorderno_HDBDM(String workorderno_HDBDM) {
        this.workorderno_HDBDM = workorderno_HDBDM;
    }
    public String getComplainnature_HDBDM() {
        return complainnature_HDBDM;
    }

    public void setComplainnature_HDBDM(String complainnature_HDBDM) {
        this.complainnature_HDBDM = complainnature_HDBDM;
    }
    public String getComplainername_HDBDM() {
        return complainername_HDBDM;
    }

    public void setComplainername_HDBDM(String complainername_HDBDM) {
        this.complainername_HDBDM = complainername_HDBDM;
    }
    public String getContactnumber_HDBDM() {
        return contactnumber_HDBDM;
    }

    public void setContactnumber_HDBDM(String contactnumber_HDBDM) {
        this.contactnumber_HDBDM = contactnumber_HDBDM;
    }
    public String getWorkorderdate_HDBDM() {
        return workorderdate_HDBDM;
    }

    public void setWorkorderdate_HDBDM(String workorderdate_HDBDM) {
        this.workorderdate_HDBDM = workorderdate_HDBDM;
    }
    public String getBdmid_HDBDM() {
        return bdmid_HDBDM;
    }

    public void setBdmid_HDBDM(String bdmid_HDBDM) {
        this.bdmid_HDBDM = bdmid_HDBDM;
    }
    public String getPeriority_HDBDM() {
        return periority_HDBDM;
    }

    public void setPeriority_HDBDM(String periority_HDBDM) {
        this.periority_HDBDM = periority_HDBDM;
    }
    public String getBuilding_HDBDM() {
        return building_HDBDM;
    }

    public void setBuilding_HDBDM(String building_HDBDM) {
        this.building_HDBDM = building_HDBDM;
    }
    public String getAssetid_HDBDM() {
        return assetid_HDBDM;
    }

    public void setAssetid_HDBDM(String assetid_HDBDM) {
        this.assetid_HDBDM = assetid_HDBDM;
    }
    public String getStatus_HDBDM() {
        return status_HDBDM;
    }

    public void setStatus_HDBDM(String status_HDBDM) {
        this.status_HDBDM = status_HDBDM;
    }

}
