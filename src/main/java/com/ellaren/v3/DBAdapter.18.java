package com.ellaren.v3;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter 
{
	
	/**
	 * Every method reassigns this from DBHelper before use, so DBHelper must be set before any
	 * call.
	 */
	SQLiteDatabase db;
	DatabaseHelper DBHelper;

	/**
	 * Turns a comma-separated id list into "?" placeholders for an IN clause. Each value is
	 * appended to args in the same order, so marks and bound values stay paired. Parts that are
	 * blank or only whitespace are skipped, so "5,,7, " gives "?,?" with args 5 and 7. A string
	 * with no non-blank parts gives "". A null csv becomes the text "null" and yields one mark.
	 */
	private static String appendInList(List<String> args, String csv)
	{
		StringBuilder marks = new StringBuilder();
		for (String part : String.valueOf(csv).split(","))
		{
			String value = part.trim();
			if (value.length() == 0)
			{
				continue;
			}
			if (marks.length() > 0)
			{
				marks.append(",");
			}
			marks.append("?");
			args.add(value);
		}
		return marks.toString();
	}

	/**
	 * Counts asset rows joined to a bdm record in the same building with this bdmid and IsBDM=1. A
	 * result of 0 means no asset matches both tag number and barcode there.
	 */
	@SuppressLint("Recycle")
	public int checkbdmbuilding(String assetid,String barcode,String bdmid)
	{
		db=DBHelper.getReadableDatabase();
		int count=0;
		Cursor cur=null;
		String sql=("Select * From smiasset inner join bdm on smiasset.building=bdm.building where bdmid=? and assettagno=? and barcode=? and IsBDM=1");
		cur= db.rawQuery(sql,new String[]{String.valueOf(bdmid),String.valueOf(assetid),String.valueOf(barcode)});
		count=cur.getCount();
		cur.close();
		return count;
	}

	/**
	 * Sets AssetID on every ccm row that has this BDMWorkOrderID.
	 */
	public Cursor ccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE ccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
	
	/**
	 * Sets AssetID on every rmccm row that has this BDMWorkOrderID.
	 */
	public Cursor rmccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE rmccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
	
	/**
	 * Sets AssetID on every hdccm row that has this BDMWorkOrderID.
	 */
	public Cursor hdccmupdateassetid(String assetid,String bdmid)
	{
		Cursor cur;
		String sql = "UPDATE hdccm SET AssetID = ? where BDMWorkOrderID = ?";
		String[] args = {String.valueOf(assetid),String.valueOf(bdmid)};
		db=DBHelper.getWritableDatabase();
		db.execSQL(sql,args);

		cur =db.rawQuery(sql,args);
		return cur;
	}
/**
 * Returns an open cursor of material rows for the given ccmid. The caller must close it, and that
 * is why the lint recycle warning is suppressed here.
 */
@SuppressLint("Recycle")
public Cursor ccmmatused(String ccmid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from materialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(ccmid)});
	return cur;
}
/**
 * Reads rmmaterialrequest, whose key column is still named ccmid. The caller closes the cursor.
 */
@SuppressLint("Recycle")
public Cursor rmccmmatused(String rmwoid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from rmmaterialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(rmwoid)});
	return cur;
}
/**
 * Reads hdmaterialrequest by its ccmid column. The caller closes the cursor.
 */
@SuppressLint("Recycle")
public Cursor hdccmmatused(String hdwoid)
{
	Cursor cur;
	String sql="Select materialid,quantity,ccmid from hdmaterialrequest where ccmid=?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql,new String[]{String.valueOf(hdwoid)});
	return cur;
}

/**
 * Adds a row flagged IsCCM 'True' with updation '0'. No existence check is made, so repeated calls
 * add duplicate rows.
 */
public Cursor insertccmsecondary(String staffid, String username, String bdmwoid)
{
	Cursor cur;
	String sql="insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(bdmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

public Cursor rminsertccmsecondary(String staffid, String username, String rmwoid)
{
	Cursor cur;
	String sql="insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

public Cursor hdinsertccmsecondary(String staffid, String username, String rmwoid)
{
	Cursor cur;
	String sql="insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (? , ? ,?,'True','0')";
	String[] args = {String.valueOf(staffid),String.valueOf(username),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Sets the staff member to 'True' for this work order. It then returns all non-primary,
 * non-supervisor login users not yet recorded (shown as 'False') plus the recorded rows. The
 * caller must close the returned cursor.
 */
public Cursor ccmsecondarystatustrue(String staffid, String bdmwoid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from ccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	// With no login match, Username stays "" and the insert below still runs.
    	query = "select username from login where userid=?";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(bdmwoid)});
    }
    else
    {
	   sql="update ccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    }
	
	   // All three placeholders take bdmwoid: the projected ID, the NOT IN subquery and the second
	   // half of the union.
	   sql="select _id,? as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id=?) union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id =?";
	   cur = db.rawQuery(sql,new String[]{String.valueOf(bdmwoid),String.valueOf(bdmwoid),String.valueOf(bdmwoid)});
	  return cur; 
}

/**
 * Works as ccmsecondarystatustrue does, but stores IsCCM as 'False'.
 */
public Cursor ccmsecondarystatusfalse(String staffid, String bdmwoid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from ccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=?";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into ccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(bdmwoid)});
    }
    else
    {
	   sql="update ccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(bdmwoid)});
    }
	sql="select _id,? as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id=?) union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id =?";
	   cur = db.rawQuery(sql,new String[]{String.valueOf(bdmwoid),String.valueOf(bdmwoid),String.valueOf(bdmwoid)});
	  return cur; 
}

/**
 * Records the staff member's IsCCM as 'True' for this work order, inserting a row when none
 * exists. It then returns the candidate list for the work order. rmid is matched against
 * login.contractid, and the returned cursor is open and owned by the caller.
 */
public Cursor rmccmsecondarystatustrue(String staffid, String rmwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    // This existence check decides between insert and update. The insert happens only when no row
    // has this StaffID and ID.
    cur = db.rawQuery("select * from rmccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	// The username comes from the last matching login row. With no match it stays "" and the
    	// row is still inserted.
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(rmwoid)});
    }
    else
    {
	   sql="update rmccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    }
    
        // comma-separated staff ids to leave out of the login list
        String combinedString = security_staff_id + ",";
    	query = "select StaffID from rmccmsecondaryemp where ID = ?";
    	db = DBHelper.getWritableDatabase();
    	cur = db.rawQuery(query,new String[]{String.valueOf(rmwoid)});
    	int Row = 0;
    	if(cur.moveToFirst())
    	{
    		do
    		{
    			Row = Row+1;
                // A single row gets no trailing comma. Of several rows, the last gets none and
                // every earlier one gets one. So with security_staff_id "5" and StaffIDs 7 and 9,
                // the list becomes "5,7,9". The row inserted or updated above is one of these
                // rows.
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	else{
    		// With no rows the list is just security_staff_id. A null value becomes the text
    		// "null", which appendInList then binds as an id.
    		combinedString = security_staff_id;
    	}
    	
    	// Argument order must match the placeholders from left to right: the work order id for "?
    	// as ID", then contractid, then localityid, then one value per excluded id, then the work
    	// order id again for the second half of the union. In the search branch the LIKE text
    	// comes last. Adding the excluded ids before pushing rmwoid a second time is what keeps
    	// this order.
    	List<String> listArgs = new ArrayList<String>();
    	listArgs.add(String.valueOf(rmwoid));
    	listArgs.add(String.valueOf(rmid));
    	listArgs.add(String.valueOf(localityid));
    	String excludedMarks = appendInList(listArgs, combinedString);
    	listArgs.add(String.valueOf(rmwoid));
    	// type is compared ignoring case, so "Type-I" and "TYPE-I" pick the same branch. A null
    	// type throws NullPointerException.
    	if(type.equalsIgnoreCase("Type-I"))
    	{
    		   // Login users of this contract and locality who are neither excluded nor already
    		   // recorded appear with IsCCM 'False' and updation '0'. They are followed by the
    		   // stored rows for the work order. Ordering by IsCCM desc puts 'True' before 'False'
    		   // as text, and names then sort alphabetically.
    		   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ? order by IsCCM desc,username asc";
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
    	else
    	{
    		   // This is the same union, wrapped so the username filter applies to both halves.
    		   // LIKE '%' || ? || '%' matches the search text anywhere in the name. A null
    		   // searchtext is bound as the text "null".
    		   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where    contractid = ? and localityid = ? and userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ?) where username like '%' || ? || '%' order by IsCCM desc,username asc";
    		   listArgs.add(String.valueOf(searchtext));
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
		
	  return cur; 
}

/**
 * Works as rmccmsecondarystatustrue does, but stores IsCCM as 'False'. The placeholder order for
 * the final query is the same.
 */
public Cursor rmccmsecondarystatusfalse(String staffid, String rmwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from rmccmsecondaryemp where StaffID=? and ID =?",new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=?  and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		cur.close();
    	}
    	db.execSQL("insert into rmccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(rmwoid)});
    }
    else
    {
	   sql="update rmccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(rmwoid)});
    }
    
    // comma-separated staff ids to leave out of the login list
    String combinedString = security_staff_id + ",";		
	query = "select StaffID from rmccmsecondaryemp where ID = ?";
	db = DBHelper.getWritableDatabase();
	cur = db.rawQuery(query,new String[]{String.valueOf(rmwoid)});
	int Row = 0;
	if(cur.moveToFirst())
	{
		do
		{
		    Row = Row+1;
		    if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
            }
            else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
            }
            else
            {
           	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
            }
		}while(cur.moveToNext());
		
		cur.close();
	}
	else
	{
		combinedString = security_staff_id;
	}
	
	// Argument order follows the placeholders: rmwoid, contractid, localityid, the excluded ids,
	// rmwoid again, and then the search text in the LIKE branch.
	List<String> listArgs = new ArrayList<String>();
	listArgs.add(String.valueOf(rmwoid));
	listArgs.add(String.valueOf(rmid));
	listArgs.add(String.valueOf(localityid));
	String excludedMarks = appendInList(listArgs, combinedString);
	listArgs.add(String.valueOf(rmwoid));
	if(type.equalsIgnoreCase("Type-I"))
	{
	sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where contractid = ? and localityid = ? and  userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ?  order by IsCCM desc,username asc";
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}
	else
	{
	sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where contractid = ? and localityid = ? and  userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = ? )  where username like '%' || ? || '%' order by IsCCM desc,username asc";
	   listArgs.add(String.valueOf(searchtext));
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}

	   return cur; 
}

/**
 * Works as rmccmsecondarystatustrue does, against the hd tables.
 */
public Cursor hdccmsecondarystatustrue(String staffid, String hdwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from hdccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	db.execSQL("insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'True',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(hdwoid)});
    }
    else
    {
	   sql="update hdccmsecondaryemp set IsCCM = 'True'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    }
    
        // comma-separated staff ids to leave out of the login list
        String combinedString = security_staff_id + ",";
    	query = "select StaffID from hdccmsecondaryemp where ID = ?";
    	db = DBHelper.getWritableDatabase();
    	cur = db.rawQuery(query,new String[]{String.valueOf(hdwoid)});
    	int Row = 0;
    	if(cur.moveToFirst())
    	{
    		do
    		{
    			Row = Row+1;
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    		}while(cur.moveToNext());
    		
    		cur.close();
    	}
    	else{
    		combinedString = security_staff_id;
    	}
    	
    	// Argument order follows the placeholders: hdwoid, contractid, localityid, the excluded
    	// ids, hdwoid again, and then the search text in the LIKE branch.
    	List<String> listArgs = new ArrayList<String>();
    	listArgs.add(String.valueOf(hdwoid));
    	listArgs.add(String.valueOf(rmid));
    	listArgs.add(String.valueOf(localityid));
    	String excludedMarks = appendInList(listArgs, combinedString);
    	listArgs.add(String.valueOf(hdwoid));
    	if(type.equalsIgnoreCase("TYPE-I"))
    	{
    		   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   where  contractid = ? and localityid = ? and  userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ? order by IsCCM desc,username asc";
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
    	else
    	{
    		   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where    contractid = ? and localityid = ? and userid not in ("+excludedMarks+")  union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?) where username like '%' || ? || '%' order by IsCCM desc,username asc";
    		   listArgs.add(String.valueOf(searchtext));
    		   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
    	}
		
	  return cur; 
}

/**
 * Works as hdccmsecondarystatustrue does, but stores IsCCM as 'False'.
 */
public Cursor hdccmsecondarystatusfalse(String staffid, String hdwoid,String type,String searchtext,String security_staff_id,String rmid, String localityid)
{
	Cursor cur=null;
	String sql="",Username = "",query="";
	int count = 0;
	db=DBHelper.getReadableDatabase();
    cur = db.rawQuery("select * from hdccmsecondaryemp where StaffID=? and ID=?",new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    count = cur.getCount();
    cur.close();
    if(count == 0)
    {
    	query = "select username from login where userid=? and contractid = ? and localityid = ?  ";
    	cur = db.rawQuery(query,new String[]{String.valueOf(staffid),String.valueOf(rmid),String.valueOf(localityid)});
    	if(cur.moveToFirst())
    	{
    		do
    		{
    		    Username = cur.getString(cur.getColumnIndex("username"));
    		}while(cur.moveToNext());
    		cur.close();
    	}
    	db.execSQL("insert into hdccmsecondaryemp (StaffID,username,ID,IsCCM,updation) values (?,?,?,'False',0)",new String[]{String.valueOf(staffid),String.valueOf(Username),String.valueOf(hdwoid)});
    }
    else
    {
	   sql="update hdccmsecondaryemp set IsCCM = 'False'  where StaffID = ? and ID = ?";
	   db = DBHelper.getWritableDatabase();
	   db.execSQL(sql,new String[]{String.valueOf(staffid),String.valueOf(hdwoid)});
    }
    
    // comma-separated staff ids to leave out of the login list
    String combinedString = security_staff_id + ",";		
	query = "select StaffID from hdccmsecondaryemp where ID = ?";
	db = DBHelper.getWritableDatabase();
	cur = db.rawQuery(query,new String[]{String.valueOf(hdwoid)});
	int Row = 0;
	if(cur.moveToFirst())
	{
		do
		{
		    Row = Row+1;
                if(String.valueOf(cur.getCount()).equalsIgnoreCase("1"))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(cur.getCount()).equalsIgnoreCase(String.valueOf(Row)))
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) ;
                }
                else
                {
                	combinedString = combinedString + cur.getString(cur.getColumnIndex("StaffID")) + ",";
                }
    	}while(cur.moveToNext());
		
		cur.close();
	}
	else{
		combinedString = security_staff_id;
	}
	
	// Argument order follows the placeholders: hdwoid, contractid, localityid, the excluded ids,
	// hdwoid again, and then the search text in the LIKE branch.
	List<String> listArgs = new ArrayList<String>();
	listArgs.add(String.valueOf(hdwoid));
	listArgs.add(String.valueOf(rmid));
	listArgs.add(String.valueOf(localityid));
	String excludedMarks = appendInList(listArgs, combinedString);
	listArgs.add(String.valueOf(hdwoid));
	if(type.equalsIgnoreCase("TYPE-I"))
	{
	   sql = " select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where   contractid = ? and localityid = ? and userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?  order by IsCCM desc,username asc";
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}
	else
	{
	   sql = "select * from ( select _id,? as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  where  contractid = ? and localityid = ? and userid not in ("+excludedMarks+") union all select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = ?)where  username like '%' || ? || '%' order by IsCCM desc,username asc";
	   listArgs.add(String.valueOf(searchtext));
	   cur = db.rawQuery(sql,listArgs.toArray(new String[0]));
	}

	return cur; 
}

/**
 * Removes only rows still flagged IsCCM 'True'. primaryid is matched against the username column,
 * not StaffID.
 */
public Cursor deleteprimaryuserintoccmsecondary(String staffid, String primaryid, String bdmwoid)
{
	Cursor cur;
	String sql="delete from ccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(bdmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Deletes the narration rows for exactly one rmwoid and CCMSupID pair.
 */
public void delete_rm_sup_cost_narration_list_using_rmwoid_supid(String rmwoid, String supid)
{
	String sql="delete from rmSupplimentaryCostNarrationList where rmwoid =? and CCMSupID = ?";
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,new String[]{String.valueOf(rmwoid),String.valueOf(supid)});
}
/**
 * Deletes the narration rows for exactly one hdwoid and CCMSupID pair.
 */
public void delete_hd_sup_cost_narration_list_using_hdwoid_supid(String hdwoid, String supid)
{
	String sql="delete from hdSupplimentaryCostNarrationList where hdwoid =? and CCMSupID = ?";
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,new String[]{String.valueOf(hdwoid),String.valueOf(supid)});
}

/**
 * Only rows with IsCCM 'True' are removed, and primaryid is compared with username.
 */
public Cursor deleteprimaryuserintormccmsecondary(String staffid, String primaryid, String rmwoid)
{
	Cursor cur;
	String sql="delete from rmccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(rmwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * Only rows with IsCCM 'True' are removed, and primaryid is compared with username.
 */
public Cursor deleteprimaryuserintohdccmsecondary(String staffid, String primaryid, String hdwoid)
{
	Cursor cur;
	String sql="delete from hdccmsecondaryemp where StaffID =? and username= ? and ID=? and IsCCM='True'";
	String[] args = {String.valueOf(staffid),String.valueOf(primaryid),String.valueOf(hdwoid)};
	db=DBHelper.getWritableDatabase();
	db.execSQL(sql,args);

	cur=db.rawQuery(sql, args);
	return cur;
}

/**
 * The id must exist. With no row, getString(0) throws CursorIndexOutOfBoundsException, and the
 * first row's date is returned when several match.
 */
public String doGetPPMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  date  from ppm where ppmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The caller closes the returned cursor. An empty cursor means no ccm row for this work order.
 */
public Cursor ccmisdefective(String bdmwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from ccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(bdmwoid)});
	return cur;
}

public Cursor rmccmisdefective(String rmwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from rmccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(rmwoid)});
	return cur;
}

public Cursor hdccmisdefective(String hdwoid)
{
	Cursor cur;
	String sql="Select IsDefective,AssetID from hdccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(hdwoid)});
	return cur;
}


/**
 * The id must exist in hdccm, otherwise getString(0) throws.
 */
public String doGetHDCCMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  WorkOrderDate  from hdccm where BDMWorkOrderID =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The id must exist in hdbdm, otherwise getString(0) throws.
 */
public String doGetHDBDMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  workorderdate  from hdbdm where bdmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}

/**
 * The id must exist in rmbdm, otherwise getString(0) throws.
 */
public String doGetRMBDMCompleintDateAndTime(String complaintid)
{
	Cursor cur;
	String sql="SELECT  workorderdate  from rmbdm where bdmid =?";
	db=DBHelper.getReadableDatabase();
	cur= db.rawQuery(sql, new String[]{String.valueOf(complaintid)});
	cur.moveToFirst();
	String complaintdate=cur.getString(0);
	cur.close();
	return complaintdate;
}


}
