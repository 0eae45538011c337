/*
 * Multi-select list of resignation reasons that hands the chosen ones back to the calling screen.
 * The fixed reason texts fill mList, and the adapter shares the state map with this activity so
 * checked positions show in the list. Each item click flips the checkbox and updates IDs and state
 * together. A previous choice arrives as #-separated text in the type1 extra and is put back into
 * IDs and state before the user starts. Confirm returns the selection joined two ways and requires
 * at least one reason, while cancel closes without setting a result.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.DismissionReasonAdapter;
import com.talvalor.office.application.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DismissionReasonActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_Txt)
    TextView mTitlebarLeftTxt;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.rv_reason)
    RecyclerView mRvReason;
    /**
     * The reason texts serve both as the values returned and as the values matched on restore, so
     * editing one changes what the caller receives.
     */
    private String[] mDismissionReasonArr = {"有更好的发展", "工作氛围", "交通问题", "薪资待遇", "同事", "个人原因", "公司环境", "继续深造", "领导", "下属", "其他"};
    private List<String> mList = new ArrayList<>();
    /**
     * Shared with the adapter. Keys are positions in mList, and only checked positions are
     * present.
     */
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Selected reason texts in selection order, with restored ones first.
     */
    List<String> IDs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismission_reason);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitlebarLeftTxt.setVisibility(View.VISIBLE);
        mTitlebarLeftTxt.setText("取消");
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("选择离职原因");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("确定");
        for (int i = 0; i < mDismissionReasonArr.length; i++) {
            mList.add(mDismissionReasonArr[i]);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReason.setLayoutManager(manager);
        final DismissionReasonAdapter adapter = new DismissionReasonAdapter(this, mList, state);
        mRvReason.setAdapter(adapter);
        adapter.setOnItemClickListener(new DismissionReasonAdapter.onItemClickListener() {
            @Override
            public void onItemClickListener(CheckBox item_cb, int position, String data) {
                // The click flips the box by hand and keeps IDs and state in step. IDs.remove
                // drops only the first equal text.
                if (item_cb.isChecked()) {
                    item_cb.setChecked(false);
                    IDs.remove(data);
                    state.remove(position);
                } else {
                    item_cb.setChecked(true);
                    state.put(position, true);
                    IDs.add(data);
                }
            }
        });
        // 恢复上次已选的原因（以#分隔）
        String setId = getIntent().getStringExtra("type1");
        if (setId==null){

        }else {
            String[] idStr = setId.split("#");
            // An empty extra splits into one empty string, so this check keeps an empty reason out
            // of IDs.
            if ("".equals(setId)) {

            } else {
                // Every restored text is added, even one that matches no reason in the list, so it
                // is returned again on confirm.
                for (int i = 0; i < idStr.length; i++) {
                    IDs.add(idStr[i]);
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < idStr.length; j++) {
                    if ((String.valueOf(idStr[j]).equals(mList.get(i)))) {
                        state.put(i, true);
                    }
                }
                // Setting the adapter again makes the list rebind and show the states just put
                // into the shared map.
                mRvReason.setAdapter(adapter);
            }
        }

    }

    @OnClick({R.id.titlebar_left_Txt, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_Txt: {
                finish();
                break;
            } case R.id.titlebar_right_Txt: {
                // Builds two joined strings from IDs. For example, [交通问题, 同事] gives "交通问题,同事" as
                // type and "交通问题#同事" as type1; the #-joined form matches what initView splits from
                // type1.
                if (IDs.size() > 0) {
                    String ids = IDs.get(0);
                    String ids1 = IDs.get(0);
                    for (int i = 1; i < IDs.size(); i++) {
                        String id = IDs.get(i);
                        ids = ids + "," + id;
                    }
                    for (int i = 1; i < IDs.size(); i++) {
                        String id = IDs.get(i);
                        ids1 = ids1 + "#" + id;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("type", ids);
                    intent.putExtra("type1", ids1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else{
                    toast("请添加离职原因");
                }
            }
        }
    }
}
