/*
 * Shows the company notices received by the current user. Users whose stored flag marks them as
 * publishers also get a second tab and a publish button. onCreate binds the views, registers with
 * EventBus, attaches the adapter to mList, then calls selectTab(0) and loadData, which fetches the
 * received list into mList. The submit tab's content is a fragment added the first time that tab
 * is chosen. The string event "announ_create", posted after a notice is created or edited, runs
 * loadData again. Registration in onCreate is matched by unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CompAnnounSubmitAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.utils.SharedPutils;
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
 * 公司通告：收到的通告、我发布的通告
 */
public class CompAnnouncementActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.tv_receive)
    TextView tvReceive;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.fl_receive)
    FrameLayout flReceive;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.fl_submit)
    FrameLayout flSubmit;
    private SharedPutils sp;
    /**
     * The backing list shared with mAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the same list object.
     */
    private List<CompAnnounEntity> mList = new ArrayList<>();
    private CompAnnounSubmitAdapter mAdapter;
    /**
     * Created on the first switch to the submit tab and kept afterwards, so the fragment is added
     * to its container only once.
     */
    private CompAnnounSubmitFragment submitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announcement);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so getEvent receives posts only while this
        // activity exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("公司通告");
        mAdapter = new CompAnnounSubmitAdapter(context, mList);
        lv.setAdapter(mAdapter);
        //公告发布人可以发布通告、查看我发布的通告
        if ("1".equals(sp.getis_pubnoticer())) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("发布");
            llTab.setVisibility(View.VISIBLE);
        } else {
            rlRight.setVisibility(View.GONE);
            llTab.setVisibility(View.GONE);
        }
        // Opens on the received tab. For non-publishers the tab bar is hidden, so this is the only
        // state they see.
        selectTab(0);
        loadData();
    }

    /**
     * Index 0 shows the received container and colours its label as active. Any other value shows
     * the submit container instead.
     */
    private void selectTab(int index) {
        if (index == 0) {
            tvReceive.setTextColor(getResources().getColor(R.color.tv_theme_color));
            tvSubmit.setTextColor(getResources().getColor(R.color.tv_color_02));
            flReceive.setVisibility(View.VISIBLE);
            flSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setTextColor(getResources().getColor(R.color.tv_theme_color));
            tvReceive.setTextColor(getResources().getColor(R.color.tv_color_02));
            flSubmit.setVisibility(View.VISIBLE);
            flReceive.setVisibility(View.GONE);
            // Only the first visit to the submit tab creates and commits the fragment. Later
            // switches just toggle visibility, so the fragment keeps its state across tab changes.
            if (submitFragment == null) {
                submitFragment = new CompAnnounSubmitFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fl_submit, submitFragment).commit();
            }
        }
    }

    /**
     * 收到的通告
     */
    private void loadData() {
        // The wait dialog is dismissed in onError, in onResponse and before parsing, so every
        // outcome of the request closes it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/to-me-notice").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // If the response has no code, this call throws. The catch below turns
                            // that into the server-error toast.
                            if (code.equals("200")) {
                                // Clearing first makes each reload, including those triggered by
                                // announ_create, replace the entries instead of appending to them.
                                mList.clear();
                                String result = JSONObject.parseObject(response).getString("result");
                                mList.addAll(JSONArray.parseArray(result, CompAnnounEntity.class));
                                mAdapter.notifyDataSetChanged();
                                // An empty result swaps the list view for the empty placeholder,
                                // and a non-empty result does the reverse.
                                if (mList.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-200 code leaves the previously loaded list unchanged and
                                // only shows the server's message.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //发布、修改或删除通告后刷新
    @Subscribe
    public void getEvent(String message) {
        // Every String posted on the default bus reaches this method. Only "announ_create"
        // triggers a reload; other strings are ignored.
        if ("announ_create".equals(message)) {
            loadData();
        }
    }

    /**
     * Reached through the binder's listeners for these four ids. Any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_receive, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The publish screen is started without an "ID" extra, so it opens in create mode.
                startActivity(new Intent(context, CreateCompAnnounActivity.class));
                break;
            case R.id.tv_receive:
                selectTab(0);
                break;
            case R.id.tv_submit:
                selectTab(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
