/*
 * Robolectric tests that drive the real account screens: they type into fields, click buttons and
 * then check toasts, saved login preferences and the next started activity. Network answers arrive
 * asynchronously, so waitForToast and AppHost.idleUntil poll within a 20000 limit. Checks made
 * before any request read the latest toast at once. signUp, login and newPhone are reused to build
 * each scenario, and the service's codeFor and passwordsInClear check codes and what it received.
 */
package com.gardaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.account.ForgetPassWordActivity;
import com.gardaza.account.LoginActivity;
import com.gardaza.account.ShowHasResignActivity;
import com.gardaza.account.SignupActivity;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, password reset and already registered: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static, so each newPhone call in a run gets a new number. "1360000" plus four digits is 11
	 * digits, such as 13600000000, but only for the first 10000 numbers.
	 */
	private static int sPhone = 0;

	@Before
	public void setUp() throws Exception {
		AppHost.lotteryService();
		AppHost.newProcess();
		AndroidTools.setSharedPreferences(app, "config", "Orientation", "portrait");
		// With a height of 1080, Common1.changePx2Px returns its input unchanged, since 1080 × px
		// / 1080 = px.
		Settings.screenHeight = 1080;
	}

	private static String newPhone() {
		return "1360000" + String.format("%04d", sPhone++);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void waitForToast(String text) {
		// Only the latest toast is compared, so a matching toast that is followed by another one
		// does not count.
		AppHost.idleUntil("the toast " + text, 20000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Intent started(Class<?> type) {
		// Takes the next started activity's intent and asserts its class. The intent is returned
		// so a test can open that screen with it.
		Intent intent = AppHost.nextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void signUp(String phone, String password) {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(signup, R.id.et_uname, phone);
		click(signup, R.id.get_code);
		// Waiting for the sent toast before reading codeFor means the code request has been
		// answered first.
		waitForToast("验证码短信已发送，请注意查收");
		type(signup, R.id.et_psw, password);
		type(signup, R.id.et_psw2, password);
		// Uses the code the service holds for this phone, so the form is accepted.
		type(signup, R.id.code_input, AppHost.service.codeFor(phone));
		click(signup, R.id.bt_login);
		waitForToast("注册成功，请登录");
	}

	private LoginActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_uname, phone);
		type(login, R.id.et_psw, password);
		click(login, R.id.bt_login);
		// Does not wait; each caller waits for or reads the toast it expects.
		return login;
	}

	@Test
	public void signUpThenLogIn() {
		String phone = newPhone();
		// a password with the form's own characters in it
		String password = "a&b+c%1=";
		// The password holds &, +, % and =, which carry meaning in form encoding, so the checks
		// below show it survives the trip unchanged.
		signUp(phone, password);
		assertEquals(phone, AndroidTools.getSharedPreferences(app, "login", "username"));
		assertEquals(password, AndroidTools.getSharedPreferences(app, "login", "password"));
		assertEquals(0, app.getSharedPreferences("data", 0).getInt("ApplicationStartCount", -1));
		started(BaseStartActivity.class);

		// Clearing the stored password shows that the login itself writes it back.
		AndroidTools.setSharedPreferences(app, "login", "password", "");
		login(phone, password);
		waitForToast("登录成功！");
		assertEquals(password, AndroidTools.getSharedPreferences(app, "login", "password"));
		assertTrue(Settings.sUserId >= 1000);
		started(BaseStartActivity.class);
		assertEquals("passwords sent over plain HTTP", 0, AppHost.service.passwordsInClear());
	}

	@Test
	public void signUpRefusesBadInputAndAWrongCode() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		// Seven digits fail the phone check before any request, so the toasts below can be read
		// right away.
		type(signup, R.id.et_uname, "1360000");
		click(signup, R.id.get_code);
		assertEquals("请正确输入手机号码再获取验证码", ShadowToast.getTextOfLatestToast());
		click(signup, R.id.bt_login);
		assertEquals("请正确输入11位手机号", ShadowToast.getTextOfLatestToast());
		type(signup, R.id.et_uname, newPhone());
		type(signup, R.id.et_psw, "abc123");
		type(signup, R.id.et_psw2, "abc124");
		click(signup, R.id.bt_login);
		assertEquals("请正确输入6位及以上密码，并且俩次输入请一致！", ShadowToast.getTextOfLatestToast());
		type(signup, R.id.et_psw2, "abc123");
		type(signup, R.id.code_input, "12345");
		click(signup, R.id.bt_login);
		assertEquals("请正确输入6位验证码！", ShadowToast.getTextOfLatestToast());
		// No code was ever requested for this new phone, so the service rejects any code.
		type(signup, R.id.code_input, "000000");
		click(signup, R.id.bt_login);
		waitForToast("注册失败，请确认验证码是否输入正确");
	}

	@Test
	public void aRegisteredPhoneOpensTheAlreadyRegisteredScreen() {
		String phone = newPhone();
		signUp(phone, "abc123");
		// Drops the start screen opened by signUp, so started below sees the next screen.
		AppHost.nextStartedActivity();
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(signup, R.id.et_uname, phone);
		click(signup, R.id.get_code);
		AppHost.idleUntil("the next screen", 20000, () -> Settings.mPhoneNum.equals(phone));
		Intent next = started(ShowHasResignActivity.class);

		ShowHasResignActivity has = Robolectric.buildActivity(ShowHasResignActivity.class, next).setup().get();
		assertEquals(phone, ((TextView) has.findViewById(R.id.txtPhoneNum)).getText().toString());
		click(has, R.id.bt_login);
		started(LoginActivity.class);
		// Each click starts another screen, so the screen is rebuilt from the same intent before
		// the next button is tried.
		has = Robolectric.buildActivity(ShowHasResignActivity.class, next).setup().get();
		click(has, R.id.bt_login1);
		started(ForgetPassWordActivity.class);
		has = Robolectric.buildActivity(ShowHasResignActivity.class, next).setup().get();
		click(has, R.id.bt_login2);
		started(SignupActivity.class);
	}

	@Test
	public void loginRefusesBadInputAndAWrongPassword() {
		LoginActivity login = login("", "");
		assertEquals("请正确填写密码", ShadowToast.getTextOfLatestToast());
		login = login("136'0000", "abc123");
		assertEquals("用户名不可以有特殊符号!", ShadowToast.getTextOfLatestToast());
		login = login("13600000000", "a");
		assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
		String phone = newPhone();
		signUp(phone, "abc123");
		// The input passes the local checks, so this failure comes from the service's answer.
		login(phone, "abc999");
		waitForToast("账户或者密码错误");
	}

	@Test
	public void passwordResetMapsEachErrorAndTheNewPasswordLogsIn() {
		ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		String stranger = newPhone();
		type(forget, R.id.et_uname, stranger);
		click(forget, R.id.get_code);
		waitForToast("该手机号码尚未注册");

		String halfway = newPhone();
		// Runs only the first sign-up step on the service, leaving this number registered but not
		// activated.
		new com.gardaza.lotterylist.HttpConnection().getUrl(Settings.WEB_SERVICE_URL + "/StationSignup1?mobile=" + halfway);
		forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		type(forget, R.id.et_uname, halfway);
		click(forget, R.id.get_code);
		waitForToast("该手机号码尚未激活，请重新注册");

		String phone = newPhone();
		signUp(phone, "abc123");
		forget = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		type(forget, R.id.et_uname, phone);
		click(forget, R.id.get_code);
		waitForToast("验证码短信已发送，请注意查收");
		type(forget, R.id.et_psw, "new&pass+%");
		type(forget, R.id.et_psw2, "new&pass+%");
		// Picks a code that surely differs from the real one: 111111 when the real code is 000000.
		type(forget, R.id.code_input, "000000".equals(AppHost.service.codeFor(phone)) ? "111111" : "000000");
		click(forget, R.id.bt_login);
		waitForToast("激活码验证失败，请确认验证码是否输入正确");
		type(forget, R.id.code_input, AppHost.service.codeFor(phone));
		click(forget, R.id.bt_login);
		waitForToast("密码重置成功，请登录");
		assertEquals("new&pass+%", AndroidTools.getSharedPreferences(app, "login", "password"));

		login(phone, "new&pass+%");
		waitForToast("登录成功！");
		assertEquals("passwords sent over plain HTTP", 0, AppHost.service.passwordsInClear());
	}
}
