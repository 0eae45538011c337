/*
 * Shows one car's details and lets the user borrow, return or edit it. onCreate reads the car id
 * and the admin flag from the Intent, and loadDate fetches the car record from the server. setData
 * then fills the labels and the horizontal image list, and stores mId, mStatus, mUser_id, mMobile
 * and mXinghao_name. onClick reads those stored fields to decide between dialing, applying,
 * returning and editing, so before the response arrives they are still null. After the edit screen
 * returns RESULT_OK, the record is fetched again and the screen is refilled.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.colleague_group.PictureViewerActivity;
import com.talvalor.office.adapter.CarImageAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarDetialActivity extends BaseActivity {

    /**
     * Tags the edit-screen launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CAR_INFO = 117;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    private CarImageAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and refilled in place by setData, so
     * notifyDataSetChanged is enough to refresh the images; it is also passed to the picture
     * viewer.
     */
    private ArrayList<String> mList = new ArrayList<>();
    @Bind(R.id.rv_car_info)
    RecyclerView mRvCarInfo;
    @Bind(R.id.tv_repair)
    TextView mTvRepair;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_model)
    TextView mTvModel;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    private String mCar_id;
    /**
     * Raw JSON text of the response's "result" object, kept so the edit screen gets the exact
     * record that was loaded.
     */
    private String mResult;
    private String mId;
    @Bind(R.id.et_remark)
    TextView mEtRemark;
    /**
     * Status code from the server; setData and onClick handle "0", "1" and "2", and any other
     * value changes neither the status label nor the apply row.
     */
    private String mStatus;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_due)
    TextView mTvDue;
    @Bind(R.id.ll_due)
    RelativeLayout mLlDue;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.tv_use)
    TextView mTvUse;
    @Bind(R.id.tv_reply)
    TextView mTvReply;
    @Bind(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @Bind(R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    @Bind(R.id.rl_user)
    RelativeLayout mRlUser;
    @Bind(R.id.rl_use)
    RelativeLayout mRlUse;
    private String mMobile;
    private String mIs_admin;
    @Bind(R.id.rl_apply)
    RelativeLayout mRlApply;
    @Bind(R.id.im_04)
    ImageView mIvCar;
    private String mXinghao_name;
    private String mUserID;
    private String mCompID;
    private String mStatus1;
    /**
     * Id of the user the car is lent to; it is compared with the logged-in user to allow a return.
     */
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detial);
        ButterKnife.bind(this);
        // When no car_id extra is given, no request is made and the fields stay empty.
        mCar_id = getIntent().getStringExtra("car_id");
        mIs_admin = getIntent().getStringExtra("is_admin");
        mStatus1 = getIntent().getStringExtra("status");
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        // loadDate only enqueues a request; setData runs from the callback after onCreate returns,
        // by which time initEvent has created mAdapter.
        if (mCar_id != null){
            loadDate(mCar_id);
        }
        initEvent();
    }

    private void initEvent() {
        mTitlebarTitle.setText("车辆详情");
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("编辑");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mAdapter = new CarImageAdapter(this, mList);
        mRvCarInfo.setLayoutManager(manager);
        mRvCarInfo.setAdapter(mAdapter);

        // Opens the viewer at the tapped index with the full URL list, so the user can page
        // through every image.
        mAdapter.setOnItemClickListener(new CarImageAdapter.onItemClick() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(CarDetialActivity.this, PictureViewerActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("ImageStandardUrls", mList);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.titlebar_left_ll, R.id.rl_user, R.id.rl_apply,R.id.titlebar_right_Txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.rl_user:
                // Dialing needs a number from the loaded record; mIvCar is shown only when one
                // exists.
                if (mMobile != null){
                    mIvCar.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse("tel:" + mMobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL,uri );
                    startActivity(intent);
                }else{
                    mIvCar.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_apply:

                // Both values are null until setData has run, so this catches taps made before the
                // details load.
                if (mId == null && mXinghao_name == null) {
                    Toast.makeText(this, "未选择车辆", Toast.LENGTH_SHORT).show();
                } else {
                    //申请还车
                    if ("0".equals(mStatus)){
                        Intent intent = new Intent(this, ApplyCarActivity.class);
                        intent.putExtra("id", mId);
                        intent.putExtra("car_name", mXinghao_name);
                        startActivity(intent);
                    }else if ("1".equals(mStatus)) {
                        if (SharedPrefUtil.getUserID().equals(mUser_id)){
                            backCar();
                        }
                    }
                }
                break;
            case R.id.titlebar_right_Txt:
                // Passes the loaded JSON and the current image count to the editor; the request
                // code lets onActivityResult reload the details afterwards.
                Intent intent = new Intent(this, ModifierCarInfoActivity.class);
                intent.putExtra("car_id", mCar_id);
                intent.putExtra("result", mResult);
                intent.putExtra("size", mList.size());
                startActivityForResult(intent,REQUEST_CAR_INFO);
                break;
        }
    }

    /**
     * Asks the server to return the car, shows the server's "message" text, then closes the
     * screen; on a network error only the dialog is dismissed and the screen stays open.
     */
    private void backCar() {
        ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get()
                .url("https://app.fleetdesk.example/apis/car/car-return")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("car_id", mCar_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dlg.dismiss();

                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * The id parameter is the car id; the response's "result" object is kept in mResult before
     * setData parses it.
     */
    private void loadDate(String id) {

        ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get()
                .url("https://app.fleetdesk.example/apis/car/details-car")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dlg.dismiss();
                        // The callback's int id is the request id, not the car id passed to
                        // loadDate.
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);
                    }
                });

    }

    /**
     * Parses the result string once per field and copies the values into labels and fields. For
     * example, status "1" with user_id equal to the logged-in user shows the return button
     * labelled as a return, while the same status for another user hides the apply row.
     */
    private void setData(String result) {

        String img = JSONObject.parseObject(result).getString("img");
        mId = JSONObject.parseObject(result).getString("id");
        String chepai = JSONObject.parseObject(result).getString("chepai");
        String remark = JSONObject.parseObject(result).getString("remark");
        mStatus = JSONObject.parseObject(result).getString("status");
        String gouzhi_time = JSONObject.parseObject(result).getString("gouzhi_time");
        String start_time = JSONObject.parseObject(result).getString("start_time");
        String end_time = JSONObject.parseObject(result).getString("end_time");
        String use = JSONObject.parseObject(result).getString("yongtu");
        mMobile = JSONObject.parseObject(result).getString("mobile");
        String name = JSONObject.parseObject(result).getString("name");
        mUser_id = JSONObject.parseObject(result).getString("user_id");
        String type_name = JSONObject.parseObject(result).getString("type_name");
        mXinghao_name = JSONObject.parseObject(result).getString("xinghao_name");

        try {
            // Inside try so a parse failure here is only logged and the rest of the screen still
            // fills.
            String overdue = JSONObject.parseObject(result).getString("overdue");
            if (overdue != null) {
                // This visibility is overridden further down, where mLlDue is shown for status "1"
                // and hidden for every other status, so the overdue text appears only while the
                // car is lent out.
                mLlDue.setVisibility(View.VISIBLE);
                mTvDue.setText("*" + overdue + "");
            } else {
                mLlDue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<String> list = new ArrayList<>();
        // Clearing before addAll keeps a reload after editing from appending duplicate images.
        mList.clear();
        // Image paths come as one semicolon-separated string; for example, "a.jpg;b.jpg" becomes
        // two URLs, each with the host prefix. A null or empty value leaves the list empty.
        if (img != null && !img.isEmpty()) {
            String[] image = img.split(";");
            for (int i = 0; i < image.length; i++) {
                list.add("http://app.fleetdesk.example/" + image[i]);
            }
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Each branch sets the status label colour and text and whether the apply row is visible.
        if ("0".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_color_03));
            mTvRepair.setText("空闲");
            mRlApply.setVisibility(View.VISIBLE);
        } else if ("1".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.product02));
            mTvRepair.setText("借用中");
            if (SharedPrefUtil.getUserID().equals(mUser_id)) {
                mRlApply.setVisibility(View.VISIBLE);
                mTvReply.setText("归还车辆");
            } else {
                mRlApply.setVisibility(View.GONE);
            }
        } else if ("2".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.product01));
            mTvRepair.setText("维修中");
            mRlApply.setVisibility(View.GONE);
        }

        mTvNum.setText(chepai);
        mEtRemark.setText(remark);
        mTvModel.setText(mXinghao_name);
        mTvType.setText(type_name);
        mTvDate.setText(gouzhi_time);
        mTvStartTime.setText(start_time);
        mTvEndTime.setText(end_time);
        mTvUser.setText(name);
        mTvUse.setText(use);

        // Borrow start time, end time, borrower and purpose rows only make sense while the car is
        // lent, so they are hidden for every other status.
        if ("1".equals(mStatus)) {
            mLlDue.setVisibility(View.VISIBLE);
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlEndTime.setVisibility(View.VISIBLE);
            mRlUser.setVisibility(View.VISIBLE);
            mRlUse.setVisibility(View.VISIBLE);
            // The edit button is hidden when "0" ends with mIs_admin, for example when is_admin is
            // "0"; otherwise it is shown. The same check appears in both branches.
            if ("0".endsWith(mIs_admin)) {
                mTitlebarRightTxt.setVisibility(View.GONE);
            } else {
                mTitlebarRightTxt.setVisibility(View.VISIBLE);
            }
        } else {
            mLlDue.setVisibility(View.GONE);
            mRlStartTime.setVisibility(View.GONE);
            mRlEndTime.setVisibility(View.GONE);
            mRlUser.setVisibility(View.GONE);
            mRlUse.setVisibility(View.GONE);
            if ("0".endsWith(mIs_admin)) {
                mTitlebarRightTxt.setVisibility(View.GONE);
            } else {
                mTitlebarRightTxt.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen triggers a reload; a cancelled edit keeps the
        // current data.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CAR_INFO:
                    loadDate(mCar_id);
                    break;
            }
        }
    }
}
