/*
 * Edits an existing leave request and submits the changes. initView fills the form from a JSON
 * "result" extra, and loadVacateType fetches the leave types that the type dialog lists. The click
 * handler, the date pickers, the dialogs and onActivityResult then keep the chosen values in
 * fields. submit checks those values, joins the kept server image paths into old_img, attaches new
 * local images as photo1, photo2 and so on, and posts it all in one form. selectList and old_list
 * are shared by the grid adapter, the image picker and submit, and they keep server images first,
 * in the same order in both lists.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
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

/**
 * Description:    请假（跟新建公用一个布局）
 */
public class ModifyVacateActivity extends BaseActivity {
    /**
     * Filled by the generated ViewBinder when onCreate calls ButterKnife.bind, and cleared by its
     * unbind. These fields are null before that call.
     */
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
     * Created in initView. Both the delete callback and the picker result push list changes into
     * it.
     */
    private ModifyGridImageAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    /**
     * Cap shared by the grid adapter and the picker. It counts server images and new images
     * together, because selectList holds both.
     */
    private int maxSelectNum = 3;
    /**
     * Starts empty and is only appended to, once per loadVacateType response. Until that response
     * arrives, the type dialog shows no rows.
     */
    List<VacateType> mList = new ArrayList<>();
    /**
     * Empty means no flow is chosen, and submit rejects that. The value comes from the extra and
     * is replaced by ApprovalProcessActivity's result.
     */
    private String node_name_id = ""; //审批流程的id
    /**
     * Sent as leave_config_id. It starts from the extra and changes only when a row is picked in
     * the type dialog.
     */
    private String mLeave_config_id;
    /**
     * Holds the 1-based position in strings: "1" is the first entry and "2" the second. initView
     * and the unit dialog set it, and submit sends it as type.
     */
    private String mTimeUnit = "1";//时间单位
    /**
     * Id of the request being edited, taken from the extra and sent as leave_id.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apply_leave);
        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // Company and user ids come from stored preferences. Both requests send them.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // Runs after the form is filled. Its result arrives asynchronously and only feeds the type
        // dialog, so the fields already shown do not wait on it.
        loadVacateType();
    }

    private void initView() {
        mTvTitle.setText("编辑请假申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // Requires a "result" extra holding a JSON object. Every form field below is read from it.
        JSONObject object = JSONObject.parseObject(getIntent().getStringExtra("result"));
        mLeave_config_id = object.getString("leave_config_id");
        String typeName = object.getString("typename");
        node_name_id = object.getString("node_name_id");
        String node_name = object.getString("node_name");
        String begin_date = object.getString("begin_date");
        String end_date = object.getString("end_date");
        String time = object.getString("hours");
        // Overwrites the default "1" with the stored unit, which Integer.parseInt below expects to
        // be numeric.
        mTimeUnit = object.getString("type");
        String reason = object.getString("reason");

        mEtVacateTime.setText(time);
        mTvApprovalFlow.setText(node_name);
        mId = object.getString("id");
        mTvStartTime.setText(begin_date);
        mTvVacateType.setText(typeName);
        mTvEndTime.setText(end_date);
        mEtRemark.setText(reason);

        // Maps the stored unit back to its label. For example, "2" gives strings[1]; 0 or less
        // leaves the label as the layout has it.
        if (Integer.parseInt(mTimeUnit) > 0) {
            mTvTimeUnit.setText(strings[Integer.parseInt(mTimeUnit) - 1]);
        }
        // img_arr holds the already uploaded image paths. Each becomes a LocalMedia so the grid
        // can show it, and old_list keeps the same paths in the same order. A missing img_arr
        // gives none.
        List<String> img_arr = JSON.parseArray(object.getString("img_arr"), String.class);
        if (img_arr == null) {
            img_arr = new ArrayList<>();
        }
        for (int i = 0; i < img_arr.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(img_arr.get(i));
            selectList.add(localMedia);
        }
        old_list.addAll(img_arr);
        // onAddPicClickListener is a field initialized at construction, so it already exists when
        // the adapter receives it here.
        mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
        // Three columns. The grid is handed a layout manager before it gets the adapter.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);

        mRvPhoto.setAdapter(mAdapter);
        // The adapter gets the list objects themselves, so the removals in the delete callback
        // change what it shows.
        mAdapter.setList(selectList, old_list);
        mAdapter.setSelectMax(maxSelectNum);
        // index is the tapped cell. type decides the case: a value below old_list.size() is a
        // server image, which must also leave old_list so that it drops out of old_img. For
        // example, with two server images and one new image, deleting cell 1 removes entry 1 from
        // both lists.
        mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int index, int type) {
                if (type < old_list.size()) {
                    selectList.remove(index);
                    old_list.remove(index);
                    // Rebinds the cells from index onward so their positions match the shortened
                    // lists.
                    mAdapter.notifyItemRangeChanged(index, old_list.size());
                } else {
                    selectList.remove(index);
                    mAdapter.notifyItemRangeChanged(index, selectList.size());
                }
                // Runs in both cases, after the lists have shrunk, so the grid animates the
                // removed cell.
                mAdapter.notifyItemRemoved(index);
            }
        });
    }

    //请假类型
    private void loadVacateType() {
        // Blocks the screen while the types load. Both callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("company_id", mCompany_id);
        OkHttpUtils
                .get()
                .url("http://app.workflow.example/apis/user-leave/leave-type")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The code is compared as a string with the SUCCESS_CODE resource. Any
                            // other code leaves mList untouched and shows nothing.
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                List<VacateType> vacateTypes = JSONObject.parseArray(result, VacateType.class);
                                // Appends instead of replacing, so a second call would list every
                                // type twice.
                                mList.addAll(vacateTypes);
                            }
                        } catch (Exception e) {
                            // Any parse failure in the body, including a missing or malformed
                            // result, ends here with a server-error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * The ViewBinder routes all seven ids to this method.
     */
    @OnClick({R.id.rl_back, R.id.ll_sDate, R.id.ll_eDate, R.id.rl_time_unit, R.id.ll_vacate_type, R.id.ll_select_way, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_vacate_type:
                // Any argument other than "1" opens the leave-type list.
                showTypeDialog("0");
                break;
            case R.id.ll_select_way: //请选择审批流程
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // "17" is passed to ApprovalProcessActivity unchanged. The chosen flow comes back
                // through onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "17");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                // Both pickers write their text straight into the labels that submit reads back
                // and sends.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The day is written without a leading zero. submit still parses it with
                        // "dd", because a day field followed by a space may be shorter when
                        // parsed.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.rl_time_unit:
                showTypeDialog("1");
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    private void showTypeDialog(String type) {
        // The dialog is shown before its window is changed, which lets the window attributes be
        // set. It is pinned to the bottom at full device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        // "1" lists the fixed unit labels. Any other value lists mList through VacateTypeAdapter,
        // in a different layout.
        if ("1".equals(type)) {
            window.setContentView(R.layout.dialog_wrap_content_layout);
            final ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");

            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    mTvTimeUnit.setText(strings[position]);
                    // Inverse of the mapping in initView: row 0 stores "1" and row 1 stores "2".
                    mTimeUnit = position + 1 + "";
                }
            });
        } else {
            window.setContentView(R.layout.dialog_common);
            final ListView lv = (ListView) window.findViewById(R.id.lv);
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText("选择类型");
            // Reads mList as it is now. If the load has not finished, the list is empty and no row
            // can be picked.
            VacateTypeAdapter vacateTypeAdapter = new VacateTypeAdapter(context, mList);
            lv.setAdapter(vacateTypeAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    VacateType vacateType = mList.get(position);
                    mTvVacateType.setText(vacateType.getName());
                    // Changes only the id and the label. The position indexes mList because the
                    // adapter lists it in order.
                    mLeave_config_id = vacateType.getLeave_config_id();
                }
            });
        }
        // Both dialog layouts must contain tv_cancel, because it is looked up after either branch.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void submit() {
        String vacateType = mTvVacateType.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String time = mEtVacateTime.getText().toString().trim();
        // The reason is sent untrimmed and may be empty. The other four fields are trimmed and are
        // required.
        String reason = mEtRemark.getText().toString();

        // Checks stop at the first failure, in this order: flow, type, start, end, duration. Each
        // failure shows its own toast and sends nothing.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow),Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(vacateType)) {
            ToastUtil.showToast(context, "请选择请假类型",Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time),Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time),Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(context, "请输入请假时长",Toast.LENGTH_SHORT);
            return;
        }
        // Only a start later than the end is rejected; equal times pass. If either text fails to
        // parse, the catch below ignores it and the request still goes out.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date parse1 = format.parse(startTime);
            Date parse2 = format.parse(endTime);
            int i = parse1.compareTo(parse2);
            if (i > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time),Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }
        // Each kept server path is followed by '#'. For example, paths a and b give "a#b#", and no
        // kept images give "".
        String o = "";
        for (int i = 0; i < old_list.size(); i++) {
            o = o + old_list.get(i) + "#";
        }
        // Shown once validation passes. Both response callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("node_name_id", node_name_id);
        map.put("leave_id", mId);
        map.put("leave_config_id", mLeave_config_id);
        map.put("reason", reason);
        map.put("begin_date", startTime);
        map.put("end_date", endTime);
        map.put("time", time);
        map.put("type", mTimeUnit); //时间单位（1小时）
        map.put("old_img", o);
        // The files are added to this builder before the url and parameters are set on it.
        PostFormBuilder builder = OkHttpUtils.post();

        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            // A path containing "storage" counts as a device file to upload. Server images, which
            // are already in old_img, do not contain it.
            if (media.getPath().contains("storage")){
                File file = new File(media.getPath());
                // files is a field and is emptied before each submit collects the local files.
                files.add(file);
            }
        }
        // File parts are numbered from 1. For example, two local images go up as photo1/image1 and
        // photo2/image2.
        for (int i1 = 0; i1 < files.size(); i1++) {
            int i = i1 + 1;
            builder.addFile("photo" + i, "image" + i, files.get(i1));
        }
        builder.url("http://app.workflow.example/apis/user-leave/leave-modify02")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success, "approve_finish" is posted on the default EventBus
                            // before the screen closes.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            }
                            // The server message is shown whether or not the code matched.
                            ToastUtil.showToast(context, message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    private void leave() {
        // Button 1 is the second label, which closes the screen. Button 0 and cancelling the
        // dialog only dismiss it.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int i, Object o) {
                        dialog.dismiss();
                        if (i == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object o) {
                        dialog.dismiss();
                    }
                }, true,
                true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same confirmation as the title-bar back button.
        leave();
    }

    /**
     * Unit labels. Their position plus one is the value kept in mTimeUnit.
     */
    private String[] strings = {"小时", "天数"};

    /**
     * Request code for the flow picker, matched in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 0x6E;
    /**
     * Refilled on each submit from the local entries in selectList.
     */
    private List<File> files = new ArrayList<>();//待上传图片的集合

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) { // 根据上面发送过去的请求码来区别
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // Both node_name and node_name_id are read from the returned extras.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    // old_list is rebuilt from the kept server images, which are placed first so
                    // both lists stay aligned.
                    List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                    // The picker is given selectList, so its result holds every image to keep. For
                    // example, a server image A, a local image X and a server image B come back as
                    // selectList A, B, X and old_list A, B.
                    old_list.clear();
                    // A new list replaces the old one, so it must be handed to the adapter again
                    // below.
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
                    // notifyDataSetChanged is needed because the whole set may have changed.
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * Invariant: the first old_list.size() entries are the server images, in old_list order,
     * followed by the new local images.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Server image paths still kept. submit joins them into old_img.
     */
    private List<String> old_list = new ArrayList<>();
    /**
     * 添加图片的点击事件
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker with the current selectList already selected, limited to
            // maxSelectNum in total. The result returns to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ModifyVacateActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 仅图片
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .compressGrade(3)// 压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or  false
                    .isGif(true)// 是否显示gif图片 true or false
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

}
