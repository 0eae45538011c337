/*
 * Wires the goods-use edit screen's layout views into the activity's fields after the layout is
 * inflated, and routes clicks on six of them to the activity's single onClick method. bind looks
 * each id up in the source, casts it to the field's declared type and stores it. unbind clears the
 * same twelve fields so the activity holds no view references afterwards. bind must run after the
 * content view is set, because every lookup is required.
 */
package com.talvalor.office.activity.work.goods_use;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

/**
 * ButterKnife finds this class through the activity's class name when ButterKnife.bind is called.
 * T is bounded to the activity, so the fields and onClick are reached directly.
 */
public class ModifyGoodsUseActivity$$ViewBinder<T extends com.talvalor.office.activity.work.goods_use.ModifyGoodsUseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout.
        // A layout missing any of these ids therefore breaks binding instead of leaving a field
        // null.
        view = (View) finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = (LinearLayout) finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // The debouncing listener ignores rapid repeat clicks, which keeps a double tap from
        // dispatching the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title gets no listener; only ids whose description mentions method 'onClick' get
        // one.
        view = (View) finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = (TextView) finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
        target.mTitlebarRightTxt = (TextView) finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = (TextView) finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
        target.mRlSelectWay = (RelativeLayout) finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'");
        target.mEtGoodsName = (EditText) finder.castView(view, R.id.et_goods_name, "field 'mEtGoodsName'");
        view = (View) finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
        target.mLvGoodsUse = (mListView) finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
        // The ll_add_goods container is stored in mTvAddGoods as a LinearLayout; the cast must
        // match the field type or castView fails.
        view = (View) finder.findRequiredView(source, R.id.ll_add_goods, "field 'mTvAddGoods' and method 'onClick'");
        target.mTvAddGoods = (LinearLayout) finder.castView(view, R.id.ll_add_goods, "field 'mTvAddGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        target.mEtGoodsRemark = (EditText) finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        view = (View) finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
        target.mLlPhoto = (LinearLayout) finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
        target.mGvPhoto = (mGridView) finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
        // Commit is the last of the six clickable views. All six forward the clicked View to
        // target.onClick, which switches on its id.
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the views be collected once the activity is gone; any use of
        // these fields after unbind throws a NullPointerException.
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mTitlebarRightTxt = null;
        target.mTvApprovalFlow = null;
        target.mRlSelectWay = null;
        target.mEtGoodsName = null;
        target.mLvGoodsUse = null;
        target.mTvAddGoods = null;
        target.mEtGoodsRemark = null;
        target.mLlPhoto = null;
        target.mGvPhoto = null;
        target.mTvCommit = null;
    }
}
