package cn.britenor.library.network.okhttp.model;

/**
 * 表示这个Callback会运行在okhttp的后台线程, 而不是UI线程
 */
public interface OriginThreadCallback extends Callback {
}
