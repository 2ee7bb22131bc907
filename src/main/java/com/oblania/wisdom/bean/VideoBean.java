/*
 * Holds one video's record as string fields, each defaulting to empty; implementing Serializable
 * lets instances be written through Java serialization.
 */
package com.oblania.wisdom.bean;

import java.io.Serializable;

/**
 * 功能:视频
 */
public class VideoBean implements Serializable {
    public String summary = "";
    public String logo ="";
    public String is_delete = "";
    public String type = "";
    public String url = "";
    public String id = "";
    public String is_show = "";
    public String order_index = "";
    public String download_url = "";
    public String name = "";
    public String video_length = "";
    public String create_time = "";
    public String lesson_id = "";//课程id
    public String time_long = "";//视频时长
    public String parent_id = "";
    public String is_free = "";//是否免费
}
