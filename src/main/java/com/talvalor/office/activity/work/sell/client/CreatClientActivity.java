/*
 * Edits one personal customer record on a form and saves it to a CRM server, either creating a new
 * record or changing the one named by the "custorm_id" intent extra. initView picks the mode; in
 * edit mode getClueDetails fills the form from the server and locks the name, phone, company and
 * source fields. Toggles, picker dialogs, a city event and a location result write into shared
 * code fields (sex, vip, Levelstate, folowstate, kh_from, city_code). creatClent and editClent
 * send these with the trimmed text of the inputs. On a "200" reply the screen posts a refresh
 * string on EventBus and closes.
 */
package com.talvalor.office.activity.work.sell.client;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建、编辑个人客户页
 */
public class CreatClientActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_follow_state)
    TextView tvFollowState;
    @Bind(R.id.ll_follow_state)
    LinearLayout llFollowState;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.et_zw)
    EditText etZw;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_zj)
    EditText etZj;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_clinet_type)
    TextView tvClinetType;
    @Bind(R.id.ll_client_type)
    LinearLayout llClientType;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_wz)
    EditText etWz;
    @Bind(R.id.tv_kh_from)
    TextView tvKhFrom;
    @Bind(R.id.ll_kh_from)
    LinearLayout llKhFrom;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Session store that supplies user_id and company_id for every request this screen sends.
     */
    private SharedPutils sp;
    private String sex="1";//1男；2女
    private String vip="1";//1是；0否
    /**
     * Source id sent as "source": either the picked index of state plus one, or source_id loaded
     * by getClueDetails; it stays empty when neither sets it.
     */
    private String kh_from="";
    /**
     * Source labels for the source picker; their order fixes the ids sent, e.g. the last entry at
     * index 9 is sent as "10".
     */
    private String state[]={"网络营销","促销活动","会议销售","搜索引擎","互联网广告","平面媒体广告",
    "电视媒体广告","合作伙伴","员工介绍","其他"};
    /**
     * Follow-up labels; index i maps to status id i+1 in both directions: picking index 2 stores
     * "3", and a loaded "3" shows folowtitles[2].
     */
    private String folowtitles[]={"初访","意向","报价","成交","暂时搁浅","未成交"};
    private String folowstate="";//客户意向状态
    /**
     * Level labels; only the first character is kept as the level code, so "B(普通客户)" yields "B".
     */
    private String Level[]={"A(重要客户)","B(普通客户)","C(潜在客户)"};
    /**
     * Starts as "C", so a new customer saved without picking a level is sent with level "C".
     */
    private String Levelstate="C";
    /**
     * Chooses the mode in initView; when non-blank it is the record loaded by getClueDetails and
     * sent by editClent.
     */
    private String custorm_id="";
    /**
     * Region code sent as "address_code"; set by getcity or by getClueDetails, and empty until one
     * of them runs.
     */
    private String city_code="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientcreat);
        // Views must be bound before initView runs, because initView replaces the click listener
        // ButterKnife sets on llKhFrom; in the other order the source picker would stay clickable
        // in edit mode.
        ButterKnife.bind(this);
        // Registration lets getcity receive CityEntity posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        // Read once; it decides the branch below and is sent as custorm_id by editClent and
        // getClueDetails.
        custorm_id=getIntent().getStringExtra("custorm_id");
        sp=SharedPutils.getPreferences(context);
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        if (StringUtils.notBlank(custorm_id)){
            //编辑进入
            tvTitle.setText("编辑客户");
            // Removing the key listener blocks typing, so name, phone and company keep the loaded
            // values, which editClent still sends unchanged.
            etName.setKeyListener(null);
            etPhone.setKeyListener(null);
            etCompanyName.setKeyListener(null);
            // Clearing this listener disables the source picker in edit mode, so kh_from keeps the
            // source_id loaded by getClueDetails.
            llKhFrom.setOnClickListener(null);
            // The form starts empty here and is filled only if this request answers with code
            // "200".
            getClueDetails();
        }else {
            tvTitle.setText("新建客户");
        }
    }

    /**
     * EventBus calls this for each CityEntity posted on the default bus while this screen is
     * registered; with the default thread mode it runs on the posting thread. It keeps the code
     * for submission and shows the name.
     */
    @Subscribe
    public void getcity(CityEntity entity){
        city_code=entity.getCity_code();
        tvCity.setText(entity.getCity_name());
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.iv_sex, R.id.iv_vip, R.id.ll_city, R.id.ll_client_type, R.id.ll_follow_state, R.id.ll_kh_from, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in this order and stop at the first empty field with a toast. A
                // request goes out only when name, phone, company and follow state are all filled;
                // the follow state is checked through its label, which only the picker or
                // getClueDetails sets.
                if (StringUtils.isBlank(etName.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入姓名",Toast.LENGTH_SHORT);
                }else if (StringUtils.isBlank(etPhone.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入手机号",Toast.LENGTH_SHORT);
                }else if (StringUtils.isBlank(etCompanyName.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入公司名称",Toast.LENGTH_SHORT);
                }else if (StringUtils.isBlank(tvFollowState.getText().toString().trim())){
                    ToastUtil.showToast(context,"请选择跟进状态",Toast.LENGTH_SHORT);
                }else {
                // The mode fixed in initView decides which endpoint is called.
                if (StringUtils.notBlank(custorm_id)){
                    //执行编辑
                    editClent();
                }else {
                    //执行创建
                    creatClent();
                }

                }
                break;
            case R.id.iv_sex:
                // Flips between "1" and "2" and swaps the icon to match; any value other than "1",
                // such as an unexpected one loaded from the server, becomes "1" and shows the
                // women icon.
                if ("1".equals(sex)){
                    sex="2";
                    ivSex.setImageResource(R.drawable.check_women);
                }else {
                    sex="1";
                    ivSex.setImageResource(R.drawable.check_man);
                }

                break;
            case R.id.iv_vip:
                // Two-state toggle between "1" and "0"; anything that is not "1" becomes "1".
                if ("1".equals(vip)){
                    vip="0";
                    ivVip.setImageResource(R.drawable.check_false);
                }else {
                    vip="1";
                    ivVip.setImageResource(R.drawable.check_true);
                }
                break;
            case R.id.ll_city:
                // The picked city does not come back as an activity result; it arrives as a
                // CityEntity event handled by getcity.
                startActivity(new Intent(context, SelectProvinceActivity.class));

                break;
            case R.id.ll_client_type:
                showlevelDialog();
                break;
            case R.id.ll_follow_state:
                showfollowstateDialog();

                break;
            case R.id.ll_kh_from:
                showstateDialog();
                break;
            case R.id.iv_location:
                Intent intent =new Intent(context, CityPoiSearchActivity.class);
                // Request code 101 is the one matched in onActivityResult.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 101:
                // Only request 101 is handled and resultCode is not checked, so any returned
                // Intent replaces the address; data is null when the picker closes without setting
                // a result.
                if (data != null) {
                    etAddress.setText(data.getStringExtra("address"));
                    // Moves the cursor to the end of the new address text.
                    etAddress.setSelection(data.getStringExtra("address").length());
                }
                break;
        }
    }
    //创建客户
    public void creatClent(){
        showWaitDialog("",false,null);
        // All fields go in one form with status fixed at "1"; code fields are sent as they stand,
        // so an unpicked source goes as empty and an unpicked level as "C".
        Map<String,String>map=new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        map.put("username",etName.getText().toString().trim());
        map.put("level",Levelstate);
        map.put("sex",sex);
        map.put("mobile",etPhone.getText().toString().trim());
        map.put("address_code",city_code);
        map.put("company_name",etCompanyName.getText().toString().trim());
        map.put("position",etZw.getText().toString().trim());
        map.put("website",etWz.getText().toString().trim());
        map.put("landline_num",etZj.getText().toString().trim());
        map.put("company_address",etAddress.getText().toString().trim());
        map.put("qq",etQq.getText().toString().trim());
        map.put("weixin",etWx.getText().toString().trim());
        map.put("email",etEmail.getText().toString().trim());
        map.put("source",kh_from);//客户来源
        map.put("status","1");
        map.put("custorm_status",folowstate);//意向状态
        map.put("remark",etDesc.getText().toString().trim());
        map.put("is_vip",vip);//是否会员
        showLog(""+map);
        OkHttpUtils.post()
                .url("http://app.crm.example/apis/crm/customer/add-personal-customer")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the form stays filled, so the user can tap the save button
                // again.
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The wait dialog closes first on every reply, so a parsing failure below cannot
                // leave it showing.
                dismissDialog();
                showLog(response);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A body that is not JSON, or one without a code field (code is then null and
                    // equals throws), lands in the catch with the server-error toast.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                        // The string "clentcreat" goes to default-bus subscribers of String before
                        // the screen closes.
                        EventBus.getDefault().post("clentcreat");
                        finish();
                        //发送成功后返回上个列表界面，并且刷新
                    } else {
                        // Any other code shows the server message and keeps the form open for
                        // correction.
                        ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    //修改客户
    public void editClent(){
        showWaitDialog("",false,null);
        // Same fields as creatClent plus custorm_id, sent to the modify endpoint; success posts
        // "clentedit" instead.
        Map<String,String>map=new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        map.put("username",etName.getText().toString().trim());
        map.put("custorm_id",custorm_id);
        map.put("level",Levelstate);
        map.put("sex",sex);
        map.put("mobile",etPhone.getText().toString().trim());
        map.put("address_code",city_code);
        map.put("company_name",etCompanyName.getText().toString().trim());
        map.put("position",etZw.getText().toString().trim());
        map.put("website",etWz.getText().toString().trim());
        map.put("landline_num",etZj.getText().toString().trim());
        map.put("company_address",etAddress.getText().toString().trim());
        map.put("qq",etQq.getText().toString().trim());
        map.put("weixin",etWx.getText().toString().trim());
        map.put("email",etEmail.getText().toString().trim());
        map.put("source",kh_from);//客户来源
        map.put("status","1");
        map.put("custorm_status",folowstate);//意向状态
        map.put("remark",etDesc.getText().toString().trim());
        map.put("is_vip",vip);//是否会员
        showLog(""+map);
        OkHttpUtils.post()
                .url("http://app.crm.example/apis/crm/customer/modify-personal-custorm")
                .params(map)
                .build().execute(new StringCallback() {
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
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                        // The string "clentedit" goes to default-bus subscribers of String before
                        // the screen closes.
                        EventBus.getDefault().post("clentedit");
                        finish();
                        //发送成功后返回上个列表界面，并且刷新
                    } else {
                        ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }
    //    获取客户详情
    private void getClueDetails()
    {
        showWaitDialog("", false,null);
        // Query parameters for the GET: the session ids and the record to load.
        Map<String,String>mapstate=new HashMap<>();
        mapstate.put("user_id",sp.getUserID());
        mapstate.put("company_id",sp.getCompany_id());
        mapstate.put("custorm_id",custorm_id);
        OkHttpUtils.get()
                .url("http://app.crm.example/apis/crm/customer/personal-detail01")
                .params(mapstate)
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
                        showLog(response);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // Each text field takes the server value when it is non-blank,
                                // otherwise an empty string; the cursor then goes to the end of
                                // the name.
                                etName.setText(StringUtils.notBlank(result.getString("username"))?result.getString("username"):"");
                                etName.setSelection(result.getString("username").length());

                                etPhone.setText(StringUtils.notBlank(result.getString("mobile"))?result.getString("mobile"):"");
                                etZj.setText(StringUtils.notBlank(result.getString("landline_num"))?result.getString("landline_num"):"");
                                etCompanyName.setText(StringUtils.notBlank(result.getString("company_name"))?result.getString("company_name"):"");
                                tvCity.setText(StringUtils.notBlank(result.getString("address_name"))?result.getString("address_name"):"");
                                // Keeping the loaded code means an unchanged city is resent as it
                                // was on save.
                                city_code=StringUtils.notBlank(result.getString("address_code"))?result.getString("address_code"):"";
                                etAddress.setText(StringUtils.notBlank(result.getString("company_address"))?result.getString("company_address"):"");
                                etQq.setText(StringUtils.notBlank(result.getString("qq"))?result.getString("qq"):"");
                                etWx.setText(StringUtils.notBlank(result.getString("weixin"))?result.getString("weixin"):"");
                                etEmail.setText(StringUtils.notBlank(result.getString("email"))?result.getString("email"):"");
                                tvKhFrom.setText(StringUtils.notBlank(result.getString("source"))?result.getString("source"):"");
                                etWz.setText(StringUtils.notBlank(result.getString("website"))?result.getString("website"):"");

                                etDesc.setText(StringUtils.notBlank(result.getString("remark"))?result.getString("remark"):"");
                                etZw.setText(StringUtils.notBlank(result.getString("position"))?result.getString("position"):"");
                                //跟进状态
                                folowstate= result.getString("custorm_status");
                                // The status id maps to a label by subtracting one; e.g. "4" shows
                                // folowtitles[3]. A non-numeric value or an id outside 1 to 6
                                // throws, the catch shows the server-error toast, and sex, vip,
                                // level and source keep their defaults.
                                int state=Integer.parseInt(folowstate);
                                tvFollowState.setText(folowtitles[state-1]);
                                //性别
                                sex=result.getString("sex");
                                if ("1".equals(sex)){
                                    ivSex.setImageResource(R.drawable.check_man);

                                }else if ("2".equals(sex)){
                                    ivSex.setImageResource(R.drawable.check_women);
                                }
                                //vip
                                vip=result.getString("is_vip");
                                if ("1".equals(vip)){
                                    ivVip.setImageResource(R.drawable.check_true);

                                }else {
                                    ivVip.setImageResource(R.drawable.check_false);
                                }
                                //等级
                                Levelstate =result.getString("level");
                                if ("A".equals(Levelstate)){
                                    tvClinetType.setText("A(重要客户)");
                                }else  if ("B".equals(Levelstate)){
                                    tvClinetType.setText("B(普通客户)");
                                }else  if ("C".equals(Levelstate)){
                                    tvClinetType.setText("C(潜在客户)");
                                }
                                //来源
                                if (StringUtils.notBlank(result.getString("source_id"))){
                                    kh_from=result.getString("source_id");
                                }

                                tvKhFrom.setText(result.getString("source"));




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
     * Opens a full-width list dialog at the bottom of the screen; a pick sets the label and
     * Levelstate, and cancel closes it without changes.
     */
    private void showlevelDialog() {//级别

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                .Builder(context, R.style.dialog_style).create();
        // show() comes first because the window attributes and content set below replace what
        // AlertDialog installs when it is shown.
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择客户级别");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, Level));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvClinetType.setText(Level[position]);
                // Keeps only the letter, e.g. "A(重要客户)" gives "A".
                Levelstate=Level[position].substring(0,1);
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Same bottom list dialog for follow states; a pick stores its index plus one in folowstate.
     */
    private void showfollowstateDialog() {//状态

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                .Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择客户跟进状态");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, folowtitles));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvFollowState.setText(folowtitles[position]);
                // E.g. tapping index 5 stores "6", which getClueDetails later maps back to
                // folowtitles[5].
                folowstate=(position+1)+"";//跟进状态提交的转态id为跟进状态位置+1
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Same bottom list dialog for sources; a pick stores its index plus one, e.g. index 8 gives
     * "9".
     */
    private void showstateDialog() {//来源

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                .Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择客户来源类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, state));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvKhFrom.setText(state[position]);
                kh_from=(position+1)+"";
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Back goes through the confirm dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        leavedialog();
    }

    /**
     * 退出提醒对话框
     */
    private void leavedialog() {
        // Button index 1 closes the screen; index 0 and cancelling only dismiss the dialog, so
        // unsaved input stays on the form.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        switch (position) {
                            case 1://确定
                                CreatClientActivity.this.finish();
                                break;
                        }
                    }
                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so getcity stops receiving events after this
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
