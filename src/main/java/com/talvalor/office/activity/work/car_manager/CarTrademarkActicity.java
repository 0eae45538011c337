/*
 * Lists the car models (CarTrademarkBean) for the user's company in a RecyclerView and lets the
 * user pick, add, rename or delete one. Picking an entry or the default row returns an "id" and a
 * "name" extra to the caller with RESULT_OK and finishes the activity. Add, rename and delete each
 * post user_id and company_id with their own fields, and on response they clear mList and call
 * loadData, which appends the fetched models and notifies the adapter. Every request shows a
 * progress dialog that both the error and response callbacks dismiss.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarTradeMarkAdapter1;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CarTrademarkBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The adapter calls back into this activity for a row tap, a delete-button tap and an edit tap.
 */
public class CarTrademarkActicity extends BaseActivity implements CarTradeMarkAdapter1.IonSlidingViewClickListener{
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.lv_car_trademark)
    RecyclerView mLvCarTrademark;
    @Bind(R.id.rl_default)
    RelativeLayout mRlDefault;
    private CarTradeMarkAdapter1 mAdapter1;
    private String mUserID;
    private String mCompID;
    /**
     * This list is passed to the adapter when it is built; the network callbacks change it in
     * place and then call notifyDataSetChanged.
     */
    private List<CarTrademarkBean> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_trademark);
        ButterKnife.bind(this);
        // The ids are read before initEvent because its first step, loadData, sends them.
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initEvent();

    }

    private void initEvent() {

        // loadData only starts an asynchronous request; the adapter its response notifies is
        // created a few lines below.
        loadData();
        mLvCarTrademark.setLayoutManager(new LinearLayoutManager(this));
        mAdapter1 = new CarTradeMarkAdapter1(this, mList);
        mLvCarTrademark.setAdapter(mAdapter1);
        mTitlebarTitle.setText("车辆型号");
        mTitlebarRightTxt.setText("新增");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mAdapter1.setIonSlidingViewClickListener(this);

    }

    @OnClick({R.id.titlebar_left_ll, R.id.rl_default, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                this.finish();
                break;
            case R.id.rl_default:
                // With nothing loaded there is no default id to return, so the tap does nothing
                // and the activity stays open.
                if (mList.isEmpty()) {
                    break;
                }
                // the first entry of the list is the default model
                Intent intent = new Intent();
                // The default row returns the first entry's id but a fixed label as the name, not
                // that entry's xinghao.
                String car_id = mList.get(0).getId();
                String name = "默认型号";
                intent.putExtra("id", car_id);
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.titlebar_right_Txt:
                dialog();
                break;

        }
    }

    /**
     * The cancel button just closes the dialog. On confirm the text is trimmed, and an empty
     * result shows a toast and leaves the dialog open so the user can retry.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_add, null);
        TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
        Button tv_left = ((Button) view.findViewById(R.id.tv_left));
        Button tv_right = ((Button) view.findViewById(R.id.tv_right));
        final EditText editText = ((EditText) view.findViewById(R.id.editText));
        tv_title.setText("新增型号");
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
                String carName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(carName)) {
                    Toast.makeText(CarTrademarkActicity.this, "类型不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // commit only starts the request; the list is reloaded when its response
                    // arrives.
                    commit(carName);
                    mAdapter1.notifyDataSetChanged();
                    dialog.cancel();
                }
            }
        });

    }

    /**
     * Posts the new xinghao. The response's "message" field is shown as a toast, and the list is
     * rebuilt from the server.
     */
    private void commit(final String name) {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .post()
                .url("http://api.example/apis/car/add-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("xinghao", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // The list is cleared first because loadData appends; without this every
                        // existing model would appear twice after the reload.
                        mList.clear();
                        loadData();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();

                    }
                });


    }


    /**
     * Fetches the company's models and appends them to mList. It never clears the list itself, so
     * callers that reload must clear it first.
     */
    private void loadData() {

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .post()
                .url("http://api.example/apis/car/car-xh")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // The "result" field is parsed as a JSON array of CarTrademarkBean; if
                        // that yields null, the list stays as it was but the adapter is still
                        // refreshed.
                        String result = JSONObject.parseObject(response).getString("result");
                        List<CarTrademarkBean> carTrademar = JSON.parseArray(result, CarTrademarkBean.class);
                        if (carTrademar != null) {
                            mList.addAll(carTrademar);
                        }
                        mAdapter1.notifyDataSetChanged();


                    }
                });


    }

    /**
     * Returns the tapped entry's id and its xinghao as the name; position comes from the adapter
     * and indexes straight into mList.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        String car_id = mList.get(position).getId();
        String name = mList.get(position).getXinghao();
        intent.putExtra("id", car_id);
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    public void onDeleteBtnCilck(View view, int position, String id) {
        del(id);
    }

    @Override
    public void editClickListener(String xinghao, String id) {
        dialogUp(xinghao, id);

    }

    /**
     * Uses the same layout as the add dialog but fills the text field with the current name; id is
     * final so the confirm listener can pass it to commitUp.
     */
    private void dialogUp(String xinghao, final String id) {
        View view = View.inflate(this, R.layout.dialog_add, null);
        TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
        Button tv_left = ((Button) view.findViewById(R.id.tv_left));
        Button tv_right = ((Button) view.findViewById(R.id.tv_right));
        final EditText editText = ((EditText) view.findViewById(R.id.editText));
        tv_title.setText("修改型号");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        editText.setText(xinghao);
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
                String carName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(carName)) {
                    Toast.makeText(CarTrademarkActicity.this, "类型不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    commitUp(carName, id);
                    mAdapter1.notifyDataSetChanged();
                    dialog.cancel();
                }

            }
        });
    }

    /**
     * Posts the new xinghao together with the entry's id. Inside the callbacks, the int id
     * parameter is the request id and hides this method's String id.
     */
    private void commitUp(String name, String id) {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .post()
                .url("http://api.example/apis/car/update-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("xinghao", name)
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
                        mList.clear();
                        loadData();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();

                    }
                });


    }


    /**
     * Posts only the id of the entry to remove, then reloads the list on response.
     */
    private void del(String id) {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .post()
                .url("http://api.example/apis/car/del-xinghao")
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
                        mList.clear();
                        loadData();
                        // Notifying right after loadData starts shows the cleared list until
                        // loadData's own response fills it and notifies again.
                        mAdapter1.notifyDataSetChanged();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();

                    }
                });


    }

}
