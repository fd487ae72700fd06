// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: turns a route's points into a map line.
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public final class DirectionConverter {

    private DirectionConverter() {
    }

    /** A line through the points, width in dp, in the given colour. */
    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> locationList, int width, int color) {
        PolylineOptions options = new PolylineOptions()
                .width(width * context.getResources().getDisplayMetrics().density)
                .color(color);
        for (LatLng location : locationList) {
            options.add(location);
        }
        return options;
    }
}
