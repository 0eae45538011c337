// Part of the backend stand-in (see Backend): the schedule (schedule/*) — an event a user adds with its time,
// related colleagues, place and reminder; the events of a user (the schedule screen's list), one event's detail,
// deleting it. An event lives in schedule_info; everyone it concerns (its author and the related colleagues) has
// a row of schedules (to_user, is_read: what the work tab's badge counts).
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleArea implements Backend.Area {

    /** The reminders, by the code the form sends (1 is the first). */
    static final String[] REMINDS = {"无", "准时提醒", "5分钟前", "15分钟前", "30分钟前", "1小时", "2小时", "3小时"};

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("schedule/add-schedule01", request -> {
            Row me = UserArea.user(store, request);
            String title = request.get("title").trim();
            if (title.isEmpty()) {
                throw new Backend.Fail("400", "请填写日程标题");
            }
            Date begin = OfficeArea.time(request.get("begin_time"));
            Date end = OfficeArea.time(request.get("end_time"));
            if (begin == null || end == null) {
                throw new Backend.Fail("400", "请选择开始时间和结束时间");
            }
            if (!end.after(begin)) {
                throw new Backend.Fail("400", "结束时间需大于开始时间");
            }
            List<String> related = OfficeArea.ids(request.get("related_user_id"));
            related.remove(me.str("id"));
            for (String id : related) {
                Row user = store.find("users", "id", id);
                if (user == null || !user.str("company_id").equals(me.str("company_id"))) {
                    throw new Backend.Fail("400", "相关人不在本公司");
                }
            }
            Row event = store.insert("schedule_info", new Row()
                    .with("user_id", me.str("id"))
                    .with("company_id", me.str("company_id"))
                    .with("title", title)
                    .with("begin_time", request.get("begin_time").trim())
                    .with("end_time", request.get("end_time").trim())
                    .with("related_user_id", String.join(",", related))
                    .with("address", request.get("address").trim())
                    .with("is_remind", request.get("is_remind"))
                    .with("content", request.get("content").trim())
                    .with("created_at", OfficeArea.now()));
            store.insert("schedules", new Row().with("event_id", event.str("id")).with("to_user", me.str("id")).with("is_read", "1"));
            for (String id : related) {
                store.insert("schedules", new Row().with("event_id", event.str("id")).with("to_user", id).with("is_read", "0"));
                MessageArea.addNotice(store, id, "5", event.str("id"), me.str("name") + "邀请您参加日程", title);
            }
            return "添加成功";
        });

        // The user's events (their own and those they are related to), by start time; date (yyyy-MM-dd) keeps
        // those of one day.
        backend.on("schedule/schedule-list", request -> {
            Row me = UserArea.user(store, request);
            String date = request.get("date");
            List<Row> events = new ArrayList<>();
            for (Row row : store.where("schedules", "to_user", me.str("id"))) {
                Row event = store.find("schedule_info", "id", row.str("event_id"));
                if (event != null && (date.isEmpty() || event.str("begin_time").startsWith(date))) {
                    events.add(event);
                }
            }
            Collections.sort(events, (a, b) -> OfficeArea.time(a.str("begin_time")).compareTo(OfficeArea.time(b.str("begin_time"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row event : events) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", event.str("id"));
                item.put("title", event.str("title"));
                item.put("begin_time", event.str("begin_time"));
                item.put("end_time", event.str("end_time"));
                item.put("address", event.str("address"));
                item.put("name", OfficeArea.name(store, event.str("user_id")));
                list.add(item);
            }
            return list;
        });

        backend.on("schedule/get-detail", request -> {
            Row me = UserArea.user(store, request);
            Row event = store.find("schedule_info", "id", request.need("id"));
            Row mine = event == null ? null : mine(store, event, me);
            if (mine == null) {
                throw new Backend.Fail("400", "日程不存在");
            }
            mine.put("is_read", "1");
            List<String> names = new ArrayList<>();
            for (String id : OfficeArea.ids(event.str("related_user_id"))) {
                names.add(OfficeArea.name(store, id));
            }
            String remind = event.str("is_remind");
            int index = remind.isEmpty() ? 0 : Integer.parseInt(remind) - 1;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("id", event.str("id"));
            result.put("title", event.str("title"));
            result.put("apply_date", event.str("begin_time") + " 至 " + event.str("end_time"));
            result.put("content", event.str("content"));
            result.put("relate_name", String.join(",", names));
            result.put("remind", index > 0 && index < REMINDS.length ? REMINDS[index] : "");
            result.put("schedule_address", event.str("address"));
            result.put("user_id", event.str("user_id"));
            return result;
        });

        // The author deletes the event for everyone; a related colleague takes it off their own schedule.
        backend.on("schedule/del-schedule01", request -> {
            Row me = UserArea.user(store, request);
            Row event = store.find("schedule_info", "id", request.need("id"));
            Row mine = event == null ? null : mine(store, event, me);
            if (mine == null) {
                throw new Backend.Fail("400", "日程不存在");
            }
            if (event.str("user_id").equals(me.str("id"))) {
                store.table("schedules").removeAll(store.where("schedules", "event_id", event.str("id")));
                store.table("schedule_info").remove(event);
            } else {
                store.table("schedules").remove(mine);
            }
            return "删除成功";
        });
    }

    static Row mine(Store store, Row event, Row me) {
        for (Row row : store.where("schedules", "event_id", event.str("id"))) {
            if (row.str("to_user").equals(me.str("id"))) {
                return row;
            }
        }
        return null;
    }
}
