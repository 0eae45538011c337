/*
 * Shows the approvers attached to one approval-flow node (node_name_id) as a swipeable list. It
 * loads them with a GET into mList, and SlideAdapter draws them from that field. Adding an
 * approver or tapping a row opens ChooseApprovalpersonalActivity with request 200, and an OK
 * result reloads the list. Swiping a row reveals a delete area that asks for confirmation, calls
 * the delete endpoint and reloads on success. In create mode the right button needs at least one
 * approver and opens AddRoleActivity with request 300; an OK result from there finishes this
 * screen with OK. AddApprovalFlowNameActivity then passes that on.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalFlowPersonBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView02;
import com.talvalor.office.view.SliderView02;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddApprovalPersonalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_addper;
    private LinearLayout ll_noData;
    private TextView title_right;
    private TextView title;
    private TextView title_left;
    private LinearLayout ly_goback;
    private SilderListView02 lv;
    SlideAdapter adapter;
    /**
     * Replaced by each successful load. The adapter's count and items, the row-click handler and
     * the create-mode "at least one approver" check all read this field, not the adapter's own
     * list.
     */
    List<ApprovalFlowPersonBean> mList= new ArrayList<ApprovalFlowPersonBean>();
    /**
     * Received from the caller; sent with every load and passed on to the chooser and to
     * AddRoleActivity so they act on the same node.
     */
    String node_name_id ="";
    String flag="";
    /**
     * Written by getView for each row as position + 1; its parity picks the row colours.
     */
    int num =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_approval_personal);
        node_name_id = getIntent().getStringExtra("node_name_id");
        flag=getIntent().getStringExtra("flag");
        initView();
    }

    private void initView() {

        title_left = (TextView)findViewById(R.id.titlebar_left_Txt);
        ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
        title = (TextView)findViewById(R.id.titlebar_title);
        title_right = (TextView)findViewById(R.id.titlebar_right_Txt);
        title_right.setVisibility(View.VISIBLE);

        // Edit mode only needs a "done" button that closes the screen. Create mode offers
        // previous/next navigation through the setup steps.
        if ("1".equals(flag)){
            ly_goback.setVisibility(View.VISIBLE);
            title.setText("编辑审批人");
            title_right.setText("完成");
        }else {
            title_left.setText("上一步");
            title_left.setVisibility(View.VISIBLE);
            title.setText("添加审批人");
            title_right.setText("下一步");
        }


        tv_addper = (TextView)findViewById(R.id.tv_addper);
        ll_noData = (LinearLayout)findViewById(R.id.ll_noData);
        lv = (SilderListView02)findViewById(R.id.lv);
        title_right.setOnClickListener(this);
        title_left.setOnClickListener(this);
        tv_addper.setOnClickListener(this);
        ly_goback.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        LoadData();
    }
    /**
     * Each success builds a new SlideAdapter and sets it on the list rather than updating the old
     * one. A non-success code empties the list and shows the no-data view.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.approvals.example/apis/examination-node/node-position-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id",node_name_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                dlg.dismiss();
                String json = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (JsonUtil.isSuccess(obj)) {
                        mList.clear();

                        // The parsed array becomes the new mList, so the adapter created next and
                        // any later row clicks index into the fresh rows.
                        mList = JSON.parseArray(obj.getString("result"), ApprovalFlowPersonBean.class);
                        adapter = new SlideAdapter(AddApprovalPersonalActivity.this,mList);
                        lv.setAdapter(adapter);
                        ll_noData.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);

                    } else {
                        // After this, mList is empty, so in create mode the right button asks the
                        // user to add an approver.
                        mList.clear();
                        ll_noData.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } catch (Exception x) {
                    // A parse failure is only printed; the previous list and views stay as they
                    // were.
                    x.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(AddApprovalPersonalActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("node_id",mList.get(position).getNode_id());
        intent.putExtra("user_id",mList.get(position).getUser_id());
        intent.putExtra("flag","1");
        intent.setClass(this, ChooseApprovalpersonalActivity.class);
        startActivityForResult(intent, 200);
    }

    /**
     * Caches the row's child views on the slider wrapper's tag so recycled rows skip repeated
     * findViewById lookups. The lookups run on the wrapper, whose view tree contains the inflated
     * row.
     */
    private static class ViewHolder {
        RelativeLayout item_rl;
        TextView tv_zone;
        TextView item_tv_level;
        TextView item_tv_depart;
        TextView item_tv_approval_name;
        ImageView item_img_edit;
        ImageCircleView img_head;
        public  ViewGroup deleteHolder;

        ViewHolder(View view) {
            item_rl=(RelativeLayout) view.findViewById(R.id.item_rl);
            tv_zone = (TextView)view.findViewById(R.id.tv_zone);
            item_tv_level=(TextView) view.findViewById(R.id.item_tv_level);
            item_tv_depart=(TextView) view.findViewById(R.id.item_tv_depart);
            item_tv_approval_name=(TextView) view.findViewById(R.id.item_tv_approval_name);
            item_img_edit=(ImageView)view.findViewById(R.id.item_img_edit);
            img_head=(ImageCircleView) view.findViewById(R.id.img_head);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);

        }
    }

    /**
     * Adapts the approver list for the swipeable ListView. getCount and getItem read the
     * activity's mList, so the adapter shows whatever list the last load stored.
     */
    class SlideAdapter extends BaseAdapter {
        LayoutInflater mInfalter;
        List<ApprovalFlowPersonBean> data;
        Context mContext;
        public SlideAdapter(Context context, List<ApprovalFlowPersonBean> mlist_side) {
            this.mInfalter = LayoutInflater.from(AddApprovalPersonalActivity.this);
            data=mlist_side;
            mContext=context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
        /**
         * Replaces the adapter's data field and asks the list to redraw; its own list is not what
         * getCount or getItem read.
         */
        public void update(List<ApprovalFlowPersonBean> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ApprovalFlowPersonBean item = (ApprovalFlowPersonBean) getItem(position);
            ViewHolder holder;
            SliderView02 slideView = (SliderView02) convertView;
            if (slideView == null) {
                View itemView = mInfalter.inflate(R.layout.item_approval_personal, null);
                slideView = new SliderView02(AddApprovalPersonalActivity.this);
                slideView.setContentView(itemView);
                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            num =(position+1);
            // Example: position 0 gives num 1 (odd) and the main colour, and position 1 gives num
            // 2 (even) and the approval_money colour. Rows therefore alternate, starting with the
            // main colour, and the delete area matches its row.
            if((num % 2) == 0){
                holder.tv_zone.setBackgroundColor(getResources().getColor(R.color.approval_money));
                holder.item_tv_level.setBackground(getResources().getDrawable(R.drawable.txt_circle_no_top_left_yellow));
                holder.item_tv_depart.setBackground(getResources().getDrawable(R.drawable.txt_circle_no_top_right_yellow));
                holder.deleteHolder.setBackgroundColor(getResources().getColor(R.color.approval_money));
            }else {
                holder.tv_zone.setBackgroundColor(getResources().getColor(R.color.main));
                holder.item_tv_level.setBackground(getResources().getDrawable(R.drawable.txt_circle_no_top_left));
                holder.item_tv_depart.setBackground(getResources().getDrawable(R.drawable.txt_circle_no_top_right));
                holder.deleteHolder.setBackgroundColor(getResources().getColor(R.color.main));
            }
            holder.item_tv_level.setText(item.getLevel());
            holder.item_tv_depart.setText(item.getPosition_name());
            // The avatar address is the server prefix joined directly to head_pic, so head_pic is
            // expected to be a relative path without a leading slash.
            Picasso.with(mContext).load("http://app.approvals.example/" + item.getHead_pic()).into(holder.img_head);
            holder.item_tv_approval_name.setText(item.getUsername());
            // The listener is set again on every bind and captures this position's item, so a
            // recycled view deletes the row it currently shows.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String node_id=item.getNode_id();
                    dialogDetele(node_id);
                }
            });
            return slideView;
        }
    }

    /**
     * Shows a custom confirmation dialog; the left button only closes it, and the right button
     * starts the delete for nodeId and then closes it.
     */
    private void dialogDetele(final String nodeId){
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        Button tv_left=(Button) view.findViewById(R.id.tv_left);
        Button tv_right=(Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定删除吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the dialog closes straight away and the progress
                // dialog from the delete takes over.
                deleteApprovalPer(nodeId);
                dialog.cancel();
            }
        });


    }
    //删除审批流程人
    private void deleteApprovalPer(String nodeId){
        // Sends the node id with the user and company ids. A success response reloads the list
        // from the server instead of removing the row locally. A non-success response shows
        // nothing.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.approvals.example/apis/examination-node/delete-node-position";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_id", nodeId);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                dlg.dismiss();
                String json = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (JsonUtil.isSuccess(obj)) {
                        LoadData();
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(AddApprovalPersonalActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all cases and only filled by the branches that start another
        // screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_addper:
                intent.putExtra("node_name_id",node_name_id);
                intent.setClass(this, ChooseApprovalpersonalActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.titlebar_left_ll:
                // The back layout reports RESULT_OK, but the left text finishes with no result
                // (RESULT_CANCELED). That difference decides whether AddApprovalFlowNameActivity
                // closes too or stays open.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.titlebar_left_Txt:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                // In edit mode approvers are saved one by one as they are added or deleted, so
                // "done" only closes the screen.
                if("1".equals(flag)){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    // mList is empty before the first load finishes, or after an empty or failed
                    // load, so the user is prompted until at least one approver is listed.
                    if(mList.size()==0){
                        toast("请添加审批人");
                    }else{
                        intent.putExtra("node_name_id",node_name_id);
                        intent.setClass(this, AddRoleActivity.class);
                        startActivityForResult(intent, 300);
                    }



                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 200 is the chooser, whose OK result means the approvers changed and the
                // list must be refetched. Request 300 is the next setup step, whose OK result
                // closes this screen with OK as well.
                case 200:
                    LoadData();
                    break;
                case 300:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }

    }
}
