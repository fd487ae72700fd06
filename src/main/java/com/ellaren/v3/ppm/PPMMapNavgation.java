/*
 * Shows a driving route on a map between a start and an end point that arrive as string extras of
 * the launching intent, plus a "Type" extra that decides which record identifiers are read.
 * onCreate parses the coordinates into origin and destination, wires the buttons, then asks for
 * the map fragment's map. onMapReady stores the map, centres the camera and calls
 * requestDirection, whose result comes back through onDirectionSuccess or onDirectionFailure. The
 * same Type chooses which details screen the back button reopens, and the identifiers read in
 * onCreate are sent back to it. A second button hands the same endpoints to an external maps
 * viewer.
 */
package com.ellaren.v3.ppm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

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
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.R;
import com.ellaren.v3.hd.HD_BDMDetails;
import com.ellaren.v3.hd.HD_CCMDetails;
import com.ellaren.v3.rm.RM_BDMDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PPMMapNavgation extends AppCompatActivity implements
        OnMapReadyCallback,
        View.OnClickListener,  DirectionCallback {
    /**
     * Asks for the route again; onDirectionSuccess hides it once a route has been drawn.
     */
    private Button btnRequestDirection;

    Button bt_backppmnavi;
    Button bt_getdirection;

    /**
     * Parsed coordinates; enlon stays null when any parse fails, and onCreate checks that to leave
     * the screen.
     */
    Double strlat,strlon,entLat,enlon;
    /**
     * Raw extras; enLatitude and enLongitude are also put verbatim into the external maps request.
     */
    String stLatitude,stLongitude,enLatitude,enLongitude;

    /**
     * Null until onMapReady runs, so nothing may draw on it before then.
     */
    private GoogleMap googleMap;
    private String serverKey = "YOUR_SERVER_KEY";
    /**
     * onCreate replaces camera, origin and destination once all four coordinate strings parse.
     */
    private LatLng camera = new LatLng(11.007697, 76.953355);
    private LatLng origin = new LatLng(11.007697, 76.953355);
    private LatLng destination = new LatLng(28.604029, 77.245161);

    /**
     * Identifiers echoed back to the details screen; which ones get set depends on type, the rest
     * stay null.
     */
    String ppmid,assetid,tagno,wno,division,userid,username,type;
    String bdmid,bdmno,ccmid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmmap_navgation);
        // If "Type" is missing or not one of the four known values, the coordinate strings stay
        // null and parseDouble throws. The catch then leaves enlon null, and the screen goes back
        // to the one that opened it (below).
        try {
            // A missing extras bundle also ends in an exception here, handled by the same catch.
            Bundle bundle = getIntent().getExtras();
            type=bundle.getString("Type");
            if (type.equals("PPM")){
                ppmid = bundle.getString("ID");
                assetid = bundle.getString("ASSETID");
                tagno = bundle.getString("TAGNO");
                wno = bundle.getString("WNO");
                division = bundle.getString("DIVISION");
                userid = bundle.getString("USERID");
                stLatitude = bundle.getString("StartLatitude");
                stLongitude = bundle.getString("StartLongitude");
                enLatitude = bundle.getString("EndLatitude");
                enLongitude = bundle.getString("EndLongitude");
                username = bundle.getString("USERNAME");
            }else if (type.equals("HDCCM")){
                ccmid =bundle.getString("RMCCMID");
                assetid = bundle.getString("ASSETID");
                tagno = bundle.getString("TAGNO");
                division = bundle.getString("DIVISION");
                userid = bundle.getString("USERID");
                username = bundle.getString("USERNAME");
                stLatitude = bundle.getString("StartLatitude");
                stLongitude = bundle.getString("StartLongitude");
                enLatitude = bundle.getString("EndLatitude");
                enLongitude = bundle.getString("EndLongitude");

            }else if (type.equals("HDBDM")){
                bdmid=bundle.getString("RMBDMID");
                bdmno=bundle.getString("RMBDMNO");
                assetid = bundle.getString("ASSETID");
                division = bundle.getString("DIVISION");
                userid = bundle.getString("USERID");
                username = bundle.getString("USERNAME");
                stLatitude = bundle.getString("StartLatitude");
                stLongitude = bundle.getString("StartLongitude");
                enLatitude = bundle.getString("EndLatitude");
                enLongitude = bundle.getString("EndLongitude");
            }else if (type.equals("RMBDM")){
                bdmid=bundle.getString("RMBDMID");
                bdmno=bundle.getString("RMBDMNO");
                assetid = bundle.getString("ASSETID");
                division = bundle.getString("DIVISION");
                userid = bundle.getString("USERID");
                username = bundle.getString("USERNAME");
                stLatitude = bundle.getString("StartLatitude");
                stLongitude = bundle.getString("StartLongitude");
                enLatitude = bundle.getString("EndLatitude");
                enLongitude = bundle.getString("EndLongitude");
            }
            // enlon is parsed last, so a non-null enlon later means all four parses succeeded.
            strlat=Double.parseDouble(stLatitude);
            strlon=Double.parseDouble(stLongitude);
            entLat=Double.parseDouble(enLatitude);
            enlon=Double.parseDouble(enLongitude);
            // The camera starts centred on the start point, the same point as origin.
            camera= new LatLng(strlat,strlon);
            origin=new LatLng(strlat,strlon);
            destination=new LatLng(entLat,enlon);
            Log.i("enlon",stLatitude);
            Log.i("enlon",stLongitude);
            Log.i("enlon",enLatitude);
            Log.i("enlon",enLongitude);
        } catch (Exception e) {
            Log.i("Error",e.toString());
            Toast.makeText(getApplicationContext(), "Yet configure Latitude and longitude ", Toast.LENGTH_SHORT).show();
        }

        btnRequestDirection = (Button) findViewById(R.id.btn_request_direction);
        btnRequestDirection.setOnClickListener(this);
        bt_backppmnavi=(Button)findViewById(R.id.bt_backppmnavi);
        bt_getdirection=(Button)findViewById(R.id.bt_getdirection);
        // Launches an ACTION_VIEW intent with saddr taken from the parsed start doubles and daddr
        // from the raw end strings, e.g. start 11.0/76.9 and end "28.6"/"77.2" give
        // saddr=11.0,76.9&daddr=28.6,77.2.
        bt_getdirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reassigning origin and destination here only matters for later route requests.
                origin=new LatLng(strlat,strlon);
                destination=new LatLng(entLat,enlon);
                Intent navigation=new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + "saddr=" + strlat + "," + strlon + "&daddr=" + enLatitude + ","
                                + enLongitude));
                startActivity(navigation);
            }
        });
        // Reopens the details screen that matches type with its identifiers and finishes this
        // activity so it does not stay on the back stack; a type outside the four known values
        // does nothing.
        bt_backppmnavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("PPM")){
                    Intent intn = new Intent(PPMMapNavgation.this, PPMAssetDetails.class);
                    intn.putExtra("ID",ppmid);
                    intn.putExtra("ASSETID",assetid);
                    intn.putExtra("TAGNO",tagno);
                    intn.putExtra("WNO",wno);
                    intn.putExtra("DIVISION",division);
                    intn.putExtra("USERID",userid);
                    intn.putExtra("USERNAME",username);
                    startActivity(intn);
                    finish();

                }else if (type.equals("HDCCM")){
                    Intent intn = new Intent(PPMMapNavgation.this, HD_CCMDetails.class);
                    intn.putExtra("RMCCMID",ccmid);
                    intn.putExtra("ASSETID",assetid);
                    intn.putExtra("DIVISION",division);
                    intn.putExtra("USERID",userid);
                    intn.putExtra("USERNAME",username);
                    startActivity(intn);
                    finish();
                }else if (type.equals("HDBDM")){
                    Intent intn = new Intent(PPMMapNavgation.this, HD_BDMDetails.class);
                    intn.putExtra("RMBDMID",bdmid);
                    intn.putExtra("RMBDMNO",bdmno);
                    intn.putExtra("ASSETID",assetid);
                    intn.putExtra("DIVISION",division);
                    intn.putExtra("USERID",userid);
                    intn.putExtra("USERNAME",username);
                    startActivity(intn);
                    finish();
                }else if (type.equals("RMBDM")){
                    Intent intn = new Intent(PPMMapNavgation.this, RM_BDMDetails.class);
                    intn.putExtra("RMBDMID",bdmid);
                    intn.putExtra("RMBDMNO",bdmno);
                    intn.putExtra("ASSETID",assetid);
                    intn.putExtra("DIVISION",division);
                    intn.putExtra("USERID",userid);
                    intn.putExtra("USERNAME",username);
                    // Only the RMBDM path adds these two fixed extras.
                    intn.putExtra("SIGNSAVE","OFFLINERMBDMSIGN");
                    intn.putExtra("OFFLINE","RMBDMOFFLINE");
                    startActivity(intn);
                    finish();
                }
            }
        });
        // Parsing failed, so this goes straight back to the details screen and skips the map setup
        // that needs valid coordinates.
        if (enlon == null) {
            bt_backppmnavi.performClick();
            return;
        }

        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(this);

        // The route is requested in onMapReady, because onDirectionSuccess uses googleMap, which
        // is assigned only there.
    }

    /**
     * Left empty, so the system back action keeps this screen open; bt_backppmnavi is the way out.
     */
    @Override
    public void onBackPressed() {
        // Don't allow back to dismiss.
    }
    /**
     * The back key is passed to the superclass and then reported as handled; every other key
     * returns false, meaning not handled here.
     */
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                super.onKeyDown(keycode, e);

                return true;
        }
        return false;
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be stored before requestDirection, because the success callback draws on this
        // field; zoom level 13 frames the start point.
        this.googleMap = googleMap;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(camera, 13));
        requestDirection();
    }

    @Override
    public void onClick(View v) {
        // Only the request-direction button uses the activity as its click listener.
        if (v.getId() == R.id.btn_request_direction) {
            requestDirection();
        }
    }

    /**
     * Shows a status snackbar, then asks the direction library for a driving route from origin to
     * destination with this activity as callback. Each successful call adds another pair of
     * markers and another polyline.
     */
    public void requestDirection() {
        SnackbarManager.show(
                Snackbar.with(this)
                        .text("Direction Requesting...")
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
        GoogleDirection.withServerKey(serverKey)
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .execute(this);
    }

    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {
        // A non-OK status draws nothing and leaves the request button visible for another try.
        if(direction.isOK()) {
            // Both marker icons get the same "1" label drawn on top.
            Bitmap iconStart = GetBitmapMarker(getApplicationContext(), R.mipmap.startherefirst, "1");
            Bitmap iconEnd = GetBitmapMarker(getApplicationContext(), R.mipmap.endpoint, "1");
            googleMap.addMarker(new MarkerOptions().position(origin).title(username)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconStart))).showInfoWindow();
            googleMap.addMarker(new MarkerOptions().position(destination).title("Work Location").snippet("here")
                    .icon(BitmapDescriptorFactory.fromBitmap(iconEnd)));
            // Takes the first route and its first leg; with one origin, one destination and no
            // waypoints the route has a single leg.
            Route route = direction.getRouteList().get(0);
            Leg leg = route.getLegList().get(0);
            ArrayList<LatLng> directionPositionList = leg.getDirectionPoint();
            googleMap.addPolyline(DirectionConverter.createPolyline(this, directionPositionList, 3, Color.BLUE));
            btnRequestDirection.setVisibility(View.GONE);
            // The returned distance is only logged inside the method; the result is not used here.
            CalculationByDistance(origin,destination);
        }
    }

    @Override
    public void onDirectionFailure(Throwable t) {
        // Shows the failure's message in the same styled snackbar used for requests.
        SnackbarManager.show(
                Snackbar.with(this)
                        .text(t.getMessage())
                        .textColor(Color.parseColor("#ffffff"))
                        .color(Color.parseColor("#194BA0")));
    }


    //..........Calculation for distance.........
    public double CalculationByDistance(LatLng StartP, LatLng EndP) {
        // Haversine distance: a = sin²(dLat/2) + cos(lat1)·cos(lat2)·sin²(dLon/2), c = 2·asin(√a),
        // times a 6371 km radius. Example: one degree of latitude apart on the same longitude
        // gives dLat ≈ 0.017453, a ≈ 7.615e-5, c ≈ 0.017453, result ≈ 111.19 km.
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = 6371 * c;
        // The "####" pattern formats with no fraction digits and no grouping, so 111.19 becomes
        // "111"; the remainder of 111.19 by 1000 is still 111.19, so both logged integers are 111.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(valueResult / 1));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);

        return valueResult;
    }

    /**
     * Decodes the drawable, copies it into a mutable bitmap, and draws _title in white with a dark
     * shadow at its centre. Any exception, for example a resource that cannot be decoded so
     * getConfig hits null, returns null instead of a bitmap.
     */
    public Bitmap GetBitmapMarker(Context context, int resource, String _title) {
        try {
            Resources resources = context.getResources();
            // Text size scales with density: 14 × 2.0 = 28 px on a density-2 screen.
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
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
            paint.getTextBounds(_title, 0, _title.length(), bounds);
            // x centres the text horizontally; y is the baseline, set so the text's bounds sit
            // roughly in the vertical centre. Example: a 96×96 bitmap with 16×20 text bounds gives
            // x = 40, y = 58.
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            int y = (bitmap.getHeight() + bounds.height()) / 2;
            canvas.drawText(_title, x, y, paint);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
