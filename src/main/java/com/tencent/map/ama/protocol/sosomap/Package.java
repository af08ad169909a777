/*
 * Carries one request or response envelope in the JCE tagged format: command number (tag 0),
 * sub-command string (1), body bytes (2), a list of Tag entries (3) and an error code (4). writeTo
 * and readFrom must use the same tag numbers, or data written by one cannot be decoded by the
 * other. The body stays as raw bytes, and nothing here decodes the structure inside it.
 */
package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 服务请求包：命令号、命令名、包体（一个 JCE 结构）、标签与错误码。
 */
public final class Package extends JceStruct implements Cloneable {
    /**
     * Type templates for reading tags 2 and 3; the static block fills them, and only their types
     * matter to the stream.
     */
    static byte[] cache_body;
    static ArrayList<Tag> cache_vTag;
    public int cmd = 0;
    public String subCmd = "";
    public byte[] body = null;
    public ArrayList<Tag> vTag = null;
    public int errorCode = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Package)) {
            return false;
        }
        Package other = (Package) obj;
        return JceUtil.equals(this.cmd, other.cmd) && JceUtil.equals(this.subCmd, other.subCmd) && JceUtil.equals(this.body, other.body) && JceUtil.equals(this.vTag, other.vTag) && JceUtil.equals(this.errorCode, other.errorCode);
    }

    public int hashCode() {
        // body enters the hash by content through Arrays.hashCode; vTag contributes its list hash,
        // which depends on each Tag's hashCode.
        return java.util.Objects.hash(cmd, subCmd, java.util.Arrays.hashCode(body), vTag, errorCode);
    }

    /**
     * Every tag is optional. For cmd and errorCode the current value is passed in and comes back
     * unchanged when the tag is absent, so a reused object keeps its old numbers.
     */
    public void readFrom(JceInputStream in) {
        this.cmd = in.read(this.cmd, 0, false);
        this.subCmd = in.readString(1, false);
        this.body = in.read(cache_body, 2, false);
        this.vTag = (ArrayList<Tag>) in.read(cache_vTag, 3, false);
        this.errorCode = in.read(this.errorCode, 4, false);
    }

    public void writeTo(JceOutputStream out) {
        // cmd and errorCode are always written, even when 0, while the three reference fields are
        // skipped when null.
        out.write(this.cmd, 0);
        if (this.subCmd != null) {
            out.write(this.subCmd, 1);
        }
        if (this.body != null) {
            out.write(this.body, 2);
        }
        if (this.vTag != null) {
            out.write(this.vTag, 3);
        }
        out.write(this.errorCode, 4);
    }

    static {
        cache_body = new byte[1];
        // The list template holds one Tag because JCE decodes list elements against the first
        // element of the template list.
        cache_vTag = new ArrayList<>();
        cache_vTag.add(new Tag());
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.cmd, "cmd");
        displayer.display(this.subCmd, "subCmd");
        displayer.display(this.body, "body");
        displayer.display(this.vTag, "vTag");
        displayer.display(this.errorCode, "errorCode");
    }
}
