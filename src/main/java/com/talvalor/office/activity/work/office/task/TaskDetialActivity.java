/*
 * Shows one task's detail: header, members, attached images and three tabbed sub-pages for
 * comments, subtasks and a log. onCreate reads the user, company and task ids, then initEvent
 * starts an asynchronous detail request, creates the tab fragments and shows the comment tab. When
 * the response arrives, setData fills the header and decides, from the publisher, the membership
 * flag and the task status, which of the edit, add-subtask and complete actions are shown. The
 * bottom bar posts comments, either general or as a reply to a user picked in the comment
 * fragment. EventBus string events refresh the subtask tab or close the screen.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberFourAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.MultiImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Depends on BaseActivity for context, showWaitDialog and dismissDialog, which every request here
 * uses to bracket its call.
 */
public class TaskDetialActivity extends BaseActivity {

    /**
     * View fields are filled by ButterKnife in onCreate and stay null until then.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_complete_time)
    TextView mTvCompleteTime;
    @Bind(R.id.img_head)
    ImageView mImgHead;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_complete_mem)
    TextView mTvCompleteMem;
    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.gv_number)
    GridView mGvNumber;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.ll_number)
    LinearLayout mLlNumber;
    @Bind(R.id.multi_imageview)
    MultiImageView mMultiImageview;
    @Bind(R.id.rb_comment)
    TextView mRbComment;
    @Bind(R.id.line_comment)
    View mLineComment;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;
    @Bind(R.id.rb_task)
    TextView mRbTask;
    @Bind(R.id.line_task)
    View mLineTask;
    @Bind(R.id.rl_task)
    RelativeLayout mRlTask;
    @Bind(R.id.rb_log)
    TextView mRbLog;
    @Bind(R.id.line_log)
    View mLineLog;
    @Bind(R.id.rl_log)
    RelativeLayout mRlLog;
    @Bind(R.id.fl_detail)
    FrameLayout mFlDetail;
    @Bind(R.id.sv)
    ScrollView mSv;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.ll_add_task)
    LinearLayout mLlAddTask;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.ll_complete)
    LinearLayout mLlComplete;
    @Bind(R.id.ll_func)
    LinearLayout mLlFunc;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.btn_set_mode_voice)
    Button mBtnSetModeVoice;
    @Bind(R.id.btn_set_mode_keyboard)
    Button mBtnSetModeKeyboard;
    @Bind(R.id.btn_press_to_speak)
    LinearLayout mBtnPressToSpeak;
    @Bind(R.id.et_sendmessage)
    EditText mEtSendmessage;
    @Bind(R.id.font_size_12spayout)
    RelativeLayout mFontSize12spayout;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;

    /**
     * Cleared in initFragment but never added to, so it stays empty.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Backs the member grid. setData appends at most four members here, while the count label
     * still reports the full member total.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<GroupDetialMemberEntity>();
    private GroupNumberFourAdapter mFourAdapter;
    /**
     * Set in initFragment and used by clearBackStack, so clearBackStack may only run after
     * initFragment.
     */
    private FragmentManager mFragmentManager;
    /**
     * The three tab fragments are created once and reused on every tab switch, which keeps their
     * state between switches.
     */
    private TaskCommentFragment mTaskCommentFragment;
    private TaskSubkFragment mTaskSubkFragment;
    private TaskLogFragment mTaskLogFragment;
    private String mUserID;
    private String mCompany_id;
    private String mTask_id;
    /**
     * These five strings are copied from the detail response in setData and forwarded unchanged to
     * the edit and add-subtask screens. They are null until that response arrives.
     */
    private String title;
    private String content;
    private String user;
    private String level;
    private String end_time;
    /**
     * Full image URLs (host prefix plus path) for display and preview.
     */
    ArrayList<String> listImg = new ArrayList<>();
    /**
     * The same images as raw relative paths, in the same order, handed to the edit screen.
     */
    ArrayList<String> listImgM = new ArrayList<>();
    private List<String> imgList;
    /**
     * One LocalMedia per entry of listImg, in matching order, so a tapped grid position indexes
     * the same image in the preview.
     */
    private List<LocalMedia> medias=new ArrayList();
    /**
     * Any touch on the scroll view closes the comment bar and keyboard. Returning false leaves the
     * touch unconsumed, so scrolling still works.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();
            return false;
        }
    };

    /**
     * The view binding must come before initEvent, which uses the bound views at once.
     * Registration here is paired with unregistration in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detial);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // The task id arrives as an intent extra and is sent with every request and passed to each
        // fragment and child screen.
        mTask_id = getIntent().getStringExtra("task_id");
        initEvent();
    }

    /**
     * Uses replace without addToBackStack, so each tab switch swaps the fragment in place and adds
     * no back-stack entry. commit is asynchronous, so the swap happens after the current call
     * returns.
     */
    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, fragment)
                .commit();
    }

    /**
     * Pops every back-stack entry, since a null name with the inclusive flag clears the whole
     * stack. This prevents a stale entry from restoring an old fragment over the newly selected
     * tab.
     */
    public void clearBackStack() {
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * loadData only starts the request. Its callback arrives later, by which time initFragment has
     * run and the fragments exist.
     */
    private void initEvent() {
        mSv.setOnTouchListener(listener);
        mFourAdapter = new GroupNumberFourAdapter(this, mList);
        mGvNumber.setAdapter(mFourAdapter);
        loadData();
        initFragment();

        // Shows the edit action right away. setData later hides it again unless the current user
        // published the task and its status is 0.
        mRlRight.setVisibility(View.VISIBLE);

        mTvTitle.setText("任务详情");
        mTvRight.setText("编辑");
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);


        //添加默认选中的页面
        changeFragment(mTaskCommentFragment);
        // The comment fragment is already queued by changeFragment, but the commit is
        // asynchronous, so the arguments are set before the fragment attaches and it can read the
        // task id.
        mTaskCommentFragment.setArguments(bundle);
        mTaskSubkFragment.setArguments(bundle);
        mTaskLogFragment.setArguments(bundle);
        // Called when the user picks a comment to reply to. It opens the bottom bar with the
        // keyboard and makes send post a reply addressed to user_id.
        mTaskCommentFragment.ToCommentListener(new TaskCommentFragment.OnToCommentListener() {
            @Override
            public void toComment(String comment_id, final String user_id) {
                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskDetialActivity.this, mEtSendmessage);
                // Each call replaces the send button's listener, so the most recent opener (a
                // reply here, or a general comment from onClick) decides who the next comment is
                // addressed to.
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEtSendmessage.getText().toString().trim().equals("")) {
                            Toast.makeText(TaskDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        } else {
                            subComment(user_id);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the first key-up of a back press closes the comment bar. super still runs, so default
     * back handling continues afterwards.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Requests the task detail with the user, company and task ids. The wait dialog is dismissed
     * in both callbacks before anything else.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://portal.tasknet.example/apis/user-task01/task-detail")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // The code is compared as a string, so a numeric 200 in the JSON still
                            // matches after getString. Any other code shows the empty state
                            // instead of the content.
                            String code = JSONObject.parseObject(response).getString("code");
                            if ("200".equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                                // These visibility changes run only after setData returns. If
                                // setData throws, the catch below shows the server-error toast and
                                // the views keep their earlier state.
                                mLlFunc.setVisibility(View.VISIBLE);
                                mSv.setVisibility(View.VISIBLE);
                                mLlNoData.setVisibility(View.GONE);
                            } else {
                                mLlFunc.setVisibility(View.GONE);
                                mSv.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Fills the screen from the result object, whose fields are read by name. The counts and flags
     * are kept as strings and compared as strings.
     */
    private void setData(String result) {
        JSONObject jObj = JSONObject.parseObject(result);
        title = jObj.getString("title");
        content = jObj.getString("content");
        String name = jObj.getString("name");
        String publisher = jObj.getString("publisher");
        String position_name = jObj.getString("position_name");
        String head_pic = jObj.getString("head_pic");
        String finish_time = jObj.getString("finish_time");
        String created_at = jObj.getString("created_at");
        end_time = jObj.getString("end_time");
        String finished_users_count = jObj.getString("finished_users_count");
        String task_total_users_count = jObj.getString("task_total_users_count");
        user = jObj.getString("users");
        level = jObj.getString("level");
        String img_collection = jObj.getString("img_collection");
        String is_task_user = jObj.getString("is_task_user");
        String task_status = jObj.getString("task_status");

        // The edit action requires both conditions. For example, publisher equal to mUserID with
        // task_status "1" gives GONE.
        if (mUserID.equals(publisher) && "0".equals(task_status)) {
            mRlRight.setVisibility(View.VISIBLE);
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        // Publisher who is not a task user: no complete action, and add-subtask is shown unless
        // the status is 2, 3 or 4. Publisher who is also a task user: complete is shown, with the
        // same add-subtask rule. Anyone else: complete is shown and add-subtask is hidden.
        if (mUserID.equals(publisher)) {
            if ("0".equals(is_task_user)) {
                mLine.setVisibility(View.GONE);
                mLlComplete.setVisibility(View.GONE);
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }
            } else {
                mLine.setVisibility(View.VISIBLE);
                mLlComplete.setVisibility(View.VISIBLE);
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mLlAddTask.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            mLlComplete.setVisibility(View.VISIBLE);
        }

        // users and img_collection are JSON array strings inside the result and are parsed a
        // second time into typed lists.
        List<GroupDetialMemberEntity> list = JSONObject.parseArray(user, GroupDetialMemberEntity.class);
        imgList = JSONObject.parseArray(img_collection, String.class);

        // Caps the grid at four members. With 7 users, indices 0 to 3 go into mList, and the label
        // below still shows 7.
        if (list.size() > 4) {
            for (int i = 0; i < 4; i++) {
                mList.add(list.get(i));
            }
        } else {
            mList.addAll(list);
        }


        // A missing img_collection leaves imgList null, and then the image view gets no URLs and
        // no click handler.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                String head = imgList.get(i);
                // Stored paths are relative, so the host prefix is added for display. The raw path
                // goes to listImgM for the edit screen.
                listImg.add("http://portal.tasknet.example/" + head);
                listImgM.add(head);
            }
            // A single image is laid out with an aspect ratio of 1. Larger sets keep the view's
            // own layout.
            if (imgList.size() == 1) {
                mMultiImageview.setAspectRation(1f);
            }
            mMultiImageview.setUrls(listImg);
            for (int i = 0; i < listImg.size(); i++) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(listImg.get(i));
                medias.add(localMedia);
            }
            mMultiImageview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the picture library's preview at the tapped position over medias,
                    // which shares its order with listImg.
                    PictureSelector.create(TaskDetialActivity.this).externalPicturePreview(position,medias);
                }
            });
        }

        // Uses the full parsed list size, not the capped mList.
        mTvNumber.setText(list.size() + "名成员");
        mFourAdapter.notifyDataSetChanged();
        // head_pic is a relative path like the images. The same default drawable covers both
        // loading and failure.
        Picasso.with(this).load("http://portal.tasknet.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .into(mImgHead);
        // An empty or null finish time hides the label rather than showing a blank line.
        if (!TextUtils.isEmpty(finish_time)) {
            mTvCompleteTime.setVisibility(View.VISIBLE);
            mTvCompleteTime.setText(finish_time);
        } else {
            mTvCompleteTime.setVisibility(View.GONE);
        }
        mName.setText(name + " (" + position_name + ")");
        mTime.setText(created_at);
        // Shown as finished over total, e.g. 3 and 5 give "3/5".
        mTvCompleteMem.setText(finished_users_count + "/" + task_total_users_count);
        mTvNoticeTitle.setText(title);
        mContent.setText(content);
    }

    /**
     * Must run before clearBackStack or any tab switch, because it sets mFragmentManager and the
     * three fragment fields that those use.
     */
    private void initFragment() {
        mFragmentList.clear();
        mTaskCommentFragment = new TaskCommentFragment();
        mTaskSubkFragment = new TaskSubkFragment();
        mTaskLogFragment = new TaskLogFragment();

        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Single handler for all nine clickable views. Most branches first call hide() so the comment
     * bar and keyboard close before navigating, which also discards any draft text.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_number, R.id.rl_comment, R.id.rl_task, R.id.rl_log, R.id.ll_add_task, R.id.ll_complete, R.id.ll_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Forwards the values captured in setData plus the raw image paths. If tapped before
            // the detail loads, these extras are null.
            case R.id.rl_right:
                hide();
                Intent intent = new Intent(this, ModifyTaskActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("task_id", mTask_id);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("users", user);
                intent.putExtra("level", level);
                intent.putExtra("end_time", end_time);
                intent.putStringArrayListExtra("photo", listImgM);
                startActivity(intent);
                break;
            case R.id.ll_number:
                hide();
                Intent intent1 = new Intent(this, ParticipantDetialActivity.class);
                intent1.putExtra("task_id", mTask_id);
                startActivity(intent1);
                break;
            // Each tab branch clears the back stack, gives the fragment its task id, swaps it in,
            // then marks that tab selected (underline visible, colour tv_color_01) and the other
            // two unselected (colour tv_color_03).
            case R.id.rl_comment:
                hide();
                clearBackStack();
                Bundle bundle = new Bundle();
                bundle.putString("task_id", mTask_id);
                // setArguments is only permitted while a fragment is not active, so it is skipped
                // once the fragment has been added. The arguments from the first attach remain.
                if (!mTaskCommentFragment.isAdded()) {
                    mTaskCommentFragment.setArguments(bundle);
                }
                changeFragment(mTaskCommentFragment);

                mLineComment.setVisibility(View.VISIBLE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_01));
                mLineTask.setVisibility(View.GONE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineLog.setVisibility(View.GONE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_task:
                hide();
                clearBackStack();
                Bundle bundle1 = new Bundle();
                bundle1.putString("task_id", mTask_id);
                if (!mTaskSubkFragment.isAdded()) {
                    mTaskSubkFragment.setArguments(bundle1);
                }
                changeFragment(mTaskSubkFragment);

                mLineComment.setVisibility(View.GONE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineTask.setVisibility(View.VISIBLE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_01));
                mLineLog.setVisibility(View.GONE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_log:
                hide();
                clearBackStack();
                Bundle bundle2 = new Bundle();
                bundle2.putString("task_id", mTask_id);
                if (!mTaskLogFragment.isAdded()) {
                    mTaskLogFragment.setArguments(bundle2);
                }
                changeFragment(mTaskLogFragment);

                mLineComment.setVisibility(View.GONE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineTask.setVisibility(View.GONE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineLog.setVisibility(View.VISIBLE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_01));
                break;
            // The parent task's end time is passed along, presumably so the subtask screen can
            // compare its own dates with it.
            case R.id.ll_add_task:
                hide();
                Intent intent111 = new Intent(this, CreateSubTaskActicity.class);
                intent111.putExtra("task_id", mTask_id);
                intent111.putExtra("isModify", false);
                intent111.putExtra("task_end_time", end_time);
                startActivity(intent111);
                break;
            // Marks the task finished for the current user. The screen closes only when the server
            // returns code 200.
            case R.id.ll_complete:
                hide();
                finishTask();
                break;
            // Opens the bar for a general comment. Unlike the tab branches it does not call hide()
            // first, because it is the branch that shows the bar.
            case R.id.ll_comment:
                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskDetialActivity.this, mEtSendmessage);
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEtSendmessage.getText().toString().trim().equals("")) {
                            Toast.makeText(TaskDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty target user id makes the comment a general one rather than
                            // a reply.
                            subComment("");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Same request shape as loadData, against the finish endpoint.
     */
    private void finishTask() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://portal.tasknet.example/apis/user-task01/task-finish")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");

                            // On success finish() is called first. The server message is still
                            // toasted either way, so a failure reason reaches the user.
                            if ("200".equals(code)) {
                                finish();
                            }
                            Toast.makeText(TaskDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Checks for empty text again after trimming, so callers that skip the listener's check are
     * still stopped before any request.
     */
    private void subComment(String user_id) {
        String content = mEtSendmessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show();
            return;
        }
        showWaitDialog("", false, null);
        // commented_user_id carries the reply target, or an empty string for a general comment.
        OkHttpUtils.get().url("http://portal.tasknet.example/apis/user-task01/publish-task-comment")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .addParams("commented_user_id", user_id)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success, hide() clears the text box and closes the bar, then the
                            // comment fragment reloads so the new comment appears.
                            if ("200".equals(code)) {
                                hide();
                                mTaskCommentFragment.upData();
                            }
                            Toast.makeText(TaskDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // A malformed response here is only logged: no toast is shown and the
                            // bar stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives string events posted on the default EventBus. "sub_task" reloads the subtask tab,
     * "task_create" closes this screen, and any other string is ignored.
     */
    @Subscribe
    public void getEvent(String msg) {
        if (msg.equals("sub_task")) {
            mTaskSubkFragment.upData();
        } else if (msg.equals("task_create")) {
            finish();
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, so no further events reach this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the comment bar and keyboard. Through hideSoftInput this also wipes the text box, so
     * any unsent draft is lost.
     */
    private void hide() {
        mRlBottom.setVisibility(View.GONE);
        hideSoftInput(this, mEtSendmessage);
    }

    private void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling first and then forcing the show makes the keyboard appear even when the window
        // has not yet decided to show it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Besides hiding the keyboard, this always clears mEtSendmessage's hint and text, whichever
     * view is passed in.
     */
    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mEtSendmessage.setHint("");
        mEtSendmessage.setText("");
    }
}
