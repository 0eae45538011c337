/*
 * Robolectric tests for the reward screen, opened from the work tab, using colleagues created with
 * a given coin balance. One test sends a reward and checks the success screen, both balances, the
 * sent-rewards list and a reward's detail. It then opens the records screen and destroys it before
 * its four list calls are answered. openReward waits until the balance label shows the expected
 * amount, which both checks the balance and waits for it to load. A second test checks the
 * refusals for rewarding more coins than the balance holds and for rewarding oneself.
 */
package com.talvalor.office.coins;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.CoinPaySucessActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.activity.work.function.WaywardRecordActivity;
import com.talvalor.office.fragment.ApplyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;

/** Rewarding a colleague with coins, the records of rewards, and the checks before a reward goes. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Test
    public void aRewardGoesToTheColleagueAndShowsInMyRecords() {
        // Both colleagues are created from the same department row that newCompany returns.
        Row department = Coins.newCompany();
        Row me = Coins.newColleague(department, 100);
        Row colleague = Coins.newColleague(department, 0);
        String thanks = Coins.unique("谢谢帮忙");

        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        // The screen must show the full 100 before the reward is made.
        WaywardActivity reward = openReward(tab, "100");
        // Tapping the header opens the colleague picker, and Coins.pick chooses the colleague by
        // name.
        BackendSupport.click(reward.findViewById(R.id.img_header));
        Coins.pick(reward, colleague.str("name"));
        ((EditText) reward.findViewById(R.id.et_coin_num)).setText("30");
        ((EditText) reward.findViewById(R.id.et_content)).setText(thanks);
        BackendSupport.click(reward.findViewById(R.id.btn_exceptional));
        // The reward is sent only after the confirmation dialog is answered.
        Coins.answerDialog("确认要打赏吗", "确定");

        CoinPaySucessActivity success = Coins.open(CoinPaySucessActivity.class);
        assertEquals("打赏成功", Coins.text(success, R.id.tv_txt));
        assertEquals(colleague.str("name"), Coins.text(success, R.id.tv_txt_name));
        assertEquals("30点币", Coins.text(success, R.id.tv_coin_num));
        // 100 minus the 30 given leaves 70, and the colleague goes from 0 to 30.
        assertEquals("70", Coins.coins(me));
        assertEquals("30", Coins.coins(colleague));

        // the records of my rewards, and one of them in detail
        reward = openReward(tab, "70");
        BackendSupport.click(reward.findViewById(R.id.tv_right));
        WaywardRecordActivity records = Coins.open(WaywardRecordActivity.class);
        // A layout pass gives the record pages' fragments their views before they are searched.
        Coins.layOut(records.getWindow().getDecorView());
        // Page "0" lists the rewards this user sent.
        final RecyclerView sent = (RecyclerView) page(records, "0").findViewById(R.id.rv);
        BackendSupport.waitUntil("the reward is listed", () -> sent.getAdapter().getItemCount() == 1);
        BackendSupport.waitUntil("the page's title", () -> "送出打赏".equals(Coins.text(page(records, "0"), R.id.tv_money)));
        // Laid out again so that the list's first row exists as a child view to click.
        Coins.layOut(records.getWindow().getDecorView());
        BackendSupport.click(sent.getChildAt(0).findViewById(R.id.rl_content));
        final WardRecordDetailActicity detail = Coins.open(WardRecordDetailActicity.class);
        // The detail loads after the screen opens, so the test waits for the amount before
        // checking the other fields.
        BackendSupport.waitUntil("the detail shows", () -> "30".equals(Coins.text(detail, R.id.tv_coins)));
        assertEquals(thanks, Coins.text(detail, R.id.tv_greeting));
        assertEquals(colleague.str("name"), Coins.text(detail, R.id.tv_name));
        assertEquals(me.str("name"), Coins.text(detail, R.id.tv_my_name));

        // the records left before they come
        reward = openReward(tab, "70");
        BackendSupport.click(reward.findViewById(R.id.tv_right));
        // A second records screen is built from the intent the tap started, then paused, stopped
        // and destroyed. All of this happens while the test holds the store's monitor, so backend
        // work that locks the store cannot finish first.
        synchronized (BackendSupport.backend().store) {
            Robolectric.buildActivity(WaywardRecordActivity.class, Coins.started(WaywardRecordActivity.class)).setup()
                    .pause().stop().destroy();
        }
        // Waits for the reply to each of the four list calls that the destroyed screen made, so
        // those replies arrive after the screen is gone.
        for (String list : new String[]{"send-gift-score", "receive-gift-score", "send-score-list", "receive-score-list"}) {
            BackendSupport.waitForReply("shop/gift/" + list);
        }
    }

    @Test
    public void noRewardBeyondMyCoinsOrToMyself() {
        Row department = Coins.newCompany();
        // A balance of 50, and below the user picks themself as the one to reward.
        Row me = Coins.newColleague(department, 50);

        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        WaywardActivity reward = openReward(tab, "50");
        BackendSupport.click(reward.findViewById(R.id.img_header));
        Coins.pick(reward, me.str("name"));
        ((EditText) reward.findViewById(R.id.et_coin_num)).setText("80");
        BackendSupport.click(reward.findViewById(R.id.btn_exceptional));
        Coins.answerDialog("确认要打赏吗", "确定");
        // Here 80 exceeds 50 and the receiver is the sender, yet the balance refusal is the one
        // shown, so the balance is checked before the receiver.
        assertEquals("您的点币余额不足", ShadowToast.getTextOfLatestToast());

        ((EditText) reward.findViewById(R.id.et_coin_num)).setText("10");
        BackendSupport.click(reward.findViewById(R.id.btn_exceptional));
        Coins.answerDialog("确认要打赏吗", "确定");
        // At 10, within the balance, the self-reward refusal shows up.
        assertEquals("不能给自己打赏", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt changed the balance.
        assertEquals("50", Coins.coins(me));
    }

    private static WaywardActivity openReward(View tab, String coins) {
        BackendSupport.click(tab.findViewById(R.id.ll_rxds));
        final WaywardActivity reward = Coins.open(WaywardActivity.class);
        // The label is a fixed prefix followed by the balance. For example, coins "50" must read
        // exactly as the prefix plus 50.
        BackendSupport.waitUntil("the balance shows", () -> ("我的点币余额:" + coins).equals(Coins.text(reward, R.id.tv_amount)));
        return reward;
    }

    /** The page of the record screen: "0" what I sent, "1" what I received. */
    private static View page(WaywardRecordActivity records, String which) {
        // The record pages are told apart by their "arg" argument.
        for (Fragment page : records.getSupportFragmentManager().getFragments()) {
            if (which.equals(page.getArguments().getString("arg"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + which);
    }
}
