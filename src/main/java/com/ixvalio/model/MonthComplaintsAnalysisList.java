/*
 * Models the per-type complaint count reply: a status and message beside a list pairing each
 * complaint type name with its count.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 本月/本年各类投诉数量
 */
public class MonthComplaintsAnalysisList {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String acceptTypeName;
        /**
         * Count of complaints for acceptTypeName in the requested period.
         */
        private int zbCount;

        public String getAcceptTypeName() {
            return acceptTypeName;
        }

        public int getZbCount() {
            return zbCount;
        }
    }
}
