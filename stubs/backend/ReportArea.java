// Part of the backend stand-in (see Backend): work reports (work-report/*) — a day, week or month report a user
// writes to their leader, the lists of reports written and received (filtered by kind, read state, department and
// dates), one report's detail (reading it marks it read), comments that may reward the author with coins, replies,
// marking all received read; and the leader, departments and staff the report screens ask for. A report is a row
// of work_reports (to_user: its leader; is_read: what the work tab's badge counts). Coins are CoinArea's balances.
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The leader a user reports to: a leader of their department, or else an admin of the company.
        backend.on("common/get-my-leader", request -> {
            Row leader = leader(store, UserArea.user(store, request));
            List<String> names = new ArrayList<>();
            if (leader != null) {
                names.add(leader.str("name"));
            }
            return names;
        });

        // report_type 1 day, 2 week, 3 month.
        backend.on("work-report/add-work-report", request -> {
            Row me = UserArea.user(store, request);
            Row leader = leader(store, me);
            if (leader == null) {
                throw new Backend.Fail("400", "汇报对象不能为空");
            }
            String type = request.get("report_type");
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                throw new Backend.Fail("400", "汇报类型不正确");
            }
            if (request.get("summary").trim().isEmpty()) {
                throw new Backend.Fail("400", "请输入工作总结");
            }
            if (OfficeArea.time(request.get("begin_date")) == null) {
                throw new Backend.Fail("400", "请选择汇报日期");
            }
            Row report = store.insert("work_reports", new Row()
                    .with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"))
                    .with("to_user", leader.str("id"))
                    .with("report_type", type)
                    .with("begin_date", request.get("begin_date"))
                    .with("end_date", request.get("end_date"))
                    .with("summary", request.get("summary").trim())
                    .with("plain", request.get("plain").trim())
                    .with("advice", request.get("advice").trim())
                    .with("source", "手机")
                    .with("is_read", "0")
                    .with("created_at", OfficeArea.now()));
            MessageArea.addNotice(store, leader.str("id"), "50", report.str("id"), me.str("name") + "给您提交了工作汇报",
                    report.str("summary"));
            return "";
        });

        // The reports a user wrote, latest first.
        backend.on("work-report/my-work-report-list02", request -> {
            Row author = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row report : OfficeArea.latestFirst(store.where("work_reports", "user_id", author.str("id")))) {
                list.add(item(store, report));
            }
            return OfficeArea.page(list, request.get("page"), 10);
        });

        // The reports written to the user: huibao_type 1-3 (0 or none: all), zhuangtai 1 read, 2 unread, the
        // author's department and the days written (start_time to end_time).
        backend.on("work-report/new-work-report-select", request -> {
            Row me = UserArea.user(store, request);
            String type = request.get("huibao_type");
            String state = request.get("zhuangtai");
            String department = request.get("depart_id");
            String start = request.get("start_time");
            String end = request.get("end_time");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row report : OfficeArea.latestFirst(store.where("work_reports", "to_user", me.str("id")))) {
                Row author = store.find("users", "id", report.str("user_id"));
                String day = report.str("created_at").substring(0, 10);
                if ((!type.isEmpty() && !"0".equals(type) && !type.equals(report.str("report_type")))
                        || ("1".equals(state) && !"1".equals(report.str("is_read")))
                        || ("2".equals(state) && "1".equals(report.str("is_read")))
                        || (!department.isEmpty() && (author == null || !department.equals(author.str("department"))))
                        || (!start.isEmpty() && day.compareTo(start) < 0)
                        || (!end.isEmpty() && day.compareTo(end) > 0)) {
                    continue;
                }
                list.add(item(store, report));
            }
            return OfficeArea.page(list, request.get("page"), 10);
        });

        backend.on("work-report/all-report-read", request -> {
            Row me = UserArea.user(store, request);
            for (Row report : store.where("work_reports", "to_user", me.str("id"))) {
                report.put("is_read", "1");
            }
            return "";
        });

        // flag 1: the reader reads it (the leader's reading marks it read).
        backend.on("work-report/detail-report01", request -> {
            Row me = UserArea.user(store, request);
            Row report = report(store, me, request.need("id"));
            if ("1".equals(request.get("flag")) && report.str("to_user").equals(me.str("id"))) {
                report.put("is_read", "1");
            }
            Row author = store.find("users", "id", report.str("user_id"));
            List<Row> comments = store.where("report_comments", "report_id", report.str("id"));
            List<Map<String, Object>> commentList = new ArrayList<>();
            for (Row comment : comments) {
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Row reply : store.where("report_replies", "comment_id", comment.str("id"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("comment_id", comment.str("id"));
                    item.put("user_id", reply.str("user_id"));
                    item.put("dohuifuname", OfficeArea.name(store, reply.str("user_id")));
                    item.put("dohuifuhead_pic", OfficeArea.headPic(store, reply.str("user_id")));
                    item.put("beihuifuname", OfficeArea.name(store, reply.str("reply_user_id")));
                    item.put("content", reply.str("content"));
                    item.put("created_at", reply.str("created_at"));
                    replies.add(item);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", comment.str("id"));
                item.put("comment_user_id", comment.str("user_id"));
                item.put("comment_user_name", OfficeArea.name(store, comment.str("user_id")));
                item.put("comment_user_pic", OfficeArea.headPic(store, comment.str("user_id")));
                item.put("content", comment.str("content"));
                item.put("created_at", comment.str("created_at"));
                item.put("score", comment.str("score"));
                item.put("reply", replies);
                commentList.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", report.str("id"));
            result.put("user_id", report.str("user_id"));
            result.put("username", author == null ? "" : author.str("name"));
            result.put("departmentname", author == null ? "" : OfficeArea.departmentName(store, author.str("department")));
            result.put("head_pic", author == null ? "" : author.str("head_pic"));
            result.put("created_at", report.str("created_at"));
            result.put("report_type", report.str("report_type"));
            result.put("begin_date", report.str("begin_date"));
            result.put("end_date", report.str("end_date"));
            result.put("summary", report.str("summary"));
            result.put("plain", report.str("plain"));
            result.put("advice", report.str("advice"));
            result.put("dianbi", String.valueOf(CoinArea.balance(me)));
            result.put("total_comment", comments.size());
            result.put("comment", commentList);
            return result;
        });

        // A comment, which may give the author some of the commenter's coins (score).
        backend.on("work-report/add-comment", request -> {
            Row me = UserArea.user(store, request);
            Row report = report(store, me, request.need("id"));
            String content = request.get("content").trim();
            String score = request.get("score").trim();
            if (content.isEmpty() && score.isEmpty()) {
                throw new Backend.Fail("400", "请输入评论内容或打赏点币");
            }
            if (!score.isEmpty()) {
                int coins;
                try {
                    coins = Integer.parseInt(score);
                } catch (NumberFormatException e) {
                    throw new Backend.Fail("400", "打赏点币须为整数");
                }
                if (coins <= 0) {
                    throw new Backend.Fail("400", "打赏点币须大于0");
                }
                if (report.str("user_id").equals(me.str("id"))) {
                    throw new Backend.Fail("400", "不能打赏自己");
                }
                if (coins > CoinArea.balance(me)) {
                    throw new Backend.Fail("400", "点币不足");
                }
                CoinArea.change(store, me, -coins, "工作汇报打赏");
                CoinArea.change(store, store.find("users", "id", report.str("user_id")), coins, "工作汇报打赏");
            }
            store.insert("report_comments", new Row()
                    .with("report_id", report.str("id"))
                    .with("user_id", me.str("id"))
                    .with("content", content)
                    .with("score", score)
                    .with("created_at", OfficeArea.now()));
            return "";
        });

        backend.on("work-report/add-reply", request -> {
            Row me = UserArea.user(store, request);
            Row comment = store.find("report_comments", "id", request.need("comment_id"));
            if (comment == null) {
                throw new Backend.Fail("400", "评论不存在");
            }
            report(store, me, comment.str("report_id"));
            if (request.get("content").trim().isEmpty()) {
                throw new Backend.Fail("400", "请输入评论内容");
            }
            store.insert("report_replies", new Row()
                    .with("comment_id", comment.str("id"))
                    .with("reply_id", request.get("reply_id"))
                    .with("user_id", me.str("id"))
                    .with("reply_user_id", request.get("reply_user_id"))
                    .with("content", request.get("content").trim())
                    .with("created_at", OfficeArea.now()));
            return "";
        });

        // The departments a user oversees: all of the company for an admin, else their own.
        backend.on("common/get-son-department", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row department : departments(store, UserArea.user(store, request))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", department.str("id"));
                item.put("name", department.str("name"));
                list.add(item);
            }
            return list;
        });

        // The staff of the departments a user oversees, by department (the user left out).
        backend.on("department/depart-teams", request -> {
            Row me = store.find("users", "id", request.need("userid"));
            if (me == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            Map<String, Object> teams = new LinkedHashMap<>();
            for (Row department : departments(store, me)) {
                List<Map<String, Object>> staff = new ArrayList<>();
                for (Row user : store.where("users", "department", department.str("id"))) {
                    if ("2".equals(user.str("status")) && !user.str("id").equals(me.str("id"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("user_id", user.str("id"));
                        item.put("name", user.str("name"));
                        item.put("head_pic", user.str("head_pic"));
                        item.put("departname", department.str("name"));
                        staff.add(item);
                    }
                }
                teams.put(department.str("id"), staff);
            }
            return teams;
        });
    }

    /** A report in the lists. */
    static Map<String, Object> item(Store store, Row report) {
        Row author = store.find("users", "id", report.str("user_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", report.str("id"));
        item.put("report_type", report.str("report_type"));
        item.put("username", author == null ? "" : author.str("name"));
        item.put("departmentname", author == null ? "" : OfficeArea.departmentName(store, author.str("department")));
        item.put("head_pic", author == null ? "" : author.str("head_pic"));
        item.put("commentnum", store.where("report_comments", "report_id", report.str("id")).size());
        item.put("created_at", report.str("created_at"));
        item.put("summary", report.str("summary"));
        item.put("source", report.str("source"));
        item.put("flag", "1".equals(report.str("is_read")) ? "1" : "0");
        return item;
    }

    /** A report of the user's company. */
    static Row report(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "work_reports", id, "汇报不存在");
    }

    static Row leader(Store store, Row me) {
        for (Row user : store.where("users", "department", me.str("department"))) {
            if ("1".equals(user.str("is_leader")) && "2".equals(user.str("status")) && !user.str("id").equals(me.str("id"))) {
                return user;
            }
        }
        for (Row user : store.where("users", "company_id", me.str("company_id"))) {
            if ("1".equals(user.str("is_admin")) && "2".equals(user.str("status")) && !user.str("id").equals(me.str("id"))) {
                return user;
            }
        }
        return null;
    }

    static List<Row> departments(Store store, Row me) {
        if ("1".equals(me.str("is_admin"))) {
            return store.where("departments", "company_id", me.str("company_id"));
        }
        return store.where("departments", "id", me.str("department"));
    }
}
