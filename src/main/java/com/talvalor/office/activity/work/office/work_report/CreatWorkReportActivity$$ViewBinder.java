/*
 * Binds the work-report screen's views to fields of CreatWorkReportActivity and routes their
 * clicks into that activity's single onClick method. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. For the ids
 * that the activity lists under @OnClick, bind also installs a click listener. unbind clears the
 * same fields, so bind must run after the layout is inflated and unbind when the views are
 * released.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on the activity or a subclass of it, so the binder can write the activity's
 * package-private fields directly, since both classes share a package.
 */
public class CreatWorkReportActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.work_report.CreatWorkReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view local is reused for every lookup. The first id missing from the source makes
    // findRequiredView throw, so each id here must exist in the layout set on the target. The
    // string argument only feeds that error message, and castView reports a type mismatch the same
    // way.
    View view;
    // Ids that also carry a handler are fetched into the local first, because the same instance is
    // needed twice: once for the cast into the field and once to receive the listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Every listener forwards to target.onClick, which tells the views apart by id. The debouncing
    // base class drops a repeat click that arrives while an earlier one is still pending, so a
    // quick double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without a handler use one nested expression. The assignment to view only keeps the
    // local current and is overwritten by the next lookup before it is read.
    target.tvTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvApplyObj = finder.castView(view = finder.findRequiredView(source, R.id.tv_apply_obj, "field 'tvApplyObj'"), R.id.tv_apply_obj, "field 'tvApplyObj'");
    // The day, week and month tabs each forward to onClick, where the id decides which report type
    // becomes active.
    view = finder.findRequiredView(source, R.id.tv_dayreport, "field 'tvDayreport' and method 'onClick'");
    target.tvDayreport = finder.castView(view, R.id.tv_dayreport, "field 'tvDayreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weekreport, "field 'tvWeekreport' and method 'onClick'");
    target.tvWeekreport = finder.castView(view, R.id.tv_weekreport, "field 'tvWeekreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_monthreport, "field 'tvMonthreport' and method 'onClick'");
    target.tvMonthreport = finder.castView(view, R.id.tv_monthreport, "field 'tvMonthreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDatadayName = finder.castView(view = finder.findRequiredView(source, R.id.tv_dataday_name, "field 'tvDatadayName'"), R.id.tv_dataday_name, "field 'tvDatadayName'");
    target.tvDataday = finder.castView(view = finder.findRequiredView(source, R.id.tv_dataday, "field 'tvDataday'"), R.id.tv_dataday, "field 'tvDataday'");
    target.tvWeek = finder.castView(view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'"), R.id.tv_week, "field 'tvWeek'");
    // The date rows and panels are bound as clickable containers, so a tap anywhere on a row
    // reaches onClick with the container's id rather than the id of the text inside it.
    view = finder.findRequiredView(source, R.id.rl_dayreport, "field 'rlDayreport' and method 'onClick'");
    target.rlDayreport = finder.castView(view, R.id.rl_dayreport, "field 'rlDayreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTitle = finder.castView(view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.tvStartTime = finder.castView(view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEndTime = finder.castView(view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weekreport, "field 'llWeekreport' and method 'onClick'");
    target.llWeekreport = finder.castView(view, R.id.ll_weekreport, "field 'llWeekreport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDatamonthName = finder.castView(view = finder.findRequiredView(source, R.id.tv_datamonth_name, "field 'tvDatamonthName'"), R.id.tv_datamonth_name, "field 'tvDatamonthName'");
    target.tvDatamonth = finder.castView(view = finder.findRequiredView(source, R.id.tv_datamonth, "field 'tvDatamonth'"), R.id.tv_datamonth, "field 'tvDatamonth'");
    view = finder.findRequiredView(source, R.id.rl_month_report, "field 'rlMonthReport' and method 'onClick'");
    target.rlMonthReport = finder.castView(view, R.id.rl_month_report, "field 'rlMonthReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReportFlag = finder.castView(view = finder.findRequiredView(source, R.id.tv_report_flag, "field 'tvReportFlag'"), R.id.tv_report_flag, "field 'tvReportFlag'");
    // et01, et02 and et03 are the three text areas that the activity counts and fills from speech.
    // Each is followed by its counter label and its microphone icon.
    target.et01 = finder.castView(view = finder.findRequiredView(source, R.id.et_01, "field 'et01'"), R.id.et_01, "field 'et01'");
    target.tvNum01 = finder.castView(view = finder.findRequiredView(source, R.id.tv_num01, "field 'tvNum01'"), R.id.tv_num01, "field 'tvNum01'");
    // Each microphone icon is clickable; onClick records which text area should receive recognized
    // speech before recognition starts.
    view = finder.findRequiredView(source, R.id.iv_speak01, "field 'ivSpeak01' and method 'onClick'");
    target.ivSpeak01 = finder.castView(view, R.id.iv_speak01, "field 'ivSpeak01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNextPlan = finder.castView(view = finder.findRequiredView(source, R.id.tv_next_plan, "field 'tvNextPlan'"), R.id.tv_next_plan, "field 'tvNextPlan'");
    target.et02 = finder.castView(view = finder.findRequiredView(source, R.id.et_02, "field 'et02'"), R.id.et_02, "field 'et02'");
    target.tvNum02 = finder.castView(view = finder.findRequiredView(source, R.id.tv_num02, "field 'tvNum02'"), R.id.tv_num02, "field 'tvNum02'");
    view = finder.findRequiredView(source, R.id.iv_speak02, "field 'ivSpeak02' and method 'onClick'");
    target.ivSpeak02 = finder.castView(view, R.id.iv_speak02, "field 'ivSpeak02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et03 = finder.castView(view = finder.findRequiredView(source, R.id.et_03, "field 'et03'"), R.id.et_03, "field 'et03'");
    target.tvNum03 = finder.castView(view = finder.findRequiredView(source, R.id.tv_num03, "field 'tvNum03'"), R.id.tv_num03, "field 'tvNum03'");
    view = finder.findRequiredView(source, R.id.iv_speak03, "field 'ivSpeak03' and method 'onClick'");
    target.ivSpeak03 = finder.castView(view, R.id.iv_speak03, "field 'ivSpeak03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two fields hold the weekday labels shown next to the week report's start and end
    // dates, and they take no clicks.
    target.tvSatrtWeek = finder.castView(view = finder.findRequiredView(source, R.id.tv_satrt_week, "field 'tvSatrtWeek'"), R.id.tv_satrt_week, "field 'tvSatrtWeek'");
    target.tvEndWeek = finder.castView(view = finder.findRequiredView(source, R.id.tv_end_week, "field 'tvEndWeek'"), R.id.tv_end_week, "field 'tvEndWeek'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target stops holding the views.
   * Listeners already attached to the views are not removed here, and reading any of these fields
   * afterwards yields null.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvApplyObj = null;
    target.tvDayreport = null;
    target.tvWeekreport = null;
    target.tvMonthreport = null;
    target.tvDatadayName = null;
    target.tvDataday = null;
    target.tvWeek = null;
    target.rlDayreport = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.llWeekreport = null;
    target.tvDatamonthName = null;
    target.tvDatamonth = null;
    target.rlMonthReport = null;
    target.tvReportFlag = null;
    target.et01 = null;
    target.tvNum01 = null;
    target.ivSpeak01 = null;
    target.tvNextPlan = null;
    target.et02 = null;
    target.tvNum02 = null;
    target.ivSpeak02 = null;
    target.et03 = null;
    target.tvNum03 = null;
    target.ivSpeak03 = null;
    target.tvSatrtWeek = null;
    target.tvEndWeek = null;
  }
}
