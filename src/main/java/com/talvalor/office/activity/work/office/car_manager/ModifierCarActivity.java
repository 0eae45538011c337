/*
 * Edits an existing car record and sends the changes to the server. initView parses the record
 * from the "result" extra into the form and fills two lists: selectList, everything in the photo
 * grid, and old_list, the server paths still kept, with server images first so one grid position
 * indexes both. Clicks go through onClick to a date picker, a bottom state dialog, or picker
 * screens whose choices return in onActivityResult and replace the IDs in mType and mId. submit
 * checks the form, posts the fields with the kept paths joined by "#" and new local files as
 * multipart parts, then on a success code posts "car_edit" on EventBus and closes.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on context, TAG and the dialog, log and wait helpers inherited from BaseActivity.
 */
public class ModifierCarActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_car_trademark)
    TextView mTvCarTrademark;
    @Bind(R.id.ll_trademark)
    LinearLayout mLlTrademark;
    @Bind(R.id.tv_car_state)
    TextView mTvCarState;
    @Bind(R.id.ll_state)
    LinearLayout mLlState;
    @Bind(R.id.et_num)
    EditText mEtNum;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;
    @Bind(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.ll_select_data)
    LinearLayout mLlSelectData;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_uploadding_photo)
    TextView mTvUploaddingPhoto;
    @Bind(R.id.tv_uploadding_photo_desc)
    TextView mTvUploaddingPhotoDesc;
    @Bind(R.id.rv_recycler)
    RecyclerView mRvRecycler;

    /**
     * Request codes for the trademark and type pickers; onActivityResult switches on them, so they
     * must differ from each other and from PictureConfig.CHOOSE_REQUEST.
     */
    private static final int REQUEST_CARNAME = 117;
    private static final int REQUEST_CARTYPE = 116;

    /**
     * The user and company IDs are read from preferences in onCreate and sent with the submit
     * request.
     */
    private String mUserID;
    /**
     * Taken from the "car_id" extra and sent as "id" so the server knows which record to update.
     */
    private String mCar_id;
    private String mCompany_id;
    /**
     * mId and mType start with the record's values and are replaced when a picker returns; submit
     * sends these IDs, not the names shown on screen.
     */
    private String mId;//型号ID
    private String mType;//类型ID

    /**
     * Server image paths still kept; submit joins them into str_img, and the delete listener
     * removes from it by grid position.
     */
    private List<String> old_list = new ArrayList<>();
    /**
     * key and val are parallel arrays: dialog row 0 sets state "0" and row 1 sets "2", so status
     * "1", which initView can show, cannot be picked here.
     */
    String[] key = { "0", "2"};
    String[] val = {"空闲", "维修"};
    /**
     * State code sent as "status"; it starts with the record's status and only changes through the
     * state dialog.
     */
    private String mState;
    private ModifyGridImageAdapter mAdapter;
    /**
     * Everything shown in the grid, both server images and new local picks; onActivityResult
     * replaces this list with a new object.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the grid (setSelectMax) and the picker (maxSelectNum).
     */
    private int maxSelectNum = 9;

    /**
     * ButterKnife.bind must follow setContentView because it looks views up in the inflated
     * layout, and initView must follow bind because it writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
    }

        private void initView() {
            mTvTitle.setText("编辑车辆信息");
            mTvRight.setText("提交");
            mRlRight.setVisibility(View.VISIBLE);

            // "result" must hold a JSON object, or parsing throws. Each getString call parses the
            // whole string again.
            mCar_id   = getIntent().getStringExtra("car_id");
            String result = getIntent().getStringExtra("result");
            // A key missing from the record yields null, which setText shows as an empty field.
            String str_img = JSONObject.parseObject(result).getString("img");
            String mNumber = JSONObject.parseObject(result).getString("chepai");
            String mRemark = JSONObject.parseObject(result).getString("remark");
            String status = JSONObject.parseObject(result).getString("status");
            String mDate = JSONObject.parseObject(result).getString("gouzhi_time");

            String type_name = JSONObject.parseObject(result).getString("type_name");
            String xinghao_name = JSONObject.parseObject(result).getString("xinghao_name");
            mType = JSONObject.parseObject(result).getString("type");
            //零时保存xinghao
            mId = JSONObject.parseObject(result).getString("xinghao");
            //默认上传当前车辆的状态
            mState = JSONObject.parseObject(result).getString("status");
            // Images are joined by ";" in the record, e.g. "a.jpg;b.jpg" gives two entries. An
            // empty string still gives one empty path; a missing "img" gives none.
            String[] imgs = str_img != null ? str_img.split(";") : new String[0];

            // Each stored path is wrapped in a LocalMedia so server images appear in the grid next
            // to later local picks.
            for (int i = 0;i<imgs.length;i++){
                 LocalMedia m = new LocalMedia();
                 m.setPath(imgs[i]);
                selectList.add(m);
            }
            // old_list starts as the same paths in the same order, so index i in both lists refers
            // to the same image.
            List<String> list = Arrays.asList(imgs);
            old_list.addAll(list);
            // onAddPicClickListener is a field initialised when the activity object is
            // constructed, so it is already set when onCreate runs.
            mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(ModifierCarActivity.this,
                    3, GridLayoutManager.VERTICAL, false);
            mRvRecycler.setLayoutManager(manager);
            mRvRecycler.setAdapter(mAdapter);
            mAdapter.setList(selectList, old_list);
            mAdapter.setSelectMax(maxSelectNum);
            mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position, int flag) {
                    // flag below old_list's size marks a kept server image, which is removed from
                    // both lists at position; otherwise only the grid entry goes. Example: 2
                    // server images plus 1 local pick, tapping flag 2 removes only from
                    // selectList.
                    if(flag<old_list.size()){
                        selectList.remove(position);
                        old_list.remove(position);
                        mAdapter.notifyItemRangeChanged(position, old_list.size());
                    }else{
                        selectList.remove(position);
                        mAdapter.notifyItemRangeChanged(position, selectList.size());
                    }
                    // Runs after the range refresh in both branches so the grid animates the
                    // removed cell away.
                    mAdapter.notifyItemRemoved(position);
                }
            });
            // Status "1" can be shown but cannot be chosen in the state dialog; any other value
            // leaves the layout's default text.
            if("0".equals(status)){
                mTvCarState.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCarState.setText("空闲");
            }else if("1".equals(status)){
                mTvCarState.setTextColor(getResources().getColor(R.color.tv_theme_color));
                mTvCarState.setText("使用中");
            }else if("2".equals(status)){
                mTvCarState.setTextColor(getResources().getColor(R.color.tv_theme_blue));
                mTvCarState.setText("维修中");
            }
            mEtNum.setText(mNumber);
            mEtRemark.setText(mRemark);
            mTvCarTrademark.setText(xinghao_name);
            mTvCarType.setText(type_name);
            mTvTime.setText(mDate);

        }


    /**
     * Shows a full-width list of the val labels at the bottom of the screen; picking a row updates
     * both the label and mState.
     */
    private void showStateDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() runs first so the dialog builds its default content, which window.setContentView
        // then replaces with the custom layout.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity= Gravity.BOTTOM;
        // Width set to the device width so the dialog spans the screen at the bottom.
        params.width=DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_wrap_content_layout);
        ListView lv = (ListView)window.findViewById(R.id.lv);
        ((TextView)window.findViewById(R.id.tv_title)).setText("选择类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, val));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvCarState.setText(val[position]);
                // The label goes to the screen and the matching code to mState; e.g. tapping the
                // second row shows "维修" and stores "2".
                mState = key[position];
            }
        });

        ((TextView)window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * super is not called, so back only closes the screen after the user confirms in leave().
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消","确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object tag) {
                dialog.dismiss();
                // which 1 is the second button ("确定"); the first button and cancelling only close
                // the dialog.
                if(which == 1){
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        },true,true,null);
    }

    /**
     * The binder attaches debounced listeners to these same six ids and calls this method for
     * each.
     */
    @OnClick({R.id.ll_select_data, R.id.ll_select_type, R.id.ll_state, R.id.ll_trademark, R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_data:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Pattern "d" does not pad the day, e.g. 5 March 2020 becomes "2020-03-5".
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
                        mTvTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_select_type:
                // The chosen type comes back in onActivityResult under REQUEST_CARTYPE.
                startActivityForResult(new Intent(this, CarTypeActicity.class), REQUEST_CARTYPE);
                break;
            case R.id.ll_state:
                showStateDialog();
                break;
            case R.id.ll_trademark:
                startActivityForResult(new Intent(this, CarTrademarkActicity.class), REQUEST_CARNAME);

                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }


    private void submit() {
        String name = mTvCarTrademark.getText().toString();
        String state = mTvCarState.getText().toString();
        String number = mEtNum.getText().toString().trim();
        String type = mTvCarType.getText().toString();
        String date = mTvTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // The first blank value shows its toast and nothing is sent; name, state and type are
        // checked by their displayed text.
        if(StringUtils.isBlank(name)){
            ToastUtil.showToast(this, "请选择型号", Toast.LENGTH_SHORT);
        }else if(StringUtils.isBlank(state)){
            ToastUtil.showToast(this, "请选择状态", Toast.LENGTH_SHORT);
        }else if(StringUtils.isBlank(number)){
            ToastUtil.showToast(this, "请输入车牌号", Toast.LENGTH_SHORT);
        }else if(StringUtils.isBlank(type)){
            ToastUtil.showToast(this, "请选择类型", Toast.LENGTH_SHORT);
        }else if(StringUtils.isBlank(date)){
            ToastUtil.showToast(this, "请选择购置日期", Toast.LENGTH_SHORT);
        }else if(selectList.size() == 0){
            ToastUtil.showToast(this, "请至少选择一张图片", Toast.LENGTH_SHORT);
        }else {
            // Each kept server path gets a trailing "#", e.g. ["a.jpg","b.jpg"] gives
            // "a.jpg#b.jpg#"; with no kept paths str_img stays "".
            String str_img = "";
            for(int i = 0; i<old_list.size();i++){
                str_img +=old_list.get(i)+"#";
            }
            // The wait dialog is dismissed in both the error and the response callbacks.
            showWaitDialog("",false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id",mUserID); //用户ID
            params.put("company_id",mCompany_id);
            params.put("xinghao",mId);//型号ID
            params.put("chepai",number);//车牌号
            params.put("type",mType);//系统规定
            params.put("id",mCar_id);//汽车ID
            params.put("status",mState);//0空闲，1使用中，2维修中
            params.put("gouzhi_time",date);//购置时间
            params.put("remark",remark);
            params.put("str_img",str_img);//相册
            PostFormBuilder builder = OkHttpUtils.post();
            // files is a field reused by every submit, so it is cleared first to avoid sending
            // files from an earlier attempt.
            files.clear();
            // only locally stored pictures are uploaded as files
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia mediaBean = selectList.get(i);
                String path = mediaBean.getPath();
                // Paths containing "storage" count as local picks to upload; other paths are
                // server images already listed in str_img.
                if(path.contains("storage")){
                    File img = new File(path);
                    files.add(img);
                }
            }
            // Parts are numbered from 1, e.g. two local files go as img1/image1.png and
            // img2/image2.png.
            for (int i=0;i<files.size();i++){
                builder.addFile("img"+(i+1),"image"+(i+1)+".png",files.get(i));
            }
            builder.url("http://app.fleetdesk.example/apis/car/update-car").params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Network failure: the form stays open with its values so the user can
                            // submit again.
                            dismissDialog();
                            ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            dismissDialog();
                            showLog(s);
                            try{
                                // The body is parsed once for each field; a body that is not JSON
                                // throws and reaches the catch below.
                                String code = JSONObject.parseObject(s).getString("code");
                                String errorMessage = JSONObject.parseObject(s).getString("message");
                                // On the success code the "car_edit" event is posted and the
                                // screen is closed.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {//请求成功
                                    EventBus.getDefault().post("car_edit");
                                    finish();
                                }
                                // This line runs in both the success and failure cases, so the
                                // server's message is shown either way.
                                ToastUtil.showToast(context,errorMessage, Toast.LENGTH_SHORT);
                            }catch (Exception e){
                                ToastUtil.showToast(context,getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }
    /**
     * Opens the gallery picker with selectList passed as the current selection; the picked set
     * returns in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ModifierCarActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .compressGrade(3)// 图片最终质量
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isGif(true) //是否显示gif
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    };
    /**
     * Local image files collected by submit for the multipart upload.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves the lists and fields
        // unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://上传图片
                    // This replaces selectList with a new list, so the delete listener then uses
                    // the new list. old_list is rebuilt from the kept server images, which are
                    // placed first so both lists stay aligned.
                    List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                    // Server images the user deselected in the picker are not returned and so drop
                    // out of old_list, and thus out of str_img on submit.
                    old_list.clear();
                    selectList = new ArrayList<>();
                    for (LocalMedia m : picked) {
                        if (!m.getPath().contains("storage")) {
                            old_list.add(m.getPath());
                            selectList.add(m);
                        }
                    }
                    for (LocalMedia m : picked) {
                        if (m.getPath().contains("storage")) {
                            selectList.add(m);
                        }
                    }
                    // The adapter is given the new list objects before the full refresh, since
                    // selectList now refers to a different list.
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG,"onActivityResult:" + selectList.size());
                    break;
                // The type picker returns the type ID in "key" and its label in "value".
                case REQUEST_CARTYPE:
                    if(resultCode == RESULT_OK){
                        mType = data.getStringExtra("key");
                        String val = data.getStringExtra("value");
                        mTvCarType.setText(val);
                    }
                    break;
                // The trademark picker returns the model ID in "id" and its label in "name".
                case REQUEST_CARNAME:
                    if(resultCode == RESULT_OK){
                        mId = data.getStringExtra("id");
                        String name = data.getStringExtra("name");
                        mTvCarTrademark.setText(name);
                    }
                    break;
            }
        }
    }


}
