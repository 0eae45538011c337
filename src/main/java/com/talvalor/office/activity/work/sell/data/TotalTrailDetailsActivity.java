/*
 * Shows a follow-up record report per user for a chosen period, department and user, fetched from
 * a web endpoint. The report sits in a table whose header pane and content pane scroll together.
 * onCreate reads the filter extras, starts the request through getData, then links the two scroll
 * views so moving either one moves the other. The response callback fills the list, shows either
 * the header row or the empty notice, and opens CustomerFollowActivity with the tapped row's user
 * id.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TotalTrailDetailsAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TotalTrailDetailsEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ObservableScrollView;
import com.talvalor.office.view.ScrollViewListener;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TotalTrailDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_smbf)
    TextView tvSmbf;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.titlescroll)
    ObservableScrollView titlescroll;
    @Bind(R.id.lv)
    mListView lv;
    @Bind(R.id.contentscroll)
    ObservableScrollView contentscroll;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Provides the signed-in user id and company id sent with the request.
     */
    private SharedPutils sp;
    /**
     * Period mode, sent as month_or_day. It is 0 when the extra is missing, since that is the
     * Bundle.getInt default.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * Period value, sent as the time query parameter.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_totaltraildetails_activity);
        // Views must be bound before tvTitle is set and before the scroll panes get their
        // listeners.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Must be assigned before getData, which reads the ids from sp.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("跟进记录报表");

        time = extras.getInt("time");
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        data = extras.getString("data");

        // getData only starts the request; the list and the visibility states change later, in its
        // callback.
        getData();

        // Copies both offsets to the other pane so the header columns stay aligned with the
        // content. For example, scrolling the title pane to x=200 moves the content pane to x=200.
        titlescroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                contentscroll.scrollTo(x, y);
            }
        });
        // The reverse link, so dragging the content pane also moves the header pane.
        contentscroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                titlescroll.scrollTo(x, y);
            }
        });
    }

    private void getData() {
        // The dialog opened here is closed in both onError and onResponse.
        showWaitDialog("", false, null);

        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("time", data);
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        // month_or_day carries the int period as text, e.g. 2 becomes "2".
        map.put("month_or_day", time + "");

        OkHttpUtils.get()
                .url("http://app.workhub.example/apis/data-board/custorm-record-by-time")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Dismissed before parsing, so a body that fails to parse does not leave
                        // the dialog showing.
                        dismissDialog();
                        JSONObject object = JSONObject.parseObject(s);
                        // Any other code leaves the screen unchanged apart from the closed dialog.
                        if (object.getString("code").equals("200")) {
                            final List<TotalTrailDetailsEntity.ResultBean> resultBeen = JSON.parseArray(object.getString("result"), TotalTrailDetailsEntity.ResultBean.class);
                            lv.setAdapter(new TotalTrailDetailsAdapter(TotalTrailDetailsActivity.this, resultBeen));
                            // Exactly one of the header row and the empty notice is visible after
                            // each successful response.
                            if (resultBeen.size() == 0) {
                                llTitle.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llTitle.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }
                            // Registered again on each successful response. It reads the list
                            // captured for that response, so row positions match the adapter's
                            // data.
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(TotalTrailDetailsActivity.this, CustomerFollowActivity.class);
                                    // position indexes resultBeen directly, e.g. tapping the first
                                    // row sends resultBeen.get(0).getUser_id() as user_id.
                                    intent.putExtra("user_id", resultBeen.get(position).getUser_id());
                                    startActivity(intent);
                                }
                            });
                        }

                    }
                });


    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
