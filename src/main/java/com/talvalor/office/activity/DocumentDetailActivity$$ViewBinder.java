/*
 * Copies the seven views of the document detail layout into DocumentDetailActivity's fields and
 * clears them again. bind looks up each id in the source, and findRequiredView raises an error
 * naming the field if the id is absent. castView then gives the view the field's declared type.
 * unbind nulls the same fields so the activity no longer holds its views, so any field added to
 * one method must be added to the other.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.pdfView.PDFViewPager;

/**
 * Works for any subclass of DocumentDetailActivity, because it only writes the package-visible
 * fields annotated with Bind.
 */
public class DocumentDetailActivity$$ViewBinder<T extends DocumentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No click listeners are attached here; the activity sets its own listeners on rlBack and
   * rlRight after binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
  }

  /**
   * Only drops the field references and leaves any listeners the activity attached on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.pb = null;
    target.webview = null;
    target.pdfView = null;
  }
}
