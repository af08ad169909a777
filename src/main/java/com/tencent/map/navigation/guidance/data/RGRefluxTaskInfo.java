/*
 * Pairs an id string with an int type code and compares instances by both, with a null id equal
 * only to another null id.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class RGRefluxTaskInfo {
    public String reflux_id;
    public int reflux_type = 0; //1->司机 2->近导 3->远导 4->触发

    public RGRefluxTaskInfo() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || RGRefluxTaskInfo.class != other.getClass()) {
            return false;
        }
        RGRefluxTaskInfo info = (RGRefluxTaskInfo) other;
        if (reflux_type != info.reflux_type) {
            return false;
        }
        return reflux_id != null ? reflux_id.equals(info.reflux_id) : info.reflux_id == null;
    }

    @Override
    public int hashCode() {
        // The hash is reflux_id's hash times 31 plus reflux_type; with a null id and type 2 it is
        // 0 * 31 + 2 = 2.
        int result = 0;
        result = 31 * result + (reflux_id != null ? reflux_id.hashCode() : 0);
        result = 31 * result + reflux_type;
        return result;
    }
}
