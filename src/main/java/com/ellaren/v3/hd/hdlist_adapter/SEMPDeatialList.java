/*
 * One secondary-employee entry for a work order, with all values kept as Strings.
 * SEMPDeatialAdapter shows EmployeeName, StartDate, EndDate, TotalMinutes and TargetDuration.
 * EmployeeID, WorkOrderNO and id are carried along but not displayed by that adapter.
 */
package com.ellaren.v3.hd.hdlist_adapter;

import java.io.Serializable;

public class SEMPDeatialList implements Serializable {
    String EmployeeID, EmployeeName;
    /**
     * TotalMinutes and TargetDuration are text, so adding them up, as SecondaryEmpAllDetails' sums
     * suggest, needs parsing to numbers first.
     */
    String StartDate,EndDate,TotalMinutes,TargetDuration;
    /**
     * Both WorkOrderNO and id are present, and their accessors are getWorkOrderNO and getId.
     */
    String  WorkOrderNO,id;

    public String getWorkOrderNO() {
        return WorkOrderNO;
    }

    public void setWorkOrderNO(String workOrderNO) {
        WorkOrderNO = workOrderNO;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getTargetDuration() {
        return TargetDuration;
    }

    public void setTargetDuration(String targetDuration) {
        TargetDuration = targetDuration;
    }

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
}
