/*
 * Shows a feed of colleague posts as list rows, and sends like, special-focus and delete requests
 * for them. The constructor keeps the caller's list. getView builds or reuses a ViewHolder per
 * row, fills it from that row's ResultBean and attaches click handlers. Most handlers pass the
 * event on to the two listener interfaces, which must be set through their setters before any tap,
 * since no handler checks them for null. The network helpers send GET requests that carry the
 * stored user and company IDs. When the response code matches SUCCESS_CODE, they change the bean
 * or mList and call notifyDataSetChanged so every visible row is bound again.
 */
package com.talvalor.office.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.entity.ColleagueLastImgEntity;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.MultiImageView;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.talvalor.office.view.colleagueView.ExpandTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ColleagueGroupAdapter1 extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Liker list handed to the shared member adapter at construction; getView later points this
     * field at a new list on every bind.
     */
    List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> mAllShuoFabulousList = new ArrayList<>();
    private List<ColleagueGroupEntity.ResultBean> mList = new ArrayList<>();
    private OnFunctionClickListener mOnFunctionClickListener;
    private ToActivityClickListener mToActivityClickListener;
    private String mUserID;
    /**
     * Scratch list of post image URLs, cleared and refilled on each bind, so at any moment it
     * holds only the last-bound row's images.
     */
    ArrayList<String> listSuImg = new ArrayList<>();
    /**
     * Scratch list of forwarded-post image URLs, cleared and refilled per bind in the same way as
     * listSuImg.
     */
    ArrayList<String> listForwardImg = new ArrayList<>();
    private String mCompID;
    private String mName;
    private String mContent;
    private HalfCommentAdapter mAdapter;
    private final GroupHalfZanMemberAdapter1 mZanMemberAdapter;

    /**
     * Stores the list reference itself, so later changes the caller makes to it show up after
     * notifyDataSetChanged, and clear() empties the caller's list too.
     */
    public ColleagueGroupAdapter1(Context context, List<ColleagueGroupEntity.ResultBean> list, String user_id, String company_id) {
        this.mContext = context;
        this.mList = list;
        this.mUserID = user_id;
        this.mCompID = company_id;
         mZanMemberAdapter = new GroupHalfZanMemberAdapter1(mContext, mAllShuoFabulousList);
    }

    /**
     * Empties the backing list and asks the view to rebind, which leaves zero rows.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so it changes whenever a row above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_colleague_group, null);
            holder = new ViewHolder();
            //find view  查找控件
            holder.mImg_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mSource = (TextView) convertView.findViewById(R.id.source);
            holder.mDelete = (TextView) convertView.findViewById(R.id.delete);
            holder.mContent = (ExpandTextView) convertView.findViewById(R.id.content);
            holder.mForwardContent = (TextView) convertView.findViewById(R.id.tv_forward_content);
            holder.mAddress = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.mLike_number = (TextView) convertView.findViewById(R.id.tv_like_num);
            holder.mFile_name = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.mFile_name02 = (TextView) convertView.findViewById(R.id.tv_file_name02);
            holder.mFile_name03 = (TextView) convertView.findViewById(R.id.tv_file_name03);
            holder.mTv_comment_more = (TextView) convertView.findViewById(R.id.tv_comment_more);//查看更多评论

            //icon
            holder.mLike_hand = (ImageView) convertView.findViewById(R.id.rb_like_hand);
            holder.mSpecial_focus = (ImageView) convertView.findViewById(R.id.rb_special_focus);

            //layout
            holder.mLl_file = (LinearLayout) convertView.findViewById(R.id.ll_file);
            holder.mLl_file_name = (LinearLayout) convertView.findViewById(R.id.ll_file_name);
            holder.mLl_file_name02 = (LinearLayout) convertView.findViewById(R.id.ll_file_name02);
            holder.mLl_file_name03 = (LinearLayout) convertView.findViewById(R.id.ll_file_name03);
            holder.mLl_addr = (LinearLayout) convertView.findViewById(R.id.ll_addr);
            holder.mLl_transmit = (LinearLayout) convertView.findViewById(R.id.ll_transmit);
            holder.mLl_toTask = (LinearLayout) convertView.findViewById(R.id.ll_toTask);
            holder.mLl_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.mLl_like = (LinearLayout) convertView.findViewById(R.id.ll_like);
            holder.mLl_main = (LinearLayout) convertView.findViewById(R.id.ll_main);//整个item
            holder.mLl_like_number = (LinearLayout) convertView.findViewById(R.id.ll_like_number);
            holder.mLl_forward = (LinearLayout) convertView.findViewById(R.id.ll_forward);
            holder.mRl_like_more = (RelativeLayout) convertView.findViewById(R.id.rl_like_more);//查看更多点赞
            holder.mRl_comment_more = (RelativeLayout) convertView.findViewById(R.id.rl_comment_more);//查看更多评论
            holder.mMultiImageView = (MultiImageView) convertView.findViewById(R.id.multi_imageview);
            holder.mForwardMultiImageView = (MultiImageView) convertView.findViewById(R.id.multi_forward_multi_imageview);
            holder.mGv_like = (GridView) convertView.findViewById(R.id.gv_like);
            holder.mLv_comment = (ListView) convertView.findViewById(R.id.lv_comment);
            //2 缓存
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //3 设置数据
        try {
            // Everything from here down runs inside one try whose catch is empty, so an exception
            // part way through leaves the row partly bound and the view is still returned.
            final ColleagueGroupEntity.ResultBean groupBean = mList.get(position);
            // The stored head_pic path is appended to the server base. The default circle image is
            // used both while loading and on error, and CircleTransform crops the result.
            Picasso.with(mContext).load("http://app.workcircle.example/" + groupBean.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mImg_head);
            holder.mName.setText(groupBean.getName());
            holder.mTime.setText(groupBean.getCreated_at());
            holder.mSource.setText(groupBean.getSource());
            /** 文字处理 */
            String content = groupBean.getContent();
            // SmileUtil turns the raw post text into a Spannable, so the ExpandTextView receives
            // styled text and not the plain string.
            Spannable span_content = SmileUtil.getSmiledText(mContext, content);
            holder.mContent.setText(span_content);
            /** 地址 */
            holder.mAddress.setText(groupBean.getAddress());

            // The delete action appears only for posts the server marks with is_my_send == 1.
            holder.mDelete.setVisibility((groupBean.getIs_my_send() == 1) ?
                    View.VISIBLE : View.GONE);
            // Only an exactly empty address hides the row; a null address is not equal to "", so
            // it leaves the row visible.
            holder.mLl_addr.setVisibility("".equals(groupBean.getAddress()) ?
                    View.GONE : View.VISIBLE);
            // Each bind gives the row a fresh like-member list, so its grid shows only its own
            // likers.
            mAllShuoFabulousList = new ArrayList<>();
            // This is the bean's own list object, and the like handler later passes it to
            // likeOrNot, so a successful like or unlike edits the entity directly.
            final List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> list = groupBean.getAllShuoFabulous();
            /** 点赞列表点击 */
            holder.mLl_like_number.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
            holder.mLl_like_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(),
                            groupBean.getGroup_id());
                }
            });
            /** 点赞人员列表 */
            if (list.size() > 0) {
                // The grid shows at most nine likers. For example, with 12 likers only the first
                // nine are copied in and the "more" row is shown; with 9 or fewer all are copied
                // and it is hidden.
                if (list.size() > 9) {
                    for (int i = 0; i < 9; i++) {
                        mAllShuoFabulousList.add(list.get(i));
                        holder.mRl_like_more.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAllShuoFabulousList.addAll(list);
                    holder.mRl_like_more.setVisibility(View.GONE);
                }
                // Each grid gets its own adapter over the list just filled for this row.
                holder.mGv_like.setAdapter(new GroupHalfZanMemberAdapter1(mContext, mAllShuoFabulousList));
                mZanMemberAdapter.notifyDataSetChanged();
            } else {
                // With no likers the whole liker strip stays hidden, even though it was already
                // set to GONE above.
                holder.mLl_like_number.setVisibility(View.GONE);
            }

            /** 朋友圈图片处理 */
            listSuImg.clear();
            // Full image URLs are built by adding the server base to each stored relative path.
            List<ColleagueLastImgEntity> suImgList = groupBean.getLastImg();
            for (int i = 0; i < suImgList.size(); i++) {
                String url = suImgList.get(i).getUrl();
                listSuImg.add("http://app.workcircle.example/" + url);
            }

            // Whether the image grid shows depends on the bean's img string, not on how many
            // lastImg entries there are.
            holder.mMultiImageView.setVisibility(TextUtils.isEmpty(groupBean
                    .getImg()) ? View.GONE : View.VISIBLE);
//            图片的点击事件
            if (listSuImg.size() == 1) {
                holder.mMultiImageView.setAspectRation(1f);
            }
            holder.mMultiImageView.setUrls(listSuImg);
            holder.mMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position1) {
                    try {
                        // The URL list is rebuilt from the row's own entity at tap time, because
                        // listSuImg is shared and by then may hold another row's images.
                        ColleagueGroupEntity.ResultBean item = mList.get(position);
                        List<ColleagueLastImgEntity> lastImg = item.getLastImg();
                        ArrayList<String> images = new ArrayList<String>();
                        for (int i = 0; i < lastImg.size(); i++) {
                            images.add("http://app.workcircle.example/" + lastImg.get(i).getUrl());
                        }
                        mOnFunctionClickListener.postImagePosition(position1, images);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /** 点赞是否显示点击 */
            if (groupBean.getIsFabulous() == 0) {
                holder.mLike_hand.setBackgroundResource(R.drawable.group_like);
            } else {
                holder.mLike_hand.setBackgroundResource(R.drawable.group_like_1);
            }
            // The count is converted to text by string concatenation, because setText with a bare
            // int would be read as a resource id.
            holder.mLike_number.setText("" + groupBean.getCountFabulous());
            // The holder is copied to a final local so the anonymous click handlers below can
            // reach this row's views.
            final ViewHolder viewHolder = holder;
            /** 点赞 */
            holder.mLl_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFunctionClickListener.likeClick();//这里使用了接口回调
                    // The icon animation runs at once, before the request returns; the icon and
                    // count change only after a successful response triggers a rebind.
                    AnimUtils.rotateyAnimRun(viewHolder.mLike_hand);
                    // The request flag follows the current state: flag 1 likes an unliked post,
                    // flag 2 unlikes a liked one.
                    if (groupBean.getIsFabulous() == 0) {
                        likeOrNot(groupBean, 1, list);
                    } else {
                        likeOrNot(groupBean, 2, list);
                    }
                }
            });
            /** 特别关注 */
            if (groupBean.getUser_id().equals(SharedPutils.getPreferences(mContext)
                    .getUserID())) {
                holder.mSpecial_focus.setVisibility(View.GONE);
            } else {
                holder.mSpecial_focus.setVisibility(View.VISIBLE);
                if (groupBean.getIs_special_focus() == 0) {
                    holder.mSpecial_focus.setBackgroundResource(R.drawable.group_focus);
                } else {
                    holder.mSpecial_focus.setBackgroundResource(R.drawable.group_focused);
                }
            }
            // Same toggle rule as likes: flag 1 turns on special focus when is_special_focus is 0,
            // and flag 2 turns it off.
            holder.mSpecial_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFunctionClickListener.spcialFocusClick();
                    if (groupBean.getIs_special_focus() == 0) {
                        spcialFocusOrNot(groupBean, 1);
                    } else {
                        spcialFocusOrNot(groupBean, 2);
                    }
                }
            });
          /** 删除 */
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told about the tap first, then a confirm dialog is built
                    // from dialog_del; the left button just cancels it.
                    mOnFunctionClickListener.deleteClick();
                    final View inflate = View.inflate(mContext, R.layout.dialog_del, null);
                    final TextView title = (TextView) inflate.findViewById(R.id.tv_title);
                    final TextView left = (TextView) inflate.findViewById(R.id.tv_left);
                    final TextView right = (TextView) inflate.findViewById(R.id.tv_right);
                    title.setText("确定删除吗?");
                    final Dialog dialog = new Dialog(mContext, R.style.friend_dialog);
                    dialog.setContentView(inflate);
                    dialog.show();
                    left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Post and group ids are parsed to int at tap time. This runs outside
                            // getView's try, so a non-numeric id throws from this click handler.
                            // The row position captured at bind time tells delete which mList
                            // entry to remove.
                            delete(Integer.parseInt(groupBean.getId()), Integer.parseInt(groupBean.getGroup_id()), position);
                            dialog.cancel();
                        }
                    });

                }
            });
       /** 点击进入聊天详情 */
            holder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(),
                            groupBean.getGroup_id());
                }
            });
            holder.mContent.setonTextClickListener(new ExpandTextView.onTextClick() {
                @Override
                public void onTextClickListener() {
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(),
                            groupBean.getGroup_id());
                }
            });
      /** 转成任务 */
            holder.mLl_toTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw post content, not the smiley-styled span, to the
                    // convert-to-task callback.
                    mOnFunctionClickListener.toTaskClick(groupBean.getContent());
                }
            });
      /** 转发 */
            holder.mLl_transmit.setOnClickListener(this);
            holder.mRl_like_more.setOnClickListener(this);
            /** "@+转发人姓名" */
            String forward_content = groupBean.getForward_content();
            // A null forward_content is not equal to "", so the span branch runs for it as well.
            // In both branches the text starts with "@" and the forwarder's name.
            if (!"".equals(forward_content)) {
                holder.mLl_forward.setVisibility(View.VISIBLE);
                Spannable span = SmileUtil.getSmiledText(mContext, forward_content);
                holder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");
                holder.mForwardContent.append(span);
            } else {
                holder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");
            }

            /** 转发图片信息 */
            listForwardImg.clear();
            List<ColleagueLastImgEntity> forwardImgList = groupBean.getForwardLastImg();
            for (int i = 0; i < forwardImgList.size(); i++) {
                String url = forwardImgList.get(i).getUrl();
                listForwardImg.add("http://app.workcircle.example/" + url);
            }
            // The forwarded block is hidden only when there is neither forward text nor a forward
            // image. For example, empty text with two images still shows it.
            if (listForwardImg.size() == 0 && "".equals(forward_content)) {
                holder.mLl_forward.setVisibility(View.GONE);
            } else {
                holder.mLl_forward.setVisibility(View.VISIBLE);
            }
            holder.mForwardMultiImageView.setVisibility(View.VISIBLE);
            // The forward grid is made visible first and then hidden only when there are zero
            // images; a single image gets the 1:1 ratio.
            if (listForwardImg.size() == 1) {
                holder.mForwardMultiImageView.setAspectRation(1f);
            } else if (listForwardImg.size() == 0) {
                holder.mForwardMultiImageView.setVisibility(View.GONE);
            }
            holder.mForwardMultiImageView.setUrls(listForwardImg);
            try {
            holder.mForwardMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position1) {
                    ColleagueGroupEntity.ResultBean item = mList.get(position);
                    List<ColleagueLastImgEntity> forwardLastImg = item.getForwardLastImg();
                    ArrayList<String> images = new ArrayList<String>();
                    for (int i = 0; i < forwardLastImg.size(); i++) {
                        images.add("http://app.workcircle.example/" + forwardLastImg.get(i).getUrl());
                    }
                    // The list is cleared as soon as the callback returns, so the listener must
                    // use or copy it during the call.
                    mOnFunctionClickListener.postForImagePosition(position1, images);
                    images.clear();
                }
            });
            } catch (Exception e) {
                e.printStackTrace();
            }
            /** 查看更多评论 */
            List<GolleagueHalfCommentEntity> commentBeanList = groupBean.getAllComment();
            // More than five comments shows a "view all" row whose text carries the total. For
            // example, 12 comments gives 查看全部的12条评论; the tap opens the detail through
            // moreToTalkDetialClick.
            if (commentBeanList.size() > 5) {
                holder.mRl_comment_more.setVisibility(View.VISIBLE);
                int size = commentBeanList.size();
                holder.mTv_comment_more.setText("查看全部的" + size + "条评论");
                holder.mRl_comment_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mToActivityClickListener.moreToTalkDetialClick(groupBean.getId(),
                                groupBean.getGroup_id());
                    }
                });
            } else {
                holder.mRl_comment_more.setVisibility(View.GONE);
            }
      /** 点击评论，弹出输入法 */

            mAdapter = new HalfCommentAdapter(mContext, commentBeanList);
            holder.mLv_comment.setAdapter(mAdapter);
            holder.mLl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑框弹出。
                      	mOnFunctionClickListener.commentClick(groupBean, position, commentBeanList, viewHolder.mLl_main);//这里使用了接口回调
                    GolleagueHalfCommentEntity entity = new GolleagueHalfCommentEntity();
                    entity.setName(mName);
                    entity.setContent(mContent);
                    // The comment adapter and this adapter are both refreshed, so any comment the
                    // listener added synchronously shows up.
                    mAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
            holder.mLl_transmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ColleagueGroupEntity.ResultBean item = mList.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Forwarding is left to the listener, which gets the post id and group id as
                    // strings.
                    mOnFunctionClickListener.transmitClick(groupBean.getId(),groupBean.getGroup_id());//这里使用了接口回调
                }
            });

        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * 同事圈点赞等功能接口
     */
    public interface OnFunctionClickListener {
        /**
         * Callbacks for row actions. Each is called before or instead of any local work, and none
         * has a default, so an unset listener fails on the first matching tap.
         */
        void likeClick();

        void likeNumberClick();

        void toTaskClick(String content);

        void commentClick(ColleagueGroupEntity.ResultBean groupBean, int position,
                          List<GolleagueHalfCommentEntity> commentList, LinearLayout layout);

        void transmitClick(String id, String group_id);

        void spcialFocusClick();

        void deleteClick();

        void postImagePosition(int position1, ArrayList<String> images);

        void postForImagePosition(int position1, ArrayList<String> images);
    }

    /**
     * 查看全部点赞、评论列表和聊天详情接口
     */
    public interface ToActivityClickListener {
        /**
         * Both navigation callbacks carry the post id and group id as strings: one for a normal
         * tap, one for the "view all comments" row.
         */
        void toTalkDetialClick(String id, String group_id);

        void moreToTalkDetialClick(String id, String group_id);
    }

    /**
     * 定义功能接口
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        // Must be called before the list can be tapped, because every handler dereferences this
        // field without a null check.
        this.mOnFunctionClickListener = onFunctionClickListener;
    }

    /**
     * toActivity
     */
    public void setToActivityClickListener(ToActivityClickListener
                                                   toActivityClickListener) {
        // Needed before any tap on content, the liker strip or "view all comments", since those
        // handlers call this field directly.
        this.mToActivityClickListener = toActivityClickListener;
    }

    /**
     * Sends the delete request. Only when the response code equals the SUCCESS_CODE string is the
     * row at position removed from mList and the list rebound. The server's message is shown as a
     * toast in either case, an unparsable body gives the server_error toast, and a transport
     * failure gives net_error.
     */
    private void delete(int id, int group_id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", "" + id);
        params.put("group_id", "" + group_id);
        GetBuilder url = (GetBuilder) OkHttpUtils.get().url("http://app.workcircle.example/apis/circle/delete-shuo-shuo");
        url.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.net_error),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The body is parsed twice, once for each field. A body that is not a JSON
                    // object throws and lands in the server_error catch.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                    ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string
                            .server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sets (flag 1) or clears (flag 2) special focus on the post's author within its group. On
     * success the bean's is_special_focus becomes 1 or 0 and a rebind redraws the icon on every
     * row bound to this bean.
     */
    private void spcialFocusOrNot(final ColleagueGroupEntity.ResultBean groupBean,
                                  final int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("flag", "" + flag);
        params.put("focus_user_id", groupBean.getUser_id());
        params.put("group_id", groupBean.getGroup_id());
        GetBuilder url = (GetBuilder) OkHttpUtils.get().url("http://app.workcircle.example/apis/circle/special-fabulous");
        url.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.net_error),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                        if (flag == 1) {
                            groupBean.setIs_special_focus(1);
                            notifyDataSetChanged();
                        } else {
                            groupBean.setIs_special_focus(0);
                            notifyDataSetChanged();
                        }
                    }
                    ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string
                            .server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //设置点赞和取消点赞的网络连接
    private void likeOrNot(final ColleagueGroupEntity.ResultBean groupBean, final int flag,
                           final List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> list) {
        // Sends a like (flag 1) or unlike (flag 2) for the post, with s_create_user_id naming the
        // post's author.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", groupBean.getId());
        params.put("s_create_user_id", groupBean.getUser_id());
        params.put("flag", "" + flag);
        // A liker entry for the current user is built in advance from the stored head picture and
        // the user ID, so that a successful like can append it to the row's liker list.
        final ColleagueGroupEntity.ResultBean.AllShuoFabulousBean bean = new ColleagueGroupEntity.ResultBean.AllShuoFabulousBean();
        bean.setHead_pic(SharedPutils.getPreferences(mContext).getNoPreHeadPic());
        bean.setUser_id(mUserID);
        GetBuilder url = (GetBuilder) OkHttpUtils.get().url("http://app.workcircle.example/apis/circle/fabulous-shuo-shuo");
        url.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.net_error),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On a successful like the count rises by one (for example 4 to 5), the
                        // user is appended to the bean's own liker list, and the rebind redraws
                        // the icon, count and grid from the changed entity.
                        if (flag == 1) {
                            groupBean.setIsFabulous(1);
                            groupBean.setCountFabulous(groupBean.getCountFabulous() + 1);
                            list.add(bean);
                            notifyDataSetChanged();
                        } else {
                            // On a successful unlike the count drops by one, and liker entries
                            // whose user_id equals mUserID are taken out of the same list before
                            // rebinding.
                            groupBean.setIsFabulous(0);
                            groupBean.setCountFabulous(groupBean.getCountFabulous() - 1);
                            notifyDataSetChanged();
                            for (int i = 0; i < list.size(); i++) {
                                if (mUserID.equals(list.get(i).getUser_id())) {
                                    list.remove(i);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                    ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string
                            .server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Holds the child views looked up once when a row is inflated; it is kept as the row view's
     * tag and reused on recycling.
     */
    private static class ViewHolder {
        private LinearLayout mLl_file;
        private LinearLayout mLl_addr;
        private LinearLayout mLl_transmit;
        private LinearLayout mLl_toTask;
        private LinearLayout mLl_comment;
        private LinearLayout mLl_like;
        private LinearLayout mLl_main;
        private LinearLayout mLl_like_number;
        private LinearLayout mLl_forward;
        private RelativeLayout mRl_like_more;
        private RelativeLayout mRl_comment_more;
        private ImageView mImg_head;
        private TextView mName;
        private TextView mTime;
        private TextView mSource;
        private TextView mDelete;
        private ExpandTextView mContent;
        private TextView mForwardContent;
        private TextView mAddress;
        private ImageView mLike_hand;
        private ImageView mSpecial_focus;
        private TextView mLike_number;
        private TextView mFile_name;
        private TextView mFile_name02;
        private TextView mFile_name03;
        private TextView mTv_comment_more;
        private LinearLayout mLl_file_name;
        private LinearLayout mLl_file_name02;
        private LinearLayout mLl_file_name03;
        private MultiImageView mMultiImageView;
        private MultiImageView mForwardMultiImageView;
        private GridView mGv_like;
        private ListView mLv_comment;
    }

    /**
     * Shared handler for views registered with `this`. Only the ll_like_number id is acted on, and
     * it calls likeNumberClick; any other id, such as the "more likers" row, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like_number:
                mOnFunctionClickListener.likeNumberClick();
                break;
            default:
                break;
        }
    }
}
