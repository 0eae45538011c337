/*
 * Wraps a SlidingMenu that slides in from the left over an activity and shows the user's profile
 * and company entries. The constructor immediately starts two asynchronous requests (user info and
 * admin flag) whose handlers write into menu views. initSlidingMenu and then setSlidingMenu must
 * therefore run first, or the handlers hit null fields, the exception is caught and printed, and
 * that update is lost. User info success stores sex and avatar path in SharedPrefUtil, picks a
 * default or remote avatar, and chains a company-info request that fills and stores the company
 * short name. Each time the menu opens, both requests are re-sent and company entries are shown or
 * hidden from the stored company status. Menu taps start activities and close the menu half a
 * second later.
 */
package com.talvalor.office.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.AboutUsActivity;
import com.talvalor.office.activity.setting.AdminiActivity;
import com.talvalor.office.activity.setting.CompInfoActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.my.manager.AuthorityManagementActivity;
import com.talvalor.office.activity.setting.PersonInfoActivity;
import com.talvalor.office.activity.setting.QRCodeActivity;
import com.talvalor.office.activity.my.SettingActivity;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.my.AddedServiceActivity;
import com.talvalor.office.activity.start.OrganizationalStructureActivity02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 封装SildingMenu——> 右滑显示的菜单
 */
public class MySlidingMenuView implements View.OnClickListener {

    private SlidingMenu menu;
    /**
     * Set in setSlidingMenu to the same view as img_head, so setUserPhoto and the avatar loading
     * in loadUserInfo share one view.
     */
    private ImageView ivUserPhoto;// 头像
    /**
     * Same view as tv_name once setSlidingMenu has run.
     */
    private TextView tvUserName;// 用户名
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_pos;
    private TextView tv_comp;
    private TextView tv_createTeam;
    private ImageView img_bg;
    public ImageCircleView img_head;
    private LinearLayout ll_qr_code;
    /**
     * The five admin-only rows, kept as fields because loadIsAdmin shows or hides them together.
     */
    LinearLayout ll_comp_data, ll_framework, ll_sign_setting, ll_admin, ll_quanxian;
    int screenWidth;
    ViewGroup.LayoutParams para;
    private Activity activity;


    public MySlidingMenuView(Activity activity) {
        this.activity = activity;
        // Both requests start here, before the menu exists; their responses need the views from
        // setSlidingMenu.
        screenWidth = MathUtil.getPhonePX(activity);


        // 加载数据
        loadUserInfo();
        loadIsAdmin();
    }

    /**
     * 初始化SlidingMenu
     */
    public void initSlidingMenu() {
        // 创建SlidingMenu对象
        menu = new SlidingMenu(activity);

        // setSlidingMenu looks up every view inside this layout, so it must be called after this
        // method.
        menu.setMenu(R.layout.person_center); // SlidingMenu菜单的布局

        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The behind offset is the strip of content left visible while open, e.g. 216 px on a 1080
        // px wide screen.
        menu.setBehindOffset(width * 1 / 5);// 设置滑出的SlidingMenu距离右侧的偏移量 (背景移动距离)

        // LEFT 表示从界面左侧滑出菜单
        menu.setMode(SlidingMenu.LEFT);// 设置侧滑的样式
        //TOUCHMODE_MARGIN 边缘模式，只有从内容界面边缘滑动才能显示菜单
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置触摸边缘模式
        menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);// 设置触摸边缘模式

        menu.setShadowDrawable(R.drawable.slidingmenu_shadow); // 侧滑时显示的阴影

        menu.setFadeEnabled(true);
        menu.setFadeDegree(0.35f);

        menu.setFocusable(true);

        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                // Re-sends the user info and admin requests on every open; the visibility switch
                // below uses the stored status at once, while the requests update text later.
                refrechMenu();
                // Status "0" shows the create-team entry and hides company ID, QR code and company
                // name; any other value, including null, does the reverse.
                if ("0".equals(SharedPrefUtil.getCompStatus())) {
                    tv_createTeam.setVisibility(View.VISIBLE);
                    tv_id.setVisibility(View.GONE);
                    ll_qr_code.setVisibility(View.GONE);
                    tv_comp.setVisibility(View.GONE);
                } else {
                    tv_createTeam.setVisibility(View.GONE);
                    tv_id.setVisibility(View.VISIBLE);
                    ll_qr_code.setVisibility(View.VISIBLE);
                    tv_comp.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * 接适配界面，控件初始化
     */
    public void setSlidingMenu() {

        // Requires initSlidingMenu to have created menu, or menu is null here.
        ll_comp_data = (LinearLayout) menu.findViewById(R.id.ll_comp_data);
        ll_framework = (LinearLayout) menu.findViewById(R.id.ll_framework);
        ll_sign_setting = (LinearLayout) menu.findViewById(R.id.ll_sign_setting);
        ll_admin = (LinearLayout) menu.findViewById(R.id.ll_admin);
        ll_quanxian = (LinearLayout) menu.findViewById(R.id.ll_quanxian);

        ll_comp_data.setOnClickListener(this);
        ll_framework.setOnClickListener(this);
        ll_sign_setting.setOnClickListener(this);
        ll_admin.setOnClickListener(this);
        ll_quanxian.setOnClickListener(this);

        menu.findViewById(R.id.ll_aboutUs).setOnClickListener(this);
        menu.findViewById(R.id.ll_setting).setOnClickListener(this);
        menu.findViewById(R.id.ll_qr_code).setOnClickListener(this);
        menu.findViewById(R.id.ll_help).setOnClickListener(this);
        menu.findViewById(R.id.ll_valueAddedServices).setOnClickListener(this);

        img_bg = (ImageView) menu.findViewById(R.id.img_bg);
        img_head = (ImageCircleView) menu.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        // Aliases let setUserPhoto and setUserName write to the same views the loaders use.
        ivUserPhoto = img_head;
        tv_name = (TextView) menu.findViewById(R.id.tv_name);
        tvUserName = tv_name;

        tv_pos = (TextView) menu.findViewById(R.id.tv_pos);
        tv_comp = (TextView) menu.findViewById(R.id.tv_comp);
        tv_id = (TextView) menu.findViewById(R.id.tv_id);
        tv_createTeam = (TextView) menu.findViewById(R.id.tv_createTeam);
        tv_createTeam.setOnClickListener(this);
        ll_qr_code = (LinearLayout) menu.findViewById(R.id.ll_qr_code);


    }

    public SlidingMenu getSlidingMenu() {
        return menu;
    }

    /**
     * 设置用户头像
     */
    public void setUserPhoto(Bitmap bitmap) {
        ivUserPhoto.setImageBitmap(bitmap);
    }

    public void setUserPhoto(String path) {
        if (!TextUtils.isEmpty(path)) {
        }
    }

    /**
     * 设置用户名
     */
    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    /**
     * 显示/隐藏菜单
     */
    public void toggle() {
        menu.toggle();
    }

    /**
     * 显示菜单
     */
    public void showMenu() {
        // Reloads user info only; the admin flag is refreshed by refrechMenu or on open.
        menu.showMenu();
        loadUserInfo();

    }

    private void loadIsAdmin() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/common/is-admin";
        // Both ids come from SharedPrefUtil, so they reflect whatever the login flow stored.
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {

                try {
                    final JSONObject obj = new JSONObject(new String(body));
                    if (JsonUtil.isSuccess(obj)) {
                        // The "result" value is read as a string and parsed again as its own JSON
                        // object.
                        final JSONObject o = new JSONObject(
                                obj.getString("result"));

                        // The flag is stored before any view is touched, so it is saved even if
                        // the rows are not yet set up.
                        SharedPrefUtil.setAdmin(o.getString("is_admin"));
                        // "1" shows all five admin rows; any other value hides them. On HTTP
                        // failure nothing changes.
                        if ("1".equals(o.getString("is_admin"))) {
                            ll_comp_data.setVisibility(View.VISIBLE);
                            ll_framework.setVisibility(View.VISIBLE);
                            ll_sign_setting.setVisibility(View.VISIBLE);
                            ll_admin.setVisibility(View.VISIBLE);
                            ll_quanxian.setVisibility(View.VISIBLE);

                        } else {
                            ll_comp_data.setVisibility(View.GONE);
                            ll_framework.setVisibility(View.GONE);
                            ll_sign_setting.setVisibility(View.GONE);
                            ll_admin.setVisibility(View.GONE);
                            ll_quanxian.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            }
        });
    }

    /**
     * Sends both requests independently, so their responses may arrive in either order.
     */
    public void refrechMenu() {
        loadUserInfo();
        loadIsAdmin();

    }

    public void closeMenu() {
        menu.closeMenu();
    }

    public void setOnOpenListener(SlidingMenu.OnOpenListener listener) {
        menu.setOnOpenListener(listener);
    }

    public void setOnOpenedListener(SlidingMenu.OnOpenedListener listener) {
        menu.setOnOpenedListener(listener);
    }

    public void setOnCloseListener(final ParcelFileDescriptor.OnCloseListener listener) {
        // Adapts the callback type; a null listener clears the menu's close listener, and onClose
        // is always given a null exception.
        menu.setOnCloseListener(listener == null ? null : new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                listener.onClose(null);
            }
        });
    }

    public void setOnClosedListener(SlidingMenu.OnClosedListener listener) {
        menu.setOnClosedListener(listener);
    }

    /**
     * 获取个人信息接口
     */
    private void loadUserInfo() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Only this request sets a 5000 ms timeout; the other two use the client default.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/user/view";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.get(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        try {
                            final JSONObject obj = new JSONObject(new String(body));
                            if (JsonUtil.isSuccess(obj)) {
                                final JSONObject o = new JSONObject(obj.getString("result"));
                                // A field is applied only if non-empty and not the text "null",
                                // which is what getString returns for a JSON null; otherwise the
                                // old text stays. A missing key throws, and the catch below skips
                                // the rest.
                                if (!TextUtils.isEmpty(o.getString("job"))
                                        && !"null".equals(o.getString("job"))) {
                                    tv_pos.setText(o.getString("job"));
                                }
                                if (!TextUtils.isEmpty(o.getString("name"))
                                        && !"null".equals(o.getString("name"))) {
                                    tv_name.setText(o.getString("name"));
                                }
                                if (!TextUtils.isEmpty(o.getString("company_id"))
                                        && !"null".equals(o.getString("company_id"))) {
                                    tv_id.setText("公司ID: " + o.getString("company_id"));
                                }
                                // The company name comes from preferences, written by loadCompInfo
                                // on an earlier response, not from this reply.
                                if (!TextUtils.isEmpty(SharedPrefUtil.getCompName())
                                        && !"null".equals(SharedPrefUtil.getCompName())) {
                                    tv_comp.setText(SharedPrefUtil.getCompName());
                                }


                                SharedPrefUtil.setSex(o.getString("sex"));
                                // The stored avatar is the server prefix plus head_pic, so an
                                // empty head_pic leaves just the prefix, which the check below
                                // treats as no avatar.
                                SharedPrefUtil.setHeadPic("http://app.office.example/" + o.getString("head_pic"));
                                SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic"));
                                // 没有头像时按性别显示默认头像
                                if ("http://app.office.example/".equals(SharedPrefUtil.getHeadPic())) {

                                    // Sex "1" gets the male default and "2" the female; any other
                                    // value leaves the current image.
                                    if ("1".equals(SharedPrefUtil.getSex()))
                                        img_head.setImageResource(R.drawable.man_default);
                                    else if ("2".equals(SharedPrefUtil.getSex())) {
                                        img_head.setImageResource(R.drawable.woman_default);
                                    }
                                } else {
                                    // The load is tagged with the user id, so Picasso requests can
                                    // be paused or cancelled by that tag.
                                    Picasso.with(activity)
                                            .load(SharedPrefUtil.getHeadPic())
                                            .tag(SharedPrefUtil.getUserID())
                                            .into(img_head);

                                }

                                // Company info is only requested after a successful user info
                                // reply.
                                loadCompInfo(o.getString("company_id"));

                            } else
                                JsonUtil.toastWrongMsg(activity, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] body, Throwable error) {

                        // Only HTTP failures show this toast; bad JSON is just printed.
                        toast("请检查网络");
                    }
                }
        );
    }

    /**
     * 获取公司信息接口
     */
    private void loadCompInfo(String compID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/company-info/index";
        // The request id is read from SharedPrefUtil.getCompID().
        params.put("id", SharedPrefUtil.getCompID());
        client.get(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {

                        try {
                            final JSONObject obj = new JSONObject(new String(body));
                            if (JsonUtil.isSuccess(obj)) {
                                final JSONObject o = new JSONObject(obj.getString("result"));
                                // The short name is shown and stored; loadUserInfo reads the
                                // stored value on later runs.
                                tv_comp.setText(o.getString("shot_name"));
                                SharedPrefUtil.setCompName(o.getString("shot_name"));
                            } else
                                JsonUtil.toastWrongMsg(activity, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] body, Throwable error) {
                        toast("请检查网络");
                    }
                }

        );
    }

    @Override
    public void onClick(View v) {
        // Every handled tap starts its screen and then schedules the menu to close; unknown ids do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_sign_setting:
                //签到设置
                ActivityUtil.startActivity(activity, AttendanceSettingActivity.class);
                closeMenus();
                break;
            case R.id.img_head:
                //个人信息
                ActivityUtil.startActivity(activity, PersonInfoActivity.class);
                closeMenus();
                break;
            case R.id.ll_comp_data:
                //公司信息
                ActivityUtil.startActivity(activity, CompInfoActivity.class);
                closeMenus();
                break;
            case R.id.ll_framework:
                //组织结构
                Intent intent = new Intent();
                intent.setClass(activity, OrganizationalStructureActivity02.class);
                // OrganizationalStructureActivity02 receives extra "flag" with value "5".
                intent.putExtra("flag", "5");
                activity.startActivity(intent);
                closeMenus();
                break;
            case R.id.ll_admin:
                //管理员
                ActivityUtil.startActivity(activity, AdminiActivity.class);
                closeMenus();
                break;
            case R.id.tv_createTeam:
                //创建公司
                ActivityUtil.startActivity(activity, CompInfoActivity.class);
                closeMenus();
                break;
            case R.id.ll_setting:
                //设置
                ActivityUtil.startActivity(activity, SettingActivity.class);
                closeMenus();
                break;
            case R.id.ll_qr_code:
                //二维码
                ActivityUtil.startActivity(activity, QRCodeActivity.class);
                closeMenus();
                break;
            case R.id.ll_quanxian:
                //权限设置
                ActivityUtil.startActivity(activity, AuthorityManagementActivity.class);
                closeMenus();
                break;
            case R.id.ll_help:
                //帮助
                ActivityUtil.startActivity(activity, HelpActivity02.class);
                closeMenus();
                break;
            case R.id.ll_aboutUs:
                //关于我们
                ActivityUtil.startActivity(activity, AboutUsActivity.class);
                closeMenus();
                break;
            case R.id.ll_valueAddedServices:
                //增值服务
                ActivityUtil.startActivity(activity, AddedServiceActivity.class);
                closeMenus();
                break;

            default:
                break;
        }

    }

    private void closeMenus() {
        // The close is posted to a Handler 500 ms later rather than run at once, so the menu
        // slides shut after the new screen has been asked to start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu.closeMenu();
            }
        }, 500);
    }

    protected void toast(String str) {
        // A short toast on the wrapped activity, used by both request failure handlers.
        Toast toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
        toast.show();
    }
}
