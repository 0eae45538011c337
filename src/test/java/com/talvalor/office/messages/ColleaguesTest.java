/*
 * Exercises the colleagues tab of the address book as a newly made colleague in company 1,
 * department 2. Both tests log in, open the tab and wait for its adapter. They then filter by
 * typing into the query field, lay the window out so the RecyclerView has a holder at position 0,
 * and click it to open the details. One test checks a found colleague's phone, name, email and
 * shown contact actions. The other searches for the user's own name and finds those actions
 * hidden.
 */
package com.talvalor.office.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.fragment.ContactColleagueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Colleagues: the address book by department, searched by name, and a colleague's details. */
@RunWith(RobolectricTestRunner.class)
public class ColleaguesTest {

    @Test
    public void aColleagueFoundByNameShowsTheirDetailsAndWaysToReachThem() {
        String[] me = Messages.newColleague("1", "2");
        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        View contacts = Messages.tab(main, R.id.rl_contact, ContactColleagueFragment.class);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv);
        // The address list loads asynchronously; the adapter being set marks that it has arrived.
        BackendSupport.waitUntil("the colleagues show", () -> list.getAdapter() != null);
        assertTrue(BackendSupport.backend().lastCall("address-book/address-list01").startsWith("https POST /apis/address-book/address-list01"));
        ((EditText) contacts.findViewById(R.id.query)).setText("李娜");
        assertEquals(1, ((Contact1Adapter) list.getAdapter()).getMdatas().size());
        // Without a layout pass the RecyclerView has no view holder at position 0 to click.
        Messages.layOut(main.getWindow().getDecorView());
        BackendSupport.click(list.findViewHolderForAdapterPosition(0).itemView);

        final ContactInfoDetailsActivity details = Messages.open(ContactInfoDetailsActivity.class);
        // Waiting on the phone covers the details reply; name and email come with it.
        BackendSupport.waitUntil("the details show", () -> "13800000002".equals(Messages.text(details, R.id.tv_phone)));
        assertEquals("李娜", Messages.text(details, R.id.tv_name));
        assertEquals("lina@talvalor.example", Messages.text(details, R.id.tv_email));
        // For someone else the ll_contract actions are visible, in contrast to the own-details
        // test, where they are GONE.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_contract).getVisibility());
    }

    @Test
    public void myOwnDetailsOfferNoChatWithMyself() {
        String[] me = Messages.newColleague("1", "2");
        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        View contacts = Messages.tab(main, R.id.rl_contact, ContactColleagueFragment.class);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues show", () -> list.getAdapter() != null);
        ((EditText) contacts.findViewById(R.id.query)).setText(me[2]);
        Messages.layOut(main.getWindow().getDecorView());
        BackendSupport.click(list.findViewHolderForAdapterPosition(0).itemView);

        final ContactInfoDetailsActivity details = Messages.open(ContactInfoDetailsActivity.class);
        // The shown phone equals the login phone, which identifies the details as one's own.
        BackendSupport.waitUntil("my details show", () -> me[1].equals(Messages.text(details, R.id.tv_phone)));
        assertEquals(View.GONE, details.findViewById(R.id.ll_contract).getVisibility());
    }
}
