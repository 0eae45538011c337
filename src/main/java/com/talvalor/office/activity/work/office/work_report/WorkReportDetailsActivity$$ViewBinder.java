/*
 * Connects a WorkReportDetailsActivity to the views of its layout, using the ButterKnife library.
 * bind looks up each required view by id in source, casts it to the type of the matching field on
 * target and stores it there. Two of these views, rl_back and tv_comment, also get a click
 * listener that forwards every click to target.onClick. unbind sets each field that bind filled
 * back to null, so bind has to run before the fields are used.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WorkReportDetailsActivity$$ViewBinder<T extends WorkReportDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one variable is reused for every lookup, so each setOnClickListener call must come
        // right after the lookup it belongs to and before view is reassigned.
        View view;
        // findRequiredView fails with an error that quotes this description when the id is not in
        // source. The description names the method too, because the view also gets a click
        // handler.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, so a layout widget of
        // the wrong kind fails here and not later in the activity.
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener ignores further clicks that come in while a click is still being
        // handled, so a fast double tap runs onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Both listeners call the same onClick with the clicked view, so the
                        // activity has to tell them apart by the view's id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
        target.tvReportTime = finder.castView(view, R.id.tv_report_time, "field 'tvReportTime'");
        view = finder.findRequiredView(source, R.id.tv_hbrq, "field 'tvHbrq'");
        target.tvHbrq = finder.castView(view, R.id.tv_hbrq, "field 'tvHbrq'");
        view = finder.findRequiredView(source, R.id.tv_hbrq_time, "field 'tvHbrqTime'");
        target.tvHbrqTime = finder.castView(view, R.id.tv_hbrq_time, "field 'tvHbrqTime'");
        view = finder.findRequiredView(source, R.id.tv_gzzj, "field 'tvGzzj'");
        target.tvGzzj = finder.castView(view, R.id.tv_gzzj, "field 'tvGzzj'");
        view = finder.findRequiredView(source, R.id.tv_gzzj_content, "field 'tvGzzjContent'");
        target.tvGzzjContent = finder.castView(view, R.id.tv_gzzj_content, "field 'tvGzzjContent'");
        view = finder.findRequiredView(source, R.id.tv_gzjh, "field 'tvGzjh'");
        target.tvGzjh = finder.castView(view, R.id.tv_gzjh, "field 'tvGzjh'");
        view = finder.findRequiredView(source, R.id.tv_gzjh_content, "field 'tvGzjhContent'");
        target.tvGzjhContent = finder.castView(view, R.id.tv_gzjh_content, "field 'tvGzjhContent'");
        view = finder.findRequiredView(source, R.id.tv_gzjy, "field 'tvGzjy'");
        target.tvGzjy = finder.castView(view, R.id.tv_gzjy, "field 'tvGzjy'");
        view = finder.findRequiredView(source, R.id.tv_gzjy_content, "field 'tvGzjyContent'");
        target.tvGzjyContent = finder.castView(view, R.id.tv_gzjy_content, "field 'tvGzjyContent'");
        view = finder.findRequiredView(source, R.id.mlv, "field 'mlv'");
        target.mlv = finder.castView(view, R.id.mlv, "field 'mlv'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        // tv_comment is the second view wired to onClick, with the same debounced forwarding as
        // rl_back.
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    }

    @Override
    public void unbind(T target) {
        // Each of these assignments matches a field set in bind. Any field added there needs a
        // line here as well. The click listeners stay on the views.
        target.rlBack = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvReportTime = null;
        target.tvHbrq = null;
        target.tvHbrqTime = null;
        target.tvGzzj = null;
        target.tvGzzjContent = null;
        target.tvGzjh = null;
        target.tvGzjhContent = null;
        target.tvGzjy = null;
        target.tvGzjyContent = null;
        target.mlv = null;
        target.tvEmpty = null;
        target.tvComment = null;
        target.tvCount = null;
    }
}
