/*
 * Shows one work report, fetched by the id in the launching intent, and lets the viewer comment on
 * it, optionally with a coin reward, or reply to a comment. getReportDetails fills the header, the
 * date line and the section labels chosen by report_type, stores the owner id and coin balance in
 * fields, and hands the comments to CommentAdapter, whose rows nest a CommentItemAdapter for
 * replies. The comment button opens CommentDialog and the reply icons open replyDialog; their
 * submits call commitComent or replyComent. On success those post an event and call
 * getReportDetails again, so the page redraws with the new entry and count.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.WorkReportDetailsEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作报告
 */
public class WorkReportDetailsActivity extends BaseActivity {

    /**
     * Every view below is injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call has run.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_report_time)
    TextView tvReportTime;
    @Bind(R.id.tv_hbrq)
    TextView tvHbrq;
    @Bind(R.id.tv_hbrq_time)
    TextView tvHbrqTime;
    @Bind(R.id.tv_gzzj)
    TextView tvGzzj;
    @Bind(R.id.tv_gzzj_content)
    TextView tvGzzjContent;
    @Bind(R.id.tv_gzjh)
    TextView tvGzjh;
    @Bind(R.id.tv_gzjh_content)
    TextView tvGzjhContent;
    @Bind(R.id.tv_gzjy)
    TextView tvGzjy;
    @Bind(R.id.tv_gzjy_content)
    TextView tvGzjyContent;
    /**
     * Holds the top-level comments; tvEmpty takes its place when the loaded comment list is empty.
     */
    @Bind(R.id.mlv)
    mListView mlv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    /**
     * Shows total_comment from the server, which is set on its own and is not the size of the
     * loaded comment list.
     */
    @Bind(R.id.tv_count)
    TextView tvCount;

    /**
     * Supplies the current user id and company id that every request in this class sends.
     */
    private SharedPutils sp;
    /**
     * Set from the intent and sent as "id" to both the detail and the add-comment requests.
     */
    private String reportid = "";
    /**
     * The report author's id, filled in by each successful detail load; onClick compares it with
     * the current user to decide whether the reward field is offered.
     */
    private String user_id = "";
    /**
     * Coin balance string from the detail response; both the live hint and the submit check parse
     * it as a double and compare the entered reward against it.
     */
    private String dianbi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_workreport_details);
        // Binding must happen before initView, because the request started there writes into the
        // bound views from its callbacks.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        // The report id comes only from the launching intent's "reportid" extra.
        reportid = getIntent().getStringExtra("reportid");

        getReportDetails();
    }

    /**
     * Loads the report and redraws the whole page from the response; it is called once at start
     * and again after every successful comment or reply.
     */
    private void getReportDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", reportid);
        map.put("flag", "1");
        showLog("" + map);
        OkHttpUtils.get().url("http://app.workhub.example/apis/work-report/detail-report01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // Posted on every response that reaches this callback, before the code is checked
                // or the body parsed, so subscribers are notified even when the parse later fails.
                EventBus.getDefault().post("work_clear");
                try {
                    Gson gson = new Gson();
                    // Any exception in the block below, from JSON parsing, date parsing or missing
                    // fields, stops the redraw part way and ends in the server_error toast.
                    WorkReportDetailsEntity workReportDetailsEntity = gson.fromJson(response, WorkReportDetailsEntity.class);
                    int code = workReportDetailsEntity.getCode();
                    String message = workReportDetailsEntity.getMessage();
                    if (code == 200) {
                        WorkReportDetailsEntity.ResultBean result = workReportDetailsEntity.getResult();
                        // The avatar URL is the server root plus the relative head_pic path; the
                        // default circle image shows while loading and on failure, and
                        // CircleTransform crops the image round.
                        Picasso.with(context)
                                .load("http://app.workhub.example/" + result.getHead_pic())
                                .placeholder(R.drawable.img_circle_def)
                                .error(R.drawable.img_circle_def)
                                .transform(new CircleTransform()).into(ivAvatar);
                        // Rendered as name followed by the department in parentheses.
                        tvName.setText(result.getUsername() + "(" + result.getDepartmentname() + ")");
                        tvReportTime.setText(result.getCreated_at());

                        tvGzzjContent.setText(result.getSummary());
                        // Plan and advice fall back to empty text when blank, while the summary is
                        // set exactly as returned.
                        tvGzjhContent.setText(StringUtils.notBlank(result.getPlain()) ? result.getPlain() : "");
                        tvGzjyContent.setText(StringUtils.notBlank(result.getAdvice()) ? result.getAdvice() : "");


                        // Both dates must match yyyy-MM-dd; a value that does not parse throws, so
                        // the labels and comments below are not drawn for that response.
                        Date beginDate = new SimpleDateFormat("yyyy-MM-dd").parse(result.getBegin_date());
                        Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(result.getEnd_date());


                        // "1" gives daily labels with one date, "2" weekly labels with a begin to
                        // end range, and "3" monthly labels with just the month; any other value
                        // leaves the labels from the layout.
                        String report_type = result.getReport_type();
                        if ("1".equals(report_type)) {
                            tvTitle.setText("日报");
                            tvHbrq.setText("日报日期");
                            tvGzzj.setText("今日工作总结");
                            tvGzjh.setText("明日工作计划");
                            String begin = new SimpleDateFormat("MM-dd").format(beginDate);
                            String beginweek = DateUtil.getWeekData(beginDate);
                            // The date line is the begin date as MM-dd followed by the weekday
                            // text returned by DateUtil.getWeekData.
                            tvHbrqTime.setText(begin + " " + beginweek);
                        } else if ("2".equals(report_type)) {
                            tvTitle.setText("周报");
                            tvHbrq.setText("周报日期");
                            tvGzzj.setText("本周工作总结");
                            tvGzjh.setText("下周工作计划");
                            String begin = new SimpleDateFormat("MM-dd").format(beginDate);
                            String beginweek = DateUtil.getWeekData(beginDate);
                            String end = new SimpleDateFormat("MM-dd").format(endDate);
                            String endweek = DateUtil.getWeekData(endDate);
                            // Both ends use the same MM-dd plus weekday form, joined by a spaced
                            // tilde.
                            tvHbrqTime.setText(begin + " " + beginweek + "  ~  " + end + " " + endweek);
                        } else if ("3".equals(report_type)) {
                            tvTitle.setText("月报");
                            tvHbrq.setText("月份日期");
                            tvGzzj.setText("本月工作总结");
                            tvGzjh.setText("下月工作计划");
                            // Only the begin date's month is shown, in MM月 form.
                            String yue = new SimpleDateFormat("MM月").format(beginDate);
                            tvHbrqTime.setText(yue);
                        }

                        // Kept in fields because onClick and the coin checks in CommentDialog read
                        // them after this callback has returned.
                        user_id = result.getUser_id();
                        dianbi = result.getDianbi();
                        //评论汇总数量
                        int commentNum = result.getTotal_comment();
                        tvCount.setText("评论" + "  (" + commentNum + ")");
                        List<WorkReportDetailsEntity.ResultBean.CommentBean> resultBeen = result.getComment();
                        // A fresh adapter is set on every load, which is how a newly added comment
                        // or reply appears after the reload.
                        if (resultBeen.size() != 0) {
                            mlv.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            mlv.setAdapter(new CommentAdapter(context, resultBeen));
                        } else {
                            mlv.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-200 code shows the server's own message and leaves the page as it
                        // was.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //评论对话框
    private void CommentDialog(final String zong) {
        // zong "1" shows the reward row and "2" hides it; the submit handler applies the coin
        // checks only when the coin field holds text.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // Giving the AlertDialog a text-input view before show() lets its window accept the soft
        // keyboard; the real layout replaces this view a few lines below.
        EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        Window wd = dialog.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is four fifths of the screen width, for example 1080 px wide gives 864 px.
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        wd.setAttributes(lp);
        // The content is swapped in after show(), because the dialog installs its own content when
        // it is first shown.
        wd.setContentView(R.layout.dialog_comment);

        TextView cancel = (TextView) wd.findViewById(R.id.tv_cancel);
        final EditText et_comment = (EditText) wd.findViewById(R.id.et_comment);
        final EditText et_coin = (EditText) wd.findViewById(R.id.et_coin);
        final TextView tv_hint = (TextView) wd.findViewById(R.id.tv_hint);
        final LinearLayout ll_coin = (LinearLayout) wd.findViewById(R.id.ll_coin);

        et_coin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is only re-evaluated while the field holds text, so clearing the field
                // leaves the hint as it was. With dianbi "10", typing 12 shows the hint and 10
                // hides it, since the test is strictly greater; text that does not parse hides it.
                if (s.toString().trim().length() > 0) {
                    try {
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(dianbi)) {
                            tv_hint.setVisibility(View.VISIBLE);
                        } else {
                            tv_hint.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        tv_hint.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any value other than "1" or "2" leaves the reward row as the layout defines it.
        if (zong.equals("1")) {
            ll_coin.setVisibility(View.VISIBLE);
        } else if (zong.equals("2")) {
            ll_coin.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView sure = (TextView) wd.findViewById(R.id.tv_sure);
        // Both fields blank shows a prompt and keeps the dialog open. A reward must parse and not
        // exceed dianbi, or the insufficient-coins toast shows and the dialog stays. Otherwise the
        // dialog closes and the request is sent; the text may be empty when a reward is given.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果评论内容和打赏点币都没有输入
                if (StringUtils.isBlank(et_comment.getText().toString().trim()) && StringUtils.isBlank(et_coin.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入评论内容或打赏点币", Toast.LENGTH_SHORT);
                    //如果打赏点币有输入
                } else if (StringUtils.notBlank(et_coin.getText().toString().trim())) {
                    //打赏点币大于剩余点币
                    try {
                        if (Double.parseDouble(et_coin.getText().toString().trim()) > Double.parseDouble(dianbi)) {
                            ToastUtil.showToast(context, "点币不足", Toast.LENGTH_SHORT);
                        } else {
                            dialog.dismiss();
                            //评论内容，打赏点币
                            commitComent(et_comment.getText().toString().trim(), et_coin.getText().toString().trim());
                        }
                    } catch (NumberFormatException e) {
                        // Reward text that is not a number gets the same insufficient-coins toast
                        // and the dialog stays open.
                        ToastUtil.showToast(context, "点币不足", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Text-only path: the reward is sent as an empty string.
                    dialog.dismiss();
                    //评论内容，打赏点币
                    commitComent(et_comment.getText().toString().trim(), et_coin.getText().toString().trim());
                }
            }
        });
    }

    //评论对话框,回复内容
    private void replyDialog(final String comment_id, final String reply_user_id, final String reply_id) {
        // Same window setup as CommentDialog, but with no reward; the three ids are passed
        // unchanged to replyComent.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        Window wd = dialog.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        wd.setAttributes(lp);
        wd.setContentView(R.layout.dialog_comment);

        TextView cancel = (TextView) wd.findViewById(R.id.tv_cancel);
        final EditText et_comment = (EditText) wd.findViewById(R.id.et_comment);
        final LinearLayout ll_coin = (LinearLayout) wd.findViewById(R.id.ll_coin);
        // Replies never carry a reward, so the coin row is always hidden and et_coin is never
        // read.
        ll_coin.setVisibility(View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView sure = (TextView) wd.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-blank text closes the dialog and sends; blank text shows a prompt and
                // keeps it open.
                if (StringUtils.notBlank(et_comment.getText().toString().trim())) {
                    dialog.dismiss();
                    replyComent(et_comment.getText().toString().trim(), comment_id, reply_user_id, reply_id);
                } else {
                    ToastUtil.showToast(context, "请输入评论内容", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //评论
    private void commitComent(String content, String dianbinum) {
        // The wait dialog is dismissed in both callbacks, so it closes whether the request fails
        // or succeeds.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("id", reportid);
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("content", content);
        // The reward amount, or an empty string when only text was entered.
        map.put("score", dianbinum);
        OkHttpUtils.get().url("https://app.workhub.example/apis/work-report/add-comment").params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // A response with no code field makes code null, so the equals below throws
                    // and the server_error toast is shown.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // The event goes out first, then the reload redraws the comments and the
                        // count; the reload itself also posts "work_clear".
                        EventBus.getDefault().post("comment_succeed");
                        getReportDetails();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //评论回复
    private void replyComent(String content, String comment_id, String reply_user_id, String reply_id) {
        // Same flow as commitComent, but it targets an existing comment and the user being replied
        // to.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("comment_id", comment_id);
        // Both adapters in this class pass "0" here.
        map.put("reply_id", reply_id);
        map.put("reply_user_id", reply_user_id);
        map.put("content", content);
        OkHttpUtils.get().url("http://app.workhub.example/apis/work-report/add-reply").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        EventBus.getDefault().post("comment_succeed");
                        getReportDetails();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //评论适配器
    class CommentAdapter extends SimpleBaseAdapter<WorkReportDetailsEntity.ResultBean.CommentBean> {
        /**
         * Rows are top-level comments. The datas, c and layoutInflater used below are inherited
         * from SimpleBaseAdapter.
         */
        public CommentAdapter(Context context, List<WorkReportDetailsEntity.ResultBean.CommentBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder vh = null;
            // The holder is built once per inflated row and kept as its tag. Recycled rows reuse
            // it, so every visibility and listener below is set in both branches for each
            // position.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_workreport_details_item, parent, false);
                vh = new viewHolder();
                vh.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                vh.iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                vh.tv_coin_count = (TextView) convertView.findViewById(R.id.tv_coin_count);
                vh.ll_coin = (LinearLayout) convertView.findViewById(R.id.ll_coin);
                vh.itemlv = (mListView) convertView.findViewById(R.id.itemlv);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            vh.tv_name.setText(datas.get(position).getComment_user_name());
            vh.tv_time.setText(datas.get(position).getCreated_at());
            vh.tv_content.setText(datas.get(position).getContent());
            Picasso.with(c)
                    .load("http://app.workhub.example/" + datas.get(position).getComment_user_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform()).into(vh.iv_avatar);

            List<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean> beanList = datas.get(position).getReply();
            // Each comment with replies gets its own CommentItemAdapter in the nested list; with
            // no replies the nested list is hidden.
            if (beanList.size() != 0) {
                vh.itemlv.setVisibility(View.VISIBLE);
                vh.itemlv.setAdapter(new CommentItemAdapter(c, beanList));
            } else {
                vh.itemlv.setVisibility(View.GONE);
            }
            // The reward row shows the score followed by 点币 only when a score is present.
            if (StringUtils.notBlank(datas.get(position).getScore())) {
                vh.ll_coin.setVisibility(View.VISIBLE);
                vh.tv_coin_count.setText(datas.get(position).getScore() + "点币");
            } else {
                vh.ll_coin.setVisibility(View.GONE);
            }

            // The listener is replaced on every call because a recycled row can now show a
            // different position. It replies to this comment and its author.
            vh.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyDialog(datas.get(position).getId(), datas.get(position).getComment_user_id(), "0");
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views, so findViewById runs only when a row is first inflated.
         */
        class viewHolder {
            ImageView iv_avatar;
            ImageView iv_comment;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_coin_count;
            LinearLayout ll_coin;
            mListView itemlv;
        }
    }

    //评论的子回复适配器
    class CommentItemAdapter extends SimpleBaseAdapter<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean> {
        /**
         * Renders the replies under one comment, using the item_item layout and a holder of the
         * same shape.
         */
        public CommentItemAdapter(Context context, List<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder vh = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.work_workreport_details_item_item, parent, false);
                vh = new viewHolder();
                vh.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                vh.iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                vh.tv_coin_count = (TextView) convertView.findViewById(R.id.tv_coin_count);
                vh.ll_coin = (LinearLayout) convertView.findViewById(R.id.ll_coin);
                vh.itemlv = (mListView) convertView.findViewById(R.id.itemlv);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            // The name and avatar shown are those of the user who wrote the reply.
            vh.tv_name.setText(datas.get(position).getDohuifuname());
            vh.tv_time.setText(datas.get(position).getCreated_at());
            // The text is the replied-to user's name after a reply prefix, then the reply content.
            vh.tv_content.setText("回复:@" + datas.get(position).getBeihuifuname() + " " + datas.get(position).getContent());
            Picasso.with(c)
                    .load("http://app.workhub.example/" + datas.get(position).getDohuifuhead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform()).into(vh.iv_avatar);

            vh.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A reply to a reply still targets the parent comment_id, with this reply's
                    // author as the recipient, so threads stay one level deep.
                    replyDialog(datas.get(position).getComment_id(), datas.get(position).getUser_id(), "0");
                }
            });
            return convertView;
        }

        class viewHolder {
            ImageView iv_avatar;
            ImageView iv_comment;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_coin_count;
            LinearLayout ll_coin;
            mListView itemlv;
        }
    }

    /**
     * Back closes the screen; the comment button opens the comment dialog in one of its two modes.
     */
    @OnClick({R.id.rl_back, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_comment:
                // On the viewer's own report the dialog opens without the reward row; on anyone
                // else's report the reward row is shown.
                if (sp.getUserID().equals(user_id)) {
                    //自己的报告,没有打赏点币功能
                    CommentDialog("2");
                } else {
                    CommentDialog("1");
                }
                break;
        }
    }
}
