/*
 * Models a reply listing the web addresses of a complaint's images, one per row;
 * LinkageMethodImageModel extends it unchanged to reuse this shape.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 投诉的图片列表
 */
public class Imagepath {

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

        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
