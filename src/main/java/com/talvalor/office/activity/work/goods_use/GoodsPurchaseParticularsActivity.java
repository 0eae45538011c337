/*
 * Screen for editing a list of goods-purchase rows and handing the list back to the caller as a
 * result. onCreate fills mList from the JSON extra "article_purchase" or starts with one empty
 * row, then initView gives that same list to the adapter, so both share it. Adding or deleting a
 * row changes mList and then tells the adapter to refresh. saveEditData writes typed text into one
 * field of one row. Confirming serializes the list, sums all_price and returns the total, the JSON
 * and the row count with RESULT_OK.
 */
package com.talvalor.office.activity.work.goods_use;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateGoodsPurChaseAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.GoodsPurchaseBean;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsPurchaseParticularsActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.lv_goods_purchase)
    mListView mLvGoodsPurchase;
    @Bind(R.id.ll_add_goods)
    LinearLayout mLlAddGoods;
    private List<GoodsPurchaseBean> mList = new ArrayList<>();
    private CreateGoodsPurChaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_purchase_particulars);
        ButterKnife.bind(this);
        //物品采购明细
        String article_purchase = getIntent().getStringExtra("article_purchase");
        if (article_purchase != null) {
            // mList is replaced here, before initView, so the adapter is built on the parsed list
            // and not on the empty default.
            mList= JSON.parseArray(article_purchase,GoodsPurchaseBean.class);
        } else {
            // With no extra, the screen opens with one blank row rather than an empty list.
            mList.add(new GoodsPurchaseBean());
        }
        initView();
    }

    private void initView() {
        mAdapter = new CreateGoodsPurChaseAdapter(this, mList);
        mLvGoodsPurchase.setAdapter(mAdapter);

        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("采购明细");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("确认");

        mAdapter.setOnDeleteItemListener(new CreateGoodsPurChaseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // The position comes from the adapter and indexes the shared list directly, so the
                // adapter refreshes from the same data.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_Txt,R.id.ll_add_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                // A row with no all_price counts as zero; any other all_price must parse as a number,
                // a non-numeric value throws here, and no result is set.
                Double all_price=0.00;
                //传递参数
                String goods= JSON.toJSONString(mList);
                //总价
               for (int i=0;i<mList.size();i++){
                   String price=mList.get(i).getAll_price();
                   if (price==null||price.trim().length()==0){
                       continue;
                   }
                   // For example, rows with all_price "12.5", blank and "7" skip the blank row and
                   // sum to 19.5, which is returned as the string "19.5".
                   Double all_prices=Double.parseDouble(price);
                   all_price+=all_prices;
               }
                Intent intent=new Intent();
                intent.putExtra("all_price",""+all_price);
                intent.putExtra("article_purchase", goods);
                // num counts every row, including blank rows that add nothing to the total.
                intent.putExtra("num",""+mList.size());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_add_goods:
                // The new blank row is appended to the shared list, and the adapter redraws it at
                // the end.
                mList.add(new GoodsPurchaseBean());
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    /**
     *保存输入数据
     * @param position 当前编辑的位置
     * @param string   编辑数据
     */
    public void saveEditData(int position, String type, String string) {
        try {
            if ("1".equals(type)) {
                // position packs row and field as row*10 + code, so position 23 with type "3"
                // gives row (23-3)/10 = 2 and sets its norms. An index outside mList throws, and
                // the catch below prints it, so that edit is dropped.
                mList.get((position-1)/10).setType(string);
            }else if ("2".equals(type)) {
                mList.get((position-2)/10).setName(string);
            } else if ("3".equals(type)) {
                mList.get((position-3)/10).setNorms(string);
            } else if ("4".equals(type)) {
                mList.get((position-4)/10).setNum(string);
            } else if ("5".equals(type)) {
                mList.get((position-5)/10).setUnits(string);
            } else if ("6".equals(type)) {
                mList.get((position-6)/10).setUnit_price(string);
            }else if ("7".equals(type)) {
                mList.get((position-7)/10).setAll_price(string);
            }
        } catch (Exception e) {
            // Failures are only logged, so the screen stays open and the row keeps its old value.
            e.printStackTrace();
        }
    }
}
