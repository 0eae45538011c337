/*
 * Collects an organisation certification form and uploads it with one photo. Text fields are typed
 * in; the organisation type comes back from a picker activity (request 201), the address from an
 * address activity (202), and the staff size from an in-page dialog. The photo comes from the
 * camera (300) or the gallery (301); it is saved to imgPath[0], processed by ImageUtil into
 * newImgPath[0], and shown. submit() checks every field and that file, then posts them. A success
 * launches an ID-card step (200), whose OK result closes this screen with OK.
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
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 政府机构
 */
public class GovernmentCertificalActivity extends BaseActivity implements OnClickListener {

    private TextView tv_title, tv_compType, tv_stfNum, tv_submit;
    private LinearLayout ll_goback, ll_compType, ll_stfNum;
    int screenWidth;
    /**
     * Display labels for the staff-size dialog; stfKey holds the code sent as "workforce" at the
     * same index, so both arrays must keep the same length and order.
     */
    String[] stfVal = new String[]{"少于50人", "50-150人", "150-500人", "500-1000人", "1000-5000人", "5000-10000人", "10000人以上"};
    String[] stfKey = new String[]{"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Empty string means "not chosen yet"; submit() tests stfNumID, compInduId and addr with
     * TextUtils.isEmpty, and onActivityResult and the dialogs fill them in.
     */
    String stfNumID = "", latitude = "", longitude = "", addr = "", compInduId = "";
    private ImageView img_addPhoto01, img_example01, img_addr;
    private EditText et_compName, et_compNum, et_person, et_phone, et_addr;
    ViewGroup.LayoutParams para;

    /**
     * Computed once when the class loads, so every path below is fixed under that external storage
     * root.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
    public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";//图片目录
    /**
     * Full-size camera output; the camera intent is told to write here, and the 300 result reads
     * the file back from this path.
     */
    private String tempPath = PATH_IMAGE + "/photo.jpg";
    private String[] imgPath = new String[]{PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg"};//原图路径
    /**
     * Built in the field initializer from imgPath, which works only because imgPath is declared
     * above it and so is already assigned. If arr[0] is the part of the path before the extension
     * and arr[1] is the extension, ".../tempimg_1.jpg" maps to ".../tempimg_1_c.jpg".
     */
    private String[] newImgPath = new String[]{getNewPath(imgPath[0]),
            getNewPath(imgPath[1])};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_cert_submit);
        // Read before any dialog is built; SelectDialog and addImg size their layouts from it.
        screenWidth = MathUtil.getPhonePX(this);
        // initData runs before the views exist because it only touches files. initEvent must
        // follow initView, since it attaches listeners to the views found there.
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        doTitle();
        ll_compType = (LinearLayout) findViewById(R.id.ll_compType);
        ll_stfNum = (LinearLayout) findViewById(R.id.ll_stfNum);
        tv_compType = (TextView) findViewById(R.id.tv_compType);
        tv_stfNum = (TextView) findViewById(R.id.tv_stfNum);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_compName = (EditText) findViewById(R.id.et_compName);
        et_compNum = (EditText) findViewById(R.id.et_compNum);
        et_person = (EditText) findViewById(R.id.et_person);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_addr = (EditText) findViewById(R.id.et_addr);
        img_addPhoto01 = (ImageView) findViewById(R.id.img_addPhoto01);
        img_example01 = (ImageView) findViewById(R.id.img_example01);
        img_addr = (ImageView) findViewById(R.id.img_addr);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("企业认证");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(LinearLayout.VISIBLE);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        ll_compType.setOnClickListener(this);
        ll_stfNum.setOnClickListener(this);
        img_addPhoto01.setOnClickListener(this);
        img_example01.setOnClickListener(this);
        img_addr.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Makes sure the image folder exists before setPicToView writes into it; a failure to create
     * it is swallowed.
     */
    private void initData() {
        File file = new File(PATH_IMAGE);//定义出文件夹名字
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        }
        // Deletes images left over from an earlier visit. The photo01.exists() check in submit()
        // then passes only after a photo has been chosen during this visit.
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
     * 弹出自定义选择框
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
        // Integer division happens first. A 1080 px screen gives (1080 / 4) * 3 = 810 px, and a
        // width that is not a multiple of 4 loses its remainder before the multiply.
        para.width = (screenWidth / 4) * 3;
        ll.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);//提取一个自定义样式的dialog
        dialog.setContentView(view);
        dialog.show();
        // Each of the seven rows stores the code and the label from the same index and then closes
        // the dialog. For example, ll_03 sets stfNumID to "3" and shows "150-500人".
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
     * Tells cropPhoto and cropPhotoA which slot the incoming image belongs to. onClick sets it to
     * 1 before opening the chooser, and only case 1 is handled.
     */
    int flag;//当前选择的图片位置
    /**
     * 选择图片
     *
     * @param pos
     */
    private void addImg(int pos) {
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        /*判断屏幕尺寸，设置dialog ui*/
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt02.setLayoutParams(para);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);//提取一个自定义样式的dialog
        dialog.setContentView(view);
        dialog.show();
        Txt01.setVisibility(View.GONE);
        /*照相逻辑*/
        Txt02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passing EXTRA_OUTPUT makes the camera write the full image to tempPath. The
                // result for request 300 is therefore read from that file, not from the returned
                // Intent.
                Uri dstUri = Uri.fromFile(new File(tempPath));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });
        /*单图片选择逻辑*/
        Txt03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentPhoto = new Intent();
                intentPhoto.setAction(Intent.ACTION_PICK);
                // Picks one image from the shared media store. The chosen item's Uri comes back in
                // data.getData() under request 301.
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });
        /*取消点击事件*/
        Txt04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // Tapping the dimmed area of the dialog closes it, the same as the cancel text does.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * 读取拍照图片，保存并加水印
     */
    public void cropPhoto(Uri uri) {
        try {
            // Loads the whole bitmap from the Uri. Any failure here or in the save, watermark or
            // display steps lands in the catch below, and the image view keeps its previous
            // picture.
            Bitmap head = Media.getBitmap(getContentResolver(), uri);
            switch (flag) {
                case 1:
                    if (!"".equals(imgPath[0])) {
                        setPicToView(head, imgPath[0]);
                        // Order matters. The raw bitmap must be written to imgPath[0] before
                        // ImageUtil reads it from there, and the view is then loaded from
                        // newImgPath[0], the file that submit() checks and uploads.
                        ImageUtil.compressAndAddWatermark(imgPath[0]);//从imgPath[0]读取，压缩，加水印，writeTo-》newImgPath[0]
                    }
                    ImageUtil.setPic(img_addPhoto01, newImgPath[0]);//从newImgPath[0]读取，设置
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片数据
     *
     * @param mBitmap
     */
    private void setPicToView(Bitmap mBitmap, String path_) {
        // Writes only when external storage is mounted; otherwise no file is written and no error
        // is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream outputStream = null;
            String fileName = path_;
            try {
                outputStream = new FileOutputStream(fileName);
                // The JPEG is written at quality 70. The stream is flushed and closed in the
                // finally block, so the file is complete before the caller goes on to the
                // watermark step.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);//质量压缩到70%
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 读取相册图片，保存并加水印
     */
    public void cropPhotoA(Uri uri) {
        try {
            // Same flow as cropPhoto, but the Uri points at the gallery item rather than at
            // tempPath, so the gallery original is re-encoded into imgPath[0] and left untouched.
            Bitmap head = Media.getBitmap(getContentResolver(), uri);
            switch (flag) {
                case 1:
                    if (!"".equals(imgPath[0])) {
                        setPicToView(head, imgPath[0]);//imgPath[0]为原图片路径
                        ImageUtil.compressAndAddWatermark(imgPath[0]);//newImgPath[0]为加水印图片路径
                    }
                    ImageUtil.setPic(img_addPhoto01, newImgPath[0]);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 给图片加后缀名
     *
     * @return
     */
    private String getNewPath(String path) {
        String[] arr = ImageUtil.splitPath(path);
        // Puts "_c." between the two parts that ImageUtil.splitPath returns, so the processed copy
        // sits next to the original under a derived name.
        String newPath = arr[0] + "_c." + arr[1];
        return newPath;
    }

    private void submit() throws Exception {
        String compName = et_compName.getText().toString().trim();
        String num01 = et_compNum.getText().toString().trim();
        String person = et_person.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Re-read from the text box at submit time, so an address edited by hand replaces the one
        // returned by the address picker.
        addr = et_addr.getText().toString().trim();
        File photo01 = new File(newImgPath[0]);
        // Checks run in a fixed order and only the first failure is toasted. For example, an empty
        // name together with an empty phone shows only the name message. The organisation code in
        // num01 is not checked and is sent as entered.
        if (TextUtils.isEmpty(compName)) {
            toast("请输入机构注册的名称");
        } else if (TextUtils.isEmpty(person)) {
            toast("请输入法定代表人");
        } else if (TextUtils.isEmpty(phone)) {
            toast("请输入联系电话");
        } else if (!StringUtil.isPhone(phone)) {
            toast("请输入正确的联系电话");
        } else if (TextUtils.isEmpty(compInduId)) {
            toast("请选择机构类型");
        } else if (TextUtils.isEmpty(stfNumID)) {
            toast("请选择机构规模");
        } else if (TextUtils.isEmpty(addr)) {
            toast("请选择机构所在地");
        } else if (!photo01.exists()) {
            toast("请上传组织机构代码证");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://app.certify-host.example/apis/company-info/certify-company";
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("user_id", SharedPrefUtil.getUserID());
            // Sent as a constant "2" with every request from this screen.
            params.put("team_type", "2");
            params.put("shot_name", compName);
            params.put("organization_code", num01);
            params.put("legal_person", person);
            params.put("cell_phone", phone);
            params.put("jigou_type", compInduId);
            params.put("workforce", stfNumID);
            params.put("address", addr);
            // Adding a File makes RequestParams send the request as multipart with the processed
            // image attached.
            params.put("organization_code_pic", new File(newImgPath[0]));

            // The progress dialog is dismissed in both the success and the failure callback, so it
            // cannot stay on screen once the request ends.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                        // Called before the success test, so the helper sees every parsed reply. A
                        // body that is not valid JSON goes to the catch, and the user gets no
                        // message.
                        JsonUtil.toastWrongMsg(GovernmentCertificalActivity.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            Intent intent = new Intent();
                            intent.setClass(GovernmentCertificalActivity.this, IDCardCertificalActivity.class);
                            // Started for a result; the OK it returns is handled under request 200
                            // in onActivityResult.
                            startActivityForResult(intent, 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * Asks for confirmation before leaving. The left button only closes the dialog, and the right
     * one finishes the activity.
     */
    private void dialog() {
        final View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);// 提取一个自定义样式的dialog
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
                GovernmentCertificalActivity.this.finish();
                dialog.cancel();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled picker or camera, is ignored, and all form
        // state stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // Passes the finished certification back to whoever opened this screen and closes
                // it.
                this.setResult(RESULT_OK);
                finish();

            } else if (requestCode == 201) {
                if (data != null) {
                    // The code is stored for the "jigou_type" parameter, and the title is only
                    // shown on screen.
                    compInduId = data.getExtras().getString("code");
                    String compIndu = data.getExtras().getString("title");
                    tv_compType.setText(compIndu);
                }

            } else if (requestCode == 202) {
                if (data != null) {
                    // Latitude and longitude are stored in fields, but submit() sends only the
                    // address text.
                    latitude = data.getExtras().getString("latitude");
                    longitude = data.getExtras().getString("longitude");
                    addr = data.getExtras().getString("addr");
                    et_addr.setText(addr);
                }

            } else if (requestCode == 300) {
                File temp = new File(tempPath);
                // Builds the Uri from tempPath because the camera wrote to that file.
                cropPhoto(Uri.fromFile(temp));
            } else if (requestCode == 301) {
                Uri uriA = data.getData();
                cropPhotoA(uriA);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on every click and is used only by the branches that start another
        // activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_addr://机构地址
                intent.setClass(this, CompAddressActivity.class);
                startActivityForResult(intent, 202);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.tv_submit://提交
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_stfNum://机构人员数量
                SelectDialog();
                break;
            case R.id.ll_compType://机构类型
                intent.putExtra("type", "0");
                intent.setClass(this, SelectCompIndustryActivity02.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.img_addPhoto01://组织机构代码
                // Must be set before the chooser opens, because the crop methods read flag when
                // the image arrives.
                flag = 1;
                addImg(1);
                break;
            case R.id.img_example01://组织机构代码示例
                intent.setClass(this, BigPhotoActivity.class);
                // Opens BigPhotoActivity with the fixed extras "type" = "1" and "flag" = "0".
                intent.putExtra("type", "1");
                intent.putExtra("flag", "0");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same exit confirmation as the title-bar back button, so
        // the form is never left without asking.
        dialog();
    }

}
