/*
 * Shows the user's schedule as a web page in a WebView, whose address is built from the stored
 * user and company IDs. The page is reloaded from that address when the title bar's right button
 * is tapped or when a "create" broadcast arrives. The page's JavaScript calls back into the
 * activity through WebAppInterface, registered as myInterfaceName, to change the title or open the
 * create and detail screens. url must be set before initView runs, because initView loads it.
 */
package com.talvalor.office.activity.work.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

public class MainScheduleWebViewActivity extends BaseActivity implements View.OnClickListener{
 
	private LinearLayout ll_goback; 

	private ProgressBar pg1;
	private TextView tv_title;
	private ImageView img_today;
	WebView myWebView;
	String user_id ="";
	String company_id="";
	String url="";

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MyReceiver receiver_area;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help03);
		user_id = SharedPrefUtil.getUserID();
		company_id = SharedPrefUtil.getCompID();
		
		
		IntentFilter addressintentFilter = new IntentFilter();// 注册广播
		addressintentFilter.addAction("create"); 
		receiver_area = new MyReceiver();
		registerReceiver(receiver_area, addressintentFilter);
		// The IDs go into the query string as read from preferences, so an empty ID gives an empty
		// parameter value.
		url ="http://app.workspace.example/mobile/default/schedule?user_id="+user_id+"&company_id="+company_id+"";
 		initView();
	}

	private void initView() {
 		
		doTitle();
		
		myWebView = (WebView) findViewById(R.id.webview); 
		pg1 = (ProgressBar) findViewById(R.id.progressBar1);
		WebSettings webSettings = myWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		// GBK is used only for pages that do not declare their own encoding.
		webSettings.setDefaultTextEncodingName("GBK");
		 
		

		// 设置缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置WebViewClient.这样所有跳转的页面也在这个webview中显示
		myWebView.setWebViewClient(new WebViewClient());

		myWebView.setWebChromeClient(new WebChromeClient() {

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);
				// The bar is hidden at 100, and any lower value shows it again, so each reload
				// makes it reappear with the new progress.
				if (newProgress == 100) {
					pg1.setVisibility(View.GONE);
				} else {
					 
					pg1.setVisibility(View.VISIBLE);
					pg1.setProgress(newProgress);
				}

			}

		});

		// Page scripts reach only the methods of WebAppInterface that are annotated with
		// @JavascriptInterface, through the global name myInterfaceName.
		myWebView.addJavascriptInterface(new WebAppInterface(this),  "myInterfaceName");   
		myWebView.loadUrl(url);
	}

  
    private void doTitle(){

    	tv_title = (TextView) findViewById(R.id.titlebar_title); 
    	tv_title.setWidth(MathUtil.dip2px(this, 200));
    	tv_title.setText("日程");
 		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll); 
 		ll_goback.setVisibility(View.VISIBLE);
  		LinearLayout ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll); 
		ly_right.setVisibility(View.VISIBLE);
 		img_today = (ImageView) findViewById(R.id.titlebar_right_Img); 
		img_today.setImageResource(R.drawable.today2x);
 		
 
    }
  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
 		// The right title button reloads the starting URL rather than the page currently shown.
 		case R.id.titlebar_right_ll : 
			myWebView.loadUrl(url);
			 
			break; 
		case R.id.titlebar_left_ll :  
			ActivityUtil.finish(MainScheduleWebViewActivity.this);
			break; 
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		 super.onDestroy();
		 unregisterReceiver(receiver_area);
	}
	
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A "create" broadcast reloads the starting URL, so the page fetches the schedule
			// again.
			if (intent.getAction().equals("create")   ) {
				myWebView.loadUrl(url);
			} 
		}

	}

	
	public class WebAppInterface {
	    Context mContext;
	 

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	 
	    /** Set the title text from the web page */
	    @JavascriptInterface
	    public void showToast(final String toast) {  
	    	// Bridge methods are invoked off the UI thread, so the change to the title view is
	    	// posted back to it.
	    	runOnUiThread(new Runnable() {
	    		@Override
	    		public void run() {
	    			tv_title.setText(toast);
	    		}
	    	});
	    }
	    
	    @JavascriptInterface
		public void call() {
 	    	Intent intent = new Intent();
	    	intent.setClass(MainScheduleWebViewActivity.this, CreateScheduleNewActivity.class); 
	    	startActivity(intent);
	    	
		}
	    
	    @JavascriptInterface
		public void call(String id) {
 	    	Intent intent = new Intent();
	    	intent.putExtra("item_id", id);
	    	intent.setClass(MainScheduleWebViewActivity.this, ScheduleNewDetailActivity.class); 
	    	startActivity(intent);
	    	
		}
	     
	}

  
}
