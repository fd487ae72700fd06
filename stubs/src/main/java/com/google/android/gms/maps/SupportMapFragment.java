// Stand-in for Google Play services maps' SupportMapFragment (com.google.android.gms.maps), a host service not available here: a support-library fragment showing a plain map view.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Holds one map for its lifetime; its view draws that map. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap(Resources.getSystem().getDisplayMetrics().density);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapCanvas(inflater.getContext(), map);
        return map.view;
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    /** Hands the map to the callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
