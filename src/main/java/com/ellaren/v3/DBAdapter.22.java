package com.ellaren.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {
    SQLiteDatabase db;
    DatabaseHelper DBHelper;

    public Cursor validatepicturecount(String validateids, String validateidtype) {
        String sql = "select Piccount from PictureCount where Ids='" + validateids + "' and Type='" + validateidtype + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename(String partsurid) {
        String sql = "select Filename from PictureCount where Ids='" + partsurid + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_hdccmwo(String sourceid) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + sourceid + "' and Type='HD_CCM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_hdbdmwo(String sourceid) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids ='" + sourceid + "' and Type ='HD_BDM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_rmwo(String orderno, String type) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='" + type + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_pmwo(String orderno) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getpicturename_pmwo_dsmls(String orderno, String type) {
        String sql = "select Filename,Imagebasesixtyfour from PictureCount where Ids='" + orderno + "' and Type='" + type + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount(String ids, String type) {
        String sql = "insert into PictureCount(Ids,Type,Piccount) values('" + ids + "','" + type + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecountwithFilename(String ids, String type, String filename) {
        String sql = "insert into PictureCount(Ids,Type,Filename,Piccount) values('" + ids + "','" + type + "','" + filename + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount_WithBase64Img(String ids, String type, String filename, String baseimg) {
        // Imagebase
        String sql = "insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Piccount) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertpicturecount_WithBase64ImgSize(String ids, String type, String filename, String baseimg, String size) {
        // Imagebase size
        String sql = "insert into PictureCount(Ids,Type,Filename,Imagebasesixtyfour,Filesize,Piccount) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "','" + size + "','1')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table_(String ids, String typeCcm) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='" + typeCcm + "'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Imag_From_Piccount_DSMLS(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type in ('DSMLS_ATTEND' , 'DSMLS_ARRIVE' , 'DSMLS_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Imag_From_Piccount_DSMOS(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type in ('DSMOS_ATTEND' , 'DSMOS_ARRIVE' , 'DSMOS_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table(String ids) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public boolean check_takenpicture_sizeIsZero(String workOrderNo, String woType) {
        boolean dataExist = false;
        String query = "select *  from PictureCount where Ids = '" + workOrderNo + "' and Type = '" + woType + "' and Filesize = '0'  ";
        Cursor cursor;
        db = DBHelper.getReadableDatabase();

        cursor = db.rawQuery(query, null);

        int rowCount = cursor.getCount();

        if (rowCount > 0)
            dataExist = true;

        cursor.close();

        return dataExist;
    }

    public Cursor updateppmBase64Img(String ids, String type, String filename, String baseimg) {
        String sql = "UPDATE PictureCount SET Imagebasesixtyfour = '" + baseimg + "' where Ids='" + ids + "' and Filename='" + filename + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateppmBase64ImgSize(String ids, String type, String filename, String baseimg, String fileSize) {
        String sql = "UPDATE PictureCount SET Imagebasesixtyfour = '" + baseimg + "',Filesize='" + fileSize + "'  where Ids='" + ids + "' and Filename='" + filename + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table(String ids, String type) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type='" + type + "' ";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor GetAllBase64Img_HDBDM(String ids, String type) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ids + "' and Type  in  (" + type + ") ";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor insertppmTechsignBase64(String ids, String type, String filename, String baseimg) {
        String sql = "";
        String sqlSelect = "SELECT  *   FROM ppmtechsign  where  Type ='" + type + "'  and Ids = '" + ids + "' ";
        db = DBHelper.getReadableDatabase();
        Cursor c = db.rawQuery(sqlSelect, null);
        if (c.getCount() <= 0) {

            sql = "insert into ppmtechsign(Ids,Type,Filename,Signbase) values('" + ids + "','" + type + "','" + filename + "','" + baseimg + "')";
            db = DBHelper.getWritableDatabase();
            db.execSQL(sql);
        }
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_from_ppmtechsign_table(String ids) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids='" + ids + "' and Type='PPM'";

        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);

    }

    public Cursor getBase64Sign_HDBDM_Sign(String ppmid) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ppmid + "' and Type  in ('HD_BDM' , 'HD_BDM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_HDCCM_Sign(String ppmid) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ppmid + "' and Type  in ('HD_CCM' , 'HD_CCM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getPPM_StandbtTime_Deatils(String WONo) {
        String sql = "select * from PPMStandbyCount where PpmID='" + WONo + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    //HelpDeskStandbyCount

    public Cursor getHDCCM_StandbtTime_Deatils(String WONo) {
        String sql = "select * from HelpDeskStandbyCount where WoID='" + WONo + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getHDBDM_PrimaryEmpTimeDetail(String BDMOrderID) {
        String sql = "select * from hdbdm where bdmid='" + BDMOrderID + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getHDCCM_PrimaryEmpTimeDetail(String CCMWOID) {
        String sql = "select * from hdccm where BDMWorkOrderID='" + CCMWOID + "'";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_from_ppmtechsign_table(String ids, String typeCcm) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ids + "' and Type = '" + typeCcm + "' ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Sign_RMBDM_Sign(String ids) {
        String sql = "select Signbase,Filename from ppmtechsign where Ids = '" + ids + "' and Type  in ('RM_BDM' , 'RM_BDM_OC') ";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPMModeofCompletion(String ppmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update ppm set isOnlineUpload = '1' where ppmid = '" + ppmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update ppm set isOfflineUpload = '1' where ppmid = '" + ppmid + "'";
        }

        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getBase64Img_from_piccount_table_ppm(String ppmid) {
        String sql = "select Imagebasesixtyfour,Filename from PictureCount where Ids='" + ppmid + "' and Type in ('PPM_ARRIVE','PPM_ATTEND','PPM_CONTAIN')";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPM_IsUploadFlag(String ppmid) {
        String sql = "Update ppm set isUpload = '1' where ppmid = '" + ppmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllPPMWoCompletedOffline_ppmIds() {
        String sqlSelect = " SELECT ppmid  FROM PPM Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedPPMWo(String ppmID) {

        String query = " SELECT workorderno  FROM PPM where ppmid = '" + ppmID + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updatePPMSupervisorModeofCompletion(String ppmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update ppmsupervisor set isOnlineUpload = '1' where ppmid = '" + ppmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update ppmsupervisor set isOfflineUpload = '1' where ppmid = '" + ppmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updatePPMSupervisor_IsUploadFlag(String ppmid) {
        String sql = "Update ppmsupervisor set isUpload = '1' where ppmid = '" + ppmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDCCMModeofCompletion(String ccmWoid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update hdccm set isOnlineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update hdccm set isOfflineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDCCM_IsUploadFlag(String ccmWoid) {
        String sql = "Update hdccm set isUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllHDCCMWoCompleted_CCMWOIds() {
        String sqlSelect = " SELECT BDMWorkOrderID  FROM hdccm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedHDCCMMWo(String ccmWoid) {

        String query = " SELECT WorkOrderNo  FROM hdccm where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("WorkOrderNo"));
            }
        }
        return wo;
    }

    public Cursor updateHDBDMModeofCompletion(String bdmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update hdbdm set isOnlineUpload = '1' where bdmid = '" + bdmid + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update hdbdm set isOfflineUpload = '1' where bdmid = '" + bdmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateHDBDM_IsUploadFlag(String bdmid) {
        String sql = "Update hdbdm set isUpload = '1' where bdmid = '" + bdmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllHDBDMWoCompleted_BDMWOIds() {
        String sqlSelect = " SELECT bdmid  FROM hdbdm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedHDBDMMWo(String bdmOrderId) {

        String query = " SELECT workorderno  FROM hdbdm where bdmid = '" + bdmOrderId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updateDSMModeofCompletion(String dsmAssetId, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update DSMCreationAsset set isOnlineUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update DSMCreationAsset set isOfflineUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateDSM_IsUploadFlag(String dsmAssetId) {
        String sql = "Update DSMCreationAsset set isUpload = '1' where DSMCreationAssetIDPK = '" + dsmAssetId + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllDSMLSWoCompleted_WOIds() {
        String sqlSelect = " SELECT DSMCreationAssetIDPK  FROM DSMCreationAsset Where DSMTypeID = '3' and isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedDSMWoNo(String woId) {

        String query = " SELECT DSMCreationWoNo  FROM DSMCreationAsset where DSMCreationAssetIDPK = '" + woId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("DSMCreationWoNo"));
            }
        }
        return wo;
    }

    public Cursor getAllDSMOSWoCompleted_WOIds() {
        String sqlSelect = " SELECT DSMCreationAssetIDPK  FROM DSMCreationAsset Where DSMTypeID = '2' and isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public Cursor updateRMCCM_IsUploadFlag(String ccmWoid) {
        String sql = "Update rmccm set isUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateRMCCMModeofCompletion(String ccmWoid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update rmccm set isOnlineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update rmccm set isOfflineUpload = '1' where BDMWorkOrderID = '" + ccmWoid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllRMCCMWoCompleted_WOIds() {
        String sqlSelect = " SELECT BDMWorkOrderID  FROM rmccm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedRMCCMMWo(String ccmWoid) {

        String query = " SELECT WorkOrderNo  FROM rmccm where BDMWorkOrderID = '" + ccmWoid + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("WorkOrderNo"));
            }
        }
        return wo;
    }

    public Cursor updateRMBDMModeofCompletion(String bdmid, String ModeofWorkOrder) {
        String sql = "";
        if (ModeofWorkOrder.equalsIgnoreCase("Completed Online")) {
            sql = "Update rmbdm set isOnlineUpload = '1' where bdmid = '" + bdmid + "'";

        } else if (ModeofWorkOrder.equalsIgnoreCase("Completed Offline")) {
            sql = "Update rmbdm set isOfflineUpload = '1' where bdmid = '" + bdmid + "'";
        }
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updateRMBDM_IsUploadFlag(String bdmid) {
        String sql = "Update rmbdm set isUpload = '1' where bdmid = '" + bdmid + "'";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getAllRMBDMWoCompleted_BDMWOIds() {
        String sqlSelect = " SELECT bdmid  FROM rmbdm Where isUpload = 0 and ( isOnlineUpload = 1 or isOfflineUpload = 1 )";
        db = DBHelper.getReadableDatabase();
        return db.rawQuery(sqlSelect, null);

    }

    public String getUploadedRMBDMWo(String bdmOrderId) {

        String query = " SELECT workorderno  FROM rmbdm where bdmid = '" + bdmOrderId + "'";
        db = DBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        String wo = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                wo = cursor.getString(cursor.getColumnIndex("workorderno"));
            }
        }
        return wo;
    }

    public Cursor updatepicturecount() {
        String sql = "update PictureCount set Piccount = Piccount + 1";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor updatepicturecount_with_Filename(String ids, String filename, String type) {
        String sql = "UPDATE PictureCount SET Piccount = Piccount + 1,Filename='" + filename + "' where Ids='" + ids + "' and Type='" + type + "' ";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql);
        return db.rawQuery(sql, null);
    }

    public Cursor insertstandbystatus(String ppmid, String timefrom, String woNo) {
        String sql1 = "insert into standbystatus(ppmid,timefrom,status,orderno,worktype,updation) values ('" + ppmid + "','" + timefrom + "','1','" + woNo + "','PPM','0')";
        db = DBHelper.getWritableDatabase();
        db.execSQL(sql1);
        return db.rawQuery(sql1, null);

    }
}
