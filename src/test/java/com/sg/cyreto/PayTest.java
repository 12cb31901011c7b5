/*
 * Drives the pay flow through Robolectric. It covers the per-key use-time counter kept in SpUtils,
 * the PayHintDialog it raises once the free time is spent, and PayActivity, which lists three
 * products from the test server and pays through Alipay or WeChat. Time moves only through
 * seconds, so each timer check follows a known number of seconds. Dialog checks read the latest
 * dialog Robolectric recorded, which is why a test dismisses an old hint before asking whether a
 * new one appeared. A payment succeeds only when PayTask is told to answer paid and the server
 * marks the new order paid.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sg.cyreto.activity.AboutActivity;
import com.sg.cyreto.activity.LoginActivity;
import com.sg.cyreto.activity.MainActivity;
import com.sg.cyreto.activity.PayActivity;
import com.sg.cyreto.adapter.ProductAdapter;
import com.sg.cyreto.dialog.PayHintDialog;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.ProductVO;
import com.sg.cyreto.util.SpUtils;
import com.sg.cyreto.util.UseTimeChargeUtil;
import com.sg.cyreto.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The free-use limit, the pay hint and buying a membership.
 */
public class PayTest extends AppTest {

    /**
     * Advances the shared test clock and then idles, so timer work due in that span has run before
     * the caller's next assertion.
     */
    private void seconds(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    /**
     * True only when the most recent dialog is a PayHintDialog that is still open; a hint that was
     * dismissed, or any newer dialog of another kind, gives false.
     */
    private static boolean payHintShowing() {
        return ShadowDialog.getLatestDialog() instanceof PayHintDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Gives null while no AlertDialog exists yet, so it can be polled inside waitUntil before the
     * alert appears.
     */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void timedTabShowsThePayHintAfterTheFreeMinutes() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The compass tab counts its use under the key "Compass": 30 seconds give no hint, and the
        // next 30 reach 60 and raise it.
        seconds(30);
        assertEquals(30L, SpUtils.get("Compass", 0L));
        assertFalse(payHintShowing());
        seconds(30);
        assertTrue(payHintShowing());
        assertEquals(60L, SpUtils.get("Compass", 0L));
        Dialog hint = ShadowDialog.getLatestDialog();
        // Without a login, confirming the hint only toasts a request to log in and opens
        // LoginActivity.
        click(hint.getWindow().getDecorView(), R.id.tvConfirm);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Shown again so that its return button can be pressed, which finishes the screen
        // underneath.
        hint.show();
        click(hint.getWindow().getDecorView(), R.id.tvReturn);
        assertTrue(main.isFinishing());
    }

    @Test
    public void useTimeIsCountedKeptStoppedAndSparesMembers() throws Exception {
        AboutActivity screen = start(AboutActivity.class);
        UseTimeChargeUtil util = new UseTimeChargeUtil(screen);
        util.judgeNeedPay("T");
        seconds(20);
        // Once disposed, the counter stops, and the next twenty seconds leave the stored value at
        // 20.
        util.countDownDispose();
        seconds(20);
        assertEquals(20L, SpUtils.get("T", 0L));

        // A new counter for the same key resumes from the stored 20. The assertions pin the
        // boundary: no hint after 38 more seconds, a hint after 39.
        UseTimeChargeUtil again = new UseTimeChargeUtil(screen);
        again.judgeNeedPay("T");
        seconds(38);
        assertFalse(payHintShowing());
        seconds(1);
        assertTrue(payHintShowing());

        login(newUser("secret1"), "secret1");
        // Without this dismissal, the hint still open from the count above would make the next
        // check pass even if no new hint appeared.
        ShadowDialog.getLatestDialog().dismiss();
        // The stored time is already past the limit, so a logged-in user without a membership gets
        // the hint at once, and confirming it opens PayActivity instead of LoginActivity.
        new UseTimeChargeUtil(screen).judgeNeedPay("T");
        assertTrue(payHintShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvConfirm);
        assertEquals(PayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A feature expiring 86400000 ms (one day) from now makes the cached login a member, and a
        // member gets no hint even though the time is spent.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        LoginVO member = new Gson().fromJson("{\"token\":\"t\",\"userFeatures\":[{\"expireTime\":" + tomorrow + "}]}", LoginVO.class);
        CacheUtils.setLoginData(member);
        // Closes the previous hint for the same reason, so assertFalse below judges only what the
        // member's check shows.
        ShadowDialog.getLatestDialog().dismiss();
        new UseTimeChargeUtil(screen).judgeNeedPay("T");
        assertFalse(payHintShowing());
    }

    /**
     * Callers start from a loaded screen, because this waits until the list holds the three
     * products.
     */
    private PayActivity payScreen() throws Exception {
        PayActivity pay = start(PayActivity.class);
        RecyclerView list = pay.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return pay;
    }

    @Test
    public void productsComeFromTheServerAndATapChecksAnother() throws Exception {
        login(newUser("secret1"), "secret1");
        PayActivity pay = payScreen();
        RecyclerView list = pay.findViewById(R.id.mRecyclerView);
        ProductAdapter adapter = (ProductAdapter) list.getAdapter();
        assertEquals("月度会员", adapter.getCheckedProduct().getName());
        // Measuring and laying out at 480 by 800 px creates the row views that getChildAt needs;
        // before this the list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // a second tap before the list is laid out again
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        // Tapping the same row twice keeps it checked rather than toggling it off. The check moves
        // from the default monthly product to the yearly one and clears row 0.
        assertEquals("年度会员", adapter.getCheckedProduct().getName());
        assertFalse(adapter.getDatas().get(0).isChecked());
    }

    @Test
    public void alipayPaymentMakesAMemberOnceTheServerHoldsTheOrderPaid() throws Exception {
        login(newUser("secret1"), "secret1");
        PayActivity pay = payScreen();
        click(pay.getWindow().getDecorView(), R.id.btnAlipay);
        // PayTask answers cancelled by default, so the first attempt ends in the cancel toast and
        // no membership.
        waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.isVIP());

        // The orders already on the server are noted first, so the set difference below leaves
        // only the order made by the paid attempt.
        Set<String> before = new HashSet<>(server.orderNos());
        PayTask.answerPaidForTest(true);
        click(pay.getWindow().getDecorView(), R.id.btnAlipay);
        waitUntil(() -> server.orderNos().size() > before.size());
        Set<String> paid = new HashSet<>(server.orderNos());
        paid.removeAll(before);
        // The success alert is awaited only after this order is marked paid on the server, on top
        // of Alipay's paid answer.
        server.markPaid(paid.iterator().next());
        waitUntil(() -> "开通成功".equals(alertMessage()));
        assertTrue(CacheUtils.isVIP());
    }

    @Test
    public void aSecondPayScreenHasItsOwnProgress() throws Exception {
        login(newUser("secret1"), "secret1");
        payScreen();
        PayActivity second = start(PayActivity.class);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A ProgressDialog's context wraps the activity. Its base must be the second screen, not
        // the first, so each PayActivity owns its own progress.
        assertSame(second, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void wechatPayShowsWhenAlipayIsDisabledAndAnswersUnpaid() throws Exception {
        // With disableAlipay set, the Alipay button is gone, and WeChat pay uses the configured
        // app id.
        server.setConfig("disableAlipay", "true");
        server.setConfig("wxappId", "wx-app");
        login(newUser("secret1"), "secret1");
        PayActivity pay = payScreen();
        assertEquals(View.GONE, pay.findViewById(R.id.btnAlipay).getVisibility());
        click(pay.getWindow().getDecorView(), R.id.btnWxPay);
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The WeChat route passes through WXPayEntryActivity. Following it ends in the same cancel
        // toast as an unpaid Alipay answer.
        assertTrue(follow(pay) instanceof WXPayEntryActivity);
        waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noNetworkAndNoProductsAreToldToTheUser() throws Exception {
        login(newUser("secret1"), "secret1");
        PayActivity pay = payScreen();
        // An empty product list posted on the default EventBus counts as a failed load, and the
        // screen alerts with a retry message.
        EventBus.getDefault().post(new ArrayList<ProductVO>());
        idle();
        assertEquals("初始化数据失败，请重试！", alertMessage());
        // The retry button reloads the three products and makes both pay buttons clickable again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((RecyclerView) pay.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 3);
        assertTrue(pay.findViewById(R.id.btnAlipay).isClickable() && pay.findViewById(R.id.btnWxPay).isClickable());

        // With no active network, the Alipay tap is refused at once with a toast, so no waiting is
        // needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(pay.getWindow().getDecorView(), R.id.btnAlipay);
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreMembershipInPayActivity() throws Exception {
        LoginVO loginVO = login(newUser("secret1"), "secret1");
        String orderNo = paidOrder();
        // Emptying the cached features means the user is no member when the screen opens, so only
        // the restore can make them one.
        loginVO.setUserFeatures(new ArrayList<>());
        CacheUtils.setLoginData(loginVO);
        PayActivity pay = payScreen();
        click(pay.getWindow().getDecorView(), R.id.btnRegainVip);
        Dialog regain = ShadowDialog.getLatestDialog();
        ((EditText) regain.findViewById(R.id.etInput)).setText(orderNo);
        // Typing the paid order's number into the regain dialog restores the membership and closes
        // that dialog.
        click(regain.getWindow().getDecorView(), R.id.tvConfirm);
        waitUntil(() -> "开通成功".equals(alertMessage()));
        assertTrue(CacheUtils.isVIP() && !regain.isShowing());
    }
}
