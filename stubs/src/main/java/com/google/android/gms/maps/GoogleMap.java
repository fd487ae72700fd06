// Stand-in for Google Play services maps' GoogleMap (com.google.android.gms.maps), a host service not available here: keeps the markers, lines and camera that the plain map view draws.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera is a centre and a zoom level on a Web Mercator world 256 dp wide at zoom 0, doubling
 * with each level. Camera moves are applied at once, animated or not.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        /** Returns true when it handled the click; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    final UiSettings uiSettings = new UiSettings();
    final float density;
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    View view;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.invalidate();
            }
        }
    };

    GoogleMap(float density) {
        this.density = density;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            target = update.target;
            zoom = update.zoom;
        } else {
            double west = mercatorX(update.bounds.southwest);
            double east = mercatorX(update.bounds.northeast);
            double north = mercatorY(update.bounds.northeast);
            double south = mercatorY(update.bounds.southwest);
            double centerY = (north + south) / 2;
            target = new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - centerY) * 2 * Math.PI)) - Math.PI / 2),
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            double scale = Math.min((update.width - 2.0 * update.padding) / (east - west),
                    (update.height - 2.0 * update.padding) / (south - north)) / (256 * density);
            zoom = (float) Math.max(0, Math.min(21, Math.log(scale) / Math.log(2)));
        }
        redraw.run();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    /** Where a point falls in a view of the given size, in pixels from its left edge. */
    float screenX(LatLng point, int viewWidth) {
        return (float) ((mercatorX(point) - mercatorX(target)) * worldSize() + viewWidth / 2.0);
    }

    float screenY(LatLng point, int viewHeight) {
        return (float) ((mercatorY(point) - mercatorY(target)) * worldSize() + viewHeight / 2.0);
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, zoom);
    }

    /** 0 at the west edge of the world, 1 at the east edge. */
    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /** 0 at the north edge of the world, 1 at the south edge. */
    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
