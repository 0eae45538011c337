/*
 * Lets a user compose a post for a colleague group, with text, emoji, @-mentions, up to three
 * images and an optional address, then uploads it as a multipart form. onCreate reads the target
 * group from the intent and the user and company ids from preferences, then initView and initEvent
 * build the screen and wire every control. Pressing send either posts at once through SendTalk or,
 * when no group is known yet, first resolves the company group in getGroupId and posts from its
 * callback. The mention lists, the picked media list and group_id are shared between the pickers,
 * the dialogs and the send path, and onActivityResult is where both pickers hand their results
 * back.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupGridImageAdapter;
import com.talvalor.office.adapter.GroupSelectRangeAdapter;
import com.talvalor.office.adapter.GvAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.chat.adapter.ExpressionPagerAdapter;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 写说说
 */
public class SendTalkActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private LinearLayout mLl_goback, mLl_range, mLl_addr;
    private TextView mTv_title, mTv_send, mTv_send_empty, mTv_addr, mTv_range, mNum;
    private RelativeLayout mFooter_photo, mFooter_emoje, mFooter_at;
    private ImageView mIv_delete_location;
    private LinearLayout mMLl_addr_start;
    private EditText mEt_edit;
    private String mUserID, mCompID;
    private BDLocation mBdLocation;
    /**
     * Address sent with the post; set by each location fix and reset to empty when the user
     * removes the location.
     */
    private String mAddrStr = "";
    private String mName = "";
    /**
     * Groups from the latest successful range query; the list is replaced on each response, and
     * its size decides the dialog height.
     */
    List<MyGroupListEntity> mList = new ArrayList<>();
    /**
     * Admin flag passed to the mention picker; parsed from the range choice, or forced to 0 when
     * the group is resolved by getGroupId.
     */
    private int mIs_admin;
    /**
     * Stays null until the intent, the range dialog or getGroupId supplies it; a null value sends
     * the send button through getGroupId and blocks the mention picker.
     */
    private String group_id, mAdd_type;
    /**
     * True while the emoji panel is hidden; each tap on the emoji footer flips it together with
     * the panel visibility.
     */
    private boolean isOn = true;
    private String selectedCids = "";
    /**
     * Every mention name received so far, accumulated across picker results and restyled as a
     * whole in setAtImageSpan.
     */
    private String nameStr;
    private String lastNameStr;
    /**
     * Maps each mentioned member id to the name that came with it.
     */
    private Map<String, String> cidNameMap = new HashMap<>();
    /**
     * Kept index-aligned with mListName, because SendTalk removes entries from both lists by the
     * same index.
     */
    private List<String> mListID = new ArrayList<>();
    private List<String> mListName = new ArrayList<>();
    private ViewPager mVPager;
    /**
     * Emoji resource names bq_0 to bq_72, sliced into four pages by getGridChildView.
     */
    private List<String> mReslist;
    private LinearLayout mLl_emoij;
    private RecyclerView mRvPhoto;
    /**
     * Limits both the gallery picker and the grid adapter to three images.
     */
    private int maxSelectNum = 3;
    /**
     * Media picked in the gallery; replaced wholesale by each picker result and read by the grid,
     * the send-button rule and SendTalk.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GroupGridImageAdapter mAdapter;
    /**
     * Text captured in onTextChanged so that afterTextChanged can show its length.
     */
    private CharSequence temp;
    private static final int REQUEST_AT = 101;
    /**
     * Rebuilt from selectList on every send so that it holds only the current picks.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Created in initView, started by the address row, and stopped when the location is removed or
     * the screen is destroyed.
     */
    private LocationClient mClient;
    /**
     * Listener that is currently registered, kept so that the next location request can unregister
     * it.
     */
    private BDLocationListener mLocationListener;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras and preference ids are read before initView and initEvent, because the
        // send and range paths use them later; initView must run before initEvent, which uses the
        // found views and the emoji name list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_talk);
        // A null extra means no group was chosen by the caller, so sending falls back to resolving
        // the company group.
        group_id = getIntent().getStringExtra("group_id");
        mAdd_type = getIntent().getStringExtra("add_type");
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();
    }

    private void initView() {
        // The location client is created here but not started until the address row is tapped.
        mClient = new LocationClient(getApplicationContext());
        mTv_title = (TextView) findViewById(R.id.tv_title);
        ScrollView scr = (ScrollView) findViewById(R.id.scr);
        scr.setOnTouchListener(listener);
        mTv_send = (TextView) findViewById(R.id.tv_send);
        mTv_send_empty = (TextView) findViewById(R.id.tv_send_empty);
        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mNum = (TextView) findViewById(R.id.num);
        mTv_range = (TextView) findViewById(R.id.tv_range);
        mEt_edit = (EditText) findViewById(R.id.et_edit);
        mIv_delete_location = (ImageView) findViewById(R.id.iv_delete_location);
        mRvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mMLl_addr_start = (LinearLayout) findViewById(R.id.ll_addr_start);
        mLl_goback = (LinearLayout) findViewById(R.id.ll_goback);
        mLl_range = (LinearLayout) findViewById(R.id.ll_range);
        mFooter_photo = (RelativeLayout) findViewById(R.id.footer_photo);
        mFooter_emoje = (RelativeLayout) findViewById(R.id.footer_emoje);
        mFooter_at = (RelativeLayout) findViewById(R.id.footer_at);
        mVPager = (ViewPager) findViewById(R.id.vPager);
        mLl_emoij = (LinearLayout) findViewById(R.id.ll_emoij);
        // Passing 72 yields 73 names, since the loop in getExpressionRes is inclusive; the list
        // must exist before initEvent slices it into pages.
        mReslist = getExpressionRes(72);
    }

    /**
     * 键盘
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        // Hides the soft keyboard on any touch in the scroll area; returning false leaves the
        // event unconsumed, so the ScrollView still scrolls.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    mEt_edit.getWindowToken(), 0);
            return false;
        }
    };

    private void initEvent() {
        mTv_title.setText("写说说");
        //返回
        mLl_goback.setOnClickListener(this);
        //相册
        mFooter_photo.setOnClickListener(this);
        //表情
        mFooter_emoje.setOnClickListener(this);
        //@
        mFooter_at.setOnClickListener(this);
        //选择分类
        mLl_range.setOnClickListener(this);
        //位置
        mLl_addr.setOnClickListener(this);
        //取消位置
        mIv_delete_location.setOnClickListener(this);
        //表情
        View chatEmoje = null;
        // Builds four emoji pages, each a slice of mReslist followed by a delete key, and pages
        // through them with the ViewPager.
        final List<View> views = new ArrayList<>();
        chatEmoje = getGridChildView(1);
        View gridChildView2 = getGridChildView(2);
        View gridChildView3 = getGridChildView(3);
        View gridChildView4 = getGridChildView(4);
        views.add(chatEmoje);
        views.add(gridChildView2);
        views.add(gridChildView3);
        views.add(gridChildView4);
        mVPager.setAdapter(new ExpressionPagerAdapter(views));

        // The adapter gets the same selectList instance and a three-column grid; the add tile
        // calls onAddPicClickListener.
        mAdapter = new GroupGridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GroupGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap is ignored while nothing is picked; otherwise the switch previews types 1,
                // 2 and 3 as image, video or audio, and any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(SendTalkActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(SendTalkActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(SendTalkActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // mName is still empty here, so the label starts as "公司" until a range is picked in the
        // dialog.
        mTv_range.setText(mName.equals("") ? "公司" : mName);
        mEt_edit.addTextChangedListener(this);

        mTv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only when the post is actually sent, so with no group known the
                // content is taken later, inside getGroupId's success callback.
                if (group_id == null) {
                    getGroupId();
                } else {
                    String content = mEt_edit.getText().toString();
                    SendTalk(content);
                }
            }
        });
    }

    /**
     * Posts the text, group, address, mention ids and images as one form; success returns
     * RESULT_OK to the caller and closes the screen.
     */
    private void SendTalk(String content) {
        // drop mentions whose name is no longer in the text; walk backwards so indices stay valid
        for (int i = mListName.size() - 1; i >= 0; i--) {
            if (!content.contains(mListName.get(i))) {
                mListID.remove(i);
                mListName.remove(i);
            }
        }
        // Ids are joined from the end, each followed by a comma: for mListID [a, b] the loop gives
        // "b," and then "b,a,".
        String at_id = new String();
        for (int i = mListID.size() - 1; i >= 0; i--) {
            at_id = at_id + mListID.get(i) + ",";
        }
        // The wait dialog is dismissed in both the error and the response callbacks.
        showWaitDialog("", false, null);
        String url = "https://app.circle-service.example/apis/circle/send-shuo-shuo";
        PostFormBuilder params = OkHttpUtils.post().url(url);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompID);
        map.put("group_id", group_id);
        map.put("current_group_id", group_id);
        map.put("content", content);
        map.put("address", mAddrStr);
        map.put("at_user_id", at_id);
        // The attach fields always go out empty; the images travel as file parts instead.
        map.put("attach1", "");
        map.put("attach2", "");
        map.put("attach3", "");
        // Clearing first keeps a repeated send from uploading earlier files twice.
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        // The parts are named by index: three images go as file/image.png, file1/image1.png and
        // file2/image2.png.
        for (int i = 0; i < files.size(); i++) {
            if (i == 0) {
                params.addFile("file", "image.png", files.get(i));
            } else {
                params.addFile("file" + i, "image" + i + ".png", files.get(i));
            }
        }
        params.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // A response that is not JSON lands in the catch block and shows the server-error
                // toast.
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // The server message is shown whatever the code; only the success code also
                    // sets the result and finishes.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        setResult(Activity.RESULT_OK);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.ll_range:
                // Queries the group list and opens the choice dialog only when the query succeeds.
                SelectSendRange("");
                break;
            case R.id.footer_photo:
                // selectionMedia preselects the current picks, and the result arrives in
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .compressGrade(3)
                        .isCamera(true)
                        .isGif(true)
                        .selectionMedia(selectList)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.footer_emoje:
                if (isOn == true) {
                    mLl_emoij.setVisibility(View.VISIBLE);
                    isOn = false;
                } else {
                    mLl_emoij.setVisibility(View.GONE);
                    isOn = true;
                }
                break;
            case R.id.footer_at:
                // The mention picker lists the members of group_id, so a range has to be chosen or
                // resolved first.
                if (group_id == null) {
                    Toast.makeText(SendTalkActivity.this, "未选择范围", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer buffer = new StringBuffer();
                    Iterator iter = cidNameMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        buffer.append(key + " ");
                    }
                    // The group id, add type and admin flag decide what the member picker shows;
                    // its answer returns under REQUEST_AT.
                    Intent intent = new Intent(this, AtGroupMemberListActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("add_type", mAdd_type);
                    intent.putExtra("is_admin", mIs_admin);
                    startActivityForResult(intent, REQUEST_AT);
                }
                break;
            case R.id.ll_addr:
                // The address row is swapped for the address display, whose text fills in once the
                // first location fix arrives.
                mLl_addr.setVisibility(View.GONE);
                mMLl_addr_start.setVisibility(View.VISIBLE);
                getLocation();
                break;
            case R.id.iv_delete_location:
                // Stopping the client ends further fixes, and clearing mAddrStr keeps the address
                // out of the next post.
                mLl_addr.setVisibility(View.VISIBLE);
                mMLl_addr_start.setVisibility(View.GONE);
                mClient.stop();
                mAddrStr = "";
                break;
        }
    }

    /**
     * Requests page 1 of the user's groups for the company; a success code opens dialogSelect,
     * while other codes close the wait dialog without any message.
     */
    private void SelectSendRange(final String value) {
        showWaitDialog("", false, null);
        String url = "https://app.circle-service.example/apis/circle/my-group-list";
        GetBuilder params = OkHttpUtils.get().url(url);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompID);
        map.put("name", value.equals("") ? "" : "");
        map.put("page", "1");
        params.params(map).build().execute(new StringCallback() {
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
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        mList = JSONObject.parseArray(JSONObject.parseObject(response).getString("result"), MyGroupListEntity.class);
                        dialogSelect();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Shows the groups in a list dialog; picking one sets group_id, mAdd_type, mIs_admin and
     * mName, updates the label and closes the dialog.
     */
    private void dialogSelect() {
        View layout_dialog = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) layout_dialog.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(layout_dialog);
        dialog.show();
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // More than nine groups caps the list at nine 45dp rows converted to pixels; nine or fewer
        // keep the layout's own height.
        if (mList.size() > 9) {
            params.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(params);
        }
        GroupSelectRangeAdapter adapter = new GroupSelectRangeAdapter(mList, this);
        lv.setAdapter(adapter);
        adapter.setOnRangeClickListener(new GroupSelectRangeAdapter.OnRangeClickListener() {
            @Override
            public void rangeClickListener(int id, String name, String is_admin, String add_type) {
                group_id = id + "";
                mAdd_type = add_type;
                // A non-numeric is_admin makes Integer.parseInt throw inside this click callback.
                mIs_admin = Integer.parseInt(is_admin);
                mName = name;
                mTv_range.setText(name);
                dialog.cancel();
            }
        });
    }

    /**
     * Looks up the group named "公司" for the user and company, stores its id and add type with
     * mIs_admin set to 0, then sends the current text.
     */
    private void getGroupId() {
        showWaitDialog("", false, null);
        String url = "https://app.circle-service.example/apis/circle/name-by-id";
        GetBuilder params = OkHttpUtils.get().url(url);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompID);
        map.put("name", "公司");
        params.params(map).build().execute(new StringCallback() {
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
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        JSONObject parseObject = JSONObject.parseObject(response);
                        // A missing result object makes the next call throw, which the catch block
                        // turns into the server-error toast.
                        JSONObject jsonObject = parseObject.getJSONObject("result");
                        String id1 = jsonObject.getString("id");
                        String creat_user_id = jsonObject.getString("creat_user_id");
                        mIs_admin = 0;
                        mAdd_type = jsonObject.getString("add_type");
                        group_id = id1;
                        String content = mEt_edit.getText().toString();
                        SendTalk(content);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void getLocation() {
        // Every fix overwrites mAddrStr, so the address sent is the latest one received before
        // sending.
        BDLocationListener listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null fixes are skipped, so the previous address stays in place.
                if (location == null)
                    return;
                mBdLocation = location;
                mAddrStr = mBdLocation.getAddrStr();
                // The label update is posted with runOnUiThread so that the TextView is only
                // touched on the UI thread.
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
        // A new listener is registered on every tap of the address row, and the earlier one is
        // unregistered first.
        if (mLocationListener != null) {
            mClient.unRegisterLocationListener(mLocationListener);
        }
        mLocationListener = listener;
        mClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        // The options ask for GPS, bd09ll coordinates, address text (needed for getAddrStr), high
        // accuracy and device direction; the 5000 ms scan span repeats fixes until the client is
        // stopped.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setProdName(getResources().getString(R.string.app_name));
        mClient.setLocOption(option);
        mClient.start();
    }

    /**
     * The inclusive loop returns getSum + 1 names, from bq_0 to bq_getSum.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<>();
        for (int x = 0; x <= getSum; x++) {
            String filename = "bq_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Page i takes names [0,20), [20,40), [40,60) or [60, size - 1); with 73 names, page 4 holds
     * bq_60 to bq_71. Any other i gets only the delete key.
     */
    private View getGridChildView(int i) {
        View view = View.inflate(this, R.layout.ease_expression_gridview, null);
        mGridView gv = (mGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (i == 1) {
            List<String> subList = mReslist.subList(0, 20);
            list.addAll(subList);
        } else if (i == 2) {
            list.addAll(mReslist.subList(20, 40));
        } else if (i == 3) {
            list.addAll(mReslist.subList(40, 60));
        } else if (i == 4) {
            list.addAll(mReslist.subList(60, mReslist.size() - 1));
        }
        list.add("delete_expression");

        final GvAdapter expressionAdapter = new GvAdapter(this, 0, list);
        gv.setAdapter(expressionAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A name is turned into a public static field of SmileUtil by reflection, and that
                // field's value is passed to getSmiledText and appended; when the lookup fails,
                // the stack trace is printed and nothing is appended.
                String filename = (String) expressionAdapter.getItem(position);
                if (filename != "delete_expression") {
                    try {
                        String s = "com.talvalor.office.utils.colleagueGroup.SmileUtil";
                        Class<?> aClass = Class.forName(s);
                        Field field = aClass.getField(filename);
                        mEt_edit.append(SmileUtil.getSmiledText(SendTalkActivity.this, (String) field.get(null)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The delete key clears the whole text field rather than removing one
                    // character.
                    mEt_edit.setText("");
                }
            }
        });
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim()) && selectList.size() == 0) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before super.onDestroy so that no more location fixes arrive after
        // the screen is gone.
        mClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AT:
                if (resultCode == Activity.RESULT_OK) {
                    String ids = data.getStringExtra("at_id");
                    String name = data.getStringExtra("name");
                    String[] at_id = ids.split(" ");
                    String[] at_name = name.split(" ");
                    if (at_id != null && at_id.length > 0) {
                        for (int i = 0; i < at_id.length; i++) {
                            // A pair is stored only when a name exists at the same index as the
                            // id.
                            if (at_name.length > i) {
                                cidNameMap.put(at_id[i], at_name[i]);
                            }
                        }
                    }
                    for (int i = at_name.length - 1; i >= 0; i--) {
                        mListName.add(at_name[i]);
                    }
                    for (int i = at_id.length - 1; i >= 0; i--) {
                        mListID.add(at_id[i]);
                    }
                    if (selectedCids == null) {
                        selectedCids = ids;
                    } else {
                        // Each result's ids are appended followed by a comma.
                        selectedCids += ids + ",";
                    }
                    if (nameStr == null) {
                        nameStr = name;
                    } else {
                        nameStr += name;
                    }
                    lastNameStr = name;
                    // The newly picked names are inserted at the cursor.
                    int position = mEt_edit.getSelectionStart();
                    Editable text = mEt_edit.getText();
                    text.insert(position, lastNameStr);
                    if (position >= 1) {
                        mEt_edit.getText().replace(position, position, "");
                    }
                    // Passes every name received so far, because setAtImageSpan rebuilds the spans
                    // over the whole text.
                    setAtImageSpan(nameStr);
                }
                break;
            // Read only on RESULT_OK, so a cancelled picker keeps the current selection.
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
        // After either picker returns, the send button follows the image count alone, whereas
        // onTextChanged and onResume also look at the text.
        if (selectList.size() != 0) {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        } else {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops one trailing "@" or full-width "＠", then covers the first occurrence of each
     * space-separated name with a bitmap of that name. The characters stay in the text, which is
     * what SendTalk matches when it prunes mentions.
     */
    private void setAtImageSpan(String atStr) {
        String content = String.valueOf(mEt_edit.getText());
        if (content.endsWith("@") || content.endsWith("＠")) {
            content = content.substring(0, content.length() - 1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (atStr != null) {
            String[] atArry = atStr.split(" ");

            if (atArry != null && atArry.length > 0) {
                for (final String atItem : atArry) {

                    if (atItem != null && atItem.trim().length() > 0) {
                        final Bitmap bmp = getNameBitmap(atItem);
                        // A name that does not appear in the text gets no span.
                        if (content.indexOf(atItem) >= 0
                                && (content.indexOf(atItem) + atItem
                                .length()) <= content.length()) {
                            builder.setSpan(new DynamicDrawableSpan(
                                            DynamicDrawableSpan.ALIGN_BASELINE) {

                                                @Override
                                                public Drawable getDrawable() {
                                                    BitmapDrawable drawable = new BitmapDrawable(
                                                            getResources(), bmp);
                                                    drawable.setBounds(
                                                            0,
                                                            0,
                                                            bmp.getWidth(),
                                                            bmp.getHeight());
                                                    return drawable;
                                                }

                                            }, content.indexOf(atItem),
                                    content.indexOf(atItem)
                                            + atItem.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // setTextKeepState replaces the text but keeps the cursor, and it fires the text watcher
        // again.
        mEt_edit.setTextKeepState(builder);
    }

    /**
     * Draws the name at 30px in the rich-text blue onto a bitmap as wide as the measured text and
     * as tall as its bounds. When bounds span from -22 to 6, h is 28 and the baseline sits at 22,
     * so descenders fit. Callers pass only non-blank names, which keeps the width above zero.
     */
    private Bitmap getNameBitmap(String atItem) {
        String text = "" + atItem;
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.rich_text_blue));
        p.setAntiAlias(true);
        p.setTextSize(30f);
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        int w = (int) p.measureText(text);
        int h = bounds.height();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawText(text, bounds.left, h - bounds.bottom, p);
        return bmp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
        // Stores the text for afterTextChanged and applies the same send-button rule as onResume.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim()) && selectList.size() == 0) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the characters of the underlying text, so each emoji or mention counts by the
        // length of its text, not as one.
        mNum.setText(temp.length() + "");
    }

    /**
     * 加号
     */
    private GroupGridImageAdapter.onAddPicClickListener onAddPicClickListener = new GroupGridImageAdapter.onAddPicClickListener() {
        // The grid's add tile opens the same gallery picker as the photo footer, and its result
        // also arrives under CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            PictureSelector.create(SendTalkActivity.this).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
