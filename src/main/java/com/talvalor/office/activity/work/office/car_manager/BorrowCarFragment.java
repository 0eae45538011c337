/*
 * Lists cars with status "1" page by page in a list with pull-to-refresh and load-more. After the
 * view is created, initPtr links a pull-down to loadData(1) and load-more to loadData(mpage), then
 * calls autoRefresh. loadData requests one page from the car list endpoint with the user and
 * company ids and appends the parsed records to carList, the list the adapter shows. A successful
 * page 1 first empties the list and chooses between the no-data view and the list, and every
 * successful page moves mpage on. A "car_fresh" EventBus message reloads page 1 while the view
 * exists.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.CarInfoEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowCarFragment extends BaseFragment {


    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;


    /**
     * The adapter holds this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged; putting a new list in the field would leave the adapter showing the
     * old one.
     */
    private List<CarInfoEntity.ResultBean> carList = new ArrayList<>();
    private CarManagerAdapter mAdaper;
    private Handler mHandler = new Handler();
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    private LinearLayout mLl_noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_car, container, false);
        // Binding must come before the adapter is set, because mLv is null until then.
        ButterKnife.bind(this, view);
        // This registration is matched by unregister in onDestroyView, so updateList only runs
        // while the view exists.
        EventBus.getDefault().register(this);
        mAdaper = new CarManagerAdapter(getContext(), carList);
        mLv.setAdapter(mAdaper);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPtr();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);


        mPtr.setEnabledNextPtrAtOnce(true);

        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage is the next page to ask for; after page 1 loads it becomes 2, so the next
                // load-more asks for page 2.
                loadData(mpage);
            }
        });

        mPtr.autoRefresh();
    }

    /**
     * mpage starts at 1 and changes only in a successful response, so after a failure the next
     * load-more asks for the same page again.
     */
    int mpage = 1;

    /** The status of the cars this page lists: "1" lent out. */
    protected String status() {
        // This value is sent as the status parameter of every request; a subclass that overrides
        // it lists cars with another status.
        return "1";
    }

    /**
     * 加载数据
     *
     * @param page
     */
    private void loadData(final int page) {
        // A wait dialog is shown for each request, and both callbacks close it as their first
        // step.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .url("http://backend.example/apis/car/list-car")
                .addParams("user_id", SharedPutils.getPreferences(context).getUserID())
                .addParams("company_id", SharedPutils.getPreferences(context).getCompany_id())
                .addParams("status", status())
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // A null context means the fragment is no longer attached; returning here
                        // skips the toast and leaves the refresh and load-more indicators as they
                        // are.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), getString(R.string.please_chekc_net), Toast.LENGTH_SHORT).show();
                        // The page number decides which indicator stops: page 1 came from
                        // pull-to-refresh and later pages came from load-more.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        List<CarInfoEntity.ResultBean> myapplys;
                        try {
                            // The body must be a JSON object whose "result" field holds an array
                            // of car records. Any parse failure goes to the catch below.
                            JSONObject parseObject = JSONObject.parseObject(response);
                            String result = parseObject.getString("result");
                            myapplys = JSON.parseArray(result, CarInfoEntity.ResultBean.class);
                            if (page == 1) {
                                // Page 1 replaces the list instead of adding to it, so a pull-down
                                // does not repeat cars that are already shown.
                                carList.clear();
                                mAdaper.notifyDataSetChanged();
                                mPtr.refreshComplete();
                                // An empty page 1 shows the no-data view; a null array from a
                                // missing "result" throws and is caught below.
                                if (myapplys.size() == 0) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                } else {
                                    mLlNoData.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            // The page counter moves on only after a successful parse, before the
                            // records are added.
                            mpage = page + 1;
                            carList.addAll(myapplys);
                            mLv.setHasLoadMore(true);
                            mAdaper.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() == null) {
                                return;
                            }
                            // On a server or parse error, mpage and the list shown stay as they
                            // were, and only the active indicator is stopped.
                            Toast.makeText(getContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering stops "car_fresh" reloads until the
        // view is created again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateList(String msg) {
        // Only the "car_fresh" message reloads; it always restarts at page 1, which empties the
        // list before adding the new results.
        if (msg.equals("car_fresh")) {
            loadData(1);
        }
    }


}
