package com.ixvalio.model;

/**
 * 联动执法的图片及视频列表（视频以 .mp4 结尾），与 Imagepath 同一结构
 */
public class LinkageMethodImageModel extends Imagepath {
}
