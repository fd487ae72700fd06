// Stand-in for Google Play services maps' OnMapReadyCallback (com.google.android.gms.maps), a host service not available here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
