/*
 * Plain serializable record of seven string values, each with a getter and setter that store and
 * return the value unchanged; fields that were never set read back as null.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime computes one from the class shape. Adding,
 * removing or renaming a field therefore stops earlier serialized instances from being read back.
 */
public class CloseWrkList_HDBDM implements Serializable {
    /**
     * The fields are package-private, so code in this package can read or write them without going
     * through the accessors.
     */
    String priorityIDPK_HDBDM;
    String Workorderno_HDBDM;
    String Building_HDBDM;
    String Complainnature_HDBDM;
    String Complainername_HDBDM;
    String Workorderdate_HDBDM;
    String Priority_HDBDM;

    public String getPriorityIDPK_HDBDM() {
        return priorityIDPK_HDBDM;
    }

    public void setPriorityIDPK_HDBDM(String priorityIDPK_HDBDM) {
        this.priorityIDPK_HDBDM = priorityIDPK_HDBDM;
    }

    public String getWorkorderno_HDBDM() {
        return Workorderno_HDBDM;
    }

    public void setWorkorderno_HDBDM(String workorderno_HDBDM) {
        Workorderno_HDBDM = workorderno_HDBDM;
    }

    public String getBuilding_HDBDM() {
        return Building_HDBDM;
    }

    public void setBuilding_HDBDM(String building_HDBDM) {
        Building_HDBDM = building_HDBDM;
    }

    public String getComplainnature_HDBDM() {
        return Complainnature_HDBDM;
    }

    public void setComplainnature_HDBDM(String complainnature_HDBDM) {
        Complainnature_HDBDM = complainnature_HDBDM;
    }

    public String getComplainername_HDBDM() {
        return Complainername_HDBDM;
    }

    public void setComplainername_HDBDM(String complainername_HDBDM) {
        Complainername_HDBDM = complainername_HDBDM;
    }

    public String getWorkorderdate_HDBDM() {
        return Workorderdate_HDBDM;
    }

    public void setWorkorderdate_HDBDM(String workorderdate_HDBDM) {
        Workorderdate_HDBDM = workorderdate_HDBDM;
    }

    public String getPriority_HDBDM() {
        return Priority_HDBDM;
    }

    public void setPriority_HDBDM(String priority_HDBDM) {
        Priority_HDBDM = priority_HDBDM;
    }
}
