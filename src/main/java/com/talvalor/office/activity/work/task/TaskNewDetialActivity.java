/*
 * Shows the detail of a single task. onCreate reads the current user id, company id and the task
 * id from the intent, then initEvent requests the task detail, creates the comment, sub-task and
 * log fragments, and puts the comment fragment into the fl_detail container. When the response
 * arrives, setData fills the header and decides from publisher, is_task_user and task_status
 * whether the edit, add-sub-task and complete controls appear. A bottom input bar (mRlBottom)
 * opens for a comment either from the comment button or from a reply request raised by the comment
 * fragment. hide() closes that bar and empties it, and most navigation calls it first. Results
 * from the add-sub-task and edit screens either reload the sub-task list or close this screen.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.colleague_group.PictureViewerActivity;
import com.talvalor.office.activity.work.office.task.ModifyTaskActivity;
import com.talvalor.office.activity.work.office.task.ParticipantDetialActivity;
import com.talvalor.office.activity.work.office.task.TaskCommentFragment;
import com.talvalor.office.activity.work.office.task.TaskLogFragment;
import com.talvalor.office.activity.work.office.task.TaskSubkFragment;
import com.talvalor.office.adapter.GroupNumberFourAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.MultiImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 任务详情
 */
public class TaskNewDetialActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult tells apart. They only need to differ from each other.
     */
    private static final int REQUEST_ADD_TASK = 101;
    private static final int MODIFY_TASK = 102;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;//标题的返回按钮
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;//编辑
    @Bind(R.id.tv_complete_time)
    TextView mTvCompleteTime;//完成时间
    @Bind(R.id.img_head)
    ImageCircleView mImgHead;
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
    @Bind(R.id.multi_imageview)
    MultiImageView mMultiImageview;//图片
    @Bind(R.id.gv_number)
    GridView mGvNumber;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.ll_number)
    LinearLayout mLlNumber;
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
    @Bind(R.id.edittext_layout)
    RelativeLayout mEdittextLayout;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.line)
    View line;
    /**
     * Set in initFragment. clearBackStack depends on it.
     */
    private FragmentManager mFragmentManager;
    private TaskCommentFragment mTaskCommentFragment;
    private TaskSubkFragment mTaskSubkFragment;
    private TaskLogFragment mTaskLogFragment;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private GroupNumberFourAdapter mFourAdapter;
    /**
     * Read once in onCreate and sent with every request. setData calls equals on it against the
     * publisher, so it must not be null by the time the detail response arrives.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Backing list of the participant grid, shared with mFourAdapter. setData appends up to four
     * members and then notifies the adapter.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<>();
    private String mTask_id;//任务id
    //编辑所需字段
    private String title;
    private String content;
    /**
     * Relative image paths parsed from img_collection. setData checks for null before using it.
     */
    private List<String> imgList;//照片列表
    /**
     * The raw JSON text of the users array. It is parsed for the grid and also passed as text to
     * the edit screen.
     */
    private String user;//接收者
    private String level;
    private String end_time;//结束时间
    /**
     * listImg holds full image URLs (server base plus path) for the image view and the picture
     * viewer. listImgM keeps the bare paths for the edit screen's photo extra.
     */
    ArrayList<String> listImg = new ArrayList<>();
    ArrayList<String> listImgM = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is inflated and bound before anything touches a view
        // field, and the ids are read before initEvent, because loadData sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_new_detial);
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mTask_id = getIntent().getStringExtra("task_id");
        initEvent();
    }
    /**
     * Replaces whatever is in fl_detail with frag. commit only schedules the change, so the
     * fragment is attached later on the main thread, and this method does not add the change to
     * the back stack.
     */
    public void changeFragment(Fragment frag)
    {
        // 首先要拿到管理者：Fragment管理者
        FragmentManager manager = getSupportFragmentManager();

        // 可以通过管理者拿到Fragment事务
        FragmentTransaction transaction = manager.beginTransaction();

        // 在Fragment事务中 替换Fragment 简单说 add 加 不会替换原来布局，replace 可以替换原来布局
        transaction.replace(R.id.fl_detail, frag);

        // 只有执行了这个commit提交才能生效
        transaction.commit();
    }
    /**
     * Pops every back-stack entry, because a null name together with POP_BACK_STACK_INCLUSIVE
     * matches all of them. It needs mFragmentManager from initFragment; before that call the field
     * is null.
     */
    public void clearBackStack() {
        mFragmentManager.popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * loadData only starts the request, so initFragment still runs before any response and the
     * fragments exist by the time setData or a tap uses them. The comment fragment is committed
     * first and given its arguments afterwards. Because the commit is deferred, setArguments still
     * runs before that fragment is attached.
     */
    private void initEvent() {
        //触摸滚动区域时收起输入框和软键盘
        mSv.setOnTouchListener(listener);
        // The adapter starts over the empty mList and shows members only after setData fills the
        // list.
        mFourAdapter = new GroupNumberFourAdapter(this, mList);
        mGvNumber.setAdapter(mFourAdapter);
        loadData();
        initFragment();
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("任务详情");
        mTitlebarRightTxt.setText("编辑");
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);
        changeFragment( mTaskCommentFragment);
        mTaskCommentFragment.setArguments(bundle);
        mTaskSubkFragment.setArguments(bundle);
        mTaskLogFragment.setArguments(bundle);
        // When the comment fragment asks to reply, the input bar opens and the send button is
        // rebound to post with that user_id as the commented user. This replaces both the binder's
        // listener and any listener left by the comment button.
        mTaskCommentFragment.ToCommentListener(new TaskCommentFragment.OnToCommentListener() {
            @Override
            public void toComment(final String task_id, final String user_id) {
                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskNewDetialActivity.this,mEtSendmessage);
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text that is only whitespace counts as empty. For example, "   " trims
                        // to "", so only the toast appears.
                        if (!mEtSendmessage.getText().toString().trim().equals("")) {
                            subComment(user_id);
                        } else {
                            Toast.makeText(TaskNewDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void loadData() {
        // The progress dialog is dismissed on both the error and the response path, so it never
        // outlives the request's outcome.
        final ProgressDialog dlg = ProgressDialog.show(TaskNewDetialActivity.this, "", "请稍等");
        OkHttpUtils.get()
                .url("http://app.taskserver.example/apis/user-task01/task-detail")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        Toast.makeText(TaskNewDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            // The body is parsed once for code and again for result. Only code
                            // "200" reveals the content. Any other code hides the function bar and
                            // the scroll view and shows the empty-state layout. If an exception is
                            // thrown while parsing or filling the views, it is only printed, and
                            // the views keep their current state.
                            String code = JSONObject.parseObject(s).getString("code");
                            if ("200".equals(code)) {
                                String result = JSONObject.parseObject(s).getString("result");
                                setData(result);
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
                        }
                    }
                });

    }

    /**
     * Reads each key as a string, and a missing key yields null. Besides filling views, it stores
     * title, content, end_time, user and level for the edit screen. It appends to mList, listImg
     * and listImgM without clearing them, so each call adds to whatever earlier calls left there.
     */
    private void setData(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        title = jsonObject.getString("title");
        content = jsonObject.getString("content");
        String name = jsonObject.getString("name");
        String publisher = jsonObject.getString("publisher");
        String position_name = jsonObject.getString("position_name");
        String head_pic = jsonObject.getString("head_pic");
        String finish_time = jsonObject.getString("finish_time");
        String created_at = jsonObject.getString("created_at");
        end_time = jsonObject.getString("end_time");
        String finished_users_count = jsonObject.getString("finished_users_count");
        String task_total_users_count = jsonObject.getString("task_total_users_count");
        user = jsonObject.getString("users");
        level = jsonObject.getString("level");
        jsonObject.getString("task_img");
        String img_collection = jsonObject.getString("img_collection");
        String is_task_user = jsonObject.getString("is_task_user");
        String task_status = jsonObject.getString("task_status");

        //自己发布且状态为0时才显示编辑
        if (mUserID.equals(publisher) && "0".equals(task_status)) {
            // For example, if the publisher equals the current user and task_status is "0", 编辑 is
            // shown. Status "1", or another publisher, hides it.
            mTitlebarRightTxt.setVisibility(View.VISIBLE);
        } else {
            mTitlebarRightTxt.setVisibility(View.GONE);
        }
        //发布者的完成按钮
        if (mUserID.equals(publisher)) {
            // Inside the publisher branch, is_task_user decides only the complete button and its
            // line. A publisher who is also a recipient can complete the task, and one who is not
            // cannot. In both cases add-sub-task is hidden only for status 2, 3 or 4.
            if ("0".equals(is_task_user)) {  //不是接受者
                line.setVisibility(View.GONE);
                mLlComplete.setVisibility(View.GONE);
                //状态为2、3、4时不能添加子任务
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }
            } else {
                line.setVisibility(View.VISIBLE);
                mLlComplete.setVisibility(View.VISIBLE);
                //状态为2、3、4时不能添加子任务
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }
            }
        } else {  //不是发布者
            // Anyone other than the publisher gets the complete button and never gets
            // add-sub-task, whatever the status is.
            mLlAddTask.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            mLlComplete.setVisibility(View.VISIBLE);
        }

        //最多显示4个参与者
        List<GroupDetialMemberEntity> users = JSONObject.parseArray(user, GroupDetialMemberEntity.class);
        // users is used below without a null check, so a response without a users array throws
        // here. loadData's catch then absorbs the exception, and the header stays partly filled.
        imgList = JSONObject.parseArray(img_collection, String.class);
        // Only the first four members go into the grid. For example, with 6 users, indexes 0 to 3
        // are added, while the count label below still reads 6名成员.
        if (users.size() > 4) {
            for (int i = 0; i < 4; i++) {
                mList.add(users.get(i));
            }
        } else {
            mList.addAll(users);
        }
        //设置图片显示
        if (imgList!=null) {
            for (int i = 0; i < imgList.size(); i++) {
                String img = imgList.get(i);
                // Each stored path is prefixed with the server base for display, while listImgM
                // keeps it unprefixed.
                listImg.add("http://app.taskserver.example/"+img);
                listImgM.add(img);
            }
            // Only a single image gets the aspect ratio of 1f. With two or more images, the view
            // keeps whatever ratio it already has.
            if (imgList.size()==1) {
                 mMultiImageview.setAspectRation(1f);
            }
            mMultiImageview.setUrls(listImg);
            mMultiImageview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the viewer at the tapped index over the full URL list, so the viewer
                    // can page through every image.
                    Intent intent = new Intent(TaskNewDetialActivity.this, PictureViewerActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("ImageStandardUrls", listImg);
                    startActivity(intent);
                }
            });
        }
        mTvNumber.setText(users.size() + "名成员");
        mFourAdapter.notifyDataSetChanged();
        // The same default avatar serves as the placeholder while loading and as the fallback when
        // loading fails. head_pic is appended to the server base as it is.
        Picasso.with(this)
                .load("http://app.taskserver.example/" + head_pic)
                .error(R.drawable.umeng_socialize_default_avatar)           //设置错误图片
                .placeholder(R.drawable.umeng_socialize_default_avatar)     //设置占位图片
                .into(mImgHead);

        // A null or empty finish_time hides the completion-time label entirely.
        if (!TextUtils.isEmpty(finish_time)) {
            mTvCompleteTime.setVisibility(View.VISIBLE);
            mTvCompleteTime.setText(finish_time);
        } else {
            mTvCompleteTime.setVisibility(View.GONE);
        }
        // For example, name "A" and position "B" give "A (B)". A missing position appears as the
        // text "null", because string concatenation renders a null that way.
        mName.setText(name + " (" + position_name + ")");
        mTime.setText(created_at);
        // For example, 3 finished out of 5 in total shows "3/5".
        mTvCompleteMem.setText(finished_users_count + "/" + task_total_users_count);
        mTvNoticeTitle.setText(title);
        mContent.setText(content);
    }

    /**
     * Creates new fragment instances on each call and caches the support FragmentManager for
     * clearBackStack. initEvent calls this before changeFragment and setArguments use the
     * fragments.
     */
    private void initFragment() {
        mFragmentList.clear();
        mTaskCommentFragment = new TaskCommentFragment();
        mTaskSubkFragment = new TaskSubkFragment();
        mTaskLogFragment = new TaskLogFragment();
        mFragmentManager = getSupportFragmentManager();

    }

    /**
     * ButterKnife routes ten ids here. btn_send has no case, so its taps fall to default until one
     * of the comment paths gives the button its own listener.
     */
    @OnClick({R.id.titlebar_left_ll, R.id.ll_number, R.id.rl_comment,
            R.id.rl_task, R.id.rl_log, R.id.titlebar_right_Txt, R.id.ll_comment , R.id.ll_add_task, R.id.ll_complete,
            R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comment: //评论
                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskNewDetialActivity.this,mEtSendmessage);
                // Unlike the reply path, this listener posts with an empty commented_user_id.
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!mEtSendmessage.getText().toString().trim().equals("")) {
                            subComment("");
                        } else {
                            Toast.makeText(TaskNewDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.titlebar_left_ll: //返回
                // Closing the bar first also clears the keyboard and any typed text before the
                // screen finishes.
                hide();
                finish();
                break;
            case R.id.titlebar_right_Txt: //编辑
                hide();
                // Passes the values stored by setData, which are null if the detail never loaded.
                // setData is the only place that makes the edit control visible, though.
                Intent intent = new Intent(TaskNewDetialActivity.this, ModifyTaskActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("task_id", mTask_id);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("users", user);
                intent.putExtra("level", level);
                intent.putExtra("end_time", end_time);
                intent.putStringArrayListExtra("photo", listImgM);
                // MODIFY_TASK tells onActivityResult to close this screen after a successful edit.
                startActivityForResult(intent, MODIFY_TASK);
                break;
            case R.id.ll_number: //参与成员
                hide();
                Intent numIntent = new Intent(TaskNewDetialActivity.this, ParticipantDetialActivity.class);
                numIntent.putExtra("task_id", mTask_id);
                startActivity(numIntent);
                break;
            case R.id.rl_comment:  //评论的帖子
                hide();
                // Each tab case clears the back stack and sets arguments only while its fragment
                // is not added, because an added fragment refuses setArguments. It then swaps the
                // fragment into fl_detail, gives its own label tv_color_01 with the underline
                // visible, and gives the other two tabs tv_color_03 with their underlines hidden.
                clearBackStack();
                Bundle bundle = new Bundle();
                bundle.putString("task_id", mTask_id);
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
            case R.id.rl_task:  //子任务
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
            case R.id.rl_log:  //活动日志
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
            case R.id.ll_add_task:  //添加子任务
                hide();
                Intent intent1 = new Intent(this, AddSubTaskActicity.class);
                intent1.putExtra("task_id", mTask_id);
                // Sends the parent's end_time so the sub-task screen receives the parent task's
                // deadline.
                intent1.putExtra("isModify", false);
                intent1.putExtra("task_end_time", end_time);
                startActivityForResult(intent1, REQUEST_ADD_TASK);
                break;
            case R.id.ll_complete: //完成任务
                hide();
                finishTask();
                break;
            default:
                break;
        }
    }

    /**
     * On code "200" the screen closes. The server's message is shown for any response that parses,
     * whether or not it succeeded.
     */
    private void finishTask() {
        final ProgressDialog dlg = ProgressDialog.show(TaskNewDetialActivity.this, "", "请稍等");
        OkHttpUtils.get()
                .url("http://app.taskserver.example/apis/user-task01/task-finish")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", mTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        Toast.makeText(TaskNewDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                finish();
                            }
                            Toast.makeText(TaskNewDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads and trims the input again before sending. It posts the user, company, task, commented
     * user and text, and on code "200" closes the input bar and asks the comment fragment to
     * reload.
     */
    private void subComment(String commented_user_id) {
        String content = mEtSendmessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(TaskNewDetialActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
        }
        final ProgressDialog dlg = ProgressDialog.show(TaskNewDetialActivity.this, "", "请稍等");
        OkHttpUtils.get()
                .url("http://app.taskserver.example/apis/user-task01/publish-task-comment")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", mTask_id)
                .addParams("commented_user_id", commented_user_id)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        Toast.makeText(TaskNewDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                // hide() empties the input, and it runs only on success, so after
                                // a failed post the typed comment is still there.
                                hide();
                                mTaskCommentFragment.upData();
                            }
                            // The server's message is shown for both success and failure codes.
                            Toast.makeText(TaskNewDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_TASK:
                    mTaskSubkFragment.upData(); //如果成功,就更新子任务的列表
                    break;
                case MODIFY_TASK:  //修改成功后返回上一页
                    // After an edit, this screen reports RESULT_OK to its own caller and closes,
                    // instead of reloading the detail itself.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Closes the input bar on any touch in the scroll area and returns false, so the ScrollView
     * still receives the event and scrolls.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();  //使软键盘消失
            return false;
        }
    };

    /**
     * A first back release, with repeat count 0, closes the input bar. The event still goes on to
     * super.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Hides both the bar and the keyboard, and also empties the text and hint, so the next time
     * the bar opens it starts blank.
     */
    private void hide() {
        mRlBottom.setVisibility(View.GONE);
        hideSoftInput(TaskNewDetialActivity.this,mEtSendmessage);
    }

    /**
     * toggleSoftInput flips the keyboard's current state, and then showSoftInput with SHOW_FORCED
     * asks for it on the given view, which the callers have focused first.
     */
    private void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED); //强制显示键盘

    }

    private void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so it works whichever view currently holds focus in
        // this window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        mEtSendmessage.setHint("");
        mEtSendmessage.setText("");
    }
}
