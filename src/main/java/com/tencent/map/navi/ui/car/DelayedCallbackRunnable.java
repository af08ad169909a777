/*
 * Delayed task that ResetAreaView.handleTouch posts: it lifts the callback pause and replays the
 * view's state, with 1 hiding, 2 showing and any other value clearing the next-road info.
 */
package com.tencent.map.navi.ui.car;

class DelayedCallbackRunnable implements Runnable {
    final ResetAreaView this$0;

    DelayedCallbackRunnable(ResetAreaView resetAreaView) {
        this.this$0 = resetAreaView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.callbackPending = false;
        if (this.this$0.callback == null) {
            return;
        }
        if (this.this$0.state == 1) {
            this.this$0.callback.onHideNextInfo();
        } else if (this.this$0.state == 2) {
            this.this$0.callback.onShowNextInfo();
        } else {
            this.this$0.callback.onClearInfo();
        }
    }
}
