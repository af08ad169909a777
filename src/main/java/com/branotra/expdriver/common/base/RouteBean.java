/*
 * Parcels an ordered list of LatLng stops as a count followed by latitude and longitude pairs, so
 * the route can travel in an Intent extra. The reading constructor must consume the values in
 * exactly the order that writeToParcel writes them.
 */
package com.branotra.expdriver.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of a multi-stop route (start, way points, destination), handed to car navigation as
 * one parcelable extra.
 */
public class RouteBean implements Parcelable {
    private List<LatLng> feeAmount;

    /**
     * Stores the caller's list itself, and the getter returns that same list.
     */
    public RouteBean(ArrayList<LatLng> feeAmount) {
        this.feeAmount = feeAmount;
    }

    /** The stops in order; the name is the one callers use. */
    public List<LatLng> getFeeAmount() {
        return feeAmount;
    }

    protected RouteBean(Parcel in) {
        // Java evaluates arguments left to right, so the first double read becomes latitude,
        // matching the write order. For example, 3 stops take 4 + 3 × 2 × 8 = 52 bytes.
        int n = in.readInt();
        feeAmount = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            feeAmount.add(new LatLng(in.readDouble(), in.readDouble()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as count 0 and comes back as an empty list, so null does not
        // survive the round trip.
        dest.writeInt(feeAmount == null ? 0 : feeAmount.size());
        if (feeAmount != null) {
            for (LatLng point : feeAmount) {
                dest.writeDouble(point.latitude);
                dest.writeDouble(point.longitude);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel in) {
            return new RouteBean(in);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };
}
