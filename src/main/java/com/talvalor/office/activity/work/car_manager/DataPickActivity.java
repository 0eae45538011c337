/*
 * Has no layout of its own; it shows a date and time wheel dialog at once and returns the picked
 * moment as a "date" string in the yyyy-MM-dd HH:mm pattern. Dismissing the dialog without a
 * choice closes the activity with no result set.
 */
package com.talvalor.office.activity.work.car_manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.view.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

// 选择日期时间：弹出时间滚轮，确定后以 "date"（yyyy-MM-dd HH:mm）返回，取消则关闭
public class DataPickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeUtil.timeDialog(this, DateType.TYPE_YMDHM, new DataViewClickListener() {
            @Override
            public void setDataViewClickListener(Date date) {
                Intent intent = new Intent();
                // The pattern stops at minutes, matching the year-to-minute wheel type passed
                // above.
                intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                setResult(RESULT_OK, intent);
                finish();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After a pick, finish has already run, so isFinishing prevents a second finish; a
                // plain dismiss ends the activity with the default cancelled result.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }
}
