/*
 * Hosts two child pages in a ViewPager, a "look" page and an "unLook" page, under two clickable
 * headers. onCreateView inflates and binds the layout, initView builds the page list, and
 * initEvent attaches the adapter and page listener. initView must run before initEvent, because
 * the adapter and the offscreen limit both read mFragmentList. Swipes and header clicks both end
 * with the active header's text and underline in red and the other header greyed. onResume
 * registers a callback on the unLook page that shows its count on a badge, or hides the badge when
 * the count is zero.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;

import java.util.ArrayList;

public class Fragment_allCompAnnoun extends Fragment {
    @Bind(R.id.tv_look)
    TextView mTvLook;
    @Bind(R.id.ll_look)
    LinearLayout mLlLook;
    @Bind(R.id.tv_unLook)
    TextView mTvUnLook;
    @Bind(R.id.item_tv_num)
    TextView mItemTvNum;
    @Bind(R.id.ly_unLook)
    LinearLayout mLyUnLook;
    @Bind(R.id.ly_leader)
    LinearLayout mLyLeader;
    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.line02)
    View mLine02;
    /**
     * Page order is fixed: index 0 is the look page and index 1 is the unLook page. onPageSelected
     * and onClick both hard-code these indexes.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private CompAnnounLookFragment mLookFragment;
    private CompAnnounUnLookFragment mUnLookFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null root ignores the layout root's XML layout params. The fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.public_allcomp_announ, null);
        // Binding must come before initEvent, which uses mVp and the header views.
        ButterKnife.bind(this, view);
        initView();
        initEvent();

        return view;
    }


    private void initView() {
        // The list is an instance field that outlives onDestroyView. Clearing it keeps it at
        // exactly two pages when the view is created again.
        mFragmentList.clear();
        mLookFragment = new CompAnnounLookFragment();
        mUnLookFragment = new CompAnnounUnLookFragment();
        mFragmentList.add(mLookFragment);
        mFragmentList.add(mUnLookFragment);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is set on every resume. It writes to mItemTvNum, which is bound only
        // between onCreateView and onDestroyView. For example, size 3 shows the badge with "3",
        // and size 0 hides it.
        mUnLookFragment.setUnReadNumListener(new CompAnnounUnLookFragment.UnReadNumListener() {
            @Override
            public void unReadNumListener(int size) {
                if (size == 0) {
                    mItemTvNum.setVisibility(View.GONE);
                } else {
                    mItemTvNum.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the int into text. Passing the int
                    // directly to setText would treat it as a string resource id.
                    mItemTvNum.setText("" + size);
                }
            }
        });
    }

    private void initEvent() {
        PagerAdapter adapter = new CarManagerPagerAdapter(getChildFragmentManager(), mFragmentList);
        mVp.setAdapter(adapter);
        // The limit equals the page count (2), so neither child fragment is torn down while off
        // screen.
        mVp.setOffscreenPageLimit(mFragmentList.size());
        mVp.setCurrentItem(0);
        // The page listener is added only after setCurrentItem(0), so the starting highlight for
        // page 0 is painted here by hand.
        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_red));
        mLine01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The same colour swap is repeated in onClick, so any change to the tab styling
                // must be made in both places.
                switch (position) {
                    case 0:
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));

                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));

                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.white));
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
        // Clears the fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ly_unLook, R.id.ll_look})
    public void onClick(View view) {
        // Clicking a header calls setCurrentItem, and when the page changes this also fires
        // onPageSelected. The colours set below therefore match what that listener applies.
        switch (view.getId()) {
            case R.id.ly_unLook:
                mVp.setCurrentItem(1);
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                mLine02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_look:
                mVp.setCurrentItem(0);
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                mLine01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }


}
