/*
 * Keeps the match info given at construction and, when run, passes it to engine.matchLocation with
 * 0 as the second argument.
 */
package app.navigation;

import com.tencent.pangu.mapbase.common.MatchLocationInfo;

// 执行位置匹配
class ProcessMatchTask implements Runnable {
    final DriveNavEngine engine;
    final MatchLocationInfo info;

    ProcessMatchTask(DriveNavEngine engine, MatchLocationInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void run() {
        engine.matchLocation(info, 0);
    }
}
