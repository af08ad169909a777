/*
 * Forwards the event view's single callback to CarNaviView.handleViewEvent, with no arguments and
 * no state of its own.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.CarNaviEventView;

class CarNaviViewListener implements CarNaviEventView.CarNaviViewEventListener {
    final CarNaviView carNaviView;

    CarNaviViewListener(CarNaviView carNaviView) {
        this.carNaviView = carNaviView;
    }

    @Override // com.tencent.map.navi.ui.car.CarNaviEventView.CarNaviViewEventListener
    public void onViewEvent() {
        this.carNaviView.handleViewEvent();
    }
}
