/*
 * Collects a new product's text fields, a category, a warehouse and up to three camera photos,
 * then posts them as one multipart request. Each photo is captured into the shared file tempPath,
 * decoded, re-saved as JPEG to the slot's imgPath entry and passed to ImageUtil; the slot's
 * preview is then loaded from the matching newImgPath entry. Deleting a slot moves the later
 * slots' files and previews down one place, so filled slots stay in order from the first. Category
 * and warehouse ids arrive either as activity results with request codes 200 and 201 or through an
 * "add_product" broadcast, and both routes write the same fields that submit sends. Slot state
 * lives in three places that must agree: imgCount, the falg flags and which files exist on disk.
 */
package com.talvalor.office.activity.work.product02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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
import com.talvalor.office.activity.setting.BusinessLicenseActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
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
 * Implements View.OnClickListener so that a single onClick dispatches, by view id, for every view
 * that initEvent registers.
 */
public class AddProductActivity03 extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_submit,tv_02,tv_03,tv_01,tv_type,tv_storeHouse;
    private LinearLayout ll_goback,ll_type,ll_storeHouse;
    private RelativeLayout rl_01, rl_02, rl_03;
    /**
     * Reused by addImg to stretch the camera option to the full screen width.
     */
    ViewGroup.LayoutParams para;
    /**
     * Set in onCreate from MathUtil.getPhonePX and read only by addImg.
     */
    int screenWidth;

    private static String PATH_IMAGE = BusinessLicenseActivity.PATH_SDCARD ;
    /**
     * Slot i (0 to 2) keeps the re-saved camera JPEG at imgPath[i]. These are static, so every
     * instance of this screen shares the same files.
     */
    private static String[] imgPath = { PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg", PATH_IMAGE + "/tempimg_3.jpg" };
    /**
     * Java runs static initializers in textual order, so imgPath must be declared first;
     * getNewPath reads it here.
     */
    private static String[] newImgPath={ getNewPath(imgPath[0]),getNewPath(imgPath[1]),getNewPath(imgPath[2])};
    private MyBoradcastRecriver myBoradcastRecriver;
    private ImageView img_01, img_02, img_03;

    private EditText et_costPrice,et_marketPrice,et_name,et_desc,et_num,et_store;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent attaches listeners to the views it
        // looks up. initData clears photo files left over from an earlier visit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        screenWidth = MathUtil.getPhonePX(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in initView.
        unregisterReceiver(myBoradcastRecriver);
        super.onDestroy();
    }

    private void initView() {
        doTitle();
        et_name= (EditText) findViewById(R.id.et_name);
        et_num= (EditText) findViewById(R.id.et_num);
        et_costPrice= (EditText) findViewById(R.id.et_costPrice);
        et_marketPrice= (EditText) findViewById(R.id.et_marketPrice);
        et_store= (EditText) findViewById(R.id.et_store);
        et_desc  = (EditText) findViewById(R.id.et_desc);
        ll_type= (LinearLayout) findViewById(R.id.ll_type);
        ll_storeHouse= (LinearLayout) findViewById(R.id.ll_storeHouse);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_storeHouse= (TextView) findViewById(R.id.tv_storeHouse);

        // While this screen is alive, broadcasts with action "add_product" can set the category or
        // warehouse. See MyBoradcastRecriver.
        intentFilter = new IntentFilter();
        intentFilter.addAction("add_product");
        myBoradcastRecriver = new MyBoradcastRecriver();
        registerReceiver(myBoradcastRecriver, intentFilter);

        // Hides gv and shows ll_photo, the row holding the three slots rl_01 to rl_03.
        findViewById(R.id.gv).setVisibility(View.GONE);
        findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        img_01 = (ImageView) findViewById(R.id.img_01);
        img_02 = (ImageView) findViewById(R.id.img_02);
        img_03 = (ImageView) findViewById(R.id.img_03);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03= (TextView) findViewById(R.id.tv_03);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("添加产品");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
    }

    /**
     * Creates PATH_IMAGE so the camera output and the slot files can be written. It then deletes
     * both files of every slot. del judges which slots are filled by whether their files exist,
     * and submit uploads whatever files are present, so stale files would be counted and sent.
     */
    private void initData() {
        File sign = new File(PATH_IMAGE);
        if (!sign.exists()) {
            try {
                sign.mkdirs();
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
     * Routes nine views to onClick: the category and warehouse rows, the submit text, three slots
     * and their three delete labels.
     */
    private void initEvent() {
        ll_type.setOnClickListener(this);
        ll_storeHouse.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rl_01.setOnClickListener(this);
        rl_02.setOnClickListener(this);
        rl_03.setOnClickListener(this);
        tv_01.setOnClickListener(this);
        tv_02.setOnClickListener(this);
        tv_03.setOnClickListener(this);
    }

    //返回监听
    private void dialog() {
        // Leave-confirmation dialog, shown by the back arrow and by the system back key. The right
        // button finishes the screen; the left button only closes the dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Stay empty until a category or warehouse is chosen, and are sent as empty strings in that
     * case.
     */
    String category_id="";
    String storehouse_id="";
      //提交按钮
    private void submit() {
        //产品名称
        String name=et_name.getText().toString().trim();
        //产品编号
        String number=et_num.getText().toString().trim();
        //产品销售价
        String marketPrice=et_marketPrice.getText().toString().trim();
        File img1=new File(newImgPath[0]);

        // Only name, number and market price are required. They are checked in that order, and the
        // first empty one shows a toast and returns before any request is built.
        if(TextUtils.isEmpty(name)){
            toast("请输入产品名称");
            return;
        }
        if(TextUtils.isEmpty(number)){
            toast("请输入产品编号");
            return;
        }
        if(TextUtils.isEmpty(marketPrice)){
            toast("请输入销售价");
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Five-second timeout.
        client.setTimeout(5 * 1000);

        RequestParams params = new RequestParams();
        String url = "http://api.example/apis/crm/product/add-product01";

        // The user and company ids come from SharedPrefUtil.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());

        // RequestParams.put with a File throws FileNotFoundException when the file is missing.
        // Each photo has its own try, so an empty slot is just left out of the request and the
        // other photos and fields are still sent.
        try {
            params.put("photo1", new File(newImgPath[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("photo2", new File(newImgPath[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            params.put("photo3", new File(newImgPath[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("product_name",name);
        params.put("number",number);
        params.put("category_id",category_id);
        params.put("storehouse_id",storehouse_id);
        params.put("store",et_store.getText().toString().trim());
        // sales_volume is always sent empty.
        params.put("sales_volume","");
        params.put("market_price",marketPrice);
        params.put("cost_price",et_costPrice.getText().toString().trim());
        params.put("description",et_desc.getText().toString().trim());

        // Closed in both callbacks, so the screen never stays blocked after a response or a
        // failure.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is parsed as JSON and handed to JsonUtil.toastWrongMsg before the
                    // success check. Only when JsonUtil.isSuccess holds does the screen set
                    // RESULT_OK and finish, which lets the caller react. A parse error is printed,
                    // and the form stays open.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JsonUtil.toastWrongMsg(AddProductActivity03.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(AddProductActivity03.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // The form keeps its contents, so the user can submit again.
                toast("请检查网络");
            }
        });
    }

    /**
     * 添加图片
     */
    private String tempPath = PATH_IMAGE + "/sign.jpg";

    /**
     * Opens a picker dialog whose only action is taking a photo. The capture goes out with request
     * code 300 and EXTRA_OUTPUT set to tempPath, so onActivityResult reads the image from that
     * file rather than from the returned Intent. The cancel text and select_Gender_V only close
     * the dialog.
     */
    private void addImg(final int pos) {
        View view = View.inflate(this, R.layout.dialog_select_photo02, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        // Widens the camera option to screenWidth.
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setVisibility(View.VISIBLE);

        //拍照
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建一个文件url,用来存放拍照完存放图片的位置
                Uri dstUri = Uri.fromFile(new File(tempPath));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });
        //取消
        Txt04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //取消
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Index of the next slot to fill, from 0 to 2. It goes up after each processed capture and
     * down after each deletion. cropPhoto picks the slot from this value alone, whichever slot was
     * tapped.
     */
    private int imgCount = 0;
    /**
     * A true flag marks its slot as holding a photo. onClick opens addImg only for a slot whose
     * flag is false.
     */
    private boolean falg_01 = false, falg_02 = false, falg_03 = false;

    /**
     * Decodes the captured image, writes it as JPEG to the slot's imgPath file and runs
     * ImageUtil.compressAndAddWatermark on that path. It then reveals the next slot and this
     * slot's delete label, sets the flag and shows the preview from newImgPath. Example: on the
     * first capture imgCount is 0, so slot 1 is filled, rl_02 appears and imgCount becomes 1.
     */
    public void cropPhoto(Uri uri) {
        Bitmap head;
        try {
            head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            switch (imgCount) {
                case 0:
                    if (!"".equals(imgPath[0])) {
                        setPicToView(head, imgPath[0]);
                        ImageUtil.compressAndAddWatermark(imgPath[0]);
                    }
                    rl_02.setVisibility(View.VISIBLE);
                    tv_01.setVisibility(View.VISIBLE);
                    falg_01 = true;
                    ImageUtil.setPic(img_01, newImgPath[0]);
                    break;
                case 1:
                    if (!"".equals(imgPath[1])) {
                        setPicToView(head, imgPath[1]);
                        ImageUtil.compressAndAddWatermark(imgPath[1]);
                    }
                    rl_03.setVisibility(View.VISIBLE);
                    tv_02.setVisibility(View.VISIBLE);
                    falg_02 = true;
                    ImageUtil.setPic(img_02, newImgPath[1]);
                    break;
                // The third slot has no following slot to reveal.
                case 2:
                    if (!"".equals(imgPath[2])) {
                        setPicToView(head, imgPath[2]);
                        ImageUtil.compressAndAddWatermark(imgPath[2]);
                    }
                    tv_03.setVisibility(View.VISIBLE);
                    falg_03 = true;
                    ImageUtil.setPic(img_03, newImgPath[2]);
                    break;
            }
            // Reached only if decoding succeeded, because an exception skips straight to the catch
            // and leaves imgCount and the slots unchanged.
            imgCount++;
            head.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "_c" before the part after the split. If ImageUtil.splitPath returns {"/x/tempimg_1",
     * "jpg"}, the result is "/x/tempimg_1_c.jpg".
     */
    private static String getNewPath(String path) {
        String[] twoParts = ImageUtil.splitPath(path);
        String newPath = twoParts[0]+"_c."+twoParts[1];
        return newPath;
    }

    /**
     * Writes the bitmap as JPEG at quality 70, and only when external storage reports
     * MEDIA_MOUNTED; otherwise nothing is written.
     */
    private void setPicToView(Bitmap mBitmap, String path) {
        FileOutputStream fos = null;
        String fileName = path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                fos = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //显示删除对话框
    private void delImg(final int position) {
        // Confirmation dialog for deleting a slot. Only the right button calls del, passing the
        // slot number from 1 to 3.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(position);
                dialog.cancel();
            }
        });
    }

    /**
     * position counts from 1 while the arrays count from 0. Which slots are filled is read from
     * whether the newImgPath files exist.
     */
    private void del(int position) {
        switch (position) {
            // Deleting slot 1. If all three slots are filled, files and previews shift up: 2 goes
            // to 1, 3 goes to 2, and slot 3 is emptied. Example: photos A, B, C become B, C and an
            // empty slot; imgCount goes from 3 to 2, so the next capture lands in slot 3.
            case 1:
                File img1_1 = new File(newImgPath[0]);
                File img1_2 = new File(newImgPath[1]);
                File img1_3 = new File(newImgPath[2]);
                File tempimg1_1 = new File(imgPath[0]);
                File tempimg1_2 = new File(imgPath[1]);
                File tempimg1_3 = new File(imgPath[2]);
                // Decoded before any file is copied or deleted, so the previews show the images
                // that were there before the shift. decodeFile returns null when the file does not
                // exist.
                Bitmap imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
                Bitmap imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);
                if (img1_2.exists()) {
                    if (img1_3.exists()) {
                        img_01.setImageBitmap(imgC_2);
                        img_02.setImageBitmap(imgC_3);
                        img_03.setImageResource(R.drawable.add_photo);
                        tv_03.setVisibility(View.GONE);
                        falg_03 = false;
                        // The order matters: slot 2 is copied into slot 1 before slot 3 overwrites
                        // slot 2.
                        copyFile(newImgPath[1], newImgPath[0]);
                        copyFile(imgPath[1], imgPath[0]);
                        copyFile(newImgPath[2], newImgPath[1]);
                        copyFile(imgPath[2], imgPath[1]);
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
                        img1_2.delete();
                        tempimg1_2.delete();
                    }
                } else if (!img1_2.exists()) {
                    rl_02.setVisibility(View.GONE);
                    img_01.setImageResource(R.drawable.add_photo);
                    tv_01.setVisibility(View.GONE);
                    falg_01 = false;
                    img1_1.delete();
                    tempimg1_1.delete();
                }
                imgCount--;
                break;
            // Deleting slot 2. If slot 3 is filled, its files are renamed onto slot 2's paths
            // after slot 2's files are deleted, so the rename does not meet an existing target.
            case 2:
                File img2_2 = new File(newImgPath[1]);
                File img2_3 = new File(newImgPath[2]);
                File tempimg2_2 = new File(imgPath[1]);
                File tempimg2_3 = new File(imgPath[2]);
                Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);
                if (img2_3.exists()) {
                    img_02.setImageBitmap(img);
                    tv_03.setVisibility(View.GONE);
                    img_03.setImageResource(R.drawable.add_photo);
                    falg_03 = false;
                    img2_2.delete();
                    img2_3.renameTo(new File(newImgPath[1]));
                    tempimg2_2.delete();
                    tempimg2_3.renameTo(new File(imgPath[1]));
                } else {
                    img_02.setImageResource(R.drawable.add_photo);
                    tv_02.setVisibility(View.GONE);
                    rl_03.setVisibility(View.GONE);
                    falg_02 = false;
                    img2_2.delete();
                    tempimg2_2.delete();
                }
                imgCount--;
                break;
            // The last slot has nothing after it to move, so its files and flag are simply
            // cleared.
            case 3:
                File img3_3 = new File(newImgPath[2]);
                File tempimg3_3 = new File(imgPath[2]);
                img_03.setImageResource(R.drawable.add_photo);
                falg_03 = false;
                tv_03.setVisibility(View.GONE);
                img3_3.delete();
                tempimg3_3.delete();
                imgCount--;
                break;
        }
    }

    /**
     * Copies the file in 1444-byte chunks and overwrites newPath. A missing oldPath throws before
     * the output stream is opened, so the destination stays unchanged and the exception is only
     * printed.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            InputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1444];
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread;
                System.out.println(bytesum);
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK is ignored, so a cancelled capture or list screen
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:    //拍照
                    // The image is read from tempPath because the capture request named it as
                    // EXTRA_OUTPUT.
                    File temp = new File(tempPath);
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case 200:    //产品类型
                    if(data!=null){
                        // The list screens return the chosen id as "key" and its label as "val",
                        // the same extras onClick sends them.
                        category_id=data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 201:    //仓储
                    if(data!=null){
                        storehouse_id=data.getExtras().getString("key");
                        tv_storeHouse.setText(data.getExtras().getString("val"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Filled slots ignore taps, and only their delete labels act on them. The type and
        // warehouse rows pass the current id and label so the list screen receives the current
        // choice.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                submit();
                break;
            case R.id.rl_01:
                if (!falg_01)
                    addImg(1);
                break;
            case R.id.rl_02:
                if (!falg_02)
                    addImg(2);
                break;
            case R.id.rl_03:
                if (!falg_03)
                    addImg(3);
                break;
            case R.id.tv_01:
                delImg(1);
                break;
            case R.id.tv_02:
                delImg(2);
                break;
            case R.id.tv_03:
                delImg(3);
                break;
            case R.id.ll_type:
                intent.putExtra("key",category_id);
                intent.putExtra("val",tv_type.getText().toString().toString());
                intent.setClass(this, ProductTypeListActivity03.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_storeHouse:
                intent.putExtra("key",storehouse_id);
                intent.putExtra("val",tv_storeHouse.getText().toString().toString());
                intent.setClass(this, ProductWarehouseActivity03.class);
                startActivityForResult(intent, 201);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back asks for confirmation the same way as the title-bar back arrow.
        dialog();
    }

    /**
     * 广播接收
     */
    class MyBoradcastRecriver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // flag "1" sets the category and flag "2" sets the warehouse; any other value is
            // ignored. These are the same fields onActivityResult writes, so either route decides
            // what submit sends.
            String flag=intent.getStringExtra("flag");
            String key=intent.getStringExtra("key");
            String val=intent.getStringExtra("val");
            if("1".equals(flag)){
                category_id=key;
                tv_type.setText(val);
            }else if("2".equals(flag)){
                storehouse_id=key;
                tv_storeHouse.setText(val);
            }
        }
    }

}
