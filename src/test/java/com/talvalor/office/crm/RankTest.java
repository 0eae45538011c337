/*
 * Checks the two monthly contract-amount rankings against contracts seeded through the Crm helper.
 * Two users are made with different arguments to Crm.newUser and given contracts, and the manager
 * opens the ranking tile. The company list must show every user's summed amount. The department
 * tab, reached by clicking, must show the first user but not the second.
 */
package com.talvalor.office.crm;

import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.rank.CompanyRankFragment;
import com.talvalor.office.activity.work.sell.rank.DepartmentRankFragment;
import com.talvalor.office.activity.work.sell.rank.RankingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvalor.office.crm.Crm.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: the rankings of the month's contract amounts, company-wide and in one's department. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void theRankingsAddUpTheMonthsContracts() {
        String[] sales = Crm.newUser("2");
        Crm.contract(sales[0], "450000");
        Crm.contract(sales[0], "327000");
        String[] office = Crm.newUser("1");
        Crm.contract(office[0], "50000");

        // The contracts exist before the manager logs in, so the first load of the ranking already
        // includes them.
        Crm.openTile(Crm.MANAGER, Crm.PASSWORD, "排行榜");
        RankingListActivity ranking = open(RankingListActivity.class);
        ListView company = Crm.loaded(Crm.fragment(ranking, CompanyRankFragment.class, null).getView(), R.id.lv);
        // 450000 + 327000 = 777000, so one row sums both of that user's contracts.
        assertTrue(Crm.listShows(company, sales[1] + " ￥777000"));
        assertTrue(Crm.listShows(company, office[1] + " ￥50000"));

        Crm.click(ranking, R.id.tv_bbm);
        final ListView department = (ListView) Crm.fragment(ranking, DepartmentRankFragment.class, null).getView().findViewById(R.id.lv);
        // The department fragment loads after the tab click, so the test polls for its row instead
        // of asserting once.
        BackendSupport.waitUntil("the department's ranking", () -> Crm.listShows(department, sales[1] + " ￥777000"));
        // The user made with "1" is ranked company-wide but must be absent from the manager's
        // department list.
        assertFalse(Crm.listShows(department, office[1]));
    }
}
