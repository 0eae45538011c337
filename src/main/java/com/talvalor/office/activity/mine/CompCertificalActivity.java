/*
 * Collects a company's certification details and posts them, with one license photo, as a
 * multipart request. The details are name, license number, legal representative, industry,
 * staff-size bracket, location and detailed address. onCreate reads prefill values from the
 * launching intent, then initData clears stale image files, initView binds and prefills the views,
 * and initEvent routes clicks to onClick. onClick opens pickers with request codes 1000
 * (location), 201 (industry), 300 (camera) and 301 (gallery), and onActivityResult stores the
 * chosen codes or turns the picked image into the upload file. submit checks every field in a
 * fixed order before posting, and on success returns RESULT_OK to the caller.
 */
package com.talvalor.office.activity.mine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.CompyScaleEntity;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;

public class CompCertificalActivity extends BaseActivity implements OnClickListener {
    /**
     * Evaluated once when the class loads; every image path below is built from it, so all
     * temporary photos share one directory.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath(); //sdCard路径
    public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";     //拍照或者选图的图片保存路径
    private TextView tv_title,
            tv_compType,
            tv_stfNum,
            tv_submit,
            tv_address,
            tv_rzxy;

    private EditText et_compName,
            et_compNum,
            et_person,
            et_detail_address;

    private CheckBox cb;  //同意认证协议
    private LinearLayout ll_compType, ll_stfNum, ll_ryszd;
    private ImageView img_addPhoto01,
            img_example01;

    private LinearLayout ll_goback;

    /**
     * Scratch layout params shared by both dialog builders; each call overwrites it, so it holds
     * no lasting state.
     */
    ViewGroup.LayoutParams para;

    /**
     * Set in onCreate and read by the dialogs to size their content, so the dialogs depend on
     * onCreate having run.
     */
    int screenWidth;

    /**
     * Parallel to stfKey: row i of the size dialog shows stfVal[i] and sends stfKey[i] as
     * "workforce". For example, the third row shows "51-100人" and sends "3". Both arrays must keep
     * the same length and order.
     */
    String[] stfVal = {"1-20人", "21-50人", "51-100人", "101-200人",
            "201-300人", "301-500人", "500人以上"};

    String[] stfKey = {"1", "2", "3", "4", "5", "6", "7"};

    /**
     * Stays empty until a bracket is picked, and submit refuses to post while it is empty.
     */
    String stfNumID = "";

    /**
     * Filled only by getScale when the server answers with code "200".
     */
    private List<CompyScaleEntity.ResultBean> mScales;

    /**
     * Prefill values from the intent extras; any of them is null when its extra is absent, which
     * the blank checks in initView tolerate.
     */
    private String shot_name = "";
    private String legal_person = "";
    private String site = "";
    private String license_number = "";
    private String organization_code_pic = "";
    private String city_name = "";


    /**
     * The camera writes its full-size image here through EXTRA_OUTPUT, and request 300 reads it
     * back from the same path.
     */
    private String tempPath = PATH_IMAGE + "/photo.jpg";  //拍照图片的命名
    /**
     * Raw JPEGs written by setPicToView before compression and watermarking; the shown code only
     * uses index 0.
     */
    private String[] imgPath = {PATH_IMAGE + "/tempimg_1.jpg",
            PATH_IMAGE + "/tempimg_2.jpg"};   //所有将被上传的照片的路径，压缩时使用

    /**
     * Built during construction, before onCreate. getNewPath needs no view state, so this is
     * possible here. The two parts from ImageUtil.splitPath are joined with "_c.", so
     * ".../tempimg_1" and "jpg" give ".../tempimg_1_c.jpg".
     */
    private String[] newImgPath = {getNewPath(imgPath[0]),
            getNewPath(imgPath[1])};   //最终上传的照片的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comp_cert_submit);

        screenWidth = MathUtil.getPhonePX(this);

        // Extras are read before initView because initView prefills the form from them.
        shot_name = getIntent().getStringExtra("shot_name");
        legal_person = getIntent().getStringExtra("legal_person");
        site = getIntent().getStringExtra("site");
        license_number = getIntent().getStringExtra("license_number");
        organization_code_pic = getIntent().getStringExtra("organization_code_pic");
        city_name = getIntent().getStringExtra("city_name");


        // initData runs first so a photo left from an earlier session cannot satisfy the photo
        // check in submit. initView must precede initEvent, which attaches listeners to the views
        // it finds.
        initData();
        initView();
        initEvent();
    }


    private void initView() {
        doTitle();
        ll_compType = (LinearLayout) findViewById(R.id.ll_compType);
        ll_stfNum = (LinearLayout) findViewById(R.id.ll_stfNum);
        ll_ryszd = (LinearLayout) findViewById(R.id.ll_ryszd);

        tv_compType = (TextView) findViewById(R.id.tv_compType);
        tv_stfNum = (TextView) findViewById(R.id.tv_stfNum);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_address = (TextView) findViewById(R.id.tv_address);

        et_compName = (EditText) findViewById(R.id.et_compName);
        et_compNum = (EditText) findViewById(R.id.et_compNum);
        et_person = (EditText) findViewById(R.id.et_person);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);

        img_addPhoto01 = (ImageView) findViewById(R.id.img_addPhoto01);
        img_example01 = (ImageView) findViewById(R.id.img_example01);

        cb = (CheckBox) findViewById(R.id.cb);
        tv_rzxy = (TextView) findViewById(R.id.tv_rzxy);

        // The agreement text opens its own screen; only the checkbox state counts in submit.
        tv_rzxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CompCertificalActivity.this,CertAgreementActivity.class));
            }
        });


        // A blank value and the literal text "null" are both shown as an empty field.
        if (!StringUtils.isBlank(shot_name) && !"null".equals(shot_name)) {
            et_compName.setText(shot_name);
        } else {
            et_compName.setText("");
        }

        if (!StringUtils.isBlank(legal_person) && !"null".equals(legal_person)) {
            et_person.setText(legal_person);
        } else {
            et_person.setText("");
        }

        // code is taken from site only when a city name is present; otherwise code stays "" and
        // submit asks for a location.
        if (!StringUtils.isBlank(city_name) && !"null".equals(city_name)) {
            tv_address.setText(city_name);
            code = site;
        } else {
            tv_address.setText("");
        }

        if (!StringUtils.isBlank(license_number) && !"null".equals(license_number)) {
            et_compNum.setText(license_number);
        } else {
            et_compNum.setText("");
        }

        if (StringUtils.notBlank(organization_code_pic)) {
            String imgUrl = "http://app.backend.example/" + organization_code_pic;
        }
    }

    /**
     * Must run before initEvent, which attaches the click listener to ll_goback found here.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("企业认证");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        ll_compType.setOnClickListener(this);
        ll_stfNum.setOnClickListener(this);
        img_addPhoto01.setOnClickListener(this);
        img_example01.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_ryszd.setOnClickListener(this);
    }

    /**
     * The mkdirs result is ignored. For each index both the raw file and its "_c" counterpart are
     * deleted, so the form starts with no photo.
     */
    private void initData() {
        File file = new File(PATH_IMAGE);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        }

        for (int i = 0; i < newImgPath.length; i++) {
            File img_01 = new File(newImgPath[i]);
            File img_02 = new File(imgPath[i]);
            if (img_01.exists()) {
                img_01.delete();
            }
            if (img_02.exists()) {
                img_02.delete();
            }
        }
    }

    /**
     * @title 从服务器获取企业规模的数据
     */
    private void getScale() {
        // Sends the stored user and company ids as query parameters. Network errors are ignored,
        // so mScales keeps its previous value.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils
                .get()
                .url("http://app.backend.example/apis/company-info/scale")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Only a "200" code replaces mScales; any other code leaves the list
                        // unchanged.
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mScales = JSON.parseArray(result, CompyScaleEntity.ResultBean.class);
                        }
                    }
                });
    }

    /**
     * Shows seven staff-size rows. Each row writes its index into both stfNumID and the visible
     * label, then closes the dialog.
     */
    private void SelectDialog() {
        View view = View.inflate(this, R.layout.dialog_select_stf_num, null);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        LinearLayout ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
        LinearLayout ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);
        LinearLayout ll_03 = (LinearLayout) view.findViewById(R.id.ll_03);
        LinearLayout ll_04 = (LinearLayout) view.findViewById(R.id.ll_04);
        LinearLayout ll_05 = (LinearLayout) view.findViewById(R.id.ll_05);
        LinearLayout ll_06 = (LinearLayout) view.findViewById(R.id.ll_06);
        LinearLayout ll_07 = (LinearLayout) view.findViewById(R.id.ll_07);

        para = ll.getLayoutParams();
        // The division runs first, so for a 1081-pixel screen the width is 1081/4 = 270, then
        // 270*3 = 810.
        para.width = screenWidth / 4 * 3;
        ll.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ll_01.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[0];
                tv_stfNum.setText(stfVal[0]);
                dialog.cancel();
            }
        });
        ll_02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[1];
                tv_stfNum.setText(stfVal[1]);
                dialog.cancel();
            }
        });
        ll_03.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[2];
                tv_stfNum.setText(stfVal[2]);
                dialog.cancel();
            }
        });
        ll_04.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[3];
                tv_stfNum.setText(stfVal[3]);
                dialog.cancel();
            }
        });
        ll_05.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[4];
                tv_stfNum.setText(stfVal[4]);
                dialog.cancel();
            }
        });
        ll_06.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[5];
                tv_stfNum.setText(stfVal[5]);
                dialog.cancel();
            }
        });
        ll_07.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                stfNumID = stfKey[6];
                tv_stfNum.setText(stfVal[6]);
                dialog.cancel();
            }
        });

    }

    /**
     * Offers camera or gallery; the large-photo option is hidden because the form has no photo to
     * enlarge in this flow.
     */
    private void addImg() {//选择设置照片
        // 自定义选择的Dialog的View
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        // 自定义ViewGroup.LayoutParams，设置宽
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt02.setLayoutParams(para);

        // 自定义Dialog主题
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        // 将自定义view加入dialog中
        dialog.setContentView(view);
        //将dialog展示出来
        dialog.show();
        Txt01.setVisibility(View.GONE);

        // 启动相机程序
        Txt02.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {

                // This path must match tempPath, because case 300 in onActivityResult reads the
                // photo from it rather than from the returned intent.
                Uri dstUri = Uri.fromFile(new File(tempPath));
                Intent intentCamera = new Intent();  //实例化意图
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE); //取得相片后返回
                // Request codes 300 and 301 must match the cases in onActivityResult.
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });
        //启动相册程序
        Txt03.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intentPhoto = new Intent();  //实例化意图
                intentPhoto.setAction(Intent.ACTION_PICK);
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });
        //取消对话框
        Txt04.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // Tapping this outer view also closes the dialog, leaving the photo unchanged.
        v.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * Decodes the camera image, saves it as a JPEG at imgPath[0], has ImageUtil compress and
     * watermark it, and shows and stores newImgPath[0]. Any exception, including a failed decode,
     * is only logged, and the previous photo stays.
     */
    public void cropPhoto(Uri uri) {
        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    uri); //读取图片
            if (!"".equals(imgPath[0])) {
                setPicToView(head, imgPath[0]);
                ImageUtil.compressAndAddWatermark(imgPath[0]); //压缩添加水印
            }
            ImageUtil.setPic(img_addPhoto01, newImgPath[0]);

            // Keeps the upload path in shared preferences alongside the file on disk.
            SharedPrefUtil.setImage(newImgPath[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 将图片以JPEG格式保存到指定路径
    * */
    private void setPicToView(Bitmap mBitmap, String path) {
        // If external storage is not mounted, nothing is written and the caller continues with
        // whatever file exists.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  //SD卡不可用
            return;
        }
        FileOutputStream b = null;
        String fileName = path;
        try {
            b = new FileOutputStream(fileName);
            // Quality 70 trades size for detail before the further compression done by ImageUtil.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                b.flush();
                b.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as cropPhoto, but the URI comes from the gallery picker instead of tempPath.
     */
    public void cropPhotoA(Uri uri) {
        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    uri); //从相册中获得数据
            if (!"".equals(imgPath[0])) {
                setPicToView(head, imgPath[0]);
                ImageUtil.compressAndAddWatermark(imgPath[0]); //压缩添加水印
            }
            ImageUtil.setPic(img_addPhoto01, newImgPath[0]);

            SharedPrefUtil.setImage(newImgPath[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getNewPath(String imgPath) {
        String[] twoPartPath = ImageUtil.splitPath(imgPath);  //辅助图片的命名
        String newPath = twoPartPath[0] + "_c" + "." + twoPartPath[1];
        return newPath;
    }

    /**
     * Checks name, license number, representative, industry, staff size, location code, detailed
     * address, the existence of the photo file, and the agreement box, in that order. The first
     * failing check shows one toast, and no request is sent.
     */
    private void submit() throws Exception {
        String compName = et_compName.getText().toString().trim();
        String num01 = et_compNum.getText().toString().trim();
        String person = et_person.getText().toString().trim();
        File photo01 = new File(newImgPath[0]);

        if (TextUtils.isEmpty(compName)) {
            toast("请输入企业注册的名称");
        } else if (TextUtils.isEmpty(num01)) {
            toast("请输入工商执照注册号");
        } else if (TextUtils.isEmpty(person)) {
            toast("请输入法定代表人");
        } else if (TextUtils.isEmpty(compInduId)) {
            toast("请选择所属行业");
        } else if (TextUtils.isEmpty(stfNumID)) {
            toast("请选择企业规模");
        } else if (TextUtils.isEmpty(code)) {
            toast("请选择企业所在地");
        } else if (TextUtils.isEmpty(et_detail_address.getText().toString().trim())) {
            toast("请输入详细地址");
        } else if (!photo01.exists()) {
            toast("请上传组织机构代码证");
        } else if (!cb.isChecked()) {
            toast("请同意蓝鲸认证协议");
        } else {
            // Multipart post: company_id and user_id come from shared preferences, the rest from
            // the form, and business_licence attaches the processed photo file.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.backend.example/apis/company-info/approve-company";
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("shot_name", compName);
            params.put("workforce", stfNumID);
            params.put("industry", compInduId);
            params.put("legal_person", person);
            params.put("site", code);
            params.put("license_number", et_compNum.getText().toString().trim());
            params.put("address", et_detail_address.getText().toString().trim());
            params.put("business_licence", new File(newImgPath[0]));
            Log.i("ccc", newImgPath[0]);
            Log.i("ccc", params + "");
            // The progress dialog is dismissed in both callbacks, so it cannot outlive the
            // request.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        // toastWrongMsg runs before the success check. On success, RESULT_OK lets
                        // the calling screen react before this one closes. Parsing errors are only
                        // logged.
                        org.json.JSONObject obj = new org.json.JSONObject(new String(arg2));
                        JsonUtil.toastWrongMsg(CompCertificalActivity.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * Confirms leaving the form; only the right button finishes the activity, and the left one
     * just closes the dialog.
     */
    private void dialog() {
        // 自定义选择的Dialog的View
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                dialog.cancel();
            }
        });
    }


    /**
     * Set by onActivityResult (1000 for code, 201 for compInduId), and code also by the prefill in
     * initView; submit requires both to be non-empty.
     */
    private String code="";
    String compInduId="";

    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //回调处理方法
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so an earlier selection or photo is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1000://查询所在地
                    if (data != null) {
                        code = data.getExtras().getString("citycode");
                        tv_address.setText(data.getExtras().getString("cityname"));
                    }
                    break;
                case 201://查询行业
                    if (data != null) {
                        compInduId = data.getExtras().getString("id");
                        String compIndu = data.getExtras().getString("name");
                        tv_compType.setText(compIndu);
                    }
                    break;
                // The camera result is read from tempPath because EXTRA_OUTPUT was set, not from
                // the returned intent.
                case 300:
                    File temp = new File(tempPath); //设置文件路径
                    cropPhoto(Uri.fromFile(temp)); //保存图片并更新图片UI
                    break;
                case 301:
                    // The gallery returns the chosen image URI in the intent data.
                    Uri uriA = data.getData();
                    cropPhotoA(uriA);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Created up front and reused by the industry and example cases; the location case
        // replaces it with a fresh intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_addPhoto01:
                addImg();
                break;
            case R.id.ll_ryszd:
                intent = new Intent();
                // Passes "2" as "flag" to the province list, whose result arrives as request 1000.
                intent.putExtra("flag", "2");
                intent.setClass(this, ProviceListActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_compType:
                intent.setClass(this, IndustryActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.ll_stfNum:
                SelectDialog();
                break;
            case R.id.img_example01:
                intent.setClass(this, BigPhotoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // Any exception from submit is logged, and the screen stays open.
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
        }
    }

    /**
     * The back key goes through the same exit confirmation as the title-bar back area.
     */
    @Override
    public void onBackPressed() {
        dialog();
    }
}
