package com.tencent.pangu.mapbase.common.guidance;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One guidance update from the engine: an entry per route being guided (the main route and its
 * companions).
 */
public class GuidanceUpdateInfo<T extends RouteGuidanceUpdateInfo> {
    public ArrayList<T> guidanceInfo = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(guidanceInfo, ((GuidanceUpdateInfo<?>) o).guidanceInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(guidanceInfo);
    }
}
