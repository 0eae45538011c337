/*
 * Shows a paged list of cars fetched over HTTP in a pull-to-refresh XListView, or a no-data panel
 * when nothing is loaded. Each onResume resets to page 1, empties the list and loads again.
 * loadData sends a GET with the user and company ids from SharedPrefUtil, a fixed status of "0"
 * and the page number, then appends the parsed cars to carList, the list the adapter was built
 * with. The page field is shared by refresh, load-more and the error callback, and a failed later
 * page rolls it back.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerAdaper;
import com.talvalor.office.beans.CarInfoBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 闲置车辆
 */

public class FreeCarFragment extends Fragment implements XListView.IXListViewListener {

    private CarManagerAdaper mAdaper;
    private XListView mLv_gree;
    private LinearLayout mLl_noData;
    /**
     * Responses append here and then call notifyDataSetChanged; refresh and onResume clear it
     * before loading page 1.
     */
    private List<CarInfoBean.ResultBean> carList = new ArrayList<>();
    /**
     * Created with the fragment on the main thread, so the delayed refresh and load-more tasks run
     * on that thread.
     */
    private Handler mHandler = new Handler();

    public FreeCarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_car, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_gree = (XListView) view.findViewById(R.id.lv_free);
        mLl_noData = (LinearLayout) view.findViewById(R.id.ll_noData);
        // The adapter is created only once the view exists, and onResume, which runs after this,
        // depends on mAdaper being set.
        mAdaper = new CarManagerAdaper(getContext(), carList);
        mLv_gree.setAdapter(mAdaper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page and both lists before reloading keeps cars from being listed twice
        // when the user comes back to this screen.
        page = 1;
        carList.clear();
        mAdaper.clear();
        loadData(1);
        mLv_gree.setPullLoadEnable(true);
        mLv_gree.setXListViewListener(this);
    }

    /**
     * The page parameter shadows the field, and the error callback compares the two to know
     * whether this request is still the latest.
     */
    private void loadData(final int page) {
        // Does nothing when the fragment is not attached, because the dialog and the toast both
        // need a context.
        if (getContext() == null) {
            return;
        }
        // A modal dialog covers each request and is dismissed in both callbacks.
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("http://app.fleet.example/apis/car/list-car")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("status", "0")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                // Example: load-more raises page from 1 to 2 and the request fails, so page
                // returns to 1 and the next load-more asks for page 2 again. A failed page 1 is
                // never decremented, and a page-2 error that arrives after a refresh has set page
                // back to 1 leaves it alone.
                if (page > 1 && page == FreeCarFragment.this.page) {
                    FreeCarFragment.this.page--;
                }
                // The response can arrive after the fragment has been detached.
                if (getContext() != null) {
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dlg.dismiss();
                try {
                    // Expects a JSON object whose "result" field holds an array of cars; a
                    // malformed body or a missing result throws here and is handled in the catch
                    // below.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                    String result = jsonObject.getString("result");
                    List<CarInfoBean.ResultBean> carInfoBeen = com.alibaba.fastjson.JSON.parseArray(result, CarInfoBean.ResultBean.class);
                    carList.addAll(carInfoBeen);
                    mAdaper.notifyDataSetChanged();
                    // Example: page 1 returns an empty array, so the size is 0 and the no-data
                    // panel shows; page 3 returning nothing after 20 cars leaves the list visible.
                    if (carList.size() != 0) {
                        mLl_noData.setVisibility(View.GONE);
                        mLv_gree.setVisibility(View.VISIBLE);
                    } else {
                        mLv_gree.setVisibility(View.GONE);
                        mLl_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLv_gree.setVisibility(View.GONE);
                    mLl_noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The page most recently requested, starting at 1.
     */
    int page = 1;

    @Override
    public void onRefresh() {
        // After a 500 ms delay it reloads from page 1. onLoad runs as soon as the request is sent,
        // not when it finishes, so the dialog is what covers the wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                carList.clear();
                mAdaper.clear();
                loadData(page);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request is sent; onError lowers it again if this
                // page fails.
                page = page + 1;
                loadData(page);
                onLoad();
            }
        }, 500);
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever of the two started.
     */
    private void onLoad() {
        mLv_gree.stopRefresh();
        mLv_gree.stopLoadMore();
    }
}
