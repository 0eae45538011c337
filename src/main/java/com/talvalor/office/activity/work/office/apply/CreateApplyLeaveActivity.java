/*
 * Lets a user fill in and submit a leave request. onCreate reads the company and user ids from
 * preferences, builds the photo grid and fetches the company's leave types into mList. The user
 * picks an approval flow in ApprovalProcessActivity and images in PictureSelector, both returning
 * through onActivityResult. Leave type and time unit are chosen in bottom dialogs, and start and
 * end times in a date-time picker. submit checks the fields, then posts them with the chosen
 * images as a multipart form; on the success code it posts "finish" on the default EventBus and
 * closes. The back row and the system back key both go through a confirm dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.GridImageAdapter;
import com.talvalor.office.adapter.VacateTypeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.VacateType;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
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

public class CreateApplyLeaveActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_vacate_type)
    TextView mTvVacateType;
    @Bind(R.id.ll_vacate_type)
    LinearLayout mLlVacateType;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.et_vacate_time)
    EditText mEtVacateTime;
    @Bind(R.id.tv_time_unit)
    TextView mTvTimeUnit;
    @Bind(R.id.rl_time_unit)
    RelativeLayout mRlTimeUnit;
    @Bind(R.id.ll_vacate_time)
    LinearLayout mLlVacateTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    /**
     * Both ids are read once in onCreate and go into the leave-type request and every submit.
     */
    private String mUserID;
    private String mCompany_id;
    private GridImageAdapter mAdapter;
    /**
     * The cap is passed to both the adapter and the picker, so the grid and the gallery agree on
     * at most three images.
     */
    private int maxSelectNum = 3;
    /**
     * Current image selection: handed to the adapter and the picker, replaced on each picker
     * result, and turned into upload files in submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Request code for the approval-flow picker. The image picker uses PictureConfig.CHOOSE_REQUEST, so the two
     * must stay distinct.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Leave types in response order; the type dialog indexes this list by row position.
     */
    List<VacateType> mList = new ArrayList<>();
    /**
     * Stays empty until an approval flow comes back from ApprovalProcessActivity; submit refuses
     * to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Set in the same step as the leave-type label; submit checks only the label, which is filled
     * at the same moment.
     */
    private String mLeave_config_id;
    /**
     * Form value for the duration unit: row 0 of the unit dialog gives "1" and row 1 gives "2";
     * "1" is sent if that dialog is never used.
     */
    private String mTimeUnit = "1";
    /**
     * Rebuilt from selectList on every submit, so submitting again after a failed request does not
     * add an image twice.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apply_leave);
        // Binding must come before initView, which configures the bound title, submit row and
        // photo grid.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // Fetched once per creation; the result only fills mList, so opening the type dialog
        // before it arrives shows an empty list.
        loadVacateType();
    }

    private void loadVacateType() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("company_id", mCompany_id);
        GetBuilder builder = OkHttpUtils.get().url("http://server.example/apis/user-leave/leave-type").params(params);
        builder.build().execute(new StringCallback() {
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
                    String result = JSONObject.parseObject(response).getString("result");
                    // Types are added only on the server's success code; any other code leaves
                    // mList unchanged with no message, while a response that fails to parse shows
                    // the server-error toast.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        List<VacateType> list = JSONObject.parseArray(result, VacateType.class);
                        mList.addAll(list);
                    }
                } catch (Exception ex) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initView() {
        mTvTitle.setText("新建请假申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // The adapter gets the add-picture callback that opens the gallery; after each picker
        // result setList is called again with the new list.
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // get(position) needs a non-empty list; positions come from the adapter's tiles,
                // and the media's picture type picks the preview kind.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateApplyLeaveActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * selectList is passed as the preselected media, so the gallery opens with the current images
     * checked and its result is the whole new selection.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CreateApplyLeaveActivity.this)
                    // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .openGallery(PictureMimeType.ofImage())
                    // 最大图片选择数量 int
                    .maxSelectNum(maxSelectNum)
                    // 每行显示个数 int
                    .imageSpanCount(4)
                    // 多选
                    .selectionMode(2)
                    // 压缩规格档次
                    .compressGrade(3)
                    // 是否显示拍照按钮 true or false
                    .isCamera(true)
                    // 是否显示gif图片 true or false
                    .isGif(true)
                    // 已选择的图片数据
                    .selectionMedia(selectList)
                    // 结果回调onActivityResult code
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * One handler for every clickable row, wired through the ViewBinder; each case opens a picker
     * whose result lands in a field, or calls leave or submit.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate,
            R.id.ll_eDate, R.id.ll_vacate_type, R.id.rl_time_unit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The "17" type extra is passed to ApprovalProcessActivity as given; its reply
                // arrives in onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "17");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Pattern d writes the day without padding, so day 5 shows as 5 and day 15
                        // as 15; this displayed text is what submit parses and sends as
                        // begin_date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Same format as the start time; this text becomes end_date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_vacate_type:
                showTypeDialog("0");
                break;
            case R.id.rl_time_unit:
                showTypeDialog("1");
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen; type "1" lists the two
     * duration units, and any other value lists the loaded leave types. Either list writes its
     * choice to a label and a request field, then dismisses the dialog.
     */
    private void showTypeDialog(String type) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // Shown before the window is changed, so the gravity, width and content set below apply to
        // the window as displayed.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);

        if ("1".equals(type)) {
            window.setContentView(R.layout.dialog_wrap_content_layout);
            final String[] strings = {"小时", "天数"};
            ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
            tvTitle.setText("选择类型");
            lv.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, strings));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    mTvTimeUnit.setText(strings[position]);
                    // Position 0 becomes "1" and position 1 becomes "2", following the order of
                    // strings.
                    mTimeUnit = (position + 1) + "";
                }
            });
        } else {
            window.setContentView(R.layout.dialog_common);
            ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
            tvTitle.setText("选择类型");
            // Row positions map straight onto mList because the adapter is built from that same
            // list.
            lv.setAdapter(new VacateTypeAdapter(context, mList));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    VacateType bean = mList.get(position);
                    mTvVacateType.setText(bean.getName());
                    mLeave_config_id = bean.getLeave_config_id();
                }
            });
        }
        // Both layouts must contain tv_cancel, lv and tv_title, since the shared code looks them
        // up and uses them directly.
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in form order and stop at the first gap with its own toast: approval flow, leave
     * type, start, end, then duration. Remark and images are optional, and the remark is sent
     * untrimmed.
     */
    private void submit() {
        String vacateType = mTvVacateType.getText().toString().trim();
        String beginTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String time = mEtVacateTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(vacateType)) {
            ToastUtil.showToast(context, "请选择请假类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(context, "请输入请假时长", Toast.LENGTH_SHORT);
            return;
        }
        // Parsing with dd still reads the single-digit days the pickers write with d, because
        // SimpleDateFormat ignores the letter count for a number not directly followed by another
        // number. Equal times pass; only a start after the end is refused.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date begin = format.parse(beginTime);
            Date end = format.parse(endTime);
            if (begin.compareTo(end) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception ex) {
        }
        showWaitDialog("", false, null);
        // Text fields go as shown on screen, so begin_date and end_date use the picker's format
        // and time is the raw typed duration.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("leave_config_id", mLeave_config_id);
        params.put("reason", remark);
        params.put("begin_date", beginTime);
        params.put("end_date", endTime);
        params.put("time", time);
        params.put("type", mTimeUnit);
        PostFormBuilder builder = OkHttpUtils.post();
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        // Parts are numbered from 1 in selection order: with two images the form carries photo1
        // named image1 and photo2 named image2.
        for (int index = 0; index < files.size(); index++) {
            builder.addFile("photo" + (index + 1), "image" + (index + 1), files.get(index));
        }
        // The files are added before url and params, and the builder sends all of them together as
        // one form post.
        builder.url("http://server.example/apis/user-leave/leave-create02").params(params).build().execute(new StringCallback() {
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
                    // On the success code the "finish" event is posted before this screen closes;
                    // the server's message is toasted whatever the code, so a refusal shows the
                    // server's own text.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("finish");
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
     * Button index 1 confirms and closes the screen without sending; index 0 and cancelling only
     * close the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply),
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object param) {
                        dialog.dismiss();
                        if (which == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object param) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * Routes the system back key through the same confirmation as the back row instead of closing
     * at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so earlier choices stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    // Only data itself is null-checked; the flow label and its id both come from
                    // the same extras bundle.
                    if (data != null) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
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
}
