/*
 * Carries three filter choices, each as a display text and its id: manager, sort and status.
 */
package com.talvalor.office.entity;

/**
 * The contract filter picked on the filter screen, posted through EventBus.
 */
public class ConFilterEventEntity {

    /**
     * Each text field pairs with the id field after it. Setting one without the other leaves the
     * pair out of step.
     */
    private String manager;
    private String managerid;
    private String sort;
    private String sortid;
    /**
     * An unset pair stays null, so a receiver must null-check each id before using it.
     */
    private String status;
    private String statusid;

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }
}
