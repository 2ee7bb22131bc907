/*
 * Holds one video download's record; downStat and both sizes are strings that the download adapter
 * parses and rewrites as progress arrives.
 */
package com.oblania.wisdom.bean;

/**
 * 功能:视频下载的实体
 */
public class DownloadBean {
    public String id = "";
    public String imgUrl = "";
    public String videoUrl = "";
    public String title = "";
    public String downStat = "";//下载状态
    public String totalSize = "";//总大小
    public String currSize ="";//当前大小
    public String userid = "";
    public String videoPath="";//已下载到手机的视频路径
}
