/*
 * Holds a public boolean flag that stays false unless the one-argument constructor sets it.
 */
package com.branotra.expdriver.order.beans;

public class MoneyStatus {
    public MoneyStatus(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isTrue = false;

    public MoneyStatus() {
    }
}
