// Stand-in for the app's backend API: one driver account as the server keeps it.
package stub.server;

/** Plain state, public so that tests can read and change it. */
public class Driver {
    public String phone;
    public String userId;
    public String certName = "";
    public String headImgurl = "";
    /** 0 not certified, 1 under review, 2 approved (the app's LoginBean.auditStatus). */
    public int auditStatus;
    public String auditTime = "";
    /** Whether a password is set (0/1); the app only carries it along. */
    public int havePass;
    /** Small-change balance in yuan. */
    public double balance;
    /** On duty (listening for orders). */
    public boolean listening;
    /** Last reported position; null until the first report. */
    public Double lastLatitude, lastLongitude;
    public long lastPositionTime;
    public int positionReports;
}
