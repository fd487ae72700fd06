// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: one leg of a route ({"start_location", "end_location", "steps": [...]}).
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Leg {

    private final ArrayList<LatLng> directionPoint = new ArrayList<LatLng>();

    /**
     * The path is the first step's start_location followed by every step's end_location; a leg
     * without steps goes straight from its start_location to its end_location.
     */
    public Leg(JSONObject leg) throws JSONException {
        JSONArray steps = leg.optJSONArray("steps");
        if (steps == null || steps.length() == 0) {
            directionPoint.add(point(leg.getJSONObject("start_location")));
            directionPoint.add(point(leg.getJSONObject("end_location")));
            return;
        }
        directionPoint.add(point(steps.getJSONObject(0).getJSONObject("start_location")));
        for (int i = 0; i < steps.length(); i++) {
            directionPoint.add(point(steps.getJSONObject(i).getJSONObject("end_location")));
        }
    }

    private static LatLng point(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return directionPoint;
    }
}
