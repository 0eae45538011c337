/*
 * Lets the user pick one colleague to add as a follower (负责人) of a clue. The clue id, the current
 * user id and a JSON list of existing followers come in through the Intent. load() fetches the
 * department member list, drops members whose user_id matches an existing follower, and shows the
 * rest in a ListView. Typing in the EditText narrows the rows to names that contain the text.
 * Tapping a row calls submit(), which posts the choice and, on success, returns RESULT_OK and
 * finishes.
 */
package com.talvalor.office.activity.work.clue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ClueFollowBean;
import com.talvalor.office.beans.SubordinateBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddFollowPerosnActivity extends BaseActivity{

	private EditText et;
	private ListView listView;
	private LinearLayout ll_goback;
	
	private MyAdapter adapter;
	
	String userID = "";
	String clueID = "";
	String list = "";
	
	/**
	 * Filled from the "list" Intent extra in initData(); load() compares its user_id values
	 * against the fetched members, so it must be set before load() runs.
	 */
	private List<ClueFollowBean> mListHava = new ArrayList<ClueFollowBean>();		//已有负责人
	/**
	 * Replaced as a whole by load(). The search filter reads from it, so until the request
	 * succeeds a search finds nothing.
	 */
	private List<SubordinateBean> mList = new ArrayList<SubordinateBean>();//数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_person);
		
		// initData() runs first so that mListHava is ready for load(). initView() must run before
		// initEvent() because the text listener is attached to et.
		initData();
		
		initView();
		
		initEvent();
		
		load();
	}
	
	private void initData() {
		userID = getIntent().getStringExtra("userID");
		clueID = getIntent().getStringExtra("clueID");
		list = getIntent().getStringExtra("list");
		mListHava = JSON.parseArray(list, ClueFollowBean.class);
	}

	private void initView() {
		doTitle();
        et = (EditText) findViewById(R.id.et);
        listView = (ListView) findViewById(R.id.lv);
        
        findViewById(R.id.ll_allPerson).setVisibility(View.GONE);
        
	}

	private void doTitle() {
		TextView tvTitle = (TextView) findViewById(R.id.titlebar_title);
		tvTitle.setText("添加负责人");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}
	
	private void initEvent() {
        et.addTextChangedListener(new TextWatcher() {

            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
                //这里的s表示改变之后的整个字符串  

                String keyword = s.toString();  
                // The guard is needed because substring(0, 1) throws on an empty string.
                if(keyword.length()!=0){
                    keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));  
                }  
                // Pattern.quote makes the typed text match literally, so "a.b" matches only that
                // exact text. An empty keyword matches every name, so clearing the box lists all
                // of mList again. For example, typing 张 keeps only the names that contain 张.
                Pattern p = Pattern.compile(Pattern.quote(keyword));  
                Matcher matcher;  

                List<SubordinateBean> matches = new ArrayList<SubordinateBean>();  
                for (int i = 0; i < mList.size(); i++) {  
                    SubordinateBean bean = mList.get(i);  
                    matcher = p.matcher(bean.getName());  
                    if (matcher.find()) {  
                        matches.add(bean);  
                    }  
                    adapter = new MyAdapter(AddFollowPerosnActivity.this, matches);  
                    listView.setAdapter(adapter);  
                }
            }  

            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            }  

            @Override  
            public void afterTextChanged(Editable s) {  
            	
            }  
        });  
	}
	
	
	
	/**
	 * Holds a row's child views so that getView() can fill a recycled row without calling
	 * findViewById again.
	 */
	private static class ViewHolder {
		TextView tv_name, tv_dept, tv_pos;
		ImageView img;
		CheckBox cb;
	}

	public class MyAdapter extends BaseAdapter{
	    List<SubordinateBean> data ;
	    Context mContext ;
	    
	    MyAdapter(Context pContext ,List<SubordinateBean> pList ){
	        this.mContext = pContext ;
	        this.data = pList ;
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
	        // The id is only the position in the current list. The same person can get a different
	        // id after the list is filtered.
	        return position;
	    }
	    
	    @Override
	    public View getView(final int position , View pConvertView, ViewGroup parent){

	        final SubordinateBean item = (SubordinateBean) getItem(position);
	        ViewHolder vh;
	        
	        // A new row is inflated only when the list has no row to recycle. The holder is stored
	        // as the tag so that later calls can read it back.
	        if(pConvertView==null){
	            pConvertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_admini, null);
	            vh = new ViewHolder();
	            vh.tv_dept = (TextView) pConvertView.findViewById(R.id.item_tv_dept);
	            vh.tv_name = (TextView) pConvertView.findViewById(R.id.item_tv_name);
	            vh.tv_pos = (TextView) pConvertView.findViewById(R.id.item_tv_pos);
				vh.img = (ImageView) pConvertView.findViewById(R.id.item_img);
				vh.cb = (CheckBox) pConvertView.findViewById(R.id.item_cb);
	            pConvertView.setTag(vh);
	        }else{
	            vh = (ViewHolder) pConvertView.getTag() ;
	        }
	        
	        if(position==0){
	            pConvertView.setVisibility(View.VISIBLE);
	        }
	        
	        // The department label and the checkbox are hidden because a single tap picks one
	        // person and there is no multi-select.
	        vh.tv_dept.setVisibility(View.GONE);
	        vh.cb.setVisibility(View.GONE);
	        vh.tv_name.setText(item.getName());
			Picasso.with(AddFollowPerosnActivity.this)
					.load("http://app.worksuite.example/"+item.getHead_pic())
					.into(vh.img);
	        
	        // The listener is set again on every bind, so a recycled row submits the user_id of
	        // the item it shows now, not the one it showed before.
	        pConvertView.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	            	submit(item.getUser_id());
	            }
	        });
	        
	        return pConvertView;
	    }
	}

	
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is 5000 ms. submit() sets no timeout and keeps the client default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.worksuite.example/apis/common/get-department-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The blocking dialog is dismissed in both onSuccess and onFailure.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if(JsonUtil.isSuccess(obj)){
						// The "result" field is parsed as a JSON array of SubordinateBean, and the
						// result replaces the list the search filter uses.
						mList = JSONArray.parseArray(obj.getString("result"), SubordinateBean.class);
						
						// Compares each existing follower with each fetched member by user_id and
						// removes the matches, so people who already follow the clue are not
						// offered again.
						for(int j=0;j<mListHava.size();j++){
							for(int i=0;i<mList.size();i++){
								if(mListHava.get(j).getUser_id().equals(mList.get(i).getUser_id())){
									mList.remove(mList.get(i));
								}
							}
						}
						
						
						// A fresh adapter is built over the filtered mList, which shows the full
						// list before any search.
						adapter = new MyAdapter(AddFollowPerosnActivity.this, mList);
				        listView.setAdapter(adapter);
					}else{
						JsonUtil.toastWrongMsg(AddFollowPerosnActivity.this, obj);
					}
				} catch (Exception e) {
					// When parsing fails, only the stack trace is printed. The dialog is already
					// gone, and mList and the list view keep their earlier contents.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddFollowPerosnActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

		});
	}
	
	/**
	 * 添加负责人
	 */
	private void submit(String id) {
		// Sends the clue id, the current user id, the company id and the chosen person's user_id
		// as follow_user_id.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.worksuite.example/apis/crm/leads/add-charge";
		params.put("id", clueID);
		params.put("user_id", userID);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("follow_user_id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// toastWrongMsg is called before the success check, so it runs on successful
					// responses too. What it shows in each case is decided inside JsonUtil.
					JsonUtil.toastWrongMsg(AddFollowPerosnActivity.this, obj);
					if(JsonUtil.isSuccess(obj)){
						// RESULT_OK tells the calling Activity that a follower was added. A failed
						// response leaves the screen open so the user can pick again.
						setResult(Activity.RESULT_OK);
						ActivityUtil.finish(AddFollowPerosnActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddFollowPerosnActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

		});
	}
	
	

    //点击事件
    public void onClick(View v) {
        // Only the title bar back area is handled here. Any other view id falls through to default
        // and does nothing.
        switch (v.getId()) {
	        case R.id.titlebar_left_ll:
	        	finish();
	        	// Called right after finish() so that the custom exit animation replaces the
	        	// default transition.
	        	overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
	            break;
	        default:
                break;
        }
    }

}
