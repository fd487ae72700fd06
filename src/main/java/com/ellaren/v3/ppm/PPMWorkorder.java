/*
 * Plain holder for one maintenance work-order record made of twenty string fields. Each field has
 * a matching getter and setter, with no validation or conversion, so dates, times, IDs and numbers
 * are all stored as text exactly as set. toString joins most of the fields into one pipe-separated
 * key=value line, and any unset field prints as null.
 */
package com.ellaren.v3.ppm;

public class PPMWorkorder {


    /**
     * Every field starts as null until its setter is called, and getters return that null
     * unchanged.
     */
    private String detailsid;
    private String checkpoint;
    private String checkstatus;
    private String number;
    private String assettagno;
    private String workorderno;
    private String remarks;
    private String building;
    private String floor;
    private String spot;
    private String division;
    private String pointno;
    private String status;
    private String value;
    private String assetid;
    /**
     * assettagid is separate from both assettagno and assetid, and each has its own accessor pair.
     */
    private String  assettagid;
    private String  date;
    /**
     * The start and end times are stored as plain strings, so their format and order are not
     * checked here.
     */
    private String  starttime;
    private String  endtime;
    private String staff;

    public String getWorkorderno() {
        return workorderno;
    }

    public void setWorkorderno(String workorderno) {
        this.workorderno = workorderno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    /**
     * These accessors use lowercase after get and set, such as getassettagid and setdate, so
     * callers must use these exact spellings.
     */
    public String getassettagid() {
        return assettagid;
    }

    public void setassettagid(String assettagid) {
        this.assettagid = assettagid;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }
    public String getstarttime() {
        return starttime;
    }

    public void setstarttime(String starttime) {
        this.starttime = starttime;
    }
    public String getendtime() {
        return endtime;
    }

    public void setendtime(String endtime) {
        this.endtime = endtime;
    }
    public String getdetailsid() {
        return detailsid;
    }

    public void setdetailsid(String detailsid) {
        this.detailsid = detailsid;
    }

    public String getCheckpoint() {
        return checkpoint;
    }

    public void setCheckpoint(String checkpoint) {
        this.checkpoint = checkpoint;
    }

    public String getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Setters simply overwrite the field, and passing null clears it.
     */
    public void setRemarks(String remarks) { this.remarks = remarks; }


    public String getValue() {
        return value;
    }

    public void setValue(String value) { this.value = value; }

    public String getAssetid() {
        return assetid;
    }

    public void setAssetid(String assetid) { this.assetid = assetid; }

    public String getAssettagno() {
        return assettagno;
    }

    public void setAssettagno(String assettagno) {
        this.assettagno = assettagno;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getPointno() {
        return pointno;
    }

    public void setPointno(String pointno) {
        this.pointno = pointno;
    }
    @Override
    public String toString(){
        // Output order is fixed, starting with workorderno and status and ending with date and
        // detailsid. Building is written twice, and assetid does not appear in the line.
        return "workorderno="+workorderno+"|status="+status+"|building="+building+"|staff="+staff+
                "|checkpoint="+checkpoint+"|Number="+number+"|assettagno="+assettagno+"|building="+building+
                "|floor="+floor+"|spot="+spot+"|division="+division+"|pointno="+pointno+"|checkstatus="+checkstatus+
                "|remarks="+remarks+"|value="+value+"|starttime="+starttime+"|endtime="+endtime+"|assettagid="+assettagid+
                "|date="+date+"|detailsid="+detailsid;
    }


}
