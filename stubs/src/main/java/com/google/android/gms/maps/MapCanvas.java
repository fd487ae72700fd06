// Part of the Google Play services maps stand-in (com.google.android.gms.maps): the plain view that draws a map's lines, markers and open info window, and takes taps on them.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/** No tiles: a plain background with the map's own content on it. */
class MapCanvas extends View {

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF infoWindow = new RectF();
    private Marker infoMarker;

    MapCanvas(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        paint.setTextSize(14 * map.density);
    }

    private float x(LatLng point) {
        return map.screenX(point, getWidth());
    }

    private float y(LatLng point) {
        return map.screenY(point, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#E8EFE0"));
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                if (path.isEmpty()) {
                    path.moveTo(x(point), y(point));
                } else {
                    path.lineTo(x(point), y(point));
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        infoMarker = null;
        float pin = 10 * map.density;
        for (Marker marker : map.markers) {
            float mx = x(marker.getPosition());
            float my = y(marker.getPosition());
            if (marker.getIcon().bitmap != null) {
                canvas.drawBitmap(marker.getIcon().bitmap, mx - marker.getIcon().bitmap.getWidth() / 2f, my - marker.getIcon().bitmap.getHeight(), null);
            } else {
                paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().hue, 1f, 0.9f}));
                canvas.drawCircle(mx, my - pin, pin, paint);
            }
            if (marker.isInfoWindowShown()) {
                infoMarker = marker;
            }
        }
        if (infoMarker != null) {
            String text = infoMarker.getTitle() + (infoMarker.getSnippet() == null ? "" : "\n" + infoMarker.getSnippet());
            String[] lines = text.split("\n");
            float lineHeight = paint.getTextSize() * 1.3f;
            float width = 0;
            for (String line : lines) {
                width = Math.max(width, paint.measureText(line));
            }
            float mx = x(infoMarker.getPosition());
            float bottom = y(infoMarker.getPosition()) - 3 * pin;
            infoWindow.set(mx - width / 2 - pin, bottom - lines.length * lineHeight - pin, mx + width / 2 + pin, bottom);
            paint.setColor(Color.WHITE);
            canvas.drawRect(infoWindow, paint);
            paint.setColor(Color.BLACK);
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], infoWindow.left + pin, infoWindow.top + pin / 2 + (i + 1) * lineHeight - paint.descent(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed and only the release acts, so the camera cannot be dragged or
        // pinched here, unlike Google Maps, which moves it with gestures unless UiSettings turns
        // them off.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (infoMarker != null && infoWindow.contains(event.getX(), event.getY())) {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(infoMarker);
            }
            return true;
        }
        float reach = 24 * map.density;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            float dx = event.getX() - x(marker.getPosition());
            float dy = event.getY() - y(marker.getPosition()) + reach / 2;
            if (dx * dx + dy * dy <= reach * reach) {
                // When the click is not handled, only the info window opens; Google Maps also
                // moves the camera to centre the marker.
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return true;
            }
        }
        // A tap that hits neither the info window nor a marker leaves an open info window showing,
        // whereas Google Maps hides it on a map tap.
        return true;
    }
}
