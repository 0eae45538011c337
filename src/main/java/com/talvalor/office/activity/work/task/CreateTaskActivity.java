/*
 * Screen for creating a task or, when launched with isModify, editing one. The user enters a name
 * and description, picks an urgency from a picker, chooses participants and an end time through
 * other activities, and attaches up to nine images. Results from those activities come back
 * through onActivityResult, which updates the shared fields mPaths, mIDs and mDate, while the
 * picker callback sets mLevel. The complete button validates the inputs and posts them, with the
 * images as file parts, to either the create or the modify endpoint; on a parsed response it
 * returns RESULT_OK and closes.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.car_manager.DataPickActivity;
import com.talvalor.office.adapter.CarGridViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CardBean;
import com.talvalor.office.beans.GroupDetialMemberBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.wheel.urgencyWheel.CustomListener;
import com.talvalor.office.view.wheel.urgencyWheel.OptionsPickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * description :新建任务
 */

public class CreateTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener, CarGridViewAdapter.OnImageDeleteClickListener {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.et_task_name)
    EditText mEtTaskName;
    @Bind(R.id.rl_urgency)
    RelativeLayout mRlUrgency;
    @Bind(R.id.et_task_describe)
    EditText mEtTaskDescribe;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_urgency)
    TextView mTvUrgency;
    @Bind(R.id.rl_time)
    RelativeLayout mRlTime;

    /**
     * Request codes for startActivityForResult, which onActivityResult switches on. The time
     * picker is started with the literal 1, which equals SELECT_TIME.
     */
    private static final int SELECT_TIME = 1;
    /**
     * Urgency picker built once in initCustomOptionPicker; afterwards it is only shown or
     * dismissed.
     */
    private OptionsPickerView pvCustomOptions;
    private static final int REQUEST_IMAGE = 2;
    private static final int SELECT_PHOTO = 3;
    private static final int SELECT_MEMBER = 4;
    /**
     * Local file paths of the attached images, in grid order. The grid adapter is built on this
     * same list, pickImage keeps it at nine entries or fewer, and checkFile turns it into the
     * photo1 to photo9 upload fields.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Last result list from the image selector. It is cleared before each new selection and passed
     * back to the selector as origin.
     */
    ArrayList<String> mData;
    private CarGridViewAdapter mAdapter;
    ArrayList<String> finalPaths;
    private int count;
    /**
     * End time string returned by DataPickActivity. It is sent as-is and is not checked before
     * submit.
     */
    private String mDate;
    private String mTask_id;
    private String mUserID;
    private String mCompID;
    /**
     * Comma-separated participant ids, such as "5,8". It stays null until a member list is loaded
     * or returned, and the submit check refuses null.
     */
    private String mIDs;
    private boolean mIsModify;
    /**
     * Parallel arrays: the picker option at index i shows urgencyArr[i] and stores urgencyId[i] as
     * the level, so index 2 gives level "3".
     */
    private String[] urgencyArr = {"普通", "紧急", "非常紧急"};
    private String[] urgencyId = {"1", "2", "3"};
    private List<CardBean> mUrgency = new ArrayList<>();
    /**
     * Selected urgency level. The empty string means none is chosen, and it blocks submit.
     */
    private String mLevel = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_create);
        // Fields are bound before any of them is used, including by initEvent below.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        Intent intent = getIntent();
        mIsModify = intent.getBooleanExtra("isModify", false);
        String colleague_content = getIntent().getStringExtra("colleague_content");
        // Text handed in from another screen pre-fills the description. In edit mode the task's
        // own content overwrites it below.
        if (colleague_content != null) {
            mEtTaskDescribe.setText(colleague_content);
        }
        // initEvent sets the new-task title, so the edit branch must run after it to replace that
        // title.
        initEvent();
        if (mIsModify){
            mTask_id = intent.getStringExtra("task_id");
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String users = intent.getStringExtra("users");
            mLevel = intent.getStringExtra("level");
            mDate = intent.getStringExtra("end_time");
            getIntent().getStringArrayListExtra("photo");
            mEtTaskName.setText(title);
            mEtTaskDescribe.setText(content);
            mTitlebarTitle.setText("编辑任务");
            // users is a JSON array of member objects whose user_id values are joined with commas.
            // For example, ids 5 and 8 give mIDs "5,8" and a count of 2. An empty array leaves
            // mIDs null, so the participant check fails on submit until members are chosen.
            List<GroupDetialMemberBean> list = JSONObject.parseArray(users, GroupDetialMemberBean.class);
            mTvDoingMan.setText(""+list.size());
            if (!list.isEmpty()) {
                mIDs = "" + list.get(0).getUser_id();
            }
            for (int i = 1; i < list.size(); i++) {
                mIDs += ","+list.get(i).getUser_id();
            }
        }
        // Fills mUrgency with one CardBean per urgency label.
        getCardData();
    }


    /**
     * Builds the urgency picker and sets up the title bar and photo grid. The grid adapter shares
     * mPaths with this activity, which listens for both item taps and delete taps.
     */
    private void initEvent() {
        initCustomOptionPicker();
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("新建任务");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("完成");
        mAdapter = new CarGridViewAdapter(this, mPaths);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(this);
        mAdapter.setOnImageDeleteClickListener(this);
    }

    /**
     * Single handler for the five clickable views bound by the view binder; each case is chosen by
     * view id.
     */
    @OnClick({R.id.ll_member, R.id.rl_time, R.id.titlebar_left_ll, R.id.titlebar_right_Txt, R.id.rl_urgency})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_member:
                Intent intent = new Intent(this, TaskSelectMemberActivity.class);
                // Current ids are passed only once some exist.
                if (mIDs != null) {
                    intent.putExtra("IDs",mIDs);
                }

                startActivityForResult(intent,SELECT_MEMBER);
                break;
            case R.id.rl_time://选择时间
                // The date extra is the current time minus 60,000 ms, one minute earlier. Request
                // code 1 is handled as SELECT_TIME.
                long time = System.currentTimeMillis() - 60*1000;
                Date date = new Date(time);
                Intent intent1 = new Intent(this, DataPickActivity.class);
                intent1.putExtra("date",date);
                startActivityForResult(intent1, 1);
                break;
            case R.id.titlebar_left_ll://返回
                finish();
                break;
            case R.id.titlebar_right_Txt://完成
                String title = mEtTaskName.getText().toString().trim();
                String content = mEtTaskDescribe.getText().toString().trim();
                // Checks run in this order: name, description, urgency, participants. The first
                // one that fails shows its toast and stops. The end time and photos are not
                // required.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(this, "任务名字未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "任务内容未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mLevel)) {
                    Toast.makeText(this, "任务紧急程度未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mIDs == null) {
                    Toast.makeText(this, "参与人未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Edit mode returns right after starting the modify request, so commitData is
                // reached only for a new task.
                if (mIsModify) {
                    modifyData(title, content);
                    return;
                }
                commitData(title, content);
                break;
            case R.id.rl_urgency://选择紧急情况
                // Both text fields are passed because either may hold the keyboard; it is hidden
                // before the picker is shown.
                hideSoftInput(this,mEtTaskName);
                hideSoftInput(this,mEtTaskDescribe);
                 showPop();
                break;
        }
    }

    //新建任务
    private void commitData(String title, String content) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.taskserver.example/apis/user-task01/create-task";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("title", title);
        params.put("content", content);
        params.put("users", mIDs);
        params.put("end_time", mDate);
        params.put("level", mLevel);
        // If an image cannot be attached, the error is only printed. The request still goes out
        // with the fields added so far.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // The dialog is dismissed before parsing, so it closes whether or not the body is
                // valid JSON.
                dlg.dismiss();
                try {
                    // Once the body parses, JsonUtil.toastWrongMsg receives the object, and then
                    // the activity clears mPaths and returns RESULT_OK whatever the response
                    // contains. A body that is not JSON is only printed, and the screen stays
                    // open.
                    org.json.JSONObject obj = new org.json.JSONObject(new String(body));
                    JsonUtil.toastWrongMsg(CreateTaskActivity.this, obj);
                    mPaths.clear();
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // On a network failure all entered data is kept, so complete can be pressed again.
                Toast.makeText(CreateTaskActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });
    }

    /**
     * Maps mPaths onto the nine fixed form fields photo1 to photo9. Each existing path becomes a
     * file part in order, and the remaining fields are sent as empty strings. For example, three
     * paths fill photo1 to photo3 with files and photo4 to photo9 with "". With no paths, or more
     * than nine, the default case adds no photo fields at all. The File overload of
     * RequestParams.put declares FileNotFoundException, which is passed up to the caller.
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
        switch (mPaths.size()) {
            case 1:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", "");
                params.put("photo3", "");
                params.put("photo4", "");
                params.put("photo5", "");
                params.put("photo6", "");
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 2:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", "");
                params.put("photo4", "");
                params.put("photo5", "");
                params.put("photo6", "");
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 3:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", "");
                params.put("photo5", "");
                params.put("photo6", "");
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 4:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", "");
                params.put("photo6", "");
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 5:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", new File(mPaths.get(4)));
                params.put("photo6", "");
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 6:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", new File(mPaths.get(4)));
                params.put("photo6", new File(mPaths.get(5)));
                params.put("photo7", "");
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 7:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", new File(mPaths.get(4)));
                params.put("photo6", new File(mPaths.get(5)));
                params.put("photo7", new File(mPaths.get(6)));
                params.put("photo8", "");
                params.put("photo9", "");
                break;
            case 8:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", new File(mPaths.get(4)));
                params.put("photo6", new File(mPaths.get(5)));
                params.put("photo7", new File(mPaths.get(6)));
                params.put("photo8", new File(mPaths.get(7)));
                params.put("photo9", "");
                break;
            case 9:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                params.put("photo4", new File(mPaths.get(3)));
                params.put("photo5", new File(mPaths.get(4)));
                params.put("photo6", new File(mPaths.get(5)));
                params.put("photo7", new File(mPaths.get(6)));
                params.put("photo8", new File(mPaths.get(7)));
                params.put("photo9", new File(mPaths.get(8)));
                break;
            default:
                break;
        }
    }

    //修改任务
    private void modifyData(String title, String content) {
        // Sends the same request as commitData to the modify endpoint, with task_id added. Success
        // and failure are handled exactly as for creation.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.taskserver.example/apis/user-task01/task-modify";
        params.put("user_id",mUserID);
        params.put("company_id",mCompID);
        params.put("title",title);
        params.put("content",content);
        params.put("users",mIDs);
        params.put("end_time",mDate);
        params.put("level",mLevel);
        params.put("task_id",mTask_id);
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final ProgressDialog dlg = ProgressDialog.show(this,"","请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] header, byte[] body) {
                dlg.dismiss();
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(new String(body));
                    JsonUtil.toastWrongMsg(CreateTaskActivity.this, obj);
                    mPaths.clear();
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] body, Throwable error) {
                Toast.makeText(CreateTaskActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });
    }

    private void showPop() {
        pvCustomOptions.show();
    }
    /**
     * Builds the urgency picker once. The selection callback writes both the shown label and
     * mLevel, and the custom layout supplies its own confirm and cancel buttons.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mUrgency and urgencyId together, so choosing the second entry
                // shows its label and sets mLevel to "2".
                String tx = mUrgency.get(options1).getPickerViewText();
                mTvUrgency.setText(tx);
                mLevel = urgencyId[options1];
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView view = (TextView) v.findViewById(R.id.tv_add);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm goes through the picker's returnData, while cancel only
                        // dismisses the picker.
                        pvCustomOptions.returnData();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setDividerColor(getResources().getColor(R.color.product02))
                .isDialog(false)
                .build();
        // The picker receives the mUrgency list object itself; getCardData adds its entries later
        // in onCreate.
        pvCustomOptions.setPicker(mUrgency);
    }
        //添加卡片的数据
    private void getCardData() {
        // Each CardBean gets its array index as id, which keeps item positions aligned with
        // urgencyId.
        for (int i = 0; i < urgencyArr.length; i++) {
            mUrgency.add(new CardBean(i, urgencyArr[i]));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position just past the last path opens the selector, for example position 2
        // when two images are attached. Taps on existing images do nothing here.
        if (mPaths.size() == position){
            pickImage();
        }
    }

    //删除照片
    @Override
    public void ImageDeleteClickListener(int position) {
        // Removes the path at the tapped grid position and redraws the grid, which frees a slot
        // for pickImage.
        mPaths.remove(position);
        mAdapter.notifyDataSetChanged();
    }
    /*图片选择*/
    private void pickImage() {
        // Clears the previous selection before passing it as origin.
        if (mData != null) {
            mData.clear();
        }
        MultiImageSelector.create()
                .showCamera(true)
                .count(9 - mPaths.size())
                .multi()
                .origin(mData)
                .start(this, REQUEST_IMAGE);
    }

    //照片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_TIME:
                    // mDate is stored on every confirmed pick; the label is rewritten only when
                    // its text differs.
                    mDate = data.getStringExtra("date");
                    if (!mTvEndTime.getText().toString().equals(mDate)) {
                        mTvEndTime.setText(data.getStringExtra("date"));
                        //时间变换了
                    } else {
                        System.out.println("选择未变");
                    }
                    break;
                case REQUEST_IMAGE://选择图片
                    mData = data.getStringArrayListExtra("select_result");
                    // New selections are appended after the images already attached, and the grid
                    // is refreshed from the same list.
                    mPaths.addAll(mData);
                    count += mPaths.size();
                    mAdapter.notifyDataSetChanged();
                    break;
                case SELECT_PHOTO://浏览

                    // This case replaces the whole list. A "deletl" result leaves it empty;
                    // otherwise it becomes the returned RESULT_LIST.
                    mPaths.clear();
                    count = 0;
                    String result = data.getStringExtra("result");
                    if ("deletl".equals(result)) {
                        mPaths.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {

                        finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                        mPaths.addAll(finalPaths);
                        count = mPaths.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_MEMBER:
                    mIDs = data.getStringExtra("IDs");
                    // The returned ids are comma-separated, and the participant count shown is the
                    // number of parts; for example, "5,8,13" shows 3.
                    String[] split = mIDs.split(",");
                    mTvDoingMan.setText(split.length+ "");
                    break;
            }
        }
    }

    //隐藏键盘
    private void hideSoftInput(Context context, View view) {
        // Hides the keyboard using the window token of the given view. The flags value 0 requests
        // no special hiding behaviour.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
