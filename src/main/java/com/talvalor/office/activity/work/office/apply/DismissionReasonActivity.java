/*
 * Shows a fixed list of resignation reasons as checkable rows and returns the chosen ones to the
 * caller. initView fills the list, shares the state map with DismissionReasonAdapter and toggles
 * entries on item clicks. Any selection passed in through "type1" is restored. Tapping done joins
 * the chosen values into two strings, one comma-separated and one '#'-separated, and returns them
 * with RESULT_OK.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.DismissionReasonAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择离职原因
 */

public class DismissionReasonActivity extends BaseActivity {

    /**
     * Eleven fixed reason texts. Their positions are the keys used in state, and the texts are
     * what a preselection from "type1" is matched against.
     */
    private String[] mDismissionReasonArr = {"有更好的发展", "工作氛围", "交通问题", "薪资待遇", "同事", "个人原因", "公司环境", "继续深造", "领导", "下属", "其他"};
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.rv_reason)
    RecyclerView mRvReason;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    private List<String> mList = new ArrayList<>();

    /**
     * Maps a row position to true while that row is checked; unchecked rows are removed rather
     * than set to false. The adapter receives this same map.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Selected values in click order, which fixes the order of the returned strings.
     */
    List<String> IDs = new ArrayList<String>();//所选IDs

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismission_reason);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvLeft.setText("取消");
        mTvRight.setText("完成");
        mTvTitle.setText("选择离职原因");
        mRlRight.setVisibility(View.VISIBLE);
        for (int i = 0; i < mDismissionReasonArr.length; i++) {
            mList.add(mDismissionReasonArr[i]);
        }
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReason.setLayoutManager(layoutManager);
        // The adapter is given the state map itself, so changes made here and in the click
        // listener are what it reads when it draws.
        final DismissionReasonAdapter mRvAttrAdapter = new DismissionReasonAdapter(this, mList, state);
        //设置适配器
        mRvReason.setAdapter(mRvAttrAdapter);
        mRvAttrAdapter.setOnItemClickListener(new DismissionReasonAdapter.onItemClickListener() {

            @Override
            public void onItemClickListener(CheckBox mCheckBox, int position, String mID) {
                // Each click flips the row. Unchecking removes the first matching value from IDs
                // and drops the position from state, and checking does the reverse.
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                    IDs.remove(mID);
                    state.remove(position);
                } else {
                    mCheckBox.setChecked(true);
                    state.put(position, true);
                    IDs.add(mID);
                }
            }

        });

        // "type1" uses the same '#'-joined format that onClick returns, so a caller can pass the
        // last result back to restore the selection.
        String type = getIntent().getStringExtra("type1");
        if (type != null) {
            String[] ids = type.split("#");
            // Splitting an empty string yields one empty element, so this guard keeps an empty
            // value out of IDs.
            if (!"".equals(type)) {
                for (int i = 0; i < ids.length; i++) {
                    IDs.add(ids[i]);
                }
            }
            // A passed value marks a row only when it equals that row's reason text exactly; other
            // values stay in IDs but check no row.
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < ids.length; j++) {
                    if (ids[j].equals(mList.get(i))) {
                        state.put(i, true);
                    }
                }
                // Setting the adapter again makes the list redraw with the updated state map.
                mRvReason.setAdapter(mRvAttrAdapter);
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // At least one reason is required; with none, a toast is shown and the screen
                // stays open.
                if (IDs.size() > 0) {
                    String string = IDs.get(0);
                    String string1 = IDs.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        string += "," + IDs.get(i);
                    }
                    for (int i = 1; i < IDs.size(); i++) {
                        string1 += "#" + IDs.get(i);
                    }
                    Intent intent = new Intent();
                    // 把返回数据存入Intent
                    intent.putExtra("type", string);
                    intent.putExtra("type1", string1);
                    // 设置返回数据
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "请添加离职原因", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
