/*
 * Holds one open PPM work order as plain strings for OpenWrkAdapterPPM. Each package-private field
 * has a getter and setter that only read or assign it, with no checks, so unset fields are null.
 * The adapter reads the work order number, asset tag, division, date, equipment ref, status and
 * both SLA fields. It calls methods on the status and both SLA fields directly, so rows it binds
 * need those three set.
 */
package com.ellaren.v3.ppm.ppmlist_adapter;

import java.io.Serializable;

public class OpenWrkListPPM implements Serializable {

    String PPMDETAILSID_PPM,WORKORDERNO_PPM,DATE_PPM	,ASSETID_PPM,DIVISIONNAME_PPM,ASSETTAGNO_PPM,STATUS_PPM	,EquipmentRefNo_PPM	,SLATime_PPM,SLADateTime_PPM;


    public String getEquipmentRefNo_PPM() {
        return EquipmentRefNo_PPM;
    }

    public void setEquipmentRefNo_PPM(String equipmentRefNo_PPM) {
        EquipmentRefNo_PPM = equipmentRefNo_PPM;
    }

    /**
     * Whole minutes as text, for example "1500". OpenWrkAdapterPPM shows a value that
     * Integer.parseInt rejects as ": ".
     */
    public String getSLATime_PPM() {
        return SLATime_PPM;
    }

    public void setSLATime_PPM(String SLATime) {
        this.SLATime_PPM = SLATime;
    }

    /**
     * Expected as "dd/MM/yyyy HH:mm:ss", with one space between date and time. An empty string
     * hides the SLA timer view in OpenWrkAdapterPPM.
     */
    public String getSLADateTime_PPM() {
        return SLADateTime_PPM;
    }

    public void setSLADateTime_PPM(String SLADateTime) {
        this.SLADateTime_PPM = SLADateTime;
    }

    public String getWORKORDERNO_PPM() {
        return WORKORDERNO_PPM;
    }

    public void setWORKORDERNO_PPM(String WORKORDERNO) {
        this.WORKORDERNO_PPM = WORKORDERNO;
    }

    public String getASSETTAGNO_PPM() {
        return ASSETTAGNO_PPM;
    }

    public void setASSETTAGNO_PPM(String ASSETTAGNO) {
        this.ASSETTAGNO_PPM = ASSETTAGNO;
    }

    public String getDIVISIONNAME_PPM() {
        return DIVISIONNAME_PPM;
    }

    public void setDIVISIONNAME_PPM(String DIVISIONNAME) {
        this.DIVISIONNAME_PPM = DIVISIONNAME;
    }

    public String getDATE_PPM() {
        return DATE_PPM;
    }

    public void setDATE_PPM(String DATE) {
        this.DATE_PPM = DATE;
    }

    public String getPPMDETAILSID_PPM() {
        return PPMDETAILSID_PPM;
    }

    public void setPPMDETAILSID_PPM(String PPMDETAILSID) {
        this.PPMDETAILSID_PPM = PPMDETAILSID;
    }

    /**
     * OpenWrkAdapterPPM matches this against "StandBy", "" and "InProgress", ignoring case. Any
     * other value is shown in upper case.
     */
    public String getSTATUS_PPM() {
        return STATUS_PPM;
    }

    public void setSTATUS_PPM(String STATUS) {
        this.STATUS_PPM = STATUS;
    }

    public String getASSETID_PPM() {
        return ASSETID_PPM;
    }

    public void setASSETID_PPM(String ASSETID) {
        this.ASSETID_PPM = ASSETID;
    }



}
