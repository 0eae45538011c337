/*
 * Lets a user pick gifts, a recipient and a greeting, then sends the gifts for coins. onCreate
 * reads the user and company ids from preferences and an optional recipient from the intent,
 * registers with EventBus, then fetches the coin balance and the gift catalogue. Selections live
 * in selectedList, keyed by numeric gift id. add, remove and clearCart change that list and then
 * call update, which recomputes the count and cost, sets useCoin and userCoin, and refreshes the
 * views and the shared adapter. submit asks for confirmation, then chageData validates the
 * selection and posts it as JSON, opening the success screen when the server accepts it.
 */
package com.talvalor.office.activity.work.function;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.adapter.GiftpoolAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GiftPool;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.GridViewGallery;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class SendGiftActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_coin_balance)
    TextView mTvCoinBalance;
    @Bind(R.id.tv_recharge)
    TextView mTvRecharge;
    @Bind(R.id.ll_gallery)
    LinearLayout mLlGallery;
    @Bind(R.id.iv_send_gift_person)
    ImageView mIvSendGiftPerson;
    @Bind(R.id.rl_send_gift_person)
    RelativeLayout mRlSendGiftPerson;
    @Bind(R.id.tv_empty_gift)
    TextView mTvEmptyGift;
    @Bind(R.id.tv_gift_money)
    TextView mTvGiftMoney;
    @Bind(R.id.tv_all_money)
    TextView mTvAllMoney;
    @Bind(R.id.ll_money)
    LinearLayout mLlMoney;
    @Bind(R.id.tv_send_gift)
    TextView mTvSendGift;
    @Bind(R.id.ll_gift_bottom)
    LinearLayout mLlGiftBottom;
    @Bind(R.id.img_gift_blanket)
    ImageView mImgGiftBlanket;
    @Bind(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @Bind(R.id.rl_gift_bottom)
    RelativeLayout mRlGiftBottom;
    @Bind(R.id.et_greeting)
    EditText mEtGreeting;
    @Bind(R.id.rl_greeting)
    RelativeLayout mRlGreeting;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.iv_gift)
    ImageView mIvGift;
    @Bind(R.id.tv_name)
    TextView mTvName;

    /**
     * Built only after the gift list request succeeds, so it is null until then.
     */
    private GridViewGallery mGallery;
    private String mCompany_id;
    private String mUserID;
    private String mReceiver_id;
    private String mName;
    private String mImg_url;
    /**
     * The balance exactly as the server returned it. It is null until loadCoinNum succeeds, and
     * chageData parses it as an int.
     */
    private String mCoin;
    /**
     * Total cost of the current selection, recomputed by update; userCoin below holds the same
     * value as a string and is passed as the "cost" extra.
     */
    private int useCoin;
    String userCoin = "";
    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private static final int SELECT_MEMBER = 0X006e;
    /**
     * Maps a gift id, parsed to int, to the bean whose count field holds how many of that gift are
     * chosen. The same instance is handed to GiftpoolAdapter, so the pool dialog shows whatever
     * add, remove and clearCart leave here.
     */
    private SparseArray<SendGiftsBean> selectedList = new SparseArray<>();
    /**
     * The catalogue shown in the gallery, filled by loadGiftList with fresh copies of the server
     * beans.
     */
    private List<SendGiftsBean> mlist = new ArrayList<>();
    private GiftpoolAdapter mGiftpoolAdapter;
    /**
     * Rebuilt for each fly-in animation; mCurrentPosition is the two-element buffer that getPosTan
     * fills with the current x and y.
     */
    private PathMeasure mPathMeasure;
    private float[] mCurrentPosition = new float[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift);
        // Binding has to come before initView and the network callbacks, all of which use the
        // bound fields.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Registration lets getGiftInfo receive posted SendGiftsBean events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The recipient extras may be missing; in that case the user picks a recipient through
        // rl_send_gift_person, and onActivityResult fills these fields.
        mReceiver_id = getIntent().getStringExtra("receiver_id");
        mName = getIntent().getStringExtra("name");
        mImg_url = getIntent().getStringExtra("img_url");
        initView();
        loadCoinNum();
        loadGiftList();
    }

    private void initView() {
        // Sets the title to "Send gift" and the right-hand action to "Gift records".
        mTvTitle.setText("赠送礼物");
        mTvRight.setText("赠送记录");
        mRlRight.setVisibility(View.VISIBLE);
        // The adapter gets the same selectedList reference, so notifyDataSetChanged in update is
        // enough to refresh it.
        mGiftpoolAdapter = new GiftpoolAdapter(SendGiftActivity.this, selectedList);
        // The avatar and name are shown only when a recipient id came with the intent. Picasso
        // loads the path relative to the server root, uses the default circle while loading or on
        // error, and crops the image to a circle.
        if (StringUtils.isNotBlank(mReceiver_id)) {
            Picasso.with(context)
                    .load("http://app.company.example/" + mImg_url)
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mIvSendGiftPerson);
            mTvName.setText(mName);
        }
    }


    /**
     * 获取积分
     */
    private void loadCoinNum() {
        // The balance request carries only the current user's id.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        OkHttpUtils.get().url("http://app.company.example/apis/shop/shop-goods/get-score-by-userid")
                .params(params).build().execute(new StringCallback() {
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
                    // A code equal to the SUCCESS_CODE resource means success; any other code
                    // toasts the server's message, and any parse failure toasts server_error.
                    String code = JSONObject.parseObject(response)
                            .getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        mCoin = JSONObject.parseObject(response).getString("result");
                        SpannableString ss = new SpannableString("我的点币余额:" + mCoin);
                        // Offset 7 is the length of the prefix "我的点币余额:", so only the balance is
                        // coloured. For example, mCoin "250" spans characters 7 to 10.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 7, 7 + mCoin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvCoinBalance.setText(ss);
                    } else {
                        String result = JSONObject.parseObject(response)
                                .getString("message");
                        ToastUtil.showToast(context, result,
                                Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error),
                            Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取礼物列表
     */
    private void loadGiftList() {
        // The wait dialog opened here is closed in both callbacks below.
        showWaitDialog("", false, null);
        HashMap<String, String> params = new HashMap<>();
        // The gift list request sends no parameters.
        OkHttpUtils.get().url("http://app.company.example/apis/shop/gift/gift-list").params(params).build()
                .execute(new StringCallback() {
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
                            String code = JSONObject.parseObject(response)
                                    .getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String strjson = JSONObject.parseObject(response).getString("result");
                                List<SendGiftsBean> giftInfo = JSONObject.parseArray(strjson, SendGiftsBean.class);

                                // Copies five fields of each server bean into a new bean and sets
                                // flag "0". count is not copied, so every catalogue entry starts
                                // with its default count.
                                for (int i = 0; i < giftInfo.size(); i++) {
                                    SendGiftsBean giftsBean = new SendGiftsBean();
                                    giftsBean.setId(giftInfo.get(i).getId());
                                    giftsBean.setGift_name(giftInfo.get(i).getGift_name());
                                    giftsBean.setGift_pic(giftInfo.get(i).getGift_pic());
                                    giftsBean.setGift_score(giftInfo.get(i).getGift_score());
                                    giftsBean.setObj_status(giftInfo.get(i).getObj_status());
                                    giftsBean.setFlag("0");
                                    mlist.add(giftsBean);
                                }
                                // The gallery is created only once the catalogue is in hand, and
                                // it fills mLlGallery in both directions.
                                mGallery = new GridViewGallery(SendGiftActivity.this, mlist);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                mLlGallery.addView(mGallery, lp);
                            } else {
                                String result = JSONObject.parseObject(response)
                                        .getString("message");
                                ToastUtil.showToast(context, result,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * One handler serves all six clickable ids that the ViewBinder routes here.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_send_gift_person, R.id.tv_recharge, R.id.tv_send_gift, R.id.ll_gift_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(this, WaywardRecordActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rl_send_gift_person://选择送礼的人
                Intent intent_person = new Intent(this, SelectContactsActivity.class);
                intent_person.putExtra("type", "1");
                // The chosen contact comes back through onActivityResult under SELECT_MEMBER.
                startActivityForResult(intent_person, SELECT_MEMBER);
                break;
            case R.id.tv_recharge://充值点币
                startActivity(new Intent(this, CoinPayActivity.class));
                break;
            case R.id.tv_send_gift://赠送礼物
                submit();
                break;
            case R.id.ll_gift_bottom://弹出选择的礼物
                // The pool dialog opens only when at least one gift is selected.
                if (selectedList.size() > 0) {
                    showGiftPoolDialog();
                }
                break;
        }
    }

    /**
     * 发送礼物
     */
    private void submit() {
        // Button index 0 is cancel and 1 is confirm; only 1 proceeds to chageData.
        showAlertDialog("", "确认要送礼物吗？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object o) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object o) {

                dialog.dismiss();
                switch (position) {
                    case 1:
                        // A JSONException, or any other exception thrown before the request goes
                        // out, is only printed; the user sees no toast.
                        try {
                            chageData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        break;
                }
            }
        }, true, true, null);
    }

    /**
     * Builds gift_json as an array of {gift_id, count} objects in the order SparseArray keeps its
     * keys, which is ascending. For example, gift 3 twice and gift 7 once give two objects, 3
     * first with count 2, then 7 with count 1.
     */
    private void chageData() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        List<GiftPool> allList = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            GiftPool giftPool = new GiftPool();
            SendGiftsBean sendGiftsBean = selectedList.valueAt(i);
            giftPool.setGift_id(sendGiftsBean.getId());
            giftPool.setCount(sendGiftsBean.getCount());
            allList.add(giftPool);
        }

        //转换为json数组----------------------------------------------------
        for (int i = 0; i < allList.size(); i++) {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("gift_id", allList.get(i).getGift_id());
            jsonObject.put("count", allList.get(i).getCount());
            jsonArray.put(jsonObject);
        }
        String data = jsonArray.toString();

        // The checks run in order (recipient, selection, sending to oneself, balance), and the
        // first one that fails returns without sending anything.
        if (StringUtils.isBlank(mReceiver_id)) {
            ToastUtil.showToast(context, "请选择赠送对象", Toast.LENGTH_SHORT);
            return;
        }
        if (selectedList.size() == 0 || selectedList == null) {
            ToastUtil.showToast(context, "请选择礼物", Toast.LENGTH_SHORT);
            return;
        }

        if (mUserID.equals(mReceiver_id)) {
            ToastUtil.showToast(context, "不能给自己送礼", Toast.LENGTH_SHORT);
            return;
        }

        // useCoin comes from the last update. With a balance of "100", a cost of 120 opens the
        // low-balance dialog, while a cost of exactly 100 proceeds.
        if (useCoin > Integer.parseInt(mCoin)) {
            dialogCoinnotEnergy();
            return;
        }
        // The trimmed greeting is sent as "commend" and later shown on the success screen as
        // "content".
        final String remark = mEtGreeting.getText().toString().trim();
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("send_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("receive_id", mReceiver_id);
        params.put("commend", remark);
        params.put("gift_json", data);
        OkHttpUtils.post().url("http://app.company.example/apis/shop/gift/send-gift01").params(params).build()
                .execute(new StringCallback() {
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
                            String code = JSONObject
                                    .parseObject(response).getString("code");
                            String result = JSONObject
                                    .parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Copies the selected beans into an ArrayList so they can travel
                                // as one Serializable extra. finish then removes this screen, so
                                // going back from the success screen skips it.
                                List<SendGiftsBean> dataList = new ArrayList<>();
                                for (int i = 0; i < selectedList.size(); i++) {
                                    dataList.add(selectedList.valueAt(i));
                                }
                                Intent intent = new Intent();
                                intent.putExtra("dataList", (Serializable) dataList);
                                intent.putExtra("name", mName);
                                intent.putExtra("content", remark);
                                intent.putExtra("cost", userCoin);
                                intent.setClass(SendGiftActivity.this, SendGiftSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showToast(context, result,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 展示已选礼物
     */
    private void showGiftPoolDialog() {

        // The dialog is shown before its window is configured: it is pinned to the bottom, made as
        // wide as the device, and then given the pool layout.
        final AlertDialog dialog = new AlertDialog.Builder(context,
                R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 底部
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_gift_pool);
        final ListView listView = (ListView) window.findViewById(R.id.lv);
        // The clear-all row asks for confirmation through leave before anything is emptied.
        LinearLayout ll_mortgage = (LinearLayout) window.findViewById(R.id.ll_clear_all_gift);
        ll_mortgage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leave();
            }
        });
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        // With more than three gifts selected, the list is capped at three rows of 45 dp each so
        // the dialog does not grow without limit.
        if (selectedList.size() > 3) {
            listParams.height = MathUtil.dip2px(this, 45) * 3; //最多显示3条的高度
            listView.setLayoutParams(listParams);
        }
        listView.setAdapter(mGiftpoolAdapter);
        // The plus and minus buttons in each row go back through add and remove, so the totals on
        // the screen stay in step with the dialog.
        mGiftpoolAdapter.setButtonClick(new GiftpoolAdapter.ItemButtonClickListener() {

            @Override
            public void onItemAddButtonClickListener(SendGiftsBean sendGiftsBean) {
                add(sendGiftsBean);
            }

            @Override
            public void onItemMinusButtonClickListener(SendGiftsBean sendGiftsBean) {
                remove(sendGiftsBean);
                ViewGroup.LayoutParams listParams = listView.getLayoutParams();
                if (selectedList.size() > 3) {
                    listParams.height = MathUtil.dip2px(SendGiftActivity.this, 45) * 3; //最多显示3条的高度
                    listView.setLayoutParams(listParams);
                }
                // Removing the last gift closes the dialog, because an empty pool has nothing to
                // show.
                if (selectedList.size() == 0) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 接收选中的礼物（如果图片路径为空，不执行飞入动画）
     *
     * @param gift 选中的礼物
     */
    @Subscribe
    public void getGiftInfo(SendGiftsBean gift) {
        // Runs on the posting thread, EventBus's default, and it touches views, so events must be
        // posted from the main thread. It only animates; it does not change selectedList.
        String giftUrl = gift.getGift_pic();
        if (!TextUtils.isEmpty(giftUrl)) {
            // mIvGift is hidden and serves as the image source and the starting anchor of the
            // flight.
            mIvGift.setVisibility(View.INVISIBLE);
            //加载礼物图片
            Picasso.with(context).load("http://app.company.example/uploads/gift/" + giftUrl).error(R.color.bar_grey).into(mIvGift);

            //存放父布局的坐标
            int[] rootLocation = new int[2];
            //存放礼物图片（动画起点）的坐标
            int[] endLocation = new int[2];

            //获取父布局的坐标
            rl.getLocationInWindow(rootLocation);
            //获取礼物图片的坐标
            mIvGift.getLocationInWindow(endLocation);
            //获取礼物篮（动画终点）的坐标
            int[] emdRootLocation = new int[2];
            mImgGiftBlanket.getLocationInWindow(emdRootLocation);

            //模拟生成一个飞入小球
            final ImageView goods = new ImageView(this);
            goods.setImageDrawable(mIvGift.getDrawable());

            // The 100×100 pixel image has no layout rules, so it sits at rl's top-left corner, and
            // the translations below move it relative to that corner.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
            rl.addView(goods, params);

            //动画开始点的X、Y坐标
            float startX = (float) endLocation[0] - (float) rootLocation[0] + mIvGift.getWidth() / 2;
            // startX and startY are mIvGift's centre in rl's coordinates. For example, with rl at
            // window (0,200) and mIvGift at (300,600) and 200 px square, the start is (400,500).
            float startY = (float) endLocation[1] - (float) rootLocation[1] + mIvGift.getHeight() / 2;
            //动画运动到的X、Y坐标
            float endX = (float) emdRootLocation[0] - (float) rootLocation[0] + mImgGiftBlanket.getWidth() / 5;
            // The end point is one fifth of the way across the basket, at its top edge. For
            // example, a basket at (50,1800) that is 150 px wide gives (80,1600) when rl is at
            // (0,200).
            float endY = (float) emdRootLocation[1] - (float) rootLocation[1];

            //使用贝塞尔曲线方程，绘制动画的运动路径
            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point lies at the midpoint x and the start y, so the image leaves
            // horizontally and curves toward the basket.
            path.quadTo((startX + endX) / 2, startY, endX, endY);
            mPathMeasure = new PathMeasure(path, false);

            //属性动画，设置动画时间和范围
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
            // The animator runs the distance along the path from 0 to its length in 1000 ms with a
            // linear interpolator, so the image moves at a constant speed along the curve.
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Each frame maps the animated distance to a point on the path and applies that
                // point as the image's translation.
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    //运行动画时，动画点的坐标
                    float value = (float) valueAnimator.getAnimatedValue();
                    //获取动画点的坐标，当前位置存放在mCurrentPosition中
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    //模拟小球X、Y轴的变化
                    goods.setTranslationX(mCurrentPosition[0]);
                    goods.setTranslationY(mCurrentPosition[1]);
                }
            });
            // The listener is added after start(); only onAnimationEnd does any work, and it still
            // fires.
            valueAnimator.start();
            //监听动画运行状态
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                // Removing the image at the end leaves rl as it was before the animation.
                @Override
                public void onAnimationEnd(Animator animator) {
                    //动画结束后，将小球从布局中移除
                    rl.removeView(goods);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * Adds up the counts, and each count times its integer gift_score. For example, a gift of
     * score "10" twice and one of "25" once give 3 gifts and 45 coins, shown as "共计45点币". A
     * gift_score that is not an integer throws NumberFormatException.
     */
    private void update() {
        int count = 0;
        double cost = 0;
        int size = selectedList.size();
        for (int i = 0; i < size; i++) {
            SendGiftsBean sendGiftsBean = selectedList.valueAt(i);
            count += sendGiftsBean.count;
            cost += sendGiftsBean.count * Integer.parseInt(sendGiftsBean.getGift_score());
        }
        // When nothing is selected, the screen switches to the empty-basket state and hides the
        // send button and the badge.
        if (count < 1) {
            mLlMoney.setVisibility(View.GONE);
            mTvEmptyGift.setVisibility(View.VISIBLE);
            mTvSendGift.setVisibility(View.GONE);
            mTvGiftNum.setVisibility(View.GONE);
            mImgGiftBlanket.setImageResource(R.drawable.gift_basket_empty);
        } else {
            mLlMoney.setVisibility(View.VISIBLE);
            mTvEmptyGift.setVisibility(View.GONE);
            mTvSendGift.setVisibility(View.VISIBLE);
            mTvGiftNum.setVisibility(View.VISIBLE);
            mImgGiftBlanket.setImageResource(R.drawable.gift_basket_full);
        }
        mTvGiftNum.setText(String.valueOf(count));
        mTvGiftMoney.setText("共计" + (int) cost + "点币");
        useCoin = (int) cost;
        userCoin = useCoin + "";
        // The null check guards update against running before initView has created the adapter.
        if (mGiftpoolAdapter != null)
            mGiftpoolAdapter.notifyDataSetChanged();
    }

    /**
     * The first time an id is added, the passed bean itself is stored with count 1; after that,
     * the stored bean's count is incremented. The id must parse as an int.
     */
    public void add(SendGiftsBean sendGiftsBean) {
        SendGiftsBean sBean = selectedList.get(Integer.parseInt(sendGiftsBean.getId()));
        if (sBean == null) {
            sendGiftsBean.count = 1;
            selectedList.append(Integer.parseInt(sendGiftsBean.getId()), sendGiftsBean);
        } else {
            sBean.count += 1;
        }
        update();
    }

    /**
     * Removing an id that is not in the list changes nothing, but update still runs.
     */
    public void remove(SendGiftsBean sendGiftsBean) {
        SendGiftsBean sBean = selectedList.get(Integer.parseInt(sendGiftsBean.getId()));
        if (sBean != null) {
            if (sBean.count < 2) {
                selectedList.remove(Integer.parseInt(sendGiftsBean.getId()));
            } else {
                sendGiftsBean.count -= 1;
            }
        }
        update();
    }

    /**
     * Returns 0 for a gift id that is not selected.
     */
    public int getSelectedItemCountById(int id) {
        SendGiftsBean sendGiftsBean = selectedList.get(id);
        if (sendGiftsBean == null) {
            return 0;
        } else {
            return sendGiftsBean.count;
        }
    }

    private void leave() {

        // Only the confirm button at index 1 empties the selection.
        showAlertDialog("", "您确定要清空么？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object o) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int position, Object o) {

                dialog.dismiss();
                switch (position) {
                    case 1:
                        clearCart();
                        break;
                    case 0:
                        break;
                }
            }
        }, true, true, null);

    }

    public void clearCart() {
        // Clearing the list and then calling update puts the screen back into its empty-basket
        // state.
        selectedList.clear();
        update();
    }


    /**
     * 余额不足提示
     */
    private void dialogCoinnotEnergy() {
        // Shown when the cost exceeds the balance. The left button only closes the dialog; the
        // right one opens the recharge screen first.
        View view = View.inflate(this, R.layout.dialog_dianbi_yuebuzu, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SendGiftActivity.this, CoinPayActivity.class));
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick keeps the current recipient.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_MEMBER: //获取选择的人
                // The picker returns the recipient's id, avatar path and name under user_id,
                // head_pic and user_name.
                mReceiver_id = data.getStringExtra("user_id");
                mImg_url = data.getStringExtra("head_pic");
                mName = data.getStringExtra("user_name");
                Picasso.with(context)
                        .load("http://app.company.example/" + mImg_url)
                        .placeholder(R.drawable.img_circle_def)
                        .error(R.drawable.img_circle_def)
                        .transform(new CircleTransform())
                        .into(mIvSendGiftPerson);
                mTvName.setText(mName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the bus no longer
        // delivers events to this activity.
        EventBus.getDefault().unregister(this);
    }
}
