/*
 * Holds a flat set of device, system, app, network and path strings plus two numeric values, and
 * gives them value semantics. equals and hashCode both cover all thirteen fields, so two instances
 * match only when every field matches, with nulls matching only nulls. All fields are public and
 * mutable, and hashCode reads them on every call. An instance changed after it was stored as a
 * hash key is therefore looked up under a new hash.
 */
package com.tencent.map.navigation.guidance.data;

public class RGRefluxBaseInfo {
    /**
     * Starts at 0, so a freshly built instance has pp 0, sdk_ver 0 and every string null.
     */
    public int pp = 0;
    public String os_type;
    public long sdk_ver;
    public String os_ver;
    public String app_ver;
    public String imei;
    public String imsi;
    public String qimei;
    public String channel;
    public String machine_mode;
    public String net_type;
    public String cache_path;
    public String reflux_host;

    public RGRefluxBaseInfo() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // instance here.
        if (other == null || RGRefluxBaseInfo.class != other.getClass()) {
            return false;
        }
        RGRefluxBaseInfo info = (RGRefluxBaseInfo) other;
        // The two primitives are compared with ==; each string check below treats two nulls as
        // equal and null against non-null as different.
        if (pp != info.pp || sdk_ver != info.sdk_ver) {
            return false;
        }
        if (os_type != null ? !os_type.equals(info.os_type) : info.os_type != null) {
            return false;
        }
        if (os_ver != null ? !os_ver.equals(info.os_ver) : info.os_ver != null) {
            return false;
        }
        if (app_ver != null ? !app_ver.equals(info.app_ver) : info.app_ver != null) {
            return false;
        }
        if (imei != null ? !imei.equals(info.imei) : info.imei != null) {
            return false;
        }
        if (imsi != null ? !imsi.equals(info.imsi) : info.imsi != null) {
            return false;
        }
        if (qimei != null ? !qimei.equals(info.qimei) : info.qimei != null) {
            return false;
        }
        if (channel != null ? !channel.equals(info.channel) : info.channel != null) {
            return false;
        }
        if (machine_mode != null ? !machine_mode.equals(info.machine_mode) : info.machine_mode != null) {
            return false;
        }

        if (net_type != null ? !net_type.equals(info.net_type) : info.net_type != null) {
            return false;
        }
        if (cache_path != null ? !cache_path.equals(info.cache_path) : info.cache_path != null){
            return false;
        }
        return reflux_host != null ? reflux_host.equals(info.reflux_host) : info.reflux_host == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0, over
        // the same fields equals checks, so equal objects hash alike; because result starts at 0,
        // the first step yields just pp.
        int result = 0;
        result = 31 * result + pp;
        // Folds the 64-bit value into an int by XOR of its high and low halves; for sdk_ver = (1L
        // << 32) | 5 that gives 1 ^ 5 = 4.
        result = 31 * result + (int)(sdk_ver ^ (sdk_ver>>>32));
        result = 31 * result + (os_type != null ? os_type.hashCode() : 0);
        result = 31 * result + (os_ver != null ? os_ver.hashCode() : 0);
        result = 31 * result + (app_ver != null ? app_ver.hashCode() : 0);
        result = 31 * result + (imei != null ? imei.hashCode() : 0);
        result = 31 * result + (imsi != null ? imsi.hashCode() : 0);
        result = 31 * result + (qimei != null ? qimei.hashCode() : 0);
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (machine_mode != null ? machine_mode.hashCode() : 0);
        result = 31 * result + (net_type != null ? net_type.hashCode() : 0);
        result = 31 * result + (cache_path != null ? cache_path.hashCode() : 0);
        result = 31 * result + (reflux_host != null ? reflux_host.hashCode() : 0);
        return result;
    }
}
