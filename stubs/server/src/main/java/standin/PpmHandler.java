// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Planned maintenance (PPM) for the technician: the work-order download and its assets, start,
 * standby, the finished upload, upcoming orders, map locations, safety instructions, asset
 * sub-components, arrival punch-in, the route between two points and the status pie chart. Work
 * orders are in table ppm_wo of seed/ppm.json; WoDay is the order's day counted from the day the
 * service runs (0 today, -2 two days ago, 3 in three days). Assets, localities and users come from
 * seed/core.json.
 */
final class PpmHandler {
    private PpmHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // The user's orders up to today that are still open (not completed, defect or deferred).
        server.routePrefix("/PPMWoDynamic/Det/", req -> {
            String userid = req.segmentsAfter("/PPMWoDynamic/Det/")[0];
            JSONArray ppm = new JSONArray(), det = new JSONArray(), mat = new JSONArray(), tools = new JSONArray(),
                    secemp = new JSONArray();
            synchronized (store) {
                for (JSONObject wo : store.where("ppm_wo", "StaffID", userid)) {
                    if (wo.getInt("WoDay") > 0 || closed(wo)) {
                        continue;
                    }
                    JSONObject asset = store.first("assets", "AssetIDPK", wo.getString("assetid"));
                    JSONObject locality = store.first("localities", "LocalityIDPK", asset.getString("LocalityIDPK"));
                    JSONObject contract = store.first("contracts", "ContractIDPK", asset.getString("ContractIDPK"));
                    JSONObject building = store.first("buildings", "BuildingIDPK", asset.getString("BuildingIDPK"));
                    JSONObject user = store.first("users", "UserID", userid);
                    ppm.put(new JSONObject().put("ppmid", wo.getString("ppmid")).put("workorderno", wo.getString("workorderno"))
                            .put("status", wo.getString("status")).put("Number", wo.getString("ppmid"))
                            .put("staff", CoreHandler.encrypt(user.getString("UserName")))
                            .put("building", building.getString("BuildingName"))
                            .put("starttime", wo.getString("starttime")).put("endtime", wo.getString("endtime"))
                            .put("todaydate", day(wo.getInt("WoDay"), "dd-MM-yyyy")).put("assetid", wo.getString("assetid"))
                            .put("LocalityID", locality.getString("LocalityIDPK")).put("Frequency", wo.getString("Frequency"))
                            .put("Remarks", wo.getString("Remarks")).put("ContractID", contract.getString("ContractIDPK"))
                            .put("ContractName", contract.getString("ContractName"))
                            .put("LocalityName", locality.getString("LocalityName")).put("Updation", "0")
                            .put("SLATime", wo.getString("SLATime")));
                    for (JSONObject cp : store.where("ppm_checkpoints", "ppmid", wo.getString("ppmid"))) {
                        det.put(new JSONObject().put("workorderno", wo.getString("workorderno"))
                                .put("checkpoints", cp.getString("checkpoints"))
                                .put("checkstatus", cp.optString("checkstatus", "NOT ATTENDED"))
                                .put("pointno", cp.getString("pointno")).put("remarks", cp.optString("remarks"))
                                .put("value", cp.optString("value")).put("ppmid", wo.getString("ppmid"))
                                .put("detailsid", cp.getString("detailsid")).put("detailstatus", cp.optString("detailstatus"))
                                .put("supervisorstatus", "").put("supervisorremarks", "")
                                .put("LocalityID", locality.getString("LocalityIDPK"))
                                .put("CheckStatusID", cp.optString("CheckStatusID", "4"))
                                .put("OrderKey", cp.getString("OrderKey")).put("Updation", "0"));
                    }
                    for (JSONObject m : store.where("ppm_materials", "CreationAssetID", wo.getString("ppmid"))) {
                        mat.put(m);
                    }
                    for (JSONObject t : store.where("ppm_tools", "PPMID", wo.getString("ppmid"))) {
                        tools.put(t);
                    }
                }
                // Staff who may assist: the other technicians of the user's locality.
                JSONObject user = store.first("users", "UserID", userid);
                for (JSONObject other : store.where("users", "LocalityID", user.getString("LocalityID"))) {
                    if (!other.getString("UserID").equals(userid) && !"1".equals(other.optString("IsSupervisor"))) {
                        secemp.put(new JSONObject().put("ID", other.getString("UserID")).put("StaffID", userid)
                                .put("SecStaffID", other.getString("UserID")).put("username", other.getString("UserName"))
                                .put("IsPPM", "True").put("LocalityID", user.getString("LocalityID")));
                    }
                }
            }
            return Reply.json(new JSONObject().put("ppm", ppm).put("ppmdet", det).put("ppmsecemp", secemp)
                    .put("ppmmat", mat).put("ppmtools", tools));
        });

        // WorkInProgress starts (or resumes) the order, Standby holds it; the standby period is kept.
        server.route("/PPMWoDynamic/WorkinprogressStandby/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONObject wo = store.first("ppm_wo", "ppmid", in.optString("CreationAssetID"));
                if (wo == null) {
                    return Reply.json(new JSONObject().put("Result", "NOT OK"));
                }
                if ("Standby".equalsIgnoreCase(in.optString("Type"))) {
                    wo.put("status", "Standby");
                    store.table("ppm_standby").add(new JSONObject(in.toString()));
                } else {
                    wo.put("status", "InProgress");
                    if (wo.optString("starttime").isEmpty()) {
                        wo.put("starttime", in.optString("WoTime"));
                    }
                }
            }
            return Reply.json(new JSONObject().put("Result", "OK"));
        });

        // The finished order: its status, times, checkpoints and what came with it. A deferred
        // order (nextdayppm) moves to the next day and opens again.
        server.route("/PPMWoDynamic/PPMFinishedSave/", req -> {
            JSONObject in = req.json();
            JSONArray finished = in.getJSONArray("ppmfinished");
            synchronized (store) {
                for (int i = 0; i < finished.length(); i++) {
                    JSONObject f = finished.getJSONObject(i);
                    JSONObject wo = store.first("ppm_wo", "ppmid", f.getString("ppmid"));
                    if (wo == null) {
                        return Reply.text("0");
                    }
                    if ("nextdayppm".equalsIgnoreCase(f.optString("status"))) {
                        wo.put("WoDay", 1).put("status", "").put("starttime", "").put("endtime", "");
                    } else {
                        wo.put("status", f.optString("status")).put("starttime", f.optString("starttime"))
                                .put("endtime", f.optString("endtime"));
                    }
                    wo.put("Remarks", f.optString("Remarks")).put("Latitude", f.optString("Latitude"))
                            .put("Longitude", f.optString("Longitude"));
                }
                JSONArray det = in.optJSONArray("ppmdetailfinished");
                for (int i = 0; det != null && i < det.length(); i++) {
                    JSONObject d = det.getJSONObject(i);
                    JSONObject cp = store.first("ppm_checkpoints", "detailsid", d.optString("detailsid"));
                    if (cp != null) {
                        cp.put("checkstatus", d.optString("checkstatus")).put("CheckStatusID", d.optString("CheckStatusID"))
                                .put("remarks", d.optString("remarks")).put("value", d.optString("value"))
                                .put("detailstatus", d.optString("detailstatus"));
                    }
                }
                for (String part : new String[]{"ppmmatusedfinished", "ppmattemp", "standbystatus", "ppmimage", "ppmsign",
                        "ESTATUS", "PPMSTANDBYTIME"}) {
                    JSONArray rows = in.optJSONArray(part);
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        store.table("ppm_finished_" + part).add(rows.getJSONObject(i));
                    }
                }
            }
            return Reply.text("1");
        });

        // Orders after today; the app sends the user as the first segment.
        server.routePrefix("/PPMUpcomingWorkorder/", req -> {
            String userid = req.segmentsAfter("/PPMUpcomingWorkorder/")[0];
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject wo : store.where("ppm_wo", "StaffID", userid)) {
                    if (wo.getInt("WoDay") <= 0 || closed(wo)) {
                        continue;
                    }
                    JSONObject a = asset(store, store.first("assets", "AssetIDPK", wo.getString("assetid")));
                    out.put(new JSONObject().put("WorkOrder", wo.getString("workorderno"))
                            .put("WoDate", day(wo.getInt("WoDay"), "dd-MM-yyyy")).put("AssetTagNo", a.getString("AssetTagNo"))
                            .put("AssetName", a.getString("AssetName")).put("BuildingName", a.getString("BuildingName"))
                            .put("DivisionName", a.getString("DivisionName")).put("LocalityName", a.getString("LocalityName")));
                }
            }
            return Reply.json(new JSONObject().put("UpComingPPMWorkorders", out));
        });

        // Loc: a PPM order's locality; Bul: where its asset stands in the building. "0" when unknown.
        server.routePrefix("/MapLocator/", req -> {
            String[] seg = req.segmentsAfter("/MapLocator/");
            JSONObject wo = seg.length < 2 ? null : store.first("ppm_wo", "ppmid", seg[1]);
            if (wo == null) {
                return Reply.text("0");
            }
            JSONObject place = store.first("assets", "AssetIDPK", wo.getString("assetid"));
            if (seg[0].equals("Loc")) {
                place = store.first("localities", "LocalityIDPK", place.getString("LocalityIDPK"));
            }
            if (place.optString("Latitude").isEmpty()) {
                return Reply.text("0");
            }
            return Reply.json(new JSONObject().put("Location", new JSONArray().put(new JSONObject()
                    .put("Latitude", place.getString("Latitude")).put("Longitude", place.getString("Longitude")))));
        });

        server.routePrefix("/SubComponentDetails/", req -> {
            String assetid = req.segmentsAfter("/SubComponentDetails/")[0];
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject s : store.where("asset_subcomponents", "AssetIDPK", assetid)) {
                    JSONObject a = asset(store, store.first("assets", "AssetIDPK", assetid));
                    out.put(new JSONObject().put("SubComponentID", s.getString("SubComponentID"))
                            .put("SubComponentName", s.getString("SubComponentName"))
                            .put("BuildingName", a.getString("BuildingName")).put("FloorName", a.getString("FloorName"))
                            .put("TechSpechName", s.getString("TechSpechName")).put("AssetID", assetid)
                            .put("SubTagNo", s.getString("SubTagNo")));
                }
            }
            return Reply.json(new JSONObject().put("AssetSubComponentDet", out));
        });

        // Punch in/out at the site: each entry kept as sent.
        server.route("/ArriveAtSite/", req -> {
            store.table("arrivals").add(req.json());
            return Reply.text("1");
        });

        // Google's chart service, which the PPM status tab asks for its pie chart (its host is routed
        // here).
        server.route("/chart", PpmHandler::chart);

        // The route between two points: one straight leg (what the googledirection client asks for).
        server.route("/directions/json", req -> {
            String[] from = req.query.getOrDefault("origin", "").split(",");
            String[] to = req.query.getOrDefault("destination", "").split(",");
            if (from.length != 2 || to.length != 2) {
                return Reply.json(new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray()));
            }
            // Origin and destination are taken only as "lat,lng" pairs. Google's Directions API
            // also accepts addresses and place IDs, but here any other text ends in the
            // INVALID_REQUEST reply above or a number-parse failure.
            JSONObject start = new JSONObject().put("lat", Double.parseDouble(from[0])).put("lng", Double.parseDouble(from[1]));
            JSONObject end = new JSONObject().put("lat", Double.parseDouble(to[0])).put("lng", Double.parseDouble(to[1]));
            // The single leg and its single step carry only the start and end locations. Google's
            // Directions API also returns distance, duration, polylines, instructions and an
            // overview_polyline, none of which appear here.
            JSONObject leg = new JSONObject().put("start_location", start).put("end_location", end)
                    .put("steps", new JSONArray().put(new JSONObject().put("start_location", start).put("end_location", end)));
            return Reply.json(new JSONObject().put("status", "OK")
                    .put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg)))));
        });
    }

    /** A 3-D pie chart as Google's old chart service drew it: one slice per value of chd=t:a,b,c. */
    private static Reply chart(Request req) throws IOException {
        String[] size = req.query.getOrDefault("chs", "500x200").split("x");
        String data = req.query.getOrDefault("chd", "t:");
        String[] values = data.substring(data.indexOf(':') + 1).split(",");
        String[] colours = req.query.getOrDefault("chco", "").split(",");
        BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        double total = 0;
        for (String v : values) {
            total += v.isEmpty() ? 0 : Double.parseDouble(v);
        }
        int start = 90;
        int diameter = Math.min(image.getWidth(), image.getHeight()) - 20;
        for (int i = 0; i < values.length && total > 0; i++) {
            // Each slice is a flat arc of one circle, with no tilt or depth, unlike the 3-D pie
            // (cht=p3) that Google's chart service draws. Only chs, chd and chco are read, so the
            // chart type, labels (chl) and title that the real service honours have no effect
            // here.
            int sweep = (int) Math.round(Double.parseDouble(values[i]) * 360 / total);
            g.setColor(i < colours.length && !colours[i].isEmpty() ? new Color(Integer.parseInt(colours[i], 16)) : Color.GRAY);
            g.fillArc(10, 10, diameter, diameter, start, sweep);
            start += sweep;
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes("image/png", png.toByteArray());
    }

    private static boolean closed(JSONObject wo) throws JSONException {
        String status = wo.getString("status");
        return status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("defect");
    }

    /** Today plus the given days, in the given format. */
    private static String day(int offset, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** An asset row as the app's asset download reads it, with its place names. */
    private static JSONObject asset(Store store, JSONObject a) throws JSONException {
        JSONObject contract = store.first("contracts", "ContractIDPK", a.getString("ContractIDPK"));
        JSONObject locality = store.first("localities", "LocalityIDPK", a.getString("LocalityIDPK"));
        JSONObject building = store.first("buildings", "BuildingIDPK", a.getString("BuildingIDPK"));
        JSONObject floor = store.first("floors", "FloorIDPK", a.getString("FloorIDPK"));
        JSONObject spot = store.first("spots", "SpotIDPK", a.getString("SpotIDPK"));
        JSONObject division = store.first("divisions", "DivisionIDPK", a.getString("DivisionIDPK"));
        JSONObject discipline = store.first("disciplines", "DisciplineIDPK", a.getString("DisciplineIDPK"));
        return new JSONObject().put("AssetID", a.getString("AssetIDPK")).put("AssetTagNo", a.getString("AssetTagNo"))
                .put("AssetName", a.getString("EquipmentName")).put("Barcode", a.getString("Barcode"))
                .put("IsBDM", a.optString("IsBDM")).put("Latitude", a.optString("Latitude"))
                .put("Longitude", a.optString("Longitude")).put("ContractID", contract.getString("ContractIDPK"))
                .put("ContractName", contract.getString("ContractName")).put("LocalityID", locality.getString("LocalityIDPK"))
                .put("LocalityName", locality.getString("LocalityName")).put("BuildingID", building.getString("BuildingIDPK"))
                .put("BuildingName", building.getString("BuildingName")).put("FloorID", floor.getString("FloorIDPK"))
                .put("FloorName", floor.getString("FloorName")).put("SpotID", spot.getString("SpotIDPK"))
                .put("SpotName", spot.getString("SpotName")).put("DivisionID", division.getString("DivisionIDPK"))
                .put("DivisionName", division.getString("DivisionName"))
                .put("DisciplineID", discipline.getString("DisciplineIDPK"))
                .put("DisciplineName", discipline.getString("DisciplineName"))
                .put("EquipmentRefNo", a.optString("EquipmentRefNo")).put("RFID", a.optString("RFID"));
    }
}
