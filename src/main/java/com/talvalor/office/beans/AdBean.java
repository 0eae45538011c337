/*
 * Plain holder for one ad image: picture address, title, redirect target and the is_html flag, all
 * kept as strings.
 */
package com.talvalor.office.beans;

/**
 * 广告图：is_html 为 "1" 时点击打开 redirect 页面
 */
public class AdBean {
    private String url;
    private String title;
    /**
     * The page to open, used only when is_html is "1".
     */
    private String redirect;
    private String is_html;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getIs_html() {
        return is_html;
    }

    public void setIs_html(String is_html) {
        this.is_html = is_html;
    }
}
