/*
 * Shows one contact's profile screen. onCreate reads an "id" and an optional "phone" extra, binds
 * the views, then starts three independent asynchronous requests: the profile itself (load, which
 * fills the views through setData), an admin check that shows or hides the position-edit link, and
 * a company address list that is turned into a phone-keyed user map for chat. The name, img_url
 * and type fields are filled from the profile response and later passed to the gift and reward
 * screens from onClick. Editing the position opens the organization screen for a result with
 * request code 200, and a RESULT_OK reply reloads the profile. Leaving through the title-bar
 * button or the back key sets RESULT_OK before finishing.
 */
package com.talvalor.office.activity.contacts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.start.OrganizationalStructureActivity_copy02;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.hx.chatui.domain.User;
import com.talvalor.office.hx.chatui.utils.UserUtils;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Description ：通讯录个人信息
 */
public class UserInfoActivity extends BaseActivity{
    private ScrollView scrollView;
    private ImageView bkgImg;
    private TextView tv_name,tv_dept,tv_pos,tv_phone,tv_qq,
            tv_wechat,tv_email,tv_editPos;
    private ImageView img_sex;
    private LinearLayout ll_goback,ll_email;
    private ImageCircleView img_head;
    /**
     * User id taken from the intent. load sends it as user_id only when no phone was given, and it
     * is passed on as userID, receiver_id or getId to the other screens.
     */
    String id = "";
    String phone = "";
    /**
     * Set only in setData, and only when head_pic is non-empty, so the gift and reward screens
     * receive null here when the profile has no picture or has not loaded yet.
     */
    private String img_url;
    private String type = "";
    /**
     * Holds the display name once the profile is loaded; it stays empty if the request fails or
     * the name is blank or "null".
     */
    private String name = "";
    private String receiver_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // getStringExtra returns null when the extra is absent; load handles a null phone through
        // TextUtils.isEmpty.
        id = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        initView();
        initEvent();
        // The three requests are independent and their callbacks may arrive in any order; only
        // load shows a progress dialog.
        load();
        loadIsAdmin();
        loadUserList();
    }

    private void initView() {
        doTitle();
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        bkgImg = (ImageView) findViewById(R.id.img_bg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wechat = (TextView) findViewById(R.id.tv_weChat);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_editPos = (TextView) findViewById(R.id.tv_editPos);
        img_head = (ImageCircleView) findViewById(R.id.img_head);
        img_sex = (ImageView) findViewById(R.id.img_sex);
    }
    private void doTitle() {
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }
    private void initEvent() {
        // Starts the same flow as the tv_editPos case in onClick; request code 200 is the one
        // onActivityResult reloads on.
        tv_editPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent();
                intent1.putExtra("userID",id);
                intent1.putExtra("tag","1");
                intent1.setClass(UserInfoActivity.this, OrganizationalStructureActivity_copy02.class);
                startActivityForResult(intent1,200);
            }
        });

    }

    //获取用户列表
    private void loadUserList(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://server.example/apis/address-book/address-list01";
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // Removes every '[' and ']' in the result text and wraps what remains in
                        // one pair, so nested arrays become a single flat array, e.g.
                        // "[[{a}],[{b}]]" becomes "[{a},{b}]". Brackets inside values are removed
                        // as well.
                        String str = "["+obj.getString("result").replace("[","").replace("]","")+"]";
                        List<AddAdminiBean> mList;
                        mList = JSON.parseArray(str, AddAdminiBean.class);
                        Map<String, User> map = new HashMap<>();
                        for (int i=0;i<mList.size();i++){
                            // Skips entries whose id is the empty string; a null id does not equal
                            // "" and is still added.
                            if (!"".equals(mList.get(i).getId())) {
                                User userItem = new User();
                                userItem.setUsername(mList.get(i).getMobile());
                                userItem.setNick(mList.get(i).getName());
                                userItem.setAvatar("http://server.example/"+mList.get(i).getHead_pic());
                                // Keyed by mobile number, so two entries with the same mobile
                                // leave only the later one in the map.
                                map.put(mList.get(i).getMobile(), userItem);
                            }
                        }
                        // The new UserUtils instance is not kept; the map reaches it only through
                        // the constructor.
                        new UserUtils(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed request is ignored, so no map is built for this visit.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void loadIsAdmin() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/common/is-admin";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject o = new JSONObject(obj.getString("result"));
                        // The flag is saved to shared preferences before the link visibility is
                        // set. If "is_admin" is missing, getString throws, the catch below handles
                        // it, and the link keeps its layout visibility.
                        SharedPrefUtil.setAdmin(o.getString("is_admin"));
                        if("1".equals(o.getString("is_admin"))){
                            tv_editPos.setVisibility(View.VISIBLE);
                        }else{
                            tv_editPos.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://server.example/apis/user/view";
        // A non-empty phone takes priority, so the lookup uses either phone or user_id, never
        // both.
        if (TextUtils.isEmpty(phone)) {
            params.put("user_id", id);
        }else{
            params.put("phone", phone);
        }
        params.put("company_id", SharedPrefUtil.getCompID());
        // Dismissed in both callbacks before any parsing, so a parse error in setData cannot leave
        // the dialog on screen.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                UserInfoActivity.this.toast("请检查网络");
            }
        });
    }
    /**
     * Fills the views from the profile response. Any JSONException, such as a missing key, stops
     * it at that point and leaves the later views with their layout contents; load's handler
     * catches it.
     */
    private void setData(JSONObject obj) throws Exception{
        // The "result" value is parsed again so it may be either an object or an array. For an
        // array the first element is used; an empty array throws from getJSONObject(0).
        Object r = new JSONTokener(obj.getString("result")).nextValue();
        JSONObject o = r instanceof JSONArray ? ((JSONArray) r).getJSONObject(0) : (JSONObject) r;
        // Any value other than "0" or "1" leaves the email row as the layout set it.
        if ( "0".equals(o.getString("is_email"))) {
            ll_email.setVisibility(View.GONE);
        }else if ("1".equals(o.getString("is_email"))){
            ll_email.setVisibility(View.VISIBLE);
        }

        // org.json returns JSON null as the text "null", so each field is shown only when it is
        // neither empty nor that text.
        if (!TextUtils.isEmpty(o.getString("name")) && !"null".equals(o.getString("name"))) {
            tv_name.setText(o.getString("name"));
            name = o.getString("name");
        }
        if (!TextUtils.isEmpty(o.getString("job")) && !"null".equals(o.getString("job"))) {
            tv_pos.setText(o.getString("job"));
        }
        if (!TextUtils.isEmpty(o.getString("mobile")) && !"null".equals(o.getString("mobile"))) {
            tv_phone.setText(o.getString("mobile"));
        }
        if (!TextUtils.isEmpty(o.getString("qq")) && !"null".equals(o.getString("qq"))) {
            tv_qq.setText(o.getString("qq"));
        }
        if (!TextUtils.isEmpty(o.getString("wechat")) && !"null".equals(o.getString("wechat"))) {
            tv_wechat.setText(o.getString("wechat"));
        }
        if (!TextUtils.isEmpty(o.getString("department_name")) && !"null".equals(o.getString("department_name"))) {
            tv_dept.setText(o.getString("department_name"));
        }
        if (!TextUtils.isEmpty(o.getString("email")) && !"null".equals(o.getString("email"))) {
            tv_email.setText(o.getString("email"));
        }

        // "1" selects the male icon and "2" the female icon; any other value leaves the icon
        // unchanged.
        if ("1".equals(o.getString("sex")) && !"null".equals(o.getString("sex"))) {
            img_sex.setImageResource(R.drawable.man_white);
        }else if ("2".equals(o.getString("sex"))){
            img_sex.setImageResource(R.drawable.woman_white);
        }
        // The picture path is relative and is joined to the server base URL. img_url and type are
        // recorded only in this branch.
        if (!TextUtils.isEmpty(o.getString("head_pic"))) {
            Picasso.with(UserInfoActivity.this)
                    .load("http://server.example/" + o.getString("head_pic")).into(img_head);
            img_url = o.getString("head_pic");
            type = o.getString("sex");

        }else{
            // With no picture, a default head is chosen by sex; any other sex value leaves the
            // layout image.
            if ("1".equals(o.getString("sex"))){
                img_head.setImageResource(R.drawable.man_default);
            }else if ("2".equals(o.getString("sex"))){
                img_head.setImageResource(R.drawable.woman_default);
            }
        }
        // The separator tv_line is shown only when both mobile and job are present, e.g. a mobile
        // with a blank job hides it.
        if(!TextUtils.isEmpty(o.getString("mobile")) && !"null".equals(o.getString("mobile")) &&
                !TextUtils.isEmpty(o.getString("job")) && !"null".equals(o.getString("job"))){
            findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.tv_line).setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 200 reloads the profile, which shows a new progress
        // dialog.
        if(RESULT_OK==resultCode)
            switch (requestCode) {
                case 200:
                    load();
                    break;
            }
    }

    /**
     * Handles the title-bar and action button clicks by view id.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                ActivityUtil.finish(UserInfoActivity.this);
                break;
            case R.id.btn_sendgift:
                // The self-check compares the shown phone text with the stored phone. Before the
                // profile loads, tv_phone still holds its layout text, so the check compares
                // against that.
                if (tv_phone.getText().toString().trim().equals(SharedPrefUtil.getPhone())){
                    toast("不能给自己送礼");
                }else{
                    Intent intent4 = new Intent(UserInfoActivity.this,SendGiftActivity.class);
                    intent4.putExtra("img_url",img_url);
                    intent4.putExtra("type",type);
                    intent4.putExtra("name",name);
                    intent4.putExtra("receiver_id",id);
                    intent4.putExtra("flag","1");
                    startActivity(intent4);
                }
                break;
            case R.id.btn_phone: //打电话
                    // ACTION_DIAL only opens the dialer with the number filled in; an empty phone
                    // text gives "tel:" with no number.
                    Uri uri = Uri.parse("tel:"+tv_phone.getText().toString().trim());
                    Intent intent = new Intent(Intent.ACTION_DIAL ,uri);
                    this.startActivity(intent );
                break;
            case R.id.tv_editPos:
                Intent intent1 = new Intent();
                intent1.putExtra("userID",id);
                intent1.putExtra("tag","1");
                intent1.setClass(UserInfoActivity.this, OrganizationalStructureActivity_copy02.class);
                startActivityForResult(intent1,200);
                break;
            case R.id.btn_letter: //聊天
                if (tv_phone.getText().toString().trim().equals(SharedPrefUtil.getPhone())){
                    toast("不能跟自己聊天");
                }else{
                    Intent intent2 = new Intent(UserInfoActivity.this, ChatActivity.class);
                    // Chat is addressed by phone number, the same key loadUserList uses for its
                    // user map.
                    intent2.putExtra("userId",tv_phone.getText().toString().trim());
                    intent2.putExtra("getId",id);
                    startActivity( intent2);
                }
                break;
            case  R.id.btn_except:
                // Same self-check as the gift and chat buttons, using the displayed phone text.
                if (tv_phone.getText().toString().trim().equals(SharedPrefUtil.getPhone())){
                    toast("不能给自己打赏");
                }else{
                    Intent intent3 = new Intent(UserInfoActivity.this,WaywardActivity.class);
                    intent3.putExtra("img_url",img_url);
                    intent3.putExtra("type",type);
                    intent3.putExtra("name",name);
                    intent3.putExtra("receiver_id",id);
                    intent3.putExtra("flag","1");
                    startActivity(intent3);
                }

                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK, the same as the title-bar back button, so the caller receives the same
        // result either way.
        setResult(RESULT_OK);
        ActivityUtil.finish(UserInfoActivity.this);
    }
}
