/*
 * Displays one lead, named by the "clueID" intent extra, in a two-page ViewPager that holds a
 * follow fragment and a data fragment, and offers actions on the lead through buttons, a popup
 * menu and confirmation dialogs. onCreate first builds the fragment list and wires the views and
 * listeners. It then fires two independent HTTP requests: load() fetches the phone and responsible
 * user, and isFZR() asks whether the logged-in user may operate on the lead. Their results land in
 * shared fields (phone, userID, isFZR), which later click handlers read, so a tap made before a
 * reply arrives sees the empty defaults. Menu actions pass through dialog(type), which calls
 * conversion, releaseClue or delClue, and each of these closes the screen with RESULT_OK on
 * success.
 */
package com.talvalor.office.activity.work.clue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.customer.ComCustomerDetailActivity;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描述： 线索信息
 */
public class ClueInfoActivity05 extends BaseActivity implements OnClickListener {

    /**
     * ll_showPop is shown or hidden by isFZR() once the permission reply arrives.
     */
    private LinearLayout ll_goback, ll_showPop;
    private ImageView img_right;
    private TextView tv_titleData,tv_titleFollow,tv_titleData02,tv_titleFollow02; // 标题
    /**
     * Page 0 holds fragment01 and page 1 holds fragment02, in the order initData adds them.
     */
    public ViewPager vp; // 初始化翻页
    private Button btn_contract,btn_createSchedule,btn_call;  //立即跟进
    /**
     * getStringExtra returns null when the caller omits the extra. This value is sent as leads_id,
     * or as id, in every request below.
     */
    String clueID = "";
    /**
     * Stays empty unless load() receives a non-empty mobile. btn_call dials whatever it holds at
     * tap time.
     */
    String phone =""; //客户电话
    /**
     * Filled from duty_id by load(). onClick compares it with the logged-in user ID before
     * allowing a follow-up.
     */
    String userID = ""; // 线索负责人ID
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>(); // 初始化Fragment集合
    /**
     * Kept as fields so that onActivityResult and todayAlreadyContact can call refresh methods on
     * the same instances the pager shows.
     */
    Fragment_ClueFollow fragment01 = null;
    Fragment_ClueData fragment02 = null;
    /**
     * Set to "1" when duty_id equals the current user and "2" otherwise, and left empty when load
     * fails.
     */
    String isCreate = ""; // 线索负责人 是否是我自己
    /**
     * Starts empty and becomes "1" or "0" only after isFZR() succeeds, so the More menu cannot
     * open before that or after a failed request.
     */
    String isFZR = ""; // 是否有权限操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_info05);
        clueID = getIntent().getStringExtra("clueID");
        // initData must run before initEvent, because initEvent hands mFragmentList to the pager
        // adapter. initView must also precede initEvent, since it assigns the views that receive
        // listeners.
        initData();
        initView();
        initEvent();
        // load and isFZR run in parallel, and their callbacks may arrive in either order; neither
        // reads what the other writes.
        load();
        isFZR();
    }

    private void initView() {
        doTitle();
        // The title bar has two pairs of views. titlebar_title01/02 are toggled to mark the
        // current page, while titlebar_title03/04 are the tappable tabs handled in onClick.
        tv_titleData = (TextView) findViewById(R.id.titlebar_title01);
        tv_titleFollow = (TextView) findViewById(R.id.titlebar_title02);
        tv_titleData02 = (TextView) findViewById(R.id.titlebar_title03);
        tv_titleFollow02 = (TextView) findViewById(R.id.titlebar_title04);
        vp = (ViewPager) findViewById(R.id.vp);
        btn_contract = (Button) findViewById(R.id.btn_contract);
        btn_createSchedule= (Button) findViewById(R.id.btn_createSchedule);
        btn_call= (Button) findViewById(R.id.btn_call);
    }

    private void doTitle() {
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_showPop = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        img_right = (ImageView) findViewById(R.id.titlebar_right_Img);

        ll_goback.setOnClickListener(this);
        ll_showPop.setOnClickListener(this);
        /* 如果有负责这条线索则显示弹出框 */
        findViewById(R.id.titlebar_right_ll).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the right area opens the menu only when isFZR() has stored "1";
                        // with "0" or the initial empty string it does nothing.
                        if("1".equals(isFZR)) {
                            // The menu drops down from the arrow image, not from the whole right
                            // layout.
                            showPopupWindow(img_right);
                        }
                    }
                });
    }

    private void initData() {
        // Clearing first keeps exactly two fragments in the list even if this runs again.
        mFragmentList.clear();
        // Index order matters: fragment01 becomes page 0 and fragment02 page 1, and both
        // onPageSelected and onClick's tab cases rely on that.
        fragment01 = new Fragment_ClueFollow();
        fragment02 = new Fragment_ClueData();
        mFragmentList.add(fragment01);
        mFragmentList.add(fragment02);
    }

    private void initEvent() {
        tv_titleData02.setOnClickListener(this);
        tv_titleFollow02.setOnClickListener(this);
        // 初始化ViewPage适配器
        PagerAdapter adapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);
        // A limit equal to the list size (2) keeps both pages alive instead of recreating them on
        // each swipe.
        vp.setOffscreenPageLimit(mFragmentList.size());
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Handles swipes the way onClick handles tab taps. Page 0 shows titlebar_title01
                // and hides 02, and page 1 does the reverse; with two pages no other position
                // arrives.
                switch (position) {
                    case 0:
                        tv_titleData.setVisibility(View.VISIBLE);
                        tv_titleFollow.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_titleFollow.setVisibility(View.VISIBLE);
                        tv_titleData.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        btn_contract.setOnClickListener(this);
        btn_createSchedule.setOnClickListener(this);
        btn_call.setOnClickListener(this);
    }

    public void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Each request here waits 5 s; a timeout ends in onFailure.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "https://crm-server.example/apis/crm/leads/get-leads-detail";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    // Decodes the body with the platform default charset. A non-JSON body throws,
                    // and the exception is only logged.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // The result field holds a JSON object encoded as a string, so it is
                        // parsed a second time.
                        JSONObject o = new JSONObject(obj.getString("result"));
                        // getString throws if mobile is missing, which skips every assignment
                        // below and leaves userID and isCreate empty.
                        if(!TextUtils.isEmpty(o.getString("mobile"))) {
                            phone = o.getString("mobile");
                        }
                        userID = o.getString("duty_id");
                        // Example: a logged-in ID "42" with duty_id "42" sets isCreate to "1" and
                        // reveals the follow-up button. A duty_id of "7" gives "2", and the button
                        // keeps its layout visibility.
                        if (userID.equals(SharedPrefUtil.getUserID())) {
                            isCreate = "1"; // 我自己负责的线索
                            btn_contract.setVisibility(View.VISIBLE);
                        } else {
                            isCreate = "2";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Only transport failures reach here; a JSON reply whose success flag is false
                // falls through onSuccess without any message.
                toast("请检查网络");
            }
        });
    }

    /* 是否有权限操作线索 */
    public void isFZR() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads/is-leads-charge";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", clueID);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // getString also turns a numeric 1 into "1". Any other result value maps
                        // to "0".
                        if ("1".equals(obj.getString("result"))) {
                            isFZR = "1";
                        } else {
                            isFZR = "0";
                        }
                        // The right title area is shown only to operators, matching the check in
                        // doTitle's click handler.
                        if ("1".equals(isFZR)) {
                            ll_showPop.setVisibility(View.VISIBLE);
                        } else {
                            ll_showPop.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    /** 跟进 */
    private void todayAlreadyContact() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads-follow-log/leads-follow-log-add";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        // The follow-up is logged for the current user, whom onClick has already matched against
        // the lead's duty_id.
        params.put("follow_user_id", SharedPrefUtil.getUserID());
        // The modal progress dialog appears before sending. Both callbacks dismiss it first, so it
        // closes even when parsing later throws.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // Reloads fragment01's follow list once the body parses as JSON; a parse
                    // failure skips the reload.
                    fragment01.FollowScheduleList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /* 释放线索 */
    private void showPopupWindow02(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_one, null);
        Intent intent = new Intent();
        // The final true makes the popup focusable, so it takes key events such as Back.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);

        // 设置按钮的点击事件
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 asks to confirm releasing the lead; closing the popup at once leaves only
                // the dialog on screen.
                dialog(3);
                popupWindow.dismiss();
            }
        });

        // Together with the background set below, outside taps and Back can dismiss the popup.
        // showAsDropDown offsets it 110 px left of the anchor and 10 px below it.
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view,-110, 10);

    }

    /* 更多 */
    private void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_five, null);
        // Final so that the edit item's listener can fill and launch it.
        final Intent intent =new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
        TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
        View v_03 = (View) contentView.findViewById(R.id.v_03);
        TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
        TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);

        // Item order fixes the action. tv_01 asks dialog 1 (company conversion), tv_02 asks dialog
        // 2 (personal conversion), tv_03 adds the lead to contacts, tv_04 opens the edit screen
        // and tv_05 asks dialog 4 (delete).
        tv_01.setText("转化公司客户");
        tv_02.setText("转化个人客户");
        tv_03.setText("加入通讯录");
        tv_04.setText("编辑资料");
        tv_05.setText("删除线索");

        // 设置按钮的点击事件
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(1);
                popupWindow.dismiss();
            }
        });

        tv_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(2);
                popupWindow.dismiss();
            }
        });

        tv_03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to contacts runs immediately, without the confirmation that the other
                // menu actions use.
                clueAddCustomerList();
                popupWindow.dismiss();
            }
        });
        tv_04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("clueID", clueID);
                intent.setClass(ClueInfoActivity05.this, UpdataClueActivity.class);
                // onActivityResult matches request code 200 to reload both fragments after an
                // edit.
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        tv_05.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(4);
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view,-110, 10);

    }


    /**
     * Builds and shows a two-button confirmation whose title and confirm action both depend on
     * type: 1 and 2 convert the lead, 3 releases it and 4 deletes it.
     */
    private void dialog(final int type){
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if(1 == type){
            tv_title.setText("确定转化公司客户吗");
        }else if(2 == type){
            tv_title.setText("确定转化个人客户吗");
        }else if(3 == type){
            tv_title.setText("确定释放线索吗");
        }else if(4 == type){
            tv_title.setText("确定删除线索吗");
        }

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog, so nothing is sent.
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The types swap here. Type 1, the company choice, sends conversion type 2, and
                // type 2, the personal choice, sends 1; this matches conversion's check that 2
                // opens the company customer detail.
                if (1 == type) {
                    conversion(2);
                    // Each branch cancels the dialog right after starting its request, and the
                    // request's own progress dialog then takes over.
                    dialog.cancel();
                } else if (2 == type) {
                    conversion(1);
                    dialog.cancel();
                } else if (3 == type) {
                    releaseClue();
                    dialog.cancel();
                } else if (4 == type) {
                    delClue();
                    dialog.cancel();
                }
            }
        });
    }

    /** 转化 */
    private void conversion(final int type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads/conversion-leads-customer";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        // 2 means company customer and 1 means personal customer, as chosen through dialog.
        params.put("type", type);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // Every parsed reply goes through JsonUtil.toastWrongMsg before the success
                    // check decides whether to close the screen.
                    JsonUtil.toastWrongMsg(ClueInfoActivity05.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        toast("转化成功");

                        // Example: confirming tv_01 gives type 2, so result is read as the new
                        // customer's ID and the company detail screen opens with type "2". Type 1
                        // goes straight to finishing.
                        if (2 == type) { // 转化为公司客户
                            Intent intent = new Intent();
                            intent.setClass(ClueInfoActivity05.this, ComCustomerDetailActivity.class);
                            intent.putExtra("customer_id", obj.getString("result"));
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                        // The detail screen, if any, has already been started, so closing this one
                        // returns the user there; the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ClueInfoActivity05.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /** 释放线索 */
    private void releaseClue() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads/release-leads";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JsonUtil.toastWrongMsg(ClueInfoActivity05.this, obj);
                    // Only a success flag closes the screen; a failure reply leaves the lead open.
                    if (JsonUtil.isSuccess(obj)) {

                        setResult(RESULT_OK);
                        ActivityUtil.finish(ClueInfoActivity05.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /** 加入通讯录 */
    private void clueAddCustomerList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads/add-leads-communication";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    // Unlike the other actions, this one never finishes the activity, so the user
                    // stays on the lead whatever the reply says.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JsonUtil.toastWrongMsg(ClueInfoActivity05.this, obj);
                    JsonUtil.isSuccess(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /** 删除线索 */
    private void delClue() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://crm-server.example/apis/crm/leads/delete-leads";
        params.put("leads_id", clueID);
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // Sent as POST, unlike the other requests here, and no setTimeout is called, so the
        // client's default timeout applies.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JsonUtil.toastWrongMsg(ClueInfoActivity05.this, obj);
                    // A success flag closes the screen with RESULT_OK; a failure reply keeps it
                    // open.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ClueInfoActivity05.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the edit screen triggers a reload; a cancelled edit leaves both
        // pages as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200: // 编辑
                    // Reloads fragment02's data and fragment01's info so that both pages show the
                    // edited lead.
                    fragment02.load();
                    fragment01.loadInfo();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll: // 返回
                // Leaving always returns RESULT_OK, the same as onBackPressed and the successful
                // actions.
                setResult(RESULT_OK);
                ActivityUtil.finish(this);
                break;
            // Tab taps set the page and also toggle the title pair directly, as onPageSelected
            // does for swipes.
            case R.id.titlebar_title04:
                vp.setCurrentItem(1);
                tv_titleFollow.setVisibility(View.VISIBLE);
                tv_titleData.setVisibility(View.GONE);
                break;
            case R.id.titlebar_title03:
                vp.setCurrentItem(0);
                tv_titleData.setVisibility(View.VISIBLE);
                tv_titleFollow.setVisibility(View.GONE);
                break;
            case R.id.btn_contract: // 跟进
                // Same owner check as in load(). Until load succeeds, userID is empty, so the
                // follow-up is normally refused with a toast.
                if (userID.equals(SharedPrefUtil.getUserID())) {
                    todayAlreadyContact();
                }else {
                    toast("只有主负责人才能跟进");
                }
                break;
            case R.id.btn_createSchedule: // 创建日程
                toast("创建日程");
                break;
            case R.id.btn_call: // 立即联系
                // With no phone from load, this builds "tel:" and the dialer opens empty.
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Uri uri = Uri.parse("tel:" + phone);

                // 打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The Back key behaves like the title back button: RESULT_OK, then ActivityUtil.finish.
        setResult(RESULT_OK);
        ActivityUtil.finish(this);
    }
}
