// Part of the backend stand-in (see Backend): company management by its admin — the organisation (departments
// under the company, their positions and members), the attendance rules (work hours, work days, place and
// radius), the approval flows (table flows: name, types, departments, people told; table flow_nodes: one
// approver a step, in order) and the permissions (admins, and who may see attendance reports or publish
// announcements: table examine_positions).
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyArea implements Backend.Area {

    /** The id of the company itself at the top of its organisation (the departments with no parent sit under it). */
    static final String HEAD = "0";
    static final String[] WEEK = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    static final String[] LEVELS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // ---- organisation

        backend.on("department/head-depart", request -> {
            Row company = company(store, request.need("company_id"));
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("id", HEAD);
            head.put("name", company.str("name"));
            return head;
        });

        // The departments right under a department (or under the company), its positions and its members.
        backend.on("department/sub-department-list", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String id = request.need("id");
            List<Map<String, Object>> departs = new ArrayList<>();
            for (Row department : children(store, companyId, id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", department.str("id"));
                item.put("name", department.str("name"));
                item.put("user_count", String.valueOf(members(store, department.str("id")).size()));
                departs.add(item);
            }
            List<Map<String, Object>> positions = new ArrayList<>();
            for (Row job : positions(store, companyId, id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", job.str("id"));
                item.put("name", job.str("name"));
                item.put("is_leader", "1".equals(job.str("is_leader")) ? "1" : "0");
                positions.add(item);
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Row user : members(store, id)) {
                Row job = store.find("jobs", "id", user.str("job"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", user.str("id"));
                item.put("name", user.str("name"));
                item.put("head_pic", user.str("head_pic"));
                item.put("jobname", job == null ? "" : job.str("name"));
                users.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("subDepart", departs);
            result.put("comPosition", positions);
            result.put("users", users);
            return result;
        });

        // Every department of the company, the company itself first (a department may be put back right under it).
        backend.on("department/department-list", request -> {
            Row company = company(store, request.need("company_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("id", HEAD);
            head.put("name", company.str("name"));
            list.add(head);
            for (Row department : store.where("departments", "company_id", company.str("id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", department.str("id"));
                item.put("name", department.str("name"));
                list.add(item);
            }
            return list;
        });

        backend.on("common/all-department-list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row department : store.where("departments", "company_id", company(store, request.need("company_id")).str("id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", department.str("id"));
                item.put("name", department.str("name"));
                item.put("type", department.str("parent_id").isEmpty() || HEAD.equals(department.str("parent_id")) ? "1" : "2");
                list.add(item);
            }
            return list;
        });

        backend.on("department/add-organize", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String parent = parent(store, companyId, request.need("id"));
            String name = request.get("name");
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "请填写部门名称");
            }
            for (Row department : children(store, companyId, parent)) {
                if (department.str("name").equals(name)) {
                    throw new Backend.Fail("400", "该部门已存在");
                }
            }
            store.insert("departments", new Row().with("company_id", companyId).with("name", name).with("parent_id", parent));
            return "";
        });

        // Renames a department and puts it under another one (or right under the company).
        backend.on("department/edit-department", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row department = department(store, companyId, request.need("id"));
            String name = request.get("name");
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "请填写部门名称");
            }
            moveUnder(store, companyId, department, request.get("parent_id").isEmpty() ? HEAD : request.get("parent_id"));
            department.put("name", name);
            return "";
        });

        backend.on("department/move-department-parents", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            moveUnder(store, companyId, department(store, companyId, request.need("id")), request.need("parent_id"));
            return "";
        });

        // Puts a position in another department (or right under the company); its holders follow.
        backend.on("department/move-department-position", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row job = job(store, companyId, request.need("id"));
            String parent = parent(store, companyId, request.need("parent_id"));
            job.put("department_id", parent);
            for (Row user : store.where("users", "job", job.str("id"))) {
                user.put("department", parent);
            }
            return "";
        });

        // Deletes a department that has no members and no departments under it (its positions go with it).
        backend.on("department/delete-depart", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row department = department(store, companyId, request.need("id"));
            if (!members(store, department.str("id")).isEmpty()) {
                throw new Backend.Fail("400", "该部门下还有员工，不能删除");
            }
            if (!children(store, companyId, department.str("id")).isEmpty()) {
                throw new Backend.Fail("400", "该部门下还有子部门，不能删除");
            }
            store.table("jobs").removeAll(positions(store, companyId, department.str("id")));
            store.table("departments").remove(department);
            return "";
        });

        backend.on("department/add-position", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String departmentId = parent(store, companyId, request.need("id"));
            String name = request.get("name");
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "请输入职位名称");
            }
            for (Row job : positions(store, companyId, departmentId)) {
                if (job.str("name").equals(name)) {
                    throw new Backend.Fail("400", "该职位已存在");
                }
            }
            store.insert("jobs", new Row().with("company_id", companyId).with("name", name)
                    .with("department_id", departmentId).with("is_leader", "1".equals(request.get("is_leader")) ? "1" : "0"));
            return "";
        });

        // Renames a position and says whether it leads its department; its holders follow.
        backend.on("department/rename-department-position02", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row job = job(store, companyId, request.need("id"));
            String name = request.get("rename");
            if (name.isEmpty()) {
                throw new Backend.Fail("400", "请输入职位名称");
            }
            job.put("name", name);
            job.put("is_leader", "1".equals(request.get("is_leader")) ? "1" : "0");
            for (Row user : store.where("users", "job", job.str("id"))) {
                user.put("is_leader", job.str("is_leader"));
            }
            return "";
        });

        // Puts a member in a department and a position of it.
        backend.on("address-book/update-position", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row user = store.find("users", "id", request.need("user_id"));
            if (user == null || !user.str("company_id").equals(companyId)) {
                throw new Backend.Fail("400", "该员工不在本公司");
            }
            if (HEAD.equals(request.need("department"))) {
                throw new Backend.Fail("400", "请进入部门选择职位");
            }
            Row department = department(store, companyId, request.need("department"));
            Row job = store.find("jobs", "id", request.need("job"));
            if (job == null || !job.str("company_id").equals(companyId)
                    || !(job.str("department_id").isEmpty() || job.str("department_id").equals(department.str("id")))) {
                throw new Backend.Fail("400", "职位不存在");
            }
            user.put("department", department.str("id"));
            user.put("job", job.str("id"));
            user.put("is_leader", "1".equals(job.str("is_leader")) ? "1" : "0");
            return "";
        });

        // ---- attendance rules

        // The company's attendance rules (the defaults until the admin sets them), and whether today is a work day.
        backend.on("user/is-normal", request -> {
            Row rules = rules(store, company(store, request.need("company_id")));
            Map<String, Object> result = new LinkedHashMap<>(rules);
            int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
            result.put("flag", "1".equals(rules.str(WEEK[today])) ? "1" : "0");
            return result;
        });

        backend.on("work-time-config/appkq-modify", request -> {
            Row rules = rules(store, company(store, request.need("company_id")));
            String begin = request.need("am_begin_time");
            String end = request.need("pm_end_time");
            if (!begin.matches("\\d\\d:\\d\\d(:\\d\\d)?") || !end.matches("\\d\\d:\\d\\d(:\\d\\d)?")) {
                throw new Backend.Fail("400", "时间格式有误");
            }
            if (begin.compareTo(end) >= 0) {
                throw new Backend.Fail("400", "上班时间应该小于下班时间");
            }
            boolean workDay = false;
            for (String day : WEEK) {
                workDay |= "1".equals(request.get(day));
            }
            if (!workDay) {
                throw new Backend.Fail("400", "请选择上班周期");
            }
            if (request.get("address").isEmpty()) {
                throw new Backend.Fail("400", "请选择考勤地点");
            }
            if (!request.get("range").matches("\\d+")) {
                throw new Backend.Fail("400", "请选择有效范围");
            }
            rules.put("am_begin_time", begin.length() == 5 ? begin + ":00" : begin);
            rules.put("pm_end_time", end.length() == 5 ? end + ":00" : end);
            for (String day : WEEK) {
                rules.put(day, "1".equals(request.get(day)) ? "1" : "0");
            }
            rules.put("address", request.get("address"));
            rules.put("longi", request.get("longi"));
            rules.put("rati", request.get("rati"));
            rules.put("range", request.get("range"));
            return "";
        });

        // ---- approval flows

        backend.on("examination-node/node-list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row flow : store.where("flows", "company_id", company(store, request.need("company_id")).str("id"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("node_name_id", flow.str("id"));
                item.put("node_name", flow.str("name"));
                list.add(item);
            }
            return list;
        });

        // A new flow by its name; its approvers and its range follow on the next screens.
        backend.on("examination-node/add-node-name", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String name = flowName(store, companyId, request.get("node_name"), "");
            Row flow = store.insert("flows", new Row().with("company_id", companyId).with("name", name)
                    .with("type", "").with("departments", "").with("zhihui_id", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("node_name_id", flow.str("id"));
            return result;
        });

        backend.on("examination-node/modify-node-name", request -> {
            Row flow = flow(store, request);
            flow.put("name", flowName(store, flow.str("company_id"), request.get("node_name"), flow.str("id")));
            return "";
        });

        // The steps of a flow in order, each with its approver.
        backend.on("examination-node/node-position-list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            List<Row> nodes = nodes(store, flow(store, request).str("id"));
            for (int i = 0; i < nodes.size(); i++) {
                Row user = store.find("users", "id", nodes.get(i).str("user_id"));
                Row job = user == null ? null : store.find("jobs", "id", user.str("job"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("node_id", nodes.get(i).str("id"));
                item.put("user_id", nodes.get(i).str("user_id"));
                item.put("username", user == null ? "" : user.str("name"));
                item.put("head_pic", user == null ? "" : user.str("head_pic"));
                item.put("level", level(i + 1) + "级审批");
                item.put("position_name", job == null ? "" : job.str("name"));
                list.add(item);
            }
            return list;
        });

        // A step more at the end of the flow.
        backend.on("examination-node/add-node-position", request -> {
            Row flow = flow(store, request);
            Row approver = approver(store, flow, request.get("node_user_id"));
            List<Row> nodes = nodes(store, flow.str("id"));
            int sort = nodes.isEmpty() ? 1 : number(nodes.get(nodes.size() - 1).str("sort")) + 1;
            store.insert("flow_nodes", new Row().with("flow_id", flow.str("id")).with("user_id", approver.str("id"))
                    .with("job", approver.str("job")).with("sort", String.valueOf(sort)));
            return "";
        });

        // Another approver for a step.
        backend.on("examination-node/modify-node-position", request -> {
            Row node = store.find("flow_nodes", "id", request.need("node_id"));
            Row flow = node == null ? null : store.find("flows", "id", node.str("flow_id"));
            if (flow == null || !flow.str("company_id").equals(request.need("company_id"))) {
                throw new Backend.Fail("400", "审批步骤不存在");
            }
            Row approver = approver(store, flow, request.get("node_user_id"));
            node.put("user_id", approver.str("id"));
            node.put("job", approver.str("job"));
            return "";
        });

        backend.on("examination-node/delete-node-position", request -> {
            Row node = store.find("flow_nodes", "id", request.need("node_id"));
            Row flow = node == null ? null : store.find("flows", "id", node.str("flow_id"));
            if (flow == null || !flow.str("company_id").equals(request.need("company_id"))) {
                throw new Backend.Fail("400", "审批步骤不存在");
            }
            store.table("flow_nodes").remove(node);
            return "";
        });

        // The range of a new flow: the departments and the kinds of application it serves, and who is told.
        backend.on("examination-node/add-node-role", request -> {
            Row flow = flow(store, request);
            if (nodes(store, flow.str("id")).isEmpty()) {
                throw new Backend.Fail("400", "请添加审批人");
            }
            range(store, flow, request);
            return "";
        });

        backend.on("examination-node/modify-node", request -> {
            Row flow = flow(store, request);
            range(store, flow, request);
            return "";
        });

        backend.on("examination-node/node-detail", request -> {
            Row flow = flow(store, request);
            List<String> departs = new ArrayList<>();
            for (String id : ids(flow.str("departments"))) {
                Row department = store.find("departments", "id", id);
                departs.add(department == null ? "" : department.str("name"));
            }
            List<String> types = new ArrayList<>();
            for (String type : ids(flow.str("type"))) {
                types.add(billTypes().containsKey(type) ? billTypes().get(type) : "");
            }
            List<String> told = new ArrayList<>();
            for (String id : ids(flow.str("zhihui_id"))) {
                Row user = store.find("users", "id", id);
                told.add(user == null ? "" : user.str("name"));
            }
            int steps = nodes(store, flow.str("id")).size();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("node_name", flow.str("name"));
            result.put("buzhou", steps == 0 ? "" : level(steps) + "级审批");
            result.put("tips", String.join(",", told));
            result.put("zhihui_id", flow.str("zhihui_id"));
            result.put("departs", String.join(",", departs));
            result.put("departs_id", flow.str("departments"));
            result.put("bill_types", String.join(",", types));
            result.put("bill_types_id", flow.str("type"));
            return result;
        });

        backend.on("examination-node/delete-node-name", request -> {
            Row flow = flow(store, request);
            store.table("flow_nodes").removeAll(store.where("flow_nodes", "flow_id", flow.str("id")));
            store.table("flows").remove(flow);
            return "";
        });

        // The kinds of application a flow may serve, by the flow type the application forms ask for.
        backend.on("examination-node/bill-type-list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> type : billTypes().entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", type.getKey());
                item.put("name", type.getValue());
                list.add(item);
            }
            return list;
        });

        // ---- permissions

        backend.on("common/admin-list", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row user : store.where("users", "company_id", company(store, request.need("companyid")).str("id"))) {
                if ("1".equals(user.str("is_admin")) && "2".equals(user.str("status"))) {
                    Row job = store.find("jobs", "id", user.str("job"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("user_id", user.str("id"));
                    item.put("name", user.str("name"));
                    item.put("head_pic", user.str("head_pic"));
                    item.put("jobname", job == null ? "" : job.str("name"));
                    list.add(item);
                }
            }
            return list;
        });

        backend.on("common/assign-admin", request -> {
            for (String id : ids(request.need("userid"))) {
                Row user = store.find("users", "id", id);
                if (user == null || !"2".equals(user.str("status"))) {
                    throw new Backend.Fail("400", "用户不存在");
                }
                user.put("is_admin", "1");
            }
            return "";
        });

        backend.on("common/cancel-admin", request -> {
            String companyId = company(store, request.need("companyid")).str("id");
            Row user = store.find("users", "id", request.need("userid"));
            if (user == null || !user.str("company_id").equals(companyId)) {
                throw new Backend.Fail("400", "用户不存在");
            }
            int admins = 0;
            for (Row member : store.where("users", "company_id", companyId)) {
                if ("1".equals(member.str("is_admin"))) {
                    admins++;
                }
            }
            if (admins <= 1) {
                throw new Backend.Fail("400", "您是最后一位管理员不可删除");
            }
            user.put("is_admin", "0");
            return "";
        });

        // Who holds a permission (5 attendance reports, 7 announcements): the admins, then the people given it.
        backend.on("examine/examine-position01", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String type = request.need("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row user : store.where("users", "company_id", companyId)) {
                if ("1".equals(user.str("is_admin")) && "2".equals(user.str("status"))) {
                    list.add(holder(store, user, ""));
                }
            }
            for (Row grant : grants(store, companyId, type)) {
                Row user = store.find("users", "id", grant.str("user_id"));
                if (user != null && !"1".equals(user.str("is_admin"))) {
                    list.add(holder(store, user, grant.str("id")));
                }
            }
            return list;
        });

        backend.on("examine/add-position01", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            String type = request.need("type");
            for (String id : ids(request.need("examine_user_id"))) {
                Row user = store.find("users", "id", id);
                if (user == null || !user.str("company_id").equals(companyId)) {
                    throw new Backend.Fail("400", "用户不存在");
                }
                boolean given = false;
                for (Row grant : grants(store, companyId, type)) {
                    given |= grant.str("user_id").equals(id);
                }
                if (!given) {
                    store.insert("examine_positions", new Row().with("company_id", companyId).with("type", type).with("user_id", id));
                }
            }
            return "";
        });

        backend.on("examine/delete-examine-position01", request -> {
            String companyId = company(store, request.need("company_id")).str("id");
            Row grant = store.find("examine_positions", "id", request.need("item_id"));
            if (grant == null || !grant.str("company_id").equals(companyId) || !grant.str("type").equals(request.need("type"))) {
                throw new Backend.Fail("400", "该权限不存在");
            }
            store.table("examine_positions").remove(grant);
            return "";
        });
    }

    /** Whether the user holds the permission of the type (5 attendance reports, 7 announcements): admins hold all. */
    public static boolean may(Store store, Row user, String type) {
        if ("1".equals(user.str("is_admin"))) {
            return true;
        }
        for (Row grant : grants(store, user.str("company_id"), type)) {
            if (grant.str("user_id").equals(user.str("id"))) {
                return true;
            }
        }
        return false;
    }

    static Row company(Store store, String id) {
        Row company = store.find("companies", "id", id);
        if (company == null) {
            throw new Backend.Fail("400", "公司不存在");
        }
        return company;
    }

    static Row department(Store store, String companyId, String id) {
        Row department = store.find("departments", "id", id);
        if (department == null || !department.str("company_id").equals(companyId)) {
            throw new Backend.Fail("400", "部门不存在");
        }
        return department;
    }

    /** A department to put something under: one of the company's, or the company itself. */
    static String parent(Store store, String companyId, String id) {
        return HEAD.equals(id) ? HEAD : department(store, companyId, id).str("id");
    }

    /** Puts a department under another one (or right under the company), never under itself or a department below it. */
    static void moveUnder(Store store, String companyId, Row department, String parentId) {
        String parent = parent(store, companyId, parentId);
        for (String above = parent; !HEAD.equals(above); above = parentOf(store.find("departments", "id", above))) {
            if (above.equals(department.str("id"))) {
                throw new Backend.Fail("400", "不能移到自己或下级部门之下");
            }
        }
        department.put("parent_id", parent);
    }

    static Row job(Store store, String companyId, String id) {
        Row job = store.find("jobs", "id", id);
        if (job == null || !job.str("company_id").equals(companyId)) {
            throw new Backend.Fail("400", "职位不存在");
        }
        return job;
    }

    static String parentOf(Row department) {
        return department == null || department.str("parent_id").isEmpty() ? HEAD : department.str("parent_id");
    }

    static List<Row> children(Store store, String companyId, String id) {
        List<Row> children = new ArrayList<>();
        for (Row department : store.where("departments", "company_id", companyId)) {
            if (parentOf(department).equals(id)) {
                children.add(department);
            }
        }
        return children;
    }

    /** The positions of a department (those of no department sit right under the company). */
    static List<Row> positions(Store store, String companyId, String id) {
        List<Row> positions = new ArrayList<>();
        for (Row job : store.where("jobs", "company_id", companyId)) {
            if ((job.str("department_id").isEmpty() ? HEAD : job.str("department_id")).equals(id)) {
                positions.add(job);
            }
        }
        return positions;
    }

    static List<Row> members(Store store, String departmentId) {
        List<Row> members = new ArrayList<>();
        for (Row user : store.where("users", "department", departmentId)) {
            if ("2".equals(user.str("status"))) {
                members.add(user);
            }
        }
        return members;
    }

    /** The company's attendance rules, set to the defaults the first time they are asked for. */
    static Row rules(Store store, Row company) {
        Row rules = store.find("work_time_configs", "company_id", company.str("id"));
        if (rules == null) {
            rules = new Row().with("company_id", company.str("id"))
                    .with("am_begin_time", "09:00:00").with("pm_end_time", "18:00:00");
            for (int i = 0; i < WEEK.length; i++) {
                rules.put(WEEK[i], i < 5 ? "1" : "0");
            }
            rules.with("address", company.str("address")).with("longi", company.str("longi"))
                    .with("rati", company.str("rati")).with("range", "300");
            store.insert("work_time_configs", rules);
        }
        return rules;
    }

    static Row flow(Store store, Backend.Request request) {
        Row flow = store.find("flows", "id", request.need("node_name_id"));
        if (flow == null || !flow.str("company_id").equals(request.need("company_id"))) {
            throw new Backend.Fail("400", "审批流程不存在");
        }
        return flow;
    }

    static String flowName(Store store, String companyId, String name, String id) {
        if (name.trim().isEmpty()) {
            throw new Backend.Fail("400", "请输入流程名称");
        }
        for (Row flow : store.where("flows", "company_id", companyId)) {
            if (flow.str("name").equals(name) && !flow.str("id").equals(id)) {
                throw new Backend.Fail("400", "该流程名称已存在");
            }
        }
        return name;
    }

    static List<Row> nodes(Store store, String flowId) {
        List<Row> nodes = store.where("flow_nodes", "flow_id", flowId);
        nodes.sort((a, b) -> Integer.compare(number(a.str("sort")), number(b.str("sort"))));
        return nodes;
    }

    static Row approver(Store store, Row flow, String id) {
        Row user = id.isEmpty() ? null : store.find("users", "id", id);
        if (user == null || !user.str("company_id").equals(flow.str("company_id")) || !"2".equals(user.str("status"))) {
            throw new Backend.Fail("400", "请选择审批人");
        }
        return user;
    }

    static void range(Store store, Row flow, Backend.Request request) {
        List<String> departments = ids(request.get("departments"));
        List<String> types = ids(request.get("types"));
        if (departments.isEmpty()) {
            throw new Backend.Fail("400", "请选择适用部门");
        }
        if (types.isEmpty()) {
            throw new Backend.Fail("400", "请选择适用类型");
        }
        for (String id : departments) {
            department(store, flow.str("company_id"), id);
        }
        for (String type : types) {
            if (!billTypes().containsKey(type)) {
                throw new Backend.Fail("400", "申请类型不存在");
            }
        }
        flow.put("departments", String.join(",", departments));
        flow.put("type", String.join(",", types));
        flow.put("zhihui_id", String.join(",", ids(request.get("zhihui_id"))));
    }

    /** The flow types of the kinds of application (ApprovalArea.KINDS), by number, with their names. */
    static Map<String, String> billTypes() {
        List<ApprovalArea.Kind> kinds = new ArrayList<>(ApprovalArea.KINDS.values());
        kinds.sort((a, b) -> Integer.compare(number(a.flowType), number(b.flowType)));
        Map<String, String> types = new LinkedHashMap<>();
        for (ApprovalArea.Kind kind : kinds) {
            types.put(kind.flowType, kind.name);
        }
        return types;
    }

    static List<Row> grants(Store store, String companyId, String type) {
        List<Row> grants = new ArrayList<>();
        for (Row grant : store.where("examine_positions", "company_id", companyId)) {
            if (grant.str("type").equals(type)) {
                grants.add(grant);
            }
        }
        return grants;
    }

    static Map<String, Object> holder(Store store, Row user, String itemId) {
        Row job = store.find("jobs", "id", user.str("job"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("item_id", itemId);
        item.put("position_id", user.str("id"));
        item.put("position_name", job == null ? user.str("name") : user.str("name") + "(" + job.str("name") + ")");
        item.put("head_pic", user.str("head_pic"));
        item.put("is_admin", "1".equals(user.str("is_admin")) ? "1" : "0");
        return item;
    }

    /** The ids of a comma-separated list, without blanks. */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static String level(int n) {
        return n <= LEVELS.length ? LEVELS[n - 1] : String.valueOf(n);
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
