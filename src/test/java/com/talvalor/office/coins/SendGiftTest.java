/*
 * Covers sending gifts from the work tab. The user picks a receiver, taps gifts into a total, and
 * confirms, and the coins move from sender to receiver. The receiver then finds the gift in the
 * care list of the message tab and can send one back from its detail. A second test checks the two
 * refusals: a gift to oneself, and a total above the balance, which offers a recharge instead.
 * openSendGift, tapGift and grid reach the send screen and find a gift in its panel.
 */
package com.talvalor.office.coins;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.SendGiftSuccessActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending gifts to a colleague from the work tab, and the checks before a gift goes. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftTest {

    @Test
    public void aGiftGoesToTheColleagueWhoseCareListShowsIt() {
        Row department = Coins.newCompany();
        // The sender starts with 100 coins, so after the 40-coin gift 60 remain.
        Row me = Coins.newColleague(department, 100);
        Row colleague = Coins.newColleague(department, 0);
        // The greeting is unique to this run, so the care list row can be found by that text
        // alone.
        String greeting = Coins.unique("生日快乐");

        final SendGiftActivity send = openSendGift(me);
        BackendSupport.click(send.findViewById(R.id.rl_send_gift_person));
        Coins.pick(send, colleague.str("name"));
        assertEquals(colleague.str("name"), Coins.text(send, R.id.tv_name));
        tapGift(send, "咖啡");
        // Tapping the same gift twice adds it twice, and the total after both taps must read 40.
        tapGift(send, "咖啡");
        assertEquals("共计40点币", Coins.text(send, R.id.tv_gift_money));
        ((EditText) send.findViewById(R.id.et_greeting)).setText(greeting);
        BackendSupport.click(send.findViewById(R.id.tv_send_gift));
        // The send asks for confirmation first, and nothing moves until the dialog is answered.
        Coins.answerDialog("确认要送礼物吗？", "确定");

        SendGiftSuccessActivity success = Coins.open(SendGiftSuccessActivity.class);
        assertEquals(colleague.str("name"), Coins.text(success, R.id.tv_name));
        assertEquals("共40点币", Coins.text(success, R.id.tv_all_coin));
        assertEquals("60", Coins.coins(me));
        // 100 - 40 leaves me 60, and 0 + 40 gives the colleague 40.
        assertEquals("40", Coins.coins(colleague));

        // the colleague finds it in the care list of the message tab
        View tab = Coins.tab(colleague.str("phone"), R.id.rl_msg, MsgFragment.class);
        BackendSupport.click(tab.findViewById(R.id.rl_care));
        CareListActivity cares = Coins.open(CareListActivity.class);
        final ListView list = (ListView) cares.findViewById(R.id.lv);
        // The gift must be the first row, index 0, of the care list.
        BackendSupport.waitUntil("the care list shows the gift", () -> Coins.rowWith(list, greeting) == 0);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(Coins.shows(row, me.str("name") + "送你一份礼物"));

        // its detail, from where a gift goes back to the sender
        BackendSupport.click(row.findViewById(R.id.item_tv_right));
        final WardRecordDetailActicity detail = Coins.open(WardRecordDetailActicity.class);
        BackendSupport.waitUntil("the detail shows", () -> me.str("name").equals(Coins.text(detail, R.id.tv_my_name)));
        assertEquals(greeting, Coins.text(detail, R.id.tv_greeting));
        BackendSupport.click(detail.findViewById(R.id.rl_right));
        // The detail's right button starts the send screen with the sender as receiver_id, so a
        // gift can go back to the sender.
        assertEquals(me.str("id"), Coins.started(SendGiftActivity.class).getStringExtra("receiver_id"));
    }

    @Test
    public void noGiftGoesToMyselfOrBeyondMyCoins() {
        Row department = Coins.newCompany();
        Row me = Coins.newColleague(department, 30);
        Row colleague = Coins.newColleague(department, 0);

        SendGiftActivity send = openSendGift(me);
        BackendSupport.click(send.findViewById(R.id.rl_send_gift_person));
        // Picking myself is allowed in the picker and refused with a toast only after the
        // confirmation.
        Coins.pick(send, me.str("name"));
        tapGift(send, "鲜花");
        BackendSupport.click(send.findViewById(R.id.tv_send_gift));
        Coins.answerDialog("确认要送礼物吗？", "确定");
        assertEquals("不能给自己送礼", ShadowToast.getTextOfLatestToast());

        BackendSupport.click(send.findViewById(R.id.rl_send_gift_person));
        Coins.pick(send, colleague.str("name"));
        // The cake costs more than my 30 coins, so the confirmed send ends in a dialog offering a
        // recharge.
        tapGift(send, "蛋糕");
        BackendSupport.click(send.findViewById(R.id.tv_send_gift));
        Coins.answerDialog("确认要送礼物吗？", "确定");
        Dialog notEnough = ShadowDialog.getLatestDialog();
        assertEquals("您的点币余额不足，是否去充值？", ((TextView) notEnough.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's right button leads to the pay screen.
        BackendSupport.click(notEnough.findViewById(R.id.tv_right));
        Coins.started(CoinPayActivity.class);
        assertEquals("30", Coins.coins(me));
        // Neither refusal moved a coin, so both balances are unchanged.
        assertEquals("0", Coins.coins(colleague));
    }

    /**
     * Opens the send screen from the work tab. The balance text with my score and the gallery's
     * gifts both load after the screen opens, so it waits until both show.
     */
    private static SendGiftActivity openSendGift(Row me) {
        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_lswl));
        final SendGiftActivity send = Coins.open(SendGiftActivity.class);
        BackendSupport.waitUntil("the balance and the gifts show",
                () -> Coins.text(send, R.id.tv_coin_balance).equals("我的点币余额:" + me.str("score"))
                        && ((ViewGroup) send.findViewById(R.id.ll_gallery)).getChildCount() > 0);
        return send;
    }

    /** Taps the gift in the gift panel, as the user picks one into the basket. */
    private static void tapGift(Activity send, String name) {
        // Lays the window out first, so that the gallery holds its grid when it is searched.
        Coins.layOut(send.getWindow().getDecorView());
        GridView page = grid(send.findViewById(R.id.ll_gallery));
        // Each gift view is built fresh from the adapter and matched by the text it shows, and the
        // tap goes to its item_ll.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            View gift = page.getAdapter().getView(i, null, page);
            if (Coins.shows(gift, name)) {
                BackendSupport.click(gift.findViewById(R.id.item_ll));
                return;
            }
        }
        // A name that is not in the grid fails the test.
        throw new AssertionError("no gift " + name);
    }

    /**
     * Searches depth-first for the first GridView at or under the view, and returns null if there
     * is none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
