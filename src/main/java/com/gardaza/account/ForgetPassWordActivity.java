/*
 * Password-reset screen driven by SMS verification: the user enters an 11-character phone number,
 * asks for a code, then submits the 6-character code with the new password typed twice. Each
 * request runs on its own thread and reports to mHandler with one of the four MSG_ constants. The
 * handler closes the shared progress dialog and then shows a toast. mLeftCanClickTm holds a
 * one-second countdown that blocks repeat code requests. After a successful reset the phone and
 * password are stored in the "login" preferences, the activity finishes and Common1.reset is
 * called.
 */
package com.gardaza.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseActivity;
import com.gardaza.utils.Common1;

import java.net.URLEncoder;
import java.util.Vector;

public class ForgetPassWordActivity extends BaseActivity {
    private EditText mUserName, mPassword, mPassword2, mCodeInput;
    private Button mCodeButton, mSure;
    private Activity act;
    private ProgressDialog mDialog = null;
    /**
     * Set from the reset request on the worker thread and read by mHandler on MSG_RESET_OK to
     * store the credentials.
     */
    private String mPsw, mName;
    /**
     * Seconds left in the resend countdown; 0 means idle. A non-zero value makes the code button's
     * handler refuse the request even if the button receives a click.
     */
    private int mLeftCanClickTm = 0;
    public final static int MSG_KEY_SENT = 0x01;
    public final static int MSG_KEY_FAILED = 0x02;
    public final static int MSG_RESET_OK = 0x03;
    public final static int MSG_RESET_FAILED = 0x04;

    /**
     * Hint label shown once a code is requested. It is txt6 or txt5 depending on the layout
     * direction, which matches the layout chosen in getLayoutId.
     */
    public TextView _t;

    @Override
    protected int getLayoutId() {
        // Directions 1 and 2 share activity_forget; any other value, including 0, gets
        // activity_forgetex. The non-short-circuit | gives the same result as || here.
        int _rst = Settings.getLayoutDirection(mContext);
        return (_rst == 2) | (_rst == 1) ? R.layout.activity_forget
                : R.layout.activity_forgetex;
    }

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
        // Same direction test as getLayoutId. Changing one without the other would look up a view
        // id that the inflated layout may not contain.
        int _rst = Settings.getLayoutDirection(mContext);
        if ((_rst == 2) | (_rst == 1)) {
            _t = (TextView) findViewById(R.id.txt6);
        } else
            _t = (TextView) findViewById(R.id.txt5);
        _t.setVisibility(View.INVISIBLE);
        // Only direction 0 rescales fonts. Each view's current pixel size is passed through
        // Common1.changePx2Px and set back in raw pixels, so running this block a second time
        // would scale the text again.
        if (_rst == 0) {
            Vector<TextView> _vt = new Vector<TextView>();
            _vt.add((TextView) findViewById(R.id.txt1));
            _vt.add((TextView) findViewById(R.id.txt2));
            _vt.add((TextView) findViewById(R.id.txt3));
            _vt.add((TextView) findViewById(R.id.txt4));
            _vt.add((TextView) findViewById(R.id.txt5));
            for (int _i = 0; _i < _vt.size(); _i++) {
                _vt.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) _vt.get(_i).getTextSize()));
            }
            mUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mUserName.getTextSize()));
            mPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mPassword.getTextSize()));
            mPassword2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mPassword2.getTextSize()));
            mCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mCodeInput.getTextSize()));
            mCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mCodeButton.getTextSize()));
            mSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int) mSure.getTextSize()));
        }
        // A click on a field explicitly asks the input method to show the keyboard for that field;
        // the other three fields below do the same.
        mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mUserName.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mUserName, 0);
            }
        });
        mPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mPassword.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPassword, 0);
            }
        });
        mPassword2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mPassword2.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPassword2, 0);
            }
        });
        mCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mCodeInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCodeInput, 0);
            }
        });
        mCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = mUserName.getText().toString().trim();

                // The only phone check is an 11-character trimmed input. A running countdown
                // brings up the same toast.
                if ((phone.length() != 11) || (mLeftCanClickTm != 0)) {
                    AndroidTools.showLongText(mContext, "请正确输入手机号码再获取验证码");
                    return;
                }
                // Stays disabled until the countdown below reaches zero.
                mCodeButton.setClickable(false);
                int _rst = Settings.getLayoutDirection(mContext);
                if ((_rst == 2) | (_rst == 1)) {
                    _t = (TextView) findViewById(R.id.txt6);
                    _t.setVisibility(View.VISIBLE);
                } else {
                    _t = (TextView) findViewById(R.id.txt5);
                    _t.setVisibility(View.VISIBLE);
                }

                // 倒计时结束前不能再次获取验证码
                mLeftCanClickTm = 31;
                // Starting from 31, the first tick one second later shows 30. The tick that
                // reaches 0 restores the label and re-enables the button, so the lock lasts 31
                // seconds. The Handler belongs to the UI thread, so each tick may update the
                // button. An exception in a tick is swallowed, and the countdown then stops
                // without rescheduling.
                final Handler _handler = new Handler();
                _handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLeftCanClickTm--;
                            mCodeButton.setText("获取验证码（" + mLeftCanClickTm + "）");
                            if (mLeftCanClickTm > 0) {
                                _handler.postDelayed(this, 1000);
                            } else {
                                mCodeButton.setText("获取验证码");
                                mCodeButton.setClickable(true);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, 1000);
                // mDialog must be set before the thread starts, because mHandler dismisses it for
                // every message.
                mDialog = ProgressDialog.show(mContext, null, "正在发送验证码，请稍后..");
                mDialog.setCancelable(true);
                new Thread() {
                    public void run() {
                        HttpConnection httpConnection = new HttpConnection();
                        // The phone goes into the query string without encoding. -10 is passed as
                        // getXmlIntResult's default. Only 0 counts as sent; any other value
                        // travels to the handler in msg.obj as an Integer.
                        String urlSpec = "http://a.lottery.example/LotteryService.asmx" + "/StationForget1?mobile=" + phone;
                        String s = httpConnection.getUrl(urlSpec);

                        int nRet = Common1.getXmlIntResult(s, -10);

                        if (nRet == 0) {
                            mHandler.obtainMessage(MSG_KEY_SENT, null).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_KEY_FAILED, nRet).sendToTarget();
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
                String psw2 = mPassword2.getText().toString().trim();
                final String code = mCodeInput.getText().toString().trim();
                // Checks run in this order: phone length, then matching passwords of at least 6
                // characters, then a 6-character code. The first failure shows its toast and no
                // request is sent.
                if (phone.length() != 11) {
                    AndroidTools.showLongText(mContext, "请正确输入11位手机号");

                    return;
                }

                if (!psw.equals(psw2) || (psw.length() < 6)) {
                    AndroidTools.showLongText(mContext, "请正确输入6位及以上密码，并且俩次输入请一致！");

                    return;
                }

                if (code.length() != 6) {
                    AndroidTools.showLongText(mContext, "请正确输入6位验证码！");

                    return;
                }
                mDialog = ProgressDialog.show(mContext, null, "正在找回，请稍后..");
                mDialog.setCancelable(true);
                new Thread() {
                    public void run() {
                        HttpConnection httpConnection = new HttpConnection();
                        String urlSpec = "https://a.lottery.example/LotteryService.asmx" + "/StationForget2";

                        // Sent as form parameters; only the password is URL-encoded.
                        String params = "mobile=" + phone + "&key=" + code + "&password=" + URLEncoder.encode(psw);
                        String s = httpConnection.getUrl(urlSpec, params, "UTF-8");
                        // Set before the reply is parsed and before any message is sent, so the
                        // handler sees these values when it receives MSG_RESET_OK.
                        mName = phone;
                        mPsw = psw;

                        int nRet = Common1.getXmlIntResult(s, -10);

                        if (nRet == 0) {
                            mHandler.obtainMessage(MSG_RESET_OK, null).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_RESET_FAILED, nRet).sendToTarget();
                        }
                    }
                }.start();
            }

        });
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and may touch views
     * and the dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing first relies on mDialog having been set by whichever click started the
            // request.
            mDialog.dismiss();
            switch (msg.what) {
            case MSG_KEY_SENT:
                Toast.makeText(mContext, "验证码短信已发送，请注意查收", Toast.LENGTH_LONG).show();
                break;
            case MSG_KEY_FAILED:
                // obj holds the server's code. A lost network connection takes precedence over the
                // code. -1 and -2 get their own text; any other value, such as -10, gets the
                // generic failure.
                int errorId = (Integer) msg.obj;
                String errorMsg = null;
                if (!Common1.isNetworkConnected(act)) {
                    errorMsg = "当前网络不可用，请检查网络是否连接正常";
                } else if (errorId == -1) {
                    errorMsg = "该手机号码尚未注册";

                } else if (errorId == -2) {
                    errorMsg = "该手机号码尚未激活，请重新注册";
                } else {
                    errorMsg = "验证码发送失败，请稍后再试";
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                break;
            case MSG_RESET_OK:
                Toast.makeText(mContext, "密码重置成功，请登录", Toast.LENGTH_LONG).show();

                // Uses the same "login" group and keys as LocalSettings.saveUserNameAndPassWD. The
                // stored password is the trimmed text the user typed.
                AndroidTools.setSharedPreferences(mContext, "login", "username", mName);

                AndroidTools.setSharedPreferences(mContext, "login", "password", mPsw);
                // finish() only schedules the end of the activity, so Common1.reset still runs
                // afterwards with this context.
                finish();

                Common1.reset(mContext);
                break;
            case MSG_RESET_FAILED:
                // Same mapping as MSG_KEY_FAILED, plus -3 for a rejected verification code.
                int errorId1 = (Integer) msg.obj;
                String errorMsg1 = null;
                if (!Common1.isNetworkConnected(act)) {
                    errorMsg1 = "当前网络不可用，请检查网络是否连接正常";
                } else if (errorId1 == -1) {
                    errorMsg1 = "该手机号码尚未注册";

                } else if (errorId1 == -2) {
                    errorMsg1 = "该手机号码尚未激活，请重新注册";
                } else if (errorId1 == -3) {
                    errorMsg1 = "激活码验证失败，请确认验证码是否输入正确";
                } else {
                    errorMsg1 = "密码重置失败";
                }
                Toast.makeText(mContext, errorMsg1, Toast.LENGTH_LONG).show();
            }

            super.handleMessage(msg);
        }
    };
}
