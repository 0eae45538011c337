/*
 * Shows a filterable, paged list of CRM customers fetched from a remote API, and opens a detail
 * screen when a row is tapped. Four header buttons each open a dropdown built by
 * showPopupWindow(String, View). Picking an option stores its key in one of the filter fields
 * (sort, manager, level or follow), relabels the header and calls load(1). load sends the filters
 * and the current page to the server, then either replaces the shared mList through paint (type 1)
 * or appends to it through paintMore (type 2). MyAdapter renders that same list, and
 * pull-to-refresh, load-more and any child screen returning RESULT_OK all lead back into load.
 */
package com.talvalor.office.activity.work.customer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CustromerNewBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the header buttons, and IXListViewListener so the XListView
 * pull-down and pull-up gestures reach onRefresh and onLoadMore.
 */
public class MainCustromerListActivity extends BaseActivity implements OnClickListener,
  IXListViewListener {
  // 排序
  public static final String SORT_KEY_01 = "1";
  /**
   * Each KEY constant is the value sent to the server, and the VAL with the same suffix is the
   * label shown for it. The two are paired only by their position in the arrays declared further
   * down.
   */
  public static final String SORT_KEY_02 = "2";
  public static final String SORT_KEY_03 = "3";
  public static final String SORT_VAL_01 = ("按姓名顺序");
  public static final String SORT_VAL_02 = ("按跟进时间");
  public static final String SORT_VAL_03 = ("按下次跟进时间");

  // 负责人
  public static final String RESPONSIBLE_KEY_01 = "0";
  /**
   * Manager keys start at "0" for the all option, unlike the sort keys, which start at "1".
   */
  public static final String RESPONSIBLE_KEY_02 = "1";
  public static final String RESPONSIBLE_KEY_03 = "2";
  public static final String RESPONSIBLE_VAL_01 = ("全部");
  public static final String RESPONSIBLE_VAL_02 = ("我负责的");
  public static final String RESPONSIBLE_VAL_03 = ("我管理的");

  // 跟进需求
  public static final String FOLLOW_KEY_01 = "1";
  /**
   * In the follow group the all option is keyed "1", not "0" as in the manager and level groups.
   */
  public static final String FOLLOW_KEY_02 = "2";
  public static final String FOLLOW_KEY_03 = "3";
  public static final String FOLLOW_KEY_04 = "4";
  public static final String FOLLOW_KEY_05 = "5";
  public static final String FOLLOW_KEY_06 = "6";
  public static final String FOLLOW_KEY_07 = "7";
  public static final String FOLLOW_VAL_01 = ("全部");
  public static final String FOLLOW_VAL_02 = ("今日需联系");
  public static final String FOLLOW_VAL_03 = ("本周需联系");
  public static final String FOLLOW_VAL_04 = ("本月需联系");
  public static final String FOLLOW_VAL_05 = ("1天未联系");
  public static final String FOLLOW_VAL_06 = ("3天未联系");
  public static final String FOLLOW_VAL_07 = ("7天未联系");

  // 客户评级
  public static final String LEVEL_KEY_01 = "0";
  /**
   * Level keys are the letter grades themselves, with "0" standing for all levels.
   */
  public static final String LEVEL_KEY_02 = "A";
  public static final String LEVEL_KEY_03 = "B";
  public static final String LEVEL_KEY_04 = "C";
  public static final String LEVEL_VAL_01 = ("全部");
  public static final String LEVEL_VAL_02 = ("A(重要客户)");
  public static final String LEVEL_VAL_03 = ("B(普通客户)");
  public static final String LEVEL_VAL_04 = ("C(潜在客户)");

  Context mContext;
  private LinearLayout ll_goback; // 返回
  private LinearLayout ll_search; // 搜索
  private LinearLayout ll_orderby; // 排序
  private TextView tv_orderby; // 排序(值)
  private ImageView img_orderby; // 排序(值)
  private LinearLayout ll_fz; // 负责人
  private TextView tv_fz; // 负责人(值)
  private ImageView img_fz; // 负责人(值)
  private LinearLayout ll_level; // 客户评级
  private TextView tv_level; // 客户评级(值)
  private ImageView img_level; // 客户评级(值)
  private LinearLayout ll_follow; // 跟进需求
  private TextView tv_follow; // 跟进需求(值)
  private ImageView img_follow; // 跟进需求(值)
  XListView lv;
  /**
   * Created in paint and replaced on every page-1 load rather than reused; paintMore and onRefresh
   * both work through it.
   */
  MyAdapter adapter;
  /**
   * The single backing list. MyAdapter holds this same reference, so clearing or adding here
   * changes what the adapter shows once notifyDataSetChanged runs.
   */
  private List<CustromerNewBean> mList = new ArrayList<CustromerNewBean>();
  /**
   * The 1-based page number sent with each request. Type-1 loads reset it to 1, onLoadMore
   * increments it, and a failed load-more decrements it again.
   */
  int page = 1;

  /**
   * These filter values go out with every request. Until the user picks an option, sort is an
   * empty string and the others are a single space. Refresh does not reset them.
   */
  String sort = "";//排序
  String level = " ";//客户评级
  String manager = " ";//负责人
  String follow = " ";//跟进需求

  /**
   * Each key array is index-aligned with the val array below it, and popup row n uses index n-1 of
   * both. For example, the third sort row shows valSort[2] and sends keySort[2], which is "3".
   */
  String[] keySort = {SORT_KEY_01, SORT_KEY_02, SORT_KEY_03};
  String[] valSort = {SORT_VAL_01, SORT_VAL_02, SORT_VAL_03};
  String[] keyResponsible = {RESPONSIBLE_KEY_01, RESPONSIBLE_KEY_02, RESPONSIBLE_KEY_03};
  String[] valResponsible = {RESPONSIBLE_VAL_01, RESPONSIBLE_VAL_02, RESPONSIBLE_VAL_03};
  String[] keyFollow = {FOLLOW_KEY_01, FOLLOW_KEY_02, FOLLOW_KEY_03, FOLLOW_KEY_04, FOLLOW_KEY_05, FOLLOW_KEY_06, FOLLOW_KEY_07};
  String[] valFollow = {FOLLOW_VAL_01, FOLLOW_VAL_02, FOLLOW_VAL_03, FOLLOW_VAL_04, FOLLOW_VAL_05, FOLLOW_VAL_06, FOLLOW_VAL_07};
  String[] keyLevel = {LEVEL_KEY_01, LEVEL_KEY_02, LEVEL_KEY_03, LEVEL_KEY_04};
  String[] valLevel = {LEVEL_VAL_01, LEVEL_VAL_02, LEVEL_VAL_03, LEVEL_VAL_04};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_custromer_list);
    mContext = this;
    initView();
    // The first fetch uses type 1, so page is forced to 1 and the list is replaced.
    load(1);
  }

  private void initView() {
    ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
    ll_search = (LinearLayout) findViewById(R.id.titlebar_search_ll);
    ll_orderby = (LinearLayout) findViewById(R.id.ll_orderby);
    ll_fz = (LinearLayout) findViewById(R.id.ll_fz);
    ll_level = (LinearLayout) findViewById(R.id.ll_level);
    ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
    tv_orderby = (TextView) findViewById(R.id.tv_orderby);
    tv_fz = (TextView) findViewById(R.id.tv_fz);
    tv_level = (TextView) findViewById(R.id.tv_level);
    tv_follow = (TextView) findViewById(R.id.tv_follow);
    img_orderby = (ImageView) findViewById(R.id.img_orderby);
    img_fz = (ImageView) findViewById(R.id.img_fz);
    img_level = (ImageView) findViewById(R.id.img_level);
    img_follow = (ImageView) findViewById(R.id.img_follow);
    lv = (XListView) findViewById(R.id.lv);

    ll_goback.setOnClickListener(this);
    ll_search.setOnClickListener(this);
    ll_orderby.setOnClickListener(this);
    ll_fz.setOnClickListener(this);
    ll_level.setOnClickListener(this);
    ll_follow.setOnClickListener(this);

    // Turns on the pull-up footer so that XListView calls onLoadMore.
    lv.setPullLoadEnable(true);
    lv.setXListViewListener(this);
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.titlebar_left_ll:
        ActivityUtil.finish(this);
        break;
      case R.id.titlebar_search_ll:
        // Request code 200 means that a RESULT_OK return from the search screen reloads the list
        // through onActivityResult.
        intent.putExtra("flag", "1");
        intent.setClass(this, SearchCustomerActivity.class);
        startActivityForResult(intent, 200);
        break;
      case R.id.titlebar_right_ll:
        intent.setClass(this, AddPersonalCustromActivity.class);
        startActivityForResult(intent, 200);
        break;
      case R.id.ll_orderby:
        // The tapped header turns red with an up arrow while its popup is open; clearDate turns it
        // grey again once the user touches or picks.
        tv_orderby.setTextColor(getResources().getColor(R.color.tv_color_red));
        img_orderby.setImageResource(R.drawable.red_up);
        // The type string, "1" to "4", selects which filter group the popup lists and which field
        // its rows write.
        showPopupWindow("1", view);
        break;
      case R.id.ll_fz:
        tv_fz.setTextColor(getResources().getColor(R.color.tv_color_red));
        img_fz.setImageResource(R.drawable.red_up);
        showPopupWindow("2", view);
        break;
      case R.id.ll_level:
        tv_level.setTextColor(getResources().getColor(R.color.tv_color_red));
        img_level.setImageResource(R.drawable.red_up);
        showPopupWindow("3", view);
        break;
      case R.id.ll_follow:
        tv_follow.setTextColor(getResources().getColor(R.color.tv_color_red));
        img_follow.setImageResource(R.drawable.red_up);
        showPopupWindow("4", view);
        break;
    }
  }

  /**
   * 显示popupwindow
   */
  private void showPopupWindow(final String type, View view) {
    // Every group inflates the same layout of seven rows and six separators; rows beyond the
    // group's size are hidden below.
    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_seven, null);
    // The final true makes the popup focusable.
    final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

    TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
    TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
    TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
    TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
    TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
    TextView tv_06 = (TextView) contentView.findViewById(R.id.tv_06);
    TextView tv_07 = (TextView) contentView.findViewById(R.id.tv_07);
    View v_01 = contentView.findViewById(R.id.v_01);
    View v_02 = contentView.findViewById(R.id.v_02);
    View v_03 = contentView.findViewById(R.id.v_03);
    View v_04 = contentView.findViewById(R.id.v_04);
    View v_05 = contentView.findViewById(R.id.v_05);
    View v_06 = contentView.findViewById(R.id.v_06);

    // The sort and manager groups have three options, so rows 4 to 7 and the separators after row
    // 3 are hidden. Keeping these rows GONE is what keeps every tappable row's index inside the
    // three-element arrays.
    if ("1".equals(type)) {

      tv_04.setVisibility(View.GONE);
      tv_05.setVisibility(View.GONE);
      tv_06.setVisibility(View.GONE);
      tv_07.setVisibility(View.GONE);
      v_03.setVisibility(View.GONE);
      v_04.setVisibility(View.GONE);
      v_05.setVisibility(View.GONE);
      v_06.setVisibility(View.GONE);

      tv_01.setText(valSort[0]);
      tv_02.setText(valSort[1]);
      tv_03.setText(valSort[2]);
    } else if ("2".equals(type)) {
      tv_04.setVisibility(View.GONE);
      tv_05.setVisibility(View.GONE);
      tv_06.setVisibility(View.GONE);
      tv_07.setVisibility(View.GONE);
      v_03.setVisibility(View.GONE);
      v_04.setVisibility(View.GONE);
      v_05.setVisibility(View.GONE);
      v_06.setVisibility(View.GONE);

      tv_01.setText(valResponsible[0]);
      tv_02.setText(valResponsible[1]);
      tv_03.setText(valResponsible[2]);
    } else if ("3".equals(type)) {
      // The level group has four options, so only rows 5 to 7 and the separators after row 4 are
      // hidden.
      tv_05.setVisibility(View.GONE);
      tv_06.setVisibility(View.GONE);
      tv_07.setVisibility(View.GONE);
      v_04.setVisibility(View.GONE);
      v_05.setVisibility(View.GONE);
      v_06.setVisibility(View.GONE);

      tv_01.setText(valLevel[0]);
      tv_02.setText(valLevel[1]);
      tv_03.setText(valLevel[2]);
      tv_04.setText(valLevel[3]);
    } else if ("4".equals(type)) {
      // The follow group fills all seven rows, matching its seven keys.
      tv_01.setText(valFollow[0]);
      tv_02.setText(valFollow[1]);
      tv_03.setText(valFollow[2]);
      tv_04.setText(valFollow[3]);
      tv_05.setText(valFollow[4]);
      tv_06.setText(valFollow[5]);
      tv_07.setText(valFollow[6]);
    }
    // Each row handler follows the same steps. It resets the header styling, writes the chosen key
    // into the field for this popup's group and relabels that header. It then reloads from page 1
    // so results start fresh under the new filter, and closes the popup. For example, in group
    // "3", tapping row 2 sets level to "A" and tv_level to valLevel[1].
    tv_01.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[0]);
          sort = keySort[0];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[0]);
          manager = keyResponsible[0];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[0]);
          level = keyLevel[0];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[0]);
          follow = keyFollow[0];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    tv_02.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[1]);
          sort = keySort[1];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[1]);
          manager = keyResponsible[1];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[1]);
          level = keyLevel[1];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[1]);
          follow = keyFollow[1];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    tv_03.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[2]);
          sort = keySort[2];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[2]);
          manager = keyResponsible[2];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[2]);
          level = keyLevel[2];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[2]);
          follow = keyFollow[2];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    // Row 4 is visible, and so can be tapped, only in groups "3" and "4".
    tv_04.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[3]);
          sort = keySort[3];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[3]);
          manager = keyResponsible[3];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[3]);
          level = keyLevel[3];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[3]);
          follow = keyFollow[3];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    // Rows 5 to 7 can be tapped only in group "4", the one group with seven entries.
    tv_05.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[4]);
          sort = keySort[4];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[4]);
          manager = keyResponsible[4];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[4]);
          level = keyLevel[4];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[4]);
          follow = keyFollow[4];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    tv_06.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[5]);
          sort = keySort[5];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[5]);
          manager = keyResponsible[5];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[5]);
          level = keyLevel[5];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[5]);
          follow = keyFollow[5];
        }
        load(1);
        popupWindow.dismiss();
      }
    });
    tv_07.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clearDate();
        if ("1".equals(type)) {
          tv_orderby.setText(valSort[6]);
          sort = keySort[6];
        } else if ("2".equals(type)) {
          tv_fz.setText(valResponsible[6]);
          manager = keyResponsible[6];
        } else if ("3".equals(type)) {
          tv_level.setText(valLevel[6]);
          level = keyLevel[6];
        } else if ("4".equals(type)) {
          tv_follow.setText(valFollow[6]);
          follow = keyFollow[6];
        }
        load(1);
        popupWindow.dismiss();
      }
    });

    popupWindow.setTouchable(true);
    // Any touch on the popup window resets all header colours. Returning false lets the popup go
    // on handling the touch as usual.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        clearDate();
        return false;
      }
    });
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
    // Drops the popup directly below the tapped header, with no offset.
    popupWindow.showAsDropDown(view, 0, 0);
  }

  /**
   * Restores all four headers, not just the active one, to grey text and a downward arrow.
   */
  private void clearDate() {
    tv_orderby.setTextColor(getResources().getColor(R.color.tv_color_03));
    tv_level.setTextColor(getResources().getColor(R.color.tv_color_03));
    tv_fz.setTextColor(getResources().getColor(R.color.tv_color_03));
    tv_follow.setTextColor(getResources().getColor(R.color.tv_color_03));
    img_orderby.setImageResource(R.drawable.gary_xia);
    img_fz.setImageResource(R.drawable.gary_xia);
    img_level.setImageResource(R.drawable.gary_xia);
    img_follow.setImageResource(R.drawable.gary_xia);
  }

  /**
   * 显示popupwindow
   */
  private void showPopupWindow(View view) {
    View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_chattype, null);
    final Intent intent = new Intent();
    final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    //设置布局的控件
    TextView Txt01 = (TextView) contentView.findViewById(R.id.tv_add_depart);
    TextView Txt02 = (TextView) contentView.findViewById(R.id.tv_add_pos);
    Txt01.setText("个人客户");
    Txt02.setText("公司客户");
    Txt01.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        intent.setClass(mContext, AddPersonalCustromActivity.class);
        startActivityForResult(intent, 200);
        popupWindow.dismiss();
      }
    });
    Txt02.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        intent.setClass(mContext, AddCompanyCustromActivity.class);
        startActivityForResult(intent, 200);
        popupWindow.dismiss();
      }
    });
    popupWindow.setTouchable(true);
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));

    popupWindow.showAsDropDown(view, -120, 10);
  }


  /**
   * A type1 of 1 reloads from page 1 and replaces the list, and 2 fetches the current page and
   * appends it. Any other value still sends the request and updates the empty-state views, but
   * leaves mList unchanged.
   */
  public void load(final int type1) {
    AsyncHttpClient client = new AsyncHttpClient();
    // Timeout in milliseconds for the request.
    client.setTimeout(5000);
    RequestParams params = new RequestParams();
    String url = "http://app.sample-crm.example/apis/crm/customer/custorm-list01";

    params.put("user_id", SharedPrefUtil.getUserID());
    params.put("company_id", SharedPrefUtil.getCompID());
    params.put("sort", sort);
    params.put("level", level);
    params.put("mamager", manager);
    params.put("follow", follow);
    // The page reset has to happen before page is put into params, or a refresh would send the
    // stale page number.
    if (1 == type1) {
      page = 1;
    }
    params.put("page", page);
    // A modal progress dialog; both the success and failure callbacks dismiss it.
    final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
    client.get(url, params, new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        dlg.dismiss();
        JSONObject obj;
        try {
          // The response body is decoded with the platform default charset. JsonUtil.isSuccess
          // then decides whether the "result" array is parsed into beans with fastjson.
          obj = new JSONObject(new String(responseBody));
          if (JsonUtil.isSuccess(obj)) {

            if (1 == type1) {

              mList.clear();
              List<CustromerNewBean> list = JSON.parseArray(
                obj.getString("result"), CustromerNewBean.class);
              paint(list);
            } else if (2 == type1) {

              List<CustromerNewBean> list = JSON.parseArray(
                obj.getString("result"), CustromerNewBean.class);
              // An empty page appends nothing, so the list and the scroll position stay as they
              // were.
              if (list.size() != 0) {
                paintMore(list);
              }
            }
            // After either branch, an empty mList swaps the list for the ll_schedule view. For
            // example, a filter with no matches on page 1 shows ll_schedule instead of rows.
            if (mList.size() != 0) {
              lv.setVisibility(View.VISIBLE);
              findViewById(R.id.ll_schedule).setVisibility(View.GONE);
            } else {
              lv.setVisibility(View.GONE);
              findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
            }
          } else {
            // A response that fails isSuccess hides the list, even during a load-more.
            lv.setVisibility(View.GONE);
            findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
          }
        } catch (Exception e) {
          // Parse errors are only printed. The dialog is already dismissed, so the screen keeps
          // its previous content.
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        dlg.dismiss();
        // onLoadMore raised page before sending the request. Undoing that here means, for example,
        // that 3 becomes 4 and then goes back to 3, so the next pull asks for page 4 again.
        if (2 == type1) {
          page--;
        }
        Toast.makeText(MainCustromerListActivity.this, "请检查网络", Toast.LENGTH_SHORT)
          .show();
      }
    });
  }

  /**
   * Builds a fresh adapter over mList each time, which also resets the list position to the top.
   */
  private void paint(List<CustromerNewBean> list) {
    mList.clear();
    for (int i = 0; i < list.size(); i++) {
      mList.add(list.get(i));
    }
    adapter = new MyAdapter(this, mList);
    lv.setAdapter(adapter);
  }

  /**
   * Appends to the shared list, jumps to the end when beyond page 1, and refreshes the existing
   * adapter. update receives the same mList it already holds.
   */
  private void paintMore(List<CustromerNewBean> list) {
    for (int i = 0; i < list.size(); i++) {
      mList.add(list.get(i));
    }
    if (1 != page) {
      lv.setSelection(lv.getCount());
    }
    adapter.update(mList);
  }

  /**
   * Hides both the pull-down and the pull-up indicators.
   */
  private void onLoad() {
    lv.stopRefresh();
    lv.stopLoadMore();
  }

  @Override
  public void onRefresh() {
    // Runs on mHandler after 500 ms.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {

        // Clearing mList, and through the shared reference the adapter's data, empties the visible
        // list before the new request returns.
        mList.clear();
        page = 1;
        // adapter is only created after the first successful load
        if (adapter != null) {
          adapter.clear();
        }
        load(1);
        // load only queues the asynchronous request, so the indicators hide without waiting for
        // the response.
        onLoad();
      }
    }, 500);
  }

  @Override
  public void onLoadMore() {
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Incremented before load(2) so the request asks for the next page; onFailure rolls it
        // back.
        page++;
        load(2);
        onLoad();
      }
    }, 500);
  }

  /**
   * Renders one row per CustromerNewBean. Its data field points at the activity's mList, so
   * changes to either list show up in both.
   */
  public class MyAdapter extends BaseAdapter {
    Context mContext;
    List<CustromerNewBean> data;

    MyAdapter(Context context, List<CustromerNewBean> list) {
      mContext = context;
      data = list;
    }

    public void update(List<CustromerNewBean> uplist) {
      data = uplist;
      notifyDataSetChanged();
    }

    /**
     * Because data is mList, this also empties the activity's list.
     */
    public void clear() {
      data.clear();
      adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return data.size();
    }

    @Override
    public Object getItem(int position) {
      return data.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row id is simply its position.
      return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final CustromerNewBean item = (CustromerNewBean) getItem(position);
      ViewHolder vh;
      // A new row is inflated only when there is no recycled view. Its child views are cached in a
      // ViewHolder on the tag, so later binds skip findViewById.
      if (convertView == null) {
        convertView = LayoutInflater.from(mContext).inflate(
          R.layout.item_cus, null);
        vh = new ViewHolder();
        vh.tv_name = (TextView) convertView.findViewById(R.id.tv_cus_name);
        vh.tv_time = (TextView) convertView.findViewById(R.id.tv_cus_content);
        vh.img_header_pic = (ImageCircleView) convertView.findViewById(R.id.item_head_pic);
        convertView.setTag(vh);
      } else {
        vh = (ViewHolder) convertView.getTag();
      }

      // Type "1" shows the person's username, and type "2" shows the company name. Any other type
      // value leaves whatever name the recycled row showed before.
      if ("1".equals(item.getType())) {
        vh.tv_name.setText(item.getUsername());
      } else if ("2".equals(item.getType())) {
        vh.tv_name.setText(item.getCompany_name());
      }
      // head_pic is appended to the site root to form the avatar URL, which Picasso loads into the
      // circular image view.
      Picasso.with(mContext).load("http://app.sample-crm.example/" + item.getHead_pic()).into(vh.img_header_pic);
      vh.tv_time.setText(item.getLast_time());
      final Intent intent = new Intent();
      // The click listener is replaced on every bind, so a recycled row always opens the item it
      // currently shows.
      convertView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          String customer_id = item.getId();
          String type = item.getType();
          // The type picks the personal or the company detail screen, and both receive customer_id
          // and type. Request code 200 reloads the list when the detail screen returns RESULT_OK.
          if ("1".equals(item.getType())) {
            intent.setClass(mContext, PersonalCustromDetailActivity.class);
            intent.putExtra("customer_id", customer_id);
            intent.putExtra("type", type);
          } else if ("2".equals(item.getType())) {
            intent.setClass(mContext, CompanyCustromDetailActivity.class);
            intent.putExtra("customer_id", customer_id);
            intent.putExtra("type", type);
          }
          startActivityForResult(intent, 200);
        }
      });
      return convertView;
    }
  }

  /**
   * Static holder that caches a row's child views between binds.
   */
  private static class ViewHolder {
    ImageCircleView img_header_pic;
    TextView tv_name;
    TextView tv_time;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 200 with RESULT_OK triggers a reload. It starts from page 1 and keeps the
    // current filters.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 200:
          page = 1;
          load(1);
          break;
      }
    }
  }

}
