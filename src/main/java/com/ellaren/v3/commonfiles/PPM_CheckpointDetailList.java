/*
 * A plain holder of strings filled through setters. Only six fields have getters: name, status
 * text, status id, work order id, detail id and tick flag, which are what the list adapter reads
 * to draw and save a row. Unset fields stay null.
 */
package com.ellaren.v3.commonfiles;

/**
 * One checkpoint row of a PPM work order (a ppmdetails row) as PPM_CheckpointActivity lists it.
 * Chekboxboolen carries the list's select-all state ("SelectALL", "DeSelectALL" or "").
 */
public class PPM_CheckpointDetailList {

	String workorderno;
	String checkpoint;
	String pointno;
	String remarks;
	String checkstatus;
	String value;
	String ppmid;
	String detailsid;
	String detailstatus;
	String supervisorremarks;
	String supervisorstatus;
	String localityid;
	/**
	 * The adapter compares this with "4" to choose the defect colour; any other value, null
	 * included, gets the completed colour.
	 */
	String checkstatusid;
	String orderkey;
	String updation;
	/**
	 * Only "1" counts as ticked, so null or any other value shows an empty box.
	 */
	String ischecksatus;
	String chekboxboolen;

	public void setWorkorderno(String workorderno) {
		this.workorderno = workorderno;
	}

	public String getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(String checkpoint) {
		this.checkpoint = checkpoint;
	}

	public void setPointno(String pointno) {
		this.pointno = pointno;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCheckstatus() {
		return checkstatus;
	}

	public void setCheckstatus(String checkstatus) {
		this.checkstatus = checkstatus;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPpmid() {
		return ppmid;
	}

	public void setPpmid(String ppmid) {
		this.ppmid = ppmid;
	}

	public String getDetailsid() {
		return detailsid;
	}

	public void setDetailsid(String detailsid) {
		this.detailsid = detailsid;
	}

	public void setDetailstatus(String detailstatus) {
		this.detailstatus = detailstatus;
	}

	public void setSupervisorremarks(String supervisorremarks) {
		this.supervisorremarks = supervisorremarks;
	}

	public void setSupervisorstatus(String supervisorstatus) {
		this.supervisorstatus = supervisorstatus;
	}

	public void setLocalityid(String localityid) {
		this.localityid = localityid;
	}

	public String getCheckstatusid() {
		return checkstatusid;
	}

	public void setCheckstatusid(String checkstatusid) {
		this.checkstatusid = checkstatusid;
	}

	public void setOrderkey(String orderkey) {
		this.orderkey = orderkey;
	}

	public void setUpdation(String updation) {
		this.updation = updation;
	}

	public String getIschecksatus() {
		return ischecksatus;
	}

	/**
	 * The adapter changes this in memory on each tap, before it writes the same "1" or "0" to the
	 * database.
	 */
	public void setIschecksatus(String ischecksatus) {
		this.ischecksatus = ischecksatus;
	}

	public void setChekboxboolen(String chekboxboolen) {
		this.chekboxboolen = chekboxboolen;
	}
}
