/*
 * A mutable order record with a getter and a setter for each field. The first group (product,
 * price, count, server, role, tradecode, props and the two extensions) is what the game sets
 * before ordering. Most of the rest share their names with fields in PayOrderModel.Data, a few
 * under different spellings, such as orderID for orderid and payNotifyUrl for notifyurl. Every
 * field is text except buyNum and roleLevel, which are ints and read 0 until set.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * An order: the game fills in the product and role, the platform's order fills in the rest.
 */
public class YZXPayParams {
    private String productName;
    /**
     * Text, not a number; ExampleRun passes "6". No rounding or format check happens here.
     */
    private String price;
    /**
     * An int, so an order that never sets it carries 0, not null.
     */
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Also an int defaulting to 0, unlike the text rolelevel in YZXAnalyticsParams.
     */
    private int roleLevel;
    /**
     * Shares its name with sign in PayOrderModel.Data; ExampleRun prints it once the order comes
     * back.
     */
    private String sign;
    /**
     * Set by the game, as "cp-order-1" in ExampleRun; PayOrderModel.Data has a tradecode field as
     * well.
     */
    private String tradecode;
    private String props;
    private String extension1;
    private String extension2;
    /**
     * Corresponds by meaning to notifyurl in PayOrderModel.Data, under a different name.
     */
    private String payNotifyUrl;
    private String time;
    /**
     * Null until an order reply supplies it; ExampleRun waits for it to become non-null as its
     * sign that the order finished.
     */
    private String orderID;
    private String transid;
    private String ckey;
    private String corderid;
    private String paykey;
    private String gamemoney;
    private String orderData;
    private String status;
    private String goodsid;
    private String extension;
    /**
     * Named like szPayJson in PayOrderModel.Data; it is kept as a string and not parsed here.
     */
    private String szPayJson;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getCkey() {
        return ckey;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    public String getCorderid() {
        return corderid;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public String getPaykey() {
        return paykey;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    public String getGamemoney() {
        return gamemoney;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public String getOrderData() {
        return orderData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSzPayJson() {
        return szPayJson;
    }

    public void setSzPayJson(String szPayJson) {
        this.szPayJson = szPayJson;
    }
}
