// Part of the backend stand-in (see Backend): the CRM's clues and clients — creating, editing and listing them,
// their persons in charge (adding, removing, handing a client over), converting a clue into a client, their
// follow-up records with comments, their operation logs, and the colleagues a person in charge is picked from.
// A client is also kept in the address book's customer contacts (table client_contacts).
package backend;

import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrmArea implements Backend.Area {

    /** The sources of a clue or client, by the code the forms send (code 1 is the first). */
    static final String[] ORIGINS = {"网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告", "电视媒体广告",
            "合作伙伴", "员工介绍", "其他"};
    /** The ways of a follow-up, by code (the data board counts them by these positions). */
    static final String[] FOLLOW_TYPES = {"电话", "QQ", "微信", "上门拜访", "邮件", "短信", "其他"};
    static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Where clues and clients each keep their persons in charge, follow-ups (with comments) and logs. */
    static final class Kind {
        final String table, column, charges, follows, images, comments, logs, next, name;

        Kind(String table, String column, String charges, String follows, String images, String comments, String logs,
                String next, String name) {
            this.table = table;
            this.column = column;
            this.charges = charges;
            this.follows = follows;
            this.images = images;
            this.comments = comments;
            this.logs = logs;
            this.next = next;
            this.name = name;
        }
    }

    static final Kind CLUE = new Kind("clues", "leads_id", "lead_charges", "lead_follows", "lead_img",
            "lead_follow_comments", "lead_logs", "next_contact_time", "contacts_name");
    static final Kind CLIENT = new Kind("customers", "custorm_id", "customer_charges", "customer_follows", "follow_img",
            "customer_follow_comments", "customer_logs", "next_contanct_time", "username");

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // ---------------------------------------------------------------- clues

        backend.on("crm/leads/add-leads01", request -> {
            Row me = UserArea.user(store, request);
            Row clue = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            clueFields(store, me, clue, request, "");
            clue.put("status", "1");
            clue.put("follow_time", "");
            clue.put("next_contact_time", "");
            clue.put("created_at", now());
            store.insert("clues", clue);
            store.insert("lead_charges", new Row().with("leads_id", clue.str("id")).with("user_id", me.str("id"))
                    .with("is_main", "1"));
            log(store, "lead_logs", "leads_id", clue.str("id"), me, "创建了线索");
            return "";
        });

        backend.on("crm/leads/edit-leads01", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("id"));
            if ("3".equals(leadCharge(store, clue, me))) {
                throw new Backend.Fail("400", "您不是该线索的负责人");
            }
            clueFields(store, me, clue, request, clue.str("id"));
            log(store, "lead_logs", "leads_id", clue.str("id"), me, "编辑了线索");
            return "";
        });

        // The clues of the company not yet converted: all, those I am in charge of, or those of my department
        // (a leader's); sorted by name, by the last follow-up or by the next contact time.
        backend.on("crm/leads/get-leads-list01", request -> {
            Row me = UserArea.user(store, request);
            List<Row> found = new ArrayList<>();
            for (Row clue : MainInfoArea.latestFirst(store.where("clues", "company_id", me.str("company_id")))) {
                if (!"1".equals(clue.str("status"))) {
                    continue;
                }
                String manager = request.get("manager");
                if ("2".equals(manager) && "3".equals(leadCharge(store, clue, me))) {
                    continue;
                }
                if ("3".equals(manager) && !manages(store, me, clue.str("user_id"))) {
                    continue;
                }
                found.add(clue);
            }
            String sort = request.get("sort");
            if ("1".equals(sort)) {
                found.sort(Comparator.comparing(clue -> clue.str("contacts_name")));
            } else if ("2".equals(sort)) {
                found.sort((a, b) -> b.str("follow_time").compareTo(a.str("follow_time")));
            } else if ("3".equals(sort)) {
                found.sort((a, b) -> a.str("next_contact_time").isEmpty() != b.str("next_contact_time").isEmpty()
                        ? (a.str("next_contact_time").isEmpty() ? 1 : -1)
                        : a.str("next_contact_time").compareTo(b.str("next_contact_time")));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row clue : SignArea.page(found, request.get("page"))) {
                rows.add(clueRow(clue));
            }
            return rows;
        });

        backend.on("crm/leadslist/search-by-name-tel", request -> {
            Row me = UserArea.user(store, request);
            String key = request.need("name_tel");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row clue : MainInfoArea.latestFirst(store.where("clues", "company_id", me.str("company_id")))) {
                if ("1".equals(clue.str("status")) && (clue.str("contacts_name").contains(key)
                        || clue.str("name").contains(key) || clue.str("mobile").contains(key))) {
                    rows.add(clueRow(clue));
                }
            }
            return rows;
        });

        // 1: the main person in charge of the clue, 2: another person in charge, 3: neither.
        backend.on("crm/leads/is-leads-charge01", request -> {
            Row me = UserArea.user(store, request);
            return leadCharge(store, clue(store, me, request.need("id")), me);
        });

        backend.on("crm/leads/get-leads-detail", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("leads_id"));
            Map<String, Object> detail = new LinkedHashMap<>(clue);
            detail.put("orign_id", clue.str("orign"));
            detail.put("orign", ApprovalArea.name(ORIGINS, clue.str("orign")));
            return detail;
        });

        // The clue's page: its contact, the last follow-up, the counts and its persons in charge.
        backend.on("crm/leads/get-leads-detail01", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("leads_id"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", clue.str("id"));
            detail.put("contacts_name", clue.str("contacts_name"));
            detail.put("company_name", clue.str("name"));
            detail.put("mobile", clue.str("mobile"));
            detail.put("next_contact_time", clue.str("next_contact_time"));
            followSummary(store, CLUE, clue, detail);
            persons(store, CLUE, clue, detail);
            return detail;
        });

        // The main person in charge adds a colleague in charge of the clue.
        backend.on("crm/leads/add-charge", request -> {
            Row me = UserArea.user(store, request);
            return addCharge(store, request, me, CLUE, clue(store, me, request.need("id")), "follow_user_id");
        });

        backend.on("crm/leads/delete-charge", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("id"));
            if (!"1".equals(leadCharge(store, clue, me))) {
                throw new Backend.Fail("400", "只有主负责人可以删除负责人");
            }
            Row charge = null;
            for (Row row : store.where("lead_charges", "leads_id", clue.str("id"))) {
                if (row.str("user_id").equals(request.need("follow_user_id"))) {
                    charge = row;
                }
            }
            if (charge == null || "1".equals(charge.str("is_main"))) {
                throw new Backend.Fail("400", "不能删除该负责人");
            }
            store.table("lead_charges").remove(charge);
            log(store, "lead_logs", "leads_id", clue.str("id"), me,
                    "删除了负责人" + person(store, charge.str("user_id")).get("name"));
            return "";
        });

        // A person in charge turns the clue into a client (type 1), who keeps the clue's persons in charge.
        backend.on("crm/leads/conversion-leads-customer", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("leads_id"));
            if ("3".equals(leadCharge(store, clue, me))) {
                throw new Backend.Fail("400", "您不是该线索的负责人");
            }
            if (!"1".equals(clue.str("status"))) {
                throw new Backend.Fail("400", "该线索已转化为客户");
            }
            String main = me.str("id");
            for (Row charge : store.where("lead_charges", "leads_id", clue.str("id"))) {
                if ("1".equals(charge.str("is_main"))) {
                    main = charge.str("user_id");
                }
            }
            Row customer = new Row()
                    .with("company_id", clue.str("company_id"))
                    .with("user_id", main)
                    .with("username", clue.str("contacts_name"))
                    .with("sex", "2".equals(clue.str("sex")) ? "1" : "2")
                    .with("level", "C")
                    .with("mobile", clue.str("mobile"))
                    .with("landline_num", clue.str("landline_num"))
                    .with("company_name", clue.str("name"))
                    .with("position", clue.str("position"))
                    .with("website", clue.str("website"))
                    .with("address_code", clue.str("city_code"))
                    .with("address_name", clue.str("city"))
                    .with("company_address", clue.str("address"))
                    .with("address", clue.str("address"))
                    .with("qq", clue.str("qq"))
                    .with("weixin", clue.str("weixin"))
                    .with("email", clue.str("email"))
                    .with("source", clue.str("orign"))
                    .with("remark", clue.str("description"))
                    .with("custorm_status", "1")
                    .with("is_vip", "0")
                    .with("status", "1")
                    .with("leads_id", clue.str("id"))
                    .with("follow_time", clue.str("follow_time"))
                    .with("created_at", now());
            store.insert("customers", customer);
            for (Row charge : store.where("lead_charges", "leads_id", clue.str("id"))) {
                store.insert("customer_charges", new Row().with("custorm_id", customer.str("id"))
                        .with("user_id", charge.str("user_id")).with("is_main", charge.str("is_main")));
            }
            contact(store, customer);
            clue.put("status", "2");
            clue.put("custorm_id", customer.str("id"));
            clue.put("changed_at", now());
            log(store, "lead_logs", "leads_id", clue.str("id"), me, "将线索转化为客户");
            log(store, "customer_logs", "custorm_id", customer.str("id"), me, "由线索转化为客户");
            return "";
        });

        backend.on("crm/leads/lead-use-log", request -> {
            Row me = UserArea.user(store, request);
            return logs(store, "lead_logs", "leads_id", clue(store, me, request.need("leads_id")).str("id"));
        });

        // A follow-up of a clue: the way, what was said, when to contact next, where, and up to 3 photos.
        backend.on("crm/leads-follow-log/leads-follow-log-add01", request -> {
            Row me = UserArea.user(store, request);
            Row clue = clue(store, me, request.need("leads_id"));
            if ("3".equals(leadCharge(store, clue, me))) {
                throw new Backend.Fail("400", "您不是该线索的负责人");
            }
            return addFollow(store, request, me, CLUE, clue, "lianxi_type");
        });

        backend.on("crm/leads/lead-track-log", request -> {
            Row me = UserArea.user(store, request);
            return follows(store, CLUE, clue(store, me, request.need("leads_id")));
        });

        backend.on("crm/leads/lead-log-comment", request -> comment(store, request, CLUE, request.need("log_id")));

        // The clue follow-ups I wrote or that were written on clues I am in charge of, latest first.
        backend.on("crm/leads/follow-up-leads", request ->
                followOverview(store, UserArea.user(store, request), CLUE, request.get("page")));

        // ---------------------------------------------------------------- clients

        backend.on("crm/customer/add-personal-customer", request -> {
            Row me = UserArea.user(store, request);
            Row customer = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            customerFields(store, me, customer, request, "");
            customer.put("follow_time", "");
            customer.put("created_at", now());
            store.insert("customers", customer);
            store.insert("customer_charges", new Row().with("custorm_id", customer.str("id"))
                    .with("user_id", me.str("id")).with("is_main", "1"));
            contact(store, customer);
            log(store, "customer_logs", "custorm_id", customer.str("id"), me, "创建了客户");
            return "";
        });

        backend.on("crm/customer/modify-personal-custorm", request -> {
            Row me = UserArea.user(store, request);
            Row customer = customer(store, me, request.need("custorm_id"));
            if ("3".equals(customerCharge(store, customer, me)) && !"1".equals(me.str("is_admin"))) {
                throw new Backend.Fail("400", "您不是该客户的负责人");
            }
            customerFields(store, me, customer, request, customer.str("id"));
            contact(store, customer);
            log(store, "customer_logs", "custorm_id", customer.str("id"), me, "编辑了客户");
            return "";
        });

        // A client with what its page shows besides: the last follow-up, the counts, its persons in charge and
        // whether I am one (is_fzr 1: the main one, 2: another, 3: neither).
        backend.on("crm/customer/personal-detail01", request -> {
            Row me = UserArea.user(store, request);
            Row customer = customer(store, me, request.need("custorm_id"));
            Map<String, Object> detail = new LinkedHashMap<>(customer);
            detail.put("source_id", customer.str("source"));
            detail.put("source", ApprovalArea.name(ORIGINS, customer.str("source")));
            followSummary(store, CLIENT, customer, detail);
            detail.put("contract_count", String.valueOf(SalesArea.contracts(store, customer.str("id")).size()));
            persons(store, CLIENT, customer, detail);
            detail.put("is_fzr", customerCharge(store, customer, me));
            return detail;
        });

        // The clients I am in charge of (an admin: all the company's), of one follow status (0: all).
        backend.on("crm/customer/custorm-list02", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row customer : visibleCustomers(store, me, request.get("custorm_status"))) {
                Map<String, Object> row = listRow(customer);
                row.put("follow_words", customer.str("follow_time"));
                rows.add(row);
            }
            return SignArea.page(rows, request.get("page"));
        });

        // The persons to contact at a client: its contact in the address book.
        backend.on("crm/customer/company-contanct", request -> {
            Row me = UserArea.user(store, request);
            return store.where("client_contacts", "custorm_id", customer(store, me, request.need("custorm_id")).str("id"));
        });

        // The clients waiting for approval and those sent back (examine_status 1 and 3); no screen of this version
        // sends a client for approval, so these hold only what a test stores.
        backend.on("crm/customer/me-examine", request -> examined(store, UserArea.user(store, request), "1"));
        backend.on("crm/customer/callback-list", request -> examined(store, UserArea.user(store, request), "3"));

        backend.on("crm/customer/search-custorm01", request -> {
            Row me = UserArea.user(store, request);
            String key = request.get("key");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row customer : visibleCustomers(store, me, request.get("custorm_status"))) {
                if (customer.str("username").contains(key) || customer.str("company_name").contains(key)
                        || customer.str("mobile").contains(key)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", customer.str("id"));
                    row.put("username", customer.str("username"));
                    rows.add(row);
                }
            }
            return SignArea.page(rows, request.get("page"));
        });

        // The main person in charge adds a colleague in charge of the client.
        backend.on("crm/customer/assign-custorm", request -> {
            Row me = UserArea.user(store, request);
            return addCharge(store, request, me, CLIENT, customer(store, me, request.need("custorm_id")), "apply_user_id");
        });

        // The main person in charge hands the client over to a colleague, who becomes its main person in charge.
        backend.on("crm/customer/transfer-custorm", request -> {
            Row me = UserArea.user(store, request);
            Row customer = customer(store, me, request.need("custorm_id"));
            if (!"1".equals(customerCharge(store, customer, me))) {
                throw new Backend.Fail("400", "只有主负责人可以转让客户");
            }
            Row colleague = colleague(store, me, request.need("transfer_id"));
            List<Row> charges = store.where("customer_charges", "custorm_id", customer.str("id"));
            for (Row charge : charges) {
                if (charge.str("user_id").equals(me.str("id")) || charge.str("user_id").equals(colleague.str("id"))) {
                    store.table("customer_charges").remove(charge);
                }
            }
            store.insert("customer_charges", new Row().with("custorm_id", customer.str("id"))
                    .with("user_id", colleague.str("id")).with("is_main", "1"));
            customer.put("user_id", colleague.str("id"));
            log(store, "customer_logs", "custorm_id", customer.str("id"), me, "将客户转让给" + colleague.str("name"));
            return "";
        });

        backend.on("crm/customer/custorm-use-log", request -> {
            Row me = UserArea.user(store, request);
            return logs(store, "customer_logs", "custorm_id", customer(store, me, request.need("custorm_id")).str("id"));
        });

        // A follow-up of a client: the way, what was said, when to contact next, where, and up to 3 photos.
        backend.on("crm/customer/today-contanct01", request -> {
            Row me = UserArea.user(store, request);
            Row customer = customer(store, me, request.need("custorm_id"));
            if ("3".equals(customerCharge(store, customer, me))) {
                throw new Backend.Fail("400", "您不是该客户的负责人");
            }
            return addFollow(store, request, me, CLIENT, customer, "follow_type");
        });

        backend.on("crm/customer/custorm-track-list", request -> {
            Row me = UserArea.user(store, request);
            return follows(store, CLIENT, customer(store, me, request.need("custorm_id")));
        });

        backend.on("crm/customer/add-follow-comment", request -> comment(store, request, CLIENT, request.need("follow_id")));

        // The client follow-ups I wrote or that were written on clients I am in charge of, latest first.
        backend.on("crm/leads/follow-up-customer", request ->
                followOverview(store, UserArea.user(store, request), CLIENT, request.get("page")));

        // The colleagues of the company a person in charge is picked from.
        backend.on("common/get-department-list", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> colleagues = new ArrayList<>();
            for (Row user : store.where("users", "company_id", me.str("company_id"))) {
                if ("2".equals(user.str("status"))) {
                    colleagues.add(person(store, user.str("id")));
                }
            }
            return colleagues;
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Copies and checks the fields of the clue form (the mobile must be a phone number no other clue has). */
    static void clueFields(Store store, Row me, Row clue, Backend.Request request, String id) {
        String mobile = request.get("mobile");
        if (request.get("contacts_name").isEmpty()) {
            throw new Backend.Fail("400", "请输入姓名");
        }
        if (mobile.isEmpty()) {
            throw new Backend.Fail("400", "请输入手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("400", "请输入正确的手机号");
        }
        if (request.get("name").isEmpty()) {
            throw new Backend.Fail("400", "请输入公司名称");
        }
        for (Row other : store.where("clues", "company_id", me.str("company_id"))) {
            if (mobile.equals(other.str("mobile")) && !other.str("id").equals(id)) {
                throw new Backend.Fail("400", "该手机号的线索已存在");
            }
        }
        String[] fields = {"contacts_name", "sex", "mobile", "landline_num", "email", "qq", "weixin", "name", "position",
                "city_code", "website", "address", "orign", "description"};
        for (String field : fields) {
            clue.put(field, request.get(field));
        }
        clue.put("company_name", clue.str("name"));
        clue.put("city", cityName(store, clue.str("city_code")));
    }

    /** Copies and checks the fields of the client form. */
    static void customerFields(Store store, Row me, Row customer, Backend.Request request, String id) {
        String mobile = request.get("mobile");
        if (request.get("username").isEmpty()) {
            throw new Backend.Fail("400", "请输入姓名");
        }
        if (mobile.isEmpty()) {
            throw new Backend.Fail("400", "请输入手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Fail("400", "请输入正确的手机号");
        }
        if (request.get("company_name").isEmpty()) {
            throw new Backend.Fail("400", "请输入公司名称");
        }
        if (ApprovalArea.number(request.get("custorm_status")) < 1 || ApprovalArea.number(request.get("custorm_status")) > 6) {
            throw new Backend.Fail("400", "请选择跟进状态");
        }
        String[] fields = {"username", "level", "sex", "mobile", "address_code", "company_name", "position", "website",
                "landline_num", "company_address", "qq", "weixin", "email", "source", "status", "custorm_status", "remark",
                "is_vip"};
        for (String field : fields) {
            customer.put(field, request.get(field));
        }
        customer.put("address", customer.str("company_address"));
        customer.put("address_name", cityName(store, customer.str("address_code")));
    }

    /** The name of a city by its code (from the cities the business trip forms pick from), or "". */
    static String cityName(Store store, String code) {
        Row city = code.isEmpty() ? null : store.find("cities", "city_code", code);
        return city == null ? "" : city.str("city_name");
    }

    /** Keeps the client's person in the address book's customer contacts. */
    static void contact(Store store, Row customer) {
        Row contact = store.find("client_contacts", "custorm_id", customer.str("id"));
        if (contact == null) {
            contact = store.insert("client_contacts", new Row().with("custorm_id", customer.str("id")));
        }
        contact.put("company_id", customer.str("company_id"));
        contact.put("contacts_name", customer.str("username"));
        contact.put("company_name", customer.str("company_name"));
        contact.put("head_pic", "");
        contact.put("mobile", customer.str("mobile"));
        contact.put("qq", customer.str("qq"));
        contact.put("weixin", customer.str("weixin"));
        contact.put("email", customer.str("email"));
    }

    /** A clue of the user's company, or the call fails. */
    static Row clue(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "clues", id, "线索不存在");
    }

    /** A client of the user's company, or the call fails. */
    static Row customer(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "customers", id, "客户不存在");
    }

    /** A colleague in the user's company, or the call fails. */
    static Row colleague(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "users", id, "该成员不存在");
    }

    static String leadCharge(Store store, Row clue, Row user) {
        return charge(store, CLUE, clue, user);
    }

    static String customerCharge(Store store, Row customer, Row user) {
        return charge(store, CLIENT, customer, user);
    }

    /** 1: the user is the main person in charge of the clue or client, 2: another one, 3: none. */
    static String charge(Store store, Kind kind, Row of, Row user) {
        for (Row charge : store.where(kind.charges, kind.column, of.str("id"))) {
            if (charge.str("user_id").equals(user.str("id"))) {
                return "1".equals(charge.str("is_main")) ? "1" : "2";
            }
        }
        return "3";
    }

    /** Whether the user manages the given colleague: an admin manages all, a leader his department. */
    static boolean manages(Store store, Row me, String userId) {
        Row user = store.find("users", "id", userId);
        return user != null && ("1".equals(me.str("is_admin"))
                || "1".equals(me.str("is_leader")) && user.str("department").equals(me.str("department")));
    }

    /** The clients the user sees whose approval stands at examineStatus, with their last follow-up. */
    static List<Map<String, Object>> examined(Store store, Row me, String examineStatus) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Row customer : visibleCustomers(store, me, "0")) {
            if (examineStatus.equals(customer.str("examine_status"))) {
                Map<String, Object> row = listRow(customer);
                row.put("last_time", customer.str("follow_time"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A client as the client lists show one. */
    static Map<String, Object> listRow(Row customer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", customer.str("id"));
        row.put("head_pic", "");
        row.put("username", customer.str("username"));
        row.put("company_name", customer.str("company_name"));
        row.put("custorm_status", customer.str("custorm_status"));
        return row;
    }

    /** The clients the user sees (those he is in charge of; an admin all), of one status ("0" or "": all). */
    static List<Row> visibleCustomers(Store store, Row me, String status) {
        List<Row> found = new ArrayList<>();
        for (Row customer : MainInfoArea.latestFirst(store.where("customers", "company_id", me.str("company_id")))) {
            if ((status.isEmpty() || "0".equals(status) || status.equals(customer.str("custorm_status")))
                    && ("1".equals(me.str("is_admin")) || !"3".equals(customerCharge(store, customer, me)))) {
                found.add(customer);
            }
        }
        return found;
    }

    static Map<String, Object> clueRow(Row clue) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", clue.str("id"));
        row.put("contacts_name", clue.str("contacts_name"));
        row.put("company_name", clue.str("name"));
        row.put("follow_time", clue.str("follow_time"));
        row.put("next_date", clue.str("next_contact_time"));
        return row;
    }

    /** A colleague as the lists of persons show one. */
    static Map<String, Object> person(Store store, String userId) {
        Row user = store.find("users", "id", userId);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("user_id", userId);
        person.put("name", user == null ? "" : user.str("name"));
        person.put("head_pic", user == null ? "" : user.str("head_pic"));
        return person;
    }

    /** One follow-up with its writer and comments, as the record lists show it. */
    static Map<String, Object> follow(Store store, Row follow, String images, String commentTable) {
        Row writer = store.find("users", "id", follow.str("user_id"));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", follow.str("id"));
        record.put("user_id", follow.str("user_id"));
        record.put("name", writer == null ? "" : writer.str("name"));
        record.put("head_pic", writer == null ? "" : writer.str("head_pic"));
        record.put("follow_time", follow.str("created_at"));
        record.put("day", weekDay(follow.str("created_at")));
        record.put("lianxi_type", follow.str("lianxi_type"));
        record.put("remark", follow.str("remark"));
        record.put("address", follow.str("address"));
        record.put(images, follow.str(images));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Row comment : store.where(commentTable, "follow_id", follow.str("id"))) {
            Map<String, Object> shown = person(store, comment.str("user_id"));
            shown.put("content", comment.str("content"));
            comments.add(shown);
        }
        record.put("comment_count", comments.size());
        record.put("comments", comments);
        return record;
    }

    /** A row of the follow-up overview: who was followed, by whom, and when (month, weekday, date and time). */
    static Map<String, Object> overviewRow(Store store, Row follow, String name) {
        Row writer = store.find("users", "id", follow.str("user_id"));
        String at = follow.str("created_at");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", follow.str("id"));
        row.put("name", name);
        row.put("head_pic", writer == null ? "" : writer.str("head_pic"));
        row.put("month", String.valueOf(Integer.parseInt(at.substring(5, 7))));
        row.put("week_time", weekDay(at));
        row.put("time", at.substring(5));
        return row;
    }

    /** Comments a follow-up of a clue or client of the user's company. */
    static Object comment(Store store, Backend.Request request, Kind kind, String followId) {
        Row me = UserArea.user(store, request);
        Row follow = UserArea.ofCompany(store, me, kind.follows, followId, "跟进记录不存在");
        store.insert(kind.comments, new Row().with("follow_id", follow.str("id")).with("user_id", me.str("id"))
                .with("content", request.need("content")).with("created_at", now()));
        return "";
    }

    /** The way of a follow-up by its code; the name itself is kept when one is sent. */
    static String followType(String code) {
        String name = ApprovalArea.name(FOLLOW_TYPES, code);
        return name.isEmpty() ? code : name;
    }

    /** The uploaded photos of a call (photo1..3), as the paths the app loads them from. */
    static List<String> photos(Backend.Request request) {
        List<String> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            if (!request.get("photo" + i).isEmpty()) {
                photos.add(request.get("photo" + i));
            }
        }
        return photos;
    }

    static void log(Store store, String table, String column, String id, Row me, String what) {
        store.insert(table, new Row().with(column, id).with("user_id", me.str("id"))
                .with("content", me.str("name") + " " + what).with("created_at", now()));
    }

    static List<Map<String, Object>> logs(Store store, String table, String column, String id) {
        List<Map<String, Object>> logs = new ArrayList<>();
        for (Row log : MainInfoArea.latestFirst(store.where(table, column, id))) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("day", log.str("created_at").substring(0, 10));
            entry.put("time", log.str("created_at").substring(11));
            entry.put("content", log.str("content"));
            entry.put("head_pic", person(store, log.str("user_id")).get("head_pic"));
            logs.add(entry);
        }
        return logs;
    }

    /** The main person in charge of a clue or client adds the colleague named by the parameter as another one. */
    static Object addCharge(Store store, Backend.Request request, Row me, Kind kind, Row of, String param) {
        if (!"1".equals(charge(store, kind, of, me))) {
            throw new Backend.Fail("400", "只有主负责人可以添加负责人");
        }
        Row colleague = colleague(store, me, request.need(param));
        if (!"3".equals(charge(store, kind, of, colleague))) {
            throw new Backend.Fail("400", "该成员已是负责人");
        }
        store.insert(kind.charges, new Row().with(kind.column, of.str("id")).with("user_id", colleague.str("id"))
                .with("is_main", "0"));
        log(store, kind.logs, kind.column, of.str("id"), me, "添加了负责人" + colleague.str("name"));
        return "";
    }

    /** What the page of a clue or client shows of its persons in charge: the main one and the others. */
    static void persons(Store store, Kind kind, Row of, Map<String, Object> detail) {
        List<Map<String, Object>> others = new ArrayList<>();
        for (Row charge : store.where(kind.charges, kind.column, of.str("id"))) {
            if ("1".equals(charge.str("is_main"))) {
                detail.put("main", person(store, charge.str("user_id")));
            } else {
                others.add(person(store, charge.str("user_id")));
            }
        }
        detail.put("others", others);
    }

    /** What the page of a clue or client shows of its follow-ups and logs: the counts and the last follow-up. */
    static void followSummary(Store store, Kind kind, Row of, Map<String, Object> detail) {
        List<Row> follows = store.where(kind.follows, kind.column, of.str("id"));
        detail.put("follow_count", String.valueOf(follows.size()));
        detail.put("logs", follows.isEmpty() ? new LinkedHashMap<String, Object>()
                : follow(store, follows.get(follows.size() - 1), kind.images, kind.comments));
        detail.put("log_count", String.valueOf(store.where(kind.logs, kind.column, of.str("id")).size()));
    }

    /** Writes a follow-up of a clue or client (its way sent as typeParam) and keeps its times on the clue or client. */
    static Object addFollow(Store store, Backend.Request request, Row me, Kind kind, Row of, String typeParam) {
        Row follow = new Row()
                .with(kind.column, of.str("id"))
                .with("company_id", me.str("company_id"))
                .with("user_id", me.str("id"))
                .with("lianxi_type", followType(request.need(typeParam)))
                .with("remark", request.need("remark"))
                .with(kind.next, request.get(kind.next))
                .with("address", request.get("address"))
                .with(kind.images, String.join("#", photos(request)))
                .with("created_at", now());
        store.insert(kind.follows, follow);
        of.put("follow_time", follow.str("created_at"));
        of.put(kind.next, follow.str(kind.next));
        log(store, kind.logs, kind.column, of.str("id"), me, "写了跟进记录");
        return "";
    }

    /** The follow-ups of a clue or client, latest first. */
    static List<Map<String, Object>> follows(Store store, Kind kind, Row of) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Row follow : MainInfoArea.latestFirst(store.where(kind.follows, kind.column, of.str("id")))) {
            records.add(follow(store, follow, kind.images, kind.comments));
        }
        return records;
    }

    /** The follow-ups of clues or clients that I wrote or that were written on those I am in charge of, latest first. */
    static List<Map<String, Object>> followOverview(Store store, Row me, Kind kind, String page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Row follow : MainInfoArea.latestFirst(store.where(kind.follows, "company_id", me.str("company_id")))) {
            Row of = store.find(kind.table, "id", follow.str(kind.column));
            if (follow.str("user_id").equals(me.str("id")) || !"3".equals(charge(store, kind, of, me))) {
                Map<String, Object> row = overviewRow(store, follow, of.str(kind.name));
                row.put(kind.column, of.str("id"));
                rows.add(row);
            }
        }
        return listPage(rows, page);
    }

    /** A page of an overview list; an empty page fails with 400, which the lists take as "nothing (more)". */
    static List<Map<String, Object>> listPage(List<Map<String, Object>> rows, String page) {
        List<Map<String, Object>> shown = SignArea.page(rows, page);
        if (shown.isEmpty()) {
            throw new Backend.Fail("400", "暂无数据");
        }
        return shown;
    }

    static String weekDay(String at) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(at.substring(0, 10)));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
