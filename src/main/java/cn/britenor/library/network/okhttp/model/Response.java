/*
 * Base fields of every reply that Gson fills in through subclasses; string fields default to empty
 * and pageNum to 1.
 */
package cn.britenor.library.network.okhttp.model;

public class Response {
    public String resultCode = "";
    public String resultMsg = "";
    public int total;
    public int pageSize;
    public int pages;
    public int pageNum =1;

    public String responseCode = "";
    public String responseMsg = "";
    public String resultTime = "";

    //接口调用成功
    public boolean hasSuccess() {
        // Exact, case-sensitive match against SUCCESS, so a reply without resultCode keeps the
        // empty default and reports failure.
        if (this.resultCode.equals("SUCCESS")) {
            return true;
        } else {
            return false;
        }
    }
}
