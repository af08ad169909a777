// Stand-in for the JCE runtime's JceDisplayer (Tencent's wire-format library, not served): writes
// a struct's fields as readable text, one "name: value" line each (display) or values joined by
// '|' (displaySimple). Nested structs are indented one tab per level.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    public JceDisplayer display(boolean v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(byte v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(short v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(int v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(long v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(float v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(double v, String name) {
        return line(name, String.valueOf(v));
    }

    public JceDisplayer display(Object v, String name) {
        if (v instanceof JceStruct) {
            indent(name);
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            indent(null);
            sb.append("}\n");
            return this;
        }
        if (v instanceof Collection) {
            indent(name);
            sb.append(((Collection<?>) v).size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object item : (Collection<?>) v) {
                inner.display(item, null);
            }
            indent(null);
            sb.append("]\n");
            return this;
        }
        if (v instanceof Map) {
            indent(name);
            sb.append(((Map<?, ?>) v).size()).append(", {\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                inner.display(e.getKey(), "key");
                inner.display(e.getValue(), "value");
            }
            indent(null);
            sb.append("}\n");
            return this;
        }
        return line(name, simple(v));
    }

    public JceDisplayer displaySimple(boolean v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(byte v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(short v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(int v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(long v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(float v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(double v, boolean hasNext) {
        return part(String.valueOf(v), hasNext);
    }

    public JceDisplayer displaySimple(Object v, boolean hasNext) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
            return part("", hasNext);
        }
        if (v instanceof Collection) {
            sb.append('[');
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            int n = ((Collection<?>) v).size();
            for (Object item : (Collection<?>) v) {
                inner.displaySimple(item, --n > 0);
            }
            sb.append(']');
            return part("", hasNext);
        }
        if (v instanceof Map) {
            sb.append('{');
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            int n = ((Map<?, ?>) v).size();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                inner.displaySimple(e.getKey(), true);
                inner.displaySimple(e.getValue(), --n > 0);
            }
            sb.append('}');
            return part("", hasNext);
        }
        return part(simple(v), hasNext);
    }

    private static String simple(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) v) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        }
        return String.valueOf(v);
    }

    private JceDisplayer line(String name, String value) {
        indent(name);
        sb.append(value).append('\n');
        return this;
    }

    private JceDisplayer part(String value, boolean hasNext) {
        sb.append(value);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void indent(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }
}
