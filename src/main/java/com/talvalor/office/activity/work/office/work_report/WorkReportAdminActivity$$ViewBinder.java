/*
 * Attaches the views of the work report admin layout to the matching fields of the activity and
 * routes taps on six of them to the activity's single onClick(View). In bind, each id is looked up
 * in source as a required view, cast to the field's type and stored on target. The back, search,
 * detail, two title and create views also get a debouncing listener that forwards the tapped view,
 * so onClick can switch on its id. unbind nulls the same nine fields. The activity calls
 * ButterKnife.bind(this) right after setContentView, so the fields are set before any other setup
 * code reads them.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WorkReportAdminActivity$$ViewBinder<T extends WorkReportAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so the quoted text is there to name the field and method in the
    // error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a repeat tap that lands before the first one is handled, so a
    // quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serch, "field 'ivSerch' and method 'onClick'");
    target.ivSerch = finder.castView(view, R.id.iv_serch, "field 'ivSerch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onClick'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llDetails gets no listener here; it is only stored so onClick can use it as the anchor for
    // the popup menu.
    view = finder.findRequiredView(source, R.id.ll_details, "field 'llDetails'");
    target.llDetails = finder.castView(view, R.id.ll_details, "field 'llDetails'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClick'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onClick'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v1 needs no cast because its field is a plain View; the activity only resizes it and moves
    // it as the tab underline.
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = view;
    view = finder.findRequiredView(source, R.id.mpager, "field 'mpager'");
    target.mpager = finder.castView(view, R.id.mpager, "field 'mpager'");
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.ivSerch = null;
    target.ivDetail = null;
    target.llDetails = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.v1 = null;
    target.mpager = null;
    target.tvCreat = null;
  }
}
