/*
 * Lets the signed-in user view and edit their own profile. onCreate binds views, shows the title
 * and a "done" action, then loadPersonInfo fetches the profile using the user and company ids from
 * SharedPutils and fills the fields. Sex and birthday are picked through a bottom dialog and a
 * date picker; "done" checks the name and InfoUpdata posts the editable fields, and on success
 * stores the name locally, broadcasts "infoSucess" over EventBus and closes. The avatar row opens
 * a camera or gallery picker whose result comes back in onActivityResult and is uploaded at once
 * by loadPhoto, independent of the save.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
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

public class EditPerInfoActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.ll_avatar)
    LinearLayout llAvatar;

    /**
     * Holds the server's sex code, "1" or "2" once loaded or chosen; it starts empty and is sent
     * back unchanged by InfoUpdata, so saving before the load finishes sends an empty value.
     */
    private String sex = "";
    /**
     * Assigned in onCreate before any request; every request reads the user and company ids from
     * it.
     */
    private SharedPutils sp;
    /**
     * Replaced with the picker's result in onActivityResult; only its first entry is ever used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_personalinfo_edit);
        // Binding must follow setContentView because the view lookups need the inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("个人资料");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // sp has to exist before loadPersonInfo, which reads the ids from it straight away.
        sp = SharedPutils.getPreferences(context);
        loadPersonInfo();
    }


    /**
     * 获取个人信息
     */
    private void loadPersonInfo() {
        // The wait dialog is closed in both the error and response callbacks, so the screen never
        // stays blocked after the request ends.
        showWaitDialog("", false, null);
        Map<String,String> map = new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("http://app.workspace.example/apis/user/view").params(map).build().execute(new StringCallback() {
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
                    // The body is JSON with a string code; "200" means success, anything else
                    // shows the server's message, and a malformed body or missing result object
                    // falls into the catch and shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        // head_pic is a relative path appended to the server base address; the
                        // default circle image shows while loading and on failure, and
                        // CircleTransform crops the picture round.
                        Picasso.with(context).load("http://app.workspace.example/"+result.getString("head_pic"))
                                .placeholder(R.drawable.img_circle_def)
                                .error(R.drawable.img_circle_def)
                                .transform(new CircleTransform())
                                .into(ivAvatar);
                        // Each field falls back to an empty string when the server value is blank
                        // or missing, so the boxes never show a stale or null value.
                        etName.setText(StringUtils.notBlank(result.getString("name"))?result.getString("name"):"");
                        // Puts the cursor after the loaded name so typing appends rather than
                        // inserting at the start.
                        etName.setSelection(etName.getText().length());
                        tvBirthday.setText(StringUtils.notBlank(result.getString("birthday"))?result.getString("birthday"):"");
                        tvCompany.setText(StringUtils.notBlank(result.getString("companyname"))?result.getString("companyname"):"");
                        tvDepart.setText(StringUtils.notBlank(result.getString("job"))?result.getString("job"):"");
                        tvPhone.setText(StringUtils.notBlank(result.getString("mobile"))?result.getString("mobile"):"");
                        etQq.setText(StringUtils.notBlank(result.getString("qq"))?result.getString("qq"):"");
                        etWx.setText(StringUtils.notBlank(result.getString("wechat"))?result.getString("wechat"):"");
                        // A code other than "1" or "2" leaves the sex label unchanged, yet the raw
                        // value is still kept and posted back on save.
                        sex = result.getString("sex");
                        if ("1".equals(sex)) {
                           tvSex.setText("男");
                        } else if ("2".equals(sex)) {
                            tvSex.setText("女");
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 保存个人信息
     */
    private void InfoUpdata() {
        // Only the editable fields are sent; company, department and phone are shown but never
        // submitted. Birthday is whatever the label holds, either the server's text or a picker
        // value like "1990-03-05".
        Map params = new HashMap();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("sex", sex);
        params.put("name", etName.getText().toString().trim());
        params.put("birthday", tvBirthday.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("wechat", etWx.getText().toString().trim());
        OkHttpUtils.post().params(params).url("http://app.workspace.example/apis/user/view")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    // The trimmed name is also stored in preferences so other screens can show it
                    // without refetching, and finish runs only on success, so a rejected save
                    // keeps the user's edits on screen.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, "信息保存成功", Toast.LENGTH_SHORT);
                        //更新用户名
                        sp.setUserName(etName.getText().toString().trim());
                        //发送通知
                        EventBus.getDefault().post("infoSucess");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void loadPhoto(final File file)  {
        Map map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // The image goes as a multipart file part under the form field head_pic, with the file
        // name "image", alongside the two ids.
        OkHttpUtils.post().addFile("head_pic","image", file).params(map).url("http://app.workspace.example/apis/user/upload-face").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "图片上传失败，请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, "头像上传成功", Toast.LENGTH_SHORT);
                        // The result object is parsed from its string form to read the new
                        // relative head_pic path.
                        JSONObject jsonobj = JSONObject.parseObject(response);
                        String resultjson = jsonobj.getString("result");
                        JSONObject jsonresult = JSON.parseObject(resultjson);
                        String img = jsonresult.getString("head_pic");
                        Picasso.with(context).load("http://app.workspace.example/"+img)
                                .placeholder(R.drawable.img_circle_def)
                                .error(R.drawable.img_circle_def)
                                .transform(new CircleTransform())
                                .into(ivAvatar);
                        // The stored avatar is the full address, built the same way as the one
                        // loaded into ivAvatar.
                        sp.setAvatar("http://app.workspace.example/"+img);
                        // Sends the same event as a profile save so listening screens refresh, but
                        // this screen stays open for further edits.
                        EventBus.getDefault().post("infoSucess");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private void SexDialog() {
        // The dialog is shown before its window is changed; bottom gravity plus full device width
        // turn it into a bottom sheet.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        // This layout is shared with the photo dialog, so its two options are relabelled here as
        // male and female.
        window.setContentView(R.layout.dialog_img_photo);
        TextView tv1 = ((TextView) window.findViewById(R.id.tv_1));
        TextView tv2 = ((TextView) window.findViewById(R.id.tv_2));
        tv1.setText("男");
        tv2.setText("女");
        // Each choice sets the visible label and the code that InfoUpdata sends together, keeping
        // them in step; cancel changes neither.
        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvSex.setText("男");
                sex = "1";
            }
        });
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvSex.setText("女");
                sex = "2";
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
     * 选择照片
     */
    private void PhotoDialog() {
        // Same bottom-sheet layout as the sex dialog, with the option labels left as the layout
        // defines them.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_img_photo);
        window.findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 进入相机
                PictureSelector.create(EditPerInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16,9)
                        .freeStyleCropEnabled(true)//自由
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //从相册
                PictureSelector.create(EditPerInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compressGrade(3)
                        .compress(true)
                        .compressMode(1)
                        .enableCrop(true)
                        .withAspectRatio(16,9)
                        .freeStyleCropEnabled(true)//自由
                        .selectionMode(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code is handled; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                selectList = PictureSelector.obtainMultipleResult(data);
                // 取压缩后的图片路径上传
                if (selectList != null){
                    // Both picker calls set compress(true), so the compressed path of the one
                    // selected image is what gets uploaded.
                    loadPhoto(new File(selectList.get(0).getCompressPath()));
                }

            }
        }
    }


    /**
     * The single dispatcher for all five clickable rows; the binder forwards every click here
     * after debouncing.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_birthday, R.id.ll_sex, R.id.rl_back, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                PhotoDialog();
                break;
            case R.id.ll_birthday:
                TimeUtil.timeDialog(context, 100,
                        DateType.TYPE_YMD,  //可定义以输出时间的类型
                        new DataViewClickListener() {
                            @Override
                            public void setDataViewClickListener(Date date) {
                                //日期格式转换器
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                tvBirthday.setText(format.format(date));
                            }
                        });
                break;
            case R.id.ll_sex:
                SexDialog();
                break;
            case R.id.rl_back:
                // Leaving by back discards unsaved field edits, though an avatar already uploaded
                // stays changed.
                finish();
                break;
            case R.id.rl_right:
                // The name is the only required field; it is trimmed first, so a name of only
                // spaces counts as blank and shows the prompt instead of saving.
                if (StringUtils.isBlank(etName.getText().toString().trim())){
                    ToastUtil.showToast(context,"请输入姓名",Toast.LENGTH_SHORT);
                }else{
                    InfoUpdata();
                }
                break;
        }
    }
}
