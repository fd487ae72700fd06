// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Help desk execution (BDM): a technician's work orders with their checkpoints, assisting staff,
 * requested materials and the analysis (CCM) they came from, and the finished upload. Work orders
 * are in seed/hd-bdm.json (table hdbdm_wo; CCMWorkOrderID names the analysis work order of
 * seed/hd-ccm.json); an upload changes the rows the next download returns. The work in progress /
 * standby post, the asset and location endpoints are HdCcmHandler's.
 */
final class HdBdmHandler {
    private HdBdmHandler() {
    }

    // The keys the app's download parser reads.
    static final String[] BDM_KEYS = {"WorkOrderNo", "ComplaintNature", "BuildingName", "DivisionName", "PriorityName",
            "SpotName", "WorkOrderDate", "ComplainerName", "contactnumber", "BDMWorkOrderID", "RootCause",
            "CorrectiveActionTaken", "carriedout", "StartTime", "EndTime", "observation", "AssetID", "Status",
            "TechnicianID", "Sgn", "OccupantName", "MobileNo", "EmailID", "OccupantRemark", "OccupantSign", "IsAlerted",
            "LocalityID", "ContractID", "Description", "IsDefective", "IsInvoiced", "ReceivedAmount", "TotalInvoiceAmt",
            "Latitude", "Longitude", "ContractName", "LocalityName", "SLATime", "SLADateTime", "FloorName", "PriorityID",
            "OccRating"};
    static final String[] HISTORY_KEYS = {"WorkOrderNo", "AssetID", "ComplaintNature", "TechnicianID", "WorkOrderDate",
            "ComplainerName", "PriorityName", "RootCause", "SpotName", "BuildingName", "DivisionName", "MobileNo",
            "StartTime", "EndTIme", "Observation", "OccupantName", "OccupantMobileNo", "IsAlerted", "LocalityID", "sign",
            "ContractID", "Updation"};
    // Upload key -> work order key, for what a finished upload may change.
    static final String[][] FINISHED_KEYS = {{"CorrectiveActionTaken", "CorrectiveActionTaken"}, {"carriedout", "carriedout"},
            {"RootCause", "RootCause"}, {"StartTime", "StartTime"}, {"EndTime", "EndTime"}, {"Observation", "observation"},
            {"AssetID", "AssetID"}, {"OccupantRemark", "OccupantRemark"}, {"IsAlerted", "IsAlerted"},
            {"OccupantName", "OccupantName"}, {"MobileNo", "MobileNo"}, {"OccupantEmailID", "EmailID"},
            {"OccRating", "OccRating"}, {"IsInvoiced", "IsInvoiced"}, {"ReceivedAmount", "ReceivedAmount"},
            {"TotalInvoiceAmt", "TotalInvoiceAmt"}, {"Latitude", "Latitude"}, {"Longitude", "Longitude"},
            {"AssetCondition", "AssetCondition"}, {"AssetStatus", "AssetStatus"}};
    static final String[] CHK_KEYS = {"CheckStatus", "CheckStatusID", "Value", "Remarks", "DetailStatus"};

    static void register(StandInServer server) {
        Store store = server.store;

        // The technician's execution work orders, with checkpoints, the staff assisting, the
        // materials requested, and the analysis each came from with its checkpoints and materials.
        server.routePrefix("/BDMWoDynamic/Det/", req -> {
            String user = HdCcmHandler.first(req.segmentsAfter("/BDMWoDynamic/Det/"));
            synchronized (store) {
                JSONArray bdm = new JSONArray(), det = new JSONArray(), emp = new JSONArray(), mat = new JSONArray();
                JSONArray ccm = new JSONArray(), ccmChk = new JSONArray(), ccmMat = new JSONArray();
                for (JSONObject wo : store.where("hdbdm_wo", "TechnicianID", user)) {
                    String id = wo.getString("BDMWorkOrderID");
                    JSONObject row = new JSONObject();
                    for (String k : BDM_KEYS) {
                        row.put(k, wo.optString(k));
                    }
                    bdm.put(row);
                    for (JSONObject c : store.where("hdbdm_chkpnt", "ComplaintID", id)) {
                        det.put(c);
                    }
                    for (JSONObject e : store.where("hdbdm_emp", "ID", id)) {
                        emp.put(e);
                    }
                    for (JSONObject m : store.where("hdbdm_mat", "BDMWorkOrderID", id)) {
                        mat.put(m);
                    }
                    JSONObject analysis = store.first("hdccm_wo", "BDMWorkOrderID", wo.optString("CCMWorkOrderID"));
                    if (analysis == null) {
                        continue;
                    }
                    // The app keeps the history under the execution work order's id.
                    JSONObject h = new JSONObject().put("BDMWorkOrderID", id)
                            .put("EmployeeName", HdCcmHandler.name(store, "users", "UserID", analysis.optString("TechnicianID"), "UserName"))
                            .put("OccupEmail", analysis.optString("OccupantEmailID"));
                    for (String k : HISTORY_KEYS) {
                        h.put(k, analysis.optString(k));
                    }
                    ccm.put(h);
                    for (JSONObject c : store.where("hdccm_chkpnt", "ComplaintID", analysis.getString("BDMWorkOrderID"))) {
                        ccmChk.put(new JSONObject(c.toString()).put("ComplaintNo", id).put("CheckPointID", c.optString("DetailsID"))
                                .put("SupervisorValue", ""));
                    }
                    for (JSONObject m : store.where("hdccm_mat", "BDMWorkOrderID", analysis.getString("BDMWorkOrderID"))) {
                        ccmMat.put(new JSONObject(m.toString()).put("BDMWorkOrderID", id));
                    }
                }
                return Reply.json(new JSONObject().put("bdm", bdm).put("bdmdet", det).put("bdmsecemp", emp).put("bdmmat", mat)
                        .put("ccmhistory", ccm).put("ccmchkhistory", ccmChk).put("ccmmathistory", ccmMat));
            }
        });

        // A finished execution work order (online, or later from the offline queue). "1" when every
        // work order in it is one of the technician's, "0" else.
        server.route("/BDMWoDynamic/BDMFinishedSave/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONArray finished = in.getJSONArray("HDBDMFinished");
                for (int i = 0; i < finished.length(); i++) {
                    JSONObject f = finished.getJSONObject(i);
                    JSONObject wo = store.first("hdbdm_wo", "BDMWorkOrderID", f.optString("BDMWorkOrderID"));
                    if (wo == null || !wo.optString("TechnicianID").equals(f.optString("TechnicianID"))) {
                        return Reply.text("0");
                    }
                }
                for (int i = 0; i < finished.length(); i++) {
                    JSONObject f = finished.getJSONObject(i);
                    JSONObject wo = store.first("hdbdm_wo", "BDMWorkOrderID", f.optString("BDMWorkOrderID"));
                    for (String[] k : FINISHED_KEYS) {
                        if (f.has(k[0])) {
                            wo.put(k[1], f.optString(k[0]));
                        }
                    }
                    wo.put("Status", "completed");
                    String id = wo.getString("BDMWorkOrderID");
                    JSONArray chk = in.optJSONArray("HDBDMCheckPointDetailFinished");
                    for (int j = 0; chk != null && j < chk.length(); j++) {
                        JSONObject c = chk.getJSONObject(j);
                        JSONObject row = store.first("hdbdm_chkpnt", "DetailsID", c.optString("DetailsID"));
                        if (row != null && row.optString("ComplaintID").equals(id)) {
                            for (String k : CHK_KEYS) {
                                row.put(k, c.optString(k));
                            }
                        }
                    }
                    JSONArray used = in.optJSONArray("HDBDMMatUsed");
                    for (int j = 0; used != null && j < used.length(); j++) {
                        JSONObject u = used.getJSONObject(j);
                        for (JSONObject m : store.where("hdbdm_mat", "BDMWorkOrderID", id)) {
                            if (m.optString("MaterialID").equals(u.optString("MaterialID"))) {
                                m.put("UsedQty", u.optString("UsedQty"));
                            }
                        }
                    }
                    // The staff who attended replace the work order's earlier list.
                    JSONArray attended = in.optJSONArray("HDBDMAttendedEmp");
                    if (attended != null && attended.length() > 0) {
                        store.table("hdbdm_emp").removeAll(store.where("hdbdm_emp", "ID", id));
                        for (int j = 0; j < attended.length(); j++) {
                            JSONObject a = attended.getJSONObject(j);
                            store.table("hdbdm_emp").add(new JSONObject().put("SecStaffID", a.optString("StaffID"))
                                    .put("username", HdCcmHandler.name(store, "users", "UserID", a.optString("StaffID"), "UserName"))
                                    .put("ID", id).put("IsBDM", a.optString("IsBDM")));
                        }
                    }
                }
                store.table("hdbdm_uploads").add(in);
            }
            return Reply.text("1");
        });
    }
}
