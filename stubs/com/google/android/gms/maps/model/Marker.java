// Stand-in for Google Maps' Marker (public API, not served): a marker kept by the GoogleMap stand-in.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final Runnable onRemove;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private Object tag;

    /** Not in the real API (markers come from GoogleMap.addMarker). */
    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        // The anchor in the options is not copied here, so it is lost once the marker exists,
        // while the real marker keeps it and draws with it.
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        if (onRemove != null) onRemove.run();
    }
}
