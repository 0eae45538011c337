/*
 * Lets the user edit a list of purchase line items and hands the finished list back to the calling
 * screen. onCreate either restores rows from JSON passed in the "article_purchase" extra or starts
 * with one blank row, and initView binds that mList to a CreateGoodsPurChaseAdapter. The adapter's
 * delete callback removes rows, the commit button adds them, and saveEditData writes typed text
 * into their fields. The right-hand button checks that every row is complete, then returns the
 * JSON list, the summed total and the row count as the activity result.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateGoodsPurChaseAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsPurchaseParticularsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv_goods_purchase)
    mListView mLvGoodsPurchase;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    private CreateGoodsPurChaseAdapter mAdapter;
    /**
     * This list is passed to the adapter in initView, so onCreate must settle which list object it
     * holds before initView runs. Later changes are followed by notifyDataSetChanged.
     */
    private List<GoodsPurchaseEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_purchase_particulars);
        ButterKnife.bind(this);
        String article_purchase = getIntent().getStringExtra("article_purchase");
        // Without incoming rows, the screen starts with one blank row to fill in.
        if (article_purchase != null) {
            mList = JSON.parseArray(article_purchase, GoodsPurchaseEntity.class);
        } else {
            GoodsPurchaseEntity data = new GoodsPurchaseEntity();
            mList.add(data);
        }

        initView();
    }

    private void initView() {
        mAdapter = new CreateGoodsPurChaseAdapter(this, mList);
        mLvGoodsPurchase.setAdapter(mAdapter);
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("采购明细");
        mTvRight.setText("确定");
        mAdapter.setOnDeleteItemListener(new CreateGoodsPurChaseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // position indexes mList, the list the adapter displays.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_commit:
                // Appends a blank row. Rows are checked only when the right-hand button is
                // pressed.
                GoodsPurchaseEntity data = new GoodsPurchaseEntity();
                mList.add(data);
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.rl_right:
                //检验明细填写是否完整
                for (int i = 0; i < mList.size(); i++) {
                    String norms = mList.get(i).getNorms();
                    String name = mList.get(i).getName();
                    String num = mList.get(i).getNum();
                    String units = mList.get(i).getUnits();
                    String type = mList.get(i).getType();
                    String unit_price = mList.get(i).getUnit_price();
                    String all_price = mList.get(i).getAll_price();
                    // The first row with any empty field stops the submit, and nothing is returned
                    // to the caller.
                    if (TextUtils.isEmpty(norms) || TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(units) ||
                            TextUtils.isEmpty(type) || TextUtils.isEmpty(unit_price) || TextUtils.isEmpty(all_price)) {
                        Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Double sum = 0.0;
                String article_purchase = JSON.toJSONString(mList);
                for (int i = 0; i < mList.size(); i++) {
                    // Only emptiness was checked above, so all_price must be numeric text for
                    // parseDouble.
                    Double item_price = Double.parseDouble(mList.get(i).getAll_price());
                    sum += item_price;
                }

                Intent intent = new Intent();
                // String concatenation uses Double's text form: for example, totals of 12.5 and 3
                // give "15.5", and 10 and 5 give "15.0".
                intent.putExtra("all_price", sum + "");
                intent.putExtra("article_purchase", article_purchase);
                intent.putExtra("num", "" + mList.size());
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Each edit carries a code that packs row and field as pos = row * 100 + field, where type
     * names the field from 1 (type) to 7 (all_price). For example, pos 203 with type "3" gives
     * (203 - 3) / 100 = 2, which sets norms on row 2. A row past the end of mList throws, and the
     * exception is only printed, so that edit is dropped.
     */
    public void saveEditData(int pos, String type, String content) {
        try {
            if ("1".equals(type)) {
                mList.get((pos - 1) / 100).setType(content);
            } else if ("2".equals(type)) {
                mList.get((pos - 2) / 100).setName(content);
            } else if ("3".equals(type)) {
                mList.get((pos - 3) / 100).setNorms(content);
            } else if ("4".equals(type)) {
                mList.get((pos - 4) / 100).setNum(content);
            } else if ("5".equals(type)) {
                mList.get((pos - 5) / 100).setUnits(content);
            } else if ("6".equals(type)) {
                mList.get((pos - 6) / 100).setUnit_price(content);
            } else if ("7".equals(type)) {
                mList.get((pos - 7) / 100).setAll_price(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
