/*
 * Loads one existing reimbursement claim by the item ID passed in the starting Intent, lets the
 * user edit its type, amount, note, approval flow and up to three photos, and posts the changes
 * back. load() fills the form and builds the photo grid from the detail response.
 * loadReceiverPerson() fills the recipient names separately. mList is shared by the grid adapter,
 * the photo add and delete paths and submit(); each of them keeps at most three slots, with an add
 * placeholder (type "1") as the last entry whenever there is room. Photos from the server carry
 * flag "1" and are never uploaded again; only local photos (flag "0") are sent as files when the
 * claim is submitted.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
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

/*
 * 编辑财务报销
 * */
public class UpdateMoneyReimburActivity03 extends BaseActivity implements
        OnClickListener {

    /*
      * 成员变量区域
      * */
    private static String PATH_IMAGE = SignActivity.PATH_IMAGE;//图片文件夹
    /**
     * Base path for local photo files; each capture or pick is saved as this prefix plus the
     * current number plus ".jpg", e.g. number 0 gives "<PATH_IMAGE>/0.jpg".
     */
    private static String imgPath = PATH_IMAGE + "/";// 保存文件地址
    /**
     * Created only in setData, once the detail response has arrived; every later change to mList
     * reaches the grid through adapter.update.
     */
    MyAdapter adapter;
    //标题
    private LinearLayout ll_goback;
    private TextView tv_title, tv_right;
    private TextView tv_reportObject;
    private TextView tv_type;
    private LinearLayout ll_type;
    private EditText et_money, et_note;
    private TextView tv_approval_flow;
    private LinearLayout ll_approval_flow;
    ViewGroup.LayoutParams para;

    private mGridView gv;
    int screenWidth;

    /**
     * Reimbursement type key sent as "type" on submit; set from the detail response, the type
     * picker dialog or result 200, and submit() refuses to post while it is empty.
     */
    String typeID = "";
    /**
     * Claim ID from the launching Intent; sent as item_id when loading and as cash_id when
     * deleting a server photo or submitting.
     */
    String itemID = "";
    /**
     * Photo slots shown in the grid: type "0" holds an image and type "1" is the add placeholder;
     * flag "0" means img_small is a local file and flag "1" means img_url is a server path.
     */
    List<PhotoBean> mList = new ArrayList<PhotoBean>();
    /**
     * Counter that makes local photo file names unique; it is advanced only after a photo has been
     * processed in cropPhoto.
     */
    int number = 0;

    /**
     * Choices for the type picker, built in initView by pairing key and val at the same index.
     */
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    /**
     * key and val are parallel arrays of 15 entries each; index i of one belongs to index i of the
     * other, so both must change together.
     */
    String[] key = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    String[] val = {"物料消耗", "印刷费", "差旅费", "电话费", "交通费", "餐饮费", "邮费", "招待费", "礼品费", "培训费", "办公用品费", "部门活动费", "市场活动费", "医疗费", "其他"};

    /**
     * initData02 must run before load(), because load() sends itemID as item_id, and initView must
     * run before initEvent, which sets listeners on the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_money_reimbur03);

        initData02();

        initView();

        initEvent();

        load();//获取详情

        loadReceiverPerson();//获取审批人
    }

    //获取传过来的数据
    private void initData02() {
        itemID = getIntent().getStringExtra("itemID");

        screenWidth = MathUtil.getPhonePX(UpdateMoneyReimburActivity03.this);

        // A missing photo folder is created; an existing one is emptied, so numbering from 0 on
        // this screen cannot clash with files left in that folder.
        File file = new File(PATH_IMAGE);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        } else {
            ImageFileCache.deleteAllFiles(file);
        }

    }

    //初始化控件
    private void initView() {
        doTitle();
        tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
        tv_type = (TextView) findViewById(R.id.tv_type);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        et_money = (EditText) findViewById(R.id.et_money);
        et_note = (EditText) findViewById(R.id.et_note);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        gv = (mGridView) findViewById(R.id.gv);

        // Turns the two arrays into 15 items, e.g. index 2 becomes key "3" with the third label.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
    }

    //初始化点击事件
    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    //标题栏设置
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑财务报销");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    //加载详情
    private void load() {
        // Fetches the claim detail with a GET carrying user, company and item IDs, and blocks the
        // screen with a progress dialog until a response or failure comes back.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://host.example/apis/cash/cash-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        final ProgressDialog dlg = ProgressDialog.show(UpdateMoneyReimburActivity03.this, "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(body));
                    // Only a response that JsonUtil.isSuccess accepts fills the form; any other
                    // shows the server message, and a parse error is only printed.
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity03.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body,
                                  Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    //添加数据
    private void setData(JSONObject obj) throws Exception {
        // The "result" value is read as a string and parsed again as an object; a missing key
        // throws, and load() catches that exception, so the form is left partly filled.
        JSONObject o = new JSONObject(obj.getString("result"));
        typeID = o.getString("type");
        tv_type.setText(o.getString("type_name"));
        et_money.setText(o.getString("cash_money"));
        et_note.setText(o.getString("message"));
        tv_approval_flow.setText(o.getString("node_name"));
        node_name_id = o.getString("node_name_id");

        //解析图片
        String[] photoStr = o.getString("img").split("#");
        // The "img" value is a "#"-separated list of server paths, e.g. "a.jpg#b.jpg" gives two
        // slots with flag "1"; an empty value adds no slots.
        if (!TextUtils.isEmpty(o.getString("img"))) {
            for (int i = 0; i < photoStr.length; i++) {
                PhotoBean item = new PhotoBean();
                item.setImg_big("");
                item.setImg_small("");
                item.setImg_url(photoStr[i]);
                item.setFlag("1");
                item.setType("0");
                mList.add(item);
            }
        }

        //判断是否还有添加图片空间
        if (mList.size() != 3) {
            // The add placeholder is appended unless exactly three server photos came back, so a
            // claim with one photo shows the photo and then the add tile.
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");
            mList.add(item01);
        }

        // The adapter receives the same list object as mList, so changes made to mList are shown
        // once update is called.
        adapter = new MyAdapter(UpdateMoneyReimburActivity03.this, mList);
        gv.setAdapter(adapter);
    }

    /**
     * Approval flow ID sent on submit; it comes from the detail response or from result 400 of the
     * flow chooser.
     */
    String node_name_id = "";

    //获取审批人
    private void loadReceiverPerson() {
        // Fetches the approver list (type "1") and shows the names of every entry, in order, in
        // the recipient field.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://host.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    JSONObject obj = new JSONObject(new String(body));
                    List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);

                    // Joins the names with commas, e.g. A, B and C give "A,B,C"; an empty list
                    // leaves the field unchanged.
                    if (mList.size() != 0) {
                        String person = mList.get(0).getName();
                        if (mList.size() > 1) {
                            for (int i = 1; i < mList.size(); i++) {
                                person = person + "," + mList.get(i).getName();
                            }
                        }
                        tv_reportObject.setText(person);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body,
                                  Throwable error) {
                toast("请检查网络");
            }
        });
    }

    //添加图片
    private void addImg() {
        // Shows the picker dialog for taking a photo or choosing one from the gallery; both
        // choices are handled in onActivityResult.
        View view = View.inflate(this, R.layout.dialog_select_photo04, null);
        final TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
        final TextView Txt02 = (TextView) view.findViewById(R.id.tv_picture);
        final TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        final View v = view.findViewById(R.id.select_Gender_V);
        // Stretches the first option to the screen width measured in initData02.
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        Txt01.setVisibility(View.VISIBLE);

        //打开照相机
        Txt01.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The camera writes straight to the file for the current number; onActivityResult
                // rebuilds the same path from number, which is still unchanged at that point
                // because number only advances in cropPhoto.
                Uri dstUri = Uri.fromFile(new File(imgPath + number + ".jpg"));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });

        //打开相册
        Txt02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intentPhoto = new Intent();
                intentPhoto.setAction(Intent.ACTION_PICK);
                // Opens the system image picker; the chosen image's content URI comes back under
                // request 301.
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });

        Txt04.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Touching the dialog's background view closes it, the same as the cancel option.
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    //对图片进行处理
    public void cropPhoto(Uri uri) {
        // Decodes the image from the URI, saves it as JPEG under the current number, passes that
        // file to ImageUtil.compressAndAddWatermark, then puts a new local slot in mList before
        // refreshing the grid.
        String str = imgPath + number + ".jpg";
        try {
            // Also works for a camera file, since the camera result is passed in as a file URI;
            // this path reads the image and rewrites it at the same place.
            Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (!"".equals(str)) {
                setPicToView(head, str);
                ImageUtil.compressAndAddWatermark(str);
            }
            //删除view
            for (int i = 0; i < mList.size(); i++) {
                // The placeholder is removed first so that the new photo goes after the existing
                // photos and a placeholder can be put back at the end.
                if ("1".equals(mList.get(i).getType())) {
                    mList.remove(i);
                }
            }
            // img_big holds the saved file and img_small holds the "_c" path; img_small is the
            // file the grid shows and submit uploads.
            PhotoBean item = new PhotoBean();
            item.setImg_big(str);
            item.setImg_small(getNewPath(str));//本地路径
            item.setImg_url("");//网络链接
            item.setFlag("0");//0：本地，1网络
            item.setType("0");//0：有图片，1：无图片
            mList.add(item);

            //判断是否要添加view
            if (mList.size() < 3) {
                // A placeholder is re-added only while fewer than three slots are used, e.g. two
                // photos get a third add tile but three photos do not.
                PhotoBean item01 = new PhotoBean();
                item01.setImg_big("");
                item01.setImg_small("");
                item01.setImg_url("");
                item01.setFlag("0");
                item01.setType("1");
                mList.add(item01);
            }

            adapter.update(mList);
            // Advanced only after the slot is added, so the next capture or pick uses a new file
            // name.
            number++;

            head.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "_c" before the extension using the two parts returned by ImageUtil.splitPath, e.g.
     * parts "dir/0" and "jpg" give "dir/0_c.jpg".
     */
    private static String getNewPath(String path) {
        String[] twoParts = ImageUtil.splitPath(path);
        // 新图片名称+_c，后缀不变
        String newPath = twoParts[0] + "_c." + twoParts[1];
        return newPath;
    }

    // 保存图片到本地
    private void setPicToView(Bitmap mBitmap, String path) {
        // Nothing is written unless external storage is mounted; otherwise the Bitmap is written
        // as JPEG at quality 70 to the given path.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        String fileName = path;
        try {
            b = new FileOutputStream(fileName);
            // 把数据写入文件
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭流
                b.flush();
                b.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //删除图片
    private void delImg(final int position) {
        // Asks for confirmation before deleting the slot at the given grid position; only the
        // confirm button calls del.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        //取消
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        //确定删除
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the grid index captured in getView when the delete button was bound.
                del(position);
                dialog.cancel();
            }
        });
    }

    private void del(final int position) {

        // Removes the placeholder first; since it is always the last slot, the indices of the
        // photos before it stay the same.
        for (int i = 0; i < mList.size(); i++) {
            if ("1".equals(mList.get(i).getType())) {
                mList.remove(i);
            }
        }

        // 删除图片
        if ("1".equals(mList.get(position).getType()) || "0".equals(mList.get(position).getFlag())) {//最后一个view或本地图片
            // A local photo is removed at once with no request, and a placeholder is put back at
            // the end.
            mList.remove(position);
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");
            mList.add(item01);
            adapter.update(mList);
        } else {//删除其他的图片
            // A server photo is deleted through a POST naming the claim and the photo's server
            // path, and mList changes only after the server reports success.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://host.example/apis/cash/delete-cash-img";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("cash_id", itemID);
            params.put("cash_img", mList.get(position).getImg_url());
            final ProgressDialog dlg = ProgressDialog.show(UpdateMoneyReimburActivity03.this, "", "请稍等");

            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(body));
                        JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity03.this, obj);
                        // The server message is shown in both cases; on success the slot is
                        // dropped and a placeholder is added back.
                        if (JsonUtil.isSuccess(obj)) {
                            mList.remove(position);
                            PhotoBean item01 = new PhotoBean();
                            item01.setImg_big("");
                            item01.setImg_small("");
                            item01.setImg_url("");
                            item01.setFlag("0");
                            item01.setType("1");
                            mList.add(item01);
                            adapter.update(mList);
                        } else {
                            // The placeholder removed before the request is restored, so the grid
                            // still offers the add tile after a rejected delete.
                            restoreAddView();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body,
                                      Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                    // On network failure the photo stays and the placeholder removed earlier is
                    // restored.
                    restoreAddView();
                }
            });
        }
    }

    //恢复添加图片的view
    private void restoreAddView() {
        // Adds the placeholder back only when there is room, then refreshes the grid.
        if (mList.size() < 3) {
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");
            mList.add(item01);
        }
        adapter.update(mList);
    }

    /**
     * Grid adapter for the photo slots: each cell shows a local file, a server image or the add
     * tile, and carries a delete button.
     */
    class MyAdapter extends BaseAdapter {

        Context mContext;
        List<PhotoBean> data;

        public MyAdapter(Context context, List<PhotoBean> mlist) {
            mContext = context;
            data = mlist;
        }

        // 清除数据
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        // 根据原有数据更新
        public void update(List<PhotoBean> uplist) {
            // Swaps in the given list and redraws; the list passed in here is always mList.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PhotoBean item = (PhotoBean) getItem(position);
            viewHolder vh = null;
            final int pos = position;

            // Reuses recycled cells through a viewHolder stored in the view tag, so findViewById
            // runs once per new cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_photo, null);

                // 初始化控件
                vh = new viewHolder();
                vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }

            //显示状态
            if ("0".equals(item.getType())) {//有图
                // Local slots show the img_small file; the delete button is shown for local and
                // server images and hidden for the add tile.
                if ("0".equals(item.getFlag())) {//本地路径
                    ImageUtil.setPic(vh.img, item.getImg_small());
                    vh.tv.setVisibility(View.VISIBLE);
                } else if ("1".equals(item.getFlag())) {//网络路径
                    // Server images are loaded with Picasso from the server host joined with
                    // img_url and resized to 50 by 50.
                    Picasso.with(UpdateMoneyReimburActivity03.this)
                            .load("http://host.example/" + item.getImg_url())
                            .resize(50, 50)
                            .into(vh.img);
                    vh.tv.setVisibility(View.VISIBLE);
                }
            } else {//没图-添加图片
                // The add placeholder shows the add icon and no delete button.
                vh.img.setImageResource(R.drawable.add_photo);
                vh.tv.setVisibility(View.GONE);
            }

            //添加图片
            vh.rl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a cell opens the picker only for the add placeholder; tapping a
                    // photo does nothing.
                    if ("1".equals(item.getType())) {
                        addImg();
                    }
                }
            });

            //删除图片
            vh.tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the position this cell was bound with, which delImg then passes to del
                    // as the index in mList.
                    delImg(pos);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the three views of one grid cell so getView can skip repeated lookups.
     */
    private class viewHolder {
        RelativeLayout rl;
        ImageView img;
        TextView tv;
    }

    //提交
    private void submit() throws Exception {
        // Checks that a type is chosen and an amount is entered, then posts all fields with the
        // local photos as files; server photos are not sent again.
        String person = tv_reportObject.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        // Checks run in order and stop at the first one that fails, so only one message is shown.
        if (TextUtils.isEmpty(typeID)) {
            toast("请选择报销类型");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写报销金额");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://host.example/apis/cash/edit-cash01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("cash_id", itemID);
            params.put("node_name_id", node_name_id);
            params.put("cash_money", money);
            params.put("type", typeID);
            params.put("message", note);
            // 添加图片
            if (mList.size() != 1) {//有图
                // Two slots mean one photo plus the placeholder; the photo is uploaded as photo1
                // only if it is local.
                if (mList.size() == 2) {//有一张图片
                    if ("0".equals(mList.get(0).getFlag())) {//本地数据
                        File file = new File(mList.get(0).getImg_small());
                        params.put("photo1", file);
                    }
                } else if (mList.size() == 3) {//有两张或三张图片
                    // Three slots hold two photos plus a placeholder or three photos, so the third
                    // slot is checked for type as well as flag before it is sent as photo3.
                    if ("0".equals(mList.get(0).getFlag())) {//本地数据
                        File file = new File(mList.get(0).getImg_small());
                        params.put("photo1", file);
                    }
                    if ("0".equals(mList.get(1).getFlag())) {//本地数据
                        File file = new File(mList.get(1).getImg_small());
                        params.put("photo2", file);
                    }
                    if ("0".equals(mList.get(2).getType()) && "0".equals(mList.get(2).getFlag())) {//本地数据
                        File file = new File(mList.get(2).getImg_small());
                        params.put("photo3", file);
                    }
                }
            }

            final ProgressDialog dlg = ProgressDialog.show(UpdateMoneyReimburActivity03.this, "", "请稍等");

            // Because RequestParams holds File values when local photos exist, the
            // android-async-http library sends the post as multipart.
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(body));
                        JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // On success the caller gets RESULT_OK and the screen closes; any
                            // other answer only shows the server message.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body,
                                      Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    // 提示框
    private void dialog(final int type) {
        // Shared confirmation dialog: type 1 asks before leaving the edit screen, type 2 asks
        // before deleting.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        // Only types 1 and 2 set a title; any other value leaves the layout's default text.
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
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
                // Confirming type 1 closes the screen with RESULT_OK; confirming type 2 only
                // closes the dialog.
                if (1 == type) {
                    setResult(RESULT_OK);
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }


    //下拉列表数据
    private void dialogSelect() {
        // Shows the 15 reimbursement types in a list dialog and stores the chosen key and label.
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Lists of more than 9 entries are capped at 9 rows of 45dp each; with 15 types the cap
        // always applies.
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(UpdateMoneyReimburActivity03.this, 45) * 9;
            lv.setLayoutParams(para);
        }

        DialogSelectAdapter adapter = new DialogSelectAdapter(list, UpdateMoneyReimburActivity03.this);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item gives typeID its key, e.g. the third entry sets "3", and the
                // label shown next to the type.
                typeID = list.get(position).key;
                tv_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, so a cancelled camera leaves mList
        // and number unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if(data!=null){
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 300: // 调用照相机返回结果
                    // Rebuilds the path the camera was told to write, which still matches because
                    // number has not changed since the photo was taken.
                    File temp = new File(imgPath + number + ".jpg");
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case 301:// 调用相册返回结果
                    if (resultCode == RESULT_OK) {
                        // The gallery returns the picked image as a content URI in the Intent
                        // data.
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }

                    break;
                case 400://获取审批流程
                    if(data!=null){
                        // The flow chooser returns the flow ID used on submit and the name shown
                        // on screen.
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One click handler for the type row, the approval flow row and both title bar buttons,
        // chosen by view ID.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_type:
                dialogSelect();
                break;
            case R.id.ll_approval_flow:
                // Opens the flow chooser with type "3", and its result comes back as request 400.
                intent.putExtra("type", "3");
                intent.setClass(UpdateMoneyReimburActivity03.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submit runs only after the confirmation dialog from ActivityUtil is accepted;
                // exceptions thrown by submit are only printed.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the leave-confirmation dialog instead of closing the screen at once.
        dialog(1);
    }
}
