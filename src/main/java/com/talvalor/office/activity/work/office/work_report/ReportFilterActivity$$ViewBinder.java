/*
 * Binds the filter screen's views to the activity's fields and sends clicks on its selectable
 * views to the activity's single onClick handler. ButterKnife.bind on the activity runs bind,
 * which finds each view by id, casts it to the field's type and stores it on the target. Views
 * that react to clicks get a listener that forwards to target.onClick. unbind clears every field
 * again, so the views must be bound again before the activity touches them.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvalor.office.R;

/**
 * T is the activity type itself, so bind and unbind can write its package-private view fields
 * directly.
 */
public class ReportFilterActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.work_report.ReportFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method in the given text if the
    // layout lacks this id. The layout set before binding must therefore contain every id used
    // here.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks the found view against the field's declared type, here a RelativeLayout, and
    // fails with the same kind of descriptive message on a mismatch.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. All clickable views share the one target.onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only show text get no listener, so they are found and cast in a single
    // expression.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hb_all, "field 'tvHbAll' and method 'onClick'");
    target.tvHbAll = finder.castView(view, R.id.tv_hb_all, "field 'tvHbAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dayreport, "field 'tvDayreport' and method 'onClick'");
    target.tvDayreport = finder.castView(view, R.id.tv_dayreport, "field 'tvDayreport'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weekreport, "field 'tvWeekreport' and method 'onClick'");
    target.tvWeekreport = finder.castView(view, R.id.tv_weekreport, "field 'tvWeekreport'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_monthreport, "field 'tvMonthreport' and method 'onClick'");
    target.tvMonthreport = finder.castView(view, R.id.tv_monthreport, "field 'tvMonthreport'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yidu, "field 'tvYidu' and method 'onClick'");
    target.tvYidu = finder.castView(view, R.id.tv_yidu, "field 'tvYidu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wd, "field 'tvWd' and method 'onClick'");
    target.tvWd = finder.castView(view, R.id.tv_wd, "field 'tvWd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The department text view only displays the chosen name; clicks are taken by the surrounding
    // llDepart row bound next.
    target.tvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'"), R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.ll_depart, "field 'llDepart' and method 'onClick'");
    target.llDepart = finder.castView(view, R.id.ll_depart, "field 'llDepart'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llTitle and llEndTime are bound as plain fields without listeners; the end-time picker opens
    // from rlEndtime instead.
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // tvStartTime and tvEndTime hold the picked dates as text, and the activity later reads them
    // back to parse and post them.
    target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEndTime = finder.castView(finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'"), R.id.ll_end_time, "field 'llEndTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reset and confirm go to the same onClick as every other option, so their behaviour depends
    // only on the id switch in the activity.
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on the views themselves, and
   * a click arriving after unbind still calls target.onClick.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvHbAll = null;
    target.tvDayreport = null;
    target.tvWeekreport = null;
    target.tvMonthreport = null;
    target.tvAll = null;
    target.tvYidu = null;
    target.tvWd = null;
    target.tvDepart = null;
    target.llDepart = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
