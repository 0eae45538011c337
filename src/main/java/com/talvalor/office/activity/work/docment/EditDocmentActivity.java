/*
 * Lets the user edit an existing document's title, category, visibility and body, or delete it,
 * and sends either change to the server. onCreate reads the document's current values from the
 * launching Intent into fields, and initView and initData then fill the form from those fields.
 * typeId and quanxId start from the Intent. The category picker result and the visibility dialog
 * overwrite them, and editDocInfo sends whatever they hold when Complete is tapped. Both network
 * calls show a blocking progress dialog and close the screen only when the response passes
 * JsonUtil.isSuccess; failure responses only toast the server's message.
 */
package com.talvalor.office.activity.work.docment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditDocmentActivity extends BaseActivity implements View.OnClickListener {
	private Intent intent;
	private TextView tv_left_back, tv_right_complete, tv_title, tv_type, tv_qx;
	private EditText et_title, et_doc_content;
	private String content;
	private TextView tv_doc_name;
	private ImageView img_open;
	private Button btn_delete;
	private String id;
	/**
	 * docType is the category name that came with the Intent, while doctype is the name returned
	 * by the picker; title and content hold the trimmed form text captured when the edit is
	 * submitted.
	 */
	private String titleName, docType, docContent, typeId, doctype, title,
			quanxId = "", auth_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_docment);

		intent = getIntent();
		id = intent.getStringExtra("id");
		titleName = intent.getStringExtra("title");
		docType = intent.getStringExtra("docType");
		docContent = intent.getStringExtra("content");
		typeId = intent.getStringExtra("category_id");
		// The "" initializer of quanxId is replaced here, so it becomes null if the launching
		// Intent has no "auth_type" extra.
		quanxId = intent.getStringExtra("auth_type");

		// This order is required: initView reads titleName, docType and docContent, and initData
		// reads quanxId, so the extras must be read first.
		initView();
		initData();
		setListener();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.et_doc);
		tv_left_back = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_left_back.setVisibility(View.VISIBLE);
		tv_left_back.setText(R.string.cancel);
		tv_right_complete = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_complete.setVisibility(View.VISIBLE);
		tv_right_complete.setText(R.string.complete);

		tv_type = (TextView) findViewById(R.id.tv_type);
		img_open = (ImageView) findViewById(R.id.img_open_type);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		tv_qx = (TextView) findViewById(R.id.tv_quanxian);
		et_title = (EditText) findViewById(R.id.et_doc_name);
		et_title.setVisibility(View.VISIBLE);
		et_doc_content = (EditText) findViewById(R.id.et_doc_content);
		btn_delete.setVisibility(View.VISIBLE);
		et_title.setText(titleName);
		// Both a real null and the literal text "null" leave the category label empty, and an
		// empty label then blocks submitting in checkParam until a category is picked.
		if (!"null".equals(docType) && docType != null) {
			tv_type.setText(docType);
		}

		et_doc_content.setText(docContent);

	}

	/**
	 * 根据可见范围初始化显示
	 */
	private void initData() {
		// Visibility codes map to labels as "1" visible to self, "2" visible to department, "3"
		// visible to company; any other value, including null, leaves the label as the layout set
		// it.
		if ("1".equals(quanxId)) {
			tv_qx.setText("自己可见");
		} else if ("2".equals(quanxId)) {
			tv_qx.setText("部门可见");
		} else if ("3".equals(quanxId)) {
			tv_qx.setText("公司可见");
		}

	}

	/**
	 * 按钮监听
	 */
	private void setListener() {
		tv_left_back.setOnClickListener(this);
		tv_right_complete.setOnClickListener(this);
		tv_left_back.setOnClickListener(this);
		img_open.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		tv_qx.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_Txt: // 点击取消退出编辑
			dialog();
			break;
		case R.id.btn_delete:// 点击删除按钮，去删除文档
			dialogDetele();
			break;

		case R.id.titlebar_right_Txt:
			// Nothing is sent unless every field passes checkParam.
			if (checkParam()) {
				editDocInfo(); // 去编辑文档内容
			}
			break;
		case R.id.img_open_type: // 点击箭头，切换文档类型
			// Tag "2" is passed to the category picker, and its answer arrives in onActivityResult
			// under request code 200.
			Intent intent = new Intent();
			intent.putExtra("tag", "2");
			intent.setClass(this, AddDocTypeActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_quanxian:
			dialogXingz();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked, so any return from the picker that carries data is applied.
		switch (requestCode) {
		case 200: // 选择文档类型返回
			if (data != null) {
				// typeId is taken from the result even when the returned name is empty or null; in
				// that case only the label keeps its previous text.
				typeId = data.getExtras().getString("typeId");
				doctype = data.getExtras().getString("name");
				if ("".equals(doctype) || doctype == null) {
				} else {
					tv_type.setText(doctype);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 选择文档阅读的性质：自己可见，部门可见，公司可见中的一种
	 */
	private void dialogXingz() {
		// Each option sets quanxId and the label together, using the same codes as initData, so
		// the label shown matches the auth_type that editDocInfo sends.
		View view = View.inflate(this, R.layout.dialog_select_edu_dia, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		tv_01.setText("自己可见");
		tv_02.setText("部门可见");
		tv_03.setText("公司可见");

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quanxId = "1";
				tv_qx.setText(tv_01.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quanxId = "2";
				tv_qx.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quanxId = "3";
				tv_qx.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});

	}

	/**
	 * 提交编辑后的文档内容
	 */
	private void editDocInfo() {

		// Trimmed values are sent, and checkParam tested the same trimmed text, so neither title
		// nor content is empty here.
		title = et_title.getText().toString().trim();

		content = et_doc_content.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://portal.example/apis/user/edit-document";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id); // 文档的id
		params.put("title", title);
		// catalog_id is the category id from the Intent's "category_id" extra, or the one chosen
		// in the picker afterwards.
		params.put("catalog_id", typeId);
		params.put("content", content);
		params.put("auth_type", quanxId);
		final ProgressDialog dlg = ProgressDialog.show(EditDocmentActivity.this,
				"", "请稍等");
		// The request is a GET with all fields as query parameters; both callbacks dismiss the
		// progress dialog first so it closes whatever the body contains.
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// A response that does not pass isSuccess shows nothing and leaves the screen
					// open; JSON errors are caught and only printed.
					if (JsonUtil.isSuccess(obj)) {
						toast(obj.getString("message"));
						ActivityUtil.finish(EditDocmentActivity.this);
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
					// If the failure body is missing or not JSON, the exception is caught and no
					// message is shown.
					JSONObject obj = new JSONObject(new String(arg2));
					String DelError = obj.getString("message");
					toast(DelError);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 删除这个文档
	 */
	private void deleteDocInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://portal.example/apis/user/delete-document";
		// Deletion sends only the document id and company id, with no user id.
		params.put("id", id); // 当前文档的id
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(EditDocmentActivity.this,
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject object = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(object)) {
						toast(object.getString("message"));
						// After a successful delete the document list screen is opened and this
						// screen finished.
						ActivityUtil.startActivity(EditDocmentActivity.this,
								DocMainActivity.class);
						ActivityUtil.finish(EditDocmentActivity.this);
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
					JSONObject object = new JSONObject(new String(arg2));
					String deleteDoc = object.getString("message");
					toast(deleteDoc);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 弹出确认退出编辑的对话框
	 */
	private void dialog() {
		// The same dialog_del layout is used by dialogDetele: the left button only closes the
		// dialog, the right one confirms.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(EditDocmentActivity.this,
				R.style.friend_dialog);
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
				// Confirming closes the editor without sending anything, so unsaved changes in the
				// form are dropped.
				EditDocmentActivity.this.finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 检查标题、类别和内容是否已填写
	 */
	private boolean checkParam() {
		// Fields are checked in the order title, category, content, and only the first failure is
		// toasted; for example, with both title and content empty only the empty-title message
		// appears.
		boolean isCheck = false;
		if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
			toast("文档标题为空");
		} else if (TextUtils.isEmpty(tv_type.getText().toString().trim())) {
			toast("请选择文档类别");
		} else if (TextUtils.isEmpty(et_doc_content.getText().toString().trim())) {
			toast("文档内容不能为空！");
		} else {
			isCheck = true;
		}
		return isCheck;
	}

	/**
	 * Asks for confirmation before deleting; deleteDocInfo runs only from the right button.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(EditDocmentActivity.this,
				R.style.friend_dialog);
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
				// The confirmation dialog is cancelled as soon as the request starts; the request
				// goes on and shows its own progress dialog.
				deleteDocInfo();
				dialog.cancel();
			}
		});
	}

}
