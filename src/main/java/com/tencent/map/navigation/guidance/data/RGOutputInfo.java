/*
 * Pairs an output type code with its content string, and compares and hashes them by both.
 */
package com.tencent.map.navigation.guidance.data;

public class RGOutputInfo {
    public int type;
    public String content;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || RGOutputInfo.class != o.getClass()) {
            return false;
        }

        RGOutputInfo that = (RGOutputInfo) o;

        if (type != that.type) {
            return false;
        }
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        // Example: type 4 with null content hashes to 31*4+0 = 124; non-null content adds its
        // String.hashCode.
        int result = type;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
