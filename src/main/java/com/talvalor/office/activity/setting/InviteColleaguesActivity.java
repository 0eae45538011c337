/*
 * Lets the user share an invitation link carrying their invite code through the Umeng share SDK.
 * initView reads the invite code once from SharedPrefUtil. Tapping the invite text or the title
 * bar's right text reveals the ll_share panel. onClick then builds the link from the stored code,
 * sends it to the chosen platform and hides the panel again. umShareListener reports each share
 * outcome as a toast.
 */
package com.talvalor.office.activity.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

/**
 * 邀请同事
 */
public class InviteColleaguesActivity extends BaseActivity {
    private TextView tv_title, tv_content, tv_invitecode;
    private LinearLayout ll_goback, ll_share, ll_01;
    ViewGroup.LayoutParams para;
    int screenWidth;
    private String invitecode;
    private static final String title = "揭秘最新工作方式，不做老板也分红";
    private String content = "终于找到了一款合适的办公APP，功能强大还不要钱，爽！\n"
            + "国内首家承诺永久免费的办公平台，每天打卡汇报还能兑手机，美滋滋！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_colleagues);
        screenWidth = MathUtil.getPhonePX(InviteColleaguesActivity.this);
        initView();
    }

    private void initView() {
        doTitle();
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        tv_invitecode = (TextView) findViewById(R.id.tv_invitecode);
        tv_invitecode.setText("点我分享");
        // The value read here is used by every later onClick. If getInviteCode returns null,
        // string concatenation produces the link text "invitecode=null".
        invitecode = SharedPrefUtil.getInviteCode();
        tv_invitecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.VISIBLE);
            }
        });
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("推荐好友");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        // This view is looked up without being stored. Like tv_invitecode, it only reveals the
        // share panel and does not share directly.
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_share.setVisibility(View.VISIBLE);
            }
        });
    }

    /* 点击事件 */
    public void onClick(View v) {
        // The link, thumbnail and UMWeb are built on every click before the switch runs, including
        // for the back and dismiss cases that never use them.
        String imgUrl;
        String url;
        imgUrl = "http://app.workhub.example/download/register?invitecode=" + invitecode;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.app_icon);
        UMImage thumb = new UMImage(InviteColleaguesActivity.this,bitmap);
        // Appends the stored code to the register link; a code of "AB12" gives
        // "…/download/register?invitecode=AB12".
        url = "http://app.workhub.example/download/register?invitecode=" + invitecode;
        UMWeb web = new UMWeb(url);
        // The shared title and description come from the string resources Share_title and
        // Share_content, so editing this class's title or content fields does not change what is
        // shared.
        web.setTitle(getString(R.string.Share_title));//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(getString(R.string.Share_content));//描述

        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            // This case only hides the panel and starts no share.
            case R.id.v:
                ll_share.setVisibility(View.GONE);
                break;
            case R.id.ll_wechat:// 微信
                // Every platform case builds the same chain and differs only in its SHARE_MEDIA
                // constant. setCallback comes before share() so the outcome reaches
                // umShareListener. The panel is hidden right after share() returns, without
                // waiting for that callback.
                new ShareAction(InviteColleaguesActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                ll_share.setVisibility(View.GONE);
                break;
            case R.id.ll_CircleOfFriends://朋友圈
                new ShareAction(InviteColleaguesActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                       .withMedia(web)
                        .share();
                ll_share.setVisibility(View.GONE);
                break;
            case R.id.ll_qq:
                new ShareAction(InviteColleaguesActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                ll_share.setVisibility(View.GONE);
                break;

            case R.id.ll_micro_blog:
                new ShareAction(InviteColleaguesActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();

                ll_share.setVisibility(View.GONE);
                break;

            case R.id.ll_message:
                new ShareAction(InviteColleaguesActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                ll_share.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * This listener is created with the activity and reused for every share. onStart does nothing.
     * The other three callbacks toast the platform value joined with a success, failure or cancel
     * message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InviteColleaguesActivity.this,platform + " 分享成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InviteColleaguesActivity.this,platform + " 分享失败",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InviteColleaguesActivity.this,platform + " 分享取消",Toast.LENGTH_SHORT).show();
        }
    };

}
