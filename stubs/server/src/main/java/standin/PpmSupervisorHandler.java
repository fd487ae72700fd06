// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PPM supervisor: the technicians' finished PPM work orders (ppm_wo, ppm_checkpoints) to
 * verify and the verdicts, the finished help desk, R&M and older breakdown executions to verify
 * (hdbdm_wo, rmbdm_wo, bdm_wo), the location pickers (contracts to spots of seed/core.json), PPM staff
 * assignment and the lookups of PPM generation (assets, existing work orders, frequencies).
 */
final class PpmSupervisorHandler {
    /** Dates as the PPM download gives them. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private PpmSupervisorHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // Finished work orders in the supervisor's contract, with the verdict given so far ("0": none).
        server.routePrefix("/PPMWoDynamic/PPMSupervisorDynamic/Det/", req -> {
            String[] seg = req.segmentsAfter("/PPMWoDynamic/PPMSupervisorDynamic/Det/");
            JSONObject user = seg.length == 0 ? null : store.first("users", "UserID", seg[0]);
            JSONArray wos = new JSONArray();
            JSONArray details = new JSONArray();
            synchronized (store) {
                for (JSONObject wo : store.table("ppm_wo")) {
                    JSONObject asset = store.first("assets", "AssetIDPK", wo.optString("assetid"));
                    String status = wo.optString("status");
                    if (user == null || asset == null || !asset.optString("ContractIDPK").equals(user.optString("ContractID"))
                            || !(status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("defect"))) {
                        continue;
                    }
                    JSONObject tech = store.first("users", "UserID", wo.optString("StaffID"));
                    JSONObject building = store.first("buildings", "BuildingIDPK", asset.optString("BuildingIDPK"));
                    wos.put(new JSONObject().put("ppmid", wo.getString("ppmid")).put("workorderno", wo.optString("workorderno"))
                            .put("status", status).put("supervisorstatus", wo.optString("supervisorstatus", "0"))
                            .put("Number", wo.optString("StaffID")).put("staff", tech == null ? "" : tech.optString("UserName"))
                            .put("building", building == null ? "" : building.optString("BuildingName"))
                            .put("starttime", wo.optString("starttime")).put("endtime", wo.optString("endtime"))
                            .put("date", woDate(wo).format(DAY)).put("assetid", wo.optString("assetid"))
                            .put("LocalityID", asset.optString("LocalityIDPK")).put("remark", wo.optString("supervisorremark", wo.optString("Remarks")))
                            .put("updation", "0").put("PPMStageID", "").put("Frequency", wo.optString("Frequency"))
                            .put("ContractID", asset.optString("ContractIDPK")));
                    for (JSONObject cp : store.where("ppm_checkpoints", "ppmid", wo.getString("ppmid"))) {
                        details.put(new JSONObject().put("workorderno", wo.optString("workorderno"))
                                .put("checkpoints", cp.optString("checkpoints")).put("techstatus", cp.optString("checkstatus"))
                                .put("pointno", cp.optString("pointno")).put("techremark", cp.optString("remarks"))
                                .put("value", cp.optString("value")).put("ppmid", wo.getString("ppmid"))
                                .put("detailsid", cp.optString("detailsid")).put("detailstatus", cp.optString("detailstatus"))
                                .put("supervisorstatus", cp.optString("supervisorstatus")).put("supervisorremarks", cp.optString("supervisorremarks"))
                                .put("LocalityID", asset.optString("LocalityIDPK")).put("checkstatusid", cp.optString("CheckStatusID"))
                                .put("Updation", cp.optString("value"))); // the checkpoint status screen shows it as the value
                    }
                }
            }
            return Reply.json(new JSONObject().put("PPMSupervisor", wos).put("PPMSupervisorDetail", details));
        });

        // The verdict: the work order's supervisor status and remark, each checkpoint's, and the signature.
        server.route("/PPMWoDynamic/PPMSupervisorDynamic/PPMSupervisorFinished/", req -> {
            JSONObject in = req.json();
            JSONArray wos = in.getJSONArray("PPMSupervisorFinished");
            JSONArray details = in.optJSONArray("PPMSupervisorDetailFinished");
            synchronized (store) {
                for (int i = 0; i < wos.length(); i++) {
                    JSONObject v = wos.getJSONObject(i);
                    JSONObject wo = store.first("ppm_wo", "ppmid", v.optString("ppmid"));
                    if (wo == null) {
                        return Reply.text("0");
                    }
                    wo.put("supervisorstatus", v.optString("supervisorstatus")).put("supervisorremark", v.optString("remark"))
                            .put("supervisorsign", v.optString("ppmsignbase"));
                }
                for (int i = 0; details != null && i < details.length(); i++) {
                    JSONObject v = details.getJSONObject(i);
                    for (JSONObject cp : store.where("ppm_checkpoints", "detailsid", v.optString("detailsid"))) {
                        cp.put("supervisorstatus", v.optString("supervisorstatus")).put("supervisorremarks", v.optString("supervisorremarks"));
                    }
                }
                JSONArray signs = in.optJSONArray("PPMSupervisorSign");
                for (int i = 0; signs != null && i < signs.length(); i++) {
                    store.table("ppm_supervisor_signs").add(signs.getJSONObject(i));
                }
            }
            return Reply.text("1");
        });

        // Finished executions in the supervisor's contract, as the technicians' uploads left them, under
        // the keys of the execution downloads (the older breakdown list: the older screens' own orders).
        executed(server, "/BDMWoDynamic/BDMSupervisorDynamic/Det/", "hdbdm_wo", HdBdmHandler.BDM_KEYS);
        executed(server, "/RMBDMWoDynamic/RMBDMSupervisorDynamic/Det/", "rmbdm_wo", RmHandler.BDM_KEYS);
        executed(server, "/BDMSupervisorDynamic/Det/", "bdm_wo", HdBdmHandler.BDM_KEYS);

        server.routePrefix("/GetContractDetails/", req -> {
            String[] seg = req.segmentsAfter("/GetContractDetails/");
            JSONObject user = seg.length == 0 ? null : store.first("users", "UserID", seg[0]);
            JSONArray out = new JSONArray();
            if (user != null) {
                for (JSONObject c : store.where("contracts", "ContractIDPK", user.optString("ContractID"))) {
                    out.put(pick(c, "ContractIDPK", "ContractCode", "ContractName"));
                }
            }
            return Reply.json(new JSONObject().put("ConContractRegistry", out));
        });
        // The callers send /userid/contract/, then /locality/0/, /locality/building/0/ and
        // /locality/building/floor/: each level is found by the parent the path carries.
        server.routePrefix("/GetLocalityDetails/", req ->
                children(store, req.segmentsAfter("/GetLocalityDetails/"), 1, "localities", "ContractIDPK", "GetLocalityDetails", "Locality"));
        server.routePrefix("/GetBuildingDetails/", req ->
                children(store, req.segmentsAfter("/GetBuildingDetails/"), 0, "buildings", "LocalityIDPK", "GetBuildingDetails", "Building"));
        server.routePrefix("/GetFloorDetails/", req ->
                children(store, req.segmentsAfter("/GetFloorDetails/"), 1, "floors", "BuildingIDPK", "GetFloorDetails", "Floor"));
        server.routePrefix("/GetSpotDetails/", req ->
                children(store, req.segmentsAfter("/GetSpotDetails/"), 2, "spots", "FloorIDPK", "GetSpotDetails", "Spot"));

        // The assets at a spot.
        server.route("/GetAssetList_API/", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject a : store.where("assets", "SpotIDPK", in.optString("SpotID_int"))) {
                out.put(pick(a, "AssetIDPK", "AssetTagNo", "EquipmentName", "Barcode"));
            }
            return Reply.json(new JSONObject().put("AssetList", out));
        });

        // An asset by its barcode, with the names of its place, division and discipline.
        server.routePrefix("/GetAssetDetails/", req -> {
            String[] seg = req.segmentsAfter("/GetAssetDetails/");
            JSONArray out = new JSONArray();
            JSONObject a = seg.length == 0 ? null : store.first("assets", "Barcode", seg[0]);
            if (a != null) {
                JSONObject o = new JSONObject(a.toString());
                JSONObject contract = store.first("contracts", "ContractIDPK", a.optString("ContractIDPK"));
                for (String k : new String[]{"ContractCode", "ContractName", "CustomerIDPK", "CustomerName"}) {
                    o.put(k, contract == null ? "" : contract.optString(k));
                }
                name(store, o, "localities", "Locality");
                name(store, o, "buildings", "Building");
                name(store, o, "floors", "Floor");
                name(store, o, "spots", "Spot");
                name(store, o, "divisions", "Division");
                name(store, o, "disciplines", "Discipline");
                out.put(o);
            }
            return Reply.json(new JSONObject().put("Data", out));
        });

        // The PPM work orders of an asset, with where it stands.
        server.routePrefix("/ExistingPPMWoList/", req -> {
            String[] seg = req.segmentsAfter("/ExistingPPMWoList/");
            JSONArray out = new JSONArray();
            JSONObject a = seg.length == 0 ? null : store.first("assets", "AssetIDPK", seg[0]);
            if (a != null) {
                JSONObject place = new JSONObject(a.toString());
                name(store, place, "localities", "Locality");
                name(store, place, "buildings", "Building");
                name(store, place, "floors", "Floor");
                name(store, place, "spots", "Spot");
                JSONObject contract = store.first("contracts", "ContractIDPK", a.optString("ContractIDPK"));
                for (JSONObject wo : store.where("ppm_wo", "assetid", seg[0])) {
                    out.put(new JSONObject().put("WorkOrder", wo.optString("workorderno")).put("WoDate", woDate(wo).format(DAY))
                            .put("WoStatus", woStatus(wo)).put("ContractName", contract == null ? "" : contract.optString("ContractName"))
                            .put("LocalityName", place.optString("LocalityName")).put("BuildingName", place.optString("BuildingName"))
                            .put("FloorName", place.optString("FloorName")).put("SpotName", place.optString("SpotName")));
                }
            }
            return Reply.json(new JSONObject().put("ExistingPPMWoList", out));
        });

        server.route("/GetFrequencyList_API/", req ->
                Reply.json(new JSONObject().put("FrequencyList", Store.array(store.table("ppm_frequencies")))));

        // The PPM work orders due at a spot on a date; "0" when there are none.
        server.route("/PPMWoListForAssign_API/", req -> {
            JSONObject in = req.json();
            LocalDate day = LocalDate.parse(in.optString("WoDate_datetime"), DateTimeFormatter.ofPattern("y-M-d"));
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject wo : store.table("ppm_wo")) {
                    JSONObject a = store.first("assets", "AssetIDPK", wo.optString("assetid"));
                    if (a != null && a.optString("SpotIDPK").equals(in.optString("SpotID_int")) && woDate(wo).equals(day)) {
                        out.put(new JSONObject().put("WorkOrder", wo.optString("workorderno")).put("WoDate", day.format(DAY))
                                .put("WoStatus", woStatus(wo)).put("CreationAssetIDPK", wo.optString("ppmid")));
                    }
                }
            }
            return out.length() == 0 ? Reply.text("0") : Reply.json(new JSONObject().put("PPMWoStaffAssignList", out));
        });

        // The technicians of a contract and locality; "0" when there are none.
        server.route("/GetEmployeeList_API/", req -> {
            JSONObject in = req.json().optJSONObject("data");
            JSONArray out = new JSONArray();
            for (JSONObject u : store.table("users")) {
                if (in != null && !"3".equals(u.optString("EmployeeType")) && u.optString("ContractID").equals(in.optString("ContractID_int"))
                        && u.optString("LocalityID").equals(in.optString("LocalityID_int"))) {
                    out.put(new JSONObject().put("EmployeeIDPK", u.getString("UserID")).put("EmployeeName", u.optString("UserName")));
                }
            }
            return out.length() == 0 ? Reply.text("0") : Reply.json(new JSONObject().put("GetEmployeeList_API", out));
        });

        // An employee's work orders of each module on a date.
        server.route("/EmployeeWoCount_API/", req -> {
            JSONObject in = req.json();
            JSONObject u = store.first("users", "UserID", in.optString("EmployeeID_int"));
            if (u == null) {
                return Reply.text("0");
            }
            LocalDate day = LocalDate.parse(in.optString("WoDate_datetime"), DateTimeFormatter.ofPattern("y-M-d"));
            String id = u.getString("UserID");
            int ppm = 0;
            for (JSONObject wo : store.where("ppm_wo", "StaffID", id)) {
                if (woDate(wo).equals(day)) {
                    ppm++;
                }
            }
            int ccm = count(store, "hdccm_wo", "TechnicianID", id, "WorkOrderDate", day);
            int bdm = count(store, "hdbdm_wo", "TechnicianID", id, "WorkOrderDate", day);
            int rmccm = count(store, "rmccm_wo", "TechnicianID", id, "WorkOrderDate", day);
            int dsm = count(store, "dsm_wo", "AllocatedEmployeeID", id, "WoDate", day);
            return Reply.json(new JSONObject().put("EmployeeWoCountList", new JSONArray().put(new JSONObject()
                    .put("EmployeeName", u.optString("UserName")).put("PPMCnt", String.valueOf(ppm)).put("CCMCnt", String.valueOf(ccm))
                    .put("BDMCnt", String.valueOf(bdm)).put("RMCCMCnt", String.valueOf(rmccm)).put("DSMCnt", String.valueOf(dsm))
                    .put("TotCnt", String.valueOf(ppm + ccm + bdm + rmccm + dsm)))));
        });

        // The work orders go to the primary staff; the secondary staff are kept beside each one.
        server.route("/PPMStaffAssignment_API/", req -> {
            JSONObject in = req.json();
            String staff = in.optString("EmployeeID_int");
            List<String> secondary = new ArrayList<>();
            for (String s : in.optString("SecEmpIDs_varchar").split(",")) {
                if (!s.isEmpty() && !s.equals(staff)) {
                    secondary.add(s);
                }
            }
            synchronized (store) {
                if (store.first("users", "UserID", staff) == null) {
                    return Reply.text("0");
                }
                for (String id : Arrays.asList(in.optString("PPMWoIDs_varchar").split(","))) {
                    JSONObject wo = store.first("ppm_wo", "ppmid", id);
                    if (wo == null) {
                        continue;
                    }
                    wo.put("StaffID", staff);
                    store.table("ppm_secemp").removeAll(store.where("ppm_secemp", "ID", id));
                    for (String s : secondary) {
                        JSONObject u = store.first("users", "UserID", s);
                        store.table("ppm_secemp").add(new JSONObject().put("ID", id).put("StaffID", staff).put("SecStaffID", s)
                                .put("username", u == null ? "" : u.optString("UserName")).put("IsPPM", "1").put("Updation", "0"));
                    }
                }
            }
            return Reply.text("1");
        });
    }

    private static void executed(StandInServer server, String path, String table, String[] keys) {
        Store store = server.store;
        server.routePrefix(path, req -> {
            String[] seg = req.segmentsAfter(path);
            JSONObject user = seg.length == 0 ? null : store.first("users", "UserID", seg[0]);
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject wo : store.table(table)) {
                    if (user != null && wo.optString("ContractID").equals(user.optString("ContractID"))
                            && wo.optString("Status").equalsIgnoreCase("completed")) {
                        out.put(pick(wo, keys));
                    }
                }
            }
            return Reply.json(new JSONObject().put("BDMSupervisor", out));
        });
    }

    /** A work order's day: today moved by WoDay, or its date field. */
    static LocalDate woDate(JSONObject wo) {
        return wo.has("WoDay") ? LocalDate.now().plusDays(wo.optInt("WoDay")) : LocalDate.parse(wo.optString("date"));
    }

    /** The rows of a table given to the employee on the day (dates as dd/MM/yyyy... or yyyy-MM-dd...). */
    private static int count(Store store, String table, String staffKey, String staff, String dateKey, LocalDate day) {
        int n = 0;
        for (JSONObject wo : store.where(table, staffKey, staff)) {
            String d = wo.optString(dateKey);
            String iso = d.length() >= 10 && d.charAt(2) == '/' ? d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2) : d;
            if (iso.startsWith(day.toString())) {
                n++;
            }
        }
        return n;
    }

    private static String woStatus(JSONObject wo) {
        String s = wo.optString("status");
        return s.isEmpty() ? "Open" : s;
    }

    private static JSONObject pick(JSONObject row, String... keys) throws org.json.JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, row.optString(k));
        }
        return o;
    }

    /** Adds <Level>Name of the row's <Level>IDPK. */
    private static void name(Store store, JSONObject o, String table, String level) throws org.json.JSONException {
        JSONObject r = store.first(table, level + "IDPK", o.optString(level + "IDPK"));
        o.put(level + "Name", r == null ? "" : r.optString(level + "Name"));
    }

    /** The rows of a level whose parent id is the given path segment. */
    private static Reply children(Store store, String[] seg, int parent, String table, String parentKey, String reply, String level)
            throws org.json.JSONException {
        JSONArray out = new JSONArray();
        if (seg.length > parent) {
            for (JSONObject r : store.where(table, parentKey, seg[parent])) {
                out.put(pick(r, level + "IDPK", level + "Code", level + "Name"));
            }
        }
        return Reply.json(new JSONObject().put(reply, out));
    }
}
