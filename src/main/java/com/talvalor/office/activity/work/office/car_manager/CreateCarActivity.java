/*
 * Shows a form for registering a new car and posts it to the server as one multipart request.
 * Brand and car type come back from two picker activities through onActivityResult, which stores
 * their ids and shows their names. The state comes from a bottom dialog over the key/val arrays,
 * the purchase date from a date dialog, and up to nine images from a gallery picker that share
 * selectList with the grid adapter. submit checks the displayed field texts in a fixed order and
 * then sends the stored ids and the image files. Leaving by the back key or the back button always
 * asks for confirmation first.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.app.Activity;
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
import com.talvalor.office.adapter.GridImageAdapter;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateCarActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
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
     * Request code passed to startActivityForResult for the car type picker and matched in
     * onActivityResult.
     */
    private static final int REQUEST_CARTYPE = 116; //车辆类型
    private static final int REQUEST_CARNAME = 117; //车辆品牌

    /**
     * mUserID and mCompany_id are read from preferences in onCreate and sent with each submission.
     */
    private String mUserID;
    private String mCompany_id;
    /**
     * mId, mType and mState hold the ids of the chosen brand, type and state. The TextViews show
     * only the names, and submit sends these ids.
     */
    private String mId;
    private String mType;//车辆类型id
    private String mState; //状态id

    /**
     * key and val are parallel arrays: the dialog lists val, and choosing position i stores
     * key[i]. For example, position 1 shows val[1] and sets mState to "2".
     */
    String[] key = {"0", "2"};
    String[] val = {"空闲", "修理"};

    private GridImageAdapter mAdapter;
    /**
     * The adapter works from this list. It is replaced by the picker's result in onActivityResult
     * and read by submit to build the upload files.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * This one value caps both the adapter's slot count and the gallery's selection count.
     */
    private int maxSelectNum = 9;

    /**
     * Rebuilt from selectList on each submit, so earlier attempts leave no leftover files.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car);
        // Binding must happen before initView, which sets text on the bound views and configures
        // the bound RecyclerView.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }


    private void initView() {
        mTvTitle.setText("新建车辆");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // The add-picture callback passed here opens the gallery when the grid's add slot is
        // tapped.
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        // Grid with three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(CreateCarActivity.this,
                3, GridLayoutManager.VERTICAL, false);
        mRvRecycler.setLayoutManager(manager);
        mRvRecycler.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard skips preview when nothing has been picked.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the item's picture type to a media kind, and each case
                    // below opens the matching preview. A value that matches no case opens
                    // nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateCarActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateCarActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateCarActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    private void showStateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style)
                .create();
        // The dialog is shown before its window is adjusted and its content is set, so the window
        // settings below apply to the dialog that is already showing.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.gravity = Gravity.BOTTOM;
        // Setting the width to the device width and the gravity to bottom makes the dialog span
        // the screen at its bottom edge.
        wl.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(wl);
        // 设置显示内容
        window.setContentView(R.layout.dialog_wrap_content_layout);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类型");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.dialog_common_item, R.id.tv_name, val);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dialog closes first, and then the label and the id are updated together, so
                // they always match.
                dialog.dismiss();
                mTvCarState.setText(val[position]);
                mState = key[position];
            }
        });

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        // Cancel closes the dialog and leaves any earlier state choice as it was.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Validation checks the displayed texts in this order and reports only the first empty one, so
     * at most one toast appears per tap. The request is sent only when all six checks pass.
     */
    private void submit() {
        String trademark = mTvCarTrademark.getText().toString();
        String state = mTvCarState.getText().toString();
        String num = mEtNum.getText().toString().trim();
        String type = mTvCarType.getText().toString();
        String time = mTvTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        if (StringUtils.isBlank(trademark)) {
            ToastUtil.showToast(CreateCarActivity.this, "请选择型号", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(state)) {
            ToastUtil.showToast(CreateCarActivity.this, "请选择状态", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(num)) {
            ToastUtil.showToast(CreateCarActivity.this, "请输入车牌号", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(type)) {
            ToastUtil.showToast(CreateCarActivity.this, "请选择类型", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(time)) {
            ToastUtil.showToast(CreateCarActivity.this, "请选择购置日期", Toast.LENGTH_SHORT);
        } else if (selectList.size() == 0) {
            ToastUtil.showToast(CreateCarActivity.this, "请至少选择一张图片", Toast.LENGTH_SHORT);
        } else {
            // The wait dialog is closed in both onError and onResponse.
            showWaitDialog("", false, null);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", mUserID);
            map.put("company_id", mCompany_id);
            map.put("xinghao", mId);//品牌id
            map.put("chepai", num);
            map.put("type", mType);
            map.put("status", mState);
            map.put("gouzhi_time", time);
            map.put("remark", remark);
            PostFormBuilder builder = OkHttpUtils.post();
            // Clearing the list first keeps a repeated submit from uploading the same images
            // twice.
            files.clear();
            for (LocalMedia media : selectList) {
                File file = new File(media.getPath());
                files.add(file);
            }
            for (int i = 0; i < files.size(); i++) {
                // Fields are numbered from 1. For example, three images go out as img1/image1.png,
                // img2/image2.png and img3/image3.png.
                builder.addFile("img" + (i + 1), "image" + (i + 1) + ".png", files.get(i));
            }
            builder.url("https://app.carbiz.example/apis/car/add-car")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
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
                                // The response is parsed once for code and again for message. Any
                                // parse or read failure falls to the catch, which shows the server
                                // error toast instead.
                                String code = JSONObject.parseObject(response)
                                        .getString("code");
                                String message = JSONObject.parseObject(response).getString(
                                        "message");
                                // On a code that matches, a "car_fresh" event is posted and the
                                // activity finishes. The server's message is shown as a toast
                                // whether or not the code matched.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("car_fresh");
                                    finish();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same confirmation path as the back button.
        leave();
    }

    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object tag) {
                dialog.dismiss();
                // which is the index into the button labels, so 1 is the second button. Only that
                // button closes the activity, while the first button and cancelling just dismiss
                // the dialog.
                if (which == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @OnClick({R.id.ll_trademark, R.id.ll_state, R.id.rl_back, R.id.rl_right,
            R.id.ll_select_type, R.id.ll_select_data})
    public void onClick(View view) {
        // Each case matches one of the ids listed in @OnClick above.
        switch (view.getId()) {
            case R.id.rl_back: //返回
                leave();
                break;
            case R.id.rl_right: //提交
                submit();
                break;
            case R.id.ll_trademark: //车辆型号
                // The brand picker's result returns as REQUEST_CARNAME with the extras "id" and
                // "name".
                startActivityForResult(new Intent(CreateCarActivity.this, CarTrademarkActicity.class), REQUEST_CARNAME);
                break;
            case R.id.ll_state: //状态
                showStateDialog();
                break;
            case R.id.ll_select_type: //车辆类型
                // The type picker's result returns as REQUEST_CARTYPE with the extras "key" and
                // "value".
                startActivityForResult(new Intent(CreateCarActivity.this, CarTypeActicity.class), REQUEST_CARTYPE);
                break;
            case R.id.ll_select_data: //购置日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The pattern zero-pads the month but not the day, so month 3, day 5 is
                        // shown as "-03-5". This text is sent as gouzhi_time exactly as shown.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
                        mTvTime.setText(format.format(date));
                    }
                });
                break;
        }
    }

    /**
     * Opens the gallery for images only, multi-select up to maxSelectNum, with the current
     * selection passed in so it is preselected; the result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Because the current selectList is passed in, earlier picks appear preselected, and
            // the result replaces the whole list rather than adding to it.
            PictureSelector.create(CreateCarActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 只显示图片
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)// 多选
                    .compressGrade(3)// 压缩级别
                    .isCamera(true)// 显示拍照按钮
                    .isGif(true)
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier choices and labels stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // selectList now points to a new list, so it is handed to the adapter again.
                    // Otherwise the grid would keep showing the old list while submit uploads the
                    // new one.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                case REQUEST_CARTYPE: //车辆类型
                    if (resultCode == Activity.RESULT_OK) {
                        // The id goes into mType for submit, and the label shows the name.
                        mType = data.getStringExtra("key");
                        String value = data.getStringExtra("value");
                        mTvCarType.setText(value);
                    }
                    break;
                case REQUEST_CARNAME: //品牌
                    if (resultCode == Activity.RESULT_OK) {
                        // The id goes into mId and is sent as the "xinghao" field.
                        mId = data.getStringExtra("id");
                        String brand = data.getStringExtra("name");
                        mTvCarTrademark.setText(brand);
                    }
                    break;
            }
        }
    }
}
