/*
 * A form screen that creates a personal customer record. Text fields are typed in directly. Sex,
 * VIP, marital status, level, pool membership and birthday are chosen in small dialogs. City,
 * source and a phone contact come back from other screens through onActivityResult. Each picker
 * stores a code in a field and shows a label in a TextView, and the code and label always change
 * together. Tapping the title bar's right text runs checkParam and then, only when a name and a
 * mobile number are present, LoadData, which reads every field and posts it all in one request.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Form state lives in fields. Each picker writes a code (mSex, mMarryID, levelId, vipType,
 * isCusPool, sourceId, addressCode) that LoadData sends, while the matching TextView only shows
 * the label. The activity itself is the click listener for every tappable view and dispatches them
 * in onClick.
 */
public class PerCustomerActivity extends BaseActivity implements OnClickListener {
    private TextView tv_title, tv_roght_txt, tv_sex, tv_city, tv_level, tv_brithday, tv_ismarry,tv_source,tv_iscus;
    private EditText et_pinc;
    private TextView tv_contacs,tv_isvip;
    /**
     * Set by a contact pick in onActivityResult. The same values are copied into the name and
     * mobile fields, and those fields are what LoadData sends.
     */
    String username;//姓名
    String usernumber;//电话号码
    private LinearLayout ly_left_back;
    /**
     * Reused by every birthday pick. onDateSet overwrites year, month and day each time, so an
     * earlier pick leaves nothing behind.
     */
    protected Calendar birthdayData = Calendar.getInstance();
    private EditText et_name, et_mobile, et_com_name, et_postion, et_tel_num, et_address, et_qqnum, et_weichat, et_mail,
            et_home_tel, et_home_address, et_comment,et_mobile_01;
    /**
     * Holds the DateUtil.DateToLong result of the last picked birthday. The request itself takes
     * the birthday from the label text.
     */
    String mBirthday = "";
    /**
     * Sex code. It is "" until chosen, then "1" for the first dialog option or "2" for the second.
     */
    String mSex = "";
    /**
     * Marital code from "1" to "4", in the order of dialogMarr's rows. It is "" until chosen.
     */
    String mMarryID = "";
    /**
     * Pool code, "2" for yes and "1" for no. initView sets it from the launch flag and
     * dialogIsCusPool changes it. LoadData sends "1" while it is still empty.
     */
    String isCusPool = "";
    /**
     * Sent as the "level" parameter. It starts as "E" to match the level label until a level is
     * picked in dialogLevel.
     */
    String levelId = "E";
    /**
     * These three are set together from the city screen's result (request 200). proviceCode and
     * cityCode are then joined into addressCode.
     */
    private String cityName = "";
    private String cityCode = "";
    private String proviceCode = "";
    /**
     * initView replaces this with "0", so the request only ever carries "0" or "1".
     */
    private String vipType = " ";
    /**
     * Source label and id returned by the source screen (request 1001). Only sourceId goes into
     * the request.
     */
    String sourceName = "";
    String sourceId = "";
    /**
     * Launch extra read in onCreate. "1" and "2" preset the pool choice, and any other value or a
     * missing extra leaves it unset.
     */
    String flag = "";
    /**
     * Built as proviceCode + "#" + cityCode. For example, codes "44" and "4401" give "44#4401". It
     * stays "" when no city was picked.
     */
    String addressCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnew_customer);
        // Read before initView, because initView uses it to preset the pool choice.
        flag = getIntent().getStringExtra("flag");
        initView();

    }

    /**
     * Binds every view and sets the defaults the request relies on: level E, contact rate 3, VIP
     * no with code "0", and the pool choice from flag. It then registers this activity as the
     * click listener for each pickable view.
     */
    private void initView() {

        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建个人客户");
        tv_roght_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_roght_txt.setVisibility(View.VISIBLE);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);

        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_mobile_01 = (EditText) findViewById(R.id.et_mobile_01);
        et_com_name = (EditText) findViewById(R.id.et_com_name);
        et_postion = (EditText) findViewById(R.id.et_position);
        et_tel_num = (EditText) findViewById(R.id.et_tel);
        et_address = (EditText) findViewById(R.id.et_address);
        et_qqnum = (EditText) findViewById(R.id.et_qq_num);
        et_weichat = (EditText) findViewById(R.id.et_weichat);
        et_mail = (EditText) findViewById(R.id.et_e_mail);
        et_home_tel = (EditText) findViewById(R.id.et_home_tel);
        et_home_address = (EditText) findViewById(R.id.et_home_add);
        et_comment = (EditText) findViewById(R.id.et_comment);
        //-------------------------交互------------
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_brithday = (TextView) findViewById(R.id.tv_birthday);
        tv_ismarry = (TextView) findViewById(R.id.tv_ismarray);
        et_pinc = (EditText) findViewById(R.id.et_pinc);
        tv_source = (TextView) findViewById(R.id.tv_source);//客户来源
        tv_iscus = (TextView) findViewById(R.id.tv_iscustomer);
        tv_isvip = (TextView) findViewById(R.id.tv_isvip);
        tv_contacs = (TextView) findViewById(R.id.tv_contacs);
        // Matches the initial levelId, so the label and the sent value agree before any pick is
        // made.
        tv_level.setText("E");
        // flag "1" shows yes and codes "2", and flag "2" shows no and codes "1". With any other
        // flag the label keeps its layout text and isCusPool stays empty.
        if ("1".equals(flag)){
            tv_iscus.setText("是");
            isCusPool = "2";
        }else if ("2".equals(flag)){
            tv_iscus.setText("否");
            isCusPool = "1";
        }
        // Default contact rate. The field stays editable and is sent as typed.
        et_pinc.setText("3");
        tv_isvip.setText("否");
        vipType = "0";


        tv_sex.setOnClickListener(this);
        tv_isvip.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_brithday.setOnClickListener(this);
        tv_ismarry.setOnClickListener(this);
        et_pinc.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        // The right title text acts as the submit action handled in onClick.
        tv_roght_txt.setOnClickListener(this);
        tv_iscus.setOnClickListener(this);//是否是客户资源池
        tv_contacs.setOnClickListener(this);//联系人
    }

    /**
     * Dispatches on one computed value. A successful result uses its request code, except the
     * contact pick (300), which passes its resultCode, Activity.RESULT_OK. Any other result passes
     * its resultCode, so a cancel (0) matches no case. For example, the city screen returning OK
     * for 200 reaches case 200, and the contact picker returning OK for 300 reaches the RESULT_OK
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because a non-OK resultCode is switched on directly, a child that returns 200 or 1001 as
        // its resultCode reaches that case whatever the request code was.
        switch (resultCode == Activity.RESULT_OK && requestCode != 300 ? requestCode : resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    //得到联系人ID
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                            null,
                            null);

                    // Each phone row overwrites both fields, so the last number returned wins. A
                    // contact with no phone rows leaves the name and mobile fields untouched.
                    while (phone.moveToNext()) {
                        usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Strips spaces only. For example, "138 0013 8000" becomes "13800138000",
                        // while dashes and other characters stay.
                        usernumber = usernumber.replace(" ", "");
                        et_name.setText(username);
                        et_mobile.setText(usernumber);
                    }

                }
                break;
            case 200:
                // Reads the three extras set by the city screen, then joins province and city
                // codes with "#".
                cityName = data.getExtras().getString("cityname");
                cityCode = data.getExtras().getString("citycode");
                proviceCode = data.getExtras().getString("proviceCode");
                addressCode = proviceCode + "#" + cityCode;
                tv_city.setText(cityName);
                break;
            case 1001:
                // Only the source case checks for a null Intent before reading extras.
                if (data != null) {
                    sourceName = data.getExtras().getString("sourceName");
                    sourceId = data.getExtras().getString("sourceId");
                    tv_source.setText(sourceName);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Shared Intent used by the city and source cases. Each request code started here must
        // match a case in onActivityResult: 300 for contacts, 200 for city, 1001 for source.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_contacs://选择联系人
                // System contact picker. Its result reaches the RESULT_OK case because request 300
                // is left out of the request-code dispatch.
                Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent2, 300);
                break;
            case R.id.tv_sex://选择性别
                dialogSex();
                break;
            case R.id.tv_city://选择城市
                //跳转到地区列表
                intent.putExtra("flag", "3");
                intent.setClass(PerCustomerActivity.this, ProviceListActivity.class);
                startActivityForResult(intent, 200);
                break;

            case R.id.tv_source://选择客户来源
                intent.putExtra("flag", "1");//区别客户来源
                // Extra flag "1" is passed to the source screen, and its result comes back under
                // request 1001.
                intent.setClass(this, CutomerSourceActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.titlebar_left_ll://退出
                dialog();
                break;
            case R.id.tv_level://等级
                dialogLevel();
                break;
            case R.id.tv_isvip://是否是vip
                dialogVip();
                break;
            case R.id.titlebar_right_Txt://完成
                // Submission always goes through checkParam first, so LoadData never runs with an
                // empty name or mobile.
                if (checkParam()) {
                    LoadData();
                }
                break;
            case R.id.tv_birthday:
                showBirthday();
                break;
            case R.id.tv_ismarray:
                dialogMarr();
                break;
            case R.id.tv_iscustomer://是否是公共资源池
                dialogIsCusPool();
                break;
        }
    }

    /**
     * Checks the name before the mobile and toasts only the first missing one. Both are trimmed,
     * so whitespace-only input counts as empty.
     */
    private boolean checkParam() {
        boolean state = false;
        String mobile = et_mobile.getText().toString().trim();
        String username = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast("请输入客户姓名");
        } else if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
        } else {
            state = true;
        }
        return state;
    }

    /**
     * Opens a date picker preset from the current birthday label, or from today when the label
     * holds no date.
     */
    private void showBirthday() {
        final Calendar today = Calendar.getInstance();
        String exsits_time = tv_brithday.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Any label longer than 4 characters is read as "yyyy-MM-dd", the format onDateSet writes.
        // For example, "1990-05-17" gives year 1990, month 5 and day 17.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }

        // DatePickerDialog months are 0-based, so a parsed month is passed as month - 1 (5 becomes
        // 4), while today's Calendar month is already 0-based. Any part still at 0 falls back to
        // today's value.
        DatePickerDialog dlg = new DatePickerDialog(PerCustomerActivity.this, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based like Calendar.MONTH, so it goes in unchanged. The
                // formatter then prints it 1-based, so 4 shows as 05.
                birthdayData.set(Calendar.YEAR, year);
                birthdayData.set(Calendar.MONTH, monthOfYear);
                birthdayData.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps ASCII digits in the label whatever the device locale is, so the
                // split in showBirthday can parse it back.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(birthdayData.getTime());
                mBirthday = DateUtil.DateToLong(date, "yyyy-MM-dd");
                tv_brithday.setText(date);

            }
        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * Builds a fresh two-option dialog on each tap. The label copies the tapped option's text from
     * the layout, while the code is fixed by which option was tapped.
     */
    private void dialogSex() {
        View v = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) v.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) v.findViewById(R.id.tv_women);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_man.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = "1";
                tv_sex.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = "2";
                tv_sex.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });
    }
    /**
     * Reuses the two-option sex layout relabelled yes and no. Yes sets vipType to "1" and no sets
     * "0", the same "0" initView starts with.
     */
    private void dialogVip() {
        View v = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) v.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) v.findViewById(R.id.tv_women);
        tv_man.setText("是");
        tv_women.setText("否");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_man.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                vipType = "1";
                tv_isvip.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                vipType = "0";
                tv_isvip.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });
    }

    /**
     * Uses the six-row layout with the last two rows hidden. Rows 1 to 4 map to codes "1" to "4".
     */
    private void dialogMarr() {
        View v = View.inflate(this, R.layout.dialog_select_edu, null);
        final TextView tv_01 = (TextView) v.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) v.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) v.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) v.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) v.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) v.findViewById(R.id.tv_06);
        tv_01.setText("未婚");
        tv_02.setText("已婚未孕");
        tv_03.setText("已婚已育");
        tv_04.setText("离异");
        tv_05.setVisibility(View.GONE);
        tv_06.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMarryID = "1";
                tv_ismarry.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMarryID = "2";
                tv_ismarry.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMarryID = "3";
                tv_ismarry.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMarryID = "4";
                tv_ismarry.setText(tv_04.getText().toString().trim());
                dialog.cancel();
            }
        });

    }

    /**
     * Shows five rows, A to E, with the sixth hidden. Each row sets levelId to the same letter the
     * label shows.
     */
    private void dialogLevel() {
        View v = View.inflate(this, R.layout.dialog_select_edu, null);
        final TextView tv_01 = (TextView) v.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) v.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) v.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) v.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) v.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) v.findViewById(R.id.tv_06);
        tv_01.setText("A");
        tv_02.setText("B");
        tv_03.setText("C");
        tv_04.setText("D");
        tv_05.setText("E");
        tv_06.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "A";
                tv_level.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "B";
                tv_level.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "C";
                tv_level.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "D";
                tv_level.setText(tv_04.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_05.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "E";
                tv_level.setText(tv_05.getText().toString().trim());
                dialog.cancel();
            }
        });

    }

    /**
     * Same yes/no layout as dialogVip. Yes sets "2" and no sets "1", the same pairing initView
     * uses for the launch flag.
     */
    private void dialogIsCusPool() {
        View v = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) v.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) v.findViewById(R.id.tv_women);
        tv_man.setText("是");
        tv_women.setText("否");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_man.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isCusPool = "2";
                tv_iscus.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isCusPool = "1";
                tv_iscus.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });
    }

    /**
     * Exit confirmation dialog. The left button only closes the dialog. The right button finishes
     * the activity and then closes the dialog, so the typed input is not sent.
     */
    private void dialog() {
        View v = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button tv_left = (Button) v.findViewById(R.id.tv_left);
        Button tv_right = (Button) v.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(v);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
            }
        });

    }

    /**
     * Sends the whole form in one POST. Empty fields go as empty strings, and codes that were
     * never chosen go as they were initialised ("" or "E" for the level).
     */
    private void LoadData() {
        // Every field is read at send time, so edits made after any picker ran are included.
        String username = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String mobile1 = et_mobile_01.getText().toString().trim();
        String company_name = et_com_name.getText().toString().trim();
        String position = et_postion.getText().toString().trim();
        String landline_num = et_tel_num.getText().toString().trim();
        String company_address = et_address.getText().toString().trim();
        // The birthday is sent as the label text, which is "yyyy-MM-dd" after a pick and otherwise
        // the label's initial text.
        String brithday = tv_brithday.getText().toString().trim();
        String qq = et_qqnum.getText().toString().trim();
        String weixin = et_weichat.getText().toString().trim();
        String email = et_mail.getText().toString().trim();
        String family_mobile = et_home_tel.getText().toString().trim();
        String family_address = et_home_address.getText().toString().trim();
        String contact_rate = et_pinc.getText().toString().trim();
        String remark = et_comment.getText().toString().trim();

        // A new client is created for each submission.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String url = "https://app.office-service.example/apis/crm/customer/add-personal-customer";

        // User and company ids come from SharedPrefUtil and go with every request.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("username", username);//用户姓名
        params.put("level", levelId);//等级
        params.put("sex", mSex);//性别
        params.put("mobile", mobile);//手机号
        params.put("mobile1", mobile1);//备用电话
        params.put("address_code", addressCode);   //联系地址
        params.put("company_name", company_name);   //工作单位
        params.put("position", position);   //职位
        params.put("landline_num", landline_num);   //座机号
        params.put("company_address", company_address);   //公司地址
        params.put("brithday", brithday);   //生日
        params.put("marital_status", mMarryID);   //婚姻状况
        params.put("qq", qq);   //QQ号
        params.put("weixin", weixin);   //微信号
        params.put("email", email);   //邮箱
        params.put("family_mobile", family_mobile);   //家庭电话
        params.put("family_address", family_address);   //家庭住址
        params.put("contact_rate", contact_rate);   //接触频率
        params.put("source", sourceId);   //客户来源
        // status carries the pool choice (isCusPool), "1" while none was made.
        params.put("status", TextUtils.isEmpty(isCusPool) ? "1" : isCusPool);
        params.put("remark", remark);   //备注
        params.put("is_vip", vipType);//是否是vip

        // Progress dialog shown during the post. Both callbacks dismiss it before parsing
        // anything, so a bad body cannot leave it on screen.
        final ProgressDialog dlg = ProgressDialog.show(PerCustomerActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // On success ActivityUtil.finish receives this activity, and nothing else
                        // from the response is read.
                        ActivityUtil.finish(PerCustomerActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(PerCustomerActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
