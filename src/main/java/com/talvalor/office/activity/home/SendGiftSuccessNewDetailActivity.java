/*
 * Shows a summary after gifts have been sent: recipient name, message, total cost, and one row per
 * gift with its count and line total. Every value arrives in the starting Intent as the extras
 * "dataList" (a serializable list of SendGiftsBean), "name", "content" and "cost". initData runs
 * before initView because initView reads the fields initData fills. The "done" action in the title
 * bar closes the screen.
 */
package com.talvalor.office.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SendGiftsBean;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

public class SendGiftSuccessNewDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView title,title_right,tv_content,tv_name,tv_all_coin;
    private mListView lv;
    /**
     * Replaced in initData by the list from the Intent; the adapter is built on that list.
     */
    List<SendGiftsBean> mlist = new ArrayList<SendGiftsBean>();
    MyAdapter adapter;
    String name = "",content="",cost ="";//接收人，消息内容，花费积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift_success_detail_new);
        initData();
        initView();
    }

    private void initData(){
        // Unchecked cast of the serialized extra; getCount calls size on it, so the extra must be
        // present.
        mlist = (List<SendGiftsBean>) getIntent().getSerializableExtra("dataList");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        // Must be non-null, since initView calls replaceAll on it.
        cost = getIntent().getStringExtra("cost");
    }
    private void initView()
    {
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("赠送成功");
        title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("完成");
        title_right.setOnClickListener(this);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_all_coin = (TextView)findViewById(R.id.tv_all_coin);

        tv_content.setText(content);
        tv_name.setText(name);
        String allCoin = "";
        // Removes one trailing dot only: "30." gives "30", while "30.5" and "30" are unchanged.
        allCoin = cost.replaceAll("[.]$","");
        tv_all_coin.setText("共"+allCoin+"点币");
        lv = (mListView) findViewById(R.id.lv);
        adapter = new MyAdapter(this,mlist);
        lv.setAdapter(adapter);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titlebar_right_Txt:
                finish();
                break;
        }
    }
    class MyAdapter extends BaseAdapter{
        Context mContext;
        List<SendGiftsBean> mList ;
        MyAdapter(Context context,List<SendGiftsBean> data)
        {
            this.mContext = context;
            this.mList = data;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final SendGiftsBean Item = (SendGiftsBean) getItem(i);
            ViewHolder vh = null;
            // A row is inflated only when no recycled view is given; otherwise its cached holder
            // is reused and all three fields are set again.
            if(view==null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_sendgift_detail,null);
                vh = new ViewHolder();

                vh.tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
                vh.tv_count = (TextView) view.findViewById(R.id.tv_count);
                vh.tv_score = (TextView)view.findViewById(R.id.tv_score);
                view.setTag(vh);
            }else{
                vh = (ViewHolder) view.getTag();
            }
            vh.tv_gift_name.setText(Item.getGift_name());
            vh.tv_count.setText("×"+Item.getCount());
            // Line total is count times gift_score, e.g. count 3 with score "20" shows "60点币";
            // gift_score must be a plain integer string, otherwise parseInt throws
            // NumberFormatException.
            vh.tv_score.setText(Item.getCount() *Integer.parseInt(Item.getGift_score())+"点币");
            return view;
        }
    }
    /**
     * Holds one row's three text views; stored as the row's tag.
     */
    private static class ViewHolder{
        TextView tv_gift_name;
        TextView tv_count;
        TextView tv_score;
    }
}
