/*
 * A plain serializable record of one open work order, with every value kept as a String and passed
 * in and out through matching getter and setter pairs. Nothing is parsed, checked or defaulted, so
 * a field that was never set reads back as null. The serialized form is taken from the field set,
 * so adding, removing or renaming a field changes what older stored or passed copies can be read
 * back into.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class OpenWrkList_HDBDM implements Serializable {

    /**
     * The fields have package access, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String complainnature_HDBDM, complainername_HDBDM, contactnumber_HDBDM;
    String workorderdate_HDBDM, bdmid_HDBDM;
    String workorderno_HDBDM,assetid_HDBDM;
    /**
     * slatime_HDBDM and SLATIME_HDBDM differ only in case, and Java is case sensitive, so they are
     * two separate values. Setting one leaves the other untouched.
     */
    String periority_HDBDM, building_HDBDM, slatime_HDBDM, sladatetime_HDBDM, SLATIME_HDBDM;

    String priorityIDPK_HDBDM, status_HDBDM;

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
     * Returns the upper-case SLATIME_HDBDM field, not the value from setSlatime_HDBDM.
     */
    public String getSLATIME_HDBDM() {
        return SLATIME_HDBDM;
    }

    public void setSLATIME_HDBDM(String SLATIME_HDBDM) {
        this.SLATIME_HDBDM = SLATIME_HDBDM;
    }

    /**
     * Returns the lower-case slatime_HDBDM field, not the value from setSLATIME_HDBDM.
     */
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

    /**
     * The periority spelling is part of the accessor name, so callers must use it exactly as
     * written.
     */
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

    /**
     * status_HDBDM is a free String, and no set of allowed values is enforced here.
     */
    public String getStatus_HDBDM() {
        return status_HDBDM;
    }

    public void setStatus_HDBDM(String status_HDBDM) {
        this.status_HDBDM = status_HDBDM;
    }
}
