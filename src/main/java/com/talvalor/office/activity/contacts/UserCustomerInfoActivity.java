/*
 * Shows one contact's profile from values passed in the launching Intent: name, company, position,
 * phone, QQ, WeChat, email and an avatar path. onCreate binds the layout, reads the contact id,
 * looks up the views and then fills them, so the views exist before any text is written into them.
 * Taps are dispatched by view id in onClick, which can leave the screen, open the dialer, open the
 * organizational structure screen or start a chat. Both the title-bar back area and the system
 * back key close the screen through ActivityUtil.finish.
 */
package com.talvalor.office.activity.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.start.OrganizationalStructureActivity_copy02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.json.JSONObject;

public class UserCustomerInfoActivity extends BaseActivity{
    private ScrollView scrollView;
    private ImageView bkgImg;
    private TextView tv_name,tv_comp,tv_pos,tv_phone,tv_qq,
            tv_wechat,tv_email;
    private ImageView img_sex;
    private LinearLayout ll_goback;
    private ImageCircleView img_head;
    /**
     * Id of the contact being shown, taken from the "id" extra. The chat button compares it with
     * the signed-in user's id from SharedPrefUtil.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_customer_info);
        // getStringExtra returns null when the launcher did not pass "id", which replaces the
        // empty default.
        id = getIntent().getStringExtra("id");
        initView();
        initEvent();
        initData();
    }

    /**
     * Every field is copied straight from the Intent extras under the keys shown. Nothing is
     * fetched from the server here except the avatar image.
     */
    private void initData(){
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_comp.setText(getIntent().getStringExtra("comp"));
        tv_pos.setText(getIntent().getStringExtra("pos"));
        tv_phone.setText(getIntent().getStringExtra("phone"));
        tv_qq.setText(getIntent().getStringExtra("qq"));
        tv_wechat.setText(getIntent().getStringExtra("weChat"));
        tv_email.setText(getIntent().getStringExtra("email"));
        // The avatar URL is the fixed server base followed by the "imgHead" extra, so a value such
        // as "a/b.png" loads from the base plus "a/b.png". Picasso downloads it in the background
        // and sets it on the circular image view when it arrives.
        Picasso.with(UserCustomerInfoActivity.this)
                .load("http://server.example/" + getIntent().getStringExtra("imgHead")).into(img_head);
    }

    private void initView() {
        doTitle();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        bkgImg = (ImageView) findViewById(R.id.img_bg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_comp = (TextView) findViewById(R.id.tv_comp);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wechat = (TextView) findViewById(R.id.tv_weChat);
        tv_email = (TextView) findViewById(R.id.tv_email);
        img_head = (ImageCircleView) findViewById(R.id.img_head);
        img_sex = (ImageView) findViewById(R.id.img_sex);
    }
    /**
     * Makes the title bar's left back area visible. Its taps reach onClick under the
     * titlebar_left_ll id.
     */
    private void doTitle() {
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }
    private void initEvent() {
    }
    private void setData(JSONObject obj) throws Exception{
        JSONObject o = new JSONObject(obj.getString("result").replace("[","").replace("]",""));


        if (!TextUtils.isEmpty(o.getString("name")) && !"null".equals(o.getString("name"))){
            tv_name.setText(o.getString("name"));
        }
        if (!TextUtils.isEmpty(o.getString("job")) && !"null".equals(o.getString("job"))){
            tv_pos.setText(o.getString("job"));
        }
        if (!TextUtils.isEmpty(o.getString("mobile")) && !"null".equals(o.getString("mobile"))){
            tv_phone.setText(o.getString("mobile"));
        }
        if (!TextUtils.isEmpty(o.getString("qq")) && !"null".equals(o.getString("qq"))){
            tv_qq.setText(o.getString("qq"));
        }
        if (!TextUtils.isEmpty(o.getString("wechat")) && !"null".equals(o.getString("wechat"))) {
            tv_wechat.setText(o.getString("wechat"));
        }
        if (!TextUtils.isEmpty(o.getString("email")) && !"null".equals(o.getString("email"))) {
            tv_email.setText(o.getString("email"));
        }

        if ("1".equals(o.getString("sex")) && !"null".equals(o.getString("sex"))) {
            img_sex.setImageResource(R.drawable.man_white);
        }else if ("2".equals(o.getString("sex"))){
            img_sex.setImageResource(R.drawable.woman_white);
        }

        if (!TextUtils.isEmpty(o.getString("head_pic"))) {
            Picasso.with(UserCustomerInfoActivity.this)
                    .load("http://server.example/" + o.getString("head_pic")).into(img_head);

        }else{
            if ("1".equals(o.getString("sex"))){
                img_head.setImageResource(R.drawable.man_default);
            }else if ("2".equals(o.getString("sex"))){
                img_head.setImageResource(R.drawable.woman_default);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK==resultCode)
            switch (requestCode) {
            }
    }

    /**
     * Each case matches one view id, and any id not listed is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(UserCustomerInfoActivity.this);
                break;
            case R.id.btn_phone: //打电话
                // Dials whatever number tv_phone currently shows, with surrounding spaces trimmed.
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Uri uri = Uri.parse("tel:"+tv_phone.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_DIAL ,uri);
                this.startActivity(intent );
                break;
            case R.id.tv_editPos:
                Intent intent1 = new Intent();
                // Request code 200 identifies this launch when its result comes back through
                // onActivityResult.
                intent1.setClass(UserCustomerInfoActivity.this, OrganizationalStructureActivity_copy02.class);
                startActivityForResult(intent1,200);
                break;
            case R.id.btn_letter: //聊天
                // Shows the toast only when the shown contact's id equals the signed-in user's id.
                if (id.equals(SharedPrefUtil.getUserID())){
                    toast("不能跟自己聊天");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same exit path as the title-bar back area, so both ways of
        // leaving behave alike.
        ActivityUtil.finish(UserCustomerInfoActivity.this);
    }
}
