/*
 * Form screen for creating a sales lead: it collects contact and company fields, checks a few of
 * them, and posts them all to the server. The gender code, city code and source code live in
 * fields. They are changed by the gender toggle, the source list dialog, or results returned by
 * the city, address and contact-picker screens, and submit() reads them when it builds the
 * request. Both the back key and the title-bar back route through a confirm dialog before the
 * screen closes. After a successful save it sets RESULT_OK, which the screen that started it uses
 * to reload its list.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddClueActivity02 extends BaseActivity implements View.OnClickListener {

    private TextView tv_sex, tv_city, tv_source, tv_contacs,tv_title,tv_submit;
    private ImageView img_addr, img_sex;
    private EditText et_name, et_phone, et_phone02, et_compName, et_pos, et_qq, et_wechat, et_email, et_desc, et_addr, et_net, et_frequency;
    /**
     * Gender code starts as "2" and onClick flips it between "2" and "1". cityCode and source
     * start empty and are posted as empty strings if nothing is picked.
     */
    String sex = "2", cityCode = "", source = "";
    private ArrayList<JsonUtil.Item> list = new ArrayList<>();
    /**
     * key and val are parallel arrays paired by index in initView, so val[i] is the label for
     * key[i]. val must be at least as long as key, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] key = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] val = {"网络营销", "促销活动","会议销售","搜索引擎","互联网广告","平面媒体广告","电视媒体广告","合作伙伴","员工介绍","其他"};
    private LinearLayout ll_goback;
    int screenWidth;
    ViewGroup.LayoutParams para;

    /**
     * Filled only from the contact-picker result (request 300) and copied into the name and mobile
     * fields.
     */
    String username, usernumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clue02);
        screenWidth= MathUtil.getPhonePX(this);
        initView();
    }

    private void initView() {
        doTitle();
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_contacs = (TextView) findViewById(R.id.tv_contacs);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone02 = (EditText) findViewById(R.id.et_phone02);
        et_compName = (EditText) findViewById(R.id.et_compName);
        et_pos = (EditText) findViewById(R.id.et_pos);
        et_qq = (EditText) findViewById(R.id.et_qq);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        et_email = (EditText) findViewById(R.id.et_email);
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_addr = (EditText) findViewById(R.id.et_addr);
        et_net = (EditText) findViewById(R.id.et_net);
        et_frequency = (EditText) findViewById(R.id.et_frequency);
        tv_contacs.setOnClickListener(this);

        img_addr = (ImageView) findViewById(R.id.img_addr);
        img_addr.setOnClickListener(this);
        img_sex = (ImageView) findViewById(R.id.img_sex);
        img_sex.setOnClickListener(this);

        // Builds the ten source items once per onCreate; dialogSelect shows them and stores the
        // chosen item's key in source.
        for (int i=0;i<key.length;i++){
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val= val[i];
            list.add(item);
        }
    }

    /**
     * 自定义标题栏
     */
    private void doTitle() {
        tv_title=(TextView)findViewById(R.id.titlebar_title);
        tv_title.setText("新建线索");
        ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit=(TextView)findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
        // Taps on the right title text reach onClick under titlebar_right_Txt, which calls
        // submit().
        tv_submit.setOnClickListener(this);
    }

    /**
     * Confirm-exit dialog: the left button only closes the dialog, and the right button finishes
     * the activity. The dialog is cancelled after finish() because finish() only schedules the
     * activity's teardown and does not close the dialog itself.
     */
    private  void dialog(){

        View view= View.inflate(this,R.layout.dialog_del,null);
        final TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        final Button  tv_left=(Button)view.findViewById(R.id.tv_left);
        final Button tv_right=(Button)view.findViewById(R.id.tv_right);

        tv_title.setText("确定退出编辑吗");
        final Dialog dialog=new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key never leaves directly, so unsaved input always passes through the confirm
        // dialog.
        dialog();
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: name, mobile, company
     * name, mobile format, then email format only when an email was typed. For example, with both
     * name and mobile empty only the name prompt appears, and an empty email passes.
     */
    private void submit() {
        String contacs_name = et_name.getText().toString().trim();
        String mobile = et_phone.getText().toString().trim();
        String landline_num = et_phone02.getText().toString().trim();
        //数据验证
        if (TextUtils.isEmpty(contacs_name)) {
            toast("请填写姓名");
        } else if (TextUtils.isEmpty(mobile)) {
            toast("请填写手机号");
        } else if (TextUtils.isEmpty(et_compName.getText().toString().trim())) {
            toast("请输入公司名称");
        } else if (!StringUtil.isPhone(mobile)) {
            toast("请输入正确的手机号");
        } else if (!TextUtils.isEmpty(et_email.getText().toString().trim()) &&
                !StringUtil.isEmail(et_email.getText().toString().trim())) {
            toast("请输入正确的邮箱");
        } else {

            AsyncHttpClient client = new AsyncHttpClient();
            // Requests give up after 5000 ms and then land in onFailure.
            client.setTimeout(5000);
            RequestParams params = new RequestParams();
            String url = "http://app.office.example/apis/crm/leads/add-leads01";
            params.put("user_id", SharedPrefUtil.getUserID());//员工ID
            params.put("company_id", SharedPrefUtil.getCompID());//公司ID
            params.put("contacts_name", contacs_name);//线索联系人
            params.put("sex", sex);//线索性别
            // The fields are read again here, and trim() gives the same values as the locals
            // checked above.
            params.put("mobile", et_phone.getText().toString().trim());
            params.put("landline_num", et_phone02.getText().toString().trim());
            params.put("email", et_email.getText().toString().trim());
            params.put("qq", et_qq.getText().toString().trim());
            params.put("weixin", et_wechat.getText().toString().trim());
            params.put("name", et_compName.getText().toString().trim());
            params.put("position", et_pos.getText().toString().trim());
            params.put("city_code", cityCode);
            params.put("website", et_net.getText().toString().trim());
            params.put("address", et_addr.getText().toString().trim());
            params.put("frequency", et_frequency.getText().toString().trim());
            // Sends the numeric source key (for example "1" for the first entry in val), not its
            // label.
            params.put("orign", source);
            params.put("description", et_desc.getText().toString().trim());
            // The progress dialog is shown before the post and dismissed first thing in both
            // callbacks, so it closes whatever the outcome.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] body) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(body));
                        // The server message is passed to JsonUtil before the success check. Only
                        // a success result sets RESULT_OK, which makes ClueActivity02 reload its
                        // lead list for request 200.
                        JsonUtil.toastWrongMsg(AddClueActivity02.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            setResult(RESULT_OK);
                            ActivityUtil.finish(AddClueActivity02.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] body, Throwable throwable) {
                    dlg.dismiss();

                        // A failure body is handled the same way as a success body, and the
                        // network toast below is shown after it in every case.
                        try {
                            JSONObject obj = new JSONObject(new String(body));
                            JsonUtil.toastWrongMsg(AddClueActivity02.this, obj);
                            if (JsonUtil.isSuccess(obj)) {
                                setResult(RESULT_OK);
                                ActivityUtil.finish(AddClueActivity02.this);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        toast("请检查网络");
                }
            });

        }
    }
    /**
     * Source picker: shows the ten items in a list dialog, and a tap stores the item's key in
     * source and its label in tv_source.
     */
    private void  dialogSelect(){

        View view= View.inflate(this,R.layout.dialog_lv,null);
         final ListView lv=(ListView)view.findViewById(R.id.lv);

        final Dialog dialog=new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Height is capped at nine rows of 45 dp only when there are more than nine items. With
        // the ten items here the list is 9 × dip2px(45) tall and scrolls for the tenth.
        if (list.size()>9){
            para.height = MathUtil.dip2px(this, 45)*9;
            lv.setLayoutParams(para);
        }
      final   DialogSelectAdapter adapter=new DialogSelectAdapter(list,this);
       lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                source = list.get(position).key;
                tv_source.setText(list.get(position).val);
                dialog.cancel();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so fields keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Source result from another screen: the extras "key" and "val" go to source and
                // the label.
                case 200://线索来源
                    if (data != null) {
                        source = data.getExtras().getString("key");
                        tv_source.setText(data.getExtras().getString("val"));
                    }
                    break;
                // City result: the city code is stored for submit() and the city name is only
                // displayed.
                case 201://城市
                    if (data != null) {
                        cityCode = data.getExtras().getString("citycode");
                        tv_city.setText(data.getExtras().getString("cityname"));
                    }
                    break;
                case 202://地址
                    if (data != null) {
                        String addr = data.getExtras().getString("addr");
                        et_addr.setText(addr);
                    }
                    break;
                case 300://通讯录联系人
                    if (data != null) {
                        ContentResolver contentResolver = getContentResolver();
                        Uri contactData = data.getData();
                        //查询就是输入URI等参数,返回一个Cursor对象
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        //获得联系人名字
                        username =
                                cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        //条件为联系人ID
                        String contactId =
                                cursor.getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts._ID));
                        //获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
                        Cursor phone =
                                contentResolver
                                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,

                                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                                new String[]{String.valueOf(contactId)},
                                                null);
                        // Every phone row for the contact is visited and each one overwrites the
                        // fields, so the last number listed wins. A contact with no numbers leaves
                        // both fields unchanged.
                        while (phone.moveToNext()) {
                            usernumber =
                                    phone.getString(phone
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces are stripped so the number can pass StringUtil.isPhone in
                            // submit(). For example, "138 1234 5678" becomes "13812345678".
                            if (usernumber.contains(" ")){
                                usernumber=  usernumber.replace(" ", "");
                            }

                            et_name.setText(username);
                            et_phone.setText(usernumber);
                        }

                        break;
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by whichever branch runs. Request codes 201, 202 and 300 match the
        // cases in onActivityResult.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_city:
                intent.setClass(this, ProviceListActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.tv_contacs:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 300);
                break;
            case R.id.ll_source:
                dialogSelect();
                break;
            case R.id.img_sex:
                // The toggle maps "2" to "1" with the women icon, and any other value back to "2"
                // with the man icon.
                if ("2".equals(sex)) {
                    sex = "1";
                    img_sex.setImageResource(R.drawable.check_women);
                } else {
                    sex = "2";
                    img_sex.setImageResource(R.drawable.check_man);
                }
                break;
            case R.id.img_addr:
                intent.setClass(this, CompAddressActivity.class);
                startActivityForResult(intent, 202);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                submit();
                break;
        }
    }
}
