/*
 * Serializable holder for one employee entry: an ID, a name, a check status string and a separate
 * boolean selection flag, each read and written through plain getters and setters.
 */
package com.ellaren.v3.ppmStaffAssign;

import java.io.Serializable;

public class SecondaryEmpList implements Serializable {

    String EmployeeIDPK;
    String EmployeeName;
    String CheckStatus;
    /**
     * Selection flag kept apart from CheckStatus; isSelected and getSelected both return this same
     * value.
     */
    private boolean isSelected;

    public String getEmployeeIDPK() {
        return EmployeeIDPK;
    }

    public void setEmployeeIDPK(String employeeIDPK) {
        EmployeeIDPK = employeeIDPK;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(String checkStatus) {
        CheckStatus = checkStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean getSelected() {
        return isSelected;
    }
}
