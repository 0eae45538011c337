/*
 * Shows the company's document categories in a swipeable list. From it the user can delete a
 * category after a confirmation dialog, open AddTypeActivity to create one, or tap a category to
 * hand it back to the screen that started this one. The list is fetched from the category-list
 * endpoint in every onResume, so a category added in AddTypeActivity appears when the user comes
 * back. mlist is the single backing store: the adapter reads it directly, the fetch appends to it,
 * and onResume and a finished delete clear it first so entries are not repeated. The caller's
 * "tag" extra ("1" or "2") decides which editor class is set on the returned intent.
 */
package com.talvalor.office.activity.work.docment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.DocTypeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文档类型管理页面
 */
public class AddDocTypeActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {

    private LinearLayout ly_left_back;// 返回
    private LinearLayout ly_rigt_add;// 添加
    private TextView tv_title;
    private ImageView img_right_add;
    private Context mContext;

    private SlideAdapter adapter;
    private SilderListView mListView;
    /**
     * Shared backing list: DoctypeListt appends to it, onResume and Del clear it, and SlideAdapter
     * reads it directly for its count and items.
     */
    private List<DocTypeBean> mlist = new ArrayList<>();

    /**
     * Read from the launching intent; when the starter passes no "tag" it is null, and onItemClick
     * still returns the result but sets no target class.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        mContext = this;
        tag = getIntent().getStringExtra("tag");
        initView();
        setListner();

    }

    /**
     * 设置标题
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.type_doc);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        ly_rigt_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ly_rigt_add.setVisibility(View.VISIBLE);

         img_right_add = (ImageView) findViewById(R.id.titlebar_right_Img);
         img_right_add.setVisibility(View.VISIBLE);
         img_right_add.setBackground(getResources().getDrawable(R.drawable.add_calendar));

        mListView = (SilderListView)findViewById(R.id.lv);
        adapter = new SlideAdapter(mlist);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the list before refetching, so returning from AddTypeActivity or any other
        // screen does not append the same categories a second time.
        if (mlist.size() != 0 && mlist != null){
            mlist.clear();
            adapter.notifyDataSetChanged();
        }
        // Also runs on the first resume, so the initial load happens here rather than in onCreate.
        DoctypeListt();
    }

    /**
     * 设置监听
     */
    private void setListner() {
        ly_left_back.setOnClickListener(this);
        ly_rigt_add.setOnClickListener(this);

        mListView.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll://返回按钮
                finish();
                break;
            case R.id.titlebar_right_ll:// add文档类型
                // No result is expected back; the new category shows up because onResume reloads
                // the list when this screen returns to the front.
                ActivityUtil.startActivity(this, AddTypeActivity.class );
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mlist directly, because getItemId returns the position and getItem
            // reads from the same list.
            String doctypename = mlist.get(position).getName();
            String typeId = mlist.get(position).getId();
            Intent intent = new Intent();
            intent.putExtra("name", doctypename);
            intent.putExtra("typeId", typeId);
            if ("1".equals(tag)) {
                intent.setClass(mContext, AddDocmentActivity.class);//添加
            } else if ("2".equals(tag)) {
                intent.setClass(mContext, EditDocmentActivity.class);//编辑
            }
            // Result code 200 carries the chosen name and typeId; AddDocmentActivity reads these
            // extras in onActivityResult under its request code 200.
            setResult(200, intent);
            ActivityUtil.finish(this);
    }

    /**
     * 文档类型列表
     */
    private void DoctypeListt(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.docsuite.example/apis/user/category-list";
        // Categories are scoped by the company id held in SharedPrefUtil.
        params.put("company_id", SharedPrefUtil.getCompID());
        // Modal progress dialog; both callbacks dismiss it first, before any parsing that might
        // throw.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // The "result" array is read before the status check, so a response without it
                    // throws JSONException, which is caught below and leaves the list unchanged
                    // with no toast.
                    JSONArray result = obj.getJSONArray("result");
                    if (JsonUtil.isSuccess(obj)){
                        for (int i = 0;i < result.length();i++){
                            JSONObject itemObject = result.getJSONObject(i);
                            DocTypeBean docType = new DocTypeBean();
                            docType.setCompany_id(itemObject.getString("company_id"));
                            docType.setId(itemObject.getString("id"));
                            docType.setName(itemObject.getString("name"));
                            mlist.add(docType);
                            // Notifies once per appended item, so a three-item response redraws
                            // the list three times.
                            adapter.notifyDataSetChanged();
                        }

                    }else {
                        JsonUtil.toastWrongMsg(AddDocTypeActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try{
                    // If the failure has no body, or a body that is not JSON with a "message"
                    // field, the exception is caught and the user only sees the progress dialog
                    // close.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除弹框提示
     */
    private void dialogDel(final  String id, final int pos){

        // Confirmation dialog for deleting one category: the left button only closes it, and the
        // right button runs Del with the item's server id and then closes it.
        View view=View.inflate(this, R.layout.dialog_del, null);
        TextView view1 =(TextView)view.findViewById(R.id.tv_title);
        Button tv_left = (Button)view.findViewById(R.id.tv_left);
        Button tv_right = (Button)view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() { //取消

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() { //删除

            @Override
            public void onClick(View v) {
                // Del works asynchronously, so the dialog closes before the server answers.
                Del(id);
                dialog.cancel();
            }
        });

    }

    /**
     * 删除文档类型
     */
    private void Del(String id){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.docsuite.example/apis/user/delete-category";
        params.put("company_id", SharedPrefUtil.getCompID());
        // The category is identified by its server id, sent together with the company id.
        params.put("category_id", id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // The response goes to JsonUtil.toastWrongMsg whatever its status, and then
                    // the list is cleared and fetched again, so the rows match the server's state
                    // after the request.
                    JsonUtil.toastWrongMsg(AddDocTypeActivity.this, obj);
                    mlist.clear();
                    adapter.notifyDataSetChanged();
                    DoctypeListt();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // A network failure only shows a fixed toast; the list is left as it was.
                Toast.makeText(AddDocTypeActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*
    * Holder类：与自定义每一项ListView布局文件相对应
    * */
    private static class ViewHolder{
        public TextView item_tv_name;
        /**
         * Part of the row that receives the delete tap; getView attaches the confirmation dialog
         * to it.
         */
        public ViewGroup deleteHolder;
        //master父容器，在滑动item的时候滑出的隐藏部分，如灰色的区域等


        ViewHolder(View view){
            // Both lookups search inside the SliderView, which holds the inflated row layout as
            // its content.
            item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /*
    * 自定义SlideAdapter继承与BaseAdapter
    * */
    class SlideAdapter extends BaseAdapter {

        LayoutInflater mInfalter = LayoutInflater.from(AddDocTypeActivity.this);

        //可以更新ui の List
        List<DocTypeBean> data;

        public SlideAdapter(List<DocTypeBean> mlist_side) {
            // Keeps the given list reference; the count and item methods below read the outer
            // mlist themselves.
            data = mlist_side;
        }

        @Override
        public int getCount() {
            // Row count comes straight from the outer mlist, so it follows every clear and append.
            return mlist.size();
        }

        public void update(List<DocTypeBean> uplist)//更新 ui
        {
            data = uplist;
            SlideAdapter.this.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, not server ids; onItemClick looks up the server id in
            // mlist.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DocTypeBean item = (DocTypeBean)getItem(position);

            ViewHolder holder;
            // Recycled rows arrive as SliderView, because every row this adapter returns is one.
            SliderView slideView = (SliderView) convertView;

            // A new row wraps the inflated layout in a SliderView and caches its view lookups in a
            // ViewHolder stored as the tag; a recycled row reuses that holder.
            if (slideView == null) {
                View itemView = mInfalter.inflate(
                        R.layout.item_postion_per, null);

                slideView = new SliderView(AddDocTypeActivity.this);

                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }

            //显示自定义内容
            holder.item_tv_name.setText(item.getName());

            //点击删除区域时弹出删除确认框
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDel(item.getId(),position);
                }
            });

            return slideView;
        }
    }

}
