/*
 * Wraps a single need flag: two instances are equal exactly when their flags match, and the hash
 * is 1 for true and 0 for false.
 */
package com.tencent.map.navigation.guidance.data;

public class Push {
    public boolean need;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || Push.class != o.getClass()) {
            return false;
        }

        Push push = (Push) o;

        return need == push.need;
    }

    @Override
    public int hashCode() {
        return (need ? 1 : 0);
    }
}
