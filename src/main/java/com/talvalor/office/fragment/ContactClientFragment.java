/*
 * Loads the user's customer contacts and shows them alphabetically with a letter index and a
 * search box. On view creation it clears shared lists and posts the stored user and company ids;
 * on a 200 response it maps each row into a new entity with an upper-cased pinyin name, sorts by
 * that pinyin, collects distinct first letters, and only then builds the RecyclerView, adapter and
 * search box. Touching a letter on MySlideView calls showTextView, which scrolls to the first
 * matching contact.
 */
package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.adapter.Contact2Adapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.CircleTextView;
import com.talvalor.office.view.ContactDecoration;
import com.talvalor.office.view.MySlideView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 形成需求层次：
 * 通讯录---->好友
 */

public class ContactClientFragment extends BaseFragment implements MySlideView.onTouchListener {

    private View view;

    private RecyclerView rv;
    private MySlideView mySlideView;

    private Contact2Adapter adapter;
    private LinearLayoutManager layoutManager;
    private CircleTextView circleTxt;

    private PinyinComparator pinyinComparator;
    /**
     * Filled only in onResponse, in pinyin order; the adapter, the decoration, the letter lookup
     * and item clicks all use this one list.
     */
    private List<Contactfg2Entity> fg2List = new ArrayList<>();//好友的中转变量

    /**
     * Insertion-ordered, so letters taken from the sorted list come out alphabetical with
     * duplicates dropped.
     */
    private Set<String> firstPinYin = new LinkedHashSet<>();//a,b,c,d,e,f
    /**
     * Static, so one list is shared by every instance of this fragment; initView clears it before
     * each load.
     */
    public static List<String> pinyinList = new ArrayList<>();

    private InputMethodManager inputMethodManager;
    private SharedPutils sp;

    @Bind(R.id.query)
    AutoCompleteTextView query;//搜索
    @Bind(R.id.search_clear)
    ImageButton searchClear;//搜索清楚按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_fg2, container, false);
        // Binding must come before any use of query or searchClear, and view must be assigned
        // first because initView looks up children on it.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Clearing the three lists, including the static one, keeps rows and letters from an
        // earlier view out of this load.
        fg2List.clear();//清空旧数据
        firstPinYin.clear();
        pinyinList.clear();

        sp = SharedPutils.getPreferences(context);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        mySlideView = (MySlideView) view.findViewById(R.id.my_slide_view);
        circleTxt = (CircleTextView) view.findViewById(R.id.my_circle_view);

        pinyinComparator = new PinyinComparator();

        mySlideView.setListener(this);
        // Runs last because its callback uses rv, mySlideView and the comparator set above.
        LoadData();

    }

    /**
     * 初始化搜索框
     */
    private void initEdittext() {
        // Only called from onResponse once adapter exists, since onTextChanged filters through
        // adapter on every keystroke.
        query.setHint("搜索客户姓名");
        inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the whole current text; the clear button shows only
                // while the text is non-empty.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing fires onTextChanged with empty text, which resets the filter and hides
                // this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // Skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN; otherwise a
        // focused view supplies the window token, and HIDE_NOT_ALWAYS leaves open a keyboard shown
        // with SHOW_FORCED.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void LoadData() {
        Map<String, String> nowparams = new HashMap<>();
        nowparams.put("user_id", sp.getUserID());//当前用户
        nowparams.put("company_id", sp.getCompany_id());//company ID
        OkHttpUtils.post()
                .url("http://app.office.example/apis/crm/leadslist/communication-list")
                .params(nowparams)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The code field is compared as the text 200; any other code skips everything
                // below, so no list, adapter or search box is set up and no message shows.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    try {
                        // Any exception from here on, such as a null or empty contact name
                        // reaching transformPinYin or substring, is only printed, and the setup
                        // steps after it do not run.
                        List<Contactfg2Entity> embeddedList = JSON.parseArray(JSONObject.parseObject(response).getString("result"), Contactfg2Entity.class);


                        for (int i = 0; i < embeddedList.size(); i++) {
                            // Each row becomes a fresh entity with only the name, its pinyin,
                            // company, picture, mobile, qq, weixin and email; other parsed fields
                            // are dropped.
                            Contactfg2Entity dto = new Contactfg2Entity();
                            dto.setContacts_name(embeddedList.get(i).getContacts_name());
                            String pinYinStr = transformPinYin(embeddedList.get(i).getContacts_name()).toUpperCase();
                            dto.setContacts_namePinyin(pinYinStr);
                            dto.setCompany_name(embeddedList.get(i).getCompany_name());
                            dto.setHead_pic(embeddedList.get(i).getHead_pic());
                            dto.setMobile(embeddedList.get(i).getMobile());
                            dto.setQq(embeddedList.get(i).getQq());
                            dto.setWeixin(embeddedList.get(i).getWeixin());
                            dto.setEmail(embeddedList.get(i).getEmail());

                            fg2List.add(dto);
                        }

                        // Sorting has to precede the letter collection: pinyin LIU, WANG, LI sort
                        // to LI, LIU, WANG, and the set then receives L and then W.
                        Collections.sort(fg2List, pinyinComparator);

                        for (Contactfg2Entity addpinyin : fg2List) {
                            firstPinYin.add(addpinyin.getContacts_namePinyin().substring(0, 1));//把首字母取出来
                        }

                        for (String addPinyinList : firstPinYin) {
                            pinyinList.add(addPinyinList);
                        }
                        mySlideView.invalidate();

                        layoutManager = new LinearLayoutManager(context);
                        rv.setLayoutManager(layoutManager);
                        rv.addItemDecoration(new ContactDecoration(context, fg2List));
                        adapter = new Contact2Adapter(context, fg2List);
                        rv.setAdapter(adapter);
                        initEdittext();

                        adapter.setOnItemClickLitener(new Contact2Adapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                // Reads the clicked row from fg2List by adapter position and hands
                                // its fields to the detail screen as String extras.
                                Intent intent = new Intent(context, ContactInfoDetailsActivity.class);
                                intent.putExtra("ivavater", fg2List.get(position).getHead_pic());//头像地址
                                intent.putExtra("name", fg2List.get(position).getContacts_name());//名字
                                intent.putExtra("phone", fg2List.get(position).getMobile());//手机
                                intent.putExtra("qq", fg2List.get(position).getQq());//QQ
                                intent.putExtra("weChat", fg2List.get(position).getWeixin());//微信
                                intent.putExtra("email", fg2List.get(position).getEmail());//邮箱

                                intent.putExtra("type", "1");//1 是好友

                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * 汉字转换成拼音
     */
    public String transformPinYin(String name) {
        // Converts one char at a time and joins the results with no separator, so a two-character
        // name gives two syllables run together; a null name throws at length().
        StringBuffer pinyin = new StringBuffer();

        for (int i = 0; i < name.length(); i++) {
            pinyin = pinyin.append(Pinyin.toPinyin(name.charAt(i)));
        }

        return pinyin.toString();
    }

    @Override
    public void showTextView(String tag, boolean isShow) {

        if (isShow) {
            circleTxt.setVisibility(View.GONE);
        } else {
            circleTxt.setVisibility(View.VISIBLE);
            circleTxt.setText(tag);
        }
        //寻找该组定位的第一个条目，找不到时定位到第一条
        int firstPosition = 0;
        // Scans in list order and stops at the first row whose getFirstPinYin equals tag.
        for (int i = 0; i < fg2List.size(); i++) {
            if (fg2List.get(i).getFirstPinYin().equals(tag)) {
                firstPosition = i;
                break;
            }
        }

        //滑动到定位的第一个条目
        scrollPosition(firstPosition);


    }


    /**
     * 定位滑动
     */
    private void scrollPosition(int position) {

        // layoutManager is set only in the success path of LoadData, so scrolling needs a loaded
        // list; both ends include partly visible rows.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        //条目位置在第一个可见范围之前
        if (position <= first) {
            rv.scrollToPosition(position);
            //条目位置在第一个，可见范围内部
        } else if (position <= last) {
            // A visible row is a child of rv counted from first, and scrolling by its top offset
            // lifts it to the top: first 5, last 12, position 8 uses child 3, and a top of 240
            // scrolls the content 240 pixels.
            int top = rv.getChildAt(position - first).getTop();
            rv.scrollBy(0, top);
        } else {
            //条目位置在最后个可见范围之后
            rv.scrollToPosition(position);

        }

    }

    /**
     * 字母排序
     */
    public class PinyinComparator implements Comparator<Contactfg2Entity> {

        @Override
        public int compare(Contactfg2Entity zm1, Contactfg2Entity zm2) {
            // Plain String order on the whole upper-cased pinyin, so LI sorts before LIU and both
            // before WANG.
            return zm1.getContacts_namePinyin().compareTo(zm2.getContacts_namePinyin());
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which sets query and searchClear back to null.
        ButterKnife.unbind(this);
    }
}
