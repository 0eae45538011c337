/*
 * Lets the user write a new memo or change an existing one, pick a tag for it and dictate text by
 * speech. Intent extras decide the mode: a non-blank id fills the screen from the other extras and
 * saving posts an update, otherwise the current time is shown and saving posts an add. The tag
 * list is fetched at start into mdatas and shown in a dialog whose choice sets label_id, the value
 * both save requests send. Speech results, from the recognizer dialog or the bare recognizer
 * depending on a stored preference, are parsed and appended to the text field. A successful save
 * sets RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.audionote;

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
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TagEntity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.mEditText.TextViewContent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 编辑备忘录
 */
public class EditAudioNoteActivity extends BaseActivity {

    /**
     * These fields are package-private, not private, because the generated view binder assigns
     * them directly.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_tag)
    ImageView ivTag;
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;

    private TextViewContent etContent;


    /**
     * 语音相关属性
     */
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    //apk安装
    ApkInstaller mInstaller;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Holds the last return code of startListening, used for the failure tip in goSpeech.
     */
    int ret = 0;
    //适配器
    private TagAdapter madapter;
    /**
     * Replaced wholesale by each successful tag-list response; showDialog builds its adapter from
     * whatever list is here when the dialog opens.
     */
    private List<TagEntity.ResultBean> mdatas = new ArrayList<>();
    //标签id
    private String label_id = "";
    //id
    private String note_id = "";
    private String memorandum = "";
    private String time = "";
    private String colour = "";
    /**
     * Holds at most one entry, the numeric id of the tag last tapped in the dialog, used as the
     * preselection when adding a new memo.
     */
    private List<Integer> mpos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audionote_edit);
        // Binding must follow setContentView, since the binder finds the views in the inflated
        // layout.
        ButterKnife.bind(this);
        etContent = (TextViewContent) findViewById(R.id.et_content);
        initView();
    }

    private void initView() {
        // A blank or absent label_id falls back to "8", the same number showDialog preselects in
        // add mode before any pick.
        label_id = getIntent().getStringExtra("label_id");
        if (StringUtils.isBlank(label_id)) {
            label_id = "8";
        }
        note_id = getIntent().getStringExtra("id");
        memorandum = getIntent().getStringExtra("memorandum");
        time = getIntent().getStringExtra("time");
        colour = getIntent().getStringExtra("colour");
        // Only edit mode shows the passed time and text and sets the tag icon from colour; add
        // mode stamps the current time instead.
        if (StringUtils.notBlank(note_id)) {
            tvTime.setText(time);
            etContent.setText(memorandum);
            // Puts the cursor after the loaded text so typing and dictation continue at its end.
            etContent.setSelection(etContent.getText().length());
            tvTitle.setText("编辑备忘录");
            label();
        } else {
            tvTime.setText(getCurrentTime());
        }
        //初始化语音
        initSpeech();
        //获取标签列表
        getTagList();
    }

    /**
     * 判断标签颜色
     */
    private void label() {
        // Maps colour "0" to "6" onto tag icons 01 to 07 and "7" onto the no-tag icon. Any other
        // value, null included, leaves the layout's default image; the literal comes first, so a
        // null colour is a plain mismatch.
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

    private String getCurrentTime() {
        // The pattern gives year, month and day with Chinese unit characters, three spaces, then a
        // 24-hour time with seconds, in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Each of these ids is also wired by the view binder, which forwards debounced clicks here.
     */
    @OnClick({R.id.rl_back, R.id.tv_save, R.id.rl_tag, R.id.rl_audio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                // Whitespace-only content counts as empty and blocks both save requests.
                if (StringUtils.isBlank(etContent.getText().toString().trim())) {
                    toast("内容不能为空");
                } else {
                    if (StringUtils.notBlank(note_id)) {
                        editNote();
                    } else {
                        addNote();
                    }
                }
                break;
            case R.id.rl_tag:
                showDialog();
                break;
            case R.id.rl_audio:
                goSpeech();
                break;
        }
    }

    /**
     * 添加备忘录
     */
    private void addNote() {
        // Both save requests send the user and company from SharedPrefUtil plus the current
        // label_id and the trimmed text; editNote adds the memo id.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("label_id", label_id);
        params.put("memorandum", etContent.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://app.office.example/apis/memorandum/add-memorandum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Only code "200" closes the screen, and any other code gives no
                            // feedback. A body that cannot be parsed or has no code throws inside
                            // the try and shows the server-error toast.
                            if (JSONObject.parseObject(response).getString("code").equals("200")) {
                                String message = JSONObject.parseObject(response).getString("message");
                                toast(message);
                                // Reports RESULT_OK to whichever screen started this one for a
                                // result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("服务器异常");
                        }
                    }
                });
    }

    /**
     * 编辑备忘录
     */
    private void editNote() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("label_id", label_id);
        params.put("id", note_id);
        params.put("memorandum", etContent.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://app.office.example/apis/memorandum/update-memorandum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Same response handling as addNote: success toasts the server
                            // message, sets RESULT_OK and finishes.
                            if (JSONObject.parseObject(response).getString("code").equals("200")) {
                                String message = JSONObject.parseObject(response).getString("message");
                                toast(message);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("服务器异常");
                        }
                    }
                });
    }

    /**
     * Builds the tag picker on an AlertDialog's window. The window's content is replaced after
     * show(), a ListView lists mdatas through a new TagAdapter, and the preselected row depends on
     * the mode and on the last pick.
     */
    private void showDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_style).create();
        dialog.setView(new EditText(this));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;  //可设置dialog的位置
        // Sizes are integer fractions of the screen; on a 1080 by 1920 display the dialog is 810
        // wide (3*1080/4) and 1280 tall (2*1920/3).
        params.width = 3 * dm.widthPixels / 4; // 宽度
        params.height = 2 * dm.heightPixels / 3; // 高度
        window.setAttributes(params);
        // The layout is set on the window after show(), so the cancel button and the list below
        // are looked up through the window.
        window.setContentView(R.layout.audionote_dialog);
        //取消
        window.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView lv = (ListView) window.findViewById(R.id.lv);
        madapter = new TagAdapter(this, mdatas);
        lv.setAdapter(madapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same colour-to-icon mapping as label(), read from the tapped tag; a
                // colour outside "0" to "7" keeps the previous icon, though label_id still changes
                // below.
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
                // label_id becomes the tapped tag's id string and mpos keeps the same id as an
                // int; Integer.parseInt throws if that id is not numeric.
                label_id = mdatas.get(position).getId();
                mpos.clear();
                mpos.add(Integer.parseInt(mdatas.get(position).getId()));
                dialog.dismiss();
            }
        });
        // Edit mode passes the parsed label_id to setSelectedPosition, while add mode passes the
        // id kept in mpos, or 8 before any pick. For example, after tapping a tag with id "3",
        // reopening the dialog in add mode passes 3.
        if (StringUtils.notBlank(note_id)) {
            madapter.setSelectedPosition(Integer.parseInt(label_id));
        } else {
            if (mpos.size() == 0) {
                madapter.setSelectedPosition(8);
            } else {
                Integer integer = mpos.get(0);
                madapter.setSelectedPosition(integer);
            }
        }
    }


    /**
     * 获取标签列表
     */
    private void getTagList() {
        // Called once from initView; the callback writes mdatas, which showDialog reads only when
        // opened.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("http://app.office.example/apis/memorandum/memorandum-label-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络异常，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // On code "200" the result array replaces mdatas; any other code
                            // leaves the previous list in place.
                            if (JSONObject.parseObject(response).getString("code").equals("200")) {
                                String result = JSONObject.parseObject(response).getString("result");
                                mdatas = JSON.parseArray(result, TagEntity.ResultBean.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("服务器异常");
                        }
                    }
                });
    }

    /**
     * Paired with the onPause call below, so each foreground period reaches the statistics
     * collector as one resume and one pause.
     */
    @Override
    protected void onResume() {
        // 移动数据统计分析
        FlowerCollector.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 移动数据统计分析
        FlowerCollector.onPause(this);
        super.onPause();
    }

    /**
     * 语音初始化
     */
    private void initSpeech() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(EditAudioNoteActivity.this, mInitListener);

        // 初始化听写Dialog，如果只使用有UI听写功能，无需创建SpeechRecognizer
        // 使用UI听写功能，请根据sdk文件目录下的notice.txt,放置布局文件和图片资源
        mIatDialog = new RecognizerDialog(EditAudioNoteActivity.this, mInitListener);

        // Preferences file holding the dictation settings that goSpeech and setParam read: dialog
        // on or off, language, silence limits and punctuation.
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);

        // One Toast is created here and reused, so showTip only swaps its text instead of making a
        // new Toast each time.
        mToast = Toast.makeText(EditAudioNoteActivity.this, "", Toast.LENGTH_SHORT);

        mInstaller = new ApkInstaller(EditAudioNoteActivity.this);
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

        // isLast is ignored, so every result, partial or final, is appended to the text as it
        // arrives.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called repeatedly while recording, so this tip is refreshed with each volume
            // reading.
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 初始化语音
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A failure is only reported; mIat and mIatDialog stay assigned either way.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Shared by every speech callback; must run after initSpeech, which creates mToast.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Runs on each audio tap and reapplies setParam, so a preference change takes effect at the
     * next session.
     */
    void goSpeech() {
        //调用语音识别
        FlowerCollector.onEvent(EditAudioNoteActivity.this, "iat_recognize");
        // Clearing first keeps fragments of an earlier session out of the map.
        mIatResults.clear();//清空mIatResults
        // 设置参数
        setParam();
        // 是否显示听写对话框
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);

        // The preference defaults to true, so the dialog path runs unless the setting was turned
        // off; only the other path uses mRecognizerListener and records ret.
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
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Shares printResult with mRecognizerListener, so both paths add text the same way.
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
     * 结果解析
     *
     * @param results
     */
    private void printResult(RecognizerResult results) {
        // text is this fragment alone; the sn lookup only supplies the map key, and a parse
        // failure leaves it null, which LinkedHashMap accepts as a key.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The existing text is trimmed and the fragment appended, so dictation always lands at the
        // end whatever the cursor position; "buy " plus "milk" gives "buymilk".
        etContent.setText(etContent.getText().toString().trim() + text);
        //设置光标位置
        etContent.setSelection(etContent.length());
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Any stored value other than "en_us" selects Chinese and is sent as the accent; the
        // default "mandarin" takes that branch.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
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
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Every session is given this same file path on external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


}
