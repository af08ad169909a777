// Part of the JCE runtime stand-in (Tencent's wire-format library, not served): the encoding both
// streams share. Each field is a type byte, its tag as an unsigned varint, then the value:
//   ZERO     no bytes (any number that is 0)
//   INT8/16/32/64, FLOAT32, FLOAT64   big-endian, the narrowest integer type that holds the value
//   STRING, BYTES   varint length, then the bytes (strings in the stream's charset)
//   LIST     varint count, then each element as a field with tag 0
//   MAP      varint count, then each key as a field with tag 0 and its value with tag 1
//   STRUCT   the struct's fields in the order written, then END
// Fields are written in rising tag order; a reader skips fields it does not ask for.
package com.qq.taf.jce;

final class JceType {
    static final int ZERO = 0;
    static final int INT8 = 1;
    static final int INT16 = 2;
    static final int INT32 = 3;
    static final int INT64 = 4;
    static final int FLOAT32 = 5;
    static final int FLOAT64 = 6;
    static final int STRING = 7;
    static final int BYTES = 8;
    static final int LIST = 9;
    static final int MAP = 10;
    static final int STRUCT = 11;
    static final int END = 12;

    private JceType() {
    }
}
