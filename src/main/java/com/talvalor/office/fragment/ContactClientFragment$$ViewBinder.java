/*
 * bind looks up the query and search_clear views in source through the finder, which rejects a
 * missing required view, and casts them into the fragment's query and searchClear fields; unbind
 * sets both back to null.
 */
package com.talvalor.office.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ContactClientFragment$$ViewBinder<T extends ContactClientFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
  }

  @Override public void unbind(T target) {
    target.query = null;
    target.searchClear = null;
  }
}
