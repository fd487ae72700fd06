/*
 * Holds one open supervisor PPM work order as plain strings for OpenWrkListPPMSAdapter. Each
 * package-private field has a getter and a setter that only read or assign it, with no checks, so
 * unset fields stay null. Implementing Serializable lets Java serialization write and read the
 * object, and every field is a String.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import java.io.Serializable;

public class OpenWrkListPPMSupervisor  implements Serializable {
    /**
     * DivisionName_sup keeps its capital D. getDivisionName_sup and setDivisionName_sup are the
     * accessors that read and write it.
     */
    String ppmid_sup,workorderno_sup,date_sup,building_sup	,assetid_sup,DivisionName_sup,assettagno_sup,supervisorstatus_sup,status_sup;

    public String getPpmid_sup() {
        return ppmid_sup;
    }

    public void setPpmid_sup(String ppmid) {
        this.ppmid_sup = ppmid;
    }

    public String getWorkorderno_sup() {
        return workorderno_sup;
    }

    public void setWorkorderno_sup(String workorderno) {
        this.workorderno_sup = workorderno;
    }

    public String getDate_sup() {
        return date_sup;
    }

    public void setDate_sup(String date) {
        this.date_sup = date;
    }

    public String getBuilding_sup() {
        return building_sup;
    }

    public void setBuilding_sup(String building) {
        this.building_sup = building;
    }

    public String getAssetid_sup() {
        return assetid_sup;
    }

    public void setAssetid_sup(String assetid) {
        this.assetid_sup = assetid;
    }

    public String getDivisionName_sup() {
        return DivisionName_sup;
    }

    public void setDivisionName_sup(String divisionName) {
        this.DivisionName_sup = divisionName;
    }

    public String getAssettagno_sup() {
        return assettagno_sup;
    }

    public void setAssettagno_sup(String assettagno) {
        this.assettagno_sup = assettagno;
    }

    /**
     * OpenWrkListPPMSAdapter compares this with "0" and " " and calls equalsIgnoreCase on it, so
     * it must be non-null for bound rows.
     */
    public String getSupervisorstatus_sup() {
        return supervisorstatus_sup;
    }

    public void setSupervisorstatus_sup(String supervisorstatus) {
        this.supervisorstatus_sup = supervisorstatus;
    }

    /**
     * OpenWrkListPPMSAdapter shows this value unchanged in the priority view.
     */
    public String getStatus_sup() {
        return status_sup;
    }

    public void setStatus_sup(String status) {
        this.status_sup = status;
    }
}
