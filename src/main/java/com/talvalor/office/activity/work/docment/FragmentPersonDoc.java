/*
 * Shows the documents linked to the signed-in user in a searchable list and opens a document's
 * detail screen when a row is tapped. onCreateView inflates the layout and wires the list, adapter
 * and search box; every onResume empties the shared mList and calls personDocList, which requests
 * the list from the server. On a successful reply paint appends the parsed documents to mList and
 * rebinds the list, while the search box's watcher filters mList by title into a separate list.
 * mList is the only store of loaded documents that both the refresh path and the search path read.
 */
package com.talvalor.office.activity.work.docment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MyAdapter;
import com.talvalor.office.beans.DocMainBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 与用户相关的公文
 */
@SuppressLint("ShowToast")
public class FragmentPersonDoc extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    public Context mContext;
    View view;
    private EditText et_search;
    /** 个人公文列表 */
    ArrayList<DocMainBean> mList = new ArrayList<DocMainBean>();
    ListView lv;
    MyAdapter adapter;
    /**个人公文列表Json集合*/
    List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /**
         * 加载公文主页布局
         */
        view = inflater.inflate(R.layout.fragment_doc_main, null);
        mContext = getActivity();
        initView(view);
        initEvent();
        return view;
    }
    /**
     * Fragment重新显示是执行刷新Listview
     */
    @Override
    public void onResume() {
        super.onResume();
        // paint appends rather than replaces, so clearing here first keeps a return to this screen
        // from listing the same documents twice.
        if (mList.size() != 0)
        {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        personDocList();
    }
    private void initView(View v) {
        lv = (ListView)v.findViewById(R.id.lv);
        et_search = (EditText)v.findViewById(R.id.et_search);
        getSearch();
        // Bound to mList while it is still empty; paint swaps in a new adapter once data arrives.
        adapter = new MyAdapter(mContext, mList);
        lv.setAdapter(adapter);
    }
    private void initEvent() {
        et_search.setOnClickListener(this);
        lv.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long itemId) {
        String id = ((DocMainBean) parent.getItemAtPosition(position)).getId();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // DocDetailActivity receives the tapped document's id together with flag "2".
        intent.putExtra("flag", "2");
        intent.setClass(mContext, DocDetailActivity.class);
        startActivity(intent);
    }
    /**
     * 初始化与用户相关的公文列表
     */
    @SuppressLint("ShowToast")
    private void personDocList() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.sample.example/apis/user/my-document-list";
        // The user and company ids saved in SharedPrefUtil select which documents the server
        // returns.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The dialog is dismissed in both onSuccess and onFailure, so it closes whatever the
        // outcome of the request.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // A reply that JsonUtil.isSuccess rejects shows the ll_noData view in place of
                    // the list; a body that fails to parse only prints its exception.
                    if (JsonUtil.isSuccess(obj)) {
                        initListnew = JsonUtil.parse(obj.getString("result"));
                        // 如果有数据，解析数据并显示
                        paint(initListnew);
                        lv.setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.ll_noData).setVisibility(View.GONE);
                    } else {
                        // 没有数据，则显示暂无数据
                        lv.setVisibility(View.GONE);
                        getActivity().findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    obj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Flattens each item's JSON array into mList in order; for example, items holding 3 and 2
     * documents add 5 rows, the first item's 3 coming first.
     */
    private void paint(List<JsonUtil.Item> list) {
        List<DocMainBean> mmlist = new ArrayList<DocMainBean>();
        for (int i = 0; i < list.size(); i++) {
            mmlist.clear();
            mmlist = JSONArray.parseArray(list.get(i).val, DocMainBean.class);
            for (int j = 0; j < mmlist.size(); j++) {
                mList.add(mmlist.get(j));
            }
        }
        // A fresh adapter over mList is bound so the list shows the documents just appended.
        adapter = new MyAdapter(mContext, mList);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * 公文治理搜索框监听
     */
    private void getSearch() {
        // Filtering runs on every text change and matches the typed text literally, not as a
        // regex, anywhere in each document's title.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                String keyword = s.toString();
                if (keyword.length() != 0) {
                    keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
                }
                // Pattern.quote makes characters such as "." or "*" match only themselves; an
                // empty keyword matches every title, so clearing the box lists all loaded
                // documents again.
                Pattern p = Pattern.compile(Pattern.quote(keyword));// 其中keyword是要查询的字符串
                // Matches go into a new list, so mList keeps the full set for the next keystroke.
                List<DocMainBean> matches = new ArrayList<DocMainBean>();
                for (int i = 0; i < mList.size(); i++) {
                    DocMainBean doc = mList.get(i);
                    Matcher matcher = p.matcher(doc.getTitle());
                    if (matcher.find()) {
                        matches.add(doc);
                    }
                    // The list ends up bound to the matches; when mList is empty the loop body
                    // never runs and the current adapter stays in place.
                    adapter = new MyAdapter(getActivity(), matches);
                    lv.setAdapter(adapter);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
