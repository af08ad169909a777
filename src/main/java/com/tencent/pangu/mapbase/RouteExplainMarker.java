/*
 * Holds one route-explanation marker's display data and gives it field-by-field equality. Two
 * markers built separately compare and hash alike when every field matches. equals and hashCode
 * cover the same fourteen fields, so equal markers get equal hash codes in hash-based collections.
 * On Android releases older than KitKat, both methods fall back to Object identity.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Objects;

public class RouteExplainMarker {

    public String cloudKey;
    public String icon;
    public String linkId;
    public String markerId;
    public GeoCoordinate markerPos;
    public RouteExplainLine line;
    public RoutePos routePos;
    public String extra;
    public String routeId;
    public int priority;
    public String rpid;
    public int sceneType;
    public boolean isClickable;
    public boolean disappearAfterPass;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || RouteExplainMarker.class != obj.getClass()) {
            return false;
        }

        // java.util.Objects arrived in API 19 (KitKat), so older devices skip the field comparison
        // and use Object's reference equality.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final RouteExplainMarker item = (RouteExplainMarker) obj;
        // Primitives are compared with ==. Nested objects such as markerPos, line and routePos are
        // compared by their own equals through Objects.equals, which treats two nulls as equal.
        return sceneType == item.sceneType &&
                priority == item.priority &&
                isClickable == item.isClickable &&
                disappearAfterPass == item.disappearAfterPass &&
                Objects.equals(routeId, item.routeId) &&
                Objects.equals(cloudKey, item.cloudKey) &&
                Objects.equals(icon, item.icon) &&
                Objects.equals(rpid, item.rpid) &&
                Objects.equals(markerId, item.markerId) &&
                Objects.equals(linkId, item.linkId) &&
                Objects.equals(extra, item.extra) &&
                Objects.equals(markerPos, item.markerPos) &&
                Objects.equals(line, item.line) &&
                Objects.equals(routePos, item.routePos);
    }

    @Override
    public int hashCode() {
        // This guard mirrors the one in equals, so an identity hash below KitKat pairs with
        // identity equality.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }

        return Objects.hash(routeId, cloudKey, icon, rpid, markerId, linkId,
                extra, sceneType, markerPos, priority, line, isClickable, routePos, disappearAfterPass);
    }
}
