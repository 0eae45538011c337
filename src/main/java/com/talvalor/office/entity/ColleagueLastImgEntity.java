package com.talvalor.office.entity;

/**
 * An image of a colleague circle post.
 */
public class ColleagueLastImgEntity {

    /**
     * url is kept exactly as set; nothing here checks or completes it.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
