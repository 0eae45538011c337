package com.talvalor.office.activity.work.business_opportunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

//选择销售阶段：选中的阶段以 key（阶段编号，从 1 起）/ val（阶段名）返回
public class SelectSaleStageActivity extends BaseActivity {

    private static final String[] STAGES = {"初步接洽", "需求确定", "方案/报价", "谈判审核", "赢单", "输单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sale_stage);
        ((TextView) findViewById(R.id.titlebar_title)).setText("销售阶段");
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.item_add_type, R.id.tv_type_name, STAGES));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("key", String.valueOf(position + 1));
                intent.putExtra("val", STAGES[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void onClick(View v) {
        ActivityUtil.finish(this);
    }
}
