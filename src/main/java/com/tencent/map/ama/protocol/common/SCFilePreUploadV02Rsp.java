/*
 * Wire form of a file pre-upload reply, serialized with the JCE tag codec. readFrom and writeTo
 * must use the same tag for each field (errCode 0, fileId 1, uploadUrl 2). equals, hashCode and
 * display cover the same three fields.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 文件预上传的回复：错误码、文件 id 与上传地址。
 */
public final class SCFilePreUploadV02Rsp extends JceStruct implements Cloneable {
    public int errCode = 0;
    public String fileId = "";
    public String uploadUrl = "";

    /**
     * Returns null instead of throwing if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SCFilePreUploadV02Rsp)) {
            return false;
        }
        SCFilePreUploadV02Rsp other = (SCFilePreUploadV02Rsp) obj;
        return JceUtil.equals(this.errCode, other.errCode) && JceUtil.equals(this.fileId, other.fileId) && JceUtil.equals(this.uploadUrl, other.uploadUrl);
    }

    public int hashCode() {
        return java.util.Objects.hash(errCode, fileId, uploadUrl);
    }

    /**
     * Every tag is optional. errCode passes its current value as the default, so a missing tag 0
     * leaves it unchanged.
     */
    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, false);
        this.fileId = in.readString(1, false);
        this.uploadUrl = in.readString(2, false);
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        // Null strings are skipped rather than written, so a reader sees tag 1 or 2 as absent.
        if (this.fileId != null) {
            out.write(this.fileId, 1);
        }
        if (this.uploadUrl != null) {
            out.write(this.uploadUrl, 2);
        }
    }

    static {
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.errCode, "errCode");
        displayer.display(this.fileId, "fileId");
        displayer.display(this.uploadUrl, "uploadUrl");
    }
}
