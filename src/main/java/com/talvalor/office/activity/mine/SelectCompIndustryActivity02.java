package com.talvalor.office.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

// 认证时选择机构类型（type 0：政府机构）或组织类型（type 1：其他组织），返回 code 和 title
public class SelectCompIndustryActivity02 extends BaseActivity {

	private static final String[] GOVERNMENT = {"党政机关", "人大政协", "司法机关", "事业单位", "其他政府机构"};
	private static final String[] OTHER = {"社会团体", "民办非企业单位", "基金会", "其他组织"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_industry);
		final boolean government = "0".equals(getIntent().getStringExtra("type"));
		final String[] titles = government ? GOVERNMENT : OTHER;
		((TextView) findViewById(R.id.tv_title)).setText(government ? "机构类型" : "组织类型");
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.dialog_common_item, R.id.tv_name, titles));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("code", String.valueOf(position + 1));
				intent.putExtra("title", titles[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
