/*
 * Shows the colleague-circle notifications for the current user and company, fetched from the
 * server page by page into a pull-to-refresh list. load appends each page's parsed items to mList,
 * which mAdapter displays; onRefresh empties the list and reloads page 1, and onLoadMore advances
 * page and fetches the next one. Tapping an item opens an approval or talk screen chosen by its
 * type code and calls cancleRedPoint, which reports the message as read and hides its red dot once
 * the server confirms. Static helpers check a yyyy-MM-dd string against today or yesterday and
 * strip HTML from text.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNoticeAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.GroupNoticeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/*****************
 * 同事圈通知
 ***************************/
public class GroupNoticeActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    GroupNoticeAdapter adapter;
    ViewGroup.LayoutParams para;
    private XListView lv;
    private LinearLayout ll_goback;

    int pos;
    Context context;
    int screenWidth;
    private GroupNoticeAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; successful loads only append to it, so it shrinks only when
     * onRefresh clears it.
     */
    private List<GroupNoticeBean> mList = new ArrayList<>();
    private LinearLayout ll_noData;
    private TextView tv_title;
    View view;
    String status = "";
    private Handler mHandler = new Handler();
    /**
     * Last page number requested; onLoadMore advances it and onRefresh sets it back to 1.
     */
    int page = 1;
    private Date date_nei = new Date();
    String param = "0";

    String time1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);

        screenWidth = MathUtil.getPhonePX(this);
        initView();
        // The list starts empty, so this first request fills it with page 1.
        load(1);
    }

    /**
     * 初始化
     */
    private void initView() {
        mAdapter = new GroupNoticeAdapter(this, mList);
        lv = (XListView) findViewById(R.id.lv);
        lv.setAdapter(mAdapter);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("同事圈通知");

        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        // This activity is the listener for both pull-down refresh and bottom load-more.
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);

        ll_goback.setOnClickListener(this);

        mAdapter.setOnToMessageListener(new GroupNoticeAdapter.OnToMessageListener() {
            @Override
            public void toMessageListener(String type, String item_id, String id, ImageView img_show_ornot) {
                // The type code picks the target: "2" opens GroupApproveActivity, "1" opens
                // PersonApproveActivity, and the listed codes open TalkContentActivity; any other
                // type does nothing and leaves the dot. The id must be numeric, or parseInt throws
                // NumberFormatException.
                if (type.equals("2")) {
                    ActivityUtil.startActivity(GroupNoticeActivity.this, GroupApproveActivity.class);
                    cancleRedPoint(Integer.parseInt(id), img_show_ornot);
                } else if (type.equals("1")) {
                    Intent intent = new Intent(GroupNoticeActivity.this, PersonApproveActivity.class);
                    startActivity(intent);
                    cancleRedPoint(Integer.parseInt(id), img_show_ornot);
                } else if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("6") || type.equals("16") || type.equals("19") || type.equals("20")) {
                    // item_id is "<talk id>#<group id>"
                    String[] result = item_id.split("#");

                    // For an item_id of "12#7", "12" is passed as id and "7" as group_id; an
                    // item_id without '#' gives a one-element array and result[1] throws.
                    Intent intent = new Intent(GroupNoticeActivity.this, TalkContentActivity.class);
                    intent.putExtra("id", result[0]);
                    intent.putExtra("group_id", result[1]);
                    startActivity(intent);
                    cancleRedPoint(Integer.parseInt(id), img_show_ornot);
                }
            }

            @Override
            public void toClearRedListener(String id, ImageView img_show_ornot) {
                // Marks the message read without navigating anywhere.
                cancleRedPoint(Integer.parseInt(id), img_show_ornot);
            }
        });
    }

    public void refresh() throws Exception {
        // param is reset and page 1 is requested, but mList is not cleared here, so the response
        // is appended after the items already listed.
        param = "0";
        load(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * The page argument shadows the field. The GET carries user, company and page; a response that
     * JsonUtil.isSuccess rejects changes nothing, and parse errors are printed and swallowed.
     */
    public void load(final int page) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workgroup.example/apis/circle/message-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("page", page);

        // Modal dialog stays up until a response arrives; both callbacks dismiss it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Items are added, not replaced, so callers clear mList first when page 1
                        // should replace the shown content.
                        List<GroupNoticeBean> result = JSON.parseArray(obj.getString("result"), GroupNoticeBean.class);
                        mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        // The check covers the whole list, not just this page, so an empty later
                        // page keeps the list visible.
                        if (mList.size() != 0) {
                            lv.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_noData).setVisibility(View.GONE);
                        } else {
                            lv.setVisibility(View.GONE);
                            findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                // A failed request only shows a toast; the list keeps its current items.
                Toast.makeText(GroupNoticeActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * 已读，取消红点
     */
    private void cancleRedPoint(int message_id, final ImageView img_show_ornot) {
        // Reports message_id as read; the red-dot view is hidden only after the server answers
        // with success, and no progress dialog is shown.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workgroup.example/apis/circle/check-message-detail";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("message_id", message_id);
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        img_show_ornot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                try {
                    // The error body is read for a "message" field to toast; a null or non-JSON
                    // body throws inside the try, so only a stack trace is printed.
                    JSONObject obj = new JSONObject(new String(arg2));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void onLoad() {
        // Stops both the header and footer animations; callers run this right after starting load,
        // not when its response returns.
        lv.stopRefresh();
        lv.stopLoadMore();

    }

    @Override
    public void onRefresh() {
        // After a 500 ms delay on the main thread, the list and adapter are emptied and page is
        // reset before page 1 is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mList.clear();
                page = 1;
                mAdapter.clear();
                load(1);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The counter is advanced before the request: after the first load page is 1, so
                // the first load-more asks for page 2.
                page++;
                load(page);
                onLoad();

            }
        }, 500);
    }


    /**
     * Both dates are compared by year and day of year in the default time zone, so any time on the
     * same calendar day counts. parse reads only the leading yyyy-MM-dd part and ignores trailing
     * text; an unparsable start throws ParseException.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The day difference is checked only when both dates fall in the same year, so on the first
     * day of a year the last day of the previous year gives false.
     */
    public static boolean IsYesterday(String day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == -1) {
                return true;
            }
        }
        return false;

    }

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance, created
     * lazily in getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Removal runs in order: whole script blocks and style blocks with their contents, then any
     * remaining tag, then every whitespace character. For "<p>a b</p><script>x</script>" the
     * script goes first, tags leave "a b", and the whitespace pass yields "ab". A null argument
     * throws NullPointerException in matcher.
     */
    public static String delHTMLTag(String htmlStr) {
        String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String REGEX_HTML = "<[^>]+>"; //定义HTML标签的正则表达式
        // The first alternative matches any run of whitespace, so spaces between words are removed
        // too, not just line breaks.
        String REGEX_SPACE = "\\s*|\t|\r|\n";//定义空格回车换行符
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签
        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); //过滤空格回车标签
        return htmlStr.trim(); //返回文本字符串
    }
}
