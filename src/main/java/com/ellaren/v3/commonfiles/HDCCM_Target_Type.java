/*
 * Plain holder for one target-type entry: a complaint ID, a type ID and name, and two
 * maintenance-duration strings, each set and read through its own setter and getter.
 */
package com.ellaren.v3.commonfiles;

public class HDCCM_Target_Type
{
    /**
     * The public fields start as empty strings rather than null, so the getters return "" until
     * set.
     */
    public String ComplaintID = "";
    public String CCMTargetTypeIDPK = "";
    public String CCMTargetTypName = "";
    public String MaintenanceDuration1 ="";
    public String MaintenanceDuration ="";

    /**
     * All-lowercase accessor names; any code that finds accessors by name needs this exact
     * spelling.
     */
    public String getcomplaintid() {
        return this.ComplaintID;
    }

    public void setcomplaintid(String ComplaintID) {
        this.ComplaintID = ComplaintID;
    }

    public String getCCMTargetTypeIDPK() {
        return this.CCMTargetTypeIDPK;
    }

    public void setCCMTargetTypeIDPK(String CCMTargetTypeIDPK) {
        this.CCMTargetTypeIDPK = CCMTargetTypeIDPK;
    }

    public String getCCMTargetTypName() {
        return this.CCMTargetTypName;
    }

    public void setCCMTargetTypName(String CCMTargetTypName) {
        this.CCMTargetTypName = CCMTargetTypName;
    }

    public String getMaintenanceDuration() {
        return this.MaintenanceDuration;
    }

    public void setMaintenanceDuration(String MaintenanceDuration) {
        this.MaintenanceDuration = MaintenanceDuration;
    }

    /**
     * MaintenanceDuration1 is stored apart from MaintenanceDuration; neither setter changes the
     * other field.
     */
    public String getMaintenanceDuration1() {
        return this.MaintenanceDuration1;
    }

    public void setMaintenanceDuration1(String MaintenanceDuration1) {
        this.MaintenanceDuration1 = MaintenanceDuration1;
    }
}
