/*
 * Robolectric tests that drive the account screens through their views: they type into fields,
 * click buttons and dialog confirms, and then check toasts, finishing state, cached login data and
 * the local AppServer. Registration rules, a taken name, agreement links, login from the mine tab,
 * exit, account deletion, membership restore, the about screen and feedback each get one test.
 * Helpers from AppTest start activities, follow started intents, create users and log in, while
 * waitUntil polls as network calls complete.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sg.cyreto.activity.AboutActivity;
import com.sg.cyreto.activity.FeedBackActivity;
import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.activity.MainActivity;
import com.sg.cyreto.activity.ProtocolActivity;
import com.sg.cyreto.activity.RegisterActivity;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.common.vo.LoginVO;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, login, exit, delete, restore membership, about and feedback, as the app joins them.
 */
public class AccountTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills etInput only when text is given, so plain confirmation dialogs without that field can
     * share this helper; it clicks tvConfirm, which idles the looper, and returns the same dialog
     * so a test can check it or confirm it again.
     */
    private static Dialog confirm(Dialog dialog, String text) {
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        }
        click(dialog.getWindow().getDecorView(), R.id.tvConfirm);
        return dialog;
    }

    /**
     * Starts a fresh RegisterActivity on each call, fills the three fields and the agreement box,
     * and clicks register; the caller checks the toast or the finishing state afterwards.
     */
    private RegisterActivity register(String name, String password, String again, boolean agree) {
        RegisterActivity activity = start(RegisterActivity.class);
        type(activity, R.id.etUserName, name);
        type(activity, R.id.etPassword, password);
        type(activity, R.id.etPasswordConfirm, again);
        ((CheckBox) activity.findViewById(R.id.cbProtocol)).setChecked(agree);
        click(activity.getWindow().getDecorView(), R.id.btnRegister);
        return activity;
    }

    @Test
    public void registerShowsTheMessageOfEachRule() {
        // Each row holds name, password, repeated password and the expected toast; every row sends
        // the agreement box unchecked, so only the last row has all fields valid and fails on the
        // agreement alone.
        String[][] cases = {
                {"ab", "123456", "123456", "请输入3-11位的用户名"},
                {"abc", "12345", "12345", "请输入6-16位的密码"},
                {"abc", "12345!", "12345!", "密码只能输入字母和数字"},
                {"abc", "123456", "1234567", "两次输入的密码不一致"},
                {"abc", "123456", "123456", "请先勾选同意用户协议和隐私政策"},
        };
        for (String[] c : cases) {
            // The check runs right after the click without waitUntil, so each rule must refuse the
            // input before any network request is made.
            assertFalse(register(c[0], c[1], c[2], false).isFinishing());
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerStoresTheUserAndRefusesATakenName() throws Exception {
        RegisterActivity first = register("newcomer", "abc123", "abc123", true);
        // Registration goes to the server off the main thread, so the test polls until the
        // activity finishes on success.
        waitUntil(first::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // The same name a second time must be refused by the server, and the second screen stays
        // open.
        RegisterActivity second = register("newcomer", "abc123", "abc123", true);
        waitUntil(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void agreementLinksOpenProtocolActivityWithEachPage() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        TextView box = activity.findViewById(R.id.cbProtocol);
        // The agreement box's text carries clickable spans: the first opens the user agreement and
        // the second the privacy policy, each loaded into a WebView in the started activity.
        ClickableSpan[] links = ((Spanned) box.getText()).getSpans(0, box.length(), ClickableSpan.class);
        links[0].onClick(box);
        // follow starts the intent the register screen recorded, so the WebView's last loaded URL
        // can be read from the new activity.
        Activity page = follow(activity);
        assertEquals("file:///android_asset/agreement.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        links[1].onClick(box);
        page = follow(activity);
        // Only the start of the URL is checked, so extra query text after it still passes.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl().startsWith("http://privacy.example/compass.html"));
        assertTrue(page instanceof ProtocolActivity);
    }

    @Test
    public void loginFromTheMineTabRefreshesItAndLeadsToRegister() throws Exception {
        // newUser registers through the API without any screen, so the test starts logged out with
        // a known password.
        String name = newUser("secret1");
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvMine);
        TextView userName = main.findViewById(R.id.tvUsername);
        // Logged out, the username view shows the register/login prompt and also acts as the
        // button to the login screen.
        assertEquals("注册/登录", userName.getText().toString());
        userName.performClick();
        LoginActivity login = (LoginActivity) follow(main);
        click(login.getWindow().getDecorView(), R.id.tvRegister);
        // The register link is only checked as a recorded intent and not followed, so the test
        // stays on the login screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, "wrong1");
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        // A wrong password must keep the login screen open after the server's refusal is toasted.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.etPassword, "secret1");
        click(login.getWindow().getDecorView(), R.id.btnLogin);
        waitUntil(login::isFinishing);
        // After login finishes, the mine tab beneath shows the new name and the exit row without
        // being restarted, and the credentials are cached.
        assertEquals("ID：" + name, userName.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llExit).getVisibility());
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void exitLogsOutAfterConfirming() throws Exception {
        // The login helper caches login data before MainActivity starts, so the mine tab opens
        // logged in.
        login(newUser("secret1"), "secret1");
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvMine);
        click(main.getWindow().getDecorView(), R.id.llExit);
        // The checks follow the confirm directly with no waitUntil, so exit must log out locally
        // without waiting on the server.
        confirm(ShadowDialog.getLatestDialog(), null);
        assertFalse(CacheUtils.isLogin());
        assertEquals("注册/登录", ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.llExit).getVisibility());
    }

    @Test
    public void deleteAccountNeedsTheRightPassword() throws Exception {
        String name = newUser("secret1");
        login(name, "secret1");
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvMine);
        click(main.getWindow().getDecorView(), R.id.llDeleteAccount);
        // Deletion goes through two dialogs: a plain confirmation first, then one whose etInput
        // takes the password.
        confirm(ShadowDialog.getLatestDialog(), null);
        Dialog password = confirm(ShadowDialog.getLatestDialog(), "wrong1");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the wrong password the user stays logged in and the password dialog stays open, and
        // the next confirm reuses it.
        assertTrue(CacheUtils.isLogin() && password.isShowing());
        confirm(password, "secret1");
        waitUntil(() -> !CacheUtils.isLogin());
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("注册/登录", ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
    }

    @Test
    public void restoreMembershipFromTheMineTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tvMine);
        click(main.getWindow().getDecorView(), R.id.llRegainVip);
        // Without a login, the restore row only shows a toast.
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());

        LoginVO loginVO = login(newUser("secret1"), "secret1");
        // paidOrder creates an order for the logged-in user and marks it paid on the server,
        // giving an order number the restore dialog can claim.
        String orderNo = paidOrder();
        // Empties the cached user features before the restore, so the later wait on
        // CacheUtils.isVIP depends on what the restore brings back.
        loginVO.setUserFeatures(new ArrayList<>());
        CacheUtils.setLoginData(loginVO);
        click(main.getWindow().getDecorView(), R.id.llRegainVip);
        // An unknown order number must be refused by the server while the same dialog stays usable
        // for the real number.
        Dialog regain = confirm(ShadowDialog.getLatestDialog(), "NO-unknown");
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        confirm(regain, orderNo);
        waitUntil(CacheUtils::isVIP);
        // A successful restore dismisses the dialog.
        assertFalse(regain.isShowing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("指南针", ((TextView) about.findViewById(R.id.tvAppname)).getText().toString());
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void feedbackIsKeptByTheServerAndAnEmptyOneRefused() throws Exception {
        FeedBackActivity feedback = start(FeedBackActivity.class);
        click(feedback.getWindow().getDecorView(), R.id.btnSubmit);
        // The empty check is awaited like a network result, so it passes whether the refusal toast
        // appears at once or after the looper runs.
        waitUntil(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.etContent, "指南针很好用");
        click(feedback.getWindow().getDecorView(), R.id.btnSubmit);
        waitUntil(feedback::isFinishing);
        // server.feedbacks records what the server received, so this proves the text was sent and
        // not only that the screen closed.
        assertTrue(server.feedbacks.contains("指南针很好用"));
    }
}
