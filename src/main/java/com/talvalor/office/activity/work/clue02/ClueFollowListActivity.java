/*
 * Shows the follow-up records of one sales lead, whose ID arrives in the "clueID" intent extra,
 * and lets the user add records and comment on them by typing or by speech dictation. onCreate
 * binds views and listeners and builds the recognizer, then fires two independent GET requests.
 * load() fetches the records into mList and a fresh MyAdapter, and isFZR() decides whether the
 * add-follow button shows. Tapping a row's comment icon stores that record's ID in followID and
 * opens the comment bar; sending asks for confirmation, posts the comment for followID and reloads
 * the list. A RESULT_OK return under request code 200 also reloads, and both back paths report
 * RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talvalor.office.activity.mine.BigPhotoActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ClueFollowBean02;
import com.talvalor.office.beans.ClueFollowCommentBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every top-level click through onClick, keyed by view ID, while rows and the confirm
 * dialog use their own anonymous listeners.
 */
public class ClueFollowListActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tv_title;
    private LinearLayout ll_goback;

    private ListView lv;
    private MyAdapter adapter;
    /**
     * Replaced wholesale by each successful load(), so adapters built earlier keep pointing at the
     * list they were given.
     */
    private List<ClueFollowBean02> mList = new ArrayList<ClueFollowBean02>();
    /**
     * Overwritten by every record row that has comments; it holds only the nested adapter built
     * most recently.
     */
    private MyAdapterBack adapterBack;
    private TextView tv_addFollow;
    private LinearLayout ll_comment;
    private EditText et;
    private TextView tv_send;
    private ImageView img_speak;

    /**
     * Sent to the server as "leads_id" when listing records and as "id" in the ownership check; it
     * is null if the starting intent carried no "clueID" extra.
     */
    String clueID = "";// 线索ID
    /**
     * Set only when a row's comment icon is tapped, and read by sendComment as "log_id", so a
     * comment targets the last record whose icon was tapped.
     */
    String followID = "";// 评论跟进记录ID
    /**
     * Starts at "3" and is replaced by the server's "result" string; only "1" or "2" make the
     * add-follow button visible.
     */
    String isFZR = "3";// 是否负责人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_follow_list);
        // Read before load() and isFZR() run, because both requests put this value into their
        // parameters.
        clueID = getIntent().getStringExtra("clueID");

        initView();
        initEvent();
        // Must run before the user can tap the microphone, since goSpeech and setParam use mIat,
        // mIatDialog and mSharedPreferences without null checks.
        initSpeech();

        // The two requests are independent and can finish in either order; only load() blocks the
        // screen with a progress dialog.
        load();
        isFZR();
    }

    private void initView() {
        doTitle();

        lv = (ListView) findViewById(R.id.lv);
        tv_addFollow = (TextView) findViewById(R.id.tv_addFollow);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        et = (EditText) findViewById(R.id.et);
        tv_send = (TextView) findViewById(R.id.tv_send);
        img_speak = (ImageView) findViewById(R.id.img_speak);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("跟进记录");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_addFollow.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        img_speak.setOnClickListener(this);
    }

    /**
     * Both recognizer objects report setup failure through mInitListener, which shows the error
     * code as a toast.
     */
    private void initSpeech() {
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);

        // The speech settings (language, endpoint timeouts, punctuation, dialog mode) come from
        // this private preferences file, read later by goSpeech and setParam.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                MODE_PRIVATE);
        // A single reusable Toast lets showTip replace the current text at once instead of queuing
        // a new toast per recognizer callback.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mInstaller = new ApkInstaller(this);
    }

    /**
     * 跟进记录
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/crm/leads/lead-track-log";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        // The progress dialog is dismissed first thing in both onSuccess and onFailure, so a parse
        // exception further down still leaves the screen usable.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // When JsonUtil.isSuccess rejects the body, the list and its adapter are left
                    // as they were and only the server's message is toasted.
                    if (JsonUtil.isSuccess(obj)) {
                        mList.clear();
                        // The "result" field must be a JSON array of record objects; a missing
                        // field or non-array value throws and is swallowed by the catch below.
                        mList = JSON.parseArray(obj.getString("result"),
                                ClueFollowBean02.class);

                        // Shows the no-data panel in place of the list when the array is empty,
                        // e.g. "[]" gives size 0.
                        if (mList.size() == 0) {// 无数据时
                            findViewById(R.id.ll_noData).setVisibility(
                                    View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.ll_noData).setVisibility(
                                    View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // A new adapter is built on each load rather than notifying the old
                            // one, because mList now refers to a fresh list.
                            adapter = new MyAdapter(ClueFollowListActivity.this,
                                    mList);
                            lv.setAdapter(adapter);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(ClueFollowListActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    public void isFZR() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Only this request sets a 5000 ms timeout; the other requests keep the client defaults.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/crm/leads/is-leads-charge";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", clueID);

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // The whole "result" value is kept as a string; for example "2" shows the
                        // add-follow button, while "0" or "3" hide it.
                        isFZR = obj.getString("result");
                        if ("1".equals(isFZR)) {
                            tv_addFollow.setVisibility(View.VISIBLE);
                        } else if ("2".equals(isFZR)) {
                            tv_addFollow.setVisibility(View.VISIBLE);
                        } else {
                            tv_addFollow.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    /**
     * Builds a confirm dialog from the shared dialog_del layout: the left button only closes it,
     * and the right one sends the comment and then closes it.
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

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-text check happens inside sendComment, so the confirm dialog appears
                // even when the field is blank.
                sendComment();
                dialog.cancel();
            }
        });
    }

    private void sendComment() {
        // Trimmed first, so text made only of spaces counts as empty and triggers the "请输入评论"
        // toast without a request.
        String comment = et.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            toast("请输入评论");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.workhub.example/apis/crm/leads/lead-log-comment";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("log_id", followID);
            params.put("content", comment);
            // As in load(), the dialog is dismissed in both callbacks before any parsing.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        JsonUtil.toastWrongMsg(ClueFollowListActivity.this, obj);
                        // On success the comment bar closes, the add-follow button comes back and
                        // the list reloads so the new comment appears under its record.
                        if (JsonUtil.isSuccess(obj)) {
                            ll_comment.setVisibility(View.GONE);
                            tv_addFollow.setVisibility(View.VISIBLE);

                            et.setText("");
                            et.setHint("添加评论...");
                            load();
                        }
                        // Runs whether or not the server accepted the comment, as long as the body
                        // parsed as JSON.
                        et.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    // 语音听写
    private SpeechRecognizer mIat;// 语音识别对象
    private RecognizerDialog mIatDialog;// 有交互界面识别对象
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    ApkInstaller mInstaller;
    /**
     * Keyed by the "sn" field of each partial result; LinkedHashMap keeps insertion order, and
     * goSpeech clears it at the start of each dictation.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Kept for reference only; setParam writes the engine type as a literal.
     */
    private String mEngineType = "cloud";
    /**
     * Holds the return code of the last startListening call; 0 means listening started.
     */
    int ret = 0;

    /**
     * Picks between the recognizer's built-in dialog and silent listening, based on the
     * pref_key_iat_show setting, which defaults to true. Both paths deliver text to printResult.
     */
    void goSpeech() {
        FlowerCollector.onEvent(this, "iat_recognize");
        mIatResults.clear();
        // Parameters are rebuilt on every start, so a changed language or timeout preference takes
        // effect on the next dictation.
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {// 有交互界面
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {// 无交互界面
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    /**
     * Resets all recognizer parameters and reapplies them from preferences; the accent is set only
     * for Chinese, e.g. the stored default "mandarin" gives language zh_cn with accent mandarin,
     * while "en_us" sets just the language.
     */
    public void setParam() {
        mIat.setParameter("params", null);// 清空参数
        mIat.setParameter("engine_type", "cloud");// 设置听写引擎
        mIat.setParameter("result_type", "json");// 设置返回结果格式

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {// 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", lag);// 设置语言区域
        }
        mIat.setParameter("vad_bos",
                mSharedPreferences.getString("iat_vadbos_preference", "4000"));// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_eos",
                mSharedPreferences.getString("iat_vadeos_preference", "1000"));// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("asr_ptt", mSharedPreferences.getString(
                "iat_punc_preference", "1"));// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("audio_format", "wav");// 设置音频格式及保存路径
        // The recorded audio is written under the external storage root, so each dictation
        // overwrites the same iat.wav file.
        mIat.setParameter("asr_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Listener for dictation without the dialog: every volume change, start, end and error becomes
     * a toast, and results go to printResult.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {// 无交互界面听写
        @Override
        public void onVolumeChanged(int volume, byte[] data) {// 音量大小
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {// 结果
            // Called for each partial result as well as the final one; printResult appends each
            // piece to the input field.
            printResult(result);
        }

        @Override
        public void onEndOfSpeech() {// 停止说话
            showTip("结束说话");
        }

        @Override
        public void onBeginOfSpeech() {// 开始说话
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {// 错误
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Listener for dictation through the recognizer dialog; it shares printResult with the silent
     * listener, so both modes fill the comment field the same way.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {// 有交互界面听写
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    private InitListener mInitListener = new InitListener() {// 初始化监听
        @Override
        public void onInit(int code) {
            // Code 0 means the engine initialised; any other value is shown as-is.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Turns one recognizer result into text with JsonParser and appends it to the trimmed contents
     * of the comment field, so successive partial results build up the sentence. For example, a
     * field holding "好 " followed by the result "的" becomes "好的".
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when "sn" is absent; sn stays null only if the
            // result string is not valid JSON, and LinkedHashMap accepts that null key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet())
            resultBuffer.append(mIatResults.get(key));
        et.setText(et.getText().toString().trim() + text);
        // Moves the cursor to the end so further typing or dictation continues after the appended
        // text.
        et.setSelection(et.length());
    }

    private void showTip(String text) {
        mToast.setText(text);
        mToast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is used both for the add-follow screen and for the photo viewer, so an
        // OK return from either one reloads the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    load();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK whenever the user leaves, the same as the title-bar back button, so
        // the caller receives the same result either way.
        setResult(RESULT_OK);
        ActivityUtil.finish(this);
    }

    @Override
    public void onClick(View v) {
        // Created for every click but filled in only by the add-follow case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                ActivityUtil.finish(this);
                break;
            case R.id.tv_addFollow:// 添加跟进记录
                intent.putExtra("clueID", clueID);
                intent.setClass(this, WriteFollowActivity.class);
                // Waits for a result under code 200, so onActivityResult reloads the records after
                // a follow-up is added.
                startActivityForResult(intent, 200);
                break;
            case R.id.img_speak:// 语音输入
                goSpeech();
                break;
            case R.id.tv_send:// 发送评论
                dialog();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the top-level record list. Each row shows one ClueFollowBean02 together with its
     * nested comment list and up to three photos, and wires the row's comment and photo clicks
     * back into the activity.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<ClueFollowBean02> data;

        MyAdapter(Context context, List<ClueFollowBean02> list) {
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
        public long getItemId(int position) {
            // Row IDs are just positions, so they change when load() replaces the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ClueFollowBean02 item = (ClueFollowBean02) getItem(position);
            final ViewHolder vh;

            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
            // inflated view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_clue_follow, null);
                vh = new ViewHolder();
                vh.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
                vh.ll_addr = (LinearLayout) convertView.findViewById(R.id.ll_addr);
                vh.ll_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
                vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
                vh.tv_followType = (TextView) convertView.findViewById(R.id.tv_followType);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_commentNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
                vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                vh.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
                vh.img_head = (ImageCircleView) convertView.findViewById(R.id.img_head);
                vh.img_state = (ImageView) convertView.findViewById(R.id.img_state);
                vh.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
                vh.img_photo_01 = (ImageView) convertView.findViewById(R.id.img_photo_01);
                vh.img_photo_02 = (ImageView) convertView.findViewById(R.id.img_photo_02);
                vh.img_photo_03 = (ImageView) convertView.findViewById(R.id.img_photo_03);
                vh.item_lv = (mListView) convertView.findViewById(R.id.item_lv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (position == 0) {
                convertView.setVisibility(View.VISIBLE);
            }

            // Image paths from the server are relative and get the host prefix added here; the
            // same prefix is used for photos and comment avatars.
            Picasso.with(ClueFollowListActivity.this)
                    .load("http://app.workhub.example/" + item.getHead_pic())
                    .into(vh.img_head);
            vh.tv_date.setText(item.getYear() + "年");
            vh.tv_time.setText(item.getFollow_time());
            vh.tv_week.setText(item.getDay());
            vh.tv_followType.setText(item.getLianxi_type());
            vh.tv_name.setText(item.getName());
            // getComment_count is passed straight to setText, which works here only because
            // setText also accepts a CharSequence.
            vh.tv_commentNum.setText(item.getComment_count());
            vh.tv_content.setText(item.getRemark());
            // Every field is set again on each bind, both branches included, so a recycled row
            // never shows an address left over from another record.
            if (TextUtils.isEmpty(item.getAddress())) {
                vh.ll_addr.setVisibility(View.GONE);
                vh.tv_addr.setText("");
            } else {
                vh.ll_addr.setVisibility(View.VISIBLE);
                vh.tv_addr.setText(item.getAddress());
            }

            // Alternates the state icon by position: rows 0, 2, 4 use meeting_state01 and rows 1,
            // 3, 5 use meeting_state02.
            if (position % 2 == 0) {
                vh.img_state.setImageResource(R.drawable.meeting_state01);
            } else {
                vh.img_state.setImageResource(R.drawable.meeting_state02);
            }

            // 最多显示三张照片
            if (TextUtils.isEmpty(item.getLead_img())) {
                vh.ll_photo.setVisibility(View.GONE);
            } else {
                vh.ll_photo.setVisibility(View.VISIBLE);
                // Photo paths are joined with "#"; for example "a.jpg#b.jpg" splits into two,
                // which fills the first two thumbnails at 50x50 and hides the third. Java's split
                // drops trailing empty parts, so "a.jpg#" counts as one photo.
                String[] imgStr = item.getLead_img().split("#");
                if (imgStr.length == 1) {
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[0])
                            .resize(50, 50)
                            .into(vh.img_photo_01);
                    vh.img_photo_01.setVisibility(View.VISIBLE);
                    vh.img_photo_02.setVisibility(View.GONE);
                    vh.img_photo_03.setVisibility(View.GONE);
                } else if (imgStr.length == 2) {
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[0])
                            .resize(50, 50)
                            .into(vh.img_photo_01);
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[1])
                            .resize(50, 50)
                            .into(vh.img_photo_02);
                    vh.img_photo_01.setVisibility(View.VISIBLE);
                    vh.img_photo_02.setVisibility(View.VISIBLE);
                    vh.img_photo_03.setVisibility(View.GONE);
                } else if (imgStr.length == 3) {
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[0])
                            .resize(50, 50)
                            .into(vh.img_photo_01);
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[1])
                            .resize(50, 50)
                            .into(vh.img_photo_02);
                    Picasso.with(ClueFollowListActivity.this)
                            .load("http://app.workhub.example/" + imgStr[2])
                            .resize(50, 50)
                            .into(vh.img_photo_03);
                    vh.img_photo_01.setVisibility(View.VISIBLE);
                    vh.img_photo_02.setVisibility(View.VISIBLE);
                    vh.img_photo_03.setVisibility(View.VISIBLE);
                }
            }

            String year = item.getYear();
            // The first row never shows the year header.
            if (position == 0) {
                vh.ll_date.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(data.get(position - 1).getYear())) {
                    if (year.equals(data.get(position - 1).getYear())) {
                        vh.ll_date.setVisibility(View.GONE);
                    } else {
                        vh.ll_date.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * 评论
             */
            String comments = item.getComments();
            if (!TextUtils.isEmpty(comments)) {
                vh.item_lv.setVisibility(View.VISIBLE);
                // Malformed comment JSON throws here during layout, since this parse has no
                // try/catch.
                List<ClueFollowCommentBean> list = JSON.parseArray(comments,
                        ClueFollowCommentBean.class);
                adapterBack = new MyAdapterBack(ClueFollowListActivity.this, list);
                vh.item_lv.setAdapter(adapterBack);
            } else {
                vh.item_lv.setVisibility(View.GONE);
            }

            // Tapping the comment icon selects this record as the comment target and moves focus
            // to the input. toggleSoftInput then flips the keyboard, showing it when it is hidden.
            vh.img_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item is captured from this bind, so the ID stays correct even after the row
                    // view is recycled for another position.
                    followID = item.getId();
                    ll_comment.setVisibility(View.VISIBLE);
                    tv_addFollow.setVisibility(View.GONE);
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // Opens the full-size viewer for the first photo. The path is split again at click
            // time, from the bound item, and passed as "img_url" with flag "1".
            vh.img_photo_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils
                            .isEmpty(item.getLead_img().split("#")[0])) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        intent.putExtra("img_url",
                                item.getLead_img().split("#")[0]);
                        intent.setClass(ClueFollowListActivity.this,
                                BigPhotoActivity.class);
                        startActivityForResult(intent, 200);
                    }
                }
            });

            // The second thumbnail is visible only when the split gave two or three parts, so
            // index 1 exists whenever this view can be tapped.
            vh.img_photo_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils
                            .isEmpty(item.getLead_img().split("#")[1])) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        intent.putExtra("img_url",
                                item.getLead_img().split("#")[1]);
                        intent.setClass(ClueFollowListActivity.this,
                                BigPhotoActivity.class);
                        startActivityForResult(intent, 200);
                    }
                }
            });

            // Index 2 exists whenever this thumbnail can be tapped, because it is made visible
            // only in the three-photo case.
            vh.img_photo_03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils
                            .isEmpty(item.getLead_img().split("#")[2])) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        intent.putExtra("img_url",
                                item.getLead_img().split("#")[2]);
                        intent.setClass(ClueFollowListActivity.this,
                                BigPhotoActivity.class);
                        startActivityForResult(intent, 200);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Caches one record row's child views so getView does not look them up again on reuse; it is
     * static because it holds views only, not the activity.
     */
    private static class ViewHolder {
        LinearLayout ll_date, ll_addr, ll_photo;
        TextView tv_date, tv_time, tv_week, tv_followType, tv_name,
                tv_commentNum, tv_content, tv_addr;
        ImageView img_state, img_comment, img_photo_01, img_photo_02,
                img_photo_03;
        ImageCircleView img_head;
        mListView item_lv;
    }

    /**
     * Adapter for the comments under a single record, showing the commenter's name, avatar and
     * text; one instance is created per record row on each bind.
     */
    public class MyAdapterBack extends BaseAdapter {
        Context mContext;
        List<ClueFollowCommentBean> data;

        MyAdapterBack(Context context, List<ClueFollowCommentBean> list) {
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Nothing here is captured by a listener, so unlike the record adapter the item does
            // not need to be final.
            ClueFollowCommentBean item = (ClueFollowCommentBean) getItem(position);
            final ViewHolderBack vh;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_clue_follow_comment, null);

                vh = new ViewHolderBack();
                vh.tv_name = (TextView) convertView
                        .findViewById(R.id.item_tv_name);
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

            vh.tv_name.setText(item.getName());
            vh.tv_comment.setText(item.getContent());
            // Uses the same host prefix as the record avatars, so head_pic must be a
            // server-relative path.
            Picasso.with(ClueFollowListActivity.this)
                    .load("http://app.workhub.example/" + item.getHead_pic())
                    .into(vh.img_head);

            return convertView;
        }
    }

    /**
     * View cache for one comment row, stored in that row's tag by MyAdapterBack.getView.
     */
    private static class ViewHolderBack {
        TextView tv_name, tv_comment;
        ImageCircleView img_head;
    }

}
