/*
 * Screen for creating a task. The user enters a name and description, picks an urgency from a
 * bottom dialog, chooses participants in SelectMemberActivity, sets an end time in a date picker
 * and attaches up to three images. The member screen and the image picker report back through
 * onActivityResult, which stores their results in mIDs, names and selectList. The submit button
 * checks the inputs in a fixed order and posts them, with the images, as a multipart form. On a
 * success code it broadcasts "task_create" on EventBus and closes the screen; company and user ids
 * read from preferences in onCreate go with the request.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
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

public class CreateTaskActivity extends BaseActivity {

    /**
     * Request code for SelectMemberActivity, matched again in onActivityResult.
     */
    private static final int SELECT_MEMBER = 111;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et_task_name)
    EditText mEtTaskName;
    @Bind(R.id.tv_urgency)
    TextView mTvUrgency;
    @Bind(R.id.rl_urgency)
    LinearLayout mRlUrgency;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rl_time)
    LinearLayout mRlTime;
    private String mCompany_id;
    private String mUserID;
    /**
     * Level sent to the server as "1", "2" or "3". It stays empty until an entry is picked in
     * showUrgencyDialog, which also fills mTvUrgency. So once submit's urgency check passes, this
     * field has been set.
     */
    private String mLevel = "";
    /**
     * Comma-separated participant ids from SelectMemberActivity. It is null until the first
     * selection and is sent back to that screen to show the current choice.
     */
    private String mIDs;
    private String names;
    private GridImageAdapters mAdapter;
    /**
     * Images chosen in the picker. The list is replaced whole by each picker result and is shared
     * with the adapter, the picker (as its preselection) and submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One cap used by both the picker and the adapter's grid.
     */
    private int maxSelectNum = 3;
    /**
     * Rebuilt from selectList on every submit.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Opens the gallery with the current images preselected. The chosen images come back in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CreateTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        ButterKnife.bind(this);
        // Read once here; submit sends both ids with every request.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建任务");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // The photo grid has three columns.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter holds the same list instance as selectList until a picker result replaces it
        // in onActivityResult.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores taps while nothing has been picked. Only entries whose mapped type is 1
                // open the full-screen preview; other types do nothing.
                if (selectList.size() > 0) {
                    int pictureType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览照片
                            PictureSelector.create(CreateTaskActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * One handler for all five clickable views, chosen by id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_urgency, R.id.ll_member, R.id.rl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.rl_urgency:
                showUrgencyDialog();
                break;
            case R.id.ll_member:
                Intent intent = new Intent(this, SelectMemberActivity.class);
                // The previous choice is passed back only once one exists, so the first visit
                // starts with nothing selected.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.rl_time:
                // Date-and-time picker. The chosen moment is written to mTvEndTime as text, and
                // submit later sends that text unchanged as end_time. The pattern pads the month
                // to two digits but writes the day as is.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
        }
    }

    private void submit() {
        String trim = mEtTaskName.getText().toString().trim();
        String trim1 = mEtRemark.getText().toString().trim();
        String trim2 = mTvUrgency.getText().toString().trim();
        String trim3 = mTvEndTime.getText().toString().trim();
        // Checks run in this order: name, urgency, description, participants, end time. The first
        // failure shows its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(this, "请输入任务名字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(trim2)) {
            Toast.makeText(this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(trim1)) {
            Toast.makeText(this, "请输入任务描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tests mIDs rather than the displayed count, so the check passes only after a member
        // selection result has arrived.
        if (StringUtils.isBlank(mIDs)) {
            Toast.makeText(this, "请选择任务参与人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(trim3)) {
            Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both onError and onResponse dismiss this wait dialog.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("title", trim);
        map.put("content", trim1);
        map.put("users", mIDs);
        map.put("end_time", trim3);
        map.put("level", mLevel);

        PostFormBuilder builder = OkHttpUtils.post();
        // Cleared first so that submitting again after a failure does not send earlier files
        // twice.
        files.clear();
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getPath());
            files.add(file);
        }
        // Parts are numbered from 1: three picked images go as photo1/image1, photo2/image2 and
        // photo3/image3. With no images, no file parts are added.
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        builder.url("http://app.taskdesk.example/apis/user-task01/create-task")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // The response is parsed once for each field. A parse error or a body
                            // that is not a JSON object falls into the catch and shows the
                            // server-error text.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success means the code equals the SUCCESS_CODE string resource. The
                            // "task_create" event is posted before this screen finishes so that
                            // other screens can react. Any other code shows the server's message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("task_create");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void showUrgencyDialog() {
        // A bottom-sheet style picker offering three urgency labels, built on the common list
        // dialog layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // These attributes are applied after show(): the dialog sits at the bottom of the screen
        // at full device width, and its content is replaced with the common list layout.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_common);
        final String[] urgencyArr = {"普通", "紧急", "非常紧急"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, urgencyArr));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvUrgency.setText(urgencyArr[position]);
                // List position maps to level: position 0 gives "1", and position 2 (the third
                // label) gives "3".
                mLevel = (position + 1) + "";

            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the current urgency and mLevel unchanged.
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing for either request.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_MEMBER:
                mIDs = data.getStringExtra("IDs");
                names = data.getStringExtra("names");
                // Shows a count, not names: ids "4,9,12" split into three parts, so the view shows
                // "3".
                String[] split = mIDs.split(",");
                mTvDoingMan.setText(split.length + "");
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
    }
}
