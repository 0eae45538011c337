/*
 * Shows the company's documents in a list that is fetched again each time the fragment resumes,
 * filters it live from the search box, and opens a document's detail screen on tap. onResume
 * empties mList and calls companyDocList. Its success handler parses the result with
 * JsonUtil.parse and hands it to paint, which appends every DocMainBean to mList and binds a new
 * MyAdapter over it. The search watcher reads mList and binds a separate adapter over only the
 * matching items, so mList keeps the full set. MyAdapter shows a row's year-date header only when
 * it differs from the row above.
 */
package com.talvalor.office.activity.work.docment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.DocMainBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 公司文档
 */
public class FragmentCompanyDoc extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView lv;
	/**
	 * Raw items from the last successful response, before paint turns them into DocMainBean
	 * objects.
	 */
	List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();
	MyAdapter adapter;
	private EditText et_search;
	public Context mContext;
	/**
	 * Full document list shared by paint, the search filter and the main adapter.
	 */
	List<DocMainBean> mList = new ArrayList<DocMainBean>();

	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_doc_main, null);
		mContext = getActivity();
		initView(view);
		initEvent();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// paint appends rather than replaces, so clearing here stops a resumed fragment from
		// listing each document twice; adapter exists whenever mList has items, because paint
		// creates it after filling mList.
		if (mList.size() != 0) {
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		companyDocList();
	}

	private void initView(View view) {
		lv = (ListView) view.findViewById(R.id.lv);
		et_search = (EditText) view.findViewById(R.id.et_search);
		getSearch();
	}

	private void initEvent() {
		et_search.setOnClickListener(this);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:// 搜索框
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is read through the ListView's current adapter, so a tap on a filtered list
		// opens the right document.
		String docId = ((DocMainBean) parent.getItemAtPosition(position)).getId();
		Intent intent = new Intent();
		intent.putExtra("id", docId);
		intent.putExtra("flag", "1"); // 1.公司文档点击进入，2个人文档点击进入

		intent.setClass(mContext, DocDetailActivity.class);
		startActivity(intent);

	}

	@SuppressLint("ShowToast")
	private void companyDocList() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		String url = "http://portal.example/apis/user/com-document-list";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "",
				"请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// On success the list is shown and the host activity's ll_noData view hidden;
					// a response that does not pass isSuccess does the reverse.
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JsonUtil.parse(obj.getString("result"));
						paint(initListnew);

						lv.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll_noData).setVisibility(
								View.GONE);
					} else {
						getActivity().findViewById(R.id.ll_noData).setVisibility(
								View.VISIBLE);
						lv.setVisibility(View.GONE);

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();

				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String DelError = obj.getString("message");
					Toast.makeText(getActivity(), DelError, 2000).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Each item's val is a JSON array of documents; for example, two items holding 3 and 2
	 * documents add 5 entries to mList in that order.
	 */
	private void paint(List<JsonUtil.Item> list) {
		List<DocMainBean> mmlist = new ArrayList<DocMainBean>();
		for (int i = 0; i < list.size(); i++) {
			mmlist.clear();
			mmlist = JSONArray.parseArray(list.get(i).val, DocMainBean.class);

			for (int j = 0; j < mmlist.size(); j++) {
				mList.add(mmlist.get(j));
			}
		}

		adapter = new MyAdapter(mContext, mList);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void getSearch() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// The keyword is quoted with Pattern.quote, so characters such as "." or "(" match
				// literally. Matching is a case-sensitive substring search in the title, and an
				// empty keyword matches every title; for example, "plan" matches "Q3 plan draft".
				String keyword = s.toString(); // 获取到编辑框中的字符串
				if (keyword.length() != 0) {
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)),
							Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				Pattern p = Pattern.compile(Pattern.quote(keyword)); // 在列表中匹配
				List<DocMainBean> matches = new ArrayList<DocMainBean>();
				for (int i = 0; i < mList.size(); i++) {
					DocMainBean doc = mList.get(i);
					Matcher matcher = p.matcher(doc.getTitle());
					if (matcher.find()) {
						matches.add(doc);
					}
					// A new adapter over the matches found so far is bound on each pass, so after
					// the last pass every match is shown.
					adapter = new MyAdapter(getActivity(), matches); // 绑定适配
					lv.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Holder stored as the row's tag so findViewById runs only once per row view.
	 */
	private static class vh_schedule {
		TextView tv_doc_name, tv_doc_type, tv_time, tv_date;
		ImageCircleView img_state;
	}

	public class MyAdapter extends BaseAdapter {

		List<DocMainBean> mList;
		Context mContext;

		MyAdapter(Context context, List<DocMainBean> list) {
			this.mList = list;
			this.mContext = context;
		}

		public void clear() {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			vh_schedule vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_doc_main, null);
				vh = new vh_schedule();
				vh.img_state = (ImageCircleView) convertView
						.findViewById(R.id.item_img_state);
				vh.tv_doc_name = (TextView) convertView
						.findViewById(R.id.item_tv_type_name);
				vh.tv_doc_type = (TextView) convertView
						.findViewById(R.id.item_tv_type);
				vh.tv_time = (TextView) convertView
						.findViewById(R.id.item_tv_time);
				vh.tv_date = (TextView) convertView
						.findViewById(R.id.item_tv_date);
				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}

			// Visibility is set in each branch because recycled rows keep their previous state.
			// For example, rows dated A, A, B show the date header on the first and third rows
			// only.
			if (mList.size() != 0) {
				DocMainBean item = mList.get(position);
				if (item != null) {
					vh.tv_date.setText(item.getYear_date());
					vh.tv_doc_name.setText(item.getTitle());
					vh.tv_doc_type.setText(item.getCategoryname());
					vh.tv_time.setText(item.getCreated_at());
					// The avatar URL is the server's base path with the item's head_pic appended.
					Picasso.with(getActivity())
							.load("http://portal.example/" + item.getHead_pic())
							.into(vh.img_state);

					String date = item.getYear_date();
					if (!"null".equals(date) && date != null) {
						if (position == 0) {
							vh.tv_date.setVisibility(View.VISIBLE);
						} else if (!"null".equals(mList.get(position - 1))) {
							if (date.equals(mList.get(position - 1).getYear_date())) {
								vh.tv_date.setVisibility(View.GONE);
							} else {
								vh.tv_date.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
			return convertView;
		}
	}

}
