/*
 * Shows a web page whose URL and title come from the "redirect" and "title" intent extras, and
 * keeps link navigation inside the WebView. Back from the title bar or from the hardware key first
 * steps through the page history, and closes the screen only when there is no history left.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

public class CarouselActivity extends BaseActivity{
	private String mRedirect,mTitle;
	WebView myWebView;
	private TextView tv_title,tv_right;
	private LinearLayout ll_goback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help02);
		mRedirect = getIntent().getStringExtra("redirect");
		mTitle = getIntent().getStringExtra("title");
		initView();
	}
	private void initView(){
		doTitle();
		myWebView = (WebView)findViewById(R.id.webview);
		// Clears the in-memory cache, and LOAD_NO_CACHE below sends every load to the network.
		myWebView.clearCache(false);
		WebSettings webSettings=myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(false);
		webSettings.setNeedInitialFocus(true);
		webSettings.setLoadsImagesAutomatically(true);
		myWebView.loadUrl(mRedirect);
		// Loading the URL in the same view and returning true stops clicked links from opening in
		// an external browser.
		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void doTitle(){
		tv_title=(TextView)findViewById(R.id.titlebar_title);
		tv_title.setText(mTitle);
		ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		// A feedback link is wired to FeedbackActivity but hidden, so it has no effect unless it
		// is made visible.
		tv_right=(TextView)findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.GONE);
		tv_right.setText("意见反馈");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtil.startActivity(CarouselActivity.this,FeedbackActivity.class);
			}
		});
	}

	/**
	 * Title-bar back follows the same rule as the hardware key, but leaves the title unchanged.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			if(myWebView.canGoBack()){
				myWebView.goBack();
			}else{
				ActivityUtil.finish(this);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK && myWebView.canGoBack()){
			myWebView.goBack();
			// After going back, the title becomes a fixed help label instead of the passed-in
			// title.
			tv_title.setText("帮助");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
