/*
 * Holds one check point's data as plain string fields with matching getters and setters, plus a
 * separate boolean selection flag. No method validates, converts or links values: each setter
 * stores its argument as given, nulls included, and each getter returns it unchanged. Implementing
 * Serializable lets instances go through Java serialization, which writes every field, since none
 * is transient.
 */
package com.ellaren.v3.commonfiles;

import java.io.Serializable;

public class CheckPointList implements Serializable {

    /**
     * These string fields have package access, so other classes in this package can read or write
     * them directly without the setters. Each starts as null until it is set.
     */
    String CheckPointName;
    String CheckStatus;
    String Remarks;
    String Value;
    String ComplaintID;
    String DetailsID;
    String DetailStatus;
    String LocalityID;
    String SupervisorStatus;
    String SupervisorRemarks;
    String ComplaintNo;
    String CheckStatusID;
    String Updation;
    /**
     * Stored as a String and never tied to isSelected, so changing one leaves the other unchanged.
     */
    String Chekboxboolen;

    public String getChekboxboolen() {
        return Chekboxboolen;
    }

    public void setChekboxboolen(String chekboxboolen) {
        Chekboxboolen = chekboxboolen;
    }

    /**
     * Private, unlike the string fields, so only getSelected and setSelected reach it. It starts
     * false, so a new instance reads as unselected until setSelected(true) is called.
     */
    private boolean isSelected;

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getComplaintNo() {
        return ComplaintNo;
    }

    public void setComplaintNo(String complaintNo) {
        ComplaintNo = complaintNo;
    }

    public String getCheckPointName() {
        return CheckPointName;
    }

    public void setCheckPointName(String checkPointName) {
        CheckPointName = checkPointName;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getComplaintID() {
        return ComplaintID;
    }

    public void setComplaintID(String complaintID) {
        ComplaintID = complaintID;
    }

    public String getDetailsID() {
        return DetailsID;
    }

    public void setDetailsID(String detailsID) {
        DetailsID = detailsID;
    }

    public String getDetailStatus() {
        return DetailStatus;
    }

    public void setDetailStatus(String detailStatus) {
        DetailStatus = detailStatus;
    }

    public String getSupervisorStatus() {
        return SupervisorStatus;
    }

    public void setSupervisorStatus(String supervisorStatus) {
        SupervisorStatus = supervisorStatus;
    }

    public String getSupervisorRemarks() {
        return SupervisorRemarks;
    }

    public void setSupervisorRemarks(String supervisorRemarks) {
        SupervisorRemarks = supervisorRemarks;
    }

    public String getLocalityID() {
        return LocalityID;
    }

    public void setLocalityID(String localityID) {
        LocalityID = localityID;
    }

    public String getCheckStatusID() {return CheckStatusID;}

    public void setCheckStatusID(String checkStatusID) {CheckStatusID = checkStatusID;}

    public String getUpdation() {
        return Updation;
    }

    public void setUpdation(String updation) {
        Updation = updation;
    }
}
