/*
 * Shows one document's details, fetched from the server by id and company id. onCreate reads the
 * "id" and "flag" extras before initView, because initView branches on flag. onResume then
 * requests the detail each time the screen comes to the front. A successful response goes through
 * setData, which fills the views and keeps title, category name, raw content, category_id and
 * auth_type in fields. The edit action passes those fields and the id to the edit screen and
 * closes this one.
 */
package com.talvalor.office.activity.work.docment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DocDetailActivity extends BaseActivity  implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout ly_left_back;

    private TextView tv_right_edit;
    private ImageView titlebar_right_Img;
    private TextView tv_docname;
    private TextView tv_doc_type;
    private TextView tv_doctime;
    private TextView tv_createman;
    private TextView tv_doc_content;
    private ImageView img_doc_icon;
    private LinearLayout ly_right_edit;

    private Intent intent;
    private String id;
    /**
     * Decides the title-bar setup in initView, where "1" and "2" are the values checked; any other
     * value, including null from a missing extra, skips both branches.
     */
    private String flag = "";//1：我的|2公司文档
    Context mContext;
    /**
     * Filled by setData from the last successful response and read only when the edit action
     * builds its Intent; they stay null until a response sets them.
     */
    private String title,docType,content,category_id,auth_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docdetail);
        mContext=this;
        intent = this.getIntent();
        id = intent.getStringExtra("id");

        flag = intent.getStringExtra("flag");

        initView();
        setListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so coming back from another screen
        // reloads the detail and shows a new progress dialog.
        getDocDetail();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.doc_detail);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);

        titlebar_right_Img = (ImageView) findViewById(R.id.titlebar_right_Img);
        titlebar_right_Img.setVisibility(View.GONE);
        tv_right_edit = (TextView) findViewById(R.id.titlebar_right_Txt);
        if ("2".equals(flag)) {
            tv_right_edit.setVisibility(View.GONE);//公司文档/2
            tv_right_edit.setText(R.string.edit);
        } else if ("1".equals(flag)) {
            tv_right_edit.setVisibility(View.GONE);//我的 /1
            tv_right_edit.setText(R.string.edit);
        }

        tv_docname = (TextView) findViewById(R.id.tv_docname);
        tv_doc_type = (TextView) findViewById(R.id.tv_doctype);
        tv_doctime = (TextView) findViewById(R.id.tv_doctime);
        tv_createman = (TextView) findViewById(R.id.tv_create_man);
        img_doc_icon = (ImageView) findViewById(R.id.img_icon);
        tv_doc_content = (TextView) findViewById(R.id.tv_content);
    }

    private void setListener() {
        ly_left_back.setOnClickListener(this);
        tv_right_edit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_right_Txt:
                // Carries the values saved by setData, so the extras are null if no request has
                // succeeded yet. Finishing afterwards removes this screen from the back stack, so
                // leaving the edit screen does not return here.
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("title",title);
                intent.putExtra("docType",docType);
                intent.putExtra("content",content);
                intent.putExtra("category_id",category_id);
                intent.putExtra("auth_type",auth_type);
                intent.setClass(mContext, EditDocmentActivity.class);
                startActivity(intent);
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            default:
                break;
        }
    }
    /**
     * 请求文档详情的信息
     */
    @SuppressLint("ShowToast")
    private void getDocDetail() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office-demo.example/apis/user/detail-document";
        params.put("id", id);
        // Sent as query parameters of the GET, together with the id from the launching Intent.
        params.put("company_id", SharedPrefUtil.getCompID());
        // Both callbacks dismiss the dialog first, so it closes whether or not parsing later
        // throws.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
                dlg.dismiss();
                try {
                    // Any parse or field error thrown by setData ends in the catch below, where it
                    // is only printed; the views stay as far as setData had filled them.
                    String response = new String(arg2);
                    JSONObject obj = new JSONObject(response);//获取最外层
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);//解析
                    } else {
                        JsonUtil.toastWrongMsg(mContext, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // The error body is expected to be JSON with a "message" string. A null body,
                    // non-JSON text or a missing key throws, and the catch below swallows it, so
                    // no toast appears in those cases.
                    String response = new String(arg2);
                    JSONObject json = new JSONObject(response);
                    String value = json.getString("message");

                    Toast.makeText(DocDetailActivity.this, value,Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setData(JSONObject obj) throws Exception {
        // Re-tokenizing the "result" string lets either an array or an object come back. For an
        // array only the first element is used; for example, [{"title":"A"},{"title":"B"}] shows
        // A.
        Object r = new JSONTokener(obj.getString("result")).nextValue();
        JSONObject o = r instanceof JSONArray ? ((JSONArray) r).getJSONObject(0) : (JSONObject) r;

        // getString throws when a key is absent, which aborts the rest of setData. An empty value
        // only skips that field, leaving the view's earlier text and the saved field unchanged.
        if (!TextUtils.isEmpty(o.getString("title"))) {
            tv_docname.setText(o.getString("title"));
            title=o.getString("title");
        }
        if (!TextUtils.isEmpty(o.getString("created_at"))) {
            tv_doctime.setText(o.getString("created_at"));
        }
        if (!TextUtils.isEmpty(o.getString("category_name"))) {
            tv_doc_type.setText(o.getString("category_name"));
            docType=o.getString("category_name");
        }
        if (!TextUtils.isEmpty(o.getString("username"))) {
            tv_createman.setText(o.getString("username"));
        }
        if (!TextUtils.isEmpty(o.getString("content"))) {
            ChangeHtmlToText(o.getString("content"));
            content= o.getString("content");
        }
        // Stored without an empty check, so an empty string is kept and passed on to the edit
        // screen.
        category_id=o.getString("category_id");
        auth_type=o.getString("auth_type");


        if (!TextUtils.isEmpty(o.getString("head_pic"))) {
            // head_pic is appended directly after a host prefix that already ends in a slash, so a
            // value like "upload/a.png" becomes a path on that host.
            Picasso.with(this).load("http://app.office-demo.example/"+o.getString("head_pic")).into(img_doc_icon);
        }
    }
    /**
     * Html转text
     */
    private void ChangeHtmlToText(String htmlStr) {
            // Html.fromHtml turns tags into styled spans, so markup shows as formatting rather
            // than raw text; the content field keeps the original HTML for the edit screen.
            CharSequence charSequence = Html.fromHtml(htmlStr);
            tv_doc_content.setText(charSequence);
    }
}
