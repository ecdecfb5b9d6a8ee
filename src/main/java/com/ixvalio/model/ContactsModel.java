/*
 * Models the contacts reply: a status and message beside a flat list of rows, each a name, a type
 * code and a data string. Groups and people share this one row type, so callers must branch on
 * getType to read data correctly.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 通讯录：type "1" 为分组（data 为人数），type "2" 为人员（data 为电话）
 */
public class ContactsModel {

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

        private String name;
        private String type;
        private String data;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }
}
