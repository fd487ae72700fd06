// Stand-in for Google Play services maps' BitmapDescriptor (com.google.android.gms.maps.model), a host service not available here: a marker image, or a default pin colour.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The image, or null for a default pin of the hue below. */
    public final Bitmap bitmap;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
