/*
 * Sends a number of points from the current user to a chosen colleague, together with a message.
 * onCreate reads the recipient details and a flag from the launching intent, binds the views and
 * fetches the user's balance into result. With flag "1" the recipient is fixed and shown at once.
 * Otherwise tapping the avatar opens ColleagueActivity, and onActivityResult fills in receive_id,
 * name and head_pic. The confirm button checks the amount against result and shows a confirmation
 * dialog, and that dialog's confirm button calls Exceptionalper, which sends the transfer and on
 * success opens the success screen.
 */
package com.talvalor.office.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.colleagues.ExceptionalReportActivity;
import com.talvalor.office.activity.setting.colleagues.ExceptionalSuccessActivity;
import com.talvalor.office.activity.setting.colleagues.TopUpActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 打赏
 */
public class WaywardActivity extends BaseActivity implements OnClickListener {
    /**
     * Activity context used when building the intent for the colleague picker.
     */
    Context mContext;
    //我的点币
    LinearLayout my_coin;
    //点击充值
    LinearLayout ll_go_top;
    TextView tv_go_top;
    //打赏对象头像
    ImageCircleView img_header;
    ImageCircleView img_header_02;
    //点击更换打赏对象
    TextView tv_choose_per;
    //填写点币数量
    EditText et_coin_num;
    //填写点赞内容
    EditText et_content;
    //确定
    Button btn_exceptional;
    //打赏对象
    String receive_id = "";
    /**
     * Recipient display name, passed on to the success screen.
     */
    String name = "";
    /**
     * Relative avatar path that is appended to the server base URL when the image is loaded.
     */
    String head_pic = "";
    //余额
    String result = "";
    //点币数量
    String score = "";
    //打赏内容
    String comment = "";
    TextView tv_amount;
    String type = "";
    /**
     * "1" fixes the recipient given by the intent: the choose prompt is hidden and avatar taps
     * open nothing.
     */
    String flag = "";
    LinearLayout ly_back_back;
    TextView titlebar_right_Txt;
    /**
     * Shown in place of the choose prompt once a recipient is known.
     */
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wayward);
        mContext = this;
        // getStringExtra returns null for an absent extra, so missing extras replace the ""
        // defaults with null.
        head_pic = getIntent().getStringExtra("img_url");
        type = getIntent().getStringExtra("type");
        receive_id = getIntent().getStringExtra("receiver_id");
        name = getIntent().getStringExtra("name");
        flag = getIntent().getStringExtra("flag");
        initView();
        /**
         * 获取余额
         */
        this.loadMyCoin();
    }

    private void initView() {
        ly_back_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        my_coin = (LinearLayout) findViewById(R.id.my_coin);
        titlebar_right_Txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        ll_go_top = (LinearLayout) findViewById(R.id.ll_go_top);
        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_choose_per = (TextView) findViewById(R.id.tv_choose_per);
        et_coin_num = (EditText) findViewById(R.id.et_coin_num);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_exceptional = (Button) findViewById(R.id.btn_exceptional);
        img_header = (ImageCircleView) findViewById(R.id.img_header);

        ly_back_back.setOnClickListener(this);
        titlebar_right_Txt.setOnClickListener(this);
        ll_go_top.setOnClickListener(this);
        img_header.setOnClickListener(this);
        btn_exceptional.setOnClickListener(this);


        // With flag "1" the recipient from the intent is shown at once; other flags keep the
        // choose prompt visible.
        if ("1".equals(flag)) {
            tv_choose_per.setVisibility(View.GONE);

            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(name);
            Picasso.with(this).load("http://app.workhub.example/" + head_pic).into(img_header);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not the request code; only 1000 updates the recipient,
        // and any other code leaves all state unchanged.
        switch (resultCode) {
            case 1000:
                // With no data, the previous receive_id, name and head_pic stay in place.
                if (data != null) {
                    receive_id = data.getStringExtra("receive_id");
                    name = data.getStringExtra("receive_name");
                    head_pic = data.getStringExtra("head_pic");
                }

                // A non-empty name replaces the prompt, hides the balance row and fetches the
                // balance again; an empty name restores the prompt and removes the balance row
                // from the layout.
                if (!"".equals(name)) {
                    tv_choose_per.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(name);
                    my_coin.setVisibility(View.INVISIBLE);
                    this.loadMyCoin();
                } else {
                    tv_choose_per.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                    my_coin.setVisibility(View.GONE);
                }
                // An empty avatar path keeps the image already shown.
                if (!"".equals(head_pic)) {
                    Picasso.with(this).load("http://app.workhub.example/" + head_pic).into(img_header);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 用户账户余额
     */
    private void loadMyCoin() {
        // A new client is made for each call; the reply arrives later through the handler.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/shop/shop-goods/get-score-by-userid";
        params.put("user_id", SharedPrefUtil.getUserID());
        client.get(url, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        try {
                            // 用户的余额 在result里面
                            JSONObject obj = new JSONObject(new String(response));
                            // result keeps the balance as raw text for onClick to parse. If the
                            // reply has no "result" key, getString throws, the error is only
                            // printed, and result keeps its old value.
                            result = obj.getString("result");
                            if (!"".equals(result)) {
                                tv_amount.setText("我的点币余额为" + result + "，");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseString, Throwable arg3) {
                        // Any failure only shows a toast; result stays as it was, which is ""
                        // before the first success.
                        toast("请检查网络");

                    }
                });

    }

    /**
     * 点币转账
     */
    private void Exceptionalper() {
        // Sends the sender and company ids from preferences, plus receive_id, score and comment,
        // which onClick stored; the message goes out under the "commend" key.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/shop/gift/send-score";
        params.put("send_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("receive_id", receive_id);
        params.put("score", score);
        params.put("commend", comment);
        client.get(url, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {
                        try {
                            JSONObject obj = new JSONObject(new String(response));
                            // Only a reply that JsonUtil.isSuccess accepts leads on; any other
                            // reply shows nothing. On success the success screen gets the name,
                            // amount and message, and this screen finishes so Back does not return
                            // to it.
                            if (JsonUtil.isSuccess(obj)) {
                                Intent intent = new Intent();
                                intent.putExtra("name", name);
                                intent.putExtra("score", score);
                                intent.putExtra("commend", comment);
                                intent.setClass(WaywardActivity.this, ExceptionalSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseString, Throwable arg3) {
                        toast("请检查网络");

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the avatar case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                ActivityUtil.startActivity(this, ExceptionalReportActivity.class);
                break;
            case R.id.img_header:
                // The picker opens only when the recipient is not fixed, with request code 1000.
                if (!"1".equals(flag)) {
                    intent.setClass(mContext, ColleagueActivity.class);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.btn_exceptional:
                // Both values are stored before validation, so Exceptionalper later sends exactly
                // the text checked here.
                score = et_coin_num.getText().toString().trim();
                comment = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(score)) {
                    toast("请输入点币数量");
                    return;
                }
                // Covers both an empty and a null receive_id.
                if ("".equals(receive_id) || receive_id == null) {
                    toast("请选择打赏对象");
                    return;
                }
                //账户余额
                int i = Integer.valueOf(score);
                int y;
                // If result is still "" because the balance never loaded, parsing fails and the
                // user is told to check the network.
                try {
                    y = Integer.valueOf(result);
                } catch (NumberFormatException e) {
                    toast("请检查网络");
                    return;
                }
                // Example: score "50" with result "30" gives 50 > 30, so the insufficient-balance
                // toast shows and nothing is sent.
                if (i > y) {
                    toast("您的点币余额不足");
                    return;
                }
                // Sending to oneself is refused; the checks run in order and the first one that
                // fails shows its toast and returns.
                if (SharedPrefUtil.getUserID().equals(receive_id)) {
                    toast("不能给自己打赏");
                    return;
                }
                // Passing every check only opens the confirmation; nothing is sent until the user
                // confirms.
                dialog();
                break;
            case R.id.ll_go_top:
                ActivityUtil.startActivity(this, TopUpActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a confirmation dialog from the dialog_del layout: the left button cancels without
     * sending, and the right one closes it and sends.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确认要打赏吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on confirm closes the dialog and then sends one transfer request.
                dialog.dismiss();
                Exceptionalper();
            }
        });
    }

}
