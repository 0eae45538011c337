/*
 * Shows the notes of the stored user and company in a list whose rows can be opened or deleted.
 * onCreate binds views and calls noteList, which fetches the list, rebuilds the adapter and
 * installs the row handlers. Tapping a row or the create icon starts the editor for result with
 * request code 200, and a RESULT_OK return triggers another noteList. Deleting a row calls
 * delnoteList, which removes the row locally and then reloads the whole list from the server.
 */
package com.talvalor.office.activity.work.office.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.AudioDecoration;
import com.talvalor.office.view.SlideView.AudioNoteRvAdapter;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.NoteListEntity;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 记事本
 */
public class AudioNoteActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private SharedPutils sp;
    private LinearLayout ll_empty;
    private ItemRemoveRecyclerView rv;
    /**
     * Holds the rows of the latest successful load, and each load replaces the list object. The
     * row handlers read this field when tapped, so positions index into the current list.
     */
    private List<NoteListEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Recreated on every successful load; delnoteList uses it to remove a row before the reload.
     */
    private AudioNoteRvAdapter adapter;
    @Bind(R.id.iv_creat)
    ImageView ivCreat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_audionote);
        ButterKnife.bind(this);
        tvTitle.setText("记事本");

        // Supplies the user and company ids sent with each request.
        sp = SharedPutils.getPreferences(context);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        rv = (ItemRemoveRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(AudioNoteActivity.this));

        // The first load runs only after rv and ll_empty are assigned, because its callback uses
        // both.
        noteList();
    }

    private void noteList() {
        // The wait dialog stays until a response or error arrives. A response whose code is not
        // 200 closes it but leaves the list and empty view unchanged.
        showWaitDialog("", false, null);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("user_id", sp.getUserID());
        maps.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://api.notes.example/apis/memorandum/memorandum-list").params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                dialog.dismiss();
                try {
                    // The body is parsed twice, once for code and once for result. Anything that
                    // fails here, including a missing code field, lands in the catch and shows the
                    // server-error toast.
                    String code = JSONObject.parseObject(s).getString("code");
                    if (code.equals("200")) {
                        String result = JSONObject.parseObject(s).getString("result");
                        // result must be a JSON array of note objects; an empty array makes the
                        // empty placeholder visible.
                        mdatas = JSON.parseArray(result, NoteListEntity.ResultBean.class);
                        adapter = new AudioNoteRvAdapter(AudioNoteActivity.this, mdatas);
                        rv.setAdapter(adapter);
                        if (mdatas.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                        // The listener is installed again on each load. It reads mdatas when
                        // tapped, so it uses the list of the latest load.
                        rv.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The editor gets the note's label id, id, text, update time and
                                // colour as extras. Request code 200 makes a RESULT_OK return
                                // reload the list.
                                Intent intent = new Intent(AudioNoteActivity.this, EditAudioNoteActivity.class);
                                intent.putExtra("label_id", mdatas.get(position).getLabel_id());
                                intent.putExtra("id", mdatas.get(position).getId());
                                intent.putExtra("memorandum", mdatas.get(position).getMemorandum());
                                intent.putExtra("time", mdatas.get(position).getUpdated_at());
                                intent.putExtra("colour", mdatas.get(position).getColour());
                                startActivityForResult(intent, 200);
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                // The position is passed along so the row can be removed locally
                                // before the list is fetched again.
                                delnoteList(mdatas.get(position).getId(), position);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Asks the server to delete note id for the stored user and company. On code 200 it removes
     * the row at position from the adapter, shows the server's message and reloads. The local
     * removal shows only until the new list arrives.
     */
    private void delnoteList(String id, final int position) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("user_id", sp.getUserID());
        maps.put("company_id", sp.getCompany_id());
        maps.put("id", id);
        OkHttpUtils.get().url("http://api.notes.example/apis/memorandum/memorandum-del").params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if (code.equals("200")) {
                        adapter.removeItem(position);
                        String result = JSONObject.parseObject(s).getString("message");
                        ToastUtil.showToast(context, result, Toast.LENGTH_SHORT);
                        // Reloading rebuilds the adapter from the server's answer, so later
                        // positions follow the server's order.
                        noteList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * One handler serves both bound views and tells them apart by view id; the generated binder
     * routes their clicks here.
     */
    @OnClick({R.id.rl_back, R.id.iv_creat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_creat:
                Intent intent = new Intent(AudioNoteActivity.this, EditAudioNoteActivity.class);
                // Creating a note uses the same request code as editing, so a RESULT_OK return
                // from either reloads the list.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or from an editor that did not return RESULT_OK,
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            noteList();
        }
    }

}
