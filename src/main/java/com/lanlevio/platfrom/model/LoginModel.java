/*
 * Gson matches JSON keys to field names exactly, which is why fields such as reg_limit and tip_msg
 * keep their underscores; renaming one breaks its mapping.
 */
package com.lanlevio.platfrom.model;

/**
 * The platform's reply to a login verification ({code, msg, data}).
 */
public class LoginModel extends BaseModel<LoginModel.Data> {
    public static class Data {
        /**
         * An int, so a missing key reads 0 rather than null; the other fields are text and read
         * null when absent.
         */
        private int reg_limit;
        private String tip_msg;
        private String openid;
        private String channelid;
        private String sign;
        /**
         * Text, not a number, so no parsing happens here.
         */
        private String ts;

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getSign() {
            return sign;
        }

        public String getTs() {
            return ts;
        }
    }
}
