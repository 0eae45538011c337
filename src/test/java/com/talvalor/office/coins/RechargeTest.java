/*
 * Tests recharging coins through PayTask, whose paid flag the tests switch on and off, against the
 * backend's "recharges" table. An unpaid attempt must still store an order with status 0 and leave
 * the balance alone. A paid attempt credits the coins and shows up in the recharge records. Those
 * records can be filtered by year through a dialog list, which pickYear drives.
 */
package com.talvalor.office.coins;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinPayRecordActivity;
import com.talvalor.office.activity.work.function.CoinPaySucessActivity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.Store.Row;

import static org.junit.Assert.assertEquals;

/** Recharging coins through the payment service: no coins unless it is paid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void anUnpaidRechargeLeavesTheBalance() {
        Row me = Coins.newColleague(Coins.newCompany(), 0);
        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_kscz));
        CoinPayActivity pay = Coins.open(CoinPayActivity.class);
        BackendSupport.click(pay.findViewById(R.id.bt_pay));
        // With no amount chosen, the pay button is refused with a toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        ((RadioButton) pay.findViewById(R.id.rb_money_1)).setChecked(true);
        BackendSupport.click(pay.findViewById(R.id.bt_pay));
        // The paid flag is left off here, so the payment ends as cancelled.
        BackendSupport.waitUntil("the payment is cancelled", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays at the starting 0.
        assertEquals("0", Coins.coins(me));
        Store store = BackendSupport.backend().store;
        // The order is read while holding the store's lock, the same lock taken elsewhere when the
        // store is touched.
        synchronized (store) {
            Row order = store.find("recharges", "user_id", me.str("id"));
            // The first option made an order of 10, and it stays at status 0 because it was never
            // paid.
            assertEquals("10", order.str("money"));
            assertEquals("0", order.str("status"));
        }
    }

    @Test
    public void aPaidRechargeCreditsTheCoinsAndIsListed() {
        Row me = Coins.newColleague(Coins.newCompany(), 5);
        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_coin));
        MyCoinActivity coins = Coins.open(MyCoinActivity.class);
        BackendSupport.click(coins.findViewById(R.id.rl_right));
        CoinPayActivity pay = Coins.open(CoinPayActivity.class);
        ((RadioButton) pay.findViewById(R.id.rb_money_2)).setChecked(true);
        // Makes payments succeed. The finally block turns the flag off again even if an assertion
        // fails, so it does not carry into the next test.
        PayTask.setPaid(true);
        try {
            BackendSupport.click(pay.findViewById(R.id.bt_pay));
            CoinPaySucessActivity success = Coins.open(CoinPaySucessActivity.class);
            assertEquals("充值成功", Coins.text(success, R.id.tv_txt));
            // The second option pays 20 for 200 coins, which is ten coins per unit of money.
            assertEquals("20", Coins.text(success, R.id.tv_money));
            assertEquals("200点币", Coins.text(success, R.id.tv_coin_num));
        } finally {
            PayTask.setPaid(false);
        }
        // The 5 starting coins plus the 200 credited give 205.
        assertEquals("205", Coins.coins(me));

        // The pay screen is reopened from the coin screen, which is still live, to reach its
        // records link.
        BackendSupport.click(coins.findViewById(R.id.rl_right));
        pay = Coins.open(CoinPayActivity.class);
        BackendSupport.click(pay.findViewById(R.id.rl_right));
        final CoinPayRecordActivity records = Coins.open(CoinPayRecordActivity.class);
        BackendSupport.waitUntil("the recharge is listed", () -> "共充值¥20".equals(Coins.text(records, R.id.tv_money)));
        assertEquals("200", Coins.text(records, R.id.tv_coin_num));
        // The new colleague has only this one recharge, so the list holds exactly one item.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aYearWithoutRechargesThenThisYearAgainListsThisYears() {
        Row me = Coins.newColleague(Coins.newCompany(), 5);
        // Seeds a paid recharge (status 1) straight into the store, dated now, so it falls in the
        // current year without going through payment.
        BackendSupport.backend().store.insert("recharges", new Row().with("user_id", me.str("id")).with("money", "20")
                .with("score", "200").with("status", "1")
                .with("paid_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_coin));
        BackendSupport.click(Coins.open(MyCoinActivity.class).findViewById(R.id.rl_right));
        BackendSupport.click(Coins.open(CoinPayActivity.class).findViewById(R.id.rl_right));
        final CoinPayRecordActivity records = Coins.open(CoinPayRecordActivity.class);
        BackendSupport.waitUntil("the recharge is listed", () -> "共充值¥20".equals(Coins.text(records, R.id.tv_money)));

        // last year has no recharge; this year's is listed again, no longer hidden by the empty view
        pickYear(records, 1);
        // Row 1 of the year list has no recharge, so the total drops to 0 and the empty view
        // shows.
        BackendSupport.waitUntil("last year is empty", () -> "共充值¥0".equals(Coins.text(records, R.id.tv_money)));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_empty).getVisibility());
        pickYear(records, 0);
        BackendSupport.waitUntil("this year is listed", () -> "共充值¥20".equals(Coins.text(records, R.id.tv_money)));
        // Row 0 of the year list is this year.
        assertEquals(View.GONE, records.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.rv).getVisibility());
    }

    /**
     * Opens the year dialog from the date field and clicks a row of its list.
     */
    private static void pickYear(CoinPayRecordActivity records, int row) {
        BackendSupport.click(records.findViewById(R.id.tv_date));
        ListView years = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // No row view is passed, and the row number serves as both position and id.
        years.performItemClick(null, row, row);
    }
}
