/*
 * Shows the detail page for one colleague-group post and lets the user like it, follow its author,
 * comment on it, reply to comments, forward it, delete it or turn it into a task. onCreate reads
 * the user and company from preferences and the post and group ids from the intent, then initView
 * binds views and initEvent starts loadData. Each successful loadData passes the result object to
 * setData, which fills the header, text, address, image grids and forwarded block, and then calls
 * functionClick to re-register the action listeners with that load's values. Three tab fragments
 * for likes, comments and forwards share the container fl_detail and receive the raw JSON strings
 * that setData keeps. Comment and reply successes call loadData again, so counts and lists are
 * rebuilt from the server, and hide() closes the input bar and keyboard before most actions.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.adapter.AllCommentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.ColleagueLastImgEntity;
import com.talvalor.office.entity.GroupAllCommentEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.entity.GroupAllForwardBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.MultiImageView;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TalkContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Post id from the intent extra "id"; sent as s_id by loadData and passed on as forward_s_id
     * when forwarding.
     */
    private String mId;
    private ImageView mImg_head;
    private TextView mName, mTime;
    private TextView mSource;
    private TextView mDelete;
    private TextView mContent;
    private TextView mTv_addr;
    private TextView mTv_like_num;
    private TextView mForwardContent;
    private MultiImageView mMulti_imageview;
    private ImageView mRb_like_hand;
    private ImageView mRb_special_focus;
    private LinearLayout mLl_file;
    private MultiImageView mForwardMultiImageView;
    private LinearLayout mLl_addr, mLl_transmit, mLl_toTask, mLl_comment, mLl_like, mLl_main, mLl_func, mLl_like_number, mLl_noData;
    private ScrollView mSv;
    private View mLine_like_num, mLine_comment, mLine01, mLine_transpond;
    private TextView mTv_title;
    /**
     * Read once in onCreate from SharedPutils; mUserID and mCompID go into every request this
     * screen sends.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Counts whether the like state has been flipped an odd number of times since the last
     * setData. functionClick reads it together with the server's IsFabulous value to choose the
     * flag and icon for the next tap.
     */
    private boolean isLike;
    private String mGroup_id;
    /**
     * Same role as isLike, for the author-focus toggle paired with is_special_focus.
     */
    private boolean isFocus;
    private LinearLayout mLl_goback;
    private ImageView mIv_right_img;
    /**
     * Created once in initFragment and reused for the whole activity; new arguments are set on
     * them before they are shown again.
     */
    private LikeNumFragment mLikeNumFragment;
    private CommentFragment mCommentFragment;
    private TranspondFragment mTranspondFragment;
    /**
     * Raw JSON array strings taken from the detail response; they are handed to the comment and
     * forward fragments as bundle arguments and parsed here only to count entries.
     */
    private String mAllComment, mAllForward;
    private String mUserName;
    private LinearLayout mRl_bottom;
    private EditText mEt_sendmessage;
    private Button mBtn_send;
    private RadioButton mRb_like_num, mRb_comment, mRb_transpond;
    private FrameLayout mFl_detail;
    /**
     * Raw zanMember value from the last detail response; passed to LikeNumFragment when the likes
     * tab is chosen.
     */
    private String mZanMember1;
    /**
     * Used only by clearBackStack; changeFragment fetches the manager itself.
     */
    private FragmentManager mFragmentManager;

    /**
     * Full image URLs built by setData from LastImg and ForwardImg. Both lists are cleared and
     * refilled on every load, and the preview listeners read them at click time, so a preview
     * always uses the latest load.
     */
    ArrayList<String> listImg = new ArrayList<String>();
    ArrayList<String> listForwardImg = new ArrayList<String>();
    /**
     * Scratch list rebuilt on each preview click from one of the URL lists above.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_content);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        Intent intent = getIntent();
        // Either extra may be missing; initEvent then skips loadData and the page keeps its layout
        // defaults.
        mId = intent.getStringExtra("id");
        mGroup_id = intent.getStringExtra("group_id");
        // initView must run before initEvent, which sets listeners on the views and on
        // mCommentFragment that initView creates.
        initView();
        initEvent();
    }

    private void initView() {
        // Fragments are created here first so that initEvent can register the reply callback on
        // mCommentFragment.
        initFragment();
        mFragmentManager = getSupportFragmentManager();
        doTitle();
        mImg_head = (ImageView) findViewById(R.id.img_head);
        mName = (TextView) findViewById(R.id.name);
        mTime = (TextView) findViewById(R.id.time);
        mSource = (TextView) findViewById(R.id.source);
        mDelete = (TextView) findViewById(R.id.delete);
        mContent = (TextView) findViewById(R.id.content);
        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mTv_like_num = (TextView) findViewById(R.id.tv_like_num);
        TextView mTv_file_name = (TextView) findViewById(R.id.tv_file_name);
        TextView mTv_file_name02 = (TextView) findViewById(R.id.tv_file_name02);
        TextView mTv_file_name03 = (TextView) findViewById(R.id.tv_file_name03);
        mRb_like_hand = (ImageView) findViewById(R.id.rb_like_hand);
        mRb_special_focus = (ImageView) findViewById(R.id.rb_special_focus);
        mLl_file = (LinearLayout) findViewById(R.id.ll_file);
        LinearLayout mLl_file_name = (LinearLayout) findViewById(R.id.ll_file_name);
        LinearLayout mLl_file_name02 = (LinearLayout) findViewById(R.id.ll_file_name02);
        LinearLayout mLl_file_name03 = (LinearLayout) findViewById(R.id.ll_file_name03);
        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mLl_transmit = (LinearLayout) findViewById(R.id.ll_transmit);
        mLl_toTask = (LinearLayout) findViewById(R.id.ll_toTask);
        mLl_comment = (LinearLayout) findViewById(R.id.ll_comment);
        mLl_like = (LinearLayout) findViewById(R.id.ll_like);
        mLl_main = (LinearLayout) findViewById(R.id.ll_main);
        mLl_func = (LinearLayout) findViewById(R.id.ll_func);
        mLl_noData = (LinearLayout) findViewById(R.id.ll_noData);
        mSv = (ScrollView) findViewById(R.id.sv);
        mLine01 = findViewById(R.id.line01);
        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);
        mLine_comment = findViewById(R.id.line_comment);
        mLine_like_num = findViewById(R.id.line_like_num);
        mLine_transpond = findViewById(R.id.line_transpond);
        mMulti_imageview = (MultiImageView) findViewById(R.id.multi_imageview);
        mForwardContent = (TextView) findViewById(R.id.tv_forward_content);
        mForwardMultiImageView = (MultiImageView) findViewById(R.id.multi_forward_multi_imageview);
        mLl_forward = (LinearLayout) findViewById(R.id.ll_forward);
        mRb_like_num = (RadioButton) findViewById(R.id.rb_like_num);
        mRb_comment = (RadioButton) findViewById(R.id.rb_comment);
        mRb_transpond = (RadioButton) findViewById(R.id.rb_transpond);
        mFl_detail = (FrameLayout) findViewById(R.id.fl_detail);
    }

    /**
     * Binds the title bar; the listeners for the back layout and the right-hand image are set in
     * initEvent.
     */
    private void doTitle() {
        mLl_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        mTv_title = (TextView) findViewById(R.id.titlebar_title);
        LinearLayout mLl_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        mIv_right_img = (ImageView) findViewById(R.id.titlebar_right_Img);
    }

    private void initEvent() {
        // Loading needs both ids because the detail request sends them as s_id and group_id.
        if (mId != null && mGroup_id != null) {
            loadData();
        }
        mTv_title.setText("说说正文");
        // Any touch on the main layout closes the input bar and keyboard; the listener returns
        // false, so the touch still reaches the views below.
        mLl_main.setOnTouchListener(listener);
        mLl_goback.setOnClickListener(this);
        mIv_right_img.setOnClickListener(this);
        mRb_like_num.setOnClickListener(this);
        mRb_comment.setOnClickListener(this);
        mRb_transpond.setOnClickListener(this);
        mLl_transmit.setOnClickListener(this);
        // Reply path: CommentFragment passes the comment being answered, its adapter and its reply
        // list. The bar is shown and the send button gets a new listener that posts a reply. The
        // comment path in functionClick replaces the same listener, so the send button always does
        // whatever was opened last.
        mCommentFragment.ToCommentListener(new CommentFragment.OnToCommentListener() {
            @Override
            public void toComment(GroupAllCommentEntity1 bean, AllCommentAdapter adapter, List<ColleagueGroupAllReplayEntity> replayBeanList) {
                hide();
                mRl_bottom.setVisibility(View.VISIBLE);
                mEt_sendmessage.requestFocus();
                showSoftInput(TalkContentActivity.this, mEt_sendmessage);
                mBtn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text is trimmed, so input that is only spaces counts as empty and only
                        // shows the prompt toast.
                        String toString = mEt_sendmessage.getText().toString().trim();
                        if (!toString.equals("")) {
                            toCommit(bean, toString, adapter, replayBeanList);
                        } else {
                            Toast.makeText(TalkContentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Pops any back-stack entries before every click, tab or not.
        clearBackStack();
        switch (view.getId()) {
            case R.id.rb_like_num:
                //点赞的数量
                Bundle bundle01 = new Bundle();
                // setArguments can throw IllegalStateException for a fragment that is already
                // attached. The catch only prints it, so the fragment keeps its earlier arguments
                // and is still shown.
                bundle01.putString("zanMember", mZanMember1);
                try {
                    mLikeNumFragment.setArguments(bundle01);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeFragment(mLikeNumFragment);
                // Each tab case sets all three underlines and all three text colours, so only the
                // chosen tab is highlighted, whichever tab was shown before.
                mLine_comment.setVisibility(View.GONE);
                mLine_like_num.setVisibility(View.VISIBLE);
                mLine_transpond.setVisibility(View.GONE);
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_01));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_03));
                hide();
                break;
            case R.id.rb_comment:
                Bundle bundle = new Bundle();
                // The comment fragment needs both the raw comment array and the group id.
                bundle.putString("AllComment", mAllComment);
                bundle.putString("Group_id", mGroup_id);
                try {
                    mCommentFragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeFragment(mCommentFragment);
                mLine_comment.setVisibility(View.VISIBLE);
                mLine_like_num.setVisibility(View.GONE);
                mLine_transpond.setVisibility(View.GONE);
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_01));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_03));
                hide();
                break;
            case R.id.rb_transpond:
                //转发的fragment
                Bundle bundle03 = new Bundle();
                // Only the raw forward array is passed to the forward fragment.
                bundle03.putString("AllForward", mAllForward);
                try {
                    mTranspondFragment.setArguments(bundle03);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeFragment(mTranspondFragment);
                mLine_comment.setVisibility(View.GONE);
                mLine_like_num.setVisibility(View.GONE);
                mLine_transpond.setVisibility(View.VISIBLE);
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_01));
                hide();
                break;
            case R.id.titlebar_left_ll:
                // The bar and keyboard are closed before finish so the keyboard does not stay open
                // over the previous screen.
                hide();
                finish();
                break;
            case R.id.titlebar_right_Img:
                // The popup is anchored to the right title image.
                showPopupWindow(mIv_right_img);
                hide();
                break;
        }
    }

    /**
     * Sends a reply to one comment: comment_id and receive_user_id come from the comment entity,
     * and the text comes from the input bar.
     */
    private void toCommit(GroupAllCommentEntity1 bean, String commitString, AllCommentAdapter adapter, List<ColleagueGroupAllReplayEntity> bean1) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        params.put("comment_id", bean.getId());
        params.put("receive_user_id", bean.getUser_id());
        params.put("content", commitString);
        // The callbacks of OkHttpUtils run on the main thread, which is why views and the adapter
        // are changed directly inside them.
        OkHttpUtils.post()
                .url("http://server.example/apis/circle/reply-comment")
                .params(params)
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
                        showLog(response);
                        try {
                            // The response is parsed again for each field read; any parse failure
                            // or missing body goes to the catch and shows the server_error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success is decided by comparing with the SUCCESS_CODE string
                            // resource. On any other code only the server message is shown and
                            // nothing is added.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The local reply entry holds only the sender name and text. It is
                                // added to the list the fragment's adapter shows, so the reply
                                // appears at once, and loadData then rebuilds the list from the
                                // server.
                                ColleagueGroupAllReplayEntity bean2 = new ColleagueGroupAllReplayEntity();
                                bean2.setDo_name(mUserName);
                                bean2.setContent(commitString);
                                bean1.add(bean2);
                                adapter.notifyDataSetChanged();
                                hide();
                                loadData();
                            }
                            // The server message is shown for success and failure codes alike.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * The popup has two items, and each one only closes it.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_talk_content, null);
        // The last argument makes the popup focusable, so a touch outside or the back key closes
        // it. The background drawable set below lets older Android versions dismiss it on an
        // outside touch.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);

        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        // Returning false leaves touch handling to the popup's normal behaviour.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // The popup opens below the anchor, moved 110 pixels left and 10 pixels down.
        popupWindow.showAsDropDown(view, -110, 10);

    }


    private void initFragment() {
        mLikeNumFragment = new LikeNumFragment();
        mCommentFragment = new CommentFragment();
        mTranspondFragment = new TranspondFragment();

    }

    /**
     * replace is not added to the back stack, so the back key does not step back through tabs.
     * commit is asynchronous, so the swap happens after this method returns.
     */
    public void changeFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, f).commit();

    }

    //获得Frag返回栈的实例，弹栈完成清除状态
    public void clearBackStack() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every entry on the back
        // stack.
        mFragmentManager.popBackStack(null, 1);
    }

    /**
     * All binding is inside one try. An exception, such as a missing key whose null is then
     * compared or parsed, stops binding at that point and is only printed. Views set before it
     * show the new data, and later ones keep their previous values.
     */
    private void setData(JSONObject jsonObject) {
        try {
            // head_pic is a relative path appended to the server base. The default circle image
            // covers both loading and failure, and CircleTransform crops the avatar round.
            Picasso.with(this)
                    .load("http://server.example/" + jsonObject.get("head_pic"))
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mImg_head);
            mName.setText(jsonObject.getString("name"));
            mTime.setText(jsonObject.getString("created_at"));
            mSource.setText(jsonObject.getString("source"));
            String s_user_id = jsonObject.getString("user_id");
            // The delete action is shown only when the post's user_id equals the signed-in user
            // id.
            mDelete.setVisibility(s_user_id.equals(mUserID) ? View.VISIBLE : View.GONE);
            String content = jsonObject.getString("content");
            // Absent content arrives as the text "null" and is turned into an empty string before
            // SmileUtil builds the styled text.
            Spannable cmtString = SmileUtil.getSmiledText(this, "null".equals(content) ? "" : content);
            mContent.setText(cmtString);
            String addr = jsonObject.getString("address");
            mTv_addr.setText(addr);
            // The address row is hidden only when the value is the text "null".
            mLl_addr.setVisibility("null".equals(addr) ? View.GONE : View.VISIBLE);
            final String id = jsonObject.getString("id");
            final String create_user_id = jsonObject.getString("user_id");
            final String group_id = jsonObject.getString("group_id");
            String isFabulous = jsonObject.getString("IsFabulous");
            String is_special_focus = jsonObject.getString("is_special_focus");
            //我的点赞界面
            if ("0".equals(isFabulous)) {
                mRb_like_hand.setBackgroundResource(R.drawable.group_like);
            } else {
                mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
            }
            //我的特别关注界面
            if ("0".equals(is_special_focus)) {
                mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
            } else {
                mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
            }
            //隐藏特别关注
            if (create_user_id.equals(SharedPutils.getPreferences(context).getUserID())) {
                mRb_special_focus.setVisibility(View.GONE);
            }
            //点赞人集合
            mZanMember1 = jsonObject.getString("zanMember");
            //点赞数量
            String zan = jsonObject.getString("zan");
            // The like count appears both on the tab label and in the info row, e.g. zan "3" gives
            // "赞 3" and "3".
            mRb_like_num.setText("赞 " + zan);
            mTv_like_num.setText(zan);
            //点击事件
            isLike = false;
            isFocus = false;
            // The raw content is passed, not the "null"-cleaned text, so the task text is built
            // from the server value.
            functionClick(id, create_user_id, group_id, isFabulous, is_special_focus, jsonObject.getString("content"));
            //评论的集合
            mAllComment = jsonObject.getString("AllComment");
            String forward_content = jsonObject.getString("forward_content");
            String ForwardImg = jsonObject.getString("ForwardImg");
            String forward_name = jsonObject.getString("forward_name");
            //如果 有转发的内容
            if (!"null".equals(forward_content)) {
                mLl_forward.setVisibility(View.VISIBLE);
                Spannable spannable = SmileUtil.getSmiledText(this, forward_content);
                if (forward_name != null) {
                    mForwardContent.setText("@" + forward_name + "：");
                }
                mForwardContent.append(spannable);
            } else {
                if (forward_name != null) {
                    mForwardContent.setText("@" + forward_name + "：");
                }
            }
            listForwardImg.clear();
            // Each ForwardImg entry's url is a relative path and becomes a full URL in
            // listForwardImg.
            List<ColleagueLastImgEntity> forwardList = JSON.parseArray(ForwardImg, ColleagueLastImgEntity.class);
            for (int i = 0; i < forwardList.size(); i++) {
                String url = forwardList.get(i).getUrl();
                listForwardImg.add("http://server.example/" + url);
            }
            //如果 转发的图片和 内容都为空，则隐藏协转发View
            if (listForwardImg.size() == 0 && "null".equals(forward_content)) {
                mLl_forward.setVisibility(View.GONE);
            } else {
                mLl_forward.setVisibility(View.VISIBLE);
            }
            mForwardMultiImageView.setVisibility(View.VISIBLE);
            // One image gets aspect ratio 1, no images hides the grid, and two or more keep the
            // grid's default layout.
            if (listForwardImg.size() == 1) {
                mForwardMultiImageView.setAspectRation(1f);
            } else {
                if (listForwardImg.size() == 0) {
                    mForwardMultiImageView.setVisibility(View.GONE);
                }
            }
            mForwardMultiImageView.setUrls(listForwardImg);
            //点击图片预览
            mForwardMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    medias.clear();
                    for (int j = 0; j < listForwardImg.size(); j++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(listForwardImg.get(j));
                        medias.add(media);
                    }
                    PictureSelector.create(TalkContentActivity.this)
                            .externalPicturePreview(position, medias);
                }
            });
            //评论数量
            List<GroupAllCommentEntity> commentList = JSON.parseArray(mAllComment, GroupAllCommentEntity.class);
            mRb_comment.setText("评论 " + commentList.size());

            //先移除评论列表，才能带着新的评论重新显示
            getSupportFragmentManager().beginTransaction().remove(mCommentFragment).commitNow();
            Bundle bundle = new Bundle();
            bundle.putString("AllComment", mAllComment);
            bundle.putString("Group_id", mGroup_id);
            try {
                mCommentFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each load ends with the comment fragment in the container, but the tab underline and
            // colours are not changed here.
            changeFragment(mCommentFragment);
            //转发的集合
            mAllForward = jsonObject.getString("AllForward");
            List<GroupAllForwardBean> forwardBeanList = JSON.parseArray(mAllForward, GroupAllForwardBean.class);
            // The forward count is set the same way, from the size of the parsed AllForward array.
            mRb_transpond.setText("转发 " + forwardBeanList.size());
            listImg.clear();
            String lastImg = jsonObject.getString("LastImg");
            List<ColleagueLastImgEntity> Imglist = JSON.parseArray(lastImg, ColleagueLastImgEntity.class);
            for (int i = 0; i < Imglist.size(); i++) {
                String url = Imglist.get(i).getUrl();
                listImg.add("http://server.example/" + url);
            }
            // Whether the main grid is shown depends on the "img" field being non-empty, not on
            // how many LastImg entries were parsed.
            mMulti_imageview.setVisibility(TextUtils.isEmpty(jsonObject.getString("img")) ? View.GONE : View.VISIBLE);
            if (listImg.size() == 1) {
                // A single image is shown square, the same as in the forwarded grid.
                mMulti_imageview.setAspectRation(1f);
            }
            mMulti_imageview.setUrls(listImg);
            //点击图片预览
            mMulti_imageview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    medias.clear();
                    for (int j = 0; j < listImg.size(); j++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(listImg.get(j));
                        medias.add(media);
                    }
                    PictureSelector.create(TalkContentActivity.this)
                            .externalPicturePreview(position, medias);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every load, so each listener here replaces the one from the previous load and
     * captures that load's ids and flags. The ids are passed through Integer.parseInt at click
     * time and must be decimal integer strings.
     */
    private void functionClick(final String s_id, final String create_user_id, final String group_id, final String isFabulous, final String is_special_focus, final String content) {
        mLl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comment path: shows the same bar as the reply path and rebinds the send button
                // to post a top-level comment on this post.
                mRl_bottom.setVisibility(View.VISIBLE);
                mEt_sendmessage.requestFocus();
                showSoftInput(TalkContentActivity.this, mEt_sendmessage);
                mBtn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String toString = mEt_sendmessage.getText().toString().trim();
                        if (!toString.equals("")) {
                            commit(Integer.parseInt(s_id), toString);
                        } else {
                            Toast.makeText(TalkContentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        mLl_toTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到 创建任务
                Intent intent = new Intent(TalkContentActivity.this, CreateTaskActivity.class);
                // Removes tags of the form [bq_ followed by digits] before the text goes to task
                // creation, e.g. "ok[bq_12]" becomes "ok".
                String re = "\\[bq_[0-9]+\\]";
                String replace = content.replaceAll(re, "");
                intent.putExtra("colleague_content", replace);
                intent.putExtra("isModify", false);
                startActivity(intent);
                hide();

            }
        });
        mLl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The flip animation runs on every tap, before the request is sent.
                AnimUtils.rotateyAnimRun(mLl_like);
                // Flag 1 is paired with the liked icon and flag 2 with the unliked one. With
                // IsFabulous "0", the first tap sends 1 and shows liked, and the second sends 2
                // and shows unliked. With any other value the order is reversed. The icon changes
                // before the response arrives, and the count waits for the next load.
                if ("0".equals(isFabulous)) {
                    if (isLike) {
                        isLike = false;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 2);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like);
                    } else {
                        isLike = true;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 1);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
                    }
                } else {
                    if (isLike) {
                        isLike = false;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 1);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
                    } else {
                        isLike = true;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 2);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like);
                    }
                }

            }
        });
        mRb_special_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle scheme as the like button, using is_special_focus and isFocus, with
                // create_user_id as the user being followed.
                if ("0".equals(is_special_focus)) {
                    if (isFocus) {
                        isFocus = false;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 2);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
                    } else {
                        isFocus = true;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 1);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
                    }
                } else {
                    if (isFocus) {
                        isFocus = false;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 1);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
                    } else {
                        isFocus = true;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 2);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
                    }
                }


            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the parsed post and group ids; on success the activity finishes.
                delete(Integer.parseInt(s_id), Integer.parseInt(group_id));
            }
        });
        mLl_transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到转发发说说界面
                Intent intent = new Intent(TalkContentActivity.this, ForwardSendTalkActivity.class);
                // Forwarding uses the ids from the intent, not the ones parsed from the response.
                intent.putExtra("forward_s_id", mId);
                intent.putExtra("group_id", mGroup_id);
                startActivity(intent);
                hide();

            }
        });
    }


    /**
     * Shared touch listener for the main layout; see its registration in initEvent.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            hide();
            return false;
        }
    };

    /**
     * Fetches the post detail with a GET request carrying the user, company, post and group ids.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", mId);
        params.put("group_id", mGroup_id);
        OkHttpUtils.get()
                .url("http://server.example/apis/circle/detail-shuo-shuo")
                .params(params)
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
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            String result = JSONObject.parseObject(response).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // A "finish" event is posted on the default EventBus on every
                                // successful load, before binding starts.
                                EventBus.getDefault().post("finish");
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                // The function row, divider and scroll view are made visible
                                // again, because an earlier "400" response may have hidden them.
                                mLl_func.setVisibility(View.VISIBLE);
                                mLine01.setVisibility(View.VISIBLE);
                                mLl_noData.setVisibility(View.GONE);
                                mSv.setVisibility(View.VISIBLE);
                                setData(jsonObject);
                            } else if ("400".equals(code)) {
                                mLl_func.setVisibility(View.GONE);
                                mLl_noData.setVisibility(View.VISIBLE);
                                mSv.setVisibility(View.GONE);
                                mLine01.setVisibility(View.GONE);
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    //     设置 特别关注
    private void spcialFocusOrNot(int create_user_id, int group_id, int i) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("flag", i + "");
        params.put("focus_user_id", create_user_id + "");
        params.put("group_id", group_id + "");
        OkHttpUtils.get()
                .url("http://server.example/apis/circle/special-fabulous")
                .params(params)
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
                        showLog(response);
                        try {
                            boolean isSuccess = false;
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                isSuccess = true;
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    // 发表评论
    private void commit(int s_id, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("content", content);
        // at_user_id is always sent empty, so a comment from here mentions no one.
        params.put("at_user_id", "");
        OkHttpUtils.get()
                .url("http://server.example/apis/circle/comment-shuo-shuo")
                .params(params)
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
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                //到详情界面进行数据刷新
                                loadData();
                                hide();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    //点赞或取消赞
    private void likeOrNot(int s_id, int s_create_user_id, int i) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("s_create_user_id", s_create_user_id + "");
        params.put("flag", i + "");
        OkHttpUtils.get()
                .url("http://server.example/apis/circle/fabulous-shuo-shuo")
                .params(params)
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
                        showLog(response);
                        try {
                            boolean isSuccess = false;
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                isSuccess = true;
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    //删除说说
    private void delete(int s_id, int group_id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("group_id", group_id + "");
        OkHttpUtils.post()
                .url("http://server.example/apis/circle/delete-shuo-shuo")
                .params(params)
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
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of a back press closes the bar. The event is still passed to
        // super, so normal back handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, event);
    }

    private LinearLayout mLl_forward;

    /**
     * Used before most actions. Because hideSoftInput also clears the input, any half-typed
     * comment is discarded whenever the bar closes.
     */
    private void hide() {
        mRl_bottom.setVisibility(View.GONE);
        hideSoftInput(this, mEt_sendmessage);
        // 隐藏软键盘 关闭软键盘

    }

    private void showSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled first and then shown with SHOW_FORCED for the focused input.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    //收起软键盘
    private void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the input's window token, so it only works while the view is attached.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        mEt_sendmessage.setHint("");
        mEt_sendmessage.setText("");
    }


}
