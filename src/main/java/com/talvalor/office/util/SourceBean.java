/*
 * Plain holder for one customer source: an id and a display name, both Strings with no checks.
 */
package com.talvalor.office.util;

/**
 * 客户来源
 */
public class SourceBean {
    private String sourceId;
    private String sourceName;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
