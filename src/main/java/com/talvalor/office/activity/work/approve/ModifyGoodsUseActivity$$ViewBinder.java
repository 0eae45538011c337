/*
 * Wires the activity's layout views into its fields and routes five of them to its single click
 * handler, then clears those fields again. bind looks up each view in the given source by resource
 * id, casts it to the field's type and stores it on the target. The clickable ones get a listener
 * that forwards the view to target.onClick, where the view id picks the action. unbind nulls every
 * field that bind set, so the two are called in that order over the target's life.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * Generic over T so the same binder also serves subclasses of the activity, since it only touches
 * fields and onClick declared on the base type.
 */
public class ModifyGoodsUseActivity$$ViewBinder<T extends ModifyGoodsUseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a layout without this view crashes at bind time rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener drops a repeat click that arrives before the first has been
        // handled, so a quick double tap on back or commit runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are looked up and cast in one expression; the cast fails if
        // the view type in the layout differs from the field type.
        target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvApprovalFlow = finder.castView(finder.<View>findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtGoodsName = finder.castView(finder.<View>findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'"), R.id.et_goods_name, "field 'mEtGoodsName'");
        target.mLvGoodsUse = finder.castView(finder.<View>findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'"), R.id.lv_goods_use, "field 'mLvGoodsUse'");
        view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
        target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtGoodsRemark = finder.castView(finder.<View>findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        target.mRvPhoto = finder.castView(finder.<View>findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references once the view hierarchy is gone keeps the activity from holding
        // views it no longer shows; the click listeners stay on the views themselves.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtGoodsName = null;
        target.mLvGoodsUse = null;
        target.mLlAddGoods = null;
        target.mEtGoodsRemark = null;
        target.mRvPhoto = null;
        target.mTvCommit = null;
    }
}
