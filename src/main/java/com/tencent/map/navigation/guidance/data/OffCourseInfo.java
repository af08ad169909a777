/*
 * Describes an off-course event by a type code and a message, compared and hashed by both.
 */
package com.tencent.map.navigation.guidance.data;

public class OffCourseInfo {
    public int yawType;
    public String yawMessage;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || OffCourseInfo.class != o.getClass()) {
            return false;
        }

        OffCourseInfo that = (OffCourseInfo) o;

        if (yawType != that.yawType) {
            return false;
        }
        // A null message equals only another null message.
        return yawMessage != null ? yawMessage.equals(that.yawMessage) : that.yawMessage == null;
    }

    @Override
    public int hashCode() {
        // Example: yawType 3 with a null message hashes to 31*3+0 = 93.
        int result = yawType;
        result = 31 * result + (yawMessage != null ? yawMessage.hashCode() : 0);
        return result;
    }
}
