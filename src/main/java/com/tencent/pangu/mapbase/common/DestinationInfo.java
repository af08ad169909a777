/*
 * Groups a destination's main node, its sub nodes and an area outline of coordinates, with
 * getters, setters and field-by-field equality. The lists are stored and returned by reference, so
 * edits through either side change the held list.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;
import java.util.Objects;

public class DestinationInfo {
    private DestinationNode mainNode;
    private ArrayList<DestinationNode> subNodes;
    private ArrayList<GeoCoordinate> area;

    public ArrayList<GeoCoordinate> getArea() {
        return area;
    }

    public DestinationNode getMainNode() {
        return mainNode;
    }

    public ArrayList<DestinationNode> getSubNodes() {
        return subNodes;
    }

    public void setArea(ArrayList<GeoCoordinate> area) {
        this.area = area;
    }

    public void setMainNode(DestinationNode mainNode) {
        this.mainNode = mainNode;
    }

    public void setSubNodes(ArrayList<DestinationNode> subNodes) {
        this.subNodes = subNodes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || DestinationInfo.class != obj.getClass()) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final DestinationInfo destinationInfo = (DestinationInfo) obj;
        // ArrayList equality is element by element in order, so the same sub nodes in a different
        // order are not equal. Nodes compare through DestinationNode.equals.
        return Objects.equals(mainNode, destinationInfo.mainNode) &&
                Objects.equals(subNodes, destinationInfo.subNodes) &&
                Objects.equals(area, destinationInfo.area)
                ;
    }

    @Override
    public int hashCode() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        // Hashes the same three fields equals checks; the list hashes also depend on element
        // order.
        return Objects.hash(mainNode, subNodes, area);
    }
}
