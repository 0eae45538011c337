/*
 * Lets a user find a company by the ID typed into the text field and ask to join it. A search
 * requests the company's short name, shows it, and stores the name together with the ID it belongs
 * to. Submitting either searches again or reuses that stored pair, and then asks for confirmation.
 * After the confirm button, commit() posts the join request. On success the screen opens a waiting
 * screen, posts a bus event and closes itself.
 */
package com.talvalor.office.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class JoinCompanyActivity extends BaseActivity {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.rl_scan)
    RelativeLayout rlScan;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_team_name)
    TextView tvTeamName;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Read once from the launching intent in onCreate and sent as the joining user in commit().
     * Intent.getStringExtra yields null when the extra is absent.
     */
    private String userId;
    /**
     * Short name from the latest successful search; blank when the server returned none. It is
     * reused for the confirmation prompt and passed on to the waiting screen.
     */
    private String compangName;
    /**
     * ID that compangName was found for. It is set only when a non-blank name came back, so
     * commit() joins the company whose name the user confirmed.
     */
    private String searchedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joincompany);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
    }



    /**
     * Search started from the search row. The result is only displayed, with no confirmation
     * dialog. The caller shows the wait dialog that both callbacks here dismiss.
     */
    private void getSerchCompany() {
        Map map = new HashMap();
        // Final so the callback can record exactly the ID that was searched, even if the field is
        // edited before the response arrives.
        final String id = et.getText().toString().trim();
        map.put("id", id);
        OkHttpUtils.get().params(map).url("http://app.workspace.example/apis/user/search").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                String code = JSONObject.parseObject(s).getString("code");
                String message = JSONObject.parseObject(s).getString("message");
                if (code.equals("200")) {
                    // compangName is overwritten even when blank. A later submit therefore sees a
                    // blank name and searches again rather than reusing a stale one.
                    compangName = JSONObject.parseObject(s).getJSONObject("result").getString("shot_name");
                    if (StringUtils.notBlank(compangName)) {
                        searchedId = id;
                        tvTeamName.setVisibility(View.VISIBLE);
                        tvTeamName.setText(compangName);
                    }
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    // Looks the company up and then asks whether to join it
    private void SerchCompany() {
        Map map = new HashMap();
        final String id = et.getText().toString().trim();
        map.put("id", id);
        // Same request and parsing as getSerchCompany; only the success branch differs.
        OkHttpUtils.get().params(map).url("http://app.workspace.example/apis/user/search").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                String code = JSONObject.parseObject(s).getString("code");
                String message = JSONObject.parseObject(s).getString("message");
                if (code.equals("200")) {
                    compangName = JSONObject.parseObject(s).getJSONObject("result").getString("shot_name");
                    if (StringUtils.notBlank(compangName)) {
                        searchedId = id;
                        // The button array puts cancel at index 0 and confirm at index 1, which is
                        // why only whichBtn == 1 leads to commit().
                        showAlertDialog("是否加入" + compangName, "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

                            @Override
                            public void onCancelDialog(Dialog dialog, Object obj) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onButtonClicked(Dialog dialog, int whichBtn, Object obj) {
                                dialog.dismiss();
                                if (whichBtn == 1) {
                                    commit();
                                }

                            }
                        }, true, true, null);
                    }
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void commit() {
        // Not cancelable, so the user cannot trigger a second join request while this one is
        // pending.
        showWaitDialog("", false, null);
        Map map = new HashMap();
        map.put("userid", userId);
        // Uses the stored searched ID rather than the field's current text, matching the name
        // shown in the confirmation prompt.
        map.put("companyid", searchedId);
        // Reason and invite code are always sent as empty strings from this screen.
        map.put("reason", "");
        map.put("invitecode", "");
        OkHttpUtils.post().params(map).url("https://app.workspace.example/apis/common/join-team").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                String code = JSONObject.parseObject(s).getString("code");
                String message = JSONObject.parseObject(s).getString("message");
                if (code.equals("200")) {
                    // The waiting screen receives the company name and user ID so it can show and
                    // follow the pending request.
                    Intent intent = new Intent(context, WaitCheckActivity.class);
                    intent.putExtra("compName", compangName);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    // Plain string event on the default EventBus. Any subscriber taking a String
                    // receives it.
                    EventBus.getDefault().post("joinsucess");
                    finish();
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @OnClick({R.id.ll_back, R.id.ll_search, R.id.rl_scan, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_submit:
                if (StringUtils.notBlank(et.getText().toString().trim())) {
                    // A new search is needed when no name is held or the ID changed since. For
                    // example, after searching 123 the user types 124, so 124 is not equal to
                    // searchedId and the ID is looked up again before confirming.
                    if (StringUtils.isBlank(compangName) || !et.getText().toString().trim().equals(searchedId)) {
                        SerchCompany();
                    } else {
                        // The field still matches searchedId and a name is held, so the request is
                        // skipped and the confirmation uses the stored name.
                        showAlertDialog("是否加入" + compangName, "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

                            @Override
                            public void onCancelDialog(Dialog dialog, Object obj) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onButtonClicked(Dialog dialog, int whichBtn, Object obj) {
                                dialog.dismiss();
                                if (whichBtn == 1) {
                                    commit();
                                }

                            }
                        }, true, true, null);
                    }
                } else {
                    ToastUtil.showToast(context, "请输入公司ID", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_scan:
                break;
            case R.id.ll_search:

                if (StringUtils.isBlank(et.getText().toString().trim())) {
                    ToastUtil.showToast(context, "公司ID不能为空", Toast.LENGTH_SHORT);
                } else {
                    // Shown here because getSerchCompany's callbacks dismiss it but do not open
                    // it.
                    showWaitDialog("", false, null);
                    getSerchCompany();
                }

                break;
        }
    }
}
