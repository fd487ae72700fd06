/*
 * Serializable holder for one work order's identifying and location text, including its start
 * coordinates, so it can be passed in an Intent extra or Bundle; each getter and setter reads or
 * writes one field with no checks.
 */
package com.ellaren.v3.commonfiles;

import java.io.Serializable;

public class WoLocationDetailList implements Serializable {


    public String getStart_latitude() {
        return Start_latitude;
    }

    public void setStart_latitude(String start_latitude) {
        this.Start_latitude = start_latitude;
    }

    public String getStart_longitude() {
        return Start_longitude;
    }

    public void setStart_longitude(String start_longitude) {
        this.Start_longitude = start_longitude;
    }

    public String getWorkOrderNo() {
        return WorkOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.WorkOrderNo = workOrderNo;
    }

    public String getWoStatus() {
        return WoStatus;
    }

    public void setWoStatus(String woStatus) {
        this.WoStatus = woStatus;
    }

    public String getContract() {
        return Contract;
    }

    public void setContract(String contract) {
        this.Contract = contract;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getBuilding() { return Building; }

    public void setBuilding(String Building) { this.Building = Building; }

    public String getFloor() { return Floor; }

    public void setFloor(String Floor) { this.Floor = Floor;  }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String Spot) {
        this.Spot = Spot;
    }

    /**
     * Fields are package-private and stay null until set; the coordinates are kept as text, so
     * callers must parse them before using them as numbers.
     */
    String WorkOrderNo;
    String Contract;
    String Location;
    String Building;
    String Floor;
    String Spot;
    String WoStatus;
    String Start_latitude;
    String Start_longitude;


}
