/*
 * Shows the result after a coin transaction, in one of two modes chosen by the "flag" intent
 * extra. One mode is a tip result with the recipient, the points and an optional remark; the other
 * is a recharge result with the money and coin amounts. onCreate inflates the layout, binds the
 * views and then fills them from intent extras. The top-right button is the only action, and it
 * closes the screen.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;

public class CoinPaySucessActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.img_suc)
    ImageView mImgSuc;
    @Bind(R.id.tv_txt)
    TextView mTvTxt;
    @Bind(R.id.line_01)
    View mLine01;
    @Bind(R.id.tv_txt_name)
    TextView mTvTxtName;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.ly_con)
    LinearLayout mLyCon;
    @Bind(R.id.img_gift_pic)
    ImageView mImgGiftPic;
    @Bind(R.id.tv_coin_num)
    TextView mTvCoinNum;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinpay_sucess);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout, and initView relies on the fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back area is hidden and the right area is shown, so the right button is the only way
        // to leave from within the screen.
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mRlBack.setVisibility(View.GONE);
        String flag = getIntent().getStringExtra("flag");
        // Putting the literal first makes the comparison null-safe: a missing flag, or any value
        // other than "1", takes the recharge branch.
        if ("1".equals(flag)) {
            mEtRemark.setVisibility(View.VISIBLE);
            mTvTitle.setText("打赏成功");
            String name = getIntent().getStringExtra("name");
            String score = getIntent().getStringExtra("score");
            String commend = getIntent().getStringExtra("commend");
            mTvTxt.setText("打赏成功");
            mTvTxtName.setText(name);
            mTvMoney.setText("将收到你的打赏");
            // Unlike the recharge branch, score is not checked here, so a missing extra is
            // concatenated as the text null followed by the unit.
            mTvCoinNum.setText(score + "点币");
            // A blank remark leaves the field showing whatever text the layout gives it.
            if (!StringUtils.isBlank(commend)) {
                mEtRemark.setText(commend);
            }
        } else {
            mEtRemark.setVisibility(View.GONE);
            mTvTxt.setText("充值成功");
            String money = getIntent().getStringExtra("money");
            String coin = getIntent().getStringExtra("coin");
            mTvTitle.setText("充值成功");
            // An empty or missing amount leaves the layout's own text in place instead of writing
            // null into the view.
            if (!TextUtils.isEmpty(money)) {
                mTvMoney.setText(money);
            }
            if (!TextUtils.isEmpty(coin)) {
                mTvCoinNum.setText(coin + "点币");
            }
        }
    }

    /**
     * Reached through the binder's debounced listener on rl_right, and closes this screen.
     */
    @OnClick(R.id.rl_right)
    public void onClick() {
        finish();
    }
}
