/*
 * Edits an existing contract. On start, the contract id from the launching intent is used to fetch
 * its details, which fill the form and the product list. The user then changes values through
 * pickers: child activities return results under request codes 1111 to 1115, a bottom dialog sets
 * the status, and date dialogs set the dates. The chosen ids (customer, party B, approval flow,
 * status, products) are kept in fields that both the load and the pickers write and the submit
 * reads. Submit checks the required fields in order, posts everything, and on success broadcasts
 * "contract_edit" on EventBus and closes. Back and the back button both go through a confirm
 * dialog.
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
import com.google.gson.Gson;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑合同
 */
public class EditContractActivity extends BaseActivity {

    /**
     * Bound by the generated ViewBinder, which assigns these fields directly, so they stay
     * package-private.
     */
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

    /**
     * The grid is set up only by initPicture, which feeds it selectList and caps it at
     * maxSelectNum.
     */
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;//图片集合
    @Bind(R.id.mlv)
    mListView mlv;//已经添加的定货产品

    /**
     * Source of user_id and company_id, which every request sends. It is assigned first in
     * initView, before any request is made.
     */
    private SharedPutils sp;
    /**
     * Sent as node_name_id on submit. It is set from the loaded contract and replaced when the
     * approval picker returns (1111).
     */
    private String node_name_id = "";//审批流程id
    /**
     * Status code as text, "1" to "4". It always equals one plus the index into statestrings, both
     * when mapped from the server and when chosen in the dialog.
     */
    private String status = "";//状态
    /**
     * Index order matters: entry i is the label for status code i+1. loadData and showstateDialog
     * both depend on this order.
     */
    private String[] statestrings = new String[]{"未开票", "已开票", "已回款", "已作废"};
    private String customer_id = "";//客户id
    private String item_id = "";//合同id
    /**
     * j_id is only filled when a party A representative is picked (1113). Submit sends party A by
     * its displayed name. y_id starts from the contract's own_id and is sent as own_id.
     */
    private String j_id = "";//甲方代表id
    private String y_id = "";//乙方代表id

    /**
     * The same list instance is shared with the grid adapter and handed to the gallery as its
     * preselection, so the grid and the picker see one selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapters mAdapter;
    /**
     * Serves as both the gallery's selection limit and the grid adapter's maximum.
     */
    private int maxSelectNum = 3;
    private List<File> files = new ArrayList<File>();

    private CreatContractAdapter padapter;//合同关联定货单产品
    /**
     * Replaced, not appended to, by the loaded product_list and by each product-picker result. It
     * may be null if the server sends no list.
     */
    private List<ContractDetailEntity.ResultBean.ProductListBean> pdatas=new ArrayList<>();
    /**
     * p_id and p_count are sent as contract_product_id and contract_product_num. They are only
     * rebuilt when the product picker returns (1115); until then they keep their initial empty
     * value.
     */
    private String p_id="";
    private String p_count="";
    /**
     * Scratch lists used to build p_id and p_count. They are cleared before each rebuild so that a
     * second pick does not add to the first.
     */
    private List<String> pidlist=new ArrayList<>();
    private List<String> pcountlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contractadd);
        // Binding must come after setContentView, because the binder looks up every view in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("编辑合同");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");

        // item_id identifies the contract, both for the detail request and for the update request.
        item_id = getIntent().getStringExtra("item_id");
        // The amount filter is installed before loadData, so it is already active when the user
        // starts typing into the amount field.
        editNumber();

        loadData();
    }

    /**
     * 获取详情
     */
    private void loadData() {
        // Opens the wait dialog that both callbacks close, on error or on response.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", item_id);
        showLog("" + params);
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/crm/contract/contract-detail01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is dismissed before parsing, so it closes even when the
                        // response cannot be handled.
                        dismissDialog();
                        showLog(response);
                        // Any exception while parsing or filling the form falls into the catch and
                        // shows the server-error toast. This includes a null result or contract,
                        // or a null contract name hitting setSelection. Fields already filled
                        // before the failure keep their values.
                        try {
                            Gson gson = new Gson();
                            ContractDetailEntity bean = gson.fromJson(response, ContractDetailEntity.class);
                            int code = bean.getCode();
                            String message = bean.getMessage();
                            // Only code 200 fills the form. Any other code shows the server's
                            // message and leaves the form untouched.
                            if (code == 200) {
                                ContractDetailEntity.ResultBean result = bean.getResult();
                                ContractDetailEntity.ResultBean.ContractBean contract = result.getContract();

                                tvApproval.setText(contract.getNode_name());//审批流程
                                node_name_id = contract.getNode_name_id();
                                status = contract.getStatus();
                                // Maps the code to statestrings' labels, e.g. "3" becomes 已回款. Any
                                // other value leaves tvState's text as it was.
                                if ("1".equals(status))
                                    tvState.setText("未开票");
                                else if ("2".equals(status))
                                    tvState.setText("已开票");
                                else if ("3".equals(status))
                                    tvState.setText("已回款");
                                else if ("4".equals(status))
                                    tvState.setText("已作废");
                                tvClient.setText(contract.getUsername());//客户
                                // Kept for submit and for the two representative pickers, which
                                // both pass it on.
                                customer_id = contract.getCustorm_id();
                                etConName.setText(contract.getContract_name());
                                // Places the cursor at the end of the loaded name.
                                etConName.setSelection(contract.getContract_name().length());
                                tvConCode.setText(contract.getContract_code());
                                tvJStand.setText(contract.getCustorm_name());
                                tvYStand.setText(contract.getName());
                                // Party B is tracked by own_id. Party A has no id taken from the
                                // detail; only its name is shown.
                                y_id = contract.getOwn_id();
                                tvQyrq.setText(contract.getDue_time());
                                etHtje.setText(contract.getPrice());
                                tvHtzq.setText(contract.getBill_time());

                                tvStartTime.setText(contract.getStart_date());
                                tvEndTime.setText(contract.getEnd_date());
                                etDesc.setText(contract.getDescription());

                                // When product_list is absent, mlv keeps no adapter and pdatas
                                // becomes null, which is then what the product picker receives.
                                pdatas=result.getProduct_list();
                                if (pdatas!=null){
                                    padapter=new CreatContractAdapter(context,pdatas);
                                    mlv.setAdapter(padapter);
                                }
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

    /**
     * 编辑
     */
    public void editContract(){
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();

        params.put("user_id", sp.getUserID());
        params.put("id", item_id);//合同id
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", customer_id);//客户id
        // Most values are read straight from the views' trimmed text, so whatever the pickers or
        // the load last wrote is what gets sent.
        params.put("bill_time", tvHtzq.getText().toString().trim());//  合同账期
        params.put("due_time", tvQyrq.getText().toString().trim());//  签约日期
        params.put("contract_code", tvConCode.getText().toString().trim());//  合同编码

        params.put("contract_name", etConName.getText().toString().trim());//  合同名称
        params.put("price", etHtje.getText().toString().trim());//合同金额
        params.put("start_date", tvStartTime.getText().toString().trim());// 合同生效日期
        params.put("end_date", tvEndTime.getText().toString().trim());//  合同到期日期
        params.put("description", etDesc.getText().toString().trim());//  描述
        params.put("status", status);//  状态
        // Party A goes as a name taken from tvJStand's text, while party B goes as the y_id below.
        params.put("custorm_name", tvJStand.getText().toString().trim());//  甲方代表
        params.put("own_id", y_id);// 乙方代表id
        params.put("node_name_id", node_name_id);//  审批流程id
        params.put("contract_product_id", p_id);//定货单产品id
        params.put("contract_product_num", p_count);//  定货单产品数量

        OkHttpUtils
                .post()
                .url("http://app.office.example/apis/crm/contract/update-contract02")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // A response without "code" gives null, and the equals call then
                            // throws into the catch, which shows the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // Success broadcasts the plain string "contract_edit" for any
                                // EventBus subscriber before closing this screen.
                                EventBus.getDefault().post("contract_edit");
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

    /**
     * 初始化图片
     */
    private void initPicture() {
        // Builds a three-column grid whose adapter works on the shared selectList. Its add tile
        // calls onAddPicClickListener.
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override //查看大图
            public void onItemClick(int position, View v) {
                // The size guard avoids indexing an empty list. A preview opens only when
                // pictureToVideo returns 1 for the tapped item; any other type does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    if (pictureType == 1) {
                        PictureSelector.create(EditContractActivity.this).externalPicturePreview(position, selectList);
                    }
                }
            }
        });
    }

    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the image gallery with selectList preselected, limited to maxSelectNum, with
            // the camera allowed. Its result comes back under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(EditContractActivity.this)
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

    /**
     * 限制金额格式
     */
    private void editNumber() {
        // Caps the amount at two digits after the point, judged by where the edit lands relative
        // to the existing dot.
        etHtje.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String string = dest.toString();
                if (string.contains(".")) {
                    // Example: with "12.34" the dot is at index 2, so typing at the end (dend 5)
                    // gives 5-2=3 and is rejected with "". Typing right after the dot (dend 3)
                    // gives 1 and is allowed. Text with no dot yet is never limited.
                    if (dend - string.indexOf(".") >= 3) {
                        return "";
                    }
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first, so cancelled or failed pickers change nothing. Within
        // RESULT_OK, the request code selects which field to update, and a null intent is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Each branch writes both the shown label and the matching id, keeping the
                    // text checked by submit in step with the id it sends.
                    case 1111://审批流程
                        if (data != null) {
                            tvApproval.setText(data.getExtras().getString("node_name"));
                            node_name_id = data.getExtras().getString("node_name_id");
                        }
                        break;
                    case 1112://客户
                        if (data != null) {
                            tvClient.setText(data.getExtras().getString("customer_name"));
                            customer_id = data.getExtras().getString("customer_id");
                        }
                        break;
                    case 1113://甲方
                        if (data != null) {
                            tvJStand.setText(data.getExtras().getString("j_name"));
                            j_id = data.getExtras().getString("j_id");
                        }
                        break;
                    case 1114://乙方
                        if (data != null) {
                            tvYStand.setText(data.getExtras().getString("y_name"));
                            y_id = data.getExtras().getString("y_id");
                        }
                        break;
                    case 1115://订货产品
                        if (data != null) {
                            // The picker returns the whole product list, which replaces pdatas and
                            // gets a fresh adapter.
                            pdatas= (List<ContractDetailEntity.ResultBean.ProductListBean>) data.getSerializableExtra("list");
                            padapter=new CreatContractAdapter(context,pdatas);
                            mlv.setAdapter(padapter);

                            if (pdatas!=null){
                                pidlist.clear();
                                pcountlist.clear();
                                // Ids and counts are added in the same order, so entry i of p_id
                                // pairs with entry i of p_count. For example, products with ids 5
                                // and 8 and counts 2 and 1 give [5,8] and [2,1].
                                for (int i=0;i<pdatas.size();i++){
                                    String id = pdatas.get(i).getId();//产品id
                                    String count = pdatas.get(i).getOrder_number();//产品数量
                                    pidlist.add(id);
                                    pcountlist.add(count);
                                }

                                p_id=JListKit.listToString(pidlist,null);
                                p_count=JListKit.listToString(pcountlist,null);
                            }
                        }
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_approval, R.id.ll_state, R.id.ll_client, R.id.ll_j_stand,
            R.id.ll_y_stand, R.id.ll_qyrq, R.id.ll_htzq, R.id.rl_starttime, R.id.rl_endtime, R.id.ll_dgcp})
    public void onClick(View view) {
        // Every bound clickable view lands here, and the switch on its id decides what happens.
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right: //提交
                // Required fields are checked in screen order, and the first blank one stops
                // submit with its own toast. Only when all eleven are filled does editContract
                // run.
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
                editContract();
                break;
            case R.id.ll_approval: //审批流程
                // Request 1111 is answered in onActivityResult, which reads node_name and
                // node_name_id from the result.
                Intent intent0 = new Intent(context, ApprovalProcessActivity.class);
                intent0.putExtra("type", "15");
                startActivityForResult(intent0, 1111);
                break;
            case R.id.ll_state: //状态选择
                showstateDialog();
                break;
            case R.id.ll_client: //客户选择
                startActivityForResult(new Intent(context, SelectCustomerActivity.class),1112);
                break;
            case R.id.ll_j_stand: //甲方代表
                // Both representative pickers need a customer first, because they receive
                // customer_id. The check is on the shown client text.
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }

                Intent iz = new Intent(context, ConRepresentativeActivity.class);
                iz.putExtra("customer_id", customer_id);
                // Only the party A request (1113) carries flag "1"; the party B request (1114)
                // leaves it out.
                iz.putExtra("flag", "1");//标签
                startActivityForResult(iz,1113);
                break;
            case R.id.ll_y_stand://乙方代表
                if (StringUtils.isBlank(tvClient.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择客户", Toast.LENGTH_SHORT);
                    return;
                }

                Intent iy = new Intent(context, ConRepresentativeActivity.class);
                iy.putExtra("customer_id", customer_id);
                startActivityForResult(iy,1114);
                break;
            case R.id.ll_qyrq://签约日期
                // The four date rows share one pattern. Each writes the chosen day as zero-padded
                // yyyy-MM-dd text into its own view, which is the form submit sends.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strTime = sdf.format(date);
                        tvQyrq.setText(strTime);
                    }
                });
                break;
            case R.id.ll_htzq://合同账期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strTime = sdf.format(date);
                        tvHtzq.setText(strTime);
                    }
                });
                break;
            case R.id.rl_starttime: //开始时间
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strTime = sdf.format(date);
                        tvStartTime.setText(strTime);
                    }
                });
                break;
            case R.id.rl_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strTime = sdf.format(date);
                        tvEndTime.setText(strTime);
                    }
                });
                break;
            case R.id.ll_dgcp://定货产品
                Intent orderproduct=new Intent(context,OrderProductActivity.class);
                // The current list, possibly null, is passed along so the picker can start from
                // what is already selected. The reply arrives under 1115.
                orderproduct.putExtra("list", (Serializable) pdatas);
                startActivityForResult(orderproduct,1115);
                break;
        }
    }

    /**
     * 状态选择弹窗
     */
    private void showstateDialog() {
        // The dialog is shown before its window is changed, because AlertDialog builds its own
        // content when shown and would replace a layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Placed at the bottom of the screen at the full device width.
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择状态类型");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, statestrings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                tvState.setText(statestrings[position]);
                // Converts the tapped index to a status code, e.g. position 1 (已开票) gives "2",
                // matching the mapping in loadData.
                status = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same confirm dialog as the title bar's back
        // area.
        leavedialog();
    }

    /**
     * 退出
     */
    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply),
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Position 1 is the second button, 确定, and closes the screen without
                        // saving. Position 0 only dismisses the dialog.
                        switch (position) {
                            case 1:
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }
}
