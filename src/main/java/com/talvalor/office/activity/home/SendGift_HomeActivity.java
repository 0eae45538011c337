/*
 * Lets the user choose a colleague, build a basket of gifts with counts, and send them in exchange
 * for coin points. onCreate registers a receiver for "data" broadcasts, reads the intent extras
 * and starts the asynchronous gift catalogue load into a GridViewGallery, then binds the views;
 * onResume refreshes the coin balance into haveCoin. add and remove keep selectedList and
 * groupSelect keyed by the numeric gift id, and update recomputes the total count and cost into
 * useCoin and the bottom bar. Sending checks the receiver, selection, balance and self-gifting,
 * asks for confirmation, turns the selection into gift_json with chageData, and submits it with
 * sendGiftData, which opens a success screen.
 */
package com.talvalor.office.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.colleagues.SendGiftRecordActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.GiftPool;
import com.talvalor.office.beans.SendGiftsBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.GridViewGallery;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendGift_HomeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_xiaofei_db, tv_keyong_db;
	private TextView tv_amount, tv_go_topup;
	private NumberFormat nf;
	private ImageCircleView img_header;
	private EditText et_dec;

	private TextView tv_gift_num;

	private BottomSheetLayout bottomSheetLayout;
	private LinearLayout ll_send;
	private View bottomSheet; // 已选礼物弹出页view
	private LinearLayout bottom, ll_start_send;// 底部条
	private RelativeLayout rl_gift_pool;// 底部条里子条布局
	private RecyclerView rvSelected;
	/**
	 * Selected gifts keyed by Integer.parseInt of the gift id; each bean's count field holds how
	 * many of that gift are chosen. The same instance is handed to SelectAdapter, so
	 * notifyDataSetChanged shows changes made here.
	 */
	private SparseArray<SendGiftsBean> selectedList;
	private SelectAdapter selectAdapter;
	/**
	 * Per-gift-id counts kept in step with the bean counts by add and remove, and emptied by
	 * clearCart.
	 */
	private SparseIntArray groupSelect;

	private GridViewGallery mGallery;
	private LinearLayout mLayout;
	private ImageView img_big;
	private ImageView img_gift_num;
	private TextView tv_no_gift;

	private TextView title, tv_name_01, title_right_txt;
	private LinearLayout ly_goback;

	private List<SendGiftsBean> mlist = new ArrayList<SendGiftsBean>();
	/**
	 * Last balance string returned by loadCoinNum.
	 */
	String result = "";
	/**
	 * Delay in milliseconds before the enlarged gift image is hidden, and the repeat interval of
	 * runnable.
	 */
	private int DELYED = 1500;

	private String name = "";
	private String gift_pic = "";
	private String reve_id = "";
	private String head_pic = "";
	private String type = "";
	/**
	 * When "1", the receiver comes preset from the intent extras and tapping the header does not
	 * open the colleague picker.
	 */
	private String flag = "";

	int sendNum = 0;
	/**
	 * JSON array text built by chageData and sent by sendGiftData, so chageData must run first.
	 */
	String gift_json = "";
	/**
	 * Text form of useCoin, passed to the success screen as "cost".
	 */
	String userCoin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_01);
		IntentFilter addressintentFilter = new IntentFilter();
		addressintentFilter.addAction("data");
		receiver_area = new MyReceiver();
		registerReceiver(receiver_area, addressintentFilter);
		nf = NumberFormat.getCurrencyInstance();
		nf.setMaximumFractionDigits(0);
		selectedList = new SparseArray<SendGiftsBean>();
		groupSelect = new SparseIntArray();
		// initData must run before initView, which reads flag, name and head_pic; loadData's
		// callback runs later on the main thread, after initView has returned.
		initData();
		loadData();
		initView();

	}

	private void initData() {
		flag = getIntent().getStringExtra("flag");
		// Receiver details are read only for a preset receiver; otherwise name, reve_id and
		// head_pic stay "" until the colleague picker returns.
		if ("1".equals(flag)) {
			reve_id = getIntent().getStringExtra("receiver_id");
			type = getIntent().getStringExtra("type");
			name = getIntent().getStringExtra("name");
			head_pic = getIntent().getStringExtra("img_url");
		}
	}

	private void initView() {
		doTitle();
		tv_amount = (TextView) findViewById(R.id.tv_amount);

		tv_go_topup = (TextView) findViewById(R.id.tv_go_topup);
		et_dec = (EditText) findViewById(R.id.et_dec);
		img_header = (ImageCircleView) findViewById(R.id.img_header);
		tv_name_01 = (TextView) findViewById(R.id.tv_name_01);
		img_big = (ImageView) findViewById(R.id.img_big);
		img_gift_num = (ImageView) findViewById(R.id.img_gift_num);
		tv_gift_num = (TextView) findViewById(R.id.tv_gift_num);
		tv_no_gift = (TextView) findViewById(R.id.tv_no_gift);
		tv_xiaofei_db = (TextView) findViewById(R.id.tv_xiaofei_db);
		tv_keyong_db = (TextView) findViewById(R.id.tv_keyong_db);

		ll_start_send = (LinearLayout) findViewById(R.id.ll_start_send);
		rl_gift_pool = (RelativeLayout) findViewById(R.id.rl_gift_pool);
		ll_send = (LinearLayout) findViewById(R.id.ll_send);

		bottom = (LinearLayout) findViewById(R.id.bottom);

		bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomSheetLayout);
		tv_go_topup.setOnClickListener(this);
		img_header.setOnClickListener(this);
		img_gift_num.setOnClickListener(this);
		rl_gift_pool.setOnClickListener(this);
		ll_send.setOnClickListener(this);

		bottom.setOnClickListener(this);
		if ("1".equals(flag)) {
			if (!"".equals(name)) {
				tv_name_01.setText(name);
			}
			if (!"".equals(head_pic)) {
				Picasso.with(this)
						.load("http://app.workplace.example/" + head_pic)
						.into(img_header);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCoinNum();
	}

	/**
	 * Fetches the balance for the stored user id and writes it to both balance labels and
	 * haveCoin. It runs on every onResume, so the balance refreshes after returning from top-up. A
	 * result of "250" sets haveCoin to 250; a non-numeric result makes parseInt throw after the
	 * labels are set, which is caught and leaves haveCoin unchanged.
	 */
	private void loadCoinNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workplace.example/apis/shop/shop-goods/get-score-by-userid";
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));

					result = obj.getString("result");
					if (!"".equals(result)) {
						tv_amount.setText(result);
						tv_keyong_db.setText("可用" + result + "点币");
						haveCoin = Integer.parseInt(result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	private void doTitle() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("赠送礼物");
		title_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_txt.setVisibility(View.VISIBLE);
		title_right_txt.setText("赠送记录");
		ly_goback.setOnClickListener(this);
		title_right_txt.setOnClickListener(this);
	}

	/**
	 * One handler serves the title bar, header, bottom bar and send button; the clear_all_gift
	 * listener is attached in createBottomSheetView.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;

		case R.id.titlebar_right_Txt:
			intent.setClass(this, SendGiftRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.img_header:
			if (!"1".equals(flag)) {
				intent.setClass(this, ColleagueActivity.class);
				startActivityForResult(intent, 1000);
			}
			break;
		case R.id.tv_go_topup:
			ActivityUtil.startActivity(this, CoinPayActivity.class);
			break;

		case R.id.clear_all_gift:

			dialog();
			break;

		// Bottom bar, gift pool row and gift icon all toggle the same sheet.
		case R.id.bottom:
			showBottomSheet();
			break;

		case R.id.rl_gift_pool:
			showBottomSheet();
			break;
		case R.id.img_gift_num:
			showBottomSheet();
			break;

		// Checks run in order: a receiver chosen, at least one gift, cost within balance, receiver
		// not the current user. With useCoin 300 and haveCoin 250 the top-up dialog opens instead
		// of the confirmation.
		case R.id.ll_send:
			if ("".equals(name)) {
				toast("请选择赠送对象");
				return;
			}
			if (selectedList.size() == 0 || selectedList == null) {
				toast("请选择礼物");
				return;
			}
			if (useCoin > haveCoin) {
				dialogCoinnotEnergy();
				return;
			} else {
				if (reve_id.equals(SharedPrefUtil.getUserID())) {
					toast("不能给自己送礼");
				} else {
					try {
						dialogE();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			break;
		}
	}

	/**
	 * Confirmation dialog; on confirm, chageData must precede sendGiftData because the request
	 * reads gift_json. If chageData throws, no request is sent.
	 */
	private void dialogE() throws JSONException {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确认要送礼物吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				try {
					chageData();
					sendGiftData();
				} catch (JSONException e) {
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: the colleague picker answers with result code
		// 1000 and extras receive_id, receive_name and head_pic.
		switch (resultCode) {
		case 1000:
			if (data != null) {
				reve_id = data.getStringExtra("receive_id");
				name = data.getStringExtra("receive_name");
				head_pic = data.getStringExtra("head_pic");
			}
			if (!"".equals(name)) {
				tv_name_01.setText(name);
			}
			if (!"".equals(head_pic)) {
				Picasso.with(this)
						.load("http://app.workplace.example/" + head_pic)
						.into(img_header);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Copies each selected bean's id and count into a GiftPool, then into one JSON object per
	 * gift. SparseArray.valueAt walks keys in ascending order, so selecting gift 7 once and gift 3
	 * twice yields gift 3 with count 2 first, then gift 7 with count 1.
	 */
	private void chageData() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		List<GiftPool> mList = new ArrayList<GiftPool>();
		for (int i = 0; i < selectedList.size(); i++) {
			GiftPool item = new GiftPool();
			SendGiftsBean selected = selectedList.valueAt(i);
			item.setGift_id(selected.getId());
			item.setCount(selected.getCount());
			mList.add(item);
		}

		for (int i = 0; i < mList.size(); i++) {
			JSONObject tmpObj = new JSONObject();
			tmpObj.put("gift_id", mList.get(i).getGift_id());
			tmpObj.put("count", mList.get(i).getCount());
			jsonArray.put(tmpObj);
		}

		gift_json = jsonArray.toString();
	}

	/**
	 * Parses the catalogue's "result" array into beans marked flag "0", appends them to mlist and
	 * adds a GridViewGallery built from mlist to ll_gallery.
	 */
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workplace.example/apis/shop/gift/gift-list";
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));

					// This local shadows the balance field; getJSONArray runs before isSuccess, so
					// a response without "result" throws and is caught before the gallery is
					// built.
					JSONArray result = obj.getJSONArray("result");
					if (JsonUtil.isSuccess(obj)) {
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							SendGiftsBean sendgift = new SendGiftsBean();

							sendgift.setId(itemObj.getString("id"));
							sendgift.setGift_name(itemObj
									.getString("gift_name"));
							sendgift.setGift_pic(itemObj.getString("gift_pic"));
							sendgift.setGift_score(itemObj
									.getString("gift_score"));
							sendgift.setObj_status(itemObj
									.getString("obj_status"));
							sendgift.setFlag("0");
							mlist.add(sendgift);
						}

						mGallery = new GridViewGallery(SendGift_HomeActivity.this, mlist);

						mLayout = (LinearLayout) findViewById(R.id.ll_gallery);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						mLayout.addView(mGallery, params);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	/**
	 * Sends sender, company, receiver, trimmed message and gift_json. On success the selection is
	 * copied into an ArrayList for the success screen and this activity finishes; otherwise the
	 * server's "message" is shown.
	 */
	private void sendGiftData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workplace.example/apis/shop/gift/send-gift01";
		params.put("send_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("receive_id", reve_id);
		params.put("commend", et_dec.getText().toString().trim());
		params.put("gift_json", gift_json);
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));

					if (JsonUtil.isSuccess(obj)) {
						List<SendGiftsBean> arrayList = new ArrayList<SendGiftsBean>();
						for (int i = 0; i < selectedList.size(); i++) {
							arrayList.add(selectedList.valueAt(i));
						}
						Intent intent = new Intent();
						// ArrayList is Serializable, and each SendGiftsBean must be as well for
						// the extra to be written.
						intent.putExtra("dataList", (Serializable) arrayList);
						intent.putExtra("name", name);
						intent.putExtra("content", et_dec.getText().toString().trim());
						intent.putExtra("cost", userCoin);

						intent.setClass(SendGift_HomeActivity.this, SendGiftSuccessNewDetailActivity.class);
						startActivity(intent);
						finish();
					} else {
						toast((String) obj.get("message"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	/**
	 * useCoin is the basket cost from update and haveCoin the balance from loadCoinNum; both are 0
	 * until first set, so a nonzero basket checked before the balance arrives opens the
	 * insufficient-coin dialog.
	 */
	int useCoin, haveCoin;

	/**
	 * Unregistering the receiver and removing runnable stop broadcasts and the self-reposting hide
	 * task from touching views after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_area);
		handler.removeCallbacks(runnable);
	}

	private SendGift_HomeActivity.MyReceiver receiver_area;

	/**
	 * SparseIntArray.get returns 0 for a missing key, and append with an existing key replaces its
	 * value. Adding gift "5" twice leaves groupSelect at 5→2 and the bean count at 2. The first
	 * add stores the passed bean itself, so later rows bind to that same object. A non-numeric id
	 * throws NumberFormatException.
	 */
	public void add(SendGiftsBean item) {
		int groupCount = groupSelect.get(Integer.parseInt(item.getId()));
		if (groupCount == 0) {
			groupSelect.append(Integer.parseInt(item.getId()), 1);
		} else {
			groupSelect.append(Integer.parseInt(item.getId()), ++groupCount);
		}

		SendGiftsBean temp = selectedList.get(Integer.parseInt(item.getId()));
		if (temp == null) {
			item.count = 1;
			selectedList.append(Integer.parseInt(item.getId()), item);
		} else {
			++temp.count;
		}
		update();
	}

	/**
	 * A group count of 1 deletes the key and a larger one decrements it; an id not present is left
	 * alone. A bean whose count is below 2 is removed from selectedList entirely.
	 */
	public void remove(SendGiftsBean item) {
		int groupCount = groupSelect.get(Integer.parseInt(item.getId()));
		if (groupCount == 1) {
			groupSelect.delete(Integer.parseInt(item.getId()));
		} else if (groupCount > 1) {
			groupSelect.append(Integer.parseInt(item.getId()), --groupCount);
		}

		SendGiftsBean temp = selectedList.get(Integer.parseInt(item.getId()));
		if (temp != null) {
			if (temp.count < 2) {
				selectedList.remove(Integer.parseInt(item.getId()));
			} else {
				--item.count;
			}
		}
		update();
	}

	/**
	 * Sums count and count × gift_score over the selection: two gifts at 50 and one at 30 give
	 * count 3 and cost 130, shown as "共计130点币" and stored in useCoin. It switches the bottom bar
	 * between empty and filled states, refreshes the sheet's adapter once it exists, and closes an
	 * open sheet when the selection becomes empty. gift_score must parse as an int.
	 */
	private void update() {
		int size = selectedList.size();
		double cost = 0d;
		int count = 0;
		for (int i = 0; i < size; i++) {
			SendGiftsBean item = selectedList.valueAt(i);
			count += item.count;
			cost += (item.count * Integer.parseInt(item.getGift_score()));
		}
		if (count < 1) {
			tv_gift_num.setVisibility(View.GONE);
			tv_no_gift.setVisibility(View.VISIBLE);
			ll_start_send.setVisibility(View.GONE);
			img_gift_num.setImageResource(R.drawable.gift_zone);
		} else {
			tv_gift_num.setVisibility(View.VISIBLE);
			tv_no_gift.setVisibility(View.GONE);
			ll_start_send.setVisibility(View.VISIBLE);
			img_gift_num.setImageResource(R.drawable.gift_full);
		}

		tv_gift_num.setText(String.valueOf(count));
		tv_xiaofei_db.setText("共计" + (int) cost + "点币");
		useCoin = (int) cost;
		userCoin = "" + useCoin;
		if (selectAdapter != null) {
			selectAdapter.notifyDataSetChanged();
		}

		if (bottomSheetLayout.isSheetShowing() && selectedList.size() < 1) {
			bottomSheetLayout.dismissSheet();
		}
	}

	/**
	 * Empties both selection structures, then runs update so the labels and the sheet follow.
	 */
	public void clearCart() {
		selectedList.clear();
		groupSelect.clear();
		update();
	}

	/**
	 * Returns 0 for an id that is not selected.
	 */
	public int getSelectedItemCountById(int id) {
		SendGiftsBean temp = selectedList.get(id);
		return temp == null ? 0 : temp.count;
	}

	/**
	 * Inflated with the decor view as parent only for layout params, not attached. The adapter
	 * receives the same selectedList instance, so update's notify refreshes it.
	 */
	private View createBottomSheetView() {

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_gift_pool, (ViewGroup) getWindow().getDecorView(), false);
		rvSelected = (RecyclerView) view.findViewById(R.id.selectRecyclerView);

		rvSelected.setLayoutManager(new LinearLayoutManager(this));

		LinearLayout clear_all_gift = (LinearLayout) view.findViewById(R.id.clear_all_gift);
		clear_all_gift.setOnClickListener(this);
		selectAdapter = new SelectAdapter(this, selectedList);
		rvSelected.setAdapter(selectAdapter);

		return view;
	}

	/**
	 * The sheet view is built once and reused; the same call closes an open sheet, and an empty
	 * selection never opens it.
	 */
	private void showBottomSheet() {
		if (bottomSheet == null) {
			bottomSheet = createBottomSheetView();
		}
		if (bottomSheetLayout.isSheetShowing()) {
			bottomSheetLayout.dismissSheet();
		} else {
			if (selectedList.size() != 0) {
				bottomSheetLayout.showWithSheetView(bottomSheet);
			}
		}
	}

	/**
	 * Clear-all confirmation; the right button empties the basket before closing.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("您确定要清空么？");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearCart();
				dialog.cancel();

			}
		});
	}

	/**
	 * Insufficient-balance dialog; the right button opens top-up, and onResume reloads the balance
	 * on return.
	 */
	private void dialogCoinnotEnergy() {
		View view = View.inflate(this, R.layout.dialog_dianbi_yuebuzu, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityUtil.startActivity(SendGift_HomeActivity.this,
						CoinPayActivity.class);
				dialog.cancel();
			}
		});
	}

	/**
	 * Rows map to SparseArray positions through valueAt, not to gift ids, so row order follows
	 * ascending gift id.
	 */
	class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
		private SparseArray<SendGiftsBean> dataList;

		private LayoutInflater mInflater;

		SendGift_HomeActivity context;
		private NumberFormat nf;

		public SelectAdapter(SendGift_HomeActivity context,
				SparseArray<SendGiftsBean> dataList) {
			this.context = context;
			this.dataList = dataList;
			nf = NumberFormat.getCurrencyInstance();
			nf.setMaximumFractionDigits(0);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getItemCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			SendGiftsBean item = dataList.valueAt(position);
			holder.bindData(item);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.item_gift_pool, parent,
					false);
			return new ViewHolder(view);
		}

		/**
		 * Keeps the bound bean so the minus and plus buttons call the activity's remove and add,
		 * whose update triggers a rebind with the new counts.
		 */
		class ViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {
			private TextView item_gift_name;
			private TextView tv_dianbi_num;
			private TextView item_gift_num;
			ImageView img_jian;
			ImageView img_jia;
			private SendGiftsBean item;

			public ViewHolder(View itemView) {
				super(itemView);
				item_gift_name = (TextView) itemView
						.findViewById(R.id.item_gift_name);
				tv_dianbi_num = (TextView) itemView
						.findViewById(R.id.tv_dianbi_num);
				item_gift_num = (TextView) itemView
						.findViewById(R.id.item_gift_num);
				img_jian = (ImageView) itemView.findViewById(R.id.img_jian);
				img_jia = (ImageView) itemView.findViewById(R.id.img_jia);

				img_jian.setOnClickListener(this);
				img_jia.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_jian:
					context.remove(item);
					break;
				case R.id.img_jia:
					context.add(item);
					break;
				}

			}

			public void bindData(SendGiftsBean item) {
				this.item = item;
				item_gift_name.setText(item.getGift_name());
				// Row total is count × gift_score, e.g. 3 × 20 shows "60点币".
				tv_dianbi_num.setText((item.count * Integer
						.parseInt(item.getGift_score())) + "点币");
				item_gift_num.setText(String.valueOf(item.count));
			};
		}
	}

	// 礼物被选中时的广播：显示大图并更新底部条
	class MyReceiver extends BroadcastReceiver {

		/**
		 * Shows the filled bottom-bar state and the enlarged gift image for the broadcast's
		 * gift_pic. Removing the pending callback first means repeated selections within 1500 ms
		 * restart the hide delay instead of queuing several.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("data")) {
				gift_pic = intent.getStringExtra("gift_pic");

				img_gift_num.setImageResource(R.drawable.gift_full);
				tv_gift_num.setVisibility(View.VISIBLE);
				tv_no_gift.setVisibility(View.GONE);
				ll_start_send.setVisibility(View.VISIBLE);

				img_big.setVisibility(View.VISIBLE);

				Picasso.with(context)
						.load("http://app.workplace.example/uploads/gift/"
								+ gift_pic).into(img_big);

				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, DELYED);

			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its callbacks run there and
	 * may touch views.
	 */
	Handler handler = new Handler();
	/**
	 * Hides the enlarged image after DELYED and reposts itself every DELYED milliseconds until the
	 * next broadcast or onDestroy removes it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				handler.postDelayed(this, DELYED);

				img_big.setVisibility(View.GONE);

				System.out.println("do...");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
}
