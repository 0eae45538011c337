/*
 * Holds one task log line as three strings with plain getters and setters.
 */
package com.talvalor.office.entity;

/**
 * A line of a task's log; content uses "#" for line breaks.
 */
public class TaskLogEntity {

    private String head_pic;
    /**
     * Kept raw with its "#" marks; turning each into a line break, for example "a#b" into two
     * lines, is left to the reader.
     */
    private String content;
    private String created_at;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
