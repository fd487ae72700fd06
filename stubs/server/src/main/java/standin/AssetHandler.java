// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Assets: an asset's history card and upcoming work orders (counted from the work orders of the
 * other parts: ppm_wo, the help desk and R&M tables, dsm_wo), the locations a user may tag, the
 * tags of the assets of a location, the RFID mapping upload and the RFID audit upload (kept in
 * asset_audits). Assets and places come from seed/core.json; seed/asset.json adds an asset with no
 * tag yet and the document costs of the history card. Lookup by barcode and sub-components are
 * served by HdCcmHandler.
 */
final class AssetHandler {
    private AssetHandler() {
    }

    static final String[] FREQUENCIES = {"HOURLY", "DAILY", "WEEKLY", "MONTHLY", "BIMONTHLY", "QUARTERLY", "HALFYEARLY", "ANNUAL"};
    static final String[] BREAKDOWN_TABLES = {"hdccm_wo", "hdbdm_wo", "rmccm_wo", "rmbdm_wo"};

    static void register(StandInServer server) {
        Store store = server.store;

        // Generated, carried out and pending work orders of the asset: PPM by frequency,
        // breakdowns by priority; the staff and hours of the closed ones; the document costs.
        server.routePrefix("/AssetHistorycard/", req -> {
            String assetid = req.segmentsAfter("/AssetHistorycard/")[0];
            JSONObject out = new JSONObject();
            synchronized (store) {
                JSONObject asset = store.first("assets", "AssetIDPK", assetid);
                String contract = asset == null ? "" : asset.optString("ContractIDPK");
                String locality = asset == null ? "" : asset.optString("LocalityIDPK");
                List<JSONObject> ppm = store.where("ppm_wo", "assetid", assetid);
                JSONArray history = new JSONArray(), bdm = new JSONArray();
                for (String name : new String[]{"Generated", "CarriedOut", "Pending"}) {
                    JSONObject row = new JSONObject().put("ContractID", contract).put("LocalityID", locality)
                            .put("Name", name).put("LocUserID", "").put("Total", "0");
                    for (String f : FREQUENCIES) {
                        row.put(f, "0");
                    }
                    for (JSONObject wo : ppm) {
                        if (counts(name, closed(wo.optString("status")))) {
                            String f = wo.optString("Frequency").toUpperCase().replace("-", "").replace(" ", "");
                            row.put(f, String.valueOf(row.optInt(f) + 1)).put("Total", String.valueOf(row.getInt("Total") + 1));
                        }
                    }
                    history.put(row);

                    JSONObject brow = new JSONObject().put("ContractID", contract).put("LocalityID", locality)
                            .put("Name", name).put("AssetID", assetid).put("HIGH", "0").put("MEDIUM", "0").put("LOW", "0");
                    for (String table : BREAKDOWN_TABLES) {
                        for (JSONObject wo : store.where(table, "AssetID", assetid)) {
                            String p = wo.optString("PriorityName").toUpperCase();
                            if (brow.has(p) && counts(name, closed(wo.optString("Status")))) {
                                brow.put(p, String.valueOf(brow.getInt(p) + 1));
                            }
                        }
                    }
                    bdm.put(brow);
                }
                out.put("AssetHistroy", history).put("AssetHistroyBDM", bdm);

                // staff and hours of the closed orders
                Set<String> ppmStaff = new HashSet<>(), bdmStaff = new HashSet<>(), all = new HashSet<>();
                double ppmHours = 0, bdmHours = 0, dsmHours = 0;
                for (JSONObject wo : ppm) {
                    if (closed(wo.optString("status"))) {
                        ppmStaff.add(wo.optString("StaffID"));
                        ppmHours += hours(wo.optString("starttime"), wo.optString("endtime"));
                    }
                }
                for (String table : BREAKDOWN_TABLES) {
                    for (JSONObject wo : store.where(table, "AssetID", assetid)) {
                        if (closed(wo.optString("Status"))) {
                            bdmStaff.add(wo.optString("TechnicianID"));
                            bdmHours += hours(wo.optString("StartTime"), wo.optString("EndTIme", wo.optString("EndTime")));
                        }
                    }
                }
                for (JSONObject wo : store.where("dsm_wo", "AssetID", assetid)) {
                    if (closed(wo.optString("WoStatus"))) {
                        all.add(wo.optString("AllocatedEmployeeID"));
                        dsmHours += hours(wo.optString("StartTime"), wo.optString("EndTime"));
                    }
                }
                all.addAll(ppmStaff);
                all.addAll(bdmStaff);
                out.put("ManPowerAndManHour", new JSONArray().put(new JSONObject()
                        .put("PPMMP", String.valueOf(ppmStaff.size())).put("PPMMH", hoursText(ppmHours))
                        .put("BDMMP", String.valueOf(bdmStaff.size())).put("BDMMH", hoursText(bdmHours))
                        .put("DSMMH", hoursText(dsmHours)).put("TotMP", String.valueOf(all.size()))
                        .put("TotMH", hoursText(ppmHours + bdmHours + dsmHours))));

                JSONArray cost = new JSONArray();
                for (String activity : new String[]{"PPM", "BDM"}) {
                    double lab = 0, mat = 0, vendor = 0, general = 0;
                    for (JSONObject c : store.where("asset_costs", "AssetID", assetid)) {
                        if (activity.equals(c.optString("Activity"))) {
                            lab += c.optDouble("LabDocCost", 0);
                            mat += c.optDouble("MatDocCost", 0);
                            vendor += c.optDouble("VendorDocCost", 0);
                            general += c.optDouble("GenralDocCost", 0);
                        }
                    }
                    cost.put(new JSONObject().put("Activity", activity).put("LabDocCost", money(lab))
                            .put("MatDocCost", money(mat)).put("VendorDocCost", money(vendor))
                            .put("GenralDocCost", money(general)).put("TotalDocCost", money(lab + mat + vendor + general)));
                }
                out.put("Cost", cost);
            }
            return Reply.json(out);
        });

        // The asset's PPM orders after today that are still open.
        server.routePrefix("/AssetUpcomming/", req -> {
            String assetid = req.segmentsAfter("/AssetUpcomming/")[0];
            JSONArray out = new JSONArray();
            synchronized (store) {
                JSONObject asset = store.first("assets", "AssetIDPK", assetid);
                for (JSONObject wo : store.where("ppm_wo", "assetid", assetid)) {
                    if (wo.optInt("WoDay") <= 0 || closed(wo.optString("status"))) {
                        continue;
                    }
                    JSONObject staff = store.first("users", "UserID", wo.optString("StaffID"));
                    JSONObject contract = asset == null ? null : store.first("contracts", "ContractIDPK", asset.optString("ContractIDPK"));
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, wo.optInt("WoDay"));
                    out.put(new JSONObject().put("WorkOrder", wo.optString("workorderno"))
                            .put("WoDate", new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()))
                            .put("Frequency", wo.optString("Frequency"))
                            .put("TechnicianName", staff == null ? "" : staff.optString("UserName"))
                            .put("MaintainedBy", contract == null ? "" : contract.optString("ContractName")));
                }
            }
            return Reply.json(new JSONObject().put("AssetUpcomming", out));
        });

        // Every spot of the user's contract, one row each with its contract, locality, building
        // and floor.
        server.routePrefix("/GetContractName/Det/", req -> {
            String[] seg = req.segmentsAfter("/GetContractName/Det/");
            JSONArray out = new JSONArray();
            synchronized (store) {
                JSONObject user = seg.length == 0 ? null : store.first("users", "UserID", seg[0]);
                if (user != null) {
                    JSONObject c = store.first("contracts", "ContractIDPK", user.optString("ContractID"));
                    for (JSONObject l : store.where("localities", "ContractIDPK", user.optString("ContractID"))) {
                        for (JSONObject b : store.where("buildings", "LocalityIDPK", l.optString("LocalityIDPK"))) {
                            for (JSONObject f : store.where("floors", "BuildingIDPK", b.optString("BuildingIDPK"))) {
                                for (JSONObject s : store.where("spots", "FloorIDPK", f.optString("FloorIDPK"))) {
                                    out.put(new JSONObject().put("UserID", seg[0])
                                            .put("ContractCode", c.optString("ContractCode")).put("ContractName", c.optString("ContractName"))
                                            .put("LocalityCode", l.optString("LocalityCode")).put("LocalityName", l.optString("LocalityName"))
                                            .put("ContractID", c.optString("ContractIDPK")).put("LocalityID", l.optString("LocalityIDPK"))
                                            .put("BuildingID", b.optString("BuildingIDPK")).put("BuildingName", b.optString("BuildingName"))
                                            .put("FloorID", f.optString("FloorIDPK")).put("FloorName", f.optString("FloorName"))
                                            .put("SpotID", s.optString("SpotIDPK")).put("SpotName", s.optString("SpotName")));
                                }
                            }
                        }
                    }
                }
            }
            return Reply.json(new JSONObject().put("ConContractRegistry", out));
        });

        // The assets of a contract and locality, narrowed to a building, floor and spot unless
        // those are sent as "null".
        server.route("/GetTagDetails/", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject a : store.table("assets")) {
                    if (is(a, "ContractIDPK", in.optString("contractid")) && is(a, "LocalityIDPK", in.optString("localityid"))
                            && is(a, "BuildingIDPK", in.optString("buildingid")) && is(a, "FloorIDPK", in.optString("floorid"))
                            && is(a, "SpotIDPK", in.optString("spotid"))) {
                        out.put(new JSONObject().put("AssetIDPK", a.optString("AssetIDPK")).put("AssetTagNo", a.optString("AssetTagNo"))
                                .put("EquipmentName", a.optString("EquipmentName")).put("Barcode", a.optString("Barcode"))
                                .put("RFID", a.optString("RFID")));
                    }
                }
            }
            return Reply.json(new JSONObject().put("tagdetails", out));
        });

        // The tags mapped on the device (MappedStatus 1) become the assets' RFID.
        server.route("/UpdateAssetRFID/", req -> {
            JSONArray rows = req.json().getJSONArray("MappedTagData");
            synchronized (store) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    JSONObject a = store.first("assets", "AssetIDPK", row.optString("AssetIDPK"));
                    if (a != null && "1".equals(row.optString("MappedStatus"))) {
                        a.put("RFID", row.optString("RFID"));
                    }
                }
            }
            return Reply.text("1");
        });

        // Each audited asset kept as sent, with whether it was found.
        server.route("/UpdateAuditDetails/", req -> {
            JSONArray rows = req.json().getJSONArray("MappedTagData");
            synchronized (store) {
                for (int i = 0; i < rows.length(); i++) {
                    store.table("asset_audits").add(rows.getJSONObject(i));
                }
            }
            return Reply.text("1");
        });
    }

    static boolean counts(String name, boolean closed) {
        return name.equals("Generated") || (name.equals("CarriedOut") == closed);
    }

    static boolean closed(String status) {
        return status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("defect") || status.equalsIgnoreCase("closed");
    }

    static boolean is(JSONObject asset, String field, String value) {
        return value.isEmpty() || value.equals("null") || value.equals(asset.optString(field));
    }

    static double hours(String start, String end) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format);
                f.setLenient(false);
                return (f.parse(end).getTime() - f.parse(start).getTime()) / 3600000.0;
            } catch (ParseException e) {
                // next format
            }
        }
        return 0;
    }

    static String hoursText(double h) {
        return String.format(Locale.ROOT, "%.2f", h);
    }

    static String money(double m) {
        return String.format(Locale.ROOT, "%.2f", m);
    }
}
