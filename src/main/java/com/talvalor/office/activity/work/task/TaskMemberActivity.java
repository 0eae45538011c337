/*
 * Shows a task's participants. A header holds the current user's avatar, name and job title from
 * shared preferences, and below it a list of members fetched from the server for the ID string in
 * IDs. The right title button opens TaskSelectMemberActivity for a result, and a non-empty
 * returned string replaces IDs and reloads the list. The left button hands IDs back to the caller
 * and closes. IDs is the state shared by onCreate, onClick, onActivityResult and loadData.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TaskMemBerBean;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskMemberActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the member-selection result.
     */
    private static final int SELECT_MEMBER = 0x001;

    @Bind(R.id.titlebar_left_Txt)
    TextView mTitlebarLeftTxt;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.iv_number_img)
    ImageCircleView mIvNumberImg;
    @Bind(R.id.tv_member_name)
    TextView mTvMemberName;
    @Bind(R.id.rl_member)
    RelativeLayout mRlMember;
    @Bind(R.id.lv_member)
    ListView mLvMember;

    /**
     * The adapter is built over mList, so loadData refills that same list in place and then
     * notifies the adapter. Reassigning mList would detach it from the adapter.
     */
    private TaskUnCompleteAdapter mAdapter;
    private List<TaskMemBerEntity> mList = new ArrayList<>();

    private String mUserID; //用户ID
    private String mCompID; //企业号
    private String mHeadPic; //头像
    private String mUserName; //姓名
    private String mJopType; //职位

    /**
     * The initial empty string is overwritten in onCreate by the extra, which can be null, so the
     * later checks test for null.
     */
    String IDs="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_member);
        ButterKnife.bind(this);

        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mHeadPic = SharedPrefUtil.getHeadPic();
        mUserName = SharedPrefUtil.getUserName();
        mJopType = SharedPrefUtil.getJoptype();

        IDs = getIntent().getStringExtra("IDs");
        // initEvent must run before loadData, because the response callback uses mAdapter and
        // mRlMember.
        initEvent();
        // Only null skips the first load. An empty string still sends a request.
        if(IDs!=null)
        {
            loadData();
        }
    }

    private void initEvent() {

        mTitlebarLeftTxt.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarLeftTxt.setText("确定");
        mTitlebarTitle.setText("任务参与人");

        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("添加");

        // The header stays hidden until a load returns at least one member.
        mRlMember.setVisibility(View.GONE);

        Picasso.with(this)
                .load(mHeadPic)
                .into(mIvNumberImg);

        // For example, name Li and job Manager give "Li(Manager)". A missing preference shows up
        // as the text "null" through string concatenation.
        mTvMemberName.setText(mUserName+"("+mJopType+")");

        mAdapter = new TaskUnCompleteAdapter(this, mList, "1");
        mLvMember.setAdapter(mAdapter);
    }

    @OnClick({R.id.titlebar_left_Txt, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_Txt:

                // RESULT_OK with data is set only when IDs is non-empty. Otherwise the activity
                // finishes with the default canceled result and the caller gets no IDs.
                if(!TextUtils.isEmpty(IDs)){
                Intent intent = new Intent();
                intent.putExtra("IDs", IDs);
                setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.titlebar_right_Txt:
                //选择其他参与人
                Intent intent=new Intent(this,TaskSelectMemberActivity.class);
                // The current selection is forwarded only when present. The picked result comes
                // back in onActivityResult under SELECT_MEMBER.
                if(IDs!=null) {
                    intent.putExtra("IDs", IDs);
                }
                startActivityForResult(intent, SELECT_MEMBER);
                break;
        }
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results leave IDs and the shown list unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case SELECT_MEMBER:
                    // The picker returns its string under "key", not "IDs". An empty result still
                    // replaces IDs but skips the reload, so the old members stay on screen while
                    // the left button then returns nothing.
                    IDs = data.getExtras().getString("key");
                    if(!TextUtils.isEmpty(IDs)) {
                        loadData();
                    }
                    break;
            }
        }
    }

    private void loadData()
    {
        // The modal dialog is dismissed in both the error and the response callback.
        final ProgressDialog dlg = ProgressDialog.show(TaskMemberActivity.this, "", "请稍等");
        // The callbacks touch views directly, relying on the library delivering them on the main
        // thread.
        OkHttpUtils.get()
                .url("http://office-app.example/apis/user-task01/get-company-users")
                .addParams("users", IDs)
                .addParams("company_id", SharedPrefUtil.getCompID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(TaskMemberActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();

                        // Each load replaces the list rather than appending to it.
                        mList.clear();
                        String result = JSONObject.parseObject(response).getString("result");
                        // A missing "result" field or an empty body gives a null list here, and
                        // nothing is added then.
                        List<TaskMemBerBean> list = JSONObject.parseArray(result, TaskMemBerBean.class);
                        if (list != null) {
                            mList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The header is made visible once any member is loaded and is never hidden
                        // again, even if a later load comes back empty.
                        if(mList.size()!=0){
                            mRlMember.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

}
