/*
 * Models the server reply for one complaint's details. A status code and message sit beside a data
 * object holding the complaint number, its accept flag and type, the content, the complainant's
 * name and phone, the time it was made, and who handled it and when. Every member is a getter;
 * nothing here writes the fields.
 */
package com.ixvalio.model;

/**
 * 投诉详情
 */
public class ComplaintsDetailsModel {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds a single complaint, unlike the list models, which wrap several entries per reply.
     */
    public static class DataBean {

        private String complainNo;// 投诉编号
        private int isAccept;// 1 已受理，0 未受理，2 不受理
        private String acceptTypeName;
        private String complainContent;
        private String complainName;
        private String complainPhone;
        private String complainTime;
        private String dealManName;// 受理人
        private String dealTime;

        public String getComplainNo() {
            return complainNo;
        }

        public int getIsAccept() {
            return isAccept;
        }

        public String getAcceptTypeName() {
            return acceptTypeName;
        }

        public String getComplainContent() {
            return complainContent;
        }

        public String getComplainName() {
            return complainName;
        }

        public String getComplainPhone() {
            return complainPhone;
        }

        public String getComplainTime() {
            return complainTime;
        }

        public String getDealManName() {
            return dealManName;
        }

        public String getDealTime() {
            return dealTime;
        }
    }
}
