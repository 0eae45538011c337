// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob.chat): a chat group, kept in memory
// by the stand-in EMGroupManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String description;
    private final String owner;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The user names of the members, the owner first. */
    public List<String> getMembers() {
        return members;
    }
}
