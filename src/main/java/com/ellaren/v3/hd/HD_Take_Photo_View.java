/*
 * Runs a live camera preview on a SurfaceView with the legacy Camera API and saves captured JPEGs
 * to a fixed file. The start, stop and capture labels call start_camera, stop_camera and
 * captureImage, which share the camera field: start opens, configures and previews it, capture
 * requires it to be open, and stop releases it and sets it back to null. The surface callbacks
 * release the camera when the surface goes away and reopen it when a surface returns, but only if
 * it had been open.
 */
package com.ellaren.v3.hd;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaren.v3.BaseClass;
import com.ellaren.v3.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HD_Take_Photo_View extends Activity implements SurfaceHolder.Callback
{
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Null whenever no camera is open; captureImage, stop_camera and the JPEG callback check it
     * before use.
     */
    Camera camera;

    Camera.PictureCallback rawCallback;
    Camera.ShutterCallback shutterCallback;
    Camera.PictureCallback jpegCallback;

    private final String tag = "VideoServer";
	TextView testView;
	TextView start;
	TextView stop;
	TextView capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__take__photo__view);

        //-----surface view------
        this.surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        this.start = (TextView) findViewById(R.id.take_pic_compression_mode_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               start_camera();
            }
        });

        this.stop = (TextView) findViewById(R.id.take_pic_compression_mode_stop);
        this.capture = (TextView) findViewById(R.id.take_pic_compression_mode_capture);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop_camera();
            }
        });
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HD_Take_Photo_View.this,"Capture Start",Toast.LENGTH_LONG).show();
                captureImage();
            }
        });
        
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // Push buffers are required for camera preview surfaces on Android versions before API 11;
        // later versions set this type themselves.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // The raw and shutter callbacks only log; captureImage passes neither of them.
        this.rawCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Log.d("Log", "onPictureTaken - raw");
            }
        };

        this.shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                Log.i("Log", "onShutter'd");
            }
        };
        /** Handles data for jpeg picture */
        this.jpegCallback  = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                final BaseClass bc = new BaseClass();

                FileOutputStream outStream = null;
                try {
                    // Each capture overwrites the same test.jpg in BaseClass's ONLINE directory.
                    final String path = bc.getPath("ONLINE");
                    File _jpg = new File(path+"test.jpg");
                    outStream = new FileOutputStream(_jpg);
                    outStream.write(data);
                    outStream.close();
                    Toast.makeText(HD_Take_Photo_View.this,"Picture Taken",Toast.LENGTH_LONG).show();
                    Log.d("Log", "onPictureTaken - wrote bytes: " + data.length);
                } catch (FileNotFoundException e) {
                    Toast.makeText(HD_Take_Photo_View.this,"Not running 1",Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    // On a write failure the open stream is closed here; the FileNotFoundException
                    // branch has no stream to close.
                    try { if (outStream != null) outStream.close(); } catch (IOException ignored) { }
                    Toast.makeText(HD_Take_Photo_View.this,"Not Running 2",Toast.LENGTH_LONG).show();
                }
                Log.d("Log", "onPictureTaken - jpeg");
                // takePicture stops the preview, so it is restarted once the JPEG has been
                // handled, whether or not the write succeeded.
                if (HD_Take_Photo_View.this.camera != null) HD_Take_Photo_View.this.camera.startPreview();
            }
        };
    }


    /**
     * Only the JPEG callback is passed. start_camera must have succeeded first; the preview stops
     * while the picture is taken and the JPEG callback starts it again.
     */
    private void captureImage() {
        if (camera == null) return;
        camera.takePicture(null, null, jpegCallback);
    }
    /**
     * Camera.open throws a RuntimeException when the camera is busy or unavailable; that case is
     * logged and the field is left unchanged.
     */
    private void start_camera() {
        try {
            camera = Camera.open();
        }
        catch (RuntimeException e) {
            Log.e(tag, "init_camera: " + e);
            return;
        }

        Camera.Parameters param;
        param = camera.getParameters();


        //modify parameter
        if (this.getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE) {
            param.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            param.setRotation(90);

        }
        // Sizes outside the device's supported lists make setParameters throw; that is caught and
        // logged below, and the camera keeps its earlier parameters.
        param.setPictureSize(250,250);
        param.setPreviewSize(250, 215);
        try {
            camera.setParameters(param);
        } catch (RuntimeException e) {
            Log.e(tag, "init_camera: " + e);
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e) {
            Log.e(tag, "init_camera: " + e);
            // The camera is released and nulled so that capture and stop treat it as closed.
            camera.release();
            camera = null;
            return;
        }
    }
    private void stop_camera() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;

    }
    /**
     * Restarts the preview on the current surface; a failing stop, as when no preview is running,
     * is ignored, and with camera null both steps throw inside their try blocks and are ignored.
     */
    public void refreshCamera() {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        try {
            camera.stopPreview();
        } catch (Exception e) {

        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e) {

        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w,
                               int h) {
    }

    /**
     * resumeCamera starts false, so the first surface does not open the camera and the user must
     * press start.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (resumeCamera) {
            resumeCamera = false;
            start_camera();
        }
    }

    /**
     * Only an open camera sets resumeCamera, so a later surfaceCreated reopens the camera only if
     * it was running when the surface went away.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            resumeCamera = true;
            stop_camera();
        }
    }

    private boolean resumeCamera;




}
