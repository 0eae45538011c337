/*
 * Shows one document, read from two intent extras, either in a native PDF pager or in a WebView,
 * behind a title bar that has a back button and a download action. onCreate binds the views, wires
 * the bar and picks the display path from the document name's extension. For PDFs, showPDF
 * downloads the file from a fixed base address and hands the local path to the pager. Other
 * documents are loaded from the detail URL by showUrl. Both paths drive the same progress bar, and
 * each download callback hops to the UI thread before touching views.
 */
package com.talvalor.office.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DownloadUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.pdfView.PDFViewPager;

import java.io.File;

public class DocumentDetailActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.pdfView)
    PDFViewPager pdfView;
    /**
     * Page address from the "detail" extra; only the WebView path uses it.
     */
    private String url;
    /**
     * File name from the "document" extra, appended to the base address for the PDF download and
     * the download action.
     */
    private String documentName;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);
        // Must follow setContentView, because binding looks the ids up in the layout just set.
        ButterKnife.bind(this);

        // Title reads "document details" and the right-hand action reads "download".
        tvTitle.setText("文档详情");
        tvRight.setText("下载");
        rlRight.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        url = getIntent().getStringExtra("detail");
        documentName = getIntent().getStringExtra("document");
        // Both extras must be present; otherwise only the title bar and back button work, nothing
        // is loaded and the download action has no listener.
        if (getIntent() != null && url != null && documentName != null) {
            rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Download opens the document's address in whatever app handles ACTION_VIEW,
                    // built from the name rather than from url, e.g. "a.pdf" becomes the base
                    // address followed by "a.pdf".
                    String uurl = "http://app.workspace.example/" + documentName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uurl));
                    startActivity(intent);
                }
            });

            //判断PDF
            if (documentName.endsWith(".pdf")) {
                webview.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                showPDF();
            } else {
                webview.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                showUrl();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showUrl() {
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the page is done, so the bar hides; any lower value reshows it, so a
                // later navigation brings it back.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
    }

    private void showPDF() {

        String urll = "http://app.workspace.example/" + documentName;
        // Saves into the relative folder "8office/download/" and reports through the listener
        // below; views are only touched inside runOnUiThread.
        DownloadUtil.get().download(urll, "8office/download/", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.GONE);
                        // The pager is initialised only after the whole file is saved, so nothing
                        // shows until the download ends.
                        pdfView.init(file.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value is passed to the bar as given, so it only fills correctly if
                        // it falls within the bar's range.
                        pb.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(DocumentDetailActivity.this, "加载失败", Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

}
