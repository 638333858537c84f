/*
 * Plain holder of one login: the channel's user fields, the values the platform returns after
 * login, and flags the SDK sets later. Every field has a getter and setter and nothing is
 * validated; unset strings are null, the int is 0 and the booleans false.
 */
package com.lanlevio.platfrom.verify;

/**
 * The login token: the channel user's fields that the game fills in, then the platform's.
 */
public class NTToken {
    /**
     * The channel's user id; the tests see it posted as openid at login and as copenid by the home
     * check.
     */
    private String sdkUserID;
    private String sdkUsername;
    private String nickname;
    private String sdkindex;
    private String extension;
    /**
     * The platform's own user id from the login reply (p42 in the tests), posted back as openid
     * with orders and role reports.
     */
    private String openid;
    private String channelid;
    private String sign;
    /**
     * The login reply's ts, kept as text ("99" in the tests).
     */
    private String timeStamp;
    private String data;
    /**
     * Filled in by the SDK at login ("YZX Game" in the tests), like gameId, which comes from the
     * local settings.
     */
    private String gameName;
    private String versionId;
    private String gameId;
    private String channelPackageId;
    /**
     * Written through YZXSDK.setAntiAddictionStatus on the current token; 0 until then.
     */
    private int antiAddictionStatus;
    /**
     * Written through YZXSDK.setSupportAuth on the current token, the same way.
     */
    private boolean supportAuth;
    private boolean suc;
    /**
     * False after a plain login; the tests find it true on a later login once role reports have
     * been sent.
     */
    private boolean agree;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public void setSdkindex(String sdkindex) {
        this.sdkindex = sdkindex;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpnenid(String openid) {
        this.openid = openid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelPackageId() {
        return channelPackageId;
    }

    public void setChannelPackageId(String channelPackageId) {
        this.channelPackageId = channelPackageId;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public boolean isSupportAuth() {
        return supportAuth;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
