/*
 * Gates the app behind five runtime permissions: fine location, camera, storage write, storage
 * read and phone state. onCreate checks them and either moves straight to
 * Splash_screen_With_GCM_Registration or asks for them. The answer comes back through
 * onRequestPermissionsResult, which proceeds only when all five are granted. Otherwise it shows a
 * toast and, when Android says a rationale is due, a dialog whose OK button asks again and returns
 * to the same handler.
 */
package com.ellaren.v3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class CheckPermission extends Activity {

    /**
     * Ties the request to its result; onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);

        if (!checkPermission()) {
            requestPermission();
        } else {
            Intent intent = new Intent(CheckPermission.this, Splash_screen_With_GCM_Registration.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int second = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int third = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int forth = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int fifth = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);

        // All five must be granted. A single missing permission is enough to request the whole set
        // again.
        return result == PackageManager.PERMISSION_GRANTED && second == PackageManager.PERMISSION_GRANTED && third == PackageManager.PERMISSION_GRANTED
        && forth == PackageManager.PERMISSION_GRANTED && fifth == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // The order of this array fixes indices 0 to 4, which onRequestPermissionsResult reads
        // from grantResults.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result means the request was interrupted. Nothing is done, and this
                // screen stays as it is until it is created again.
                if (grantResults.length > 0) {

                    // Indices follow the request order: 0 location, 1 camera, 2 write storage, 3
                    // read storage, 4 phone state.
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean locationAcceptedcamera = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    boolean locationAcceptedWift = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean locationAcceptedWifty = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean locationAcceptedlop = grantResults[4] == PackageManager.PERMISSION_GRANTED;

                    if (locationAccepted && locationAcceptedcamera && locationAcceptedWift && locationAcceptedWifty && locationAcceptedlop) {
                        Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(CheckPermission.this, Splash_screen_With_GCM_Registration.class);
                        startActivity(intent);
                        // finish removes this screen, so going back from the splash does not
                        // return to it.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
                        // shouldShowRequestPermissionRationale and requestPermissions are Activity
                        // methods from API 23 on, hence this guard. On older versions a denial
                        // shows only the toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The rationale is checked for each permission. If none needs one,
                            // for example the user chose not to be asked again, no dialog appears
                            // and only the toast is shown.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    // The result handler reads all five grant results
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }

                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog and leaves this screen waiting with
        // no new request.
        new AlertDialog.Builder(CheckPermission.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
