/*
 * Plain serializable record of six string values, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class HD_CCM_SecEmpSelect implements Serializable {
    /**
     * The fields are public, so callers can skip the accessors; both ways read and write the same
     * storage.
     */
    public String EmployeeName;
    public String StartDate;
    public String EndDate;
    /**
     * TotalMinutes and the TargetDuration field below are strings. Any arithmetic on them needs
     * parsing by the caller, and nothing here checks that they hold numbers.
     */
    public String TotalMinutes;
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getTotalMinutes() {
        return TotalMinutes;
    }

    public void setTotalMinutes(String totalMinutes) {
        TotalMinutes = totalMinutes;
    }

    public String TargetDuration;

    public String getTargetDuration() {
        return TargetDuration;
    }

    public void setTargetDuration(String targetDuration) {
        TargetDuration = targetDuration;
    }
}
