/*
 * Fetches a paged list of approval records for the current user and company from the server and
 * shows them in a pull-to-refresh list that can also load more. Tapping a row opens a detail
 * screen chosen by the record's type code. The fields page, mlist and adapter are shared by every
 * path: load(1) replaces the list and load(2) appends to it. onRefresh and onLoadMore change page
 * before they call load, and a failed append lowers it again. Returning RESULT_OK from a detail
 * screen under request code 200 reloads page 1.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.AkikoApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.ApplyLeaveNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessCardApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.EntertainApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.OverTimeApplyDetailNewActivity;
import com.talvalor.office.activity.work.attendance_new.PaidLeaveApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.ReqOutApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.SignAbortNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.BillingApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.MoneyPreApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.PayApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.car_manager.CarApplayDetialActivity;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.personnal_office.ActivityApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.AdjustmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.CitifiBorrowCardApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.DepartureApplyNewApplyDetailActivity;
import com.talvalor.office.activity.work.personnal_office.PositiveApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.RecruitmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.SalaryApplyNewDetailActivity;
import com.talvalor.office.beans.ApprovalBean02;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as the list's refresh and load-more listener, so XListView calls onRefresh and onLoadMore
 * on this fragment.
 */
public class Fragment_approvaled extends Fragment implements XListView.IXListViewListener {
    private View view;
    private XListView lv;
    MyAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* 指定Fragment所显示的布局文件 */
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before load(1), because the response callbacks use lv.
        view = inflater.inflate(R.layout.fragment_approval_submit02, null);
        initView(view);
        load(1);
        return view;

    }

    private void initView(View view) {
        lv = (XListView) view.findViewById(R.id.xlv);
        // Turns on the footer that fires onLoadMore when the user pulls up at the end of the list.
        lv.setPullLoadEnable(true);

        lv.setXListViewListener(this);
    }

    /**
     * The page number sent with the next request, starting at 1. onRefresh and onActivityResult
     * reset it to 1, onLoadMore adds one, and a failed append takes one away.
     */
    int page = 1;

    /**
     * The argument only chooses what to do with the response: 1 replaces the list and 2 appends to
     * it. The request's own "type" parameter is always 1, and "page" takes the field's value at
     * the moment of the call.
     */
    public void load(final int type) {
        AsyncHttpClient client = new AsyncHttpClient();
        //define duration
        client.setTimeout(5 * 1000);
        final RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/examine/all-examine-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", 1);
        params.put("page", page);
        // The dialog is dismissed in both onSuccess and onFailure, so every finished request
        // closes it.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // When the server does not report success, nothing changes: the list, the
                    // empty view and the page counter stay as they were.
                    if (JsonUtil.isSuccess(obj)) {

                        if (1 == type) {
                            // Clears mlist before parsing. If parsing then throws, the list data
                            // is already empty even though the view is not told.
                            mlist.clear();
                            List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"), ApprovalBean02.class);
                            paint(list);
                        } else if (2 == type) {
                            List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"), ApprovalBean02.class);
                            // An empty page adds nothing. The page counter still stays at the
                            // number it was raised to.
                            if (list.size() != 0) {

                                paintMore(list);
                            }
                        }
                        // Switches between the list and the empty-state view, ll_schedule, which
                        // is looked up in the host activity's layout rather than in this
                        // fragment's view.
                        if (mlist.size() == 0) {
                            lv.setVisibility(View.GONE);
                            getActivity().findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);

                        } else {
                            lv.setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.ll_schedule).setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // Undoes the increment made in onLoadMore, so a failed append retries the same
                // page next time.
                if (2 == type) {
                    page--;
                }
                // The toast is shown only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }


        });
    }


    /**
     * The backing list. After paint it is the same object the adapter holds, so clearing or adding
     * here changes what the adapter shows.
     */
    List<ApprovalBean02> mlist = new ArrayList<>();

    /**
     * Copies the results into mlist and builds a new adapter over that same list on every full
     * load, which also resets the list's scroll position.
     */
    private void paint(List<ApprovalBean02> list) {
        mlist.clear();
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i));
        }
        adapter = new MyAdapter(getActivity(), mlist);
        lv.setAdapter(adapter);
    }

    /**
     * Depends on an adapter already created by an earlier paint.
     */
    private void paintMore(List<ApprovalBean02> list) {
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i));
        }
        // Moves the selection to the end of the list, where the newly appended rows begin.
        if (1 != page) {
            lv.setSelection(lv.getCount());
        }
        // Passes the list the adapter already holds, so the only effect is notifyDataSetChanged.
        adapter.update(mlist);
    }

    /**
     * Runs right after a request is started, not when it finishes, so the pull indicators close
     * while the ProgressDialog stays up.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    Handler mHandler = new Handler();

    @Override
    public void onRefresh() {
        // Waits 500 ms before reloading. Clearing the list and resetting page to 1 make the
        // refresh start again from the first page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mlist.clear();
                page = 1;
                // The adapter may not exist yet if a refresh happens before the first
                // response has created it.
                if (adapter != null) {
                    adapter.clear();
                }
                load(1);
                onLoad();

            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is bumped before loading. If the request fails, onFailure lowers it
                // again.
                page += 1;
                load(2);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares against the Activity.RESULT_OK constant through the activity instance, so
        // getActivity() must not be null here.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                // 200 is the request code that every row click uses in startActivityForResult, so
                // this runs when any detail screen returns RESULT_OK.
                case 200:
                    // Nothing reloads when the list is empty. The page is reset to 1 for the
                    // next request.
                    if (mlist.size() != 0) {
                        page = 1;
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        load(1);
                    }


                    break;
            }
        }
    }

    /**
     * 对于ListView 的适配器进行定义
     */
    class MyAdapter extends BaseAdapter {

        Context mContext;
        List<ApprovalBean02> data;

        public MyAdapter(Context context, List<ApprovalBean02> mlist) {
            mContext = context;
            data = mlist;
        }

        /**
         * Clearing data also empties mlist, because both names point to the same list. The
         * notification goes through the fragment's adapter field, which is normally this same
         * instance.
         */
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        public void update(List<ApprovalBean02> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ApprovalBean02 item = (ApprovalBean02) getItem(position);
            viewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new01, null);
                vh = new viewHolder();
                vh.item_imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
                vh.item_name = (TextView) convertView.findViewById(R.id.item_tvName);
                vh.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);
                vh.item_status = (TextView) convertView.findViewById(R.id.item_tvState);
                vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);
                vh.item_v = convertView.findViewById(R.id.item_v);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            if (item != null) {
                vh.item_name.setText(item.getName() + "的" + item.getWork_name());
                // Takes the first ten characters of created_at, so a value shaped "YYYY-MM-DD
                // hh:mm:ss" is shown as "YYYY/MM/DD". A shorter string throws
                // StringIndexOutOfBoundsException.
                String applyTime = item.getCreated_at().substring(0, 10);
                vh.item_time.setText(applyTime.replace("-", "/"));
                // Hidden on every bind so that recycled rows never show these views, whatever
                // state they were in before.
                vh.item_img.setVisibility(View.GONE);
                vh.item_status.setVisibility(View.GONE);
                vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_03));

                // Only status "1" and "2" set the label text and colour. Any other status leaves
                // whatever the recycled row last showed.
                if ("1".equals(item.getStatus())) {
                    vh.item_typeName.setText("已同意");
                    vh.item_typeName.setTextColor(getResources().getColor(R.color.tv_color_green));
                } else if ("2".equals(item.getStatus())) {
                    vh.item_typeName.setText("被驳回");
                    vh.item_typeName.setTextColor(getResources().getColor(R.color.tv_color_red));
                }
                // The avatar URL is made by appending head_pic to the server root, so head_pic is
                // expected to be a relative path.
                Picasso.with(getActivity()).load("http://app.workhub.example/" + item.getHead_pic())
                        .into(vh.item_imgHead);
                // 左侧色条按审批类别着色
                if ("1".equals(item.getColor_type())) {
                    vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_sign));
                } else if ("2".equals(item.getColor_type())) {
                    vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_money));
                } else if ("3".equals(item.getColor_type())) {
                    vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_hr));
                } else if ("4".equals(item.getColor_type())) {
                    vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_admini));
                } else if ("5".equals(item.getColor_type())) {
                    vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_other));
                }
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every detail screen receives the same extras: flag "0", the item and
                    // applicant ids, the workflow id, the workflow node user id, and the type.
                    Intent intent = new Intent();
                    intent.putExtra("flag", "0");
                    intent.putExtra("item_id", item.getItem_id());
                    intent.putExtra("userid", item.getApply_user_id());
                    intent.putExtra("workflow_id", item.getWork_id());
                    intent.putExtra("workflow_node_userid", item.getWork_user_id());

                    intent.putExtra("type", item.getType());
                    // Matches the type string against "1" to "24", and each value selects one
                    // detail activity. Only type "21" adds an extra, custorm_id.
                    if ("1".equals(item.getType())) {
                        intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
                    } else if ("2".equals(item.getType())) {
                        intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
                    } else if ("3".equals(item.getType())) {
                        intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
                    } else if ("4".equals(item.getType())) {
                        intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
                    } else if ("5".equals(item.getType())) {
                        intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
                    } else if ("6".equals(item.getType())) {
                        intent.setClass(mContext, SignAbortNewDetailActivity.class);
                    } else if ("7".equals(item.getType())) {
                        intent.setClass(mContext, FinancialReimbursementDetialActivity.class);
                    } else if ("8".equals(item.getType())) {
                        intent.setClass(mContext, BillingApplyApprovalInfoActivity03.class);
                    } else if ("9".equals(item.getType())) {
                        intent.setClass(mContext, PayApplyApprovalInfoActivity03.class);
                    } else if ("10".equals(item.getType())) {
                        intent.setClass(mContext, MoneyPreApprovalInfoActivity03.class);
                    } else if ("11".equals(item.getType())) {
                        intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
                    } else if ("12".equals(item.getType())) {
                        intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
                    } else if ("13".equals(item.getType())) {
                        intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
                    } else if ("14".equals(item.getType())) {
                        intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
                    } else if ("15".equals(item.getType())) {
                        intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
                    } else if ("16".equals(item.getType())) {
                        intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
                    } else if ("17".equals(item.getType())) {
                        intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
                    } else if ("18".equals(item.getType())) {
                        intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
                    } else if ("19".equals(item.getType())) {
                        intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
                    } else if ("20".equals(item.getType())) {
                        intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
                    } else if ("21".equals(item.getType())) {
                        intent.putExtra("custorm_id", item.getCustorm_id());
                        intent.setClass(mContext, ContractDetailNewActivity.class);
                    } else if ("22".equals(item.getType())) {
                        intent.setClass(mContext, CarApplayDetialActivity.class);
                    } else if ("23".equals(item.getType())) {
                        intent.setClass(mContext, GoodsUseDetialActivity.class);
                    } else if ("24".equals(item.getType())) {
                        intent.setClass(mContext, GoodsPurchaseDetialActivity.class);
                    }

                    // Request code 200 makes onActivityResult reload the list when the detail
                    // screen finishes with RESULT_OK.
                    startActivityForResult(intent, 200);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's child views in the row's tag so that getView does not look them up again
     * each time it binds.
     */
    private class viewHolder {
        ImageCircleView item_imgHead;
        ImageView item_img;

        TextView item_name, item_time, item_typeName, item_status;
        View item_v;
    }


}
