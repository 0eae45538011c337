/*
 * Holds one entry of the company document list as text fields: the file path, title, uploader
 * name, creation time and head picture.
 */
package com.talvalor.office.entity;

/**
 * A document of the company document list.
 */
public class DocumentEntity {

    /**
     * Identifier of the document, kept as text.
     */
    private String id;
    /**
     * Check for blank before opening, since an empty path means there is no file to fetch and a
     * null one is also possible when unset.
     */
    private String doc_path; // blank when the document has no file
    private String title;
    private String username;
    /**
     * Kept as text with no enforced format; any date handling happens in the caller.
     */
    private String created_at;
    private String head_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
