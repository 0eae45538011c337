/*
 * Lets the user pick, add, rename and delete the company's product categories and returns the
 * chosen one to the calling screen. load() fetches the category list, moves its last entry into a
 * separate default row and shows the rest in a sliding list. The add, rename and delete requests
 * each clear mList and call load() on success, so the screen always shows what the server returns.
 * When the renamed or deleted category matches the id passed in as "key", an "add_product"
 * broadcast carries the new id and name.
 */
package com.talvalor.office.activity.work.product02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProductTypeListActivity03 extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private LinearLayout ly_left_back;
	private TextView tv_right;

	/**
	 * Sliding list whose rows expose an edit icon and a delete area as well as the normal tap.
	 */
	private SilderListView lv;
	/**
	 * Holds only the non-default categories; load() replaces it after removing the default entry.
	 * The adapter reads this field directly, so reassigning or clearing it changes what the list
	 * shows.
	 */
	List<Item> mList = new ArrayList<Item>();
	private SlideAdapter adapter;

	private TextView tvDefaultName;
	private LinearLayout LLDefaultName;
	/**
	 * key is the id the caller passed in and is compared with edited or deleted ids; DefaultID is
	 * the id of the last entry of the most recent successful load.
	 */
	String  DefaultID="",val="",key="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protype_list03);
		// Both extras are read before load() so that later callbacks can compare ids against key.
		val = getIntent().getStringExtra("val");
		key = getIntent().getStringExtra("key");
		initView();
		// initView() must run first because load()'s callback writes into tvDefaultName,
		// LLDefaultName and lv.
		load();
	}


	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("产品类别");

		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);

		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("新增");
		tv_right.setVisibility(View.VISIBLE);

		tvDefaultName= (TextView) findViewById(R.id.tvDefaultName);
		LLDefaultName= (LinearLayout) findViewById(R.id.LLDefaultName);

		lv = (SilderListView) findViewById(R.id.lv);

		ly_left_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		LLDefaultName.setOnClickListener(this);


		adapter = new SlideAdapter(mList);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions index the trimmed mList, so tapping a row never returns the default
				// category; that one is picked through LLDefaultName.
				goBace(mList.get(position).id , mList.get(position).category_name);
			}
		});
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/crm/product/category-list01";
		// Categories are scoped to the company id stored in shared preferences.
		params.put("company_id", SharedPrefUtil.getCompID());

		// Modal progress dialog shown until either callback dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(
									responseBody));
							if (JsonUtil.isSuccess(obj)) {
								// fastjson maps each object in "result" onto Item by its
								// category_name and id keys.
								mList = JSON.parseArray(obj.getString("result"),
										Item.class);
								// 最后一项为默认类别，单独显示
								tvDefaultName.setText(mList.get(mList.size()-1).category_name);
								DefaultID=mList.get(mList.size()-1).id;

								LLDefaultName.setVisibility(View.VISIBLE);
								// Example: a result of four categories leaves three rows in the
								// list, with the fourth shown in the default row.
								mList.remove(mList.size()-1);

								// A fresh adapter is set because mList now refers to a new list
								// object.
								adapter = new SlideAdapter(mList);
								lv.setAdapter(adapter);

							} else {
								JsonUtil.toastWrongMsg(
										ProductTypeListActivity03.this, obj);
							}

						} catch (Exception e) {
							// A body that is not JSON or has no "result" string is only logged, so
							// the list keeps its previous contents.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						dlg.dismiss();
						Toast.makeText(ProductTypeListActivity03.this,"请检查网络", Toast.LENGTH_SHORT).show();

					}
				});

	}

	/**
	 * Despite the parameter names, key receives the category id and val its name; both go back to
	 * the caller with RESULT_OK, and the activity closes.
	 */
	private void goBace(String key ,String val){
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		setResult(RESULT_OK, inPos);
		finish();
	}


	/**
	 * Adapter that wraps each inflated row in a SliderView so the row can slide to reveal its
	 * delete area.
	 */
	class SlideAdapter extends BaseAdapter {

		LayoutInflater mInfalter = LayoutInflater
				.from(ProductTypeListActivity03.this);
		List<Item> data;

		public SlideAdapter(List<Item> msg) {
			super();
			data = msg;
		}

		@Override
		public int getCount() {
			// Counts from the activity's mList rather than from data, so clearing mList empties
			// the list once notifyDataSetChanged runs.
			return mList.size();
		}

		public void update(List<Item> list) {
			data = list;
			notifyDataSetChanged();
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
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			final Item item = (Item) getItem(position);
			ViewHolder holder;
			// Recycled views are always SliderView instances, because this method creates no other
			// view type.
			SliderView slideView = (SliderView) convertView;
			if (slideView == null) {

				View itemView = mInfalter.inflate(
						R.layout.item_add_product_type, null);
				slideView = new com.talvalor.office.view.SliderView(
						ProductTypeListActivity03.this);
				slideView.setContentView(itemView);
				// The holder looks up its child views through the SliderView, which contains the
				// inflated row.
				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}

			holder.tv_name.setText(item.category_name);

			// Listeners are rebound on every call so that a recycled row acts on the item now at
			// its position, not the one it first showed.
			holder.img_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog(item.id,item.category_name);
				}
			});


			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes at once, with no confirmation step.
					del(item.id);

				}
			});

			return slideView;
		}
	}

    /**
     * Confirmation dialog: the left button only closes it, and the right button starts del(id) and
     * then closes it.
     */
    private void dialoDel(final String id){ /*删除*/
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText( "确定删除吗" );

        //dialog参数设置
        final Dialog dialog = new Dialog(this, R.style.friend_dialog); //添加主题
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(id);
                dialog.cancel();
            }
        });

    }

	private void  del(final String id){
		AsyncHttpClient client = new AsyncHttpClient();
		// Five second timeout for this request only.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/crm/product/delete-product-category";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						dlg.dismiss();
						try {

							JSONObject obj = new JSONObject(new String(
									responseBody));
							if (JsonUtil.isSuccess(obj)) {
								toast( "删除成功");
								// Clearing and notifying empties the list at once; load() then
								// refills it when its own request completes.
								mList.clear();
								adapter.notifyDataSetChanged();
                                load();

								// load() is asynchronous, so DefaultID and the default name used
								// in this broadcast are still those from the previous load.
								if(key.equals(id))//如果删除的是当前选中的类别，通知改为默认类别
                                {
									Intent intent = new Intent("add_product");
									intent.putExtra("flag", "1");
									intent.putExtra("key", DefaultID);
									intent.putExtra("val", tvDefaultName.getText().toString().trim());
									sendBroadcast(intent);
								}
							} else {
								JsonUtil.toastWrongMsg(ProductTypeListActivity03.this, obj);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						dlg.dismiss();
						// Uses BaseActivity's toast helper, unlike load(), which calls Toast
						// directly.
						toast( "请检查网络" );
					}
				});
		
	}

    private void addProductType(String name) {  /*新增*/
        // An empty name only shows a prompt, so no request is sent; the dialog closes anyway
        // because its button handler cancels it right after this call.
        if (TextUtils.isEmpty( name )) {
            toast("请输入产品类别");
        }else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.example/apis/crm/product/add-product-category";
            params.put("category_name", name);
            params.put("company_id", SharedPrefUtil.getCompID());

            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

            client.post(url, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            dlg.dismiss();
                            try {
                                JSONObject obj = new JSONObject(new String(
                                        responseBody));
                                if (JsonUtil.isSuccess(obj)) {
                                    // The new category's id is unknown here, so the whole list is
                                    // reloaded to show it.
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                    load();
                                } else {
                                    JsonUtil.toastWrongMsg(
                                            ProductTypeListActivity03.this, obj);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // A failed add only dismisses the progress dialog and gives no
                            // message.
                            dlg.dismiss();
                        }
                    });
        }
    }

	private void UpdateProductType(final String id , final String name) {/*修改*/
		if (TextUtils.isEmpty( name )) {
			toast("请输入产品类别");
		}else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.example/apis/crm/product/update-product-category";
			// The server expects the category id under item_id for updates, while delete uses id.
			params.put("item_id", id);
			params.put("category_name", name);
			params.put("company_id", SharedPrefUtil.getCompID());
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  byte[] responseBody) {
							dlg.dismiss();
							try {
								JSONObject obj = new JSONObject(new String(
										responseBody));
								if (JsonUtil.isSuccess(obj)) {
									mList.clear();
									adapter.notifyDataSetChanged();
									load();

									// The caller is told the new name only when it holds this
									// category as its current selection.
									if(key.equals(id))//如果修改的是当前选中的类别，通知新的名字
									{
										Intent intent = new Intent("add_product");
										intent.putExtra("flag", "1");
										intent.putExtra("key", id);
										intent.putExtra("val", name);
										sendBroadcast(intent);
									}

								} else {
									JsonUtil.toastWrongMsg(
											ProductTypeListActivity03.this, obj);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  byte[] responseBody, Throwable error) {
							dlg.dismiss();
						}
					});

		}
	}

	/**
	 * One dialog serves both modes: an empty id means add, and any other id means rename. name
	 * pre-fills the field, with the cursor placed at its end.
	 */
	private void dialog(final String id, String name){/*新增或编辑*/
		View view = View.inflate(this, R.layout.dialog_edit, null);
		final EditText et= (EditText) view.findViewById(R.id.et_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		et.setHint("请输入产品类别");
		et.setText(name);
		et.setSelection(name.length());
		//dialog参数设置
		final Dialog dialog = new Dialog(this, R.style.friend_dialog); //添加主题
		dialog.setContentView(view);
		dialog.show();
		// Showing the keyboard is delayed 200 ms so the dialog is on screen and the field can take
		// focus first.
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				showKeyboard( et );
			}
		}, 200 );

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id为空时新增，否则修改
				if (id.isEmpty())
					addProductType(et.getText().toString().trim());
				else
					UpdateProductType(id   ,  et.getText().toString().trim());
				// The dialog closes right after the request starts, before any response arrives.
				dialog.cancel();
			}
		});

	}

    /**
     * 显示键盘
     */
    public void showKeyboard(EditText editText) {
        // The field is made focusable and given focus first, because the input method manager only
        // opens the keyboard for a focused view.
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 200 reloads the list; other codes are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
					load();
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();

		switch (v.getId()) {
			case R.id.titlebar_left_ll: // 返回
				// Back returns RESULT_OK with no data, so the caller gets no key or val extras.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.titlebar_right_Txt: // 新增

				// Empty id and name open the dialog in add mode with a blank field.
				dialog("", "");
				break;
			case R.id.LLDefaultName:
				// Picking the default row returns the id and name saved from the last load.
				goBace(DefaultID, tvDefaultName.getText().toString().trim());
				break;
			default:
				break;
		}
	}


	private static class ViewHolder {
		public TextView tv_name;
		public ImageView img_edit;
		public LinearLayout ll;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			img_edit= (ImageView) view.findViewById(R.id.item_imgEdit);
			tv_name = (TextView) view.findViewById(R.id.item_tvName);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			ll= (LinearLayout) view.findViewById(R.id.item_ll);
		}
	}

	/**
	 * Plain JSON-mapped record; fastjson fills its public fields by name.
	 */
	public static class Item{
		public String category_name;//名字
		public String id;
	}
}
