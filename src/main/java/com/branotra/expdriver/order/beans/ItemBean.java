/*
 * A serializable fee entry that pairs an integer business-type code with an amount; UpDateItemBean
 * keeps a list of these.
 */
package com.branotra.expdriver.order.beans;

import java.io.Serializable;

public class ItemBean implements Serializable {
    private int feeBusinessType;

    public ItemBean(int feeBusinessType, double feeAmount) {
        this.feeBusinessType = feeBusinessType;
        this.feeAmount = feeAmount;
    }

    public int getFeeBusinessType() {
        return feeBusinessType;
    }

    public void setFeeBusinessType(int feeBusinessType) {
        this.feeBusinessType = feeBusinessType;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    /**
     * Renders as {feeBusinessType=3, feeAmount=12.5} for type 3 and amount 12.5, which is the form
     * each entry takes when a list of them is printed.
     */
    @Override
    public String toString() {
        return "{" +
                "feeBusinessType=" + feeBusinessType +
                ", feeAmount=" + feeAmount +
                '}';
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    private double feeAmount;

}
