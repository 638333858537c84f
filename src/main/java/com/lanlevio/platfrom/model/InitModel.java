/*
 * Matches a reply shaped as {code, msg, data: {notice: {content}, gameurl, ext}}. Gson maps each
 * JSON key to the field of the same name, and absent keys leave nulls.
 */
package com.lanlevio.platfrom.model;

/**
 * The platform's reply to initialisation ({code, msg, data}).
 */
public class InitModel extends BaseModel<InitModel.Data> {
    public static class Data {
        /**
         * A nested object, null when the reply carries no notice.
         */
        private Notice notice;
        private String gameurl;
        private String ext;

        public Notice getNotice() {
            return notice;
        }

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }
    }

    public static class Notice {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
