package com.tencent.map.search;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Package;

/**
 * 服务请求包的打包与解包：命令号、命令名与 JCE 包体。
 */
public class c_2 {
    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    /** Packs a request body under a command. */
    public Package a(int cmd, String subCmd, JceStruct body) {
        Package pkg = new Package();
        pkg.cmd = cmd;
        pkg.subCmd = subCmd;
        pkg.body = body != null ? body.toByteArray("UTF-8") : new byte[0];
        return pkg;
    }

    /** Reads a response package. */
    public Package c(byte[] data, String encoding) {
        Package pkg = new Package();
        JceInputStream in = new JceInputStream(data);
        in.setServerEncoding(encoding);
        pkg.readFrom(in);
        return pkg;
    }

    /** Reads the body of a response package into out; returns the package's error code (0: success). */
    public int a(Package pkg, JceStruct out, String encoding) {
        if (pkg.errorCode != 0 || pkg.body == null) {
            return pkg.errorCode != 0 ? pkg.errorCode : 1;
        }
        JceInputStream in = new JceInputStream(pkg.body);
        in.setServerEncoding(encoding);
        out.readFrom(in);
        return 0;
    }
}
