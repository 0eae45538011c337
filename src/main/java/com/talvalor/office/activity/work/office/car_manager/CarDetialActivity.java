/*
 * Shows one car's details. On creation it reads the car id and admin flag from the launching
 * intent, fetches the car record over HTTP, and fills text views, an image strip and
 * status-dependent controls from the JSON "result" object. The raw result string and several
 * parsed values (id, status, borrower id, phone, model) are kept in fields so later clicks can
 * open the edit screen, start a borrow request, dial the borrower or return the car. Between
 * onCreate and onDestroy it is subscribed to EventBus string events and reloads on "finish" or
 * "car_edit". Returning the car posts "car_fresh" and closes the screen.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.adapter.CarImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarDetialActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call and again
     * after the binder's unbind.
     */
    @Bind(R.id.rv_car_info)
    RecyclerView mRvCarInfo;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_reply)
    TextView mTvReply;
    @Bind(R.id.rl_apply)
    RelativeLayout mRlApply;
    @Bind(R.id.tv_use)
    TextView mTvUse;
    @Bind(R.id.rl_use)
    RelativeLayout mRlUse;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.im_04)
    ImageView mIvCar;
    @Bind(R.id.rl_user)
    RelativeLayout mRlUser;
    @Bind(R.id.tv_due)
    TextView mTvDue;
    @Bind(R.id.et_remark)
    TextView mEtRemark;
    @Bind(R.id.ll_due)
    RelativeLayout mLlDue;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_model)
    TextView mTvModel;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_repair)
    TextView mTvRepair;
    @Bind(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @Bind(R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    /**
     * Read from shared preferences in onCreate and sent as user_id and company_id parameters with
     * both requests.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Taken from the "car_id" intent extra; when it is null, initView starts no load and the
     * fields keep their layout defaults.
     */
    private String mCar_id;
    /**
     * Raw text of the last response's "result" object; setData parses it, and the edit screen
     * receives it unparsed.
     */
    private String mResult;
    private String mMobile;
    /**
     * Status code from the server: "0", "1" and "2" each select a label and apply-button state;
     * any other value leaves the status label and apply button as they were.
     */
    private String mStatus;
    /**
     * Borrower's user id; compared with mUserID to decide whether this user sees and may use the
     * return action.
     */
    private String mUser_id;
    /**
     * Admin flag from the intent extra, falling back to the stored preference when the extra is
     * absent.
     */
    private String mIs_admin;
    private String mId;
    private String mXinghao_name;

    private CarImageAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so it is cleared and refilled in place, followed by
     * notifyDataSetChanged, rather than replaced.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Rebuilt on every image tap from the current URLs in mList.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detial);
        // Views must be bound before initView touches them, and registration here is paired with
        // unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Both ids are read before initView because loadDate sends them as request parameters.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("车辆详情");
        mTvRight.setText("编辑");
        Intent intent=getIntent();
        mCar_id = intent.getStringExtra("car_id");
        mIs_admin = intent.getStringExtra("is_admin");
        if (mIs_admin ==null){
            mIs_admin= SharedPutils.getPreferences(context).getIs_admin();
        }
        // setData uses mAdapter, which is created a few lines below; this relies on the response
        // being handled after initView returns.
        if (mCar_id != null) {
            loadDate(mCar_id);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the car images out as a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new CarImageAdapter(this, mList);
        mRvCarInfo.setLayoutManager(layoutManager);
        mRvCarInfo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CarImageAdapter.onItemClick() {
            @Override
            public void onItemClickListener(int position) {
                // Wraps each URL in a LocalMedia so the preview opens on the tapped position while
                // still letting the user page through all images.
                medias.clear();
                for (int i = 0; i < mList.size(); i++) {
                    LocalMedia l = new LocalMedia();

                    l.setPath(mList.get(i));
                    medias.add(l);
                }
                PictureSelector.create(CarDetialActivity.this).externalPicturePreview(position, medias);
            }
        });

    }

    @Subscribe
    public void getEvent(String event) {
        // Both events reload the same car id; any other string event is ignored.
        if (event.equals("finish") || event.equals("car_edit")) {
            loadDate(mCar_id);
        }
    }

    private void loadDate(String car_id) {
        // The wait dialog is dismissed in both callbacks, on failure and on success.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("https://portal.carfleet.example/apis/car/details-car")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("id", car_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is closed, so the screen keeps whatever data
                        // it already showed.
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // The "result" member is kept as a string and parsed again field by field
                        // in setData.
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);


                    }
                });
    }

    private void setData(String result) {
        // Each value comes from a fresh parse of the same result string; id, status, mobile,
        // user_id and xinghao_name go into fields for later clicks.
        String img = JSONObject.parseObject(result).getString("img");
        mId = JSONObject.parseObject(result).getString("id");
        String chepai = JSONObject.parseObject(result).getString("chepai");
        String remark = JSONObject.parseObject(result).getString("remark");
        mStatus = JSONObject.parseObject(result).getString("status");
        String gouzhi_time = JSONObject.parseObject(result).getString("gouzhi_time");
        String start_time = JSONObject.parseObject(result).getString("start_time");
        String end_time = JSONObject.parseObject(result).getString("end_time");
        String yongtu = JSONObject.parseObject(result).getString("yongtu");
        mMobile = JSONObject.parseObject(result).getString("mobile");
        String name = JSONObject.parseObject(result).getString("name");
        mUser_id = JSONObject.parseObject(result).getString("user_id");
        String type_name = JSONObject.parseObject(result).getString("type_name");
        mXinghao_name = JSONObject.parseObject(result).getString("xinghao_name");

        // A present "overdue" shows the due row with a "*" prefix. The status branch below then
        // overrides this: status "1" shows the row even without "overdue", and other statuses hide
        // it.
        try {
            String overdue = JSONObject.parseObject(result).getString("overdue");


            if (overdue != null) {
                mLlDue.setVisibility(View.VISIBLE);
                mTvDue.setText("*" + overdue);
            } else {
                mLlDue.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> list2 = new ArrayList<>();
        // "img" is a ';'-separated list of relative paths, each prefixed with the server root. For
        // example, "a.jpg;b.jpg" gives two URLs. A missing "img" gives no URLs.
        String[] split = img != null ? img.split(";") : new String[0];
        // Clearing before the refill means a reload replaces the images rather than appending to
        // them.
        mList.clear();
        for (int i = 0; i < split.length; i++) {
            list2.add("http://portal.carfleet.example/" + split[i]);
        }
        mList.addAll(list2);
        mAdapter.notifyDataSetChanged();
        // "0" means idle and shows the apply row. "1" means on loan, and only the borrower sees
        // the row, relabelled to return the car. "2" means under repair and hides the row.
        if ("0".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_color_03));
            mTvRepair.setText("空闲");
            mRlApply.setVisibility(View.VISIBLE);
        } else if ("1".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_theme_color));
            mTvRepair.setText("借用中");
            if (mUserID.equals(mUser_id)) {
                mRlApply.setVisibility(View.VISIBLE);
                mTvReply.setText("归还车辆");
            } else {
                mRlApply.setVisibility(View.GONE);
            }

        } else if ("2".equals(mStatus)) {
            mTvRepair.setTextColor(getResources().getColor(R.color.tv_theme_blue));
            mTvRepair.setText("维修中");
            mRlApply.setVisibility(View.GONE);
        }
        // These setText calls run for every status, so text fields show the latest values even
        // when their rows are hidden.
        mTvNum.setText(chepai);
        mEtRemark.setText(remark);
        mTvModel.setText(mXinghao_name);
        mTvType.setText(type_name);
        mTvDate.setText(gouzhi_time);
        mTvStartTime.setText(start_time);
        mTvEndTime.setText(end_time);
        mTvUser.setText(name);
        mTvUse.setText(yongtu);
        // For status "1" the borrow-related rows (due, start, end, borrower, purpose) are shown;
        // for any other status all five are hidden.
        if ("1".equals(mStatus)) {
            mLlDue.setVisibility(View.VISIBLE);
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlEndTime.setVisibility(View.VISIBLE);
            mRlUser.setVisibility(View.VISIBLE);
            mRlUse.setVisibility(View.VISIBLE);
            // The edit button is hidden when mIs_admin is "0" and shown for other values such as
            // "1"; the same test appears in both branches.
            if ("0".endsWith(mIs_admin)) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }

        } else {
            mLlDue.setVisibility(View.GONE);
            mRlStartTime.setVisibility(View.GONE);
            mRlEndTime.setVisibility(View.GONE);
            mRlUser.setVisibility(View.GONE);
            mRlUse.setVisibility(View.GONE);
            if ("0".endsWith(mIs_admin)) {
                mRlRight.setVisibility(View.GONE);
            } else {
                mRlRight.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * One handler serves all four clickable views, telling them apart by view id.
     */
    @OnClick({R.id.rl_right, R.id.rl_back, R.id.rl_apply, R.id.rl_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                // The edit screen receives both the car id and the raw result JSON, so it can
                // prefill its fields without another request.
                Intent intent = new Intent(this, ModifierCarActivity.class);
                intent.putExtra("car_id", mCar_id);
                intent.putExtra("result", mResult);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_user:
                // ACTION_DIAL only opens the dialer with the number filled in; mIvCar is shown or
                // hidden depending on whether a phone number is known.
                if (mMobile != null) {
                    mIvCar.setVisibility(View.VISIBLE);
                    Uri data = Uri.parse("tel:" + mMobile);
                    Intent in = new Intent(Intent.ACTION_DIAL, data);
                    startActivity(in);
                } else {
                    mIvCar.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_apply:
                // Proceeds when either the id or the model name is known. Status "0" opens the
                // borrow request with both values; status "1" returns the car only for its
                // borrower. Any other status does nothing, and the toast appears only when both
                // values are null.
                if (mId != null || mXinghao_name != null) {
                    if ("0".equals(mStatus)) {
                        Intent i = new Intent(this, CreateCarApplyActivity.class);
                        i.putExtra("id", mId);
                        i.putExtra("car_name", mXinghao_name);
                        startActivity(i);
                    } else if ("1".equals(mStatus)) {
                        if (mUserID.equals(mUser_id)) {
                            backCar();
                        }
                    }
                } else {
                    Toast.makeText(CarDetialActivity.this, "未选择车辆", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the return request for mCar_id on behalf of mUserID.
     */
    private void backCar() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("https://portal.carfleet.example/apis/car/car-return")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("car_id", mCar_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // On network failure the user sees a toast and stays on this screen.
                        ToastUtil.showToast(CarDetialActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // The server's message is shown as is. "car_fresh" is then posted and the
                        // screen closes, whatever that message says.
                        String message = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(CarDetialActivity.this, message, Toast.LENGTH_SHORT);
                        EventBus.getDefault().post("car_fresh");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the subscription begun in onCreate, so events posted after
        // destruction no longer reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
