// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The start of the app: server configuration, the app's store page, login sessions, password
 * change, base data, profile image, GPS log and push tokens. Users and base data come from
 * seed/core.json.
 */
final class CoreHandler {
    private CoreHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // The configuration the app stores in GlobalURL; ServerURL is the service root it was reached at.
        StandInServer.Handler serviceDetails = req -> {
            JSONObject row = new JSONObject(store.table("server").get(0).toString());
            row.put("ServerURL", req.json().optString("ServerURL"));
            return Reply.json(new JSONObject().put("ServerURL", new JSONArray().put(row)));
        };
        server.route("/GetServiceDetails/", serviceDetails);
        server.route("/Reach/GetServiceDetails/", serviceDetails);

        // The app's Play Store page, which the splash reads for the version on sale: the label
        // "Current Version" with the server row's PlaystoreVersion beside it.
        server.route("/store/apps/details", req -> Reply.bytes("text/html; charset=utf-8", ("<html><body><div><span>Current Version</span><span>"
                + store.table("server").get(0).optString("PlaystoreVersion") + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8)));

        // Right user name and password: a new session, which ends the user's older ones.
        server.route("/UserLoginChecking/", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            synchronized (store) {
                JSONObject user = store.first("users", "UserName", in.optString("UserName"));
                if (user != null && user.getString("Password").equals(in.optString("Password"))) {
                    for (JSONObject s : store.where("sessions", "UserID", user.getString("UserID"))) {
                        s.put("Active", "0");
                    }
                    String sessionId = UUID.randomUUID().toString();
                    store.table("sessions").add(new JSONObject().put("SessionID", sessionId)
                            .put("UserID", user.getString("UserID")).put("IMEINo", in.optString("IMEINo")).put("Active", "1"));
                    out.put(new JSONObject().put("SessionID", sessionId).put("UserID", user.getString("UserID"))
                            .put("UserName", user.getString("UserName")).put("EmployeeType", user.getString("EmployeeType"))
                            .put("Division", user.getString("Division")));
                }
            }
            return Reply.json(new JSONObject().put("UserLogin", out));
        });

        server.routePrefix("/UserLogoutChecking/", req -> {
            String[] seg = req.segmentsAfter("/UserLogoutChecking/");
            JSONObject session = seg.length == 0 ? null : store.first("sessions", "SessionID", seg[0]);
            if (session == null || !"1".equals(session.optString("Active"))) {
                return Reply.json(new JSONObject().put("Logout", "NOT OK"));
            }
            session.put("Active", "0");
            return Reply.json(new JSONObject().put("Logout", "OK"));
        });

        // "1" while the session is the user's live one, "0" once ended or taken by another login.
        server.routePrefix("/SessionChecking/", req -> {
            String[] seg = req.segmentsAfter("/SessionChecking/");
            JSONObject session = seg.length == 0 ? null : store.first("sessions", "SessionID", seg[0]);
            return Reply.text(session != null && "1".equals(session.optString("Active")) ? "1" : "0");
        });

        server.route("/UpdateUserPassword/", req -> {
            JSONObject in = req.json();
            synchronized (store) {
                JSONObject user = store.first("users", "UserName", in.optString("UserName"));
                if (user == null || !user.getString("Password").equals(in.optString("Password"))) {
                    return Reply.text("InvalidPassword");
                }
                String newPassword = in.optString("NewPassword");
                if (newPassword.isEmpty() || newPassword.equals(user.getString("Password"))
                        || !newPassword.equals(in.optString("ConfirmPassword"))) {
                    return Reply.text("OldPassword");
                }
                user.put("Password", newPassword);
            }
            return Reply.text("OK");
        });

        server.route("/basedet/", req -> {
            JSONArray staff = new JSONArray();
            for (JSONObject u : store.table("users")) {
                boolean primary = "1".equals(u.optString("IsPrimary"));
                staff.put(new JSONObject().put("UserID", u.getString("UserID"))
                        .put("UserName", primary ? encrypt(u.getString("UserName")) : u.getString("UserName"))
                        .put("Password", primary ? encrypt(u.getString("Password")) : u.getString("Password"))
                        .put("IsSupervisor", u.optString("IsSupervisor")).put("IsPrimary", u.optString("IsPrimary"))
                        .put("ContractID", u.optString("ContractID")).put("LocalityID", u.optString("LocalityID")));
            }
            JSONObject out = new JSONObject().put("Staff", staff);
            for (String list : new String[]{"Material", "Status", "HDStatus", "RMStatus", "DSMMeterReg",
                    "DisciplineRemarks", "IncidentType", "DSMStatus"}) {
                out.put(list, Store.array(store.table(list)));
            }
            return Reply.json(out);
        });

        server.routePrefix("/GetUserImage/", req -> {
            String[] seg = req.segmentsAfter("/GetUserImage/");
            JSONArray out = new JSONArray();
            JSONObject user = seg.length == 0 ? null : store.first("users", "UserID", seg[0]);
            if (user != null && !user.optString("EmpImage").isEmpty()) {
                out.put(new JSONObject().put("EmployeeImageIDPK", user.getString("UserID"))
                        .put("EmpImage", user.getString("EmpImage")).put("EmployeeID", user.getString("UserID")));
            }
            return Reply.json(new JSONObject().put("UserImage", out));
        });

        // The live location log: each row kept as sent.
        server.route("/UpdateGpsDetails/", req -> {
            JSONArray rows = req.json().getJSONArray("EmpGPSTrack");
            for (int i = 0; i < rows.length(); i++) {
                store.table("gps").add(rows.getJSONObject(i));
            }
            return Reply.text("1");
        });

        // Push token: status 2 (form body) registers it for a user, status 3 (JSON body) turns it off (if on).
        server.route("/FCMTokenRegistration/", req -> {
            Map<String, String> in = new LinkedHashMap<>();
            if (req.body.trim().startsWith("{")) {
                JSONObject o = req.json();
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    in.put(k, o.optString(k));
                }
            } else {
                for (String pair : req.body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        in.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String token = in.getOrDefault("regId", "");
            synchronized (store) {
                JSONObject row = store.first("tokens", "GcmRegisterKey", token);
                if ("3".equals(in.get("status"))) {
                    if (row != null) {
                        row.put("TokenStatus", "0");
                    }
                    return Reply.text("1");
                }
                if (token.isEmpty() || store.first("users", "UserID", in.get("userid")) == null) {
                    return Reply.json(new JSONObject().put("UserDet", new JSONArray()));
                }
                if (row == null) {
                    row = new JSONObject().put("GcmRegisterKey", token);
                    store.table("tokens").add(row);
                }
                row.put("UserID", in.get("userid")).put("UserName", in.getOrDefault("name", "")).put("TokenStatus", "1");
                return Reply.json(new JSONObject().put("UserDet", new JSONArray().put(row)));
            }
        });
    }

    /** What the app's Decrypt reads back: each character at the end of a 16-character block. */
    static String encrypt(String plain) {
        StringBuilder out = new StringBuilder();
        for (char c : plain.toCharArray()) {
            out.append(UUID.randomUUID().toString().replace("-", ""), 0, 15).append(c);
        }
        return out.toString();
    }
}
