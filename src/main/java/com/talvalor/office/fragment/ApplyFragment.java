/*
 * Shows the workspace tab: a dismissible ad banner, two draggable grids of work modules and a row
 * of fixed shortcuts. The module list is a comma-separated string of titles, taken from
 * SharedPutils or fetched from the server. initData splits it into mdatas1 and mdatas2 and hands
 * them to two CheeseDynamicAdapter instances, and taps route by title to activities. A long press
 * enters edit mode, and the done button saves the reordered titles to the server and the cache.
 * Results arrive through OkHttpUtils callbacks, and EventBus string events trigger fresh badge
 * counts or a rebuild of the module list.
 */
package com.talvalor.office.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.sign.SignOutActivity;
import com.talvalor.office.activity.sign.SignRecordActivity;
import com.talvalor.office.activity.work.MangerApplyActivity;
import com.talvalor.office.activity.work.approve.ApproveActivity;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.office.car_manager.CarManagerActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.office.document.DocumentActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomActivity;
import com.talvalor.office.activity.work.office.note.AudioNoteActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleActivity;
import com.talvalor.office.activity.work.office.task.TaskActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportAdminActivity;
import com.talvalor.office.activity.work.sell.client.ClientActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.sell.contract.ContractActivity;
import com.talvalor.office.activity.work.sell.data.DataInfoAvtivity;
import com.talvalor.office.activity.work.sell.follow.FollowRecordActivity;
import com.talvalor.office.activity.work.sell.product.ProductActivity;
import com.talvalor.office.activity.work.sell.rank.RankingListActivity;
import com.talvalor.office.activity.work.sell.sale.SaleTargetActivity;
import com.talvalor.office.adapter.CheeseDynamicAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ApplyEntity;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.entity.BannerEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.DisplayUtil;
import com.talvalor.office.utils.LoggerUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.VibratorUtil;
import com.talvalor.office.view.GlideImageLoader;
import com.talvalor.office.view.dragView.DynamicGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyFragment extends BaseFragment {

    @Bind(R.id.rl_tab)
    RelativeLayout rlTab;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.ll_xtbg)
    LinearLayout llXtbg;
    @Bind(R.id.ll_xsgl)
    LinearLayout llXsgl;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.ll_sys)
    LinearLayout llSys;
    @Bind(R.id.ll_manger_apply)
    LinearLayout llMangerApply;
    @Bind(R.id.tv_complate)
    TextView tvComplate;
    @Bind(R.id.rl_edit_tab)
    RelativeLayout rlEditTab;
    /**
     * Root of the inflated layout. It is set before initView because the banner, the grids and the
     * section containers are looked up through it.
     */
    private View view;
    /**
     * Full image addresses fed to the banner; loadBanner appends one entry for each returned
     * image.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Module titles in saved order, split from the comma-separated string; initData walks it to
     * rebuild both grids.
     */
    private String[] mTitle;
    private Banner banner;
    /**
     * Adapters for gv1 and gv2. They are created in initData, so they stay null until a module
     * list comes from the cache or from loadModel.
     */
    private CheeseDynamicAdapter adapterFirst, adapterSecond;
    /**
     * Modules for the first grid. loadMsgCount writes badge counts into the flag of matching
     * entries here, and nothing writes counts into mdatas2.
     */
    private List<ApplyGvEntity> mdatas1 = new ArrayList<>();
    private List<ApplyGvEntity> mdatas2 = new ArrayList<>();
    /**
     * Preferences wrapper holding the user and company ids, the cached module string and the ad
     * flag. It is set in initView before any request reads from it.
     */
    private SharedPutils sp;
    /**
     * Grids found in initView: gv1 shows mdatas1 and gv2 shows mdatas2.
     */
    private DynamicGridView gv1, gv2;
    /**
     * Checked by setGridClick; savaModel sets it back to false once the server accepts a new
     * order.
     */
    private boolean isEdit = false;
    /**
     * Company verification state from loadWork. For an admin, values 0, 2 and 4 make dialog()
     * prompt a visit to the certification screen.
     */
    private int verification;
    /**
     * Holds the leader flag from loadWork and decides which work report screen opens. It stays
     * empty until that request succeeds.
     */
    private String is_leader = "";
    @Bind(R.id.ll_dbsc)
    LinearLayout llDbsc;
    @Bind(R.id.ll_rxds)
    LinearLayout llRxds;
    @Bind(R.id.ll_lswl)
    LinearLayout llLswl;
    @Bind(R.id.ll_kscz)
    LinearLayout llKscz;

    /**
     * Inflation, binding and setup must run in this order. Binding fills rlBanner and sv, which
     * initView and initGridView use, and initGridView needs the grids that initView finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, view);

        initView();
        initGridView();

        return view;
    }


    /**
     * Only wires listeners, so it can run before any adapter exists; the item click handlers read
     * the adapters when a tap happens.
     */
    private void initGridView() {
        gv1.setFocusable(false);
        gv2.setFocusable(false);
        gv1.setScrollView(sv);
        gv2.setScrollView(sv);
        // A long press on any item of either grid puts both grids into edit mode at once.
        // Returning true consumes the press, so no item click follows it.
        gv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startEdit();
                return true;
            }
        });

        gv2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startEdit();
                return true;
            }
        });

        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // While the adapter reports edit mode, taps are ignored; in normal mode the tapped
                // item's title is routed to setGridClick.
                if (!adapterFirst.isEdit()) {
                    ApplyGvEntity entity = (ApplyGvEntity) adapterFirst.getItem(position);
                    setGridClick(entity.title);
                }
            }
        });

        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!adapterSecond.isEdit()) {
                    ApplyGvEntity entity = (ApplyGvEntity) adapterSecond.getItem(position);
                    setGridClick(entity.title);
                }
            }
        });
    }

    /**
     * 根据模块标题打开对应页面
     */
    private void setGridClick(String title) {
        Context context = getContext();
        // Matching is by exact title string. The chain covers the same twenty-one titles that
        // initData recognises, and any other title is ignored.
        if (!isEdit) {
            if ("日程".equals(title)) {
                // Only this branch builds its Intent from getActivity(); the others use the
                // context read above.
                startActivity(new Intent(getActivity(), ScheduleActivity.class));
            } else if ("任务".equals(title)) {
                startActivity(new Intent(context, TaskActivity.class));
            } else if ("申请".equals(title)) {
                startActivity(new Intent(context, SelectApplyTypeActivity.class));
            } else if ("审批".equals(title)) {
                startActivity(new Intent(context, ApproveActivity.class));
            } else if ("外出打卡".equals(title)) {
                startActivity(new Intent(context, SignOutActivity.class));
            } else if ("考勤记录".equals(title)) {
                startActivity(new Intent(context, SignRecordActivity.class));
            } else if ("工作汇报".equals(title)) {
                // The report screen depends on is_leader: "0" opens WorkReportActivity and "1"
                // opens WorkReportAdminActivity. Any other value, including the initial one before
                // loadWork sets it, leaves the tap without effect.
                if ("0".equals(is_leader)) {
                    startActivity(new Intent(context, WorkReportActivity.class));
                } else if ("1".equals(is_leader)) {
                    startActivity(new Intent(context, WorkReportAdminActivity.class));
                }
            } else if ("文档".equals(title)) {
                startActivity(new Intent(context, DocumentActivity.class));
            } else if ("会议室".equals(title)) {
                startActivity(new Intent(context, MeetingRoomActivity.class));
            } else if ("公司通告".equals(title)) {
                startActivity(new Intent(context, CompAnnouncementActivity.class));
            } else if ("同事圈".equals(title)) {
                startActivity(new Intent(context, ColleagueGroupActivity1.class));
            } else if ("车辆管理".equals(title)) {
                startActivity(new Intent(context, CarManagerActivity.class));
            } else if ("线索".equals(title)) {
                startActivity(new Intent(context, ClueActivity.class));
            } else if ("客户".equals(title)) {
                startActivity(new Intent(context, ClientActivity.class));
            } else if ("合同".equals(title)) {
                startActivity(new Intent(context, ContractActivity.class));
            } else if ("产品".equals(title)) {
                startActivity(new Intent(context, ProductActivity.class));
            } else if ("排行榜".equals(title)) {
                startActivity(new Intent(context, RankingListActivity.class));
            } else if ("数据看板".equals(title)) {
                startActivity(new Intent(context, DataInfoAvtivity.class));
            } else if ("销售目标".equals(title)) {
                startActivity(new Intent(context, SaleTargetActivity.class));
            } else if ("跟进记录".equals(title)) {
                startActivity(new Intent(context, FollowRecordActivity.class));
            } else if ("记事本".equals(title)) {
                startActivity(new Intent(context, AudioNoteActivity.class));
            }
        }
    }

    /**
     * Puts both adapters and both grids into edit mode together, posts "anim_out" for other
     * subscribers and slides the edit bar in. Edit mode ends only through saveWorkModular, which
     * savaModel calls.
     */
    private void startEdit() {
        adapterFirst.setEdit(true);
        adapterSecond.setEdit(true);
        gv1.startEditMode();
        gv2.startEditMode();
        // This event also reaches this fragment's own String subscribers, which ignore it because
        // it matches none of their types.
        EventBus.getDefault().post("anim_out");
        rlEditTab.setVisibility(View.VISIBLE);
        // The bar starts one 48dp height above its resting place and moves down to zero
        // translation over 500 ms; savaModel runs the reverse movement.
        ObjectAnimator.ofFloat(rlEditTab, "translationY", -DisplayUtil.dip2px(context, 48), 0)
                .setDuration(500)
                .start();
        VibratorUtil.Vibrate(getActivity(), 70);
    }


    /**
     * sp must be set first because every request below reads the user and company ids from it.
     */
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        banner = (Banner) view.findViewById(R.id.banner);
        gv1 = (DynamicGridView) view.findViewById(R.id.gv1);
        gv2 = (DynamicGridView) view.findViewById(R.id.gv2);
        // Registered here and unregistered in onDestroyView, so string events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        // Started first and runs asynchronously. Its result fills is_leader and the preference
        // flags, and it may show the certification prompt.
        loadWork();

        // A cached module string avoids a network call. Only when the string is blank does
        // loadModel fetch it, and that path also requests badges once the grids exist.
        if (StringUtils.notBlank(sp.getWorkMoudular())) {
            mTitle = sp.getWorkMoudular().split(",");
            initData();
        } else {
            loadModel();
        }

        // The banner is fetched only while the stored ad flag is blank.
        if (StringUtils.isBlank(sp.getAd())) {
            rlBanner.setVisibility(View.VISIBLE);
            loadBanner();
        } else {
            rlBanner.setVisibility(View.GONE);
        }
        // When the grids were built from the cache, badges appear from this call. Otherwise
        // mdatas1 is still empty here and loadModel asks again later.
        loadMsgCount();
    }

    /**
     * Fetches unread counts and copies them into the flag of matching first-grid modules: n8 for
     * "日程", n1 for "任务", n2 for "审批", n3 for "工作汇报", n4 for "公司通告" and n9 for "同事圈".
     */
    private void loadMsgCount() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.company.example/apis/common/count")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LoggerUtil.e(response);
                            // The body is parsed again for each field. A non-numeric count makes
                            // Integer.parseInt throw, and the catch then shows the server error
                            // toast without calling adapterFirst.update.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");
                            // Only the code "200" counts as success. Any other code shows the
                            // server's message and leaves the flags unchanged.
                            if (code.equals("200")) {
                                // Modules with other titles keep their previous flag. Every entry
                                // with a matching title gets the count, so a title saved twice
                                // shows the same number on both entries.
                                for (int i = 0; i < mdatas1.size(); i++) {
                                    if ("日程".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n8"));
                                    }

                                    if ("任务".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n1"));
                                    }

                                    if ("审批".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n2"));
                                    }

                                    if ("工作汇报".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n3"));
                                    }

                                    if ("公司通告".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n4"));
                                    }

                                    if ("同事圈".equals(mdatas1.get(i).title)) {
                                        mdatas1.get(i).flag = Integer.parseInt(jsonObject.getString("n9"));
                                    }
                                }
                                //网格还没加载出来时，loadModel 加载网格后会再请求一次角标
                                if (adapterFirst != null) {
                                    // Passes the list, already changed in place above, to the
                                    // adapter.
                                    adapterFirst.update(mdatas1);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * EventBus delivers every posted String here on the posting thread, so the type filter
     * decides; only the listed types trigger a fresh badge request.
     */
    @Subscribe
    public void getmsgCount(String type) {
        if (type.equals("jpush_msg") || type.equals("approve_finish")
                || type.equals("work_clear") || type.equals("schedule")
                || type.equals("contract")) {
            loadMsgCount();
        }
    }


    /**
     * Rebuilds both grids from the cached module string when a "model" event arrives. A blank
     * cache splits into a single empty title, which matches nothing, so both grids end up empty.
     */
    @Subscribe
    public void getModel(String type) {
        if (type.equals("model")) {
            mTitle = sp.getWorkMoudular().split(",");
            initData();
        }
    }


    /**
     * 获取广告
     */
    private void loadBanner() {
        // The wait dialog is closed in both callbacks, so it is removed whichever way the request
        // ends.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        OkHttpUtils.get()
                .url("http://app.company.example/apis/common/lun-bo")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // Parsed with Gson into BannerEntity. A code of 200 means success, and any
                        // other code shows the server's message.
                        BannerEntity entity = new Gson().fromJson(response, BannerEntity.class);
                        if (entity.getCode() == 200) {
                            final List<BannerEntity.ResultBean.ImgsBean> imgs = entity.getResult().getImgs();
                            for (int i = 0; i < imgs.size(); i++) {
                                // Each relative image url is prefixed with the server base address
                                // before it reaches the banner.
                                images.add("http://app.company.example/" + imgs.get(i).getUrl());
                            }
                            //设置图片加载器
                            banner.setImageLoader(new GlideImageLoader());
                            //设置图片集合
                            banner.setImages(images);
                            //设置banner动画效果
                            banner.setBannerAnimation(Transformer.Default);
                            //设置自动轮播
                            banner.isAutoPlay(true);
                            //设置轮播时间
                            banner.setDelayTime(5000);
                            //设置指示器位置
                            banner.setIndicatorGravity(6);
                            //设置点击事件
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Banner positions index the imgs list captured above. An
                                    // is_html of "1" opens HelpActivity02 with the redirect, the
                                    // title and type "5", but only when both strings are present.
                                    if ("1".equals(imgs.get(position).getIs_html())) {
                                        String redirect = imgs.get(position).getRedirect();
                                        String title = imgs.get(position).getTitle();
                                        if (redirect != null && title != null) {
                                            Intent intent = new Intent(context, HelpActivity02.class);
                                            intent.putExtra("redirect", redirect);
                                            intent.putExtra("title", title);
                                            intent.putExtra("type", "5");
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Other entries act on their type: "1" opens ScanActivity,
                                        // "2" opens InviteColleaguesActivity and "3" opens
                                        // SendGiftActivity. Any other type does nothing.
                                        if ("1".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context, ScanActivity.class));
                                        } else if ("2".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context, InviteColleaguesActivity.class));
                                        } else if ("3".equals(imgs.get(position).getType())) {
                                            startActivity(new Intent(context, SendGiftActivity.class));
                                        }
                                    }
                                }
                            });
                            //banner设置方法全部调用完毕时最后调用
                            banner.start();
                        } else {
                            ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }


    /**
     * 获取工作信息
     */
    private void loadWork() {
        // Fetches the user's work info and stores its role flags in SharedPutils; is_leader and
        // verification are also kept in fields here.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.company.example/apis/main-info/work-info")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ApplyEntity entity = new Gson().fromJson(response, ApplyEntity.class);
                        if (entity.getCode() == 200) {
                            // Kept both in the field read by setGridClick and in the preferences.
                            is_leader = entity.getResult().getIs_leader();
                            sp.setIs_leader(is_leader);
                            //存储是否是审批人
                            int i = entity.getResult().getIs_have_node();
                            // Integer flags are stored as strings; for example, an is_have_node of
                            // 1 becomes "1".
                            String string = "" + i;
                            sp.setisFlowUser(string);
                            //存储是否可发布公告
                            int pubnoticer = entity.getResult().getIs_pubnotice();
                            sp.setis_pubnoticer("" + pubnoticer);
                            //存储是否是考勤人员
                            int is_kaoqin = entity.getResult().getIs_kaoqin();
                            sp.setis_kaoqin("" + is_kaoqin);
                            //存储职位
                            String job = entity.getResult().getJob();
                            sp.setjob(job);
                            //判断是否开通邮箱
                            String is_open_email = entity.getResult().getIs_open_email();
                            sp.setis_open_email(is_open_email);
                            //企业认证状态
                            verification = entity.getResult().getVerification();
                            //管理员在企业未认证、需更新或审核未通过时提示认证
                            if (sp.getIs_admin().equals("1")) {
                                if (verification == 0) {
                                    dialog();
                                } else if (2 == verification) {
                                    dialog();
                                } else if (4 == verification) {
                                    dialog();
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * Picks the message from verification and shows a two-button alert. Index 1, the "确定" button,
     * opens EnterpriseAttestationActivity, while the other button and cancelling only close the
     * dialog.
     */
    private void dialog() {
        String showMsg = "";
        if (verification == 0) {
            showMsg = "企业未认证,快去认证吧";
        } else if (2 == verification) {
            showMsg = "认证资料更新";
        } else if (4 == verification) {
            showMsg = "您认证的资料没有审核通过\n需要您修改后重新提交,有问题请致电\n4000-000-000";
        }
        showAlertDialog(
                "",
                showMsg,
                new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object data) {
                        dialog.dismiss();
                        switch (which) {
                            case 1:
                                Intent intent = new Intent(context, EnterpriseAttestationActivity.class);
                                context.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * 获取自定义工作模块
     */
    private void loadModel() {
        // Fetches the comma-separated module titles, caches them, builds the grids and then
        // requests badge counts, which need mdatas1 to be filled first.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("http://app.company.example/apis/user/get-extra")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                //模块之间用“,”分开
                                String sz = JSONObject.parseObject(response).getString("result");
                                // Cached so that later views build the grids from the preferences
                                // without this request.
                                sp.setWorkMoudular(sz);
                                // For example, "日程,线索" splits into two titles, which end up one in
                                // each grid.
                                mTitle = sz.split(",");
                                initData();
                                loadMsgCount();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Rebuilds both module lists from mTitle, keeping the string's order within each grid. It
     * creates fresh adapters on every call, replacing the earlier ones.
     */
    private void initData() {
        //两个网格的模块分开存放
        mdatas1.clear();
        mdatas2.clear();

        // The first thirteen titles below go to mdatas1 and the last eight to mdatas2, and unknown
        // titles are dropped. For example, "日程,线索,X" gives one entry per grid and skips X.
        for (int i = 0; i < mTitle.length; i++) {
            ApplyGvEntity entity = new ApplyGvEntity();
            String mtitle = mTitle[i];
            // Badges start at zero; loadMsgCount fills them in later.
            entity.flag = 0;
            if ("同事圈".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_tsq;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("日程".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_rc;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("任务".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_rw;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("申请".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_sq;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("审批".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_sp;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("外出打卡".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_wcdk;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("考勤记录".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_kqjl;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("工作汇报".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_gzhb;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("文档".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_wd;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("会议室".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_hys;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("公司通告".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_gstg;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("记事本".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_bwl;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("车辆管理".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_clgl;
                entity.title = mTitle[i];
                mdatas1.add(entity);
            } else if ("线索".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_xs;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("客户".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_kh;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("合同".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_ht;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("产品".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_cp;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("排行榜".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_phb;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("数据看板".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_sjkb;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("销售目标".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_xsmb;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            } else if ("跟进记录".equals(mtitle)) {
                entity.photo = R.drawable.icon_work_gjjl;
                entity.title = mTitle[i];
                mdatas2.add(entity);
            }
        }

        // Each adapter also receives its grid's section container by id, ll_xtbg for the first and
        // ll_xsgl for the second.
        adapterFirst = new CheeseDynamicAdapter(context, mdatas1, 4, view.findViewById(R.id.ll_xtbg), getActivity());
        gv1.setAdapter(adapterFirst);
        adapterSecond = new CheeseDynamicAdapter(context, mdatas2, 4, view.findViewById(R.id.ll_xsgl), getActivity());
        gv2.setAdapter(adapterSecond);
    }

    /**
     * 上传自定义模块
     */
    private void savaModel() {
        // Building the string also takes both grids out of edit mode before the request is sent,
        // whatever its outcome. On failure the cached string keeps its earlier value.
        showWaitDialog("", false, null);
        final String extra_info = saveWorkModular();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("extra_info", extra_info);
        OkHttpUtils.post()
                .url("http://app.company.example/apis/user/modify-extra")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                // Only a successful save replaces the cached list, resets isEdit,
                                // posts "anim_in" and slides the edit bar back up by 48dp over 500
                                // ms.
                                sp.setWorkMoudular(extra_info);
                                isEdit = false;
                                EventBus.getDefault().post("anim_in");
                                ObjectAnimator.ofFloat(rlEditTab, "translationY", 0, -DisplayUtil.dip2px(context, 48))
                                        .setDuration(500)
                                        .start();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Stops edit mode and joins the titles of both adapters, first grid then second, in their
     * current order. For example, titles A, B and C give "A,B,C", and no titles give the empty
     * string.
     */
    private String saveWorkModular() {
        adapterFirst.setEdit(false);
        adapterSecond.setEdit(false);
        gv1.stopEditMode();
        gv2.stopEditMode();
        List<ApplyGvEntity> list = new ArrayList<>();
        // The raw List casts let the getList() results be added whatever their declared element
        // type.
        list.addAll((List) adapterFirst.getList());
        list.addAll((List) adapterSecond.getList());
        String info = "";
        if (list.size() > 0) {
            info = list.get(0).title;
            for (int i = 1; i < list.size(); i++) {
                info += "," + list.get(i).title;
            }
        }
        return info;
    }


    /**
     * One handler for all the ids listed here, chosen by view id. The done text saves the module
     * order, and the other views open fixed activities.
     */
    @OnClick({R.id.ll_sys, R.id.ll_manger_apply, R.id.tv_complate, R.id.ll_dbsc,
            R.id.ll_rxds, R.id.ll_lswl, R.id.ll_kscz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sys:
                startActivity(new Intent(context, ScanActivity.class));
                break;
            case R.id.ll_manger_apply:
                startActivity(new Intent(context, MangerApplyActivity.class));
                break;
            case R.id.tv_complate:
                savaModel();
                break;
            case R.id.ll_dbsc:
                startActivity(new Intent(context, CoinShopActivity.class));
                break;
            case R.id.ll_rxds:
                startActivity(new Intent(context, WaywardActivity.class));
                break;
            case R.id.ll_lswl:
                startActivity(new Intent(context, SendGiftActivity.class));
                break;
            case R.id.ll_kscz:
                startActivity(new Intent(context, CoinPayActivity.class));
                break;
        }
    }

    /**
     * Hides the banner and stores the ad flag as "1", so later views skip loading the banner.
     */
    @OnClick(R.id.iv_close)
    public void onClick() {
        rlBanner.setVisibility(View.GONE);
        sp.setAd("1");
    }

    /**
     * Shows each grid's section container only while its list has entries, and hides it when the
     * list is empty; it reads mdatas1 and mdatas2 directly.
     */
    public void update(List<ApplyGvEntity> list) {
        if (mdatas1.size() > 0) {
            view.findViewById(R.id.ll_xtbg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_xtbg).setVisibility(View.GONE);
        }

        if (mdatas2.size() > 0) {
            view.findViewById(R.id.ll_xsgl).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_xsgl).setVisibility(View.GONE);
        }
    }

    /**
     * Unbinding nulls the bound view fields, and unregistering stops event delivery to this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
