// Part of the backend stand-in (see Backend): attendance — field check-ins ("外出打卡") with their photos and the
// customer visited, the punch records of a person, one punch's detail, the department's punches of the day,
// the customers and clues to visit, and the monthly report sent by email.
package backend;

import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignArea implements Backend.Area {

    /** The kinds of punch, by the code the records carry. */
    static final String[][] PUNCH_TYPES = {{"1", "上班打卡"}, {"2", "下班打卡"}, {"3", "外出打卡"}};

    /** The rows a page of a list holds. */
    static final int PAGE = 10;

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // A field check-in: where, when, why, the photos and the customer (or clue) visited.
        backend.on("user/out-punch", request -> {
            Row me = UserArea.user(store, request);
            String longitude = request.need("longitude");
            String latitude = request.need("latitude");
            if (request.get("punch_address").isEmpty()) {
                throw new Backend.Fail("400", "没有获取到打卡地址");
            }
            Date now = new Date();
            List<String> photos = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                if (!request.get("photo" + i).isEmpty()) {
                    photos.add(request.get("photo" + i));
                }
            }
            Row visited = visited(store, request.get("type"), request.get("item_id"));
            Row punch = new Row()
                    .with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"))
                    .with("type", "3")
                    .with("longitude", longitude)
                    .with("latitude", latitude)
                    .with("punch_address", request.get("punch_address"))
                    .with("message", request.get("message"))
                    .with("item_id", request.get("item_id"))
                    .with("item_type", request.get("type"))
                    .with("company_name", visited == null ? "" : name(visited))
                    .with("punch_img", String.join("#", photos))
                    .with("date", new SimpleDateFormat("yyyy-MM-dd").format(now))
                    .with("time", new SimpleDateFormat("HH:mm:ss").format(now))
                    .with("status", "1")
                    .with("place_error", "1")
                    .with("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            store.insert("punches", punch);
            return "";
        });

        // The punches of one person, latest first, a page at a time.
        backend.on("user/punch-record02", request -> {
            Row user = store.find("users", "id", request.need("userid"));
            if (user == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            List<Map<String, Object>> records = new ArrayList<>();
            List<Row> punches = MainInfoArea.latestFirst(store.where("punches", "user_id", user.str("id")));
            for (Row punch : page(punches, request.get("page"))) {
                records.add(record(store, punch));
            }
            return records;
        });

        backend.on("user/punch-detail01", request -> {
            Row punch = store.find("punches", "id", request.need("punch_id"));
            if (punch == null || !punch.str("company_id").equals(request.get("companyid"))) {
                throw new Backend.Fail("400", "打卡记录不存在");
            }
            Map<String, Object> detail = record(store, punch);
            detail.put("date", punch.str("date"));
            detail.put("message", punch.str("message"));
            detail.put("punch_img", punch.str("punch_img"));
            detail.put("longitude", punch.str("longitude"));
            detail.put("latitude", punch.str("latitude"));
            return detail;
        });

        // Today's last punch of each member, by department: an admin sees every department, a leader his own.
        backend.on("department/depart-teams01", request -> {
            Row me = store.find("users", "id", request.need("userid"));
            if (me == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            if (!"1".equals(me.str("is_admin")) && !"1".equals(me.str("is_leader"))) {
                throw new Backend.Fail("400", "您没有查看部门考勤的权限");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Map<String, Object> teams = new LinkedHashMap<>();
            for (Row department : store.where("departments", "company_id", me.str("company_id"))) {
                if (!"1".equals(me.str("is_admin")) && !department.str("id").equals(me.str("department"))) {
                    continue;
                }
                List<Map<String, Object>> members = new ArrayList<>();
                for (Row user : store.where("users", "department", department.str("id"))) {
                    if (!"2".equals(user.str("status"))) {
                        continue;
                    }
                    Row last = null;
                    for (Row punch : store.where("punches", "user_id", user.str("id"))) {
                        if (today.equals(punch.str("date"))) {
                            last = punch;
                        }
                    }
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("user_id", user.str("id"));
                    member.put("name", user.str("name"));
                    member.put("head_pic", user.str("head_pic"));
                    member.put("departname", department.str("name"));
                    member.put("punch_time", last == null ? "" : last.str("time"));
                    member.put("punch_type", last == null ? "未打卡" : typeName(last.str("type")));
                    members.add(member);
                }
                if (!members.isEmpty()) {
                    teams.put(department.str("name"), members);
                }
            }
            return teams;
        });

        // The user's customers (type 1) and open clues (type 2), those he is in charge of, that a field check-in
        // can visit, with the time of his last visit.
        backend.on("crm/customer/my-custorm-lead", request -> {
            Row me = UserArea.user(store, request);
            String key = request.get("key");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Row customer : store.where("customers", "company_id", me.str("company_id"))) {
                if (inCharge(store, customer, "customer_charges", "custorm_id", me)) {
                    visitable(store, me, customer, "1", key, found);
                }
            }
            for (Row clue : store.where("clues", "company_id", me.str("company_id"))) {
                if ("1".equals(clue.str("status")) && inCharge(store, clue, "lead_charges", "leads_id", me)) {
                    visitable(store, me, clue, "2", key, found);
                }
            }
            return page(found, request.get("page"));
        });

        // The monthly attendance report, sent to the given address: kept as a request for the mail out.
        backend.on("common/get-punch-record", request -> {
            Row me = UserArea.user(store, request);
            String month = request.need("date");
            String email = request.need("email");
            int count = 0;
            for (Row punch : store.where("punches", "user_id", me.str("id"))) {
                if (punch.str("date").startsWith(month)) {
                    count++;
                }
            }
            store.insert("punch_reports", new Row()
                    .with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"))
                    .with("date", month)
                    .with("email", email)
                    .with("type", request.get("type"))
                    .with("punches", String.valueOf(count)));
            return "";
        });
    }

    /** Whether the user owns the customer or clue, or is one of the persons in charge of it. */
    static boolean inCharge(Store store, Row row, String charges, String column, Row me) {
        if (row.str("user_id").equals(me.str("id"))) {
            return true;
        }
        for (Row charge : store.where(charges, column, row.str("id"))) {
            if (charge.str("user_id").equals(me.str("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Adds a customer or clue to the list (when its name holds the key), with the user's last visit to it. */
    static void visitable(Store store, Row me, Row row, String type, String key, List<Map<String, Object>> found) {
        if (!key.isEmpty() && !name(row).contains(key)) {
            return;
        }
        String last = "";
        for (Row punch : store.where("punches", "item_id", row.str("id"))) {
            if (punch.str("user_id").equals(me.str("id")) && ("2".equals(type) == "2".equals(punch.str("item_type")))) {
                last = punch.str("created_at");
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("item_id", row.str("id"));
        item.put("company_name", name(row));
        item.put("type", type);
        item.put("address", row.str("address"));
        item.put("follow_time", last.isEmpty() ? "无拜访记录" : last);
        found.add(item);
    }

    /** A punch as the record lists show it. */
    static Map<String, Object> record(Store store, Row punch) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", punch.str("id"));
        record.put("punch_id", punch.str("id"));
        record.put("type", punch.str("type"));
        record.put("typename", typeName(punch.str("type")));
        record.put("day", punch.str("date"));
        record.put("time", punch.str("time"));
        record.put("created_at", punch.str("date"));
        record.put("company_name", punch.str("company_name"));
        record.put("punch_address", punch.str("punch_address"));
        record.put("status", punch.str("status"));
        record.put("place_error", punch.str("place_error"));
        record.put("is_show_button", showButton(store, punch));
        return record;
    }

    /** 0: a normal punch or a field one; 1: an abnormal punch that may be explained; 2: explained already. */
    static int showButton(Store store, Row punch) {
        if ("3".equals(punch.str("type")) || ("1".equals(punch.str("status")) && !"2".equals(punch.str("place_error")))) {
            return 0;
        }
        for (Row application : store.where("applications", "punch_id", punch.str("id"))) {
            if (!"3".equals(application.str("status"))) {
                return 2;
            }
        }
        return 1;
    }

    static String typeName(String type) {
        for (String[] punchType : PUNCH_TYPES) {
            if (punchType[0].equals(type)) {
                return punchType[1];
            }
        }
        return "";
    }

    /** The customer (type 1) or clue (type 2) a check-in visits, or null. */
    static Row visited(Store store, String type, String id) {
        if (id.isEmpty()) {
            return null;
        }
        return store.find("2".equals(type) ? "clues" : "customers", "id", id);
    }

    static String name(Row customer) {
        return customer.str("company_name").isEmpty() ? customer.str("name") : customer.str("company_name");
    }

    /** One page (1-based; none given means the first) of a list. */
    static <T> List<T> page(List<T> rows, String page) {
        return MessageArea.page(rows, page, PAGE);
    }
}
