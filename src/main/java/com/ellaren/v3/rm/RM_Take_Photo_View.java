/*
 * Captures a photo with the device camera through a SurfaceView preview and writes it as a JPEG.
 * Three text buttons drive it: start opens the camera and begins the preview, stop releases it,
 * and capture takes a picture whose bytes jpegCallback saves to a fixed file name. The camera
 * field is the shared state, and each method that uses it checks for null because opening or
 * preview setup can fail. The surface callbacks release the camera when the preview surface goes
 * away and reopen it when the surface returns, using resumeCamera to remember that it had been
 * open.
 */
package com.ellaren.v3.rm;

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

public class RM_Take_Photo_View extends Activity implements SurfaceHolder.Callback {
    Camera camera;
    TextView start, stop, capture , testView;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    private final String tag="VideoServer";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm__take__photo__view);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        start = (TextView) findViewById(R.id.take_pic_compression_mode_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_camera();
            }
        });
        stop = (TextView) findViewById(R.id.take_pic_compression_mode_stop);
        capture = (TextView) findViewById(R.id.take_pic_compression_mode_capture);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop_camera();
            }
        });
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RM_Take_Photo_View.this,"Capture Start",Toast.LENGTH_LONG).show();
                captureImage();
            }
        });
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        rawCallback = new Camera.PictureCallback() {

            public void onPictureTaken(byte[] data, Camera camera) {
                Log.d("Log", "onPictureTaken - raw");
            }
        };
        shutterCallback = new Camera.ShutterCallback() {

            public void onShutter() {
                Log.i("Log", "onShutter'd");
            }
        };
        // Runs once the JPEG data is ready after captureImage.
        jpegCallback = new Camera.PictureCallback() {

            public void onPictureTaken(byte[] data, Camera camera) {
                BaseClass baseClass = new BaseClass();
                FileOutputStream outStream = null;
                try {
                    // Each capture goes to "test.jpg" under the directory from getPath("ONLINE"),
                    // replacing the previous picture; the strings are joined directly, so the path
                    // must end with a separator.
                    String pathname = baseClass.getPath("ONLINE");
                    File file = new File(pathname + "test" + ".jpg");
                    outStream = new FileOutputStream(file);
                    outStream.write(data);
                    outStream.close();
                    Toast.makeText(RM_Take_Photo_View.this,"Picture Taken",Toast.LENGTH_LONG).show();
                    Log.d("Log", "onPictureTaken - wrote bytes: " + data.length);
                } catch (FileNotFoundException e) {
                    Toast.makeText(RM_Take_Photo_View.this,"Not running 1",Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    try { if (outStream != null) outStream.close(); } catch (IOException ignored) { }
                    Toast.makeText(RM_Take_Photo_View.this,"Not Running 2",Toast.LENGTH_LONG).show();
                }
                Log.d("Log", "onPictureTaken - jpeg");
                // The camera stops its preview when it takes a picture, so it is restarted here to
                // allow another capture; the null check covers a camera released while the picture
                // was being handled.
                if (RM_Take_Photo_View.this.camera != null) RM_Take_Photo_View.this.camera.startPreview();
        }
    };}
    Camera.PictureCallback rawCallback, jpegCallback;
    Camera.ShutterCallback shutterCallback;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set only by surfaceDestroyed, so the camera reopens here only if it was open
        // when the surface went away, not on first creation.
        if (resumeCamera) {
            resumeCamera = false;
            start_camera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera when the surface is torn down, such as when the activity
        // leaves the screen.
        if (camera != null) {
            resumeCamera = true;
            stop_camera();
        }
    }

    private boolean resumeCamera;
    private void captureImage() {
        // Pressing capture before start, or after a failed start, only shows the toast.
        if (camera == null) return;
        // Only the JPEG callback is passed, so only the compressed image is delivered.
        camera.takePicture(null, null, jpegCallback);
    }

    private void start_camera()
    {
        try {
            // With no argument this opens the first back-facing camera and throws a
            // RuntimeException if it is unavailable or already in use, leaving camera null.
            camera = Camera.open();

        } catch (RuntimeException e) {
            Log.e(tag, "init_camera: " + e);
            return;
        }

        Camera.Parameters param;
        param = camera.getParameters();
        // In portrait the preview is turned 90 degrees to match the screen, and setRotation asks
        // the camera to rotate the saved JPEG the same way.
        if(getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE)
        {
            param.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            param.setRotation(90);
        }
        // Sizes the device does not support make setParameters throw; that failure is only logged,
        // so the camera keeps running with its previous parameters.
        param.setPictureSize(250, 250);
        param.setPreviewSize(250,215);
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
            camera.release();
            camera = null;
            return;
        }
    }
    private void stop_camera()
    {
        // The null guard makes repeated stop presses harmless.
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }
    /**
     * Restarts the preview on the current surface; with a null camera both try blocks catch the
     * NullPointerException, so the method does nothing.
     */
    public void refreshCamera() {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // start preview with new settings
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e) {

        }
    }

}
