// Part of the backend stand-in (see Backend): accounts — logging in and the user's own settings.
package backend;

import backend.Store.Row;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserArea implements Backend.Area {

    /** The work modules a new user's work tab shows, in the app's own titles. */
    static final String MODULES = "同事圈,日程,任务,申请,审批,外出打卡,考勤记录,工作汇报,文档,会议室,公司通告,记事本,车辆管理,线索,客户,合同,产品,排行榜,数据看板,销售目标,跟进记录";

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("user/login", request -> {
            Row user = store.find("users", "phone", request.need("username"));
            if (user == null || !user.str("password").equals(request.get("password"))) {
                throw new Backend.Fail("400", "用户名或密码错误");
            }
            AccountArea.bind(store, user, request.get("oauth_type"), request.get("openid"));
            return login(store, user);
        });

        backend.on("user/get-extra", request -> {
            String extra = user(store, request).str("extra_info");
            return extra.isEmpty() ? MODULES : extra;
        });

        backend.on("user/modify-extra", request -> {
            user(store, request).put("extra_info", request.need("extra_info"));
            return "";
        });

        // The older home and "me" tabs' mood line, which log-in answers as work_status.
        backend.on("common/change-status", request -> {
            user(store, request).put("work_status", request.need("work_status"));
            return "";
        });
    }

    /** The user named by the call's user_id; an unknown one fails the call. */
    static Row user(Store store, Backend.Request request) {
        Row user = store.find("users", "id", request.need("user_id"));
        if (user == null) {
            throw new Backend.Fail("400", "用户不存在");
        }
        return user;
    }

    /** The row of the table with the given id, which must belong to the user's company; else the call fails with the message. */
    static Row ofCompany(Store store, Row me, String table, String id, String message) {
        Row row = store.find(table, "id", id);
        if (row == null || !row.str("company_id").equals(me.str("company_id"))) {
            throw new Backend.Fail("400", message);
        }
        return row;
    }

    /** What a log-in answers for a user: the account, its company, department and position (by name). */
    static Map<String, Object> login(Store store, Row user) {
        Map<String, Object> result = new LinkedHashMap<>();
        Row company = store.find("companies", "id", user.str("company_id"));
        Row department = store.find("departments", "id", user.str("department"));
        Row job = store.find("jobs", "id", user.str("job"));
        result.put("id", user.str("id"));
        result.put("user_id", user.str("id"));
        result.put("status", user.str("status"));
        result.put("company_id", user.str("company_id"));
        result.put("companyname", company == null ? "" : company.str("name"));
        result.put("head_pic", user.str("head_pic"));
        result.put("name", user.str("name"));
        result.put("work_status", user.str("work_status"));
        result.put("department", user.str("department"));
        result.put("department_name", department == null ? "" : department.str("name"));
        result.put("is_admin", user.str("is_admin"));
        result.put("job", job == null ? "" : job.str("name"));
        return result;
    }
}
