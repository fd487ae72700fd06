/*
 * Carries one work order's display fields as strings: number, date, status, contract, locality,
 * building, floor and spot. Each field is read and written through a plain getter and setter.
 * Because the class and all its fields are Serializable, a whole item can be passed in an Intent
 * extra or Bundle.
 */
package com.ellaren.v3.ppmGenration;

import java.io.Serializable;

public class ExsistingWorkOrdersList implements Serializable {


    /**
     * Fields are package-private and start as null; the setters store exactly what they are given,
     * with no validation or trimming.
     */
    String workOrder,woDate,woStatus,contractName,localityName,buildingName,floorName,spotName;

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getWoDate() {
        return woDate;
    }

    public void setWoDate(String woDate) {
        this.woDate = woDate;
    }

    public String getWoStatus() {
        return woStatus;
    }

    public void setWoStatus(String woStatus) {
        this.woStatus = woStatus;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }
}
