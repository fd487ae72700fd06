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
 * Inspections (DSM): a technician's log-sheet and operation-status work orders with their meter
 * lines and status lines (seed/dsm.json: dsm_wo, dsm_meter, dsm_opstatus), the previous reading of
 * each meter, and the finished-inspection uploads, which complete the work order and record its
 * readings, statuses and pictures.
 */
final class DsmHandler {
    private DsmHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // The user's work orders, open and completed, with the lines that belong to them.
        server.routePrefix("/DSMWorkorderDynamic/Det/", req -> {
            String[] seg = req.segmentsAfter("/DSMWorkorderDynamic/Det/");
            JSONObject out = new JSONObject();
            synchronized (store) {
                List<JSONObject> wos = seg.length == 0 ? new ArrayList<>() : store.where("dsm_wo", "AllocatedEmployeeID", seg[0]);
                Set<String> ids = new HashSet<>();
                for (JSONObject wo : wos) {
                    ids.add(wo.getString("DSMCreationAssetIDPK"));
                }
                out.put("DSMCreationAsset", Store.array(wos));
                out.put("DSMMeterDetails", Store.array(linesOf(store, "dsm_meter", ids)));
                out.put("DSMOperationStatusDetail", Store.array(linesOf(store, "dsm_opstatus", ids)));
            }
            return Reply.json(out);
        });

        // For each meter of the work order, the reading of the latest completed inspection that
        // read the same meter (MeterFormatDetailIDPK).
        server.routePrefix("/DSMWorkorderDynamic/PrevRead/", req -> {
            String[] seg = req.segmentsAfter("/DSMWorkorderDynamic/PrevRead/");
            JSONArray out = new JSONArray();
            synchronized (store) {
                for (JSONObject line : seg.length == 0 ? new ArrayList<JSONObject>() : store.where("dsm_meter", "DSMCreationID", seg[0])) {
                    JSONObject latest = null;
                    String latestEnd = "";
                    for (JSONObject other : store.where("dsm_meter", "MeterFormatDetailIDPK", line.getString("MeterFormatDetailIDPK"))) {
                        JSONObject wo = store.first("dsm_wo", "DSMCreationAssetIDPK", other.getString("DSMCreationID"));
                        if (other != line && wo != null && "Completed".equals(wo.optString("WoStatus"))
                                && wo.optString("EndTime").compareTo(latestEnd) >= 0) {
                            latest = other;
                            latestEnd = wo.optString("EndTime");
                        }
                    }
                    if (latest != null) {
                        out.put(new JSONObject().put("MeterFormatDetailID", line.getString("MeterFormatDetailIDPK"))
                                .put("ValueString", latest.optString("Value")).put("Remarks", latest.optString("Remarks")));
                    }
                }
            }
            return Reply.json(new JSONObject().put("DSMPreviousReading", out));
        });

        server.route("/DSMWorkorderDynamic/DSMLSFinishedSave/", req ->
                Reply.text(finish(store, req.json(), "DSMMeterDetailFinished", "dsm_meter", "MeterReadingID", "dsmlsimage")));
        server.route("/DSMWorkorderDynamic/DSMOSFinishedSave/", req ->
                Reply.text(finish(store, req.json(), "DSMOperationStatusDetailFinished", "dsm_opstatus", "RunningStatusDetailID", "dsmosimage")));
    }

    private static List<JSONObject> linesOf(Store store, String table, Set<String> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject line : store.table(table)) {
            if (ids.contains(line.optString("DSMCreationID"))) {
                out.add(line);
            }
        }
        return out;
    }

    /**
     * Completes the uploaded work orders and writes their lines and pictures: "1", or "0" (nothing
     * changed) when the upload names no work order or one the service doesn't hold.
     */
    private static String finish(Store store, JSONObject in, String linesKey, String linesTable, String lineKey, String imagesKey)
            throws JSONException {
        JSONArray wos = in.optJSONArray("DSMCreationAssetFinished");
        synchronized (store) {
            if (wos == null || wos.length() == 0) {
                return "0";
            }
            for (int i = 0; i < wos.length(); i++) {
                if (store.first("dsm_wo", "DSMCreationAssetIDPK", wos.getJSONObject(i).optString("DSMCreationAssetIDPK")) == null) {
                    return "0";
                }
            }
            for (int i = 0; i < wos.length(); i++) {
                JSONObject up = wos.getJSONObject(i);
                JSONObject wo = store.first("dsm_wo", "DSMCreationAssetIDPK", up.getString("DSMCreationAssetIDPK"));
                wo.put("WoStatus", "Completed").put("StartTime", up.optString("StartTime"))
                        .put("EndTime", up.optString("EndTime")).put("Remarks", up.optString("Remarks"))
                        .put("Latitude", up.optString("Latitude")).put("Longitude", up.optString("Longitude"))
                        .put("TechSign", up.optString("dsmlstechsignname", up.optString("dsmostechsignname")));
            }
            JSONArray lines = in.optJSONArray(linesKey);
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject up = lines.getJSONObject(i);
                JSONObject line = store.first(linesTable, lineKey, up.optString(lineKey));
                if (line != null) {
                    for (String field : new String[]{"Value", "Remarks", "EndValue", "ActionTaken", "OperationStatus", "RunningCheckStatusID"}) {
                        if (up.has(field)) {
                            line.put(field, up.getString(field));
                        }
                    }
                }
            }
            JSONArray images = in.optJSONArray(imagesKey);
            for (int i = 0; images != null && i < images.length(); i++) {
                store.table("dsm_images").add(images.getJSONObject(i));
            }
        }
        return "1";
    }
}
