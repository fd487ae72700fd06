// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: one route of a Directions reply ({"legs": [...]}).
package com.akexorcist.googledirection.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Route {

    private final List<Leg> legList = new ArrayList<Leg>();

    public Route(JSONObject route) throws JSONException {
        JSONArray legs = route.optJSONArray("legs");
        for (int i = 0; legs != null && i < legs.length(); i++) {
            legList.add(new Leg(legs.getJSONObject(i)));
        }
    }

    public List<Leg> getLegList() {
        return legList;
    }
}
