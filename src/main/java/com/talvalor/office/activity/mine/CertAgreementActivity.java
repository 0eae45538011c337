/*
 * Shows the enterprise authorisation agreement built from fixed text pieces, with name and ID card
 * placeholders. The back area of the title bar finishes the activity through ActivityUtil.
 * changeText computes where the name and ID card sit in the assembled text and builds underline
 * and blue colour spans over those ranges on a local SpannableString.
 */
package com.talvalor.office.activity.mine;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

public class CertAgreementActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_goback;
	private TextView tv_title;

	private TextView tv_01;
	private TextView tv_02;
	String name = "***";
	String IDCard = "***";
	String prefix = "        本企业同意并授权申请人";
	String idCardLabel = "(身份证号)";
	String agreementBody = "作为本企业的账号运营者，在八点办完成对本企业的认证。 账号运营者有权对八点办上申请和认证的本企业及成员进行维护和运营，包括但不限于维护基本资料、上传组织架构、增加、删除和管理通讯录人员，以及申请服务等。";
	String finalStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cert_agreement);
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();

		tv_01 = (TextView) findViewById(R.id.tv_01);
		// The order of the pieces must match the offsets computed in changeText.
		finalStr = prefix + name + idCardLabel + IDCard + agreementBody;
		tv_01.setText(finalStr);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(getResources().getString(R.string.agreement_5));
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initData() {
		
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
	}

	private void changeText() {
		// With the eight leading spaces and eleven characters in prefix, nameStart is 19; the
		// three-character name gives nameEnd 22.
		int nameStart = prefix.length();
		int nameEnd = nameStart + name.length();

		String after = finalStr.replace("        ", "");
		int a1 = after.split("   ")[0].length();
		int a2 = after.split("   ")[1].length();
		int a3 = after.split("   ")[2].length();
		int idCardStart = a1 + a2 + a3 + 3 + 3 + 8;
		int idCardEnd = idCardStart + IDCard.length();

		SpannableString content = new SpannableString(finalStr);

		// Each range receives both an underline and the blue foreground colour; flag 0 leaves the
		// span behaviour at its default.
		content.setSpan(new UnderlineSpan(), nameStart, nameEnd, 0);
		content.setSpan(new UnderlineSpan(), idCardStart, idCardEnd, 0);
		content.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.tv_color_blue)),
				nameStart, nameEnd, 0);

		content.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.tv_color_blue)),
				idCardStart, idCardEnd, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;

		default:
			break;
		}
	}

}
