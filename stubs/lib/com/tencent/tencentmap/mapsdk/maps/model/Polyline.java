// Stand-in for the map SDK's Polyline (host map renderer, not served): keeps its state, draws nothing.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline implements IOverlay {
    private final String id;
    private final Collection<? super Polyline> owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean visible = true;
    private Object tag;

    /** Made by TencentMap.addPolyline; {@code owner} is the map's line list, left on remove(). */
    public Polyline(String id, PolylineOptions options, Collection<? super Polyline> owner) {
        this.id = id;
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.tag = options.tag;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        owner.remove(this);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
