/*
 * Lists the cars the list endpoint returns for status "2" in a pull-to-refresh XListView, and
 * swaps to an empty-state layout when none come back. onResume and onRefresh clear the list and
 * load page 1. onLoadMore raises the shared page field and loads the next page. Each response
 * appends to carList and refreshes the adapter. A failed load-more rolls page back so the same
 * page is requested again.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

/*
* 维修车辆
* */
public class RepairCarFragment extends Fragment implements XListView.IXListViewListener {


    private XListView mLv_gree;
    private LinearLayout mLl_noData;
    private CarManagerAdaper mAdaper;
    /**
     * Passed to the adapter at construction. Responses append here before notifyDataSetChanged,
     * and resets clear it together with the adapter.
     */
    private List<CarInfoBean.ResultBean> carList = new ArrayList<>();
    /**
     * Created with the fragment, so the delayed refresh and load-more runnables run on the main
     * thread and may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_car, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_gree = (XListView) view.findViewById(R.id.lv_free);
        mLl_noData = (LinearLayout) view.findViewById(R.id.ll_noData);
        mAdaper = new CarManagerAdaper(getContext(), carList);
        mLv_gree.setAdapter(mAdaper);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the list, the adapter and page on every resume makes returning to the fragment
        // start again from page 1, instead of appending a second copy of the first page.
        carList.clear();
        page = 1;
        mAdaper.clear();
        loadData(1);
        //设置是否可以上拉刷新
        mLv_gree.setPullLoadEnable(true);
        //设置监听器
        mLv_gree.setXListViewListener(this);
    }

    private void loadData(final int page) {
        // A detached fragment has no Context for the progress dialog, so the load is skipped.
        if (getContext() == null) {
            return;
        }
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("http://api.fleetdesk.example/apis/car/list-car")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("status", "2")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                // The parameter page shadows the field. The field is lowered only when the failed
                // request was for the newest page and beyond page 1. For example, a failed page 3
                // leaves the field at 2, so the next load-more asks for page 3 again.
                if (page > 1 && page == RepairCarFragment.this.page) {
                    RepairCarFragment.this.page--;
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dlg.dismiss();
                try {
                    // Any parse failure is caught below. It leaves the list and the visibility as
                    // they were.
                    String result = JSONObject.parseObject(response).getString("result");
                    List<CarInfoBean.ResultBean> carInfoBeen = JSON.parseArray(result, CarInfoBean.ResultBean.class);
                    carList.addAll(carInfoBeen);
                    mAdaper.notifyDataSetChanged();
                    // Decided on the accumulated list, not this page alone. An empty later page
                    // therefore keeps the rows already shown.
                    if (carList.size()!=0){
                        mLl_noData.setVisibility(View.GONE);
                        mLv_gree.setVisibility(View.VISIBLE);
                    }else{
                        mLv_gree.setVisibility(View.GONE);
                        mLl_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Delayed 500 ms before the list is cleared and page 1 is requested.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                carList.clear();
                page = 1;
                mAdaper.clear();
                loadData(page);
                // Runs as soon as the request is issued, so the pull indicators stop before the
                // response arrives.
                onLoad();
            }
        }, 500);
    }

    /**
     * Current page: starts at 1, is reset by onResume and onRefresh, is raised by onLoadMore and
     * is lowered again by a failed load.
     */
    int page = 1;

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request. On failure, onError undoes this only while no later
                // page has been requested.
                page++;
                loadData(page);
                onLoad();
            }
        }, 500);
    }

    private void onLoad() {
        mLv_gree.stopRefresh();
        mLv_gree.stopLoadMore();
    }
}
