/*
 * Holds one task row for the list, every field a String with a plain getter and setter and no
 * validation. Several values come as a code plus a text form, such as level with level_str and
 * finish_status with finish_status_str. The bean stores both and never derives one from the other,
 * so whoever fills it must keep each pair consistent.
 */
package com.talvalor.office.entity;

/**
 * A task in the task list.
 */
public class TaskListEntity {

    private String task_id;
    private String title;
    private String publisher;
    private String name;
    private String head_pic;
    /**
     * The end time is text, so any comparison with the current time needs the caller to parse it
     * first.
     */
    private String end_time;
    /**
     * A count held as text, so arithmetic needs parsing; "4" parses to 4, while null would throw
     * in Integer.parseInt.
     */
    private String task_users_count;
    private String level;
    private String level_str;
    /**
     * A flag as text, so compare it with equals; a null value equals no flag string.
     */
    private String is_publisher;
    /**
     * finish_status and my_finish_status are separate fields, so setting one never changes the
     * other, and both must be updated when either changes.
     */
    private String finish_status;
    private String finish_status_str;
    private String my_finish_status;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTask_users_count() {
        return task_users_count;
    }

    public void setTask_users_count(String task_users_count) {
        this.task_users_count = task_users_count;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_str() {
        return level_str;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public String getIs_publisher() {
        return is_publisher;
    }

    public void setIs_publisher(String is_publisher) {
        this.is_publisher = is_publisher;
    }

    public String getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(String finish_status) {
        this.finish_status = finish_status;
    }

    public String getFinish_status_str() {
        return finish_status_str;
    }

    public void setFinish_status_str(String finish_status_str) {
        this.finish_status_str = finish_status_str;
    }

    public String getMy_finish_status() {
        return my_finish_status;
    }

    public void setMy_finish_status(String my_finish_status) {
        this.my_finish_status = my_finish_status;
    }
}
