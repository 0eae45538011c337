/*
 * Lets the user tick the working days of a week on seven check boxes and hands the choice back to
 * the caller as an activity result. The incoming "week" int array pre-ticks the boxes, where a 1
 * at index i marks day i as a working day. The "完成" button packs the boxes back into a seven-slot
 * "work" array of 1s and 0s, and it refuses to finish while no day is ticked.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ToastUtil;

/**
 * 工作周期：选择每周的工作日（week/work 下标0为周一，1为工作日）
 */
public class WorkCycleActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.cb_1)
    CheckBox cb1;
    @Bind(R.id.cb_2)
    CheckBox cb2;
    @Bind(R.id.cb_3)
    CheckBox cb3;
    @Bind(R.id.cb_4)
    CheckBox cb4;
    @Bind(R.id.cb_5)
    CheckBox cb5;
    @Bind(R.id.cb_6)
    CheckBox cb6;
    @Bind(R.id.cb_7)
    CheckBox cb7;
    /**
     * Check boxes in day order, so index i in the week and work arrays maps to cb(i+1).
     */
    private CheckBox[] boxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_work_cycle);
        ButterKnife.bind(this);
        tvTitle.setText("工作周期");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // This must come after ButterKnife.bind, otherwise the array would hold null fields.
        boxes = new CheckBox[]{cb1, cb2, cb3, cb4, cb5, cb6, cb7};
        int[] week = getIntent().getIntArrayExtra("week");
        if (week != null) {
            // Bounding by both lengths accepts a shorter or longer "week" array without index
            // errors; e.g. a three-element array sets only cb1–cb3 and leaves the rest as the
            // layout has them.
            for (int i = 0; i < boxes.length && i < week.length; i++) {
                // Any value other than 1, including 0 or 2, unticks the box.
                boxes[i].setChecked(week[i] == 1);
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back finishes without setResult, so the caller gets the default cancelled result
                // and no "work" extra.
                finish();
                break;
            case R.id.rl_right:
                // Each slot is 1 when the box at that index is ticked and 0 otherwise; e.g. Monday
                // to Friday ticked gives {1,1,1,1,1,0,0}.
                int[] work = new int[7];
                boolean hasDay = false;
                for (int i = 0; i < boxes.length; i++) {
                    work[i] = boxes[i].isChecked() ? 1 : 0;
                    if (boxes[i].isChecked()) {
                        hasDay = true;
                    }
                }
                // Returning here keeps the screen open with no result set, so the caller receives
                // nothing until at least one day is chosen.
                if (!hasDay) {
                    ToastUtil.showToast(context, "请选择工作日", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("work", work);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
