// Stand-in for Google Maps' BitmapDescriptor (public API, not served): names the image; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** Not in the real API: the drawable resource id, or 0 for a default marker. */
    public int getResourceIdForTest() {
        return resourceId;
    }
}
