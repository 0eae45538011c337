/*
 * Lists the positions that hold the announcement-management permission, type "7", for the current
 * company. Each row can be deleted after a confirmation dialog, and the title's right button opens
 * a screen for adding positions. load posts the query, replaces mList, installs a fresh
 * SlideAdapter, and joins the positions' ids into IDs for the add screen. A delete, and any return
 * from the add screen (request 500), clears mList and calls load again, so the list always mirrors
 * the latest server reply. The adapter reads its rows straight from the activity's mList.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class CompAnnounInfoPermissionActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_right_ll)
    LinearLayout mTitlebarRightLl;

    @Bind(R.id.lv)
    SilderListView mLv;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    private SlideAdapter adapter;
    /**
     * Comma-joined position ids from the last successful load. It is reset to empty at the start
     * of each reply, so it stays empty when the server reports failure or returns no positions.
     */
    String IDs = "";
    /**
     * Replaced wholesale by each successful load. SlideAdapter's count and items come from this
     * field.
     */
    private List<PostionBeans> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ_permession);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        // load is asynchronous, so its callback runs after the title setup below even though the
        // call comes first.
        load();
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarRightLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("公司通告权限设置");
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url = "https://api.workhub.example/apis/examine/examine-position01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Type "7" selects the permission item. The same value is sent by Del and passed to the
        // add screen, so all three act on the same list.
        params.put("type", "7");// 公告管理的权限项目
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    IDs = "";
                    if (JsonUtil.isSuccess(obj)) {
                        // Each successful reply gets a new adapter built over the freshly parsed
                        // list, rather than a refresh of the old one.
                        mList = JSON.parseArray(obj.getString("result"),
                                PostionBeans.class);
                        adapter = new SlideAdapter(
                                mList);

                        mLv.setAdapter(adapter);
                        mLv.setVisibility(View.VISIBLE);
                        // Ids are joined with commas and no trailing separator. For example,
                        // positions 3, 8 and 12 give "3,8,12".
                        if (mList.size() != 0) {
                            IDs = mList.get(0).getPosition_id();
                            for (int i = 1; i < mList.size(); i++) {
                                IDs = IDs + "," + mList.get(i).getPosition_id();
                            }
                        }

                    } else {
                        // On a failed result the list is hidden, but mList keeps whatever it held
                        // before.
                        mLv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(CompAnnounInfoPermissionActivity.this, "请检查网络",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_ll:
                Intent intent = new Intent();
                intent.putExtra("type", "7");
                intent.putExtra("IDs", IDs);
                intent.setClass(this, AddPostionPermissionsActivity.class);
                // The add screen receives the type and the ids already granted. Request code 500
                // triggers a reload in onActivityResult.
                startActivityForResult(intent, 500);
                break;
        }
    }

    /**
     * Builds one swipeable row per position. Every row returned is a SliderView wrapping
     * item_postion_per, with its ViewHolder stored as the tag.
     */
    class SlideAdapter extends BaseAdapter  {

        LayoutInflater mInfalter = LayoutInflater
                .from(CompAnnounInfoPermissionActivity.this);


        List<PostionBeans> data;

        public SlideAdapter(List<PostionBeans> mlist_side) {
            this.data = mlist_side;

        }


        @Override
        public int getCount() {
            return mList.size();
        }


        public void update(List<PostionBeans> uplist) {
            this.data = uplist;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder sHolder;
            final PostionBeans item = (PostionBeans) getItem(position);
            // The cast holds because getView only ever returns SliderView rows, so a recycled
            // convertView is one too.
            SliderView slideView = (SliderView) convertView;

            if (slideView == null) {

                View itemView = mInfalter.inflate(
                        R.layout.item_postion_per, null);
                //自定义控件
                slideView = new SliderView(CompAnnounInfoPermissionActivity.this);  //滑动控件
                slideView.setContentView(itemView);

                sHolder = new ViewHolder(slideView);
                slideView.setTag(sHolder);

            } else {

                sHolder = (ViewHolder) slideView.getTag();
            }


            sHolder.item_tv_name.setText(item.getPosition_name());

            // The listener is set again on every bind so the captured item and position match the
            // row now shown, not the one the recycled view showed before.
            sHolder.deleteHolder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialogDel(item.getItem_id(), position);
                }
            });
            String head_pic = item.getHead_pic();// 头像
            // The avatar is loaded with Picasso only when a path is present. The path is appended
            // to a fixed host prefix.
            if (head_pic != null) {
                sHolder.iv_head.setVisibility(View.VISIBLE);
                Picasso.with(CompAnnounInfoPermissionActivity.this)
                        .load("http://api.workhub.example/" + head_pic)
                        .into(sHolder.iv_head);

            }


            return slideView;
        }


    }

    /**
     * Shows a confirmation dialog. The left button only cancels, while the right button sends the
     * delete for the row's item id and then closes the dialog.
     */
    private void dialogDel(final String id, final int pos) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Del(id);
                dialog.cancel();
            }

        });
    }

    /**
     * Posts the delete with the item id and type "7". Any parsed reply, success or failure, is
     * toasted through JsonUtil.toastWrongMsg and then triggers a full reload.
     */
    private void Del(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url = "https://api.workhub.example/apis/examine/delete-examine-position";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", id);
        params.put("type", "7");
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    JsonUtil.toastWrongMsg(CompAnnounInfoPermissionActivity.this, obj);
                    // Clearing and notifying first empties the list at once; load then rebuilds it
                    // from the server.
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
                Toast.makeText(CompAnnounInfoPermissionActivity.this, "请检查网络",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the add screen refreshes the list.
        // The null check covers a return before the first load has created an adapter.
        switch (requestCode) {
            case 500:
                mList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                load();
                break;

            default:
                break;
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById. The position line is hidden when
     * the holder is built, because these rows show only a name and an avatar.
     */
    private static class ViewHolder {
        public TextView item_tv_name;
        public TextView item_tv_pos;
        public ViewGroup deleteHolder;
        public ImageCircleView iv_head;

        ViewHolder(View view) {
            item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
            item_tv_pos = (TextView) view.findViewById(R.id.item_tv_pos);
            item_tv_pos.setVisibility(View.GONE);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            iv_head = (ImageCircleView) view.findViewById(R.id.iv_head);
        }
    }

}
