/*
 * Shows the signed-in user's own approval applications as a paged pull-to-refresh list, fetched by
 * HTTP GET with the stored user and company ids. The first page loads when the view is created.
 * Pull-to-refresh resets the page counter to 1 and replaces the rows, while load-more raises the
 * counter and appends rows. All paths share the page counter and the row list held in mlist. A
 * tapped row opens a detail screen chosen by the item's type code, with request code 200. When
 * that screen returns RESULT_OK, the list reloads from page 1.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.app.Activity;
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

public class Fragment_Audited extends Fragment implements XListView.IXListViewListener {

    /**
     * Root view inflated once in onCreateView and returned to the fragment manager.
     */
    private View view;
    /**
     * Page number sent as the "page" parameter. It starts at 1, onLoadMore raises it, onRefresh
     * and onActivityResult reset it to 1, and a failed load-more lowers it again.
     */
    int page = 1;
    /**
     * Posts the delayed refresh and load-more work so that it runs 500 ms after the list gesture.
     */
    Handler mHandler = new Handler();
    /**
     * Backing rows for the list. After paint, the adapter's data field refers to this same list
     * object, so clearing it through either name empties both.
     */
    List<ApprovalBean02> mlist = new ArrayList<ApprovalBean02>();
    MyAdapter adapter;
    private XListView lv;
    /**
     * Checked only in onActivityResult to decide whether to reload. The request itself always
     * sends the literal type 1, not this field.
     */
    String type = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle s) {
        super.onCreateView(inflater, container, s);
        // Inflated with a null parent, so the layout root's layout params from XML are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_approval_submit02, null);
        initView(view);
        // Initial load replaces the list. The page counter is still at its starting value of 1
        // here.
        load(1);
        return view;
    }

    private void initView(View view) {
        lv = (XListView) view.findViewById(R.id.xlv);
        // Enables the footer so scrolling to the end calls onLoadMore on this fragment.
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);

    }

    /**
     * The what argument selects the mode: 1 replaces all rows with the response, 2 appends the
     * response to the existing rows. Any other value dismisses the dialog but changes no rows.
     */
    public void load(final int what) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests that take longer than 5000 ms end in onFailure.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "https://app.approvals.example/apis/examine/my-apply-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", 1);
        // The page field is read when the request is built, so callers must set page before
        // calling load.
        params.put("page", page);

        // Blocking progress dialog ("please wait"). Both the success and failure callbacks dismiss
        // it before doing anything else.
        final ProgressDialog dlg = ProgressDialog
                .show(getActivity(), "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] body) {
                dlg.dismiss();
                try {
                    List<ApprovalBean02> listResult;
                    // The response bytes are decoded with the platform default charset before JSON
                    // parsing.
                    String content = new String(body);
                    JSONObject jsonObject = new JSONObject(content);
                    // If JsonUtil.isSuccess rejects the response, the rows and the empty-state
                    // views stay as they were, and no message is shown.
                    if (JsonUtil.isSuccess(jsonObject)) {
                        if (1 == what) {
                            mlist.clear();
                            // The "result" array is parsed into ApprovalBean02 objects, and paint
                            // rebuilds the adapter from them.
                            listResult = JSON.parseArray(jsonObject.getString("result"), ApprovalBean02.class);
                            paint(listResult);
                        } else if (2 == what) {
                            listResult = JSON.parseArray(jsonObject.getString("result"), ApprovalBean02.class);
                            // An empty page appends nothing and skips the adapter notification.
                            // The page counter stays at the value already advanced by onLoadMore.
                            if (listResult.size() != 0) {//未加载到数据时不通知适配器
                                paintMore(listResult);
                            }
                        }
                        // Empty-state toggle. With no rows the list is hidden and the ll_schedule
                        // view, looked up in the host activity rather than in this fragment's
                        // view, is shown. Otherwise the reverse happens.
                        if (mlist.size() == 0) {
                            lv.setVisibility(View.GONE);
                            getActivity().findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
                        } else {
                            lv.setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.ll_schedule).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or view error is only printed. The dialog has already been
                    // dismissed, and the rows stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                // Undoes the load-more increment so the same page is asked for again next time.
                // For example, if page 3 fails, page drops back to 2, and the next load-more
                // requests 3 again.
                if (2 == what) {
                    page--;
                }
                // The fragment may already be detached when the callback arrives, so the toast is
                // shown only while an activity exists.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the fetched items into mlist and binds a fresh adapter over that same list, which
     * also resets the scroll position.
     */
    private void paint(List<ApprovalBean02> list) {
        mlist.clear();
        /**
         * list集合添加数据
         * */
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i));
        }
        // The adapter field is set only here. paintMore and onActivityResult call it and do not
        // check for null.
        adapter = new MyAdapter(getActivity(), mlist);
        lv.setAdapter(adapter);

    }


    private void paintMore(List<ApprovalBean02> list) {

        /**
         * list集合添加数据
         * */
        for (int i = 0; i < list.size(); i++) {
            mlist.add(list.get(i));
        }
        // On any page after the first, the selection moves past the last row so the list shows the
        // newly appended items.
        if (1 != page) {
            lv.setSelection(lv.getCount());
        }
        // The list passed in is mlist itself, so update reassigns the same reference and only
        // triggers a redraw.
        adapter.update(mlist);
    }

    /**
     * Returns the pull header and load-more footer to their idle state.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Empties the shared row list at once so stale rows disappear. The adapter is null
                // until the first successful load, hence the check.
                mlist.clear();
                page = 1;
                if (adapter != null) {
                    adapter.clear();
                }
                load(1);
                // Called right after the request is queued, not after the response. The progress
                // dialog covers the wait instead.
                onLoad();
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The counter is raised before load reads it. If the request fails, onFailure
                // lowers it again.
                page += 1;
                load(2);
                onLoad();
            }
        }, 500);
    }

    /**
     * item布局控件的初始化
     */
    private class viewHolder {
        ImageCircleView item_imgHead;

        TextView item_name;
        TextView item_time;
        TextView item_status;
        ImageView item_img;
        TextView item_typeName;
        View item_v;
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<ApprovalBean02> data;

        public MyAdapter(Context context, List<ApprovalBean02> mlist) {
            mContext = context;
            // Keeps the reference it is given rather than a copy, so changes to mlist show up here
            // after notifyDataSetChanged.
            data = mlist;
        }

        public void clear() {
            // Empties the list object that is shared with mlist, then notifies through the
            // fragment's adapter field.
            data.clear();
            adapter.notifyDataSetChanged();
        }

        public void update(List<ApprovalBean02> uplist) {
            this.data = uplist;
            this.notifyDataSetChanged();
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
            final viewHolder vh;
            final ApprovalBean02 item = (ApprovalBean02) getItem(position);
            // A null convertView means a new row is inflated and its holder is built. Otherwise
            // the holder saved in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_approval_new01, null);
                vh = new viewHolder();
                vh.item_imgHead = (ImageCircleView) convertView
                        .findViewById(R.id.item_imgHead);

                vh.item_name = (TextView) convertView
                        .findViewById(R.id.item_tvName);
                vh.item_time = (TextView) convertView
                        .findViewById(R.id.item_tvTime);
                vh.item_status = (TextView) convertView
                        .findViewById(R.id.item_tvState);
                vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);
                vh.item_v = convertView.findViewById(R.id.item_v);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }

            if (item != null) {
                // The applicant name and the work name are joined with "的", the Chinese possessive
                // particle.
                vh.item_name.setText(item.getName() + "的" + item.getWork_name());

                // Keeps the first ten characters of created_at and swaps dashes for slashes, so
                // "yyyy-MM-dd HH:mm" becomes "yyyy/MM/dd". A created_at shorter than ten
                // characters throws here.
                String applyTime = item.getCreated_at().substring(0, 10);
                vh.item_time.setText(applyTime.replace("-", "/"));

                // The image and status views are hidden on every row. The approval outcome is
                // shown through item_typeName instead.
                vh.item_img.setVisibility(View.GONE);
                vh.item_status.setVisibility(View.GONE);

                vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_03));
                // Status "1" shows "已同意" (agreed) in green, and status "2" shows "被驳回" (rejected)
                // in red. Other status values leave the text and colour that the recycled row
                // already had.
                if ("1".equals(item.getStatus())) {
                    vh.item_typeName.setText("已同意");
                    vh.item_typeName.setTextColor(getResources().getColor(R.color.tv_color_green));

                } else if ("2".equals(item.getStatus())) {
                    vh.item_typeName.setText("被驳回");
                    vh.item_typeName.setTextColor(getResources().getColor(R.color.tv_color_red));
                }

                // The avatar URL is built by appending head_pic to a fixed host prefix, and
                // Picasso loads it into the circular image view.
                Picasso.with(getActivity())
                        .load("http://app.approvals.example/" + item.getHead_pic())
                        .into(vh.item_imgHead);

                // Color_type values "1" to "5" each pick the colour of the item_v strip from a
                // separate colour resource.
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

            // A new listener is set on every bind so that it captures the item for the row's
            // current position, not the one the recycled view first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Every detail screen receives flag "1", item_id, userid (the applicant id)
                    // and the type code.
                    intent.putExtra("flag", "1");
                    intent.putExtra("item_id", item.getItem_id());
                    intent.putExtra("userid", item.getApply_user_id());
                    intent.putExtra("type", item.getType());
                    // The type code picks the detail activity. For example, "1" opens
                    // ApplyLeaveNewDetailActivity, "7" opens FinancialReimbursementDetialActivity
                    // and "24" opens GoodsPurchaseDetialActivity.
                    if ("1".equals(item.getType()))
                        intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
                    else if ("2".equals(item.getType()))
                        intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
                    else if ("3".equals(item.getType()))
                        intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
                    else if ("4".equals(item.getType()))
                        intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
                    else if ("5".equals(item.getType()))
                        intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
                    else if ("6".equals(item.getType()))
                        intent.setClass(mContext, SignAbortNewDetailActivity.class);
                    else if ("7".equals(item.getType()))
                        intent.setClass(mContext, FinancialReimbursementDetialActivity.class);
                    else if ("8".equals(item.getType()))
                        intent.setClass(mContext, BillingApplyApprovalInfoActivity03.class);
                    else if ("9".equals(item.getType()))
                        intent.setClass(mContext, PayApplyApprovalInfoActivity03.class);
                    else if ("10".equals(item.getType()))
                        intent.setClass(mContext, MoneyPreApprovalInfoActivity03.class);
                    else if ("11".equals(item.getType()))
                        intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
                    else if ("12".equals(item.getType()))
                        intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
                    else if ("13".equals(item.getType()))
                        intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
                    else if ("14".equals(item.getType()))
                        intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
                    else if ("15".equals(item.getType()))
                        intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
                    else if ("16".equals(item.getType()))
                        intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
                    else if ("17".equals(item.getType()))
                        intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
                    else if ("18".equals(item.getType()))
                        intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
                    else if ("19".equals(item.getType()))
                        intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
                    else if ("20".equals(item.getType()))
                        intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
                    else if ("21".equals(item.getType())) {
                        // For code "21" only, custorm_id is also passed before
                        // ContractDetailNewActivity is chosen.
                        intent.putExtra("custorm_id", item.getCustorm_id());
                        intent.setClass(mContext, ContractDetailNewActivity.class);
                    } else if ("22".equals(item.getType()))
                        intent.setClass(mContext, CarApplayDetialActivity.class);
                    else if ("23".equals(item.getType()))
                        intent.setClass(mContext, GoodsUseDetialActivity.class);
                    else if ("24".equals(item.getType()))
                        intent.setClass(mContext, GoodsPurchaseDetialActivity.class);
                    // Request code 200 is the one onActivityResult matches to decide on a reload.
                    startActivityForResult(intent, 200);
                }
            });
            return convertView;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The reload happens only while the type field equals "0".
                    if ("0".equals(type)) {
                        if (mlist.size() != 0) {
                            // Resets to the first page and clears the shown rows before the fresh
                            // request. The adapter exists here because rows exist only after
                            // paint.
                            page=1;
                            mlist.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Reloads page 1 even when the list was already empty, so a screen showing
                        // the empty state can fill in.
                        load(1);
                    }
                    break;
            }
        }
    }
}
