/*
 * Shows one contact's profile and the actions for it. When the launching intent's "type" is "1",
 * every value comes from intent extras and the action panel is replaced by a single call button.
 * Otherwise loadDetails fetches the profile from the server, and the stored admin flag and the
 * signed-in user's id decide whether the edit button and action panel show. The activity is
 * subscribed to EventBus from onCreate to onDestroy and reloads the profile when the string "set"
 * is posted, which RemoveSuccessActivity does when it closes. Every click goes through onClick,
 * which closes the screen, dials, or opens the chat, gift, reward or edit screen for userId.
 */
package com.talvalor.office.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactInfoDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.rl_edit)
    RelativeLayout rlEdit;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.ll_chat)
    LinearLayout llChat;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_gift)
    LinearLayout llGift;
    @Bind(R.id.ll_reward)
    LinearLayout llReward;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_contract)
    LinearLayout llContract;
    @Bind(R.id.tv_call)
    TextView tvCall;
    /**
     * Supplies the signed-in user's id, company id and admin flag; initView assigns it before
     * anything reads it.
     */
    private SharedPutils sp;
    /**
     * The contact's id from the "id" extra; it is sent as user_id and forwarded to the chat, gift,
     * reward and edit screens.
     */
    private String userId = "";
    private String ivavater = "";
    private String name = "";
    private String phone = "";
    private String qq = "";
    private String weChat = "";
    private String email = "";
    private String type = "";
    /**
     * head_pic and user_name are set only by a successful loadDetails response and passed to the
     * gift and reward screens; on the type "1" path they keep their empty initial value.
     */
    private String head_pic = "";
    private String user_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_activity_infodetails);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // lifetime, so getdata still runs while this screen sits behind RemoveSuccessActivity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Must be assigned before the else branch below, which reads the admin flag and user id
        // from it.
        sp = SharedPutils.getPreferences(context);
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        ivavater = intent.getStringExtra("ivavater");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        qq = intent.getStringExtra("qq");
        email = intent.getStringExtra("email");
        weChat = intent.getStringExtra("weChat");
        // On this path no request is made; each label or the avatar is filled only when its extra
        // is non-blank, otherwise the layout's default stays.
        if ("1".equals(type)) {
            rlEdit.setVisibility(View.GONE);
            llContract.setVisibility(View.GONE);
            tvCall.setVisibility(View.VISIBLE);
            ivSex.setVisibility(View.GONE);
            tvDepart.setVisibility(View.GONE);
            if (StringUtils.notBlank(ivavater)) {
                // The extra is a server-relative path appended to the base address; the default
                // circle image covers loading and load failure, and CircleTransform crops the
                // picture round.
                Picasso.with(context).load("http://api.portal.example/" + ivavater).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(ivAvatar);
            }
            if (StringUtils.notBlank(name)) {
                tvName.setText(name);
            }
            if (StringUtils.notBlank(phone)) {
                tvPhone.setText(phone);
            }
            if (StringUtils.notBlank(qq)) {
                tvQq.setText(qq);
            }
            if (StringUtils.notBlank(weChat)) {
                tvWx.setText(weChat);
            }
            if (StringUtils.notBlank(email)) {
                tvEmail.setText(email);
            }
        } else {
            // Any other type, including a missing extra, takes the network path, and the separate
            // call button is hidden.
            tvCall.setVisibility(View.GONE);
            //is_admin是否是管理员；是否显示编辑按钮
            if (sp.getIs_admin().equals("1")) {
                rlEdit.setVisibility(View.VISIBLE);
            } else {
                rlEdit.setVisibility(View.GONE);
            }
            //userId是本人id不显示电话谈单
            if (sp.getUserID().equals(userId)) {
                llContract.setVisibility(View.GONE);
            } else {
                llContract.setVisibility(View.VISIBLE);
            }
            //获取成员信息
            loadDetails();
        }

    }

    @Subscribe
    public void getdata(String msg) {
        // Every String posted on the default bus arrives here; only "set" triggers a reload, and
        // other strings are ignored.
        if (msg.equals("set")) {
            loadDetails();
        }
    }

    private void loadDetails() {
        // The wait dialog is dismissed in both the error and the response callback.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("company_id", sp.getCompany_id());
        // Sends a GET request with user_id and company_id as query parameters; the callbacks
        // update the views.
        OkHttpUtils.get().url("http://api.portal.example/apis/user/view").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The code is compared as a string, so only "200" counts as success; any other
                    // code shows the server's message instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        JSONObject rstlist = JSONObject.parseObject(response).getJSONObject("result");
                        head_pic = rstlist.getString("head_pic");
                        user_name = rstlist.getString("name");
                        // ivavater is overwritten too, so it matches head_pic after a reload.
                        ivavater = rstlist.getString("head_pic");
                        // The avatar is requested even when head_pic is blank; the sex branch
                        // below then sets a gender default picture in that case.
                        Picasso.with(context).load("http://api.portal.example/" + rstlist.getString("head_pic")).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(ivAvatar);
                        tvName.setText(StringUtils.notBlank(rstlist.getString("name")) ? rstlist.getString("name") : "");
                        tvPhone.setText(StringUtils.notBlank(rstlist.getString("mobile")) ? rstlist.getString("mobile") : "");
                        tvQq.setText(StringUtils.notBlank(rstlist.getString("qq")) ? rstlist.getString("qq") : "");
                        tvWx.setText(StringUtils.notBlank(rstlist.getString("wechat")) ? rstlist.getString("wechat") : "");
                        tvEmail.setText(StringUtils.notBlank(rstlist.getString("email")) ? rstlist.getString("email") : "");
                        // Both fields blank gives an empty line; for example department_name
                        // "Sales" and job "Manager" give "Sales - Manager".
                        if (StringUtils.isBlank(rstlist.getString("department_name")) && StringUtils.isBlank(rstlist.getString("job"))) {
                            tvDepart.setText("");
                        } else {
                            tvDepart.setText(rstlist.getString("department_name") + " - " + rstlist.getString("job"));
                        }
                        // Only "1" and "2" pick an icon; any other value leaves ivSex as the
                        // layout set it.
                        if ("1".equals(rstlist.getString("sex"))) {
                            ivSex.setImageResource(R.drawable.man_white);
                            if (StringUtils.isBlank(rstlist.getString("head_pic"))) {
                                ivAvatar.setImageResource(R.drawable.man_default);
                            }
                        } else if ("2".equals(rstlist.getString("sex"))) {
                            ivSex.setImageResource(R.drawable.woman_white);
                            if (StringUtils.isBlank(rstlist.getString("head_pic"))) {
                                ivAvatar.setImageResource(R.drawable.woman_default);
                            }
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_edit, R.id.ll_chat, R.id.ll_call, R.id.ll_gift, R.id.ll_reward, R.id.tv_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_chat:
                Intent intent = new Intent(ContactInfoDetailsActivity.this, ChatActivity.class);
                // The chat screen receives the displayed phone text under "userId" and the contact
                // id under "getId".
                intent.putExtra("userId", tvPhone.getText().toString().trim());
                intent.putExtra("getId", userId);
                startActivity(intent);
                break;
            case R.id.tv_call:
            case R.id.ll_call:
                // Dials the displayed number, so it works on both the extras path and the loaded
                // path; ACTION_DIAL only opens the dialer with the number filled in and does not
                // place the call.
                Uri phone = Uri.parse("tel:" + tvPhone.getText().toString().trim());
                startActivity(new Intent(Intent.ACTION_DIAL, phone));
                break;
            case R.id.ll_gift:
                // The gift and reward screens get the same three extras, whose image and name are
                // set only after loadDetails succeeds.
                Intent intentGift = new Intent(context, SendGiftActivity.class);
                intentGift.putExtra("receiver_id", userId);
                intentGift.putExtra("img_url", head_pic);
                intentGift.putExtra("name", user_name);
                startActivity(intentGift);
                break;
            case R.id.ll_reward:
                Intent intentReward = new Intent(context, WaywardActivity.class);
                intentReward.putExtra("receiver_id", userId);
                intentReward.putExtra("img_url", head_pic);
                intentReward.putExtra("name", user_name);
                startActivity(intentReward);
                break;
            case R.id.rl_edit:
                startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId", userId));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving posts.
        EventBus.getDefault().unregister(this);
    }
}
