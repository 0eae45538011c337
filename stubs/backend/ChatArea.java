// Part of the backend stand-in (see Backend): chat — the chat windows of the message tab, the history of a chat,
// unread marks, and chat groups with their members. Sent messages are stored by send(...).
package backend;

import backend.Store.Row;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The IM server the chat messages themselves travel through (see ChatServer).
        try {
            new ChatServer(store).listen(9509);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // The user's chat windows, the latest active first.
        backend.on("chat/get-chat-windows", request -> {
            Row user = UserArea.user(store, request);
            List<Row> windows = new ArrayList<>(store.where("chat_windows", "user_id", user.str("id")));
            windows.sort((a, b) -> b.str("updated_at").compareTo(a.str("updated_at")) != 0
                    ? b.str("updated_at").compareTo(a.str("updated_at"))
                    : Integer.parseInt(b.str("id")) - Integer.parseInt(a.str("id")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row window : windows) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("receiver_id", window.str("receiver_id"));
                item.put("reveiver_username", window.str("reveiver_username"));
                item.put("is_group", Integer.parseInt(window.str("is_group")));
                if ("1".equals(window.str("is_group"))) {
                    Row group = store.find("chat_groups", "id", window.str("group_id"));
                    Map<String, Object> groupInfo = new LinkedHashMap<>();
                    groupInfo.put("group_id", window.str("group_id"));
                    groupInfo.put("group_name", group == null ? "" : group.str("group_name"));
                    item.put("group_info", groupInfo);
                } else {
                    item.put("group_info", null);
                }
                item.put("content", window.str("content"));
                item.put("updated_at", window.str("updated_at"));
                item.put("unread", Integer.parseInt(window.str("unread")));
                list.add(item);
            }
            return list;
        });

        // The messages of a chat (with receiver_id, or of group_id), latest first, twenty a page.
        backend.on("chat/get-chat-list", request -> {
            Row user = UserArea.user(store, request);
            String groupId = id(request.get("group_id"));
            String receiverId = id(request.get("receiver_id"));
            if (!groupId.isEmpty()) {
                member(store, groupId, user.str("id"));
            }
            int clearedUpTo = clearedUpTo(store, user.str("id"), receiverId, groupId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row message : MainInfoArea.latestFirst(store.table("chat_messages"))) {
                if (Integer.parseInt(message.str("id")) <= clearedUpTo || !inChat(message, user.str("id"), receiverId, groupId)) {
                    continue;
                }
                list.add(new LinkedHashMap<String, Object>(message));
            }
            return MessageArea.page(list, request.get("page"), 20);
        });

        // Clears a chat for this user: its window goes and its history so far no longer shows to them.
        backend.on("chat/clear-chat-records", request -> {
            Row user = UserArea.user(store, request);
            String receiverId = id(request.get("receiver_id"));
            String groupId = id(request.get("group_id"));
            Row window = window(store, user.str("id"), receiverId, groupId);
            if (window == null) {
                throw new Backend.Fail("400", "会话不存在");
            }
            store.table("chat_windows").remove(window);
            int last = 0;
            for (Row message : store.table("chat_messages")) {
                if (inChat(message, user.str("id"), receiverId, groupId)) {
                    last = Math.max(last, Integer.parseInt(message.str("id")));
                }
            }
            Row cleared = store.insert("chat_clears", new Row().with("user_id", user.str("id"))
                    .with("receiver_id", groupId.isEmpty() ? receiverId : "").with("group_id", groupId));
            cleared.put("up_to", String.valueOf(last));
            return "";
        });

        backend.on("chat/clear-unread", request -> {
            Row user = UserArea.user(store, request);
            Row window = window(store, user.str("id"), id(request.get("receiver_id")), id(request.get("group_id")));
            if (window != null) {
                window.put("unread", "0");
            }
            return "";
        });

        backend.on("chat/create-group", request -> {
            Row user = UserArea.user(store, request);
            String name = request.need("group_name").trim();
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "群组名称不能为空");
            }
            Row group = store.insert("chat_groups", new Row()
                    .with("company_id", user.str("company_id"))
                    .with("group_name", name)
                    .with("user_id", user.str("id"))
                    .with("created_at", MessageArea.now()));
            store.insert("chat_group_users", new Row().with("group_id", group.str("id")).with("user_id", user.str("id")));
            return groupOf(group);
        });

        // The groups the user is a member of.
        backend.on("chat/get-my-groups", request -> {
            Row user = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row membership : store.where("chat_group_users", "user_id", user.str("id"))) {
                Row group = store.find("chat_groups", "id", membership.str("group_id"));
                if (group != null) {
                    list.add(groupOf(group));
                }
            }
            return list;
        });

        // Every group of the user's company.
        backend.on("chat/group-list", request -> {
            Row user = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row group : store.where("chat_groups", "company_id", user.str("company_id"))) {
                list.add(groupOf(group));
            }
            return list;
        });

        backend.on("chat/get-group-users", request -> {
            Row user = UserArea.user(store, request);
            String groupId = request.need("group_id");
            member(store, groupId, user.str("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row membership : store.where("chat_group_users", "group_id", groupId)) {
                Row member = store.find("users", "id", membership.str("user_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_id", membership.str("user_id"));
                item.put("name", member == null ? "" : member.str("name"));
                item.put("head_pic", member == null ? "" : member.str("head_pic"));
                list.add(item);
            }
            return list;
        });

        // Sets the members of a group to the users given (comma separated): the owner adds and removes,
        // other members may only add. The owner always stays.
        backend.on("chat/handle-group-users", request -> {
            Row user = UserArea.user(store, request);
            Row group = member(store, request.need("group_id"), user.str("id"));
            Set<String> users = new LinkedHashSet<>();
            users.add(group.str("user_id"));
            for (String id : request.get("users").split(",")) {
                if (!id.trim().isEmpty()) {
                    Row member = store.find("users", "id", id.trim());
                    if (member == null || !member.str("company_id").equals(group.str("company_id"))) {
                        throw new Backend.Fail("400", "成员不存在");
                    }
                    users.add(id.trim());
                }
            }
            List<Row> memberships = store.where("chat_group_users", "group_id", group.str("id"));
            boolean owner = group.str("user_id").equals(user.str("id"));
            for (Row membership : memberships) {
                if (!users.contains(membership.str("user_id"))) {
                    if (!owner) {
                        throw new Backend.Fail("400", "只有群主可以移除成员");
                    }
                    store.table("chat_group_users").remove(membership);
                }
            }
            for (String id : users) {
                if (!isMember(store, group.str("id"), id)) {
                    store.insert("chat_group_users", new Row().with("group_id", group.str("id")).with("user_id", id));
                }
            }
            return "";
        });

        backend.on("chat/change-group-name", request -> {
            Row user = UserArea.user(store, request);
            Row group = member(store, request.need("group_id"), user.str("id"));
            String name = request.need("group_name").trim();
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "群组名称不能为空");
            }
            group.put("group_name", name);
            return "";
        });

        backend.on("chat/check-group-user", request -> {
            Row user = UserArea.user(store, request);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("checked", isMember(store, request.need("group_id"), user.str("id")) ? "1" : "0");
            return result;
        });

        // Only the owner dissolves a group: its members, windows and messages go with it.
        backend.on("chat/delete-group", request -> {
            Row user = UserArea.user(store, request);
            Row group = member(store, request.need("group_id"), user.str("id"));
            if (!group.str("user_id").equals(user.str("id"))) {
                throw new Backend.Fail("400", "只有群主可以解散群组");
            }
            store.table("chat_groups").remove(group);
            store.table("chat_group_users").removeAll(store.where("chat_group_users", "group_id", group.str("id")));
            store.table("chat_windows").removeAll(store.where("chat_windows", "group_id", group.str("id")));
            store.table("chat_messages").removeAll(store.where("chat_messages", "group_id", group.str("id")));
            return "";
        });
    }

    /**
     * Stores a message from one user to another (receiverId) or to a group (groupId), and brings the chat window of
     * the sender and of each receiver up to date. Returns the stored message.
     */
    static Row send(Store store, String userId, String receiverId, String groupId, String content) {
        Row sender = store.find("users", "id", userId);
        if (sender == null) {
            throw new Backend.Fail("400", "用户不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new Backend.Fail("400", "消息内容不能为空");
        }
        groupId = id(groupId);
        receiverId = id(receiverId);
        Row group = groupId.isEmpty() ? null : member(store, groupId, userId);
        Row receiver = group == null ? store.find("users", "id", receiverId) : null;
        if (group == null && (receiver == null || !receiver.str("company_id").equals(sender.str("company_id")))) {
            throw new Backend.Fail("400", "接收人不存在");
        }
        if (group == null && receiverId.equals(userId)) {
            throw new Backend.Fail("400", "不能跟自己聊天");
        }
        String now = MessageArea.now();
        Row message = store.insert("chat_messages", new Row()
                .with("company_id", sender.str("company_id"))
                .with("user_id", userId)
                .with("receiver_id", group == null ? receiverId : "")
                .with("group_id", group == null ? "0" : groupId)
                .with("groupName", group == null ? "" : group.str("group_name"))
                .with("name", sender.str("name"))
                .with("head_pic", sender.str("head_pic"))
                .with("content", content)
                .with("created_at", now));
        if (group == null) {
            touch(store, userId, receiver, null, content, now, false);
            touch(store, receiverId, sender, null, content, now, true);
        } else {
            for (Row membership : store.where("chat_group_users", "group_id", groupId)) {
                touch(store, membership.str("user_id"), null, group, content, now, !membership.str("user_id").equals(userId));
            }
        }
        return message;
    }

    /** Brings a user's window of a chat up to date with its latest message, making it when there is none. */
    private static void touch(Store store, String owner, Row other, Row group, String content, String now, boolean unread) {
        Row window = window(store, owner, other == null ? "" : other.str("id"), group == null ? "" : group.str("id"));
        if (window == null) {
            window = store.insert("chat_windows", new Row()
                    .with("user_id", owner)
                    .with("receiver_id", other == null ? "" : other.str("id"))
                    .with("reveiver_username", other == null ? "" : other.str("name"))
                    .with("is_group", group == null ? "0" : "1")
                    .with("group_id", group == null ? "" : group.str("id"))
                    .with("unread", "0"));
        }
        window.put("content", content);
        window.put("updated_at", now);
        if (unread) {
            window.put("unread", String.valueOf(Integer.parseInt(window.str("unread")) + 1));
        }
    }

    private static Row window(Store store, String owner, String receiverId, String groupId) {
        for (Row window : store.where("chat_windows", "user_id", owner)) {
            if (groupId.isEmpty() ? "0".equals(window.str("is_group")) && window.str("receiver_id").equals(receiverId)
                    : window.str("group_id").equals(groupId)) {
                return window;
            }
        }
        return null;
    }

    /** Whether a message belongs to the chat of user with receiverId, or to the group. */
    private static boolean inChat(Row message, String userId, String receiverId, String groupId) {
        if (!groupId.isEmpty()) {
            return message.str("group_id").equals(groupId);
        }
        return "0".equals(message.str("group_id"))
                && (message.str("user_id").equals(userId) && message.str("receiver_id").equals(receiverId)
                || message.str("user_id").equals(receiverId) && message.str("receiver_id").equals(userId));
    }

    private static int clearedUpTo(Store store, String userId, String receiverId, String groupId) {
        int upTo = 0;
        for (Row cleared : store.where("chat_clears", "user_id", userId)) {
            if (groupId.isEmpty() ? cleared.str("group_id").isEmpty() && cleared.str("receiver_id").equals(receiverId)
                    : cleared.str("group_id").equals(groupId)) {
                upTo = Math.max(upTo, Integer.parseInt(cleared.str("up_to")));
            }
        }
        return upTo;
    }

    /** The group, when the user is one of its members; otherwise the call fails. */
    static Row member(Store store, String groupId, String userId) {
        Row group = store.find("chat_groups", "id", groupId);
        if (group == null) {
            throw new Backend.Fail("400", "群组不存在");
        }
        if (!isMember(store, groupId, userId)) {
            throw new Backend.Fail("400", "您不在该群组中");
        }
        return group;
    }

    static boolean isMember(Store store, String groupId, String userId) {
        for (Row membership : store.where("chat_group_users", "group_id", groupId)) {
            if (membership.str("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> groupOf(Row group) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("group_id", group.str("id"));
        item.put("group_name", group.str("group_name"));
        item.put("user_id", group.str("user_id"));
        return item;
    }

    /** An id as the app sends it: a missing one comes as "", "null" or "0". */
    static String id(String value) {
        return value == null || Arrays.asList("", "null", "0").contains(value) ? "" : value;
    }
}
