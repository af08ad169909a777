package com.tencent.map.navigation.guidance.data;

import java.util.Objects;

/**
 * Bus reminder attached to a voice prompt: the stop it is about and how many stops remain.
 */
public class BusReminder {
    public String stationName;
    public int remainStations;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BusReminder.class != o.getClass()) {
            return false;
        }
        BusReminder that = (BusReminder) o;
        return remainStations == that.remainStations && Objects.equals(stationName, that.stationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stationName, remainStations);
    }
}
