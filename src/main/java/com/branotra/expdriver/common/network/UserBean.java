/*
 * Holds a user's profile as received in JSON. Getters turn missing strings into empty strings,
 * integer bind flags into booleans and the numeric sex code into a Chinese label, while setters
 * store the raw values.
 */
package com.branotra.expdriver.common.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**************************************
 * 功    能 : 用户信息
 *
 **************************************/
public class UserBean implements Serializable {

    private int uid;
    private String avatar;//头像
    /**
     * Gson fills this field from the JSON key "nickname", not "nickName".
     */
    @SerializedName("nickname")
    private String nickName;//昵称
    /**
     * Public, unlike the other fields, so it can be read or written directly without the label
     * conversion in getSex().
     */
    public int sex;//性别：1男2女
    private String mobile;
    private String originMobile;
    private int emailBind;
    private int mobileBind;
    private int weixinBind;
    private int qqBind;
    private int weiboBind;
    private int facebookBind;
    private int twitterBind;
    private int passwordSet;

    /**
     * No setter exists for uid.
     */
    public int getUID() {
        return uid;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        // Maps 1 to 男 and 2 to 女; 0 or any other code gives an empty string.
        switch (this.sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOriginMobile() {
        return originMobile == null ? "" : originMobile;
    }

    public void setOriginMobile(String originMobile) {
        this.originMobile = originMobile;
    }

    public boolean isEmailBind() {
        // Only the value 1 counts as bound; 0, 2 or any other number reads as false. The same rule
        // holds for every flag below.
        return emailBind == 1;
    }

    public void setEmailBind(int emailBind) {
        this.emailBind = emailBind;
    }

    public boolean isMobileBind() {
        return mobileBind == 1;
    }

    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    /**
     * Reads weixinBind, so the getter and setter names differ.
     */
    public boolean isWeChatBind() {
        return weixinBind == 1;
    }

    public void setWeixinBind(int weixinBind) {
        this.weixinBind = weixinBind;
    }

    public boolean isQQBind() {
        return qqBind == 1;
    }

    public void setQQBind(int qqBind) {
        this.qqBind = qqBind;
    }

    /**
     * Reads weiboBind, despite the getter's name.
     */
    public boolean isSINABind() {
        return weiboBind == 1;
    }

    public void setWeiboBind(int weiboBind) {
        this.weiboBind = weiboBind;
    }

    public boolean isFacebookBind() {
        return facebookBind == 1;
    }

    public void setFacebookBind(int facebookBind) {
        this.facebookBind = facebookBind;
    }

    public boolean isTwitterBind() {
        return twitterBind == 1;
    }

    public void setTwitterBind(int twitterBind) {
        this.twitterBind = twitterBind;
    }

    public boolean isPasswordSet() {
        return passwordSet == 1;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
    }
}
