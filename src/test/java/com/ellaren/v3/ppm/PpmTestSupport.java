/*
 * Prepares the Robolectric app for PPM tests that run against a local test server. It opens the
 * app database, grants device permissions with a GPS fix, and stores the server address. It copies
 * the server's base data, work orders and assets into the database through the same DBAdapter
 * insert methods the app uses. It also reads an order's status back from the device, fetches JSON
 * with plain HTTP GETs, and builds the intent that opens the work-order tabs. The test class's
 * setUp calls pointAt, then download, then device, in that order.
 */
package com.ellaren.v3.ppm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.ellaren.v3.DBAdapter;
import com.ellaren.v3.StandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/** PPM tests: the app pointed at the stand-in server, and the technician's data downloaded. */
final class PpmTestSupport {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private PpmTestSupport() {
    }

    static DBAdapter db() {
        // Each call builds and opens a new adapter on the Robolectric application, so every helper
        // works on the same app database.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /** A device that lets the app use the camera, storage and location, with GPS on. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting all four permissions up front lets the steps that take pictures or read the
        // location run without a permission prompt; a test can deny one afterwards and call device
        // again to restore them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both the provider and a last known fix are set, so code that checks for an enabled GPS
        // and code that asks for the last location both get an answer.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.2040);
        here.setLongitude(55.2700);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The server setting as the configuration screen stores it. */
    static void pointAt(StandInServer s) {
        DBAdapter db = db();
        StandIn.configure(db, s);
        // A system property, not the database, carries the directions address, so it is set here
        // next to the server setting.
        System.setProperty("googledirection.url", "http://" + s.address() + "/directions/json");
    }

    /** The user's base data and work orders, stored the way the main menu's download stores them. */
    static void download(String userid) throws Exception {
        DBAdapter db = db();
        // Base data comes first: staff, materials and check statuses, each array read in full and
        // inserted row by row.
        JSONObject base = get("/basedet/");
        JSONArray staff = base.getJSONArray("Staff");
        for (int i = 0; i < staff.length(); i++) {
            JSONObject o = staff.getJSONObject(i);
            // Only a primary staff row has its UserName passed through decrypt; for example,
            // IsPrimary "0" stores the name exactly as received.
            boolean primary = o.getString("IsPrimary").equals("1");
            db.InsertStaff(o.getString("UserID"), primary ? decrypt(o.getString("UserName")) : o.getString("UserName"),
                    "", o.getString("IsSupervisor"), o.getString("IsPrimary"), o.getString("ContractID"), o.getString("LocalityID"));
        }
        JSONArray mat = base.getJSONArray("Material");
        for (int i = 0; i < mat.length(); i++) {
            JSONObject o = mat.getJSONObject(i);
            db.InsertMaterial(o.getString("MaterialID"), o.getString("MaterialCode"), o.getString("MaterialName"), o.getString("IsBOQ"), o.getString("Stock"));
        }
        JSONArray status = base.getJSONArray("Status");
        for (int i = 0; i < status.length(); i++) {
            JSONObject o = status.getJSONObject(i);
            db.Insert_status(o.getString("CheckStatusID"), o.getString("CheckStatusName"), o.getString("IsRunningStat"));
        }
        // The work-order reply carries four arrays (ppm, ppmdet, ppmsecemp, ppmmat) that are
        // inserted in that order; getString throws if any listed key is missing from a row.
        JSONObject wo = get("/PPMWoDynamic/Det/" + userid + "/");
        JSONArray ppm = wo.getJSONArray("ppm");
        for (int i = 0; i < ppm.length(); i++) {
            JSONObject o = ppm.getJSONObject(i);
            db.InsertPPM(o.getString("ppmid"), o.getString("workorderno"), o.getString("status"), o.getString("Number"),
                    decrypt(o.getString("staff")), o.getString("building"), o.getString("starttime"),
                    o.getString("endtime"), o.getString("todaydate"), o.getString("assetid"), o.getString("LocalityID"),
                    o.getString("Frequency"), o.getString("Remarks"), o.getString("ContractID"), o.getString("ContractName"),
                    o.getString("LocalityName"), o.getString("Updation"), "", "", o.getString("SLATime"), "");
        }
        JSONArray det = wo.getJSONArray("ppmdet");
        for (int i = 0; i < det.length(); i++) {
            JSONObject o = det.getJSONObject(i);
            db.InsertPPMDetails(o.getString("workorderno"), o.getString("checkpoints"), o.getString("checkstatus"),
                    o.getString("pointno"), o.getString("remarks"), o.getString("value"), o.getString("ppmid"),
                    o.getString("detailsid"), o.getString("detailstatus"), o.getString("supervisorstatus"),
                    o.getString("supervisorremarks"), o.getString("LocalityID"), o.getString("CheckStatusID"),
                    o.getString("OrderKey"), o.getString("Updation"));
        }
        JSONArray sec = wo.getJSONArray("ppmsecemp");
        for (int i = 0; i < sec.length(); i++) {
            JSONObject o = sec.getJSONObject(i);
            db.secondaryemp(o.getString("StaffID"), o.getString("SecStaffID"), o.getString("username"), o.getString("ID"),
                    o.getString("IsPPM"), o.getString("LocalityID"), "0");
        }
        JSONArray pm = wo.getJSONArray("ppmmat");
        for (int i = 0; i < pm.length(); i++) {
            JSONObject o = pm.getJSONObject(i);
            db.InsertPPMMaterial(o.getString("CreationAssetID"), o.getString("MaterialID"), o.getString("Qty"));
        }
        // Assets come from a third request. RFID uses optString, so a row without it is stored
        // with an empty string instead of failing.
        JSONArray assets = get("/WoAssetDynamic/Det/" + userid + "/").getJSONArray("WoAssDynDet");
        for (int i = 0; i < assets.length(); i++) {
            JSONObject o = assets.getJSONObject(i);
            db.InsertToAssets(o.getString("AssetID"), o.getString("AssetTagNo"), o.getString("AssetName"), o.getString("Barcode"),
                    o.getString("IsBDM"), o.getString("Latitude"), o.getString("Longitude"), o.getString("ContractID"),
                    o.getString("ContractName"), o.getString("LocalityID"), o.getString("LocalityName"), o.getString("BuildingID"),
                    o.getString("BuildingName"), o.getString("FloorID"), o.getString("FloorName"), o.getString("SpotID"),
                    o.getString("SpotName"), o.getString("DivisionID"), o.getString("DivisionName"), o.getString("DisciplineID"),
                    o.getString("EquipmentRefNo"), o.getString("DisciplineName"), o.optString("RFID"));
        }
    }

    /** The order's status on the device. */
    static String status(String ppmid) {
        // The order must have a row on the device; the first row's status column is returned.
        android.database.Cursor c = db().GetPPMSatus(ppmid);
        c.moveToFirst();
        return c.getString(c.getColumnIndex("status"));
    }

    /** The app's Decrypt: the last character of each 16-character block. */
    static String decrypt(String line) {
        StringBuilder out = new StringBuilder();
        // Reads the characters at indexes 15, 31, 47 and so on. For example, a 32-character line
        // yields two characters, and any tail shorter than 16 characters is dropped.
        for (int i = 15; i < line.length(); i += 16) {
            out.append(line.charAt(i));
        }
        return out.toString().toUpperCase();
    }

    static JSONObject get(String path) throws Exception {
        // The URL is built from DBAdapter.serverurl at call time, so the request goes wherever
        // that static field points.
        HttpURLConnection c = (HttpURLConnection) new URL(DBAdapter.serverurl + path).openConnection();
        // The \A delimiter makes the whole body one token. An empty body gives an empty string,
        // which the JSONObject constructor rejects with a JSONException.
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(sc.hasNext() ? sc.next() : "");
        }
    }

    /** The locality row tap of LocalityWithCount: the chosen contract and locality, and the tabs' extras. */
    static Intent tabs(String type, String contract, String locality) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the activity started from the returned
        // intent reads the chosen type.
        app.getSharedPreferences("PPM", Context.MODE_PRIVATE).edit().putString("PPMTYPE", type).commit();
        DBAdapter db = db();
        // Clearing the table first leaves exactly one contract and locality pair for the tabs to
        // read.
        db.commondelete("delete from MaintaincontractlocalityID");
        db.insert_contractid_localiyid_for_locationWise_WO_Count(contract, locality);
        // The user and name extras are fixed to user 101, the same user whose data setUp
        // downloads.
        return new Intent(app, TesttabActivity.class).putExtra("USERID", "101").putExtra("USERNAME", "tech1")
                .putExtra("DIVISION", "ALL").putExtra("CONTRACTID", contract).putExtra("LOCALITYID", locality);
    }
}
