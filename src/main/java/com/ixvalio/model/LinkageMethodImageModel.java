package com.ixvalio.model;

import java.util.List;

/**
 * 联动执法的图片及视频列表（视频以 .mp4 结尾）
 */
public class LinkageMethodImageModel {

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
