/*
 * Base class for the Robolectric tests: it starts one local AppServer and sets the cyreto.api.url
 * system property to its URL, sends the Rx computation scheduler to a TestScheduler, and records
 * started activities so tearDown can destroy them. Helpers start activities and follow their
 * recorded intents, run the main looper, and poll conditions while network threads work. Other
 * helpers create users, logins and paid orders straight through RetrofitUtils. After each test,
 * server config keys and the payment answer that tests may change are set back.
 */
package com.sg.cyreto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sg.cyreto.base.BaseApplication;
import com.sg.cyreto.net.ApiResponse;
import com.sg.cyreto.net.CacheUtils;
import com.sg.cyreto.net.DataResponse;
import com.sg.cyreto.net.RetrofitUtils;
import com.sg.cyreto.net.common.dto.CreateOrderDto;
import com.sg.cyreto.net.common.dto.RegisterUserDto;
import com.sg.cyreto.net.common.vo.LoginVO;
import com.sg.cyreto.net.common.vo.OrderVO;
import com.sg.cyreto.net.constants.PayTypeEnum;
import com.sg.cyreto.net.interfaces.RequestListener;

import appserver.AppServer;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests: the server stand-in on 127.0.0.1 (one per sandbox, set before RetrofitUtils
 * loads), a test scheduler for Rx timers, and the activities a test starts, destroyed after it so
 * that nothing stays registered with EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server starts once when this class initializes and every test run on that
     * loaded class shares it.
     */
    protected static final AppServer server = startServer();
    /**
     * Counter behind newUser names, so each call yields a fresh name on the shared server, such as
     * user1, then user2.
     */
    private static final AtomicInteger users = new AtomicInteger();
    /**
     * Rx timers on the computation scheduler fire only when a test advances this clock, for
     * example with advanceTimeBy.
     */
    protected final TestScheduler clock = new TestScheduler();
    protected Application app;
    private final List<ActivityController<?>> started = new ArrayList<>();

    private static AppServer startServer() {
        try {
            AppServer server = AppServer.start();
            System.setProperty("cyreto.api.url", server.url());
            // The property is set right after the server is up, so its address exists before
            // anything reads the property.
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // Every Rx operator that asks for the computation scheduler after this point gets the test
        // clock; RxJavaPlugins.reset in tearDown undoes it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BaseApplication.initSDK(app);
    }

    @After
    public void tearDownApp() {
        for (ActivityController<?> controller : started) {
            // Driving each controller through pause, stop and destroy runs the activities'
            // teardown callbacks, so anything they registered is released before the next test.
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        // Puts back shared state that tests change: the payment task's paid answer and three
        // server config keys, set to the values on these lines.
        PayTask.answerPaidForTest(false);
        server.setConfig("free_minutes", "1");
        server.setConfig("disableAlipay", "false");
        server.setConfig("wxappId", "");
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the activity is on screen
        // when returned; idle then runs whatever it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the recorded intent's component and the intent itself is passed on,
        // so its extras reach the new activity; getNextStartedActivity also removes the intent
        // from the record.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of idle plus a 20 ms sleep, about 8 seconds, give background threads
        // time to post results to the main looper.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A last idle and check run after the loop, so a condition met during the final round
        // still passes and an unmet one fails with the message.
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs any work the click posted before the test looks at the
        // result.
        idle();
    }

    /** A new user registered on the server stand-in. */
    protected static String newUser(String password) throws InterruptedException {
        String name = "user" + users.incrementAndGet();
        // A one-element array lets the listener set a flag the waitUntil lambda can read, since
        // captured locals must be effectively final.
        boolean[] done = new boolean[1];
        RetrofitUtils.request(RuntimeEnvironment.getApplication(), false,
                RetrofitUtils.getRetrofit().register(new RegisterUserDto(name, password)), new RequestListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        done[0] = true;
                    }
                });
        waitUntil(() -> done[0]);
        return name;
    }

    /** The data of a successful request through RetrofitUtils. */
    private static <T> T data(Observable<DataResponse<T>> call) throws InterruptedException {
        // A list holds the listener's answer for the polling lambda in the same way; only the
        // first element is returned.
        List<T> answer = new ArrayList<>();
        RetrofitUtils.requestData(RuntimeEnvironment.getApplication(), false, call, new RequestListener<DataResponse<T>>() {
            @Override
            public void onSuccess(DataResponse<T> data) {
                answer.add(data.getData());
            }
        });
        waitUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Logs the user in on the server stand-in and caches the answer, as the app does. */
    protected static LoginVO login(String name, String password) throws InterruptedException {
        LoginVO loginVO = data(RetrofitUtils.getRetrofit().login(new RegisterUserDto(name, password)));
        // Caches both the credentials and the server's LoginVO, so activities started later find a
        // logged-in user in CacheUtils.
        CacheUtils.setUserNamePassword(name, password, false);
        CacheUtils.setLoginData(loginVO);
        return loginVO;
    }

    /** An order of the logged-in user, paid through the payment provider's notice. */
    protected static String paidOrder() throws InterruptedException {
        // Needs a prior login, since the order belongs to the logged-in user; markPaid then flags
        // it paid on the server without any payment app.
        OrderVO order = data(RetrofitUtils.getRetrofit().createOrder(new CreateOrderDto("vip_month", 19.9, PayTypeEnum.ALIPAY_APP, "", "")));
        server.markPaid(order.getOrderNo());
        return order.getOrderNo();
    }
}
