/*
 * Tests exchanging coins for goods in the shop, where a user's coins are the score column of their
 * users row. Each test makes its own company and a colleague holding a set balance, then logs in
 * and reaches the shop from a main-screen tab. It taps the goods and confirms the price dialog.
 * One test buys goods it can afford and checks the coin history, the balance and the goods' stock.
 * The other asks for goods that cost more than the balance and checks the refusal. Rows are read
 * under the store's lock.
 */
package com.talvalor.office.coins;

import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.work.function.CoinInfoActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.Store.Row;

import static org.junit.Assert.assertEquals;

/** The coin shop: the goods the backend holds, and exchanging coins for one. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {

    @Test
    public void coinsBuyOneOfTheShopsGoods() {
        // With 150 coins and a notebook priced at 100 in the dialog, the balance should end at 150
        // - 100 = 50.
        Row me = Coins.newColleague(Coins.newCompany(), 150);
        Row notebook = goods("笔记本");
        int stock = Integer.parseInt(notebook.str("stock"));
        View tab = Coins.tab(me.str("phone"), R.id.rl_my, MyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_coin));
        MyCoinActivity coins = Coins.open(MyCoinActivity.class);
        BackendSupport.click(coins.findViewById(R.id.tv_dhwp));
        CoinShopActivity shop = Coins.open(CoinShopActivity.class);
        exchange(shop, "笔记本");
        // The confirm dialog names the price, 100 coins, before anything is deducted.
        Coins.answerDialog("确认用100点币兑换笔记本吗？", "确定");

        CoinInfoActivity history = Coins.open(CoinInfoActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.lv);
        // The exchange must be the history's first row, with its amount shown as "-100".
        BackendSupport.waitUntil("the history lists the exchange", () -> Coins.rowWith(list, "兑换笔记本") == 0);
        assertEquals("-100", Coins.text(list.getAdapter().getView(0, null, list), R.id.item_tv_tum));
        assertEquals("50", Coins.coins(me));
        // The row's stock is read under the same store lock that the helper methods use.
        synchronized (BackendSupport.backend().store) {
            assertEquals(String.valueOf(stock - 1), notebook.str("stock"));
        }
    }

    @Test
    public void noGoodsBeyondMyCoins() {
        // With 120 coins, the cup priced at 300 in the dialog cannot be bought.
        Row me = Coins.newColleague(Coins.newCompany(), 120);
        View tab = Coins.tab(me.str("phone"), R.id.rl_work, ApplyFragment.class);
        BackendSupport.click(tab.findViewById(R.id.ll_dbsc));
        CoinShopActivity shop = Coins.open(CoinShopActivity.class);
        exchange(shop, "保温杯");
        Coins.answerDialog("确认用300点币兑换保温杯吗？", "确定");
        // The refusal comes as the toast "点币不足", and the balance must stay at 120.
        BackendSupport.waitUntil("the shop refuses", () -> "点币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120", Coins.coins(me));
    }

    private static Row goods(String name) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // The goods row is looked up by its name, under the store lock.
            return store.find("goods", "goods_name", name);
        }
    }

    /** Taps the goods in the shop's list. */
    private static void exchange(CoinShopActivity shop, final String name) {
        final ListView list = (ListView) shop.findViewById(R.id.lv);
        // The shop's list fills in later, so the test waits until some row shows the name before
        // tapping it.
        BackendSupport.waitUntil("the shop lists " + name, () -> Coins.rowWith(list, name) >= 0);
        int row = Coins.rowWith(list, name);
        // The click carries the adapter's own item id for that row, as a real tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }
}
