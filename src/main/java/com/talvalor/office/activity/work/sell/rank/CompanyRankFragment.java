/*
 * Shows a company ranking of amounts for one month, fetched from a statistics service with range
 * "2" and drawn as a list of proportional bars. The chosen month is kept twice: curData is the
 * Calendar used for month arithmetic, and date is its "yyyy-MM" text, which loadData splits into
 * the year and month parameters. Each month change updates both, then tvDate, then calls loadData.
 * onCreateView binds the views, and initView computes the bar width and starts the first load. The
 * inner adapter reads bigWidth and bigNum from the fragment, and bigNum is set from the first row
 * just before the adapter is attached.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.RankingEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CompanyRankFragment extends BaseFragment {

    @Bind(R.id.tv_prev)
    TextView tvPrev;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    private SharedPutils sp;
    private RankingAdapter adapter;
    /**
     * Rows of the last successful response; the parsed list is assigned as is and handed to the
     * adapter.
     */
    private List<RankingEntity.ResultBean> mdata = new ArrayList<>();
    private String date = "";
    /**
     * Starts at the current month; the prev, next and picker paths move it, and each change
     * reformats date from it.
     */
    private Calendar curData = Calendar.getInstance();
    /**
     * Pixel width of a bar whose amount equals bigNum; set once in initView.
     */
    int bigWidth;
    /**
     * Integer part of the first row's amount, used as the denominator for every bar width.
     */
    int bigNum ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rank, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);

        // The year-hyphen-month form is what loadData relies on when it splits at the hyphen.
        date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
        tvDate.setText(date);
        //条形最大宽度：屏幕宽度减去143dp
        int dip = 143;
        // If the screen is 1080 px wide and 143 dp converts to 429 px, bigWidth is 651 px.
        bigWidth = DeviceUtil.getdeviceWidth(context) - MathUtil.dip2px(getActivity(), dip);
        loadData();
    }


    public void loadData() {
        // The wait dialog stays up for the request; both callbacks dismiss it.
        showWaitDialog("", false, null);
        // Drop the rows of the previous month so a failed load shows none of them.
        lv.setAdapter(null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());

        map.put("company_id", sp.getCompany_id());
        // This fragment sends range "2"; DepartmentRankFragment sends "1" to the same endpoint
        // with otherwise identical parameters.
        map.put("range", "2");
        // For a month such as "03", index 0 of the split is the year and index 1 is "03", with the
        // leading zero kept.
        map.put("year", date.split("-")[0]);
        map.put("month", date.split("-")[1]);

        OkHttpUtils.get().url("https://app.rank-service.example/apis/crm/statistics/amount-rank").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the list stays cleared, and the empty view keeps whatever
                // visibility it had before.
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing, so the dialog closes even when parsing throws.
                dismissDialog();
                try {
                    // Any exception from here on, such as malformed JSON, a null result or a
                    // non-numeric amount, falls to the catch below and shows the server error
                    // text.
                    RankingEntity rankingEntity = new Gson().fromJson(response, RankingEntity.class);
                    if (rankingEntity.getCode() == 200) {
                        mdata = rankingEntity.getResult();
                        // An empty result shows the placeholder and hides the list.
                        if (mdata.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // Decimal amounts such as "12.50" are accepted; the fraction is
                            // dropped for the scale.
                            bigNum = (int) Double.parseDouble(mdata.get(0).getAmount());
                            // A new adapter per load, whose rows are drawn against the bigNum just
                            // computed.
                            lv.setAdapter(new RankingAdapter(context, mdata));
                        }
                    } else {
                        // Codes other than 200 show the server's message; the list stays cleared
                        // from loadData.
                        ToastUtil.showToast(context, rankingEntity.getMessage(), Toast.LENGTH_SHORT);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,
                            context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }


    /**
     * One handler serves the three controls and tells them apart by id.
     */
    @OnClick({R.id.ll_date, R.id.tv_prev, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // The listener's Date parameter shadows the date field, which is why the field is
                // assigned through CompanyRankFragment.this.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        tvDate.setText(format.format(date));
                        // Syncing curData makes later prev and next steps start from the picked
                        // month.
                        curData.setTime(date);
                        CompanyRankFragment.this.date = format.format(date);
                        loadData();
                    }
                });
                break;
            case R.id.tv_prev:
                // Calendar carries into the year, so stepping back from January gives December of
                // the previous year.
                curData.add(Calendar.MONTH, -1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadData();
                break;
            case R.id.tv_next:
                curData.add(Calendar.MONTH, 1);
                date = new SimpleDateFormat("yyyy-MM").format(curData.getTime());
                tvDate.setText(date);
                loadData();
                break;
        }
    }

    /**
     * Binds fragment_rank_item rows and reads bigWidth and bigNum from the enclosing fragment.
     */
    class RankingAdapter extends SimpleBaseAdapter<RankingEntity.ResultBean> {

        public RankingAdapter(Context context, List<RankingEntity.ResultBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vh = null;
            // Only new rows inflate the layout and cache their child views in a holder; recycled
            // rows take the holder back from their tag.
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.fragment_rank_item, parent, false);
                vh = new viewHolder();
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
                vh.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                vh.item_v = convertView.findViewById(R.id.item_v);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            vh.tv_name.setText(datas.get(position).getName());
            vh.tv_sale.setText("￥"+datas.get(position).getAmount());

            // Positions 0 to 2 get medal images. Later rows hide the icon, because a recycled row
            // may still show one.
            if (0 == position) {
                vh.iv_state.setVisibility(View.VISIBLE);
                vh.iv_state.setImageResource(R.drawable.number1);
            } else if (1 == position) {
                vh.iv_state.setVisibility(View.VISIBLE);
                vh.iv_state.setImageResource(R.drawable.number2);
            } else if (2 == position) {
                vh.iv_state.setVisibility(View.VISIBLE);
                vh.iv_state.setImageResource(R.drawable.number3);
            } else {
                vh.iv_state.setVisibility(View.GONE);
            }
            //改变小圆条的长度
            ViewGroup.LayoutParams lp = vh.item_v.getLayoutParams();

            // Bar width is bigWidth scaled by amount over bigNum. With bigWidth 651 and bigNum
            // 5000, an amount of "2500.00" gives 325 px after truncation.
            lp.width = (int) ((double) bigWidth * Double.parseDouble(datas.get(position).getAmount()) / bigNum);

            // Assigning the params again makes the view lay out with the new width.
            vh.item_v.setLayoutParams(lp);
            return convertView;
        }

        class viewHolder {
            TextView tv_name, tv_sale;
            ImageView iv_state;
            View item_v;
        }
    }
}
