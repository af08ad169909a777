/*
 * Untyped BaseEvent subclass whose only constructor forwards an int code to BaseEvent.
 */
package com.branotra.expdriver.common.event.me;

import com.branotra.expdriver.common.event.BaseEvent;

public class NewsTypeCrudEvent extends BaseEvent {

    public NewsTypeCrudEvent(int code) {
        super(code);
    }

}
