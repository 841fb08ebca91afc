/*
 * Shows the phone number from Settings.mPhoneNum on an already-registered screen and offers three
 * ways on: log in, recover the password or sign up. Each button starts its activity and then
 * finishes this one, so going back does not return here. The text sizes of the two labels and
 * three buttons go through Common1.changePx2Px and are set back in pixel units.
 */
package com.gardaza.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseActivity;
import com.gardaza.utils.Common1;

public class ShowHasResignActivity extends BaseActivity{
	/**
	 * Set before super.onCreate. The click listeners use it as the Intent context because inside
	 * them this refers to the listener.
	 */
	private Activity mAct;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mAct = this;
		super.onCreate(savedInstanceState);
		TextView _tPhoneNum = (TextView)findViewById(R.id.txtPhoneNum);
		// The current size in pixels is cast to int, converted by changePx2Px and applied with
		// COMPLEX_UNIT_PX, so it is not scaled again as sp.
		_tPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)(_tPhoneNum.getTextSize())));
		TextView _tHasRes = (TextView)findViewById(R.id.txtHasRes);
		_tHasRes.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)(_tHasRes.getTextSize())));
		Button _btnLogin = (Button)findViewById(R.id.bt_login);
		_btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)(_btnLogin.getTextSize())));
		Button _btnForget = (Button)findViewById(R.id.bt_login1);
		_btnForget.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)(_btnForget.getTextSize())));
		Button _btnRes = (Button)findViewById(R.id.bt_login2);
		_btnRes.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)(_btnRes.getTextSize())));
		
		_tPhoneNum.setText(Settings.mPhoneNum);
		_btnLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mAct,LoginActivity.class);
				startActivity(i);
				// Finishing after startActivity removes this screen from the back stack once the
				// next one opens.
				finish();
			}
		});
		
		_btnForget.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mAct,ForgetPassWordActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		_btnRes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mAct,SignupActivity.class);
				startActivity(i);
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected int getLayoutId() {
		// A direction of 0 selects activity_hascountex; any other value falls through to
		// activity_hascount.
		int _rst = Settings.getLayoutDirection(mContext);
		if(_rst == 0)
			return R.layout.activity_hascountex;
		return R.layout.activity_hascount;
	}
	
	
	
}
