/*
 * Lets the user whose id is stored in preferences send a number of coins plus a message to another
 * member. onCreate reads the company and user ids, takes an optional receiver from the starting
 * Intent, and calls loadData to fetch the balance into mCoin. Tapping the header opens a contact
 * picker, and onActivityResult replaces the receiver with the picked member. The send button opens
 * a confirm dialog whose second button runs submit, which validates the input before sending. A
 * success response opens CoinPaySucessActivity and closes this screen, and an EventBus "coin_pay"
 * string reloads the balance.
 */
package com.talvalor.office.activity.work.function;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaywardActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_Img)
    ImageView mTitlebarLeftImg;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.img_header)
    ImageView mImgHeader;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_choose_per)
    TextView mTvChoosePer;
    @Bind(R.id.my_coin)
    LinearLayout mMyCoin;
    @Bind(R.id.et_coin_num)
    EditText mEtCoinNum;
    @Bind(R.id.ll_dianbi)
    LinearLayout mLlDianbi;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.btn_exceptional)
    Button mBtnExceptional;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_go_top)
    TextView mTvGoTop;
    @Bind(R.id.ll_go_top)
    LinearLayout mLlGoTop;
    /**
     * receive_id is the member who gets the coins, set from the launching Intent or from the
     * picker. mCoin holds the balance text from loadData and stays null until a load succeeds,
     * which submit checks.
     */
    private String mCompany_id, mUserID, receive_id;
    private String mCoin, head_pic, mUser_name;

    /**
     * Request code that ties the contact picker's reply back to onActivityResult; replies with any
     * other code are ignored.
     */
    private static final int SELECT_MEMBER = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_wayward);
        // Binding has to happen before the lines below, which already write to mImgHeader and
        // mTvName.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getEvent only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        // These extras are optional. When no receiver is passed, receive_id stays null until a
        // contact is picked, and submit refuses to send.
        receive_id = getIntent().getStringExtra("receiver_id");
        head_pic = getIntent().getStringExtra("img_url");
        mUser_name = getIntent().getStringExtra("name");
        // The avatar loads only when a path was passed. The path is appended to the fixed host and
        // drawn through CircleTransform, with the default circle shown while loading and on error.
        if (StringUtils.notBlank(head_pic)) {
            Picasso.with(context).load("http://app.office.example/" + head_pic).placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(mImgHeader);
        }
        // A known name replaces the choose prompt. Without one, mTvChoosePer keeps its visibility
        // from the layout.
        if (StringUtils.notBlank(mUser_name)) {
            mTvName.setText(mUser_name);
            mTvName.setVisibility(View.VISIBLE);
            mTvChoosePer.setVisibility(View.GONE);
        }
        loadData();

    }

    /**
     * img_header opens the picker for a result with type "1". tv_right opens the record screen
     * with type "2", which WaywardRecordActivity uses to choose its tab hints.
     */
    @OnClick({R.id.rl_back, R.id.img_header, R.id.btn_exceptional, R.id.tv_go_top, R.id.tv_right})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_header:
                intent = new Intent(WaywardActivity.this, SelectContactsActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.btn_exceptional:
                leave();
                break;
            case R.id.tv_go_top:
                startActivity(new Intent(this, CoinPayActivity.class));
                break;
            case R.id.tv_right:
                intent = new Intent(this, WaywardRecordActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Every path through the callback dismisses the dialog. Only button index 1, the second label,
     * goes on to submit, and cancelling just closes the dialog.
     */
    private void leave() {
        showAlertDialog("", "确认要打赏吗", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int button, Object arg) {
                dialog.dismiss();
                if (button == 1) {
                    submit();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object arg) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Checks run in this order, and each failure shows a toast and returns without a request: no
     * receiver, empty amount, balance not yet loaded, amount above the balance, and sending to
     * oneself. Example: with mCoin "50" and an entered "80", 80 > 50 stops the send.
     */
    private void submit() {
        final String score = mEtCoinNum.getText().toString();
        final String content = mEtContent.getText().toString();
        if (StringUtils.isBlank(receive_id)) {
            ToastUtil.showToast(context, "请选择打赏对象", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(score)) {
            ToastUtil.showToast(context, "请输入点币数量", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(mCoin)) {
            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            return;
        }
        // Both strings are compared as integers, so "9" against "10" is 9 < 10 rather than a text
        // comparison.
        if (Integer.valueOf(score) > Integer.valueOf(mCoin)) {
            ToastUtil.showToast(context, "您的点币余额不足", Toast.LENGTH_SHORT);
            return;
        }

        if (mUserID.equals(receive_id)) {
            ToastUtil.showToast(context, "不能给自己打赏", Toast.LENGTH_SHORT);
            return;
        }
        // The message goes under the "commend" key, together with the sender, company, receiver
        // and amount, as params of a GET request.
        Map<String, String> map = new HashMap<>();
        map.put("send_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("receive_id", receive_id);
        map.put("score", score);
        map.put("commend", content);
        OkHttpUtils.get().url("http://app.office.example/apis/shop/gift/send-score")
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                Intent intent  = new  Intent();
                                intent.putExtra("flag","1");
                                intent.putExtra("name",mUser_name);
                                intent.putExtra("score",score);
                                intent.putExtra("commend",content);
                                intent.setClass(WaywardActivity.this,CoinPaySucessActivity.class);
                                startActivity(intent);
                                // finish takes this screen off the back stack, so going back from
                                // the success screen does not return to the filled form.
                                finish();
                            } else {
                                // A failure code shows the server's message field. A body that
                                // cannot be parsed lands in the catch and shows the generic server
                                // error instead.
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * EventBus delivers any posted String here. Only "coin_pay" reloads the balance; other strings
     * are ignored.
     */
    @Subscribe
    public void getEvent(String event) {
        if ("coin_pay".equals(event)) {
            loadData();
        }
    }

    /**
     * Fetches the balance for mUserID and, on a success code, stores the result field as text in
     * mCoin and shows it in mTvAmount. The value stays a string until submit parses it. On error
     * or a failure code, mCoin keeps its previous value.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        OkHttpUtils.get().url("http://app.office.example/apis/shop/shop-goods/get-score-by-userid")
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                mCoin = JSONObject.parseObject(response).getString("result");
                                mTvAmount.setText("我的点币余额:" + mCoin);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a RESULT_OK reply from the picker changes anything, so cancelling the picker keeps any
     * earlier choice. The picked user_id, head_pic and user_name replace the current receiver, so
     * a later submit sends to that member.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == SELECT_MEMBER) {
            receive_id = data.getStringExtra("user_id");
            head_pic = data.getStringExtra("head_pic");
            mUser_name = data.getStringExtra("user_name");
            Picasso.with(context).load("http://app.office.example/" + head_pic).placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(mImgHeader);
            mTvChoosePer.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mUser_name);
        }
    }
}
