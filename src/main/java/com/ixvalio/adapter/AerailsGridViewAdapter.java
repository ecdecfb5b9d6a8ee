/*
 * A grid adapter for ImagepathData items. It keeps all the base behaviour, so each cell shows the
 * item's image path.
 */
package com.ixvalio.adapter;

import android.content.Context;

import com.ixvalio.model.ImagepathData;

import java.util.List;

/**
 * 大巴查处详情图片列表，每格显示一张图片的缩略图
 */
public class AerailsGridViewAdapter extends LinkageGridviewImageAdapter {

    public AerailsGridViewAdapter(Context context, List<ImagepathData> list) {
        super(context, list);
    }
}
