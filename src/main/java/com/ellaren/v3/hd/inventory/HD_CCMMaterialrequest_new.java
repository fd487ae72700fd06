/*
 * Builds and edits the list of materials requested against one CCM record, named by the RMCCMID
 * extra, with every row kept in the local database through DBAdapter. The material name and code
 * arrive as extras, and the add button opens the item search screen and closes this one, so the
 * user types only a quantity here. Adding, editing a row's quantity on tap and deleting a row on
 * long press each make one DBAdapter call that returns a fresh cursor of the CCM's rows, and
 * swapListAdapter puts that cursor into the list in place of the old one. Quantities pass the same
 * checks on add and edit: not empty, not "0", and BaseClass.parseQuantity above zero.
 */
package com.ellaren.v3.hd.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;
import com.ellaren.v3.materialrequests.CS_Mat_Request.HD_CCMItemSearch;

public class HD_CCMMaterialrequest_new extends Activity {
    Button materialadd, back, ccmgridadd;
    /**
     * ccmid keys every database call on this screen, while ccmsearchid is the picked material that
     * an add inserts.
     */
    String ccmid, ccmmaterialcode, ccmmaterialname, ccmmatuom, ccmsearchid, assetid;
    EditText matname, matcode, matuom, quantity;
    ListView addlist;
    DBAdapter myDbHelper;
    AlertDialog.Builder builder;
    String getmat = "", getqua = "";
    /**
     * Paired by index with toViews, so "_id" goes into ccmmatgridunid, which the tap and
     * long-press handlers read back as the row key; SimpleCursorAdapter also needs a column named
     * "_id" in its cursor.
     */
    static String[] fromColumns = {"_id", "MaterialName", "quantity"};
    static int[] toViews = {R.id.ccmmatgridunid, R.id.ccmmatgridname, R.id.ccmmatgridqty};
    String assettagno, division, userid, username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd__ccmmaterialrequest_new);
        // Keeps the soft keyboard closed when the screen opens, since the first two fields are
        // read-only.
        getWindow().setSoftInputMode(  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // All values come from the starting intent's extras; a key that was not put in reads as
        // null.
        Bundle bundle = getIntent().getExtras();
        ccmid = bundle.getString("RMCCMID");
        assettagno = bundle.getString("TAGNO");
        assetid = bundle.getString("ASSETID");
        division = bundle.getString("DIVISION");
        userid = bundle.getString("USERID");
        username = bundle.getString("USERNAME");
        ccmsearchid = bundle.getString("RMCCMSEARCHID");
        ccmmaterialname = bundle.getString("RMCCMMATERIALNAME");
        ccmmaterialcode = bundle.getString("RMCCMMATERIALCODE");

        materialadd = (Button) this.findViewById(R.id.ccmmatadd);
        back = (Button) this.findViewById(R.id.ccmmatback);
        ccmgridadd = (Button) this.findViewById(R.id.ccmmatgridadd);
        matname = (EditText) this.findViewById(R.id.ccmmatname);
        matcode = (EditText) this.findViewById(R.id.ccmmaterialcode);
        matuom = (EditText) this.findViewById(R.id.ccmmatuom);
        quantity = (EditText) this.findViewById(R.id.ccmquantity);
        addlist = (ListView) this.findViewById(R.id.ccmgridlist);
        matcode.setText(ccmmaterialcode);
        matname.setText(ccmmaterialname);
        // With no key listener the code and name cannot be typed, so they only change through the
        // extras or by being cleared after an add.
        matcode.setKeyListener(null);
        matname.setKeyListener(null);
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        // Loads the rows already stored for this CCM, so rows added before the screen was closed
        // and reopened show again.
        Cursor catchlist = myDbHelper.hdccmasset(ccmid);
        SimpleCursorAdapter assetgridlist = new SimpleCursorAdapter(HD_CCMMaterialrequest_new.this, R.layout.activity_ccmmaterialgridlist_nostock, catchlist, fromColumns, toViews);
        addlist.setAdapter(assetgridlist);
        materialadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the CCM and user context on to the search screen so it can carry them
                // forward.
                Intent matwin = new Intent(HD_CCMMaterialrequest_new.this, HD_CCMItemSearch.class);
                matwin.putExtra("RMCCMID", ccmid);
                matwin.putExtra("DIVISION", division);
                matwin.putExtra("USERID", userid);
                matwin.putExtra("TAGNO", assettagno);
                matwin.putExtra("ASSETID", assetid);
                matwin.putExtra("USERNAME", username);
                HD_CCMMaterialrequest_new.this.startActivity(matwin);
                // Finishing here takes this screen off the back stack; the added rows are not lost
                // because they live in the database under ccmid.
                HD_CCMMaterialrequest_new.this.finish();
            }
        });
        ccmgridadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard again after the user has typed a quantity.
                getWindow().setSoftInputMode(  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                getmat = matname.getText().toString();
                getqua = quantity.getText().toString();
                // An empty name means no material was picked, or the fields were cleared by an
                // earlier add.
                if (getmat.equals("") || getqua.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Material With Quantity", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the exact text "0" is caught here; "00" passes this test and is left to
                    // the parse check.
                    if (getqua.equalsIgnoreCase("0")) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                    } else {
                        // Text that is not a plain integer or is outside int range, for example
                        // "2.5" or "9999999999", counts as 0 and is refused below.
                        if (BaseClass.parseQuantity(getqua) > 0) {
                            // Stores the quantity text as typed and gets back a cursor over the
                            // CCM's rows, new row included, which becomes the list's data.
                            Cursor incc = myDbHelper.hdccminsertMaterialRequest(ccmsearchid, getqua, ccmid, getmat);
                            // Clearing the read-only name means a second tap fails the empty
                            // check, so the same pick cannot be added twice without going through
                            // the search screen again.
                            matname.setText("");
                            quantity.setText("");
                            matcode.setText("");
                            matuom.setText("");
                            SimpleCursorAdapter assetgridlist = new SimpleCursorAdapter(HD_CCMMaterialrequest_new.this, R.layout.activity_ccmmaterialgridlist_nostock, incc, fromColumns, toViews);
                            // Replaces the list content with the refreshed cursor.
                            swapListAdapter(assetgridlist);
                            Toast.makeText(getApplicationContext(), "Material Added", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Copied into a final local so the dialog's save handler can still reach the
                    // tapped row's views.
                    final View vv = view;
                    TextView txtTemp = (TextView) view.findViewById(R.id.ccmmatgridunid);
                    // The row key is kept apart from ccmsearchid, the material picked for adding.
                    String rowid = txtTemp.getText().toString();
                    String hd_preqty = "";

                    // Looks up the stored quantity of this row within this CCM; if several rows
                    // match, the loop keeps the last one, and if none match the edit box starts
                    // empty.
                    Cursor hdquery2 = myDbHelper.hdccm_take_material_qty_for_edit(rowid,ccmid);
                    if (hdquery2.moveToFirst()) {
                        do {
                            hd_preqty = hdquery2.getString(hdquery2.getColumnIndex("quantity"));
                        } while (hdquery2.moveToNext());
                    }
                    hdquery2.close();



                    // A custom dialog without a title bar, laid out by
                    // activity_ccmmaterialqtyedit.
                    final Dialog dialog = new Dialog(HD_CCMMaterialrequest_new.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_ccmmaterialqtyedit);

                    TextView tv = (TextView) dialog.findViewById(R.id.tv_confirmation);
                    tv.setTextSize(18);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setText(" Please Confirm ");

                    TextView tv1 = (TextView) dialog.findViewById(R.id.titleofccm);
                    tv1.setTextSize(18);
                    tv1.setTextColor(getResources().getColor(R.color.textView_bg));
                    tv1.setText("  Do you want to edit quantity ?");
                    dialog.show();
                    Button qtyedit = (Button) dialog.findViewById(R.id.ccmqtysave);
                    Button qtycancel = (Button) dialog.findViewById(R.id.ccmqtycancel);
                    final EditText materialqty = (EditText) dialog.findViewById(R.id.ccmeditqty);
                    // Prefills the current quantity so the user edits it rather than retyping it.
                    materialqty.setText(hd_preqty);
                    qtyedit.setText("Yes");
                    qtycancel.setText("No");
                    qtyedit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same checks as the add path, with a separate message when the box is
                            // left empty.
                            if (materialqty.getText().length() > 0) {
                                if (materialqty.getText().toString().equalsIgnoreCase("0")) {
                                    Toast.makeText(HD_CCMMaterialrequest_new.this, "Enter Valid Quantity", Toast.LENGTH_LONG).show();
                                } else {
                                    if (BaseClass.parseQuantity(materialqty.getText().toString()) > 0) {
                                        // The key is read again from the tapped row's view at save
                                        // time.
                                        TextView txtTemp = (TextView) vv.findViewById(R.id.ccmmatgridunid);
                                        String rowid = txtTemp.getText().toString();
                                        // Writes the new quantity text for this row and CCM and
                                        // returns the refreshed rows for the list.
                                        Cursor update = myDbHelper.hdccmupdatematerialqty(materialqty.getText().toString(), rowid, ccmid);
                                        SimpleCursorAdapter assetgridlist = new SimpleCursorAdapter(HD_CCMMaterialrequest_new.this, R.layout.activity_ccmmaterialgridlist_nostock, update, fromColumns, toViews);
                                        swapListAdapter(assetgridlist);
                                        Toast.makeText(getApplicationContext(), "Quantity Updated", Toast.LENGTH_SHORT).show();
                                        // The dialog closes only after a successful update; after
                                        // a rejected quantity it stays open for another try.
                                        dialog.cancel();
                                    }
                                    else{
                                        Toast.makeText(HD_CCMMaterialrequest_new.this, "Enter Valid Quantity", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                Toast.makeText(HD_CCMMaterialrequest_new.this, "Enter the Quantity", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    qtycancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                } catch (Exception e) {
                    // Any exception raised while building the dialog is shown to the user as its
                    // text, and nothing else happens.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        addlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    final View vv = view;
                    // The builder is stored in a field and replaced on every long press.
                    builder = new AlertDialog.Builder(HD_CCMMaterialrequest_new.this);
                    // Not cancelable, so the user has to answer Yes or No; back or an outside tap
                    // does not close it.
                    builder.setMessage("Do you want to delete?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    TextView txtTemp = (TextView) vv.findViewById(R.id.ccmmatgridunid);
                                    String ccmriid = txtTemp.getText().toString();
                                    // Deletes this row of this CCM and returns the remaining rows,
                                    // which replace the list content.
                                    Cursor deleterow = myDbHelper.hdccmdeletematerialitem(ccmriid, ccmid);
                                    SimpleCursorAdapter assetgridlist = new SimpleCursorAdapter(HD_CCMMaterialrequest_new.this, R.layout.activity_ccmmaterialgridlist_nostock, deleterow, fromColumns, toViews);
                                    swapListAdapter(assetgridlist);
                                    dialog.cancel();
                                    SnackbarManager.show(
                                            Snackbar.with(HD_CCMMaterialrequest_new.this)
                                                    .text("Material Deleted")
                                                    .textColor(Color.parseColor("#ffffff"))
                                                    .color(Color.parseColor("#323232")));

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert1 = builder.create();
                    alert1.setTitle("Alert");
                    alert1.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the tap listener does not also open
                // the edit dialog for the same row.
                return true;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The transition is set right after finish so it applies to this screen's exit
                    // animation.
                    HD_CCMMaterialrequest_new.this.finish();
                    HD_CCMMaterialrequest_new.this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calling changeCursor(null) on the current adapter closes its cursor before the new adapter
     * is set, so each refresh releases the cursor it replaces; the cast holds because the list
     * only ever gets SimpleCursorAdapter instances.
     */
    private void swapListAdapter(SimpleCursorAdapter adapter) {
        ((SimpleCursorAdapter) addlist.getAdapter()).changeCursor(null);
        addlist.setAdapter(adapter);
    }

    /**
     * Empty body, so the system back key does nothing and the screen is left only through the back
     * button or the material add button.
     */
    @Override
    public void onBackPressed() {

    }
}
