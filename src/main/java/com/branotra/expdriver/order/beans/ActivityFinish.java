/*
 * A MessageEvent that carries a public isFinish flag, set by its constructor.
 */
package com.branotra.expdriver.order.beans;

import com.branotra.expdriver.common.event.MessageEvent;

public class ActivityFinish extends MessageEvent {
    public ActivityFinish(boolean isFinish){
        this.isFinish = isFinish;
    }
    public boolean isFinish = false;
}
