// Stand-in for the map SDK's Marker (host map renderer, not served): keeps its state, draws nothing.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.Collection;

public final class Marker implements IOverlay {
    private final String id;
    private final Collection<? super Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private boolean visible;
    private boolean clickable = true;
    private Object tag;

    /** Made by TencentMap.addMarker; {@code owner} is the map's marker list, left on remove(). */
    public Marker(String id, MarkerOptions options, Collection<? super Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.rotation = options.rotation;
        this.visible = options.visible;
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

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** The stand-in draws nothing, so it keeps no anchor. */
    public void setAnchor(float u, float v) {
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * The enable flag is ignored in this stub; in the map SDK this call turns the marker's info
     * window on or off.
     */
    public void setInfoWindowEnable(boolean enable) {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
