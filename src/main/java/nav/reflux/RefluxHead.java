/*
 * Plain record; fileName is the key that RefluxCache stores it under.
 */
package nav.reflux;

/**
 * 一段回流记录的头：文件名、开始时间与导航会话。
 */
public class RefluxHead {
    public String fileName;
    public long timestamp;
    public String sessionId;
}
