// Part of the backend stand-in (see Backend): company announcements (admin-notice/*) — one who may publish
// (an admin: work-info's is_pubnotice) publishes, changes and deletes announcements; every other member of the
// company receives them; opening one marks it read; the publisher sees who has and has not read it. An
// announcement lives in announcements; each receiver has a row of announcement_reads (user_id, is_read: what the
// work tab's badge counts).
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnnouncementArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The announcements the user received, latest first.
        backend.on("admin-notice/to-me-notice", request -> received(store, UserArea.user(store, request), null));

        // The announcements the user received and has read (flag 1) or not (0), latest first.
        backend.on("admin-notice/notice-read", request ->
                received(store, UserArea.user(store, request), "1".equals(request.get("flag")) ? "1" : "0"));

        // The announcements the user published, latest first.
        backend.on("admin-notice/my-notice", request -> {
            Row me = UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row notice : OfficeArea.latestFirst(store.where("announcements", "user_id", me.str("id")))) {
                list.add(item(store, notice));
            }
            return list;
        });

        backend.on("admin-notice/admin-notice01", request -> {
            Row me = UserArea.user(store, request);
            if (!CompanyArea.may(store, me, "7")) {
                throw new Backend.Fail("400", "您没有发布通告的权限");
            }
            Row notice = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            fields(request, notice);
            notice.put("created_at", OfficeArea.now());
            store.insert("announcements", notice);
            for (Row member : OfficeArea.members(store, me.str("company_id"))) {
                if (!member.str("id").equals(me.str("id"))) {
                    store.insert("announcement_reads", new Row()
                            .with("notice_id", notice.str("id"))
                            .with("user_id", member.str("id"))
                            .with("is_read", "0"));
                    MessageArea.addNotice(store, member.str("id"), "4", notice.str("id"), "新的企业公告", notice.str("title"));
                }
            }
            return "发布成功";
        });

        backend.on("admin-notice/edit-notice01", request -> {
            Row me = UserArea.user(store, request);
            Row notice = notice(store, request.need("id"), me.str("company_id"));
            if (!notice.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有发布人可以修改通告");
            }
            fields(request, notice);
            return "修改成功";
        });

        backend.on("admin-notice/delete-notice", request -> {
            Row notice = notice(store, request.need("id"), request.get("company_id"));
            store.table("announcement_reads").removeAll(store.where("announcement_reads", "notice_id", notice.str("id")));
            store.table("announcements").remove(notice);
            return "删除成功";
        });

        // flag 1: the user reads it.
        backend.on("admin-notice/detail-notice", request -> {
            Row me = UserArea.user(store, request);
            Row notice = notice(store, request.need("id"), me.str("company_id"));
            if ("1".equals(request.get("flag"))) {
                Row read = read(store, notice, me.str("id"));
                if (read != null) {
                    read.put("is_read", "1");
                }
            }
            Row author = store.find("users", "id", notice.str("user_id"));
            int read = 0;
            List<Row> reads = store.where("announcement_reads", "notice_id", notice.str("id"));
            for (Row row : reads) {
                read += "1".equals(row.str("is_read")) ? 1 : 0;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", notice.str("id"));
            result.put("user_id", notice.str("user_id"));
            result.put("user_name", author == null ? "" : author.str("name"));
            result.put("department_name", author == null ? "" : OfficeArea.departmentName(store, author.str("department")));
            result.put("job_name", author == null ? "" : OfficeArea.jobName(store, author.str("job")));
            result.put("title", notice.str("title"));
            result.put("content", notice.str("content"));
            result.put("created_at", notice.str("created_at"));
            result.put("yi_read", String.valueOf(read));
            result.put("no_read", String.valueOf(reads.size() - read));
            return result;
        });

        // Those who have read it (flag 1) or not (0).
        backend.on("admin-notice/notice-read-people", request -> {
            Row notice = notice(store, request.need("notice_id"), request.get("company_id"));
            boolean read = "1".equals(request.get("flag"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row row : store.where("announcement_reads", "notice_id", notice.str("id"))) {
                Row user = store.find("users", "id", row.str("user_id"));
                if (user != null && read == "1".equals(row.str("is_read"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("head_pic", user.str("head_pic"));
                    item.put("username", user.str("name"));
                    item.put("depart_name", OfficeArea.departmentName(store, user.str("department")));
                    list.add(item);
                }
            }
            return list;
        });
    }

    /** The announcements the user received, latest first; isRead "1" or "0" keeps only the read or unread ones. */
    static List<Map<String, Object>> received(Store store, Row me, String isRead) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Row read : OfficeArea.latestFirst(store.where("announcement_reads", "user_id", me.str("id")))) {
            Row notice = store.find("announcements", "id", read.str("notice_id"));
            if (notice != null && (isRead == null || isRead.equals(read.str("is_read")))) {
                list.add(item(store, notice));
            }
        }
        return list;
    }

    /** An announcement in the lists: time is its day (the lists group by it). */
    static Map<String, Object> item(Store store, Row notice) {
        Row author = store.find("users", "id", notice.str("user_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", notice.str("id"));
        item.put("title", notice.str("title"));
        item.put("time", notice.str("created_at").substring(0, 10));
        item.put("created_at", notice.str("created_at"));
        item.put("user_name", author == null ? "" : author.str("name"));
        item.put("head_pic", author == null ? "" : author.str("head_pic"));
        return item;
    }

    static void fields(Backend.Request request, Row notice) {
        if (request.get("title").trim().isEmpty()) {
            throw new Backend.Fail("400", "请输入通告标题");
        }
        if (request.get("content").trim().isEmpty()) {
            throw new Backend.Fail("400", "请输入通告内容");
        }
        notice.put("title", request.get("title").trim());
        notice.put("content", request.get("content").trim());
    }

    static Row notice(Store store, String id, String companyId) {
        Row notice = store.find("announcements", "id", id);
        if (notice == null || !notice.str("company_id").equals(companyId)) {
            throw new Backend.Fail("400", "通告不存在");
        }
        return notice;
    }

    static Row read(Store store, Row notice, String userId) {
        for (Row row : store.where("announcement_reads", "notice_id", notice.str("id"))) {
            if (row.str("user_id").equals(userId)) {
                return row;
            }
        }
        return null;
    }
}
