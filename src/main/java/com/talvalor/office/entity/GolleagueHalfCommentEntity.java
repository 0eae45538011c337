/*
 * Holds the author name and text of one comment shown under a colleague-circle post.
 */
package com.talvalor.office.entity;

/**
 * A comment shown under a colleague circle post.
 */
public class GolleagueHalfCommentEntity {

    /**
     * Display name of the commenter, stored apart from the text.
     */
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
