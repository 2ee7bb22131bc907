/*
 * Holds app-wide constants: server base addresses, result codes 1001 to 1003 for network queries,
 * and the image and video folders under external storage.
 */
package com.oblania.wisdom.bean;

import android.os.Environment;

public class Configs {
    public static final String HOST = "http://203.0.113.1:8080/";    //服务器地址
    public static final String HOST_IMG = "http://203.0.113.1:8000/";    //图片服务器地址
    public static final String HOST_IMG1 = "http://203.0.113.1:8000";    //图片服务器地址
    public static final int SUCCESS = 1001;//联网查询成功
    public static final int FAIL = 1002;    //返回结果为空
    public static final int ERROR = 1003;   //返回异常

    public static final String IMG_FILE_PATH=Environment.getExternalStorageDirectory()+"/wisdom/image/";//设置图片路径
    /**
     * Downloads are saved in this folder and played from it by file name.
     */
    public static final String VIDEO_FILE_PATH=Environment.getExternalStorageDirectory()+"/wisdom/video/";//设置视频路径

}
