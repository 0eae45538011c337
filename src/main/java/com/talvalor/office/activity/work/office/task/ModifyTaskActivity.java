/*
 * Edits an existing task. onCreate reads the user and company ids from preferences and, in edit
 * mode, fills the form from intent extras: title, content, a users JSON array, level, end time and
 * photo paths. The user can change urgency through a bottom dialog, assignees through
 * SelectMemberActivity, the deadline through a time picker and images through the gallery picker,
 * and the pickers' results come back through onActivityResult. Submitting posts a multipart form
 * with the kept server image paths and the newly picked local files, while deleting sends a GET
 * with the task id. Either success posts the "task_create" event on EventBus and closes the
 * screen.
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
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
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

public class ModifyTaskActivity extends BaseActivity {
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
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * Read once from shared preferences in onCreate and sent with every modify request.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Request code for the member picker; onActivityResult matches it to read back the chosen ids
     * and names.
     */
    private static final int SELECT_MEMBER = 111;
    /**
     * Comma-joined assignee user ids, sent as the users parameter; names holds the matching
     * comma-joined display names, and both go to and come back from the member picker.
     */
    private String mIDs;
    private String names;
    /**
     * End time as received in the intent; submit reads the edited value from mTvEndTime instead.
     */
    private String mDate;
    private boolean mIsModify;
    /**
     * Id of the task being edited, used by both the modify and the delete request; it is only set
     * in edit mode.
     */
    private String mTask_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        //判断是否编辑
        mIsModify = getIntent().getBooleanExtra("isModify", false);
        initView();
    }

    private void initView() {
        // The layout is shared with task creation, so the header title and the right-hand action
        // label are set here.
        mTvTitle.setText("编辑任务");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");

        if (mIsModify) {
            //编辑数据赋值
            mTask_id = getIntent().getStringExtra("task_id");
            String title = getIntent().getStringExtra("title");
            String remark = getIntent().getStringExtra("content");
            String users = getIntent().getStringExtra("users");
            mLevel = getIntent().getStringExtra("level");
            mDate = getIntent().getStringExtra("end_time");
            // Each photo path becomes a LocalMedia entry and is also copied into old_list, so
            // these server images sit first in selectList at the same positions as in old_list.
            ArrayList<String> photo = getIntent().getStringArrayListExtra("photo");
            for (int i = 0; i < photo.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photo.get(i));
                selectList.add(localMedia);
            }
            old_list.addAll(photo);

            // The adapter gets both lists so it can tell server images from newly picked ones, and
            // its add-picture callback opens the gallery picker.
            mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3,
                    GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(fullyGridLayoutManager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setList(selectList, old_list);
            mAdapter.setSelectMax(maxSelectNum);
            mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position, int type) {
                    if (type < old_list.size()) {
                        selectList.remove(position);
                        old_list.remove(position);
                        mAdapter.notifyItemRangeChanged(position, old_list.size());
                    } else {
                        selectList.remove(position);
                        mAdapter.notifyItemRangeChanged(position, selectList.size());
                    }
                    mAdapter.notifyItemRemoved(position);
                }
            });

            mEtTaskName.setText(title);
            mEtRemark.setText(remark);
            // Level "1" to "3" maps to index 0 to 2 of the three urgency labels, so "2" shows the
            // second label.
            mTvUrgency.setText(new String[]{"普通", "紧急", "非常紧急"}[Integer.parseInt(mLevel) - 1]);
            mTvEndTime.setText(mDate);
            // users is a JSON array of members, and its length is shown as the assignee count.
            List<GroupDetialMemberEntity> members = JSONObject.parseArray(users,
                    GroupDetialMemberEntity.class);
            mTvDoingMan.setText(members.size() + "");
            if (members.size() >= 0) {
                // Builds the comma lists in member order: the first pass stores member 0, then the
                // inner loop appends members 1 onward and leaves i at the end. Members A, B and C
                // therefore give "idA,idB,idC", and an empty array leaves mIDs null.
                for (int i = 0; i < members.size(); i++) {
                    if (mIDs == null) {
                        mIDs = members.get(0).getUser_id();
                        names = members.get(0).getName();
                    } else {
                        for (i = 1; i < members.size(); i++) {
                            mIDs = mIDs + "," + members.get(i).getUser_id();
                            names = names + "," + members.get(i).getName();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_urgency, R.id.ll_member, R.id.rl_time, R
            .id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.rl_urgency:  //选择任务紧急度
                showUrgencyDialog();
                break;
            case R.id.ll_member:  //选择人员
                Intent intent = new Intent(ModifyTaskActivity.this, SelectMemberActivity.class);
                // Passing the current selection lets the picker open with the existing assignees
                // already chosen.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent, SELECT_MEMBER);
                break;
            case R.id.rl_time:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The day of month is not zero-padded, so day 5 renders as "5" rather than
                        // "05"; this text is sent unchanged as end_time.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sf.format(date));
                    }
                });
                break;
            case R.id.tv_delete:
                deleteTask();
                break;
        }
    }

    /**
     * 提交编辑任务
     */
    private void submit() {
        // 验证数据
        String title = mEtTaskName.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        String urgency = mTvUrgency.getText().toString().trim();
        String end_time = mTvEndTime.getText().toString().trim();
        // Checks run in field order and stop at the first empty field with a single toast;
        // assignees and photos are not checked.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入任务名字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(urgency)) {
            Toast.makeText(this, "请选择紧急程度", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入任务描述", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(end_time)) {
            Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
            return;
        }

        //原始图片
        String old_img = "";
        // Each kept server path is followed by '#', so [a, b] gives "a#b#"; with none kept the
        // value stays empty.
        for (int i = 0; i < old_list.size(); i++) {
            old_img = old_img + old_list.get(i) + "#";
        }
        // The wait dialog is dismissed in both network callbacks.
        showWaitDialog("", false, null);
        //文件上传
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("task_id", mTask_id);
        params.put("title", title);
        params.put("content", remark);
        params.put("users", mIDs);
        params.put("end_time", end_time);
        params.put("level", mLevel);  //紧急程度
        params.put("old_img", old_img);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        File file;
        // 筛选本地新选的图片
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            String path = localMedia.getPath();
            if (!path.contains("storage")) {
                continue;
            }
            file = new File(path);
            files.add(file);
        }

        //添加文件
        for (int i = 0; i < files.size(); i++) {
            postFormBuilder.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }

        PostFormBuilder builder = postFormBuilder.url("http://app.taskhub.example/apis/user-task01/task-modify");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing so the dialog closes on every outcome, including a
                // parse failure.
                dismissDialog();
                try {
                    // 解析json
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    // Success posts "task_create" on EventBus so subscribers can refresh, then
                    // closes the screen; otherwise the server's message is shown.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("task_create");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast
                            .LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * 删除任务
     */
    private void deleteTask() {
        // Sends only the task id; the result handling mirrors submit.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.taskhub.example/apis/user-task01/delete-task")
                .addParams("task_id", mTask_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(ModifyTaskActivity.this, getString(R.string.net_error),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    // Success here is the literal code "200", and the server message toast runs on
                    // both branches, so on success it also shows after finish.
                    if ("200".equals(code)) {
                        EventBus.getDefault().post("task_create");
                        finish();
                    }
                    ToastUtil.showToast(ModifyTaskActivity.this, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ModifyTaskActivity.this, getString(R.string.server_error), Toast
                            .LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Urgency level as a string "1" to "3"; it stays empty until set from the intent or the
     * dialog.
     */
    private String mLevel = "";

    /**
     * 设置紧急程度
     */
    private void showUrgencyDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style)
                .create();
        // Shown before its window is sized and given content, because an AlertDialog builds its
        // own layout when first shown and a later setContentView replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog at the bottom and stretches it to the full device width.
        lp.gravity = Gravity.BOTTOM;
        int deviceWidth = DeviceUtil.getdeviceWidth(context);
        lp.width = deviceWidth;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        final String[] urgencyArr = new String[]{"普通", "紧急", "非常紧急"};
        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("选择类型");

        listView.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R
                .id.tv_name, urgencyArr));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvUrgency.setText(urgencyArr[position]);
                // Stores the 1-based level, so tapping the third label sets "3".
                mLevel = (position + 1) + "";
            }
        });
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every image in the grid, kept server images first and then local picks; it is also handed to
     * the picker as the preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ModifyGridImageAdapter mAdapter;
    /**
     * Caps both the picker selection and the adapter grid at three images.
     */
    private int maxSelectNum = 3;
    /**
     * New local image files gathered in submit for upload.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Server image paths still kept, aligned with the front of selectList and sent as old_img.
     */
    private List<String> old_list = new ArrayList<>();
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter
            .onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens a multi-select gallery with the camera enabled and the current images
            // preselected; the result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ModifyTaskActivity.this)
                    .openGallery(PictureMimeType.ofImage())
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here without changing any state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:  //返回负责人
                    mIDs = data.getStringExtra("IDs");
                    names = data.getStringExtra("names");
                    // The assignee count is the number of comma-separated ids, so "a,b,c" shows 3.
                    String[] ids = mIDs.split(",");
                    mTvDoingMan.setText(ids.length + "");
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    // old_list is rebuilt from the kept server images, which are placed first so
                    // both lists stay aligned.
                    List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                    // With a pick of [local1, server1], old_list becomes [server1] and selectList
                    // becomes [server1, local1]. A server image left out of the pick is dropped
                    // from both lists.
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
                    // setList hands the rebuilt lists to the adapter before the full refresh.
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;

            }
        }
    }
}
