/*
 * Plain holder for a video's title, ID, size, duration and file path.
 */
package com.talvalor.office.hx.chatui.domain;

public class VideoEntity {
    public String title;
    public int ID;
    public int size;
    /**
     * 时长
     */
    public int duration;
    /**
     * 文件路径
     */
    public String filePath;
}
