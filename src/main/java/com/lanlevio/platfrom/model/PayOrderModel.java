/*
 * Gson fills Data from the reply's data object by exact field name, so names like pay_limit,
 * orderid and notifyurl must match the server's keys character for character. The two int fields
 * read 0 when absent, and every other field is text and reads null. Some names differ from
 * YZXPayParams, for example orderid here against orderID there.
 */
package com.lanlevio.platfrom.model;

/**
 * The platform's reply to an order ({code, msg, data}).
 */
public class PayOrderModel extends BaseModel<PayOrderModel.Data> {
    public static class Data {
        /**
         * Ints, so an absent key and an explicit 0 cannot be told apart.
         */
        private int pay_limit;
        private String tip_msg;
        private int pay_change;
        private String orderid;
        private String notifyurl;
        private String sign;
        private String time;
        /**
         * A string field named data inside the outer data object, so the JSON nests a data key
         * within data. It is read as text; a JSON object in that place would fail to parse.
         */
        private String data;
        private String transid;
        private String ckey;
        private String corderid;
        private String paykey;
        private String gamemoney;
        private String tradecode;
        private String orderData;
        private String status;
        private String goodsid;
        private String extension;
        /**
         * Taken as a plain string; any JSON inside it is left unparsed.
         */
        private String szPayJson;

        public int getPay_limit() {
            return pay_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public int getPay_change() {
            return pay_change;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public String getSign() {
            return sign;
        }

        public String getTime() {
            return time;
        }

        public String getData() {
            return data;
        }

        public String getTransid() {
            return transid;
        }

        public String getCkey() {
            return ckey;
        }

        public String getCorderid() {
            return corderid;
        }

        public String getPaykey() {
            return paykey;
        }

        public String getGamemoney() {
            return gamemoney;
        }

        public String getTradecode() {
            return tradecode;
        }

        public String getOrderData() {
            return orderData;
        }

        public String getStatus() {
            return status;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getExtension() {
            return extension;
        }

        public String getSzPayJson() {
            return szPayJson;
        }
    }
}
