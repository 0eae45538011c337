/*
 * Binds a list of colleague-circle posts to list rows and turns taps on those rows into network
 * requests or host callbacks. getView inflates a row once, caches its child views in a ViewHolder
 * and rebinds every field on each call, so recycled rows never keep a previous post's state where
 * a field is set in both branches. It fills in the author, the text with smileys, the liker grid,
 * image grids, forwarded content and comments. Taps go either to the two listener interfaces the
 * host registers, or to delete, likeOrNot and spcialFocusOrNot. Those methods send GET requests
 * and, on success, change the shared bean or list and call notifyDataSetChanged so getView redraws
 * the new state.
 */
package com.talvalor.office.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.beans.ColleagueGroupBean;
import com.talvalor.office.beans.ColleagueLastImgBean;
import com.talvalor.office.beans.GolleagueHalfCommentBean;
import com.talvalor.office.beans.GroupZanMemberBean;
import com.talvalor.office.util.AnimUtils;
import com.talvalor.office.util.ColleagueGroup.SmileUtils;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 同事圈动态adapter
 */
public class ColleagueGroupAdapter extends BaseAdapter implements OnClickListener {

	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's reference, so clear() and a
	 * successful delete also change the caller's list.
	 */
	private List<ColleagueGroupBean> mList = new ArrayList<ColleagueGroupBean>();
	private String mUserID;
	private String mCompID;
	/**
	 * Reassigned in each getView call, so when a comment click handler reads it, it holds the
	 * adapter created for the row bound most recently.
	 */
	private HalfCommentAdapter mAdapter;
	private OnFunctionClickListener mOnFunctionClickListener;
	/**
	 * mName and mContent are filled by setContext and are only read when a comment area is tapped,
	 * when they are pushed into mAdapter.
	 */
	private String mName;
	private String mContent;
	/**
	 * Scratch URL buffers shared by all rows: each getView call clears them and refills them
	 * before handing them to the image grids.
	 */
	ArrayList<String> listSuImg = new ArrayList<String>();
	ArrayList<String> listForwardImg = new ArrayList<String>();
	private ToActivityClickListener mToActivityClickListener;

	/**
	 * Stores the list reference itself, not a copy; userID and compID are sent as user_id and
	 * company_id with every request this adapter makes.
	 */
	public ColleagueGroupAdapter(Context context, List<ColleagueGroupBean> list, String userID, String compID) {
		mContext = context;
		mList = list;
		mUserID = userID;
		mCompID = compID;
	}

	/**
	 * Empties the shared list and redraws, leaving getCount at 0.
	 */
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only stores the pair; it has no visible effect until the next comment tap copies it into the
	 * comment adapter.
	 */
	public void setContext(String name, String content) {
		this.mName = name;
		this.mContent = content;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		final ViewHolder viewHolder;
		// Lookups run only for a freshly inflated row; a recycled row gets its holder back from
		// the tag, so every value below must be set again for the current post.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_colleague_group, null);
			viewHolder = new ViewHolder();

			viewHolder.mImg_head = (ImageCircleView) view.findViewById(R.id.img_head);
			viewHolder.mName = (TextView) view.findViewById(R.id.name);
			viewHolder.mTime = (TextView) view.findViewById(R.id.time);
			viewHolder.mSource = (TextView) view.findViewById(R.id.source);
			viewHolder.mDelete = (TextView) view.findViewById(R.id.delete);
			viewHolder.mContent = (TextView) view.findViewById(R.id.content);
			viewHolder.mForwardContent = (TextView) view.findViewById(R.id.tv_forward_content);
			viewHolder.mAddress = (TextView) view.findViewById(R.id.tv_addr);
			viewHolder.mLike_number = (TextView) view.findViewById(R.id.tv_like_num);
			viewHolder.mFile_name = (TextView) view.findViewById(R.id.tv_file_name);
			viewHolder.mFile_name02 = (TextView) view.findViewById(R.id.tv_file_name02);
			viewHolder.mFile_name03 = (TextView) view.findViewById(R.id.tv_file_name03);
			viewHolder.mTv_comment_more = (TextView) view.findViewById(R.id.tv_comment_more);
			viewHolder.mLike_hand = (ImageView) view.findViewById(R.id.rb_like_hand);
			viewHolder.mSpecial_focus = (ImageView) view.findViewById(R.id.rb_special_focus);
			viewHolder.mLl_file = (LinearLayout) view.findViewById(R.id.ll_file);
			viewHolder.mLl_file_name = (LinearLayout) view.findViewById(R.id.ll_file_name);
			viewHolder.mLl_file_name02 = (LinearLayout) view.findViewById(R.id.ll_file_name02);
			viewHolder.mLl_file_name03 = (LinearLayout) view.findViewById(R.id.ll_file_name03);
			viewHolder.mLl_addr = (LinearLayout) view.findViewById(R.id.ll_addr);
			viewHolder.mLl_transmit = (LinearLayout) view.findViewById(R.id.ll_transmit);
			viewHolder.mLl_toTask = (LinearLayout) view.findViewById(R.id.ll_toTask);
			viewHolder.mLl_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
			viewHolder.mLl_like = (LinearLayout) view.findViewById(R.id.ll_like);
			viewHolder.mLl_main = (LinearLayout) view.findViewById(R.id.ll_main);
			viewHolder.mLl_like_number = (LinearLayout) view.findViewById(R.id.ll_like_number);
			viewHolder.mLl_forward = (LinearLayout) view.findViewById(R.id.ll_forward);
			viewHolder.mRl_like_more = (RelativeLayout) view.findViewById(R.id.rl_like_more);
			viewHolder.mRl_comment_more = (RelativeLayout) view.findViewById(R.id.rl_comment_more);
			viewHolder.mMultiImageView = (MultiImageView) view.findViewById(R.id.multi_imageview);
			viewHolder.mForwardMultiImageView = (MultiImageView) view.findViewById(R.id.multi_forward_multi_imageview);
			viewHolder.mGv_like = (GridView) view.findViewById(R.id.gv_like);
			viewHolder.mLv_comment = (ListView) view.findViewById(R.id.lv_comment);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// All binding sits in one try: an exception stops binding partway, the rest of a recycled
		// row keeps the previous post's values, and the view is still returned.
		try {

			final ColleagueGroupBean groupBean = mList.get(i);

			// head_pic is a relative path appended to the fixed server base address.
			ImageLoader.getInstance().displayImage("http://server.example/" + groupBean.getHead_pic(), viewHolder.mImg_head,
					BaseApplication.getDefaultOptions());
			viewHolder.mName.setText(groupBean.getName());

			viewHolder.mTime.setText(groupBean.getCreated_at());

			viewHolder.mSource.setText(groupBean.getSource());
			String content = groupBean.getContent();
			Spannable spanncontent = SmileUtils.getSmiledText(mContext, content);
			viewHolder.mContent.setText(spanncontent);
			viewHolder.mAddress.setText(groupBean.getAddress());
			// The delete control appears only when is_my_send is exactly 1.
			viewHolder.mDelete.setVisibility(groupBean.getIs_my_send() == 1 ? View.VISIBLE : View.GONE);
			// The address row is hidden only for an exactly empty string; a null address makes the
			// equals test false, so the row stays visible.
			viewHolder.mLl_addr.setVisibility("".equals(groupBean.getAddress()) ? View.GONE : View.VISIBLE);

			// 点赞人的列表
			List<GroupZanMemberBean> zanMemberBeanList = JSON.parseArray(groupBean.getAllShuoFabulous(), GroupZanMemberBean.class);
			// A null parse result is replaced with an empty list so the size checks below can run
			// without a null test.
			if (zanMemberBeanList == null) {
				zanMemberBeanList = new ArrayList<GroupZanMemberBean>();
			}
			viewHolder.mLl_like_number.setVisibility(zanMemberBeanList.size() == 0 ? View.GONE : View.VISIBLE);

			// Tapping the like count opens the post's detail page with its id and group id.
			viewHolder.mLl_like_number.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mToActivityClickListener.toTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
				}
			});

			// The liker grid gets an adapter only when someone liked the post; the "more" strip
			// appears from 9 likers up, e.g. 8 gives GONE and 9 gives VISIBLE.
			if (zanMemberBeanList.size() > 0) {
				GroupHalfZanMemberAdapter zanMemberAdapter = new GroupHalfZanMemberAdapter(mContext, zanMemberBeanList);
				viewHolder.mGv_like.setAdapter(zanMemberAdapter);
				// 九宫格更多
				if (zanMemberBeanList.size() < 9) {

					viewHolder.mRl_like_more.setVisibility(View.GONE);
				} else {
					viewHolder.mRl_like_more.setVisibility(View.VISIBLE);
				}
			}
			listSuImg.clear();
			// 九宫格图片
			List<ColleagueLastImgBean> lastImgBeen = JSON.parseArray(groupBean.getLastImg(), ColleagueLastImgBean.class);
			if (lastImgBeen == null) {
				lastImgBeen = new ArrayList<ColleagueLastImgBean>();
			}
			for (int j = 0; j < lastImgBeen.size(); j++) {
				String Suo_lue_url = lastImgBeen.get(j).getUrl();

				listSuImg.add("http://server.example/" + Suo_lue_url);
			}
			// Visibility follows the raw img field, not the number of parsed thumbnails.
			viewHolder.mMultiImageView.setVisibility(TextUtils.isEmpty(groupBean.getImg()) ? View.GONE : View.VISIBLE);
			// A single thumbnail is forced to a square aspect ratio of 1.
			if (listSuImg.size() == 1) {
				viewHolder.mMultiImageView.setAspectRation(Float.valueOf(1));
			}

			viewHolder.mMultiImageView.setUrls(listSuImg);

			// At tap time the handler rereads mList.get(i) and parses it again into a fresh list,
			// because the shared listSuImg will by then hold the URLs of whichever row was bound
			// last.
			viewHolder.mMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

				@Override
				public void onItemClick(View itemView, int position) {

					try {
						ColleagueGroupBean bean = mList.get(i);
						List<ColleagueLastImgBean> lastImgBeenC = JSON.parseArray(bean.getLastImg(), ColleagueLastImgBean.class);
						ArrayList<String> listImgC = new ArrayList<String>();
						for (int j = 0; j < lastImgBeenC.size(); j++) {
							String url = lastImgBeenC.get(j).getUrl();

							listImgC.add("http://server.example/" + url);
						}
						// The host gets the tapped index together with the full URL list, so it
						// can open a viewer on that image; a null parse throws and is only
						// printed.
						mOnFunctionClickListener.postImagePosition(position, listImgC);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// 点赞按钮（黑心）
			if (groupBean.getIsFabulous() == 0) {
				viewHolder.mLike_hand.setBackgroundResource(R.drawable.group_like);
			} else {
				viewHolder.mLike_hand.setBackgroundResource(R.drawable.group_like_1);
			}

			// Appending "" turns the count into text; TextView.setText with a bare int would treat
			// it as a resource id.
			viewHolder.mLike_number.setText(groupBean.getCountFabulous() + "");

			// The icon and count change only after the server replies with success; flag 1 asks to
			// like when getIsFabulous is 0, and flag 2 cancels it otherwise.
			viewHolder.mLl_like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					mOnFunctionClickListener.likeClick();

					AnimUtils.rotateyAnimRun(viewHolder.mLike_hand);
					int isFabulous = groupBean.getIsFabulous();
					if (isFabulous == 0) {
						likeOrNot(groupBean, 1);
					} else {
						likeOrNot(groupBean, 2);
					}
				}
			});

			// 自己的动态不显示特别关注
			if (groupBean.getUser_id().equals(SharedPrefUtil.getUserID())) {
				viewHolder.mSpecial_focus.setVisibility(View.GONE);
			} else {
				viewHolder.mSpecial_focus.setVisibility(View.VISIBLE);

				if (groupBean.getIs_special_focus() == 0) {
					viewHolder.mSpecial_focus.setBackgroundResource(R.drawable.group_focus);
				} else {
					viewHolder.mSpecial_focus.setBackgroundResource(R.drawable.group_focused);

				}
			}

			// Same pattern as liking: flag 1 follows when is_special_focus is 0, flag 2 unfollows;
			// the icon flips on redraw after success.
			viewHolder.mSpecial_focus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					mOnFunctionClickListener.spcialFocusClick();

					int is_special_focus = groupBean.getIs_special_focus();
					if (is_special_focus == 0) {

						spcialFocusOrNot(groupBean, 1);
					} else {
						spcialFocusOrNot(groupBean, 2);
					}
				}
			});

			// Deleting asks for confirmation: the left button only closes the dialog, and the
			// right one sends the request and then closes it.
			viewHolder.mDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					mOnFunctionClickListener.deleteClick();

					View dialog_d = View.inflate(mContext, R.layout.dialog_del, null);
					final TextView tv_title = (TextView) dialog_d.findViewById(R.id.tv_title);
					final Button tv_left = (Button) dialog_d.findViewById(R.id.tv_left);
					final Button tv_right = (Button) dialog_d.findViewById(R.id.tv_right);
					tv_title.setText(R.string.determine_delete);
					final Dialog dialog = new Dialog(mContext, R.style.friend_dialog);
					dialog.setContentView(dialog_d);
					dialog.show();
					tv_left.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View paramView) {
							dialog.cancel();
						}
					});
					tv_right.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View rightView) {
							// The string ids are parsed to int here; a non-numeric id throws
							// inside this click handler, outside the getView try block.
							delete(Integer.parseInt(groupBean.getId()), Integer.parseInt(groupBean.getGroup_id()), i);
							dialog.cancel();

						}
					});

				}
			});

			// 点击内容跳转详情页
			viewHolder.mContent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mToActivityClickListener.toTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
				}
			});
			// 转为任务
			viewHolder.mLl_toTask.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mOnFunctionClickListener.toTaskClick(groupBean.getContent());
				}
			});

			// A view keeps only its last click listener, so the handler assigned further down
			// replaces this one for mLl_transmit; mRl_like_more keeps the adapter's own onClick.
			viewHolder.mLl_transmit.setOnClickListener(this);// 转发
			viewHolder.mRl_like_more.setOnClickListener(this);

			// 转发内容和转发时的评论
			String forward_content = groupBean.getForward_content();

			// Non-empty forward text is shown as "@name：" followed by its smiley-rendered text;
			// empty text leaves only the "@name：" prefix.
			if (!"".equals(forward_content)) {

				viewHolder.mLl_forward.setVisibility(View.VISIBLE);
				Spannable spannforcontent = SmileUtils.getSmiledText(mContext, forward_content);
				viewHolder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");
				viewHolder.mForwardContent.append(spannforcontent);

			} else {
				viewHolder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");

			}

			// 转发的动态的九宫格式图片(缩略)
			listForwardImg.clear();
			List<ColleagueLastImgBean> lastImgBeenFor = JSON.parseArray(groupBean.getForwardLastImg(), ColleagueLastImgBean.class);
			if (lastImgBeenFor == null) {
				lastImgBeenFor = new ArrayList<ColleagueLastImgBean>();
			}
			for (int j = 0; j < lastImgBeenFor.size(); j++) {
				String Suo_lue_url = lastImgBeenFor.get(j).getUrl();
				listForwardImg.add("http://server.example/" + Suo_lue_url);
			}

			// The forward block is hidden only when there are no forwarded thumbnails and the
			// forward text is exactly empty.
			if (listForwardImg.size() == 0 && "".equals(forward_content)) {
				viewHolder.mLl_forward.setVisibility(View.GONE);
			} else {
				viewHolder.mLl_forward.setVisibility(View.VISIBLE);
			}
			// The forward grid is shown by default, squared for one image and hidden when there
			// are none, so a recycled row never keeps an earlier state.
			viewHolder.mForwardMultiImageView.setVisibility(View.VISIBLE);
			if (listForwardImg.size() == 1) {
				viewHolder.mForwardMultiImageView.setAspectRation(Float.valueOf(1));
			} else if (listForwardImg.size() == 0) {
				viewHolder.mForwardMultiImageView.setVisibility(View.GONE);
			}
			viewHolder.mForwardMultiImageView.setUrls(listForwardImg);

			try {
				// As with the main grid, URLs are rebuilt from the current bean at tap time rather
				// than from the shared listForwardImg buffer.
				viewHolder.mForwardMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

					@Override
					public void onItemClick(View itemView, int position) {

						ColleagueGroupBean bean = mList.get(i);
						List<ColleagueLastImgBean> lastImgBeenF = JSON.parseArray(bean.getForwardLastImg(), ColleagueLastImgBean.class);
						ArrayList<String> listImgF = new ArrayList<String>();
						for (int j = 0; j < lastImgBeenF.size(); j++) {
							listImgF.add("http://server.example/" + lastImgBeenF.get(j).getUrl());
						}

						mOnFunctionClickListener.postForImagePosition(position, listImgF);

						// The list is cleared right after the callback returns, so
						// postForImagePosition must use it or copy it before returning.
						listImgF.clear();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// 评论
			final List<GolleagueHalfCommentBean> commentBeanList = groupBean.getAllCommentList();
			// More than 5 comments shows a "view all" link with the total, e.g. 6 comments gives
			// "查看全部的6条评论"; 5 or fewer hide it.
			if (commentBeanList.size() > 5) {
				viewHolder.mRl_comment_more.setVisibility(View.VISIBLE);
				int num = commentBeanList.size();
				viewHolder.mTv_comment_more.setText("查看全部的" + num + "条评论");
				viewHolder.mRl_comment_more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						mToActivityClickListener.moreToTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());

					}
				});
			} else {
				viewHolder.mRl_comment_more.setVisibility(View.GONE);
			}
			// A new comment adapter is built for this row on every bind, with the row's full
			// comment list.
			mAdapter = new HalfCommentAdapter(mContext, commentBeanList);

			viewHolder.mLv_comment.setAdapter(mAdapter);

			// 点击评论功能
			final ViewHolder holder = viewHolder;
			// The host callback runs first and gets the row's main layout, so it can call
			// setContext before mName and mContent are copied into mAdapter and both lists redraw.
			viewHolder.mLl_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					mOnFunctionClickListener.commentClick(groupBean, i, commentBeanList, holder.mLl_main);

					GolleagueHalfCommentBean bean = new GolleagueHalfCommentBean();
					bean.setName(mName);
					bean.setContent(mContent);
					mAdapter.setContext(mName, mContent);
					mAdapter.notifyDataSetChanged();
					notifyDataSetChanged();
				}
			});

			// 转发
			viewHolder.mLl_transmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					try {
						ColleagueGroupBean bean = mList.get(i);

					} catch (Exception e) {
						e.printStackTrace();
					}

					mOnFunctionClickListener.transmitClick(groupBean.getId(), groupBean.getGroup_id());

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Handlers call this listener without a null check, so it has to be set before any row is
	 * tapped.
	 */
	public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
		this.mOnFunctionClickListener = onFunctionClickListener;
	}

	/**
	 * The same rule applies: content, like-count and comment-link taps dereference this listener
	 * directly.
	 */
	public void setToActivityClickListener(ToActivityClickListener toActivityClickListener) {
		this.mToActivityClickListener = toActivityClickListener;
	}

	/**
	 * Handles views that registered the adapter itself; only the id ll_like_number triggers a
	 * callback, and any other id, including rl_like_more, falls to default and does nothing.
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

	/**
	 * position is the row index captured when the row was bound; removal is by index, so it
	 * assumes the list has not shifted since then.
	 */
	private void delete(int s_id, int group_id, final int position) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://server.example/apis/circle/delete-shuo-shuo";

		params.put("user_id", mUserID);
		params.put("company_id", mCompID);
		params.put("s_id", s_id);
		params.put("group_id", group_id);

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				try {
					JSONObject obj = new JSONObject(new String(bytes));
					JsonUtil.toastWrongMsg(mContext, obj);

					mList.remove(position);
					notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// On a network failure only a toast is shown; the list and row are left as they
				// were.
				Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 特别关注
	private void spcialFocusOrNot(final ColleagueGroupBean groupBean, final int flag) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://server.example/apis/circle/special-fabulous";

		params.put("user_id", mUserID);
		params.put("company_id", mCompID);
		params.put("flag", flag);
		params.put("focus_user_id", groupBean.getUser_id());
		params.put("group_id", groupBean.getGroup_id());

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				try {
					JSONObject obj = new JSONObject(new String(bytes));
					JsonUtil.toastWrongMsg(mContext, obj);

					if (flag == 1) {
						groupBean.setIs_special_focus(1);
						notifyDataSetChanged();
					} else {
						groupBean.setIs_special_focus(0);
						notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 点赞或不点赞
	private void likeOrNot(final ColleagueGroupBean groupBean, final int flag) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://server.example/apis/circle/fabulous-shuo-shuo";

		params.put("user_id", mUserID);
		params.put("company_id", mCompID);
		params.put("s_id", groupBean.getId());
		params.put("s_create_user_id", groupBean.getUser_id());
		params.put("flag", flag);// 1点赞，2取消

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				try {
					JSONObject obj = new JSONObject(new String(bytes));
					JsonUtil.toastWrongMsg(mContext, obj);

					if (flag == 1) {
						groupBean.setIsFabulous(1);
						groupBean.setCountFabulous(groupBean.getCountFabulous() + 1);
						notifyDataSetChanged();
					} else {
						groupBean.setIsFabulous(0);
						groupBean.setCountFabulous(groupBean.getCountFabulous() - 1);
						notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Caches the child views of one inflated row, stored as the row's tag so recycled rows skip
	 * the findViewById lookups.
	 */
	private static class ViewHolder {
		private ImageView mLike_hand;
		private ImageCircleView mImg_head;
		private TextView mName;
		private TextView mTime;
		private TextView mSource;
		private TextView mDelete;
		private TextView mContent;
		private TextView mForwardContent;
		private TextView mAddress;
		private TextView mLike_number;
		private TextView mFile_name;
		private TextView mFile_name02;
		private TextView mFile_name03;
		private TextView mTv_comment_more;
		private ImageView mSpecial_focus;
		private LinearLayout mLl_file;
		private LinearLayout mLl_file_name;
		private LinearLayout mLl_file_name02;
		private LinearLayout mLl_file_name03;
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
		private MultiImageView mMultiImageView;
		private MultiImageView mForwardMultiImageView;
		private GridView mGv_like;
		private ListView mLv_comment;

	}

	/**
	 * Host hooks; for delete, like and focus the adapter calls them before doing its own work, so
	 * the host cannot cancel that work.
	 */
	public interface OnFunctionClickListener {
		void deleteClick();

		void likeClick();

		void spcialFocusClick();

		void toTaskClick(String content);

		void commentClick(ColleagueGroupBean groupBean, int i, List<GolleagueHalfCommentBean> commentBeanList,
				LinearLayout linearLayout);

		void transmitClick(String id, String id2);

		void likeNumberClick();

		/**
		 * position is the index of the tapped thumbnail within the URL list passed next to it.
		 */
		void postImagePosition(int position, ArrayList<String> listShuo_lue_url1);

		void postForImagePosition(final int position, ArrayList<String> listShuo_lue_urlF);
	}

	/**
	 * 跳转到详情页面
	 * 
	 */
	public interface ToActivityClickListener {

		/**
		 * Both methods get the post id and the group id; the second one is used only by the "view
		 * all comments" link.
		 */
		void toTalkDetialClick(String id1, String id2);

		void moreToTalkDetialClick(String id, String id2);
	}

}
