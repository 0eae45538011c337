/*
 * Carries a banner reply as plain mutable fields: a status code and message at the top, a
 * ResultBean holding the image list, and one ImgsBean per banner. Nothing is derived or checked.
 * Each getter returns what its setter last stored, and an unset field keeps its default: 0 for
 * code, null for the rest.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * Reply holding the banner images shown on the work tab.
 */
public class BannerEntity {

    private int code;
    private String message;
    /**
     * Null until set, so a reader must check it before calling getImgs().
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null until set; an empty list and a null list are different states for a caller.
         */
        private List<ImgsBean> imgs;

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        public static class ImgsBean {

            private String url; // 图片地址
            /**
             * Kept as a String, so the flag must be compared by value, as in
             * "1".equals(getIs_html()), not with ==.
             */
            private String is_html; // 1: open redirect as a web page
            private String redirect;
            private String title;
            /**
             * Also a text code. An equals or switch on "1", "2" or "3" selects the case, and any
             * other value, null included, matches none of them.
             */
            private String type; // 1 scan, 2 recommend a friend, 3 send a gift

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIs_html() {
                return is_html;
            }

            public void setIs_html(String is_html) {
                this.is_html = is_html;
            }

            public String getRedirect() {
                return redirect;
            }

            public void setRedirect(String redirect) {
                this.redirect = redirect;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
