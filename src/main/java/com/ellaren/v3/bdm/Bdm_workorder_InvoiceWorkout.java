package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

/**
 * Invoice of a breakdown work order taken "with invoice" (from BDMObservation or BDMSecondaryEmp):
 * the technician adds narration and amount lines (Bdminvoicedet) and the amount received; the
 * total of the lines and the received amount are kept on the bdm row. Done and Back go on as the
 * observation does for an invoiced order: to the checkpoints when the work order has any, else to
 * the secondary employees. The help desk and R&M execution invoices are this screen on their own
 * tables.
 */
public class Bdm_workorder_InvoiceWorkout extends Activity {
	/** The extras of the work order's id and number: BDMID and BDMNO here. */
	protected String idKey = "BDMID", noKey = "BDMNO";
	protected DBAdapter myDbHelper;
	protected String bdmid, bdmno, userid, username, division, assetid, tagno;
	TextView list_heading, txtbdmworkorderno, txtTotal;
	EditText narration, amount, receivedamount;
	Button add, done, back;
	ListView narrationlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__bdm_workorder_invoice);

		Bundle extras = getIntent().getExtras();
		bdmid = extras.getString(idKey);
		bdmno = extras.getString(noKey);
		userid = extras.getString("USERID");
		username = extras.getString("USERNAME");
		division = extras.getString("DIVISION");
		assetid = extras.getString("ASSETID");
		tagno = extras.getString("TAGNO");

		myDbHelper = new DBAdapter(this);
		myDbHelper.open();

		list_heading = (TextView) findViewById(R.id.list_heading);
		list_heading.setText(heading());
		txtbdmworkorderno = (TextView) findViewById(R.id.txtbdmworkorderno);
		txtbdmworkorderno.setText(bdmno);
		narration = (EditText) findViewById(R.id.et_invoice_narration);
		amount = (EditText) findViewById(R.id.et_invoice_amount);
		receivedamount = (EditText) findViewById(R.id.et_invoice_received_amount);
		add = (Button) findViewById(R.id.bt_invoice_add);
		done = (Button) findViewById(R.id.bt_invoice_done);
		back = (Button) findViewById(R.id.bt_invoice_back);
		narrationlist = (ListView) findViewById(R.id.lv_invoice_narration);

		View footer = LayoutInflater.from(this).inflate(R.layout.invoicenarrationlistfooter, null);
		txtTotal = (TextView) footer.findViewById(R.id.narrationfooterTotalAmtValue);
		narrationlist.addFooterView(footer, null, false);

		Cursor cur = workOrder();
		if (cur.moveToFirst()) {
			String received = cur.getString(cur.getColumnIndex("ReceivedAmount"));
			receivedamount.setText(received == null || received.equals("null") ? "" : received);
		}
		cur.close();
		bindNarrations();

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = narration(narration.getText().toString().trim());
				String value = amount.getText().toString().trim();
				if (text.isEmpty() || !isAmount(value)) {
					Toast.makeText(Bdm_workorder_InvoiceWorkout.this, "Enter narration and amount", Toast.LENGTH_SHORT).show();
					return;
				}
				addNarration(new BdmInvoiceDetails(0, bdmid, text, value));
				narration.setText("");
				amount.setText("");
				bindNarrations();
			}
		});

		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String received = receivedamount.getText().toString().trim();
				saveReceived(isAmount(received) ? received : "0");
				moveOn();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveOn();
			}
		});
	}

	/**
	 * Shows the lines of this work order and stores their total on it.
	 */
	private void bindNarrations() {
		Cursor cur = narrations();
		double total = 0;
		if (cur.moveToFirst()) {
			do {
				total += Double.parseDouble(cur.getString(cur.getColumnIndex("Amount")));
			} while (cur.moveToNext());
		}
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cur,
				new String[]{"Narration", "Amount"}, new int[]{android.R.id.text1, android.R.id.text2});
		Cursor old = null;
		if (narrationlist.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) narrationlist.getAdapter()).getWrappedAdapter() instanceof SimpleCursorAdapter) {
			old = ((SimpleCursorAdapter) ((HeaderViewListAdapter) narrationlist.getAdapter()).getWrappedAdapter()).getCursor();
		}
		narrationlist.setAdapter(adapter);
		if (old != null) {
			old.close();
		}
		String totalamt = String.valueOf(total);
		txtTotal.setText("Total : " + totalamt);
		saveTotal(totalamt);
	}

	protected String heading() {
		return "BDM - Invoice";
	}

	/** The work order's row, which holds the amount received. */
	protected Cursor workOrder() {
		return myDbHelper.bdmupload(bdmid);
	}

	/** The narration as it is stored. */
	protected String narration(String typed) {
		return typed;
	}

	protected void addNarration(BdmInvoiceDetails line) {
		myDbHelper.addInvoiceNarration(line);
	}

	protected Cursor narrations() {
		return myDbHelper.selectInvoiceNarration(bdmid);
	}

	protected void saveTotal(String total) {
		myDbHelper.updateInvoiceTotalNarrationAmt(bdmid, total);
	}

	protected void saveReceived(String received) {
		myDbHelper.updateInvoiceReceivedAmt(bdmid, received);
	}

	/** The checkpoints when the work order has any, else the secondary employees. */
	protected Class<?> nextScreen() {
		Cursor checkpoints = myDbHelper.bdmcheckpoint(bdmid);
		int count = checkpoints.getCount();
		checkpoints.close();
		return count == 0 ? BDMSecondaryEmp.class : BDMCheckpoints.class;
	}

	private boolean isAmount(String value) {
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void moveOn() {
		Intent in = new Intent(Bdm_workorder_InvoiceWorkout.this, nextScreen());
		in.putExtra(idKey, bdmid);
		in.putExtra(noKey, bdmno);
		in.putExtra("USERID", userid);
		in.putExtra("USERNAME", username);
		in.putExtra("DIVISION", division);
		in.putExtra("ASSETID", assetid);
		in.putExtra("TAGNO", tagno);
		startActivity(in);
		finish();
	}

	@Override
	public void onBackPressed() {
	}
}
