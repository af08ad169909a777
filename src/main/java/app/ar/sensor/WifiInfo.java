/*
 * Holds its own copy of one scan's results and is never null.
 */
package app.ar.sensor;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of one wifi scan.
 */
public class WifiInfo {
    public final List<ScanResult> scanResults;

    public WifiInfo(List<ScanResult> scanResults) {
        // Copying keeps later changes to the caller's list out of this snapshot.
        this.scanResults = scanResults == null ? new ArrayList<ScanResult>() : new ArrayList<>(scanResults);
    }
}
