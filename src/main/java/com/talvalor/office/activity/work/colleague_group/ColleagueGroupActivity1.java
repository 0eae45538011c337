/*
 * Shows a paged feed of posts for one group, with a cover image at the top and inline commenting.
 * On start it shows the cover image and the first page from an ACache-backed store right away,
 * then refreshes both over the network when a connection exists. The network lookup first resolves
 * the group id, then loads page 1. Later pages, pull-to-refresh, group switching and returns from
 * the compose and forward screens all go through loadData, which fills mList; the adapter was
 * built on that same list. Many adapter and list callbacks first call hide(), which closes the
 * comment bar and keyboard.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.adapter.ColleagueGroupAdapter1;
import com.talvalor.office.adapter.GroupSelectRangeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.ACache;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.colleagueView.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registered as the listener for the refresh layout, the list's header and load-more events, and
 * the adapter's per-post buttons. Each callback either opens another screen or calls back into
 * loadData.
 */
public class ColleagueGroupActivity1 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListView.OnHeardClickListener, LoadMoreListView.OnRefreshListener, ColleagueGroupAdapter1.OnFunctionClickListener, ColleagueGroupAdapter1.ToActivityClickListener {
    private EditText mEt_sendmessage;
    private ImageView mIv_write;
    private SwipeRefreshLayout mSrl_refresh;
    private LoadMoreListView mLv_talk;
    private String mUserID;
    private String mCompID;
    private String mUserName;
    private LinearLayout mRl_bottom;
    private LinearLayout mLl_main;
    private String mName;
    private Button mBtn_send;
    private RelativeLayout mLl_goback;
    private RelativeLayout mRl_right;
    private TextView mTv_right;
    /**
     * Group whose feed is shown. It is set by getGroupId or the range dialog and is used by
     * refresh, load-more, result reloads and the compose screen. Until one of those sets it, it
     * keeps the int default 0.
     */
    private int group_id;
    /**
     * Built on mList itself, so code changes mList in place and then calls notifyDataSetChanged;
     * it never replaces the list.
     */
    private ColleagueGroupAdapter1 mAdapter;
    private int mScreenWidth;
    private ACache mACache;
    /**
     * Groups the user can switch between. SelectSendRange replaces the whole list before
     * dialogSelect reads it.
     */
    List<MyGroupListEntity> mGroupLis = new ArrayList<>();
    /**
     * Value of add_type from the group lookup. It is passed unchanged to the compose screen.
     */
    private String mAdd_type;
    private View mLine01;

    private static final int REQUEST_SEND_TALK = 110;
    private static final int REQUEST_FORWARD_SEND_TALK = 111;
    /**
     * Folder where the cropped cover bitmap is saved. It ends with a separator because
     * saveBitmapToFile appends the file name to it directly.
     */
    public static final String imagepath = Environment.getExternalStorageDirectory().getPath() + "/8office/cache/";
    private String img_head;
    /**
     * The saved cover file that ChangeBG uploads. It is set in onActivityResult just before
     * ChangeBG runs.
     */
    private File file;
    /**
     * Backing list shared with mAdapter. Page 1 clears it; later pages and the cached copy append
     * to it.
     */
    private ArrayList<ColleagueGroupEntity.ResultBean> mList = new ArrayList<>();
    private String mColleague_group_result;
    /**
     * Layout of the post being commented on. actionpopuwindows reads its position to scroll the
     * post above the input bar.
     */
    private View itemView;
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Last page requested by load-more. loadData resets it to 1 for a first-page load and steps it
     * back by one when a later page fails.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_group);
        // 获取设备屏幕宽度
        mScreenWidth = MathUtil.getPhonePX(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserName=SharedPutils.getPreferences(context).getUserName();
        mACache = ACache.get(this);
        //获取屏幕高、宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Window size used as the drag bounds of the write button in MyOnTouchListener.
        winWidth = dm.widthPixels;
        winHeight = dm.heightPixels;
        // initEvent needs the views found here, so initView must run first.
        initView();
        initEvent();
    }
    private void initView() {
        doTitle();
        mSrl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mLv_talk = (LoadMoreListView) findViewById(R.id.lv_talk);
        mIv_write = (ImageView) findViewById(R.id.write);
        mLine01 = (View) findViewById(R.id.line01);
        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mLl_main = (LinearLayout) findViewById(R.id.ll_main);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);
    }
    private void doTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("同事圈");
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mRl_right = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        // Shows the right-hand title action, which onClick uses to open the management screen.
        mRl_right.setVisibility(View.VISIBLE);
        mTv_right.setText("管理");
    }
    private void initEvent() {
        mAdapter = new ColleagueGroupAdapter1(this, mList, mUserID, mCompID);
        mLv_talk.setAdapter(mAdapter);
        mLv_talk.setOnRefreshListener(this);
        mSrl_refresh.setOnRefreshListener(this);
        // Touching the main area or the refresh layout closes the comment bar through the shared
        // listener.
        mLl_main.setOnTouchListener(listener);
        mSrl_refresh.setOnTouchListener(listener);
        mLl_goback.setOnClickListener(this);
        mRl_right.setOnClickListener(this);
        mIv_write.setOnClickListener(this);
        // The write button is both draggable and clickable. The touch listener decides which, so
        // onClick only sees taps that barely moved.
        mIv_write.setOnTouchListener(new MyOnTouchListener());
        mLv_talk.setHeardClickListener(this);
        mAdapter.setOnFunctionClickListener(this);
        mAdapter.setToActivityClickListener(this);
        // Online, the cover comes from the server and is cached; offline, show() reads the cached
        // name instead.
        if (isNetworkAvailable(this)){//加载网络头图
            loadHead();
        }else {
            show();
        }
        // The cached list is shown in both branches so something appears at once. Online,
        // getGroupId then resolves the group and loads page 1, which clears mList and replaces the
        // cached items.
        if (isNetworkAvailable(this)){//获取列表
            showColleagueGroupList();
            getGroupId();
        }else {
            showColleagueGroupList();
        }
    }
    /**
     * Reads the cached cover name on a worker thread and hands control back through a Handler. The
     * Handler is created here on the calling thread, so the image is set on that thread. If
     * nothing is cached, img_head stays null and no image is set.
     */
    private void show() {
        final Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (img_head != null) {
                        String image = "http://app.teamcircle.example/";
                        mLv_talk.setNetImage(image + img_head);
                    }
                }
            }
        };
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                img_head = mACache.getAsString("img_head");
                Message msg = new Message();
                msg.what = 1;
                mhandler.sendMessage(msg);
            }
        });
        mThread.start();
    }
    private void loadHead() {
        // Fetches the cover image name for this user and company. On a success code it caches the
        // name for later offline starts, shows it, and ends any refresh or load-more indicator.
        // Any other code leaves the current image alone.
        showWaitDialog("", false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        OkHttpUtils.get().url("http://app.teamcircle.example/apis/circle/get-cover-pic").params(params).build().execute(new StringCallback() {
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
                    JSONObject j=JSONObject.parseObject(response);
                    String code=j.getString("code");
                    String result=j.getString("result");
                    if (getString(R.string.SUCCESS_CODE).equals(code)){
                        // Lifetime argument is 60 * 60 * 12 = 43200, the same value loadData uses
                        // for the cached first page.
                        mACache.put("img_head", result, 60 * 60 * 12);
                        mLv_talk.setNetImage("http://app.teamcircle.example/" + result);
                        mSrl_refresh.setRefreshing(false);
                        mLv_talk.loadMoreComplete();
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Requests one page of posts for group id. Page 1 resets the page counter, stores the raw
     * result in the cache, and clears mList before appending. Later pages only append. On both
     * paths the list is re-enabled, and the refresh and load-more indicators are stopped.
     */
    private void loadData(int id, int page) {
        if (page == 1) {
            this.page = 1;
        }
        OkHttpUtils.get().url("http://app.teamcircle.example/apis/circle/circle-group-list").addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("group_id",""+id)
                .addParams("page",""+page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ColleagueGroupActivity1.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                // The parameter shadows the field. If load-more raised the field to 3 and the
                // request fails, the field goes back to 2, so the next load-more asks for page 3
                // again.
                if (page > 1) {
                    ColleagueGroupActivity1.this.page = page - 1;
                }
                mSrl_refresh.setRefreshing(false);
                mLv_talk.loadMoreComplete();
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject j=JSONObject.parseObject(response);
                    String result=j.getString("result");
                    List<ColleagueGroupEntity.ResultBean> mGroupList = JSON.parseArray(result, ColleagueGroupEntity.ResultBean.class);
                    // Only the first page is cached, so an offline start shows one page at most.
                    if (page == 1) {
                        //先清除缓存中的数据，存新数据
                        mACache.put("colleague_group_result",result,60 * 60 * 12);
                        //清除原有列表中的数据
                        mList.clear();
                    }
                    // Undoes the setEnabled(false) applied by getGroupId and dialogSelect before
                    // they load a group.
                    mLv_talk.setEnabled(true);
                    mList.addAll(mGroupList);
                    mAdapter.notifyDataSetChanged();
                    mSrl_refresh.setRefreshing(false);
                    mLv_talk.loadMoreComplete();
                } catch (Exception e) {
                    Toast.makeText(ColleagueGroupActivity1.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Looks up the group id for a fixed group name. On success it stores the id and add_type,
     * disables the list so it cannot be used while it is being replaced, and loads page 1. A
     * non-numeric id throws inside the try and ends in the server-error toast.
     */
    private void getGroupId() {
        showWaitDialog("", false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "公司");
        OkHttpUtils.get().url("http://app.teamcircle.example/apis/circle/name-by-id").params(params).build().execute(new StringCallback() {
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
                    JSONObject j=JSONObject.parseObject(response);
                    String code=j.getString("code");
                    String result=j.getString("result");
                    if (getString(R.string.SUCCESS_CODE).equals(code)){
                        JSONObject json=JSONObject.parseObject(result);
                        String groupId=json.getString("id");
                        group_id = Integer.parseInt(groupId);
                        mAdd_type = json.getString("add_type");
                        mLv_talk.setEnabled(false);
                        loadData(Integer.parseInt(groupId), 1);
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        if (!isNetworkAvailable(ColleagueGroupActivity1.this)){
            Toast.makeText(ColleagueGroupActivity1.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            mSrl_refresh.setRefreshing(false);
        }else {
            loadData(group_id, 1);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the comment bar and keyboard as the screen goes away.
        hide();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button closes the comment bar and keyboard, then finishes.
            case R.id.rl_back:
                hide();
                finish();
                break;
            case R.id.rl_right:
                //跳转到管理界面
                Intent intent = new Intent(this, ColleagueGroupManageActivity.class);
                startActivity(intent);
                hide();
                break;
            // Opens the compose screen for the current group, passing group_id as a string (for
            // example 0 becomes "0"). A RESULT_OK return reloads page 1 in onActivityResult.
            case R.id.write:
                Intent intent1 = new Intent(this, SendTalkActivity.class);
                hide();
                intent1.putExtra("group_id", group_id + "");
                intent1.putExtra("add_type", mAdd_type);
                startActivityForResult(intent1, REQUEST_SEND_TALK);
                break;
        }
    }

    @Override
    public void setSelectClickListener() {
        hide();
        SelectSendRange();
    }

    @Override
    public void setHeardClickListener() {
        hide();
        dialog();
    }

    @SuppressLint("InlinedApi")
    private void dialogSelect() {
        @SuppressLint("InflateParams") View menuView = View.inflate(this,
                R.layout.dialog_lv, null);
        ListView lv = (ListView) menuView.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(menuView);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (mGroupLis.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }

        GroupSelectRangeAdapter my = new GroupSelectRangeAdapter(mGroupLis, this);
        lv.setAdapter(my);
        my.setOnRangeClickListener(new GroupSelectRangeAdapter.OnRangeClickListener() {
            @Override
            public void rangeClickListener(int agentId, String agentName, String agent_type, String groupName) {
                group_id = agentId;
                mName = groupName;
                dialog.cancel();
                mLv_talk.setEnabled(false);
                loadData(group_id, 1);
            }
        });

    }

    /**
     * Makes the write button draggable while still letting a tap count as a click. The value
     * returned from onTouch decides whether the view's own click handling sees the gesture.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        private int downX;
        private int downY;
        private boolean isClick;
        private float mDownX1;
        private float mDownY2;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //按下的x、y坐标
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX1 = event.getRawX();
                mDownY2 = event.getRawY();
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
            }
            //移动中的x、y坐标
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                //偏移量
                int offX = moveX - downX;
                int offY = moveY - downY;
                //在原有位置的基础上进行偏移
                int newL = mIv_write.getLeft() + offX;
                int newT = mIv_write.getTop() + offY;
                int newR = mIv_write.getRight() + offX;
                int newB = mIv_write.getBottom() + offY;
                //布局出现在新位置
                if (newL >= 0 && newT >= 0 && newR <= winWidth && newB <= winHeight) {
                    mIv_write.layout(newL, newT, newR, newB);
                }
                //开始再次移动时，按下的坐标为上次停留的坐标
                downX = moveX;
                downY = moveY;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float mUpX1 = event.getRawX();
                float mUpY2 = event.getRawY();
                // Under 10 pixels on both axes counts as a tap. Down at (100,200) and up at
                // (105,203) gives isClick false, so the event is not consumed and the compose
                // screen opens. Up at (130,200) moves 30 pixels, so isClick is true and the event
                // is consumed, which suppresses the click.
                if (Math.abs(mDownX1 - mUpX1) < 10 && Math.abs(mDownY2 - mUpY2) < 10) {
                    isClick = false;
                } else {
                    isClick = true;
                }
            }
            return isClick;
        }
    }
    private int winWidth;
    private int winHeight;

    /**
     * Bottom-aligned sheet as wide as the device. tv_1 starts the camera (request 300), tv_2 opens
     * the gallery (request 301), and both close the sheet after launching.
     */
    private void dialog() {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        int sWidth = DeviceUtil.getdeviceWidth(context);
        params.width = sWidth;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_img_photo);
        TextView tv_bg = (TextView) window.findViewById(R.id.tv_1);
        TextView tv_camera = (TextView) window.findViewById(R.id.tv_2);

        ViewGroup.LayoutParams para = tv_bg.getLayoutParams();
        para.width = mScreenWidth;
        tv_bg.setLayoutParams(para);

        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String path = Environment.getExternalStorageDirectory() + "";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The camera writes to image.png at the external storage root. Request 300 in
                // onActivityResult reads that same path back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, "image.png")));
                startActivityForResult(intent, 300);
                dialog.cancel();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选取
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
                startActivityForResult(intent, 301);
                dialog.cancel();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 发布、转发、拍照和相册选取的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any screen are ignored, so the cases below run only on
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A new post reloads page 1 and jumps to the top. The reload is asynchronous, so the
            // immediate notify only redraws the current contents.
            case REQUEST_SEND_TALK:
                loadData( group_id, 1);
                mAdapter.notifyDataSetChanged();
                mLv_talk.setSelection(0);
                break;
            case REQUEST_FORWARD_SEND_TALK:
                loadData( group_id, 1);
                break;
            // Camera and gallery both lead to the crop screen. Its bitmap comes back as request
            // 302.
            case 300:
                if (resultCode == RESULT_OK) {
                    cropPhoto(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/image.png")));//裁剪
                }
                break;
            case 301:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        cropPhoto(data.getData());
                    }
                }
                break;
            // The crop returns the bitmap inline under "data" because cropPhoto set return-data.
            // It is saved to a file, shown as the cover at once, and then uploaded by ChangeBG.
            case 302:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.getParcelable("data") != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        String path = saveBitmapToFile(imagepath, "image.png", bitmap);
                        file = new File(path);
                        mLv_talk.setHeadImageBitMap(bitmap);
                        ChangeBG();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将Bitmap对象保存成文件
     */
    public String saveBitmapToFile(String path, String fileName, Bitmap bitmap) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(path + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();

    }

    /**
     * Starts the crop action with a 1:1 box and 350 by 350 output. It asks for the result bitmap
     * in the returned intent under request 302.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/png");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350); // 输出图片大小
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 302);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hide();
    }

    @Override
    public void onLoadingMore() {
        //判断当前网络
        if (!isNetworkAvailable(ColleagueGroupActivity1.this)) {
            Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            mLv_talk.loadMoreComplete();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page++;
                    loadData( group_id, page);
                }
            }, 1000);
        }
    }

    //删除按钮点击回调方法
    @Override
    public void deleteClick() {
        hide();
    }

    //转发按钮回调方法
    @Override
    public void transmitClick(String id, String group_id) {
        hide();
        Intent intent = new Intent(this, ForwardSendTalkActivity.class);
        intent.putExtra("forward_s_id", id);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, REQUEST_FORWARD_SEND_TALK);
    }

    @Override
    public void toTaskClick(String colleague_content) {
        hide();
        Intent intent = new Intent(this, CreateTaskActivity.class);
        String substring = colleague_content.replaceAll("\\[bq_[0-9]+\\]", "");
        intent.putExtra("isModify", false);
        intent.putExtra("colleague_content", substring);
        startActivity(intent);
    }

    //点赞按钮点击回调方法
    @Override
    public void likeClick() {
        hide();
    }

    //特别关注回调方法
    @Override
    public void spcialFocusClick() {
        hide();
    }

    //评论按钮点击回调方法
    @Override
    public void commentClick(final ColleagueGroupEntity.ResultBean groupBean, final int position, final List<GolleagueHalfCommentEntity> commentBeanList, LinearLayout item) {
        hide();
        mRl_bottom.setVisibility(View.VISIBLE);
        mEt_sendmessage.requestFocus();
        showSoftInput(this, mEt_sendmessage);
        itemView = item;
        mLv_talk.setOnTouchListener(listener);
        mEt_sendmessage.postDelayed(actionpopuwindows, 300);
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mContent = mEt_sendmessage.getText().toString().trim();
                if (!mContent.equals("")) {
                    commit(Integer.parseInt(groupBean.getId()), mContent,position,commentBeanList);
                } else {
                    Toast.makeText(ColleagueGroupActivity1.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传新的背景图
     */
    private void ChangeBG() {
        // Uploads the file saved from the crop as multipart field coverPic with file name image,
        // then shows the server's message. The cached img_head is not changed here.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        OkHttpUtils.post().url("http://app.teamcircle.example/apis/circle/change-cover-pic").addFile("coverPic", "image", file).params(params).build().execute(new StringCallback() {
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
                    JSONObject j = JSONObject.parseObject(response);
                    String msg = j.getString("message");
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //点赞数量回调方法
    @Override
    public void likeNumberClick() {
        hide();
    }

    @Override
    public void postImagePosition(int position, ArrayList<String> net_pic) {
        medias.clear();
        for (int i = 0; i < net_pic.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(net_pic.get(i));
            medias.add(media);
        }
        PictureSelector.create(this).externalPicturePreview(position, medias);
    }

    @Override
    public void postForImagePosition(int position, ArrayList<String> forward_pic) {
        medias.clear();
        for (int i = 0; i < forward_pic.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(forward_pic.get(i));
            medias.add(media);
        }
        PictureSelector.create(this).externalPicturePreview(position, medias);
    }

    /**
     * 提交评论
     */
    private void commit(int id, final String mContent, final int position, final List<GolleagueHalfCommentEntity> commentBeanList) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", id + "");
        params.put("content", mContent);
        params.put("at_user_id", "");
        OkHttpUtils.post().url("http://app.teamcircle.example/apis/circle/comment-shuo-shuo").params(params).build().execute(new StringCallback() {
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
                    JSONObject j = JSONObject.parseObject(response);
                    String code = j.getString("code");
                    String msg = j.getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        hide();
                        GolleagueHalfCommentEntity comment=new GolleagueHalfCommentEntity();
                        comment.setName(mUserName);
                        comment.setContent(mContent);
                        commentBeanList.add(comment);
                        mAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * 转到说说详情
     */
    @Override
    public void toTalkDetialClick(String id, String groupId) {
        Intent intent = new Intent(ColleagueGroupActivity1.this, TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", groupId);
        startActivity(intent);

    }

    @Override
    public void moreToTalkDetialClick(String id, String groupId) {
        Intent intent = new Intent(ColleagueGroupActivity1.this, TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }
    /**
     * Scrolls the list so the bottom of itemView meets the top of the input box. For example, a
     * post starting at y=800 with height 200 and the input at y=900 gives a scroll of 800 + 200 -
     * 900 = 100 pixels. The second argument of smoothScrollBy is the duration in ms, here the item
     * height.
     */
    Runnable actionpopuwindows = new Runnable() {
        public void run() {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int height = location[1];
            Log.d("lzy", "高度" + height);
            int[] locationedit = new int[2];
            mEt_sendmessage.getLocationOnScreen(locationedit);
            Log.d("ts", "控件的高度" + locationedit[1]);
            int heightController = locationedit[1];
            int viewHeight = itemView.getHeight();
            int listviewBy = height + viewHeight - heightController;
            mLv_talk.smoothScrollBy(listviewBy, viewHeight);//向上偏移itemView所在位置
        }
    };
    /**
     * 判断当前是否有网络连接
     *
     * @param context 获取Context对象
     * @return 有网络连接 true, 无网络连接 false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected()) {
                    if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The first back key-up closes the comment bar; default handling still follows.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            hide();
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the comment bar and returns false, so the touched view still scrolls or clicks as
     * usual.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();
            return false;
        }
    };

    /**
     * Hides the input bar and its divider, closes the keyboard and clears the input. It is safe to
     * call repeatedly, and most callbacks call it first.
     */
    private void hide() {
        mRl_bottom.setVisibility(View.GONE);
        mLine01.setVisibility(View.GONE);
        hideSoftInput(this, mEt_sendmessage);
    }

    private void showSoftInput(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard and then requests it for the view, so it is shown for the focused
        // input.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 隐藏软键盘，并清空输入框
     */
    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        // Hint and text are both cleared, so a closed comment never carries over to the next post.
        mEt_sendmessage.setHint("");
        mEt_sendmessage.setText("");
    }

    /**
     * Reads the cached first page on a worker thread and appends it on the Handler's thread. It
     * only appends, and it does nothing if no page was cached.
     */
    private void showColleagueGroupList() {
        final Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (mColleague_group_result != null) {
                        List<ColleagueGroupEntity.ResultBean> mGroupList = JSON.parseArray(mColleague_group_result, ColleagueGroupEntity.ResultBean.class);
                        mList.addAll(mGroupList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mColleague_group_result = mACache.getAsString("colleague_group_result");
                Message msg = new Message();
                msg.what = 1;
                mhandler.sendMessage(msg);
            }
        });
        mThread.start();
    }
    /**
     * Fetches the first page of groups the user belongs to. On a success code it replaces
     * mGroupLis and opens the picker; other codes show nothing.
     */
    private void SelectSendRange() {

        showWaitDialog("", false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "");
        params.put("page", "1");
        OkHttpUtils.get().url("http://app.teamcircle.example/apis/circle/my-group-list").params(params).build().execute(new StringCallback() {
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
                    JSONObject j=JSONObject.parseObject(response);
                    String code=j.getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)){
                        String result=j.getString("result");
                        mGroupLis = JSON.parseArray(result, MyGroupListEntity.class);
                        dialogSelect();
                    }
                }catch (Exception e){
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
