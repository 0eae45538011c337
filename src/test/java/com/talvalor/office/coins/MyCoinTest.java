/*
 * Drives the coin screen of the "mine" tab against the test backend. One colleague first rewards
 * me with 30 coins through the gift endpoint. The test then checks my balance, the reward's row in
 * the history, and three links that lead off the screen. The backend call runs before any screen
 * opens, so the reward is already stored when the screens load it.
 */
package com.talvalor.office.coins;

import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.work.function.CoinInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;

/** My coins: the balance, its history and the screen's links. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinTest {

    @Test
    public void myCoinsShowTheBalanceItsHistoryAndLeadToRechargeShopAndRecommend() {
        Row department = Coins.newCompany();
        Row me = Coins.newColleague(department, 0);
        final Row colleague = Coins.newColleague(department, 80);
        // The receiver is me and the sender is the colleague, so 30 of the colleague's 80 coins
        // move to me.
        Coins.call("shop/gift/send-score", "send_id", colleague.str("id"), "company_id", department.str("company_id"),
                "receive_id", me.str("id"), "score", "30", "commend", "辛苦了");

        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_coin));
        final MyCoinActivity coins = Coins.open(MyCoinActivity.class);
        // The balance arrives after the screen opens, so this polls instead of reading once.
        BackendSupport.waitUntil("the balance shows", () -> "30".equals(Coins.text(coins, R.id.tv_coin_count)));

        BackendSupport.click(coins.findViewById(R.id.tv_ckmx));
        CoinInfoActivity history = Coins.open(CoinInfoActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.lv);
        BackendSupport.waitUntil("the history lists the reward",
                () -> Coins.rowWith(list, "收到" + colleague.str("name") + "的打赏") == 0);
        // The reward was found at row 0, and that row must show it as a gain of +30.
        assertEquals("+30", Coins.text(list.getAdapter().getView(0, null, list), R.id.item_tv_tum));

        // Each link is tapped on the coin screen, and only the start of its screen is checked, so
        // the pay, shop and invite screens are never built.
        BackendSupport.click(coins.findViewById(R.id.rl_right));
        Coins.started(CoinPayActivity.class);
        BackendSupport.click(coins.findViewById(R.id.tv_dhwp));
        Coins.started(CoinShopActivity.class);
        BackendSupport.click(coins.findViewById(R.id.tv_yqhy));
        Coins.started(InviteColleaguesActivity.class);
    }
}
