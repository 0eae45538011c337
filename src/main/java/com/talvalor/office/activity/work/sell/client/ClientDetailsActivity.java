/*
 * Shows one customer's details, loaded by a single GET request keyed on the custorm_id intent
 * extra: name, company, phone, latest follow-up, log and contract counts, and the list of owners.
 * The is_fzr code in the reply decides which actions are visible. The stored phone, is_fzr code
 * and owner list feed the click handlers that open related screens. The activity registers with
 * EventBus while its views are set up and unregisters in onDestroy. In between, string events from
 * other screens either reload the data (WriteFollowActivity posts followClentScuess after a saved
 * customer follow-up) or close this screen.
 */
package com.talvalor.office.activity.work.sell.client;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.activity.work.sell.clue.ClueLogActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ClassName:ClientDetailsActivity
 * Description: 客户详情界面
 */
public class ClientDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.rl_compy_info)
    RelativeLayout rlCompyInfo;
    @Bind(R.id.tv_follow_num)
    TextView tvFollowNum;
    @Bind(R.id.rl_n_record)
    RelativeLayout rlNRecord;
    @Bind(R.id.rl_y_record)
    RelativeLayout rlYRecord;
    @Bind(R.id.iv_follow_avatar)
    ImageView ivFollowAvatar;
    @Bind(R.id.tv_follow_name)
    TextView tvFollowName;
    @Bind(R.id.tv_follow_content)
    TextView tvFollowContent;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_follow_record)
    LinearLayout llFollowRecord;
    @Bind(R.id.tv_log_num)
    TextView tvLogNum;
    @Bind(R.id.ll_log)
    LinearLayout llLog;
    @Bind(R.id.tv_contract_num)
    TextView tvContractNum;
    @Bind(R.id.ll_contract)
    LinearLayout llContract;
    @Bind(R.id.tv_fzr)
    TextView tvFzr;
    @Bind(R.id.tv_add_fzr)
    TextView tvAddFzr;
    @Bind(R.id.tv_creat)
    TextView tvCreat;

    /**
     * Supplies the current user and company ids sent with every request and passed to the child
     * screens.
     */
    private SharedPutils sp;
    /**
     * Overwritten in initView with the intent extra, which is null when the caller put none; every
     * child screen receives this value.
     */
    private String custorm_id = "";
    /**
     * Empty until the first successful load; afterwards holds the is_fzr code from the latest
     * reply.
     */
    private String isFZR = "";
    /**
     * Empty until a load succeeds, so tapping the call icon before then does nothing.
     */
    private String phone = "";
    /**
     * Rebuilt on each successful load with the main owner at index 0 followed by the others; the
     * add-owner screen gets it as JSON.
     */
    private List<ClueFzrEntity> listFZR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientdetails);
        // Binding must follow setContentView, since initView writes to tvTitle and tvRight
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered before the first load so events posted by child screens opened from here
        // reach getClentsucess.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("客户详情");
        tvRight.setText("转让");
        // The key must match what callers put; the value is reused unchanged in every request and
        // child intent.
        custorm_id = getIntent().getStringExtra("custorm_id");
        getClentDetails();
    }

    //写跟进、添加负责人、编辑成功回来的监听
    @Subscribe
    public void getClentsucess(String key) {
        // Because the parameter type is String, any String posted on the default bus arrives here;
        // keys other than these four are ignored.
        if (key.equals("followClentScuess") || key.equals("addClentFzr") || key.equals("clentedit")) {
            getClentDetails();
        } else if (key.equals("assignClent")) {
            // After the customer is handed to someone else, this screen is closed instead of
            // reloaded.
            finish();
        }
    }

    /**
     * 获取客户详情
     */
    private void getClentDetails() {
        // The wait dialog is dismissed in both callbacks, so every request outcome clears it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("custorm_id", custorm_id);
        // User, company and customer ids go as query parameters; a reload sends the same three
        // values again.
        OkHttpUtils.get().url("http://app.crm-host.example/apis/crm/customer/personal-detail01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A body that is not JSON, or a missing code, throws here and ends in the
                    // catch block's server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        tvName.setText(result.getString("username"));//客户姓名
                        tvCompanyName.setText(result.getString("company_name"));//公司名字
                        phone = result.getString("mobile");//手机号
                        //1-主负责人 2-负责人 3-非负责人
                        isFZR = result.getString("is_fzr");
                        // Only code "1" shows the transfer and add-owner actions. Write-follow is
                        // hidden only for "3", so "2", a missing value or any other code leave it
                        // visible.
                        rlRight.setVisibility("1".equals(isFZR) ? View.VISIBLE : View.GONE);
                        tvAddFzr.setVisibility("1".equals(isFZR) ? View.VISIBLE : View.GONE);
                        tvCreat.setVisibility("3".equals(isFZR) ? View.GONE : View.VISIBLE);
                        // Only the exact string "0" shows the empty state; any other count shows
                        // the latest record taken from logs.
                        if ("0".equals(result.getString("follow_count"))) {//未跟进
                            rlNRecord.setVisibility(View.VISIBLE);
                            rlYRecord.setVisibility(View.GONE);
                            tvFollowNum.setVisibility(View.GONE);
                        } else {
                            rlNRecord.setVisibility(View.GONE);
                            rlYRecord.setVisibility(View.VISIBLE);
                            tvFollowNum.setVisibility(View.VISIBLE);
                            JSONObject logs = result.getJSONObject("logs");
                            // For example, a follow_count of "5" is shown as "5条".
                            tvFollowNum.setText(result.getString("follow_count") + "条");
                            // head_pic is a relative path appended to the server base; the default
                            // circle image stands in while loading or on failure, and the result
                            // is cropped round.
                            Picasso.with(context).load("http://app.crm-host.example/" + logs.getString("head_pic"))
                                    .placeholder(R.drawable.img_circle_def)
                                    .error(R.drawable.img_circle_def)
                                    .transform(new CircleTransform()).into(ivFollowAvatar);
                            tvFollowName.setText(logs.getString("name"));//跟进人名字
                            tvFollowContent.setText(logs.getString("remark"));//跟进内容
                            tvState.setText(logs.getString("lianxi_type"));//跟进方式
                            tvTime.setText(logs.getString("follow_time"));//时间
                        }
                        tvLogNum.setText(result.getString("log_count") + "个");
                        tvContractNum.setText(result.getString("contract_count") + "个");
                        //负责人
                        listFZR.clear();
                        JSONObject main = result.getJSONObject("main");
                        ClueFzrEntity fzrEntity = new ClueFzrEntity();
                        fzrEntity.setName(main.getString("name"));
                        fzrEntity.setUser_id(main.getString("user_id"));
                        fzrEntity.setHead_pic(main.getString("head_pic"));
                        listFZR.add(fzrEntity);
                        // others is re-read as a JSON array string and mapped onto the same entity
                        // type as the main owner.
                        listFZR.addAll(JSON.parseArray(result.getString("others"), ClueFzrEntity.class));
                        StringBuilder names = new StringBuilder();
                        // Only entries after the first get a leading "、", so owners A, B and C
                        // become "A、B、C"; a single owner shows just its name.
                        for (int i = 0; i < listFZR.size(); i++) {
                            names.append(i == 0 ? "" : "、").append(listFZR.get(i).getName());
                        }
                        tvFzr.setText(names.toString());
                    } else {
                        // A non-200 code leaves the previous values on screen and shows the
                        // server's message.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or filling the views ends here with the generic
                    // server-error toast.
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.iv_call, R.id.rl_compy_info, R.id.ll_follow_record, R.id.ll_log,
            R.id.ll_contract, R.id.tv_add_fzr, R.id.tv_creat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://转让客户
                // AddFzrActivity also serves the add-owner case below. Here it gets userID and
                // custorm_id with no flag; there it gets clueID, flag "1" and the owner list.
                Intent intent = new Intent(context, AddFzrActivity.class);
                intent.putExtra("userID", sp.getUserID());
                intent.putExtra("custorm_id", custorm_id);
                startActivity(intent);
                break;
            case R.id.iv_call:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed from here.
                if (StringUtils.notBlank(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            case R.id.rl_compy_info:
                Intent intent1 = new Intent(context, ClientInfoDetailsActivity.class);
                intent1.putExtra("custorm_id", custorm_id);
                // Passes the role code from the latest load, or an empty string if none has
                // succeeded yet.
                intent1.putExtra("isFZR", isFZR);
                startActivity(intent1);
                break;
            case R.id.ll_follow_record:
                Intent intent2 = new Intent(context, RecordDetailsActivity.class);
                intent2.putExtra("custorm_id", custorm_id);
                startActivity(intent2);
                break;
            case R.id.ll_log://日志
                Intent intent3 = new Intent(context, ClueLogActivity.class);
                intent3.putExtra("custorm_id", custorm_id);
                startActivity(intent3);
                break;
            case R.id.ll_contract://合同
                Intent intent4 = new Intent(context, ClientContractActivity.class);
                intent4.putExtra("custorm_id", custorm_id);
                startActivity(intent4);
                break;
            case R.id.tv_add_fzr://添加负责人
                Intent intent5 = new Intent(context, AddFzrActivity.class);
                intent5.putExtra("userID", sp.getUserID());
                intent5.putExtra("clueID", custorm_id);
                intent5.putExtra("flag", "1");
                // Sends the current owners as a fastjson string, main owner first, so the next
                // screen knows who is already assigned.
                intent5.putExtra("list", JSON.toJSONString(listFZR));
                startActivity(intent5);
                break;
            case R.id.tv_creat://写跟进记录
                Intent intent6 = new Intent(context, WriteFollowActivity.class);
                intent6.putExtra("custorm_id", custorm_id);
                startActivity(intent6);
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity and delivering events to its
        // released views.
        EventBus.getDefault().unregister(this);
    }
}
