package com.ellaren.v3.rm;

import android.database.Cursor;

import com.ellaren.v3.bdm.BdmInvoiceDetails;
import com.ellaren.v3.bdm.Bdm_workorder_InvoiceWorkout;

/**
 * Invoice of an RM BDM work order taken "with invoice": the technician adds narration and amount
 * lines (rmBdminvoicedet) and the amount received. The total of the lines and the received amount
 * are kept on the work order; all of it goes up with the final upload. Done and Back return to
 * the assisting employees screen.
 */
public class RM_Bdm_workorder_Invoice extends Bdm_workorder_InvoiceWorkout {

    public RM_Bdm_workorder_Invoice() {
        idKey = "RMBDMID";
        noKey = "RMBDMNO";
    }

    @Override
    protected String heading() {
        return "Facility Auditing - Invoice";
    }

    @Override
    protected Cursor workOrder() {
        return myDbHelper.rmbdmupload(bdmid);
    }

    @Override
    protected String narration(String typed) {
        return typed.replaceAll("'", "");
    }

    @Override
    protected void addNarration(BdmInvoiceDetails line) {
        myDbHelper.addInvoicermNarration(line);
    }

    @Override
    protected Cursor narrations() {
        return myDbHelper.selectrmInvoiceNarration(bdmid);
    }

    @Override
    protected void saveTotal(String total) {
        myDbHelper.updatermInvoiceTotalNarrationAmt(bdmid, total);
    }

    @Override
    protected void saveReceived(String received) {
        myDbHelper.updatermInvoiceReceivedAmt(bdmid, received);
    }

    @Override
    protected Class<?> nextScreen() {
        return RM_BDMSecondaryEmp.class;
    }
}
