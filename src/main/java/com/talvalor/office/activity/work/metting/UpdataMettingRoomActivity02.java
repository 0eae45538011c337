/*
 * Lets the user edit or delete an existing meeting room: the launching screen passes the room's
 * id, image name, name, address and capacity as intent extras, and these prefill the form and the
 * preview. A new photo can come from the camera (request 300) or the gallery (request 301); either
 * way it is written to a fixed JPEG under the app's image folder, run through ImageUtil and
 * previewed from a second, derived path. Submitting validates the three fields and posts them,
 * plus that derived image file if it exists, to the modify endpoint. Deleting asks for
 * confirmation and then sends a GET to the delete endpoint; both requests set RESULT_OK and finish
 * on a success reply.
 */
package com.talvalor.office.activity.work.metting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.mine.BigPhotoActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑会议室
 */
@SuppressLint("SdCardPath")
@SuppressWarnings("deprecation")
public class UpdataMettingRoomActivity02 extends BaseActivity implements OnClickListener{
    private TextView tv_title,tv_submit;
    private LinearLayout ll_goback,ll_example;
    private ImageView img_example,img_addPhoto;
    private EditText et_name,et_pos,et_num;
    /**
     * Reused by addImg to widen the camera option to the screen width minus 30dp.
     */
    ViewGroup.LayoutParams para;
    int screenWidth;
    private Button btn_del;


    /**
     * The onCreate extras overwrite these defaults, and getStringExtra yields null for any extra
     * the caller did not send.
     */
    String roomID ="";
    String roomImg="";
    String roomName="";
    String roomAddr="";
    String roomPersonNum="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_metting_room02);
        roomID =getIntent().getStringExtra("roomID");
        roomImg = getIntent().getStringExtra("roomImg");
        roomName = getIntent().getStringExtra("roomName");
        roomAddr =getIntent().getStringExtra("roomAddr");
        roomPersonNum =getIntent().getStringExtra("roomPersonNum");
        // Screen width in pixels from MathUtil, kept for sizing the photo picker dialog.
        screenWidth = MathUtil.getPhonePX(this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        doTitle();
        ll_example = (LinearLayout) findViewById(R.id.ll_example);
        // The same layout is shared with the add screen, so the example image and the delete
        // button are switched on here for editing.
        ll_example.setVisibility(View.VISIBLE);
        img_addPhoto = (ImageView) findViewById(R.id.img_addPhoto);
        img_example = (ImageView) findViewById(R.id.img_example);
        et_name = (EditText) findViewById(R.id.et_name);
        et_pos = (EditText) findViewById(R.id.et_pos);
        et_num = (EditText) findViewById(R.id.et_num);
        btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setVisibility(View.VISIBLE);
    }

    /**
     * 头部视图
     */
    private void doTitle() {
        tv_title = (TextView)findViewById(R.id.titlebar_title);
        tv_title.setText("编辑会议室");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setOnClickListener(this);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setOnClickListener(this);
        tv_submit.setVisibility(View.VISIBLE);
    }

    /**
     * Evaluated once at class load, so every instance shares the same external-storage folder.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
    public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
    /**
     * Camera output target; onActivityResult case 300 reads the photo back from here.
     */
    private String tempPath = PATH_IMAGE + "/photo.jpg";
    /**
     * Raw JPEG written by setPicToView, which ImageUtil.compressAndAddWatermark then processes.
     */
    private String[] imgPath = new String[] { PATH_IMAGE + "/tempimg_1.jpg"};
    /**
     * Field initializers run in text order, so imgPath is already set when getNewPath reads it;
     * moving this line above imgPath would pass null.
     */
    private String[] newImgPath = new String[]{getNewPath(imgPath[0])};
    /**
     * Creates the image folder if it is missing and deletes any leftover raw or derived image.
     * This matters because submit uploads newImgPath[0] whenever that file exists, so a file left
     * from an earlier session would otherwise be sent with this room.
     */
    private void initData() {
        File fileA = new File(PATH_IMAGE);
        if (!fileA.exists()) {
            try {
                fileA.mkdirs();
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < newImgPath.length; i++) {
            File file_01 = new File(newImgPath[i]);
            File file_02 = new File(imgPath[i]);
            if (file_01.exists()) {
                file_01.delete();
            }
            if (file_02.exists()) {
                file_02.delete();
            }
        }

        et_name.setText(roomName);
        et_pos.setText(roomAddr);
        et_num.setText(roomPersonNum);
        // The current room image is loaded by appending the stored image name to the server base,
        // and tapping it opens the large-photo screen.
        Picasso.with(this).load("http://app.meetings.example/"+roomImg).into(img_example);
    }

    private void initEvent() {
        img_addPhoto.setOnClickListener(this);
        img_example.setOnClickListener(this);
        btn_del.setOnClickListener(this);
    }

    /**
     * Reads and trims the form, validates it, and posts the changes. Validation runs in a fixed
     * order (name, then location, then capacity), so only the first missing field is reported.
     */
    private void submit() {
        File photo = new File(newImgPath[0]);

        String roomName = et_name.getText().toString().trim();
        String roomLocation = et_pos.getText().toString().trim();
        String roomNum = et_num.getText().toString().trim();
        // Normalizes the capacity by parsing it as an int. For example "007" becomes "7", while
        // "abc" or "99999999999" (beyond int range) throw and become "", which then fails the
        // capacity check below.
        if (!TextUtils.isEmpty(roomNum)) {
            try {
                roomNum = "" + Integer.parseInt(roomNum);
            } catch (NumberFormatException e) {
                roomNum = "";
            }
        }
        if (TextUtils.isEmpty(roomName)) {
            toast("请填写会议室名称");
        } else if (TextUtils.isEmpty(roomLocation)) {
            toast("请填写位置说明");
        } else if (TextUtils.isEmpty(roomNum)) {
            toast("请填写容纳人数");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout in milliseconds; a timeout ends in onFailure and its network toast.
            client.setTimeout(5000);
            RequestParams params = new RequestParams();
            String url = "https://app.meetings.example/apis/meet-room/modify-meet-room";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("room_id", roomID);
            params.put("room_name", roomName);
            params.put("room_address", roomLocation);
            params.put("hold_number", roomNum);
            // The image is optional. When no new photo was produced, an empty room_image is sent
            // instead of a file.
            if (photo.exists()) {
                try {
                    params.put("room_image", new File(newImgPath[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                params.put("room_image", "");
            }
            // The modal progress dialog is dismissed first in both callbacks, so it closes even
            // when the reply cannot be parsed as JSON.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // Only a success reply closes the screen with RESULT_OK. A failure reply
                        // shows its message and leaves the form open for another try.
                        if (JsonUtil.isSuccess(obj)) {
                            JsonUtil.toastWrongMsg(UpdataMettingRoomActivity02.this, obj);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            JsonUtil.toastWrongMsg(UpdataMettingRoomActivity02.this, obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }
    /**
     * Confirmation shown when the back key is pressed. The right button leaves the screen without
     * saving, and the left button only closes the dialog.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button)view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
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
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Opens a bottom-style chooser for the photo source. Each option cancels the dialog after
     * launching its intent, and tapping outside the options, on the root view, also cancels it.
     */
    private void addImg() {

        View view = View.inflate(this, R.layout.dialog_select_photo03, null);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tvPhoto = (TextView) view.findViewById(R.id.tv_photo);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        para = tvCamera.getLayoutParams();
        para.width = screenWidth - MathUtil.dip2px(this, 30.0F);
        tvCamera.setLayoutParams(para);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tvCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                Uri dstUri = Uri.fromFile(new File(tempPath));
                Intent intentCamera = new Intent();
                // With EXTRA_OUTPUT set, the camera writes the full image to tempPath, which is
                // why onActivityResult reads that file rather than the returned intent.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });

        tvPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                Intent intentPhoto = new Intent();
                intentPhoto.setAction(Intent.ACTION_PICK);
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Loads the picked or captured bitmap through the content resolver, saves it to imgPath[0] and
     * hands that file to ImageUtil.compressAndAddWatermark. The preview is then set from
     * newImgPath[0], the same path submit uploads, not from the raw file written here. Any failure
     * is only printed, which leaves the previous preview in place.
     */
    public void cropPhoto(Uri uri) {
        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);
            if (!"".equals(imgPath[0])) {
                setPicToView(head, imgPath[0]);
                ImageUtil.compressAndAddWatermark(imgPath[0]);
            }
            ImageUtil.setPic(img_addPhoto, newImgPath[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param mBitmap
     * @param path
     */
    private void setPicToView(Bitmap mBitmap, String path) {
        // Writes only when external storage is mounted; otherwise nothing is saved and the later
        // steps work on whatever file is already at that path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream out = null;
            String fileName = path;
            try {
                out = new FileOutputStream(fileName);
                // 第二个参数是设置图片压缩的阈值100是不压缩
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gallery counterpart of cropPhoto with the same steps and paths, called for request 301 with
     * the picked content Uri.
     */
    public void cropPhotoA(Uri uri) {
        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);
            if (!"".equals(imgPath[0])) {
                setPicToView(head, imgPath[0]);
                ImageUtil.compressAndAddWatermark(imgPath[0]);
            }
            ImageUtil.setPic(img_addPhoto, newImgPath[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the derived image path by joining the two parts returned by ImageUtil.splitPath with
     * "_c." between them. For example, a split into "…/tempimg_1" and "jpg" gives
     * "…/tempimg_1_c.jpg".
     */
    private String getNewPath(String path) {
        String[] twoParts = ImageUtil.splitPath(path);
        String newPath = twoParts[0] + "_c." + twoParts[1];
        return newPath;
    }
    /**
     * Shared confirmation dialog: type 1 is the exit prompt from the title bar and finishes the
     * screen, and type 2 is the delete prompt and calls del. For any other type the title keeps
     * its layout text and the confirm button does nothing.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button)view.findViewById(R.id.tv_right);
        if (1==type) {
            tv_title.setText(R.string.determine_edit);
        }else if (2==type) {
            tv_title.setText(R.string.determine_delete);
        }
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
            public void onClick(View v) {
                if (1==type) {
                    finish();
                    dialog.cancel();
                }else if (2==type) {
                    //删除
                    del();
                    dialog.cancel();
                }
            }

        });
    }
    /**
     * Sends the user, company and room ids as a GET request. The server message is shown whether
     * or not the reply reports success, and only a success reply sets RESULT_OK and closes the
     * screen so the caller can refresh its list.
     */
    private void del(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.meetings.example/apis/meet-room/delete-meet-room";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("room_id", roomID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    JsonUtil.toastWrongMsg(UpdataMettingRoomActivity02.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        UpdataMettingRoomActivity02.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                toast("请检查网络");
            }

        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the preview and upload file stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    File temp = new File(tempPath);
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case 301:
                    // The gallery returns the chosen image's Uri in the result intent, unlike the
                    // camera path, which reads the file it asked the camera to write.
                    Uri uriA = data.getData();
                    cropPhotoA(uriA);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Created on every click, but only the image-preview case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                //提交
                submit();
                break;
            case R.id.img_addPhoto:
                //添加照片
                addImg();
                break;
            case R.id.img_example:
                //查看大图
                intent.setClass(this,BigPhotoActivity.class);
                // The viewer receives the stored image name, not a full address, along with flag
                // "1".
                intent.putExtra("img_url",roomImg);
                intent.putExtra("flag","1");
                startActivity(intent);

                break;
            case R.id.btn_del:
                dialog(2);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        dialog();
    }
}
