/*
 * Hosts two child pages, colleagues and customers, in a ViewPager and keeps the title bar in step
 * with whichever page is showing. onCreateView runs initData, initView and initEvent in that
 * order: the page list must exist before the adapter is built from it, and the views must be found
 * before listeners are attached. A swipe reaches onPageSelected and a tap on a tab title reaches
 * onClick. Both apply the same visibility rules, and the invite button shows only on the colleague
 * page. refrech lets the host reload the colleague page.
 */
package com.talvalor.office.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.view.MySlidingMenuView;

import java.util.ArrayList;

public class Fragment_Contacts02 extends Fragment implements View.OnClickListener {
    private TextView tv_titleColleague;
    private TextView tv_titleCustomer;
    private TextView tv_titleColleague02;
    private TextView tv_titleCustomer02;
    View view;
    private LinearLayout ll_right;
    private MySlidingMenuView menuView;
    /**
     * Backing list for the pager adapter. Index 0 is the colleague page and index 1 the customer
     * page, matching the cases in onPageSelected and onClick.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Kept as fields so that when onCreateView runs again, initData reuses the same child fragment
     * instances instead of creating new ones.
     */
    Fragment_Colleague02 fragment01;
    Fragment_Customer02 fragment02;
    public ViewPager vp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_contacts02, null);
        initData();
        initView(view);
        initEvent();
        return view;
    }

    private void initData() {

        // Cleared first because onCreateView can run more than once for the same fragment. Without
        // it both pages would be appended again and the pager would get four entries.
        mFragmentList.clear();

        if (fragment01 == null) {
            fragment01 = new Fragment_Colleague02();
        }
        if (fragment02 == null) {
            fragment02 = new Fragment_Customer02();
        }
        mFragmentList.add(fragment01);
        mFragmentList.add(fragment02);
    }

    private void initView(View view) {
        tv_titleColleague = (TextView) view
                .findViewById(R.id.titlebar_title01);
        tv_titleCustomer = (TextView) view
                .findViewById(R.id.titlebar_title02);
        tv_titleColleague02 = (TextView) view
                .findViewById(R.id.titlebar_title03);
        tv_titleCustomer02 = (TextView) view
                .findViewById(R.id.titlebar_title04);
        vp = (ViewPager) view.findViewById(R.id.vp);
        ll_right = (LinearLayout) view.findViewById(R.id.titlebar_right_ll);
    }

    private void initEvent() {

        ll_right.setOnClickListener(this);
        tv_titleColleague02.setOnClickListener(this);
        tv_titleCustomer02.setOnClickListener(this);
        // The child fragment manager is used because the pages are nested inside this fragment.
        PagerAdapter adapter = new MyFragmentPagerAdapter(
                getChildFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // destroy and rebuild the other page's view.
        vp.setOffscreenPageLimit(mFragmentList.size());
        // The page listener is registered after this call, so the starting title visibility comes
        // from the inflated layout, not from onPageSelected.
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the colleague title and the invite button. Position 1 hides
                // both and shows the customer title. With two pages no other position arrives.
                switch (position) {
                    case 0:
                        ll_right.setVisibility(View.VISIBLE);
                        tv_titleColleague.setVisibility(View.VISIBLE);
                        tv_titleCustomer.setVisibility(View.GONE);
                        break;
                    case 1:
                        ll_right.setVisibility(View.GONE);
                        tv_titleColleague.setVisibility(View.GONE);
                        tv_titleCustomer.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results go on to the switch. No request code has a case there, so each
        // result falls to default and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_title03:

                // Visibility is set directly here because setCurrentItem does not fire
                // onPageSelected when the pager is already on that page.
                vp.setCurrentItem(0);
                ll_right.setVisibility(View.VISIBLE);
                tv_titleColleague.setVisibility(View.VISIBLE);
                tv_titleCustomer.setVisibility(View.GONE);
                break;
            case R.id.titlebar_title04:
                vp.setCurrentItem(1);
                ll_right.setVisibility(View.GONE);
                tv_titleColleague.setVisibility(View.GONE);
                tv_titleCustomer.setVisibility(View.VISIBLE);
                break;
            case R.id.titlebar_right_ll:

                // This button is only visible on the colleague page. It opens the invite screen.
                ActivityUtil.startActivity(getActivity(),
                        InviteColleaguesActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * fragment01 is only created in initData, so this must be called after onCreateView has run at
     * least once.
     */
    public void refrech() {
        fragment01.load();
    }
}
