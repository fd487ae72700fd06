package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("unused")
public class DBAdapter {

	SQLiteDatabase db;
	DatabaseHelper DBHelper;

	public Cursor select_ppm_secondaryemp_from_searchkey_with_wo_contract_localityID(String id , String username , String StaffID,String contractId,String localityId) {
		// Append the secondary staff IDs already assigned to this ID to the exclusion list
		String str = StaffID+",";
		String select = "select SecStaffID as StaffID from secondaryemps where ID = '"+id+"'";
		db = DBHelper.getReadableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
        String select1 = "select * from (  select _id,"+id+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                        + "where contractid = "+contractId+" and localityid = "+localityId+" and  userid not in ("+StaffID+")  "
                        + "union all  select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                        + "from secondaryemps where ID = '"+id+"'  ) where username like ? "
                        + "order by IsPPM desc,username asc ";

		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}


	public Cursor ccmsecondaryemp(String constantID) 
	{
		String select = "select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from ccmsecondaryemp where id='"+constantID+"') union all select _id,ID,StaffID,username,IsCCM from ccmsecondaryemp where id ='"+constantID+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}


	public Cursor select_techncianpm_secondaryemp(String constantID, String  StaffID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
						+ "where  userid not in ("+StaffID+") "
						+ "union all select _id,ID,StaffID,username,IsPPM,updation from secondaryemps where ID = '"+constantID+"' "
						+ "order by IsPPM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor technician_pmsecondarystatustrue(String staffid , String constantID , String editflag, String usrname_chk,String modelstaffid ,String ContractID , String LocalityID)
	{
		String username = "";
		db = DBHelper.getReadableDatabase();
		String select = "select * from secondaryemps where SecStaffID ='"+staffid+"' and ID = '"+constantID+"'";
		Cursor cu = db.rawQuery(select, null);
		int cnt = cu.getCount();
		cu.close();
		if(cnt==0)
		{	
		String select69 = "select username from login where userid = '"+staffid+"' and contractid = '"+ContractID+"' " +
							"and localityid = '"+LocalityID+"'  ";
		Cursor c61 = db.rawQuery(select69, null);
		if(c61.moveToFirst())
		{
			do
			{
				username = c61.getString(c61.getColumnIndex("username"));
			}
			while(c61.moveToNext());
			c61.close();
		}
		db.execSQL("insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				 "('"+modelstaffid+"','"+staffid+"','"+username+"','"+constantID+"','True',0)");
		}
		
		else
		{	
			String query = "update secondaryemps set IsPPM = 'True'  where SecStaffID = '"+staffid+"' and ID = '"+constantID+"'";
			db = DBHelper.getWritableDatabase();
			db.execSQL(query);
		}
		
        String str = modelstaffid+",";
        String select1 = "select SecStaffID as StaffID from secondaryemps where ID = '"+constantID+"'";
        db = DBHelper.getWritableDatabase();
        Cursor c = db.rawQuery(select1, null);
        int i = 0;
        if(c.moveToFirst())
        {
            do
            {
                i++;
                    if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
                    {
                        str = str+ c.getString(c.getColumnIndex("StaffID"));
                    }
                    else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
                    {
                        str = str + c.getString(c.getColumnIndex("StaffID"));
                    }
                    else
                    {
                        str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
                    }
                }
            while (c.moveToNext());

            c.close();

        }

        else
        {
            str = modelstaffid;
        }
		
		String select0 = "";
		String[] args = null;
		if(editflag.equalsIgnoreCase("No Search"))
		{
            select0 = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                            + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
                            + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                            + "from secondaryemps where ID = '"+constantID+"' order by IsPPM desc,username asc";
		}
		else
		{
			select0 = "select * from ("
					+" select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  " 
					+ "where   contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
					+ "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
					+"from secondaryemps where ID = '"+constantID+"'"
					+ ")"
					+ "where username like ? order by IsPPM desc,username asc";
			args = new String[] { "%" + usrname_chk + "%" };
		}
        return db.rawQuery(select0, args);
	}
public Cursor technician_pmsecondarystatusfalse(String staffid , String constantID , String editflag, String usrname_chk, String modelstaffid ,String ContractID , String LocalityID)
{	
	String username = "";
	db = DBHelper.getReadableDatabase();
	String select = "select * from secondaryemps where SecStaffID ='"+staffid+"' and ID = '"+constantID+"'";
	Cursor cu = db.rawQuery(select, null);
	int cnt = cu.getCount();
	cu.close();
	if(cnt==0)
	{
		String select69 = "select username from login where userid = '"+staffid+"' and contractid = '"+ContractID+"' " +
				"and localityid = '"+LocalityID+"'  ";
		Cursor c61 = db.rawQuery(select69, null);
		if(c61.moveToFirst())

		{
			do
			{
				username = c61.getString(c61.getColumnIndex("username"));
			}
			while(c61.moveToNext());
			c61.close();
		}
		db.execSQL("insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				"('"+modelstaffid+"','"+staffid+"','"+username+"','"+constantID+"','False',0)");
	}
	else
	{
		String query = "update secondaryemps set IsPPM = 'False'  where SecStaffID = '"+staffid+"' and ID = '"+constantID+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
	}
    String str = modelstaffid+",";
    String select1 = "select SecStaffID as StaffID from secondaryemps where ID = '"+constantID+"'";
    db = DBHelper.getWritableDatabase();
    Cursor c = db.rawQuery(select1, null);
    int i = 0;
    if(c.moveToFirst())
    {
        do
        {
            i++;
                if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
                {
                    str = str+ c.getString(c.getColumnIndex("StaffID"));
                }
                else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
                {
                    str = str + c.getString(c.getColumnIndex("StaffID"));
                }
                else
                {
                    str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
                }
            }
        while (c.moveToNext());
        c.close();
    }
    else
    {
        str = modelstaffid;
    }
	String select0 = "";
	String[] args = null;
	if(editflag.equalsIgnoreCase("No Search"))
	{
        select0 = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+str+")  "
                + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                + "from secondaryemps where ID = '"+constantID+"' order by IsPPM desc,username asc";
	}
	else
	{
		 select0 = "select * from ( select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsPPM , '0' as updation from login  "
                + "where  contractid = "+ContractID+" and localityid = "+LocalityID+" and  userid not in ("+str+") "
                + "union all select _id , ID , SecStaffID as StaffID , username , IsPPM , updation "
                + "from secondaryemps where ID = '"+constantID+"')"
                + "where username like ? order by IsPPM desc,username asc";
		 args = new String[] { "%" + usrname_chk + "%" };
	}


	return db.rawQuery(select0, args);
}

	public Cursor rmccmsecondaryemp(String constantID,String staffid , String ContractID , String LocalityID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  " +
				"where   contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+staffid+") " +
				"union all  select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = '"+constantID+"' order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}


	public Cursor rmccmsecondaryemp_searchusingkey(String id , String username, String StaffID , String ContractID , String LocalityID)
	{
		String str = StaffID+",";
		String select = "select StaffID from rmccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   " +
						"where contractid = "+ContractID+" and localityid = "+LocalityID+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from rmccmsecondaryemp where ID = '"+id+"') where username like ?  order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techrmanalysis_secondarystaffid(String id)
	{
		String select = "select StaffID from rmccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdccmsecondaryemp(String constantID , String  StaffID , String contractid , String localityid)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login  " +
						"where   contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = '"+constantID+"' order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdccmsecondaryemp_search_using_empname(String id , String username, String StaffID,String contractid , String localityid)
	{
		String str = StaffID+",";
		String select = "select StaffID from hdccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsCCM , '0' as updation from login   "
						+"where contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsCCM,updation from hdccmsecondaryemp where ID = '"+id+"')where username like ?  order by IsCCM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techhdanalysis_secondarystaffid(String id)
	{
		String select = "select StaffID from hdccmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}
	
	public Cursor ccmasset(String ccmid)
	{	
		String select = "select materialrequest._id,material.MaterialName,quantity from materialrequest inner join material on materialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase(); 
		return db.rawQuery(select, null);
	}

	public Cursor rmccmasset(String ccmid)
	{
		String select = "select rmmaterialrequest._id,material.MaterialName,quantity from rmmaterialrequest inner join material on rmmaterialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}
	
	public Cursor hdccmasset(String ccmid)
	{
		String select = "select hdmaterialrequest._id,material.MaterialName,quantity from hdmaterialrequest inner join material on hdmaterialrequest.materialid = material.MaterialID where ccmid='"+ccmid+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}
	public Cursor bdmsecondaryemp(String constantID)
	{
		String select = "select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM from login where isprimary='False' and issupervisor='False' and userid not in (select staffid from bdmsecondaryemp where id='"+constantID+"') union all select _id,ID,StaffID,username,IsBDM from bdmsecondaryemp where id ='"+constantID+"'";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor rmbdmsecondaryemp(String constantID,String  StaffID,String contractID,String LocalityID)
	{
		String select = " select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   " +
						"where  contractid = "+contractID+" and localityid = "+LocalityID+" and   userid not in ("+StaffID+") " +
						"union all select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp  where ID = '"+constantID+"' order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor rmbdmsecondaryemp_empsearch(String id , String username, String StaffID,String contractId,String localityId){

		String str = StaffID+",";
		String select = "select StaffID from rmbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  " +
						"where  contractid = "+contractId+" and localityid = "+localityId+" and  userid not in ("+StaffID+") " +
						"union all select _id,ID,StaffID,username,IsBDM,updation from rmbdmsecondaryemp where ID = '"+id+"')   where username like ? order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techrmexecution_secondarystaffid(String id)
	{
		String select = "select StaffID from rmbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdbdmsecondaryemp_(String staffid , String username , String id)
	{
		String insert = "insert into hdbdmsecondaryemp (StaffID,username,ID,IsBDM,updation) values ('"+staffid+"' , '"+username+"' ,'"+id+"','True','0')";
		db = DBHelper.getWritableDatabase();
		db.execSQL(insert);
		return db.rawQuery(insert, null);
	}
	
	
	public Cursor hdbdmsecondaryemp(String constantID , String  StaffID , String contractID , String LocalityID)
	{
		String select = "  select _id,"+constantID+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login  " +
						"where   contractid = "+contractID+" and localityid = "+LocalityID+" and userid not in ("+StaffID+") " +
						"union all   select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '"+constantID+"' order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor hdbdmsecondaryempsearch_usingsearchkey(String id , String username, String StaffID,String contractid , String localityid)
	{
		String str = StaffID+",";
		String select = "select StaffID from hdbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		Cursor c = db.rawQuery(select, null);
		if(c.moveToFirst())
		{
			int i = 0;
			do
			{
				i++;
					if(String.valueOf(c.getCount()).equalsIgnoreCase("1"))
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"));
					}
					else if(String.valueOf(c.getCount()).equalsIgnoreCase(String.valueOf(i)))
					{
						str = str + c.getString(c.getColumnIndex("StaffID"));
					}
					else
					{
						str = str+ c.getString(c.getColumnIndex("StaffID"))+",";
					}
				}
			while (c.moveToNext());
			c.close();
			StaffID = str;
		}
		String select1 = "select * from ( select _id,"+id+" as ID,userid as StaffID,username,'False' as IsBDM , '0' as updation from login   " +
						"where  contractid = "+contractid+" and localityid = "+localityid+" and userid not in ("+StaffID+") " +
						"union all  select _id,ID,StaffID,username,IsBDM,updation from hdbdmsecondaryemp where ID = '"+id+"')" +
						"where username like ? order by IsBDM desc,username asc";
		db = DBHelper.getReadableDatabase();	
		return db.rawQuery(select1, new String[] { "%" + username + "%" });
	}

	public Cursor selectall_techhdbdm_secondarystaffid(String id)
	{
		String select = "select StaffID from hdbdmsecondaryemp where ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		return db.rawQuery(select, null);
	}

	public Cursor insertprimaryuserintosecondary(String staffid , String username , String id)
	{
		String insert = "insert into secondaryemps (StaffID,SecStaffID,username,ID,IsPPM,updation) values " +
				"('"+staffid+"','"+staffid+"','"+username+"','"+id+"','True','0')";
		db = DBHelper.getWritableDatabase();
		db.execSQL(insert);
		return db.rawQuery(insert, null);
	}


	public Cursor deleteprimaryuserintosecondary(String staffid , String username , String id)
	{
		String delete = "delete from secondaryemps where StaffID ='"+staffid+"' and username= '"+username+"'and ID='"+id+"' and IsPPM='True'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(delete);
		return db.rawQuery(delete,null);
	}

	public Cursor secondarystatus(String staffid , String id)
	{
		String query = "update secondaryemps set IsPPM = 'False'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"'";
		return db.rawQuery(select, null);
	}

	public Cursor secondarystatus_typetwo(String staffid , String id,String username_in_searchkey)
	{
		String query = "update secondaryemps set IsPPM = 'False'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"' and username like ?";
		return db.rawQuery(select, new String[] { "%" + username_in_searchkey + "%" });
	}

	public Cursor secondarystatustrue(String staffid , String id)
	{
		String query = "update secondaryemps set IsPPM = 'True'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"'";
		return db.rawQuery(select, null);
	}

	public Cursor secondarystatustrue_typetwo(String staffid , String id,String username_in_searchkey)
	{
		String query = "update secondaryemps set IsPPM = 'True'  where StaffID = '"+staffid+"' and ID = '"+id+"'";
		db = DBHelper.getWritableDatabase();
		db.execSQL(query);
		String select = "select _id,StaffID, username,ID,IsPPM from secondaryemps where ID = '"+id+"' and username like ?";
		return db.rawQuery(select, new String[] { "%" + username_in_searchkey + "%" });
	}

}
