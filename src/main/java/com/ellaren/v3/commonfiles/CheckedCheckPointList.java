/*
 * Serializable holder for one checked checkpoint. It keeps the complaint number and IDs, the
 * checkpoint name, status and status ID, the remarks, the value, the detail and supervisor status,
 * the supervisor remarks, the locality, an updation string and a selection flag. Values are set
 * through setters and read back through getters, with no checks.
 */
package com.ellaren.v3.commonfiles;

import java.io.Serializable;

public class CheckedCheckPointList implements Serializable {
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean isSelected;
    /**
     * These are package-private and start as null, so each getter returns null until its setter
     * has been called.
     */
    String ComplaintNo,CheckPointName,CheckStatus , Remarks , Value , ComplaintID , DetailsID,DetailStatus,SupervisorStatus,SupervisorRemarks,LocalityID,CheckStatusID;
    String Updation;
    /**
     * The no-argument constructor leaves every string null and the flag false.
     */
    public CheckedCheckPointList() {
    }

    /**
     * Returns the selection flag as a plain boolean, so it is never null.
     */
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

    public String getCheckStatusID() {
        return CheckStatusID;
    }

    public void setCheckStatusID(String checkStatusID) {
        CheckStatusID = checkStatusID;
    }

    public String getUpdation() {
        return Updation;
    }

    public void setUpdation(String updation) {
        Updation = updation;
    }
}
