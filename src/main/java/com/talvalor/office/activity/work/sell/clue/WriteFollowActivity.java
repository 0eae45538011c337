/*
 * Collects a follow-up record (content, one of seven contact methods, next contact time, address
 * and up to three images) and posts it as a multipart form. A non-blank custorm_id sends it as a
 * customer follow-up; otherwise clueID goes out as leads_id. The picture selector and the address
 * search screen report back through onActivityResult, updating selectList and the address field
 * that submit later reads. On a 200 reply it posts followClentScuess or followClueScuess on
 * EventBus and closes, so a listening screen can reload.
 */
package com.talvalor.office.activity.work.sell.clue;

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
import android.widget.ImageView;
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
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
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

/**
 * ClassName:WriteFollowActivity
 * Description: 写跟进记录界面（线索传clueID，客户传custorm_id）
 */
public class WriteFollowActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    private SharedPutils sp;
    private String clueID = "";
    private String custorm_id = "";
    /**
     * Order matters: the picked position plus one becomes the code sent, so "电话" sends "1" and
     * "其他" sends "7"; reordering changes the codes.
     */
    private String statestrings[] = new String[]{"电话", "QQ", "微信", "上门拜访", "邮件", "短信", "其他"};
    /**
     * Stays empty until a method is picked, which blocks submission.
     */
    private String lianxi_type = "";//跟进方式
    /**
     * Shared with the grid adapter and handed back to the selector so earlier picks show as
     * selected; onActivityResult replaces it rather than changing it in place.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private GridImageAdapters mAdapter;
    /**
     * Caps both the selector's choice count and the grid's add slot at three.
     */
    private int maxSelectNum = 3;
    /**
     * Rebuilt from selectList on each submit.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_writefollow);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        // Whichever extra the caller supplied decides the endpoint in onClick; the other is null.
        clueID = getIntent().getStringExtra("clueID");
        custorm_id = getIntent().getStringExtra("custorm_id");
        tvTitle.setText("写跟进");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        initPicture();
    }

    private void initPicture() {
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // The grid uses three columns, matching the three-image limit.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        // The adapter gets the same list object, so it must be handed the new list whenever
        // selectList is replaced.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when at least one image has been chosen.
                if (selectList.size() > 0) {
                    // 预览图片
                    PictureSelector.create(WriteFollowActivity.this).externalPicturePreview(position, selectList);
                }
            }
        });
    }

    //选择图片
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens an image-only gallery with camera and GIFs allowed, multiple choice up to
            // maxSelectNum and the current picks preselected; the result comes back with
            // CHOOSE_REQUEST.
            PictureSelector.create(WriteFollowActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    //提交线索跟进记录
    private void writeFollow() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The two endpoints use different keys for the same inputs: lianxi_type vs follow_type,
        // and next_contact_time vs next_contanct_time.
        params.put("leads_id", clueID);
        params.put("lianxi_type", lianxi_type);//跟进方式
        params.put("remark", etContent.getText().toString().trim());//跟进内容
        // Sent as an empty string when no time was picked; a picked time has the form yyyy-MM-dd
        // HH:mm.
        params.put("next_contact_time", tvTime.getText().toString().trim());//下次联系时间
        params.put("address", etAddress.getText().toString().trim());//地址
        submit("http://app.crm.example/apis/crm/leads-follow-log/leads-follow-log-add01", params, "followClueScuess");
    }

    //提交客户跟进记录
    private void writeClentFollow() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        params.put("follow_type", lianxi_type);//跟进方式
        params.put("remark", etContent.getText().toString().trim());//跟进内容
        params.put("next_contanct_time", tvTime.getText().toString().trim());//下次联系时间
        params.put("address", etAddress.getText().toString().trim());//地址
        // This event name matches the one ClientDetailsActivity reloads on.
        submit("http://app.crm.example/apis/crm/customer/today-contanct01", params, "followClentScuess");
    }

    private void submit(String url, Map<String, String> params, final String event) {
        showWaitDialog("", false, null);
        PostFormBuilder builder = OkHttpUtils.post();
        // Cleared first so that retrying after a failed submit does not attach the images twice.
        files.clear();
        for (LocalMedia media : selectList) {
            files.add(new File(media.getPath()));
        }
        for (int i = 0; i < files.size(); i++) {
            // Parts are numbered from 1, so two images go as photo1/image1 and photo2/image2.
            builder.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    // Only code "200" counts as success; the event is posted before finish so
                    // subscribers reload while this screen closes.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        // On any other code the screen stays open with the inputs intact for
                        // another try.
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_state, R.id.ll_time, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Checks run in order (content, then contact method), and only then is the
                // endpoint chosen.
                if (StringUtils.isBlank(etContent.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入跟进内容", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(lianxi_type)) {
                    ToastUtil.showToast(context, "请选择跟进方式", Toast.LENGTH_SHORT);
                } else if (StringUtils.notBlank(custorm_id)) {
                    writeClentFollow();
                } else {
                    writeFollow();
                }
                break;
            case R.id.ll_state:
                showstateDialog();
                break;
            case R.id.ll_time:
                // The picker includes year to minute, and the chosen date is shown in the same
                // yyyy-MM-dd HH:mm form that is later submitted.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                });
                break;
            case R.id.iv_location:
                // Request code 101 pairs with the address branch in onActivityResult.
                startActivityForResult(new Intent(context, CityPoiSearchActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address branch checks only that data is present, not the result code; the cursor is
        // moved to the end of the filled text.
        if (requestCode == 101 && data != null) {
            etAddress.setText(data.getStringExtra("address"));
            etAddress.setSelection(data.getStringExtra("address").length());
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The selector returns a new list, so the adapter is given it explicitly and
            // refreshed.
            selectList = PictureSelector.obtainMultipleResult(data);
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //选择跟进方式
    private void showstateDialog() {
        // show() runs before setContentView so the custom layout replaces the content AlertDialog
        // installs when first shown.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Anchored to the bottom and stretched to the full device width.
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择跟进方式");
        // Each string is written into the tv_name view of the item layout.
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, statestrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvState.setText(statestrings[position]);
                // For example, position 0 stores "1" and position 3 stores "4".
                lianxi_type = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, keeping any earlier selection.
                dialog.dismiss();
            }
        });
    }
}
