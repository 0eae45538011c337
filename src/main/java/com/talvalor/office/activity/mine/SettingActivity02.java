/*
 * Hosts the settings screen, which shows either a sign-out row or a leave-trial row depending on
 * the stored company status. Each choice opens one confirmation dialog, and confirming it starts
 * one of three flows. Signing out is handled on the device. Leaving a team or the trial first
 * fetches the address list, deletes the chat conversations and invite messages for every contact,
 * then calls the matching server endpoint. On server success the stored session flags are reset,
 * JPush alias and tags are cleared, and navigation restarts from fresh activities.
 */
package com.talvalor.office.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.EditPerInfoActivity;
import com.talvalor.office.activity.start.LoginActivity02;
import com.talvalor.office.activity.start.MainActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.hx.chatuidemo.db.InviteMessgeDao;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Settings activity whose clickable rows are dispatched through onClick by view id; all network
 * work is done with AsyncHttpClient callbacks on this activity.
 */
public class SettingActivity02 extends BaseActivity {


    private TextView tv_title;
    private LinearLayout ll_goback,ll_outExperience;

    Context mcontext;

    /**
     * Shared by OutExperience and OutTeam, which each add the empty string before passing it to
     * JPushInterface.setTags; because it is a HashSet, repeated adds still leave it holding a
     * single element.
     */
    Set<String> hashset = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting02);
        mcontext = this;
        initView();
    }

    /**
     * Chooses which exit rows are visible. A company status of "0" shows only ll_outExperience;
     * any other value, including null, shows only ll_outLogin. ll_outTeam is set GONE in both
     * branches.
     */
    private void initView() {
        doTitle();
        ll_outExperience = (LinearLayout) findViewById(R.id.ll_outExperience);
        SharedPrefUtil.getCompStatus();
        if ("0".equals(SharedPrefUtil.getCompStatus())) {
            findViewById(R.id.ll_outTeam).setVisibility(View.GONE);
            findViewById(R.id.ll_outLogin).setVisibility(View.GONE);
            ll_outExperience.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_outLogin).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_outTeam).setVisibility(View.GONE);
            ll_outExperience.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the title text and makes the left title-bar container visible so that its click reaches
     * the titlebar_left_ll case in onClick.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("设置");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a two-button confirm dialog whose message depends on type: 0 is sign-out, 1 is
     * leave-team, 2 is leave-trial. Other values leave the layout's default title, and confirming
     * them only runs the common cleanup.
     */
    private void dialogOut(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        if (type == 0) {
            tv_title.setText(getResources().getString(R.string.dialog_out_login));
        } else if (1 == type) {
            tv_title.setText(getResources().getString(R.string.dialog_out_comp));
        } else if (2 == type) {
            tv_title.setText("退出快速体验后，您的账号将被注销！");
        }

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Maps the dialog type to a flow: 0 signs out locally, while 1 and 2 both go through load
        // with 0 or 1, which later chains to OutTeam or OutExperience.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (type == 0) {
                    OutLogin();
                } else if (1 == type) {
                    load(0);
                } else if (2 == type) {
                    load(1);
                }
                // Runs right after the flow is started, before any asynchronous request in load
                // has answered, so notifications and the cached user photo are cleared even if the
                // later server call fails.
                JPushInterface.clearAllNotifications(mcontext);
                BaseApplication.getInstance().setUserPhoto(null);
                dialog.cancel();
            }
        });


    }


    /**
     * 退出快速体验
     */
    private void OutExperience() {
        // Posts the user and company ids to the exit-trial endpoint. It is reached only from load
        // with type 1, after contacts' chat data has been deleted.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://backend.example/apis/common/exit-test";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // On success the stored admin flag becomes "0" and the logged-in flag
                        // false, every tracked activity is closed, and MainActivity02 is started,
                        // then LoginActivity02. Because the login screen is started second, it
                        // sits on top, carrying the stored user name as the "userName" extra.
                        SharedPrefUtil.setAdmin("0");
                        SharedPrefUtil.setLogined(false);
                        BaseApplication.getInstance().clearActivities();
                        ActivityUtil.startActivity(SettingActivity02.this, MainActivity02.class);
                        Intent intent = new Intent();
                        intent.putExtra("userName", SharedPrefUtil.getUserName());
                        intent.setClass(SettingActivity02.this, LoginActivity02.class);
                        startActivity(intent);

                        hashset.add("");
                        // Resets the push alias to the empty string and the tags to the
                        // one-element set in hashset; both callbacks only log the returned
                        // message.
                        JPushInterface.setAlias(SettingActivity02.this, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                Log.e("info", arg1 + "-----------");
                            }
                        });
                        JPushInterface.setTags(SettingActivity02.this, hashset, new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                Log.e("info", arg1 + "------555555555555555555555555555-----");
                            }
                        });
                    } else {
                        // A parsed reply that is not a success is shown to the user through
                        // JsonUtil; a reply that cannot be parsed throws inside the try and is
                        // only printed.
                        JsonUtil.toastWrongMsg(SettingActivity02.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                Toast.makeText(SettingActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载好友,删除环信会话
     */
    private void load(final int type) {
        // Posts the user and company ids to the address-list endpoint, deletes local chat data for
        // each contact returned, then continues with OutTeam when type is 0 and OutExperience
        // otherwise.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://backend.example/apis/address-book/address-list01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Strips every square bracket from the result and wraps the remainder in a
                        // single pair, flattening nested arrays into one list. For example,
                        // [[{A},{B}],[{C}]] becomes [{A},{B},{C}], which fastjson then parses into
                        // three AddAdminiBean objects.
                        String mListString = "[" + obj.getString("result").replace("[", "").replace("]", "") + "]";
                        List<AddAdminiBean> mList = JSON.parseArray(mListString, AddAdminiBean.class);
                        InviteMessgeDao dao = new InviteMessgeDao(SettingActivity02.this);
                        //清除好友的聊天记录和邀请消息
                        for (int i=0;i<mList.size();i++){
                            // Each contact's mobile number is used as the key both for deleting
                            // the EMChat conversation and for deleting rows in the invite-message
                            // table.
                            EMChatManager.getInstance().deleteConversation(mList.get(i).getMobile());
                            InviteMessgeDao invitemessgedao = new InviteMessgeDao(SettingActivity02.this);
                            invitemessgedao.deleteMessage(mList.get(i).getMobile());
                        }
                        // The next request is started only here, after a successful reply, so a
                        // failed or unparsable address-list reply stops the flow at this step.
                        if (type == 0) {
                            OutTeam();
                        } else {
                            OutExperience();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so on a network failure no toast is shown and neither OutTeam nor
            // OutExperience is called.
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {

            }
        });
    }

    /**
     * 退出团队的接口
     */
    private void OutTeam() {
        // Sends the user and company ids to the leave-team endpoint as a GET query. It is reached
        // only from load with type 0.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://backend.example/apis/user/logout-team";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Same session reset as OutExperience, except that the second started
                        // activity is MainActivity02 again, not the login screen. That intent
                        // carries both the stored user name and phone number as extras.
                        SharedPrefUtil.setAdmin("0");
                        SharedPrefUtil.setLogined(false);
                        BaseApplication.getInstance().clearActivities();
                        ActivityUtil.startActivity(SettingActivity02.this, MainActivity02.class);
                        Intent intent = new Intent();
                        intent.putExtra("userName", SharedPrefUtil.getUserName());
                        intent.putExtra("phone", SharedPrefUtil.getPhone());
                        intent.setClass(SettingActivity02.this, MainActivity02.class);
                        startActivity(intent);

                        // Clears the push alias and tags exactly as OutExperience does, sharing
                        // the same hashset field.
                        hashset.add("");
                        JPushInterface.setAlias(SettingActivity02.this, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                Log.e("info", arg1 + "-----------");
                            }
                        });
                        JPushInterface.setTags(SettingActivity02.this, hashset, new TagAliasCallback() {
                            @Override
                            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                                Log.e("info", arg1 + "------555555555555555555555555555-----");
                            }
                        });
                    } else {
                        JsonUtil.toastWrongMsg(SettingActivity02.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                Toast.makeText(SettingActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 注销登录的方法
     */
    private void OutLogin() {
        // Runs with no server call. Tracked activities are closed and the login screen is started
        // before the stored session is cleared and the application-level logout is called with
        // false and null.
        BaseApplication.getInstance().clearActivities();
        ActivityUtil.startActivity(this, LoginActivity02.class);
        cleanSharedPref();
        BaseApplication.getInstance().logout(false, null);
    }

    /**
     * Blanks the stored admin flag, user id, user name, company id, company name and login flag,
     * then asks Umeng to remove the Sina, QQ and WeChat authorizations.
     */
    private void cleanSharedPref() {
        SharedPrefUtil.setAdmin("0");
        SharedPrefUtil.setUserID("");
        SharedPrefUtil.setUserName("");
        SharedPrefUtil.setLogined(false);
        SharedPrefUtil.setCompID("");
        SharedPrefUtil.setCompName("");

        // The stored Weibo uid is cleared only in onComplete; an error or cancel leaves it in
        // place. The QQ and WeChat listeners below follow the same rule for their own stored uids.
        com.umeng.socialize.UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                SharedPrefUtil.setWbuid("");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                SharedPrefUtil.setqquid("");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                SharedPrefUtil.setWxuid("");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Routes clicks by view id: the back container finishes the activity, the personal-info row
     * opens the profile editor, and the three exit rows open dialogOut with types 0, 1 and 2. Ids
     * not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.ll_outLogin:
                dialogOut(0);
                break;

            case R.id.ll_personInfo://个人信息
                ActivityUtil.startActivity(this, EditPerInfoActivity.class);
                break;

            case R.id.ll_outTeam:
                dialogOut(1);
                break;

            case R.id.ll_outExperience:
                dialogOut(2);
                break;
        }
    }
}
