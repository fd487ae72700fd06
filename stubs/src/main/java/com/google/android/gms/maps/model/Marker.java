// Stand-in for Google Play services maps' Marker (com.google.android.gms.maps.model), a host service not available here: a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> mapMarkers;
    private final Runnable redraw;
    private boolean infoWindowShown;

    /** Made by the map, which passes its marker list (one info window at a time) and its redraw. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers, Runnable redraw) {
        this.options = options;
        this.mapMarkers = mapMarkers;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Shows the title and snippet over this marker, closing any other marker's. */
    public void showInfoWindow() {
        for (Marker marker : mapMarkers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
        redraw.run();
    }
}
