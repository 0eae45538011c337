/*
 * Tests the monthly sales targets against the backend store through the Crm helper. In the first
 * test the manager sets a new user's target from the team screen. A dialog refuses an empty
 * amount, then takes one, and saving writes a row for the current month that the target list
 * shows. In the second test a target is seeded through the backend call, then updated from its row
 * in the list. Both tests find this month's target with the target helper.
 */
package com.talvalor.office.crm;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.sale.SaleTargetActivity;
import com.talvalor.office.activity.work.sell.sale.SaleTargetSetActivity;
import com.talvalor.office.activity.work.sell.sale.UpdateSaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: sales targets — a leader sets his team's targets for the month (an amount is needed) and updates one. */
@RunWith(RobolectricTestRunner.class)
public class SaleTargetTest {

    /**
     * Returns the user's sale_targets row for the current month, or null when none exists yet,
     * which the wait at the save step relies on.
     */
    private static Row target(String userId) {
        // Months are stored as "yyyy-MM" text, so the current month is formatted the same way
        // before comparing.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        for (Row target : Crm.where("sale_targets", "user_id", userId)) {
            // The column is read as "mouth", the spelling the store uses for it.
            if (month.equals(target.str("mouth"))) {
                return target;
            }
        }
        return null;
    }

    @Test
    public void aLeaderSetsAColleaguesTarget() {
        String[] rep = Crm.newUser("2");
        Crm.openTile(Crm.MANAGER, Crm.PASSWORD, "销售目标");
        SaleTargetActivity targets = open(SaleTargetActivity.class);
        // The right-hand button must be visible for this user, since it is the way into setting
        // targets.
        assertEquals(View.VISIBLE, targets.findViewById(R.id.rl_right).getVisibility());
        click(targets, R.id.rl_right);
        SaleTargetSetActivity set = open(SaleTargetSetActivity.class);
        ListView team = Crm.loaded(set.getWindow().getDecorView(), R.id.lv);
        Crm.clickRow(team, rep[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog with an empty amount must be refused with a toast and save
        // nothing.
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入目标金额", Crm.toast());
        // Clicking the row again opens a fresh dialog, so the latest dialog is fetched anew.
        Crm.clickRow(team, rep[1]);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.et_remark)).setText("30000");
        dialog.getWindow().findViewById(R.id.tv_sure).performClick();
        // The team list shows the typed amount before anything is saved to the backend.
        assertTrue(Crm.listShows(team, rep[1] + " 30000元"));
        click(set, R.id.rl_right);
        // The save is asynchronous, so the test waits until a row for this month exists before
        // reading its amount.
        BackendSupport.waitUntil("the target is set", () -> target(rep[0]) != null);
        assertEquals("30000", target(rep[0]).str("targert_money"));
        // The earlier target screen must list the new target once the save completes.
        final ListView list = (ListView) targets.findViewById(R.id.lv);
        BackendSupport.waitUntil("the target is listed", () -> Crm.listShows(list, rep[1] + " 30000元"));
    }

    @Test
    public void aTargetIsUpdated() {
        String[] rep = Crm.newUser("2");
        // Seeds a 10000 target for this month directly through the backend call, so the list has a
        // row to update.
        Crm.call("crm/sale-target/save-target", "user_id", "2", "company_id", "1",
                "mouth", new SimpleDateFormat("yyyy-MM").format(new Date()), "users", rep[0], "targert_money", "10000");
        Crm.openTile(Crm.MANAGER, Crm.PASSWORD, "销售目标");
        SaleTargetActivity targets = open(SaleTargetActivity.class);
        ListView list = Crm.loaded(targets.getWindow().getDecorView(), R.id.lv);
        Crm.clickRow(list, rep[1]);
        UpdateSaleActivity update = open(UpdateSaleActivity.class);
        click(update, R.id.rl_right);
        // Saving with an empty amount field gives the same toast as the dialog in the first test.
        assertEquals("请输入目标金额", Crm.toast());
        type(update, R.id.et_amount, "15000");
        click(update, R.id.rl_right);
        // The stored amount changes from 10000 to 15000, and the list already on screen must show
        // the new value.
        BackendSupport.waitUntil("the target is updated", () -> "15000".equals(target(rep[0]).str("targert_money")));
        BackendSupport.waitUntil("the list shows it", () -> Crm.listShows(list, rep[1] + " 15000元"));
    }
}
