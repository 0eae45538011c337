/*
 * Shows a paged, searchable list of documents fetched from a remote endpoint and opens the one the
 * user taps. initView binds the adapter to the shared mList and wires up pull-to-refresh,
 * load-more and the search box; all three feed into loadData. loadData posts the user id, company
 * id, trimmed search text and page number, then either replaces the list (page 1) or appends to
 * it. mpage holds the next page to request, and it only advances after a successful response. A
 * tap picks a detail screen, a web preview or an external viewer based on the document path's
 * extension.
 */
package com.talvalor.office.activity.work.office.document;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.DocumentDetailActivity;
import com.talvalor.office.adapter.DocumentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.DocumentEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DocumentActivity extends BaseActivity {
    //返回
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    //搜索框
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.rv_document)
    RecyclerView mRvDocument;
    @Bind(R.id.sc)
    ScrollViewFinal mSc;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;

    private DocumentAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so it must be cleared and refilled in place
     * rather than reassigned, or the adapter would keep showing the old items.
     */
    private List<DocumentEntity> mList = new ArrayList<>();

    /**
     * Next page for load-more. After page 1 loads it becomes 2, and after page 2 loads it becomes
     * 3; a failed request leaves it unchanged, so the next load-more retries the same page.
     */
    private int mpage = 1;
    private String mCompany_id;
    private String mUserID;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);

        // Both ids are read once here and sent with every list request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();


        initView();
    }

    private void initView() {
        mTvTitle.setText("文档");
        //设置RecyclerView展示形式
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //竖向
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDocument.setLayoutManager(mLinearLayoutManager);
        //创建Adapter
        mAdapter = new DocumentAdapter(this, mList);
        mRvDocument.setAdapter(mAdapter);


        //下拉刷新和上拉加载
        initPtr();
        //搜索框
        initEdittext();

        //RecyclerView item 点击
        mAdapter.setItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                //获取点击的item的文件路径

                String doc_path = mList.get(position).getDoc_path();
                String id = mList.get(position).getId();
                // Covers a missing path as well as the literal text "null". Either way the
                // document is opened by id in the in-app detail screen with flag "1".
                if (TextUtils.isEmpty(doc_path) || "null".equals(doc_path)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("flag", "1");
                    intent.setClass(context, DocDetailActivity.class);
                    startActivity(intent);

                } else if (doc_path.endsWith(".doc") || doc_path.endsWith(".docx") || doc_path.endsWith(".xls") || doc_path.endsWith(".xlsx") ||
                        doc_path.endsWith(".ppt") || doc_path.endsWith(".pptx") || doc_path.endsWith(".pdf")) {

                    // Office and PDF files such as "files/a.pdf" are wrapped in an online viewer
                    // URL, and the raw path is passed along too. Other extensions such as
                    // "files/a.txt" fall through to the system viewer below.
                    String preView = "https://view.officeapps.live.com/op/view.aspx?src=http://app.docsuite.example/" + doc_path;
                    Intent intent = new Intent(DocumentActivity.this, DocumentDetailActivity.class);
                    intent.putExtra("detail", preView);
                    intent.putExtra("document", doc_path);
                    startActivity(intent);

                } else {
                    // Hands the full file URL to whatever app handles ACTION_VIEW for it.
                    String url = "http://app.docsuite.example/" + doc_path;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                          startActivity(intent);
                }


            }
        });
    }

    private void initEdittext() {
        mQuery.setHint("请输入文档标题或发布人姓名");

        //获取输入法管理器
        inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        mSearchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text does not reload the list; the old results stay until the next
                // search or refresh.
                mQuery.getText().clear();
                hideSoftKeyboard();


            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {


                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //虚拟键盘搜索事件
                    if (StringUtils.notBlank(mQuery.getText().toString().trim())) {
                        loadData(1);
                        hideSoftKeyboard();
                    }
                    // The search action is consumed even when the input was blank, so no other
                    // handler reacts to it.
                    return true;
                }
                return false;
            }
        });
    }

    //隐藏键盘的方法
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The hide call needs a window token from a focused view, so nothing is done when no
            // view has focus.
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        //横向滑动时禁止刷新
        mPtr.disableWhenHorizontalMove(true);
        //允许立即进行下一次刷新
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                loadData(1);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content is scrolled to its top and can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The autoRefresh call after this listener starts the first page 1 load, so the list is
        // filled without any gesture from the user.
        mSc.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                //上拉加载
                loadData(mpage);

            }
        });

        //自动刷新
        mPtr.autoRefresh();

    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }


    /**
     * The page argument decides which loading indicator gets finished: page 1 belongs to
     * pull-to-refresh, and any other page belongs to load-more. An empty search box sends an empty
     * key.
     */
    private void loadData(final int page) {
        String trim = mQuery.getText().toString().trim();
        showWaitDialog("", false, null);

        OkHttpUtils.post().url("https://app.docsuite.example/apis/user/document-list01")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("key", trim)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.please_chekc_net), Toast.LENGTH_SHORT);
                        // The matching indicator must be stopped, or the refresh header or
                        // load-more footer would keep spinning.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            //加载更多完毕
                            mSc.onLoadMoreComplete();
                        }
                        // The fail UI is shown for any page, including a failed refresh.
                        mSc.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // Success is decided by the string code "200"; "result" holds the JSON
                        // array of documents.
                        String code = JSONObject.parseObject(response).getString("code");
                        String result = JSONObject.parseObject(response).getString("result");

                        if ("200".equals(code)) {
                            List<DocumentEntity> documentList = JSON.parseArray(result, DocumentEntity.class);


                            if (page == 1) {
                                // Page 1 replaces the existing items, while later pages only
                                // append.
                                mList.clear();
                                //下拉刷新完毕
                                mPtr.refreshComplete();

                                //这里判断的是第一页的时候
                                if (documentList.size() == 0) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                    mRvDocument.setVisibility(View.GONE);
                                    // An empty first page shows the no-data view and turns off
                                    // load-more, so scrolling cannot ask for page 2.
                                    mSc.setHasLoadMore(false);

                                } else {
                                    mLlNoData.setVisibility(View.GONE);
                                    mRvDocument.setVisibility(View.VISIBLE);

                                    //设置可以加载更多
                                    mSc.setHasLoadMore(true);
                                }


                            } else {
                                //加载更多完毕
                                mSc.onLoadMoreComplete();
                                //设置可以加载更多
                                mSc.setHasLoadMore(true);
                            }

                            // Set only after success, so a load of page 2 moves the counter to 3.
                            mpage = page + 1;
                            mList.addAll(documentList);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // On a non-200 code the list and mpage stay unchanged; only the
                            // indicator is stopped and the server's message is shown.
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mSc.onLoadMoreComplete();
                            }
                            String message = JSONObject.parseObject(response).getString("message");
                            Toast.makeText(DocumentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

}
