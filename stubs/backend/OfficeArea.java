// Part of the backend stand-in (see Backend): the office's documents (the company's list, a document's detail,
// adding one) and the voice notepad (a user's notes with their labels: list, add, change, delete), with the
// helpers the office areas share (TaskArea, ScheduleArea, ReportArea, MeetingRoomArea, AnnouncementArea, CarArea).
package backend;

import backend.Store.Row;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfficeArea implements Backend.Area {

    /** The labels every user's notes may carry: id, name and colour (colour 7 is "no label", the default id 8). */
    static final String[][] NOTE_LABELS = {{"1", "工作", "0"}, {"2", "生活", "1"}, {"3", "学习", "2"}, {"4", "会议", "3"},
            {"5", "出差", "4"}, {"6", "客户", "5"}, {"7", "其他", "6"}, {"8", "无标签", "7"}};

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The company's documents, latest first, ten a page; key searches the title and the author's name.
        backend.on("user/document-list01", request -> {
            Row me = UserArea.user(store, request);
            String key = request.get("key");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row document : latestFirst(store.where("documents", "company_id", me.str("company_id")))) {
                Row author = store.find("users", "id", document.str("user_id"));
                if (!key.isEmpty() && !document.str("title").contains(key) && (author == null || !author.str("name").contains(key))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", document.str("id"));
                item.put("title", document.str("title"));
                item.put("username", author == null ? "" : author.str("name"));
                item.put("head_pic", author == null ? "" : author.str("head_pic"));
                item.put("created_at", document.str("created_at"));
                item.put("doc_path", document.str("doc_path"));
                list.add(item);
            }
            return page(list, request.get("page"), 10);
        });

        backend.on("user/detail-document", request -> {
            Row document = store.find("documents", "id", request.need("id"));
            if (document == null || !document.str("company_id").equals(request.get("company_id"))) {
                throw new Backend.Fail("400", "文档不存在");
            }
            Row author = store.find("users", "id", document.str("user_id"));
            Row category = store.find("document_categories", "id", document.str("catalog_id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", document.str("id"));
            result.put("title", document.str("title"));
            result.put("content", document.str("content"));
            result.put("created_at", document.str("created_at"));
            result.put("category_name", category == null ? "" : category.str("name"));
            result.put("username", author == null ? "" : author.str("name"));
            result.put("head_pic", author == null ? "" : author.str("head_pic"));
            return result;
        });

        // A new document (the form of the older app's document screen): title, category and content.
        backend.on("user/add-document", request -> {
            Row me = UserArea.user(store, request);
            if (request.get("title").trim().isEmpty()) {
                throw new Backend.Fail("400", "文档标题为空");
            }
            if (request.get("content").trim().isEmpty()) {
                throw new Backend.Fail("400", "文档内容不能为空！");
            }
            store.insert("documents", new Row()
                    .with("company_id", me.str("company_id"))
                    .with("user_id", me.str("id"))
                    .with("auth_type", request.get("auth_type"))
                    .with("title", request.get("title").trim())
                    .with("catalog_id", request.get("catalog_id"))
                    .with("content", request.get("content"))
                    .with("doc_path", "")
                    .with("created_at", now()));
            return "";
        });

        // The user's notes, the last changed first.
        backend.on("memorandum/memorandum-list", request -> {
            Row me = UserArea.user(store, request);
            List<Row> notes = new ArrayList<>(store.where("notes", "user_id", me.str("id")));
            Collections.sort(notes, (a, b) -> b.str("updated_at").compareTo(a.str("updated_at")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row note : notes) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", note.str("id"));
                item.put("label_id", note.str("label_id"));
                item.put("memorandum", note.str("memorandum"));
                item.put("colour", label(note.str("label_id"))[2]);
                item.put("updated_at", note.str("updated_at"));
                list.add(item);
            }
            return list;
        });

        backend.on("memorandum/memorandum-label-list", request -> {
            UserArea.user(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] label : NOTE_LABELS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", label[0]);
                item.put("label", label[1]);
                item.put("colour", label[2]);
                list.add(item);
            }
            return list;
        });

        backend.on("memorandum/add-memorandum", request -> {
            Row me = UserArea.user(store, request);
            String text = noteText(request);
            String time = now();
            store.insert("notes", new Row()
                    .with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"))
                    .with("label_id", label(request.get("label_id"))[0])
                    .with("memorandum", text)
                    .with("created_at", time)
                    .with("updated_at", time));
            return "";
        });

        backend.on("memorandum/update-memorandum", request -> {
            Row note = myNote(store, request);
            note.put("memorandum", noteText(request));
            note.put("label_id", label(request.get("label_id"))[0]);
            note.put("updated_at", now());
            return "";
        });

        backend.on("memorandum/memorandum-del", request -> {
            store.table("notes").remove(myNote(store, request));
            return "";
        });
    }

    static String noteText(Backend.Request request) {
        String text = request.get("memorandum").trim();
        if (text.isEmpty()) {
            throw new Backend.Fail("400", "内容不能为空");
        }
        return text;
    }

    static Row myNote(Store store, Backend.Request request) {
        Row me = UserArea.user(store, request);
        Row note = store.find("notes", "id", request.need("id"));
        if (note == null || !note.str("user_id").equals(me.str("id"))) {
            throw new Backend.Fail("400", "记事不存在");
        }
        return note;
    }

    /** A note label by id; an unknown one is "no label". */
    static String[] label(String id) {
        for (String[] label : NOTE_LABELS) {
            if (label[0].equals(id)) {
                return label;
            }
        }
        return NOTE_LABELS[NOTE_LABELS.length - 1];
    }

    // Helpers shared by the office areas.

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A time as the forms send it ("yyyy-MM-dd HH:mm", the day possibly one digit; or only the date); null if none. */
    static Date time(String text) {
        for (String pattern : new String[]{"yyyy-MM-d HH:mm:ss", "yyyy-MM-d HH:mm", "yyyy-MM-d"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** One page (counted from 1) of a list. */
    static <T> List<T> page(List<T> list, String page, int size) {
        return MessageArea.page(list, page, size);
    }

    static List<Row> latestFirst(List<Row> rows) {
        return MainInfoArea.latestFirst(rows);
    }

    /** The ids in a comma-separated list, without blanks and repeats. */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The members of a company (users who joined it), by department. */
    static List<Row> members(Store store, String companyId) {
        List<Row> members = new ArrayList<>();
        for (Row department : store.where("departments", "company_id", companyId)) {
            for (Row user : store.where("users", "department", department.str("id"))) {
                if ("2".equals(user.str("status")) && companyId.equals(user.str("company_id"))) {
                    members.add(user);
                }
            }
        }
        return members;
    }

    static String name(Store store, String userId) {
        Row user = store.find("users", "id", userId);
        return user == null ? "" : user.str("name");
    }

    static String headPic(Store store, String userId) {
        Row user = store.find("users", "id", userId);
        return user == null ? "" : user.str("head_pic");
    }

    static String departmentName(Store store, String id) {
        Row department = store.find("departments", "id", id);
        return department == null ? "" : department.str("name");
    }

    static String jobName(Store store, String id) {
        Row job = store.find("jobs", "id", id);
        return job == null ? "" : job.str("name");
    }

    /** A user as the pickers and member lists show one. */
    static Map<String, Object> person(Store store, Row user) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("user_id", user.str("id"));
        person.put("name", user.str("name"));
        person.put("head_pic", user.str("head_pic"));
        person.put("position_name", jobName(store, user.str("job")));
        person.put("department", user.str("department"));
        person.put("department_name", departmentName(store, user.str("department")));
        return person;
    }

    /** The files of a multipart form whose names match the pattern (the paths the stand-in keeps them at). */
    static List<String> uploads(Backend.Request request, String pattern) {
        List<String> files = new ArrayList<>();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            if (param.getKey().matches(pattern) && !param.getValue().isEmpty()) {
                files.add(param.getValue());
            }
        }
        return files;
    }
}
