// Part of the backend stand-in (see Backend): tasks (user-task01/*) — a task a user publishes to members with a
// deadline, its start, each member finishing their part, sub-tasks given to members, comments, the task's log,
// changing and deleting it, and the lists of tasks and members. A task lives in task_info; each member's part is
// a row of tasks (to_user, is_read: what the work tab's badge counts), finished when the member has done it.
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskArea implements Backend.Area {

    static final String[] LEVELS = {"普通", "紧急", "非常紧急"};
    /** The task states: 0 not started, 1 going, 2 done, 3 done after the deadline. */
    static final String[] STATES = {"未开始", "进行中", "已完成", "逾期已完成"};

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // status: 0 all, 1 not started, 2 going, 3 done, 4 done late; type: 1 those I published, 2 those I take part in.
        backend.on("user-task01/task-list", request -> {
            Row me = UserArea.user(store, request);
            String status = request.get("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row task : OfficeArea.latestFirst(store.where("task_info", "company_id", me.str("company_id")))) {
                boolean published = task.str("user_id").equals(me.str("id"));
                Row part = part(store, task, me.str("id"));
                if ("1".equals(request.get("type")) ? !published : !published && part == null) {
                    continue;
                }
                if (!status.isEmpty() && !"0".equals(status)
                        && !String.valueOf(Integer.parseInt(status) - 1).equals(task.str("status"))) {
                    continue;
                }
                Row publisher = store.find("users", "id", task.str("user_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("task_id", task.str("id"));
                item.put("title", task.str("title"));
                item.put("publisher", task.str("user_id"));
                item.put("name", publisher == null ? "" : publisher.str("name"));
                item.put("head_pic", publisher == null ? "" : publisher.str("head_pic"));
                item.put("end_time", task.str("end_time"));
                item.put("task_users_count", String.valueOf(store.where("tasks", "task_id", task.str("id")).size()));
                item.put("level", task.str("level"));
                item.put("level_str", level(task.str("level")));
                item.put("is_publisher", published ? "1" : "0");
                item.put("finish_status", task.str("status"));
                item.put("finish_status_str", STATES[Integer.parseInt(task.str("status"))]);
                item.put("my_finish_status", part == null ? "" : "1".equals(part.str("finished")) ? "已完成" : "未完成");
                list.add(item);
            }
            return OfficeArea.page(list, request.get("page"), 10);
        });

        backend.on("user-task01/create-task", request -> {
            Row me = UserArea.user(store, request);
            Row task = new Row()
                    .with("company_id", me.str("company_id"))
                    .with("user_id", me.str("id"))
                    .with("status", "0")
                    .with("finish_time", "")
                    .with("created_at", OfficeArea.now());
            fields(store, me, request, task);
            store.insert("task_info", task);
            task.put("images", OfficeArea.uploads(request, "photo\\d+"));
            for (String member : OfficeArea.ids(request.get("users"))) {
                addPart(store, task, member);
            }
            log(store, task, me, "创建了任务");
            return "";
        });

        // The publisher changes a task not started yet: its fields, members and pictures (old_img keeps some).
        backend.on("user-task01/task-modify", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            if (!task.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有发布人可以修改任务");
            }
            if (!"0".equals(task.str("status"))) {
                throw new Backend.Fail("400", "任务已开始，不能修改");
            }
            fields(store, me, request, task);
            List<String> images = OfficeArea.ids(request.get("old_img").replace('#', ','));
            images.addAll(OfficeArea.uploads(request, "photo\\d+"));
            task.put("images", images);
            List<String> members = OfficeArea.ids(request.get("users"));
            for (Row part : new ArrayList<>(store.where("tasks", "task_id", task.str("id")))) {
                if (!members.remove(part.str("to_user"))) {
                    store.table("tasks").remove(part);
                }
            }
            for (String member : members) {
                addPart(store, task, member);
            }
            log(store, task, me, "修改了任务");
            return "";
        });

        backend.on("user-task01/delete-task", request -> {
            Row task = task(store, request.need("task_id"));
            for (String table : new String[]{"tasks", "task_children", "task_comments", "task_logs"}) {
                store.table(table).removeAll(store.where(table, "task_id", task.str("id")));
            }
            store.table("task_info").remove(task);
            return "";
        });

        // The publisher starts the task (user_id is the publisher).
        backend.on("user-task01/start-task", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            if (!task.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有发布人可以开始任务");
            }
            if (!"0".equals(task.str("status"))) {
                throw new Backend.Fail("400", "任务已开始");
            }
            task.put("status", "1");
            for (Row child : store.where("task_children", "task_id", task.str("id"))) {
                if ("0".equals(child.str("status"))) {
                    child.put("status", "1");
                }
            }
            log(store, task, me, "开始了任务");
            return "";
        });

        backend.on("user-task01/task-detail", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            Row mine = part(store, task, me.str("id"));
            if (mine != null) {
                mine.put("is_read", "1");
            }
            Row publisher = store.find("users", "id", task.str("user_id"));
            List<Map<String, Object>> users = new ArrayList<>();
            int finished = 0;
            for (Row part : store.where("tasks", "task_id", task.str("id"))) {
                Row user = store.find("users", "id", part.str("to_user"));
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("user_id", part.str("to_user"));
                member.put("name", user == null ? "" : user.str("name"));
                member.put("head_pic", user == null ? "" : user.str("head_pic"));
                users.add(member);
                finished += "1".equals(part.str("finished")) ? 1 : 0;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("task_id", task.str("id"));
            result.put("title", task.str("title"));
            result.put("content", task.str("content"));
            result.put("publisher", task.str("user_id"));
            result.put("name", publisher == null ? "" : publisher.str("name"));
            result.put("position_name", publisher == null ? "" : OfficeArea.jobName(store, publisher.str("job")));
            result.put("head_pic", publisher == null ? "" : publisher.str("head_pic"));
            result.put("created_at", task.str("created_at"));
            result.put("end_time", task.str("end_time"));
            result.put("finish_time", task.str("finish_time"));
            result.put("level", task.str("level"));
            result.put("task_status", task.str("status"));
            result.put("is_task_user", mine == null ? "0" : "1");
            result.put("finished_users_count", String.valueOf(finished));
            result.put("task_total_users_count", String.valueOf(users.size()));
            result.put("users", users);
            result.put("img_collection", task.get("images"));
            return result;
        });

        // A member finishes their part; when every member has, the task is done.
        backend.on("user-task01/task-finish", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            Row mine = part(store, task, me.str("id"));
            if (mine == null) {
                throw new Backend.Fail("400", "您不是任务参与人");
            }
            if ("0".equals(task.str("status"))) {
                throw new Backend.Fail("400", "任务还未开始");
            }
            if ("1".equals(mine.str("finished"))) {
                throw new Backend.Fail("400", "您已完成该任务");
            }
            mine.put("finished", "1");
            mine.put("finish_time", OfficeArea.now());
            log(store, task, me, "完成了任务");
            for (Row part : store.where("tasks", "task_id", task.str("id"))) {
                if (!"1".equals(part.str("finished"))) {
                    return "";
                }
            }
            task.put("status", late(task.str("end_time")) ? "3" : "2");
            task.put("finish_time", OfficeArea.now());
            return "";
        });

        // The members of a task: status 0 those who have not finished, 1 those who have, 2 all.
        backend.on("user-task01/get-people-in-task", request -> {
            Row task = task(store, request.need("task_id"));
            String status = request.get("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row part : store.where("tasks", "task_id", task.str("id"))) {
                boolean finished = "1".equals(part.str("finished"));
                Row user = store.find("users", "id", part.str("to_user"));
                if (user != null && ("2".equals(status) || finished == "1".equals(status))) {
                    list.add(OfficeArea.person(store, user));
                }
            }
            return list;
        });

        // Reminds a member of the task: it shows as unread for them again.
        backend.on("user-task01/alert-task-user", request -> {
            Row task = task(store, request.need("task_id"));
            Row part = part(store, task, request.need("user_id"));
            if (part == null) {
                throw new Backend.Fail("400", "该成员不是任务参与人");
            }
            part.put("is_read", "0");
            return "提醒成功";
        });

        // The colleagues a task may be given to: the company's members; users (comma-separated ids), when given, keeps only those.
        backend.on("user-task01/get-company-users", request -> {
            List<String> ids = OfficeArea.ids(request.get("users"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row user : OfficeArea.members(store, request.need("company_id"))) {
                if (ids.isEmpty() || ids.contains(user.str("id"))) {
                    list.add(OfficeArea.person(store, user));
                }
            }
            return list;
        });

        backend.on("user-task01/create-child-task", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            if (!task.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有发布人可以添加子任务");
            }
            if (request.get("content").trim().isEmpty()) {
                throw new Backend.Fail("400", "输入内容不能为空");
            }
            if (part(store, task, request.need("task_user_id")) == null) {
                throw new Backend.Fail("400", "指派人不是任务参与人");
            }
            store.insert("task_children", new Row()
                    .with("task_id", task.str("id"))
                    .with("user_id", me.str("id"))
                    .with("task_user_id", request.get("task_user_id"))
                    .with("content", request.get("content").trim())
                    .with("end_time", request.get("end_time").isEmpty() ? task.str("end_time") : request.get("end_time"))
                    .with("status", "1".equals(task.str("status")) ? "1" : "0")
                    .with("created_at", OfficeArea.now()));
            log(store, task, me, "添加了子任务：" + request.get("content").trim());
            return "";
        });

        // Sub-tasks; one past its deadline and not done shows as overdue (4).
        backend.on("user-task01/get-child-task-list", request -> {
            Row task = task(store, request.need("task_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row child : store.where("task_children", "task_id", task.str("id"))) {
                String status = child.str("status");
                if ("1".equals(status) && late(child.str("end_time"))) {
                    status = "4";
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", child.str("id"));
                item.put("user_id", child.str("user_id"));
                item.put("task_user_id", child.str("task_user_id"));
                item.put("name", OfficeArea.name(store, child.str("task_user_id")));
                item.put("content", child.str("content"));
                item.put("end_time", child.str("end_time"));
                item.put("status", status);
                list.add(item);
            }
            return list;
        });

        // task_id names the sub-task here.
        backend.on("user-task01/finish-child-task", request -> {
            Row me = UserArea.user(store, request);
            Row child = child(store, request.need("task_id"));
            if (!child.str("task_user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "该子任务不是指派给您的");
            }
            if ("0".equals(child.str("status"))) {
                throw new Backend.Fail("400", "任务还未开始");
            }
            if ("2".equals(child.str("status")) || "3".equals(child.str("status"))) {
                throw new Backend.Fail("400", "子任务已完成");
            }
            child.put("status", late(child.str("end_time")) ? "3" : "2");
            log(store, task(store, child.str("task_id")), me, "完成了子任务：" + child.str("content"));
            return "子任务已完成";
        });

        backend.on("user-task01/delete-child-task", request -> {
            Row child = child(store, request.need("task_id"));
            store.table("task_children").remove(child);
            return "";
        });

        backend.on("user-task01/publish-task-comment", request -> {
            Row me = UserArea.user(store, request);
            Row task = task(store, request.need("task_id"));
            if (request.get("content").trim().isEmpty()) {
                throw new Backend.Fail("400", "请输入评论内容");
            }
            store.insert("task_comments", new Row()
                    .with("task_id", task.str("id"))
                    .with("user_id", me.str("id"))
                    .with("commented_user_id", request.get("commented_user_id"))
                    .with("content", request.get("content").trim())
                    .with("updated_at", OfficeArea.now()));
            return "评论成功";
        });

        backend.on("user-task01/get-comment-list", request -> {
            Row task = task(store, request.need("task_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row comment : OfficeArea.latestFirst(store.where("task_comments", "task_id", task.str("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("task_id", comment.str("task_id"));
                item.put("user_id", comment.str("user_id"));
                item.put("name", OfficeArea.name(store, comment.str("user_id")));
                item.put("head_pic", OfficeArea.headPic(store, comment.str("user_id")));
                item.put("commented_user_name", OfficeArea.name(store, comment.str("commented_user_id")));
                item.put("content", comment.str("content"));
                item.put("updated_at", comment.str("updated_at"));
                list.add(item);
            }
            return list;
        });

        backend.on("user-task01/get-task-logs", request -> {
            Row task = task(store, request.need("task_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row log : OfficeArea.latestFirst(store.where("task_logs", "task_id", task.str("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("head_pic", OfficeArea.headPic(store, log.str("user_id")));
                item.put("content", log.str("content"));
                item.put("created_at", log.str("created_at"));
                list.add(item);
            }
            return list;
        });
    }

    /** The fields of the create and change forms, with the checks the backend makes. */
    static void fields(Store store, Row me, Backend.Request request, Row task) {
        String title = request.get("title").trim();
        if (title.isEmpty()) {
            throw new Backend.Fail("400", "请输入任务名字");
        }
        List<String> members = OfficeArea.ids(request.get("users"));
        if (members.isEmpty()) {
            throw new Backend.Fail("400", "请选择任务参与人");
        }
        for (String member : members) {
            Row user = store.find("users", "id", member);
            if (user == null || !user.str("company_id").equals(me.str("company_id"))) {
                throw new Backend.Fail("400", "任务参与人不在本公司");
            }
        }
        Date end = OfficeArea.time(request.get("end_time"));
        if (end == null) {
            throw new Backend.Fail("400", "请选择截止日期");
        }
        if (end.before(new Date())) {
            throw new Backend.Fail("400", "截止日期不能早于当前时间");
        }
        task.put("title", title);
        task.put("content", request.get("content").trim());
        task.put("end_time", request.get("end_time").trim());
        task.put("level", request.get("level").isEmpty() ? "1" : request.get("level"));
    }

    /** A member's part in the task, unread for them, with a notice. */
    static void addPart(Store store, Row task, String member) {
        store.insert("tasks", new Row()
                .with("task_id", task.str("id"))
                .with("to_user", member)
                .with("is_read", "0")
                .with("finished", "0")
                .with("finish_time", ""));
        MessageArea.addNotice(store, member, "6", task.str("id"),
                OfficeArea.name(store, task.str("user_id")) + "给您发布了任务", task.str("title"));
    }

    static void log(Store store, Row task, Row user, String action) {
        store.insert("task_logs", new Row()
                .with("task_id", task.str("id"))
                .with("user_id", user.str("id"))
                .with("content", user.str("name") + "#" + action)
                .with("created_at", OfficeArea.now()));
    }

    static Row task(Store store, String id) {
        Row task = store.find("task_info", "id", id);
        if (task == null) {
            throw new Backend.Fail("400", "任务不存在");
        }
        return task;
    }

    static Row child(Store store, String id) {
        Row child = store.find("task_children", "id", id);
        if (child == null) {
            throw new Backend.Fail("400", "子任务不存在");
        }
        return child;
    }

    static Row part(Store store, Row task, String userId) {
        for (Row part : store.where("tasks", "task_id", task.str("id"))) {
            if (part.str("to_user").equals(userId)) {
                return part;
            }
        }
        return null;
    }

    static String level(String level) {
        int index = level.isEmpty() ? 0 : Integer.parseInt(level) - 1;
        return index >= 0 && index < LEVELS.length ? LEVELS[index] : "";
    }

    static boolean late(String deadline) {
        Date end = OfficeArea.time(deadline);
        return end != null && end.before(new Date());
    }
}
