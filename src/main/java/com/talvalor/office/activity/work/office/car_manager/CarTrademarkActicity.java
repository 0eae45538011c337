/*
 * Lists the company's vehicle models from the server, lets the user add, rename or delete them,
 * and returns the picked model to the caller as "id" and "name" extras. onCreate reads the user
 * and company ids from preferences, binds views, sets up the list and calls loadData. loadData
 * keeps the first returned entry apart as the default choice and puts the rest in mList. Each add,
 * rename and delete posts to the server, then clears mList and calls loadData again, so the list
 * is rebuilt from the server's answer. A pick ends the screen with RESULT_OK; the back area
 * finishes without setting a result.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarTradeMarkAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CarTrademarkEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车辆型号界面
 */
public class CarTrademarkActicity extends BaseActivity implements CarTradeMarkAdapter.Callback {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv)
    ItemRemoveRecyclerView mRv;
    @Bind(R.id.rl_default)
    RelativeLayout mRlDefault;

    private CarTradeMarkAdapter mAdapter;
    /**
     * The adapter is built over this same list, which is cleared and refilled in place and then
     * followed by a notify.
     */
    private List<CarTrademarkEntity> mList = new ArrayList<>();
    private String mUserID;
    private String mCompany_id;
    /**
     * Id of the first entry from the last load that returned entries; that entry is kept out of
     * mList and offered only through the rl_default row. It stays null until such a load succeeds.
     */
    private String mDefaultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_trademark);

        ButterKnife.bind(this);
        // Both ids are read once and sent as form parameters on every request this screen makes.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("车辆型号");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("新增");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as the adapter callback, so the adapter's edit taps arrive in
        // click.
        mAdapter = new CarTradeMarkAdapter(this, mList, this);
        mRv.setAdapter(mAdapter);

        mRv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index mList, which lacks the default entry: position 0 is the second
                // entry the server sent.
                Intent intent = new Intent();
                String id = mList.get(position).getId();
                String xinghao = mList.get(position).getXinghao();
                intent.putExtra("id", id);
                intent.putExtra("name", xinghao);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDeleteClick(int position) {
                // The row stays in mList until the reload that follows the server's reply.
                String id = mList.get(position).getId();
                del(id);
            }
        });
    }

    private void loadData() {
        // Both callbacks dismiss the wait dialog, so it closes whether the request fails or
        // answers.
        showWaitDialog("", false, null);
        OkHttpUtils
                .post()
                .url("http://app.carsvc.example/apis/car/car-xh")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // The body is parsed twice, once for code and once for result. Comparing
                        // from the SUCCESS_CODE resource side keeps a missing code from throwing.
                        String resultCode = JSONObject.parseObject(response).getString("code");
                        if (getString(R.string.SUCCESS_CODE).equals(resultCode)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            List<CarTrademarkEntity> carTrademarkEntities = JSON.parseArray(result, CarTrademarkEntity.class);
                            // For a result [A, B, C], mDefaultId becomes A's id and mList gains B
                            // and C. An empty result leaves mDefaultId at its previous value.
                            if (!carTrademarkEntities.isEmpty()) {
                                mDefaultId = carTrademarkEntities.remove(0).getId();
                            }
                            // addAll appends, so every caller clears mList before loadData to
                            // avoid duplicate rows.
                            mList.addAll(carTrademarkEntities);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any code other than the success code hides the default row, and a
                            // later successful load does not show it again.
                            mRlDefault.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                addshowDialog();
                break;
            // Returns mDefaultId under a fixed name; if no load has returned entries yet, the "id"
            // extra is null.
            case R.id.rl_default:
                Intent intent = new Intent();
                intent.putExtra("id", mDefaultId);
                intent.putExtra("name", "默认型号");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void addshowDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The EditText placeholder is set before show because AlertDialog decides its window's
        // keyboard handling from the view it holds at show time; the custom layout replaces the
        // content afterwards.
        dialog.setView(new EditText(context));
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 70 percent of the device width in integer math, for example 1080 * 7 / 10 = 756
        // pixels.
        layoutParams.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_edit_layout);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the check, so on blank input the typed text is gone
                // when the toast appears.
                dialog.dismiss();
                // Input is trimmed before both the blank check and the send, so "  X  " is stored
                // as "X".
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    commit(et_remark.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入车辆型号", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Renames entry id to xinghao on the server. Only a network failure skips the reload; any
     * reply, whatever its code, triggers a reload and a toast of its message.
     */
    private void commitUp(String xinghao, String id) {
        showWaitDialog("", false, null);
        OkHttpUtils
                .post()
                .url("http://app.carsvc.example/apis/car/update-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("xinghao", xinghao)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // Clearing before loadData makes the reload replace the rows rather than
                        // add to them. The notify just after runs while the list is empty, and
                        // loadData's own notify shows the new rows when they arrive.
                        mList.clear();
                        loadData();
                        mAdapter.notifyDataSetChanged();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds a model named xinghao, then reloads and toasts the reply message in the same way as
     * commitUp.
     */
    private void commit(final String xinghao) {
        showWaitDialog("", false, null);
        OkHttpUtils
                .post()
                .url("http://app.carsvc.example/apis/car/add-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("xinghao", xinghao)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        mList.clear();
                        loadData();
                        mAdapter.notifyDataSetChanged();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes model id on the server, then reloads and toasts the reply message as commitUp does.
     */
    private void del(String id) {
        showWaitDialog("", false, null);
        OkHttpUtils
                .post()
                .url("http://app.carsvc.example/apis/car/del-xinghao")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        mList.clear();
                        loadData();
                        mAdapter.notifyDataSetChanged();
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(CarTrademarkActicity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void click(View view) {
        // Expects the adapter to have stored the row's Integer position in mList as the tapped
        // view's tag.
        int position = (int) view.getTag();
        editshowDialog(mList.get(position).getXinghao(), mList.get(position).getId());
    }

    /**
     * Builds the same dialog as addshowDialog, but fills in the current name and sends a rename
     * for id instead of an add.
     */
    private void editshowDialog(String xinghao, final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setView(new EditText(context));
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_edit_layout);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setText(xinghao);
        // Putting the selection at xinghao.length() places the cursor after the prefilled text.
        et_remark.setSelection(xinghao.length());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in addshowDialog, the dialog closes first, and blank input after trimming
                // only shows a toast without sending.
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    commitUp(et_remark.getText().toString().trim(), id);
                } else {
                    ToastUtil.showToast(context, "请输入产品类别", Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
