/*
 * Edits or deletes one saved shopping address. The address arrives as a JSON string extra, fills
 * the form, and the city can be changed through a picker that returns a code and a name. Saving
 * and deleting each send a GET request. On success the screen sets RESULT_OK and closes, so the
 * caller can reload its list. Leaving the screen, by the back key or the title-bar back area,
 * first asks for confirmation.
 */
package com.talvalor.office.activity.setting.shopping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.MyAddressBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataAddressActivity extends BaseActivity {

    private LinearLayout ll_goback;
    private TextView tv_title;
    private TextView tv_city;
    private EditText et_name, et_phone, et_addr;
    private TextView tv_submit;
    private TextView tv_del;

    /**
     * addrID names the record for both modify and delete. cityCode starts from the parsed address,
     * is replaced by the city picker, and must be non-empty before submit sends anything.
     */
    String addrID = "", flag = "", cityCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
        initData();
    }

    private void initData() {
        // Expects the "jsonStr" extra to hold a serialized MyAddressBean. The id and city code are
        // kept in fields for the requests. The city view shows the trimmed full address text, not
        // the code.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        MyAddressBean item = JSON.parseObject(jsonStr, MyAddressBean.class);
        addrID = item.getId();
        et_name.setText(item.getUsername());
        et_phone.setText(item.getMobile());
        tv_city.setText(item.getFulladdr().trim());
        cityCode = item.getCity();
        et_addr.setText(item.getAddress());
    }

    private void initView() {
        doTitle();
        tv_city = (TextView) findViewById(R.id.tv_city);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_addr = (EditText) findViewById(R.id.et_addr);
    }

    /**
     * Wires the title bar. The right-hand text saves the form, and the delete text opens the
     * confirmation dialog with type 2.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑地址");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        submit();
                    }
                });
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setVisibility(View.VISIBLE);
        tv_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog(2);
            }
        });
    }

    /**
     * type 1 asks whether to leave editing, and any other value asks whether to delete. The right
     * button either finishes the activity or calls del, and cancels the dialog in both cases. The
     * left button only cancels.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final Button tv_left = (Button) view.findViewById(R.id.tv_left);
        final Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (type == 1) {
            tv_title.setText("确定退出编辑吗");
        } else {
            tv_title.setText("确定删除吗");
        }

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (type == 1) {
                    finish();
                } else {
                    del();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Checks fields in order: name, phone, city code, then address. Only the first empty one is
     * reported, and nothing is sent. For example, an empty name with an empty phone shows only the
     * name prompt.
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_addr.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请填写联系人");
        } else if (TextUtils.isEmpty(phone)) {
            toast("请填写联系方式");
        } else if (TextUtils.isEmpty(cityCode)) {
            toast("请选择所在城市");
        } else if (TextUtils.isEmpty(address)) {
            toast("请填写详细地址");
        } else {

            AsyncHttpClient client = new AsyncHttpClient();
            // Sets a 5000 ms timeout, so onFailure and its network toast can fire after about five
            // seconds without a reply.
            client.setTimeout(5000);
            RequestParams params = new RequestParams();
            String url = "http://app.bizsuite.example/apis/shop/shop-goods/modify-address";
            params.put("id", addrID);
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("address", et_addr.getText().toString().trim());
            params.put("city", cityCode);
            params.put("username", name);
            params.put("mobile", phone);
            // The progress dialog is dismissed first in both callbacks, so a response that fails
            // to parse still clears it.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.get(url, params, new AsyncHttpResponseHandler() {
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                        // The server's message toast is shown before the success check, so it runs
                        // on every parsed reply, not only on errors.
                        JsonUtil.toastWrongMsg(UpdataAddressActivity.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // RESULT_OK is set before finishing, so the caller receives it.
                            setResult(RESULT_OK);
                            ActivityUtil.finish(UpdataAddressActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                        Throwable arg3) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * Sends only the address id. Unlike submit, the server message is shown only when the reply is
     * not a success, and success shows its own toast.
     */
    private void del() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.bizsuite.example/apis/shop/shop-goods/delete-address";
        params.put("address_id", addrID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        toast("删除成功");
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataAddressActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataAddressActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * Request code 200 pairs with the picker started from onClick. Non-OK results and null data
     * leave the current city untouched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
            case 200:
                if (data != null) {
                    // The city code and display name are replaced together, so the code sent by
                    // submit matches the text shown.
                    cityCode = data.getExtras().getString("citycode");
                    tv_city.setText(data.getExtras().getString("cityname"));
                }
                break;
            }
    }

    /**
     * Handles clicks by view id. The city row opens ProviceListActivity for a result. The
     * title-bar back area shows the leave-editing confirmation instead of closing directly.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.ll_city:
            intent.setClass(UpdataAddressActivity.this,
                    ProviceListActivity.class);
            startActivityForResult(intent, 200);
            break;
        case R.id.titlebar_left_ll:
            dialog(1);
            break;
        }

    }

    /**
     * super is not called, so the back key never closes the screen on its own. Only the confirm
     * button in dialog(1) finishes it.
     */
    public void onBackPressed() {
        dialog(1);
    }
}
