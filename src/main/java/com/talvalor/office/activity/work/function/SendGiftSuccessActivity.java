/*
 * Shows a summary after gifts are sent: the recipient name, a message, the total cost and one row
 * per gift with its count and subtotal. onCreate binds the views, then copies the serialized gift
 * list and three string extras into fields. initView fills the header and attaches MyAdapter over
 * that list. The adapter holds the same list instance, so it reads whatever the list contains at
 * the time rows are drawn.
 */
package com.talvalor.office.activity.work.function;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

public class SendGiftSuccessActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created in initView over mlist and set on mLv.
     */
    MyAdapter adapter;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    /**
     * This empty list is replaced in onCreate by the list passed in the "dataList" extra.
     */
    List<SendGiftsBean> mlist = new ArrayList<>();
    @Bind(R.id.img_11)
    ImageView mImg11;
    @Bind(R.id.tv_suc)
    TextView mTvSuc;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rl_01)
    RelativeLayout mRl01;
    @Bind(R.id.lv)
    mListView mLv;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_all_coin)
    TextView mTvAllCoin;

    /**
     * These empty defaults are overwritten in onCreate by the intent extras of the same names.
     */
    String name = "";
    String content = "";
    String cost = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift_success);
        ButterKnife.bind(this);
        // The raw List cast accepts the deserialized list unchecked; its elements are treated as
        // SendGiftsBean only when a row is drawn.
        mlist = (List) this.getIntent().getSerializableExtra("dataList");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        cost = getIntent().getStringExtra("cost");
        // initView must run after the extras are read, because it reads these fields.
        initView();
    }

    private void initView() {
        mTvTitle.setText("赠送成功");
        mTvRight.setText("完成");
        mRlBack.setVisibility(View.GONE);
        mRlRight.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        mTvName.setText(name);
        // drop a trailing dot from the cost text
        String cos = cost.replaceAll("[.]$", "");
        // For example, a cost of "120." is shown as "共120点币".
        mTvAllCoin.setText("共" + cos + "点币");
        adapter = new MyAdapter(this, mlist);
        mLv.setAdapter(adapter);
    }


    /**
     * Supplies one row per SendGiftsBean in the list it is given, and uses each row's position as
     * its item id.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<SendGiftsBean> mList;

        MyAdapter(Context mContext, List<SendGiftsBean> list) {
            this.mContext = mContext;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            ViewHolder holder;
            final SendGiftsBean mb = (SendGiftsBean) getItem(position);
            if (convertView == null) {
                // Inflating with a null parent means the layout params of the item's root are not
                // applied; the row is sized by the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sendgift_detail, null);
                holder = new ViewHolder();
                holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
                holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
                // Storing the holder as the tag lets a recycled row reuse its three text views
                // without calling findViewById again.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_gift_name.setText(mb.getGift_name());
            holder.tv_count.setText("×" + mb.getCount());
            // The subtotal is the count times the gift's score parsed as an int: a count of 3 with
            // a score of "10" shows "30点币".
            holder.tv_score.setText(mb.getCount() * Integer.parseInt(mb.getGift_score()) + "点币");

            return convertView;
        }
    }

    /**
     * Caches the three text views of one row between recycles.
     */
    private static class ViewHolder {
        TextView tv_gift_name, tv_count, tv_score;
    }

    @OnClick(R.id.rl_right)
    public void onClick() {
        finish();
    }
}
