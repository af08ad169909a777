// Stand-in for the route matcher's HmmModuleManager (location SDK's route matcher, not served): the
// real one unpacks HMM model files; the stand-in has none and only makes their folder.
package com.tencent.map.geolocation.routematch;

import android.content.Context;

import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

import java.io.File;

public final class HmmModuleManager {
    /** True when the model folder named in the config exists afterwards. */
    public boolean handleHmmModule(Context context, LocationConfig config) {
        String path = config == null || config.getResConfig() == null ? null : config.getResConfig().getHmmModelPath();
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
