package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;

/**
 * Local database queries and updates for incidents, offline uploads, PPM work orders,
 * materials, secondary employees and assets.
 */
public class DBAdapter
{
    public static String localurl="fm-server.example:8000/Smfv2DemoAndroidTest";
	/**
	 * Every method reassigns db before using it, so the field only ever holds the handle fetched
	 * by the most recent call.
	 */
	SQLiteDatabase db;
    /**
     * Every method dereferences DBHelper, so it must be set before the first call on this adapter.
     */
    DatabaseHelper DBHelper;

    /**
     * Type picks the table and key column, and the match ignores case, so "PPM" and "ppm" update
     * the same table. A null Type throws NullPointerException at the first comparison.
     */
    public void updateLocation(String id,String Type, String Latitude,String Longitude)
    {
    	String updlocation = "";
    	if(Type.equalsIgnoreCase("ppm")) updlocation="update ppm set latitude=?,longitude=? where ppmid=?";
    	else if(Type.equalsIgnoreCase("ccm")) updlocation="update ccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("bdm")) updlocation="update bdm set latitude=?,longitude=? where bdmid=?";
    	else if(Type.equalsIgnoreCase("dsm")) updlocation="update DSMCreationAsset set latitude=?,longitude=? where DSMCreationAssetIDPK=?";
    	else if(Type.equalsIgnoreCase("rmccm")) updlocation="update rmccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("rmbdm")) updlocation="update rmbdm set latitude=?,longitude=? where bdmid=?";
    	else if(Type.equalsIgnoreCase("HELPDESK_ANALYSIS")) updlocation="update hdccm set latitude=?,longitude=? where BDMWorkOrderID=?";
    	else if(Type.equalsIgnoreCase("HELPDESK_EXECUTION")) updlocation="update hdbdm set latitude=?,longitude=? where bdmid=?";
    	// an unknown type leaves the statement empty, so it gets no arguments
    	Object[] locationArgs = updlocation.length() == 0 ? new Object[0] : new Object[]{String.valueOf(Latitude), String.valueOf(Longitude), String.valueOf(id)};
    	// Each statement lists latitude, longitude and then the key, matching the order of
    	// locationArgs. A null String passed through String.valueOf binds the text "null", not SQL
    	// NULL.
    	db=DBHelper.getWritableDatabase();
		db.execSQL(updlocation, locationArgs);
    }
    /**
     * Returns every incident still at Status '1'. The caller owns the returned cursor and must
     * close it, as with every Cursor returned here.
     */
    public Cursor incidented()
    {
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select * from incident where Status='1'",null));
   
    }
    /**
     * Moves every incident at Status '1' to '2' and gives all of them the same IncidentNo, not
     * just one row.
     */
    public Cursor incidentupdatestatus(String IncidentNo)
    {
   	 
   	 String update = "update incident set Status ='2',IncidentNo=? where Status ='1'"; 
   	 db=DBHelper.getWritableDatabase();
	db.execSQL(update, new Object[]{String.valueOf(IncidentNo)});
   	 return(db.rawQuery(update,new String[]{String.valueOf(IncidentNo)}));
    }
    public Cursor  incidentcontract()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String fetchcontractlocality="select contractid,localityid from temp";
   return(db.rawQuery(fetchcontractlocality, null));
    }
    /**
     * There is no ORDER BY, so with several incidents SQLite chooses the row. With no incidents
     * moveToFirst returns false and getString(0) throws.
     */
    public String incidentdate()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String query = "SELECT  IncidentDate FROM  incident limit 1";
   	 Cursor cursor1 = db.rawQuery(query,null);
   	 cursor1.moveToFirst();
   	String asset = cursor1.getString(0);
   	 cursor1.close();
return asset;
    }
    public Cursor typeofincident()
    {
   	 db = DBHelper.getReadableDatabase();
   	 String type = "select  _id,IncidentTypeName from IncidentType";
   	 return (db.rawQuery(type, null));
    }
    

    
    /**
     * GROUP BY yields one row per distinct building. _id comes from one row of each group, and it
     * is kept because Android's CursorAdapter needs a column named _id.
     */
    public Cursor incidentedbuilding()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select  _id,building from smiasset GROUP BY building",null));
    }
    public Cursor get_contract_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentContract ",null));
    }
    public Cursor get_locality_for_incident_entry()
    {
   
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentLocality ",null));
    }
    public Cursor get_building_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentBuilding ",null));
    }
    
    public Cursor get_floor_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentFloor ",null));
    }
    public Cursor get_spot_for_incident_entry()
    {
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentSpot ",null));
    }
    public Cursor get_division_for_incident_entry()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select * from incidentDivision ",null));
    }
    /**
     * The term is wrapped in '%' on both sides, so it matches anywhere in the name. An empty term
     * matches every row, and '%' or '_' typed by the user act as wildcards. SQLite LIKE ignores
     * case for ASCII letters only.
     */
    public Cursor get_contract_from_search_for_incident_entry(String contract)
    {
   	 
   	 String s="select _id,ContractName from incidentContract where ContractName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+contract+"%"}));
    }
    
    public Cursor get_location_from_search_for_incident_entry(String loccation)
    {
   	 String s="select _id,LocalityName from incidentLocality where LocalityName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+loccation+"%"}));
    }
    
    public Cursor get_building_from_search_for_incident_entry(String building)
    {
   	 String s="select _id,BuildingName from incidentBuilding where BuildingName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+building+"%"}));
    }
    
    public Cursor get_floor_from_search_for_incident_entry(String floor)
    {
   	 String s="select _id,FloorName from incidentFloor where FloorName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+floor+"%"}));
    }
    
    public Cursor get_spot_from_search_for_incident_entry(String spot)
    {
   	 String s="select _id,SpotName from incidentSpot where SpotName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+spot+"%"}));
    }
    
    public Cursor get_division_from_search_for_incident_entry(String division)
    {
   	 String s="select _id,DivisionName from incidentDivision where DivisionName like ?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{"%"+division+"%"}));
    }
    
    /**
     * This is an exact, case-sensitive match. Duplicate contract names return several rows, and an
     * unknown name returns an empty cursor.
     */
    public Cursor getContractID_from_contractName_for_localityDownload_incident_entry(String contractName)
    {
    
   	
   	 String ContractName="select _id,ContractID from incidentContract where ContractName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(ContractName, new String[]{String.valueOf(contractName)}));
    
    }
   
    public Cursor get_Incidentid(String name)// incident id
    {
   	 String s="select * from IncidentType where IncidentTypeName=?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(s,new String[]{String.valueOf(name)}));
      
    }
    
    /**
     * s is an int, so the concatenated condition always holds only digits, for example "_id=7".
     */
    public Cursor showincidentdetails(int s)
    {
   	 String showdetails="select * from incident where _id="+s;
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(showdetails, null));
    
    }
    
    public Cursor getLocalityID_from_LocalityName_for_BuldingDownload_incident_entry(String Locality)
    {
   	
   	 String Localityname="select _id,LocalityID from incidentLocality where LocalityName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Localityname, new String[]{String.valueOf(Locality)}));
    
    }
    public Cursor getBuildingID_from_BuildingName_for_FloorDownload_incident_entry(String building)
    {
   	
   	 String Building="select _id,BuildingID from incidentBuilding where BuildingName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Building, new String[]{String.valueOf(building)}));
    
    }
    public Cursor getFloorID_from_FloorName_for_SpotDownload_incident_entry(String floor)
    {
   	
   	 String Floor="select _id,FloorID from incidentFloor where FloorName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(floor)}));
    
    }
    public Cursor getSpotID_from_SpotName_for_upload_incident_entry(String spot)
    {
   	
   	 String Floor="select _id,SpotID from incidentSpot where SpotName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(spot)}));
    
    }
    
    public Cursor getDivisionID_from_DivisionName_for_upload_incident_entry(String divisionname)
    {
   	
   	 String Floor="select _id,DivisionID from incidentDivision where DivisionName=?";
   	 db=DBHelper.getReadableDatabase();
   	 return(db.rawQuery(Floor, new String[]{String.valueOf(divisionname)}));
    
    }

   
    /**
     * Lists the distinct floors of one building. The building name must match exactly, since '='
     * compares case-sensitively.
     */
    public Cursor incidentedfloor(String name)
    {
   	 
   	 
   	 String floor="select _id,floor from smiasset where building=? GROUP BY floor";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(floor, new String[]{String.valueOf(name)}));
    }
    /**
     * Narrows to distinct spots for one building and floor pair. Both values must match exactly.
     */
    public Cursor incidentedspot(String buil,String  floo)
    {
   	 
   	 
   	 String spot="select  _id,spot from smiasset where building=? and floor=? GROUP BY spot";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(spot, new String[]{String.valueOf(buil), String.valueOf(floo)}));
    }
    public Cursor incidenteddivision()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select  _id,division from smiasset GROUP BY division",null));
    }
    /**
     * Offline rows are told apart only by WorkType text. Each reader here filters on one exact
     * value, for example 'PPM'.
     */
    public Cursor offlineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='PPM'",null));
    }
    
    /**
     * Queues a CCM item. The literal 'CCM' must stay identical to the filter in ccmofflineupload,
     * or queued rows are never read back.
     */
    public Cursor ccmofflineupdate(String BDMWorkOrderID,String UserID)
   	{
   
   		String insert = "insert into Offline (WorkType,WorkID,UserID) values ('CCM',?,?)";
   		db=DBHelper.getWritableDatabase();
		db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
   		 return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
   
   	}
    public Cursor rmccmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('RM_CCM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor ppmsupervisorofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	// 'PPM_SUPERVISOR', 'RM_CCM', 'RM_BDM' and the helpdesk types have no reader among these
    	// methods, so they must be read elsewhere by the same exact text.
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('PPM_SUPERVISOR',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    

    public Cursor hdccmofflineupdate(String BDMWorkOrderID,String UserID)
   	{
   
   		String insert = "insert into Offline (WorkType,WorkID,UserID) values ('HELPDESK_ANALYSIS',?,?)";
   		db=DBHelper.getWritableDatabase();
		db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
		return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
  
   	}
    public Cursor bdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('BDM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor rmbdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('RM_BDM',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    
    public Cursor hdbdmofflineupdate(String BDMWorkOrderID,String UserID)
    {
    
    	String insert = "insert into Offline (WorkType,WorkID,UserID) values ('HELPDESK_EXECUTION',?,?)";
    	db=DBHelper.getWritableDatabase();
    	db.execSQL(insert, new Object[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)});
    	return(db.rawQuery(insert,new String[]{String.valueOf(BDMWorkOrderID), String.valueOf(UserID)}));
    
    }
    public Cursor ccmofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='CCM'",null));
    
    
    }
 
    public Cursor bdmofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='BDM'",null));
    
    
    }
    public Cursor dsmlsofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID from Offline where WorkType='DSMLS'",null));
    
    
    }
    /**
     * Only the DSMOS reader also returns FrequencyID, so callers index it as the third column.
     */
    public Cursor dsmosofflineupload()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select WorkID,UserID,FrequencyID from Offline where WorkType='DSMOS'",null));
    
    
    }
    
    /**
     * The inner join drops any ppmmaterial row whose MaterialID has no matching row in material,
     * so stored items can be missing from this list.
     */
    public Cursor ppmmaterialview(String builid)// creation asset id materials details posting 
    {
   	
   	 String materials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
   	 db=DBHelper.getWritableDatabase();
   	 return(db.rawQuery(materials, new String[]{String.valueOf(builid)}));
    
    }
   
    public Cursor ppmallmaterialrequested()// All materials details 
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery("select _id,MaterialID, MaterialCode, MaterialName from material ",null));
    }
    /**
     * Inserts one material line, then returns the full list for that creation asset, including the
     * new line when its MaterialID exists in material.
     */
    public Cursor ppminsertMaterialRequest(String CreationAssetID,String materialid,String qty)// inserting materials to ppmmaterial for materials posting
    {
   	
   	 String add_material="insert into  ppmmaterial (CreationAssetID,MaterialID,Qty) values (?,?,?) ";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(add_material, new Object[]{String.valueOf(CreationAssetID), String.valueOf(materialid), String.valueOf(qty)});
   	 String materialdisplay="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
   	 return(db.rawQuery(materialdisplay, new String[]{String.valueOf(CreationAssetID)}));
   	   
    }

    
    public Cursor ppmupdatematerialqty(String updateqty,String materialid,String CreationID)// updating material quantity for posting selected materials
    {
   	 String updatequntity="UPDATE ppmmaterial SET Qty =? WHERE MaterialID =?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(updatequntity, new Object[]{String.valueOf(updateqty), String.valueOf(materialid)});
   	 String updatematerials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
		 return(db.rawQuery(updatematerials, new String[]{String.valueOf(CreationID)}));
    }
    
    public Cursor ppmdeletematerialitem(String Delmaterid,String DelCretionID)// deletes the material, then lists the remaining materials of the creation asset
    {
   	 String deleteitem="delete from ppmmaterial where MaterialID =?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(deleteitem, new Object[]{String.valueOf(Delmaterid)});
   	 String deletematerials="select ppmmaterial._id, ppmmaterial.MaterialID,material.MaterialCode,material.MaterialName,Qty from ppmmaterial inner join material on material.MaterialID=ppmmaterial.MaterialID where CreationAssetID=?";
		 return(db.rawQuery(deletematerials, new String[]{String.valueOf(DelCretionID)}));
    }

    public Cursor standbystatusok(String ppmid)
    {
   
   	 String stbystatus="select status from ppm where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
   	 return(db.rawQuery(stbystatus, new String[]{String.valueOf(ppmid)}));
    
    }
 
    // builds the URL that starts a PPM work order
    public String ToChangeInprogress(String staffid,String id,String workflow_ppmworkorderflow)
    {
   	 String url="";
   	
   	 if (workflow_ppmworkorderflow.equalsIgnoreCase("1S"))
   	 {
   		  // staffid and id are appended without URL encoding, so they must not contain '&', '#',
   		  // '?' or spaces.
   		  url="https://"+localurl+"/StartWorkorder.php?StaffID="+staffid+"&ppmid="+id;
   		 
   	 }
   	 else
   	 {
   		 url="https://"+localurl+"/StartWorkorder.php?StaffID="+staffid+"&ppmid="+id;
   	 }
   	 
   	 return url;
   	 
    }
    
    /**
     * Returns how many rows for this ppmid have status exactly 'StandBy' (0 when none). The status
     * check is case-sensitive, and the cursor is closed here.
     */
    public int stands(String name)
    {
   	 
   	 String events="select * from ppm where ppmid = ? and status='StandBy'";
   	 db = DBHelper.getReadableDatabase();
   	 Cursor c=db.rawQuery(events, new String[]{String.valueOf(name)});
   	 int count=c.getCount();
   	 c.close();
   	 return count;
    }
    public Cursor standbystatusstarttime(String id)
    {
   	 
  	 String start = "select starttime from ppm where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
   	
   	 return(db.rawQuery(start, new String[]{String.valueOf(id)}));
    }
   
    /**
     * The columns come back in this fixed order, so callers that read by index depend on it. Add
     * new columns at the end.
     */
    public Cursor ppmupload(String ppmid)
    {
   	 String ppmload="select ppmid ,workorderno,status,Number,staff,building,starttime,endtime,date,assetid,localityid,frequency,remarks,contractid,updation,latitude,longitude from ppm where ppmid=?";
   	 db = DBHelper.getReadableDatabase();
			
   	 return (db.rawQuery(ppmload, new String[]{String.valueOf(ppmid)})); 
	
    }   
    /**
     * The status text 'nextdayppm' must match exactly what other status checks compare against,
     * since SQLite '=' is case-sensitive.
     */
    public Cursor update_Nextdayppm(String ppmid,String endtime)// sets the status to nextdayppm and stores the end time
    {
   	
   	 String nextdayppm ="update ppm set status ='nextdayppm' , endtime = ? where ppmid=?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(nextdayppm, new Object[]{String.valueOf(endtime), String.valueOf(ppmid)});
   	 return(db.rawQuery(nextdayppm,new String[]{String.valueOf(endtime), String.valueOf(ppmid)}));
  }
   
    /**
     * Only the status changes here, and endtime keeps whatever value was stored before.
     */
    public Cursor update_Nextdayppm_statuscompleated(String ppmid)
    {
   	 
   	 String nextdayppm ="update ppm set status ='completed'  where ppmid=?";
   	 db=DBHelper.getWritableDatabase();
   	 db.execSQL(nextdayppm, new Object[]{String.valueOf(ppmid)});
   	 return(db.rawQuery(nextdayppm,new String[]{String.valueOf(ppmid)}));
    }

    
    public Cursor ppmdetailuploads(String ppmid)
    {
   	 String newloaddetail="select * from ppmdetails where ppmid =?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloaddetail, new String[]{String.valueOf(ppmid)})); 
    
    }
    /**
     * The ppmid argument is compared with CreationAssetID, so it must hold the creation asset id.
     */
    public Cursor ppmmatusedupload(String ppmid)
    {
   	 String loadmaterilas="select CreationAssetID,MaterialID,Qty from ppmmaterial where CreationAssetID = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(loadmaterilas, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * IsPPM is stored as text. Only the exact value 'True' passes, so 'true' or '1' rows are left
     * out.
     */
    public Cursor secemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,SecStaffID,ID,LocalityID,IsPPM,updation from secondaryemps where ID = ? and IsPPM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    /**
     * Same filter rule as the PPM version, using IsCCM = 'True' exactly. The rm and hd variants
     * differ only in table.
     */
    public Cursor ccmsecemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from ccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    public Cursor rmccmsecemployeeupload(String ppmid)
    {
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from rmccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    /**
     * Returns every supplementary cost line for one RM work order id, matched on rmwoid.
     */
    public Cursor select_rm_ccm_sup_cost_for_upload(String woId)
    {
   
   	 String sup_cost="select * from rmSupplimentaryCostNarrationList where rmwoid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(sup_cost, new String[]{String.valueOf(woId)})); 
    
    }
    public Cursor select_hd_ccm_sup_cost_for_upload(String woId)
    {
   
   	 String sup_cost="select * from hdSupplimentaryCostNarrationList where hdwoid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(sup_cost, new String[]{String.valueOf(woId)})); 
    
    }
    
    public Cursor hdccmsecemployeeupload(String ppmid)
    { 
   	 String newloadsec="select StaffID,username,ID,IsCCM,updation from hdccmsecondaryemp where ID = ? and IsCCM = 'True'";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(newloadsec, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * Returns all standby records for a ppmid. There can be several, one per standby event stored.
     */
    public Cursor stanbystatusupload(String ppmid)
    {
   	 String standbyupload="select * from standbystatus where ppmid = ?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(standbyupload, new String[]{String.valueOf(ppmid)})); 
    }
    
    /**
     * Column casing differs from ppm (Staff, LocalityID, remark). SQLite column names ignore case,
     * but cursor lookups by name use the spelling given here.
     */
    public Cursor supervisorppm(String ppmid)
    {
   	 String ppmsup="select ppmid ,workorderno,status,supervisorstatus,Number,Staff,building,starttime,endtime,date,assetid,LocalityID,remark,updation from ppmsupervisor where ppmid=?";
   	 db = DBHelper.getReadableDatabase();
			
		return (db.rawQuery(ppmsup, new String[]{String.valueOf(ppmid)})); 
    }
    public Cursor supervisordetail(String ppmid)
    {
   	 String ppmsupdetail="select * from ppmsupervisordetails where ppmid =?";
   	 db= DBHelper.getReadableDatabase();
   	 return(db.rawQuery(ppmsupdetail, new String[]{String.valueOf(ppmid)}));
    
    }
    
    
    public Cursor getGlobal_Service()
    {
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("select * from GlobalURL",null));
    
    }
    
    public Cursor getassetdetails(String assetid)//RetreiveAllDetails
    {
   	 String getdetails=" SELECT  _id,assettagno, assetname, DivisionName , DisciplineName , barcode from smiasset where assetid = ? ";
   	 db = DBHelper.getReadableDatabase();
   	
   	 return(db.rawQuery(getdetails, new String[]{String.valueOf(assetid)}));
    
    }
   
    public Cursor assetlinklabel(String assetid)
    {
   	 String getlabel="SELECT  _id,assetname,assettagno,BuildingName,FloorName,SpotName, DivisionName, DisciplineName,EquipmentRefNo  from smiasset where assetid = ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(getlabel, new String[]{String.valueOf(assetid)}));
    }
    
  
    /**
     * Returns every asset with no limit. getassetlist uses the same columns but stops at 10.
     */
    public Cursor getassetmainlist()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("SELECT _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset",null));
    
    }
    /**
     * LIMIT 10 without ORDER BY returns the first ten rows in SQLite's scan order, so which assets
     * appear is not fixed.
     */
    public Cursor getassetlist()
    {
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery("SELECT _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset LIMIT 10",null));
    
    }
    
    /**
     * Despite the name, this is an exact lookup by assetid. It returns the same columns as the
     * list queries, so one adapter can show either.
     */
    public Cursor getassetRetrieveNextLimit(String assetid)
    {
   	 String getdetail="SELECT _id,assettagno,assetname,division,assetid,building,discipline,IsBDM FROM smiasset WHERE assetid = ?";
   		db = DBHelper.getReadableDatabase();
   return(db.rawQuery(getdetail,new String[]{String.valueOf(assetid)}));
    }

    /**
     * Concatenating the Editable uses its current text, and a null Editable becomes the search
     * term "null".
     */
    public Cursor assettagno(Editable s)
    {
   	 String ass="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where assettagno like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(ass,new String[]{"%"+s+"%"}));
     
    }
    
    /**
     * Same query and filter column as assettagno, so both search by tag number.
     */
    public Cursor assetItemFilter(Editable s)
    {
   	 String assetn="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where assettagno like ?";
   	 
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(assetn,new String[]{"%"+s+"%"}));
    
    }
    
    /**
     * Searches assetname with the same '%' wrapping and wildcard rules as the tag search.
     */
    public Cursor equipmentmenucriteria(Editable s)//assetname
    {
   	 String equip="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where assetname like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(equip,new String[]{"%"+s+"%"}));
     
    }
    public Cursor assetdivisionmenucriteria(Editable div)
    {
   	 String division="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where division like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(division,new String[]{"%"+div+"%"}));
    
    }
  
    
    public Cursor assetbuildingmenucriteria(Editable build)
    {
   	 String building="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where building like ?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(building,new String[]{"%"+build+"%"}));
    
    }
  
   
   
    public Cursor assetdisciplinemenucriteria(Editable  discipline)
    {
   	 String discipline_="Select _id,assettagno,assetname,division,assetid,building,discipline,IsBDM from smiasset where discipline like ?";
   
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(discipline_,new String[]{"%"+discipline+"%"}));
    
    }
    
    /**
     * Returns an empty cursor when no asset has this assetid. Several rows come back if assetid
     * repeats.
     */
    public Cursor assetlati(String listadd)
    {
   	 String ltlg="select Latitude,Longitude from smiasset where assetid=?";
   	 db = DBHelper.getReadableDatabase();
   return(db.rawQuery(ltlg,new String[]{String.valueOf(listadd)}));
   
    }
   

    }
