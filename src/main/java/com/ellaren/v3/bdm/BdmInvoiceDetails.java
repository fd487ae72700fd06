/*
 * Holds one invoice line as an id, a bdmid, a narration and an amount, with a getter and setter
 * for each; the amount is kept as text, not as a number.
 */
package com.ellaren.v3.bdm;

public class BdmInvoiceDetails {
	private int _id;
	private String bdmid;
	private String narration;
	private String amount;
	
	/**
	 * Starts with empty strings and an id of 0, so a new instance returns no null from its
	 * getters.
	 */
	public BdmInvoiceDetails()
	{
		bdmid = "";
		narration = "";
		amount = "";
		_id = 0;
	}
	public BdmInvoiceDetails(int _id, String bdmid, String narration, String amount)
	{
		this._id = _id;
		this.bdmid = bdmid;
		this.narration = narration;
		this.amount = amount;
	}
	public int getId() {
		return _id;
	}
	public void setId(int _id) {
		this._id = _id;
	}
	public String getBDMId() {
		return bdmid;
	}
	public void setBDMId(String bdmid) {
		this.bdmid = bdmid;
	}
	public String getNarration() {
		return narration;
	}
	public void setNarration(String narration) {
		this.narration = narration;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
