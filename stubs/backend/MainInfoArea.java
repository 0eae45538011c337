// Part of the backend stand-in (see Backend): the first requests of the tabs — the message tab's summary,
// the work tab's counts, banner and work info, and the app version.
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainInfoArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("main-info/new-info", request -> {
            Row user = UserArea.user(store, request);
            List<Row> joins = "1".equals(user.str("is_admin"))
                    ? unread(store, "join_requests", "company_id", user.str("company_id")) : new ArrayList<Row>();
            List<Row> notices = unread(store, "notices", "user_id", user.str("id"));
            List<Row> cares = unread(store, "cares", "user_id", user.str("id"));
            List<Row> circle = unread(store, "circle_notices", "user_id", user.str("id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("is_admin", user.str("is_admin"));
            result.put("tuandui", latestFirst(joins));
            result.put("xitong", latestFirst(notices));
            result.put("guanhuai", latestFirst(cares));
            result.put("circle", latestFirst(circle));
            result.put("tuanduiCount", String.valueOf(joins.size()));
            result.put("xitongCount", String.valueOf(notices.size()));
            result.put("guanhuaiCount", String.valueOf(cares.size()));
            result.put("circleCount", circle.size());
            return result;
        });

        backend.on("common/count", request -> {
            Row user = UserArea.user(store, request);
            String id = user.str("id");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("n1", String.valueOf(unread(store, "tasks", "to_user", id).size()));
            result.put("n2", String.valueOf(unread(store, "approvals", "to_user", id).size()));
            result.put("n3", String.valueOf(unread(store, "work_reports", "to_user", id).size()));
            result.put("n4", String.valueOf(unread(store, "announcement_reads", "user_id", id).size()));
            result.put("n8", String.valueOf(unread(store, "schedules", "to_user", id).size()));
            result.put("n9", String.valueOf(unread(store, "circle_notices", "user_id", id).size()));
            return result;
        });

        backend.on("common/lun-bo", request -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("imgs", store.where("banners", "position", request.need("type")));
            return result;
        });

        backend.on("main-info/work-info", request -> {
            Row user = UserArea.user(store, request);
            Row company = store.find("companies", "id", user.str("company_id"));
            Map<String, Object> result = new LinkedHashMap<>(user);
            result.remove("password");
            result.put("user_id", user.str("id"));
            Row job = store.find("jobs", "id", user.str("job"));
            result.put("job", job == null ? "" : job.str("name"));
            result.put("is_leader", user.str("is_leader"));
            result.put("is_have_node", ApprovalArea.isApprover(store, user) ? 1 : 0);
            result.put("is_pubnotice", CompanyArea.may(store, user, "7") ? 1 : 0);
            result.put("is_kaoqin", 1);
            result.put("is_open_email", "0");
            result.put("verification", company == null ? 0 : Integer.parseInt(company.str("verification")));
            return result;
        });

        // The older "me" tabs' header: the log-in's view of the user, with the company name and sex.
        backend.on("main-info/my-info", request -> {
            Row user = UserArea.user(store, request);
            Map<String, Object> result = UserArea.login(store, user);
            result.put("company_name", result.get("companyname"));
            result.put("sex", user.str("sex"));
            return result;
        });

        backend.on("common/app-version01", request -> {
            Row version = store.find("versions", "mobile", request.need("mobile"));
            if (version == null) {
                throw new Backend.Fail("400", "暂无版本信息");
            }
            return version;
        });
    }

    /** The rows of a table addressed to the given owner that are not read yet. */
    static List<Row> unread(Store store, String table, String column, String owner) {
        List<Row> rows = new ArrayList<>();
        for (Row row : store.where(table, column, owner)) {
            if (!"1".equals(row.str("is_read"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static List<Row> latestFirst(List<Row> rows) {
        List<Row> reversed = new ArrayList<>(rows);
        java.util.Collections.reverse(reversed);
        return reversed;
    }
}
