/*
 * Shows one gift or reward record and offers follow-up actions on it. onCreate reads the record
 * id, flag, type and a chat id from the intent, binds the views, sets up the header and then
 * requests the record. The type picks the endpoint and the request key, and the company id from
 * preferences is sent with it. On success, setData fills the views and keeps the sender's and
 * receiver's ids, mobiles and head picture in fields that onClick later reads. Until the response
 * arrives those fields are null, so a tap before that passes nulls to the next screen.
 */
package com.talvalor.office.activity.work.function;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 打赏详情
 */
public class WardRecordDetailActicity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_send_gift_person)
    ImageView mIvSendGiftPerson;
    @Bind(R.id.tv_coins)
    TextView mTvCoins;
    @Bind(R.id.rl_send_gift_person)
    RelativeLayout mRlSendGiftPerson;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_greeting)
    TextView mTvGreeting;
    @Bind(R.id.rl_greeting)
    RelativeLayout mRlGreeting;
    @Bind(R.id.iv_my_head)
    ImageView mIvMyHead;
    @Bind(R.id.tv_my_name)
    TextView mTvMyName;
    @Bind(R.id.rl_my_info)
    RelativeLayout mRlMyInfo;
    @Bind(R.id.ll_main)
    LinearLayout mLlMain;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_coins_recieve)
    TextView mTvCoinsRecieve;
    /**
     * Record id from the intent, sent as giftlog_id or Scorelog_id depending on mType.
     */
    private String mId;
    /**
     * "1" selects the gift endpoint and gift wording; any other value, including null, selects the
     * reward path.
     */
    private String mType;
    private String mCompany_id;
    private String mUserID;
    /**
     * "0" hides the right button and lets a tap on the receiver name open that contact. "1" lets a
     * tap on the sender row open the sender's contact. Other values show the right button but
     * enable neither contact tap.
     */
    private String mFlag;
    private String mReceive_name;
    private String mReceive_id;
    private String mSend_head_pic;
    private String mSend_id;
    private String mReceive_mobile;
    private String mSend_mobile;
    /**
     * Passed on unchanged to ChatActivity when the right button is tapped on a reward record.
     */
    private String getId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_wardrecord_detail);
        // Must follow setContentView so the views exist, and must come before initView, which uses
        // mRlRight.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        getId = getIntent().getStringExtra("getId");
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadData();
    }

    private void initView() {
        // The constant is on the left so that a missing flag (null) simply shows the button.
        if ("0".equals(mFlag)) {
            mRlRight.setVisibility(View.GONE);
        } else {
            mRlRight.setVisibility(View.VISIBLE);
        }
        if ("1".equals(mType)){
            mTvTitle.setText("礼物详情");
            mTvRight.setText("回赠");
        }else {
            mTvTitle.setText("打赏详情");
            mTvRight.setText("答谢");
        }
    }

    private void loadData() {
        // The dialog is dismissed in both onError and onResponse, so it closes on either outcome.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<String, String>();
        String url = null;
        // Example: type "1" with id "42" sends giftlog_id=42 to the gift endpoint; type "2" would
        // send Scorelog_id=42 to the score endpoint.
        if ("1".equals(mType)) {
            url = "http://app.giftdesk.example/apis/shop/gift/gift-detail";
            map.put("giftlog_id",mId);
        } else {
            url = "http://app.giftdesk.example/apis/shop/gift/score-detail";
            map.put("Scorelog_id",mId);
        }
        map.put("company_id",mCompany_id);
        OkHttpUtils.get()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    // Needed because setData calls getDrawable(int), which exists only from API
                    // 21.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed again for each field it reads. An exception
                            // thrown here or inside setData, for example when result is absent, is
                            // caught and shown as the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData(String result) {
        // A key missing from the result gives null, and each blank check then leaves that view
        // with its layout default.
        JSONObject jsonObject = JSONObject.parseObject(result);
        String score = jsonObject.getString("score");
        mReceive_name = jsonObject.getString("receive_name");
        mReceive_id = jsonObject.getString("receive_id");
        String remark = jsonObject.getString("remark");
        String send_name = jsonObject.getString("send_name");
        String created_at = jsonObject.getString("created_at");
        mSend_mobile = jsonObject.getString("send_mobile");
        mReceive_mobile = jsonObject.getString("receive_mobile");
        mSend_head_pic = jsonObject.getString("send_head_pic");
        String receive_head_pic = jsonObject.getString("receive_head_pic");
        mSend_id = jsonObject.getString("send_id");
        String gift_pic = jsonObject.getString("gift_pic");
        if (!StringUtils.isBlank(mReceive_name)) {
            mTvName.setText(mReceive_name);
        }
        if (!StringUtils.isBlank(remark)) {
            mTvGreeting.setText(remark);
        }
        if (!StringUtils.isBlank(send_name)) {
            mTvMyName.setText(send_name);
        }
        if (!StringUtils.isBlank(created_at)) {
            mTvTime.setText(created_at);
        }
        if (!StringUtils.isBlank(score)) {
            mTvCoins.setText(score);
        }
        if (!StringUtils.isBlank(gift_pic)) {
            // The server sends only a file name, which is appended to the upload folder. Picasso
            // shows the placeholder while loading and on failure, and crops the image to a circle.
            gift_pic = "http://app.giftdesk.example/uploads/gift/" + gift_pic;
            Picasso.with(this).load(gift_pic)
                    .placeholder(R.drawable.img_circle_def) //预设图
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mIvSendGiftPerson);
        }else{
            // A record with no gift picture shows the gold drawable instead.
            Drawable drawable = this.getDrawable(R.drawable.gold);
            mIvSendGiftPerson.setImageDrawable(drawable);
        }
        //发赠人头像
        if (!StringUtils.isBlank(mSend_head_pic)) {
            // The head picture path is relative to the server root. If it is blank, mIvMyHead
            // keeps its layout image.
            Picasso.with(this).load("http://app.giftdesk.example/" + mSend_head_pic)
                    .placeholder(R.drawable.img_circle_def) //预设图
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mIvMyHead);
        }
    }

    /**
     * These ids match the five views that get click listeners in bind.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_name, R.id.rl_my_info, R.id.tv_coins_recieve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_name:
                // Opens the receiver's contact page only when the flag is "0"; otherwise the tap
                // does nothing.
                if ("0".equals(mFlag)) {
                    Intent intent = new Intent(this, ContactInfoDetailsActivity.class);
                    intent.putExtra("id", mReceive_id);
                    startActivity(intent);
                }
                break;
            case R.id.rl_right:
                // For a gift, this sends a gift back to the sender. For a reward, it opens a chat
                // keyed by the sender's mobile.
                if ("1".equals(mType)){
                    Intent intent = new Intent(this, SendGiftActivity.class);
                    intent.putExtra("receiver_id", mSend_id);
                    // The name comes from the displayed sender name, which is send_name or the
                    // layout default if that was blank.
                    intent.putExtra("name", mTvMyName.getText().toString());
                    intent.putExtra("img_url", mSend_head_pic);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("getId", getId);
                    intent.putExtra("userId",mSend_mobile);
                    startActivity(intent);
                }
                break;
            case R.id.tv_coins_recieve:
                // Opens coin info for the receiver, whatever the flag or type.
                Intent intentCoinInfo = new Intent(this, CoinInfoActivity.class);
                intentCoinInfo.putExtra("id", mReceive_id);
                startActivity(intentCoinInfo);
                break;
            case R.id.rl_my_info:
                // Opens the sender's contact page only when the flag is "1".
                if ("1".equals(mFlag)){
                    Intent intentMyInfo = new Intent(this, ContactInfoDetailsActivity.class);
                    intentMyInfo.putExtra("id", mSend_id);
                    startActivity(intentMyInfo);
                }

                break;
        }
    }
}
