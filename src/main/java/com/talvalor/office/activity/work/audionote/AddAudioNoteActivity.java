/*
 * Screen for writing a new note or editing an existing one, with speech-to-text input and a tag
 * picker. onCreate reads the intent and chooses a mode: a non-blank "id" extra means edit,
 * otherwise new. Save posts either an update or an add request and then finishes with RESULT_OK.
 * The tag dialog loads the tag list from the server and lets the user pick, delete or create tags,
 * all of which update label_id and the tag icon. Speech results from the recognizer are appended
 * to etContent chunk by chunk.
 */
package com.talvalor.office.activity.work.audionote;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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

import com.alibaba.fastjson.JSON;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TagEntity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.SlideView.AudioDecoration;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.talvalor.office.view.TextViewContent;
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
import org.json.JSONObject;

/**
 * 记事本新增
 */
public class AddAudioNoteActivity extends BaseActivity{

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * Not bound by ButterKnife; onCreate assigns it with findViewById.
     */
    private TextViewContent etContent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_tag)
    ImageView ivTag;
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Replaced wholesale by each successful getTagList response; the positions handed to the
     * dialog's item callbacks index into this list.
     */
    private List<TagEntity.ResultBean> mtags = new ArrayList<>();
    private ItemRemoveRecyclerView rv;
    private TagRvAdapter mtagadapter;
    /**
     * Sent as the note's label on add and edit. It falls back to "5" when the intent has none, and
     * picking a tag in the dialog replaces it with that tag's id.
     */
    private String label_id = "";
    /**
     * A non-blank value switches the screen to edit mode: save calls editNote, and the title and
     * tag icon are set from the intent.
     */
    private String note_id = "";
    private String memorandum = "";
    private String time = "";
    private String colour = "";
    /**
     * Tag names gathered on every successful list load; the new-tag save button rejects any name
     * already in it.
     */
    private List<String> labelname = new ArrayList<>();
    private EditText et_tag;
    private LinearLayout ll_edit_tag;
    private LinearLayout ll_new_tag;
    /**
     * Icon choices shown as a random preview when the user starts creating a tag.
     */
    private int[] imgs = {R.drawable.icon_note_tag_01,R.drawable.icon_note_tag_02,R.drawable.icon_note_tag_03,R.drawable.icon_note_tag_04,R.drawable.icon_note_tag_05,R.drawable.icon_note_tag_06,R.drawable.icon_note_tag_07,R.drawable.icon_note_tag_08};
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    /**
     * Recognized text keyed by each result's "sn" field; the LinkedHashMap keeps chunks in arrival
     * order. goSpeech clears it at the start of each session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    int ret = 0;
    ApkInstaller mInstaller ;
    /**
     * Holds at most one entry, the id of the tag last picked in the dialog, which getTagList uses
     * to preselect a row in new-note mode.
     */
    private List<Integer> mpos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audionote_add);
        // Must run before the bound fields tvTime, tvTitle and ivTag are used below.
        ButterKnife.bind(this);
        etContent = (TextViewContent) findViewById(R.id.et_content);
        label_id = getIntent().getStringExtra("label_id");
        note_id = getIntent().getStringExtra("id");
        memorandum = getIntent().getStringExtra("memorandum");
        time = getIntent().getStringExtra("time");
        colour = getIntent().getStringExtra("colour");
        // A missing or blank label_id extra falls back to "5".
        if (StringUtils.isBlank(label_id)){
            label_id = "5";
        }
        // Edit mode: show the stored time and text, retitle the screen and show the icon for the
        // stored colour.
        if (StringUtils.notBlank(note_id)){
            tvTime.setText(time);
            etContent.setText(memorandum);
            tvTitle.setText("记事本编辑");
//            初始化分类选择
            label();
        }else {
            // New notes display the current time as built by getCurrentTime.
            tvTime.setText(getCurrentTime());
        }
        // Creates the recognizer, dialog, preferences and toast that goSpeech, showTip and
        // onDestroy depend on.
        initSpeech();
    }



    private void initEdittext(){
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    tvSave.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        mIat.cancel();
        mIat.destroy();
    }
    @Override
    protected void onResume() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onPause(this);
        super.onPause();
    }

    /**
     * Maps the colour string to an icon: "1" to "4" use icons 01 to 04, "5" uses icon_note_tag_no,
     * and "6" to "9" use icons 05 to 08. For example "7" shows icon_note_tag_06. Any other value,
     * including null, also shows icon_note_tag_no.
     */
    private void label(){
        if ("1".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_01);
        }else if ("2".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_02);
        }else if ("3".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_03);
        }else if ("4".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_04);
        }else if ("5".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_no);
        }else if ("6".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_05);
        }else if ("7".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_06);
        }else if ("8".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_07);
        }else if ("9".equals(colour)){
            ivTag.setImageResource(R.drawable.icon_note_tag_08);
        }else {
            ivTag.setImageResource(R.drawable.icon_note_tag_no);
        }
    }


    private void initSpeech() {
        // The recognizer and the dialog share mInitListener, so an initialization failure in
        // either one is shown as a toast with its error code.
        mIat = SpeechRecognizer.createRecognizer(AddAudioNoteActivity.this, mInitListener);
        mIatDialog = new RecognizerDialog(AddAudioNoteActivity.this,mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
        // A single Toast is reused by showTip, so each new message replaces the text of the
        // previous one.
        mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
        mInstaller = new ApkInstaller(this);
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only failures are reported; a successful init stays silent.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码："+code);
            }
        }
    };

    private void showTip(final String str)
    {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Starts one dictation session: it clears the previous chunks, applies setParam, then uses
     * either the SDK's dialog or headless listening, depending on a preference.
     */
    void goSpeech() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(AddAudioNoteActivity.this, "iat_recognize");
        mIatResults.clear();
        //设置参数
        setParam();
        // The preference defaults to true, so the dialog is used unless the setting has been
        // stored as false.
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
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

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Every result chunk, final or not, goes to printResult; isLast is not checked.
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
     * 听写监听器。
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
            // A toast is shown on every volume callback, so the toast text keeps updating while
            // the user speaks.
            showTip("当前正在说话，音量大小：" + volume);
        }

        // Recognizer events are ignored.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Extracts the recognized text from one result chunk, records it under the chunk's sn, and
     * appends it to etContent.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns an empty string when "sn" is missing; if the JSON cannot be
            // parsed, sn stays null and the chunk is stored under a null key, which HashMap
            // allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Existing content is trimmed and the new text is added with no separator. For example
        // "hello " plus "world" becomes "helloworld".
        etContent.setText(etContent.getText().toString().trim()+text);
        // Places the caret at the end so the next chunk and any typing continue from there.
        etContent.setSelection(etContent.length());
    }

    /**
     * 参数设置
     */
    public void setParam() {

        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎 "cloud"
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");

        // 设置返回结果格式 json
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");


        // 设置语言
        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        // "en_us" selects English; any other stored value is passed as the accent for zh_cn, the
        // default being "mandarin".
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

        // 设置音频保存路径，保存音频格式为wav
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // The audio of each session is written as iat.wav in a msc folder under external storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }




    private String getCurrentTime() {
        // A new formatter is built on each call, so the default locale and time zone apply at that
        // moment.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 记事本新增
     */
    private void addNote(){
        // The add request carries no note id; user and company ids come from SharedPrefUtil.
        Map<String,String> params = new HashMap<>();
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("label_id",label_id);
        params.put("memorandum",etContent.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://app.notes.example/apis/memorandum/add-memorandum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Only code "200" triggers any action; any other code leaves the screen
                        // open with no message.
                        String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                            toast(message);
                            // RESULT_OK tells the calling screen the save succeeded before this
                            // one closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * 编辑记事
     */
    private void editNote(){
        // Same request as addNote plus the note id, sent to the update endpoint.
        Map<String,String> params = new HashMap<>();
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("label_id",label_id);
        params.put("id",note_id);
        params.put("memorandum",etContent.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://app.notes.example/apis/memorandum/update-memorandum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                            toast(message);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * 标签dialog
     */
    private void showDialog(){
        // The dialog window is centered at three quarters of the screen width and two thirds of
        // its height. For example 1080x1920 becomes 810x1280.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final AlertDialog dialog = new AlertDialog.Builder(this ,R.style.dialog_style).create();
        EditText view = new EditText(this);
        dialog.setView(view);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width =  dm.widthPixels*3/4;
        params.height = dm.heightPixels*2/3;
        window.setAttributes(params);
        // The content is swapped after show(), so the views below are looked up through the window
        // and not through the activity.
        window.setContentView(R.layout.note_dialog);
        et_tag = (EditText) window.findViewById(R.id.et_tag);
        rv = (ItemRemoveRecyclerView) window.findViewById(R.id.rv);
        // The list fills in asynchronously, so rv must be assigned before the request's callback
        // runs.
        getTagList();
        rv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                // Uses the same colour-to-icon mapping as label(), but with no fallback: an
                // unmatched colour leaves the current icon in place.
                if (mtags.get(position).getColour().equals("1")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_01).into(ivTag);
                }else if (mtags.get(position).getColour().equals("2")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_02).into(ivTag);
                }else if (mtags.get(position).getColour().equals("3")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_03).into(ivTag);
                }else if (mtags.get(position).getColour().equals("4")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_04).into(ivTag);
                }else if (mtags.get(position).getColour().equals("5")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_no).into(ivTag);
                }else if (mtags.get(position).getColour().equals("6")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_05).into(ivTag);
                }else if (mtags.get(position).getColour().equals("7")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_06).into(ivTag);
                }else if (mtags.get(position).getColour().equals("8")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_07).into(ivTag);
                }else if (mtags.get(position).getColour().equals("9")){
                    Picasso.with(AddAudioNoteActivity.this).load(R.drawable.icon_note_tag_08).into(ivTag);
                }
                // The picked tag's id becomes both label_id and the single entry in mpos.
                mpos.clear();
                mpos.add(Integer.parseInt(mtags.get(position).getId()));
                label_id = mtags.get(position).getId();
            }
            @Override
            public void onDeleteClick(int position) {
                // Deletion is refused for the currently selected tag and for any tag whose flg is
                // not "1"; otherwise delTagList is called.
                if (mtags.get(position).getId().equals(label_id)){
                    toast("标签在选中状态");
                }else if (mtags.get(position).getFlg().equals("1")){
                    delTagList(mtags.get(position).getId(),position);
                }else {
                    toast("默认标签不能删除");
                }
            }
        });
        RelativeLayout rl_cancel = (RelativeLayout) window.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll_edit_tag = (LinearLayout) window.findViewById(R.id.ll_edit_tag);
        ll_new_tag = (LinearLayout) window.findViewById(R.id.ll_new_tag);
        final ImageView iv_tag = (ImageView) window.findViewById(R.id.iv_tag);
        ll_new_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_new_tag.setVisibility(View.GONE);
                ll_edit_tag.setVisibility(View.VISIBLE);
                // Math.random()*7 truncates to an index from 0 to 6.
                iv_tag.setImageResource(imgs[(int)(Math.random()*7)]);
                et_tag.requestFocus();
            }
        });
        TextView tv_sava = (TextView) window.findViewById(R.id.tv_sava);
        tv_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, then checked for blankness and for duplicates against
                // labelname before addTag is called.
                if (StringUtils.isBlank(et_tag.getText().toString().trim())){
                    toast("标签名不能为空");
                }else if (labelname.contains(et_tag.getText().toString().trim())){
                    toast("已存在该标签名");
                }else {
                    addTag();
                }
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only toggles the rows back; the typed name stays in et_tag.
                ll_new_tag.setVisibility(View.VISIBLE);
                ll_edit_tag.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 标签列表
     */
    private void getTagList(){
        Map<String,String> params = new HashMap<>();
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("http://app.notes.example/apis/memorandum/memorandum-label-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String result = com.alibaba.fastjson.JSONObject.parseObject(s).getString("result");
                            // The response's result array becomes the new mtags, and a new adapter
                            // is built on top of it.
                            mtags = JSON.parseArray(result, TagEntity.ResultBean.class);
                            mtagadapter = new TagRvAdapter(AddAudioNoteActivity.this,mtags);
                            rv.setLayoutManager(new LinearLayoutManager(AddAudioNoteActivity.this));
                            rv.addItemDecoration(new AudioDecoration(AddAudioNoteActivity.this));
                            rv.setAdapter(mtagadapter);
                            for (int j=0;j<mtags.size();j++){
                                labelname.add(mtags.get(j).getLabel());
                            }
                            // Preselection: in edit mode a blank colour selects position 5,
                            // otherwise label_id parsed as a position. In new mode position 5 is
                            // selected unless mpos holds a picked id, which is then used as the
                            // position.
                            if (StringUtils.notBlank(note_id)){
                                if (StringUtils.isBlank(colour)){
                                    mtagadapter.setSelectedPosition(5);
                                }else {
                                    mtagadapter.setSelectedPosition(Integer.parseInt(label_id));
                                }
                            }else {
                                if (mpos.size()==0){
                                    mtagadapter.setSelectedPosition(5);
                                }else {
                                    Integer integer = mpos.get(0);
                                    mtagadapter.setSelectedPosition(integer);
                                }
                            }
                            // The new-tag row is hidden once the list has nine or more tags.
                            if (mtags.size()>=9){
                                ll_new_tag.setVisibility(View.GONE);
                            }else {
                                ll_new_tag.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 删除标签
     */
    private void delTagList(String id, final int pos){
        Map<String,String> params = new HashMap<>();
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("id",id);
        OkHttpUtils.get()
                .url("http://app.notes.example/apis/memorandum/memorandum-label-del")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            // The row is removed locally at once, then the list is reloaded from
                            // the server, which also rebuilds the adapter.
                            mtagadapter.removeItem(pos);
                            String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                            toast(message);
                            getTagList();
                        }
                    }
                });
    }

    /**
     * 新增标签
     */
    private void addTag(){
        Map<String,String> params = new HashMap<>();
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("label",et_tag.getText().toString().trim());
        // The colour is the current tag count plus one. For example, with 4 tags the new tag gets
        // colour "5".
        params.put("colour",mtags.size()+1+"");
        OkHttpUtils.post()
                .url("http://app.notes.example/apis/memorandum/add-label")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                            toast(message);
                            // On success the list is reloaded and the edit row is reset to the
                            // new-tag button with an empty name.
                            getTagList();
                            ll_new_tag.setVisibility(View.VISIBLE);
                            ll_edit_tag.setVisibility(View.GONE);
                            et_tag.setText("");
                        }
                    }
                });
    }


    /**
     * Receives the clicks wired up by the generated ViewBinder and branches on the view id.
     */
    @OnClick({R.id.rl_back, R.id.tv_save,R.id.rl_audio,R.id.rl_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                // A blank trimmed note is refused; otherwise note_id decides between an update and
                // a new note.
                if (StringUtils.isBlank(etContent.getText().toString().trim())){
                    toast("内容不能为空");
                }else {
                    if (StringUtils.notBlank(note_id)){
                        editNote();
                    }else {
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
}
