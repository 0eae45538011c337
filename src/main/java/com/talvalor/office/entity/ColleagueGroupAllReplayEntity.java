package com.talvalor.office.entity;

/**
 * A reply to a comment in the colleague circle.
 */
public class ColleagueGroupAllReplayEntity {

    /**
     * Both fields are plain text and stay null until set; nothing here links a reply to its
     * comment.
     */
    private String do_name; // name of who replied
    private String content;

    public String getDo_name() {
        return do_name;
    }

    public void setDo_name(String do_name) {
        this.do_name = do_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
