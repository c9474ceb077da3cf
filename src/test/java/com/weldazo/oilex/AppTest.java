package com.weldazo.oilex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.SplashActivity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app from its launcher under Robolectric against the stand-in backend, which starts
 * once on a free loopback port; the base URL setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String SWID = "PUMP01";
    static final String ADMIN = "9800000001";
    static final String CUSTOMER = "9811111111";
    static final String SALESMAN = "9833333333";

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("oilex.server", server.url());
        }
        server.reset();
    }

    @After
    public void backendBack() {
        APIClient.SERVER_URL = server.url();
    }

    /** From now on the app's calls on the base URL get an HTTP error (404, no body), as from a failing backend. */
    protected static void backendAnswersError() {
        APIClient.SERVER_URL = server.url() + "down/";
    }

    /** From now on the app's calls on the base URL can't connect: a port where nothing listens. */
    protected static void backendUnreachable() {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            APIClient.SERVER_URL = "http://127.0.0.1:" + free.getLocalPort() + "/";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app as its launcher icon does and follows the splash to the next screen. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.weldazo.oilex");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    /** Opens the screen that the given one started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the backend has been quiet for a while (from now) and nothing is due. */
    protected void settle() {
        long start = System.currentTimeMillis();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while (System.currentTimeMillis() < start + 15000 && (server.busy(start, 300) || !shadowOf(Looper.getMainLooper()).isIdle()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does something that calls the backend, and waits for the answer to be handled. */
    protected void call(Runnable action) {
        int before = server.served();
        action.run();
        await(() -> server.served() > before);
        settle();
    }

    protected void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Today plus offset days, as the screens show dates. */
    protected static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Taps a tile of a home screen and gives the screen it opens. */
    protected Activity open(Activity home, int tile) {
        click(home, tile);
        return next(home);
    }

    /** A list laid out, so that its rows exist. */
    protected static RecyclerView laidOut(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    protected static RecyclerView list(Activity activity, int id) {
        return laidOut(activity.findViewById(id));
    }

    protected static View row(View list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown on the screen, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Login: the station code, then the mobile; gives the screen that opens. */
    protected Activity login(Activity login, String mobile) {
        type(login, R.id.txtswid, SWID);
        call(() -> click(login, R.id.vrfy));
        type(login, R.id.txtmobile, mobile);
        call(() -> click(login, R.id.vrfy));
        return next(login);
    }

    /** Signs in from the app's start with the code that the backend sent; gives the role's home. */
    protected Activity signIn(String mobile) {
        Activity otp = login(launch(), mobile);
        type(otp, R.id.txtotp, server.lastCode(mobile));
        call(() -> click(otp, R.id.vrfy));
        return next(otp);
    }
}
