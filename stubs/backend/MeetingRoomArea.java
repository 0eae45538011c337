// Part of the backend stand-in (see Backend): meeting rooms (meet-room/*) — the rooms an admin adds, changes and
// deletes; booking a room for a meeting with its members on a day from one time to another (no two bookings of a
// room overlap); a room's bookings, one booking's detail, and cancelling it.
package backend;

import backend.Store.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetingRoomArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        final Store store = backend.store;

        // The company's rooms; status 1 while a meeting is under way in it.
        backend.on("meet-room/room-list", request -> {
            Row me = UserArea.user(store, request);
            String now = OfficeArea.now();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row room : store.where("meeting_rooms", "company_id", me.str("company_id"))) {
                Map<String, Object> item = room(room);
                item.put("status", "0");
                for (Row booking : store.where("meeting_bookings", "room_id", room.str("id"))) {
                    if ((booking.str("date") + " " + booking.str("begin_time")).compareTo(now) <= 0
                            && (booking.str("date") + " " + booking.str("end_time")).compareTo(now) > 0) {
                        item.put("status", "1");
                    }
                }
                list.add(item);
            }
            return list;
        });

        backend.on("meet-room/add-meet-room", request -> {
            Row me = admin(store, request);
            Row room = new Row().with("company_id", me.str("company_id")).with("user_id", me.str("id"));
            fields(request, room);
            store.insert("meeting_rooms", room);
            List<String> images = OfficeArea.uploads(request, "room_image");
            if (images.isEmpty()) {
                store.table("meeting_rooms").remove(room);
                throw new Backend.Fail("400", "请选择会议室图片");
            }
            room.put("room_image", images.get(0));
            return "添加成功";
        });

        backend.on("meet-room/modify-meet-room", request -> {
            Row me = admin(store, request);
            Row room = room(store, me, request.need("room_id"));
            fields(request, room);
            List<String> images = OfficeArea.uploads(request, "room_image");
            if (!images.isEmpty()) {
                room.put("room_image", images.get(0));
            }
            return "修改成功";
        });

        backend.on("meet-room/delete-meet-room", request -> {
            Row me = admin(store, request);
            Row room = room(store, me, request.need("room_id"));
            store.table("meeting_bookings").removeAll(store.where("meeting_bookings", "room_id", room.str("id")));
            store.table("meeting_rooms").remove(room);
            return "删除成功";
        });

        // A room with its bookings from today on, the earliest first.
        backend.on("meet-room/room-detail01", request -> {
            Row me = UserArea.user(store, request);
            Row room = room(store, me, request.need("room_id"));
            String today = OfficeArea.today();
            List<Row> bookings = new ArrayList<>();
            for (Row booking : store.where("meeting_bookings", "room_id", room.str("id"))) {
                if (booking.str("date").compareTo(today) >= 0) {
                    bookings.add(booking);
                }
            }
            Collections.sort(bookings, (a, b) -> (a.str("date") + a.str("begin_time")).compareTo(b.str("date") + b.str("begin_time")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Row booking : bookings) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("room_time_id", booking.str("id"));
                item.put("date", booking.str("date"));
                item.put("begin_time", booking.str("begin_time"));
                item.put("end_time", booking.str("end_time"));
                item.put("name", OfficeArea.name(store, booking.str("user_id")));
                item.put("theme", booking.str("theme"));
                item.put("users", members(store, booking));
                list.add(item);
            }
            Map<String, Object> result = room(room);
            result.put("list", list);
            return result;
        });

        backend.on("meet-room/order-meet01", request -> {
            Row me = UserArea.user(store, request);
            Row room = room(store, me, request.need("room_id"));
            String date = request.get("date").trim();
            String begin = request.get("begin_time").trim();
            String end = request.get("end_time").trim();
            if (OfficeArea.time(date) == null) {
                throw new Backend.Fail("400", "请选择日期");
            }
            if (!begin.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
                throw new Backend.Fail("400", "请选择开始时间和结束时间");
            }
            if (end.compareTo(begin) <= 0) {
                throw new Backend.Fail("400", "结束时间需大于开始时间");
            }
            if ((date + " " + begin).compareTo(OfficeArea.now()) < 0) {
                throw new Backend.Fail("400", "开始时间不能早于当前时间");
            }
            if (request.get("theme").trim().isEmpty()) {
                throw new Backend.Fail("400", "请输入会议主题");
            }
            List<String> members = OfficeArea.ids(request.get("join_users"));
            if (members.isEmpty()) {
                throw new Backend.Fail("400", "请添加参与人");
            }
            for (Row booking : store.where("meeting_bookings", "room_id", room.str("id"))) {
                if (booking.str("date").equals(date) && booking.str("begin_time").compareTo(end) < 0
                        && booking.str("end_time").compareTo(begin) > 0) {
                    throw new Backend.Fail("400", "该时间段会议室已被预订");
                }
            }
            Row booking = store.insert("meeting_bookings", new Row()
                    .with("room_id", room.str("id"))
                    .with("user_id", me.str("id"))
                    .with("date", date)
                    .with("begin_time", begin)
                    .with("end_time", end)
                    .with("join_users", String.join(",", members))
                    .with("theme", request.get("theme").trim())
                    .with("remark", request.get("remark").trim())
                    .with("created_at", OfficeArea.now()));
            for (String member : members) {
                if (!member.equals(me.str("id"))) {
                    MessageArea.addNotice(store, member, "49", booking.str("id"),
                            me.str("name") + "邀请您参加会议", booking.str("theme"));
                }
            }
            return "预订成功";
        });

        backend.on("meet-room/order-room-detail", request -> {
            Row me = UserArea.user(store, request);
            Row booking = booking(store, me, request.need("room_time_id"));
            Row room = store.find("meeting_rooms", "id", booking.str("room_id"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("room_time_id", booking.str("id"));
            result.put("room_name", room.str("room_name"));
            result.put("create_user_id", booking.str("user_id"));
            result.put("name", OfficeArea.name(store, booking.str("user_id")));
            result.put("head_pic", OfficeArea.headPic(store, booking.str("user_id")));
            result.put("date", booking.str("date"));
            result.put("begin_time", booking.str("begin_time"));
            result.put("end_time", booking.str("end_time"));
            result.put("theme", booking.str("theme"));
            result.put("remark", booking.str("remark"));
            result.put("users", members(store, booking));
            return result;
        });

        backend.on("meet-room/cancel-room", request -> {
            Row me = UserArea.user(store, request);
            Row booking = booking(store, me, request.need("room_time_id"));
            if (!booking.str("user_id").equals(me.str("id"))) {
                throw new Backend.Fail("400", "只有预订人可以取消预订");
            }
            store.table("meeting_bookings").remove(booking);
            return "取消成功";
        });
    }

    static Map<String, Object> room(Row room) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", room.str("id"));
        item.put("room_name", room.str("room_name"));
        item.put("room_address", room.str("room_address"));
        item.put("hold_number", room.str("hold_number"));
        item.put("room_image", room.str("room_image"));
        return item;
    }

    static void fields(Backend.Request request, Row room) {
        if (request.get("room_name").trim().isEmpty()) {
            throw new Backend.Fail("400", "请输入会议室名称");
        }
        if (request.get("room_address").trim().isEmpty()) {
            throw new Backend.Fail("400", "请输入方位");
        }
        if (!request.get("hold_number").trim().matches("\\d+")) {
            throw new Backend.Fail("400", "请输入人数");
        }
        room.put("room_name", request.get("room_name").trim());
        room.put("room_address", request.get("room_address").trim());
        room.put("hold_number", request.get("hold_number").trim());
    }

    static Row admin(Store store, Backend.Request request) {
        Row me = UserArea.user(store, request);
        if (!"1".equals(me.str("is_admin"))) {
            throw new Backend.Fail("400", "只有管理员可以管理会议室");
        }
        return me;
    }

    static Row room(Store store, Row me, String id) {
        return UserArea.ofCompany(store, me, "meeting_rooms", id, "会议室不存在");
    }

    static Row booking(Store store, Row me, String id) {
        Row booking = store.find("meeting_bookings", "id", id);
        if (booking == null) {
            throw new Backend.Fail("400", "预订不存在");
        }
        room(store, me, booking.str("room_id"));
        return booking;
    }

    static List<Map<String, Object>> members(Store store, Row booking) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : OfficeArea.ids(booking.str("join_users"))) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_id", id);
            user.put("name", OfficeArea.name(store, id));
            user.put("head_pic", OfficeArea.headPic(store, id));
            users.add(user);
        }
        return users;
    }
}
