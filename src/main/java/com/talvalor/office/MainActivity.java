package com.talvalor.office;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.common.chatlibrary.ChatClient;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.ContactFragment;
import com.talvalor.office.fragment.MsgFragment;
import com.talvalor.office.fragment.MyFragment;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页：消息、通讯录、工作、我的 四个Tab
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.ll)
    LinearLayout ll;              //底部Tab栏
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.rl_contact)
    RelativeLayout rlContact;
    @Bind(R.id.rl_work)
    RelativeLayout rlWork;
    @Bind(R.id.rl_my)
    RelativeLayout rlMy;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_work)
    TextView tvWork;
    @Bind(R.id.tv_my)
    TextView tvMy;
    @Bind(R.id.unread_msg_number)
    TextView unreadMsgNumber;    //消息未读数

    private static final String[] TAGS = new String[]{"msg", "contact", "work", "my"};
    private Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private int currentTabIndex = 0;
    // 账号在别处登录
    public boolean isConflict = false;
    // 账号被移除
    private boolean isCurrentAccountRemoved = false;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        ChatClient.getInstance().login(sp.getUserID());
        if (savedInstanceState != null) {
            isConflict = savedInstanceState.getBoolean("isConflict", false);
            isCurrentAccountRemoved = savedInstanceState.getBoolean("account_removed", false);
            currentTabIndex = savedInstanceState.getInt("tab", 0);
        }
        tabs = new TextView[]{tvMsg, tvContact, tvWork, tvMy};
        initFragments();
        setTab(currentTabIndex);
        loadMsgCount();
    }

    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                switch (i) {
                    case 0:
                        fragments[i] = new MsgFragment();
                        break;
                    case 1:
                        fragments[i] = new ContactFragment();
                        break;
                    case 2:
                        fragments[i] = new ApplyFragment();
                        break;
                    default:
                        fragments[i] = new MyFragment();
                        break;
                }
                ft.add(R.id.fragment_container, fragments[i], TAGS[i]);
            }
        }
        ft.commit();
    }

    /**
     * 切换Tab
     */
    private void setTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
                tabs[i].setSelected(true);
                tabs[i].setTextColor(getResources().getColor(R.color.tv_theme_color));
            } else {
                ft.hide(fragments[i]);
                tabs[i].setSelected(false);
                tabs[i].setTextColor(getResources().getColor(R.color.tv_color_03));
            }
        }
        ft.commit();
        currentTabIndex = index;
    }

    @OnClick({R.id.rl_msg, R.id.rl_contact, R.id.rl_work, R.id.rl_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:
                setTab(0);
                break;
            case R.id.rl_contact:
                setTab(1);
                break;
            case R.id.rl_work:
                setTab(2);
                break;
            case R.id.rl_my:
                setTab(3);
                break;
        }
    }

    /**
     * 获取未读消息数，显示在消息Tab上
     */
    public void loadMsgCount() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.office.example/apis/main-info/new-info")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                int count = result.getIntValue("xitongCount")
                                        + result.getIntValue("guanhuaiCount")
                                        + result.getIntValue("circleCount");
                                if ("1".equals(result.getString("is_admin"))) {
                                    count += result.getIntValue("tuanduiCount");
                                }
                                if (count > 0) {
                                    unreadMsgNumber.setVisibility(View.VISIBLE);
                                    unreadMsgNumber.setText(count <= 99 ? String.valueOf(count) : "99+");
                                } else {
                                    unreadMsgNumber.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Subscribe
    public void onEvent(String event) {
        if (event.equals("anim_out")) {
            //工作模块编辑中，隐藏底部Tab栏
            ObjectAnimator.ofFloat(ll, "translationY", 0, ll.getHeight())
                    .setDuration(500)
                    .start();
        } else if (event.equals("anim_in")) {
            ObjectAnimator.ofFloat(ll, "translationY", ll.getHeight(), 0)
                    .setDuration(500)
                    .start();
        } else if (event.equals("jpush_msg") || event.equals("redpoint")
                || event.equals("approve_finish") || event.equals("allread")) {
            loadMsgCount();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        outState.putInt("tab", currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
