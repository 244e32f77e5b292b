package com.ellelia.translations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.splashscreen.SplashScreenActivity;
import com.ellelia.stubs.StubBackend;
import com.media.saturn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
        // Room refuses the main thread, so the io work runs on one thread that the test can wait for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
    }

    @After
    public void tearDown() {
        io.shutdown();
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void translationsLoadedAtTheStartReachTheErrorScreen() throws Exception {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        io.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.splash_screen_layout, ErrorFragment.newInstance(
                        "APP.GLOBAL.NO_SERVER_CONNECTION_HEADLINE_INAPP",
                        "APP.GLOBAL.NO_SERVER_CONNECTION_EXPLANATION_INAPP",
                        "APP.NOT.TRANSLATED", ""))
                .commitNow();

        assertEquals("No connection", text(activity, R.id.error_headline));
        assertEquals("The shop could not be reached.\nPlease try again.", text(activity, R.id.error_message));
        assertEquals("??? APP.NOT.TRANSLATED ???", text(activity, R.id.error_button));
    }

    private static String text(SplashScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
