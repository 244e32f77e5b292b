package com.ellelia.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ellelia.app.mainscreen.MainActivity;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.stubs.StubBackend;
import com.media.saturn.R;
import com.urbanairship.UrbanAirshipProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * For tests: the stand-in backend around each test and the app's start through the splash screen
 * (which loads the app's data from the backend) to the main screen.
 */
public class AppStartRule extends ExternalResource {

    /**
     * 0 keeps io work on Rx's own threads, and settle() then idles the main looper just once.
     */
    private final int settleRounds;
    private boolean pushSdk;
    private StubBackend backend;
    private ExecutorService io;

    /** The Rx io work runs on its own threads; settle() only idles the main looper. */
    public AppStartRule() {
        this(0);
    }

    private AppStartRule(int settleRounds) {
        this.settleRounds = settleRounds;
    }

    /**
     * Room refuses the main thread, so the Rx io work runs on one thread that the test can wait
     * for; settle() waits for it and idles the main looper, settleRounds times.
     */
    public static AppStartRule withIoThread(int settleRounds) {
        return new AppStartRule(settleRounds);
    }

    /**
     * Creates the push SDK's content provider before the backend starts (its take-off through the
     * autopilot finds the SDK flying already): Android creates the manifest's providers when the
     * app starts, Robolectric leaves it to the test.
     */
    public AppStartRule withPushSdk() {
        pushSdk = true;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        if (pushSdk) {
            Robolectric.setupContentProvider(UrbanAirshipProvider.class, "com.media.saturn.urbanairship.provider");
        }
        backend = StubBackend.start();
        if (settleRounds > 0) {
            io = Executors.newSingleThreadExecutor();
            // Every Schedulers.io() use now gets this one thread, so settle() can wait for all io
            // work in order.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        }
    }

    @Override
    protected void after() {
        if (io != null) {
            // shutdown lets already queued io tasks finish but accepts no new ones.
            io.shutdown();
        }
        backend.stop();
        if (io != null) {
            // Reset only when the io handler was replaced, restoring Rx's default schedulers for
            // later tests.
            RxJavaPlugins.reset();
        }
    }

    public StubBackend backend() {
        return backend;
    }

    /** Waits for the io work (when it runs on the one thread), then runs what it handed to the main thread. */
    public void settle() throws InterruptedException {
        if (io == null) {
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        for (int round = 0; round < settleRounds; round++) {
            try {
                // An empty task queued behind the io work returns only after everything submitted
                // before it has run.
                io.submit(() -> { }).get();
            } catch (ExecutionException e) {
                // Turned into an AssertionError so the test fails instead of settle() declaring
                // another exception.
                throw new AssertionError(e);
            }
            // Idling after each wait runs the main-thread steps the io work posted; the next round
            // catches io work those steps started.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the splash screen as the launcher does and waits until it has finished its load. */
    public SplashScreenActivity startSplash() throws InterruptedException {
        return startSplash(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    /** Starts the splash screen with the intent and waits until it has finished its load. */
    public SplashScreenActivity startSplash(Intent intent) throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        if (io == null) {
            // With no single thread to wait on, this polls the main looper every 50 ms for at most
            // 10 seconds.
            for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } else {
            // At most 100 calls of settle(); the splash screen is returned even if it still has
            // not finished.
            for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
                settle();
            }
        }
        return splash;
    }

    public ActivityController<MainActivity> openMainScreen(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // One settle runs the main screen's first loads before the test looks at it.
        settle();
        return main;
    }

    /** Starts the app as the launcher does and follows the splash screen to the main screen it opens. */
    public ActivityController<MainActivity> startMainScreen() throws InterruptedException {
        return startMainScreen(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    /** Starts the splash screen with the intent and follows it to the main screen it opens. */
    public ActivityController<MainActivity> startMainScreen(Intent splashIntent) throws InterruptedException {
        // The main screen is opened with the intent the splash screen itself started.
        return openMainScreen(shadowOf(startSplash(splashIntent)).getNextStartedActivity());
    }

    /** Starts the app through the splash screen, then opens the main screen with the given intent. */
    public ActivityController<MainActivity> startMainScreenWith(Intent intent) throws InterruptedException {
        SplashScreenActivity splash = startSplash();
        // Fails the test if the splash screen did not finish within its wait.
        assertTrue(splash.isFinishing());
        // the splash screen's own start of the main screen is replaced by the given intent
        shadowOf(splash).getNextStartedActivity();
        return openMainScreen(intent);
    }

    public static Fragment shownFragment(MainActivity main) {
        // Null when no fragment is in content_layout.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }
}
