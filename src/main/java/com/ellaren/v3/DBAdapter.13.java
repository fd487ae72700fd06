package com.ellaren.v3;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellaren.v3.bdm.BdmInvoiceDetails;
import com.ellaren.v3.commonfiles.RM_Supplementary_Cost_Narration_List;

/**
 * Query and update helpers for work order cost, invoice, narration and secondary staff records.
 */
public class DBAdapter 
{
	/**
	 * Reassigned on each call. Every Cursor returned by this class is left open, so the caller
	 * must close it.
	 */
	SQLiteDatabase db;
	DatabaseHelper DBHelper;
   
	  
	  public Cursor get_rm_sup_cost_for_listmaintain()
	  {
		 db=DBHelper.getReadableDatabase();
		 
		  // Returns every row of the master table, with no filter.
		  String query="SELECT * from rmSupplementaryMaster";
		   Cursor mCursor = db.rawQuery(query, null);

				return  mCursor ;
	  } 
	  
	  public Cursor get_hd_sup_cost_for_listmaintain()
	  {
		 db=DBHelper.getReadableDatabase();
		 
		  String query="SELECT * from hdSupplementaryMaster";
		   Cursor mCursor = db.rawQuery(query, null);

				return  mCursor ;
	  } 
	  
	  
	  public void hdccm_target_type_delete(String ccm_id)
	  {
	    String query4="delete from hdccmtargettype where CCMID = ?";
	    
	    db=DBHelper.getWritableDatabase();
		db.execSQL(query4, new Object[]{ccm_id});
		
	  }
	  
	  public void rmccm_target_type_delete(String ccm_id)
	  {
	    String query4="delete from rmccmtargettype where CCMID = ?";
	    
	    db=DBHelper.getWritableDatabase();
		db.execSQL(query4, new Object[]{ccm_id});
		
	  }
	  
	  public void set_hdccm_target_typeid_intimate_to_close_yes(String ccm_id)
	  {
	    // The ccm_id argument is matched against BDMWorkOrderID. Closing sets both the target type
	    // and the duration in one statement.
	    String query="update  hdccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0' where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{ccm_id});
	  }
	  
	  public void set_hdccm_target_typeid_intimate_to_close_yes_II(String ccm_id,String correctiveaction,String carriedout)
	  {
	    // Same as the plain close, but the corrective action and carried out text are stored in
	    // the same row.
	    String query="update  hdccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0',correctiveaction  = ?,carriedout  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{correctiveaction, carriedout, ccm_id});
	  }
	  
	  
	  
	   public void set_rmccm_target_typeid_intimate_to_close_yes(String ccm_id)
	  {
	    String query="update  rmccm  SET CCMTargetTypeID  = '1',MaintenanceDuration='0' where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{ccm_id});
	  }
	  
	  
	  
	  
	    public void set_hdccm_target_typeid_intimate_to_close_no(String ccm_id,String not_resolved_id)
	  {
	    // Only the target type changes here. The duration is written separately by the maintenance
	    // duration methods.
	    String query="update  hdccm  SET CCMTargetTypeID  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{not_resolved_id, ccm_id});
	  }
	  
	    public void set_rmccm_target_typeid_intimate_to_close_no(String ccm_id,String not_resolved_id)
	  {
	    String query="update  rmccm  SET CCMTargetTypeID  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{not_resolved_id, ccm_id});
	  }
	  
	  
	     public void set_hdccm_maintenance_duration_intimate_to_close_no(String ccm_id,String resolved_time)
	  {
	    String query="update  hdccm  SET MaintenanceDuration  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{resolved_time, ccm_id});
	  }
	  
	     public void set_rmccm_maintenance_duration_intimate_to_close_no(String ccm_id,String resolved_time)
	  {
	    String query="update  rmccm  SET MaintenanceDuration  = ? where BDMWorkOrderID = ?";

             db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{resolved_time, ccm_id});
	  }
	  
	  
	  
	  public Cursor get_maintenance_duration_from_hdccmtargetype(String ccm_id,String resolvedid)
	  {
	    // The cursor is empty when no target type row matches both ids.
	    String query="select MaintenanceDuration from hdccmtargettype where CCMID = ? and CCMTargetTypeID = ?";
	    
	      db=DBHelper.getReadableDatabase();
	    Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(ccm_id), String.valueOf(resolvedid)});
	   
	  return mCursor;
	  }
	  
	  public Cursor get_maintenance_duration_from_rmccmtargetype(String ccm_id,String resolvedid)
	  {
	    String query="select MaintenanceDuration from rmccmtargettype where CCMID = ? and CCMTargetTypeID = ?";
	    
	    db=DBHelper.getReadableDatabase();
	    Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(ccm_id), String.valueOf(resolvedid)});
	   
	  return mCursor;
	  }
	  
	  
	  public Cursor getrmbdmisinvoicedata(String id)
	  {
	
	     String query="SELECT IsInvoiced from rmbdm where bdmid = ?";
	  db=DBHelper.getReadableDatabase();
	     Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(id)});
	    
				return  mCursor ;
	  }
	  
	  public Cursor gethdbdmisinvoicedata(String id)
	  {
	
	     String query="SELECT IsInvoiced from hdbdm where bdmid = ?";
	  db=DBHelper.getReadableDatabase();
	     Cursor mCursor=db.rawQuery(query, new String[]{String.valueOf(id)});
	    
				return  mCursor ;
	  }
	  
	  
	  
	  
	  public void bdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   // Only the exact text "WITH_INVOICE" sets IsInvoiced to '1'. Any other value, including
		   // null, sets it to '0'. Putting the constant first keeps null from throwing.
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update bdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update bdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  public void rmbdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update rmbdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update rmbdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  
	  
	  public void hdbdmworkorderinvoiceupdation(String isinvoicestatus,String bdmworkorderid)
	  {
	
	  
		   if("WITH_INVOICE".equals(isinvoicestatus))
		   {
		   String query="update hdbdm set IsInvoiced = '1'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }
		   else
		   {
		    String query="update hdbdm set IsInvoiced = '0'  where bdmid = ?";
		   
		   db=DBHelper.getWritableDatabase();
		   db.execSQL(query, new Object[]{bdmworkorderid});
		  
		   }

	  }
	  
	  
	  public void addInvoiceNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		// Every call inserts a new row, even when an identical narration already exists for the
		// same Bdmid.
		db.insert("Bdminvoicedet", null, initialValues);
	  }
	  
	  
	public void addInvoicermNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		db.insert("rmBdminvoicedet", null, initialValues);
	  }
	  
	  
	  public void add_rm_sup_cost_Narration_list(RM_Supplementary_Cost_Narration_List rm_sup_pwm)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("rmwoid", rm_sup_pwm.getRMWoid());
		initialValues.put("CCMSupID", rm_sup_pwm.getCCMSupID());
		initialValues.put("Narration", rm_sup_pwm.getNarration());
		initialValues.put("Amount", rm_sup_pwm.getAmount());
		// Inserts without checking for an existing row. The check_before_add count can be used
		// first to avoid a second row for the same work order and supplementary id.
		db.insert("rmSupplimentaryCostNarrationList", null, initialValues);
		
	  }
	  
	   public void add_hd_sup_cost_Narration_list(RM_Supplementary_Cost_Narration_List rm_sup_pwm)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		// the hd table keeps its work order id in hdwoid
		initialValues.put("hdwoid", rm_sup_pwm.getRMWoid());
		initialValues.put("CCMSupID", rm_sup_pwm.getCCMSupID());
		initialValues.put("Narration", rm_sup_pwm.getNarration());
		initialValues.put("Amount", rm_sup_pwm.getAmount());
		db.insert("hdSupplimentaryCostNarrationList", null, initialValues);
		
	  }
	  
	  
	  public void addInvoicehdNarration(BdmInvoiceDetails bdmInv)
	  {
	    SQLiteDatabase db = DBHelper.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("Bdmid", bdmInv.getBDMId());
		initialValues.put("Narration", bdmInv.getNarration());
		initialValues.put("Amount", bdmInv.getAmount());
		db.insert("hdBdminvoicedet", null, initialValues);
	  }
	  
	  
public Cursor selectInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from Bdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	  
	  
	  
public Cursor selectrmInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from rmBdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	  
 
  public Cursor selectrm_Sup_cost_Narration_list(String wo_id)
	  {
	    String query="SELECT * from rmSupplimentaryCostNarrationList where rmwoid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(wo_id)});
				return mCursor;
	  }
	  
	  
	   public Cursor selecthd_Sup_cost_Narration_list(String wo_id)
	  {
	    String query="SELECT * from hdSupplimentaryCostNarrationList where hdwoid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(wo_id)});
				return mCursor;
	  }
	  
	  
public Cursor selecthdInvoiceNarration(String bdmid)
	  {
	    String query="SELECT * from hdBdminvoicedet where bdmid = ?";
	     SQLiteDatabase db = DBHelper.getWritableDatabase();
	     Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid)});
				return mCursor;
	  }
	 
	  public Cursor consolidateInvoiceNarrationAmtTotal(String bdmid)
	  {
	    // With GROUP BY the cursor has no row at all when the work order has no narrations, rather
	    // than one row holding null. For example, amounts 100 and 250.5 give one row of 350.5.
	    String query="SELECT SUM(Amount) FROM Bdminvoicedet where Bdmid = ? GROUP BY Bdmid";
	    db = DBHelper.getWritableDatabase();
		Cursor cur=db.rawQuery(query, new String[]{String.valueOf(bdmid)});
		
		return cur;
	  
	  }
	  
	  
	  public Cursor selectInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from Bdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }

public Cursor selectrmInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from rmBdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }
 
 
 public Cursor select_rm_Sup_cost_narration_list_detail_from_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from rmSupplimentaryCostNarrationList where rmwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	  }
	  
	   public Cursor select_hd_Sup_cost_narration_list_detail_from_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from hdSupplimentaryCostNarrationList where hdwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	  }
 
 
 /**
  * Returns the number of rows for this work order and supplementary id, 0 when there are none. The
  * update methods below match the same pair and change every such row.
  */
 public int check_before_add_rm_Sup_cost_narration_list_detail_using_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
		Cursor cur = db.rawQuery("Select * from rmSupplimentaryCostNarrationList where rmwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	    
		  return cur.getCount();
	  }
	  
	   public int check_before_add_hd_Sup_cost_narration_list_detail_using_rmwoid_supid(String rm_wo_id,String cct_sup_id)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
		  Cursor cur = db.rawQuery("Select * from hdSupplimentaryCostNarrationList where hdwoid = ? and CCMSupID = ?", new String[]{rm_wo_id, cct_sup_id});
	    
		  return cur.getCount();
	  }
	  
 
	  public Cursor selecthdInvoiceNarrationdetail(String bdm_id,int rowid)
	  {
	    SQLiteDatabase db=DBHelper.getWritableDatabase();
	    return db.rawQuery("Select * from hdBdminvoicedet where Bdmid = ? and _id = ?", new String[]{bdm_id, String.valueOf(rowid)});
	  }
 
 public void deleteworkorderinvoicenarration(String bdmwoid)
 {
 
	 // Removes every narration row of the work order. The stored TotalInvoiceAmt in bdm is not
	 // recalculated here.
	 String delquery="delete from Bdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 
 public void deleteworkorderrminvoicenarration(String bdmwoid)
 {
 
	 String delquery="delete from rmBdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 
 
 public void deleteworkorderhdinvoicenarration(String bdmwoid)
 {
 
	 String delquery="delete from hdBdminvoicedet where Bdmid = ?";
	 db = DBHelper.getWritableDatabase();
	
	 db.execSQL(delquery, new Object[]{bdmwoid});
	 
	  
 }
 
 public void updateInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       // Overwrites the received amount rather than adding to it.
       String query="update bdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }
  
  
  public void updatermInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       String query="update rmbdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }

  public void updatehdInvoiceReceivedAmt(String bdmwoid,String received_amt)
  {
       String query="update hdbdm set ReceivedAmount = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{received_amt, bdmwoid});
	
  }
  
public void updateInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       // The total is stored as passed in. Nothing in this class recomputes it when narration rows
       // are added, edited or deleted.
       String query="update bdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  
  public void updatermInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       String query="update rmbdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  public void updatehdInvoiceTotalNarrationAmt(String bdmwoid,String total_narration_amt)
  {
       String query="update hdbdm set TotalInvoiceAmt = ? where bdmid = ?";    
	db=DBHelper.getWritableDatabase();
	db.execSQL(query, new Object[]{total_narration_amt, bdmwoid});
	
  }  
  
  
  
 
  public void updateInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			// rowid is an int, so only a number is joined into the clause, and Bdmid is still
			// bound. Both must match, so a row id from another work order updates nothing.
			db.update("Bdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  
public void updatermInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("rmBdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  
  
public void updaterm_sup_cost_narration_list_using_rmwoid_supid(String rmwoid,String cct_sup_id,String amount)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			// Changes only Amount and leaves Narration as stored. No row is created when the pair
			// is absent.
			db.update("rmSupplimentaryCostNarrationList", initialValues, "rmwoid = ? and CCMSupID = ?", new String[]{rmwoid, cct_sup_id});
  }

 
   public void updatehd_sup_cost_narration_list_using_rmwoid_supid(String rmwoid,String cct_sup_id,String amount)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("hdSupplimentaryCostNarrationList", initialValues, "hdwoid = ? and CCMSupID = ?", new String[]{rmwoid, cct_sup_id});
  }  

  
  
public void updatehdInvoiceNarration(int rowid,String narration,String amount,String bdmid)
  {

	 ContentValues initialValues = new ContentValues();
		
		initialValues.put("Narration",narration);
		initialValues.put("Amount",amount);
			
			db=DBHelper.getReadableDatabase();
			db.update("hdBdminvoicedet", initialValues, "_id"+ "="+rowid +" and Bdmid = ?", new String[]{bdmid});
  }
  

public Cursor insertMaterialRequest(String mtrlid,String quantity,String bdmid,String mtrlnme){

String query="insert into materialrequest(materialid,quantity,bdmid,materialname) values (?,?,?,?)";

db=DBHelper.getWritableDatabase();

db.execSQL(query, new Object[]{mtrlid, quantity, bdmid, mtrlnme});

   // The list returned holds every request of this bdmid, not just the new one. The inner join
   // leaves out requests whose materialid has no row in material.
   String query2="select materialrequest._id,material.materialname,quantity from materialrequest inner join material on materialrequest.materialid = material.materialid where bdmid = ?";
			  Cursor mCursor = db.rawQuery(query2, new String[]{String.valueOf(bdmid)});
						
			  return mCursor;

}


public Cursor bdmsecondarystatustrue(String userid,String bdmid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from bdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // add the staff member on first assignment, otherwise flag the existing row
			 if (count == 0)
			 
			 {

		String query2="select username from login where userid = ?";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid)});
				// If several login rows share the userid, the last name read wins. If none match,
				// username stays "".
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						// A new row starts with updation 0.
						db.execSQL("insert into bdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'True',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update bdmsecondaryemp set IsBDM = 'True'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
}
			
	// The same bdmid fills all three placeholders. Login users who are neither primary nor
	// supervisor and have no row for this work order are listed as 'False'. Stored rows follow
	// with their own flag, including the one just inserted or updated above.
	String query="select _id,? as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id=?) union all select _id,ID,StaffID,username, IsBDM from bdmsecondaryemp where id =?";
	Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid), String.valueOf(bdmid), String.valueOf(bdmid)});
			return mCursor;


}


public Cursor bdmsecondarystatusfalse(String userid,String bdmid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from bdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // add the staff member on first assignment, otherwise clear the flag on the existing row
			 if (count == 0)
			 
			 {

		String query2="select username from login where userid = ?";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid)});
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						db.execSQL("insert into bdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'False',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update bdmsecondaryemp set IsBDM = 'False'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
}
			
	String query="select _id,? as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id=?) union all select _id,ID,StaffID,username, IsBDM from bdmsecondaryemp where id =?";
	Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(bdmid), String.valueOf(bdmid), String.valueOf(bdmid)});
			return mCursor;


}

public Cursor rmbdmsecondarystatustrue(String userid,String bdmid,String wotypeval,String searchstrempls,String primaryusridempl,String strcontractid,String strlocalityid)
	{
	String username="";
	 db=DBHelper.getReadableDatabase();
	    
	   String query1="select * from rmbdmsecondaryemp where StaffID = ? and ID = ?";
		Cursor mCursor1=db.rawQuery(query1, new String[]{String.valueOf(userid), String.valueOf(bdmid)});
			  	int count = mCursor1.getCount();
				mCursor1.close();

			 // Insert the staff member on first assignment, otherwise flag the existing row. The
			 // listing below runs after this write, so it already shows the change.
			 if (count == 0)
			 
			 {

		// Unlike the hd variant, the name lookup also requires a matching contract and locality.
		// With no match the row is inserted with an empty username.
		String query2="select username from login where userid = ? and contractid = ? and localityid = ? ";
				
				
				Cursor mCursor2=db.rawQuery(query2, new String[]{String.valueOf(userid), String.valueOf(strcontractid), String.valueOf(strlocalityid)});
				if (mCursor2.moveToFirst()) {
					do {
					  username=mCursor2.getString(mCursor2.getColumnIndex("username"));
							} while (mCursor2.moveToNext());
						mCursor2.close();
						}
					
						db.execSQL("insert into rmbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values (?,?,?,'True',0)", new Object[]{userid, username, bdmid});
						
				}
			  else
				
					{
			 
					String queryup="update rmbdmsecondaryemp set IsBDM = 'True'  where StaffID = ? and ID = ?"; 
				
			    db=DBHelper.getWritableDatabase();
			    db.execSQL(queryup, new Object[]{userid, bdmid});
				}	

		// the primary employee and the staff already on this work order, left out of the login rows
		List<String> excluded = new ArrayList<String>();
		// String.valueOf turns a null argument into the text "null" rather than failing. Ids are
		// trimmed, so "12, 15" excludes "12" and "15".
		for (String primaryId : String.valueOf(primaryusridempl).split(",")) {
			excluded.add(primaryId.trim());
		}
			
				// Staff already stored for this work order are excluded from the login half, so
				// each of them appears once, from the table half, with their saved IsBDM and
				// updation.
				String query12="select StaffID from rmbdmsecondaryemp where ID = ?";
			    db=DBHelper.getWritableDatabase();
					Cursor mCursor12=db.rawQuery(query12, new String[]{String.valueOf(bdmid)});
					if (mCursor12.moveToFirst()) {
						do {
									excluded.add(String.valueOf(mCursor12.getString(mCursor12
											.getColumnIndex("StaffID"))));
					} while (mCursor12.moveToNext());
						mCursor12.close();
						}

				// The bind order must follow the placeholders in query4: the ID alias, contract,
				// locality, every excluded id, then the ID of the second half. The search term is
				// added only in the other branch because its placeholder comes last in that query.
				List<String> args = new ArrayList<String>();
				args.add(String.valueOf(bdmid));
				args.add(String.valueOf(strcontractid));
				args.add(String.valueOf(strlocalityid));
				args.addAll(excluded);
				args.add(String.valueOf(bdmid));

				String query4;
				// wotypeval must not be null. Only "Type-I", in any letter case, skips the
				// username search.
				if(wotypeval.equalsIgnoreCase("Type-I"))
					{
					// The placeholder count comes from excluded.size(), so it always matches the
					// ids in args. The list holds at least one entry because split always yields
					// one element, so the IN list is never empty.
					query4=" select _id,? as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  where   contractid = ? and localityid = ? and  userid not in ("+placeholders(excluded.size())+") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = ? order by IsBDM desc,username asc";
					}
				else

					{
							
						// The filter wraps the whole union, so it applies to stored rows too. An
						// empty search term gives '%%', which keeps every row whose username is
						// not null.
						query4="select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+placeholders(excluded.size())+") union all  select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = ?)where username like '%' || ? || '%' order by IsBDM desc,username asc";
						args.add(String.valueOf(searchstrempls));
					}

				
					Cursor mCursor4=db.rawQuery(query4, args.toArray(new String[args.size()]));
				
				
			 return mCursor4;


}

/**
 * Builds a comma separated list of bind markers: 3 gives "?,?,?", 0 gives an empty string.
 */
private static String placeholders(int count)
{
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < count; i++) {
		if (i > 0) {
			sb.append(",");
		}
		sb.append("?");
	}
	return sb.toString();
}



}
