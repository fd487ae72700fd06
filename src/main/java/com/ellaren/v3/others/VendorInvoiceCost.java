package com.ellaren.v3.others;

/**
 * Vendor invoice cost of a breakdown job: lines of vendor invoice, quantity and amount (see ManpowerCost).
 */
public class VendorInvoiceCost extends ManpowerCost {

    @Override
    protected String[] getWords() {
        return new String[]{"Vendor Invoice Cost", "Quantity", "Invoice Amount"};
    }
}
