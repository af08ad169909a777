/*
 * Extends RouteNode with a POI subtype, a category id and an address, and defines equality and
 * hashing over these three fields.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Objects;

public class DestinationNode extends RouteNode{
    private short subPoiType;
    private int categoryId;
    private String address;

    public String getAddress() {
        return address;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public short getSubPoiType() {
        return subPoiType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategoryId(int mCategoryId) {
        this.categoryId = mCategoryId;
    }

    public void setSubPoiType(short subPoiType) {
        this.subPoiType = subPoiType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class check means a plain RouteNode never equals a DestinationNode, even with
        // matching data.
        if (null == obj || DestinationNode.class != obj.getClass()) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final DestinationNode destinationNode = (DestinationNode) obj;

        // Objects.equals boxes subPoiType and categoryId, which gives the same result as ==. Only
        // fields declared in this class are compared: nothing from RouteNode is checked, and
        // hashCode uses the same three fields.
        return Objects.equals(subPoiType, destinationNode.subPoiType) &&
                Objects.equals(categoryId, destinationNode.categoryId) &&
                Objects.equals(address, destinationNode.address);
    }

    @Override
    public int hashCode() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }

        return Objects.hash(subPoiType, categoryId, address);
    }
}
