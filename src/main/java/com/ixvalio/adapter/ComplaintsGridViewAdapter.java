/*
 * Shows Imagepath.DataBean items in the shared thumbnail grid.
 */
package com.ixvalio.adapter;

import android.content.Context;

import com.ixvalio.model.Imagepath;

import java.util.List;

/**
 * 投诉详情图片列表，每格显示一张图片的缩略图
 */
public class ComplaintsGridViewAdapter extends LinkageGridviewImageAdapter {

    public ComplaintsGridViewAdapter(Context context, List<Imagepath.DataBean> list) {
        super(context, list);
    }

    /**
     * The base getView calls this for every cell, so each thumbnail or video icon follows
     * getWebUrl.
     */
    @Override
    protected String url(int position) {
        return ((Imagepath.DataBean) getItem(position)).getWebUrl();
    }
}
