/*
 * Shows a ViewPager with two child fragments, ContactColleagueFragment and then
 * ContactClientFragment, under two tab labels tvTs and tvKh. A third view, rlRight, opens
 * InviteColleaguesActivity. onCreateView inflates the layout, binds the views, marks tvTs as
 * selected and then fills the pager. Tab styling is kept in step from both sides: onPageSelected
 * restyles after a swipe, and onClick changes the page and restyles after a tap. The selected tab
 * gets white text and the address_sel_shape background, while the other gets near-black text and
 * no background.
 */
package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录Fragment
 */

public class ContactFragment extends BaseFragment {

    /**
     * 同事
     */
    @Bind(R.id.tv_ts)
    TextView tvTs;

    /**
     * 客户
     */
    @Bind(R.id.tv_kh)
    TextView tvKh;

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Holds the inflated root that onCreateView returns.
     */
    private View view;
    /**
     * Order matters: index 0 pairs with tvTs and index 1 with tvKh, both in onPageSelected and in
     * onClick.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter madapter;
    /**
     * Opaque ARGB text colours: White is for the selected tab, and Black (0xff111111, near-black)
     * is for the other tab.
     */
    private int White = 0xffffffff;
    private int Black = 0xff111111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        // The pager opens on page 0, so the first tab is marked as selected before any page event
        // fires.
        tvTs.setBackgroundResource(R.drawable.address_sel_shape);
        initfragment();
        return view;
    }


    private void initfragment() {

        ContactColleagueFragment fg1 = new ContactColleagueFragment();
        ContactClientFragment fg2 = new ContactClientFragment();

        fragments.add(fg1);
        fragments.add(fg2);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // getItem and getCount read straight from fragments, which gives two pages.
        madapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp.setAdapter(madapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to the client page calls onPageSelected(1), which gives
                // tvKh white text with the shape and tvTs black text with no background.
                switch (position) {
                    case 0:
                        tvTs.setTextColor(White);
                        tvTs.setBackgroundResource(R.drawable.address_sel_shape);
                        tvKh.setTextColor(Black);
                        // A resource id of 0 removes the background instead of loading a drawable.
                        tvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        tvKh.setTextColor(White);
                        tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                        tvTs.setTextColor(Black);
                        tvTs.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not hold onto its destroyed views.
        ButterKnife.unbind(this);
    }

    /**
     * A tap on tvTs or tvKh moves the pager and applies the same styling that onPageSelected
     * would, so both paths end in the same tab state.
     */
    @OnClick({R.id.tv_ts, R.id.tv_kh, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ts:
            case 0:
                vp.setCurrentItem(0);
                tvTs.setTextColor(White);
                tvTs.setBackgroundResource(R.drawable.address_sel_shape);
                tvKh.setTextColor(Black);
                tvKh.setBackgroundResource(0);
                break;
            case R.id.tv_kh:
            case 1:
                vp.setCurrentItem(1);
                tvKh.setTextColor(White);
                tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                tvTs.setTextColor(Black);
                tvTs.setBackgroundResource(0);
                break;
            case R.id.rl_right:
                // Opens the invite screen without waiting for a result; the pager and tabs stay as
                // they are.
                startActivity(new Intent(context, InviteColleaguesActivity.class));
                break;
        }
    }
}
