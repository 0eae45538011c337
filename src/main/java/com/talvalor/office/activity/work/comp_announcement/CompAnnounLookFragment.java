/*
 * Lists notices that have been read and also serves as the base of the unread list. loadData sends
 * the flag from getReadFlag and replaces the list when the code is 200. It then switches between
 * the list and the empty view and reports the count through onLoaded. Because loadData runs in
 * onResume, the list is fetched again every time the page comes back into view.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CompAnnounSubmitAdapter;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 收到的通告中已查看的，点开看详情；每次回到本页重新加载
public class CompAnnounLookFragment extends Fragment {
    private List<CompAnnounEntity> mList = new ArrayList<>();
    private CompAnnounSubmitAdapter mAdapter;
    private ListView mLv;
    private LinearLayout mLlEmpty;

    /** 1 已查看，0 未查看 */
    protected String getReadFlag() {
        return "1";
    }

    /** 加载完成后的条数 */
    protected void onLoaded(int size) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compannoun_submit, container, false);
        mLv = (ListView) view.findViewById(R.id.lv);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ((TextView) view.findViewById(R.id.tv_desc)).setText("暂无通告");
        mAdapter = new CompAnnounSubmitAdapter(getActivity(), mList);
        mLv.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading from onResume also covers the first display, because onResume always follows
        // view creation.
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/notice-read")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("flag", getReadFlag())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // A non-200 code keeps the previous items, but the visibility update and
                        // onLoaded below still run with them.
                        if ("200".equals(obj.getString("code"))) {
                            mList.clear();
                            mList.addAll(JSONArray.parseArray(obj.getString("result"), CompAnnounEntity.class));
                            mAdapter.notifyDataSetChanged();
                        }
                        mLlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        // The list and the empty view are always set opposite, so exactly one of
                        // them is visible.
                        mLv.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                        onLoaded(mList.size());
                    }
                });
    }
}
