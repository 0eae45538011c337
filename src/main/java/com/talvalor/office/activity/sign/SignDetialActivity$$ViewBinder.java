/*
 * Fills the view fields of a SignDetialActivity with views looked up by resource id inside the
 * given source, and attaches the back-row click that calls the activity's onClick. Each lookup
 * goes through findRequiredView and then castView to the field's declared type, so a view missing
 * from the layout or of the wrong class fails at bind time, and the quoted strings only name the
 * field or method in that failure. unbind nulls the same seventeen fields again, so the activity
 * keeps no references to them afterward.
 */
package com.talvalor.office.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.talvalor.office.R;

/**
 * The type bound lets this binder also serve subclasses of SignDetialActivity, since it only
 * touches fields and the onClick method declared there.
 */
public class SignDetialActivity$$ViewBinder<T extends SignDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id and target is the object whose fields are assigned;
   * neither is stored by the binder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The rl_back view is kept in a local because it is needed twice: for the mRlBack field and
    // for the click listener below.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the back row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view p0 is ignored because the target's onClick takes no argument.
        target.onClick();
      }
    });
    // Every remaining field uses the same find-then-cast pattern without a listener; a layout
    // change that drops or retypes one of these ids breaks binding here rather than at first use.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mIvAd = finder.castView(finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'"), R.id.iv_ad, "field 'mIvAd'");
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    target.mRlVideo = finder.castView(finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'"), R.id.rl_video, "field 'mRlVideo'");
    target.mTvSelectClient = finder.castView(finder.findRequiredView(source, R.id.tv_select_client, "field 'mTvSelectClient'"), R.id.tv_select_client, "field 'mTvSelectClient'");
    target.mLlSelectClient = finder.castView(finder.findRequiredView(source, R.id.ll_select_client, "field 'mLlSelectClient'"), R.id.ll_select_client, "field 'mLlSelectClient'");
    target.mImgSign = finder.castView(finder.findRequiredView(source, R.id.img_Sign, "field 'mImgSign'"), R.id.img_Sign, "field 'mImgSign'");
    target.mRlReason = finder.castView(finder.findRequiredView(source, R.id.rl_reason, "field 'mRlReason'"), R.id.rl_reason, "field 'mRlReason'");
    target.mLlPhoto = finder.castView(finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto'"), R.id.ll_photo, "field 'mLlPhoto'");
    target.mTv01 = finder.castView(finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'"), R.id.tv_01, "field 'mTv01'");
  }

  /**
   * Clears exactly the fields set in bind; a field added to bind needs a matching null here or the
   * activity keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mIvAd = null;
    target.mMapView = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mEtRemark = null;
    target.mRvPhoto = null;
    target.mRlVideo = null;
    target.mTvSelectClient = null;
    target.mLlSelectClient = null;
    target.mImgSign = null;
    target.mRlReason = null;
    target.mLlPhoto = null;
    target.mTv01 = null;
  }
}
