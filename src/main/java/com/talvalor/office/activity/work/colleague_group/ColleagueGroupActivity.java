/*
 * Drives a feed screen of posts for one group: on start it shows the cover image and first feed
 * page cached on disk, then, when online, fetches the cover, resolves a group id by a fixed name
 * and loads page 1 of that group's posts. The fields group_id, page and mList are shared by every
 * loader, so refresh, load-more, group switching and returns from posting or forwarding screens
 * all go through loadData. A comment bar at the bottom is shown by commentClick and closed by
 * hide(), which nearly every touch, click and lifecycle callback calls. Changing the cover chains
 * camera or gallery, then a crop, then a save to disk, then an upload.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.task.SendTaskActivity;
import com.talvalor.office.adapter.ColleagueGroupAdapter;
import com.talvalor.office.adapter.GroupSelectRangeAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ColleagueGroupBean;
import com.talvalor.office.beans.GolleagueHalfCommentBean;
import com.talvalor.office.beans.MyGroupListBean;
import com.talvalor.office.util.ACache;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.LoadMoreListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 同事圈
 */
public class ColleagueGroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListView.OnHeardClickListener, LoadMoreListView.OnRefreshListener, ColleagueGroupAdapter.OnFunctionClickListener, ColleagueGroupAdapter.ToActivityClickListener {

    /**
     * View references are all looked up in initView/doTitle, so initEvent and every later method
     * need initView to have run first.
     */
    private SwipeRefreshLayout mSrl_refresh;
    private LoadMoreListView mLv_talk;
    private ImageView mIv_write;
    private LinearLayout mLl_goback;
    private TextView mTv_right;
    private View mLine01;
    private LinearLayout mRl_bottom;
    private LinearLayout mLl_main;
    private String img_head;
    private String mColleague_group_result;
    private ColleagueGroupAdapter mAdapter;
    private EditText mEt_sendmessage;
    private Button mBtn_send;
    /**
     * Width in pixels from MathUtil, used only to stretch the camera row of the cover-picture
     * dialog.
     */
    private int mScreenWidth;
    private String mUserID;
    private String mCompID;
    private ACache mACache;
    private Bitmap mBmp;
    /**
     * Window size in pixels, read once in onCreate; it is the drag boundary checked by
     * MyOnTouchListener for the write button.
     */
    private int winWidth;
    private int winHeight;
    /**
     * Both request codes lead to a reload of page 1 in onActivityResult, but only when the started
     * screen returns RESULT_OK.
     */
    private static final int REQUEST_SEND_TALK = 110;//发表说说的请求码
    private static final int REQUEST_FORWARD_SEND_TALK = 111;//转发说说的请求码
    /**
     * Ends with a separator because saveBitmapToFile joins it to the file name by plain string
     * concatenation.
     */
    public static final String imagepath = Environment.getExternalStorageDirectory().getPath() + "/8office/cache/";

    /**
     * Set in onActivityResult from the saved crop and read by ChangeBG as the upload, so it must
     * be assigned before ChangeBG runs.
     */
    private File file;
    private boolean isFocus;
    private View itemView;
    /**
     * Holds the int default 0 until getGroupId or the group picker sets it, so a refresh before
     * that requests group 0.
     */
    private int group_id;
    private String mName;
    /**
     * Comes from the group lookup response and is passed unchanged to the posting screen.
     */
    private String mAdd_type;
    private boolean isLike = true;
    /**
     * The same list instance is given to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged is how the feed changes on screen.
     */
    private ArrayList<ColleagueGroupBean> mList = new ArrayList<ColleagueGroupBean>();
    /**
     * Replaced wholesale by each SelectSendRange response; dialogSelect reads whatever list is
     * current when it runs.
     */
    List<MyGroupListBean> mGroupLis = new ArrayList<MyGroupListBean>();

    /**
     * Order matters: the screen size and cache must be ready before initEvent, which starts the
     * loads and draws cached data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_group);
        //获取手机屏幕的宽
        mScreenWidth = MathUtil.getPhonePX(this);
        //获取缓存中的用户id和公司id
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        //获取数据缓存实例,初始化缓存
        mACache = ACache.get(this);

        // Full display size rather than the content area, so the drag bounds include the bars.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        winWidth = outMetrics.widthPixels;
        winHeight = outMetrics.heightPixels;


        initView();
        initEvent();
    }


    /**
     * Finds the feed, the write button and the comment bar views; the title bar views are found
     * inside doTitle.
     */
    private void initView() {

        doTitle();

        mSrl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mLv_talk = (LoadMoreListView) findViewById(R.id.lv_talk);
        mIv_write = (ImageView) findViewById(R.id.write);
        mLine01 = findViewById(R.id.line01);
        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mLl_main = (LinearLayout) findViewById(R.id.ll_main);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);


    }

    //页面标题配置
    private void doTitle() {

        ((TextView) findViewById(R.id.titlebar_title)).setText("同事圈");
        mLl_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText("管理");
    }


    /**
     * Wires every listener, then picks a start path: online loads the cover from the server and
     * resolves the group, offline reads the cover from cache; in both cases the cached feed is
     * shown at once.
     */
    private void initEvent() {
        //设置适配器
        mAdapter = new ColleagueGroupAdapter(this, mList, mUserID, mCompID);
        mLv_talk.setAdapter(mAdapter);

        mLv_talk.setOnRefreshListener(this);
        //刷新
        mSrl_refresh.setOnRefreshListener(this);

        //页面点击事件，点击页面其余区域EditText和ContextMenu消失
        mLl_main.setOnTouchListener(listener);
        // Both the layout and the refresh container get the same listener so a touch anywhere
        // outside the list closes the comment bar and keyboard.
        mSrl_refresh.setOnTouchListener(listener);
        //返回
        mLl_goback.setOnClickListener(this);
        //点击右侧管理按钮
        mTv_right.setOnClickListener(this);
        mIv_write.setOnClickListener(this);
        // The write button is both clickable and draggable; the drag listener returns false so the
        // click still fires.
        mIv_write.setOnTouchListener(new MyOnTouchListener());
        //点击headView
        mLv_talk.setHeardClickListener(this);

        mAdapter.setOnFunctionClickListener(this);
        mAdapter.setToActivityClickListener(this);
        // Online, the cover comes from the server and is cached there; offline, show() falls back
        // to the cached path.
        if (isNetworkAvailable(this)) {
            loadHead();
        } else {
            show();
        }


        // The cached feed is drawn first in both branches; online, getGroupId then loads page 1,
        // which clears the list and refills it.
        if (isNetworkAvailable(this)) {
            //展示缓存中的同事圈数据
            showColleagueGroupList();
            //获取groupId
            getGroupId();
        } else {
            //展示缓存中的同事圈数据
            showColleagueGroupList();
        }

    }

    /**
     * Reads the cached cover path on a worker thread, then hands off to a Handler made on the main
     * thread, since only that thread may touch the list header. Nothing is shown when no cached
     * value exists.
     */
    private void show() {
        final Handler mhandler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && img_head != null) {
                    mLv_talk.setNetImage("http://app.colleague-circle.example/" + img_head);
                }
            }
        };
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {
                img_head = mACache.getAsString("img_head");
                Message m = new Message();
                m.what = 1;
                mhandler.sendMessage(m);
            }
        };
        new Thread(runnable2).start();
    }

    /**
     * Asks the server for the cover image path; on success it caches the path for 12 * 60 * 60 =
     * 43200 as the lifetime argument, shows the image and stops both loading indicators.
     */
    private void loadHead() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/get-cover-pic";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        String s = obj.getString("result");
                        mACache.put("img_head", s, 12 * 60 * 60);
                        mLv_talk.setNetImage("http://app.colleague-circle.example/"+s);
                        mSrl_refresh.setRefreshing(false);
                        mLv_talk.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                // Shows the raw Throwable text, unlike the other calls, which show a fixed network
                // message.
                Toast.makeText(ColleagueGroupActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared loader for refresh, load-more, group switch and post-return reloads. Page 1 replaces
     * the list and rewrites the cache; any later page appends. The parameter page shadows the
     * field, hence this.page here and ColleagueGroupActivity.this.page in the callback.
     */
    private void loadData(final int group_id, final int page) {
        if (page == 1) {
            // 从第一页重新加载时，重置分页
            this.page = 1;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/circle-group-list";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        params.put("page", page);
        // The spinner is turned on for every page, including load-more, and both callbacks turn it
        // off.
        mSrl_refresh.setRefreshing(true);
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        String objString = obj.getString("result");
                        List<ColleagueGroupBean> result = JSON.parseArray(objString, ColleagueGroupBean.class);
                        // Only the first page is cached, so the offline start path always shows
                        // one page.
                        if (page == 1) {
                            mACache.put("colleague_group_result", objString, 12 * 60 * 60);
                        }
                        if (page == 1) {
                            mList.clear();
                        }
                        // Undoes the setEnabled(false) done by getGroupId and the group picker
                        // before they call this method.
                        mLv_talk.setEnabled(true);

                        mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        mSrl_refresh.setRefreshing(false);
                        mLv_talk.loadMoreComplete();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                Toast.makeText(ColleagueGroupActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                // Rolls back the increment made by onLoadingMore so the next try asks for the same
                // page: with the field at 3 and a failed request, it becomes 2 and the next
                // load-more asks for 3 again.
                if (page > 1) {
                    ColleagueGroupActivity.this.page = page - 1;
                }
                mSrl_refresh.setRefreshing(false);
                mLv_talk.loadMoreComplete();
            }
        });
    }

    /**
     * Resolves a group by a fixed name into its id and add_type, stores both, disables the list
     * and loads page 1 of that group.
     */
    private void getGroupId() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/name-by-id";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "公司");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject result = obj.getJSONObject("result");
                        String id = result.getString("id");
                        // The same id string is parsed again for the loadData call below; both
                        // give the same int.
                        group_id = Integer.parseInt(id);
                        mAdd_type = result.getString("add_type");
                        mLv_talk.setEnabled(false);
                        loadData(Integer.parseInt((id)), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                Toast.makeText(ColleagueGroupActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pull-to-refresh; offline, it only stops the spinner, otherwise it reloads page 1 of the
     * current group.
     */
    @Override
    public void onRefresh() {
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            mSrl_refresh.setRefreshing(false);
        } else {
            // 刷新数据，从第一页开始加载
            loadData(group_id, 1);
        }
    }


    /**
     * Closes the comment bar and keyboard, which also clears any typed comment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hide();
    }

    /**
     * Each branch calls hide() before leaving, so the comment bar is never left open behind
     * another screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                hide();
                finish();
                break;
            case R.id.write:
                Intent intent = new Intent(this, SendTalkActivity.class);
                hide();
                // Sent as a string because the int field is joined with an empty string.
                intent.putExtra("group_id", group_id + "");
                intent.putExtra("add_type", mAdd_type);
                startActivityForResult(intent, REQUEST_SEND_TALK);
                break;
            case R.id.titlebar_right_Txt:
                //同事圈管理页面
                ActivityUtil.startActivity(this, ColleagueGroupManageActivity.class);
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter callback for picking a group: the group list is fetched first and the dialog only
     * opens once it arrives.
     */
    @Override
    public void setSelectClickListener() {
        hide();
        //组列表
        SelectSendRange();
    }

    /**
     * Tapping the list header opens the camera, gallery or cancel sheet for changing the cover.
     */
    @Override
    public void setHeardClickListener() {
        hide();
        dialog();
    }

    /**
     * Lists the groups in mGroupLis; picking one switches group_id, closes the dialog and reloads
     * page 1 of that group.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // More than nine groups caps the list at nine rows of 45 dp; if 45 dp converts to 90 px,
        // the list is 810 px tall and the rest scroll.
        if (mGroupLis.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        final GroupSelectRangeAdapter adapter = new GroupSelectRangeAdapter(mGroupLis, this);
        lv.setAdapter(adapter);
        adapter.setOnRangeClickListener(new GroupSelectRangeAdapter.OnRangeClickListener() {
            @Override
            public void rangeClickListener(int groupId, String group_name, String is_admin, String name) {

                // mName is stored here but not read elsewhere in this class.
                group_id = groupId;
                mName = name;
                dialog.cancel();
                mLv_talk.setEnabled(false);
                loadData(group_id, 1);
            }
        });

    }

    /**
     * Same worker-thread-then-Handler pattern as show(), but for the cached first page, which is
     * appended to mList.
     */
    private void showColleagueGroupList() {
        final Handler mhandler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                // A null result means no cache entry, so nothing is added.
                if (msg.what == 1 && mColleague_group_result != null) {
                    List<ColleagueGroupBean> result = JSON.parseArray(mColleague_group_result, ColleagueGroupBean.class);
                    mList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        Runnable runnable2 = new Runnable() {

            @Override
            public void run() {
                mColleague_group_result = mACache.getAsString("colleague_group_result");
                Message m = new Message();
                m.what = 1;
                mhandler.sendMessage(m);
            }
        };
        new Thread(runnable2).start();
    }

    /**
     * 发送范围
     */
    private void SelectSendRange() {
        // Requests page 1 of the user's groups with an empty name filter; the parsed result
        // replaces mGroupLis and then the picker dialog opens.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/my-group-list";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("name", "");
        params.put("page", 1);
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        mGroupLis = JSON.parseArray(obj.getString("result"),
                                MyGroupListBean.class);
                        dialogSelect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                Toast.makeText(ColleagueGroupActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the cover-change sheet; every option and the background view cancel the dialog after
     * acting.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_colleague_group_select_head, null);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);


        // Stretches the camera row to the full screen width.
        ViewGroup.LayoutParams para = Txt02.getLayoutParams();
        para.width = mScreenWidth;
        Txt02.setLayoutParams(para);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        //相机
        Txt02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The camera writes its photo to image.png at the external storage root, and
                // onActivityResult reads that same path under request 300.
                Intent intentcamera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                String imagePath = Environment.getExternalStorageDirectory()
                        + "";
                File file = new File(imagePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file Uri is passed as EXTRA_OUTPUT, so the camera saves there instead of
                // returning a thumbnail.
                Uri imageUri = Uri
                        .fromFile(new File(imagePath, "image.png"));
                // 指定照片保存路径（SD卡）
                intentcamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intentcamera, 300);
                dialog.cancel();
            }
        });
        //相册
        Txt03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intentphoto = new Intent(
                        Intent.ACTION_PICK);
                intentphoto.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/png");
                // Gallery pick result arrives under request 301 with the chosen image's Uri in
                // data.
                startActivityForResult(intentphoto, 301);
                dialog.cancel();
            }
        });
        // 取消
        Txt04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Tapping the backdrop view closes the dialog like Cancel.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Runs the cover pipeline: 300 and 301 pass an image Uri to cropPhoto, whose crop comes back
     * as 302; 302 saves the bitmap, shows it in the header and uploads it. Canceled results are
     * ignored for all codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEND_TALK://发表说说返回刷新数据
                    loadData(group_id, 1);
                    break;
                case REQUEST_FORWARD_SEND_TALK:
                    loadData(group_id, 1);
                    break;
                // Reads the exact path the camera option passed as EXTRA_OUTPUT.
                case 300://相机
                    if (resultCode == -1) {
                        File temp = new File(Environment
                                .getExternalStorageDirectory() + "/image.png");
                        cropPhoto(Uri.fromFile(temp));
                    }
                    break;
                // Without data there is no Uri to crop, so the step ends here.
                case 301://相册
                    if (resultCode == -1) {
                        if (data != null) {
                            Uri photodata = data.getData();
                            cropPhoto(photodata);
                        }
                    }
                    break;
                // The cropped bitmap comes back in the "data" extra because cropPhoto asks for
                // return-data.
                case 302:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null && extras.getParcelable("data") != null) {
                            Bitmap bitmap = extras.getParcelable("data");
                            // file must be assigned before ChangeBG, which reads it as the upload.
                            String path = saveBitmapToFile(imagepath, "image.png", bitmap);
                            file = new File(path);
                            Log.i("ccc", file + "");
                            mLv_talk.setHeadImageBitMap(bitmap);
                            ChangeBG();
                        }
                    }
                    break;
            }
        }
    }


    //保存bitmap到路径
    public String saveBitmapToFile(String path, String fileName, Bitmap bitmap) {
        // Creates the folder and file if needed, then overwrites the file with the bitmap. Write
        // errors are only printed, and the path is returned either way.
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Joined by concatenation, so path must end with a separator.
        File targetFile = new File(path + fileName);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            // Written as JPEG at quality 100 whatever the file name's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile.getPath();
    }

    /**
     * Starts the system crop action for a square 300 by 300 result and asks for the bitmap back in
     * extras, handled under request 302.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/png");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 302);
    }

    /**
     * 后台挂起
     */
    @Override
    protected void onStop() {
        // Closes the comment bar when the screen is no longer visible.
        super.onStop();
        hide();
    }

    //加载更多
    int page = 1;

    /**
     * Offline, it just ends the footer's loading state. Online, after a 1000 ms delay it
     * increments the shared page field and loads that page; a failed load rolls the field back in
     * loadData.
     */
    @Override
    public void onLoadingMore() {

        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            mLv_talk.loadMoreComplete();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    page++;
                    loadData(group_id, page);
                }
            }, 1000);
        }
    }

    //删除成功后
    @Override
    public void deleteClick() {
        // Only closes the comment bar; the list is not reloaded here.
        hide();
    }

    //转发点击
    @Override
    public void transmitClick(String id, String group_id) {
        // The group_id parameter shadows the field, so the forward uses the post's own group, not
        // the selected one.
        hide();
        Intent intent = new Intent(this, ForwardSendTalkActivity.class);

        intent.putExtra("forward_s_id", id);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, REQUEST_FORWARD_SEND_TALK);
    }

    /**
     * 作成任务
     */
    @Override
    public void toTaskClick(String content) {
        // Strips tokens matching the pattern before passing the text on: "a[bq_12]b" becomes "ab".
        hide();
        Intent intent = new Intent(this, SendTaskActivity.class);
        String rexStr = "\\[bq_[0-9]+\\]";
        String s = content.replaceAll(rexStr, "");
        intent.putExtra("colleague_content", s);
        startActivity(intent);
    }

    //点击评论按钮
    @Override
    public void commentClick(final ColleagueGroupBean groupBean, final int position, final List<GolleagueHalfCommentBean> commentBeanList, LinearLayout ll_comment) {
        // Opens the comment bar for one post: shows it, focuses the input, raises the keyboard and
        // scrolls the post's comment area into view after 300 ms.
        hide();
        mRl_bottom.setVisibility(View.VISIBLE);
        //弹出软键盘
        mEt_sendmessage.requestFocus();
        showSoftInput(this, mEt_sendmessage);
        // Stored for actionpopuwindows, which scrolls by this view's height.
        itemView = ll_comment;
        mLv_talk.setOnTouchListener(listener);
        // Delayed so the scroll runs once the bar and keyboard have resized the layout.
        mEt_sendmessage.postDelayed(actionpopuwindows, 300);
        // Each call replaces the send handler, so sending always targets the post most recently
        // tapped.
        mBtn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String content = mEt_sendmessage.getText().toString().trim();
                if (!content.equals("")) {
                    // The post id string is parsed to int; a non-numeric id would throw here.
                    commit(Integer.parseInt(groupBean.getId()), content, position, commentBeanList);
                } else {
                    Toast.makeText(ColleagueGroupActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Uploads the saved crop as a multipart POST with a blocking progress dialog, dismissed in
     * both callbacks.
     */
    private void ChangeBG() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/change-cover-pic";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // If the file cannot be opened, the error is printed and the request is still sent without
        // the coverPic part.
        try {
            params.put("coverPic", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    // The response is only handed to JsonUtil.toastWrongMsg; the header already
                    // shows the new bitmap.
                    JsonUtil.toastWrongMsg(ColleagueGroupActivity.this, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                Toast.makeText(ColleagueGroupActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });

    }

    //点赞点击
    @Override
    public void likeClick() {
        // Like, focus and like-count taps only close the comment bar here.
        hide();
    }

    //特别关注点击
    @Override
    public void spcialFocusClick() {
        hide();
    }

    /**
     * 点赞数
     */
    @Override
    public void likeNumberClick() {
        hide();
    }

    //说说图片的点击位置，查看大图
    @Override
    public void postImagePosition(int position, ArrayList<String> ImageStandardUrls) {
        // Opens the image viewer at the tapped index within the post's image URLs.
        Intent intent = new Intent(this, PictureViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("ImageStandardUrls", ImageStandardUrls);
        startActivity(intent);
    }

    //转发说说图片的点击位置，查看大图
    @Override
    public void postForImagePosition(int position, ArrayList<String> ImageStandardUrls) {
        // Same viewer launch as postImagePosition, for images inside a forwarded post.
        Intent intent = new Intent(this, PictureViewerActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("ImageStandardUrls", ImageStandardUrls);
        startActivity(intent);
    }

    //提交评论
    private void commit(int s_id, final String content, final int position, final List<GolleagueHalfCommentBean> commentBeanList) {
        // Sends the comment with an empty at_user_id, so no user is mentioned.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.colleague-circle.example/apis/circle/comment-shuo-shuo";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id);
        params.put("content", content);
        params.put("at_user_id", "");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                try {
                    JSONObject obj = new JSONObject(new String(bytes));
                    // After any parseable response, the bar is closed, the adapter gets the user's
                    // name and the text, and page 1 is reloaded.
                    JsonUtil.toastWrongMsg(ColleagueGroupActivity.this, obj);
                    hide();
                    mAdapter.setContext(SharedPrefUtil.getUserName(), content);
                    loadData(group_id, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
                Toast.makeText(ColleagueGroupActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //跳转到详细内容界面
    @Override
    public void toTalkDetialClick(String id, String group_id) {
        // toTalkDetialClick and moreToTalkDetialClick both open the detail screen with the same
        // two extras.
        Intent intent = new Intent(this, TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    //跳转到详细内容界面
    @Override
    public void moreToTalkDetialClick(String id, String group_id) {
        Intent intent = new Intent(this, TalkContentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    /**
     * 检查网络是否能用
     */
    public static boolean isNetworkAvailable(Context context) {
        // True only when the service exists, an active network exists, it reports connected and
        // its state is CONNECTED; anything else gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 点击返回键隐藏底部的控件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first key-up of a back press closes the comment bar; held-key repeats are
            // skipped.
            hide();
        }
        // Passing to super keeps normal back handling, so the same press can still close the
        // screen.
        return super.onKeyUp(keyCode, event);
    }
    /**
     * 这里保证评论框永远在listview底部
     */
    Runnable actionpopuwindows = new Runnable() {
        @Override
        public void run() {
            // Scrolls the list by the stored comment view's height over 200 ms so the post stays
            // visible above the bar; itemView must be set by commentClick before this runs.
            int[] position = new int[2];
            itemView.getLocationOnScreen(position);
            int height = itemView.getHeight();
            mLv_talk.smoothScrollBy(height, 200);
        }
    };
    /**
     * Shared close routine: hides the bar and divider, hides the keyboard, and clears both the
     * text and hint of the input.
     */
    private void hide() {
        mRl_bottom.setVisibility(View.GONE);
        mLine01.setVisibility(View.GONE);
        hideSoftInput(this, mEt_sendmessage);
    }

    /**
     * 打开键盘
     */
    private void showSoftInput(Context context, final View view) {
        // Toggles the keyboard and also asks it to show for the given view.
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭键盘
     */
    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Clearing here means any unsent comment is lost whenever hide() runs, including from
        // touches and onStop.
        mEt_sendmessage.setHint("");
        mEt_sendmessage.setText("");
    }

    //触摸时隐藏评论框和键盘
    View.OnTouchListener listener = new View.OnTouchListener() {

        // Returns false so the touched view still handles the event after the bar is closed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();
            return false;
        }
    };

    /**
     * Lets the write button be dragged within the window, one move event at a time.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        private int downX, downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are used because the view itself moves, which would shift
            // view-relative coordinates.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();

            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int moveX = (int) event.getRawX();

                int moveY = (int) event.getRawY();

                // The offset is measured from the previous event, not from the first touch.
                int dX = moveX - downX, dY = moveY - downY;

                // Example: with the button at left 500, top 800 and a move of dX = 10, dY = -10,
                // the new box is left 510, top 790, right and bottom shifted by the same amounts.
                int l = mIv_write.getLeft() + dX;
                int t = mIv_write.getTop() + dY;
                int r = mIv_write.getRight() + dX;
                int b = mIv_write.getBottom() + dY;

                // 边界值控制
                if (l >= 0 && t >= 0 && r <= winWidth && b <= winHeight) {

                    // The move is applied only when the whole box stays inside the window;
                    // otherwise the button stays put for that event.
                    mIv_write.layout(l, t, r, b);

                }

                // The reference is updated even when the move was rejected, so the next step is
                // measured from the latest finger position.
                downX = moveX;
                downY = moveY;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {

            }
            // Not consuming the event lets the button's click listener still receive the tap.
            return false;

        }
    }



}
