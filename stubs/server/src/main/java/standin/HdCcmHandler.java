// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Help desk analysis (CCM): a technician's work orders with their assisting staff and checkpoints,
 * the finished upload, the work in progress / standby post, safety instructions, root causes,
 * the location of a work order, the assets of a user's work orders, linking an asset to a general
 * complaint by its barcode or RFID tag, asset details, the analysis end time, target types and
 * supplementary costs.
 * Work orders are in seed/hd-ccm.json (table hdccm_wo); an upload changes the rows the next
 * download returns.
 */
final class HdCcmHandler {
    private HdCcmHandler() {
    }

    // The keys the app's download parser reads.
    static final String[] CCM_KEYS = {"BDMWorkOrderID", "WorkOrderNo", "AssetID", "ComplaintNature", "TechnicianID",
            "WorkOrderDate", "ComplainerName", "PriorityName", "RootCause", "Status", "SpotName", "BuildingName",
            "DivisionName", "MobileNo", "StartTime", "EndTIme", "Observation", "IsAlerted", "LocalityID", "sign",
            "ContractID", "Updation", "Description", "IsDefective", "Latitude", "Longitude", "ContractName",
            "LocalityName", "OccupantName", "OccupantMobileNo", "OccupantEmailID", "SLATime", "SLADateTime",
            "FloorName", "PriorityID", "CategoryName", "AttendBy", "ContainBy", "FixBy", "PreferredTime", "OccRating"};
    static final String[] CHK_KEYS = {"ComplaintNo", "CheckPointName", "CheckStatus", "Remarks", "Value", "ComplaintID",
            "DetailsID", "DetailStatus", "SupervisorStatus", "SupervisorRemarks", "LocalityID", "CheckStatusID", "Updation"};
    // What a finished upload may change on the work order.
    static final String[] FINISHED_KEYS = {"AssetID", "RootCause", "StartTime", "EndTIme", "Observation", "IsAlerted",
            "ArrivalStat", "BarcodeStat", "IsArrivedAtSite", "ITCFlag", "CCMTargetTypeID", "MaintenanceDuration",
            "Latitude", "Longitude", "OccupantName", "OccupantMobileNo", "OccupantEmailID", "OccupantRemark",
            "OccupantRating", "correctiveaction", "carriedout"};

    static void register(StandInServer server) {
        Store store = server.store;

        // The technician's work orders, with the staff who assisted on them and their checkpoints.
        server.routePrefix("/CCMWoDynamic/CCM/", req -> {
            String user = first(req.segmentsAfter("/CCMWoDynamic/CCM/"));
            synchronized (store) {
                JSONArray wos = new JSONArray();
                JSONArray emp = new JSONArray();
                JSONArray chk = new JSONArray();
                for (JSONObject wo : store.where("hdccm_wo", "TechnicianID", user)) {
                    JSONObject row = new JSONObject();
                    for (String k : CCM_KEYS) {
                        row.put(k, wo.optString(k));
                    }
                    wos.put(row);
                    for (JSONObject e : store.where("hdccm_emp", "ID", wo.getString("BDMWorkOrderID"))) {
                        emp.put(e);
                    }
                    for (JSONObject c : store.where("hdccm_chkpnt", "ComplaintID", wo.getString("BDMWorkOrderID"))) {
                        JSONObject row2 = new JSONObject();
                        for (String k : CHK_KEYS) {
                            row2.put(k, c.optString(k));
                        }
                        chk.put(row2);
                    }
                }
                return Reply.json(new JSONObject().put("CCM", wos).put("CCMEmp", emp).put("CCMChkPnt", chk));
            }
        });

        // A finished analysis. "1" when every work order in it is one of the technician's, "0" else.
        server.route("/CCMWoDynamic/CCMFinishedSave/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONArray finished = in.getJSONArray("HDCCMFinished");
                for (int i = 0; i < finished.length(); i++) {
                    JSONObject f = finished.getJSONObject(i);
                    JSONObject wo = store.first("hdccm_wo", "BDMWorkOrderID", f.optString("BDMWorkOrderID"));
                    if (wo == null || !wo.optString("TechnicianID").equals(f.optString("TechnicianID"))) {
                        return Reply.text("0");
                    }
                }
                for (int i = 0; i < finished.length(); i++) {
                    JSONObject f = finished.getJSONObject(i);
                    JSONObject wo = store.first("hdccm_wo", "BDMWorkOrderID", f.optString("BDMWorkOrderID"));
                    for (String k : FINISHED_KEYS) {
                        if (f.has(k)) {
                            wo.put(k, f.optString(k));
                        }
                    }
                    wo.put("Status", "Completed");
                    String id = wo.getString("BDMWorkOrderID");
                    // The staff who attended replace the work order's earlier list.
                    JSONArray attended = in.optJSONArray("HDCCMAttendedEmp");
                    if (attended != null && attended.length() > 0) {
                        store.table("hdccm_emp").removeAll(store.where("hdccm_emp", "ID", id));
                        for (int j = 0; j < attended.length(); j++) {
                            JSONObject a = attended.getJSONObject(j);
                            JSONObject user = store.first("users", "UserID", a.optString("StaffID"));
                            store.table("hdccm_emp").add(new JSONObject().put("SecStaffID", a.optString("StaffID"))
                                    .put("username", user == null ? "" : user.optString("UserName"))
                                    .put("ID", id).put("IsCCM", a.optString("IsCCM")));
                        }
                    }
                }
                store.table("hdccm_uploads").add(in);
            }
            return Reply.text("1");
        });

        // Work in progress or standby of a help desk work order (analysis or execution).
        server.route("/BDMWoDynamic/WorkinprogressStandby/", req ->
                startOrStandby(store, req.json(), "hd_standby", "hdccm_wo", "hdbdm_wo"));

        // Safety instructions for a work order, those of its asset's discipline:
        // /VwHealthSafety_API/{woid}/{type}/, type 1 a PPM work order, 2 a help desk one.
        server.routePrefix("/VwHealthSafety_API/", req -> {
            String[] seg = req.segmentsAfter("/VwHealthSafety_API/");
            JSONObject wo = null;
            if (seg.length > 1 && seg[1].equals("2")) {
                wo = store.first("hdccm_wo", "BDMWorkOrderID", seg[0]);
                if (wo == null) {
                    wo = store.first("hdbdm_wo", "BDMWorkOrderID", seg[0]);
                }
            } else if (seg.length > 0) {
                wo = store.first("ppm_wo", "ppmid", seg[0]);
            }
            JSONObject asset = wo == null ? null : store.first("assets", "AssetIDPK", wo.has("AssetID") ? wo.optString("AssetID") : wo.optString("assetid"));
            JSONArray out = new JSONArray();
            if (asset != null) {
                for (JSONObject h : store.where("health_safety", "DisciplineIDPK", asset.optString("DisciplineIDPK"))) {
                    out.put(new JSONObject().put("HealthSafetyName", h.optString("HealthSafetyName")));
                }
            }
            return Reply.json(new JSONObject().put("VwHealthSafety_API", out));
        });

        server.routePrefix("/GetRootCause/", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : store.table("root_cause")) {
                out.put(new JSONObject().put("RootCauseID", r.optString("RootCauseID"))
                        .put("RootCauseName", r.optString("RootCauseName")));
            }
            return Reply.json(new JSONObject().put("RootCause", out));
        });

        // Where a help desk (or R&M execution) work order is: /MapLocator/HDBCMLoc/{woid}/; "0" when unknown.
        server.routePrefix("/MapLocator/HDBCMLoc/", req -> {
            String id = first(req.segmentsAfter("/MapLocator/HDBCMLoc/"));
            JSONObject wo = null;
            for (String table : new String[]{"hdccm_wo", "hdbdm_wo", "rmbdm_wo"}) {
                if (wo == null) {
                    wo = store.first(table, "BDMWorkOrderID", id);
                }
            }
            if (wo == null || wo.optString("Latitude").isEmpty()) {
                return Reply.text("0");
            }
            return Reply.json(new JSONObject().put("Location", new JSONArray().put(new JSONObject()
                    .put("Latitude", wo.optString("Latitude")).put("Longitude", wo.optString("Longitude")))));
        });

        // A general complaint becomes an asset complaint: /ChangeHDWOComplaintType/{woid}/{code}/{BARCODE|RFID}/
        // links the asset with that barcode (or tag) and answers "{assetid}_{tagno}", or "0".
        server.routePrefix("/ChangeHDWOComplaintType/", req -> {
            String[] seg = req.segmentsAfter("/ChangeHDWOComplaintType/");
            if (seg.length < 3) {
                return Reply.text("0");
            }
            synchronized (store) {
                JSONObject asset = store.first("assets", seg[2].equalsIgnoreCase("RFID") ? "RFID" : "Barcode", seg[1]);
                JSONObject wo = store.first("hdccm_wo", "BDMWorkOrderID", seg[0]);
                if (wo == null) {
                    wo = store.first("hdbdm_wo", "BDMWorkOrderID", seg[0]);
                }
                if (asset == null || wo == null) {
                    return Reply.text("0");
                }
                wo.put("AssetID", asset.getString("AssetIDPK"));
                wo.put("IsDefective", "1");
                return Reply.text(asset.getString("AssetIDPK") + "_" + asset.optString("AssetTagNo"));
            }
        });

        // The assets of the user's contract and of the user's work orders (the last link of the
        // help desk, R&M and PPM downloads). IsBDM marks the assets a breakdown work order of the
        // user is about.
        server.routePrefix("/WoAssetDynamic/Det/", req -> {
            String user = first(req.segmentsAfter("/WoAssetDynamic/Det/"));
            Set<String> ids = new HashSet<>();
            Set<String> breakdown = new HashSet<>();
            synchronized (store) {
                JSONObject u = store.first("users", "UserID", user);
                for (JSONObject wo : store.where("ppm_wo", "StaffID", user)) {
                    ids.add(wo.optString("assetid"));
                }
                for (String table : new String[]{"hdccm_wo", "hdbdm_wo", "rmccm_wo", "rmbdm_wo"}) {
                    for (JSONObject wo : store.where(table, "TechnicianID", user)) {
                        breakdown.add(wo.optString("AssetID"));
                    }
                }
                JSONArray out = new JSONArray();
                for (JSONObject a : store.table("assets")) {
                    String id = a.optString("AssetIDPK");
                    if (ids.contains(id) || breakdown.contains(id)
                            || (u != null && u.optString("ContractID").equals(a.optString("ContractIDPK")))) {
                        out.put(assetRow(store, a).put("IsBDM", breakdown.contains(id) ? "1" : a.optString("IsBDM")));
                    }
                }
                return Reply.json(new JSONObject().put("WoAssDynDet", out));
            }
        });

        // An asset by the code scanned for it (barcode or RFID tag) or its id, in the columns of the
        // work order asset download; "0" when none.
        server.routePrefix("/AssetDetails/", req -> {
            String code = first(req.segmentsAfter("/AssetDetails/"));
            JSONObject a = null;
            for (String key : new String[]{"Barcode", "RFID", "AssetIDPK"}) {
                if (a == null) {
                    a = store.first("assets", key, code);
                }
            }
            if (a == null) {
                return Reply.text("0");
            }
            return Reply.json(new JSONObject().put("Asset", new JSONArray().put(assetRow(store, a))));
        });

        // When the analysis ended, as "dd/MM/yyyy HH:mm:ss": by the number of the execution work
        // order it led to, or of the analysis itself.
        server.routePrefix("/CCMWoDynamic/GetAnalysisEndTime/", req -> {
            String no = first(req.segmentsAfter("/CCMWoDynamic/GetAnalysisEndTime/"));
            JSONObject bdm = store.first("hdbdm_wo", "WorkOrderNo", no);
            JSONObject wo = bdm != null ? store.first("hdccm_wo", "BDMWorkOrderID", bdm.optString("CCMWorkOrderID"))
                    : store.first("hdccm_wo", "WorkOrderNo", no);
            JSONArray out = new JSONArray();
            if (wo != null && !wo.optString("EndTIme").isEmpty()) {
                String[] t = wo.getString("EndTIme").split("[- ]");
                out.put(new JSONObject().put("AnalysisEndTime", t[2] + "/" + t[1] + "/" + t[0] + " " + t[3]));
            }
            return Reply.json(new JSONObject().put("AnalysisEndTime", out));
        });

        // The target types of a work order's nature of complaint.
        server.routePrefix("/TargetTypeDetail/", req -> {
            String id = first(req.segmentsAfter("/TargetTypeDetail/"));
            JSONObject wo = store.first("hdccm_wo", "BDMWorkOrderID", id);
            JSONArray out = new JSONArray();
            if (wo != null) {
                for (JSONObject t : store.where("hdccm_target_type", "ComplaintNature", wo.optString("ComplaintNature"))) {
                    out.put(new JSONObject().put("ComplaintID", id)
                            .put("CCMTargetTypeIDPK", t.optString("CCMTargetTypeIDPK"))
                            .put("CCMTargetTypName", t.optString("CCMTargetTypName"))
                            .put("MaintenanceDuration", t.optString("MaintenanceDuration"))
                            .put("MaintenanceDuration1", t.optString("MaintenanceDuration1")));
                }
            }
            return Reply.json(new JSONObject().put("Type", out));
        });

        server.route("/CCMSupplimentryRegistry/", req ->
                Reply.json(new JSONObject().put("CCMSupplementary", Store.array(store.table("hdccm_supplementary")))));
    }

    /**
     * The work in progress (its first start time kept) or standby post of a work order, found in the
     * first of the tables that holds it; the post is logged in the given table.
     */
    static Reply startOrStandby(Store store, JSONObject in, String log, String... tables) throws JSONException {
        synchronized (store) {
            JSONObject wo = null;
            for (int i = 0; wo == null && i < tables.length; i++) {
                wo = store.first(tables[i], "BDMWorkOrderID", in.optString("BDMWorkOrderID"));
            }
            if (wo == null) {
                return Reply.json(new JSONObject().put("Status", "Work order not found"));
            }
            String type = in.optString("Type");
            if (type.equalsIgnoreCase("WorkInProgress")) {
                wo.put("Status", "InProgress");
                if (wo.optString("StartTime").isEmpty()) {
                    wo.put("StartTime", in.optString("WoTime"));
                }
            } else if (type.equalsIgnoreCase("StandBy")) {
                wo.put("Status", "Standby");
            } else {
                return Reply.json(new JSONObject().put("Status", "Unknown type"));
            }
            store.table(log).add(in);
        }
        return Reply.json(new JSONObject().put("Status", "OK"));
    }

    /** An asset in the columns the app's asset tables take. */
    static JSONObject assetRow(Store store, JSONObject a) throws JSONException {
        String locality = a.optString("LocalityIDPK");
        String contract = a.optString("ContractIDPK");
        return new JSONObject().put("AssetID", a.optString("AssetIDPK")).put("AssetTagNo", a.optString("AssetTagNo"))
                .put("AssetName", a.optString("EquipmentName")).put("Barcode", a.optString("Barcode"))
                .put("IsBDM", a.optString("IsBDM")).put("Latitude", a.optString("Latitude"))
                .put("Longitude", a.optString("Longitude")).put("ContractID", contract)
                .put("ContractName", name(store, "contracts", "ContractIDPK", contract, "ContractName"))
                .put("LocalityID", locality)
                .put("LocalityName", name(store, "localities", "LocalityIDPK", locality, "LocalityName"))
                .put("BuildingID", a.optString("BuildingIDPK"))
                .put("BuildingName", name(store, "buildings", "BuildingIDPK", a.optString("BuildingIDPK"), "BuildingName"))
                .put("FloorID", a.optString("FloorIDPK"))
                .put("FloorName", name(store, "floors", "FloorIDPK", a.optString("FloorIDPK"), "FloorName"))
                .put("SpotID", a.optString("SpotIDPK"))
                .put("SpotName", name(store, "spots", "SpotIDPK", a.optString("SpotIDPK"), "SpotName"))
                .put("DivisionID", a.optString("DivisionIDPK"))
                .put("DivisionName", name(store, "divisions", "DivisionIDPK", a.optString("DivisionIDPK"), "DivisionName"))
                .put("DisciplineID", a.optString("DisciplineIDPK"))
                .put("DisciplineName", name(store, "disciplines", "DisciplineIDPK", a.optString("DisciplineIDPK"), "DisciplineName"))
                .put("EquipmentRefNo", a.optString("EquipmentRefNo")).put("RFID", a.optString("RFID"));
    }

    static String name(Store store, String table, String key, String id, String field) {
        JSONObject r = store.first(table, key, id);
        return r == null ? "" : r.optString(field);
    }

    static String first(String[] seg) {
        return seg.length == 0 ? "" : seg[0];
    }
}
