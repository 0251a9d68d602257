// Stand-in for Google Maps' GoogleMap (public API, not served): keeps its markers, circles, style and camera position; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private MapStyleOptions style;
    private int mapType = MAP_TYPE_NORMAL;
    private int nextId;
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker("m" + nextId++, options, new Runnable() {
            @Override
            public void run() {
                markers.remove(holder[0]);
            }
        });
        markers.add(holder[0]);
        return holder[0];
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] holder = new Circle[1];
        holder[0] = new Circle(options, new Runnable() {
            @Override
            public void run() {
                circles.remove(holder[0]);
            }
        });
        circles.add(holder[0]);
        return holder[0];
    }

    /** Removes every marker and circle. */
    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Applies the change at once and finishes here, unlike the real map, which animates the
        // camera over time and reaches the new position only when the animation ends.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        // Any non-null style gives true here and the JSON is never parsed, unlike the real map,
        // which returns false when it finds problems in the style.
        this.style = style;
        return style != null;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Not in the real API: the markers now on the map, oldest first. */
    public List<Marker> getMarkersForTest() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Not in the real API. */
    public List<Circle> getCirclesForTest() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    /** Not in the real API. */
    public MapStyleOptions getMapStyleForTest() {
        return style;
    }
}
