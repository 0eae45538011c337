/*
 * Holds one grid cell's type and flag codes plus three image references, all as Strings.
 */
package com.talvalor.office.beans;

/**
 * 图片列表的一格；type 为 0 时是图片，1 时是添加按钮；flag 为 0 时是本地新选的图片（img_small 为本地路径），1 时是已上传的图片（img_url）
 */
public class PhotoBean {
    /**
     * type and flag are text, so checks must compare strings, for example "0".equals(type), rather
     * than numbers.
     */
    private String type;
    private String flag;
    private String img_url;
    private String img_small;
    /**
     * img_big is independent of img_small. Setting one does not fill the other.
     */
    private String img_big;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_small() {
        return img_small;
    }

    public void setImg_small(String img_small) {
        this.img_small = img_small;
    }

    public String getImg_big() {
        return img_big;
    }

    public void setImg_big(String img_big) {
        this.img_big = img_big;
    }
}
