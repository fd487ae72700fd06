// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: a Directions reply ({"status", "routes": [...]}).
package com.akexorcist.googledirection.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Direction {

    private final String status;
    private final List<Route> routeList = new ArrayList<Route>();

    public Direction(String json) throws JSONException {
        JSONObject reply = new JSONObject(json);
        status = reply.optString("status");
        JSONArray routes = reply.optJSONArray("routes");
        for (int i = 0; routes != null && i < routes.length(); i++) {
            routeList.add(new Route(routes.getJSONObject(i)));
        }
    }

    /** The service found a route ("status": "OK"). */
    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
