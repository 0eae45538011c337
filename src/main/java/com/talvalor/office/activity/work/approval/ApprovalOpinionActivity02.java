/*
 * Collects an approval opinion of up to 100 characters and up to three photos, then posts them as
 * a multipart form to the approval service. Photos come from the camera or the gallery;
 * onActivityResult passes each one to cropPhoto, which writes it into the next free numbered slot
 * file, makes a compressed "_c" copy and shows it. del shifts later slot files and thumbnails down
 * so filled slots stay contiguous, and imgCount tracks how many are filled. submit attaches
 * whichever compressed slot files exist, so initData must clear leftover files before any picture
 * is taken.
 */
package com.talvalor.office.activity.work.approval;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the three slot containers and their delete buttons,
 * and dispatches them by view id in onClick.
 */
public class ApprovalOpinionActivity02 extends BaseActivity implements OnClickListener {


    /******************
     * 图片
     **********************/
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath() + "";
    /**
     * Folder that holds the slot files; initData creates it so the FileOutputStream calls in
     * setPicToView and copyFile can open their targets.
     */
    public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
    /**
     * Full-size JPEG for slots one to three, at fixed paths, so files from an earlier visit
     * persist until initData deletes them.
     */
    private static String[] imgPath = {PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg",
            PATH_IMAGE + "/tempimg_3.jpg",};
    /**
     * Compressed companion of each slot, built by getNewPath as the part before the extension plus
     * "_c." plus the extension. It must stay below imgPath, since static fields are initialised in
     * textual order and imgPath would otherwise still be null here.
     */
    private static String[] newImgPath = {getNewPath(imgPath[0]), getNewPath(imgPath[1]), getNewPath(imgPath[2])};
    static int IO_BUFFER_SIZE = 1024;

    private EditText et;
    private ImageView img_01, img_02, img_03;
    private TextView tv_01, tv_02, tv_03, tv_title, tv_num, tv_submit;
    private RelativeLayout rl_01, rl_02, rl_03;

    String applyUserID = "";
    /**
     * flag is sent unchanged as is_cross; both come straight from the intent extras and may be
     * null when absent.
     */
    String flag = "", type = "";
    String work_id = "";
    /**
     * work_name is the value sent under the work_user_id key in submit.
     */
    String work_name = "";
    /**
     * maxNumber is the character limit enforced by mTextwatcher; mixNumber is added to the
     * displayed count and is 0, so the counter shows the plain length out of 100.
     */
    private int maxNumber = 100;
    private int mixNumber = 0;

    /**
     * Target file the camera is told to write to; request 3000 in onActivityResult reads the photo
     * back from here.
     */
    private String tempPath = PATH_IMAGE + "/sign.jpg";

    /**
     * Each flag is true while its slot holds a picture; onClick ignores taps on a filled slot,
     * cropPhoto sets the flag and del clears it.
     */
    private boolean falg_01 = false;
    private boolean falg_02 = false;
    private boolean falg_03 = false;
    /**
     * Number of filled slots, and also the index of the slot the next picture goes into, since
     * slots are kept contiguous; ranges over 0 to 3.
     */
    private int imgCount = 0;

    private LinearLayout ll_goback;

    ViewGroup.LayoutParams para;
    /**
     * Screen width, used to stretch the photo choice dialog's first row across the screen.
     */
    int screenWidth;   //手机的像素


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback02);
        flag = getIntent().getStringExtra("flag");//是否跨部门
        type = getIntent().getStringExtra("type");
        work_id = getIntent().getStringExtra("work_id");
        work_name = getIntent().getStringExtra("work_name");

        screenWidth = MathUtil.getPhonePX(this);   //获取手机的像素

        // initData runs before the views are bound, so stale slot files are gone before the user
        // can add or submit any picture.
        initData();
        initView();
        initEvent();
    }

    private void initView() {

        doTitle();


        et = (EditText) findViewById(R.id.et);
        et.setHint("请输入审批意见");
        tv_num = (TextView) findViewById(R.id.tv_num);

        //插入图片
        findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);//插入图片可见

        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);

        img_01 = (ImageView) findViewById(R.id.img_01);
        img_02 = (ImageView) findViewById(R.id.img_02);
        img_03 = (ImageView) findViewById(R.id.img_03);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);

        // Starts as "0/100"; mTextwatcher rewrites it after every edit.
        tv_num.setText(mixNumber + "/" + maxNumber);

        // The title bar's right text is the submit button; RequestParams.put with a File declares
        // FileNotFoundException, which is only printed here.
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    submit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Delete buttons and slot containers share this activity's onClick.
        tv_01.setOnClickListener(this);
        tv_02.setOnClickListener(this);
        tv_03.setOnClickListener(this);
        rl_01.setOnClickListener(this);
        rl_02.setOnClickListener(this);
        rl_03.setOnClickListener(this);
    }

    private void initEvent() {
        // Attached after initView because the watcher reads et and writes tv_num.
        et.addTextChangedListener(mTextwatcher);

    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.approval_opinion);

        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);

    }


    /**
     * Sends the trimmed opinion plus the three compressed slot files; the opinion is not checked,
     * so an empty one is posted as an empty message.
     */
    private void submit() throws FileNotFoundException {

        String content = et.getText().toString().trim();

        File photo01 = new File(newImgPath[0]);
        File photo02 = new File(newImgPath[1]);
        File photo03 = new File(newImgPath[2]);

        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/examine/examine-result01";
        // Identity fields come from SharedPrefUtil; the rest come from the intent extras read in
        // onCreate.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("work_user_id", work_name);    //处理人Id
        params.put("work_id", work_id);              //审批流ID
        params.put("is_cross", flag);                    //是否跨部门
        params.put("message", content);           //处理意见
        // Each photo key is always sent, as a file when the slot's compressed copy exists and as
        // an empty string otherwise. With two pictures, for example, photo1 and photo2 carry files
        // and photo3 is "".
        if (photo01.exists()) {
            params.put("photo1", new File(newImgPath[0]));
        } else {
            params.put("photo1", "");
        }
        if (photo02.exists()) {
            params.put("photo2", new File(newImgPath[1]));
        } else {
            params.put("photo2", "");
        }
        if (photo03.exists()) {
            params.put("photo3", new File(newImgPath[2]));
        } else {
            params.put("photo3", "");
        }

        // The modal progress dialog is dismissed in both callbacks, so it never outlives the
        // request.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset and parsed as JSON;
                    // any parse error is only printed, leaving the screen open.
                    JSONObject obj = new JSONObject(new String(arg2));
                    JsonUtil.toastWrongMsg(ApprovalOpinionActivity02.this, obj);
                    // Only on success does the screen broadcast the "approval" action, report
                    // RESULT_OK to its caller and close.
                    if (JsonUtil.isSuccess(obj)) {
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // Any HTTP or connection failure just closes the dialog and shows a network toast;
                // the entered text and pictures stay in place for a retry.
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_01:     //删除第一个图片
                delImg(1);
                break;
            case R.id.tv_02: //删除第二个图片
                delImg(2);
                break;
            case R.id.rl_01: //第一个选择图片
                // Which slot a picture lands in is decided by imgCount inside cropPhoto, not by
                // the container tapped; the flag only stops re-picking into a filled slot.
                if (!falg_01) {              //该位置还没有图片时才可添加
                    addImg(1);                //添加第一个图片
                }
                break;
            case R.id.rl_02: //第二个选择图片
                if (!falg_02) {              //该位置还没有图片时才可添加
                    addImg(2);                //添加第二个图片
                }
                break;
            case R.id.rl_03: //第三个选择图片
                if (!falg_03) {              //该位置还没有图片时才可添加
                    addImg(3);                //添加第三个图片
                }
                break;
            case R.id.tv_03: //删除第三个图片
                delImg(3);
                break;

            case R.id.titlebar_left_ll:
                finish();
                break;

            default:
                break;
        }
    }


    /************************ 返回数据 ****************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are ignored, so imgCount and the slots stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3000:   //拍照后

                    // The camera wrote to tempPath through EXTRA_OUTPUT, so the file is read back
                    // here instead of using the returned intent's data.
                    File temp = new File(tempPath);
                    cropPhoto(Uri.fromFile(temp));


                    break;
                case 301:   //当从相册选择图片后

                    if (resultCode == RESULT_OK) {
                        // The gallery result carries the chosen image's content Uri in the intent
                        // data.
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }
                    break;

            }
        }

    }


    @SuppressWarnings("deprecation")
    private void initData() {

        // Builds the whole folder tree when missing; failures are silently ignored.
        File mfile = new File(PATH_IMAGE);
        if (!mfile.exists()) {
            try {
                mfile.mkdirs();
            } catch (Exception e) {
            }
        }

        // Removes both the full-size and compressed file of every slot, so a fresh screen starts
        // with no attachments and matches imgCount of 0.
        for (int i = 0; i < newImgPath.length; i++) {
            File img_01 = new File(newImgPath[i]);
            File img_02 = new File(imgPath[i]);
            if (img_01.exists()) {
                img_01.delete();   //删除压缩后的文件
            }
            if (img_02.exists()) {
                img_02.delete();   //删除原图临时文件
            }
        }
    }

    /****************************** 删除图片 ****************************/
    @SuppressWarnings({"unused", "deprecation"})
    private void delImg(final int position) {
        // Asks for confirmation first: the left button only closes the dialog, the right one
        // removes the picture through del and then closes it.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        final Button tv_left = (Button) view.findViewById(R.id.tv_left);
        final Button tv_right = (Button) view.findViewById(R.id.tv_right);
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
                del(position);
                dialog.cancel();
            }
        });

    }

    /****************************** 删除图片java代码 ****************************/
    @SuppressWarnings({"deprecation", "unused"})
    private void del(int position) {

        // Removes a slot's picture and moves any later ones down one place, keeping the filled
        // slots contiguous. Each branch updates the thumbnails, delete buttons and flags to match
        // the files, and decrements imgCount.
        switch (position) {
            case 1:
                File img1_1 = new File(newImgPath[0]);
                File img1_2 = new File(newImgPath[1]);
                File img1_3 = new File(newImgPath[2]);

                File tempimg1_1 = new File(imgPath[0]);
                File tempimg1_2 = new File(imgPath[1]);
                File tempimg1_3 = new File(imgPath[2]);

                // Decoded before any file is moved; BitmapFactory.decodeFile returns null for a
                // missing file, so unused ones are harmless.
                Bitmap imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
                Bitmap imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);
                /*********  第一个图片删除时  **********/
                if (img1_2.exists()) {//若有第二张
                    // With three pictures, pictures two and three are shown and copied into slots
                    // one and two, and slot three's files are deleted. rl_03 stays visible with
                    // the add icon so a third picture can be added again.
                    if (img1_3.exists()) {//若有第三张

                        img_01.setImageBitmap(imgC_2);
                        img_02.setImageBitmap(imgC_3);
                        img_03.setImageResource(R.drawable.add_photo);

                        tv_03.setVisibility(View.GONE);
                        falg_03 = false;

                        copyFile(newImgPath[1], newImgPath[0]);
                        copyFile(imgPath[1], imgPath[0]);
                        /*************第一个图片删除 第二个图片覆盖第一个图片*******************/

                        copyFile(newImgPath[2], newImgPath[1]);
                        copyFile(imgPath[2], imgPath[1]);
                        /*************第三个图片覆盖第二个图片*******************/

                        img1_3.delete();
                        tempimg1_3.delete();
                    } else if (!img1_3.exists()) {
                        rl_03.setVisibility(View.GONE);
                        img_02.setImageResource(R.drawable.add_photo);
                        img_01.setImageBitmap(imgC_2);
                        tv_02.setVisibility(View.GONE);
                        falg_02 = false;

                        copyFile(newImgPath[1], newImgPath[0]);
                        copyFile(imgPath[1], imgPath[0]);
                        /*************第一个图片删除 第二个图片覆盖第一个图片*******************/
                        img1_2.delete();
                        tempimg1_2.delete();
                    }
                } else if (!img1_2.exists()) {//若没有第二张图片
                    rl_02.setVisibility(View.GONE);
                    img_01.setImageResource(R.drawable.add_photo);
                    tv_01.setVisibility(View.GONE);
                    falg_01 = false;
                    img1_1.delete();
                    tempimg1_1.delete();
                }
                imgCount--;

                break;

            case 2:
                File img2_2 = new File(newImgPath[1]);
                File img2_3 = new File(newImgPath[2]);

                File tempimg2_2 = new File(imgPath[1]);
                File tempimg2_3 = new File(imgPath[2]);

                Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);//用于传递图片
                /*********  第二个图片删除时  **********/
                if (img2_3.exists()) {//若有第三张
                    img_02.setImageBitmap(img);
                    tv_03.setVisibility(View.GONE);
                    img_03.setImageResource(R.drawable.add_photo);
                    falg_03 = false;
                    img2_2.delete();
                    /********************** 把第三张图片变成第二张图片 **********************************************/
                    img2_3.renameTo(new File(newImgPath[1]));

                    tempimg2_2.delete();
                    tempimg2_3.renameTo(new File(imgPath[1]));

                } else {//若没有第三张图片
                    img_02.setImageResource(R.drawable.add_photo);
                    tv_02.setVisibility(View.GONE);
                    rl_03.setVisibility(View.GONE);
                    falg_02 = false;
                    img2_2.delete();
                    tempimg2_2.delete();
                }
                imgCount--;
                break;

            case 3:
                File img3_3 = new File(newImgPath[2]);

                File tempimg3_3 = new File(imgPath[2]);

                // The last slot has nothing after it, so only its own files and view are reset;
                // rl_03 stays visible for a new pick.
                img_03.setImageResource(R.drawable.add_photo);
                falg_03 = false;
                tv_03.setVisibility(View.GONE);
                img3_3.delete();
                tempimg3_3.delete();
                imgCount--;

                break;
            default:
                break;
        }
    }

    /****************************** 复制文件 ****************************/
    public void copyFile(String oldPath, String newPath) {
        int bytesum = 0;
        int byteread = 0;
        try {
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1444];
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread; //字节数 文件大小
                System.out.println(bytesum);
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /****************************** 添加图片java代码 ****************************/
    @SuppressWarnings({"unused", "deprecation"})
    private void addImg(final int pos) {

        // Builds a bottom choice dialog with camera, gallery and cancel rows; pos is not read,
        // since cropPhoto picks the slot.
        View view = View.inflate(this, R.layout.dialog_select_photo04, null);

        TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
        final TextView Txt02 = (TextView) view.findViewById(R.id.tv_picture);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = (View) view.findViewById(R.id.select_Gender_V);

        // Widens the camera row to the full screen width in pixels.
        para = Txt01.getLayoutParams();  //自适应屏幕大小设置
        para.width = screenWidth;
        Txt01.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setVisibility(View.VISIBLE);
        /***************************** 选择拍照 ***********************************/
        Txt01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The camera app saves the full-size photo to tempPath, and request code 3000
                // routes the result back to onActivityResult.
                Uri dstUri = Uri.fromFile(new File(tempPath));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 3000);
                dialog.cancel();
            }
        });
        /***************************** 从相册选择 ***********************************/
        Txt02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentPhoto = new Intent();
                intentPhoto.setAction(Intent.ACTION_PICK);
                // Request 301 opens the gallery picker limited to images.
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });
        /***************************** 取消 ***********************************/
        Txt04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        /***************************** 取消 ***********************************/
        v.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /********************** 保存并显示选中的图片 **************************/

    public void cropPhoto(Uri uri) {

        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            // When three slots are full every flag is true, so onClick stops further picks and no
            // case is needed beyond 2.
            switch (imgCount) {
                case 0:
                    /*******************  保存原图  生成tempimg_1_c.jpg  压缩后的图片****************************/
                    if (!"".equals(imgPath[0])) {

                        setPicToView(head, imgPath[0]);//保存原图
                        ImageUtil.compressAndAddWatermark(imgPath[0]);//保存压缩后的图片
                    }
                    rl_02.setVisibility(View.VISIBLE);
                    tv_01.setVisibility(View.VISIBLE);
                    falg_01 = true;
                    ImageUtil.setPic(img_01, newImgPath[0]);//显示在页面上
                    break;
                case 1:

                    if (!"".equals(imgPath[1])) {
                        setPicToView(head, imgPath[1]);//保存原图
                        ImageUtil.compressAndAddWatermark(imgPath[1]);//保存压缩后的图片
                    }
                    rl_03.setVisibility(View.VISIBLE);
                    tv_02.setVisibility(View.VISIBLE);
                    falg_02 = true;
                    ImageUtil.setPic(img_02, newImgPath[1]);//显示在页面上
                    break;
                case 2:

                    if (!"".equals(imgPath[2])) {
                        setPicToView(head, imgPath[2]);//保存原图
                        ImageUtil.compressAndAddWatermark(imgPath[2]);//保存压缩后的图片
                    }
                    tv_03.setVisibility(View.VISIBLE);
                    falg_03 = true;
                    ImageUtil.setPic(img_03, newImgPath[2]);//显示在页面上
                    break;
            }

            // Reached only if decoding and saving did not throw, so a failed pick leaves imgCount
            // unchanged.
            imgCount++;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成压缩后图片的路径（文件名后加 _c）
     *
     * @param path
     */
    private static String getNewPath(String path) {
        // Static because it runs inside the newImgPath static initializer.
        String[] twoParts = ImageUtil.splitPath(path);
        String newPath = twoParts[0] + "_c." + twoParts[1];
        return newPath;
    }

    /**
     * 保存原图
     *
     * @param mBitmap
     * @param path
     */
    @SuppressWarnings("deprecation")

    private void setPicToView(Bitmap mBitmap, String path) {

        // When external storage is not mounted, nothing is written and the caller goes on to
        // compress and show whatever file is already at that path.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {

            return;
        }
        FileOutputStream b = null;
        try {
            b = new FileOutputStream(path);
            // Re-encodes the bitmap as JPEG at quality 70, so camera and gallery pictures end up
            // in the same format.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);// 把数据写入文件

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        setResult(1);

    }

    /********************************
     * 计算字数
     ***************/
    TextWatcher mTextwatcher = new TextWatcher() {

        // temp keeps the text from the latest onTextChanged, so afterTextChanged can check its
        // length against the limit.
        private CharSequence temp;
        private int editStart;
        private int editEnd;


        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter is written before trimming; when the limit is exceeded, the nested call
            // caused by setText writes it again with the trimmed length.
            int num = mixNumber + s.length();
            tv_num.setText(num + "/" + maxNumber);

            editStart = et.getSelectionStart();
            editEnd = et.getSelectionEnd();
            // Example: typing a 101st character at the end leaves the cursor at 101, so
            // delete(100, 101) removes it, and the text is set back with the cursor restored.
            if (temp.length() > maxNumber) {
                toast("你的输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et.setText(s);
                et.setSelection(tempSelection);
            }
        }

    };

}
