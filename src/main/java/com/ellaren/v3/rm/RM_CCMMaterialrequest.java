/*
 * A screen that lists the material lines of one CCM request and lets the user add, re-quantify or
 * delete them. It reads request and asset identifiers and a preselected material from the
 * launching Intent's extras. One DBAdapter connection, opened in onCreate, serves every handler.
 * Each insert, update or delete query returns a Cursor over the refreshed rows, and
 * swapListAdapter wraps that Cursor in a new adapter that replaces the old one. The add button
 * hands the identifiers on to RM_CCMItemSearch and closes this screen.
 */
package com.ellaren.v3.rm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.R;

public class RM_CCMMaterialrequest extends Activity 
{

	Button materialadd,back,ccmgridadd;
	EditText matname,matcode,matuom,quantity;
	ListView addlist;
	DBAdapter myDbHelper;
	String ccmmaterialname,ccmmaterialcode,ccmmatuom,assetid,division,userid,username;
	String ccmid,ccmsearchid,assettagno,getmat="",getqua="";
	/**
	 * The two arrays pair up by index, so _id fills ccmmatgridunid, and the click handlers later
	 * read that id back from the row view. CursorAdapter also requires the cursor to have an _id
	 * column.
	 */
	static String[] fromColumns = {"_id", "MaterialName", "quantity" };
	static int[] toViews = {R.id.ccmmatgridunid,R.id.ccmmatgridname, R.id.ccmmatgridqty };
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm__ccmmaterialrequest);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		Bundle extras=getIntent().getExtras();
		// onCreate needs the launching Intent to carry extras: getExtras returns null otherwise,
		// and this first getString would then throw.
		ccmid=extras.getString("RMCCMID");
		assettagno=extras.getString("TAGNO");
		assetid=extras.getString("ASSETID");
		ccmsearchid=extras.getString("RMCCMSEARCHID");
		ccmmaterialname=extras.getString("RMCCMMATERIALNAME");
		ccmmaterialcode=extras.getString("RMCCMMATERIALCODE");
		division=extras.getString("DIVISION");
		userid=extras.getString("USERID");
		username=extras.getString("USERNAME");
		
		materialadd=(Button)findViewById(R.id.ccmmatadd);
		back=(Button)findViewById(R.id.ccmmatback);
		ccmgridadd=(Button)findViewById(R.id.ccmmatgridadd);
		matname=(EditText)findViewById(R.id.ccmmatname);
		matcode=(EditText)findViewById(R.id.ccmmaterialcode);
		matuom=(EditText)findViewById(R.id.ccmmatuom);
		quantity=(EditText)findViewById(R.id.ccmquantity);

		addlist=(ListView)findViewById(R.id.ccmgridlist);

		matcode.setText(ccmmaterialcode);
		matname.setText(ccmmaterialname);
		// With no key listener, name and code cannot be typed into, so they only ever show the
		// material passed in through the extras, or blank after an add.
		matcode.setKeyListener(null);
		matname.setKeyListener(null);
		myDbHelper = new DBAdapter(this);
		
		// The connection is opened before the first query and is not closed here, because every
		// list handler below queries through the same helper.
		myDbHelper.open();
		Cursor c=myDbHelper.rmccmasset(ccmid);
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this, R.layout.activity_ccmmaterialgridlist_nostock, c, fromColumns, toViews);
		addlist.setAdapter(sca);
		
		materialadd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{

				Intent l = new Intent(RM_CCMMaterialrequest.this,RM_CCMItemSearch.class);
				l.putExtra("RMCCMID",ccmid);
				l.putExtra("DIVISION",division);
				l.putExtra("USERID", userid);
				l.putExtra("TAGNO", assettagno);
				l.putExtra("ASSETID",assetid);
				l.putExtra("USERNAME",username);
				startActivity(l);
				// Closing this screen after starting the search means it is not left underneath
				// RM_CCMItemSearch.
				finish();
			}
		});

		
		ccmgridadd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
				getmat=matname.getText().toString();
				getqua=quantity.getText().toString();
				// Checks run in order: both fields non-empty, then the literal "0" rejected, then
				// BaseClass.parseQuantity must give more than zero. For example, material filled
				// and quantity "5" passes to the insert, while quantity "0" stops at the second
				// check.
				if(!getmat.equals("") && !getqua.equals(""))
				{
					if(getqua.equalsIgnoreCase("0"))
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();
					}
					else if(BaseClass.parseQuantity(getqua)>0)
					{
						// The insert is keyed by ccmsearchid, the material chosen in the search,
						// plus the request id and the typed quantity. Clearing the fields
						// afterwards means a repeated tap fails the empty check instead of
						// inserting the same line again.
						Cursor v=myDbHelper.rmccminsertMaterialRequest(ccmsearchid, getqua,ccmid,getmat);
						matname.setText("");
						quantity.setText("");
						matcode.setText("");
						matuom.setText("");
						SimpleCursorAdapter sca1 = new SimpleCursorAdapter(RM_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_nostock, v, fromColumns, toViews);
						swapListAdapter(sca1);
						Toast.makeText(getApplicationContext(), "Material Added", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Quantity", Toast.LENGTH_SHORT).show();	
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Enter Material With Quantity", Toast.LENGTH_SHORT).show();
				}

			}
		});


		addlist.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, final View  view, int position, long arg3) 
			{
				try
				{
					TextView  edtunid=(TextView)view.findViewById(R.id.ccmmatgridunid);
					// The row id is kept apart from ccmsearchid, the material picked for adding.
					String rowid=edtunid.getText().toString();
					// If several rows match, the loop leaves the last row's quantity. If none
					// match, qty stays "" and the dialog opens with an empty field.
					Cursor c3=myDbHelper.rmccm_take_material_qty_for_edit(rowid, ccmid);
					String qty="";
					if(c3.moveToFirst())
					{
						do
						{
							qty=c3.getString(c3.getColumnIndex("quantity"));
						}while(c3.moveToNext());
					}
					c3.close();
					

					// The dialog is built and shown before its buttons get listeners. This is
					// possible because setContentView has already created the views that
					// findViewById returns.
					final Dialog go = new Dialog(RM_CCMMaterialrequest.this); 
					go.requestWindowFeature(Window.FEATURE_NO_TITLE);
					go.setContentView(R.layout.activity_ccmmaterialqtyedit);
					TextView tv=(TextView)go.findViewById(R.id.titleofccm);
					tv.setTextSize(20);
					tv.setTextColor(Color.BLUE);
					tv.setText("  Do you want to Edit quantity? ");
					go.show();
					Button yes=(Button)go.findViewById(R.id.ccmqtysave);
					Button no=(Button)go.findViewById(R.id.ccmqtycancel);
					final EditText materialqty=(EditText)go.findViewById(R.id.ccmeditqty);
					materialqty.setText(qty);
					yes.setText("Yes");
					no.setText("No");
					yes.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							if(materialqty.getText().length()>0)
							{
								if(materialqty.getText().toString().equalsIgnoreCase("0"))
								{
									Toast.makeText(RM_CCMMaterialrequest.this, "Enter Valid Quantity", Toast.LENGTH_LONG).show();
								}
								else
								{
									// The same validation as the add button applies, so an edit
									// can never store zero or a value parseQuantity rejects.
									if(BaseClass.parseQuantity(materialqty.getText().toString())>0)
									{
										// The id is read again from the tapped row view.
										TextView  edtunid=(TextView)view.findViewById(R.id.ccmmatgridunid);
										String rowid=edtunid.getText().toString();
										// The update is scoped by both row id and request id, and
										// it returns the refreshed rows for the list.
										Cursor c4=myDbHelper.rmccmupdatematerialqty(materialqty.getText().toString(),rowid,ccmid);
										SimpleCursorAdapter sca1 = new SimpleCursorAdapter(RM_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_nostock, c4, fromColumns, toViews);
										swapListAdapter(sca1);
										Toast.makeText(getApplicationContext(),"Quantity Updated", Toast.LENGTH_SHORT).show();
										// The dialog closes only after a successful update, so an
										// invalid entry leaves it open for correction.
										go.cancel();
									}
									else
									{
										Toast.makeText(RM_CCMMaterialrequest.this, "Enter Valid Quantity", Toast.LENGTH_LONG).show();
									}
									
								}
								
							}
							else
							{
								Toast.makeText(RM_CCMMaterialrequest.this,"Enter the Quantity", Toast.LENGTH_LONG).show();
							}
						}

					});
					no.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							go.cancel();
						}
					});
				}	
				catch (Exception e)
				{
					// Any exception from the quantity lookup or the dialog setup is shown as a
					// toast instead of ending the activity.
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}			
			}
		});

	addlist.setOnItemLongClickListener(new OnItemLongClickListener() 
	{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View view,final int arg2, long arg3) 
			{
				try
				{
					final Dialog go = new Dialog(RM_CCMMaterialrequest.this); 
					go.setContentView(R.layout.activity_ccmmaterialdeletedialog);
					go.setTitle("Do you want to delete?");
					go.show();

					Button yes=(Button)go.findViewById(R.id.CCMdeleteyes);
					Button no=(Button)go.findViewById(R.id.CCMdeleteno);
					yes.setText("Yes");
					no.setText("No");
					yes.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							// The id is read when Yes is tapped, from the row view captured at the
							// long press, not from the list position.
							TextView  edtunid=(TextView)view.findViewById(R.id.ccmmatgridunid);
							String deleteid=edtunid.getText().toString();
							Cursor c1=myDbHelper.rmccmdeletematerialitem(deleteid,ccmid);
							SimpleCursorAdapter sca = new SimpleCursorAdapter(RM_CCMMaterialrequest.this, R.layout.activity_ccmmaterialgridlist_nostock, c1, fromColumns, toViews);
							swapListAdapter(sca);
							Toast.makeText(getApplicationContext(), "Material Deleted", Toast.LENGTH_SHORT).show();
							go.cancel();
						}
					});
					no.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							go.cancel();
						}
					});
				}
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			// Returning true consumes the long press, so the tap handler's edit dialog does not
			// also open for the same gesture.
			return true;
		}
	});
		

	
		back.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try
				{
					finish();	
					// Called after finish, this sets the exit animation of the closing screen.
					overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
				}
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), e.toString(),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Swapping adapters this way releases each query's cursor once a newer one replaces it.
	 */
	private void swapListAdapter(SimpleCursorAdapter adapter)
	{
		((SimpleCursorAdapter)addlist.getAdapter()).changeCursor(null);
		addlist.setAdapter(adapter);
	}

	/**
	 * Because the body neither calls super nor finishes, the system Back key does nothing. The
	 * back button and the item-search button are the only ways this screen finishes.
	 */
	public void onBackPressed() 
	{
		// Override Back button
	}
}
