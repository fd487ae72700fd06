/*
 * Shows the user's work orders on a Google map and draws a driving route to them. onCreate reads
 * user details from the launching intent, asks for the map and fills woLocationDetailLists from
 * three database cursors. Only rows whose coordinate strings are longer than five characters are
 * kept. When the map is ready, addMarkersToMap adds one labelled marker per work order, finds the
 * one nearest the GpsTracker position and requests a route to it; onDirectionSuccess then draws
 * that route and a distance marker at origin. Clicking a marker's info window routes again through
 * RequestDirection and CalculationByDistance, which share the origin, destination and TotalKM
 * fields.
 */
package com.ellaren.v3;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.constant.TransportMode;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.ui.IconGenerator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.ellaren.v3.commonfiles.WoLocationDetailList;
import com.ellaren.v3.locationupdate.commonClass.GpsTracker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own map-ready, marker-click and direction callback, so every route request,
 * whether to the nearest order or from a clicked marker, ends in onDirectionSuccess or
 * onDirectionFailure on this instance.
 */
public class GetWoLocationDetails extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, DirectionCallback {

    //region DECLARE

    public Context context;
    /**
     * Built with the activity before it is created; onCreate replaces it with a new adapter and
     * opens that one before any query.
     */
    DBAdapter myDbHelper = new DBAdapter(this);
    int mYear;
    int mMonth;
    int mDay;
    Button bt_next;
    Button bt_back;
    String userid = "";
    String division = "";
    String username = "";
    String WORKORDER_TYPE = "";
    /**
     * Current_date is set to today's date as yyyy-MM-dd in InitUI; SelectedDate keeps its empty
     * starting value in the code here.
     */
    String Current_date = "", SelectedDate = "";
    ProgressDialog pDialog = null;
    private GoogleMap map;
    /**
     * Holds every marker addMarkersToMap places, the work orders plus the blue "You" marker, so
     * onMapReady can fit the camera around all of them.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private ArrayList<LatLng> locations = new ArrayList<>();
    /**
     * Read again for every distance and route computation; it is separate from the GPSTracker used
     * in onCreate.
     */
    GpsTracker gpsTracker;
    /**
     * Seeded in onCreate from GPSTracker, then overwritten with GpsTracker readings inside
     * addMarkersToMap; stays 0 until one of them sets it.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String task_wo_status = "";
    private int local_date;
    private String source;
    private String subSource;
    /**
     * Sent with every GoogleDirection request, both from requestDirection and from
     * CalculationByDistance.
     */
    private String serverKey = "YOUR_GOOGLE_DIRECTIONS_API_KEY";
    /**
     * Keeps this starting value until the route to the nearest work order is requested or a
     * marker's info window is clicked. onDirectionSuccess places the distance marker here.
     */
    private LatLng origin = new LatLng(11.007697, 76.953355);
    /**
     * Overwritten by RequestDirection with the device position; read only by the route request
     * inside CalculationByDistance.
     */
    private LatLng destination = new LatLng(10.661820, 77.005188);
    /**
     * Empty until the route to the nearest work order is requested or CalculationByDistance runs.
     */
    String TotalKM = "";
    /**
     * Filled by GetAllListWODetails and read by addMarkersToMap; each load clears it first so that
     * loading again does not duplicate entries.
     */
    ArrayList<WoLocationDetailList> woLocationDetailLists = new ArrayList<>();
    //endregion

    //region CREATE METHOD

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_wo_location_details);
        context = this;
        myDbHelper = new DBAdapter(this);
        myDbHelper.open();
        gpsTracker = new GpsTracker(this);
        // The activity expects USERID, DIVISION, USERNAME and WORKORDER_TYPE extras; if the intent
        // has no extras at all, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        userid = bundle.getString("USERID");
        division = bundle.getString("DIVISION");
        username = bundle.getString("USERNAME");
        WORKORDER_TYPE = bundle.getString("WORKORDER_TYPE");
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync delivers onMapReady on the main thread, so it cannot run before onCreate
        // returns; by then InitUI has filled woLocationDetailLists, which addMarkersToMap reads.
        supportMapFragment.getMapAsync(this);

        // If this tracker cannot get a location, it shows its settings alert and latitude and
        // longitude stay 0.
        GPSTracker gpstracker = new GPSTracker(GetWoLocationDetails.this);
        // check if GPS enabled
        if (gpstracker.canGetLocation()) {
            latitude = gpstracker.getLatitude();
            longitude = gpstracker.getLongitude();

        } else
            gpstracker.showSettingsAlert();

        InitUI();

    }

    private void InitUI() {

        bt_back = findViewById(R.id.bt_back);
        bt_next = findViewById(R.id.bt_next);
        final Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted in the device's default time zone.
        Current_date = simpleDateFormat.format(calendar.getTime());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the main menu with the same user fields and an empty BarcodeNo, then
                // finishes so this screen leaves the back stack.
                Intent intent = new Intent(context, MainMenuActivity_II.class);
                intent.putExtra("USERID", userid);
                intent.putExtra("DIVISION", division);
                intent.putExtra("USERNAME", username);
                intent.putExtra("BarcodeNo", "");
                startActivity(intent);
                finish();
            }
        });


        GetAllListWODetails();

    }

    /**
     * Queries the same three cursors, but when any row exists it adds one entry with fixed
     * coordinates and fixed text instead of the rows. It then asks for the map again and refreshes
     * the position from GPSTracker.
     */
    private void GetAllListWODetails_harcode() {
        try {
            woLocationDetailLists.clear();
            myDbHelper.open();
            Cursor WO_PPMDetails = myDbHelper.getPPMWODetails();
            Cursor WO_HDCCMDetails = myDbHelper.getHDCCMDetails();
            Cursor WO_HDBDMDetails = myDbHelper.getHDBDMDetails();
            // Only this total decides between loading and the "No work order found" toast; for
            // example 0 PPM + 2 CCM + 0 BDM rows gives 2, and the loading branch runs.
            int AllcountS = WO_PPMDetails.getCount() + WO_HDCCMDetails.getCount() + WO_HDBDMDetails.getCount();


            Log.i("WODetails", String.valueOf(AllcountS));
            Log.i("WODetails", "PPM:" + String.valueOf(WO_PPMDetails.getCount()));
            Log.i("WODetails", "CCM:" + String.valueOf(WO_HDCCMDetails.getCount()));
            Log.i("WODetails", "BDM:" + String.valueOf(WO_HDBDMDetails.getCount()));

            if (AllcountS > 0) {


                WoLocationDetailList woLocationDetailList = new WoLocationDetailList();
                woLocationDetailList.setStart_latitude("10.662355");
                woLocationDetailList.setStart_longitude("77.004800");
                woLocationDetailList.setWorkOrderNo("workorderno");
                woLocationDetailList.setWoStatus("status");
                woLocationDetailList.setContract("ContractName");
                woLocationDetailList.setLocation("LocalityName");
                woLocationDetailList.setBuilding("building");
                woLocationDetailList.setFloor("FloorName");
                woLocationDetailList.setSpot("spot");
                woLocationDetailLists.add(woLocationDetailList);
                Log.i("WODetails", "ListSize" + woLocationDetailLists.size());
                //------------------------------------------GOOGLE MAP INITIALZING
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                // Asks for another onMapReady, which redraws the markers from the list just built.
                mapFragment.getMapAsync(this);

                GPSTracker gpstracker = new GPSTracker(GetWoLocationDetails.this);
                // check if GPS enabled
                if (gpstracker.canGetLocation()) {
                    latitude = gpstracker.getLatitude();
                    longitude = gpstracker.getLongitude();

                } else
                    gpstracker.showSettingsAlert();
            } else {
                Log.i("WODetails", String.valueOf(AllcountS));
                Log.i("WODetails", "ListSize" + String.valueOf(woLocationDetailLists.size()));

                Toast.makeText(context, "No work order found ", Toast.LENGTH_LONG).show();
            }


        } catch (Exception ex) {
            Log.i("return_exwo", ex.toString());
        }
    }

    /**
     * Merges rows from the three cursors into woLocationDetailLists in PPM, CCM, BDM order. That
     * is also marker order, and on equal distances it decides which order addMarkersToMap routes
     * to, since the first minimum is kept.
     */
    private void GetAllListWODetails() {
        try {
            woLocationDetailLists.clear();
            myDbHelper.open();
            Cursor WO_PPMDetails = myDbHelper.getPPMWODetails();
            Cursor WO_HDCCMDetails = myDbHelper.getHDCCMDetails();
            Cursor WO_HDBDMDetails = myDbHelper.getHDBDMDetails();
            // A non-zero total does not guarantee any markers: rows are still dropped below when
            // their coordinates are too short.
            int AllcountS = WO_PPMDetails.getCount() + WO_HDCCMDetails.getCount() + WO_HDBDMDetails.getCount();


            Log.i("WODetails", String.valueOf(AllcountS));
            Log.i("WODetails", "PPM:" + String.valueOf(WO_PPMDetails.getCount()));
            Log.i("WODetails", "CCM:" + String.valueOf(WO_HDCCMDetails.getCount()));
            Log.i("WODetails", "BDM:" + String.valueOf(WO_HDBDMDetails.getCount()));

            if (AllcountS > 0) {


                if (WO_PPMDetails.moveToFirst()) {
                    do {
                        String Latitude = "";
                        String Longitude = "";
                        //==================================================PPM
                        Latitude = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("Latitude"));
                        Longitude = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("Longitude"));

                        String workorderno = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("workorderno"));
                        String status = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("status"));
                        String contractname = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("contractname"));
                        String localityname = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("localityname"));
                        String building = WO_PPMDetails.getString(WO_PPMDetails.getColumnIndex("building"));

                        Log.i("WODetails", "PPMLat" + Latitude + "Long" + Longitude + "--" + workorderno);

                        //==================================================Data Assing
                        if (Latitude.length() > 5 && Longitude.length() > 5) {

                            WoLocationDetailList woLocationDetailList = new WoLocationDetailList();
                            woLocationDetailList.setStart_latitude(Latitude);
                            woLocationDetailList.setStart_longitude(Longitude);
                            woLocationDetailList.setWorkOrderNo(workorderno);
                            woLocationDetailList.setWoStatus(status);
                            woLocationDetailList.setContract(contractname);
                            woLocationDetailList.setLocation(localityname);
                            woLocationDetailList.setBuilding(building);
                            // PPM rows carry no floor or spot, so those are set to empty strings.
                            woLocationDetailList.setFloor("");
                            woLocationDetailList.setSpot("");
                            woLocationDetailLists.add(woLocationDetailList);
                            Log.i("WODetails", "PPM--------Added");
                        } else {
                            Log.i("WODetails", "PPM--------Nill");
                        }
                        Log.i("WODetails", "PPM--------" + woLocationDetailLists.size());

                    } while (WO_PPMDetails.moveToNext());
                }

                // CCM rows use capitalised column names and do supply floor and spot.
                if (WO_HDCCMDetails.moveToFirst()) {
                    do {
                        String Latitude = "";
                        String Longitude = "";
                        //==================================================HDCCM
                        Latitude = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("latitude"));
                        Longitude = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("longitude"));

                        Log.i("WODetails", "HDCCMLat" + Latitude + "Long" + Longitude);

                        String workorderno = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("WorkOrderNo"));
                        String status = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("Status"));
                        String contractname = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("ContractName"));
                        String localityname = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("LocalityName"));
                        String building = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("BuildingName"));
                        String floor = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("FloorName"));
                        String spot = WO_HDCCMDetails.getString(WO_HDCCMDetails.getColumnIndex("SpotName"));

                        //==================================================Data Assing
                        if (Latitude.length() > 5 && Longitude.length() > 5) {
                            WoLocationDetailList woLocationDetailList = new WoLocationDetailList();
                            woLocationDetailList.setStart_latitude(Latitude);
                            woLocationDetailList.setStart_longitude(Longitude);
                            woLocationDetailList.setWorkOrderNo(workorderno);
                            woLocationDetailList.setWoStatus(status);
                            woLocationDetailList.setContract(contractname);
                            woLocationDetailList.setLocation(localityname);
                            woLocationDetailList.setBuilding(building);
                            woLocationDetailList.setFloor(floor);
                            woLocationDetailList.setSpot(spot);
                            woLocationDetailLists.add(woLocationDetailList);
                            Log.i("WODetails", "CCM--------Added");
                        } else {
                            Log.i("WODetails", "CCM--------Nill");
                        }
                        Log.i("WODetails", "CCM--------" + woLocationDetailLists.size());

                    } while (WO_HDCCMDetails.moveToNext());
                }

                // BDM rows mix both naming styles, for example workorderno alongside ContractName.
                if (WO_HDBDMDetails.moveToFirst()) {
                    do {
                        String Latitude = "";
                        String Longitude = "";
                        //==================================================HDBDMLAT
                        Latitude = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("latitude"));
                        Longitude = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("longitude"));


                        Log.i("WODetails", "HDBDMLat" + Latitude + "Long" + Longitude);

                        String workorderno = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("workorderno"));
                        String status = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("status"));
                        String contractname = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("ContractName"));
                        String localityname = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("LocalityName"));
                        String building = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("building"));
                        String floor = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("FloorName"));
                        String spot = WO_HDBDMDetails.getString(WO_HDBDMDetails.getColumnIndex("spot"));
                        //==================================================Data Assing
                        if (Latitude.length() > 5 && Longitude.length() > 5) {

                            WoLocationDetailList woLocationDetailList = new WoLocationDetailList();
                            woLocationDetailList.setStart_latitude(Latitude);
                            woLocationDetailList.setStart_longitude(Longitude);
                            woLocationDetailList.setWorkOrderNo(workorderno);
                            woLocationDetailList.setWoStatus(status);
                            woLocationDetailList.setContract(contractname);
                            woLocationDetailList.setLocation(localityname);
                            woLocationDetailList.setBuilding(building);
                            woLocationDetailList.setFloor(floor);
                            woLocationDetailList.setSpot(spot);
                            woLocationDetailLists.add(woLocationDetailList);
                            Log.i("WODetails", "BDM--------Added");
                        } else {
                            Log.i("WODetails", "BDM--------Nill");
                        }
                        Log.i("WODetails", "BDM--------" + woLocationDetailLists.size());

                    } while (WO_HDBDMDetails.moveToNext());
                }

                Log.i("WODetails", "ListSizeeeee" + woLocationDetailLists.size());
            } else {
                Log.i("WODetails", String.valueOf(AllcountS));
                Log.i("WODetails", "ListSize" + String.valueOf(woLocationDetailLists.size()));

                // Shown only when all three cursors are empty, not when rows exist but are all
                // dropped for short coordinates.
                Toast.makeText(context, "No work order found ", Toast.LENGTH_LONG).show();
            }


        } catch (Exception ex) {
            // Any failure is only logged; the list keeps whatever was added and no toast appears.
            Log.i("return_exwo", ex.toString());
        }
    }

    //endregion

//------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //region SUB METHODS


    public boolean CheckInternet() {
        // Returns true only when an active network exists and reports connected or connecting; a
        // missing connectivity service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }


    private void showDlg(String msg) {
        // Each call creates a new non-cancelable spinner; the previous pDialog reference is
        // replaced, not dismissed.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();

    }

    private void setDialogMsg(String msg) {
        // Call this only after showDlg has run, since pDialog starts null.
        pDialog.setMessage(msg);
    }

    private void dismissDialog() {
        try {
            // Does nothing when no dialog exists or it is hidden; an error while dismissing is
            // printed, not thrown.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to super so the default back handling runs, and it is reported as
        // handled; every other key returns false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Runs once the map loads. It places the markers, which starts the nearest-route request, and
     * enables gestures. It then fits the camera to every marker and, if a location permission is
     * granted, turns on the my-location layer and info-window routing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("WODetails", "ListSize-Map size" + woLocationDetailLists.size());
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Must come after the map assignment, because addMarkersToMap draws on map.
        addMarkersToMap();
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.setOnMarkerClickListener(this);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            Log.i("NAME", marker.getTitle());
            builder.include(marker.getPosition());
            // The map shows only one info window at a time, so after this loop the last marker's
            // window is the one left open.
            marker.showInfoWindow();
        }


        //get latlng bundmap

        if (markers.size() != 0) {

            // build() needs at least one point, hence the size check above; the "You" marker
            // counts as one.
            LatLngBounds bounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // With a 1080 px wide screen the padding is (int) 129.6 = 129 px.
            int padding = (int) (width * 0.12); // offset from edges of the map, 12% of screen width
            // Sized with the full screen dimensions rather than those of the map view.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
            map.animateCamera(cu);
            googleMap.moveCamera(cu);
            googleMap.animateCamera(cu);


        }


        // With neither fine nor coarse location granted the method returns here, so the
        // my-location layer and info-window routing stay off; markers and camera are already in
        // place.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                LatLng markerLatLng = marker.getPosition();
                // Clicking an info window routes between that marker and the current device
                // position.
                RequestDirection(markerLatLng);

            }
        });


    }

    /**
     * Sets origin to the clicked marker and destination to the GpsTracker position.
     * CalculationByDistance then stores the straight-line distance in TotalKM and issues the route
     * request, so the success callback puts the distance marker on the clicked marker.
     */
    private void RequestDirection(LatLng markerLatLng) {
        Double Mylat = gpsTracker.getLatitude();
        Double Mylongt = gpsTracker.getLongitude();
        // These assignments must come before CalculationByDistance, whose route request reads the
        // origin and destination fields rather than its parameters.
        origin = markerLatLng;
        destination = new LatLng(Mylat, Mylongt);
        CalculationByDistance(origin, destination);
        Log.i("WODetails", "ORIGIN" + origin);
        Log.i("WODetails", "destination" + destination);
        Log.i("ORIGIN", String.valueOf(origin));
        Log.i("ORIGIN_Desti", String.valueOf(destination));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the map and adds a red IconGenerator marker labelled with the work order number for
     * each entry. It tracks the entry nearest the current position and requests a driving route to
     * it, then adds a blue "You" marker.
     */
    private void addMarkersToMap() {
        Log.i("WODetails", "ListSize-Map");
        // Removes everything drawn before, including any earlier route polyline and distance
        // marker.
        map.clear();


        IconGenerator tc = new IconGenerator(this);
        tc.setStyle(IconGenerator.STYLE_RED);

        // Starts at Double.MAX_VALUE so that, if entry 0 is skipped, the first entry that is
        // measured still becomes the minimum.
        double minDistnace = Double.MAX_VALUE;
        double cDistance = 0;
        int index_least = 0;
        for (int i = 0; i < woLocationDetailLists.size(); i++) {

            try {


                // Coordinates that fail to parse throw into the per-entry catch, so only that
                // entry is skipped and the loop goes on.
                if (!woLocationDetailLists.get(i).getStart_latitude().isEmpty() && !woLocationDetailLists.get(i).getStart_longitude().isEmpty()) {

                    //===================Work order latlng
                    LatLng tamizhan = new LatLng(Double.parseDouble(woLocationDetailLists.get(i).getStart_latitude()), Double.parseDouble(woLocationDetailLists.get(i).getStart_longitude()));

                    //=====================Adding marker to  map
                    markers.add(map.addMarker(new MarkerOptions().position(tamizhan)
                            .icon(BitmapDescriptorFactory.fromBitmap(tc.makeIcon("" + woLocationDetailLists.get(i).getWorkOrderNo())
                            ))
                            .title(woLocationDetailLists.get(i).getWoStatus())
                            .snippet(woLocationDetailLists.get(i).getContract())));

                    Log.i("WODetails LAT", String.valueOf(woLocationDetailLists.get(i).getStart_latitude()));
                    Log.i("WODetails LON", String.valueOf(woLocationDetailLists.get(i).getStart_longitude()));
                    Log.i("WODetails ACCOUNT", String.valueOf(woLocationDetailLists.get(i).getWorkOrderNo()));


                    //================================================Distance Calculation


                    Log.i("WODetails", "ListSize-Map no data");


                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                    // Straight-line metres from this work order to the device position, which is
                    // read again for every entry.
                    double distures = getDistanceInMeter(tamizhan, new LatLng(latitude, longitude));
                    cDistance = distures;
                    Log.i("WODetails cDistance", String.valueOf(cDistance));
                    // i == 0 always takes its value; later entries replace it only when strictly
                    // closer, so ties keep the earlier entry. For example, distances of 1200, 800
                    // and 800 m give index_least 1.
                    if (i == 0) {
                        minDistnace = cDistance;
                        index_least = i;
                    } else if (cDistance < minDistnace) {
                        minDistnace = cDistance;
                        index_least = i;

                    }


                } else {
                    Log.i("WODetails", "ListSize-Map no data");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            //==================Route to the nearest work order
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            // Guards the get(index_least) below; with no entries, no route is requested but the
            // "You" marker is still added.
            if (woLocationDetailLists.size() > 0) {
                // If parsing the nearest entry fails, the catch skips the rest of this block,
                // including the "You" marker.
                requestDirection(new LatLng(latitude, longitude), new LatLng(Double.parseDouble(woLocationDetailLists.get(index_least).getStart_latitude()), Double.parseDouble(woLocationDetailLists.get(index_least).getStart_longitude())));
                // Set right after the request is issued; onDirectionSuccess reads origin to place
                // the distance marker at the device position.
                origin = new LatLng(latitude, longitude);
                // The "####" pattern rounds to a whole number using half-even rounding: 2600 m
                // gives "3" and 2500 m gives "2".
                TotalKM = new DecimalFormat("####").format(minDistnace / 1000);
                Log.i("BEST", "ACCOUNT" + woLocationDetailLists.get(index_least).getWorkOrderNo());

            }
            // Added to markers so that the camera fit in onMapReady includes the device position.
            LatLng sydney = new LatLng(latitude, longitude);
            markers.add(map.addMarker(new MarkerOptions()
                    .position(sydney)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                    .title("You")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Location.distanceTo measures on the WGS84 ellipsoid; the provider names are only labels. The
     * float result in metres is widened to double.
     */
    private double getDistanceInMeter(LatLng sourceLatLng, LatLng destinationLatLng) {

        Location locationA = new Location("locationA");

        locationA.setLatitude(sourceLatLng.latitude);
        locationA.setLongitude(sourceLatLng.longitude);

        Location locationB = new Location("locationB");

        locationB.setLatitude(destinationLatLng.latitude);
        locationB.setLongitude(destinationLatLng.longitude);

        return locationA.distanceTo(locationB);
    }


    /**
     * Returning false lets the map's default click behaviour run as well, which centres the camera
     * on the marker and opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    /**
     * Shows a "Direction Requesting..." snackbar and asks GoogleDirection for a driving route; the
     * answer comes back through onDirectionSuccess or onDirectionFailure on this activity.
     */
    public void requestDirection(final LatLng sourceLatLng, final LatLng destinationLatLng) {
        Log.i("ORIGIN", String.valueOf(sourceLatLng));
        Log.i("DESTINATION", String.valueOf(destinationLatLng));

        Snackbar snackbar = Snackbar.with(this)
                .text("Direction Requesting...")
                .textColor(Color.parseColor("#ffffff"))
                .color(Color.parseColor("#194BA0"));
        SnackbarManager.show(snackbar);
        GoogleDirection.withServerKey(serverKey)
                .from(sourceLatLng)
                .to(destinationLatLng)
                .transportMode(TransportMode.DRIVING)
                .execute(this);
    }

    /**
     * On an OK status, marks origin with a numbered icon whose info window shows TotalKM, then
     * draws the route as a red polyline 6 wide; any other status only shows a snackbar.
     */
    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {

        // isOK() reflects the status in the response body, so a non-OK status arrives here rather
        // than in onDirectionFailure.
        if (direction.isOK()) {
            ArrayList<Polyline> polylines = new ArrayList<Polyline>();
            polylines.clear();
            Bitmap icon = GetBitmapMarker(getApplicationContext(), R.drawable.startherefirst, "1");
            // origin and TotalKM hold whatever the most recent route setup wrote, so the label
            // pairs with the latest distance calculation.
            map.addMarker(new MarkerOptions().position(origin).title("Distance:" + TotalKM + "KM").icon(BitmapDescriptorFactory.fromBitmap(icon))).showInfoWindow();
            // Only the first route and its first leg are drawn; a request with no waypoints yields
            // one leg per route.
            Route route = direction.getRouteList().get(0);
            Leg leg = route.getLegList().get(0);
            ArrayList<LatLng> directionPositionList = leg.getDirectionPoint();
            Polyline polyline = map.addPolyline(DirectionConverter.createPolyline(this, directionPositionList, 6, Color.RED));
            polylines.add(polyline);
        } else {
            Snackbar snackbar = Snackbar.with(this)
                    .text("Sorry , Map route is invalid ..")
                    .textColor(Color.parseColor("#ffffff"))
                    .color(Color.parseColor("#194BA0"));
            SnackbarManager.show(snackbar);
        }
    }

    @Override
    public void onDirectionFailure(Throwable t) {

        // Any failure of the route request ends here; nothing is drawn on the map.
        Snackbar snackbar = Snackbar.with(this)
                .text(t.getMessage())
                .textColor(Color.parseColor("#ffffff"))
                .color(Color.parseColor("#194BA0"));
        SnackbarManager.show(snackbar);
    }

    /**
     * Draws text centred on a copy of a drawable resource and returns it. Returns null if any step
     * fails, including a resource that does not decode, since getConfig then throws.
     */
    public Bitmap GetBitmapMarker(Context context, int resId, String text) {
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;

            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);

            android.graphics.Bitmap.Config bitmapConfig =
                    bitmap.getConfig();
            // getConfig() can be null for some bitmap formats; ARGB_8888 is used in that case.
            if (bitmapConfig == null) {
                bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
            }
            // Canvas needs a mutable bitmap, so the decoded one is copied with mutable set to
            // true.
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Text size is 14 scaled by display density, for example 28 px at density 2.0.
            paint.setTextSize((int) (14 * scale));
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Centres the text horizontally and puts the baseline half the text height below the
            // middle: a 100x120 bitmap with 16x20 text bounds gives x = 42, y = 70.
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            int y = (bitmap.getHeight() + bounds.height()) / 2;

            canvas.drawText(text, x, y, paint);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Haversine great-circle distance in kilometres on a 6371 km sphere. Stores the rounded value
     * in TotalKM, then requests a driving route between the origin and destination fields, not
     * between its parameters.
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
        // Example: two points one degree of latitude apart on the same meridian give c ≈ 0.017453
        // rad and about 111.19 km, so TotalKM becomes "111".
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        // The "####" pattern has no grouping separator, so the formatted string parses back as a
        // plain integer; rounding is half-even.
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);
        TotalKM = String.valueOf(kmInDec);

        // Because this request uses the fields, callers must set origin and destination first, as
        // RequestDirection does.
        GoogleDirection.withServerKey(serverKey)
                .from(origin)
                .to(destination)
                .transportMode(TransportMode.DRIVING)

                .execute(this);

        // Returns the unrounded kilometre value.
        return Radius * c;
    }
    //endregion
}
