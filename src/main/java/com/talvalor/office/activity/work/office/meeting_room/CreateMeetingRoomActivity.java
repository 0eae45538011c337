/*
 * Lets the user add a meeting room or, when started with the isEdit extra, edit or delete an
 * existing one by entering a name, a location and a capacity and picking a photo. onCreate reads
 * the user and company IDs from SharedPutils and binds the views. initView then picks the mode and
 * fills the fields from the "result" JSON extra. The submit button calls submit or modify, and the
 * photo view opens a dialog that launches PictureSelector, whose result fills selectList for both
 * uploads. Each request shows a wait dialog, dismisses it in both callbacks, and on a success code
 * posts an EventBus string and finishes the screen.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增会议室
 */
public class CreateMeetingRoomActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et_room_name)
    EditText mEtRoomName;
    @Bind(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    @Bind(R.id.et_orientation)
    EditText mEtOrientation;
    @Bind(R.id.ll_orientation)
    LinearLayout mLlOrientation;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.ll_number)
    LinearLayout mLlNumber;
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.tv)
    TextView mTv;
    @Bind(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @Bind(R.id.img_old)
    ImageView mImgOld;
    @Bind(R.id.ll_old_photo)
    LinearLayout mLlOldPhoto;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Filled from the picker result in onActivityResult; only its first entry is previewed and
     * uploaded, and an empty list means no new photo was chosen.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mUserID;
    /**
     * Set once in initView from the isEdit extra; it sends the submit button to modify instead of
     * submit.
     */
    private boolean mIsEdit;
    /**
     * Assigned only in edit mode, from the roomID extra; modify and cancleBook send it as room_id.
     */
    private String mRoomID;
    private String mCompany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        setContentView(R.layout.activity_create_meetingroom);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        ButterKnife.bind(this);
        initView();
    }

    /**
     * In create mode only the title and the right button are set. In edit mode the "result" extra
     * is parsed as JSON. Its room_name, room_address and hold_number fill the three inputs, and
     * room_image is appended to the server base path to show the current photo.
     */
    private void initView() {
        // This title is overwritten below when the screen opens in edit mode.
        mTvTitle.setText("新增会议室");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑会议室");
            mTvCancel.setVisibility(View.VISIBLE);
            mRoomID = getIntent().getStringExtra("roomID");
            String result = getIntent().getStringExtra("result");
            JSONObject jsonObject = JSONObject.parseObject(result);
            String roomName = jsonObject.getString("room_name");
            String roomAddress = jsonObject.getString("room_address");
            String holdNumber = jsonObject.getString("hold_number");
            String room_image = jsonObject.getString("room_image");
            // The current photo loads circle-cropped into mImgOld, with the default drawable shown
            // while loading and on failure; a newly picked photo is previewed separately in
            // mIvPhoto.
            Picasso.with(context)
                    .load("http://app.meetingsvc.example/" + room_image)
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mImgOld);
            mEtRoomName.setText(roomName);
            mEtOrientation.setText(roomAddress);
            mEtNumber.setText(holdNumber);
        }
    }

    /**
     * The annotation routes all four ids to this one method, so each listed id needs a matching
     * case.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.iv_photo, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The same button either creates or updates, depending on the mode read in
                // initView.
                if (mIsEdit) {
                    modify();
                } else {
                    submit();
                }
                break;
            case R.id.iv_photo:
                photoDialog();
                break;
            case R.id.tv_cancel:
                cancleBook();
                break;
        }
    }

    /**
     * Checks name, location, capacity and photo in that order and stops at the first missing one
     * with a toast, so a request goes out only when all four are present. The photo is the
     * compressed file of the first picked item, sent as a multipart part named image.png under
     * room_image, along with the text fields.
     */
    private void submit() {
        String roomName = mEtRoomName.getText().toString();
        String orientation = mEtOrientation.getText().toString();
        String number = mEtNumber.getText().toString();
        if (StringUtils.isBlank(roomName)) {
            ToastUtil.showToast(this, "请输入会议室名称", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(orientation)) {
            ToastUtil.showToast(this, "请输入方位", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(number)) {
            ToastUtil.showToast(this, "请输入人数", Toast.LENGTH_SHORT);
            return;
        }

        File file = null;
        if (selectList != null && selectList.size() > 0) {
            file = new File(selectList.get(0).getCompressPath());
        } else {
            ToastUtil.showToast(this, "请选择会议室图片", Toast.LENGTH_SHORT);
            return;
        }
        if (file == null) {
            ToastUtil.showToast(this, "请选择会议室图片", Toast.LENGTH_SHORT);
            return;
        }

        // The wait dialog is shown before the request, and each callback below dismisses it first
        // so it never stays up after a reply or a network failure.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("room_name", roomName);
        params.put("room_address", orientation);
        params.put("hold_number", number);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addFile("room_image", "image.png", file);
        builder.url("http://app.meetingsvc.example/apis/meet-room/add-meet-room")
                .params(params)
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
                            // A response that is not valid JSON makes parsing throw and lands in
                            // the catch, which shows the server error toast instead of the
                            // message.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The code is compared as a string with the SUCCESS_CODE resource. On
                            // a match, "meeting_fresh" is posted on the default EventBus so
                            // subscribers can reload, and this screen closes. The server message
                            // is shown whether or not the call succeeded.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("meeting_fresh");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Runs the same three text checks as submit, but the photo is optional: when selectList is
     * empty the room keeps its image. The request adds room_id so the server knows which room to
     * update.
     */
    private void modify() {
        String roomName = mEtRoomName.getText().toString();
        String orientation = mEtOrientation.getText().toString();
        String number = mEtNumber.getText().toString();
        if (StringUtils.isBlank(roomName)) {
            ToastUtil.showToast(this, "请输入会议室名称", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(orientation)) {
            ToastUtil.showToast(this, "请输入方位", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(number)) {
            ToastUtil.showToast(this, "请输入人数", Toast.LENGTH_SHORT);
            return;
        }
        File file = null;
        if (selectList != null && selectList.size() > 0) {
            file = new File(selectList.get(0).getCompressPath());
        }

        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("room_name", roomName);
        params.put("room_address", orientation);
        params.put("hold_number", number);
        params.put("room_id", mRoomID);
        PostFormBuilder builder = OkHttpUtils.post();
        if (file != null) {
            builder.addFile("room_image", "image.png", file);
        } else {
            // With no new photo, room_image is sent as an empty text field instead of a file part.
            builder.addParams("room_image", "");
        }
        builder.url("https://app.meetingsvc.example/apis/meet-room/modify-meet-room")
                .params(params)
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
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("meeting_fresh");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Deletes the room named by mRoomID with a GET that carries the IDs as query parameters. On
     * success it posts "meeting_del" instead of "meeting_fresh", so listeners can tell a deletion
     * from an add or an edit.
     */
    private void cancleBook() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("room_id", mRoomID);
        OkHttpUtils.get()
                .url("http://app.meetingsvc.example/apis/meet-room/delete-meet-room")
                .params(params)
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
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("meeting_del");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Shows a dialog pinned to the bottom, as wide as the device, with camera, gallery and cancel
     * options. Both picker options ask for a single image, compressed and cropped in a draggable
     * frame that starts at 16:9. Both deliver their result under PictureConfig.CHOOSE_REQUEST to
     * onActivityResult.
     */
    private void photoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() comes first because AlertDialog installs its own content when it is first shown,
        // which would replace a layout set before it.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_img_photo);

        //拍照
        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(CreateMeetingRoomActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)// 是否裁剪 true or false
                        .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // The picker result arrives later in onActivityResult, so the dialog can close as
                // soon as the picker is launched.
                dialog.dismiss();
            }
        });

        //从相册选择
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(CreateMeetingRoomActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)// 是否裁剪 true or false
                        .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .selectionMode(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // Gallery mode allows at most one pick, so onActivityResult reading index 0 covers
                // the whole selection.
                dialog.dismiss();
            }
        });

        //取消
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog and leaves any earlier selection in
                // selectList.
                dialog.dismiss();
            }
        });
    }

    /**
     * Only a successful return with CHOOSE_REQUEST is handled; a cancelled picker leaves
     * selectList and the preview as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Replaces any earlier selection, so picking again changes the photo that submit
                // or modify will upload.
                selectList = PictureSelector.obtainMultipleResult(data);
                //显示图片
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_color);
                // The preview loads the original path, while both uploads send the compressed path
                // of the same item.
                Glide.with(this)
                        .load(selectList.get(0).getPath())
                        .apply(options)
                        .into(mIvPhoto);
            }
        }
    }
}
