/*
 * Runs the two-tab admin screen for work reports: a ViewPager holding a receive fragment and a
 * submit fragment, a title row whose red/gray colours follow the selected page, and an underline
 * view v1 that slides by half the screen width as the user drags. Filter choices arrive as
 * RepFilterEntity events on EventBus and are kept in six string fields. The popup's filter item
 * sends those strings back to ReportFilterActivity, so it reopens with the last choices. The
 * popup's mark-all-read item asks for confirmation, calls the server, and on code 200 posts
 * "Allread" on EventBus. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RepFilterEntity;
import com.talvalor.office.fragment.WorkReportReceiveFrgamnet;
import com.talvalor.office.fragment.WorkReportSubmitFragment;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作汇报主管界面
 */
public class WorkReportAdminActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_serch)
    ImageView ivSerch;
    @Bind(R.id.iv_detail)
    ImageView ivDetail;
    @Bind(R.id.ll_details)
    LinearLayout llDetails;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.v1)
    View v1;
    @Bind(R.id.mpager)
    ViewPager mpager;

    @Bind(R.id.tv_creat)
    TextView tvCreat;
    /**
     * Serves the fixed two-entry fragment list; position 0 is the receive fragment and position 1
     * the submit fragment.
     */
    private FragmentPagerAdapter madapter;

    /**
     * Half the device width in pixels, set in initTabline. It is both the underline's width and
     * the distance the underline travels between the two tabs.
     */
    private int mScreen1_2;


    private WorkReportReceiveFrgamnet fg1;
    private WorkReportSubmitFragment fg2;
    private List<Fragment> list;
    /**
     * Last page reported to onPageSelected, starting at 0. onPageScrolled reads it to tell a 0→1
     * drag from a 1→0 drag.
     */
    private int mCurrentPageIndex;
    /**
     * ARGB colours: gray marks the unselected title and red the selected one.
     */
    private int gray = 0xff666666;
    private int red = 0xFFFF5533;
    private SharedPutils sp;
    /**
     * Filter criteria, empty until the first RepFilterEntity event arrives; each event overwrites
     * all six.
     */
    private String huibao_type="", zhuangtai="", depart_id="", depart_name="", start_time="", end_time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_workreport_admin);
        ButterKnife.bind(this);
        // Registering here lets filter events reach getRfilterType while the activity lives;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        sp= SharedPutils.getPreferences(context);
        // Sets mScreen1_2 and the underline width before the pager and its scroll listener are
        // created.
        initTabline();
        initVpager();
    }

    /**
     * EventBus calls this for each posted RepFilterEntity, so the next filter screen starts from
     * the most recent choices.
     */
    @Subscribe
    public void getRfilterType(RepFilterEntity entity){
        huibao_type=entity.getHuibao_type();
        start_time=entity.getStart_time();
        end_time=entity.getEnd_time();
        depart_id=entity.getDepart_id();
        depart_name=entity.getDepart_name();
        zhuangtai=entity.getZhuangtai();
    }
    private void initVpager() {
        mpager.setCurrentItem(0);
        // Title 1 starts red because page 0, the receive list, is shown first.
        tvTitle1.setTextColor(red);
        list = new ArrayList<>();
        fg1 = new WorkReportReceiveFrgamnet();
        fg2 = new WorkReportSubmitFragment();
        list.add(fg1);
        list.add(fg2);

        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                // Returns the same two instances on every call, so page 0 is always fg1 and page 1
                // is always fg2.
                return list.get(arg0);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        mpager.setAdapter(madapter);
        mpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast requires v1 to sit inside a LinearLayout; only leftMargin is changed,
                // to move the underline.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v1.getLayoutParams();
                // Dragging from page 0 toward page 1 with a 540 px half width: an offset of 0.5
                // gives 0.5*540 + 0*540 = 270 px, halfway across.
                if (mCurrentPageIndex == 0 && position == 0)// 0->1
                {
                    params.leftMargin = (int) (positionOffset * mScreen1_2 + mCurrentPageIndex * mScreen1_2);
                } else if (mCurrentPageIndex == 1 && position == 0)// 1->0
                {
                    // Dragging back from page 1 toward page 0: position is 0 and offset falls from
                    // 1 to 0, so an offset of 0.25 gives (0.25-1)*540 + 1*540 = 135 px.
                    params.leftMargin = (int) ((positionOffset - 1) * mScreen1_2 + mCurrentPageIndex * mScreen1_2);
                }
                v1.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Both titles go gray first, then only the selected one turns red. The details
                // icon shows only on page 0.
                resetView();
                switch (arg0) {
                    case 0:
                        tvTitle1.setTextColor(red);
                        llDetails.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvTitle2.setTextColor(red);
                        llDetails.setVisibility(View.GONE);
                        break;
                }
                // Stored after styling so that the next drag's direction test uses the page now
                // showing.
                mCurrentPageIndex = arg0;
            }
        });
    }

    /**
     * Shows the pop_report menu just below the given view. The final true makes the popup
     * focusable, so a back press or outside tap can close it.
     */
    private void showPopupWindow( View view) {
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_report, null);
        final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout ll_allread = (LinearLayout) view1.findViewById(R.id.ll_allread);
        LinearLayout ll_filter = (LinearLayout) view1.findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the filter screen opens so it is not still showing on
                // return.
                popupWindow.dismiss();
                Intent intent=new Intent(context,ReportFilterActivity.class);
                intent.putExtra("huibao_type",huibao_type);
                intent.putExtra("start_time",start_time);
                intent.putExtra("end_time",end_time);
                intent.putExtra("depart_id",depart_id);
                intent.putExtra("zhuangtai",zhuangtai);
                intent.putExtra("depart_name",depart_name);
                startActivity(intent);
            }
        });
        ll_allread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // In the button array, index 0 is cancel and index 1 is confirm; only index 1
                // leads to allRead.
                showAlertDialog("", "确定标记为全部已阅？", new String[]{"取消",
                                "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int callbackIndex, Object tag) {
                                dialog.dismiss();
                                if (callbackIndex == 1) {
                                    allRead();
                                }
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
            }
        });
        //设置popupWindow可以获取到focus和外层是否可以点击
        popupWindow.setTouchable(true);
        //设置popupWindow外层可以点击
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        // A background drawable is what lets a PopupWindow close on an outside touch on older
        // Android releases.
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_bg));

        //设置popupWindow可以显示在view的位置
        popupWindow.showAsDropDown(view);
    }
    /**
     * Sends the user id and company id from preferences as GET query parameters. The wait dialog
     * is dismissed on both the error path and the response path.
     */
    private void allRead(){
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        GetBuilder builder= OkHttpUtils.get().url("http://app.office-suite.example/apis/work-report/all-report-read");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure leaves the lists unchanged and only shows a toast.
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // For a response like {"code":"200","message":"ok"}, "Allread" is posted. Any
                    // other code toasts the server's message. Unparseable JSON or a missing code
                    // lands in the catch and shows the server_error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // Posted as a plain String event, so only subscribers that take a String
                        // receive it.
                        EventBus.getDefault().post("Allread");
                    }else{
                        ToastUtil.showToast(context,msg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });

    }
    private void initTabline() {
        // On a 1080 px wide screen this is 540, so the underline covers exactly one of the two
        // titles.
        mScreen1_2 = DeviceUtil.getdeviceWidth(context) / 2;
        ViewGroup.LayoutParams params = v1.getLayoutParams();
        params.width = mScreen1_2;
        v1.setLayoutParams(params);
    }

    /**
     * Used before a title is coloured red, so that only one title shows red at a time.
     */
    protected void resetView() {
        tvTitle1.setTextColor(gray);
        tvTitle2.setTextColor(gray);
    }

    @OnClick({R.id.rl_back, R.id.iv_serch, R.id.tv_creat, R.id.tv_title1,
            R.id.tv_title2, R.id.iv_detail})
    public void onClick(View view) {
        // The title cases style the row directly. When the page actually changes, onPageSelected
        // applies the same styling again, which gives the same result.
        switch (view.getId()) {
            case R.id.tv_title1:
                mpager.setCurrentItem(0);
                tvTitle1.setTextColor(red);
                llDetails.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title2:
                mpager.setCurrentItem(1);
                tvTitle2.setTextColor(red);
                llDetails.setVisibility(View.GONE);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_serch:
                startActivity(new Intent(context,WorkReportSearchActivity.class));
                break;
            case R.id.iv_detail:
                // Anchored on llDetails, which is visible only on page 0, so the menu can only be
                // opened from the receive tab.
                showPopupWindow(llDetails);
                break;
            case R.id.tv_creat:
                startActivity(new Intent(context,CreatWorkReportActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
