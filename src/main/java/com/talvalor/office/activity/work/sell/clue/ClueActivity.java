/*
 * Shows a paged list of leads loaded from the server, with pull-to-refresh, load-more, and one
 * drop-down popup that acts as either a sort menu or a filter menu. Picking a popup option stores
 * it in sort or manager and reloads page 1. loadData sends those values with the user and company
 * IDs, then either replaces or extends mdatas and notifies the adapter. The flags isdatedown and
 * istypedown decide whether a tap on the sort or filter tab opens the popup or closes it, and
 * clearstate restores the tab styling whenever the popup closes. An EventBus subscription,
 * registered in initView and unregistered in onDestroy, reloads the list when a matching string is
 * posted.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClueAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClueActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_serch)
    ImageView ivSerch;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.rl_sort)
    RelativeLayout rlSort;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.rl_filter)
    RelativeLayout rlFilter;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * One popup serves both menus: sortPop and filterPop each rebind lv1 inside pview, so only one
     * menu's options are visible at a time.
     */
    private Solve7PopupWindow pop;
    private View pview;
    private ClueAdapter adapter;
    private SharedPutils sp;
    private ListView lv1, lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    /**
     * Next page for load-more to request; it is set to page + 1 only after a successful response,
     * so a failed load-more retries the same page.
     */
    private int mpage = 1;
    /**
     * Shared by reference with ClueAdapter, so it is changed in place and followed by
     * notifyDataSetChanged; item clicks index into it by position.
     */
    private List<ClueEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Empty until a sort option is chosen, then the 1-based option index, e.g. the third option
     * gives "3".
     */
    private String sort = "";
    /**
     * Starts at "1", which matches the first mangerDatas entry that filterPop highlights when
     * mfpos is empty.
     */
    private String manager = "1";
    /**
     * mpos and mfpos each hold at most one index, the last option chosen in the sort or filter
     * menu, which restores the highlight when the popup reopens.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mfpos = new ArrayList<>();
    private String[] sortDatas = {"按姓名顺序", "按跟进时间", "按下次跟进时间"};
    private String[] mangerDatas = {"全部", "我负责的", "我管理的"};
    /**
     * "0" makes showPop build the sort menu and "1" the filter menu.
     */
    private String ty = "0";
    /**
     * True means the sort tab (isdatedown) or filter tab (istypedown) is closed, so the next tap
     * opens it; each dismissal path sets them back to true, otherwise the next tap would only
     * close.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clue);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so getclue receives posts only while the
        // activity exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        // Inflated once and reused for both menus and every showing.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_clue_sort, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        adapter = new ClueAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ClueDetailsActivity.class);
                // Passes the clicked lead's id so the detail screen knows which lead to show.
                intent.putExtra("clueID", mdatas.get(position).getId());
                startActivity(intent);

            }
        });
        // initPtr ends with autoRefresh, which triggers the first loadData(1); no separate initial
        // load is made.
        initPtr();
    }

    /**
     * The parameter ty shadows the field. Shows the popup below the tab row, then fills lv1 with
     * the chosen menu; a ty other than "0" or "1" leaves lv1 with its previous contents.
     */
    private void showPop(String ty) {
        View dview = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (ty.equals("0")) {
            sortPop();
        } else if (ty.equals("1")) {
            filterPop();
        }
        // Taps on dview close the popup and reset both flags and the styling of both tabs, so
        // either tab opens it again on its next tap.
        dview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }

    /**
     * A new adapter is built on every call, so the highlighted row comes only from mfpos, or row 0
     * when nothing has been chosen yet.
     */
    private void filterPop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, mangerDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mfpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(0);
        } else {
            int pos = mfpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mfpos.clear();
                mfpos.add(position);
                tvFilter.setText(mangerDatas[position]);
                // Positions 0 to 2 map to "1" to "3", e.g. the second entry sends "2".
                manager = "" + (position + 1);
                pop.dismiss();
                clearstate();
                // Only istypedown needs resetting here, because the rl_filter branch had already
                // set isdatedown to true.
                istypedown = true;
                // Reloads page 1 so the results for the new filter replace mdatas instead of being
                // appended.
                loadData(1);
            }
        });
    }


    private void sortPop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, sortDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // Unlike filterPop, no row is highlighted until a sort option has been chosen, matching
        // sort staying empty.
        if (mpos.size() != 0) {
            int pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvSort.setText(sortDatas[position]);
                sort = "" + (position + 1);
                pop.dismiss();
                clearstate();
                isdatedown = true;
                loadData(1);
            }
        });
    }

    /**
     * Affects visuals only: both tabs get the down arrow and default text color, and neither the
     * flags nor the popup are touched.
     */
    private void clearstate() {
        ivSort.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvSort.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivFilter.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvFilter.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
    /**
     * Closes the popup and marks both tabs closed; callers pair it with clearstate to reset the
     * tab styling too.
     */
    private void clearpopstate(){
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the default handler finds the content scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage was already advanced by the previous successful load, so this requests the
                // following page.
                loadData(mpage);
            }
        });
        // Starts the first fetch through onRefreshBegin.
        ptr.autoRefresh();
    }

    @Subscribe
    public void getclue(String str) {
        // Only these two strings trigger a reload from page 1; any other String event is ignored.
        if (str.equals("clue") || str.equals("editsucceed")) {
            loadData(1);
        }
    }

    /**
     * Page 1 replaces the list and any other page appends to it. Every outcome stops the matching
     * indicator: refreshComplete for page 1, onLoadMoreComplete otherwise.
     */
    public void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("sort", sort);
        params.put("manager", manager);
        params.put("page", page + "");
        showLog("" + params);
        OkHttpUtils.get().url("https://app.crm-host.example/apis/crm/leads/get-leads-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
                // The fail UI appears on every network error, including on page 1.
                lv.showFailUI();
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // Any code other than "200" leaves mdatas unchanged and only stops the indicator.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    List<ClueEntity.ResultBean> beanlist = JSON.parseArray(JSONObject.parseObject(response).getString("result"), ClueEntity.ResultBean.class);
                    if (page == 1) {
                        mdatas.clear();
                        ptr.refreshComplete();
                        // An empty first page hides the list and shows the empty view, and a
                        // non-empty one swaps them back.
                        if (beanlist.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lv.onLoadMoreComplete();
                    }
                    // e.g. a successful page 1 sets mpage to 2, so the next load-more asks for
                    // page 2.
                    mpage = page + 1;
                    mdatas.addAll(beanlist);
                    // A page with fewer than 6 items is treated as the last one, e.g. 4 items
                    // turns load-more off and 6 or more keeps it on.
                    if (beanlist.size() < 6) {
                        lv.setHasLoadMore(false);
                    } else {
                        lv.setHasLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        ptr.refreshComplete();
                    } else {
                        lv.onLoadMoreComplete();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_add, R.id.rl_back, R.id.rl_sort, R.id.iv_serch, R.id.rl_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(context, CreatClueActivity.class));
                break;
            case R.id.rl_back:
                // With the popup open, back closes the popup instead of leaving the screen, the
                // same as onBackPressed.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_sort:
                ty = "0";
                // Resets both tabs' styling and marks the filter tab closed, because the shared
                // popup may be showing the filter menu.
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    // If the filter menu is open, its contents are swapped to sort options in
                    // place instead of showing the popup again.
                    if (pop.isShowing()) {
                        sortPop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivSort.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvSort.setTextColor(getResources().getColor(R.color.tv_theme_color));

                } else {
                    // A second tap on the open sort tab closes the popup.
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_filter:
                ty = "1";
                // Mirrors the sort case: the sort tab is marked closed and an open popup switches
                // to the filter menu in place.
                clearstate();
                isdatedown = true;
                if (istypedown) {
                    if (pop.isShowing()) {
                        filterPop();
                    } else {
                        showPop(ty);
                    }
                    istypedown = false;
                    ivFilter.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvFilter.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
            case R.id.iv_serch:
                startActivity(new Intent(context, SerchActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so posts stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);

    }

}
