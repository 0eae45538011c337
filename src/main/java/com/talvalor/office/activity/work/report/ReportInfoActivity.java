/*
 * Shows one work report (daily, weekly or monthly, chosen by the reportType extra) and lets the
 * user comment on it, reply to a comment, dictate text by voice, or open a reward screen. onCreate
 * finds the views, reads the intent extras, sets listeners and builds the speech recognizer, then
 * load() fetches the report. setData fills the header and builds MyAdapter, which nests a
 * MyAdapterBack for each comment that has replies. The fields first, comment_id, user_id and
 * reply_id hold the current reply target: avatar taps in either adapter set them, and both send
 * paths clear them and call load() again after a successful post.
 */
package com.talvalor.office.activity.work.report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ReportCommentBackBean;
import com.talvalor.office.beans.ReportCommentBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇报详情
 */
public class ReportInfoActivity extends BaseActivity implements OnClickListener {
	/**
	 * View references filled by initView and doTitle; initData, setData and the adapters read
	 * them, so initView must run first.
	 */
	private TextView tv_title, tv_plan, tv_summary, tv_advice, tv_titlePlan,
			tv_titleSummary, tv_titleAdvice, tv_name, tv_dept, tv_time,
			tv_edit, tv_send, tv_dataType01, tv_dataType02, tv_commentNum;
	private ImageCircleView img_head;
	private LinearLayout ll_goback, ll_comment;
	private ImageView img_except, img_except01, img_speak;
	private mListView listview;
	private MyAdapter adapter;
	private EditText et;
	/**
	 *  标志符
	 */
	String flag = "", type = "", userID = "";
	/**
	 * 用户判断是并评论内容为true和追加回复内容为false
	 */
	boolean first = true;
	/**
	 * Raw intent extras read in initData; reportID and reportType are also passed on to the edit
	 * screen and sent to the server by load().
	 */
	String tag = "", reportID = "", reportType = "";
	/**
	 * Replaced by a freshly parsed list on every setData call, so each reload rebuilds the comment
	 * list from the server's data.
	 */
	private List<ReportCommentBean> mList = new ArrayList<ReportCommentBean>();
	/**
	 * Reassigned for every comment row that has replies, so it ends up holding the adapter of the
	 * last row bound.
	 */
	private MyAdapterBack adapterBack;
	private static final int CODE_PERSON = 1;
	/**
	 * img_url and name start as the report author's avatar path and name from setData, and are
	 * overwritten when the user taps a commenter's avatar; receiver_id keeps the author's id and
	 * is the recipient for the img_except reward.
	 */
	private String img_url = "", name = "", receiver_id = "";
	Handler handler = new Handler();
	/**
	 * Replays the shake animation and reposts itself 5000 ms later, so the reward icon shakes
	 * every five seconds until onDestroy removes the callback.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			img_except.startAnimation(shake);
			handler.postDelayed(this, 5000);
		}
	};
	/**
	 * Loaded in initView before the first post of runnable, so the runnable never sees a null
	 * animation.
	 */
	Animation shake;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must exist before initData toggles them, and initData must set
		// reportID and type before load() sends them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_info);
		initView();
		initData();
		initEvent();
        initSpeech();
		load();
	}

	/**
	 * Besides finding views, plays the shake once right away and schedules the repeating runnable
	 * for five seconds later.
	 */
	private void initView() {
		doTitle();
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		img_head = (ImageCircleView) findViewById(R.id.img_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_summary = (TextView) findViewById(R.id.tv_summary);
		tv_plan = (TextView) findViewById(R.id.tv_plan);
		tv_advice = (TextView) findViewById(R.id.tv_advice);
		tv_commentNum = (TextView) findViewById(R.id.tv_commentNum);
		tv_titleSummary = (TextView) findViewById(R.id.tv_titleSummary);
		tv_titlePlan = (TextView) findViewById(R.id.tv_titlePlan);
		tv_titleAdvice = (TextView) findViewById(R.id.tv_titleAdvice);
		img_except = (ImageView) findViewById(R.id.img_except);
		img_except01 = (ImageView) findViewById(R.id.img_except_01);
		img_speak = (ImageView) findViewById(R.id.img_speak);
		tv_dataType01 = (TextView) findViewById(R.id.tv_dataType01);
		tv_dataType02 = (TextView) findViewById(R.id.tv_dataType02);
		tv_send = (TextView) findViewById(R.id.tv_send);
		listview = (mListView) findViewById(R.id.lv);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		et = (EditText) findViewById(R.id.et);
		shake = AnimationUtils.loadAnimation(this, R.anim.img_report_reward);
		// reset and setFillAfter(true) make each run start from the first frame and leave the icon
		// in the animation's end pose.
		shake.reset();
		shake.setFillAfter(true);
		img_except.startAnimation(shake);
		handler.postDelayed(runnable, 5000);
	}

	/**
	 * The title-bar edit action opens UpdataReportActivity with request code 200; onActivityResult
	 * handles the result under that same code.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("汇报详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_edit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_edit.setText(R.string.edit);
		tv_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ReportInfoActivity.this,
						UpdataReportActivity.class);
				intent.putExtra("reportID", reportID);
				intent.putExtra("reportType", reportType);
				startActivityForResult(intent, 200);
			}
		});
	}

	/**
	 * Extras may be absent; only the listed string values change the layout, and any other
	 * reportType or flag leaves the layout's default headings and comment-bar visibility in place.
	 */
	private void initData() {
		type = getIntent().getStringExtra("type");
		flag = getIntent().getStringExtra("flag");
		userID = getIntent().getStringExtra("userID");
		reportID = getIntent().getStringExtra("reportID");
		reportType = getIntent().getStringExtra("reportType");
		tag = getIntent().getStringExtra("tag");
		if ("1".equals(tag)) {
			img_except.setVisibility(View.GONE);
			tv_edit.setVisibility(View.GONE);
		} else {
			img_except.setVisibility(View.GONE);
			tv_edit.setVisibility(View.GONE);
		}
		if (userID.equals(SharedPrefUtil.getUserID())) {
			// 为了我的汇报
			tv_edit.setVisibility(View.GONE);
		} else {
			tv_edit.setVisibility(View.GONE);
		}
		// reportType "1", "2" and "3" give daily, weekly and monthly headings; only the summary
		// and plan headings differ between them.
		if ("1".equals(reportType)) {
			tv_titleSummary.setText("今日工作总结");
			tv_titlePlan.setText("明日工作计划");
			tv_titleAdvice.setText("工作建议");
		} else if ("2".equals(reportType)) {
			tv_titleSummary.setText("本周工作总结");
			tv_titlePlan.setText("下周工作计划");
			tv_titleAdvice.setText("工作建议");
		} else if ("3".equals(reportType)) {
			tv_titleSummary.setText("本月工作总结");
			tv_titlePlan.setText("下月工作计划");
			tv_titleAdvice.setText("工作建议");
		}
		// flag "1" hides the comment input bar (read-only view), while "2" shows it.
		if ("1".equals(flag)) {
			ll_comment.setVisibility(View.GONE);
		} else if ("2".equals(flag)) {
			ll_comment.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The send button opens a confirmation dialog instead of posting at once; the text watcher
	 * only recolours that button.
	 */
	private void initEvent() {
		img_except.setOnClickListener(this);
		img_except01.setOnClickListener(this);
		img_speak.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		et.addTextChangedListener(mTextwatcher01);
	}

    /**
     * The recognizer and the dialog share mInitListener, which shows a tip for any non-zero init
     * code. The single reused mToast means a new tip replaces the current text instead of stacking
     * another toast.
     */
    private void initSpeech() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        mIatDialog = new RecognizerDialog(this, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Context.MODE_PRIVATE);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mInstaller = new ApkInstaller(this);
    }

    /**
     * GET request with report id, current user, company and the type extra as "flag". The progress
     * dialog is dismissed on both success and failure. On success, JsonUtil.isSuccess decides
     * between the content panel and the no-data panel. A parse exception is only printed, so the
     * views keep their previous state. Also called after each successful send and when the edit
     * screen returns flag "1".
     */
    private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.report-host.example/apis/work-report/detail-report01";
		params.put("id", reportID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("flag", type);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						findViewById(R.id.rl).setVisibility(View.VISIBLE);
						findViewById(R.id.ll_noData).setVisibility(View.GONE);
						setData(obj);
					} else {
						findViewById(R.id.rl).setVisibility(View.GONE);
						findViewById(R.id.ll_noData).setVisibility(
								View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void setData(JSONObject obj) throws Exception {
		// The "result" value is read as a string and parsed again into its own object before its
		// fields are read.
		JSONObject o = new JSONObject(obj.getString("result"));
		// head_pic is a path relative to the server root, so it is appended to the host base
		// before Picasso loads it.
		Picasso.with(this).load("http://app.report-host.example/" + o.getString("head_pic"))
				.into(img_head);
		img_url = o.getString("head_pic");
		tv_name.setText(o.getString("username"));
		name = o.getString("username");
		// user_id is seeded with the author's id. It is also the reply-target id and the
		// img_except_01 reward recipient until an avatar tap changes it.
		user_id = o.getString("user_id");
		// On Android, JSONObject.getString returns the text "null" for a JSON null, so this skips
		// the department label in that case.
		if (!"null".equals(o.getString("departmentname"))
				&& o.getString("departmentname") != null) {
			String dept = o.getString("departmentname");
			tv_dept.setText("(" + dept + ")");
		}
		tv_time.setText(o.getString("created_at"));
		tv_summary.setText(o.getString("summary"));
		tv_plan.setText(o.getString("plain"));
		tv_advice.setText(o.getString("advice"));
		String commentNum = o.getString("total_comment");
		tv_commentNum.setText("评论  (" + commentNum + ")");
		receiver_id = o.getString("user_id");
		String commentJson = o.getString("comment");
		// "comment" holds a JSON array string that fastjson maps to beans; a new adapter is built
		// on every load so the list always matches the latest server state.
		mList = JSON.parseArray(commentJson, ReportCommentBean.class);
		adapter = new MyAdapter(this, mList);
		listview.setAdapter(adapter);

		// Daily shows the begin date as "MM月dd日" followed by DateUtil.StringData's output for that
		// date. Weekly shows begin and end in that form, joined by "-". Monthly shows only "MM月"
		// of the begin date.
		if ("1".equals(reportType)) {
			tv_title.setText("日报");
			tv_dataType01.setText("工作日期");
			tv_dataType02.setText(DateUtil.changeDateStr(
					o.getString("begin_date"), "yyyy-MM-dd", "MM月dd日")
					+ " "
					+ DateUtil.StringData(o.getString("begin_date"),
							"yyyy-MM-dd"));
		} else if ("2".equals(reportType)) {
			tv_title.setText("周报");
			tv_dataType01.setText("工作周期");
			tv_dataType02.setText(DateUtil.changeDateStr(
					o.getString("begin_date"), "yyyy-MM-dd", "MM月dd日")
					+ " "
					+ DateUtil.StringData(o.getString("begin_date"),
							"yyyy-MM-dd")
					+ "-"
					+ DateUtil.changeDateStr(o.getString("end_date"),
							"yyyy-MM-dd", "MM月dd日")
					+ " "
					+ DateUtil.StringData(o.getString("end_date"),
							"yyyy-MM-dd"));
		} else if ("3".equals(reportType)) {
			tv_title.setText("月报");
			tv_dataType01.setText("工作月份");
			tv_dataType02.setText(DateUtil.changeDateStr(
					o.getString("begin_date"), "yyyy-MM-dd", "MM月"));
		}

		// Returns the scroll view to the top after the content and list are filled, so each reload
		// starts at the report header.
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Confirmation dialog for the send button. The right button posts a new comment while first is
	 * true, and a reply otherwise. The dialog closes right after the request starts, before any
	 * response arrives.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText(R.string.determine_send_comment);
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
			public void onClick(View arg0) {
				if (first) {
					sendComment();
				} else {
					sendComment02();
				}
				dialog.cancel();
			}
		});
	}

	/**
	 * A trimmed empty input shows a prompt and sends nothing.
	 */
	private void sendComment() {
		final String comment = et.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			toast("请输入评论");
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.report-host.example/apis/work-report/add-comment";
		params.put("id", reportID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("content", comment);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// The parsed response goes to JsonUtil.toastWrongMsg before the success check,
					// whatever the outcome.
					JsonUtil.toastWrongMsg(ReportInfoActivity.this, obj);
					// On success the reply target is cleared, the hint goes back to "add comment"
					// and the whole report is reloaded so the new comment and count appear.
					if (JsonUtil.isSuccess(obj)) {
						user_id = "";
						comment_id = "";
						reply_id = "";
						et.setText("");
						et.setHint("添加评论...");
						load();
					}
					// Clears the input whenever the response parses, even when the server rejects
					// the comment.
					et.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Posts a reply under comment_id addressed to user_id, both set by the last avatar tap;
	 * reply_id is always sent as "0".
	 */
	private void sendComment02() {
		final String comment = et.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			toast("请输入评论");
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.report-host.example/apis/work-report/add-reply";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("comment_id", comment_id);
		params.put("reply_id", "0");
		params.put("reply_user_id", user_id);
		params.put("content", comment);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ReportInfoActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						// Resetting first to true makes the next send a top-level comment again,
						// unless another avatar is tapped first.
						first = true;
						user_id = "";
						comment_id = "";
						reply_id = "";
						et.setText("");
						et.setHint("添加评论...");
						load();
					}
					et.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Only afterTextChanged has an effect: the send button turns grey (tv_color_03) when the box
	 * is empty and the main colour otherwise.
	 */
	TextWatcher mTextwatcher01 = new TextWatcher() {

		// 对输入内容设置监听
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (et.getText().length() == 0)
				tv_send.setTextColor(getResources()
						.getColor(R.color.tv_color_03));
			else {
				tv_send.setTextColor(getResources().getColor(R.color.main));
			}
		}
	};

	/**
	 * 回复(楼主对评论内容进行回复)
	 */
    private Map<String, String> cidNameMap = new HashMap<String, String>();
    private String selectedCids;
    private String nameStr;
    private String lastNameStr;
    private void goAt(String id,String name) {
        StringBuffer tmp = new StringBuffer();
        for (Map.Entry<String, String> entry : cidNameMap.entrySet()) {
            tmp.append(entry.getKey()+" ");
        }

        String tmpCidStr = id+" ";
        String tmpNameStr = "回复：@"+name+" ";

        String[] tmpCids = tmpCidStr.split(" ");
        String[] tmpNames = tmpNameStr.split(" ");
        if(tmpCids!=null && tmpCids.length>0) {
            for(int i=0;i<tmpCids.length;i++) {
                if(tmpNames.length>i) {
                    cidNameMap.put(tmpCids[i], tmpNames[i]);
                }
            }
        }

        if(selectedCids==null)
            selectedCids = tmpCidStr;
        else
            selectedCids =selectedCids + tmpCidStr;


        if(nameStr==null)
            nameStr = tmpNameStr;
        else
            nameStr =nameStr + tmpNameStr;

        lastNameStr = tmpNameStr;

        // The insert goes in before the deletion so the index curIndex-1 still points at the
        // character that was typed before the cursor.
        int curIndex = et.getSelectionStart();
        et.getText().insert(curIndex, lastNameStr);

        if(curIndex>=1) {
            et.getText().replace(curIndex-1, curIndex,"");
        }

        setAtImageSpan(nameStr);
    }

    /**
     * Fires goAt when the incoming text is exactly a half-width or full-width "@", using the
     * current comment_id and commentName. It returns source unchanged, so the typed character is
     * still inserted.
     */
    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if(source.toString().equalsIgnoreCase("@")
                    || source.toString().equalsIgnoreCase("＠")) {
                goAt(comment_id,commentName);
            }
            return source;
        }
    }

    /**
     * 根据名字生成图片设置到span中
     * @param nameStr 名字列表，用空格隔开
     */
    private void setAtImageSpan(String nameStr) {
        String content = String.valueOf(et.getText());
        if(content.endsWith("@") || content.endsWith("＠"))
            content = content.substring(0, content.length()-1);

        final String tmp = content;
        SpannableString ss = new SpannableString(tmp);
        if(nameStr!=null) {
            String[] names= nameStr.split(" ");
            if(names!=null && names.length>0) {
                for(final String name : names) {
                    if(name!=null && name.trim().length()>0) {
                        final Bitmap bmp = getNameBitmap(name);
                        // The second check holds whenever indexOf finds the name, so a span is
                        // only added when the name actually occurs in the text.
                        if(tmp.indexOf(name)>=0 && tmp.indexOf(name)+name.length()<=tmp.length()) {
                            ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                                @Override
                                public Drawable getDrawable()  {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                                    drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                                    return drawable;
                                }

                            }, tmp.indexOf(name), tmp.indexOf(name)+name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        et.setTextKeepState(ss);
    }


    /**
     * Renders the name at text size 30 in tv_color_03 into a bitmap as wide as measureText and a
     * fixed 45 px high.
     */
    private Bitmap getNameBitmap(String name) {
        String s = "" + name;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setTextSize(30);
        paint.setColor(getResources().getColor(R.color.tv_color_03));

        Rect rect = new Rect(45, 45, 1000, 200);

        // getTextBounds overwrites the preset rect with the text's own bounds, measured from the
        // drawing origin, so its top is negative and the initial 45/1000/200 values are lost.
        paint.getTextBounds(s, 0, s.length(), rect);
        int textWidth = (int) paint.measureText(s);

        Bitmap bmp = Bitmap.createBitmap(textWidth, 45, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The expression reduces to (rect.top - fontMetrics.top) / 2. For example, top -22 and
        // ascent top -32 give 5, and dip2px(20) is added when drawing. With CENTER alignment the x
        // position rect.centerX() lies near half the text width.
        int baseline = (rect.bottom + rect.top - rect.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(s, rect.centerX(), baseline + MathUtil.dip2px(this, 20), paint);

        return bmp;
    }



	/**
	 * Return code of the last direct startListening call; non-zero means listening did not start
	 * and is shown as an error tip.
	 */
	int ret = 0;

	/**
	 * 语音接口
	 */
	void goSpeech() {
		FlowerCollector.onEvent(ReportInfoActivity.this, "iat_recognize");
		mIatResults.clear();

		// 设置参数
		setParam();
		boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			if (ret != 0) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}

	/**
	 * Keyed by each result's "sn" value; LinkedHashMap keeps segments in arrival order.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private SharedPreferences mSharedPreferences;
	private Toast mToast;
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 引擎类型
	private String mEngineType = "cloud";
	ApkInstaller mInstaller;
    /**
     * 参数设置
     *
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式为wav
        mIat.setParameter("audio_format", "wav");
        // Each session's audio goes to msc/iat.wav under external storage, as WAV.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Each result segment is parsed to plain text and stored under its sn. Only this segment's
     * text is appended to the trimmed box content, so existing text plus "好" then "的" becomes
     * "好的". The cursor then moves to the end. If the sn can't be read, the segment is stored under
     * a null key.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        et.setText(et.getText().toString().trim()+text);
        et.setSelection(et.length());
    }

    /**
     * Reuses one Toast so rapid tips, such as volume updates, replace each other instead of
     * queueing.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Used in dialog mode; results and errors follow the same path as the direct listener.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

	/**
	 * Reply target shared by the avatar taps in both adapters and sendComment02; the successful
	 * send paths reset it to empty strings.
	 */
	String comment_id = "";
	String commentName = "";
	String reply_id = "";
	String user_id = "";

	/**
	 * Caches a comment row's views so recycled rows skip repeated findViewById calls.
	 */
	private static class ViewHolder {
		TextView tv_name, tv_time, tv_comment;
		ImageCircleView img_head;
		mListView item_lv;
	}

	/**
	 * Binds one top-level comment per row over the list from setData. A comment's reply field
	 * holds a JSON array string that is parsed into a nested list each time the row binds.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ReportCommentBean> data;

		MyAdapter(Context context, List<ReportCommentBean> list) {
			mContext = context;
			data = list;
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
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ReportCommentBean item = (ReportCommentBean) getItem(position);
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_report_comment, null);
				vh = new ViewHolder();
				vh.tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				vh.tv_time = (TextView) convertView
						.findViewById(R.id.item_tv_time);
				vh.tv_comment = (TextView) convertView
						.findViewById(R.id.item_tv_comment);
				vh.img_head = (ImageCircleView) convertView
						.findViewById(R.id.item_img);
				vh.item_lv = (mListView) convertView.findViewById(R.id.item_lv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_name.setText(item.getComment_user_name());
			vh.tv_time.setText(item.getCreated_at());
			vh.tv_comment.setText(item.getContent());
			Picasso.with(ReportInfoActivity.this)
					.load("http://app.report-host.example/" + item.getComment_user_pic())
					.into(vh.img_head);
			String reply = item.getReply();
			// An empty reply string hides the nested list, so a recycled row never shows another
			// comment's replies.
			if (!TextUtils.isEmpty(reply)) {
				vh.item_lv.setVisibility(View.VISIBLE);
				List<ReportCommentBackBean> list = JSON.parseArray(
						item.getReply(), ReportCommentBackBean.class);
				adapterBack = new MyAdapterBack(ReportInfoActivity.this, list);
				vh.item_lv.setAdapter(adapterBack);
			} else {
				vh.item_lv.setVisibility(View.GONE);
			}
			// Tapping the commenter's name opens their contact details by id.
			vh.tv_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(ReportInfoActivity.this,
							ContactInfoDetailsActivity.class);
					intent.putExtra("id", item.getComment_user_id());
					startActivity(intent);
				}
			});
			// Tapping the avatar switches the input to reply mode: first turns false and the
			// comment and commenter ids become the reply target. name and img_url are overwritten
			// too, so a later img_except_01 reward goes to this commenter.
			vh.img_head.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					first = false;
					name = item.getComment_user_name();
					img_url = item.getComment_user_pic();
					user_id = item.getComment_user_id();
					comment_id = item.getId();
					reply_id = "";
					et.setText("");
					et.setHint("回复：" + item.getComment_user_name());
				}
			});
			return convertView;
		}
	}

	/**
	 * Handles the edit screen (request 200). Flag "1" means the report changed and is reloaded,
	 * while flag "2" closes this screen with RESULT_OK so the caller can refresh.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				if (data != null) {
					String flag = data.getExtras().getString("flag");
					if ("1".equals(flag)) {
						load();
					} else if ("2".equals(flag)) {
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Row view cache for a reply; unlike ViewHolder it has no nested list.
	 */
	private static class ViewHolderBack {
		TextView tv_name, tv_time, tv_comment;
		ImageCircleView img_head;
	}

	/**
	 * Binds the replies under one comment, showing the replier's name, avatar and "回复@target
	 * content".
	 */
	public class MyAdapterBack extends BaseAdapter {
		Context mContext;
		List<ReportCommentBackBean> data;

		MyAdapterBack(Context context, List<ReportCommentBackBean> list) {
			mContext = context;
			data = list;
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
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ReportCommentBackBean item = (ReportCommentBackBean) getItem(position);
			ViewHolderBack vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_report_comment_back, null);
				vh = new ViewHolderBack();
				vh.tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				vh.tv_time = (TextView) convertView
						.findViewById(R.id.item_tv_time);
				vh.tv_comment = (TextView) convertView
						.findViewById(R.id.item_tv_comment);
				vh.img_head = (ImageCircleView) convertView
						.findViewById(R.id.item_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolderBack) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_name.setText(item.getDohuifuname());
			vh.tv_time.setText(item.getCreated_at());
			vh.tv_comment.setText("回复@" + item.getBeihuifuname() + " "
					+ item.getContent());
			Picasso.with(ReportInfoActivity.this)
					.load("http://app.report-host.example/" + item.getDohuifuhead_pic())
					.into(vh.img_head);
			vh.tv_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(ReportInfoActivity.this,
							ContactInfoDetailsActivity.class);
					intent.putExtra("id", item.getUser_id());
					startActivity(intent);
				}
			});
			// Tapping a reply's avatar targets the same parent comment with the replier as
			// reply_user_id, so new replies stay in the parent comment's single flat list.
			vh.img_head.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					first = false;
					name = item.getDohuifuname();
					img_url = item.getDohuifuhead_pic();
					user_id = item.getUser_id();
					comment_id = item.getComment_id();
					reply_id = "";
					et.setText("");
					et.setHint("回复：" + item.getDohuifuname());
				}
			});
			return convertView;
		}
	}

	/**
	 * One handler for every view registered with this listener, switched on view id. img_except
	 * rewards the report author via receiver_id. img_except_01 rewards whoever user_id currently
	 * holds and refuses when that is the signed-in user.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			setResult(RESULT_OK);
			ActivityUtil.finish(this);
			break;
		case R.id.tv_send:
			dialog();
			break;
		case R.id.img_except:
			intent.putExtra("img_url", img_url);
			intent.putExtra("name", name);
			intent.putExtra("receiver_id", receiver_id);
			intent.putExtra("flag", "1");
			intent.setClass(ReportInfoActivity.this, WaywardActivity.class);
			startActivity(intent);
			break;
		case R.id.img_except_01:
			if (SharedPrefUtil.getUserID().equals(user_id)) {
				toast("不能给自己打赏");
				return;
			}
			intent.putExtra("img_url", img_url);
			intent.putExtra("name", name);
			intent.putExtra("receiver_id", user_id);
			intent.putExtra("flag", "1");
			intent.setClass(ReportInfoActivity.this, WaywardActivity.class);
			startActivity(intent);
			break;
        case R.id.img_speak:
            goSpeech();
            break;
		default:
			break;
		}
	}

	/**
	 * Removing the callback stops the five-second shake loop, which would otherwise keep reposting
	 * itself after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Always returns RESULT_OK so the calling screen can refresh counts that may have changed
	 * here.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		ActivityUtil.finish(this);
	}
}
