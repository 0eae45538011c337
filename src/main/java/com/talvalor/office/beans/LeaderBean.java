/*
 * Holds a single leader flag as text, "1" for yes and "2" for no.
 */
package com.talvalor.office.beans;

public class LeaderBean {
    private String is_leader;
    /**
     * 1是 2否
     */

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }
}
