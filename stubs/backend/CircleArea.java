// Part of the backend stand-in (see Backend): the colleague circle — posts ("说说") with pictures, likes,
// comments, replies and forwards, the feed's cover picture, circle groups (the company's own group and the groups
// colleagues create, with invitations and join requests) and the circle notices addressed to a user.
package backend;

import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CircleArea implements Backend.Area {

    /** Add types of a group: only the admin invites, members invite, or people apply and the admin agrees. */
    static final String ADMIN_INVITES = "1", MEMBERS_INVITE = "2", APPLY = "3";

    /** Kinds of join request: an invitation (answered by the invitee) or an application (answered by the admin). */
    static final String INVITE = "1", APPLICATION = "2";

    /** Types of circle notice; the notice screen opens a talk for any type other than 1 and 2. */
    static final String NOTICE_INVITE = "1", NOTICE_APPLY = "2", NOTICE_LIKE = "3", NOTICE_COMMENT = "4",
            NOTICE_REPLY = "5", NOTICE_FORWARD = "6", NOTICE_AT = "16";

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // --- cover ---

        backend.on("circle/get-cover-pic", request -> {
            Row cover = store.find("circle_covers", "user_id", UserArea.user(store, request).str("id"));
            if (cover == null) {
                throw new Backend.Fail("400", "暂未设置封面");
            }
            return cover.str("pic");
        });

        backend.on("circle/change-cover-pic", request -> {
            Row me = UserArea.user(store, request);
            String pic = request.need("coverPic");
            Row cover = store.find("circle_covers", "user_id", me.str("id"));
            if (cover == null) {
                store.insert("circle_covers", new Row().with("user_id", me.str("id")).with("pic", pic));
            } else {
                cover.put("pic", pic);
            }
            return pic;
        });

        // --- groups ---

        // The group of the company with the given name ("公司" is the company's own group).
        backend.on("circle/name-by-id", request -> {
            Row me = UserArea.user(store, request);
            String name = request.need("name");
            companyGroup(store, me.str("company_id"));
            for (Row group : store.where("circle_groups", "company_id", me.str("company_id"))) {
                if (group.str("group_name").equals(name)) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("id", group.str("id"));
                    result.put("group_name", group.str("group_name"));
                    result.put("add_type", group.str("add_type"));
                    result.put("creat_user_id", group.str("admin_user_id"));
                    return result;
                }
            }
            throw new Backend.Fail("400", "小组不存在");
        });

        // The groups I am in, the company's own group first, filtered by name, twenty a page.
        backend.on("circle/my-group-list", request -> {
            Row me = UserArea.user(store, request);
            String name = request.get("name");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(myGroup(companyGroup(store, me.str("company_id")), me));
            for (Row member : store.where("circle_members", "user_id", me.str("id"))) {
                Row group = store.find("circle_groups", "id", member.str("group_id"));
                if (group != null && group.str("group_name").contains(name)) {
                    list.add(myGroup(group, me));
                }
            }
            return MessageArea.page(list, request.get("page"), 20);
        });

        // Every group colleagues made in the company, with whether I am in it, ten a page.
        backend.on("circle/company-group-list", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row group : MainInfoArea.latestFirst(store.where("circle_groups", "company_id", me.str("company_id")))) {
                if ("1".equals(group.str("is_company"))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("group_id", group.str("id"));
                item.put("group_name", group.str("group_name"));
                item.put("group_num", group.str("group_num"));
                item.put("add_type", group.str("add_type"));
                item.put("isIn", isMember(store, group, me.str("id")) ? 1 : 0);
                item.put("admin_user_id", group.str("admin_user_id"));
                list.add(item);
            }
            return MessageArea.page(list, request.get("page"), 10);
        });

        backend.on("circle/create-group", request -> {
            Row me = UserArea.user(store, request);
            String name = groupName(request);
            String addType = addType(request);
            for (Row group : store.where("circle_groups", "company_id", me.str("company_id"))) {
                if (group.str("group_name").equals(name)) {
                    throw new Backend.Fail("400", "小组名称已存在");
                }
            }
            Row group = store.insert("circle_groups", new Row()
                    .with("company_id", me.str("company_id"))
                    .with("group_name", name)
                    .with("add_type", addType)
                    .with("admin_user_id", me.str("id"))
                    .with("is_company", "0")
                    .with("created_at", now()));
            group.put("group_num", String.valueOf(10000000 + Integer.parseInt(group.str("id"))));
            store.insert("circle_members", new Row().with("group_id", group.str("id")).with("user_id", me.str("id")));
            return group.str("id");
        });

        backend.on("circle/edit-group", request -> {
            Row me = UserArea.user(store, request);
            Row group = adminGroup(store, request, me, "只有管理员才能编辑小组");
            String name = groupName(request);
            for (Row other : store.where("circle_groups", "company_id", me.str("company_id"))) {
                if (other != group && other.str("group_name").equals(name)) {
                    throw new Backend.Fail("400", "小组名称已存在");
                }
            }
            group.put("group_name", name);
            group.put("add_type", addType(request));
            return "";
        });

        // Disbanding a group takes its members, talks and open requests with it.
        backend.on("circle/delete-group", request -> {
            Row me = UserArea.user(store, request);
            Row group = adminGroup(store, request, me, "只有管理员才能解散小组");
            String id = group.str("id");
            store.table("circle_groups").remove(group);
            store.table("circle_members").removeAll(store.where("circle_members", "group_id", id));
            store.table("circle_join_requests").removeAll(store.where("circle_join_requests", "group_id", id));
            for (Row post : store.where("circle_posts", "group_id", id)) {
                deletePost(store, post);
            }
            return "";
        });

        // A group: whether I am its admin and its members (the admin marked is_admin "1").
        backend.on("circle/group-detail", request -> {
            Row me = UserArea.user(store, request);
            Row group = group(store, me, request.need("group_id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("group_id", group.str("id"));
            result.put("group_name", group.str("group_name"));
            result.put("group_num", group.str("group_num"));
            result.put("add_type", group.str("add_type"));
            result.put("is_admin", isAdmin(group, me.str("id")) ? "1" : "0");
            List<Map<String, Object>> members = new ArrayList<>();
            for (Row member : members(store, group)) {
                Row user = store.find("users", "id", member.str("user_id"));
                if (user == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("group_user_id", member.str("id"));
                item.put("user_id", user.str("id"));
                item.put("name", user.str("name"));
                item.put("head_pic", user.str("head_pic"));
                item.put("is_admin", isAdmin(group, user.str("id")) ? "1" : "0");
                members.add(item);
            }
            result.put("member", members);
            return result;
        });

        backend.on("circle/remove-group-member", request -> {
            Row me = UserArea.user(store, request);
            Row group = adminGroup(store, request, me, "只有管理员才能移除成员");
            String userId = request.need("remove_user_id");
            if (isAdmin(group, userId)) {
                throw new Backend.Fail("400", "不能移除管理员");
            }
            Row member = membership(store, group.str("id"), userId);
            if (member == null) {
                throw new Backend.Fail("400", "该成员不在小组中");
            }
            store.table("circle_members").remove(member);
            return "";
        });

        // The colleagues one may invite into a group: flag 0 for those not in it yet, 1 for members.
        backend.on("circle/yao-user", request -> {
            Row me = UserArea.user(store, request);
            Row group = group(store, me, request.need("group_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row user : store.where("users", "company_id", me.str("company_id"))) {
                if (!"2".equals(user.str("status"))) {
                    continue;
                }
                Map<String, Object> item = OfficeArea.person(store, user);
                item.put("flag", isMember(store, group, user.str("id")) ? 1 : 0);
                list.add(item);
            }
            return list;
        });

        // Invites colleagues (v_user_id, comma-separated): each gets an invitation to agree to.
        backend.on("circle/visit-member", request -> {
            Row me = UserArea.user(store, request);
            Row group = group(store, me, request.need("group_id"));
            if (!isMember(store, group, me.str("id"))) {
                throw new Backend.Fail("400", "您不是该小组成员");
            }
            if (APPLY.equals(group.str("add_type"))) {
                throw new Backend.Fail("400", "该小组需个人申请加入");
            }
            if (ADMIN_INVITES.equals(group.str("add_type")) && !isAdmin(group, me.str("id"))) {
                throw new Backend.Fail("400", "只有管理员才能邀请");
            }
            int invited = 0;
            for (String userId : request.need("v_user_id").split(",")) {
                Row user = store.find("users", "id", userId.trim());
                if (user == null || !user.str("company_id").equals(me.str("company_id"))
                        || isMember(store, group, user.str("id")) || pending(store, group, user.str("id"), INVITE) != null) {
                    continue;
                }
                String content = me.str("name") + "邀请你加入小组“" + group.str("group_name") + "”";
                Row invitation = store.insert("circle_join_requests", new Row()
                        .with("kind", INVITE)
                        .with("group_id", group.str("id"))
                        .with("user_id", user.str("id"))
                        .with("to_user", user.str("id"))
                        .with("from_user", me.str("id"))
                        .with("content", content)
                        .with("created_at", now())
                        .with("message_status", "0"));
                notice(store, user.str("id"), NOTICE_INVITE, invitation.str("id"), content);
                invited++;
            }
            if (invited == 0) {
                throw new Backend.Fail("400", "所选人员已在小组中或已被邀请");
            }
            return "";
        });

        backend.on("circle/apply-join-group", request -> {
            Row me = UserArea.user(store, request);
            Row group = group(store, me, request.need("group_id"));
            String reason = request.get("reason").trim();
            if (isMember(store, group, me.str("id"))) {
                throw new Backend.Fail("400", "您已是该小组成员");
            }
            if (!APPLY.equals(group.str("add_type"))) {
                throw new Backend.Fail("400", "该小组只能通过邀请加入");
            }
            if (reason.isEmpty()) {
                throw new Backend.Fail("400", "请填写申请理由");
            }
            if (pending(store, group, me.str("id"), APPLICATION) != null) {
                throw new Backend.Fail("400", "您已申请，请等待管理员审核");
            }
            String content = me.str("name") + "申请加入小组“" + group.str("group_name") + "”：" + reason;
            Row application = store.insert("circle_join_requests", new Row()
                    .with("kind", APPLICATION)
                    .with("group_id", group.str("id"))
                    .with("user_id", me.str("id"))
                    .with("to_user", group.str("admin_user_id"))
                    .with("from_user", me.str("id"))
                    .with("reason", reason)
                    .with("content", content)
                    .with("created_at", now())
                    .with("message_status", "0"));
            notice(store, group.str("admin_user_id"), NOTICE_APPLY, application.str("id"), content);
            return "";
        });

        // The invitations addressed to me, and the applications to the groups I run; ten a page, latest first.
        backend.on("circle/agree-join-list", request -> requests(store, UserArea.user(store, request), INVITE, request.get("page")));
        backend.on("circle/approve-message-list", request -> requests(store, UserArea.user(store, request), APPLICATION, request.get("page")));

        backend.on("circle/agree-join", request -> answer(store, request, INVITE, true));
        backend.on("circle/dis-agree-join", request -> answer(store, request, INVITE, false));
        backend.on("circle/agree-apply-join", request -> answer(store, request, APPLICATION, true));
        backend.on("circle/dis-agree-apply-join", request -> answer(store, request, APPLICATION, false));

        // --- talks ---

        // The talks of a group, latest first, ten a page.
        backend.on("circle/circle-group-list", request -> {
            Row me = UserArea.user(store, request);
            Row group = memberGroup(store, me, request.need("group_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row post : MainInfoArea.latestFirst(store.where("circle_posts", "group_id", group.str("id")))) {
                list.add(feedItem(store, post, group, me));
            }
            return MessageArea.page(list, request.get("page"), 10);
        });

        // A new talk: text and up to three pictures (file, file1, file2), the address, the colleagues @-ed.
        backend.on("circle/send-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row group = memberGroup(store, me, request.need("group_id"));
            List<String> pictures = new ArrayList<>();
            for (String key : new String[]{"file", "file1", "file2"}) {
                if (!request.get(key).isEmpty()) {
                    pictures.add(request.get(key));
                }
            }
            if (request.get("content").trim().isEmpty() && pictures.isEmpty()) {
                throw new Backend.Fail("400", "请输入说说内容");
            }
            return addPost(store, request, me, group, String.join(",", pictures), "").str("id");
        });

        // Forwards a talk (forward_s_id) into a group, with the forwarder's own words.
        backend.on("circle/forward-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row group = memberGroup(store, me, request.need("group_id"));
            Row original = post(store, request.need("forward_s_id"));
            if (!original.str("user_id").equals(me.str("id"))) {
                notice(store, original.str("user_id"), NOTICE_FORWARD, talkItem(original),
                        me.str("name") + "转发了你的说说：" + original.str("content"));
            }
            return addPost(store, request, me, group, "", original.str("id")).str("id");
        });

        backend.on("circle/detail-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row post = post(store, request.need("s_id"));
            return detail(store, post, memberGroup(store, me, post.str("group_id")), me);
        });

        backend.on("circle/delete-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row post = post(store, request.need("s_id"));
            if (!post.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只能删除自己的说说");
            }
            deletePost(store, post);
            return "";
        });

        // flag 1 likes a talk, 2 takes the like back.
        backend.on("circle/fabulous-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row post = post(store, request.need("s_id"));
            if (like(store, request, "circle_likes", "s_id", post.str("id"), me) && !post.str("user_id").equals(me.str("id"))) {
                notice(store, post.str("user_id"), NOTICE_LIKE, talkItem(post), me.str("name") + "赞了你的说说：" + post.str("content"));
            }
            return "";
        });

        backend.on("circle/comment-shuo-shuo", request -> {
            Row me = UserArea.user(store, request);
            Row post = post(store, request.need("s_id"));
            String content = commentContent(request);
            Row comment = store.insert("circle_comments", new Row()
                    .with("s_id", post.str("id"))
                    .with("user_id", me.str("id"))
                    .with("content", content)
                    .with("created_at", now()));
            if (!post.str("user_id").equals(me.str("id"))) {
                notice(store, post.str("user_id"), NOTICE_COMMENT, talkItem(post), me.str("name") + "评论了你的说说：" + content);
            }
            return comment.str("id");
        });

        // A reply to a comment (comment_id), addressed to receive_user_id.
        backend.on("circle/reply-comment", request -> {
            Row me = UserArea.user(store, request);
            Row comment = comment(store, request.need("comment_id"));
            String content = commentContent(request);
            String to = request.get("receive_user_id").isEmpty() ? comment.str("user_id") : request.get("receive_user_id");
            store.insert("circle_replies", new Row()
                    .with("comment_id", comment.str("id"))
                    .with("user_id", me.str("id"))
                    .with("receive_user_id", to)
                    .with("content", content)
                    .with("created_at", now()));
            Row post = store.find("circle_posts", "id", comment.str("s_id"));
            if (post != null && !to.equals(me.str("id"))) {
                notice(store, to, NOTICE_REPLY, talkItem(post), me.str("name") + "回复了你的评论：" + content);
            }
            return "";
        });

        // flag 1 likes a comment (c_id), 2 takes the like back.
        backend.on("circle/fabulous-shuo-comment", request -> {
            Row me = UserArea.user(store, request);
            Row comment = comment(store, request.need("c_id"));
            like(store, request, "circle_comment_likes", "c_id", comment.str("id"), me);
            return "";
        });

        // flag 1 gives a colleague (focus_user_id) my special attention within a group, 2 takes it back.
        backend.on("circle/special-fabulous", request -> {
            Row me = UserArea.user(store, request);
            String userId = request.need("focus_user_id");
            if (userId.equals(me.str("id"))) {
                throw new Backend.Fail("400", "不能关注自己");
            }
            Row focus = focus(store, me.str("id"), userId, request.get("group_id"));
            if ("1".equals(request.need("flag"))) {
                if (focus == null) {
                    store.insert("circle_focus", new Row().with("user_id", me.str("id")).with("focus_user_id", userId)
                            .with("group_id", request.get("group_id")));
                }
                return "";
            }
            if (focus != null) {
                store.table("circle_focus").remove(focus);
            }
            return "";
        });

        // --- notices ---

        // My circle notices, latest first, ten a page; is_view "1" unread, "2" read.
        backend.on("circle/message-list", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row notice : MainInfoArea.latestFirst(store.where("circle_notices", "user_id", me.str("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", notice.str("id"));
                item.put("type", notice.str("type"));
                item.put("item_id", notice.str("item_id"));
                item.put("content", notice.str("content"));
                item.put("time", notice.str("time"));
                item.put("is_view", "1".equals(notice.str("is_read")) ? "2" : "1");
                item.put("is_show_check_detail", 1);
                list.add(item);
            }
            return MessageArea.page(list, request.get("page"), 10);
        });

        backend.on("circle/check-message-detail", request -> {
            Row me = UserArea.user(store, request);
            Row notice = store.find("circle_notices", "id", request.need("message_id"));
            if (notice == null || !notice.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "通知不存在");
            }
            notice.put("is_read", "1");
            return "";
        });
    }

    // --- groups ---

    /** The company's own group, which every colleague is in; made the first time it is asked for. */
    static Row companyGroup(Store store, String companyId) {
        for (Row group : store.where("circle_groups", "company_id", companyId)) {
            if ("1".equals(group.str("is_company"))) {
                return group;
            }
        }
        Row company = store.find("companies", "id", companyId);
        return store.insert("circle_groups", new Row()
                .with("company_id", companyId)
                .with("group_name", "公司")
                .with("group_num", company == null ? "" : company.str("number"))
                .with("add_type", ADMIN_INVITES)
                .with("admin_user_id", "")
                .with("is_company", "1")
                .with("created_at", now()));
    }

    /** A group of my company; an unknown one fails the call. */
    static Row group(Store store, Row me, String groupId) {
        companyGroup(store, me.str("company_id"));
        return UserArea.ofCompany(store, me, "circle_groups", groupId, "小组不存在");
    }

    /** A group I am in. */
    static Row memberGroup(Store store, Row me, String groupId) {
        Row group = group(store, me, groupId);
        if (!isMember(store, group, me.str("id"))) {
            throw new Backend.Fail("400", "您不是该小组成员");
        }
        return group;
    }

    /** The group named by group_id, which I must run. */
    static Row adminGroup(Store store, Backend.Request request, Row me, String message) {
        Row group = group(store, me, request.need("group_id"));
        if (!isAdmin(group, me.str("id"))) {
            throw new Backend.Fail("400", message);
        }
        return group;
    }

    static boolean isAdmin(Row group, String userId) {
        return !userId.isEmpty() && group.str("admin_user_id").equals(userId);
    }

    static Row membership(Store store, String groupId, String userId) {
        for (Row member : store.where("circle_members", "group_id", groupId)) {
            if (member.str("user_id").equals(userId)) {
                return member;
            }
        }
        return null;
    }

    static boolean isMember(Store store, Row group, String userId) {
        if ("1".equals(group.str("is_company"))) {
            Row user = store.find("users", "id", userId);
            return user != null && user.str("company_id").equals(group.str("company_id"));
        }
        return membership(store, group.str("id"), userId) != null;
    }

    /** The member rows of a group; the company's group holds its working colleagues (keyed by user id). */
    static List<Row> members(Store store, Row group) {
        if (!"1".equals(group.str("is_company"))) {
            return store.where("circle_members", "group_id", group.str("id"));
        }
        List<Row> members = new ArrayList<>();
        for (Row user : store.where("users", "company_id", group.str("company_id"))) {
            if ("2".equals(user.str("status"))) {
                members.add(new Row().with("id", user.str("id")).with("group_id", group.str("id")).with("user_id", user.str("id")));
            }
        }
        return members;
    }

    static Map<String, Object> myGroup(Row group, Row me) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("group_id", group.str("id"));
        item.put("group_name", group.str("group_name"));
        item.put("add_type", group.str("add_type"));
        item.put("group_num", group.str("group_num"));
        item.put("is_admin", isAdmin(group, me.str("id")) ? "1" : "0");
        return item;
    }

    static String groupName(Backend.Request request) {
        String name = request.get("group_name").trim();
        if (name.isEmpty()) {
            throw new Backend.Fail("400", "请添加小组名称");
        }
        if (name.length() > 20) {
            throw new Backend.Fail("400", "字数超过20个字，请重新输入");
        }
        return name;
    }

    static String addType(Backend.Request request) {
        String addType = request.get("add_type");
        if (!ADMIN_INVITES.equals(addType) && !MEMBERS_INVITE.equals(addType) && !APPLY.equals(addType)) {
            throw new Backend.Fail("400", "请选择添加方式");
        }
        return addType;
    }

    /** The open request of a kind for someone to join a group, or null. */
    static Row pending(Store store, Row group, String userId, String kind) {
        for (Row request : store.where("circle_join_requests", "group_id", group.str("id"))) {
            if (request.str("user_id").equals(userId) && request.str("kind").equals(kind)
                    && "0".equals(request.str("message_status"))) {
                return request;
            }
        }
        return null;
    }

    static List<Map<String, Object>> requests(Store store, Row me, String kind, String page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row request : MainInfoArea.latestFirst(store.where("circle_join_requests", "to_user", me.str("id")))) {
            if (!request.str("kind").equals(kind)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", request.str("id"));
            item.put("group_id", request.str("group_id"));
            item.put("content", request.str("content"));
            item.put("created_at", request.str("created_at"));
            item.put("message_status", request.str("message_status"));
            list.add(item);
        }
        return MessageArea.page(list, page, 10);
    }

    /** Agrees to (the joiner becomes a member) or refuses a request addressed to me. */
    static Object answer(Store store, Backend.Request request, String kind, boolean agree) {
        Row me = UserArea.user(store, request);
        Row join = store.find("circle_join_requests", "id", request.need("message_id"));
        if (join == null || !join.str("kind").equals(kind) || !join.str("to_user").equals(me.str("id"))) {
            throw new Backend.Fail("400", "该申请不存在");
        }
        if (!"0".equals(join.str("message_status"))) {
            throw new Backend.Fail("400", "该申请已处理");
        }
        Row group = group(store, me, join.str("group_id"));
        join.put("message_status", agree ? "1" : "2");
        if (agree && !isMember(store, group, join.str("user_id"))) {
            store.insert("circle_members", new Row().with("group_id", group.str("id")).with("user_id", join.str("user_id")));
        }
        return "";
    }

    // --- talks ---

    /** What a talk notice points at: "talk id#group id". */
    static String talkItem(Row post) {
        return post.str("id") + "#" + post.str("group_id");
    }

    /** A talk; a deleted one fails the call. */
    static Row post(Store store, String id) {
        Row post = store.find("circle_posts", "id", id);
        if (post == null) {
            throw new Backend.Fail("400", "该说说已被删除");
        }
        return post;
    }

    /** A comment of a talk; a deleted one fails the call. */
    static Row comment(Store store, String id) {
        Row comment = store.find("circle_comments", "id", id);
        if (comment == null) {
            throw new Backend.Fail("400", "该评论已被删除");
        }
        return comment;
    }

    /** The text of a comment or reply, which must not be blank. */
    static String commentContent(Backend.Request request) {
        String content = request.get("content").trim();
        if (content.isEmpty()) {
            throw new Backend.Fail("400", "请输入评论内容");
        }
        return content;
    }

    /** Adds my talk to a group (pictures in img, or the id of the talk it forwards) and tells those @-ed in it. */
    static Row addPost(Store store, Backend.Request request, Row me, Row group, String img, String forwardId) {
        Row post = store.insert("circle_posts", new Row()
                .with("company_id", me.str("company_id"))
                .with("group_id", group.str("id"))
                .with("user_id", me.str("id"))
                .with("content", request.get("content"))
                .with("address", request.get("address"))
                .with("at_user_id", request.get("at_user_id"))
                .with("img", img)
                .with("forward_s_id", forwardId)
                .with("created_at", now()));
        mentioned(store, post, me, group);
        return post;
    }

    /** Tells each colleague @-ed in a talk (at_user_id, comma-separated) who is in its group. */
    static void mentioned(Store store, Row post, Row me, Row group) {
        for (String userId : post.str("at_user_id").split(",")) {
            userId = userId.trim();
            if (!userId.isEmpty() && !userId.equals(me.str("id")) && isMember(store, group, userId)) {
                notice(store, userId, NOTICE_AT, talkItem(post), me.str("name") + "在说说中提到了你：" + post.str("content"));
            }
        }
    }

    static void deletePost(Store store, Row post) {
        String id = post.str("id");
        store.table("circle_posts").remove(post);
        store.table("circle_likes").removeAll(store.where("circle_likes", "s_id", id));
        for (Row comment : store.where("circle_comments", "s_id", id)) {
            store.table("circle_replies").removeAll(store.where("circle_replies", "comment_id", comment.str("id")));
            store.table("circle_comment_likes").removeAll(store.where("circle_comment_likes", "c_id", comment.str("id")));
            store.table("circle_comments").remove(comment);
        }
    }

    static Row liked(Store store, String table, String column, String id, String userId) {
        for (Row like : store.where(table, column, id)) {
            if (like.str("user_id").equals(userId)) {
                return like;
            }
        }
        return null;
    }

    /** flag 1 adds my like (to the table, keyed by column) of a talk or comment, 2 takes it back; true when added. */
    static boolean like(Store store, Backend.Request request, String table, String column, String id, Row me) {
        Row like = liked(store, table, column, id, me.str("id"));
        if ("1".equals(request.need("flag"))) {
            if (like != null) {
                throw new Backend.Fail("400", "您已赞过");
            }
            store.insert(table, new Row().with(column, id).with("user_id", me.str("id")));
            return true;
        }
        if (like == null) {
            throw new Backend.Fail("400", "您还没有赞过");
        }
        store.table(table).remove(like);
        return false;
    }

    static Row focus(Store store, String userId, String focusUserId, String groupId) {
        for (Row focus : store.where("circle_focus", "user_id", userId)) {
            if (focus.str("focus_user_id").equals(focusUserId) && focus.str("group_id").equals(groupId)) {
                return focus;
            }
        }
        return null;
    }

    /** The pictures of a talk as [{url}]. */
    static List<Map<String, Object>> pictures(Row post) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (post != null) {
            for (String url : post.str("img").split(",")) {
                if (!url.isEmpty()) {
                    Map<String, Object> picture = new LinkedHashMap<>();
                    picture.put("url", url);
                    list.add(picture);
                }
            }
        }
        return list;
    }

    /** A talk as the feed lists it. */
    static Map<String, Object> feedItem(Store store, Row post, Row group, Row me) {
        Map<String, Object> item = talk(store, post, group);
        List<Row> likes = store.where("circle_likes", "s_id", post.str("id"));
        Row original = forwarded(store, post);
        Row originalAuthor = original == null ? null : store.find("users", "id", original.str("user_id"));
        item.put("is_my_send", post.str("user_id").equals(me.str("id")) ? 1 : 0);
        item.put("IsFabulous", liked(store, "circle_likes", "s_id", post.str("id"), me.str("id")) == null ? 0 : 1);
        item.put("CountFabulous", likes.size());
        item.put("is_special_focus", focus(store, me.str("id"), post.str("user_id"), post.str("group_id")) == null ? 0 : 1);
        item.put("forward_name", originalAuthor == null ? "" : originalAuthor.str("name"));
        item.put("forward_content", original == null ? "" : original.str("content"));
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Row like : likes) {
            Row user = store.find("users", "id", like.str("user_id"));
            Map<String, Object> liker = new LinkedHashMap<>();
            liker.put("user_id", like.str("user_id"));
            liker.put("head_pic", user == null ? "" : user.str("head_pic"));
            likers.add(liker);
        }
        item.put("AllShuoFabulous", likers);
        item.put("LastImg", pictures(post));
        item.put("ForwardLastImg", pictures(original));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Row comment : store.where("circle_comments", "s_id", post.str("id"))) {
            Row user = store.find("users", "id", comment.str("user_id"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", user == null ? "" : user.str("name"));
            entry.put("content", comment.str("content"));
            comments.add(entry);
        }
        item.put("AllComment", comments);
        return item;
    }

    /**
     * A talk as its own screen shows it, with who liked it, the comments with their replies and the forwards.
     * An empty address and the forward text of a talk that forwards nothing read "null" there.
     */
    static Map<String, Object> detail(Store store, Row post, Row group, Row me) {
        Map<String, Object> item = talk(store, post, group);
        Row original = forwarded(store, post);
        Row originalAuthor = original == null ? null : store.find("users", "id", original.str("user_id"));
        if (post.str("address").isEmpty()) {
            item.put("address", "null");
        }
        item.put("IsFabulous", liked(store, "circle_likes", "s_id", post.str("id"), me.str("id")) == null ? "0" : "1");
        item.put("is_special_focus", focus(store, me.str("id"), post.str("user_id"), post.str("group_id")) == null ? "0" : "1");
        List<Map<String, Object>> likers = new ArrayList<>();
        for (Row like : store.where("circle_likes", "s_id", post.str("id"))) {
            Row user = store.find("users", "id", like.str("user_id"));
            Map<String, Object> liker = new LinkedHashMap<>();
            liker.put("user_id", like.str("user_id"));
            liker.put("name", user == null ? "" : user.str("name"));
            liker.put("head_pic", user == null ? "" : user.str("head_pic"));
            likers.add(liker);
        }
        item.put("zanMember", likers);
        item.put("zan", String.valueOf(likers.size()));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Row comment : store.where("circle_comments", "s_id", post.str("id"))) {
            Row user = store.find("users", "id", comment.str("user_id"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", comment.str("id"));
            entry.put("user_id", comment.str("user_id"));
            entry.put("name", user == null ? "" : user.str("name"));
            entry.put("head_pic", user == null ? "" : user.str("head_pic"));
            entry.put("content", comment.str("content"));
            entry.put("updated_at", comment.str("created_at"));
            entry.put("isFabulousComment", liked(store, "circle_comment_likes", "c_id", comment.str("id"), me.str("id")) == null ? 0 : 1);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Row reply : store.where("circle_replies", "comment_id", comment.str("id"))) {
                Row replier = store.find("users", "id", reply.str("user_id"));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("do_name", replier == null ? "" : replier.str("name"));
                answer.put("content", reply.str("content"));
                replies.add(answer);
            }
            entry.put("allReply", replies);
            comments.add(entry);
        }
        item.put("AllComment", comments);
        List<Map<String, Object>> forwards = new ArrayList<>();
        for (Row forward : store.where("circle_posts", "forward_s_id", post.str("id"))) {
            Row user = store.find("users", "id", forward.str("user_id"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", user == null ? "" : user.str("name"));
            entry.put("head_pic", user == null ? "" : user.str("head_pic"));
            entry.put("created_at", forward.str("created_at"));
            forwards.add(entry);
        }
        item.put("AllForward", forwards);
        item.put("forward_name", originalAuthor == null ? null : originalAuthor.str("name"));
        item.put("forward_content", original == null ? "null" : original.str("content"));
        item.put("ForwardImg", pictures(original));
        return item;
    }

    /** What the feed and the talk's screen both show of a talk. */
    static Map<String, Object> talk(Store store, Row post, Row group) {
        Row author = store.find("users", "id", post.str("user_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.str("id"));
        item.put("user_id", post.str("user_id"));
        item.put("group_id", post.str("group_id"));
        item.put("head_pic", author == null ? "" : author.str("head_pic"));
        item.put("name", author == null ? "" : author.str("name"));
        item.put("created_at", post.str("created_at"));
        item.put("source", "来自" + group.str("group_name"));
        item.put("content", post.str("content"));
        item.put("address", post.str("address"));
        item.put("img", post.str("img"));
        item.put("LastImg", pictures(post));
        return item;
    }

    /** The talk a forward passes on, or null (also when that talk has been deleted since). */
    static Row forwarded(Store store, Row post) {
        return post.str("forward_s_id").isEmpty() ? null : store.find("circle_posts", "id", post.str("forward_s_id"));
    }

    /** A circle notice for a user: a like, comment, reply, forward or @ of their talk, or a request to join. */
    static Row notice(Store store, String userId, String type, String itemId, String content) {
        return store.insert("circle_notices", new Row()
                .with("user_id", userId)
                .with("type", type)
                .with("item_id", itemId)
                .with("content", content)
                .with("time", now())
                .with("is_read", "0"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
