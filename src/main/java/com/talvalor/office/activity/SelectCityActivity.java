/*
 * Shows the cities of one province and reports the user's choice. onCreate reads the province code
 * from the starting Intent and calls loadCity. loadCity fetches a JSON object over HTTP GET, turns
 * its result member into key/value Items with parse, and shows the values in the list. Tapping a
 * row posts a CityEntity with that row's key and value on the default EventBus and closes the
 * screen. citylist and citys are filled in the same order, which lets a list position pick its
 * Item.
 */
package com.talvalor.office.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.entity.Item;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {

	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.lv)
	ListView lv;
	private String pro_code = "";
	private List<Item> citylist;
	private List<String> citys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectprovince_activity);
		ButterKnife.bind(this);
		citylist = new ArrayList<Item>();
		citys = new ArrayList<String>();
		tvTitle.setText("选择城市");
		// pro_code must be read before loadCity runs, since it becomes the id request parameter.
		pro_code = getIntent().getStringExtra("pro_code");
		loadCity();
	}

	@OnClick(R.id.rl_back)
	public void onClick() {
		finish();
	}

	private void loadCity() {
		// Both callbacks dismiss the wait dialog before doing anything else, so a parse failure in
		// onResponse never leaves it showing.
		showWaitDialog("", false, null);
		Map<String, String> _params = new HashMap<>();
		_params.put("id", pro_code);
		GetBuilder builder = OkHttpUtils.get().url("http://app.backend.example/apis/on-business/city-list");
		builder.params(_params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context,
                        getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
			public void onResponse(String response, int id) {
				dismissDialog();
				showLog(response);
				try {
					JSONObject reObj = new JSONObject(response);
					String code = reObj.getString("code");
					String message = reObj.getString("message");
					// Any code other than the string "200" shows the server's message instead of a
					// list. A missing code or message key throws into the catch below.
					if (code.equals("200")) {
						citylist = parse(reObj.getString("result"));
						// Drops the Item for the first key that parse read. An empty result makes
						// remove(0) throw IndexOutOfBoundsException, which the catch turns into
						// the server_error toast.
						citylist.remove(0);
						for (int i = 0; i < citylist.size(); i++) {
							citys.add(citylist.get(i).getValue());
						}
						lv.setAdapter(new ArrayAdapter<String>(context, R.layout.selectcity_activity_item, R.id.tv_name,
								citys));
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								CityEntity entity = new CityEntity();
								entity.setCity_code(citylist.get(position).getKey());
								entity.setCity_name(citylist.get(position).getValue());
								EventBus.getDefault().post(entity);
								finish();
							}
						});
					} else {
						ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
                    ToastUtil.showToast(context,
                            getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Returns one Item per member of a JSON object, in the order keys() yields them. Text that is
	 * not an object gives an empty list. A value that fails getString stops the walk and returns
	 * the Items read so far.
	 */
	private List<Item> parse(String json) {
		List<Item> list = new ArrayList<Item>();
		JSONObject object = null;
		try {
			object = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = null;
			try {
				value = object.getString(key);
			} catch (Exception e) {
				e.printStackTrace();
				return list;
			}
			Item citys = new Item(key, value);
			list.add(citys);
		}
		return list;
	}
}
