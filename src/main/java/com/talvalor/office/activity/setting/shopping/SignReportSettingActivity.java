/*
 * Shows the positions that hold the attendance-report permission (request type "5"), with
 * swipe-to-delete and a way to add more. onCreate binds an empty list, then load posts to the
 * server, replaces mList and the adapter, and rebuilds the comma-joined IDs string. Tapping a
 * row's delete area opens dialogDel, whose confirm button calls Del; Del posts the removal, then
 * clears the list and calls load again. The title bar's right button opens
 * AddPostionPermissionsActivity with request code 500, and onActivityResult reloads the list for
 * that code whatever the result code is.
 */
package com.talvalor.office.activity.setting.shopping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.AddPostionPermissionsActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.PostionBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignReportSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_goback;
    private TextView tv_title;
    private LinearLayout ll_add;
    private SlideAdapter adapter;
    private SilderListView mListView;
    /**
     * Shared with the adapter, whose count and items are read from this field. load assigns it a
     * new list object, so any other reference to the old list goes stale.
     */
    private List<PostionBeans> mList = new ArrayList<PostionBeans>();
    /**
     * The position ids of the current list, joined with commas. It is sent to the add screen and
     * is reset to empty at the start of each successful HTTP response.
     */
    String IDs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signpersions_settting);
        initView();
        // load must run after initView, because its callback uses mListView.
        load();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("考勤报告权限");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ll_add.setVisibility(View.VISIBLE);
        ll_goback.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        mListView = (SilderListView) findViewById(R.id.lv);
        adapter = new SlideAdapter(mList);
        mListView.setAdapter(adapter);
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.bizsuite.example/apis/examine/examine-position01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Type "5" selects this permission category. The same value is sent by Del and by the add
        // intent.
        params.put("type", "5");
        // Blocks the screen until the response. Both callbacks dismiss it first.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // Cleared before the success check, so a response the server marks as failed
                    // leaves IDs empty instead of holding the ids from an earlier load.
                    IDs = "";
                    if (JsonUtil.isSuccess(obj)) {
                        // Parses the "result" array into a new list, then creates and sets a new
                        // adapter for it.
                        mList = JSON.parseArray(
                                obj.getString("result"),
                                PostionBeans.class);
                        adapter = new SlideAdapter(mList);
                        mListView.setAdapter(adapter);
                        mListView.setVisibility(View.VISIBLE);

                        // Builds IDs from the first id without a leading comma. For example, ids
                        // "3", "7" and "9" give "3" and then "3,7,9"; an empty result keeps "".
                        if (mList.size() != 0) {
                            IDs = mList.get(0).getPosition_id();
                            for (int i = 1; i < mList.size(); i++) {
                                IDs = IDs + ","
                                        + mList.get(i).getPosition_id();
                            }
                        }
                    } else {
                        // The list is hidden when the server reports no success. Its earlier
                        // contents stay in mList.
                        mListView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(SignReportSettingActivity.this, "请检查网络", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Builds a custom confirm dialog. The left button only cancels it; the right button starts the
     * delete and then closes the dialog.
     */
    private void dialogDel(final String id, final int pos) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final Button tv_left = (Button) view.findViewById(R.id.tv_left);
        final Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Del is asynchronous, so the dialog closes at once instead of waiting for the
                // server's reply.
                Del(id);
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the row's item id with the same user, company and type parameters as load. Any
     * response that parses as JSON is passed to JsonUtil.toastWrongMsg and then triggers a full
     * reload, whether or not the server accepted the delete.
     */
    private void Del(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.bizsuite.example/apis/examine/delete-examine-position";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", id);
        params.put("type", "5");
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    JsonUtil.toastWrongMsg(SignReportSettingActivity.this,
                            obj);
                    // The list is emptied and the view refreshed before reloading, so the old rows
                    // are not shown while the request runs.
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                    Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(SignReportSettingActivity.this, "请检查网络", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 500 is the request code used when the add screen is started in onClick.
        case 500:
            mList.clear();
            adapter.notifyDataSetChanged();
            load();
            break;

        default:
            break;
        }
    }

    /**
     * 考勤报告权限人员适配器
     */
    class SlideAdapter extends BaseAdapter {
        /**
         * Each row is wrapped in a SliderView so it can slide to show a delete area.
         */
        LayoutInflater mInfalter = LayoutInflater
                .from(SignReportSettingActivity.this);
        List<PostionBeans> data;

        public SlideAdapter(List<PostionBeans> mlist_side) {
            data = mlist_side;
        }

        @Override
        public int getCount() {
            // Counts come from the activity's mList, not from data. This keeps the count right
            // after load replaces mList.
            return mList.size();
        }

        public void update(List<PostionBeans> uplist) {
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

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder = null;
            final PostionBeans item = (PostionBeans) getItem(position);
            // Recycled rows are always SliderView instances created below. A new row wraps the
            // inflated item layout and keeps its ViewHolder in the tag.
            SliderView slideView = (SliderView) convertView;
            if (slideView == null) {
                View itemView = mInfalter.inflate(R.layout.item_postion_per,
                        null);

                slideView = new SliderView(SignReportSettingActivity.this);
                slideView.setContentView(itemView);
                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }

            holder.item_tv_name.setText(item.getPosition_name());

            // The listener is set again on every bind so it captures this position's item and not
            // one from a recycled row.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogDel(item.getItem_id(), position);
                }
            });
            // The image URL is the site root joined with the item's head_pic path.
            Picasso.with(SignReportSettingActivity.this)
                    .load("http://app.bizsuite.example/" + item.getHead_pic())
                    .into(holder.iv_head);
            return slideView;
        }
    }

    /**
     * Caches the row's child views so findViewById runs once per created row.
     */
    private static class ViewHolder {
        public TextView item_tv_name;
        public TextView item_tv_pos;
        public ImageCircleView iv_head;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
            item_tv_pos = (TextView) view.findViewById(R.id.item_tv_pos);
            iv_head = (ImageCircleView) view.findViewById(R.id.iv_head);
            // The position text view is hidden, so rows show only the name and the head image.
            item_tv_pos.setVisibility(View.GONE);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    @Override
    public void onClick(View v) {
        // The same listener is registered on both title-bar areas and is dispatched here by view
        // id.
        switch (v.getId()) {
        case R.id.titlebar_left_ll:
            finish();
            break;
        case R.id.titlebar_right_ll:
            Intent intent = new Intent();
            intent.putExtra("type", "5");
            // Passes the ids already listed, joined with commas, together with the permission
            // type.
            intent.putExtra("IDs", IDs);
            intent.setClass(SignReportSettingActivity.this,
                    AddPostionPermissionsActivity.class);
            startActivityForResult(intent, 500);
            break;
        default:
            break;
        }
    }

}
