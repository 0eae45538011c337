/*
 * Shows a paged list of documents from the server, filtered by an optional search key, and opens a
 * tapped document either as a web link in an outside viewer or in the detail screen. onCreate
 * binds the views and reads the user and company IDs from shared preferences. It then sets up the
 * list and the search box and loads page 1. Pull-to-refresh and search reset the page counter and
 * reload page 1, which replaces the list. Load-more raises the counter and adds rows to the end.
 * Every request reads the shared fields key and page, and fills mList in place.
 */
package com.talvalor.office.activity.work.docment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DocumentAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.DocumentBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DocumentActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.lv_document)
    XListView mLvDocument;


    private DocumentAdapter mAdapter;
    /**
     * Backing list of the adapter made in initView; it is changed in place so that
     * notifyDataSetChanged shows the new rows.
     */
    private List<DocumentBean> mList=new ArrayList<>();
    private String mCompID;
    private String mUserID;
    /**
     * 加载页数
     */
    int page = 1;
    private InputMethodManager inputMethodManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_new);
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initView();
        initserch();
        loadData("1");
    }

    /**
     * Search term sent with every request; it stays set for later refreshes and load-more pages
     * until the next search replaces it.
     */
    private String key = "";

    /**
     * 加载数据
     */
    private void loadData(final String page) {
        // The dialog is dismissed in both the error and the response callback.
        final ProgressDialog dlg = ProgressDialog.show(DocumentActivity.this, "", "请稍等");
        OkHttpUtils.post().url("https://app.office-demo.example/apis/user/document-list01")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("key", key)
                .addParams("page", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        // A failed later page steps the counter back so the next load-more asks
                        // for it again; e.g. page 3 fails, the counter returns to 2, and the next
                        // load-more requests 3 again.
                        if (!"1".equals(page) && DocumentActivity.this.page > 1) {
                            DocumentActivity.this.page--;
                        }
                        Toast.makeText(DocumentActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // A page-1 response replaces the list, while any other page adds to it.
                        if ("1".equals(page)) {
                            mList.clear();
                        }
                        // The reply must be JSON with a code field; when code is "200", result
                        // holds an array of documents.
                        String code = JSONObject.parseObject(response).getString("code");
                        String result = JSONObject.parseObject(response).getString("result");
                        if ("200".equals(code)) {
                            List<DocumentBean> list = JSON.parseArray(result,DocumentBean.class);
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            // For any other code, the server's message field is shown as a toast.
                            String message = JSONObject.parseObject(response).getString("message");
                            Toast.makeText(DocumentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("文档");
        mAdapter = new DocumentAdapter(this, mList);
        mLvDocument.setAdapter(mAdapter);
        // Turns on the load-more footer, which calls onLoadMore.
        mLvDocument.setPullLoadEnable(true);
        mLvDocument.setXListViewListener(this);
        mLvDocument.setOnItemClickListener(this);


    }

    @OnClick(R.id.titlebar_left_ll)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData("1");
        // Stops the refresh and load-more indicators, while the dialog in loadData shows the
        // request's progress.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Raises the counter and requests the next page after a 500 ms delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                loadData(page + "");
                onLoad();
            }
        }, 500);
    }

    //结束刷新，加载更多
    private void onLoad() {
        mLvDocument.stopRefresh();
        mLvDocument.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mList, so the row at position 1 maps to index 0.
        String doc_path = mList.get(position - 1).getDoc_path();
        String ID = mList.get(position - 1).getId();

        // A path counts as missing when it is empty or is the literal text "null".
        if (!TextUtils.isEmpty(doc_path)&&doc_path!=null&&!"null".equals(doc_path)){
            // The stored path is relative; it is joined to the server root and handed to any app
            // that can view that link.
            String doc_path1 = "http://app.office-demo.example/" + doc_path;
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(doc_path1));
            startActivity(intent);

        }else {
            // A document with no file opens the detail screen by its id, with flag set to "1".
            Intent intent=new Intent();
            intent.putExtra("id",ID);
            intent.putExtra("flag","1");
            intent.setClass(this, DocDetailActivity.class);
            startActivity(intent);
        }


    }

    /**
     * 监听查询按钮
     */
    private void initserch() {
        mEtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is stored even when blank, but only a non-blank term starts
                    // a new page-1 search.
                    key = mEtSearch.getText().toString().trim();
                    if (StringUtils.notBlank(key)) {
                        page = 1;
                        loadData("1");
                        hideSoftKeyboard();
                    }
                    // Only the search action is marked as handled; other editor actions return
                    // false.
                    flag = true;
                }
                return flag;
            }
        });
    }
    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {

        // The keyboard is hidden only if the window's input mode is not already the hidden state
        // and a view has focus, since its window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

}
