/*
 * Collects the fields for a new car record and submits them as one multipart POST. The trademark
 * and type come back from child activities through onActivityResult and are stored as mId and
 * mType. The status comes from an in-screen list dialog and is stored as mState. The date comes
 * from a date picker, and photos come from a multi-image selector. The mPaths list is shared by
 * the photo grid adapter and the upload, so every change to it is followed by
 * notifyDataSetChanged. Pressing the title bar's right text calls commit, which requires all three
 * ids, attaches up to nine photos, posts, and finishes the activity on success.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarGridViewAdapter;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;

public class CreateCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, CarGridViewAdapter.OnImageDeleteClickListener {
    /**
     * Request codes matched in onActivityResult; REQUEST_IMAGE is the one passed to the image
     * selector in pickImage.
     */
    private static final int REQUEST_IMAGE = 2;
    private static final int SELECT_PHOTO = 3;
    /**
     * The same list instance is handed to CarGridViewAdapter, so mutating it and notifying the
     * adapter redraws the grid. Its order also fixes which file becomes img1, img2 and so on in
     * checkFile.
     */
    private ArrayList<String> mPaths = new ArrayList<>();

    @Bind(R.id.et_num)
    EditText mEtNum;
    @Bind(R.id.rl_select_type)
    RelativeLayout mRlSelectType;
    @Bind(R.id.rl_select_data)
    RelativeLayout mRlSelectData;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout titlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.tv_car_trademark)
    TextView mTv_car_trademark;
    @Bind(R.id.titlebar_right_Txt)
    TextView titlebarRightTxt;
    @Bind(R.id.ll_trademark)
    RelativeLayout llTrademark;
    @Bind(R.id.tv_car_type)
    TextView mTvCarType;

    private CarGridViewAdapter mAdapter;
    private int count;
    private static final int REQUEST_CARTIME = 115;
    /**
     * Picker result for this code sets mType and the type label; REQUEST_CARNAME below sets mId
     * and the trademark label.
     */
    private static final int REQUEST_CARTYPE = 116;
    private static final int REQUEST_CARNAME = 117;
    /**
     * Reused across every picker opening; only year, month and day are overwritten, so the
     * time-of-day fields keep the value from creation.
     */
    protected Calendar mDate = Calendar.getInstance();
    @Bind(R.id.tv_time)
    TextView mTvTime;
    String dateStr = "";
    /**
     * Captured once when the activity is built, so the date dialog always opens on that day rather
     * than on the last chosen date.
     */
    Calendar today = Calendar.getInstance();
    @Bind(R.id.tv_car_state)
    TextView mTvCarState;
    @Bind(R.id.ll_state)
    RelativeLayout mLlState;
    /**
     * Status choices shown by dialogSelect; built once in initEvent from the key and val arrays
     * paired by index.
     */
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    /**
     * Parallel to val: initEvent reads val[i] inside a loop bounded by key.length, so the arrays
     * must keep the same length.
     */
    String[] key = new String[]{"0", "2"};
    String[] val = new String[]{"空闲", "修理"};

    /**
     * ButterKnife.bind must run before initView, because initTitle touches the bound views.
     * initView must run before initEvent so that mAdapter exists when it is set on the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        initTitle();
    }

    private void initTitle() {
        titlebarLeftLl.setVisibility(View.VISIBLE);
        titlebarTitle.setText("新建车辆");
        titlebarRightTxt.setVisibility(View.VISIBLE);
        titlebarRightTxt.setText("完成");

        // The adapter receives mPaths itself, which ties the grid to later additions and removals.
        mAdapter = new CarGridViewAdapter(this, mPaths);
    }

    private void initEvent() {
        // Example: i = 1 yields an item with key "2" and the second label.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }

        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(this);
        mAdapter.setOnImageDeleteClickListener(this);
    }

    /**
     * Dispatches the clicks of every view listed in the annotation. The trademark and type rows
     * open pickers whose results arrive in onActivityResult.
     */
    @OnClick({R.id.titlebar_left_ll, R.id.ll_trademark, R.id.ll_state, R.id.rl_select_type, R.id.rl_select_data, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                commit();
                break;
            case R.id.ll_trademark:
                Intent intent1 = new Intent(this, CarTrademarkActicity.class);
                startActivityForResult(intent1, REQUEST_CARNAME);
                break;
            case R.id.ll_state:
                dialogSelect();
                break;
            case R.id.rl_select_type:
                Intent intent = new Intent(this, CarTypeActicity.class);
                startActivityForResult(intent, REQUEST_CARTYPE);
                break;
            case R.id.rl_select_data:
                showStartDate();
                break;
            default:
                break;
        }
    }

    private String date = "";

    private void showStartDate() {
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, monthOfYear);
                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits ASCII whatever the device locale is. monthOfYear is
                // zero-based like Calendar.MONTH, so it is stored unchanged and "MM" prints it
                // plus one; for example, 0 becomes "01".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
                date = sdf.format(mDate.getTime());
                mTvTime.setText(date);

                // Stores the same day in the form DateUtil.DateToLong produces; commit sends the
                // text of mTvTime instead.
                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap at index mPaths.size(), one past the last photo, opens the selector; for
        // example, with 3 photos that is position 3. Taps on existing photos do nothing here.
        if (mPaths.size() == position) {
            pickImage();
        }
    }

    private void pickImage() {
        // Clears the previous selection so the selector opens with nothing preselected. This is
        // harmless to mPaths, which received copies through addAll.
        if (mData != null) {
            mData.clear();
        }
        // The limit 9 - mPaths.size() keeps the total at nine or fewer; for example, 4 existing
        // photos allow 5 more. This matches the nine cases in checkFile.
        MultiImageSelector.create().showCamera(true)
                .count(9 - mPaths.size()).multi()
                .origin(mData).start(this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    mData = data.getStringArrayListExtra("select_result");
                    // New selections are appended after the photos already chosen, so earlier ones
                    // keep their img numbers.
                    mPaths.addAll(mData);
                    count += mPaths.size();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // This result replaces the whole list. If "result" equals "deletl", the list
                    // stays empty and the method returns; otherwise the paths in RESULT_LIST
                    // become the new list.
                    mPaths.clear();
                    count = 0;
                    String result = data.getStringExtra("result");
                    if ("deletl".equals(result)) {
                        mPaths.clear();
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                    mPaths.addAll(finalPaths);
                    count = mPaths.size();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CARTYPE:
                if (resultCode == RESULT_OK) {
                    // The returned key is what gets sent as "type"; the value is only displayed.
                    mType = data.getStringExtra("key");
                    String value = data.getStringExtra("value");
                    mTvCarType.setText(value);
                }
                break;
            case REQUEST_CARNAME:
                if (resultCode == RESULT_OK) {
                    // The returned id is what gets sent as "xinghao"; the name is only displayed.
                    mId = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    mTv_car_trademark.setText(name);
                }
                break;
        }
    }

    ArrayList<String> finalPaths;
    ArrayList<String> mData;
    private String mId;
    private String mType;
    private String mState;

    /**
     * Only mId, mType and mState are required. The plate number, remark and date are sent even
     * when empty, and the date is whatever text mTvTime currently shows.
     */
    private void commit() {
        String remark = mEtRemark.getText().toString().trim();
        String carNum = mEtNum.getText().toString().trim();
        String time = mTvTime.getText().toString().trim();

        if (mId == null || mType == null || mState == null) {
            Toast.makeText(CreateCarActivity.this, "必填项不能为空", Toast.LENGTH_SHORT).show();
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://app.fleet.example/apis/car/add-car";
            // The user and company ids are read from SharedPrefUtil at submit time.
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("xinghao", mId);
            params.put("chepai", carNum);
            params.put("type", mType);
            params.put("status", mState);
            params.put("gouzhi_time", time);
            params.put("remark", remark);

            // Photos are added before posting; a file that fails to attach is silently left out.
            checkFile(params);
            // The dialog is dismissed first in both callbacks, so it closes whether the request
            // succeeds or fails.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    dlg.dismiss();
                    try {
                        // The body is decoded with the platform default charset and parsed with
                        // fastjson. Any success status finishes the activity and toasts the
                        // server's "message". If parsing throws, the activity stays open and
                        // nothing is shown.
                        String string = new String(bytes);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(string);
                        String msg = jsonObject.getString("message");
                        mPaths.clear();
                        finish();
                        Toast.makeText(CreateCarActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    dlg.dismiss();
                    // Shows the throwable's text, not any server message.
                    Toast.makeText(CreateCarActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Case n puts File objects for the first n paths as img1 through imgn; a size of 0 adds no
     * images. Any exception thrown while building a File part is caught and ignored, and parts
     * added before it stay. For example, with 3 paths where the second file is missing, only img1
     * is sent.
     */
    private void checkFile(RequestParams params) {
        try {
            switch (mPaths.size()) {
                case 1:
                    params.put("img1", new File(mPaths.get(0)));
                    break;
                case 2:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    break;
                case 3:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    break;
                case 4:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    break;
                case 5:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    break;
                case 6:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    break;
                case 7:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    break;
                case 8:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    params.put("img8", new File(mPaths.get(7)));
                    break;
                case 9:
                    params.put("img1", new File(mPaths.get(0)));
                    params.put("img2", new File(mPaths.get(1)));
                    params.put("img3", new File(mPaths.get(2)));
                    params.put("img4", new File(mPaths.get(3)));
                    params.put("img5", new File(mPaths.get(4)));
                    params.put("img6", new File(mPaths.get(5)));
                    params.put("img7", new File(mPaths.get(6)));
                    params.put("img8", new File(mPaths.get(7)));
                    params.put("img9", new File(mPaths.get(8)));
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by the adapter with the grid position, which indexes the shared mPaths directly.
     */
    @Override
    public void ImageDeleteClickListener(int position) {
        mPaths.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates a list into a styled dialog and shows the status choices. The height cap of nine
     * rows of 45dp applies only to more than nine items, so the two current items never trigger
     * it.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the key, not the label; for example, position 1 sets mState to "2". The
                // dialog is closed after each choice.
                mState = list.get(position).key;
                mTvCarState.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }
}
