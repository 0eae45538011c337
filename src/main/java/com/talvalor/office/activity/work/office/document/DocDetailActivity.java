/*
 * Shows the details of one document. onCreate binds the views, reads the company id from shared
 * preferences and the document id from the launching intent, then posts both to the detail
 * endpoint. A wait dialog covers the request and is dismissed on both error and response. On a
 * success code the result goes to setData, which fills each text view only when its field is
 * non-empty and loads the author picture through Picasso, cropped to a circle.
 */
package com.talvalor.office.activity.work.office.document;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DocDetailActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.tv_create_man)
    TextView mTvCreateMan;
    @Bind(R.id.tv_docname)
    TextView mTvDocname;
    @Bind(R.id.tv_doctype)
    TextView mTvDoctype;
    @Bind(R.id.tv_doctime)
    TextView mTvDoctime;
    @Bind(R.id.tv_content)
    TextView mTvContent;

    /**
     * Sent with id as the request parameters; it is read in onCreate before getDocDetail runs.
     */
    private String mCompany_id;
    private String id;
    /**
     * Overwritten by the intent extra in initView, so it becomes null when the launching intent
     * has no flag extra.
     */
    private String flag = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        // Binding must come after setContentView so the lookups find the layout's views, and
        // before initView, which writes to mTvTitle.
        ButterKnife.bind(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // initView has to run before getDocDetail because it sets id, which the request map uses.
        initView();
        getDocDetail();


    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");
        mTvTitle.setText("文档详情");

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Back only closes this screen; no result is set for the caller.
        finish();
    }


    /**
     * 获取文档详情
     */
    @SuppressLint("ShowToast")
    private void getDocDetail() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("company_id", mCompany_id);

        // The request is asynchronous; its outcome arrives only through the callback below.
        OkHttpUtils.post().url("http://app.docsuite.example/apis/user/detail-document")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // On a network failure only a generic message is shown, and the detail
                        // views keep their layout text.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Malformed JSON here, or any exception thrown inside setData, lands
                            // in the catch below, so a bad body shows the server-error toast
                            // instead of crashing.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // A missing code reads as null, which never equals the success string,
                            // so it is treated as a failure and the server's message is shown.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);

                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }


                });
    }

    private void setData(String result) {
        Object value = JSON.parse(result);
        // The result may be a single object or an array; for an array only the first element is
        // used. For example, [{"title":"A"},{"title":"B"}] shows title A. An empty array throws
        // here and ends in the caller's server-error toast.
        JSONObject jsonObject = value instanceof JSONArray ? ((JSONArray) value).getJSONObject(0) : (JSONObject) value;
        //设置标题
        if (!TextUtils.isEmpty(jsonObject.getString("title"))) {
            // Each field is written only when it is non-empty, so a missing or blank field leaves
            // the view's existing text in place instead of clearing it.
            mTvDocname.setText(jsonObject.getString("title"));
        }
        //设置发布时间
        if (!TextUtils.isEmpty(jsonObject.getString("created_at"))) {
            mTvDoctime.setText(jsonObject.getString("created_at"));
        }
        //设置分类
        if (!TextUtils.isEmpty(jsonObject.getString("category_name"))) {
            mTvDoctype.setText(jsonObject.getString("category_name"));
        }
        //设置发布人名称
        if (!TextUtils.isEmpty(jsonObject.getString("username"))) {
            mTvCreateMan.setText(jsonObject.getString("username"));
        }
        //设置内容
        if (!TextUtils.isEmpty(jsonObject.getString("content"))) {
            //富文本
            ChangeHtmlToText(jsonObject.getString("content"));
        }

        //设置头像
        if (!TextUtils.isEmpty(jsonObject.getString("head_pic"))) {
            // head_pic is a relative path appended to the server root. The default circle image
            // shows while loading and on failure, and CircleTransform crops the picture before it
            // reaches mImgIcon.
            Picasso.with(this).load("http://app.docsuite.example/" + jsonObject.getString("head_pic"))
                    .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(mImgIcon);
        }

    }

    /**
     * Html.fromHtml turns the markup into styled text, so tags in the content are applied as
     * formatting rather than shown literally.
     */
    private void ChangeHtmlToText(String news_span) {
        Spanned span = Html.fromHtml(news_span);
        mTvContent.setText(span);
    }
}
