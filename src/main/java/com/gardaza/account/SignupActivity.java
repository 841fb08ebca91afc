/*
 * Registers a user by 11-digit phone number in two steps: one button asks a web service to text a
 * verification code, and a second button submits the phone, password and code. Both network calls
 * run on background threads and report their outcome to mHandler as message codes 0 to 4. The
 * handler dismisses the progress dialog, then shows a toast, opens another screen, or saves the
 * credentials and finishes. The layout direction from Settings picks the layout file, which label
 * shows the countdown hint, and whether text sizes are rescaled. Each request shows mDialog before
 * starting its thread, because every handled message dismisses it.
 */
package com.gardaza.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseActivity;
import com.gardaza.utils.Common1;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Vector;

public class SignupActivity extends BaseActivity {

	private EditText mUserName;
	private EditText mPassword;
	private EditText mPassword2;
	private EditText mCodeInput;
	private Button mCodeButton;
	private Button mSure;
	public TextView _t;

	private ProgressDialog mDialog = null;

	/**
	 * Seconds left before the code button may be pressed again; 0 means no countdown is running.
	 * It is set to 31 and decremented before each display, so the first value shown is 30.
	 */
	private int mLeftCanClickTm = 0;
	private LinearLayout keyboardContent;
	private Activity act;

	/**
	 * Captured on submit so that the success branch can store the same phone and password in
	 * preferences.
	 */
	private String mName;
	private String mPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		mUserName = (EditText) findViewById(R.id.et_uname);
		mPassword = (EditText) findViewById(R.id.et_psw);
		mPassword2 = (EditText) findViewById(R.id.et_psw2);
		mCodeInput = (EditText) findViewById(R.id.code_input);
		mCodeButton = (Button) findViewById(R.id.get_code);
		mSure = (Button) findViewById(R.id.bt_login);

		// Directions 1 and 2 use txt6 as the hint label, and any other value uses txt5. The label
		// stays hidden until a code is requested.
		int layoutDirection = Settings.getLayoutDirection(mContext);
		if (layoutDirection == 2
				| layoutDirection == 1) {
			_t = (TextView) findViewById(R.id.txt6);
		} else {
			_t = (TextView) findViewById(R.id.txt5);
		}
		_t.setVisibility(View.INVISIBLE);

		// 等比例缩放
		if (layoutDirection == 0) {

			// Only direction 0 rescales text. Each view's current size in pixels goes through
			// Common1.changePx2Px and is set back in pixel units, so each view is rescaled once
			// per creation.
			Vector<TextView> txtList = new Vector<TextView>();

			txtList.add((TextView) findViewById(R.id.txt1));
			txtList.add((TextView) findViewById(R.id.txt2));
			txtList.add((TextView) findViewById(R.id.txt3));
			txtList.add((TextView) findViewById(R.id.txt4));
			txtList.add((TextView) findViewById(R.id.txt5));

			for (int i = 0; i < txtList.size(); i++) {
				TextView tView = txtList.get(i);
				tView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Common1.changePx2Px((int) tView.getTextSize()));
			}

			mUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mUserName.getTextSize()));
			mPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mPassword.getTextSize()));
			mPassword2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mPassword2.getTextSize()));
			mCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mCodeInput.getTextSize()));
			mCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mCodeButton.getTextSize()));
			mSure.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Common1.changePx2Px((int) mSure.getTextSize()));
		}

		// A click on each input field explicitly asks the input method to show the soft keyboard
		// for that field.
		mUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) mUserName
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mUserName, 0);
			}
		});

		mPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) mPassword
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mPassword, 0);
			}
		});

		mPassword2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) mPassword2
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mPassword2, 0);
			}
		});

		mCodeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) mCodeInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mCodeInput, 0);
			}
		});

		mCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String phone = mUserName.getText().toString().trim();

				// Both a length other than 11 and a running countdown show the same phone-number
				// message, and no request is sent.
				if (phone.length() != 11 || mLeftCanClickTm != 0) {
					AndroidTools.showLongText(mContext, "请正确输入手机号码再获取验证码");
					return;
				}

				// The button stays unclickable until the countdown runnable reaches 0.
				mCodeButton.setClickable(false);
				final int layoutDirection = Settings.getLayoutDirection(mContext);
				if (layoutDirection == 2
						| layoutDirection == 1) {
					_t = (TextView) findViewById(R.id.txt6);
					_t.setVisibility(View.VISIBLE);
				} else {
					_t = (TextView) findViewById(R.id.txt5);
					_t.setVisibility(View.VISIBLE);
				}

				// Trace: 31 becomes 30 after the first second, the runnable reposts itself while
				// the value is above 0, and at 0 it restores the plain label and clickability.
				// That is about 31 seconds in total.
				mLeftCanClickTm = 31;
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Any exception from updating the button is swallowed, and the countdown
						// then stops because nothing reposts the runnable.
						try {
							mLeftCanClickTm--;
							mCodeButton.setText("获取验证码（"
									+ mLeftCanClickTm + "）");

							if (mLeftCanClickTm > 0) {
								handler.postDelayed(this, 1000);
							} else {
								mCodeButton.setText("获取验证码");
								mCodeButton.setClickable(true);
							}
						}catch (Exception e){

						}
					}
				}, 1000);

				mDialog = ProgressDialog.show(mContext, null, "正在发送验证码，请稍后..");
				mDialog.setCancelable(true);
				new Thread() {
					public void run() {
						HttpConnection hc = new HttpConnection();
						String s = hc
								.getUrl("http://api.lottery.example/LotteryService.asmx/"
										+ "StationSignup1?mobile=" + phone);
						// A result of 0 maps to message 0 and -1 maps to message 1. Any other
						// value, including the fallback -10 passed here, maps to message 2.
						int nRet = Common1.getXmlIntResult(s, -10);
						if (nRet == 0) {
							// 发送验证码成功
							Message msg = new Message();
							msg.what = 0;
							mHandler.sendMessage(msg);
						} else if (nRet == -1) {
							// 该手机号已经存在
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
					}
				}.start();
			}
		});

		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String phone = mUserName.getText().toString().trim();
				final String psw = mPassword.getText().toString().trim();
				final String psw2 = mPassword2.getText().toString().trim();
				final String code = mCodeInput.getText().toString().trim();

				mName = phone;
				mPsw = psw;

				// The checks run in order: phone length exactly 11, then matching passwords of at
				// least 6 characters, then a code of exactly 6 characters. The first failure shows
				// its toast and nothing is sent.
				if (phone.length() != 11) {
					AndroidTools.showLongText(mContext, "请正确输入11位手机号");
				} else if (!psw.equals(psw2) || psw.length() < 6) {
					AndroidTools.showLongText(mContext,"请正确输入6位及以上密码，并且俩次输入请一致！");
				} else if (code.length() != 6) {
					AndroidTools.showLongText(mContext, "请正确输入6位验证码！");
				} else {
					mDialog = ProgressDialog.show(mContext, null, "正在注册，请稍后..");
					mDialog.setCancelable(true);
					new Thread() {
						public void run() {
							HttpConnection hc = new HttpConnection();
							String url = "https://api.lottery.example/LotteryService.asmx/"
									+ "StationSignup2";
							// Only the password is URL-encoded. The phone and code are inserted
							// into the parameter string as typed.
							String param = "mobile=" + phone + "&rndKey=" + code
									+ "&password=" + URLEncoder.encode(psw);
							String s = hc.getUrl(url, param, "UTF-8");
							int nRet = Common1.getXmlIntResult(s, -10);
							// Any non-zero result, including the -10 fallback, is reported as
							// message 4.
							if (nRet == 0) {
								// 注册成功
								Message msg = new Message();
								msg.what = 3;
								mHandler.sendMessage(msg);
							}else {
								Message msg = new Message();
								msg.what = 4;
								mHandler.sendMessage(msg);
							}
						}
					}.start();
				}
			}
		});
	}

	/**
	 * Hides the soft keyboard for the given field. Up to SDK 10 it does this by clearing the input
	 * type. On later versions it keeps the window's soft input hidden and calls
	 * setSoftInputShownOnFocus(false) by reflection; any exception there is printed and ignored.
	 */
	private void disableSysKeyboard(EditText ed) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);

		if (Build.VERSION.SDK_INT <= 10) {
			ed.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(ed, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message, so mDialog must already have been shown by the request that
			// sent it.
			mDialog.dismiss();
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "验证码短信已发送，请注意查收", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				// The phone is already registered: its number is stored in Settings.mPhoneNum
				// before ShowHasResignActivity opens.
				String accNum = mUserName.getText().toString().trim();
				Settings.mPhoneNum = accNum;
				Intent i = new Intent(mContext, ShowHasResignActivity.class);
				startActivity(i);
				break;
            case 2:
                String strErr;
                // The checks pick the most specific cause in order: no network connection, then no
                // server socket connection, then a generic failure.
                if (!Common1.isNetworkConnected(mContext))
                    strErr = "当前网络不可用，请检查网络是否连接正常";
                else if (!SocketService.sIsServerConnected)
                    strErr = "未连接到服务器，请检查网络是否连接正常";
                else
                    strErr = "验证码发送失败，请稍后再试";
                Toast.makeText(mContext, strErr, Toast.LENGTH_LONG).show();
                break;
			case 3:
				Toast.makeText(mContext, "注册成功，请登录", Toast.LENGTH_LONG).show();
				// On success the phone and password captured at submit time are stored under the
				// "login" preferences. Common1.reset is then called and this screen closes.
				AndroidTools.setSharedPreferences(mContext, "login", "username",
						mName);
				AndroidTools.setSharedPreferences(mContext, "login", "password",
						mPsw);
				Common1.reset(mContext);
				finish();
				break;
			case 4:
                Toast.makeText(mContext, "注册失败，请确认验证码是否输入正确", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected int getLayoutId() {
		// Directions 1 and 2 select activity_signup, and every other value selects
		// activity_signupex, matching the hint-label choice in onCreate.
		int la = Settings.getLayoutDirection(mContext);
		return la == 2
				| la == 1 ? R.layout.activity_signup
				: R.layout.activity_signupex;
	}
}
