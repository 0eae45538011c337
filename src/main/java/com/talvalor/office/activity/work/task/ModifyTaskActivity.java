/*
 * Edits an existing task, or starts from an empty form, and sends it to the server as a multipart
 * post. When the isModify extra is true, onCreate fills the form from intent extras and builds the
 * image lists. mExistPaths holds every image shown in the grid: server images with the base
 * address prepended, followed by newly picked local files. mExistPaths1 keeps the raw server paths
 * and mPaths keeps the local files. Urgency comes from a picker, and end time and participants
 * come back from child screens through onActivityResult. Saving validates the form and then posts;
 * deleting goes through a confirmation dialog to a separate request.
 */
package com.talvalor.office.activity.work.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talvalor.office.adapter.CarModifierGridViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CardBean;
import com.talvalor.office.beans.GroupDetialMemberBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.wheel.urgencyWheel.CustomListener;
import com.talvalor.office.view.wheel.urgencyWheel.OptionsPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.apache.http.Header;

/**
 * Grid item clicks open the image picker, and the adapter's delete callback drops an image from
 * the lists. Both rely on mExistPaths listing server images first and new local images after them.
 */
public class ModifyTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener, CarModifierGridViewAdapter.OnImageDeleteClickListener {
    /**
     * The bound fields are filled by the generated binder. They are null before ButterKnife.bind
     * runs in onCreate and again after unbind.
     */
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

    @Bind(R.id.img_open)
    ImageView mImgOpen;

    @Bind(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final static int SELECT_TIME = 1;
    private static final int REQUEST_IMAGE = 2;
    private final static int SELECT_PHOTO = 3;
    private final static int SELECT_MEMBER = 4;
    private String mUserID;
    private String mCompID;
    /**
     * Comma-separated participant user IDs, for example "a,b,c". The value stays null until the
     * intent's users list or the member screen supplies some, and a null value blocks saving.
     */
    private String mIDs;
    private String mTask_id;
    private CarModifierGridViewAdapter mAdapter;
    ArrayList<String> mData;
    private int count;
    private OptionsPickerView pvCustomOptions;
    /**
     * Local file paths of newly picked images, kept in grid order after the server images.
     * checkFile uploads them as photo1 onward.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Parallel arrays: the label at index i maps to level id i+1, so picking index 2 stores "3" in
     * mLevel.
     */
    private String[] urgencyArr = { "普通", "紧急", "非常紧急" };
    private String[] urgencyId = { "1", "2", "3" };
    private List<CardBean> mUrgency = new ArrayList<>();
    private String mDate;
    /**
     * Urgency level id sent to the server. It stays empty until the intent or the picker sets it,
     * and an empty value blocks saving.
     */
    private String mLevel = "";
    ArrayList<String> finalPaths;
    private boolean isModify;
    /**
     * Display list for the grid, with server images first as full addresses and then local ones.
     * Its size is the position of the add slot, and it caps the total number of images at nine.
     */
    private List<String> mExistPaths = new ArrayList<>();
    /**
     * Raw server paths of the existing images, index-aligned with the front of mExistPaths. They
     * are sent back to the server as old_img.
     */
    private List<String> mExistPaths1 = new ArrayList<>();
    private String listImgE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_create);
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        // Without the flag the form starts empty and mTask_id stays null.
        isModify = getIntent().getBooleanExtra("isModify", false);
        List<String> listImg = new ArrayList<>();
        List<String> listImg1 = new ArrayList<>();
        //如果是修改任务手动传参
        if (isModify) {
            mTask_id = getIntent().getStringExtra("task_id");
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            String users = getIntent().getStringExtra("users");
            mLevel = getIntent().getStringExtra("level");
            mDate = getIntent().getStringExtra("end_time");
            ArrayList<String> photo = getIntent().getStringArrayListExtra("photo");

            mEtTaskName.setText(title);
            mEtTaskDescribe.setText(content);
            mTitlebarTitle.setText("编辑任务");
            mTvEndTime.setText(mDate);
            // users is parsed as a JSON array of members, and the member count fills the
            // participants label.
            List<GroupDetialMemberBean> list = JSONObject.parseArray(users, GroupDetialMemberBean.class);
            mTvDoingMan.setText(list.size() + "");
            // The nested loops build mIDs as the comma-joined user IDs. For [u1,u2,u3], the first
            // pass sets "u1". The second pass runs the inner loop, which appends ",u2,u3" and
            // leaves i past the end, so the outer loop stops with "u1,u2,u3". An empty list leaves
            // mIDs null.
            if (list.size() >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (mIDs == null) {
                        mIDs = list.get(0).getUser_id();
                    } else {
                        for (i = 1; i < list.size(); i++) {
                            mIDs += "," + list.get(i).getUser_id();
                        }
                    }
                }
            }
            // Each server path goes into both lists at the same index. One copy is prefixed with
            // the server base address for display, and the other is kept raw for old_img.
            for (int i = 0; i < photo.size(); i++) {
                listImg.add("http://app.workhub.example/" + photo.get(i));
                listImg1.add(photo.get(i));
            }
            mExistPaths.addAll(listImg);
            mExistPaths1.addAll(listImg1);
        }
        mAdapter = new CarModifierGridViewAdapter(this, mExistPaths, mExistPaths1);
        mGvPhoto.setAdapter(mAdapter);
        // initEvent must run after the adapter exists because it registers the delete listener on
        // it. getCardData then fills the urgency list that initEvent already handed to the picker.
        initEvent();
        getCardData();
    }

    private void initEvent() {
        initCustomOptionPicker();
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("完成");
        mTvDelete.setVisibility(View.VISIBLE);
        mGvPhoto.setOnItemClickListener(this);
        mAdapter.setOnImageDeleteClickListener(this);
    }

    @OnClick({ R.id.tv_delete,R.id.ll_member, R.id.rl_time, R.id.titlebar_left_ll, R.id.titlebar_right_Txt, R.id.rl_urgency })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                dialog(2);
                break;
            case R.id.ll_member:
                Intent select = new Intent(this, TaskSelectMemberActivity.class);
                // The current comma-separated selection is passed along only when one exists.
                if (mIDs != null) {
                    select.putExtra("IDs", mIDs);
                }
                startActivityForResult(select, SELECT_MEMBER);
                break;
            case R.id.rl_time:
                // Passes a Date one minute before now to the date screen. The chosen date returns
                // as a string under the date extra.
                long currentTime = System.currentTimeMillis() - (long) 60 * 1000;
                Date date = new Date(currentTime);
                Intent time = new Intent(this, DataPickActivity.class);
                time.putExtra("date", date);
                startActivityForResult(time, SELECT_TIME);
                break;
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                String taskName = mEtTaskName.getText().toString().trim();
                String taskDescribe = mEtTaskDescribe.getText().toString().trim();
                // Checks run in order: name, description, urgency, then participants. Only the
                // first failure is shown, and nothing is sent until all four pass.
                if (TextUtils.isEmpty(taskName)) {
                    Toast.makeText(this, "任务名字未填写", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(taskDescribe)) {
                    Toast.makeText(this, "任务内容未填写", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(mLevel)) {
                    Toast.makeText(this, "任务紧急程度未选择", Toast.LENGTH_SHORT).show();
                    break;
                }  else if (mIDs == null) {
                    Toast.makeText(this, "参与人未选择", Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    modifyData(taskName, taskDescribe);
                    break;
                }
            case R.id.rl_urgency:

                // Hides the keyboard of both text fields before the urgency picker is shown.
                hideSoftInput(this, mEtTaskName);
                hideSoftInput(this, mEtTaskDescribe);
                showPop();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the task id as a GET parameter while a progress dialog is shown. On code "200" the
     * activity returns RESULT_OK and closes. The server's message is shown whether or not the code
     * matched, and a response that fails to parse is only logged.
     */
    private void deleteTask() {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .get()
                .url("http://app.workhub.example/apis/user-task01/delete-task")
                .addParams("task_id",mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(ModifyTaskActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                            Toast.makeText(ModifyTaskActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Maps the local files in mPaths to parts photo1..photoN and fills the remaining slots up to
     * photo9 with empty strings. For example, three files give photo1-photo3 as files and
     * photo4-photo9 as empty. With zero or more than nine paths no case matches and no photo
     * parameters are added. A put with a missing File throws FileNotFoundException and stops
     * filling at that slot.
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
        }
    }

    /**
     * The caller has already checked that title, content, level and mIDs are set. The other values
     * come from fields set in onCreate and onActivityResult.
     */
    private void modifyData(String title, String content) {
        // Joins mExistPaths1 into old_img with a comma after every entry, so ["a.jpg","b.jpg"]
        // becomes "a.jpg,b.jpg,". With no existing images the loop does nothing, and listImgE
        // keeps its earlier value, which starts out empty.
        for (int i = 0; i < mExistPaths1.size(); i++) {
            if (i == 0) {
                listImgE = mExistPaths1.get(i) + ",";
            } else {
                listImgE += mExistPaths1.get(i) + ",";
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/user-task01/task-modify";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("title", title);
        params.put("content", content);
        params.put("users", mIDs);
        params.put("end_time", mDate);
        params.put("level", mLevel);
        params.put("task_id", mTask_id);
        params.put("old_img", listImgE);

        // A missing file is only logged, and the request is still sent with the parameters added
        // up to that point.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            // When JsonUtil.isSuccess accepts the reply, this clears the pending uploads, sets
            // RESULT_OK and finishes. JsonUtil.toastWrongMsg is then called for every reply that
            // parsed, and a body that is not JSON is only logged.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(new String(bytes));
                    if (JsonUtil.isSuccess(obj)) {
                        mPaths.clear();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    JsonUtil.toastWrongMsg(ModifyTaskActivity.this, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Any HTTP failure shows a generic network message and closes the progress dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(ModifyTaskActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });
    }

    private void showPop() {
        pvCustomOptions.show();
    }

    /**
     * Builds the single-column urgency picker. Its select callback uses options1 both as an index
     * into mUrgency for the label and into urgencyId for the level. For example, options1 = 1
     * shows the second label and sets mLevel to "2".
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = mUrgency.get(options1).getPickerViewText();
                mTvUrgency.setText(tx);
                mLevel = urgencyId[options1];
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView view = (TextView) v.findViewById(R.id.tv_add);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        // The picker receives mUrgency while the list is still empty. getCardData fills this same
        // list object afterwards in onCreate.
        pvCustomOptions.setPicker(mUrgency);
    }

    /**
     * Adds one CardBean per label, using its index as id, so mUrgency positions line up with
     * urgencyArr and urgencyId.
     */
    private void getCardData() {
        for (int i = 0; i < urgencyArr.length; i++) {
            mUrgency.add(new CardBean(i, urgencyArr[i]));
        }
    }

    /**
     * Only a tap on the position equal to the image count opens the picker; with 3 images that is
     * position 3. Taps on the images themselves do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mExistPaths.size() == position) {
            pickImage();
        }
    }

    /**
     * The position follows mExistPaths order. Below mExistPaths1.size() it is a server image, so
     * it is removed from both aligned lists. Otherwise it is a local image whose mPaths index is
     * position minus the server image count. For example, with 2 server and 3 local images,
     * position 3 removes mPaths index 1.
     */
    @Override
    public void ImageDeleteClickListener(int position) {
        if (position < mExistPaths1.size()) {
            mExistPaths1.remove(position);
            mExistPaths.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            mExistPaths.remove(position);
            mPaths.remove(position - mExistPaths1.size());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Clears the previous selection and allows at most nine minus the images shown. With 4 shown,
     * 5 more can be picked, which keeps mPaths within checkFile's nine slots.
     */
    private void pickImage() {
        if (mData != null) {
            mData.clear();
        }
        MultiImageSelector.create()
                .showCamera(true) //是否显示相机
                .count(9 - mExistPaths.size()) // 最大选择图片数量
                .multi() // 多选 or 单选
                .origin(mData)
                .start(this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Replaces mPaths with RESULT_LIST and also appends those paths to mExistPaths.
                // When the result extra equals the marker string, it only empties mPaths and
                // refreshes the grid.
                case SELECT_PHOTO:
                    mPaths.clear();
                    count = 0;
                    String result = data.getStringExtra("result");
                    if ("deletl".equals(result)) {
                        mPaths.clear();
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                    mPaths.addAll(finalPaths);
                    mExistPaths.addAll(finalPaths);
                    count = mPaths.size() + mExistPaths1.size();
                    mAdapter.notifyDataSetChanged();
                    break;
                // New picks are appended to both mPaths and mExistPaths, keeping the order of
                // server images first and local ones after. addAll copies the elements, so the
                // mData.clear() in the next pickImage leaves these lists intact.
                case REQUEST_IMAGE:
                    mData = data.getStringArrayListExtra("select_result");
                    mPaths.addAll(mData);
                    mExistPaths.addAll(mData);
                    count += mPaths.size() + mExistPaths1.size();
                    mAdapter.notifyDataSetChanged();
                    break;
                case SELECT_TIME:
                    mDate = data.getStringExtra("date");
                    // The label is rewritten only when the date differs from what is shown, while
                    // mDate is updated either way.
                    if (!mTvEndTime.getText().toString().equals(mDate)) {
                        mTvEndTime.setText(data.getStringExtra("date"));
                    } else {
                        System.out.println("选择未变");
                    }
                    break;
                case SELECT_MEMBER:
                    // The participant count is the number of comma-separated parts, so "a,b,c"
                    // shows 3.
                    mIDs = data.getStringExtra("IDs");
                    String[] id = mIDs.split(",");
                    mTvDoingMan.setText(id.length + "");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Hides the keyboard attached to the given view's window, with no flags.
     */
    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * 弹出确认编辑或删除的对话框
     * @param type 1 编辑，2 删除
     */
    private void dialog(final int type) {
        // The left button only cancels. The right button finishes the activity for type 1 or
        // starts deleteTask for type 2, then closes the dialog. Any other type keeps the layout's
        // title, and its right button does nothing.
        View view = View.inflate(this, R.layout.dialog_del, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button  tv_left = (Button) view.findViewById(R.id.tv_left);
        Button  tv_right = (Button) view.findViewById(R.id.tv_right);

        if (1==type) {
            tv_title.setText(R.string.determine_edit);
        }else if (2==type) {
            tv_title.setText(R.string.determine_delete);
        }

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
                if (1==type) {
                    finish();
                    dialog.cancel();
                }else if (2==type) {
                    deleteTask();
                    dialog.cancel();
                }
            }
        });

    }

}
