/*
 * Container screen for the lead lists: a ViewPager of fragments under a title bar whose three
 * labels are swapped so only the one for the current page shows. Page changes come either from
 * swiping (onPageSelected) or from tapping the title tabs, and both paths apply the same label and
 * back-button state. The add and search screens are both started with request code 200, and a
 * RESULT_OK from either reloads the first fragment. onCreate must run initData, initView and
 * initEvent in that order, because initEvent needs the fragment list and the ViewPager.
 */
package com.talvalor.office.activity.work.clue02;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.clue.Fragment_DismissClue;
import com.talvalor.office.activity.work.clue.Fragment_WaitApprovalClue;
import com.talvalor.office.activity.work.clue.SearchClueActivity;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ClueActivity02 extends BaseActivity{

    private TextView tv_title,tv_clue,tv_waitApproval,tv_dismiss;
    /**
     * fragment01 is the page shown in the pager and is reloaded after request 200. fragment02 is
     * held so the page and tab handlers can call cancelEdit().
     */
    Fragment_Clue02 fragment01;
    Fragment_WaitApprovalClue fragment02;
    private LinearLayout ll_goback;

    public ViewPager vp;
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue);

        // initEvent dereferences vp, which stays null until initView runs, and builds its adapter
        // from mFragmentList, which initData fills.
        initData();
        initView();
        initEvent();

    }

    private void initView() {

        doTitle();
        vp=(ViewPager)findViewById(R.id.vp);

    }

    /**
     * 自定义标题栏
     */
    private void doTitle() {

        tv_clue =(TextView)findViewById(R.id.titlebar_title01);
        tv_waitApproval=(TextView)findViewById(R.id.titlebar_title02);
        tv_dismiss =(TextView)findViewById(R.id.titlebar_title03);

        ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
    }
    private void initData() {
        // Cleared first so the list cannot collect duplicates. Only fragment01 is added, so the
        // adapter shows a single page.
        mFragmentList.clear();
        fragment01=new Fragment_Clue02();
        fragment02 = new Fragment_WaitApprovalClue();
        Fragment_DismissClue fragment03 = new Fragment_DismissClue();
        mFragmentList.add(fragment01);//线索
    }

    /**
     * 初始化监听
     */
    private void initEvent() {

        PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays alive when it is off
        // screen; with one fragment the limit is 1.
        vp.setOffscreenPageLimit(mFragmentList.size());

        vp.setCurrentItem(0); //设置默认tab
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 2 also restore the back layout, hide the left text and call
                // fragment02.cancelEdit(). Page 1 only swaps the labels and leaves the left side
                // as it is.
                switch (position) {
                    case 0:
                        tv_clue.setVisibility(View.VISIBLE);
                        tv_waitApproval.setVisibility(View.GONE);
                        tv_dismiss.setVisibility(View.GONE);
                        findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
                        fragment02.cancelEdit();
                        break;
                    case 1:
                        tv_clue.setVisibility(View.GONE);
                        tv_waitApproval.setVisibility(View.VISIBLE);
                        tv_dismiss.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_clue.setVisibility(View.GONE);
                        tv_waitApproval.setVisibility(View.GONE);
                        tv_dismiss.setVisibility(View.VISIBLE);
                        findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
                        fragment02.cancelEdit();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The three title tabs mirror cases 0, 1 and 2 of onPageSelected, so tapping and swiping
        // end in the same title state.
        findViewById(R.id.titlebar_title04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(0);
                tv_clue.setVisibility(View.VISIBLE);
                tv_waitApproval.setVisibility(View.GONE);
                tv_dismiss.setVisibility(View.GONE);
                findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
                fragment02.cancelEdit();
            }
        });
        findViewById(R.id.titlebar_title05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(1);
                tv_clue.setVisibility(View.GONE);
                tv_waitApproval.setVisibility(View.VISIBLE);
                tv_dismiss.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.titlebar_title06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(2);
                tv_clue.setVisibility(View.GONE);
                tv_waitApproval.setVisibility(View.GONE);
                tv_dismiss.setVisibility(View.VISIBLE);
                findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
                fragment02.cancelEdit();
            }
        });
        // Left text ends edit mode: it shows the back layout again and tells fragment02 to cancel
        // editing.
        findViewById(R.id.titlebar_left_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
                fragment02.cancelEdit();
            }
        });
    }

    public void changeUI() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 covers both the add and search screens. AddClueActivity02 returns RESULT_OK
        // only after a successful save, and fragment01 then reloads from page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    fragment01.load(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches by view id: left closes this screen, and the right and search layouts open their
     * screens with request 200 so a successful result refreshes the list.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                intent.setClass(this, AddClueActivity02.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.titlebar_right_ll_search:
                intent.setClass(this, SearchClueActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }
}
