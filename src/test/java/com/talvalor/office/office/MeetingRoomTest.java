/*
 * Covers meeting rooms from creation to cancelled booking. roomAdded logs in as the admin, fills
 * the new-room form and queues a photo for PictureSelector. It then submits and waits for the form
 * to finish, returning the room list for the tests to continue from. The main test books the room
 * for a date next year with one picked member. It checks the stored booking's date, start time and
 * join_users, then opens the booking from the room's detail and cancels it, so its row is gone.
 * The second test submits a booking without a subject and expects a toast and no booking for that
 * room.
 */
package com.talvalor.office.office;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelector;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.meeting_room.CreateMeetingApplyActivity;
import com.talvalor.office.activity.work.office.meeting_room.CreateMeetingRoomActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomApplyDeticalActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomDeticalActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingSelectMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;

import backend.Store.Row;

import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 5: meeting rooms — a room is added, booked for a meeting with members, its booking shown and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {

    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * Evaluated once when the class loads; using next year keeps every picked date in the future
     * whenever the tests run.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /**
     * A small temporary file, so the picker has a real, non-empty path to return for the room's
     * photo.
     */
    private static File photo() throws IOException {
        File photo = File.createTempFile("room", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff});
        }
        return photo;
    }

    /** A room the admin added through the stand-in's form; returns the room's list. */
    private static MeetingRoomActivity roomAdded(String name) throws IOException {
        MeetingRoomActivity rooms = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "会议室", MeetingRoomActivity.class);
        click(rooms, R.id.rl_right);
        CreateMeetingRoomActivity form = open(CreateMeetingRoomActivity.class);
        type(form, R.id.et_room_name, name);
        type(form, R.id.et_orientation, "三楼东侧");
        type(form, R.id.et_number, "12");
        // The selection must be queued before the photo button is clicked, because the click is
        // what asks PictureSelector for images.
        PictureSelector.setNextSelection(Collections.singletonList(photo().getPath()));
        click(form, R.id.iv_photo);
        // The photo click shows a view holding tv_2; Office.showing finds it, and clicking it
        // picks the queued selection.
        BackendSupport.click(Office.showing(R.id.tv_2).findViewById(R.id.tv_2));
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the room is added", form::isFinishing);
        return rooms;
    }

    @Test
    public void aRoomIsAddedBookedAndTheBookingCancelled() throws IOException {
        String room = Office.unique("大会议室");
        MeetingRoomActivity rooms = roomAdded(room);
        Row added = Office.find("meeting_rooms", "room_name", room);
        // The number typed into et_number is stored as the room's hold_number.
        assertEquals("12", added.str("hold_number"));

        Office.clickRow((AdapterView<?>) rooms.findViewById(R.id.lv), room);
        // The room list's ptr view is expected to still be visible after the row is clicked.
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.ptr).getVisibility());
        MeetingRoomDeticalActivity detail = open(MeetingRoomDeticalActivity.class);
        BackendSupport.waitUntil("the room is shown", () -> room.equals(text(detail, R.id.tv_name)));
        click(detail, R.id.tv_book);
        CreateMeetingApplyActivity form = open(CreateMeetingApplyActivity.class);
        assertEquals(room, text(form, R.id.tv_meet_room));
        // The arguments are year, month, day, hour and minute. The stored date below,
        // NEXT_YEAR-04-08, shows that month 4 here means April. ll_data takes only the date, hence
        // the zero time.
        Office.pickTime(form, R.id.ll_data, NEXT_YEAR, 4, 8, 0, 0);
        Office.pickTime(form, R.id.ll_sDate, NEXT_YEAR, 4, 8, 14, 0);
        Office.pickTime(form, R.id.ll_eDate, NEXT_YEAR, 4, 8, 15, 30);
        String theme = Office.unique("新品评审会");
        type(form, R.id.et_theme, theme);
        AdapterView<?> members = (AdapterView<?>) form.findViewById(R.id.gv_member);
        // Clicking position 1 of the member grid with a null view is what opens the member picker
        // handled below.
        members.performItemClick(null, 1, 1);
        Office.pick(form, MeetingSelectMemberActivity.class, picker -> {
            ListView people = (ListView) picker.findViewById(R.id.lv);
            Office.row(people, Office.rowWith(people, "张伟")).findViewById(R.id.item_ll).performClick();
            click(picker, R.id.rl_right);
        });
        // After one person is picked, the grid holds three entries.
        assertEquals(3, members.getAdapter().getCount());
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the room is booked", form::isFinishing);
        Row booking = Office.find("meeting_bookings", "theme", theme);
        assertEquals(NEXT_YEAR + "-04-08", booking.str("date"));
        assertEquals("14:00", booking.str("begin_time"));
        // join_users is a comma-joined id list, the admin's id first and the picked member's
        // second.
        assertEquals(Office.ADMIN_ID + "," + Office.REP_ID, booking.str("join_users"));

        RecyclerView bookings = (RecyclerView) detail.findViewById(R.id.lv);
        // The index itemWith returns is used as a child index of the RecyclerView to reach that
        // booking's ll_main view.
        BackendSupport.click(bookings.getChildAt(Office.itemWith(bookings, theme)).findViewById(R.id.ll_main));
        MeetingRoomApplyDeticalActivity shown = open(MeetingRoomApplyDeticalActivity.class);
        BackendSupport.waitUntil("the booking is shown", () -> theme.equals(text(shown, R.id.tv_theme)));
        // The end time shows as the booking date plus 15:30 from the third pickTime.
        assertEquals(NEXT_YEAR + "-04-08 15:30", text(shown, R.id.tv_eTime));
        click(shown, R.id.tv_cancel);
        // Cancelling asks for confirmation, and the booking screen finishes only once the cancel
        // has gone through.
        Office.clickDialogButton("确定");
        BackendSupport.waitUntil("the booking is cancelled", shown::isFinishing);
        assertNull(Office.find("meeting_bookings", "theme", theme));
    }

    @Test
    public void aBookingNeedsASubject() throws IOException {
        String room = Office.unique("小会议室");
        MeetingRoomActivity rooms = roomAdded(room);
        Office.clickRow((AdapterView<?>) rooms.findViewById(R.id.lv), room);
        MeetingRoomDeticalActivity detail = open(MeetingRoomDeticalActivity.class);
        click(detail, R.id.tv_book);
        CreateMeetingApplyActivity form = open(CreateMeetingApplyActivity.class);
        Office.pickTime(form, R.id.ll_data, NEXT_YEAR, 4, 9, 0, 0);
        Office.pickTime(form, R.id.ll_sDate, NEXT_YEAR, 4, 9, 9, 0);
        Office.pickTime(form, R.id.ll_eDate, NEXT_YEAR, 4, 9, 10, 0);
        click(form, R.id.rl_right);
        assertEquals("请输入会议主题", Office.toast());
        // The room's id is looked up by name so the check covers any booking for this room, since
        // the refused form had no theme to search by.
        assertNull(Office.find("meeting_bookings", "room_id", Office.find("meeting_rooms", "room_name", room).str("id")));
    }
}
