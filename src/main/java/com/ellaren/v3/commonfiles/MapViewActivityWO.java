/*
 * Shows a Google map and draws a driving route between two fixed coordinates. onCreate asks the
 * map fragment for the map asynchronously, onMapReady stores it, zooms to a fixed point and starts
 * the route request, and the GoogleDirection library then calls back onDirectionSuccess or
 * onDirectionFailure. On success it adds start and end markers with a number drawn on each icon
 * and a red polyline for the first route leg, and it logs the great-circle distance. Back presses
 * are ignored.
 */
package com.ellaren.v3.commonfiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MapViewActivityWO extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener , DirectionCallback {

    private GoogleMap googleMap;
    private Button btnRequestDirection;
    private String serverKey = "YOUR_SERVER_KEY";
    /**
     * Initial camera target, shown at zoom level 13 once the map is ready.
     */
    private LatLng camera = new LatLng(11.007697, 76.953355);
    String wno,assetid,tagno,ppmid,ccmid,division,bdmid,bdmno,stLatitude,stLongitude,enLatitude,enLongitude,type,username,userid;
    //for direction
    private LatLng origin = new LatLng(10.662609, 77.006348);
    private LatLng destination = new LatLng(10.662355, 77.0048);
Double strlat,strlon,enlon,entLat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view_w_o);
try {

    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    // onMapReady is called later on the main thread; until then googleMap is null.
    mapFragment.getMapAsync(this);
    // The direction request starts in onMapReady, because onDirectionSuccess uses googleMap,
    // which is assigned only there.

}
catch (Exception e)
{
  e.printStackTrace();
}

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(camera, 13));
        requestDirection();
    }
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
    @Override
    public void onClick(View v) {
        // Only the direction button starts a new request; clicks from any other view do nothing.
        if (v.getId() == R.id.btn_request_direction) {
            requestDirection();
        }
    }

    public void requestDirection() {
        LatLng origin = new LatLng(10.662609, 77.006348);
        LatLng destination = new LatLng(10.662355, 77.0048);
        // The snackbar is shown before the request is sent, so the user gets feedback while the
        // call is still running.
        SnackbarManager.show(Snackbar.with(this) // context
                .text("Direction Requesting...") // text to display
                .textColor(Color.parseColor("#ffffff")) // change the text color
                .color(Color.parseColor("#194BA0"))); // set its background color
        // execute(this) returns at once; the result comes back through onDirectionSuccess or
        // onDirectionFailure of this activity.
        GoogleDirection.withServerKey(serverKey)
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .execute(this);
    }
    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {
        // If the response is not OK, nothing is drawn and no message is shown.
        if (direction.isOK()) {
            // Both icons get the text "1" drawn in their centre by GetBitmapMarker.
            Bitmap startbitmap = GetBitmapMarker(getApplicationContext(), R.mipmap.startherefirst, "1");
            Bitmap endbitmap = GetBitmapMarker(getApplicationContext(), R.mipmap.endpoint, "1");

            // showInfoWindow opens the start marker's title bubble at once; the end marker only
            // shows its bubble when tapped.
            googleMap.addMarker(new MarkerOptions().position(origin).title(username)

                    .icon(BitmapDescriptorFactory.fromBitmap(startbitmap))).showInfoWindow();
            googleMap.addMarker(new MarkerOptions().position(destination).title("Work Location").snippet("here")
                    .icon(BitmapDescriptorFactory.fromBitmap(endbitmap)));
            // Only the first route and its first leg are drawn. An OK response with an empty list
            // would throw IndexOutOfBoundsException here.
            Route route = direction.getRouteList().get(0);
            Leg leg = route.getLegList().get(0);
            ArrayList<LatLng> directionPositionList = leg.getDirectionPoint();
            // The polyline is 3 units wide and red.
            PolylineOptions polylineOptions = DirectionConverter.createPolyline(this, directionPositionList, 3, Color.RED);
            googleMap.addPolyline(polylineOptions);

            // The returned distance is not used; the call only writes it to the log.
            CalculationByDistance(origin,destination);

        }
    }
    @Override
    public void onDirectionFailure(Throwable t) {
        SnackbarManager.show(Snackbar.with(this) // context
                .text(t.getMessage()) // text to display
                .textColor(Color.parseColor("#ffffff")) // change the text color
                .color(Color.parseColor("#194BA0"))); // set its background color

    }


    /**
     * Haversine distance in kilometres with an earth radius of 6371 km. For the two fixed points,
     * the 0.000254° latitude difference gives about 0.028 km and the 0.001548° longitude
     * difference gives about 0.169 km, so the result is about 0.17 km.
     */
    public double CalculationByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371;// radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        // The pattern "####" has no decimals, so values are rounded to whole numbers: 0.17 formats
        // as "0", and kmInDec becomes 0.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        // valueResult is still in kilometres, so for the 0.17 km example this stays 0.17, and
        // meterInDec also becomes 0.
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));

        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        return Radius * c;
    }

    /**
     * Returns a mutable copy of the drawable resource with _name drawn in white, with a shadow, in
     * its centre. It returns null if anything throws, for example when decodeResource gives null
     * and getConfig then fails.
     */
    public Bitmap GetBitmapMarker(Context context, int resource, String _name) {
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);

            android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color
            paint.setColor(Color.WHITE);
            // text size in pixels
            paint.setTextSize((int) (14 * scale));
            // text shadow
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

            // draw text to the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(_name, 0, _name.length(), bounds);

            // x and y are in bitmap pixels and are drawn as is. Example: 100 px
            // width, 20 px text gives x = 40, drawn at 40. y is the text baseline.
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            // For a 100 px tall bitmap and text 20 px high, y = 60, so the text sits at about 40
            // to 60 px.
            int y = (bitmap.getHeight() + bounds.height()) / 2;

            canvas.drawText(_name, x, y, paint);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
