/*
 * Edits an existing product. The screen fetches the product named by the "proid" intent extra,
 * fills the form, lets the user change category and storehouse, and posts the edited values back.
 * onCreate binds views, then initView registers with EventBus, installs two-decimal price filters
 * and starts the detail request, whose response fills the fields and stores the category and
 * storehouse ids in pId and sId. Those ids change through picker results in onActivityResult or
 * through EventBus entity events, and updateProduct sends whatever they hold once the right-hand
 * button passes validation. A successful update posts "prod" on EventBus and closes the screen.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdDepotEntity;
import com.talvalor.office.entity.PdTypeEntity;
import com.talvalor.office.entity.PuDepotEntity;
import com.talvalor.office.entity.PuTypeEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 编辑产品
 */
public class EditProductActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_pro_name)
    EditText etProName;
    @Bind(R.id.et_pro_code)
    EditText etProCode;
    @Bind(R.id.et_cost_price)
    EditText etCostPrice;
    @Bind(R.id.et_sell_price)
    EditText etSellPrice;
    @Bind(R.id.tv_pro_type)
    TextView tvProType;
    @Bind(R.id.ll_pro_type)
    LinearLayout llProType;
    @Bind(R.id.et_pro_store)
    EditText etProStore;
    @Bind(R.id.tv_depot)
    TextView tvDepot;
    @Bind(R.id.ll_depot)
    LinearLayout llDepot;
    @Bind(R.id.et_desc)
    EditText etDesc;
    /**
     * Source of the company and user ids sent with both requests. It is set in initView before
     * loadProductDetails needs it.
     */
    private SharedPutils sp;
    /**
     * pId and sId are the category and storehouse ids sent by updateProduct. They start empty and
     * are filled by the detail response, picker results or entity events; pName and sName only
     * mirror the shown labels.
     */
    private String pId = "", pName = "", sId = "", sName = "";
    /**
     * Id of the product being edited, taken from the launching intent and sent as "id" in both the
     * detail and update requests.
     */
    private String proid="";
    /**
     * Images chosen in the picker, passed back into it as the preselection so reopening keeps
     * earlier choices.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private GridImageAdapters mAdapter;
    /**
     * Image cap shared by the picker config and the grid adapter.
     */
    private int maxSelectNum = 3;
    private List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productedit);
        // Binding must come before initView, which writes to tvTitle, rlRight and the price
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    // 初始化view
    private void initView() {
        proid =getIntent().getStringExtra("proid");
        // Pairs with the unregister in onDestroy; until this runs, the @Subscribe methods below
        // receive nothing.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("编辑产品");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        editNumber();
        loadProductDetails();
    }
    /**
     * Builds the image grid adapter over selectList with the same maxSelectNum cap. Tapping an
     * item previews the list from that position only when its computed media type is 1.
     */
    private void initPicture() {
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // 3 columns, vertical orientation
        new FullyGridLayoutManager(EditProductActivity.this, 3, 1, false);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Keeps get(position) from running on an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(EditProductActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, allowing up to maxSelectNum picks, with the
            // camera and GIFs enabled. The result comes back under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(EditProductActivity.this)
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
    private void editNumber(){
        //保留到小数点后两位
        etCostPrice.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // dest is the text before the edit and dend is the end of the replaced range. Once
                // a dot exists, an edit ending three or more places past it is rejected by
                // returning the empty string, while null keeps the typed text. Example: "12.34"
                // has its dot at 2, so typing at the end (dend 5) gives 5 - 2 = 3 and is dropped,
                // while typing after "12.3" (dend 4) gives 2 and is kept. Edits before the dot
                // give zero or less and pass.
                String str = dest.toString();
                if (str.contains(".")) {
                    if (dend - str.indexOf(".") >= 3) {
                        return "";
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } });
        //保留到小数点后两位
        etSellPrice.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String str = dest.toString();
                if (str.contains(".")) {
                    if (dend - str.indexOf(".") >= 3) {
                        return "";
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } });
    }
    // 产品详情
    public void loadProductDetails() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("company_id", sp.getCompany_id());
        map.put("id", proid);
        OkHttpUtils.get().url("http://app.company.example/apis/crm/product/product-detail").params(map).build().execute(new StringCallback() {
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
                    // The body is reparsed for each field read. A body that is not JSON, or one
                    // without "code", throws inside the try and ends in the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject jsonobject = JSONObject.parseObject(response).getJSONObject("result");
                        etProName.setText(jsonobject.getString("product_name"));
                        // Places the cursor after the loaded name so editing continues at its end.
                        etProName.setSelection(etProName.length());
                        etProCode.setText(jsonobject.getString("number"));
                        // Blank optional values are written as empty text.
                        etCostPrice.setText(StringUtils.notBlank(jsonobject.getString("cost_price")) ? jsonobject.getString("cost_price") : "");
                        etSellPrice.setText(StringUtils.notBlank(jsonobject.getString("market_price")) ? jsonobject.getString("market_price") : "");
                        etProStore.setText(StringUtils.notBlank(jsonobject.getString("store")) ? jsonobject.getString("store") : "");
                        etDesc.setText(StringUtils.notBlank(jsonobject.getString("description")) ? jsonobject.getString("description") : "");
                        tvProType.setText(StringUtils.notBlank(jsonobject.getString("category_name")) ? jsonobject.getString("category_name") : "");
                        tvDepot.setText(StringUtils.notBlank(jsonobject.getString("store_name")) ? jsonobject.getString("store_name") : "");
                        // These ids are kept only in fields, not shown. updateProduct sends them
                        // unless a picker or event replaces them first.
                        pId=jsonobject.getString("category_id");
                        sId=jsonobject.getString("storehouse_id");
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //修改产品
    public void updateProduct() {
        // Non-cancelable wait dialog; both callback paths dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", proid);
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // Every text value is trimmed. Cost price and description may be empty, because onClick
        // does not check them.
        map.put("product_name", etProName.getText().toString().trim());
        map.put("number", etProCode.getText().toString().trim());
        map.put("category_id", pId);
        map.put("storehouse_id", sId);
        map.put("store", etProStore.getText().toString().trim());
        map.put("market_price", etSellPrice.getText().toString().trim());
        map.put("cost_price", etCostPrice.getText().toString().trim());
        map.put("description", etDesc.getText().toString().trim());
        // Success is judged by the "code" string in the body, not the HTTP status. Any other code
        // shows the server message and keeps the screen open for another try.
        OkHttpUtils.post().url("http://app.company.example/apis/crm/product/update-product01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        // Posts the plain string "prod" to EventBus subscribers before this screen
                        // finishes.
                        EventBus.getDefault().post("prod");
                        finish();
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Single handler for the four clickable views; the id chooses the branch.
     */
    @OnClick({R.id.rl_back, R.id.rl_right,  R.id.ll_pro_type, R.id.ll_depot})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Checks run in the order name, code, sell price, stock, and only the first empty
                // one is reported.
                if(StringUtils.isBlank(etProName.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入产品名称",Toast.LENGTH_SHORT);
                }else if(StringUtils.isBlank(etProCode.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入产品编号",Toast.LENGTH_SHORT);
                }else if(StringUtils.isBlank(etSellPrice.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入销售价格",Toast.LENGTH_SHORT);
                }else if(StringUtils.isBlank(etProStore.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入库存数量",Toast.LENGTH_SHORT);
                }else {
                    updateProduct();
                }

                break;
            case R.id.ll_pro_type:
                // The current id goes to the picker as "id". Its result returns in
                // onActivityResult under request code 111, and the depot picker below uses 112.
                Intent intent = new Intent(context, ProductTypeActivity.class);
                intent.putExtra("id", pId);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_depot:
                Intent intent1 = new Intent(context, ProductDepotActivity.class);
                intent1.putExtra("id", sId);
                startActivityForResult(intent1, 112);
                break;
            default:
                break;
        }
    }

    /**
     * A Pd type entity carries both id and name, so it replaces the category sent on update as
     * well as the label.
     */
    @Subscribe
    public void getdType(PdTypeEntity entity) {
        pId = entity.getPid();
        pName = entity.getPname();
        tvProType.setText(pName);
    }

    /**
     * A Pu type entity changes only the shown name; pId keeps its value, so the category sent on
     * update is unchanged.
     */
    @Subscribe
    public void getuType(PuTypeEntity entity) {
        pName = entity.getPname();
        tvProType.setText(pName);
    }

    /**
     * Depot counterpart of getdType: replaces both sId and the label.
     */
    @Subscribe
    public void getdDepot(PdDepotEntity entity) {
        sId = entity.getPid();
        sName = entity.getPname();
        tvDepot.setText(sName);
    }

    /**
     * Like getuType, this updates only the label and leaves sId unchanged.
     */
    @Subscribe
    public void getuDepot(PuDepotEntity entity) {
        sName = entity.getPname();
        tvDepot.setText(sName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed picker leaves pId, sId and the labels untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 111:
                if (data != null) {
                    // The type picker returns its id under "id" and its label under "pName"; the
                    // depot picker below uses "id" and "sName".
                    pId = data.getExtras().getString("id");
                    tvProType.setText(data.getExtras().getString("pName"));
                }
                break;
            case 112:
                if (data != null) {
                    sId = data.getExtras().getString("id");
                    tvDepot.setText(data.getExtras().getString("sName"));
                }
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Ends EventBus delivery to this instance, so the bus no longer holds the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
