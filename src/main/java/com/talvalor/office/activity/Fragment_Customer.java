/*
 * Shows customer contacts in a ListView sorted by the pinyin initial of each name, with letter
 * section headers, a side letter bar and a search box. Each onResume posts the current user and
 * company IDs to the server. A successful reply is parsed into CustomerBean objects and handed to
 * paint, which refills mList, sets each item's order letter, sorts the list and installs a fresh
 * adapter. mList is the shared state: the search box filters it, alphaIndexer scans it for
 * side-bar jumps, and the adapter reads the sorted items to decide where headers go. Tapping a row
 * opens the customer detail screen with that contact's fields.
 */
package com.talvalor.office.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.contacts.UserCustomerInfoActivity;
import com.talvalor.office.beans.CustomerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.PinyinComparatorCustomer;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.SpellUtil;
import com.talvalor.office.view.MySideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 客户
 */

public class Fragment_Customer extends Fragment implements View.OnClickListener,
        MySideBar.OnTouchingLetterChangedListener {
    View view;
    /**
     * Full sorted list from the last successful load. Search results are built as new lists from
     * it, so filtering never changes it.
     */
    List<CustomerBean> mList = new ArrayList<CustomerBean>();
    private ListView lv;
    private MyAdapter adapter;
    private MySideBar myView;
    private TextView overlay; // 首字母提示框
    /**
     * One shared Runnable instance, so that removeCallbacks in onTouchingLetterChanged can cancel
     * a pending hide.
     */
    private OverlayThread overlayThread = new OverlayThread(); // 首字母提示框线程
    private PinyinComparatorCustomer pinyinComparator; // 排序
    private EditText et;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler han = new Handler() {

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_customer, null);

        initView(view);
        initEvent();

        return view;
    }

    private void initView(View view) {
        lv = (ListView) view.findViewById(R.id.lv);
        myView = (MySideBar) view.findViewById(R.id.myView);
        overlay = (TextView) view.findViewById(R.id.tvLetter);
        pinyinComparator = new PinyinComparatorCustomer();
        lv.setTextFilterEnabled(true);
        overlay.setVisibility(View.INVISIBLE);
        et = (EditText) view.findViewById(R.id.et);
    }

    private void initEvent() {
        myView.setOnTouchingLetterChangedListener(this);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                String keyword = s.toString();

                if (keyword.length() != 0) {
                    // Only the first character is upper-cased: "li" becomes "Li". The
                    // case-sensitive match below then finds "Li Wei" but not "li wei".
                    keyword = keyword.substring(0, 1).toUpperCase() + keyword.substring(1);
                }

                // search text is matched literally, not as a regular expression
                Pattern p = Pattern.compile(Pattern.quote(keyword));
                // An empty keyword quotes to an empty pattern, which find() matches in every name,
                // so clearing the box lists all of mList again.
                List<CustomerBean> matches = new ArrayList<CustomerBean>();
                for (int i = 0; i < mList.size(); i++) {
                    CustomerBean customer = mList.get(i);
                    Matcher matcher = p.matcher(customer.getContacts_name());
                    // find() matches anywhere in the name, so "Wei" also matches "Li Wei".
                    if (matcher.find()) {
                        matches.add(customer);
                    }
                    // The list view gets an adapter over the matches collected so far. With an
                    // empty mList the loop never runs and the previous list stays on screen.
                    adapter = new MyAdapter(getActivity(), matches);
                    lv.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void load() {
        // A new client is made per call, so each onResume sends its own request.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/crm/leadslist/communication-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // paint is only called for replies that JsonUtil.isSuccess accepts. A rejected
                    // reply, a parse exception or onFailure leaves paint uncalled.
                    if (JsonUtil.isSuccess(obj)) {

                        // The "result" field holds a JSON array string that fastjson maps onto
                        // CustomerBean fields.
                        List<CustomerBean> list = JSON.parseArray(
                                obj.getString("result"), CustomerBean.class);
                        paint(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }
        });
    }

    /**
     * 通讯录绘画
     */
    protected void paint(List<CustomerBean> list) {
        // mList is refilled rather than reassigned, so it stays the same object across reloads.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        for (int i = 0; i < mList.size(); i++) {
            // The order key is the first spell of only the first character of the name,
            // upper-cased. Each name must be non-empty or substring throws, and load's catch then
            // ends the update.
            String Order = SpellUtil.converterToFirstSpell(mList.get(i)
                    .getContacts_name().substring(0, 1));
            mList.get(i).setOrder(Order.toUpperCase());
        }
        // Sorting groups equal order letters together. The header logic in getView and the
        // first-match scan in alphaIndexer both depend on this.
        Collections.sort(mList, pinyinComparator);
        adapter = new MyAdapter(getActivity(), mList);
        lv.setAdapter(adapter);
    }

    /**
     * 侧边拦点击字母
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);
        // Removing the pending hide first means repeated touches keep the letter visible until one
        // second after the last touch.
        han.removeCallbacks(overlayThread);
        han.postDelayed(overlayThread, 1000);

        // With orders A, A, B, D, touching B selects row 2. Touching C, which has no entry, falls
        // back to row 0.
        int position = alphaIndexer(s);
        lv.setSelection(position);
    }

    /**
     * 侧边拦点击字母寻找出相匹配的
     */
    public int alphaIndexer(String s) {
        // Stays 0 when mList is empty or when no order starts with s.
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            String order = mList.get(i).getOrder();
            if (order.startsWith(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 线程
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Runs on han's looper, one second after the most recent letter touch.
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * item
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<CustomerBean> data;

        /**
         * The list is stored by reference; paint passes mList itself.
         */
        MyAdapter(Context context, List<CustomerBean> list) {
            this.mContext = context;
            this.data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CustomerBean item = data.get(position);
            ViewHolder vh;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_customer, null);
                vh = new ViewHolder();
                vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                vh.img_head = (ImageCircleView) convertView
                        .findViewById(R.id.item_imgHead);
                vh.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
                vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
                vh.tv_comp = (TextView) convertView.findViewById(R.id.item_tv_compName);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // head_pic is appended to a fixed server base address to form the image URL.
            Picasso.with(getActivity())
                    .load("http://app.workhub.example/" + item.getHead_pic()).into(vh.img_head);

            final String catalog = item.getOrder();
            // A header shows on the first row and on any row whose order differs from the previous
            // row's. For orders A, A, B, headers appear on rows 0 and 2.
            if (position == 0) {
                vh.tv_title.setVisibility(View.VISIBLE);
                vh.tv_title.setText(catalog);
            } else {
                CustomerBean customer = data.get(position - 1);
                // The previous row's order goes through converterToFirstSpell again before the
                // equality test.
                String lastCatalog = SpellUtil.converterToFirstSpell(customer
                        .getOrder());
                if (catalog.equals(lastCatalog)) {
                    vh.tv_title.setVisibility(View.GONE);
                } else {
                    vh.tv_title.setVisibility(View.VISIBLE);
                    vh.tv_title.setText(catalog);
                }
            }
            vh.tv_name.setText(item.getContacts_name());
            // An empty position blanks the text, so a recycled row does not keep another contact's
            // position.
            if (!TextUtils.isEmpty(item.getPosition())) {
                vh.tv_pos.setText("(" + item.getPosition() + ")");
            } else {
                vh.tv_pos.setText("");
            }
            vh.tv_comp.setText(item.getName());
            // A new listener is set on each bind and captures this row's item, so a recycled view
            // opens the contact it currently shows.
            vh.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            UserCustomerInfoActivity.class);
                    intent.putExtra("imgHead", item.getHead_pic());
                    intent.putExtra("name", item.getContacts_name());
                    intent.putExtra("pos", item.getPosition());
                    intent.putExtra("comp", item.getName());
                    intent.putExtra("phone", item.getMobile());
                    intent.putExtra("qq", item.getQq());
                    intent.putExtra("weChat", item.getWeixin());
                    intent.putExtra("email", item.getEmail());
                    // Started from this fragment with request code 200, so any result is delivered
                    // to this fragment.
                    startActivityForResult(intent, 200);
                }
            });

            return convertView;
        }

    }

    /**
     * Holds the row's child views in the view tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        LinearLayout ll;
        ImageCircleView img_head;
        TextView tv_title;
        TextView tv_name;
        TextView tv_pos;
        TextView tv_comp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list whenever the fragment comes back, for
        // example after the detail screen closes.
        load();
        super.onResume();
    }

}
