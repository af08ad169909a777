// Stand-in for the JCE runtime's JceInputStream (Tencent's wire-format library, not served):
// decodes tagged fields as described in JceType. The read methods take a template: the default
// for a missing field (numbers, strings) or a sample value that tells the type to build (structs,
// lists with one sample element, maps with one sample entry). A missing optional struct, list or
// map reads as null; a missing required field throws JceDecodeException.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] data;
    private int pos;
    /**
     * Strings default to UTF-8 here, while the real JCE streams default to GBK, so text read
     * without setServerEncoding may decode differently than with the real runtime.
     */
    private String encoding = "UTF-8";

    public JceInputStream(byte[] data) {
        this(data, 0);
    }

    public JceInputStream(byte[] data, int pos) {
        this.data = data;
        this.pos = pos;
    }

    public JceInputStream(ByteBuffer buffer) {
        this.data = new byte[buffer.remaining()];
        buffer.duplicate().get(this.data);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public boolean read(boolean v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : toLong(readValue(type, null), tag) != 0;
    }

    public byte read(byte v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : (byte) toLong(readValue(type, null), tag);
    }

    public short read(short v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : (short) toLong(readValue(type, null), tag);
    }

    public int read(int v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        // A field stored as a 64-bit integer is cut to its low 32 bits here. The real stream
        // throws JceDecodeException when a long-typed field is read as an int.
        return type < 0 ? v : (int) toLong(readValue(type, null), tag);
    }

    public long read(long v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : toLong(readValue(type, null), tag);
    }

    public float read(float v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        // Any integer field is read here as a float. The real stream accepts only a float or zero
        // field for this read and throws on other types.
        return type < 0 ? v : (float) toDouble(readValue(type, null), tag);
    }

    public double read(double v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : toDouble(readValue(type, null), tag);
    }

    public String read(String v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? v : (String) expect(readValue(type, v), String.class, tag);
    }

    /** The string at the tag, or null when an optional one is missing. */
    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public byte[] read(byte[] v, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : (byte[]) coerce(readValue(type, v), v, tag);
    }

    public JceStruct read(JceStruct template, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : (JceStruct) expect(readValue(type, template), JceStruct.class, tag);
    }

    /** Any value: a boxed number, String, byte[], JceStruct, List, Map or array, after the template. */
    public <T> Object read(T template, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        if (type < 0) {
            return template instanceof Number || template instanceof Boolean || template instanceof String ? template : null;
        }
        return coerce(readValue(type, template), template, tag);
    }

    /** Moves to the field with the tag; returns its type, or -1 when this struct has no such field. */
    private int seek(int tag, boolean isRequire) {
        // Heads here are a whole type byte followed by a varint tag. The real JCE head puts a tag
        // below 15 in the high nibble of one byte beside a 4-bit type, and uses different type
        // codes. Bytes from the real runtime therefore do not decode with this stub, and the
        // reverse also holds.
        while (pos < data.length) {
            int start = pos;
            int type = data[pos] & 0xFF;
            if (type == JceType.END) {
                break;
            }
            pos++;
            long t = varint();
            if (t == tag) {
                return type;
            }
            if (t > tag) {
                pos = start;
                break;
            }
            skip(type);
        }
        if (isRequire) {
            throw new JceDecodeException("required field missing, tag " + tag);
        }
        return -1;
    }

    private Object readValue(int type, Object template) {
        switch (type) {
            case JceType.ZERO:
                return 0L;
            case JceType.INT8:
                return (long) data[pos++];
            case JceType.INT16:
                return (long) (short) bigEndian(2);
            case JceType.INT32:
                return (long) (int) bigEndian(4);
            case JceType.INT64:
                return bigEndian(8);
            case JceType.FLOAT32:
                return Float.intBitsToFloat((int) bigEndian(4));
            case JceType.FLOAT64:
                return Double.longBitsToDouble(bigEndian(8));
            case JceType.STRING:
                try {
                    int len = length();
                    String s = new String(data, pos, len, encoding);
                    pos += len;
                    return s;
                } catch (UnsupportedEncodingException e) {
                    throw new JceDecodeException("unknown charset " + encoding);
                }
            case JceType.BYTES: {
                int len = length();
                byte[] b = new byte[len];
                System.arraycopy(data, pos, b, 0, len);
                pos += len;
                return b;
            }
            case JceType.LIST: {
                int n = length();
                Object sample = null;
                if (template instanceof List && !((List<?>) template).isEmpty()) {
                    sample = ((List<?>) template).get(0);
                } else if (template != null && template.getClass().isArray() && java.lang.reflect.Array.getLength(template) > 0) {
                    sample = java.lang.reflect.Array.get(template, 0);
                }
                ArrayList<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(coerce(readValue(element(), sample), sample, 0));
                }
                return list;
            }
            case JceType.MAP: {
                int n = length();
                Object keySample = null;
                Object valueSample = null;
                if (template instanceof Map && !((Map<?, ?>) template).isEmpty()) {
                    Map.Entry<?, ?> e = ((Map<?, ?>) template).entrySet().iterator().next();
                    keySample = e.getKey();
                    valueSample = e.getValue();
                }
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object k = coerce(readValue(element(), keySample), keySample, 0);
                    Object v = coerce(readValue(element(), valueSample), valueSample, 1);
                    map.put(k, v);
                }
                return map;
            }
            case JceType.STRUCT: {
                if (!(template instanceof JceStruct)) {
                    skip(type);
                    return null;
                }
                JceStruct struct;
                try {
                    struct = (JceStruct) template.getClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new JceDecodeException("cannot make " + template.getClass().getName());
                }
                struct.readFrom(this);
                int t;
                while ((t = element()) != JceType.END) {
                    skip(t);
                }
                return struct;
            }
            default:
                throw new JceDecodeException("bad type " + type + " at " + pos);
        }
    }

    /** Reads a list or map element's head and returns its type. */
    private int element() {
        if (pos >= data.length) {
            throw new JceDecodeException("data ends inside a field");
        }
        int type = data[pos++] & 0xFF;
        varint();
        return type;
    }

    /** Turns a decoded value into the template's type (number width, array kind). */
    private static Object coerce(Object value, Object template, int tag) {
        if (template == null || value == null) {
            return value;
        }
        if (template instanceof Boolean) {
            return toLong(value, tag) != 0;
        } else if (template instanceof Byte) {
            return (byte) toLong(value, tag);
        } else if (template instanceof Short) {
            return (short) toLong(value, tag);
        } else if (template instanceof Integer) {
            return (int) toLong(value, tag);
        } else if (template instanceof Long) {
            return toLong(value, tag);
        } else if (template instanceof Float) {
            return (float) toDouble(value, tag);
        } else if (template instanceof Double) {
            return toDouble(value, tag);
        } else if (template.getClass().isArray() && value instanceof List) {
            List<?> list = (List<?>) value;
            Object array = java.lang.reflect.Array.newInstance(template.getClass().getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                java.lang.reflect.Array.set(array, i, list.get(i));
            }
            return array;
        }
        return value;
    }

    private static Object expect(Object value, Class<?> type, int tag) {
        if (value != null && !type.isInstance(value)) {
            throw new JceDecodeException("tag " + tag + " holds " + value.getClass().getSimpleName() + ", not " + type.getSimpleName());
        }
        return value;
    }

    private static long toLong(Object value, int tag) {
        if (value instanceof Long) {
            return (Long) value;
        }
        throw new JceDecodeException("tag " + tag + " holds no integer");
    }

    private static double toDouble(Object value, int tag) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new JceDecodeException("tag " + tag + " holds no number");
    }

    private void skip(int type) {
        switch (type) {
            case JceType.ZERO:
            case JceType.END:
                return;
            case JceType.INT8:
                pos += 1;
                return;
            case JceType.INT16:
                pos += 2;
                return;
            case JceType.INT32:
            case JceType.FLOAT32:
                pos += 4;
                return;
            case JceType.INT64:
            case JceType.FLOAT64:
                pos += 8;
                return;
            case JceType.STRING:
            case JceType.BYTES:
                pos += length();
                return;
            case JceType.LIST:
            case JceType.MAP: {
                int n = length() * (type == JceType.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skip(element());
                }
                return;
            }
            case JceType.STRUCT: {
                int t;
                while ((t = element()) != JceType.END) {
                    skip(t);
                }
                return;
            }
            default:
                throw new JceDecodeException("bad type " + type + " at " + pos);
        }
    }

    private int length() {
        long n = varint();
        if (n > data.length - pos) {
            throw new JceDecodeException("bad length " + n);
        }
        return (int) n;
    }

    private long varint() {
        long v = 0;
        int shift = 0;
        while (true) {
            if (pos >= data.length) {
                throw new JceDecodeException("data ends inside a field");
            }
            int b = data[pos++] & 0xFF;
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
            shift += 7;
        }
    }

    private long bigEndian(int bytes) {
        if (pos + bytes > data.length) {
            throw new JceDecodeException("data ends inside a field");
        }
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | (data[pos++] & 0xFF);
        }
        return v;
    }
}
