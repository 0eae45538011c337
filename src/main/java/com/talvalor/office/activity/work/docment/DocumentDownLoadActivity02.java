/*
 * Shows a document page in a WebView, loaded from the "url" extra, and keeps navigation inside the
 * view. initView sets up the title bar, then the WebView settings, then loads the address. Back
 * presses walk the page history before leaving the screen.
 */
package com.talvalor.office.activity.work.docment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.setting.FeedbackActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

/**
 * 文档预览、下载
 * 
 */
public class DocumentDownLoadActivity02 extends BaseActivity {



    private TextView tv_title;
    private LinearLayout ll_goback;

    /**
     * Shared by initView and both back handlers, so initView must assign it before either back
     * path runs.
     */
    WebView myWebView; // 定义一个WebView的对象
    private String mUrl;
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help02);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        doTitle();
        myWebView = (WebView) findViewById(R.id.webview); // 为这个对象进行实例化的工作
        // Passing false clears only the in-memory cache, not disk files. Together with
        // LOAD_NO_CACHE below, pages are fetched from the network each time.
        myWebView.clearCache(false);

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);// 支持缩放

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File URLs may be opened, but scripts in pages loaded from a file URL cannot read other
        // files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        myWebView.loadUrl(mUrl); // Url就是你要打开的网址
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each clicked link in this same view and returns true so the system does
                // not hand it to an external browser. Each such page adds to the history the back
                // handlers walk.
                view.loadUrl(url);
                return true;
            }
        });
    }



    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("文档");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.GONE);
        // The button is hidden just above, so this feedback shortcut fires only if something makes
        // it visible again.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(DocumentDownLoadActivity02.this, FeedbackActivity.class);
            }
        });
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                // Goes back one page while history exists, and closes the screen only when there
                // is none.
                if (myWebView.canGoBack()) {

                    myWebView.goBack();
                } else {
                    ActivityUtil.finish(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; otherwise the base handling runs,
        // which normally closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            tv_title.setText("文档");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
