// Stand-in for the Android-GoogleDirectionLibrary (com.akexorcist.googledirection), not served by any registry: requests a route from a Directions-API-shaped web service.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * GETs {base}?origin=lat,lng&destination=lat,lng&mode=...&key=... on a background thread, where
 * {base} is the system property googledirection.url (by default the public Directions API), and
 * reads the JSON reply. The callback runs on the main thread.
 */
public class GoogleDirection {

    private static final String DEFAULT_URL = "https://maps.googleapis.com/maps/api/directions/json";

    private final String serverKey;
    private LatLng origin;
    private LatLng destination;
    private String transportMode;

    private GoogleDirection(String serverKey) {
        this.serverKey = serverKey;
    }

    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection(serverKey);
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public void execute(final DirectionCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = fetch();
                    final Direction direction = new Direction(body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDirectionSuccess(direction, body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDirectionFailure(e);
                        }
                    });
                }
            }
        }, "GoogleDirection").start();
    }

    private String fetch() throws IOException {
        // The base address is read from the googledirection.url system property and falls back to
        // the public Directions endpoint only when it is unset, whereas the real library always
        // sends its requests to Google's Directions service.
        StringBuilder url = new StringBuilder(System.getProperty("googledirection.url", DEFAULT_URL));
        url.append("?origin=").append(origin.latitude).append(',').append(origin.longitude);
        url.append("&destination=").append(destination.latitude).append(',').append(destination.longitude);
        if (transportMode != null) {
            url.append("&mode=").append(URLEncoder.encode(transportMode, "UTF-8"));
        }
        url.append("&key=").append(URLEncoder.encode(String.valueOf(serverKey), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Directions request failed, HTTP status: " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                body.write(chunk, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
