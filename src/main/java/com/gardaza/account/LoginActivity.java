/*
 * Runs the login screen: it pre-fills the user name and password fields from the "login" shared
 * preferences, checks what the user typed, then passes the values and mHandler to
 * AllInterface.login while a progress dialog is shown. The result comes back as a Message to
 * mHandler. The handler closes the dialog and, on success, saves the credentials, finishes this
 * screen and restarts through Common1. login sets mName and mPsw before the request, so the
 * handler saves exactly the values that were sent. The sign-up and forgotten-password buttons only
 * start their own activities.
 */
package com.gardaza.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.J7.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseActivity;
import com.gardaza.utils.Common1;

import java.util.Vector;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    public static final int MSG_LOADED = 1;

    private Button mSure;
    private EditText mUserName;
    private EditText mPassword;

    /**
     * Stays null until the first login attempt, so the handler checks both null and isShowing
     * before dismissing.
     */
    private ProgressDialog mDialog = null;
    private String mName;
    private String mPsw;
    /**
     * Built with the looper of the thread that creates the activity, so handleMessage runs on that
     * thread and can show toasts and change views.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            // Runs for every message, whatever its code, so the spinner closes on any reply.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            switch (msg.what) {
            case AllInterface.iLoginOk:
                // login succeeded: remember the credentials and restart
                AndroidTools.setSharedPreferences(mContext, "login", "username", mName);
                AndroidTools.setSharedPreferences(mContext, "login", "password", mPsw);
                Toast.makeText(mContext, "登录成功！", Toast.LENGTH_LONG).show();
                finish();
                Common1.restart(mContext);
                break;
            case AllInterface.iLoginErr: {
                // wrong user name or password
                String errorMsg = "账户或者密码错误";
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                break;
            }
            case AllInterface.iLoginOtherErr:
                if (Common1.isNetworkConnected(mContext)) {
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vector<TextView> _vt = new Vector<TextView>();
        _vt.add((TextView) findViewById(R.id.txt1));
        _vt.add((TextView) findViewById(R.id.txt2));
        _vt.add((TextView) findViewById(R.id.txt3));
        // scale text sizes relative to a 1080px-high reference screen
        for (int _i = 0; _i < _vt.size(); _i++) {
            try {
                int _txtSize = (int) (_vt.get(_i).getTextSize());
                _vt.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, m_screenHeight * _txtSize / 1080.0F);
            } catch (Exception e) {

            }
        }

        Button signup = (Button) findViewById(R.id.bt_signup);
        signup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignupActivity.class);
                startActivity(intent);

            }
        });

        // Must run before the listeners below, because it is what assigns mUserName and mPassword.
        loginView();
        mUserName.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager =
                        (InputMethodManager) mUserName.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mUserName, 0);
                // Puts the cursor after the last character instead of where the user tapped.
                mUserName.setSelection(mUserName.getText().length());
                return false;
            }
        });

        mPassword.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager =
                        (InputMethodManager) mPassword.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPassword, 0);
                mPassword.setSelection(mPassword.getText().length());
                return false;
            }
        });

        // Repeats the touch behaviour for click events, such as clicks that arrive without a
        // touch.
        mUserName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) mUserName.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mUserName, 0);
                mUserName.setSelection(mUserName.getText().length());
            }
        });

        mPassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) mPassword.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPassword, 0);
                mPassword.setSelection(mPassword.getText().length());
            }
        });
    }

    public void loginView() {

        String username = AndroidTools.getSharedPreferences(mContext, "login", "username");
        String password = AndroidTools.getSharedPreferences(mContext, "login", "password");
        mUserName = (EditText) findViewById(R.id.et_uname);
        mPassword = (EditText) findViewById(R.id.et_psw);

        mUserName.setText(username);
        mPassword.setText(password);

        Button _forget = (Button) findViewById(R.id.bt_forget);
        _forget.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForgetPassWordActivity.class);
                startActivity(intent);
            }
        });

        mSure = (Button) findViewById(R.id.bt_login);

        // The login button takes focus only when the user name is exactly 11 characters and the
        // password is at least 6.
        if (null != mUserName && mUserName.length() == 11 && null != mPassword
                && mPassword.length() > 5) {

            mSure.requestFocus();
        }

        mSure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Both fields are tested after trim, so a field of only spaces counts as empty and
                // gets the warning instead of a request.
                if (mUserName.getText().toString().trim().length() > 0
                        && mPassword.getText().toString().trim().length() > 0) {
                    login(mUserName.getText().toString().trim(), mPassword.getText().toString()
                            .trim());
                } else {
                    AndroidTools.showLongText(mContext, "请正确填写密码");
                }
            }
        });
    }

    public void login(String name, String psw) {
        // The checks run in order: empty name, then the character pattern, then password length.
        // The first failure shows a short message and returns before any request is made.
        if (name == null || name.length() == 0) {

            AndroidTools.showShortText(mContext, "请输入用户名");
            return;
        }

        // 1 to 20 CJK characters, letters, digits or underscores
        String all = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";

        Pattern pattern = Pattern.compile(all);

        // Example: "user_01" matches; "user-01" fails on the hyphen, and any 21-character name
        // fails on length.
        boolean tf = pattern.matcher(name).matches();

        if (!tf) {
            AndroidTools.showShortText(mContext, "用户名不可以有特殊符号!");
            return;
        }

        // Example: "a" is rejected and "ab" passes; there is no upper limit here.
        if (psw.length() < 2) {
            AndroidTools.showShortText(mContext, "请正确输入密码");
            return;
        }

        // Kept in fields because the handler needs them later to save the credentials on success.
        mName = name;
        mPsw = psw;

        mDialog = ProgressDialog.show(mContext, null, "正在登录，请稍后..");
        // The user can close the dialog with back; the handler's isShowing check then skips the
        // dismiss.
        mDialog.setCancelable(true);
        AllInterface.login(mHandler, mName, mPsw, this, mContext, true);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Looks the button up again on each resume; here the password must be longer than 6
        // characters before the button takes focus.
        mSure = (Button) findViewById(R.id.bt_login);
        if (null != mUserName && mUserName.length() == 11 && null != mPassword
                && mPassword.length() > 6) {
            mSure.requestFocus();
        }
    }

    @Override
    protected int getLayoutId() {
        // A direction of 0 selects activity_loginex; any other value selects activity_login.
        int _rst = Settings.getLayoutDirection(mContext);
        if (_rst == 0) {
            return R.layout.activity_loginex;
        } else {
            return R.layout.activity_login;
        }
    }
}
