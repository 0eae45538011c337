// Part of the backend stand-in (see Backend): the message tab's lists — join requests to the company, system
// notices, the care (gift and reward) list — and removing an employee from the company.
package backend;

import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageArea implements Backend.Area {

    /** The notice categories the notice screen filters by ("0" is all), with the notice types each holds. */
    static final String[][] CATEGORIES = {
            {"0", "全部", ""},
            {"1", "企业公告", "4"},
            {"2", "日程", "5"},
            {"3", "任务", "6,55"},
            {"4", "审批", "7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,"
                    + "37,38,39,40,41,42,43,44,45,46,47,48,53,54,56,57,58,59"},
            {"5", "会议", "49,51"},
            {"6", "工作汇报", "50,52"},
            {"7", "客户线索", "60,61"},
    };

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // Join requests of the admin's company, latest first, ten a page.
        backend.on("common/news-list", request -> {
            Row admin = store.find("users", "id", request.need("userid"));
            if (admin == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row join : MainInfoArea.latestFirst(store.where("join_requests", "company_id", admin.str("company_id")))) {
                Row applicant = store.find("users", "id", join.str("user_id"));
                Row examiner = store.find("users", "id", join.str("examine_user_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("item_id", join.str("id"));
                item.put("user_id", join.str("user_id"));
                item.put("time", join.str("time"));
                item.put("message", join.str("message").isEmpty() && applicant != null
                        ? applicant.str("name") + "申请加入公司" : join.str("message"));
                item.put("manage_status", join.str("manage_status").isEmpty() ? "0" : join.str("manage_status"));
                item.put("name", examiner == null ? "" : examiner.str("name"));
                item.put("sp_time", join.str("sp_time"));
                list.add(item);
            }
            return page(list, request.get("page"), 10);
        });

        // An admin accepts (is_cross 1) or refuses (0) a join request; accepting makes the applicant a member.
        backend.on("common/examine-join-team", request -> {
            Row admin = store.find("users", "id", request.need("examine_user_id"));
            Row join = store.find("join_requests", "id", request.need("item_id"));
            if (admin == null || !"1".equals(admin.str("is_admin"))) {
                throw new Backend.Fail("400", "您不是管理员");
            }
            if (join == null || !join.str("company_id").equals(admin.str("company_id"))) {
                throw new Backend.Fail("400", "申请不存在");
            }
            if (!join.str("manage_status").isEmpty() && !"0".equals(join.str("manage_status"))) {
                throw new Backend.Fail("400", "该申请已处理");
            }
            String isCross = request.need("is_cross");
            Row applicant = store.find("users", "id", join.str("user_id"));
            join.put("manage_status", "1".equals(isCross) ? "1" : "2");
            join.put("examine_user_id", admin.str("id"));
            join.put("sp_time", now());
            join.put("is_read", "1");
            if (applicant != null) {
                if ("1".equals(isCross)) {
                    applicant.put("company_id", join.str("company_id"));
                    applicant.put("status", "2");
                } else {
                    applicant.put("company_id", "");
                    applicant.put("status", "5");
                }
            }
            return "";
        });

        backend.on("common/news-type", request -> {
            UserArea.user(store, request);
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] category : CATEGORIES) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("key", category[0]);
                type.put("value", category[1]);
                types.add(type);
            }
            return types;
        });

        // The user's notices of one category, latest first, ten a page; flag "0" unread, "1" read.
        backend.on("common/news-list01", request -> {
            Row user = UserArea.user(store, request);
            List<String> types = typesOf(request.get("category"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row notice : MainInfoArea.latestFirst(store.where("notices", "user_id", user.str("id")))) {
                if (types != null && !types.contains(notice.str("type"))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("record_id", notice.str("id"));
                item.put("type", notice.str("type"));
                item.put("item_id", notice.str("item_id"));
                item.put("applicant_user_id", notice.str("applicant_user_id"));
                item.put("work_id", notice.str("work_id"));
                item.put("work_user_id", notice.str("work_user_id"));
                item.put("message", notice.str("message"));
                item.put("content", notice.str("content"));
                item.put("time", notice.str("time"));
                item.put("flag", "1".equals(notice.str("is_read")) ? "1" : "0");
                list.add(item);
            }
            return page(list, request.get("page"), 10);
        });

        backend.on("common/cancel-red", request -> {
            Row user = UserArea.user(store, request);
            Row notice = store.find("notices", "id", request.need("record_id"));
            if (notice == null || !notice.str("user_id").equals(user.str("id"))) {
                throw new Backend.Fail("400", "通知不存在");
            }
            notice.put("is_read", "1");
            return "";
        });

        backend.on("common/cancel-all-red", request -> {
            Row user = UserArea.user(store, request);
            for (Row notice : store.where("notices", "user_id", user.str("id"))) {
                notice.put("is_read", "1");
            }
            return "";
        });

        // The gifts and rewards the user received, latest first; seeing them marks them read.
        backend.on("shop/gift/blessing-list", request -> {
            Row user = UserArea.user(store, request);
            List<Row> cares = MainInfoArea.latestFirst(store.where("cares", "user_id", user.str("id")));
            for (Row care : cares) {
                care.put("is_read", "1");
            }
            return cares;
        });

        // Asked before removing an employee: 500 while the employee's resignation is still being approved.
        backend.on("common/ti-ren", request -> {
            Row employee = removable(store, request);
            for (Row application : store.where("applications", "user_id", employee.str("id"))) {
                // kind 12: a resignation (leave-office-apply), status 0: still being approved
                if ("12".equals(application.str("kind")) && "0".equals(application.str("status"))) {
                    throw new Backend.Fail("500", "该员工离职申请流程未完成");
                }
            }
            return "";
        });

        backend.on("common/sure-ti-ren", request -> {
            Row employee = removable(store, request);
            employee.put("company_id", "");
            employee.put("department", "");
            employee.put("job", "");
            employee.put("is_admin", "0");
            employee.put("is_leader", "0");
            employee.put("status", "5");
            return "";
        });
    }

    /** The employee an admin may remove: the caller must be an admin of the company, the employee one of its members. */
    static Row removable(Store store, Backend.Request request) {
        Row admin = store.find("users", "id", request.need("admin_id"));
        Row employee = store.find("users", "id", request.need("user_id"));
        if (admin == null || !"1".equals(admin.str("is_admin"))) {
            throw new Backend.Fail("400", "您不是管理员");
        }
        if (employee == null || !employee.str("company_id").equals(admin.str("company_id"))) {
            throw new Backend.Fail("400", "该员工不在本公司");
        }
        if (employee.str("id").equals(admin.str("id"))) {
            throw new Backend.Fail("400", "不能移除自己");
        }
        return employee;
    }

    /** The notice types of a category, or null for all. */
    static List<String> typesOf(String category) {
        for (String[] known : CATEGORIES) {
            if (known[0].equals(category) && !known[2].isEmpty()) {
                return Arrays.asList(known[2].split(","));
            }
        }
        return null;
    }

    /** One page (counted from 1) of a list. */
    static <T> List<T> page(List<T> list, String page, int size) {
        int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds a notice for a user, as the backend does when something concerns them (see CATEGORIES for the types). */
    public static Row addNotice(Store store, String userId, String type, String itemId, String message, String content) {
        Row user = store.find("users", "id", userId);
        return store.insert("notices", new Row()
                .with("user_id", userId)
                .with("company_id", user == null ? "" : user.str("company_id"))
                .with("type", type)
                .with("item_id", itemId)
                .with("message", message)
                .with("content", content)
                .with("time", now())
                .with("is_read", "0"));
    }
}
