/*
 * Holds one asset row's identifiers, tag number, equipment name, barcode, RFID value and mapped
 * status, plus a selection flag, through plain getters and setters; being Serializable, an
 * instance can travel in an Intent extra or Bundle.
 */
package com.ellaren.v3.asset.getsetlist;

import java.io.Serializable;

public class GetAssertMapList implements Serializable {

	/**
	 * Package-private, so code in this package can read or write these directly as well as through
	 * the accessors; all start as null.
	 */
	String AssetIDPK,
			AssetTagNo,
			EquipmentName,
			Barcode,
			RFID,
			MappedStatus;

	/**
	 * Defaults to false, so a new row starts unselected until setSelected(true) is called.
	 */
	private boolean isSelected;

	public String getMappedStatus() {
		return MappedStatus;
	}

	public void setMappedStatus(String mappedStatus) {
		MappedStatus = mappedStatus;
	}

	public String getAssetIDPK() {
		return AssetIDPK;
	}

	public void setAssetIDPK(String assetIDPK) {
		AssetIDPK = assetIDPK;
	}

	public String getAssetTagNo() {
		return AssetTagNo;
	}

	public void setAssetTagNo(String assetTagNo) {
		AssetTagNo = assetTagNo;
	}

	public String getEquipmentName() {
		return EquipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		EquipmentName = equipmentName;
	}

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getRFID() {
		return RFID;
	}

	public void setRFID(String RFID) {
		this.RFID = RFID;
	}

	public boolean getSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
