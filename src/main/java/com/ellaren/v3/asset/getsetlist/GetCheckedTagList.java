/*
 * Carries one checked tag's asset identifiers, tag number, equipment name, barcode, RFID value and
 * mapped status, together with three separate strings for the matched, misplaced and missing
 * results and a selection flag. Every member is a plain field behind a getter and setter with no
 * checks or derived values. It is Serializable, so instances can be put into Intent extras or a
 * Bundle.
 */
package com.ellaren.v3.asset.getsetlist;

import java.io.Serializable;

public class GetCheckedTagList implements Serializable {

	/**
	 * Package-private and null until set; the three result fields are independent strings, and
	 * nothing here keeps them consistent with one another or with TagMappedStatus.
	 */
	String TagAssetIDPK,
			TagAssetTagNo,
			TagEquipmentName,
			TagBarcode,
			TagRFID,
			TagMappedStatus,
			TagMatchedAsset, 
			TagMisplacedAsset, 
			TagMissingAsset;
	/**
	 * Starts false; the accessor is named isTagisSelected, so a caller must use that name rather
	 * than getTagisSelected.
	 */
	private boolean TagisSelected;

	public String getTagMatchedAsset() {
		return TagMatchedAsset;
	}

	public void setTagMatchedAsset(String tagMatchedAsset) {
		TagMatchedAsset = tagMatchedAsset;
	}

	public String getTagMisplacedAsset() {
		return TagMisplacedAsset;
	}

	public void setTagMisplacedAsset(String tagMisplacedAsset) {
		TagMisplacedAsset = tagMisplacedAsset;
	}

	public String getTagMissingAsset() {
		return TagMissingAsset;
	}

	public void setTagMissingAsset(String tagMissingAsset) {
		TagMissingAsset = tagMissingAsset;
	}

	public String getTagAssetIDPK() {
		return TagAssetIDPK;
	}

	public void setTagAssetIDPK(String tagAssetIDPK) {
		TagAssetIDPK = tagAssetIDPK;
	}

	public String getTagAssetTagNo() {
		return TagAssetTagNo;
	}

	public void setTagAssetTagNo(String tagAssetTagNo) {
		TagAssetTagNo = tagAssetTagNo;
	}

	public String getTagEquipmentName() {
		return TagEquipmentName;
	}

	public void setTagEquipmentName(String tagEquipmentName) {
		TagEquipmentName = tagEquipmentName;
	}

	public String getTagBarcode() {
		return TagBarcode;
	}

	public void setTagBarcode(String tagBarcode) {
		TagBarcode = tagBarcode;
	}

	public String getTagRFID() {
		return TagRFID;
	}

	public void setTagRFID(String tagRFID) {
		TagRFID = tagRFID;
	}

	public boolean isTagisSelected() {
		return TagisSelected;
	}

	public void setTagisSelected(boolean tagisSelected) {
		TagisSelected = tagisSelected;
	}

	public String getTagMappedStatus() {
		return TagMappedStatus;
	}

	public void setTagMappedStatus(String tagMappedStatus) {
		TagMappedStatus = tagMappedStatus;
	}
}
