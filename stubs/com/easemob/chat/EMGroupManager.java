// Stand-in for the Easemob (Huanxin) IM SDK 2.x (com.easemob.chat): the group side of Easemob's
// IM service. There is no IM server here: groups live in memory for the life of the process.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = Collections.synchronizedMap(new LinkedHashMap<String, EMGroup>());
    private long lastId;

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Loads the groups saved on the device; the stand-in's groups are all in memory already. */
    public void loadAllGroups() {
    }

    /** The group with this id, or null when there is none. */
    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Makes a private group owned by the logged-in user, who becomes its first member, followed by
     * members (may be null). allowInvites and maxUsers are not used by the stand-in.
     */
    public EMGroup createPrivateGroup(String groupName, String description, String[] members,
            boolean allowInvites, int maxUsers) throws EaseMobException {
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        EMGroup group = new EMGroup(nextId(), groupName, description, owner);
        group.getMembers().add(owner);
        if (members != null) {
            for (String member : members) {
                if (!group.getMembers().contains(member)) {
                    group.getMembers().add(member);
                }
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    private synchronized String nextId() {
        // Numeric ids from the clock, never the same twice in one process.
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return String.valueOf(lastId);
    }
}
