// Part of the stand-in web service (see StandInServer): the endpoints of one part of the app.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Material requests: the catalogue (table Material of seed/core.json), the warehouses and stores
 * with their stock, the stores each user is configured with (Default "1" is the user's own store),
 * WBS reservations and the request masters, all in seed/material.json. Stock rows are kept per
 * material, store and WBS; an empty WBS is common stock, the others are project (PS) stock. A
 * transfer moves stock between stores at once; a request waits in status Pending when sent for
 * the department's approval (the approver, in the web application, sets it Approved) and is
 * Approved at once otherwise; an issue takes its lines' quantities out of the request's store.
 */
final class MaterialHandler {
    private MaterialHandler() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // The lists the request form picks from.
        server.routePrefix("/MaterialRequestMastersList/", req -> {
            synchronized (store) {
                return Reply.json(new JSONObject().put("Department", rows(store, "mat_departments", "DepartmentID",
                        "DepartmentCode", "DepartmentName"))
                        .put("Category", Store.array(store.table("mat_categories")))
                        .put("CostAccount", Store.array(store.table("mat_costaccounts")))
                        .put("ChargeAccount", Store.array(store.table("mat_chargeaccounts")))
                        .put("ServiceOrder", Store.array(store.table("mat_serviceorders"))));
            }
        });

        // The catalogue, each material with its stock over all stores.
        StandInServer.Handler catalogue = req -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject m : store.table("Material")) {
                    BigDecimal stock = BigDecimal.ZERO;
                    for (JSONObject s : store.where("mat_stock", "MaterialID", m.getString("MaterialID"))) {
                        stock = stock.add(qty(s.getString("Stock")));
                    }
                    list.put(new JSONObject().put("MaterialID", m.getString("MaterialID"))
                            .put("MaterialCode", m.getString("MaterialCode")).put("MaterialName", m.getString("MaterialName"))
                            .put("IsBOQ", m.getString("IsBOQ")).put("Stock", text(stock)));
                }
            }
            return Reply.json(new JSONObject().put("MaterialList", list));
        };
        server.routePrefix("/GetMaterialList/", catalogue);
        server.routePrefix("/GetMaterialListPPM/", catalogue);

        // The stores holding common stock of a material: /<user>/<material>/<type>/<work order>/.
        StandInServer.Handler commonStock = req -> {
            String[] a = req.segmentsAfter(req.path.startsWith("/GetCSStockList/") ? "/GetCSStockList/" : "/GetStockListPPM/");
            return Reply.json(new JSONObject().put("WBSStockList", stockList(store, a[0], a[1], false)));
        };
        server.routePrefix("/GetCSStockList/", commonStock);
        server.routePrefix("/GetStockListPPM/", commonStock);

        // The stores holding project stock of a material, per WBS: /<user>/<material>/PS/.
        server.routePrefix("/GetWBSStockList/", req -> {
            String[] a = req.segmentsAfter("/GetWBSStockList/");
            return Reply.json(new JSONObject().put("WBSStockList", stockList(store, a[0], a[1], true)));
        });

        // The reservations booked against a WBS for a material.
        server.route("/GetPSMaterialRequest/", req -> {
            JSONObject ask = req.json().getJSONArray("PSRequest").getJSONObject(0);
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject r : store.where("mat_reservations", "WBS", ask.optString("WBS"))) {
                    if (r.getString("MaterialID").equals(ask.optString("materialid"))) {
                        list.put(new JSONObject().put("WBS", r.getString("WBS")).put("ReservationNo", r.getString("ReservationNo"))
                                .put("ReservationItem", r.getString("ReservationItem"))
                                .put("DepartmentID", r.getString("DepartmentID")).put("Quantity", r.getString("Quantity")));
                    }
                }
            }
            return Reply.json(new JSONObject().put("PSMaterialList", list));
        });

        // The stores a user is configured with, or only the user's own store.
        server.routePrefix("/GetConfigWareHouseAndStore/", req -> userConfig(store, req.segmentsAfter("/GetConfigWareHouseAndStore/")[0], false));
        server.routePrefix("/GetDefaultWareHouseAndStore/", req -> userConfig(store, req.segmentsAfter("/GetDefaultWareHouseAndStore/")[0], true));

        // Every other store holding the material: /<user>/<material>/<warehouse>/<store>/<ALL|CS|PS>/[<work order>/].
        StandInServer.Handler allStores = req -> {
            String[] a = req.segmentsAfter(req.path.startsWith("/MaterialListWithallStorePPM/")
                    ? "/MaterialListWithallStorePPM/" : "/MaterialListWithallStore/");
            boolean ps = a.length > 4 && a[4].equals("PS");
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject s : store.where("mat_stock", "MaterialID", a[1])) {
                    if (!s.getString("StoreID").equals(a[3]) && ps == !s.getString("WBS").isEmpty()
                            && qty(s.getString("Stock")).signum() > 0) {
                        list.put(storeRow(store, s.getString("MaterialID"), s.getString("StoreID"), s.getString("Stock"))
                                .put("WBS", s.getString("WBS")));
                    }
                }
            }
            return list.length() == 0 ? Reply.text("Stock not available in any WareHouse and Store")
                    : Reply.json(new JSONObject().put("AllStoreStock", list));
        };
        server.routePrefix("/MaterialListWithallStore/", allStores);
        server.routePrefix("/MaterialListWithallStorePPM/", allStores);

        // The material's stock in the user's own store: /<user>/<material>/<CS|PS>/.
        server.routePrefix("/MaterialListWithSingleStore/", req -> {
            String[] a = req.segmentsAfter("/MaterialListWithSingleStore/");
            synchronized (store) {
                JSONObject own = ownStore(store, a[0], "");
                if (own == null) {
                    return Reply.text("WareHouse and Store not configured");
                }
                String storeId = own.getString("StoreID");
                return Reply.json(new JSONObject().put("SingleStoreStock", new JSONArray()
                        .put(storeRow(store, a[1], storeId, text(stock(store, a[1], storeId, a.length > 2 && a[2].equals("PS")))))));
            }
        });

        // The listed materials' stock in one store (the user's own when none is given):
        // /<user>/<material,material>/<warehouse>/<store>/<ALL|CS|PS>/...
        StandInServer.Handler refresh = req -> {
            String[] a = req.segmentsAfter(req.path.startsWith("/MaterialListWithRefreshStorePPM/")
                    ? "/MaterialListWithRefreshStorePPM/" : "/MaterialListWithRefreshStore/");
            JSONArray list = new JSONArray();
            synchronized (store) {
                JSONObject own = ownStore(store, a[0], a.length > 3 ? a[3] : "");
                if (own == null) {
                    return Reply.text("WareHouse and Store not configured");
                }
                boolean ps = a.length > 4 && a[4].equals("PS");
                for (String material : a[1].split(",")) {
                    if (store.first("Material", "MaterialID", material) != null) {
                        String storeId = own.getString("StoreID");
                        list.put(storeRow(store, material, storeId, text(stock(store, material, storeId, ps))));
                    }
                }
            }
            return Reply.json(new JSONObject().put("RefreshedStoreStock", list));
        };
        server.routePrefix("/MaterialListWithRefreshStore/", refresh);
        server.routePrefix("/MaterialListWithRefreshStorePPM/", refresh);

        // Moves each line's quantity (what the source store holds at most) to the destination store.
        StandInServer.Handler transfer = req -> {
            JSONArray lines = req.json().getJSONArray("TransferData");
            synchronized (store) {
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject t = lines.getJSONObject(i);
                    String material = t.getString("materialid"), wbs = t.optString("WBS");
                    JSONObject from = stockRow(store, material, t.getString("fromstoreid"), wbs);
                    if (from == null) {
                        continue;
                    }
                    BigDecimal moved = qty(t.getString("qty")).min(qty(from.getString("Stock")));
                    JSONObject to = stockRow(store, material, t.getString("tostoreid"), wbs);
                    if (to == null) {
                        to = new JSONObject().put("MaterialID", material).put("StoreID", t.getString("tostoreid"))
                                .put("WBS", wbs).put("Stock", "0").put("BinID", from.getString("BinID"))
                                .put("BatchID", from.getString("BatchID"));
                        store.table("mat_stock").add(to);
                    }
                    from.put("Stock", text(qty(from.getString("Stock")).subtract(moved)));
                    to.put("Stock", text(qty(to.getString("Stock")).add(moved)));
                    store.table("mat_transfers").add(new JSONObject(t.toString()).put("Moved", text(moved)));
                }
            }
            return Reply.text("1");
        };
        server.route("/SubmitTransfer/", transfer);
        server.route("/SubmitTransferPPM/", transfer);

        // A new request document on the given store (the user's own when none is given); its number
        // is the reply. Sent for approval, the department needs an approver ("No Hierarchy" otherwise).
        StandInServer.Handler request = req -> {
            JSONObject body = req.json();
            JSONObject head = body.getJSONArray("MaterialRequest").getJSONObject(0);
            boolean approval = head.optString("isapproval").equals("1");
            synchronized (store) {
                JSONObject dept = store.first("mat_departments", "DepartmentID", head.optString("departmentid"));
                if (approval && (dept == null || dept.getString("ApproverID").isEmpty())) {
                    return Reply.text("No Hierarchy");
                }
                JSONObject from = ownStore(store, head.optString("userid"), head.optString("storeid"));
                String id = String.valueOf(7001 + store.table("mat_requests").size());
                store.table("mat_requests").add(new JSONObject().put("RequestID", id)
                        .put("WorkOrderID", head.optString("workorderid")).put("UserID", head.optString("userid"))
                        .put("DepartmentID", head.optString("departmentid")).put("StoreID", from == null ? "" : from.getString("StoreID"))
                        .put("Status", approval ? "Pending" : "Approved"));
                JSONArray lines = body.getJSONArray("MaterialRequestDetails");
                for (int i = 0; i < lines.length(); i++) {
                    store.table("mat_request_lines").add(new JSONObject(lines.getJSONObject(i).toString()).put("RequestID", id));
                }
                return Reply.text(id);
            }
        };
        server.route("/SubmitMaterialRequest/", request);
        server.route("/SubmitMaterialRequestPPM/", request);

        // Issues an approved request from its store: "0" not approved yet, "3" issued before, "2" the
        // store lacks a line's quantity, "1" issued now.
        StandInServer.Handler issue = req -> {
            JSONObject head = req.json().getJSONArray("MaterialIssue").getJSONObject(0);
            synchronized (store) {
                JSONObject r = store.first("mat_requests", "RequestID", head.optString("requestid"));
                if (r == null || r.getString("Status").equals("Pending")) {
                    return Reply.text("0");
                }
                if (r.getString("Status").equals("Issued")) {
                    return Reply.text("3");
                }
                List<JSONObject> lines = store.where("mat_request_lines", "RequestID", r.getString("RequestID"));
                for (JSONObject l : lines) {
                    JSONObject s = stockRow(store, l.getString("materialid"), r.getString("StoreID"), "");
                    if (s == null || qty(s.getString("Stock")).compareTo(qty(l.getString("qty"))) < 0) {
                        return Reply.text("2");
                    }
                }
                for (JSONObject l : lines) {
                    JSONObject s = stockRow(store, l.getString("materialid"), r.getString("StoreID"), "");
                    s.put("Stock", text(qty(s.getString("Stock")).subtract(qty(l.getString("qty")))));
                    l.put("IssuedQty", l.getString("qty"));
                }
                r.put("Status", "Issued");
                return Reply.text("1");
            }
        };
        server.route("/SubmitMaterialIssue/", issue);
        server.route("/SubmitMaterialIssuePPM/", issue);

        // "1" while a request document is open (not issued), "0" otherwise.
        server.routePrefix("/CheckIssueValidation/", req -> {
            synchronized (store) {
                JSONObject r = store.first("mat_requests", "RequestID", last(req.segmentsAfter("/CheckIssueValidation/")));
                return Reply.text(r != null && !r.getString("Status").equals("Issued") ? "1" : "0");
            }
        });

        // "0" while a request waits for approval, "1" once approved.
        server.routePrefix("/CheckApprovalValidation/", req -> {
            synchronized (store) {
                JSONObject r = store.first("mat_requests", "RequestID", last(req.segmentsAfter("/CheckApprovalValidation/")));
                return Reply.text(r == null || r.getString("Status").equals("Pending") ? "0" : "1");
            }
        });

        // The lines issued to a work order.
        server.routePrefix("/GetMaterialIssueList/", req -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject r : store.where("mat_requests", "WorkOrderID", last(req.segmentsAfter("/GetMaterialIssueList/")))) {
                    for (JSONObject l : store.where("mat_request_lines", "RequestID", r.getString("RequestID"))) {
                        if (r.getString("Status").equals("Issued")) {
                            String material = l.getString("materialid");
                            list.put(storeRow(store, material, r.getString("StoreID"), text(stock(store, material, r.getString("StoreID"), false)))
                                    .put("RequestQty", l.getString("qty")).put("IssuedQty", l.getString("IssuedQty"))
                                    .put("IssueStatus", "3"));
                        }
                    }
                }
            }
            return Reply.json(new JSONObject().put("IssueList", list));
        });

        // A material not in the catalogue, and a quantity no store holds: kept for the stores team.
        server.route("/SubmitNewMaterial/", req -> keep(store, "mat_new_materials", req.json().getJSONArray("NewMaterial")));
        server.route("/SubmitQuantityRequest.php", req -> keep(store, "mat_quantity_requests", req.json().getJSONArray("NewQuantityRequest")));
    }

    static JSONArray rows(Store store, String table, String... keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject r : store.table(table)) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                o.put(k, r.getString(k));
            }
            list.put(o);
        }
        return list;
    }

    /** The stores with stock of a material (common or per WBS); Active "1" for the user's own stores. */
    static JSONArray stockList(Store store, String userid, String material, boolean ps) throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject s : store.where("mat_stock", "MaterialID", material)) {
                if (ps == s.getString("WBS").isEmpty() || qty(s.getString("Stock")).signum() <= 0) {
                    continue;
                }
                JSONObject st = store.first("mat_stores", "StoreID", s.getString("StoreID"));
                JSONObject wh = store.first("mat_warehouses", "WareHouseID", st.getString("WareHouseID"));
                boolean active = false;
                for (JSONObject u : store.where("mat_userstores", "UserID", userid)) {
                    active |= u.getString("StoreID").equals(st.getString("StoreID"));
                }
                list.put(new JSONObject().put("WBS", s.getString("WBS")).put("WareHouse", wh.getString("WareHouseName"))
                        .put("Store", st.getString("StoreName")).put("MaterialID", material)
                        .put("WareHouseID", wh.getString("WareHouseID")).put("StoreID", st.getString("StoreID"))
                        .put("Stock", s.getString("Stock")).put("Active", active ? "1" : "0")
                        .put("BinID", s.getString("BinID")).put("BatchID", s.getString("BatchID")));
            }
        }
        return list;
    }

    static Reply userConfig(Store store, String userid, boolean ownOnly) throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject u : store.where("mat_userstores", "UserID", userid)) {
                if (!ownOnly || u.getString("Default").equals("1")) {
                    JSONObject st = store.first("mat_stores", "StoreID", u.getString("StoreID"));
                    JSONObject wh = store.first("mat_warehouses", "WareHouseID", st.getString("WareHouseID"));
                    list.put(new JSONObject().put("WareHouseID", wh.getString("WareHouseID"))
                            .put("WareHouseName", wh.getString("WareHouseName")).put("StoreID", st.getString("StoreID"))
                            .put("StoreName", st.getString("StoreName")).put("StoreDisplayName", st.getString("StoreName")));
                }
            }
        }
        return Reply.json(new JSONObject().put("UserConfig", list));
    }

    /** The given store, or the user's own store when none is given; null when neither exists. */
    static JSONObject ownStore(Store store, String userid, String storeId) throws JSONException {
        if (!storeId.isEmpty()) {
            return store.first("mat_stores", "StoreID", storeId);
        }
        for (JSONObject u : store.where("mat_userstores", "UserID", userid)) {
            if (u.getString("Default").equals("1")) {
                return store.first("mat_stores", "StoreID", u.getString("StoreID"));
            }
        }
        return null;
    }

    /** A material in a store with its warehouse, as the stock replies give it. */
    static JSONObject storeRow(Store store, String material, String storeId, String stock) throws JSONException {
        JSONObject m = store.first("Material", "MaterialID", material);
        JSONObject st = store.first("mat_stores", "StoreID", storeId);
        JSONObject wh = store.first("mat_warehouses", "WareHouseID", st.getString("WareHouseID"));
        return new JSONObject().put("MaterialCode", m.getString("MaterialCode")).put("MaterialName", m.getString("MaterialName"))
                .put("MaterialID", material).put("WareHouseID", wh.getString("WareHouseID"))
                .put("WareHouseName", wh.getString("WareHouseName")).put("StoreID", storeId)
                .put("StoreName", st.getString("StoreName")).put("Stock", stock);
    }

    static JSONObject stockRow(Store store, String material, String storeId, String wbs) throws JSONException {
        for (JSONObject s : store.where("mat_stock", "MaterialID", material)) {
            if (s.getString("StoreID").equals(storeId) && s.getString("WBS").equals(wbs)) {
                return s;
            }
        }
        return null;
    }

    /** A material's common stock, or its project stock over every WBS, in a store. */
    static BigDecimal stock(Store store, String material, String storeId, boolean ps) throws JSONException {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject s : store.where("mat_stock", "MaterialID", material)) {
            if (s.getString("StoreID").equals(storeId) && ps == !s.getString("WBS").isEmpty()) {
                sum = sum.add(qty(s.getString("Stock")));
            }
        }
        return sum;
    }

    static Reply keep(Store store, String table, JSONArray rows) throws JSONException {
        synchronized (store) {
            for (int i = 0; i < rows.length(); i++) {
                store.table(table).add(rows.getJSONObject(i));
            }
        }
        return Reply.text("1");
    }

    static String last(String[] segments) {
        return segments.length == 0 ? "" : segments[segments.length - 1];
    }

    static BigDecimal qty(String text) {
        return new BigDecimal(text.trim().isEmpty() ? "0" : text.trim());
    }

    /** 10 for 10.0, 2.5 for 2.50. */
    static String text(BigDecimal q) {
        return q.signum() == 0 ? "0" : q.stripTrailingZeros().toPlainString();
    }
}
