/*
 * Lets the user pick a sort order, a responsibility scope and a status for the contract list, then
 * posts the choices on the default EventBus and closes. initView seeds each label and id pair from
 * the launching intent. Each show*Dialog opens a bottom list dialog, and a row tap there stores
 * that row's label and a 1-based id. Reset empties all six fields, and confirm copies them into a
 * ConFilterEventEntity. Only confirm passes the fields back, so leaving through back discards any
 * change.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.utils.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

public class ConFilterActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;
    @Bind(R.id.tv_duty)
    TextView tvDuty;
    @Bind(R.id.ll_duty)
    LinearLayout llDuty;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Options for the sort dialog. A row's position plus one becomes sortid, so the order of this
     * array fixes the ids that are sent.
     */
    private String[] sortstrings = new String[]{"按创建时间", "按生效时间", "按到期时间"};
    /**
     * Options for the responsibility dialog. The chosen label goes into manager, with managerid
     * set to position plus one.
     */
    private String[] dutystrings = new String[]{"我负责的", "我管理的", "我签约的"};
    /**
     * Options for the status dialog. Its four entries give statusid values 1 to 4.
     */
    private String[] statestrings = new String[]{"未开票", "已开票", "已回款", "已作废"};
    /**
     * The label and id fields travel in pairs (manager/managerid, sort/sortid, status/statusid).
     * They start empty until initView overwrites them.
     */
    private String manager = "";
    private String sort = "";
    private String status = "";
    private String managerid = "";
    private String sortid = "";
    private String statusid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_confilter);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        this.tvTitle.setText("高级筛选");
        // An extra the caller did not pass comes back null and leaves its field null, and confirm
        // then posts that null unchanged.
        this.managerid = getIntent().getStringExtra("managerid");
        this.sortid = getIntent().getStringExtra("sortid");
        this.statusid = getIntent().getStringExtra("statusid");
        this.manager = getIntent().getStringExtra("manager");
        this.sort = getIntent().getStringExtra("sort");
        this.status = getIntent().getStringExtra("status");
        // Only the labels are displayed. The ids are kept so they can be passed back on confirm.
        this.tvState.setText(this.status);
        this.tvSort.setText(this.sort);
        this.tvDuty.setText(this.manager);
    }

    @OnClick({R.id.ll_state, R.id.tv_reset, R.id.tv_confirm, R.id.rl_back, R.id.ll_duty, R.id.ll_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sort:
                showsortDialog();
                break;
            case R.id.ll_duty:
                showdutyDialog();
                break;
            case R.id.ll_state:
                showstateDialog();
                break;
            case R.id.tv_reset:
                // Views and fields are cleared together, so a confirm after reset posts six empty
                // strings.
                this.tvState.setText("");
                this.tvDuty.setText("");
                this.tvSort.setText("");
                this.sort = "";
                this.manager = "";
                this.status = "";
                this.sortid = "";
                this.managerid = "";
                this.statusid = "";
                break;
            case R.id.tv_confirm:
                // Copies all six fields into the event, whatever was last chosen, seeded or reset.
                ConFilterEventEntity entity = new ConFilterEventEntity();
                entity.setManager(this.manager);
                entity.setManagerid(this.managerid);
                entity.setSort(this.sort);
                entity.setSortid(this.sortid);
                entity.setStatus(this.status);
                entity.setStatusid(this.statusid);
                // The event reaches subscribers registered on the default bus for
                // ConFilterEventEntity, and the screen then closes.
                EventBus.getDefault().post(entity);
                finish();
                break;
            case R.id.rl_back:
                // Back closes without posting, so any choices made on this screen are dropped.
                finish();
                break;
            default:
                break;
        }
    }

    public void showsortDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this.context, R.style.dialog_style).create();
        // The dialog is shown before its window is customised. AlertDialog installs its own
        // content when shown, so a layout set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity.BOTTOM together with the full device width makes a bottom
        // sheet-style dialog.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(this.context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        // This lv is the dialog's own list from dialog_common, not the activity's field.
        ListView lv = (ListView) window.findViewById(R.id.lv);
        ((TextView) window.findViewById(R.id.tv_title)).setText("选择排序类型");
        // Each dialog_common_item row shows one option label in its tv_name view.
        lv.setAdapter(new ArrayAdapter(this.context, R.layout.dialog_common_item, R.id.tv_name, this.sortstrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismisses first, then stores the label and id. For example, tapping the third
                // row sets sort to the third label and sortid to "3".
                dialog.dismiss();
                ConFilterActivity.this.tvSort.setText(ConFilterActivity.this.sortstrings[position]);
                ConFilterActivity.this.sortid = (position + 1) + "";
                ConFilterActivity.this.sort = ConFilterActivity.this.sortstrings[position];
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            // Cancel only dismisses, so the previous sort choice stays in place.
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showdutyDialog() {
        // Builds the same bottom dialog as showsortDialog, fed with dutystrings and writing
        // manager and managerid.
        final AlertDialog dialog = new AlertDialog.Builder(this.context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(this.context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        ((TextView) window.findViewById(R.id.tv_title)).setText("选择责任类型");
        lv.setAdapter(new ArrayAdapter(this.context, R.layout.dialog_common_item, R.id.tv_name, this.dutystrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                ConFilterActivity.this.tvDuty.setText(ConFilterActivity.this.dutystrings[position]);
                // The id is the string form of position + 1, so the second row gives managerid
                // "2".
                ConFilterActivity.this.managerid = (position + 1) + "";
                ConFilterActivity.this.manager = ConFilterActivity.this.dutystrings[position];
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showstateDialog() {
        // Builds the same dialog again for status. Here the fourth row yields statusid "4".
        final AlertDialog dialog = new AlertDialog.Builder(this.context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(this.context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        ((TextView) window.findViewById(R.id.tv_title)).setText("选择状态类型");
        lv.setAdapter(new ArrayAdapter(this.context, R.layout.dialog_common_item, R.id.tv_name, this.statestrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                ConFilterActivity.this.tvState.setText(ConFilterActivity.this.statestrings[position]);
                ConFilterActivity.this.statusid = (position + 1) + "";
                ConFilterActivity.this.status = ConFilterActivity.this.statestrings[position];
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            // Cancel only dismisses, so the previous status choice stays in place.
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
