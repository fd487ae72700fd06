package com.ellaren.v3.hd;

import android.database.Cursor;

import com.ellaren.v3.bdm.BdmInvoiceDetails;
import com.ellaren.v3.bdm.Bdm_workorder_InvoiceWorkout;

/**
 * Invoice of a help desk execution work order taken "with invoice": the technician adds narration
 * and amount lines (hdBdminvoicedet) and the amount received. The total of the lines and the
 * received amount are kept on the work order; all of it goes up with the final upload (HDBDMInvoiceDetail).
 * Done and Back go on as the observation does for an invoiced order: to the checkpoints when the
 * work order has any, else to the assisting employees.
 */
public class HD_Bdm_workorder_Invoice extends Bdm_workorder_InvoiceWorkout {

    public HD_Bdm_workorder_Invoice() {
        idKey = "RMBDMID";
        noKey = "RMBDMNO";
    }

    @Override
    protected String heading() {
        return "Help Desk Execution - Invoice";
    }

    @Override
    protected Cursor workOrder() {
        return myDbHelper.hdbdmupload(bdmid);
    }

    @Override
    protected String narration(String typed) {
        return typed.replaceAll("'", "");
    }

    @Override
    protected void addNarration(BdmInvoiceDetails line) {
        myDbHelper.addInvoicehdNarration(line);
    }

    @Override
    protected Cursor narrations() {
        return myDbHelper.selecthdInvoiceNarration(bdmid);
    }

    @Override
    protected void saveTotal(String total) {
        myDbHelper.updatehdInvoiceTotalNarrationAmt(bdmid, total);
    }

    @Override
    protected void saveReceived(String received) {
        myDbHelper.updatehdInvoiceReceivedAmt(bdmid, received);
    }

    @Override
    protected Class<?> nextScreen() {
        Cursor checkpoints = myDbHelper.hdbdmcheckpoint(bdmid);
        int count = checkpoints.getCount();
        checkpoints.close();
        return count == 0 ? HD_BDMSecondaryEmp.class : HD_BDMCheckPoints.class;
    }
}
