// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * R&M: analysis (CCM) and execution (BDM) work orders of a technician, their checkpoints,
 * assisting staff and materials, the prior analysis of an execution work order, the work in
 * progress and standby posts, the finished uploads, target types and supplementary costs.
 * Work orders are in seed/rm.json (tables rmccm_wo and rmbdm_wo); an upload changes the rows
 * the next download returns.
 */
final class RmHandler {
    private RmHandler() {
    }

    // The keys the app's download parser reads, per array.
    static final String[] CCM_KEYS = {"BDMWorkOrderID", "WorkOrderNo", "AssetID", "ComplaintNature", "TechnicianID",
            "WorkOrderDate", "ComplainerName", "PriorityName", "RootCause", "Status", "SpotName", "BuildingName",
            "DivisionName", "MobileNo", "StartTime", "EndTIme", "Observation", "IsAlerted", "LocalityID", "sign",
            "ContractID", "Updation", "Description", "IsDefective", "ContractName", "LocalityName", "PriorityID"};
    static final String[] BDM_KEYS = {"WorkOrderNo", "ComplaintNature", "BuildingName", "PriorityName", "SpotName",
            "WorkOrderDate", "ComplainerName", "contactnumber", "BDMWorkOrderID", "RootCause", "CorrectiveActionTaken",
            "carriedout", "StartTime", "EndTime", "observation", "AssetID", "Status", "TechnicianID", "Sgn",
            "OccupantName", "MobileNo", "EmailID", "OccupantRemark", "OccupantSign", "IsAlerted", "LocalityID",
            "ContractID", "Description", "IsDefective", "IsInvoiced", "ReceivedAmount", "TotalInvoiceAmt", "Latitude",
            "Longitude", "ContractName", "LocalityName", "SLATime", "SLADateTime", "PriorityID", "DivisionName"};
    static final String[] CHK_KEYS = {"ComplaintNo", "CheckPointName", "CheckStatus", "Remarks", "Value", "ComplaintID",
            "DetailsID", "DetailStatus", "SupervisorStatus", "SupervisorRemarks", "LocalityID", "CheckStatusID", "Updation"};
    static final String[] CHK_HISTORY_KEYS = {"ComplaintNo", "CheckPointName", "CheckStatus", "Remarks", "Value",
            "ComplaintID", "DetailsID", "CheckPointID", "SupervisorStatus", "SupervisorValue", "SupervisorRemarks",
            "LocalityID", "CheckStatusID", "Updation"};
    static final String[] HISTORY_KEYS = {"BDMWorkOrderID", "WorkOrderNo", "AssetID", "ComplaintNature", "TechnicianID",
            "EmployeeName", "WorkOrderDate", "ComplainerName", "PriorityName", "RootCause", "SpotName", "BuildingName",
            "DivisionName", "MobileNo", "StartTime", "EndTIme", "Observation", "OccupantName", "OccupantMobileNo",
            "OccupEmail", "IsAlerted", "LocalityID", "sign", "ContractID", "Updation"};
    static final String[] MAT_KEYS = {"BDMWorkOrderID", "MaterialID", "Qty", "UsedQty"};

    static void register(StandInServer server) {
        Store store = server.store;

        // Analysis work orders of a technician, with their assisting staff and checkpoints.
        server.routePrefix("/RMCCMWoDynamic/Det/", req -> {
            String user = first(req.segmentsAfter("/RMCCMWoDynamic/Det/"));
            synchronized (store) {
                List<JSONObject> wos = store.where("rmccm_wo", "TechnicianID", user);
                Set<String> ids = ids(wos, "BDMWorkOrderID");
                JSONArray emp = new JSONArray();
                for (JSONObject r : store.table("rmccm_emp")) {
                    if (ids.contains(r.optString("ID"))) {
                        emp.put(new JSONObject().put("SecStaffID", r.optString("SecStaffID"))
                                .put("username", r.optString("username")).put("ID", r.optString("ID"))
                                .put("IsCCM", r.optString("IsCCM")));
                    }
                }
                return Reply.json(new JSONObject().put("RMCCM", keyed(wos, CCM_KEYS)).put("RMCCMEmp", emp)
                        .put("RMCCMChkPnt", keyed(in(store.table("rmccm_chkpnt"), "ComplaintID", ids), CHK_KEYS)));
            }
        });

        // Execution work orders of a technician, their checkpoints, staff, materials, and the
        // finished analysis each one came from (keyed by the execution work order).
        server.routePrefix("/RMBDMWoDynamic/Det/", req -> {
            String user = first(req.segmentsAfter("/RMBDMWoDynamic/Det/"));
            synchronized (store) {
                List<JSONObject> wos = store.where("rmbdm_wo", "TechnicianID", user);
                Set<String> ids = ids(wos, "BDMWorkOrderID");
                JSONArray det = new JSONArray();
                for (JSONObject r : in(store.table("rmbdm_chkpnt"), "ComplaintID", ids)) {
                    JSONObject row = keyed(r, CHK_KEYS);
                    row.put("CheckPointsName", row.remove("CheckPointName"));
                    det.put(row);
                }
                JSONArray emp = new JSONArray();
                for (JSONObject r : in(store.table("rmbdm_emp"), "ID", ids)) {
                    emp.put(new JSONObject().put("SecStaffID", r.optString("SecStaffID"))
                            .put("username", r.optString("username")).put("ID", r.optString("ID"))
                            .put("IsBDM", r.optString("IsBDM")));
                }
                JSONArray history = new JSONArray();
                JSONArray chkHistory = new JSONArray();
                JSONArray matHistory = new JSONArray();
                for (JSONObject wo : wos) {
                    String bdmid = wo.getString("BDMWorkOrderID");
                    JSONObject ccm = store.first("rmccm_wo", "BDMWorkOrderID", wo.optString("CCMWorkOrderID"));
                    if (ccm == null || !"Completed".equalsIgnoreCase(ccm.optString("Status"))) {
                        continue;
                    }
                    JSONObject h = keyed(ccm, HISTORY_KEYS);
                    JSONObject tech = store.first("users", "UserID", ccm.optString("TechnicianID"));
                    h.put("BDMWorkOrderID", bdmid).put("EmployeeName", tech == null ? "" : tech.optString("UserName"))
                            .put("OccupantMobileNo", ccm.optString("OccupantMobileNo"))
                            .put("OccupEmail", ccm.optString("OccupantEmailID"));
                    history.put(h);
                    for (JSONObject c : store.where("rmccm_chkpnt", "ComplaintID", ccm.getString("BDMWorkOrderID"))) {
                        chkHistory.put(keyed(c, CHK_HISTORY_KEYS).put("ComplaintNo", bdmid)
                                .put("CheckPointID", c.optString("DetailsID")));
                    }
                    for (JSONObject m : store.where("rmccm_mat", "BDMWorkOrderID", ccm.getString("BDMWorkOrderID"))) {
                        matHistory.put(keyed(m, MAT_KEYS).put("BDMWorkOrderID", bdmid));
                    }
                }
                return Reply.json(new JSONObject().put("RMBDM", keyed(wos, BDM_KEYS)).put("RMBDMDET", det)
                        .put("RMBDMSECEMP", emp)
                        .put("RMBDMMAT", keyed(in(store.table("rmbdm_mat"), "BDMWorkOrderID", ids), MAT_KEYS))
                        .put("RMCCMHISTORY", history).put("RMCCMCHKHISTORY", chkHistory).put("RMCCMMATHISTORY", matHistory));
            }
        });

        // Start (WorkInProgress) or standby of an execution work order; any value "OK" is success.
        server.route("/RMBDMWoDynamic/WorkinprogressStandby/", req ->
                HdCcmHandler.startOrStandby(store, req.json(), "rmbdm_standby", "rmbdm_wo"));

        // A finished analysis: the work order, its checkpoints, materials, staff, costs, pictures.
        server.route("/RMCCMWoDynamic/RMCCMFinishedSave/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONArray wos = in.getJSONArray("RMCCMFinished");
                for (int i = 0; i < wos.length(); i++) {
                    if (store.first("rmccm_wo", "BDMWorkOrderID", wos.getJSONObject(i).optString("BDMWorkOrderID")) == null) {
                        return Reply.text("0");
                    }
                }
                for (int i = 0; i < wos.length(); i++) {
                    JSONObject up = wos.getJSONObject(i);
                    String id = up.getString("BDMWorkOrderID");
                    JSONObject wo = store.first("rmccm_wo", "BDMWorkOrderID", id);
                    copy(up, wo, "Observation", "IsAlerted", "RootCause", "StartTime", "EndTIme", "AssetID", "ITCFlag", "CCMTargetTypeID",
                            "MaintenanceDuration", "OccupantName", "OccupantMobileNo", "OccupantEmailID", "OccupantRemark",
                            "Latitude", "Longitude", "rmcsignname", "rmccmtechsignbase", "rmccmosignname", "rmccmosignbase");
                    wo.put("Status", "Completed");
                    checkpoints(store, "rmccm_chkpnt", in.optJSONArray("RMCCMCheckPointDetailFinished"), id);
                    replace(store, "rmccm_mat", "BDMWorkOrderID", id, in.optJSONArray("RMCCMMatReq"));
                    staff(store, "rmccm_emp", "IsCCM", id, in.optJSONArray("RMCCMAttendedEmp"));
                    replace(store, "rmccm_invoice", "hdwoid", id, in.optJSONArray("GenInvoiceRMCCMDetails"));
                    replace(store, "rmccm_image", "BDMWorkOrderID", id, in.optJSONArray("rmccmimage"));
                }
                add(store, "rm_empstatus", in.optJSONArray("ESTATUS"));
            }
            return Reply.text("1");
        });

        // A finished execution: the work order, checkpoints, materials used, staff, invoice, pictures.
        server.route("/RMBDMWoDynamic/RMBDMFinishedSave/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONArray wos = in.getJSONArray("RMBDMFinished");
                for (int i = 0; i < wos.length(); i++) {
                    if (store.first("rmbdm_wo", "BDMWorkOrderID", wos.getJSONObject(i).optString("BDMWorkOrderID")) == null) {
                        return Reply.text("0");
                    }
                }
                for (int i = 0; i < wos.length(); i++) {
                    JSONObject up = wos.getJSONObject(i);
                    String id = up.getString("BDMWorkOrderID");
                    JSONObject wo = store.first("rmbdm_wo", "BDMWorkOrderID", id);
                    copy(up, wo, "CorrectiveActionTaken", "carriedout", "RootCause", "StartTime", "EndTime", "AssetID",
                            "OccupantName", "MobileNo", "OccupantRemark", "AssetCondition", "AssetStatus", "OccRating",
                            "IsInvoiced", "ReceivedAmount", "TotalInvoiceAmt", "Latitude", "Longitude",
                            "rmbdmsignname", "rmbdmtechsignbase", "rmbdmosignname", "rmbdmosignbase");
                    wo.put("observation", up.optString("Observation")).put("EmailID", up.optString("OccupantEmailID"))
                            .put("Status", "completed");
                    checkpoints(store, "rmbdm_chkpnt", in.optJSONArray("RMBDMCheckPointDetailFinished"), id);
                    JSONArray used = in.optJSONArray("RMBDMMatUsed");
                    for (int m = 0; used != null && m < used.length(); m++) {
                        JSONObject u = used.getJSONObject(m);
                        for (JSONObject mat : store.where("rmbdm_mat", "BDMWorkOrderID", id)) {
                            if (mat.optString("MaterialID").equals(u.optString("MaterialID"))) {
                                mat.put("UsedQty", u.optString("UsedQty"));
                            }
                        }
                    }
                    staff(store, "rmbdm_emp", "IsBDM", id, in.optJSONArray("RMBDMAttendedEmp"));
                    replace(store, "rmbdm_invoice", "Bdmid", id, in.optJSONArray("RMBDMInvoiceDetail"));
                    replace(store, "rmbdm_image", "BDMWorkOrderID", id, in.optJSONArray("rmbdmimage"));
                }
                add(store, "rm_empstatus", in.optJSONArray("ESTATUS"));
            }
            return Reply.text("1");
        });

        // Target types of an analysis work order; "0" for a work order the service doesn't hold.
        server.routePrefix("/RMTargetTypeDetail/", req -> {
            String ccmid = first(req.segmentsAfter("/RMTargetTypeDetail/"));
            synchronized (store) {
                if (store.first("rmccm_wo", "BDMWorkOrderID", ccmid) == null || store.table("rm_target_type").isEmpty()) {
                    return Reply.text("0");
                }
                JSONArray out = new JSONArray();
                for (JSONObject t : store.table("rm_target_type")) {
                    out.put(new JSONObject(t.toString()).put("ComplaintID", ccmid));
                }
                return Reply.json(new JSONObject().put("TypeRM", out));
            }
        });

        server.route("/RMCCMSupplimentryRegistry/", req -> {
            synchronized (store) {
                List<JSONObject> rows = store.table("rmccm_supplementary");
                return rows.isEmpty() ? Reply.text("0")
                        : Reply.json(new JSONObject().put("RMCCMSupplementary", Store.array(rows)));
            }
        });
    }

    private static String first(String[] segments) {
        return segments.length == 0 ? "" : segments[0];
    }

    private static Set<String> ids(List<JSONObject> rows, String key) {
        Set<String> out = new HashSet<>();
        for (JSONObject r : rows) {
            out.add(r.optString(key));
        }
        return out;
    }

    private static List<JSONObject> in(List<JSONObject> rows, String key, Set<String> values) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            if (values.contains(r.optString(key))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A copy holding just the keys, "" for those the row lacks. */
    private static JSONObject keyed(JSONObject row, String[] keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : keys) {
            out.put(k, row.optString(k));
        }
        return out;
    }

    private static JSONArray keyed(List<JSONObject> rows, String[] keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(keyed(r, keys));
        }
        return out;
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String k : keys) {
            if (from.has(k)) {
                to.put(k, from.optString(k));
            }
        }
    }

    /** The uploaded state of each checkpoint of the work order. */
    private static void checkpoints(Store store, String table, JSONArray rows, String woid) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject up = rows.getJSONObject(i);
            for (JSONObject c : store.where(table, "ComplaintID", woid)) {
                if (c.optString("DetailsID").equals(up.optString("DetailsID"))) {
                    copy(up, c, "CheckStatus", "CheckStatusID", "Value", "Remarks", "DetailStatus");
                }
            }
        }
    }

    /** The assisting staff the upload names replace the work order's earlier ones. */
    private static void staff(Store store, String table, String flag, String woid, JSONArray rows) throws JSONException {
        store.table(table).removeAll(store.where(table, "ID", woid));
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject up = rows.getJSONObject(i);
            JSONObject user = store.first("users", "UserID", up.optString("StaffID"));
            store.table(table).add(new JSONObject().put("ID", woid).put("SecStaffID", up.optString("StaffID"))
                    .put("username", user == null ? "" : user.optString("UserName")).put(flag, up.optString(flag)));
        }
    }

    private static void replace(Store store, String table, String key, String woid, JSONArray rows) throws JSONException {
        store.table(table).removeAll(store.where(table, key, woid));
        for (int i = 0; rows != null && i < rows.length(); i++) {
            store.table(table).add(new JSONObject(rows.getJSONObject(i).toString()).put(key, woid));
        }
    }

    private static void add(Store store, String table, JSONArray rows) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            store.table(table).add(new JSONObject(rows.getJSONObject(i).toString()));
        }
    }
}
