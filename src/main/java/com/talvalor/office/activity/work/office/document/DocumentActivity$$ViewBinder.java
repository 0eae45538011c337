/*
 * Binds DocumentActivity's eight view fields to the views in its layout by id and sends clicks on
 * the back row to the activity's onClick; unbind nulls the same eight fields. Besides the list,
 * the bound views are a search field with its clear button, a pull-to-refresh container, a
 * scrolling container and an empty-state layout.
 */
package com.talvalor.office.activity.work.office.document;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class DocumentActivity$$ViewBinder<T extends DocumentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing rl_back, tv_title, query, search_clear,
   * rv_document, sc, ptr or ll_noData stops binding with the quoted field description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // Only the back row gets a listener here; search_clear is bound as a plain field, so this
    // binder does not route its clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
    target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view = finder.findRequiredView(source, R.id.rv_document, "field 'mRvDocument'");
    target.mRvDocument = finder.castView(view, R.id.rv_document, "field 'mRvDocument'");
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  /**
   * Clearing the fields releases the views, but the back row's listener stays attached.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mRvDocument = null;
    target.mSc = null;
    target.mPtr = null;
    target.mLlNoData = null;
  }
}
