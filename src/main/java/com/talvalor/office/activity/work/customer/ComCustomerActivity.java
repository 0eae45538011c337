/*
 * Collects a new company customer with one contact person and posts it as a form to a CRM
 * endpoint. onCreate reads the "flag" extra, then initView binds the views, sets defaults and
 * routes the clickable fields to onClick. onClick either opens a choice dialog or starts a child
 * screen. A choice dialog writes a code into a field such as levelId or employid and shows its
 * label in a TextView. A child screen's result is copied by onActivityResult into the city,
 * industry, source or contact fields. The title bar's right text runs checkParam and, only if it
 * passes, LoadData, which posts the inputs and stored codes and closes the screen when the server
 * reports success.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建公司-客户
 */

public class ComCustomerActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_roght_txt;
    private LinearLayout ly_left_back;
    /**
     * Free-text inputs. checkParam reads only the company name, contact name and mobile; LoadData
     * reads all of them at send time.
     */
    private EditText et_com_name, et_net_station, et_address_detail,
            et_name, et_mobile, et_mobile1, et_tel, et_postion, et_qq_num, et_wechat, et_email, et_comment, et_pinc;
    /**
     * Labels that show each current choice; the matching code that is actually sent lives in the
     * string fields below.
     */
    private TextView tv_level, tv_hy, tv_xingzhi, tv_amount_year, tv_employe_num, tv_city, tv_sex, tv_source,
            tv_iscuspopl, tv_isvip,tv_contacs;
    /**
     * Codes sent by LoadData. An empty string here is sent as an empty value, except isCusPool,
     * which falls back to "1". levelId starts at "E" to match the label set in initView.
     */
    String mSex = "", isCusPool = "",XingzId="",employid="",amountType="",levelId="E";
    /**
     * Filled from the city picker (cityName, cityCode, proviceCode) and the industry picker
     * (busId, busName). Only busId and the derived addressCode reach the request.
     */
    private String cityName = "", cityCode = "", busId = "", busName = "", proviceCode = "";
    /**
     * The initial " " never reaches the server because initView replaces it with "0".
     */
    private String vipType=" ";
    String sourceName="",sourceId="";
    /**
     * flag comes from the launching Intent and picks the initial pool choice. addressCode is built
     * in onActivityResult as province code, "#", city code.
     */
    String flag="",addressCode="";
    String username;//联系人姓名
    String usernumber;//联系人电话

    /**
     * The flag extra must be read before initView, because initView branches on it to preset the
     * pool status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_customer);
        flag  = getIntent().getStringExtra("flag");
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建公司客户");
        tv_roght_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_roght_txt.setVisibility(View.VISIBLE);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        et_com_name = (EditText) findViewById(R.id.et_com_name);
        et_net_station = (EditText) findViewById(R.id.et_net_station);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_mobile1 = (EditText) findViewById(R.id.et_mobile1);
        et_tel = (EditText) findViewById(R.id.et_tel_num);
        et_postion = (EditText) findViewById(R.id.et_postion);
        et_qq_num = (EditText) findViewById(R.id.et_qq_num);
        et_wechat = (EditText) findViewById(R.id.et_weichat);
        et_email = (EditText) findViewById(R.id.et_e_mail);
        et_comment = (EditText) findViewById(R.id.et_com_comment);
        et_pinc = (EditText) findViewById(R.id.et_pinc);
        // Contact rate defaults to "3" and is sent as contact_rate unless the user edits it.
        et_pinc.setText("3");

        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_hy = (TextView) findViewById(R.id.tv_com_hangye);
        tv_xingzhi = (TextView) findViewById(R.id.tv_com_xingzhi);
        tv_amount_year = (TextView) findViewById(R.id.tv_amount_year);
        tv_employe_num = (TextView) findViewById(R.id.tv_employe_num);
        tv_city = (TextView) findViewById(R.id.tv_com_city);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_iscuspopl = (TextView) findViewById(R.id.tv_is_cuspool);
        tv_isvip = (TextView) findViewById(R.id.tv_isvip);
        tv_contacs = (TextView) findViewById(R.id.tv_contacs);
        // Shows "E" so the label agrees with the default levelId.
        tv_level.setText("E");
        // Flag "1" presets the pool to yes (code "2") and flag "2" to no (code "1"). Any other
        // flag leaves isCusPool empty and the label unset, so LoadData sends status "1".
        if("1".equals(flag)){
            tv_iscuspopl.setText("是");
            isCusPool = "2";
        }
        else if ("2".equals(flag)){
            tv_iscuspopl.setText("否");
            isCusPool = "1";
        }
        // These defaults mirror the first or "no" option of the VIP and company-type dialogs. The
        // request therefore carries is_vip "0" and type "1" even if those dialogs are never
        // opened.
        tv_isvip.setText("否");
        vipType="0";
        tv_xingzhi.setText("民营");
        XingzId = "1";
        tv_level.setOnClickListener(this);
        tv_isvip.setOnClickListener(this);
        tv_hy.setOnClickListener(this);
        tv_xingzhi.setOnClickListener(this);
        tv_amount_year.setOnClickListener(this);
        tv_employe_num.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        tv_iscuspopl.setOnClickListener(this);
        tv_roght_txt.setOnClickListener(this);
        ly_left_back.setOnClickListener(this);
        tv_contacs.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle b;
        // The switch picks a request code or a result code. With RESULT_OK and any request other
        // than 300 it switches on the request code, e.g. the city picker returning OK under 200
        // hits case 200. Otherwise it switches on the result code. The contact picker returning OK
        // under 300 gives -1 and hits case RESULT_OK. A cancelled picker gives 0 and falls to
        // default. A child that returns result code 1001 reaches case 1001 whatever the request
        // code was.
        switch (resultCode == Activity.RESULT_OK && requestCode != 300 ? requestCode : resultCode){
            // City picker result, started with request code 200. The extras carry "cityname",
            // "citycode" and "proviceCode".
            case 200:
                b = data.getExtras();
                cityName = b.getString("cityname");
                cityCode = b.getString("citycode");
                proviceCode = data.getExtras().getString("proviceCode");
                // For example, province code P and city code C give "P#C", which LoadData sends as
                // address_code.
                addressCode=proviceCode+"#"+cityCode;
                tv_city.setText(cityName);
                break;
            // Industry picker result (request 501). The id is kept for the request and the name is
            // only displayed.
            case 501:
                b = data.getExtras();
                busId = b.getString("id");
                busName = b.getString("name");
                tv_hy.setText(busName);
                break;
            // Customer source result. Unlike the city and industry cases, this one checks for a
            // null Intent before reading extras.
            case 1001://来源
                if (data!=null) {
                    b = data.getExtras();
                    sourceName = b.getString("sourceName");
                    sourceId = b.getString("sourceId");
                    tv_source.setText(sourceName);
                }
                break;
            // Contact picker result. data.getData() is the chosen contact's URI, queried for its
            // display name and _ID.
            case Activity.RESULT_OK:
                if (data != null) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // A contact URI yields a single row, so the name and id are read from the
                    // first row.
                    cursor.moveToFirst();
                    username = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    // 得到联系人ID

                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId}, null);
                    // Each phone number of the contact overwrites the previous one, so the form
                    // ends up with the last number the cursor returns. A contact with no numbers
                    // leaves both inputs unchanged.
                    while (phone.moveToNext()) {
                        usernumber = phone
                                .getString(phone
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Strips spaces, e.g. "138 1234 5678" becomes "13812345678". Only then can
                        // the 11-digit mobile pattern in checkParam match.
                        usernumber = usernumber.replace(" ", "");
                        et_name.setText(username);
                        et_mobile.setText(usernumber);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent shared by the source, industry and city branches; the contact branch builds
        // its own ACTION_PICK intent.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.tv_contacs:
                Intent pickContacts = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 300 is the one onActivityResult excludes from request-code
                // dispatch, so this result lands in case RESULT_OK.
                startActivityForResult(pickContacts, 300);
                break;
            case R.id.tv_sex:
                dialogSex();
                break;
            case R.id.tv_source:
                // Passes flag "2" to the source screen and waits for request 1001.
                intent.putExtra("flag","2");
                intent.setClass(this,CutomerSourceActivity.class);
                startActivityForResult(intent,1001);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.tv_level:
                dialogLevel();
                break;
            case R.id.tv_isvip:
                dialogVip();
                break;
            case R.id.tv_com_hangye:
                intent.setClass(this, IndustryActivity.class);
                startActivityForResult(intent,501);
                break;
            case R.id.tv_com_xingzhi:
                dialogXingz();
                break;
            case R.id.tv_amount_year:
                dialogAcount();
                break;
            case R.id.tv_employe_num:
                dialogloye();
                break;
            case R.id.tv_com_city:
                // Passes flag "4" to the province/city list and waits for request 200.
                intent.putExtra("flag","4");
                intent.setClass(this, ProviceListActivity.class);
                startActivityForResult(intent,200);
                break;
            case R.id.tv_is_cuspool:
                dialogIsCusPool();
                break;
            case R.id.titlebar_right_Txt:
                // Nothing is sent unless all three checks in checkParam pass.
                if (checkParam()){
                    LoadData();
                }
                break;
        }
    }
    // 效验是否通过
    private boolean checkParam() {
        // Checks run in order: company name, contact name, then mobile. The first failure shows
        // its toast and returns false; later fields are not checked.
        String mobile = et_mobile.getText().toString().trim();
        String com_username = et_com_name.getText().toString().trim();
        String username = et_name.getText().toString().trim();
        et_email.getText().toString().trim();
        boolean bl = false;

        if (TextUtils.isEmpty(com_username)) {
            toast("请输入公司名称");
        } else if(TextUtils.isEmpty(username)){
            toast("请输入联系人姓名");
        } else if (!mobile.matches("^[1][3456789][0-9]{9}$")){
            toast("请输入正确的手机号");
        }
        else {
            bl = true;
        }
        return bl;
    }

    // 选择性别
    private void dialogSex() {
        // Two-option dialog. The first option sets mSex to "1" and the second to "2", and the
        // tapped option's own text is copied into the sex label.
        View view = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
        // Each dialog is built with the friend_dialog style and closed by cancel() once a choice
        // is made.
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = "1";
                tv_sex.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = "2";
                tv_sex.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });

    }
    // 是否为vip
    private void dialogVip() {
        // Reuses the sex-choice layout with its two options relabelled "是" and "否". They map to
        // vipType "1" and "0".
        View view = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
        tv_man.setText("是");
        tv_women.setText("否");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipType = "1";
                tv_isvip.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipType = "0";
                tv_isvip.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });

    }
    // 选择客户等级
    private void dialogLevel() {
        // The six-slot choice layout uses five slots for levels A to E and hides the sixth. The
        // stored levelId is the same letter as the label.
        View view = View.inflate(this, R.layout.dialog_select_edu, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
        tv_01.setText("A");
        tv_02.setText("B");
        tv_03.setText("C");
        tv_04.setText("D");
        tv_05.setText("E");
        tv_06.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "A";
                tv_level.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "B";
                tv_level.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "C";
                tv_level.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "D";
                tv_level.setText(tv_04.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                levelId = "E";
                tv_level.setText(tv_05.getText().toString().trim());
                dialog.cancel();
            }
        });

    }

    // 是否放入公共的客户池
    private void dialogIsCusPool() {
        // Same two-option layout. "是" stores isCusPool "2" and "否" stores "1", the same codes
        // initView derives from the flag extra.
        View view = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
        tv_man.setText("是");
        tv_women.setText("否");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCusPool = "2";
                tv_iscuspopl.setText(tv_man.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCusPool = "1";
                tv_iscuspopl.setText(tv_women.getText().toString().trim());
                dialog.cancel();
            }
        });

    }

    // 选择年营业额
    private void dialogAcount() {
        // Five turnover brackets, five visible slots, sixth hidden. Codes "1" to "5" follow the
        // slot order from lowest to highest bracket.
        View view = View.inflate(this, R.layout.dialog_select_edu, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
        tv_01.setText("100万以下");
        tv_02.setText("100-500万");
        tv_03.setText("500-1000万");
        tv_04.setText("1000-2000万");
        tv_05.setText("2000万以上");
        tv_06.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountType = "1";
                tv_amount_year.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountType = "2";
                tv_amount_year.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountType = "3";
                tv_amount_year.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountType = "4";
                tv_amount_year.setText(tv_04.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountType = "5";
                tv_amount_year.setText(tv_05.getText().toString().trim());
                dialog.cancel();
            }
        });

    }

    // 选择公司人员数
    private void dialogloye() {
        // Uses a separate seven-slot layout, all visible. Employee-count brackets map to codes "1"
        // to "7" in ascending order.
        View view = View.inflate(this, R.layout.dialog_select_employe, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
        final TextView tv_07 = (TextView) view.findViewById(R.id.tv_07);
        tv_01.setText("少于50人");
        tv_02.setText("50-150人");
        tv_03.setText("150-500人");
        tv_04.setText("500-1000人");
        tv_05.setText("1000-5000人");
        tv_06.setText("5000-10000人");
        tv_07.setText("10000人以上");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "1";
                tv_employe_num.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "2";
                tv_employe_num.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "3";
                tv_employe_num.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "4";
                tv_employe_num.setText(tv_04.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "5";
                tv_employe_num.setText(tv_05.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "6";
                tv_employe_num.setText(tv_06.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employid = "7";
                tv_employe_num.setText(tv_07.getText().toString().trim());
                dialog.cancel();
            }
        });

    }
    // 选择公司性质
    private void dialogXingz() {
        // Only three company types are shown and slots four to six are hidden. The codes are "1"
        // to "3", and "1" ("民营") matches the default set in initView.
        View view = View.inflate(this, R.layout.dialog_select_edu, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
        final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
        final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
        final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
        tv_01.setText("民营");
        tv_02.setText("国企");
        tv_03.setText("合资");
        tv_04.setVisibility(View.GONE);
        tv_05.setVisibility(View.GONE);
        tv_06.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingzId = "1";
                tv_xingzhi.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingzId = "2";
                tv_xingzhi.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingzId = "3";
                tv_xingzhi.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
    }


    // 点击取消的dialog
    private void dialog() {
        // Confirmation shown by the back area of the title bar. The left button only closes the
        // dialog; the right one finishes the activity, discarding the form, then closes the
        // dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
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
                finish();
                dialog.cancel();
            }
        });
    }
    //上传到服务器的数据
    private void LoadData() {
        // All inputs are read here, at send time, so edits made after checkParam passed are also
        // sent.
        String company_name = et_com_name.getText().toString().trim();
        String www = et_net_station.getText().toString().trim();
        String company_address = et_address_detail.getText().toString().trim();
        String username = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String mobile1 = et_mobile1.getText().toString().trim();
        String landline_num = et_tel.getText().toString().trim();
        String position = et_postion.getText().toString().trim();
        String qq = et_qq_num.getText().toString().trim();
        String weixin = et_wechat.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String contact_rate = et_pinc.getText().toString().trim();
        String remark = et_comment.getText().toString().trim();
        String url ="https://app.crm-host.example/apis/crm/customer/add-company-customer";
        AsyncHttpClient client =new AsyncHttpClient();
        RequestParams params =new RequestParams();
        // User and company ids come from SharedPrefUtil, not from the form.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("company_name",company_name);
        params.put("level",levelId);
        params.put("industry",busId);
        params.put("type",XingzId);
        params.put("annual_income",amountType);
        params.put("no_of_employ",employid);
        params.put("website",www);
        params.put("address_code",addressCode);
        params.put("company_address",company_address);
        params.put("username",username);
        params.put("sex",mSex);
        params.put("mobile",mobile);
        params.put("mobile1",mobile1);
        params.put("landline_num",landline_num);
        params.put("position",position);
        params.put("qq",qq);
        params.put("weixin",weixin);
        params.put("email",email);
        params.put("contact_rate",contact_rate);
        params.put("source",sourceId);
        // Falls back to "1" when no flag preset the pool choice and the user never picked one.
        params.put("status",TextUtils.isEmpty(isCusPool) ? "1" : isCusPool);
        params.put("remark",remark);
        params.put("is_vip",vipType);
        // The progress dialog is shown before the post and dismissed first thing in both
        // callbacks.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // AsyncHttpClient posts the params as a form and calls back onSuccess or onFailure
        // depending on the HTTP status.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(new String(responseBody));
                    // Success is decided by JsonUtil.isSuccess on the parsed body, not by the HTTP
                    // status alone. On success the screen closes; otherwise JsonUtil shows the
                    // server's error message. A body that is not valid JSON lands in the catch and
                    // only prints a stack trace.
                    if (JsonUtil.isSuccess(obj)) {
                        ActivityUtil.finish(ComCustomerActivity.this);
                    } else
                        JsonUtil.toastWrongMsg(ComCustomerActivity.this, obj);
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
