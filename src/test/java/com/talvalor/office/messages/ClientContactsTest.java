/*
 * Tests the customer side of the contacts tab for a freshly created admin. Customers are added
 * through the backend call, and the tab is switched to customers. The list must be grouped by
 * pinyin initial in letter order, and a row must open the right customer's details. The search box
 * must narrow the list to the one customer whose name matches.
 */
package com.talvalor.office.messages;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.fragment.ContactClientFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Customer contacts: the company's customers by the first letter of their name, and a contact's details. */
@RunWith(RobolectricTestRunner.class)
public class ClientContactsTest {

    @Test
    public void customersAreGroupedByTheirNamesPinyinAndOpenTheirDetails() {
        // A new admin gives a company with no other customers, so the counts and order below are
        // exact.
        JSONObject admin = Messages.newAdmin();
        String zhang = Messages.unique("张");
        String chen = Messages.unique("陈");
        addCustomer(admin, zhang, "13911112222");
        addCustomer(admin, chen, "13933334444");

        MainActivity main = Messages.logInAsNewAdmin(admin.getString("phone"));
        View clients = Messages.tab(main, R.id.rl_contact, ContactClientFragment.class);
        // Clicking this view switches the contacts tab from colleagues to customers.
        BackendSupport.click(main.findViewById(R.id.tv_kh));
        final RecyclerView list = (RecyclerView) clients.findViewById(R.id.rv);
        BackendSupport.waitUntil("the customers show", () -> list.getAdapter() != null);
        // 陈 is chen and 张 is zhang, so the initials are C then Z, even though zhang was added
        // first.
        assertEquals(Arrays.asList("C", "Z"), ContactClientFragment.pinyinList);
        Messages.layOut(main.getWindow().getDecorView());
        // Position 0 holds chen because the C group sorts before the Z group.
        assertEquals(chen, Messages.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        // Position 1 is zhang, whose details are checked below.
        BackendSupport.click(list.findViewHolderForAdapterPosition(1).itemView);

        // The click only records the intent, so the details screen is built from it to check what
        // it shows.
        Intent opened = Messages.started(ContactInfoDetailsActivity.class);
        ContactInfoDetailsActivity details = Robolectric.buildActivity(ContactInfoDetailsActivity.class, opened).setup().get();
        assertEquals(zhang, Messages.text(details, R.id.tv_name));
        assertEquals("13911112222", Messages.text(details, R.id.tv_phone));
        // A customer with a mobile number gets a visible call button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_call).getVisibility());
    }

    @Test
    public void theSearchBoxKeepsTheCustomersWithTheName() {
        JSONObject admin = Messages.newAdmin();
        String zhao = Messages.unique("赵");
        addCustomer(admin, zhao, "13955556666");
        addCustomer(admin, Messages.unique("曹"), "13977778888");

        MainActivity main = Messages.logInAsNewAdmin(admin.getString("phone"));
        View clients = Messages.tab(main, R.id.rl_contact, ContactClientFragment.class);
        BackendSupport.click(main.findViewById(R.id.tv_kh));
        final RecyclerView list = (RecyclerView) clients.findViewById(R.id.rv);
        BackendSupport.waitUntil("the customers show", () -> list.getAdapter() != null);
        ((EditText) clients.findViewById(R.id.query)).setText(zhao);
        // The filter must leave exactly one of the two customers.
        BackendSupport.waitUntil("one customer is left", () -> list.getAdapter().getItemCount() == 1);
        Messages.layOut(main.getWindow().getDecorView());
        assertEquals(zhao, Messages.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    /**
     * Adds one customer to the admin's company, with a company name made from the customer's name.
     */
    private static void addCustomer(JSONObject admin, String name, String mobile) {
        Messages.call("crm/customer/add-personal-customer", "user_id", admin.getString("id"),
                "company_id", admin.getString("company_id"), "username", name, "mobile", mobile,
                "company_name", name + "贸易", "custorm_status", "1");
    }
}
