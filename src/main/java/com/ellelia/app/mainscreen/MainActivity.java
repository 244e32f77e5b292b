/*
 * Runs the app's main screen: onCreate attaches the injected navigators, search, push and tab
 * controllers to the bound views, and onDestroy detaches them again. Each intent it receives in
 * onCreate or onNewIntent goes through handleIntent, which turns it into either a navigation
 * action (performAction) or a URL (handleUrl). handleUrl checks, classifies and whitelists the URL
 * before loadUrlInWebView reuses or creates the shared web-view fragment in content_layout.
 * Callbacks from the page (login data, user status, downloads, load errors) return through the
 * listener interfaces to refresh the session, start DownloadManager jobs or show a retryable error
 * fragment. Requests that need storage permission park their arguments in pending fields until
 * onRequestPermissionsResult replays the call.
 */
package com.ellelia.app.mainscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.media.saturn.R;
import com.ellelia.app.callback.AppRatingListener;
import com.ellelia.app.callback.AuthListener;
import com.ellelia.app.callback.FacebookErrorListener;
import com.ellelia.app.callback.HeaderCallback;
import com.ellelia.app.callback.ErrorCallback;
import com.ellelia.app.callback.LocationListener;
import com.ellelia.app.callback.LoginListener;
import com.ellelia.app.callback.OnActionListener;
import com.ellelia.app.callback.PassbookListener;
import com.ellelia.app.callback.PermissionListener;
import com.ellelia.app.callback.RetryListener;
import com.ellelia.app.callback.TrackingListener;
import com.ellelia.app.common.database.DatabaseHelper;
import com.ellelia.app.common.view.HttpAuthenticationDialog;
import com.ellelia.app.common.view.dialog.AppRatingDialogFragment;
import com.ellelia.app.common.view.error.ErrorFragment;
import com.ellelia.app.common.view.error.ErrorHandler;
import com.ellelia.app.domain.AppRatingPopupDate;
import com.ellelia.app.util.AppLogger;
import com.ellelia.app.util.DeviceInfo;
import com.ellelia.app.util.LocationPermission;
import com.ellelia.app.util.LocationProvider;
import com.ellelia.app.util.MainListener;
import com.ellelia.app.util.TranslationFormatter;
import com.ellelia.app.util.url.ImageUrlProvider;
import com.ellelia.app.util.url.WhiteListChecker;
import com.ellelia.app.integration.urbanairship.CustomMessageListFragment;
import com.ellelia.app.integration.urbanairship.PickupTicketManager;
import com.ellelia.app.integration.analytics.IntegrationService;
import com.ellelia.app.integration.tracking.IntegrationEventType;
import com.ellelia.app.integration.tracking.IntegrationInitializer;
import com.ellelia.app.integration.deeplink.DeepLinkHandler;
import com.ellelia.app.integration.marketing.MarketingBridge;
import com.ellelia.app.integration.event.IntegrationEvent;
import com.ellelia.app.model.action.Action;
import com.ellelia.app.model.action.ActionListener;
import com.ellelia.app.model.user.User;
import com.ellelia.app.model.user.UserSession;
import com.ellelia.app.home.HomeState;
import com.ellelia.app.screen.BottomNavigationController;
import com.ellelia.app.screen.ScreenNavigator;
import com.ellelia.app.screen.ScreenType;
import com.ellelia.app.screen.TabSwitcher;
import com.ellelia.app.search.query.SearchHandler;
import com.ellelia.app.search.FloatingSearchController;
import com.ellelia.app.search.view.FloatingSearchSetup;
import com.ellelia.app.language.LanguageManager;
import com.ellelia.app.navigation.controller.NavigationController;
import com.ellelia.app.navigation.listener.NavigationListener;
import com.ellelia.app.navigation.listener.NavigationTarget;
import com.ellelia.app.common.network.http.HeaderUtil;
import com.ellelia.app.settings.SettingKey;
import com.ellelia.app.settings.SettingsFragment;
import com.ellelia.app.settings.SettingsManager;
import com.ellelia.app.webkit.CookieHelper;
import com.ellelia.app.webkit.MainWebViewFragment;
import com.ellelia.social.PushHandler;
import com.ellelia.social.WebViewListener;
import com.ellelia.categories.CategoriesProvider;
import com.ellelia.common.android.view.ViewEventListener;
import com.ellelia.translations.TranslationsRepository;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.urbanairship.messagecenter.MessageFragment;

import dagger.android.AndroidInjection;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import org.apache.http.Header;

import timber.log.Timber;

/**
 * Implementing the listener interfaces here makes the activity itself the callback target for web
 * pages, fragments and dialogs. Most callbacks end in performAction, handleUrl or a change to the
 * fragment in R.id.content_layout.
 */
public class MainActivity extends BaseMainActivity implements
        AppRatingListener,
        TrackingListener,
        LocationListener,
        LoginListener,
        OnActionListener,
        RetryListener,
        FacebookErrorListener,
        AuthListener,
        PassbookListener,
        PermissionListener,
        MainListener,
        ActionListener,
        NavigationListener,
        WebViewListener,
        ViewEventListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    @Inject
    DatabaseHelper databaseHelper;

    @Inject
    SharedPreferences preferences;

    @Inject
    ImageUrlProvider urlResolver;

    @Inject
    ScreenNavigator screenNavigator;

    @Inject
    LanguageManager languageManager;

    @Inject
    SearchHandler searchHandler;

    @Inject
    WhiteListChecker whiteListChecker;

    @Inject
    LocationPermission locationPermission;

    @Inject
    MarketingBridge marketingBridge;

    @Inject
    LocationProvider locationProvider;

    @Inject
    UserSession userSession;

    @Inject
    PickupTicketManager pushManager;

    @Inject
    TranslationsRepository translationManager;

    @Inject
    PushHandler pushHandler;

    @Inject
    DeepLinkHandler deepLinkHandler;

    @Inject
    IntegrationService analyticsTracker;

    @Inject
    HomeState homeState;

    @Inject
    ErrorHandler errorHandler;

    @Inject
    FloatingSearchController floatingSearchController;

    @Inject
    HeaderUtil httpHeaderLoader;

    @Inject
    NavigationTarget navigationTarget;

    @Inject
    SettingsManager settingsManager;

    @Inject
    CategoriesProvider categoriesProvider;

    @Inject
    NavigationController navigationController;

    @Inject
    Locale locale;

    @Inject
    TabSwitcher tabSwitcher;

    @Inject
    @Named("appUrl")
    String appUrl;

    @Inject
    @Named("appHost")
    String appHost;

    @Inject
    @Named("userId")
    String userId;

    @Inject
    @Named("fallbackUserId")
    String fallbackUserId;

    @Inject
    @Named("namedUser")
    Provider<String> namedUserProvider;

    /**
     * Set true in onCreate and cleared by the first loadUrlInWebView call.
     */
    private boolean initialLoad = false;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.floating_search_view)
    FloatingSearchView floatingSearchView;

    /**
     * Request codes that tell onRequestPermissionsResult which parked call to replay: 2 replays
     * downloadPassbookTicket and 3 replays handleDownloadStart.
     */
    private static final int PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_OPEN_FILE = 2;
    private static final int PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_DOWNLOAD = 3;

    /**
     * Both are set to the app name in onCreate and feed the Thing built by getIndexApiAction.
     */
    private String pageName;
    private String pageDescription;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so the indexing calls
     * only run while the activity is started.
     */
    private GoogleApiClient apiClient;

    /**
     * Arguments of a downloadPassbookTicket call that was held back for the storage permission,
     * reused when the user grants it.
     */
    private Uri pendingPermissionUri;
    private String pendingPermissionFileName;
    /**
     * Arguments of a handleDownloadStart call held back for the storage permission. Each new
     * held-back request overwrites them, so only the latest one is replayed.
     */
    private String pendingDownloadUrl;
    private String pendingContentDisposition;
    private String pendingUserAgent;
    private String pendingMimeType;
    private WebView pendingDownloadWebView;

    /**
     * Builds the intent used to open this screen with a URL and/or an inbox message id.
     * handleIntent checks the message id first, so when both are set the URL is not used.
     */
    public static Intent createIntent(Context context, String extraOpenUrl, String messageId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_OPEN_URL", extraOpenUrl);
        intent.putExtra("EXTRA_MESSAGE_ID", messageId);
        // With CLEAR_TOP and SINGLE_TOP, an instance already on top of the task gets the intent in
        // onNewIntent instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        prepareIntent(intent);

        return intent;
    }

    /**
     * Drops the extras that were given as null, so the intent carries only what the caller set.
     */
    private static void prepareIntent(Intent intent) {
        // An intent without extras has nothing to prune.
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        for (String key : extras.keySet()) {
            // A key given with a null value is removed, so handleIntent sees the extra as missing,
            // just as if it had never been put.
            if (extras.get(key) == null) intent.removeExtra(key);
        }
    }

    @Override
    protected void inject() {
        // Fills every @Inject field, including the @Named strings and the provider. These fields
        // are null until this runs.
        AndroidInjection.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable content transitions for Android 5.0 and above
        if (DeviceInfo.getInstance().isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // Window features must be requested before setContentView below, which is why this
            // comes first in onCreate.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // Draws colored system-bar backgrounds on Lollipop and later, also before the content view
        // is set.
        configureWindowFlags();

        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the @BindView fields resolve. setupDrawer and the
        // tab switcher below read those fields.
        ButterKnife.bind(this);

        // Attached here and detached in onDestroy, so these controllers only act on this activity
        // while it exists.
        screenNavigator.attach(this);
        navigationController.attach(navigationTarget);

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();

        pageName = getResources().getString(R.string.app_name);
        pageDescription = getResources().getString(R.string.app_name);

        // Marks that no URL has been loaded yet. loadUrlInWebView clears it.
        initialLoad = true;

        setupDrawer();
        languageManager.checkLanguage();

        // initialize adjust if needed
        String appToken = databaseHelper.getAppToken();
        // A null app token turns Adjust off. onResume and onPause run the same check, so Adjust
        // lifecycle calls happen only after Adjust.onCreate has run.
        if (appToken == null) {
            AppLogger.debug(TAG, "adjust is disabled");
        } else {
            String environment = getResources().getString(R.string.adjust_sdk_env);
            String logLevel = getResources().getString(R.string.adjust_sdk_log_level);
            AdjustConfig config = new AdjustConfig(
                    this,
                    appToken,
                    environment
            );
            // The configured level is upper-cased with Locale.ROOT to match the enum constant
            // names, so "verbose" becomes VERBOSE. A string that names no LogLevel constant makes
            // valueOf throw.
            config.setLogLevel(LogLevel.valueOf(logLevel.toUpperCase(Locale.ROOT)));
            AppLogger.debug(TAG, "adjust is enabled; starting it using environment: " + environment + ", log level: " + logLevel);
            Adjust.onCreate(config);
        }

        AppLogger.debug(TAG, "started MainActivity");

        // Routes the launch intent; later intents arrive through onNewIntent. The push settings
        // and the search and tab wiring follow in this order.
        handleIntent(getIntent());
        // Push delivery follows the user's push setting, and the named user is read fresh from its
        // provider on each create.
        pushManager.setPushEnabled(settingsManager.isEnabled(SettingKey.PUSH_NOTIFICATION));
        pushManager.setNamedUser(namedUserProvider.get());

        initSearchView();

        pushHandler.register(this);

        // The bottom navigation view is wrapped in a controller so the tab switcher can select
        // tabs. onDestroy detaches it.
        tabSwitcher.attach(new BottomNavigationController(bottomNavigationView));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent; only this new
        // intent is routed.
        handleIntent(intent);
    }

    private void initSearchView()
    {
        // Hands the bound search view to the controller; onDestroy detaches it again.
        floatingSearchController.attach(new FloatingSearchSetup(floatingSearchView));
    }

    private void configureWindowFlags()
    {
        // fancy color mixture for status and navigation bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clearing the translucent status flag lets the bar background drawn under the flag
            // above show its own color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Precedence: an NFC tag intent wins, then a message id, then an open-URL extra. With none of
     * them the home screen opens. Exactly one of these paths runs per intent.
     */
    private void handleIntent(Intent intent)
    {
        AppLogger.debug(TAG, "handleIntent");

        logIntentExtras(intent);

        // NFC intents go to the deep-link handler. Their extras are not looked at for routing.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            handleNfcIntent(intent);
        } else {
            // A message id always opens the inbox. "NOT_DEFINED" means no particular message; any
            // other id is stored for the detail redirect. The return below means EXTRA_OPEN_URL is
            // ignored whenever a message id is present.
            String messageId = intent.getStringExtra("EXTRA_MESSAGE_ID");
            if (messageId != null) {
                AppLogger.debug(TAG, "URBAN intent contains message id: " + messageId);

                //case 1 without Message Detail View
                if ("NOT_DEFINED".equals(messageId)) {
                    AppLogger.debug(TAG, "URBAN starting inbox without message detail view");
                    performAction(Action.OPEN_MARKETING_MESSAGES, false);
                } else {
                    //case 2 WITH Message Detail View, redirected to MessageListFragment and afterwards
                    //CustomMessageListFragment.selectedMessageId triggers redirect to MessageDetailFragment
                    performAction(Action.OPEN_MARKETING_MESSAGES, false);
                    AppLogger.debug(TAG, "URBAN starting inbox with redirect to message detail view");
                    // The id is kept in a static field of the list fragment. The
                    // OPEN_MESSAGE_DETAIL action reads it and resets it to "".
                    CustomMessageListFragment.selectedMessageId = messageId;
                }

                return;
            }

            String extraOpenUrl = intent.getStringExtra("EXTRA_OPEN_URL");
            if (extraOpenUrl != null) {
                AppLogger.debug(TAG, "URBAN extraOpenUrl: " + extraOpenUrl);

                // This is a substring match on the whole URL. A matching URL is treated as a
                // command whose authority picks the action, not as a page to load.
                if (extraOpenUrl.contains(appHost)) {

                    // The authority is the command name. For example, with authority openURL and a
                    // url query parameter, handleUrl is called with that parameter's value.
                    Uri uri = Uri.parse(extraOpenUrl);
                    String host = uri.getAuthority();

                    switch (host) {
                        case "displayAppHome":
                            performAction(Action.OPEN_HOME ,false);
                            break;
                        case "openURL":
                            String url = uri.getQueryParameter("url");
                            // An empty parameter falls back to home. A missing one gives null,
                            // which passes this test and reaches handleUrl, where the empty check
                            // makes the call do nothing.
                            if (!"".equals(url)) {
                                handleUrl(url, false);
                            } else {
                                performAction(Action.OPEN_HOME ,false);
                            }
                            break;
                        case "openURLfromPayload":
                            // The ticket URL is consumed once: after it is handled it is set to
                            // null, so a repeat of the same command opens home instead.
                            String pickupTicketUrl = pushManager.getPickupTicketUrl();
                            AppLogger.debug(TAG, "URBAN pickupTicketUrl: " + pickupTicketUrl);
                            if (!TextUtils.isEmpty(pickupTicketUrl)) {
                                handleUrl(pickupTicketUrl, false);
                                pushManager.setPickupTicketUrl(null);
                            } else {
                                performAction(Action.OPEN_HOME ,false);
                            }
                            break;
                        case "displayBasket":
                            // Basket and wishlist URLs come from the database by key, so the
                            // command needs no URL of its own.
                            handleUrl(databaseHelper.getUrl("basket"), false);
                            break;
                        case "displaySearchResult":
                            String query = uri.getQueryParameter("query");
                            // A missing or empty query opens home instead of running an empty
                            // search.
                            if (StringUtils.isNotEmpty(query)) {
                                searchHandler.search(query);
                            } else {
                                performAction(Action.OPEN_HOME ,false);
                            }
                            break;
                        case "displayWishlist":
                            handleUrl(databaseHelper.getUrl("wishlist"), false);
                            break;
                        default:
                            performAction(Action.OPEN_HOME ,false);
                    }
                } else if(isHomeUrl(extraOpenUrl)){
                    performAction(Action.OPEN_HOME ,false);
                } else {
                    Timber.e("handleIntent: openUrl() ");
                    // Reads the same extra again, so this is the URL logged above.
                    handleUrl(intent.getStringExtra("EXTRA_OPEN_URL"), false);
                }
            } else {
                performAction(Action.OPEN_HOME ,false);
            }
        }
    }

    private void handleNfcIntent(Intent intent) {
        // The tag's data URI is passed on as a string. A tag without data does nothing, not even a
        // home navigation.
        Uri data = intent.getData();
        if (data != null) {
            String pickupTicket = data.toString();

            deepLinkHandler.handleDeepLink(pickupTicket);
        }
    }

    private boolean isHomeUrl(String extraOpenUrl) {
        Uri uri = Uri.parse(extraOpenUrl);
        return TextUtils.isEmpty(uri.getPath()) || uri.getPath().equalsIgnoreCase("/");
    }

    protected void setupDrawer()
    {
        // The null checks skip the drawer wiring if either bound view is missing from the layout.
        if (floatingSearchView != null && mDrawerLayout != null) {
            // Lets the search view's menu button open and close the drawer. The listener below
            // reports each open and close to analytics.
            floatingSearchView.attachNavigationDrawerToMenuButton(mDrawerLayout);

            mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View view) {
                    analyticsTracker.track("DrawerNavigation", "OpenMenu", "");
                }

                @Override
                public void onDrawerClosed(View view) {
                    analyticsTracker.track("DrawerNavigation", "CloseMenu", "");
                }
            });
        }
    }

    @Override
    public void performDefaultAction(Action action)
    {
        // The default entry point always animates, unlike handleIntent, which passes false.
        performAction(action, true);
    }

    /**
     * @brief performs given action (i.e. open the corresponding view like cateogories, inbox..")
     * @param action The Action which should be performed.
     * @param animate Whether the animation should be shown.
     */
    public void performAction(Action action, boolean animate)
    {
        Timber.v("performAction: %s %s", action, animate);

        // Fragments are tagged with the action name. isNotLoaded is only checked by OPEN_SETTINGS
        // and OPEN_MESSAGE_DETAIL, to avoid stacking a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(action.toString());
        boolean isNotLoaded = (fragment == null || !fragment.isAdded());

        switch (action) {
            case OPEN_HOME:
                AppLogger.debug(TAG, "STORE_LOGS performAction OPEN_HOME");

                // Home state is recorded before the screen changes. onBackPressed reads it to
                // decide between going home and leaving.
                homeState.setHome(animate);
                screenNavigator.show(ScreenType.HOME);
                break;
            case OPEN_HOME_FROM_WEBVIEW:
                // When the home tab exists and is not selected, clicking it lets the bottom
                // navigation's own listener switch tabs, so the tab highlight stays in sync.
                // Otherwise this falls back to an animated OPEN_HOME.
                if(bottomNavigationView != null && bottomNavigationView.findViewById(R.id.btn_bottom_nav_home) != null && !bottomNavigationView.findViewById(R.id.btn_bottom_nav_home).isSelected()) {
                    bottomNavigationView.findViewById(R.id.btn_bottom_nav_home).performClick();
                } else {
                    performDefaultAction(Action.OPEN_HOME);
                }
                break;
            case OPEN_SETTINGS:
                // A new instance is built on every call but only shown when no settings fragment
                // is added. The screen tracking below runs either way.
                SettingsFragment settingsFragment = new SettingsFragment();

                if (isNotLoaded) {
                    showFragment(action.toString(), settingsFragment, animate, false);
                }

                analyticsTracker.trackScreen("AppSettings");
                IntegrationInitializer.sendEvent(IntegrationEventType.NATIVE_PAGE, "settings");

                break;
            case OPEN_MESSAGE_DETAIL:

                // The stored id is read and reset to "" in one step, so each redirect opens its
                // message only once.
                String redirectMessageId = CustomMessageListFragment.selectedMessageId;
                CustomMessageListFragment.selectedMessageId = "";

                MessageFragment messageDetailFragment = MessageFragment.newInstance(redirectMessageId);

                if (isNotLoaded) {
                    showFragment(action.toString(), messageDetailFragment, animate, false);
                }

                break;
            case OPEN_LOCALIZATION:
                requestLocalizedStore();
                break;
            case OPEN_CATEGORIES:
                tabSwitcher.switchTo(ScreenType.CATEGORIES);
                analyticsTracker.trackScreen("AppCategories");
                break;
            case OPEN_BASKET:
                // Categories and basket switch tabs, while wishlist, login, pickup tickets and
                // comparison load database URLs through handleUrl without animation.
                tabSwitcher.switchTo(ScreenType.BASKET);
                break;
            case OPEN_WISHLIST:
                handleUrl(databaseHelper.getUrl("wishlist"), false);
                break;
            case OPEN_MARKETING_MESSAGES:
                openMarketingMessages();
                break;
            case OPEN_LOGIN:
                handleUrl(databaseHelper.getUrl("login"), false);
                break;
            case OPEN_PICKUP_TICKETS:
                handleUrl(databaseHelper.getUrl("appPickupTicketList"), false);
                break;
            case OPEN_PRODUCT_COMPARISON:
                handleUrl(databaseHelper.getUrl("productComparison"), false);
                break;
            case OPEN_LANGUAGE_SELECTION:
                languageManager.showLanguageSelection();
                break;
            case OPEN_LOGOUT:
                doLogout();
                break;
            default:
                Timber.e("No view defined for action %s", action);
        }
    }

    @SuppressLint("CheckResult")
    private void doLogout()
    {
        AppLogger.debug(TAG, "doLogout");

        pushHandler.logout();

        userSession
                .logout()
                .toObservable()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLogoutSuccess, this::onLogoutError);
    }

    /**
     * A successful logout returns to home with animation.
     */
    public void onLogoutSuccess(User user)
    {
        AppLogger.debug(TAG, "onLogoutSuccess: " + user);

        performDefaultAction(Action.OPEN_HOME);
    }

    /**
     * A failed logout is only logged; the screen stays where it is.
     */
    public void onLogoutError(Throwable error)
    {
        AppLogger.debug(TAG, "Logout completed with errors.", error);
    }

    /**
     * With forceCreate the fragment is added on top and pushed to the back stack. Otherwise it
     * replaces the content, and useDefaultAnimation only decides whether that replacement goes on
     * the back stack; no animation is set here.
     */
    protected void showFragment(String tag, Fragment fragment, boolean useDefaultAnimation, boolean forceCreate)
    {
        Timber.d("showFragment: %s", tag);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // add on top of the current fragment instead of replacing it
        if (forceCreate) {
            fragmentTransaction.add(R.id.content_layout, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
        } else {
            fragmentTransaction.replace(R.id.content_layout, fragment, tag);

            if (useDefaultAnimation) {
                fragmentTransaction.addToBackStack(tag);
            }
        }

        // Allowing state loss lets this run even after the state has been saved, where commit()
        // would throw.
        fragmentTransaction.commitAllowingStateLoss();
        // Running the transaction now means findFragmentById and loadUrl right after this call
        // already see the new fragment.
        getSupportFragmentManager().executePendingTransactions();
    }

    protected void logIntentExtras(Intent intent)
    {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            AppLogger.debug(TAG, "intent extras is null");

            return;
        }

        // Logs only the key names plus the open-URL value, not the other extras.
        AppLogger.debug(TAG, "intent extras: " + ArrayUtils.toString(extras.keySet().toArray()));
        AppLogger.debug(TAG, "extra EXTRA_OPEN_URL: " + extras.getString("EXTRA_OPEN_URL"));
    }

    /**
     * The URL is first resolved by urlResolver. The tagged web-view fragment is reused if it is
     * still added and not being removed; otherwise a new one is shown. Either way the resolved URL
     * is loaded into it.
     */
    protected void loadUrlInWebView(String url, boolean useDefaultAnimation)
    {
        AppLogger.debug(TAG, "loadUrlInWebView: " + url);
        String targetUrl = urlResolver.resolveUrl(url);

        if (initialLoad) {
            initialLoad = false;
        }

        boolean animateIn = false;

        MainWebViewFragment webViewFragment = (MainWebViewFragment) getSupportFragmentManager().findFragmentByTag("MainWebViewFragment");
        if (webViewFragment == null || !webViewFragment.isAdded() || webViewFragment.isDetached() || webViewFragment.isRemoving()) {
            webViewFragment = new MainWebViewFragment();
            // Animation and back stack are used only when the container already has child views.
            // On the very first load (no children, useDefaultAnimation false) the fragment
            // replaces the content without a back-stack entry.
            animateIn = ((ViewGroup) findViewById(R.id.content_layout)).getChildCount() > 0;

            // The caller's useDefaultAnimation is passed as forceCreate, so a true value adds the
            // new web view on top of the current one instead of replacing it.
            showFragment("MainWebViewFragment", webViewFragment, animateIn, useDefaultAnimation);
        }

        webViewFragment.loadUrl(targetUrl);
    }

    @Override
    public void setLoginData(String user, String password)
    {
        // Only the user name is logged; the password goes straight to the session.
        AppLogger.debug(TAG, "setLoginData: username: " + user);

        userSession.setCredentials(user, password);
    }

    @Override
    public void setUserStatus(String status)
    {
        // Status "R" counts as registered. Whenever the page's state differs from the session's, a
        // background login resyncs it. For example, "R" while logged out triggers a login, and any
        // other status while logged in does too.
        AppLogger.debug(TAG, String.format("setUserStatus: was %s, is %s", userSession.isLoggedIn(), status));

        boolean isRegistered = "R".equals(status);

        // refresh login if login state changed
        if (isRegistered != userSession.isLoggedIn()) {
            AppLogger.debug(TAG, "setUserStatus: calling doBackgroundLogin()");

            doBackgroundLogin();
        }
    }

    @Override
    public void setLoginSuccess(boolean success, String result)
    {
        // Both arguments are only logged; any result leads to a reload of the current page.
        AppLogger.debug(TAG, "setLoginSuccess: " + success);

        // after login: refresh current WebView fragment
        try {
            // The cast throws when the content is a native fragment. The catch below turns that
            // into a warning, so only a web view is reloaded.
            MainWebViewFragment currentFragment = (MainWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);

            if (currentFragment != null) {
                currentFragment.reload();
            }
        } catch (ClassCastException e) {
            AppLogger.warn(TAG, "After login -> current fragment is no WebViewFragment.");
            // fragment is no WebViewFragment -> ignore
        }
    }

    @SuppressLint("CheckResult")
    private void doBackgroundLogin()
    {
        AppLogger.debug(TAG, "doBackgroundLogin: ");

        userSession
                .login()
                .toObservable()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    private void onLoginSuccess(User user)
    {
        AppLogger.debug(TAG, "onLoginSuccess: " + user);
    }

    private void onLoginError(Throwable error)
    {
        AppLogger.debug(TAG, "Login error: " + error.getMessage(), error);
    }

    @Override
    public void onBackPressed() {

        // intercept the back-key behavior if at least one the following things are met
        // - if the search-bar is opened
        // - if the drawer-menu is opened
        // - if at least on WebView is opened back-able

        if (floatingSearchController.close()) {
            // actively close the search
            return;
        }

        // After the search, an open drawer is closed before any page or fragment navigation
        // happens.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();

            return;
        }

        // A web view with history goes back inside its page history before the activity's back
        // stack is touched.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);

        if (currentFragment instanceof MainWebViewFragment) {
            MainWebViewFragment webViewFragment = (MainWebViewFragment) currentFragment;
            if (webViewFragment.canGoBack()) {
                webViewFragment.goBack();

                return;
            }
        }

        // An error fragment sits on the back stack above the web view, so popping it shows the
        // page underneath again.
        if (currentFragment instanceof ErrorFragment) {
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !homeState.isHome()) {
            homeState.setHome(false);

            screenNavigator.show(ScreenType.HOME);
        }

        else {
            super.onBackPressed();
        }
    }

    @Override
    public void showHttpAuthDialog(HttpAuthHandler handler, String host, String realm)
    {
        // Submit passes the entered credentials to the WebView's auth handler, and cancel cancels
        // it, so the pending request is always either continued or ended.
        HttpAuthenticationDialog authDialog = new HttpAuthenticationDialog(this, host, realm);
        authDialog.setSubmitListener((host1, realm1, username, password) -> handler.proceed(username, password));
        authDialog.setCancelListener(handler::cancel);
        authDialog.show();
    }

    @Override
    public void downloadPassbookTicket(Uri data, String fileName)
    {
        // Without storage permission the arguments are parked and the permission is requested.
        // onRequestPermissionsResult calls this method again with them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingPermissionUri = data;
            this.pendingPermissionFileName = fileName;

            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_OPEN_FILE);

            return;
        }

        try {
            // The ticket's real address comes from the url query parameter, URL-decoded.
            String passbookUrl = URLDecoder.decode(data.getQueryParameter("url"), "UTF-8");
            AppLogger.debug(TAG, "open passbook ticket: " + passbookUrl);

            Request request = new Request(Uri.parse(passbookUrl));
            // The file is always saved as pickup.pkpass in the public Downloads folder. The
            // fileName argument is only kept for the permission replay.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "pickup.pkpass");

            // Sends the WebView's cookies for the ticket URL, so the download uses the same
            // session as the page.
            request.addRequestHeader("Cookie", CookieHelper.getCookie(passbookUrl));

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // if the old file exists, try to delete it before downloading.
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pickup.pkpass");
            // Removing an older copy first keeps the downloaded file under the exact name that the
            // completion handler opens.
            if (targetFile.exists()) {
                boolean deleted = targetFile.delete();
                if (!deleted) {
                    AppLogger.debug(TAG, "Previous file from the Downloads folder could not be deleted");
                }
            }

            long ticketDownload = downloadManager.enqueue(request);
            // Opens the ticket once, when this download is complete.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == ticketDownload) {
                        unregisterReceiver(this);
                        openPassbookTicket("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pickup.pkpass");
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (UnsupportedEncodingException e) {
            AppLogger.error(TAG, "Encoding exception for passbook url!", e);
        } catch (IllegalStateException e) {
            AppLogger.error(TAG, "IllegalStateException! ", e);
        }
    }

    private Uri getPassbookUri(String url) {
        Uri uri;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            AppLogger.debug(TAG, "Accessing downloaded pickup.pkpass file via FileProvider");

            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/pickup.pkpass");

            if (targetFile.exists()) {
                uri = FileProvider.getUriForFile(this, "com.media.saturn.provider", targetFile);
            } else {
                // No downloaded file (a failed download) yields a null URI: nothing to open.
                uri = null;
            }
        } else {
            AppLogger.debug(TAG, "Accessing downloaded pickup.pkpass file via Uri.parse");
            uri = Uri.parse(url);
        }

        return uri;
    }

    /**
     * Same version split as getPassbookUri, but for any file, and without checking that the file
     * exists.
     */
    private Uri getFileUri(File targetFile) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(this, "com.media.saturn.provider", targetFile);
        } else {
            return Uri.fromFile(targetFile);
        }
    }

    private void openPassbookTicket(String filename)
    {
        AppLogger.debug(TAG, "opening passbook ticket, url: " + filename);

        Uri uri = getPassbookUri(filename);
        // A null URI means nothing was downloaded, so nothing opens and nothing is shown.
        if (uri == null) {
            return;
        }
        Context context = getApplicationContext();

        PackageManager pm = context.getPackageManager();

        Intent passbookIntent = new Intent(Intent.ACTION_VIEW);
        passbookIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The pkpass MIME type picks wallet apps. The grant flags let the chosen app read the
        // content URI, and NEW_TASK is needed because the intent is started from the application
        // context below.
        passbookIntent.setDataAndType(uri, "application/vnd.apple.pkpass");
        passbookIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        passbookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        passbookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If any installed activity can handle the intent, it opens directly. Otherwise the user
        // is sent to a store page for one fixed package.
        if (pm.queryIntentActivities(passbookIntent, 0).size() > 0) {
            AppLogger.debug(TAG, "There is at least one compatible app for opening pasbook files!");
            startActivity(passbookIntent);
        } else {
            AppLogger.debug(TAG, "There is NO compatible app for opening pasbook files!");

            // -> redirect user to play-market in order to install app 'com.attidomobile.passwallet'
            final String appPackageName = "com.attidomobile.passwallet";
            Intent marketRedirectIntent = new Intent();
            marketRedirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketRedirectIntent.setAction(Intent.ACTION_VIEW);

            String referrerParam;
            try {
                // The ticket URI is passed URL-encoded as a referrer; if encoding fails, the
                // referrer is left out.
                referrerParam = "&referrer=" + URLEncoder.encode(uri.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                referrerParam = "";
            }
            try {
                marketRedirectIntent.setData(Uri.parse("market://details?id=" + appPackageName + referrerParam));
                context.startActivity(marketRedirectIntent);
            } catch (ActivityNotFoundException anfe) {
                marketRedirectIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName + referrerParam));
                context.startActivity(marketRedirectIntent);
            }
        }
    }

    @Override
    public void showAppRatingIfNeeded()
    {
        AppLogger.debug(TAG, "App Rating will now pop up");

        // The rating prompt is shown unless the user turned the preference off (default on) or it
        // was shown three times within the last seven days.
        Boolean isShowingAppRating = preferences.getBoolean("pref_key_show_rate_app", true);

        if (isShowingAppRating && !hasRecentRatingPopup()) {
            AppRatingDialogFragment dialogFragment = AppRatingDialogFragment.newInstance();

            try {
                dialogFragment.show(getSupportFragmentManager(), "TAG_APP_RATING_DIALOG");
            } catch (Exception exception) {
                AppLogger.debug(TAG, "App crashed inside doAppRating()", exception);
            } finally {
                // The date is saved in finally, so an attempt whose show() threw still counts
                // toward the weekly limit.
                databaseHelper.saveRatingPopupDate(new AppRatingPopupDate(new Date(System.currentTimeMillis())));
            }
        }
    }

    private boolean hasRecentRatingPopup()
    {
        // 1. negative addDate to past
        Calendar calendar = new GregorianCalendar();
        // The cutoff is exactly seven days before now, and only dates strictly after it count.
        calendar.add(Calendar.DATE, -7);
        Date lastWeeksDate = calendar.getTime();

        // 2. get List<AppRatingPopupDate> from DB
        List<AppRatingPopupDate> appRatingPopupDateList = databaseHelper.getRatingPopupDates();

        // 3. Loop through the List, count only the appRatingPopupDate greater than lastWeeksDate and count
        int noOfRecentPopups = 0;
        // Counting stops at three. Example: popups 2, 5 and 6 days ago give 3, so this returns
        // true and the prompt is suppressed; popups 2, 5 and 9 days ago give 2, so it returns
        // false.
        for (int i = 0; i < appRatingPopupDateList.size() && noOfRecentPopups < 3; i++) {
            if (appRatingPopupDateList.get(i).getDate().after(lastWeeksDate)) {
                noOfRecentPopups++;
            }
        }

        // 4. if count is 3, do not show the popup, otherwise show it
        return noOfRecentPopups > 2;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AppLogger.debug(TAG, "refreshing login");
        // The session login is refreshed on every resume, so a session changed elsewhere is picked
        // up when the user returns.
        doBackgroundLogin();

        if (databaseHelper.getAppToken() != null) {
            AppLogger.debug(TAG, "adjust enabled; resume");
            Adjust.onResume();
        } else {
            AppLogger.debug(TAG, "adjust disabled");
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void observeLocation()
    {
        // Updates are forwarded to the current web view until onStop. A caller has to subscribe
        // again after the activity restarts, and errors are only logged at verbose level.
        locationProvider.getLocationUpdates()
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(this::onLocationUpdate, Timber::v);
    }

    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocalizedStore()
    {
        // A denied permission is turned into a NoSuchElementException, which firstOrError also
        // emits for a location stream that ends empty. Those failures are not logged, while any
        // other error is logged. Every failure still loads the store page without a location.
        locationPermission.request()
                .flatMap(granted -> granted
                        ? locationProvider.getLocationUpdates().firstOrError()
                        : Single.error(new NoSuchElementException())
                )
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(this::loadLocalizedStore, failure -> {
                    if (! (failure instanceof NoSuchElementException)) {
                        Timber.v(failure);
                    }

                    loadLocalizedStore(null);
                });
    }

    private void loadLocalizedStore(Location location)
    {
        // Without a location both coordinates stay 0.0, so the store URL is built with "0.0" and
        // "0.0".
        double longitude = 0.0;
        double latitude = 0.0;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        String url = urlResolver.buildLocalizationUrl(
                databaseHelper.getUrl("myStore"),
                String.valueOf(longitude),
                String.valueOf(latitude)
        );

        AppLogger.debug(TAG, "localization URL: " + url);
        // Loads the built URL without animation and without going through the whitelist check in
        // handleUrl.
        loadUrlInWebView(url, false);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // An open search is closed whenever the activity pauses.
        floatingSearchController.close();

        if (databaseHelper.getAppToken() != null) {
            AppLogger.debug(TAG, "adjust enabled; pause");
            Adjust.onPause();
        } else {
            AppLogger.debug(TAG, "adjust disabled");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to the push handler, which needs them for its own requests.
        pushHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        apiClient.connect();

        // Starts app indexing for the screen action right after connecting the client.
        AppIndex.AppIndexApi.start(
                apiClient,
                getIndexApiAction()
        );
    }

    @Override
    protected void onStop()
    {
        Timber.v("onStop: ");

        // The end call uses the client, so it must run before disconnect.
        AppIndex.AppIndexApi.end(
                apiClient,
                getIndexApiAction()
        );

        apiClient.disconnect();

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Undoes the attaches from onCreate and releases the header loader and push handler.
        httpHeaderLoader.release();
        floatingSearchController.detach();
        navigationController.detach();
        pushHandler.release();
        screenNavigator.detach();
        tabSwitcher.detach();

        AppLogger.debug(TAG, "onDestroy");
    }

    @Override
    public void trackSecondaryEvent(String category, String action)
    {
        // Secondary events carry the fallback user id, primary events (below) the regular user id.
        // Both are built and sent by sendIntegrationEvent.
        sendIntegrationEvent(category, action, fallbackUserId);
    }

    @Override
    public void trackEvent(String category, String action)
    {
        sendIntegrationEvent(category, action, userId);
    }

    private void sendIntegrationEvent(String category, String action, String id)
    {
        // Each event carries the chosen id, the action and the URL resolver, and is sent through
        // the push handler with the category.
        IntegrationEvent integrationEvent = new IntegrationEvent(id, action, urlResolver);
        pushHandler.sendEvent(this, category, integrationEvent);
    }

    @Override
    public void handleUrl(String originalUrl, boolean useDefaultAnimation)
    {
        // Null or empty URLs are ignored without any error.
        if (TextUtils.isEmpty(originalUrl)) {
            return;
        }
        // The URL is passed through TranslationFormatter and trimmed before every check.
        String url = TranslationFormatter.format(originalUrl).trim();

        if (urlResolver.isValidUrl(url)) {
            // External-app URLs go to openUrl first. A mailto: URL becomes a send intent, with the
            // text after the scheme as its only recipient. Every other valid URL goes through the
            // whitelist.
            if (urlResolver.isExternalAppUrl(url, this)) {
                openUrl(url);
            } else if(url.startsWith("mailto:")) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { url.replace("mailto:", "") });
                emailIntent.setType("plain/text");
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    // cannot send email for some reason
                    Timber.wtf("no activity found for url %s", url);
                }
            } else {
                handleWhiteListUrl(url, useDefaultAnimation);
            }
        } else {
            // A URL that fails validation shows a translated error dialog.
            showInvalidUrlError();
        }
    }

    private void handleWhiteListUrl(String url, boolean useDefaultAnimation)
    {
        Timber.d("handleWhiteListUrl: %s", url);

        // A URL that is not whitelisted is not loaded; the user gets the external-URL dialog
        // instead.
        if (! whiteListChecker.isWhiteListed(url)) {
            showExternalUrlDialog(url);

            return;
        }

        String[] internalUrls = getResources().getStringArray(R.array.internal_urls);
        for (String partialUrl : internalUrls) {
            // A substring match with any internal_urls entry loads the URL unchanged and without
            // animation. Only the other whitelisted URLs get app parameters appended and keep the
            // caller's animation flag.
            if (url.contains(partialUrl)) {
                loadUrlInWebView(url, false);

                return;
            }
        }

        loadUrlInWebView(urlResolver.appendAppParameters(url), useDefaultAnimation);
    }

    @SuppressLint("CheckResult")
    private void showInvalidUrlError() {
        // The message is looked up on the IO scheduler and the dialog shown on the main thread.
        // The subscription ends if the activity is destroyed first.
        translationManager.getTranslation("APP.ERROR_MESSAGE.INVALID_URL")
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invalidUrlMessage -> {
                        showErrorDialog(
                                null,
                                invalidUrlMessage.getValue(),
                                null
                        );
                },
                Timber::d);
    }

    @Override // to clear Keyboard Focus from EditText if clicked outside
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The focus is read before dispatch so that only touches starting while an EditText has
        // focus are checked.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // The touch may have cleared the focus; then there is no keyboard to hide.
        View focusedView = getCurrentFocus();
        if (view instanceof EditText && focusedView != null) {
            int scrcoords[] = new int[2];
            focusedView.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the focused view's parent coordinates, to compare
            // with its bounds. Example: a view at screen x 100 with left 20 and a touch at raw x
            // 50 gives x = -30, which is left of 20 and so outside the view.
            float x = event.getRawX() + focusedView.getLeft() - scrcoords[0];
            float y = event.getRawY() + focusedView.getTop() - scrcoords[1];

            // Only a press that lands outside the focused view hides the keyboard. Moves and
            // releases are ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x < focusedView.getLeft() || x >= focusedView.getRight()|| y < focusedView.getTop() || y > focusedView.getBottom())){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return ret;
    }

    @Override
    public void onPageLoadError(String url, String syscallErrorMessage)
    {
        AppLogger.warn(TAG, "error in WebView loading url " + url + ": " + syscallErrorMessage);

        // show error message (if the current fragment is a MainWebViewFragment)
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // The error screen only replaces a web view. Load errors from other content are just
        // logged. The activity itself is passed as the retry target.
        if (fragment instanceof MainWebViewFragment) {
            AppLogger.debug(TAG, "showing error fragment");

            errorHandler.showError(
                    "APP.GLOBAL.NO_SERVER_CONNECTION_HEADLINE_INAPP",
                    "APP.GLOBAL.NO_SERVER_CONNECTION_EXPLANATION_INAPP",
                    "APP.GLOBAL.RETRY",
                    url,
                    this
            );
        } else {
            AppLogger.debug(TAG, "no WebViewFragment active - not showing error fragment");
        }
    }

    /**
     * The error screen's retry button: loads its URL again.
     */
    @Override
    public void onAction(String message, boolean retry)
    {
        // The retry flag is not used; the message is handed to retryLoad without animation.
        retryLoad(message, false);
    }

    @Override
    public void retryLoad(String url, boolean useDefaultAnimation)
    {
        AppLogger.debug(TAG, "retry triggered");

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);

        // remove error message
        if (fragment instanceof ErrorFragment) {
            // Popping the error fragment at once lets the lookup below find the web view
            // underneath it.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
        }

        // reload existing Fragment (if the current fragment is a MainWebViewFragment)
        fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // The URL is reloaded only when the content is a web view again after the pop.
        if (fragment instanceof MainWebViewFragment) {
            ((MainWebViewFragment) fragment).loadUrl(url);
        }
    }

    @Override
    public void handleDownloadStart(WebView webView, String url, String agent, String contentDisposition, String mimeType)
    {
        // Without storage permission all arguments are parked and the permission is requested.
        // onRequestPermissionsResult calls this method again with them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingDownloadWebView = webView;
            this.pendingDownloadUrl = url;
            this.pendingUserAgent = agent;
            this.pendingContentDisposition = contentDisposition;
            this.pendingMimeType = mimeType;
            this.pendingContentDisposition = contentDisposition;

            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_DOWNLOAD);

            return;
        }

        AppLogger.debug(TAG, "onDownloadStart: " + url + ", " + agent + ", " + contentDisposition + ", " + mimeType);

        // When the page already gave a disposition or MIME type, the file name is guessed from
        // those. Only a PDF is opened after download. Example: url ending in doc.pdf, no
        // disposition, MIME application/pdf gives filename doc.pdf and openAfterDownload true.
        if (StringUtils.isNotEmpty(contentDisposition) || StringUtils.isNotEmpty(mimeType)) {
            AppLogger.debug(TAG, "contentDisposition or mimetype not empty");

            String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
            boolean openAfterDownload = StringUtils.isNotEmpty(mimeType) && mimeType.equals("application/pdf");

            startDownload(webView, url, mimeType, filename, openAfterDownload);
        } else {
            AppLogger.debug(TAG, "contentDisposition and mimetype empty -> requesting HTTP headers");

            // no file name to suggest for download -> get header for "content-disposition" and(!!!) "mime-type"
            try {
                // Without either hint, the headers are fetched asynchronously and the download
                // starts from onSuccess. A header error is only logged and no download starts.
                httpHeaderLoader.loadHeaders(url, new HeaderCallback<Header[]>() {
                    @Override
                    public void onSuccess(Header[] httpHeaders) {
                        // mime type needed to check if the downloaded file should be
                        // used by another app (pdf) or not
                        String mimeType = HeaderUtil.getMimeType(httpHeaders);

                        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                        boolean openAfterDownload = "application/pdf".equals(mimeType);

                        startDownload(webView, url, "application/pdf", filename, openAfterDownload);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String message, String stackTrace) {
                        AppLogger.warn(TAG, "could not load HTTP headers for " + url);
                    }
                });
            } catch (Exception e) {
                AppLogger.debug(TAG, "Error during downloading file from url: " + url, e);
            }
        }
    }

    /**
     * Queues the file in DownloadManager with a completion notification. If asked, it registers a
     * receiver that offers to open the finished file through a chooser.
     */
    private void startDownload(WebView webView, String url, String mimeType, String filename, boolean openAfterDownload)
    {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Request request = new Request(Uri.parse(url));

        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The cookies come from the web view's current page, not from the download URL, so the
        // download runs in the page's session.
        request.addRequestHeader("Cookie", CookieHelper.getCookie(Uri.parse(webView.getUrl()).toString()));

        // save file in download folder
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        // The receiver is registered before enqueue returns the id, so the id is held in a mutable
        // holder set after enqueue.
        AtomicLong fileDownload = new AtomicLong(-1);
        if (openAfterDownload) {
            registerReceiver(new BroadcastReceiver() {
                @SuppressLint("CheckResult")
                @Override
                public void onReceive(Context context, Intent intent) {
                    // DOWNLOAD_COMPLETE is broadcast for every finished DownloadManager download;
                    // only this file's download opens it, once, and unregisters the receiver.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != fileDownload.get()) {
                        return;
                    }
                    unregisterReceiver(this);

                    File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);

                    Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                    // getFileUri gives a content URI on newer versions, and the read grant lets
                    // the chosen app open it.
                    pdfOpenIntent.setDataAndType(getFileUri(targetFile), mimeType);
                    pdfOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The chooser title is translated. Opening happens on the main thread, and a
                    // failure is only logged.
                    translationManager.getTranslation("APP.GLOBAL.OPEN_FILE_DIALOG_TITLE")
                            .map(t -> Intent.createChooser(pdfOpenIntent, t.getValue()))
                            .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(chooser -> {
                                        startActivity(chooser);
                                    },
                                    error -> Timber.d(error, "Cannot open file: %s. No app Installed for type: %s.", filename, mimeType)
                            );
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        // if the old file exists, try to delete it before downloading.
        File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);
        // Removing an older file with the same name lets the receiver's fixed path point at the
        // new download.
        if (targetFile.exists()) {
            boolean deleted = targetFile.delete();
            if (!deleted) {
                AppLogger.debug(TAG, "Previous file from the Downloads folder could not be deleted");
            }
        }

        // The download id is stored here, after which the receiver can match its completion
        // broadcast.
        fileDownload.set(manager.enqueue(request));

        // For whitelisted URLs the page in the web view is reloaded by running
        // window.location.reload(true) in it.
        if (whiteListChecker.isWhiteListed(url)) {
            AppLogger.debug(TAG, "downloadFile: loadUrl");
            webView.loadUrl("javascript:window.location.reload( true )");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // A grant replays the parked call. A denial where the rationale should be shown offers a
        // confirm dialog whose OK button repeats the call, which asks for the permission again. A
        // permanent denial only shows a message. An empty grantResults counts as a denial.
        switch (requestCode) {
            case PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_OPEN_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.downloadPassbookTicket(pendingPermissionUri, pendingPermissionFileName);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showConfirmDialog(
                                databaseHelper.translateLegacy("APP.PERMISSION.STORAGE.INFO"),
                                databaseHelper.translateLegacy("APP.PERMISSION.OK.LABEL"),
                                databaseHelper.translateLegacy("APP.PERMISSION.CANCEL.LABEL"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadPassbookTicket(pendingPermissionUri, pendingPermissionFileName);
                                    }
                                }
                        );
                    } else {
                        showMessageDialog(
                                databaseHelper.translateLegacy("APP.PERMISSION.STORAGE.DENIED"),
                                databaseHelper.translateLegacy("APP.PERMISSION.OK.LABEL")
                        );
                    }
                }

                break;

            case PERMISSION_CODE_WRITE_EXTERNAL_STORAGE_DOWNLOAD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.handleDownloadStart(
                            pendingDownloadWebView,
                            pendingDownloadUrl,
                            pendingUserAgent,
                            pendingContentDisposition,
                            pendingMimeType
                    );
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showConfirmDialog(
                                databaseHelper.translateLegacy("APP.PERMISSION.STORAGE.INFO"),
                                databaseHelper.translateLegacy("APP.PERMISSION.OK.LABEL"),
                                databaseHelper.translateLegacy("APP.PERMISSION.CANCEL.LABEL"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handleDownloadStart(
                                                pendingDownloadWebView,
                                                pendingDownloadUrl,
                                                pendingUserAgent,
                                                pendingContentDisposition,
                                                pendingMimeType
                                        );
                                    }
                                }
                        );
                    } else {
                        showMessageDialog(
                                databaseHelper.translateLegacy("APP.PERMISSION.STORAGE.DENIED"),
                                databaseHelper.translateLegacy("APP.PERMISSION.OK.LABEL")
                        );
                    }
                }

                break;

            default:
                // Request codes this class did not issue go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onLocationUpdate(Location location) {
        AppLogger.debug(TAG, "Got location update -> setting it in the WebView");

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // Location updates are dropped while native content is shown.
        if (fragment instanceof MainWebViewFragment) {
            ((MainWebViewFragment) fragment).updateGeolocation(location);
        }
    }

    private void showConfirmDialog(String message, String positiveLable, String negativeLable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
    {
        // A null listener leaves the button with only its default dismiss.
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(positiveLable, positiveListener)
                .setNegativeButton(negativeLable, negativeListener)
                .create();

        confirmDialog.show();
    }

    private void showConfirmDialog(String message, String positiveLable, String negativeLable, DialogInterface.OnClickListener positiveListener)
    {
        // Without a negative listener, the cancel button just dismisses the dialog.
        this.showConfirmDialog(message, positiveLable, negativeLable, positiveListener, null);
    }

    private void showMessageDialog(String errorMessage, String errorLable)
    {
        AlertDialog errorDialog = new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(errorLable, null)
                .create();

        errorDialog.show();
    }

    public com.google.android.gms.appindexing.Action getIndexApiAction() {
        // The action is built fresh from the same fields on each call, so the start in onStart and
        // the end in onStop describe the same action.
        Thing thing = new Thing.Builder()
                .setName(pageName)
                .setDescription(pageDescription)
                .setUrl(Uri.parse(appUrl))
                .build();
        return new com.google.android.gms.appindexing.Action.Builder("http://schema.org/ViewAction")
                .setObject(thing)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    private void openMarketingMessages()
    {
        // A new inbox list fragment always replaces the content and goes on the back stack. Unlike
        // settings, there is no check for an inbox already shown.
        CustomMessageListFragment fragment = new CustomMessageListFragment();
        showFragment(Action.OPEN_MARKETING_MESSAGES.toString(), fragment, true, false);

        analyticsTracker.trackScreen("AppInbox");
        IntegrationInitializer.sendEvent(IntegrationEventType.NATIVE_PAGE, "inbox");
    }

    @Override
    public void onFacebookLoginError()
    {
        // Both login-error callbacks share the same headline key and differ only in the
        // explanation key.
        showErrorDialog(
                databaseHelper.translateLegacy("APP.FACEBOOK.LOGIN.ERROR.HEADLINE"),
                databaseHelper.translateLegacy("APP.FACEBOOK.LOGIN.ERROR.EXPLANATION"),
                null
        );
    }

    @Override
    public void onFacebookPermissionsRejected()
    {
        showErrorDialog(
                databaseHelper.translateLegacy("APP.FACEBOOK.LOGIN.ERROR.HEADLINE"),
                databaseHelper.translateLegacy("APP.FACEBOOK.LOGIN.ERROR.PERMISSIONS_REJECTED"),
                null
        );
    }

    @Override
    public void showWebViewWithData(String url, byte[] data)
    {
        MainWebViewFragment fragment = new MainWebViewFragment();
        // The fragment is added without a tag, so loadUrlInWebView's tag lookup never reuses it.
        // It goes on the back stack so back removes it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commit();
        // The byte array is sent as POST data to the URL.
        fragment.postUrl(url, data);
    }

    @Override
    public DrawerLayout getDrawerLayout(){
        // Gives other components the drawer bound in onCreate; it is null until ButterKnife.bind
        // has run.
        return mDrawerLayout;
    }
}
