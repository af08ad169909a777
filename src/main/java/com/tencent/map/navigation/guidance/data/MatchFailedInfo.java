/*
 * Pairs a reason code with its text for a failed match; two instances are equal when both parts
 * match.
 */
package com.tencent.map.navigation.guidance.data;

public class MatchFailedInfo {
    public String text;
    public int reason;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || MatchFailedInfo.class != o.getClass()) {
            return false;
        }

        MatchFailedInfo that = (MatchFailedInfo) o;

        // The int reason is checked first, so differing codes return before any string comparison.
        if (reason != that.reason) {
            return false;
        }

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        // Example: a null text with reason 2 hashes to 31*0+2 = 2.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + reason;
        return result;
    }
}
