/*
 * Looks up the search field, clear button and RecyclerView by id in the given source and stores
 * each one in the target fragment's fields. unbind clears the same three fields, so the fragment
 * keeps no view references after its views are gone.
 */
package com.talvalor.office.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ContactColleagueFragment$$ViewBinder<T extends com.talvalor.office.fragment.ContactColleagueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.query = null;
    target.searchClear = null;
    target.rv = null;
  }
}
