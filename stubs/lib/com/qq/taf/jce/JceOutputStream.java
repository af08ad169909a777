// Stand-in for the JCE runtime's JceOutputStream (Tencent's wire-format library, not served):
// encodes tagged fields as described in JceType.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream buf;
    /**
     * Strings default to UTF-8 here, while the real JCE streams default to GBK.
     */
    private String encoding = "UTF-8";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buf = new ByteArrayOutputStream(capacity);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        if (v == 0) {
            head(JceType.ZERO, tag);
        } else if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            head(JceType.INT8, tag);
            bigEndian(v, 1);
        } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            head(JceType.INT16, tag);
            bigEndian(v, 2);
        } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            head(JceType.INT32, tag);
            bigEndian(v, 4);
        } else {
            head(JceType.INT64, tag);
            bigEndian(v, 8);
        }
    }

    public void write(float v, int tag) {
        head(JceType.FLOAT32, tag);
        bigEndian(Float.floatToIntBits(v), 4);
    }

    public void write(double v, int tag) {
        head(JceType.FLOAT64, tag);
        bigEndian(Double.doubleToLongBits(v), 8);
    }

    public void write(String v, int tag) {
        if (v == null) {
            throw new JceEncodeException("null string at tag " + tag);
        }
        byte[] bytes;
        try {
            bytes = v.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new JceEncodeException("unknown charset " + encoding);
        }
        head(JceType.STRING, tag);
        varint(bytes.length);
        buf.write(bytes, 0, bytes.length);
    }

    public void write(byte[] v, int tag) {
        head(JceType.BYTES, tag);
        varint(v.length);
        buf.write(v, 0, v.length);
    }

    public <T> void write(Collection<T> v, int tag) {
        head(JceType.LIST, tag);
        varint(v.size());
        for (T item : v) {
            write(item, 0);
        }
    }

    public <K, V> void write(Map<K, V> v, int tag) {
        head(JceType.MAP, tag);
        varint(v.size());
        for (Map.Entry<K, V> e : v.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(JceStruct v, int tag) {
        head(JceType.STRUCT, tag);
        v.writeTo(this);
        head(JceType.END, 0);
    }

    /** Any value the typed writes take, boxed or not; arrays other than byte[] go as lists. */
    public void write(Object v, int tag) {
        if (v == null) {
            throw new JceEncodeException("null value at tag " + tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof Number) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof Character) {
            write((long) (Character) v, tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else if (v.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(v);
            head(JceType.LIST, tag);
            varint(n);
            for (int i = 0; i < n; i++) {
                write(java.lang.reflect.Array.get(v, i), 0);
            }
        } else {
            throw new JceEncodeException("cannot encode " + v.getClass().getName() + " at tag " + tag);
        }
    }

    /**
     * The real JCE packs a tag below 15 into the head byte's high nibble beside the type, and
     * writes a larger tag in a following byte. This stub writes a full type byte and then a varint
     * tag, so its output is not readable by the real runtime.
     */
    private void head(int type, int tag) {
        if (tag < 0) {
            throw new JceEncodeException("negative tag " + tag);
        }
        buf.write(type);
        varint(tag);
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            buf.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        buf.write((int) v);
    }

    private void bigEndian(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            buf.write((int) (v >>> (8 * i)) & 0xFF);
        }
    }
}
