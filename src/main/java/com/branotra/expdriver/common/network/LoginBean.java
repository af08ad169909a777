/*
 * Plain holder for the logged-in user, filled from server JSON. In JumpUtils the user-info
 * response lacks token and havePass, so those are copied in from the login response through the
 * setters. An audit status of 2 is the only value that counts as fully logged in there.
 */
package com.branotra.expdriver.common.network;

/**
 * 登录用户信息：登录、用户信息、司机信息、零钱接口共用，登录后以 JSON 存于 loginData。
 */
public class LoginBean {

    private String token;
    private int havePass;
    private String userId;
    /**
     * 审核状态：0 未提交，2 审核通过，其他为审核中
     */
    private int auditStatus;
    private String auditTime;
    private String phone;
    private String certName;
    private String headImgurl;
    private String totalBalance;

    public String getToken() {
        return token;
    }

    /**
     * Needed because the token comes from a different response than the rest of the fields.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getHavePass() {
        return havePass;
    }

    public void setHavePass(int havePass) {
        this.havePass = havePass;
    }

    public String getUserId() {
        return userId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCertName() {
        return certName;
    }

    public String getHeadImgurl() {
        return headImgurl;
    }

    public String getTotalBalance() {
        return totalBalance;
    }
}
