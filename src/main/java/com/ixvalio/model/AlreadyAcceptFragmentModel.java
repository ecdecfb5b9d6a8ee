/*
 * Models a server reply listing past complaints. A status code and message sit beside a data
 * object, whose list holds one entry per complaint with its id, type name, content, complaint and
 * handling times, and accept flag. The class and its nested types expose getters only, and nothing
 * in them assigns the fields, so values reach them from outside this code.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 历史投诉列表（某月），isAccept：1 已受理，0 未受理，2 不受理
 */
public class AlreadyAcceptFragmentModel {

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

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String acceptTypeName;
            private String complainContent;
            private String complainTime;
            private String dealTime;
            private int isAccept;

            public int getId() {
                return id;
            }

            public String getAcceptTypeName() {
                return acceptTypeName;
            }

            public String getComplainContent() {
                return complainContent;
            }

            public String getComplainTime() {
                return complainTime;
            }

            public String getDealTime() {
                return dealTime;
            }

            public int getIsAccept() {
                return isAccept;
            }
        }
    }
}
