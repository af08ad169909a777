/*
 * Key/value pair encoded in the JCE tagged format as tag 0 (string) and tag 1 (bytes), both
 * optional on read and each skipped on write when null. Package holds a list of these in its vTag
 * field, so changing either tag number changes how that list is encoded.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求包的附加标签（键、值）。
 */
public final class Tag extends JceStruct implements Cloneable {
    static byte[] cache_value;
    public String key = "";
    public byte[] value = null;

    /** Sets the key. */
    public void z(String key) {
        // Stores the reference as given; a null key is accepted, and writeTo then omits tag 0.
        this.key = key;
    }

    public void setValue(byte[] value) {
        // The array is assigned, not copied, so later changes to the caller's array show up in
        // what writeTo emits.
        this.value = value;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Tag)) {
            return false;
        }
        Tag other = (Tag) obj;
        return JceUtil.equals(this.key, other.key) && JceUtil.equals(this.value, other.value);
    }

    public int hashCode() {
        return java.util.Objects.hash(key, java.util.Arrays.hashCode(value));
    }

    public void readFrom(JceInputStream in) {
        // Both tags are read as optional; the stream's result for an absent tag replaces the
        // field.
        this.key = in.readString(0, false);
        this.value = in.read(cache_value, 1, false);
    }

    /**
     * Null fields produce no tag, so a Tag with only a value encodes just tag 1.
     */
    public void writeTo(JceOutputStream out) {
        if (this.key != null) {
            out.write(this.key, 0);
        }
        if (this.value != null) {
            out.write(this.value, 1);
        }
    }

    static {
        cache_value = new byte[1];
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.key, "key");
        displayer.display(this.value, "value");
    }
}
