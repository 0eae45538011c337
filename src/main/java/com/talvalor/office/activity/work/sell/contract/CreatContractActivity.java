/*
 * Screen for creating a sales contract: the user fills fields, picks linked records in other
 * screens, attaches up to three images, then submits everything as one multipart POST. onClick
 * routes each row either to a date dialog, a status dialog or a picker activity started for a
 * result with codes 1111 to 1115. onActivityResult copies the returned names into the views and
 * the ids into string fields. creatContract later reads those fields and views. Submitting first
 * validates the required fields in order, then sends the form, and on a server code of "200" posts
 * an EventBus event and closes.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.CreatContractAdapter;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.JListKit;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * State is split: labels are kept in views, ids in private fields, and only the two are sent
 * together at submit time.
 */
public class CreatContractActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_approval)
    TextView tvApproval;
    @Bind(R.id.ll_approval)
    LinearLayout llApproval;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_client)
    TextView tvClient;
    @Bind(R.id.ll_client)
    LinearLayout llClient;
    @Bind(R.id.et_con_name)
    EditText etConName;
    @Bind(R.id.tv_con_code)
    TextView tvConCode;
    @Bind(R.id.tv_j_stand)
    TextView tvJStand;
    @Bind(R.id.ll_j_stand)
    LinearLayout llJStand;
    @Bind(R.id.tv_y_stand)
    TextView tvYStand;
    @Bind(R.id.ll_y_stand)
    LinearLayout llYStand;
    @Bind(R.id.tv_qyrq)
    TextView tvQyrq;
    @Bind(R.id.ll_qyrq)
    LinearLayout llQyrq;
    @Bind(R.id.et_htje)
    EditText etHtje;
    @Bind(R.id.tv_htzq)
    TextView tvHtzq;
    @Bind(R.id.ll_htzq)
    LinearLayout llHtzq;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.tv_dgcp)
    TextView tvDgcp;
    @Bind(R.id.ll_dgcp)
    LinearLayout llDgcp;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.mlv)
    mListView mlv;
    /**
     * Preferences wrapper giving the user id and company id sent with each request; set in
     * initView.
     */
    private SharedPutils sp;
    //审批流程
    private String node_name_id = "";
    /**
     * Empty until a state is chosen; then holds "1" to "4", one higher than the index picked in
     * showstateDialog.
     */
    private String status = "";
    /**
     * Order matters: index i maps to status i+1, which matches the server codes listed next to the
     * status parameter in creatContract.
     */
    private String[] statestrings = {"未开票", "已开票", "已回款", "已作废"};
    //客户id
    private String customer_id = "";
    //甲方id
    private String j_id = "";
    //乙方id
    private String y_id = "";
    //订单产品 ID
    private String p_id = "";
    /**
     * p_id and p_count are single strings built from pidlist and pcountlist by
     * JListKit.listToString after the product picker returns.
     */
    private String p_count = "";
    /**
     * Parallel lists: position i of pidlist and pcountlist describe the same product line.
     */
    private List<String> pidlist = new ArrayList<String>();
    private List<String> pcountlist = new ArrayList<String>();
    /**
     * Media chosen in the picker; the grid adapter shows it, and creatContract turns each path
     * into a File to upload.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private GridImageAdapters mAdapter;
    /**
     * Caps both the picker's selection count and the number of grid cells the adapter allows.
     */
    private int maxSelectNum = 3;
    /**
     * Rebuilt from selectList on every submit, so it never carries entries from an earlier
     * attempt.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Products chosen so far; passed back to the product picker so it opens with the current
     * selection.
     */
    private List<ContractDetailEntity.ResultBean.ProductListBean> pdatas = new ArrayList<>();
    private CreatContractAdapter padapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contractadd);
        // Binding must follow setContentView so the layout's views exist; initView then relies on
        // every bound field being non-null.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the title bar, makes the submit button visible and builds a contract code: "HT", the
     * current time as yyyyMMddHHmmss, then a random three-digit number. (Math.random()*9+1) lies
     * in [1,10); times 100 and cast to int gives 100 to 999, e.g. 0.5 gives 5.5*100 = 550.
     */
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新建合同");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        //生成合同编号
        tvConCode.setText("HT" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + String.valueOf((int) ((Math.random() * 9 + 1) * 100)));
        editNumber();
        initPicture();
    }

    /**
     * Connects the image grid to selectList and routes the grid's add cell and item taps to the
     * picker.
     */
    private void initPicture() {

        // The add-cell listener is a field initialised before onCreate runs, so it already exists
        // when passed here.
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // Three columns, vertical; the picker's own gallery shows four per row, which is unrelated
        // to this grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        //设置图片集合
        mAdapter.setList(selectList);
        //设置最大图片张数
        mAdapter.setSelectMax(maxSelectNum);
        //对图片进行操作
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap on the grid previews only when images exist, and only for media type 1;
                // other types are ignored.
                if (selectList.size() > 0) {
                    int mediaType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    if (mediaType == 1) {
                        // 预览图片
                        PictureSelector.create(CreatContractActivity.this).externalPicturePreview(position, selectList);
                    }
                }
            }
        });
    }

    /**
     * 选择图片监听
     */
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList as selectionMedia preselects the current images, so the result
            // replaces the whole list rather than adding to it; the result comes back in
            // onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(CreatContractActivity.this)
                    .openGallery(PictureMimeType.ofImage())//只选图片
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 显示拍照按钮
                    .previewImage(false)// 不可预览图片
                    .isGif(true)// 是否显示gif图片 true or false
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }


    };

    private void editNumber() {
        // Limits the amount to two digits after the decimal point by checking the text already in
        // the field.
        etHtje.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is the text before this edit; dstart and dend mark the span being replaced.
                String dval = dest.toString();
                if (dval.contains(".")) {
                    int dotIndex = dval.indexOf(".");
                    // Rejects edits ending three or more characters past the dot. Example: dest
                    // "12.34", dot at 2, typing at the end gives dend 5, 5-2 = 3, so "" is
                    // returned and nothing is inserted; typing before the dot gives a negative
                    // difference and is accepted.
                    if (dend - dotIndex >= 3) {
                        return "";
                    }
                }
                // Null tells Android to accept the source text unchanged.
                return null;
            }
        }});
    }

    /**
     * 创建合同
     */
    public void creatContract() {
        // Shows a blocking wait dialog; each branch of the callback dismisses it.
        showWaitDialog("", false, null);
        // Dates and labels are read from the views, ids from the fields filled by
        // onActivityResult; fields never set stay as "".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());//公司 id
        map.put("custorm_id", customer_id);//客户 id
        map.put("bill_time", tvHtzq.getText().toString().trim());//开票时间
        map.put("due_time", tvQyrq.getText().toString().trim());//签约日期
        map.put("contract_code", tvConCode.getText().toString().trim());//合同编号
        map.put("contract_name", etConName.getText().toString().trim());//合同名称
        map.put("price", etHtje.getText().toString().trim());//合同金额
        map.put("start_date", tvStartTime.getText().toString().trim());//合同生效日期
        map.put("end_date", tvEndTime.getText().toString().trim());//合同到期日期
        map.put("description", etDesc.getText().toString().trim());//合同详情
        map.put("status", status);//合同状态(1 未开票；2 已开票；3 已回款；4 已作废)
        map.put("custorm_name", tvJStand.getText().toString().trim());//甲方代表名字
        map.put("own_id", y_id);//乙方 id
        map.put("node_name_id", node_name_id);//流程id
        map.put("contract_product_id", p_id);//订单产品id
        map.put("contract_product_num", p_count);//订单产品数量

        // The builder carries both the form params and the image parts in one multipart request.
        PostFormBuilder builder = OkHttpUtils.post();
        // files is rebuilt from selectList each time; parts are named photo1, photo2 … with file
        // names image1, image2 …, numbered from 1 in selection order.
        files.clear();
        for (LocalMedia file : selectList) {
            File file1 = new File(file.getPath());
            files.add(file1);
        }
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        // The request runs asynchronously; the callbacks below run later, once it completes or
        // fails.
        builder.url("https://api.contracts.example/apis/crm/contract/add-contract02")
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
                        // Dismisses before parsing so the dialog closes even if the body cannot be
                        // read.
                        dismissDialog();
                        try {
                            // A body that is not JSON, or that lacks "code", throws here or on
                            // equals and lands in the catch, which shows the server error text.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only the string "200" counts as success; any other code shows the
                            // server's message and keeps the form open for another try.
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // The string "contract" is posted on the default EventBus before
                                // finish, so subscribers elsewhere can react to the new contract.
                                EventBus.getDefault().post("contract");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure is logged and reported with the generic server error
                            // message, not the response's own text.
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Results are ignored unless resultCode is RESULT_OK, so a cancelled picker leaves the earlier
     * values in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1111 to 1115 match the request codes used in onClick: approval flow, customer,
                // party A, party B and products.
                case 1111:
                    if (data != null) {
                        tvApproval.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case 1112:
                    if (data != null) {
                        tvClient.setText(data.getExtras().getString("customer_name"));
                        customer_id = data.getExtras().getString("customer_id");
                    }
                    break;
                case 1113:
                    if (data != null) {
                        tvJStand.setText(data.getExtras().getString("j_name"));
                        j_id = data.getExtras().getString("j_id");
                    }
                    break;
                case 1114:
                    if (data != null) {
                        tvYStand.setText(data.getExtras().getString("y_name"));
                        y_id = data.getExtras().getString("y_id");
                    }
                    break;
                case 1115:
                    if (data != null) {
                        // Replaces pdatas with the returned list and builds a new adapter for it;
                        // if the list is null the ids below keep their earlier values.
                        pdatas = (List<ContractDetailEntity.ResultBean.ProductListBean>) data.getSerializableExtra("list");
                        padapter = new CreatContractAdapter(context, pdatas);
                        mlv.setAdapter(padapter);
                        //拼接订单产品 ID 和数量
                        if (pdatas != null) {
                            // Clearing first means p_id and p_count reflect only the latest
                            // selection.
                            pidlist.clear();
                            pcountlist.clear();
                            for (int i = 0; i < pdatas.size(); i++) {
                                String id = pdatas.get(i).getId();
                                String order_number = pdatas.get(i).getOrder_number();
                                pidlist.add(id);
                                pcountlist.add(order_number);
                            }
                            // Each list is joined into one string for the form; the two results
                            // stay aligned by index.
                            p_id = JListKit.listToString(pidlist, null);
                            p_count = JListKit.listToString(pcountlist, null);
                        }
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * The twelve ids match the views the binder wires to this method; view.getId() picks the
     * action.
     */
    @OnClick({R.id.ll_approval, R.id.ll_state, R.id.ll_client, R.id.ll_j_stand, R.id.ll_y_stand, R.id.ll_qyrq, R.id.ll_htzq, R.id.rl_starttime, R.id.rl_endtime, R.id.ll_dgcp, R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks required fields one by one and stops at the first blank one with its own
                // toast, so only one problem is reported per tap.
                if (StringUtils.isBlank(tvApproval.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择审批流程", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvState.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择状态", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(etConName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同名称", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvJStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择甲方代表", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvYStand.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择乙方代表", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvQyrq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择签约日期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(etHtje.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同金额", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvHtzq.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同账期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvStartTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同生效日期", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isBlank(tvEndTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择合同到期日期", Toast.LENGTH_SHORT);
                    return;
                }
                // Compares the two yyyy-MM-dd dates as milliseconds; equal dates are rejected as
                // well as start after end.
                try {
                    long startt = new SimpleDateFormat("yyyy-MM-dd").parse(tvStartTime.getText().toString().trim()).getTime();
                    long endt = new SimpleDateFormat("yyyy-MM-dd").parse(tvEndTime.getText().toString().trim()).getTime();
                    if (startt >= endt) {
                        ToastUtil.showToast(context, "合同生效日期不能大于到期日期", Toast.LENGTH_SHORT);
                        return;
                    }
                } catch (ParseException e) {
                    // If either date cannot be parsed, the error is only logged and submission
                    // continues.
                    e.printStackTrace();
                }
                // Reached only after every check passes.
                creatContract();
                break;
            case R.id.ll_approval:
                // The "type" extra tells the approval flow screen which kind of flow to list; the
                // result arrives under 1111.
                Intent intent111 = new Intent(context, ApprovalProcessActivity.class);
                intent111.putExtra("type", "15");
                startActivityForResult(intent111, 1111);
                break;
            case R.id.ll_state:
                showstateDialog();
                break;
            case R.id.ll_client:
                Intent intent = new Intent(context, SelectCustomerActivity.class);
                startActivityForResult(intent, 1112);
                break;
            case R.id.ll_j_stand:
                // Party A and party B pickers need customer_id, so a customer must be chosen
                // first; this is checked by the customer label text.
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                Intent mintent1 = new Intent(context, ConRepresentativeActivity.class);
                mintent1.putExtra("customer_id", customer_id);
                // Only the party A request sends flag "1"; both use the same representative screen
                // and are told apart by their request codes.
                mintent1.putExtra("flag", "1");
                startActivityForResult(mintent1, 1113);
                break;
            case R.id.ll_y_stand:
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }
                Intent mintent2 = new Intent(context, ConRepresentativeActivity.class);
                mintent2.putExtra("customer_id", customer_id);
                startActivityForResult(mintent2, 1114);
                break;
            case R.id.ll_dgcp:
                Intent mintent3 = new Intent(context, OrderProductActivity.class);
                // Sends the current product list so the picker can show the existing selection;
                // the list is cast to Serializable to fit in the Intent.
                mintent3.putExtra("list", (Serializable) pdatas);
                startActivityForResult(mintent3, 1115);
                break;
            case R.id.ll_qyrq:
                //签约日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // All four date rows write the same yyyy-MM-dd form; the submit check
                        // parses start and end dates back with that same pattern.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tvQyrq.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.ll_htzq:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tvHtzq.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.rl_starttime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.rl_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
        }
    }

    //选择状态
    private void showstateDialog() {
        // Bottom sheet listing the four states; a tap sets both the label and the numeric status.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The window content is set after show because an AlertDialog installs its own layout
        // while it is being shown, which would replace content set before that.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择状态类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, statestrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvState.setText(statestrings[position]);
                // position is 0-based, so the first entry gives "1" and the last gives "4".
                status = (position + 1) + "";
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Does not call super, so back never closes the screen directly; it always goes through the
     * confirm dialog.
     */
    @Override
    public void onBackPressed() {
        leavedialog();
    }

    /**
     * 离开界面弹框提示
     */
    private void leavedialog() {
        // The dialog lists two buttons; the callback closes it in every case.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int action, Object extra) {
                dialog.dismiss();
                // Only action 1 finishes the activity; any other action, or cancelling, just
                // closes the dialog and keeps the form.
                if (action == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object extra) {
                dialog.dismiss();
            }
        }, true, true, null);
    }
}
