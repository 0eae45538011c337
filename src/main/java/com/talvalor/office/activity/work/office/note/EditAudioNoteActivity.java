/*
 * Creates or edits a text note whose content can be typed or dictated with the iFlytek speech SDK,
 * and whose tag is chosen from a list fetched from the server. onCreate binds the views and calls
 * initView, which reads the note from the Intent, picks edit mode when the note id is non-blank,
 * sets up the speech objects and starts the tag request. getTagList, showDialog and the save
 * methods share mdatas, label_id and mpos: the request fills mdatas, the picker shows it and
 * writes the chosen id into label_id, and saving posts label_id with the trimmed content. Speech
 * results from both the dialog and the dialog-less recognizer pass through printResult into
 * etContent, and onDestroy releases the recognizer.
 */
package com.talvalor.office.activity.work.office.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TagAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TagEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.TextViewContent;
import com.talvalor.office.view.iflytek.util.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;

//编辑语音记事本
public class EditAudioNoteActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_tag)
    ImageView ivTag;
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;
    /**
     * Not handled by the view binder; it is assigned with findViewById in onCreate.
     */
    private TextViewContent etContent; //填写内容
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Supplies the user and company ids sent with every request.
     */
    private SharedPutils sp; //共享参数
    /**
     * Rebuilt each time the tag picker opens, wrapping whatever mdatas holds at that moment.
     */
    private TagAdapter madapter;

    //语音识别
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Speech settings read by goSpeech and setParam; a missing key falls back to the default given
     * at each read.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * A single reused Toast, so a new tip replaces the text of the one on screen instead of
     * stacking up a new toast.
     */
    private Toast mToast;
    /**
     * Written only by the dialog-less branch of goSpeech.
     */
    int ret = 0; // 函数调用返回值

    /**
     * Starts empty and is replaced, not appended to, when the tag request succeeds, so a picker
     * opened before that answer shows no tags.
     */
    private List<TagEntity.ResultBean> mdatas = new ArrayList<>();

    /**
     * Sent as label_id on every save; initView falls back to "8" when the Intent has none, and
     * picking a tag overwrites it with that tag's id.
     */
    private String label_id = ""; // 标签类型Id   默认传8
    private String note_id = ""; //记事本id
    private String memorandum = ""; //记事内容
    private String time = ""; //创建时间
    /**
     * Tag colour code from the Intent; used only by label to choose the icon in edit mode.
     */
    private String colour = "";
    /**
     * Holds at most one entry, the numeric id of the last picked tag, which showDialog uses to
     * preselect in new mode.
     */
    private List<Integer> mpos = new ArrayList<>();

    /**
     * The views must be bound and etContent found before initView, because initView writes into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_audionote_edit);
        ButterKnife.bind(this); //黄油刀
        sp = SharedPutils.getPreferences(context); //共享参数
        etContent = (TextViewContent) findViewById(R.id.et_content);

        initView();
    }

    private void initView() {
        // A blank or missing extra becomes "8", so a save always carries a label id.
        label_id = getIntent().getStringExtra("label_id");
        if (StringUtils.isBlank(label_id)) {
            label_id = "8";
        }
        // These extras fill the screen only in edit mode; in new mode only note_id is checked.
        note_id = getIntent().getStringExtra("id");
        memorandum = getIntent().getStringExtra("memorandum");
        time = getIntent().getStringExtra("time");
        colour = getIntent().getStringExtra("colour");


        // For example, opening with id "12" shows the stored time and content and sets the tag
        // icon, while opening with no id shows the current time.
        if (StringUtils.notBlank(note_id)) { //记事本id不为空  编辑页面
            tvTime.setText(time);
            etContent.setText(memorandum);
            etContent.setSelection(etContent.getText().length());//将光标追滚动到内容底部
            tvTitle.setText("编辑记事本");
            label();
        } else {
            tvTitle.setText("新建记事本");
            tvTime.setText(getCurrentTime());
        }

        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        // Speech setup must happen here, because goSpeech uses mIat, mIatDialog and
        // mSharedPreferences without checking for null.
        initSpeech();
        // The request runs in the background, and mdatas is filled only when it answers
        // successfully.
        getTagList();
    }

    /**
     * Maps colour codes "0" to "7" onto the eight tag drawables. Any other value, including null,
     * leaves the icon from the layout, since equals is called on the literal.
     */
    private void label() {
        if ("0".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_01);
        } else if ("1".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_02);
        } else if ("2".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_03);
        } else if ("3".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_04);
        } else if ("4".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_05);
        } else if ("5".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_06);
        } else if ("6".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_07);
        } else if ("7".equals(colour)) {
            ivTag.setImageResource(R.drawable.icon_note_tag_no);

        }
    }


    /**
     * Uses the default locale and time zone, a 24-hour clock, and three spaces between the date
     * and the time.
     */
    private String getCurrentTime() { //当前时间
        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
        return df.format(new Date(System.currentTimeMillis()));
    }

    //增加记事本
    private void addNote() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        showWaitDialog("", false, null);
        // 这里编写请求参数
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());//用户id
        map.put("company_id", sp.getCompany_id());//公司id
        map.put("label_id", label_id);//标签类型id
        // onClick has already rejected blank content, so the trimmed text sent here is non-empty.
        map.put("memorandum", etContent.getText().toString().trim());//记事本内容

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.office.example/apis/memorandum/add-memorandum");
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String result, int i) {
                dismissDialog();
                try {
                    //获取code
                    String code = JSONObject.parseObject(result).getString("code");
                    // Only code "200" shows the server message and closes the screen. Any other
                    // code dismisses the wait dialog and leaves the screen open with no message. A
                    // response without code gives null, and the exception it causes lands in the
                    // catch, which shows the server-error toast.
                    if (code.equals("200")) {
                        String message = JSONObject.parseObject(result).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT); //toast

                        // RESULT_OK tells the launching screen that a note was saved.
                        setResult(RESULT_OK);
                        finish(); //跳回界面
                    }
                } catch (Exception e) { //服务器报错
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Follows the same flow as addNote, but also sends id set to note_id and posts to the update
     * endpoint.
     */
    private void editNote() { //修改记事本
        showWaitDialog("", false, null);
        // 这里编写请求参数
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());//用户id
        map.put("company_id", sp.getCompany_id());//公司id
        map.put("label_id", label_id);//标签id
        // note_id is non-blank here, because onClick calls this method only in edit mode.
        map.put("id", note_id);//记事本id
        map.put("memorandum", etContent.getText().toString().trim());//记事本内容
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.office.example/apis/memorandum/update-memorandum");
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String result, int i) {
                dismissDialog();
                try {
                    //获取code
                    String code = JSONObject.parseObject(result).getString("code");
                    // As in addNote, a non-"200" code leaves the screen open and shows nothing.
                    if (code.equals("200")) {
                        String message = JSONObject.parseObject(result).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT); //toast

                        setResult(RESULT_OK);
                        finish(); //跳回界面
                    }
                } catch (Exception e) { //服务器报错
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialog_style).create();
        // The EditText only gives setView something to hold; the window content is replaced by the
        // dialog layout after show.
        View view = new EditText(this);

        alertDialog.setView(view);
        // Sizing and setContentView come after show, because they act on the window that show has
        // set up.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER; //居中
        // The dialog takes three quarters of the screen width and half its height; a 1080 by 1920
        // screen gives 810 by 960.
        layoutParams.width = dm.widthPixels * 3 / 4;
        layoutParams.height = dm.heightPixels * 1 / 2;
        window.setAttributes(layoutParams); //设置属性
        window.setContentView(R.layout.audionote_dialog); //设置界面

        //点击取消消失
        window.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ListView lv = (ListView) window.findViewById(R.id.lv);

        // If the tag request has not answered yet, mdatas is empty and so is the list.
        madapter = new TagAdapter(this, mdatas);
        lv.setAdapter(madapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same colour-to-icon mapping as label, but reads the colour of the
                // tapped tag.
                if (mdatas.get(position).getColour().equals("0")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_01);
                } else if (mdatas.get(position).getColour().equals("1")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_02);
                } else if (mdatas.get(position).getColour().equals("2")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_03);
                } else if (mdatas.get(position).getColour().equals("3")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_04);
                } else if (mdatas.get(position).getColour().equals("4")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_05);
                } else if (mdatas.get(position).getColour().equals("5")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_06);
                } else if (mdatas.get(position).getColour().equals("6")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_07);
                } else if (mdatas.get(position).getColour().equals("7")) {
                    ivTag.setImageResource(R.drawable.icon_note_tag_no);
                }
                // The picked tag's id becomes the label sent by the next save.
                label_id = mdatas.get(position).getId();
                //保存position
                mpos.clear();
                mpos.add(Integer.parseInt(mdatas.get(position).getId()));
                alertDialog.dismiss(); //隐藏dialog
            }
        });

        // The value passed as the selected position is a tag id. In edit mode it is the current
        // label_id. In new mode it is 8 until a tag is picked, then the picked id; for example,
        // after picking id "3", reopening passes 3.
        if (StringUtils.notBlank(note_id)) {
            madapter.setSelectedPosition(Integer.parseInt(label_id));
        } else {
            if (mpos.size() == 0) {
                madapter.setSelectedPosition(8);
            } else {
                int pos = mpos.get(0);
                madapter.setSelectedPosition(pos);
            }
        }
    }


    /**
     * Shows no wait dialog; if the request fails, mdatas keeps its previous contents.
     */
    private void getTagList() {
        //这里编写请求参数
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());//用户id
        map.put("company_id", sp.getCompany_id());//公司id

        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.office.example/apis/memorandum/memorandum-label-list");
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String result, int i) {
                try {
                    //获取code
                    String code = JSONObject.parseObject(result).getString("code");
                    if (code.equals("200")) {
                        //成功就转成标签实体类
                        String results = JSONObject.parseObject(result).getString("result");

                        // Replaces mdatas outright, so only pickers opened after this point list
                        // the tags.
                        mdatas = JSON.parseArray(results, TagEntity.ResultBean.class);
                    }
                } catch (Exception e) { //服务器报错
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 初始化语音识别
     */
    private void initSpeech() {
        // Both recognizer objects report to mInitListener, so an initialization failure in either
        // one shows a tip with its error code.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // Preference file read for dialog mode, language, endpoint silences and punctuation.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    /**
     * 销毁语音识别
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against mIat being null. A session still listening is cancelled before destroy
        // releases the recognizer.
        if (null != mIat) {
            // 退出时释放连接
            if (mIat.isListening()) {
                mIat.cancel();
            }
            mIat.destroy();
        }
    }

    /**
     * 初始化监听
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Success is silent; any other code is shown as a tip.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * 识别全过程 为了可以显示全过程 所以把听写结果对话框显示在主界面上
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // 获取结果
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial and final result goes to printResult; isLast is not checked, so each
            // callback appends its own piece.
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // true is passed to getPlainDescription, which includes the error code in the shown
            // text.
            showTip(error.getPlainDescription(true));
        }

    };
    /**
     * 识别的简单结果 没有Dialog显示
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Fires on every volume change, so the tip keeps updating while the user speaks.
            showTip("当前正在说话，音量大小：" + volume);
        }

        // Other recognizer events are ignored.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * runOnUiThread lets a recognizer callback on any thread update the shared toast.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    //跳进语音识别界面
    void goSpeech() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        FlowerCollector.onEvent(EditAudioNoteActivity.this, "iat_recognize");
        // Clears the pieces from the previous session, which are keyed by their sn value.
        mIatResults.clear();
        // 设置参数
        setParam();
        // Dialog mode is the default when the preference was never stored; the dialog listener is
        // set again before each show.
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    /**
     * Pulls the recognized text out of the result JSON, records it under the result's sn, then
     * appends only this piece to the trimmed current content. For example, content "abc " plus
     * piece "def" becomes "abcdef", with the cursor moved to the end.
     */
    private void printResult(RecognizerResult results) { //打印结果
        String text = com.talvalor.office.view.iflytek.util.JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
            // optString returns an empty string when sn is absent. If the JSON does not parse, sn
            // stays null and the text is stored under a null key, which LinkedHashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        etContent.setText(etContent.getText().toString().trim() + text);//将语音识别文字输入进入
        etContent.setSelection(etContent.length());
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Preference values are strings passed straight to the SDK. With nothing stored, a session
        // uses mandarin, 4000 and 1000 as the front and back endpoint silences, and "1" for
        // punctuation.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        // "en_us" selects English; any other value selects Chinese and is passed as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
                "iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString(
                "iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString(
                "iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording path is built from the external storage root each time the parameters are
        // set.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    /**
     * One handler for all four clickable containers, dispatched by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_audio, R.id.rl_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Blank or whitespace-only content is rejected before any request is sent.
                if (StringUtils.isBlank(etContent.getText().toString().trim())) {
                    ToastUtil.showToast(context, "内容不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                // A non-blank note_id means the screen opened in edit mode, so the note is
                // updated; otherwise a new note is created.
                if (StringUtils.notBlank(note_id)) {
                    editNote();
                    break;
                } else {
                    addNote();
                }
                break;
            case R.id.rl_audio:
                // Each dictation appends its text to the current content rather than replacing it.
                goSpeech(); //继续语音识别
                break;
            case R.id.rl_tag:
                showDialog();
                break;
        }
    }
}
