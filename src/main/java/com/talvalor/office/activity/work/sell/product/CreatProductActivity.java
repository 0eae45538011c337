/*
 * Collects a new product's name, code, prices, stock, category, warehouse, description and up to
 * three images, then posts them as a multipart form and closes on success. onCreate binds the
 * views, and initView registers with EventBus, sets up the title bar and installs the price
 * filters and the image grid. The category and warehouse arrive either through onActivityResult
 * (request codes 111 and 112) or through the EventBus subscriber methods. Both paths write the
 * shared pId/sId fields and the two labels. The done button checks four required fields before
 * addProduct sends the request, and onDestroy unregisters from EventBus.
 */
package com.talvalor.office.activity.work.sell.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增产品
 */
public class CreatProductActivity extends BaseActivity {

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
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;

    private SharedPutils sp;
    /**
     * Empty means no category was picked; addProduct sends pId as category_id unchanged, so an
     * unpicked category is sent as an empty value.
     */
    private String pId = "", pName = "";//分类
    /**
     * Same rule for the warehouse, which addProduct sends as storehouse_id.
     */
    private String sId = "", sName = "";//仓库
    /**
     * onActivityResult replaces this with a new list from the picker, so the adapter must be
     * handed each new list through setList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapters mAdapter;
    /**
     * Serves as both the grid adapter's cap and the gallery's maxSelectNum, so the two limit
     * selection to the same three images.
     */
    private int maxSelectNum = 3;

    /**
     * Rebuilt from selectList on every addProduct call; it has no use between submissions.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd);
        // Must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新增产品");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        editNumber();
        initPicture();
    }

    private void initPicture() {
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);

        //照片选取
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        // The adapter keeps this list object, and a picker result replaces selectList with a new
        // one, so the result handler calls setList again.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so the lookup runs only when the list has entries.
                if (selectList.size() > 0) {
                    // Only type 1 opens the external preview; a click on any other type does
                    // nothing.
                    int pictureType = PictureMimeType.pictureToVideo(selectList.get(position).getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览照片
                            PictureSelector.create(CreatProductActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 添加图片
     */
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The request code must match the case in onActivityResult. Passing selectList
            // pre-marks the current picks, so the returned list replaces them rather than adding
            // to them.
            PictureSelector.create(CreatProductActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)//多选
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * 输入框只能输入两位小数
     */
    private void editNumber() {
        // Rejects typing that would add a third digit after the decimal point. Returning "" drops
        // the inserted text, and returning null accepts it. For "12.34" the point is at index 2,
        // so typing at the end gives dend 5 and 5 - 2 = 3, and the key is dropped. Typing before
        // the point gives dend 1, which passes. Text with no point yet accepts everything.
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String dValue = dest.toString();
                if (dValue.contains(".") && (dend - dValue.indexOf(".") >= 3)) {
                    // A deletion's replacement is already empty, so returning "" still lets
                    // deletions at the end go through.
                    return "";
                }
                return null;
            }
        };
        etCostPrice.setFilters(new InputFilter[]{lengthfilter});

        // Same rule as the cost-price filter, as a separate instance for the sell-price field.
        InputFilter lengthfilter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String dValue = dest.toString();
                if (dValue.contains(".") && (dend - dValue.indexOf(".") >= 3)) {
                    return "";
                }
                return null;
            }
        };
        etSellPrice.setFilters(new InputFilter[]{lengthfilter1});
    }

    /**
     * 新增产品
     */
    public void addProduct() {
        // Both network callbacks dismiss this dialog, so it closes on success, on error and on a
        // reply that cannot be parsed.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("product_name", etProName.getText().toString().trim());
        map.put("number", etProCode.getText().toString().trim());
        map.put("category_id", pId);//分类
        map.put("storehouse_id", sId);//仓库
        map.put("store", etProStore.getText().toString().trim());//库存
        map.put("market_price", etSellPrice.getText().toString().trim());
        map.put("cost_price", etCostPrice.getText().toString().trim());
        map.put("description", etDesc.getText().toString().trim());
        PostFormBuilder builder = OkHttpUtils.post();
        // Clearing first means a second submission after a failed one does not attach the same
        // images twice.
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        // Part names count from one: three picks become photo1, photo2 and photo3, with file names
        // image1 to image3.
        for (int i = 0; i < files.size(); i++) {
            builder.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        builder.url("http://app.crm.example/apis/crm/product/add-product01")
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
                        // Dismissed before parsing, so the dialog still closes when the parse
                        // below throws.
                        dismissDialog();
                        try {
                            // A body that is not JSON, or one with no code (status null, so equals
                            // throws), falls into the catch and shows the server-error toast.
                            String status = JSONObject.parseObject(response).getString("code");
                            String info = JSONObject.parseObject(response).getString("message");
                            if (status.equals("200")) {
                                ToastUtil.showToast(context, info, Toast.LENGTH_SHORT);
                                // Posts the plain string "prod" to EventBus subscribers of String
                                // before this screen closes.
                                EventBus.getDefault().post("prod");
                                finish();
                            } else {
                                ToastUtil.showToast(context, info, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断返回码
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches startActivityForResult(…, 111) in onClick; the result carries the id
                // under "id" and the label under "pName".
                case 111://类型
                    if (data != null) {
                        pId = data.getExtras().getString("id");
                        String name = data.getExtras().getString("pName");
                        tvProType.setText(name);
                    }
                    break;
                // Matches request code 112 from the warehouse row; the label comes back under
                // "sName".
                case 112://仓库
                    if (data != null) {
                        sId = data.getExtras().getString("id");
                        String name = data.getExtras().getString("sName");
                        tvDepot.setText(name);
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST://图片
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 产品分类
     *
     * @param entity
     */
    @Subscribe
    public void getdType(PdTypeEntity entity) {
        // A PdTypeEntity sets both the category id and its label.
        pId = entity.getPid();
        pName = entity.getPname();
        tvProType.setText(pName);
    }

    @Subscribe
    public void getuType(PuTypeEntity entity) {
        // A PuTypeEntity changes only the label; pId keeps its previous value, so the category_id
        // sent does not change.
        pName = entity.getPname();
        tvProType.setText(pName);
    }

    /**
     * 仓库
     *
     * @param entity
     */
    @Subscribe
    public void getdDepot(PdDepotEntity entity) {
        // A PdDepotEntity sets both the warehouse id and its label.
        sId = entity.getPid();
        sName = entity.getPname();
        tvDepot.setText(sName);
    }

    @Subscribe
    public void getuDepot(PuDepotEntity entity) {
        // A PuDepotEntity changes only the warehouse label; sId keeps its previous value.
        sName = entity.getPname();
        tvDepot.setText(sName);
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_pro_type, R.id.ll_depot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Button position 1 is the second label, "确定", which closes the screen; position 0
                // or a cancel only dismisses the dialog.
                showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog alertDialog, int buttonPosition, Object object) {
                                alertDialog.dismiss();
                                if (buttonPosition == 1) {
                                    finish();
                                }
                            }

                            @Override
                            public void onCancelDialog(Dialog alertDialog, Object object) {
                                alertDialog.dismiss();
                            }
                        }, true, true, null);
                break;
            case R.id.rl_right://完成
                // Checks run in this order, and the first blank field shows its toast and stops.
                // Cost price, category, warehouse, description and images may be left empty.
                if (StringUtils.isBlank(etProName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品名称", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etProCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品编号", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etSellPrice.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入销售价格", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etProStore.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入库存数量", Toast.LENGTH_SHORT);
                } else {
                    addProduct();
                }
                break;
            case R.id.ll_pro_type://产品分类
                Intent intent = new Intent(context, ProductTypeActivity.class);
                // Passes the current category id under "id"; the reply returns through
                // onActivityResult case 111.
                intent.putExtra("id", pId);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_depot://所属仓库
                Intent intent1 = new Intent(context, ProductDepotActivity.class);
                // Passes the current warehouse id; the reply returns through onActivityResult case
                // 112.
                intent1.putExtra("id", sId);
                startActivityForResult(intent1, 112);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key closes the screen only after the user confirms with
        // position 1.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog alertDialog, int buttonPosition, Object object) {
                        alertDialog.dismiss();
                        if (buttonPosition == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog alertDialog, Object object) {
                        alertDialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the subscriber methods get no events after
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
