/*
 * Shared helpers: one returns the application Resources, the other sends a delete request for the
 * user's own approval application. The request's parameters come from the saved user and company
 * ids. The callback turns the response code into a toast, and on success the detail page
 * unsubscribes from EventBus, tells the list to refresh with the "approve_finish" event and closes
 * itself.
 */
package com.talvalor.office.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 公共方法
 */
public class CommonUtils {

    /**
     * Application 的 Resources
     */
    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    /**
     * 删除自己的审批申请，成功后通知列表刷新并关闭详情页
     *
     * @param item_id  申请 id
     * @param type     审批类型
     * @param activity 详情页
     */
    public static void deleteApprove(String item_id, String type, final Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPutils.getPreferences(activity).getUserID());
        map.put("company_id", SharedPutils.getPreferences(activity).getCompany_id());
        map.put("item_id", item_id);
        map.put("type", type);
        // The request is asynchronous; the callbacks below run later and touch the activity passed
        // in.
        OkHttpUtils.post()
                .url("http://approvals.example/apis/flow-apply/delete-apply")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(activity, activity.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Both fields are read from the same response; a non-JSON body makes
                            // parseObject throw and ends in the server error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only the string "200" counts as success; any other code shows the
                            // server's message text.
                            if ("200".equals(code)) {
                                ToastUtil.showToast(activity, "删除成功", Toast.LENGTH_SHORT);
                                //详情页先退订，免得它收到通知后重新加载已删除的申请
                                EventBus.getDefault().unregister(activity);
                                // Posted after unregistering, so this activity does not receive
                                // its own event while other subscribers such as the list still do.
                                EventBus.getDefault().post("approve_finish");
                                activity.finish();
                            } else {
                                ToastUtil.showToast(activity, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Covers parse failures and any exception thrown from the success
                            // branch, showing the generic server error toast.
                            ToastUtil.showToast(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
