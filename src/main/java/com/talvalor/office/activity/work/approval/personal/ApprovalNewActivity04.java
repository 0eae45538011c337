/*
 * Shows the user's approval lists as swipeable pages of a ViewPager under a row of tab headers,
 * highlighting the selected tab's text and underline in red. Startup order matters: onCreate calls
 * initView, which looks up the views and then runs initData to build the fragment list; only then
 * does initEvent build the pager adapter from that list. The stored flow-user flag decides between
 * four pages and four tabs, or two pages with the last two tabs hidden. Tab taps (onClick) and
 * swipes (onPageSelected) apply the same per-index coloring. A separate GET request can fetch the
 * leader flag into isLeader.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApprovalNewActivity04 extends BaseActivity implements View.OnClickListener{

	private TextView tv_title;
	private LinearLayout ll_goback;
	private ViewPager vp;
	
	
	/**
	 * All four fragments are created in initData, but only the first two reach the pager unless
	 * the user is a flow user.
	 */
	Fragment_NotAudit fragment01;
	Fragment_Audited fragment02;
	Fragment_No_approval fragment03;
	Fragment_approvaled fragment04;
	
	/**
	 * The position of each fragment here is the page index used by both onPageSelected and
	 * onClick, from 0 for not audited to 3 for approved.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	
	private LinearLayout ly_not_approval;// 未审批
	private LinearLayout ly_has_approval;// 已审批
	private LinearLayout ly_wei_approval;// 未批准
	private LinearLayout ly_yi_approval; // 已批准
	
	/**
	 * Tab labels switch between tv_color_red when selected and tv_color_02 otherwise.
	 */
	private TextView tv_not_approval; 
	private TextView tv_has_approval; 
	
	private TextView tv_wei_approval; 
	private TextView tv_yi_approval; 
	
	/**
	 * Underline strips below each tab, painted tv_color_red for the selected tab and white for the
	 * others.
	 */
	private View view_01; // 未审批
	private View view_02; // 已审批
	
	private View view_03;
	private View view_04;
	
	/**
	 * Filled only by a successful isLeader() response; otherwise it stays empty.
	 */
	String isLeader = "";
	String isFlowUser = "";
	
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_new04);
		mContext = this;
		// initView must run before initEvent, because initEvent reads the found views and the
		// fragment list that initView fills through initData.
		initView();
		initEvent();
	}
	
	private void initView(){
		
		doTitle();
		
		ly_not_approval = (LinearLayout)findViewById(R.id.ly_not_approval);
		ly_has_approval = (LinearLayout)findViewById(R.id.ly_has_approval);
		ly_wei_approval = (LinearLayout)findViewById(R.id.ly_wei_approval);
		ly_yi_approval = (LinearLayout)findViewById(R.id.ly_yi_approval);
		
		tv_not_approval = (TextView)findViewById(R.id.tv_not_approval);
		tv_has_approval = (TextView)findViewById(R.id.tv_has_approval);
		
		tv_wei_approval = (TextView)findViewById(R.id.tv_wei_approval);
		tv_yi_approval = (TextView)findViewById(R.id.tv_yi_approval);
		
		view_01 = findViewById(R.id.view_01);
		view_02 = findViewById(R.id.view_02);
		view_03 = findViewById(R.id.view_03);
		view_04 = findViewById(R.id.view_04);
		
		vp = (ViewPager)findViewById(R.id.vp);
		
		ly_not_approval.setOnClickListener(this);
		ly_has_approval.setOnClickListener(this);
		ly_wei_approval.setOnClickListener(this);
		ly_yi_approval.setOnClickListener(this);
		
		// Runs last because it changes the visibility of ly_wei_approval and ly_yi_approval, which
		// must already be found.
		initData();
	}

	private void doTitle(){
		tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("审批");
		ll_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		
	}
	
	private void initData(){
		// Clearing first keeps a repeated call from adding the same kind of page twice.
		mFragmentList.clear();
		fragment01 = new Fragment_NotAudit();
		fragment02 = new Fragment_Audited();
		fragment03 = new Fragment_No_approval();
		
		fragment04 = new Fragment_approvaled();
		
		// Putting the constant first means a null flag is simply not equal, so it falls into the
		// two-page branch instead of throwing.
		if("1".equals(SharedPrefUtil.getisFlowUser())){
			mFragmentList.add(fragment01);
			mFragmentList.add(fragment02);
			mFragmentList.add(fragment03);
			mFragmentList.add(fragment04);
			
			ly_wei_approval.setVisibility(View.VISIBLE);
			ly_yi_approval.setVisibility(View.VISIBLE);
		}
		else {
			// For example, a flag of "0" or null gives two pages, and hiding the last two tabs
			// means no tap can request page 2 or 3.
			mFragmentList.add(fragment01);
			mFragmentList.add(fragment02);
			
			ly_wei_approval.setVisibility(View.GONE);
			ly_yi_approval.setVisibility(View.GONE);
		}
	}
	
	private void initEvent() {
		
		ll_goback.setOnClickListener(this);
		
		// Tab one starts highlighted by hand to match page 0, which the pager shows first.
		tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
		view_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
		
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList); 
		
		vp.setAdapter(adapter);
		// The limit equals the page count (4 or 2), so every page's fragment stays alive and
		// switching tabs does not rebuild them.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);
		
		// Handles swipes. It uses the same color table as onClick, so the tab highlight matches
		// whichever way the page changed.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				// Each case paints one tab red and resets the other three. In two-page mode only
				// cases 0 and 1 can occur.
				switch (arg0) {
				case 0:
					tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
					view_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					
					tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_02.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_03.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_04.setBackgroundColor(getResources().getColor(R.color.white));
					break;

				case 1:
					tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_01.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
					view_02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					
					tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_03.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_04.setBackgroundColor(getResources().getColor(R.color.white));
					break;
				case 2:
					tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_01.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_02.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
					view_03.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					
					tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_04.setBackgroundColor(getResources().getColor(R.color.white));
					break;
				case 3:
					tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_01.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_02.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					view_03.setBackgroundColor(getResources().getColor(R.color.white));
					
					tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
					view_04.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					break;
				}
			}
			
			// Scroll progress and state are not needed for the highlight, so these callbacks are
			// left empty.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
		// One listener serves the back button and every tab, and it branches on the clicked view's
		// id.
		switch (v.getId()) {
		
		case R.id.titlebar_left_ll:
			// The title-bar back area closes this screen through ActivityUtil.
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			// Opens the apply-type picker.
			ActivityUtil.startActivity(this, SelectApplyTypeActivity.class);
			break;
		case R.id.ly_not_approval:
			
			// Each tab case sets the page and then recolors directly. Selecting the page that is
			// already shown does not fire onPageSelected, so the explicit recolor keeps the
			// highlight correct either way.
			vp.setCurrentItem(0);
			
			tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
			view_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			
			tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_02.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_03.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_04.setBackgroundColor(getResources().getColor(R.color.white));
			
			break;
			
		case R.id.ly_has_approval:
			
			vp.setCurrentItem(1);
			
			tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_01.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
			view_02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			
			tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_03.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_04.setBackgroundColor(getResources().getColor(R.color.white));
			
			break;

         case R.id.ly_wei_approval:
			
			vp.setCurrentItem(2);
			
			tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_01.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_02.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
			view_03.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			
			tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_04.setBackgroundColor(getResources().getColor(R.color.white));
			
			break;
			
         case R.id.ly_yi_approval:
			
			vp.setCurrentItem(3);
			
			tv_not_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_01.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_has_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_02.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_wei_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			view_03.setBackgroundColor(getResources().getColor(R.color.white));
			
			tv_yi_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
			view_04.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			
			break;
		}
	
	}

	// Asks the server whether the current user is a leader and stores the answer in isLeader
	@SuppressWarnings("unused")
	private void isLeader(){
		// A new client is created on every call, and the reply arrives later through the handler
		// below.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.approvals.example/apis/common/is-leader";
		
		// The user and company ids come from shared preferences and are sent as query parameters
		// of the GET request.
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				try {
					// The body is decoded with the platform's default charset. The result object
					// is looked up before the success check, so a reply without one ends in the
					// catch block with no toast.
					JSONObject obj=new JSONObject(new String(binaryData));
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						// Stored as the raw string from the server; nothing in this class
						// interprets it further.
						isLeader = result.getString("is_leader");
					}else{
						// A reply that is not marked successful is shown to the user through
						// JsonUtil.
						JsonUtil.toastWrongMsg(ApprovalNewActivity04.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData,Throwable error) {
				try {
					// The error body is expected to be JSON with a message field. If the body is
					// absent, is not JSON or lacks that field, the exception is only printed and
					// no toast appears.
					String errroMsg = new JSONObject(new String(binaryData)).getString("message");
					toast(errroMsg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
}
