/*
 * launch() queries the package manager with a MAIN/LAUNCHER intent to find the first activity,
 * builds each activity with Robolectric, and idles the main looper in a loop. After each idle it
 * asks the current activity's shadow for the next started intent, then switches to that activity
 * and restarts the eight-second deadline. print and printViews write the activity class, finishing
 * flag, intent data, support fragments, and visible texts and web view URLs to standard output.
 */
package com.ellelia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelia.stubs.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The launch example: starts the stand-in backend, lets Robolectric create the app's Application,
 * starts the launcher activity from the manifest as a launcher would, follows every activity that
 * the app starts by itself, and prints what the screen shows.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The finally block stops the backend even when a step throws.
        StubBackend backend = StubBackend.start();
        try {
            // As Android does at an app's start, the manifest's content providers are created.
            PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : app.providers) {
                // Each provider is created from its ProviderInfo as declared in the manifest.
                // Class.forName throws ClassNotFoundException when a declared provider class is
                // not on the test classpath.
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // The first resolved activity is taken, and get(0) throws if none resolves.
            // setClassName makes the implicit intent explicit, so start() can read its component.
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

            Activity activity = start(launcher);
            // Goes on until the app has started nothing new for eight seconds.
            for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is followed once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    print(activity);
                    activity = start(next);
                    // Worked example: an activity started five seconds in moves the end to
                    // thirteen seconds, so the loop ends only after eight quiet seconds.
                    end = System.currentTimeMillis() + 8000;
                } else {
                    // The sleep gives background threads time to post work to the main looper
                    // before the next idle.
                    Thread.sleep(100);
                }
            }
            print(activity);
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Precondition: the intent names an explicit component whose class is an Activity. setup()
        // then drives the activity through create, start, resume and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity.getIntent().getData() != null) {
            System.out.println("   data: " + activity.getIntent().getData());
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment: " + fragment.getClass().getName());
            }
        }
        printViews(activity.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   web view: " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
