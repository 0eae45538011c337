/*
 * Out-of-office punch screen. onCreate starts Baidu location; the latest fix is kept in bdLocation
 * and its address is shown. The user can pick a visited customer or lead through
 * SignOutCustomActivity and up to three photos through PictureSelector. submit then posts
 * everything as a multipart form to the out-punch endpoint. Results from the two child screens
 * arrive in onActivityResult, keyed by SELECT_CUSTOM and SELECT_PHOTO, and update mItem_id, mType
 * and selectList. submit refuses to send until at least one location callback has arrived, and
 * onDestroy stops the client and removes the listener.
 */
package com.talvalor.office.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 外出打卡：定位地址、拜访客户、外出事由、照片
 */
public class SignOutActivity extends BaseActivity implements BDLocationListener {
    /**
     * Request codes that tell the customer pick and the photo pick apart in onActivityResult.
     */
    private static final int SELECT_CUSTOM = 100;
    private static final int SELECT_PHOTO = 188;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_custom)
    RelativeLayout rlCustom;
    @Bind(R.id.tv_custom)
    TextView tvCustom;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.iv_photo1)
    ImageView ivPhoto1;
    @Bind(R.id.iv_photo2)
    ImageView ivPhoto2;
    @Bind(R.id.iv_photo3)
    ImageView ivPhoto3;
    @Bind(R.id.bt_sign)
    Button btSign;
    private LocationClient locationClient;
    /**
     * Latest fix, null until the first callback. It is written by onReceiveLocation and read by
     * submit and by the UI runnable.
     */
    private BDLocation bdLocation;
    private String mUserID, mCompany_id;
    private String mItem_id = "";  //客户或线索id
    private String mType = "";     //客户或线索
    /**
     * Current photo picks, at most three. Each picker result replaces the whole list, and the list
     * is passed back as the preselection so the picker reopens with these items checked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out_punch);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        tvTitle.setText("外出打卡");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("考勤记录");
        // Captures the time once, at creation, for display only; submit does not send it.
        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date()));
        startLocation();
    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 5000 ms scan span requests a fix every 5 seconds. onReceiveLocation keeps firing, so
        // bdLocation tracks the newest position until onDestroy.
        option.setScanSpan(5000);
        // Without the address flag, getAddrStr has nothing to return and tvAddress stays empty.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        bdLocation = location;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than location, so the runnable shows whichever fix is
                // newest when it actually runs.
                tvAddress.setText(bdLocation.getAddrStr());
            }
        });
    }

    /**
     * 外出打卡
     */
    private void submit() {
        if (bdLocation == null) {
            ToastUtil.showToast(context, "正在定位，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // Coordinates are sent as decimal strings in the bd09ll system requested in startLocation.
        params.put("longitude", bdLocation.getLongitude() + "");
        params.put("latitude", bdLocation.getLatitude() + "");
        params.put("message", etReason.getText().toString().trim());
        // Sends the text currently shown rather than bdLocation's address, so it is whatever the
        // last UI update wrote.
        params.put("punch_address", tvAddress.getText().toString().trim());
        // Both stay empty strings unless a customer or lead was picked.
        params.put("item_id", mItem_id);
        params.put("type", mType);
        PostFormBuilder builder = OkHttpUtils.post().url("http://app.punchclock.example/apis/user/out-punch").params(params);
        // Files go out as photo1, photo2, photo3 in pick order. For example, two picks add only
        // photo1 and photo2.
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getPath());
            builder.addFile("photo" + (i + 1), file.getName(), file);
        }
        builder.build().execute(new StringCallback() {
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
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    // Here success is the literal "200". The server message is toasted in either
                    // case, and only success closes the screen.
                    if ("200".equals(code)) {
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showPhotos() {
        // Fills slot i with pick i and clears the remaining slots. For example, going from three
        // picks to one clears slots two and three instead of leaving stale images.
        ImageView[] ivs = new ImageView[]{ivPhoto1, ivPhoto2, ivPhoto3};
        for (int i = 0; i < ivs.length; i++) {
            if (i < selectList.size()) {
                Picasso.with(context).load(new File(selectList.get(i).getPath())).into(ivs[i]);
            } else {
                ivs[i].setImageDrawable(null);
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_custom, R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3, R.id.bt_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://考勤记录
                startActivity(new Intent(context, SignRecordActivity.class));
                break;
            case R.id.rl_custom://选择拜访的客户
                startActivityForResult(new Intent(context, SignOutCustomActivity.class), SELECT_CUSTOM);
                break;
            case R.id.iv_photo1:
            case R.id.iv_photo2:
            case R.id.iv_photo3:
                // Every slot opens the same multi-pick gallery. Its result replaces the whole
                // list, not just the tapped slot.
                PictureSelector.create(SignOutActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .selectionMedia(selectList)
                        .forResult(SELECT_PHOTO);
                break;
            case R.id.bt_sign:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous customer and photos unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SELECT_CUSTOM) {
            mItem_id = data.getStringExtra("item_id");
            mType = data.getStringExtra("type");
            String item_name = data.getStringExtra("item_name");
            // A blank name is shown as an empty field.
            tvCustom.setText(StringUtils.notBlank(item_name) ? item_name : "");
        } else if (requestCode == SELECT_PHOTO) {
            // Replaces rather than appends, matching the preselection handed to the picker.
            selectList = PictureSelector.obtainMultipleResult(data);
            showPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic updates so no later callback posts work against this destroyed
        // activity's views.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        super.onDestroy();
    }
}
