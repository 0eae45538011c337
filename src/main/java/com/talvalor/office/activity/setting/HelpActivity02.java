/*
 * Shows a titled web page in an embedded WebView and picks the page and title from the "type"
 * intent extra. onCreate reads that extra before initView. initView calls doTitle first, so
 * tv_title exists before the type branch replaces its default text. Link taps stay inside the same
 * WebView. Both the title bar's back area and the hardware back key step back through WebView
 * history before leaving the screen.
 */
package com.talvalor.office.activity.setting;

import android.net.Uri;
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

/**
 * 帮助2
 */
public class HelpActivity02 extends BaseActivity {
    private TextView tv_title, tv_right;
    private LinearLayout ll_goback;
    private String mUserID, mCompID, mType;

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help02);
        // A missing extra gives null here, which sends initView to its else branch and the help
        // page.
        mType = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        // Must run before the type branch below, because that branch calls setText on tv_title,
        // which doTitle assigns.
        doTitle();
        myWebView = (WebView) this.findViewById(R.id.webview);
        // Passing false clears only the in-memory cache and keeps disk files; with LOAD_NO_CACHE
        // below, pages are fetched from the network again.
        myWebView.clearCache(false);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setNeedInitialFocus(true); // 设置是否可以获取焦点
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        // Types "1" to "4" load fixed pages and "5" loads a caller-supplied one. Any other
        // non-null value loads nothing and keeps the "帮助" title from doTitle. For example, type
        // "7" shows a blank page titled 帮助.
        if (mType != null) {
            if ("1".equals(mType)) {
                myWebView
                        .loadUrl("http://app.workhub.example/apph5/help/index/page/page-main.html");
                tv_title.setText("帮助");
            } else if ("2".equals(mType)) {
                myWebView.loadUrl("http://app.workhub.example/apph5/about-us/workhub/company-profile.html");
                tv_title.setText("公司简介");
            } else if ("3".equals(mType)) {
                myWebView.loadUrl("http://app.workhub.example/apph5/about-us/workhub/coins-clause.html");
                tv_title.setText("点币条款");
            } else if ("4".equals(mType)) {
                myWebView.loadUrl("http://app.workhub.example/apph5/about-us/workhub/privacy-clause.html");
                tv_title.setText("隐私条款");
            } else if ("5".equals(mType)) {
                String url = getIntent().getStringExtra("redirect");
                String title = getIntent().getStringExtra("title");
                if (isWebUrl(url)) {
                    myWebView.loadUrl(url);
                }
                tv_title.setText(title);
            }
        } else {
            myWebView
                    .loadUrl("http://app.workhub.example/apph5/help/index/page/page-main.html");
            tv_title.setText("帮助");
        }

        /**
         * 设置此方法可在WebView中打开链接，反之用浏览器打开
         */
        myWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("帮助");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        // The feedback action has a listener that opens FeedbackActivity, but the view is hidden
        // here, so it cannot be tapped while it stays GONE.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("意见反馈");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(HelpActivity02.this,
                        FeedbackActivity.class);
            }
        });
    }

    /* 点击事件 */
    public void onClick(View v) {
        // Only the title bar's back area is handled: it goes back one page while the WebView has
        // history, otherwise it closes the screen through ActivityUtil.finish.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                if (myWebView.canGoBack()) {
                    myWebView.goBack();//返回上个页面
                } else {
                    ActivityUtil.finish(HelpActivity02.this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置回退 覆盖默认的后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open while history remains.
        // With no history, the default handling runs, which for back normally finishes the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
