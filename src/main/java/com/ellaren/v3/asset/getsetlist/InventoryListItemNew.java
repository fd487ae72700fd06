/*
 * Combines the asset fields also kept by the tag list classes (identifiers, tag number, equipment
 * name, barcode, RFID value, mapped and matched, misplaced or missing status) with reader data for
 * one tag: a tag ID, a read count, memory bank name and data, RSSI, PC, phase and channel index.
 * Everything is stored as set, with no parsing or validation; the reader values are strings, so
 * any numeric handling is up to the caller. It is Serializable, so a filled item can be handed
 * between components in an Intent or Bundle.
 */
package com.ellaren.v3.asset.getsetlist;

import java.io.Serializable;

/**
 * <p/>
 * Functionality : It keeps the details of a single tag.
 */
public class InventoryListItemNew implements Serializable {


	/**
	 * Package-private and null until set; TagRFID and tagID are separate fields, and nothing in
	 * this class keeps them equal.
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
	 * Starts at 1, so an item counts as one read as soon as it is built; a caller that sees the
	 * same tag again must call setCount with the new total, for example getCount() + 1 taking 1 to
	 * 2, because nothing here increments it.
	 */
	private int count = 1;
	private String tagID;
	/**
	 * Kept as strings exactly as given, so a value such as RSSI must be parsed by the caller
	 * before it can be compared or sorted as a number.
	 */
	private String memoryBank, memoryBankData, RSSI, PC, phase, channelIndex;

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

	public String getTagMappedStatus() {
		return TagMappedStatus;
	}

	public void setTagMappedStatus(String tagMappedStatus) {
		TagMappedStatus = tagMappedStatus;
	}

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

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMemoryBank() {
		return memoryBank;
	}

	public void setMemoryBank(String memoryBank) {
		this.memoryBank = memoryBank;
	}

	public String getMemoryBankData() {
		return memoryBankData;
	}

	public void setMemoryBankData(String memoryBankData) {
		this.memoryBankData = memoryBankData;
	}

	public String getRSSI() {
		return RSSI;
	}

	public void setRSSI(String RSSI) {
		this.RSSI = RSSI;
	}

	public String getPC() {
		return PC;
	}

	public void setPC(String PC) {
		this.PC = PC;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(String channelIndex) {
		this.channelIndex = channelIndex;
	}
}
