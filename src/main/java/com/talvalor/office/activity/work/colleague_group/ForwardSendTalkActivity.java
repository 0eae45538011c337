/*
 * Screen for reposting an existing colleague-circle post: it reads the target group and post ids
 * from the launching intent, prefills an editable caption, and lets the user attach a location
 * from the Baidu location client, insert emoji from paged grids, and pick members to @-mention
 * through a child activity. Names returned by that picker are drawn as blue text bitmaps and laid
 * as image spans over the matching caption text. Sending posts the caption, ids and current
 * address string as form parameters, and on a success code it returns RESULT_OK and closes. The
 * text watcher callbacks keep the send button and the length counter in step with the edit box.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GvAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupIdEntity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 转发说说
 */
public class ForwardSendTalkActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView mTv_title, mTv_send, mTv_send_empty;
    private EditText mEt_edit;
    private ImageView mIv_delete_location;
    private RecyclerView mGv_multi;
    private LinearLayout mLl_addr, mLl_goback, mLl_range, mLl_emoij,mMLl_addr_start;
    private RelativeLayout mFooter_at, mFooter_emoje, mFooter_file;
    /**
     * REQUEST_AT tags the member-picker launch so onActivityResult can pick out its result.
     */
    private static final int REQUEST_IMAGE = 2, SELECT_PHOTO = 3, REQUEST_AT = 101;
    private String mUserID, mCompID, group_id, mAdd_type, mName1, forward_s_id;
    private int mIs_admin;
    ArrayList<String> finalPaths;
    private TextView mNum, mTv_addr, mTv_range;
    private ViewPager mVPager;
    private List<String> mReslist;
    private int count;
    private LocationClient mClient;
    private BDLocationListener mListener;
    private BDLocation mBdLocation;
    /**
     * Starts empty and is reset to empty when the location is removed, so the address parameter
     * stays empty until a fix arrives.
     */
    private String mAddrStr = "";
    private String selectedCids = "";
    private String nameStr;

    /**
     * Maps each mentioned id to the name at the same position in the picker's returned strings;
     * later results add to it or overwrite entries.
     */
    private Map<String, String> cidNameMap = new HashMap<String, String>();
    private String lastNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_send_talk);
        // A null group_id blocks both sending and the member picker.
        group_id = getIntent().getStringExtra("group_id");
        forward_s_id = getIntent().getStringExtra("forward_s_id");
        // User and company ids come from stored preferences and go into every send request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();
    }

    ArrayList<String> mPaths = new ArrayList<>();
    List<MyGroupListEntity> mList = new ArrayList<>();
    List<ColleagueGroupIdEntity> mId = new ArrayList<>();
    private String mAt_id = "";
    private String mName ="";

    /**
     * The location client takes the application context rather than the activity. mReslist must be
     * filled here before initEvent builds the emoji pages, because getGridChildView slices it.
     */
    private void initView() {


        mClient = new LocationClient(getApplicationContext());
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_send = (TextView) findViewById(R.id.tv_send);
        mTv_send_empty = (TextView) findViewById(R.id.tv_send_empty);
        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mNum = (TextView)findViewById(R.id.num);
        mTv_range = (TextView) findViewById(R.id.tv_range);
        mEt_edit = (EditText) findViewById(R.id.et_edit);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);
        mGv_multi = (RecyclerView) findViewById(R.id.rv_photo);
        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mMLl_addr_start = (LinearLayout) findViewById(R.id.ll_addr_start);
        mLl_goback = (LinearLayout) findViewById(R.id.ll_goback);
        mLl_range = (LinearLayout) findViewById(R.id.ll_range);
        mFooter_at = (RelativeLayout) findViewById(R.id.footer_at);
        mFooter_emoje = (RelativeLayout) findViewById(R.id.footer_emoje);
        mFooter_file = (RelativeLayout) findViewById(R.id.footer_file);
        mVPager = (ViewPager) findViewById(R.id.vPager);
        mLl_emoij = (LinearLayout) findViewById(R.id.ll_emoij);
        mReslist = getExpressionRes(72);
    }
    private void initEvent() {
        mTv_title.setText("转发说说");
        mLl_goback.setOnClickListener(this);
        mFooter_at.setOnClickListener(this);
        mFooter_emoje.setOnClickListener(this);
        mFooter_file.setOnClickListener(this);
        mLl_range.setOnClickListener(this);
        mLl_addr.setOnClickListener(this);
        mIv_delete_location.setOnClickListener(this);
        // Each page view holds up to 20 emoji names plus a trailing delete key.
        List<View> views = new ArrayList<>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        View gv4 = getGridChildView(4);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);
        views.add(gv4);
        // mName is still empty at this point, so the range label shows the default company text.
        mTv_range.setText(mName.equals("") ? "公司" : mName);
        // The watcher is attached before the caption is prefilled, so setText fires onTextChanged
        // and afterTextChanged: the send button becomes visible and the counter shows 4, the
        // length of the default caption.
        mEt_edit.addTextChangedListener(this);
        mEt_edit.setText("转发说说");
        //点击发送
        mTv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no group id, the user gets a network-check toast and no request is made.
                if (group_id == null) {
                    Toast.makeText(ForwardSendTalkActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    String toString = mEt_edit.getText().toString();
                    SendTalk(toString);
                }
            }
        });
    }

    private void SendTalk(String string) {
        for (int i = 0; i < mListName.size(); i++) {
            if (!string.contains(mListName.get(i))){
                mListID.remove(i);
            }
        }
        String s = new String();
        for (int i = mListID.size()-1;i>=0;i--){
            s = s+mListID.get(i)+",";
        }
        // A null caption falls back to the default repost text.
        if (string == null) {
            string = "转发说说";
        }

        // The wait dialog is dismissed in both the error and the response callback, so every
        // request closes it.
        showWaitDialog("", false, null);
        Map<String, String> t = new HashMap<>();
        t.put("user_id", mUserID);
        t.put("company_id", mCompID);
        t.put("group_id", group_id);
        t.put("forward_s_id", forward_s_id);
        t.put("content", string);
        t.put("address", mAddrStr);
        t.put("at_user_id", "");
        OkHttpUtils.post().url("https://app.colleague-circle.example/apis/circle/forward-shuo-shuo").params(t).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A code matching R.string.SUCCESS_CODE sets RESULT_OK and finishes. The
                    // server message is toasted in both the success and the failure case, and any
                    // parse failure shows the server-error toast instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goback:
                finish();
                //点击返回
                break;
            // Hides the add-location row and shows the location row before fixes start arriving.
            case R.id.ll_addr:
                Toast.makeText(ForwardSendTalkActivity.this, "开始定位", Toast.LENGTH_SHORT).show();
                mLl_addr.setVisibility(View.GONE);
                mMLl_addr_start.setVisibility(View.VISIBLE);
                getLocation();
                //点击定位
                break;
            // Stopping the client halts further fixes, and clearing mAddrStr makes a later send
            // carry an empty address.
            case R.id.iv_delete_location:
                Toast.makeText(ForwardSendTalkActivity.this, "删除定位", Toast.LENGTH_SHORT).show();
                mLl_addr.setVisibility(View.VISIBLE);
                mMLl_addr_start.setVisibility(View.GONE);
                mClient.stop();
                mAddrStr = "";
                break;
            // The picker gets the group id, add type and admin flag, and its result comes back
            // through onActivityResult under REQUEST_AT.
            case R.id.footer_at:
                if (group_id == null) {
                    Toast.makeText(ForwardSendTalkActivity.this, "未选择范围", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ForwardSendTalkActivity.this, AtGroupMemberListActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("add_type", mAdd_type);
                    intent.putExtra("is_admin", mIs_admin);
                    startActivityForResult(intent, REQUEST_AT);
                }
                //点击@成员
                break;
            // isOn true means the emoji panel is hidden, and each tap flips both the panel and the
            // flag.
            case R.id.footer_emoje:
                if (isOn) {
                    mLl_emoij.setVisibility(View.VISIBLE);
                    isOn = false;
                } else {
                    mLl_emoij.setVisibility(View.GONE);
                    isOn = true;
                }

                //点击显示或隐藏表情
                break;

            case R.id.footer_file:
                Toast.makeText(ForwardSendTalkActivity.this, "发送文件", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    /**
     * Each call replaces the previous listener on the same client. setScanSpan(5000) asks for a fresh
     * fix every 5 seconds, and each fix overwrites mAddrStr.
     */
    private void getLocation() {
        BDLocationListener listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // A null fix is ignored, so the previous address and label stay as they were.
                if (location == null) {
                    return;
                }
                mBdLocation = location;
                mAddrStr = mBdLocation.getAddrStr();
                // The label update goes through runOnUiThread so it runs on the UI thread whatever
                // thread delivers the fix.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv_addr.setText(mAddrStr);
                    }
                });
            }

            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        // 注册定位监听
        if (mListener != null) {
            mClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mClient.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // Address text must be requested here for getAddrStr to return a readable address.
        option.setIsNeedAddress(true);

        //设置需要设备方向结果
        option.setNeedDeviceDirect(true);

        option.setProdName(getResources().getString(R.string.app_name));
        mClient.setLocOption(option);
        mClient.start();
    }


    /**
     * The loop bound is inclusive, so getSum 72 yields 73 names, bq_0 through bq_72.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 0; x <= getSum; x++) {
            String filename = "bq_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * 获取表情GridView
     */
    private View getGridChildView(int i) {
        View view = View.inflate(this, R.layout.ease_expression_gridview, null);
        mGridView gv = (mGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        // Pages 1 to 3 take indices 0–19, 20–39 and 40–59. Page 4 runs from 60 up to size minus 2,
        // so with 73 names it holds indices 60–71, twelve entries.
        if (i == 1) {
            List<String> list1 = mReslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mReslist.subList(20, 40));
        } else if (i == 3) {
            list.addAll(mReslist.subList(40, 60));
        } else if (i == 4) {
            list.addAll(mReslist.subList(60, mReslist.size() - 1));
        }
        // Every page ends with the delete key, including page 4.
        list.add("delete_expression");
        final GvAdapter expressionAdapter = new GvAdapter(this, 0, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    // Any other name is looked up as a public static String field of SmileUtil by
                    // reflection. Its value is turned into smiley text and appended at the end of
                    // the caption. A failed lookup is caught and printed, so the tap then changes
                    // nothing.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtil这个类
                        Class clz = Class.forName("com.talvalor.office.utils.colleagueGroup.SmileUtil");
                        Field field = clz.getField(filename);
                        mEt_edit.append(SmileUtil.getSmiledText(ForwardSendTalkActivity.this, (String) field.get(null)));
                    } else { // 删除键，清空输入框
                        // The delete key clears the whole caption, not a single character.
                        mEt_edit.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    @Override
    protected void onDestroy() {
        // The client is stopped and the listener unregistered before super.onDestroy so that no
        // later fix updates this activity's views.
        mClient.stop();
        if (mListener != null) {
            mClient.unRegisterLocationListener(mListener);
        }
        super.onDestroy();
    }

    private boolean isOn = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    // Ids and names arrive as space-separated strings paired by position; for example "7 9" with
    // "x y" maps 7 to x and 9 to y, and ids beyond the number of names are left out of the map.
    if (requestCode == REQUEST_AT && resultCode == RESULT_OK){
        String at_id = data.getStringExtra("at_id");//获取 id 串
        String name = data.getStringExtra("name");//获取 name串

        //获取相应id , name 的数组
        String[] atIds = at_id.split(" ");
        String[] atNames = name.split(" ");

        //存储成一个 <id , name> 的键值对 Map
        if(atIds != null && atIds.length > 0){
            for (int i = 0; i < atIds.length; i ++){
                if(atNames.length > i){
                    cidNameMap.put(atIds[i], atNames[i]);
                }
            }
        }

        // selectedCids starts as an empty string, so each result appends its ids plus a comma.
        // nameStr starts null, so the first result is assigned directly and later ones are
        // concatenated with no separator.
        if(selectedCids == null){   //获取到所有选项的id
            selectedCids = at_id;
        }else{
            selectedCids += at_id+","; //获取到所有选中的值,用","隔开
        }

        if (nameStr == null) {   //获取到所有选项的name
            nameStr = name;
        }else{
            nameStr += name;
        }

        lastNameStr = name;
        // The returned name string is inserted at the current cursor position.
        int selectionStart = mEt_edit.getSelectionStart();
        mEt_edit.getText().insert(selectionStart, lastNameStr);
        if (selectionStart >= 1) {
            mEt_edit.getText().replace(selectionStart, selectionStart, "");
        }

        // Spans are rebuilt from every name accumulated so far, not only the names from this
        // result.
        setAtImageSpan(nameStr);
    }
        // After any returned result, the send button's visibility is set from the trimmed text,
        // the same way onTextChanged sets it.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim())) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Strips one trailing ASCII or full-width @, splits the names on spaces, and spans each
     * non-blank name. The content is rebuilt from a plain String, so spans from earlier calls are
     * dropped and recreated each time. setTextKeepState keeps the cursor position.
     */
    private void setAtImageSpan(String atNames) {
        String nowContent = String.valueOf(mEt_edit.getText());
        if (nowContent.endsWith("@") || nowContent.endsWith("＠")) {
            nowContent = nowContent.substring(0, nowContent.length() - 1);
        }
        SpannableString spannableString = new SpannableString(nowContent);
        if (atNames != null) {
            String[] spans = atNames.split(" ");
            if (spans != null && spans.length > 0) {

                for (String span : spans) {
                    if (span == null || span.trim().length() <= 0) {
                        continue;
                    }
                    final Bitmap bitmap = getNameBitmap(span);

                    // Only the first occurrence of each name gets a span, so a name that appears
                    // twice is drawn as an image only once.
                    if (nowContent.indexOf(span) >= 0 && nowContent.indexOf(span) + span.length() <= nowContent.length()) {
                        spannableString.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                            @Override
                            public Drawable getDrawable() {
                                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                return drawable;
                            }
                        }, nowContent.indexOf(span), nowContent.indexOf(span) + span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }

        mEt_edit.setTextKeepState(spannableString);
    }

    /**
     * The bitmap is as wide as the measured text and as tall as its bounds at 30 px text size.
     * Blank names are filtered out before reaching here, since a zero-width bitmap cannot be
     * created.
     */
    private Bitmap getNameBitmap(String name) {
        String str = "" + name;

        // Get the text bounds, so that the bitmap can be exact size of
        // the text.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.rich_text_blue));
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        int bitmapW = (int) paint.measureText(str);

        // Create a bitmap, and a canvas to draw on.
        Bitmap bitmap = Bitmap.createBitmap(bitmapW, bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The baseline is set so the glyphs fill the bitmap exactly; for example bounds top -22
        // and bottom 6 give height 28 and baseline 22.
        int yPos = bounds.height() - bounds.bottom;

        int xPos = bounds.left;
        canvas.drawText(str, xPos, yPos, paint);

        return bitmap;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Holds the latest text from onTextChanged for afterTextChanged to measure.
     */
    private CharSequence temp;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        temp = charSequence;
        // The send button appears only when the caption has non-whitespace text; otherwise the
        // placeholder view takes its place.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim())) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Parallel lists read by SendTalk, which checks each entry of mListName against the caption
     * and trims mListID by the same index.
     */
    private List<String> mListID = new ArrayList<>();
    private List<String> mListName = new ArrayList<>();

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the full length, including whitespace and the text behind emoji and
        // mention spans.
        mNum.setText(""+temp.length());
    }
}
