package com.tencent.map.navi.view.marker;

import com.tencent.map.navi.car.BackupRouteBubbleConfig;

/**
 * What the app may set on the backup-route bubbles.
 */
public interface BubbleMarkerApi {
    void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config);

    void setMarkerClickListener(BubbleOverlay.MarkerClickListener listener);
}
