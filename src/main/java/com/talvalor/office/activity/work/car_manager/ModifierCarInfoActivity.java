/*
 * Edits an existing car record and posts it to the server's update-car endpoint. onCreate fills
 * the form and photo grid from a JSON record passed in the intent; the title-bar text calls
 * commit, which sends the fields, the names of kept server photos and up to nine newly picked
 * local files. Brand, type and new photos come back through onActivityResult, while status and
 * purchase date are chosen in dialogs. Three lists keep the grid and the upload in step: the grid
 * list holds server photo URLs first, then local paths.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.car_manager.CarTrademarkActicity;
import com.talvalor.office.activity.work.office.car_manager.CarTypeActicity;
import com.talvalor.office.adapter.CarModifierGridViewAdapter;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 修改车辆管理详情界面
 */

public class ModifierCarInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, CarModifierGridViewAdapter.OnImageDeleteClickListener {
    /**
     * Read from shared preferences in onCreate and sent as user_id and company_id by commit.
     */
    private String mUserID;
    private String mCompID;


    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.tv_car_trademark)
    TextView mTvCarTrademark;
    @Bind(R.id.ll_trademark)
    RelativeLayout mLlTrademark;
    @Bind(R.id.et_num)
    EditText mEtNum;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;
    @Bind(R.id.rl_select_type)
    RelativeLayout mRlSelectType;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.rl_select_data)
    RelativeLayout mRlSelectData;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_car_state)
    TextView mTvCarState;
    @Bind(R.id.ll_state)
    RelativeLayout mLlState;
    /**
     * mDate holds the date last chosen in the picker; today is fixed when the activity is created
     * and only sets the picker's starting day.
     */
    protected Calendar mDate = Calendar.getInstance();
    String dateStr = "";
    Calendar today = Calendar.getInstance();
    private CarModifierGridViewAdapter mAdapter;
    private static final int REQUEST_IMAGE = 2;

    private static final int SELECT_PHOTO = 3;
    /**
     * Local paths of newly picked photos only; checkFile uploads these as files.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Grid list: one full URL per kept server photo, then the entries of mPaths in the same order.
     * ImageDeleteClickListener depends on this order.
     */
    private ArrayList<String> mExistPaths = new ArrayList<>();
    /**
     * Bare server photo names, index-aligned with the start of mExistPaths; commit joins them into
     * str_img.
     */
    private ArrayList<String> mExistPaths1 = new ArrayList<>();
    //用于接受返回的图片
    ArrayList<String> finalPaths;
    ArrayList<String> mData;
    private int mSize;
    private int count;
    /**
     * mId and mType are sent as xinghao and type; setData loads them from the record and the brand
     * and type pickers replace them.
     */
    private String mId;
    private String mCar_id;
    private String mType;
    private static final int REQUEST_CARTIME = 115;
    private static final int REQUEST_CARTYPE = 116;
    private static final int REQUEST_CARNAME = 117;
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();


    /**
     * Status choices for the dialog, paired by index: key "0" shows 空闲 and "2" shows 维修. The
     * chosen key is what commit sends as status.
     */
    String[] key = new String[]{"0", "2"};
    String[] val = new String[]{"空闲", "维修"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist, and initEvent must run
        // before setData because setData notifies the adapter that initEvent creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifier);
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        // result is the car record as a JSON string; car_id is later sent as id.
        String result = getIntent().getStringExtra("result");
        mCar_id = getIntent().getStringExtra("car_id");
        mSize = getIntent().getIntExtra("size", 0);
        initEvent();
        setData(result);

    }

    private void initEvent() {
        // Pairs each key with the value at the same index, so key and val must stay the same
        // length.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
        mTitlebarTitle.setText("修改车辆信息");
        mTitlebarRightTxt.setText("完成");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        // The adapter shares the grid list and the bare-name list; every later change to them is
        // followed by notifyDataSetChanged.
        mAdapter = new CarModifierGridViewAdapter(this, mExistPaths,mExistPaths1);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(this);
        mAdapter.setOnImageDeleteClickListener(this);


    }


    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_Txt, R.id.ll_trademark, R.id.ll_state, R.id.rl_select_type, R.id.rl_select_data})
    public void onClick(View view) {
        // The cases match the ids in the @OnClick list; brand and type open picker screens whose
        // results arrive in onActivityResult.
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                commit();
                break;
            case R.id.ll_trademark:
                Intent intent = new Intent(this, CarTrademarkActicity.class);
                startActivityForResult(intent, REQUEST_CARNAME);
                break;
            case R.id.ll_state:
                dialogSelect();
                break;
            case R.id.rl_select_type:
                Intent intent2 = new Intent(this, CarTypeActicity.class);
                startActivityForResult(intent2, REQUEST_CARTYPE);
                break;
            case R.id.rl_select_data:
                showStartDate();
                break;

        }
    }


    private void setData(String result) {
        // Each field is read by parsing result again; mState starts as the record's current
        // status, so an unchanged status is resent as is.
        String img = JSONObject.parseObject(result).getString("img");
        String chepai = JSONObject.parseObject(result).getString("chepai");
        String remark = JSONObject.parseObject(result).getString("remark");
        String status = JSONObject.parseObject(result).getString("status");
        String gouzhi_time = JSONObject.parseObject(result).getString("gouzhi_time");
        String start_time = JSONObject.parseObject(result).getString("start_time");
        String end_time = JSONObject.parseObject(result).getString("end_time");
        String yongtu = JSONObject.parseObject(result).getString("yongtu");
        String mobile = JSONObject.parseObject(result).getString("mobile");
        String name = JSONObject.parseObject(result).getString("name");
        String type_name = JSONObject.parseObject(result).getString("type_name");
        String xinghao_name = JSONObject.parseObject(result).getString("xinghao_name");
        // The record's own type key and brand id are kept so commit resends them unless a picker
        // replaces them.
        mType = JSONObject.parseObject(result).getString("type");
        mId = JSONObject.parseObject(result).getString("xinghao");
        mState = JSONObject.parseObject(result).getString("status");

        List<String> list = new ArrayList<String>();
        List<String> list1= new ArrayList<String>();
        // Photo names are ';'-separated, e.g. "a.jpg;b.jpg" gives two entries. An empty string
        // still yields one empty entry, which is skipped.
        String[] s = img.split(";");
        for (int i = 0; i < s.length; i++) {
            if (s[i].isEmpty()) continue;
            list.add(s[i]);
            // The grid shows a full URL built from a fixed host prefix, while the bare name goes
            // to mExistPaths1; for example "a.jpg" gives prefix + "a.jpg" in the grid and "a.jpg"
            // in the name list.
            list1.add("http://app.fleetdesk.example/"+s[i]);
        }
        mExistPaths.addAll(list1);
        mAdapter.notifyDataSetChanged();
        mExistPaths1.addAll(list);
        // Status "1" is shown as 使用中 although the dialog offers only "0" and "2"; any other value
        // leaves the label as the layout set it.
        if ("0".equals(status)) {
            mTvCarState.setTextColor(getResources().getColor(R.color.tv_color_03));
            mTvCarState.setText("空闲");
        } else if ("1".equals(status)) {
            mTvCarState.setTextColor(getResources().getColor(R.color.product02));
            mTvCarState.setText("使用中");
        } else if ("2".equals(status)) {
            mTvCarState.setTextColor(getResources().getColor(R.color.product01));
            mTvCarState.setText("维修中");
        }
        mEtNum.setText(chepai);
        mEtRemark.setText(remark);
        mTvCarTrademark.setText(xinghao_name);
        mTvCarType.setText(type_name);
        mTvTime.setText(gouzhi_time);
    }


    private String mState;
    private String listImgE = "";

    private void commit() {
        // Reset first so a second tap on the submit text does not append the names twice.
        listImgE = "";
        // Each kept name is followed by '#', so ["a.jpg","b.jpg"] becomes "a.jpg#b.jpg#"; with no
        // names left it stays "".
        for (int i = 0; i < mExistPaths1.size(); i++) {
            listImgE += mExistPaths1.get(i) + "#";
        }

        String remark = mEtRemark.getText().toString().trim();
        String carNum = mEtNum.getText().toString().trim();
        // The date sent is the label text: "yyyy-MM-dd" after a pick, otherwise the record's
        // gouzhi_time. dateStr is not read here.
        String time = mTvTime.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.fleetdesk.example/apis/car/update-car";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("id", mCar_id);
        params.put("xinghao", mId);
        params.put("chepai", carNum);
        params.put("type", mType);
        params.put("status", mState);
        params.put("gouzhi_time", time);
        params.put("remark", remark);
        params.put("str_img", listImgE);

        // New local photos are added as img1..img9 after the text fields; see checkFile.
        checkFile(params);
        // The dialog is dismissed in both callbacks before the reply is handled.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(new String(bytes));
                    // On success the caller gets RESULT_OK and this screen closes; otherwise the
                    // reply goes to JsonUtil.toastWrongMsg. A body that is not JSON only prints a
                    // stack trace and leaves the screen open.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        JsonUtil.toastWrongMsg(ModifierCarInfoActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                // Every failure callback shows the same network hint, whatever its cause.
                Toast.makeText(ModifierCarInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void checkFile(RequestParams params) {
        // Any exception while attaching, such as a file that can't be opened, is swallowed, and
        // parameters put before it stay in params.
        try {
            // The first mPaths.size() slots each get one file in list order, so two picks send
            // only img1 and img2. With no picks all nine names are sent empty; with more than nine
            // no case matches and no file is sent.
            switch (mPaths.size()) {
                case 0:
                    params.put("img1", "");
                    params.put("img2", "");
                    params.put("img3", "");
                    params.put("img4", "");
                    params.put("img5", "");
                    params.put("img6", "");
                    params.put("img7", "");
                    params.put("img8", "");
                    params.put("img9", "");
                    break;
                case 1:
                    params.put("img1", new File(mPaths.get(0)));
                    break;
                case 2:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    break;
                case 3:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    break;
                case 4:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    break;
                case 5:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    break;
                case 6:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    break;
                case 7:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    break;
                case 8:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    params.put("img8", new File(mPaths.get(7)));
                    break;
                case 9:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    params.put("img8", new File(mPaths.get(7)));
                    params.put("img9", new File(mPaths.get(8)));
                    break;
            }


        } catch (Exception e) {
        }
    }

    private void showStartDate() {
        // The picker always opens on the day the activity was created, not on the date already
        // shown.
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, monthOfYear);
                mDate.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The formatted string is shown in mTvTime, which commit reads; dateStr gets
                // DateUtil's conversion of the same string.
                date = sdf.format(mDate.getTime());
                mTvTime.setText(date);
                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    private String date = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return here, so the resultCode checks inside the cases below always
        // pass.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择照片
            case REQUEST_IMAGE:


                mData = new ArrayList<>();
                // Paths are appended after the existing entries, so new local photos follow the
                // server photos in the grid list and line up with mPaths by offset.
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) mData.add(media.getPath());
                mPaths.addAll(mData);
                mExistPaths.addAll(mData);
                // count adds the current total on each pick; with 2 server names and 3 new picks
                // it rises by 5.
                count += mPaths.size() + mExistPaths1.size();
                mAdapter.notifyDataSetChanged();
                break;

            case SELECT_PHOTO:
                // This branch replaces mPaths with RESULT_LIST, or leaves it empty when result is
                // "deletl"; a returned list is also appended to the grid list.
                mPaths.clear();
                count = 0;
                String result = data.getStringExtra("result");
                if ("deletl".equals(result)) {
                    mPaths.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                    mPaths.addAll(finalPaths);
                    mExistPaths.addAll(finalPaths);

                    count = mPaths.size() + mExistPaths1.size();
                    mAdapter.notifyDataSetChanged();
                }

                break;
            // 选择车型
            case REQUEST_CARTYPE:
                if (resultCode == RESULT_OK) {
                    // The type key goes to mType for commit and the label goes to the screen.
                    mType = data.getStringExtra("key");
                    String value = data.getStringExtra("value");
                    mTvCarType.setText(value);

                }
                break;
            // 车品牌
            case REQUEST_CARNAME:
                if (resultCode == RESULT_OK) {
                    // The brand id goes to mId, which commit sends as xinghao.
                    mId = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    mTvCarTrademark.setText(name);

                }
                break;

        }


    }


    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // With more than nine options the list is capped at nine 45dp rows and scrolls; the two
        // status options fit without this.
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the option's key for commit and shows its label; the text colour set in
                // setData for the old status is kept.
                mState = list.get(i).key;
                mTvCarState.setText(list.get(i).val);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap at the position just past the last photo opens the gallery; taps on photos do
        // nothing here.
        if (mExistPaths.size() == position) {
            pickImage();

        }
    }

    @Override
    public void ImageDeleteClickListener(int position) {
        // Positions below mExistPaths1.size() are server photos and are removed from both aligned
        // lists, so commit stops sending that name. Later positions are local picks: with 2 server
        // photos, deleting position 3 removes mExistPaths[3] and mPaths[1].
        if(position<mExistPaths1.size()){
            mExistPaths1.remove(position);
            mExistPaths.remove(position);
            mAdapter.notifyDataSetChanged();
        }else {
            mExistPaths.remove(position);
            mPaths.remove(position-mExistPaths1.size());
            mAdapter.notifyDataSetChanged();

        }

    }

    private void pickImage() {

        // Empties the previous pick list before the gallery opens; REQUEST_IMAGE builds a new one.
        if (mData != null) {
            mData.clear();
        }
        // Only the slots left out of nine can be picked, so 4 photos in the grid allow 5 more.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - mExistPaths.size()) // 最大选择图片数量
                .forResult(REQUEST_IMAGE);
    }


}
