// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONObject;

final class PpmHandler {
    private PpmHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // Start (WorkInProgress) or standby of a PPM work order (a ppm_wo row, keyed by ppmid);
        // the app takes a reply value "OK" as success. Standby intervals are kept in ppm_standby.
        server.route("/PPMWoDynamic/WorkinprogressStandby/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONObject wo = store.first("ppm_wo", "ppmid", in.optString("CreationAssetID"));
                if (wo == null) {
                    return Reply.json(new JSONObject().put("Status", "Work order not found"));
                }
                String type = in.optString("Type");
                if (type.equalsIgnoreCase("WorkInProgress")) {
                    wo.put("status", "InProgress");
                    if (wo.optString("starttime").isEmpty()) {
                        wo.put("starttime", in.optString("WoTime"));
                    }
                } else if (type.equalsIgnoreCase("Standby")) {
                    wo.put("status", "Standby");
                    store.table("ppm_standby").add(new JSONObject(in.toString()));
                } else {
                    return Reply.json(new JSONObject().put("Status", "Unknown type"));
                }
            }
            return Reply.json(new JSONObject().put("Status", "OK"));
        });
    }
}
