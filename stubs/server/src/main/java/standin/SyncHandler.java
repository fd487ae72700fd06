// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Work order download status, complaint registration (masters, register, self-assignment, mail),
 * incidents (masters, register) and the older SOAP/XML downloads. Complaint masters come from
 * seed/sync.json, places, assets and divisions from seed/core.json.
 */
final class SyncHandler {
    private SyncHandler() {
    }

    /** WoType of /WoStatusUpdate/ to the work order table and its id field. */
    private static final String[][] WO_TABLES = {
            {"PPM", "ppm_wo", "ppmid"}, {"HDCCM", "hdccm_wo", "BDMWorkOrderID"}, {"HDBDM", "hdbdm_wo", "BDMWorkOrderID"},
            {"RMCCM", "rmccm_wo", "BDMWorkOrderID"}, {"RMBDM", "rmbdm_wo", "BDMWorkOrderID"}, {"DSM", "dsm_wo", "DSMCreationAssetIDPK"}};

    static void register(StandInServer server) {
        Store store = server.store;

        // The work orders a device now holds are marked downloaded.
        server.route("/WoStatusUpdate/", req -> {
            JSONArray list = req.json().getJSONArray("WoStatus");
            int marked = 0;
            synchronized (store) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject wo = list.getJSONObject(i);
                    for (String[] t : WO_TABLES) {
                        if (t[0].equals(wo.optString("WoType"))) {
                            for (JSONObject row : store.where(t[1], t[2], wo.optString("WoID"))) {
                                row.put("DownloadStatus", "1");
                                marked++;
                            }
                        }
                    }
                }
            }
            return Reply.text(String.valueOf(marked));
        });

        server.route("/GetPrioritydata/", req -> Reply.json(new JSONObject().put("Data", Store.array(store.table("priorities")))));

        // /GetServiceType/<contract>/
        server.routePrefix("/GetServiceType/", req -> {
            String[] seg = req.segmentsAfter("/GetServiceType/");
            return Reply.json(new JSONObject().put("Data",
                    Store.array(store.where("service_types", "ContractIDPK", seg.length == 0 ? "" : seg[0]))));
        });

        // /GetNatureOfComplaint/<division>/<work type>/
        server.routePrefix("/GetNatureOfComplaint/", req -> {
            String[] seg = req.segmentsAfter("/GetNatureOfComplaint/");
            JSONArray out = new JSONArray();
            for (JSONObject n : store.where("complaint_natures", "DivisionIDPK", seg.length == 0 ? "" : seg[0])) {
                if (seg.length > 1 && n.optString("WorkTypeID").equals(seg[1])) {
                    out.put(n);
                }
            }
            return Reply.json(new JSONObject().put("NatureOfComplaint", out));
        });

        server.route("/GetDivisionDetails/", req -> Reply.json(new JSONObject().put("Data", Store.array(store.table("divisions")))));

        // /GetDisciplineDetails/<division>/; "0" when it has none.
        server.routePrefix("/GetDisciplineDetails/", req -> {
            String[] seg = req.segmentsAfter("/GetDisciplineDetails/");
            JSONArray out = Store.array(store.where("disciplines", "DivisionIDPK", seg.length == 0 ? "" : seg[0]));
            return out.length() == 0 ? Reply.text("0") : Reply.json(new JSONObject().put("Data", out));
        });

        // /GetResponceTime/<locality>/<contract>/<priority>/<service type>/<work type>/ (the callers' order);
        // the contract's times for the priority, "0" when none is set up.
        server.routePrefix("/GetResponceTime/", req -> {
            String[] seg = req.segmentsAfter("/GetResponceTime/");
            if (seg.length == 5) {
                for (JSONObject r : store.where("response_times", "ContractIDPK", seg[1])) {
                    if (r.optString("PriorityIDPK").equals(seg[2])) {
                        return Reply.json(new JSONObject().put("Data", new JSONArray().put(r)));
                    }
                }
            }
            return Reply.text("0");
        });

        // /GetAssetInformation/<contract>/<locality>/<building>/<division>/ (the caller's order); "0" when none.
        server.routePrefix("/GetAssetInformation/", req -> {
            String[] seg = req.segmentsAfter("/GetAssetInformation/");
            JSONArray out = new JSONArray();
            for (JSONObject a : store.table("assets")) {
                if (seg.length == 4 && a.optString("ContractIDPK").equals(seg[0]) && a.optString("LocalityIDPK").equals(seg[1])
                        && a.optString("BuildingIDPK").equals(seg[2]) && a.optString("DivisionIDPK").equals(seg[3])) {
                    out.put(new JSONObject(a.toString()).put("StatusID", a.optString("StatusIDPK")).put("ConditionID", a.optString("ConditionIDPK")));
                }
            }
            return out.length() == 0 ? Reply.text("0") : Reply.json(new JSONObject().put("Data", out));
        });

        // A complaint is kept under a new number, which is the reply.
        server.route("/ComplaintRegister/", req -> {
            JSONObject c = req.json().getJSONArray("ccmcomplaints").getJSONObject(0);
            synchronized (store) {
                String no = "CMP-" + (1001 + store.table("complaints").size());
                c.put("ComplaintNo", no);
                store.table("complaints").add(c);
                return Reply.text(no);
            }
        });

        // The complaint becomes a help desk analysis work order of the employee (seen in the next download).
        server.route("/AutoStaffAssignment/", req -> {
            JSONObject in = req.json().getJSONArray("ccmcomplaints").getJSONObject(0);
            synchronized (store) {
                JSONObject c = store.first("complaints", "ComplaintNo", in.optString("ComplaintNo"));
                if (c == null) {
                    return Reply.text("0");
                }
                c.put("EmpID", in.optString("EmpID"));
                store.table("hdccm_wo").add(workOrder(store, c, in.optString("EmpID")));
                return Reply.text(c.getString("ComplaintNo"));
            }
        });

        // The portal mails the complaint to the help desk: kept in the outbox.
        server.route("/SendMailPortalSubmit.php", req -> {
            JSONObject c = store.first("complaints", "ComplaintNo", req.query.getOrDefault("ComplaintID", ""));
            if (c == null) {
                return Reply.text("0");
            }
            store.table("mails").add(new JSONObject().put("ComplaintNo", c.getString("ComplaintNo"))
                    .put("UserID", req.query.getOrDefault("UserID", "")));
            return Reply.text("1");
        });

        // The places of one level of the incident form, under the parent the request names
        // (TypeID 1 contract … 5 spot, 6 wing, 7 division).
        server.route("/IncidentMaster/", req -> {
            JSONObject in = req.json().getJSONArray("Incident").getJSONObject(0);
            String type = in.optString("TypeID");
            if ("7".equals(type)) {
                JSONArray out = new JSONArray();
                for (JSONObject d : store.table("divisions")) {
                    out.put(new JSONObject().put("DivisionID", d.getString("DivisionIDPK"))
                            .put("DivisionCode", d.optString("DivisionCode", d.getString("DivisionName"))).put("DivisionName", d.getString("DivisionName")));
                }
                return Reply.json(new JSONObject().put("ContractLocation", out));
            }
            if ("6".equals(type)) {
                return Reply.json(new JSONObject().put("ContractLocation", new JSONArray()));
            }
            String[][] levels = {{"1", "contracts", "", "", "ConContractRegistry"},
                    {"2", "localities", "ContractIDPK", "ContractID", "GetLocalityDetails"},
                    {"3", "buildings", "LocalityIDPK", "LocalityID", "GetBuildingDetails"},
                    {"4", "floors", "BuildingIDPK", "BuildingID", "GetFloorDetails"},
                    {"5", "spots", "FloorIDPK", "FloorID", "GetSpotDetails"}};
            for (String[] l : levels) {
                if (l[0].equals(type)) {
                    JSONArray out = new JSONArray();
                    for (JSONObject row : store.table(l[1])) {
                        if (l[2].isEmpty() || under(store, row, l[2], in.optString(l[3]), in)) {
                            out.put(row);
                        }
                    }
                    return Reply.json(new JSONObject().put(l[4], out));
                }
            }
            return Reply.json(new JSONObject().put("ContractLocation", new JSONArray()));
        });

        // Incidents are kept under a new number, which is the reply.
        server.route("/IncidentInsert/", req -> {
            JSONArray rows = req.json().getJSONArray("Incident");
            synchronized (store) {
                String no = "INC-" + (1001 + store.table("incidents").size());
                for (int i = 0; i < rows.length(); i++) {
                    store.table("incidents").add(rows.getJSONObject(i).put("IncidentNo", no));
                }
                return Reply.text(no);
            }
        });
    }

    /**
     * Whether a place row lies under the parent the request names; a blank or "0" parent (the
     * form sends one for the level it skips) is taken from the level above it.
     */
    private static boolean under(Store store, JSONObject row, String parentField, String parentId, JSONObject in) {
        if (!parentId.isEmpty() && !"0".equals(parentId)) {
            return parentId.equals(row.optString(parentField));
        }
        if ("BuildingIDPK".equals(parentField)) {
            JSONObject b = store.first("buildings", "BuildingIDPK", row.optString("BuildingIDPK"));
            return b != null && under(store, b, "LocalityIDPK", in.optString("LocalityID"), in);
        }
        return false;
    }

    /** A help desk analysis work order made from a registered complaint. */
    private static JSONObject workOrder(Store store, JSONObject c, String technician) throws JSONException {
        JSONObject asset = store.first("assets", "AssetIDPK", c.optString("AssetID"));
        JSONObject contract = store.first("contracts", "ContractIDPK", c.optString("ContractID"));
        JSONObject priority = store.first("priorities", "PriorityIDPK", c.optString("PriorityID"));
        String id = String.valueOf(9500 + store.table("complaints").indexOf(c));
        return new JSONObject().put("BDMWorkOrderID", id).put("WorkOrderNo", c.getString("ComplaintNo"))
                .put("AssetID", c.optString("AssetID")).put("ComplaintNature", c.optString("ComplaintNatureName"))
                .put("TechnicianID", technician).put("ComplainerName", c.optString("ComplainerName"))
                .put("WorkOrderDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")))
                .put("PriorityName", priority == null ? "" : priority.optString("PriorityName")).put("PriorityID", c.optString("PriorityID"))
                .put("RootCause", "").put("Status", "").put("StartTime", "").put("EndTIme", "").put("Observation", "")
                .put("IsAlerted", "0").put("sign", "").put("Updation", "0").put("IsDefective", "0")
                .put("SpotName", name(store, "spots", "Spot", c.optString("SpotID")))
                .put("BuildingName", name(store, "buildings", "Building", c.optString("BuildingID")))
                .put("FloorName", name(store, "floors", "Floor", c.optString("FloorID")))
                .put("LocalityName", name(store, "localities", "Locality", c.optString("LocationID")))
                .put("DivisionName", name(store, "divisions", "Division", c.optString("DivisionID")))
                .put("LocalityID", c.optString("LocationID")).put("ContractID", c.optString("ContractID"))
                .put("ContractName", contract == null ? "" : contract.optString("ContractName"))
                .put("Description", c.optString("RequestDetailsDesc")).put("MobileNo", c.optString("ContactNo"))
                .put("OccupantName", c.optString("ComplainerName")).put("OccupantMobileNo", c.optString("ContactNo"))
                .put("OccupantEmailID", c.optString("EmailID")).put("SLATime", c.optString("OverDueTime")).put("SLADateTime", "")
                .put("Latitude", asset == null ? "" : asset.optString("Latitude")).put("Longitude", asset == null ? "" : asset.optString("Longitude"))
                .put("CategoryName", "CS").put("AttendBy", "").put("ContainBy", c.optString("SLACCMEndTime"))
                .put("FixBy", c.optString("SLABDMEndTime")).put("PreferredTime", "Any time").put("OccRating", "");
    }

    private static String name(Store store, String table, String kind, String id) {
        JSONObject row = store.first(table, kind + "IDPK", id);
        return row == null ? "" : row.optString(kind + "Name");
    }
}
