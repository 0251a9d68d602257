// Stand-in for Google Maps' Circle (public API, not served): a circle kept by the GoogleMap stand-in.
package com.google.android.gms.maps.model;

public final class Circle {
    private final Runnable onRemove;
    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    /** Not in the real API (circles come from GoogleMap.addCircle). */
    public Circle(CircleOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        center = options.getCenter();
        radius = options.getRadius();
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    /**
     * Only runs the callback given to the constructor, or does nothing when that is null, where
     * the real Circle takes itself off its map.
     */
    public void remove() {
        if (onRemove != null) onRemove.run();
    }
}
