/*
 * Edits one existing product. The screen fetches the product's detail by the id passed in the
 * launching intent and fills the form fields and a photo grid, then posts the edited values and
 * any newly taken photos back to the server. The grid is backed by mList, which holds server
 * images, local camera shots and at most one trailing "add" tile; cropPhoto, del and
 * restoreAddView keep that tile last and the list at no more than three entries. Category and
 * warehouse are picked in child activities (request codes 200 and 201) or set by an "add_product"
 * broadcast. Camera shots are named by the counter number, which must stay unchanged between
 * launching the camera and handling its result.
 */
package com.talvalor.office.activity.work.product02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BusinessLicenseActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.bitmap.ImageFileCache;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateProductActivity03 extends BaseActivity implements
        OnClickListener {
    private LinearLayout ll_goback;
    private TextView tv_title;
    private TextView tv_submit;
    private EditText et_name;
    private EditText et_num;
    private EditText et_costPrice;
    private EditText et_marketPrice;
    private EditText et_store;
    private EditText et_desc;
    private LinearLayout ll_type;
    private LinearLayout ll_storeHouse;
    private TextView tv_type;
    private TextView tv_storeHouse;
    private mGridView gv;

    /**
     * Camera output directory, shared with BusinessLicenseActivity; initData creates it or empties
     * it on every launch, so the counter can restart at 0 without clashing with older shots.
     */
    private static String PATH_IMAGE = BusinessLicenseActivity.PATH_IMAGE;
    private static String imgPath = PATH_IMAGE + "/";
    /**
     * Assigned in onCreate and again in initData; read only by addImg to stretch the photo option
     * to full width.
     */
    int screenWidth;
    ViewGroup.LayoutParams para;
    // 广播
    private IntentFilter intentFilter;
    /**
     * Registered in initView and unregistered in onDestroy, so it only updates the form while this
     * activity exists.
     */
    private MyBoradcastRecriver myBoradcastRecriver;
    /**
     * Both ids stay empty until setData, a picker result or a broadcast fills them, and they are
     * submitted as they are, so an untouched field posts an empty id.
     */
    String category_id = "";
    String storehouse_id = "";

    String producrID = "";// 产品id

    /**
     * Grid model: type "1" is the add tile (always last), type "0" a photo; for photos flag "1"
     * means it came from the server (img_url set) and flag "0" means a local shot (img_small set).
     */
    List<PhotoBean> mList = new ArrayList<PhotoBean>(); // 图片列表
    MyAdapter adapter;
    /**
     * Used as the file name of the next camera shot and only incremented after cropPhoto has
     * consumed that shot, so onActivityResult can rebuild the same path.
     */
    int number = 0; // 拍照文件名的序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        screenWidth = MathUtil.getPhonePX(this);
        producrID = getIntent().getStringExtra("producrID");
        // Views must be bound before initEvent attaches listeners and before load's callback
        // writes into them.
        initView();
        initData();
        initEvent();
        // The request is asynchronous; the form stays empty until its success callback runs
        // setData.
        load();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initView; unregistering a receiver that was
        // never registered would throw.
        unregisterReceiver(myBoradcastRecriver);
        super.onDestroy();
    }

    private void initView() {
        doTitle();
        et_name = (EditText) findViewById(R.id.et_name);
        et_num = (EditText) findViewById(R.id.et_num);
        et_costPrice = (EditText) findViewById(R.id.et_costPrice);
        et_marketPrice = (EditText) findViewById(R.id.et_marketPrice);
        et_store = (EditText) findViewById(R.id.et_store);
        et_desc = (EditText) findViewById(R.id.et_desc);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_storeHouse = (LinearLayout) findViewById(R.id.ll_storeHouse);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_storeHouse = (TextView) findViewById(R.id.tv_storeHouse);
        // 注册广播
        intentFilter = new IntentFilter();
        // Only this action is delivered to MyBoradcastRecriver.
        intentFilter.addAction("add_product");
        myBoradcastRecriver = new MyBoradcastRecriver();
        registerReceiver(myBoradcastRecriver, intentFilter);
        // The layout has both a grid and a separate photo area; this screen uses the grid and
        // hides the other.
        findViewById(R.id.gv).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_photo).setVisibility(View.GONE);
        gv = (mGridView) findViewById(R.id.gv);
    }

    // 顶部标题栏
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑产品");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Recomputed here; the result is the same value onCreate already stored.
        screenWidth = MathUtil.getPhonePX(this);
        File file = new File(PATH_IMAGE);
        // If mkdirs fails, nothing is reported, and later writes into the directory will fail
        // inside their own try blocks.
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        } else {
            // Existing directory contents are handed to ImageFileCache.deleteAllFiles, so shots
            // from earlier sessions do not linger.
            ImageFileCache.deleteAllFiles(file);
        }
    }

    private void initEvent() {
        ll_type.setOnClickListener(this);
        ll_storeHouse.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    // 获取初始值
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The company id from shared preferences plus the product id scope the detail lookup.
        String url = "http://app.office.example/apis/crm/product/product-detail";
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", producrID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset before parsing.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // setData throws when a required key is absent, since org.json getString
                        // throws on missing keys; the catch below then leaves the rest of the form
                        // and the grid unfilled.
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateProductActivity03.this, obj);
                    }
                } catch (Exception e) {
                    // The dialog was already dismissed on the first line of onSuccess; this second
                    // dismiss has no further effect.
                    dlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    // 基本信息填充
    private void setData(JSONObject obj) throws Exception {
        // The detail object arrives as a JSON string inside "result" and is parsed a second time.
        JSONObject o = new JSONObject(obj.getString("result"));
        // 产品名称
        if (!TextUtils.isEmpty(o.getString("product_name"))) {
            et_name.setText(o.getString("product_name"));
        }
        // 产品类别id
        if (!TextUtils.isEmpty(o.getString("category_id"))
                && !"null".equals(o.getString("category_id"))) {
            category_id = o.getString("category_id");
        }
        // 产品类别name
        if (!TextUtils.isEmpty(o.getString("category_name"))
                && !"null".equals(o.getString("category_name"))) {
            tv_type.setText(o.getString("category_name"));
        }
        // 仓库id
        if (!TextUtils.isEmpty(o.getString("storehouse_id"))
                && !"null".equals(o.getString("storehouse_id"))) {
            storehouse_id = o.getString("storehouse_id");
        }
        // 仓库name
        if (!TextUtils.isEmpty(o.getString("store_name"))
                && !"null".equals(o.getString("store_name"))) {
            tv_storeHouse.setText(o.getString("store_name"));
        }
        // 产品编号
        if (!TextUtils.isEmpty(o.getString("number"))
                && !"null".equals(o.getString("number"))) {
            et_num.setText(o.getString("number"));
        }
        // 产品成本价
        if (!TextUtils.isEmpty(o.getString("cost_price"))
                && !"null".equals(o.getString("cost_price"))) {
            et_costPrice.setText(o.getString("cost_price"));
        }
        // 产品市场价
        if (!TextUtils.isEmpty(o.getString("market_price"))
                && !"null".equals(o.getString("market_price"))) {
            et_marketPrice.setText(o.getString("market_price"));
        }
        // 产品库存
        if (!TextUtils.isEmpty(o.getString("store"))
                && !"null".equals(o.getString("store"))) {
            et_store.setText(o.getString("store"));
        }
        // 产品描述
        if (!TextUtils.isEmpty(o.getString("description"))
                && !"null".equals(o.getString("description"))) {
            et_desc.setText(o.getString("description"));
        }

        // 图片填充
        String[] photoStr = o.getString("product_img").split("#");
        if (!TextUtils.isEmpty(o.getString("product_img"))) {
            for (int i = 0; i < photoStr.length; i++) {
                PhotoBean item = new PhotoBean();
                item.setImg_big("");
                item.setImg_small("");
                // img_url keeps the server-relative name; getView prefixes it with the host to
                // load it, and del sends it as img_name when deleting.
                item.setImg_url(photoStr[i]); // 图片的小名
                item.setFlag("1"); // 1标示网络获取
                item.setType("0"); // 0为正常图片
                mList.add(item);
            }
        }
        // 添加照片的按钮
        if (mList.size() != 3) {
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1"); // 1标示添加按钮
            mList.add(item01);
        }

        // The adapter is created only here, after the first successful load, so cropPhoto and del
        // depend on that load having succeeded.
        adapter = new MyAdapter(this, mList);
        gv.setAdapter(adapter);
    }

    // 提示对话框(退出编辑)
    private void dialog() {
        // Confirmation before leaving; both the title-bar back control and the hardware back
        // button lead here.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the right button leaves the screen, without saving; the left one just
                // closes the dialog.
                finish();
                dialog.cancel();
            }
        });
    }

    // 提交
    private void submit() throws Exception {
        // Name, number and market price are required and checked in this order, so only the first
        // missing one is reported; cost, stock and description may be empty.
        String name = et_name.getText().toString().trim();
        String number = et_num.getText().toString().trim();
        String marketPrice = et_marketPrice.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入产品名称");
        } else if (TextUtils.isEmpty(number)) {
            toast("请输入产品编号");
        } else if (TextUtils.isEmpty(marketPrice)) {
            toast("请输入销售价");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // Five-second timeout for the update request, including any photo uploads.
            client.setTimeout(5000);
            RequestParams params = new RequestParams();
            String url = "http://app.office.example/apis/crm/product/update-product01";
            params.put("id", producrID);
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("product_name", name);
            params.put("number", number);
            params.put("category_id", category_id);
            params.put("storehouse_id", storehouse_id);
            params.put("store", et_store.getText().toString().trim());
            // Sales volume is always sent empty from this screen.
            params.put("sales_volume", "");
            params.put("market_price", marketPrice);
            params.put("cost_price", et_costPrice.getText().toString().trim());
            params.put("description", et_desc.getText().toString().trim());
            // 只上传本地新拍的图片
            if (mList.size() == 1) {

            } else if (mList.size() == 2) {
                if ("0".equals(mList.get(0).getFlag())) {
                    params.put("photo1", new File(mList.get(0).getImg_small()));
                }
            } else if (mList.size() == 3) {
                if ("0".equals(mList.get(0).getFlag())) {
                    params.put("photo1", new File(mList.get(0).getImg_small()));
                }
                if ("0".equals(mList.get(1).getFlag())) {
                    params.put("photo2", new File(mList.get(1).getImg_small()));
                }
                // The type check excludes the add tile, which also has flag "0" and would
                // otherwise be uploaded as photo3.
                if ("0".equals(mList.get(2).getType())
                        && "0".equals(mList.get(2).getFlag())) {
                    params.put("photo3", new File(mList.get(2).getImg_small()));
                }
            }
            // This progress dialog is dismissed in both callbacks before anything else runs.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // Called on every parsed reply, before the success check.
                        JsonUtil.toastWrongMsg(UpdateProductActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // Lets the launching screen know that the product changed.
                            setResult(RESULT_OK);
                            ActivityUtil.finish(UpdateProductActivity03.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    // 新增照片
    private void addImg() {
        // Bottom sheet with a take-photo option and a cancel option; tapping the separate
        // select_Gender_V view also closes it.
        View view = View.inflate(this, R.layout.dialog_select_photo02, null);
        TextView txtPhoto = (TextView) view.findViewById(R.id.tv_photo);
        TextView txtCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final View v = view.findViewById(R.id.select_Gender_V);
        // para is a shared field reused here to widen the photo option to the measured screen
        // width.
        para = txtPhoto.getLayoutParams();
        para.width = screenWidth;
        txtPhoto.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        txtPhoto.setVisibility(View.VISIBLE);

        txtPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 当拍照的时候指定具体路径，否则拿不到大图
                Uri dstUri = Uri.fromFile(new File(imgPath + number + ".jpg"));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera
                        .setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 300 routes the camera result to cropPhoto.
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });
        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
    }

    /**
     * 保存、压缩拍照得到的图片，并加入图片列表
     */
    public void cropPhoto(Uri uri) {
        // Same name the camera was told to write to, because number has not changed since addImg.
        String str = imgPath + number + ".jpg";

        try {
            // The full shot is decoded into memory from the file Uri.
            Bitmap head = MediaStore.Images.Media.getBitmap(
                    this.getContentResolver(), uri);
            if (!"".equals(str)) {
                // Re-encodes the decoded bitmap over the camera's file, then the next call
                // processes that same file.
                setPicToView(head, str);

                // Compress and add a watermark the image
                ImageUtil.compressAndAddWatermark(str);
            }

            // 先删除添加的那个图片
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getType())) {
                    mList.remove(i);
                }
            }
            PhotoBean item = new PhotoBean();
            item.setImg_big(str);
            // The grid and submit both use img_small, the "_c" path that getNewPath derives from
            // str.
            item.setImg_small(getNewPath(str));
            item.setImg_url("");
            item.setFlag("0");
            item.setType("0");
            mList.add(item);
            // Example: one existing photo plus this shot gives size 2, so the tile returns; a
            // third photo makes size 3 and the tile stays removed.
            if (mList.size() < 3) {
                // 添加照片的按钮
                PhotoBean item01 = new PhotoBean();
                item01.setImg_big("");
                item01.setImg_small("");
                item01.setImg_url("");
                item01.setFlag("0");
                item01.setType("1");//标记为1表示为添加按钮
                mList.add(item01);
            }
            // Passes the same list object the adapter already holds and triggers a redraw.
            adapter.update(mList);

            // Advanced only after a successful save, so a failed shot leaves the counter unchanged
            // and the next shot reuses the same name.
            number++;
            // The decoded full-size bitmap is not needed once it has been written to disk.
            head.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the compressed image file pathname.
     */
    private static String getNewPath(String path) {
        // The path is split into a base part and an extension part; with parts "dir/0" and "jpg"
        // the result is "dir/0_c.jpg".
        String[] twoParts = ImageUtil.splitPath(path);

        String newPath = twoParts[0] + "_c" + "." + twoParts[1];

        return newPath;
    }

    /**
     * 保存图片到指定路径
     */
    private void setPicToView(Bitmap mBitmap, String path) {
        // 保存在SD卡中
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            String fileName = path;
            try {
                b = new FileOutputStream(fileName); // 构造一个文件结果流
                // JPEG at quality 70 replaces the file at path.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);// 把数据写入文件
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Flush and close run even when compress throws, so the file handle is
                    // released.
                    b.flush();// 刷新缓冲区
                    b.close();// 释放资源
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 删除图片
    private void delImg(final int position) {
        // The title text is not set here, so the dialog shows whatever title the layout defines.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // del runs before the dialog closes; for server images the actual removal waits
                // for the delete request to finish.
                del(position);
                dialog.cancel();
            }
        });

    }

    private void del(final int position) {
        // The add tile is always last, so removing it never shifts position; del appends a new
        // tile on every path that ends in a removal.
        for (int i = 0; i < mList.size(); i++) {
            if ("1".equals(mList.get(i).getType())) {
                mList.remove(i);
            }
        }

        // Local shots are dropped from the list without a request. Example: [local, server, tile]
        // and position 0 become [server] after the tile is removed, then [server, tile].
        if ("1".equals(mList.get(position).getType()) || "0".equals(mList.get(position).getFlag())) { // 不是真正的图片的图片或本地图片
            mList.remove(position);
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");//标记为1表示为添加按钮
            mList.add(item01);
            adapter.update(mList);
        } else {
            // 调用接口删除网络图片
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.office.example/apis/crm/product/delete-product-img";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("product_id", producrID);
            // The server-relative name stored by setData identifies the image to delete.
            params.put("img_name", mList.get(position).getImg_url());
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        JsonUtil.toastWrongMsg(UpdateProductActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // Once the delete succeeds, the image is removed and a tile appended;
                            // size was at most 3 before, so this leaves room for exactly one tile.
                            mList.remove(position);
                            PhotoBean item01 = new PhotoBean();
                            item01.setImg_big("");
                            item01.setImg_small("");
                            item01.setImg_url("");
                            item01.setFlag("0");
                            item01.setType("1");//标记为1表示为添加按钮
                            mList.add(item01);
                            adapter.update(mList);
                        } else {
                            // On a rejected delete the image stays in the list and only the tile
                            // removed at the start of del is put back.
                            restoreAddView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                    // On a network failure the list is restored the same way as on a rejected
                    // delete.
                    restoreAddView();
                }
            });

        }
    }

    //恢复添加图片的view
    private void restoreAddView() {
        // With three photos still present the tile is not re-added, which keeps the list at no
        // more than three entries.
        if (mList.size() < 3) {
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");//标记为1表示为添加按钮
            mList.add(item01);
        }
        adapter.update(mList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:// 相机拍照
                    // 拿出拍照生成的临时文件
                    File temp = new File(imgPath + number + ".jpg");
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case 200:
                    if (null != data) {
                        // Both pickers return the chosen id under "key" and its display name under
                        // "val".
                        category_id = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 201:
                    if (null != data) {
                        storehouse_id = data.getExtras().getString("key");
                        tv_storeHouse.setText(data.getExtras().getString("val"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is prepared per click, even for cases that don't use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_type:
                // The current id and label are passed so the picker can show what is already
                // selected.
                intent.putExtra("key", category_id);
                intent.putExtra("val", tv_type.getText().toString().toString());
                intent.setClass(this, ProductTypeListActivity03.class);
                this.startActivityForResult(intent, 200);
                break;
            case R.id.ll_storeHouse:
                intent.putExtra("key", storehouse_id);
                intent.putExtra("val", tv_storeHouse.getText().toString()
                        .toString());
                intent.setClass(this, ProductWarehouseActivity03.class);
                this.startActivityForResult(intent, 201);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            // submit declares Exception; any failure while building the request is only printed
            // and the screen stays open.
            case R.id.titlebar_right_Txt:
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation instead of finishing directly.
        dialog();
    }

    /**
     * Renders mList as grid cells; update replaces the list reference and redraws, and the
     * activity passes the same mList each time.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<PhotoBean> data;

        public MyAdapter(Context context, List<PhotoBean> mlist) {
            mContext = context;
            data = mlist;
        }

        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        public void update(List<PhotoBean> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because list entries have no stable identifier.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final PhotoBean item = (PhotoBean) getItem(position);
            viewHolder vh;
            final int pos = position;
            // New cells are inflated once and their child views cached in a viewHolder tag;
            // recycled cells reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_add_photo, null);
                vh = new viewHolder();
                vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            // Local shots load from the img_small file, server images load from the host plus
            // img_url scaled to 50 by 50 pixels, and the add tile shows a fixed drawable with its
            // delete label hidden.
            if ("0".equals(item.getType())) {
                if ("0".equals(item.getFlag())) {
                    ImageUtil.setPic(vh.img, item.getImg_small());
                    vh.tv.setVisibility(View.VISIBLE);
                } else if ("1".equals(item.getFlag())) {
                    Picasso.with(UpdateProductActivity03.this)
                            .load("http://app.office.example/" + item.getImg_url())
                            .resize(50, 50).into(vh.img);
                    vh.tv.setVisibility(View.VISIBLE);
                }
            } else {
                vh.img.setImageResource(R.drawable.add_photo);
                vh.tv.setVisibility(View.GONE);
            }
            // Listeners are set again on every call because recycled cells would otherwise keep
            // the previous item's handlers.
            vh.rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only the add tile reacts to a tap on the cell body; photos are removed
                    // through their delete label.
                    if ("1".equals(item.getType())) {
                        addImg();
                    }
                }
            });
            vh.tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // pos is the adapter position at render time and matches the mList index that
                    // del removes.
                    delImg(pos);
                }
            });
            return convertView;
        }
    }

    // 回调
    class MyBoradcastRecriver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the same key/val pair as the picker results, plus a flag that
            // selects the field.
            String flag = intent.getStringExtra("flag");
            String key = intent.getStringExtra("key");
            String val = intent.getStringExtra("val");
            // Flag "1" updates the category and flag "2" the warehouse; any other flag is ignored.
            if ("1".equals(flag)) {
                category_id = key;
                tv_type.setText(val);
            } else if ("2".equals(flag)) {
                storehouse_id = key;
                tv_storeHouse.setText(val);
            }
        }
    }

    /**
     * Caches the three child views of a grid cell so getView avoids repeated lookups.
     */
    private class viewHolder {
        RelativeLayout rl;
        ImageView img;
        TextView tv;
    }
}
