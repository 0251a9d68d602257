// Stand-in for Google Maps' CameraPosition (public API, not served).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /** Parcelable creator (the stand-in is handed over in-process; no parcel form). */
    public static final android.os.Parcelable.Creator<CameraPosition> CREATOR = new android.os.Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(android.os.Parcel source) {
            throw new UnsupportedOperationException("CameraPosition has no parcel form here");
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        // Unlike the real class, which rejects a null target or a tilt outside 0 to 90 and
        // normalizes the bearing, this stub stores all four values as given.
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return target.equals(c.target) && zoom == c.zoom && tilt == c.tilt && bearing == c.bearing;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.hashCode(zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }
}
