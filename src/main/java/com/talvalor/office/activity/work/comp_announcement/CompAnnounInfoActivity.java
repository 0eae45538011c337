/*
 * Shows one company announcement fetched from the server by the "ID" intent extra and, when the
 * current user wrote it, offers edit and delete through a popup menu. onCreate reads the extras,
 * binds the views and click handlers, then calls load, whose async callback passes the parsed
 * reply to setData. setData fills the text views, keeps the server's announcement id in mId for
 * the read/unread list screens, and shows the menu button only to the author. A successful edit
 * (request 200), a successful delete, the title back button and the system back key all set
 * RESULT_OK before this screen closes.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.comp_announcement.AnnounPeopleLookNumActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CreateCompAnnounActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class CompAnnounInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Announcement id from the "ID" extra; it is sent with the detail and delete requests and
     * passed on to the editor. getStringExtra yields null if the extra is missing.
     */
    String ID = "";
    String flag = "";
    private LinearLayout ll_goback, mTitlebar_right_ll;
    private TextView tv_title, tv_name, tv_dept, tv_title01, tv_time, tv_content;
    private TextView mTv_look_num;
    private TextView mTv_unLook_num;
    /**
     * Announcement id as returned by the server. It is set only in setData, so it stays null until
     * a detail request succeeds; it is sent as "notice_id" to the read and unread list screens.
     */
    private String mId;
    /**
     * When true, the read and unread counts shown are shifted by one (see setData). The extra
     * defaults to false.
     */
    private Boolean mIsUnLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ_info);
        flag = getIntent().getStringExtra("flag");
        // The extras must be read before load runs, because the request sends ID.
        ID = getIntent().getStringExtra("ID");
        mIsUnLook = getIntent().getBooleanExtra("isUnLook", false);
        // initView must come first: initEvent attaches listeners to the fields it assigns, and the
        // load callback writes into them.
        initView();
        initEvent();
        load();
    }

    private void initView() {
        doTitle();
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_name.setTextColor(getResources().getColor(R.color.tv_color_01));
        tv_dept = (TextView) this.findViewById(R.id.tv_dept);
        tv_title01 = (TextView) this.findViewById(R.id.tv_title01);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        mTv_look_num = (TextView) findViewById(R.id.tv_look_num);
        mTv_unLook_num = (TextView) findViewById(R.id.tv_unLook_num);

    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("通告详情");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        // The menu container's visibility is decided later in setData, once the author's user id
        // is known.
        mTitlebar_right_ll = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ImageView mTitlebar_right_Img = (ImageView) findViewById(R.id.titlebar_right_Img);
        mTitlebar_right_Img.setImageResource(R.drawable.menu);
    }

    private void initEvent() {
        mTitlebar_right_ll.setOnClickListener(this);
        ll_goback.setOnClickListener(this);
        mTv_look_num.setOnClickListener(this);
        mTv_unLook_num.setOnClickListener(this);
    }

    /**
     * Sends a GET for the detail with the announcement id, the user id, the company id and a fixed
     * flag of "1". The modal progress dialog stays up until one of the two callbacks dismisses it.
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url = "http://api.workhub.example/apis/admin-notice/detail-notice";
        params.put("id", ID);
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("flag", "1");
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    // There are three outcomes. Success shows the scroll view and fills it. One
                    // exact server message swaps in the empty-state layout. Any other failure
                    // shows the scroll view with nothing filled. A parse error, or a reply without
                    // "message", is caught below and leaves the views unchanged.
                    if (JsonUtil.isSuccess(obj)) {
                        findViewById(R.id.sv).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_noData).setVisibility(View.GONE);
                        setData(obj);
                    } else if (obj.getString("message").equals("该条公告不存在")) {
                        findViewById(R.id.sv).setVisibility(View.GONE);
                        findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.sv).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_noData).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * The "result" field holds a JSON string that is parsed a second time. A missing key throws
     * JSONException to the caller's catch, so fields after that key keep their old text.
     */
    private void setData(JSONObject obj) throws Exception {

        JSONObject o = new JSONObject(obj.getString("result"));

        tv_name.setText(o.getString("user_name"));
        tv_dept.setText("(" + o.getString("department_name") + ")");
        tv_title01.setText(o.getString("title"));
        mId = o.getString("id");// 公告id
        String user_id = o.getString("user_id");
        // Only the announcement's author sees the edit/delete menu button. Everyone else gets it
        // hidden.
        if (SharedPrefUtil.getUserID().equals(user_id)) {
            mTitlebar_right_ll.setVisibility(View.VISIBLE);
        } else {
            mTitlebar_right_ll.setVisibility(View.GONE);
        }
        tv_time.setText(o.getString("created_at"));
        // The content is rendered as HTML through Html.fromHtml, so the server's markup becomes
        // styled text.
        ChangeHtmlToText(o.getString("content"));
        String ggnr = o.getString("content");// 公告内容
        // In the unread case the counts move one reader across. For example, yi_read "4" and
        // no_read "6" are shown as 5 read and 5 unread. A non-numeric count throws
        // NumberFormatException, which load's catch absorbs.
        if (mIsUnLook) {
            String yi_read = o.getString("yi_read");
            int read = Integer.parseInt(yi_read) + 1;
            mTv_look_num.setText(read + "人已读");
            String no_read = o.getString("no_read");
            int unRead = Integer.parseInt(no_read) - 1;
            mTv_unLook_num.setText(unRead + "人未读");
        } else {
            mTv_look_num.setText(o.getString("yi_read") + "人已读");
            mTv_unLook_num.setText(o.getString("no_read") + "人未读");
        }

    }

    private void ChangeHtmlToText(String html) {

        CharSequence charSequence = Html.fromHtml(html);

        tv_content.setText(charSequence);

    }

    /**
     * Request code 200 comes from the editor launched in dialogEdit. On RESULT_OK this screen
     * passes RESULT_OK up and closes instead of reloading.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A single Intent serves the two count branches. Flag "1" asks for the read list and "0"
        // for the unread list; both pass mId.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.titlebar_right_ll:
                dialogEdit(v);
                break;
            case R.id.tv_look_num:
                intent.putExtra("flag", "1");
                intent.putExtra("notice_id", mId);
                intent.setClass(this, AnnounPeopleLookNumActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_unLook_num:
                intent.putExtra("flag", "0");
                intent.putExtra("notice_id", mId);
                intent.setClass(this, AnnounPeopleLookNumActivity.class);
                startActivity(intent);
                break;
        }
    }

    @TargetApi(16)
    private void dialogEdit(View view) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_report, null);
        final Intent intent = new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        LinearLayout ly_allread = (LinearLayout) contentView
                .findViewById(R.id.ly_allread); // 编辑
        LinearLayout ly_senior_choose = (LinearLayout) contentView
                .findViewById(R.id.ly_senior_choose); // 删除
        // 编辑
        ImageView iv_img01 = (ImageView) contentView.findViewById(R.id.iv_img01);
        TextView tv_add_depart = (TextView) contentView
                .findViewById(R.id.tv_add_depart);
        // 删除
        ImageView iv_img02 = (ImageView) contentView.findViewById(R.id.iv_img02);
        TextView del = (TextView) contentView.findViewById(R.id.del);

        iv_img01.setBackground(getResources().getDrawable(
                R.drawable.announ_edit));
        tv_add_depart.setText("编辑");
        iv_img02.setBackground(getResources().getDrawable(
                R.drawable.group_delete));
        del.setText("删除");

        // The first row opens the editor for this announcement, and the second deletes it. Both
        // rows dismiss the popup after acting.
        ly_allread.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("ID", ID);
                intent.setClass(CompAnnounInfoActivity.this,
                        CreateCompAnnounActivity.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        ly_senior_choose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delAnnoun();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes nothing, so touches reach the popup's
        // normal handling.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A non-null background drawable is what lets a PopupWindow close on outside touches and
        // the back key on older platform versions.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));
        WindowManager windowManager = getWindowManager();

        // getWidth returns the width given to the constructor, WRAP_CONTENT (-2), not a measured
        // size. On a 1080-pixel display the x offset is therefore 1082. Because the popup is kept
        // within the screen, it ends up against the right edge, 10 pixels below the anchor.
        int width = windowManager.getDefaultDisplay().getWidth();
        int width1 = popupWindow.getWidth();
        popupWindow.showAsDropDown(view, width - width1, 10);

    }

    /**
     * Sends a GET delete with only the announcement id and company id. The reply goes to
     * JsonUtil.toastWrongMsg before success is checked.
     */
    private void delAnnoun() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url = "http://api.workhub.example/apis/admin-notice/delete-notice";
        params.put("id", ID);
        params.put("company_id", SharedPrefUtil.getCompID());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    JsonUtil.toastWrongMsg(CompAnnounInfoActivity.this, obj);
                    // On success the screen reports RESULT_OK and closes. Otherwise it stays open
                    // with the announcement still shown.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * Matches the title back button, so the opening screen receives RESULT_OK however the user
     * leaves.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }
}
