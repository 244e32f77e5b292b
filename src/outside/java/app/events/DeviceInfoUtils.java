/*
 * Gathers device, network, hardware, account, user and app facts into org.json objects, arrays or
 * strings, with one static collector per topic plus small helpers for empty checks, hashing, hex
 * text and IPv4 conversion. Many collectors take a JSON options object whose flags decide which
 * optional fields they add. getCpuInfo, getSystemEnvironment and getDeviceIds instead read their
 * settings from a cached EventConfig found through getCachedConfig and getCachedEntries, and
 * return null when that config is absent or its version is below 500. Errors are mostly swallowed:
 * a collector returns what it built so far, a marker such as "FAILURE", -1 or -2, or null. The
 * mutable static state is the emulatorScore cache, and the installation GUID persists in
 * SharedPreferences.
 */
package app.events;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.media.MediaDrm;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.system.Os;
import android.system.StructUtsname;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.InputDevice;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cache.ConfigCache;
import filter.FieldFilter;
import model.EventConfig;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public abstract class DeviceInfoUtils {
    // Cached count of emulator indicators; -1 until first computed
    public static int emulatorScore = -1;
    /**
     * Hex digit characters indexed by a nibble value 0..15; bytesToHex reads it to build lowercase
     * hex text.
     */
    public static final byte[] hexDigits = {48, '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Adds "caps", the requested capability ids the network has, even when that array is empty.
     * Ids come from the options array; entries that are not ints read as -1 and are skipped. Id 11
     * is NET_CAPABILITY_NOT_METERED, so "metered" is the negation of having it, and it is written
     * only when 11 was requested. Example: request [12, 11] on a network with only 12 gives caps
     * [12] and metered true.
     */
    public static void putCapabilities(JSONObject jSONObject, NetworkCapabilities networkCapabilities, JSONArray jSONArray) throws JSONException {
        Boolean bool = null;
        JSONArray jSONArray2 = new JSONArray();
        for (int i = 0; i < jSONArray.length(); i++) {
            int iOptInt = jSONArray.optInt(i, -1);
            // Checked before the -1 filter so the metered flag is set whether or not the
            // capability is present.
            if (11 == iOptInt) {
                bool = Boolean.valueOf(!networkCapabilities.hasCapability(iOptInt));
            }
            if (iOptInt != -1 && networkCapabilities.hasCapability(iOptInt)) {
                jSONArray2.put(iOptInt);
            }
        }
        jSONObject.put("caps", jSONArray2);
        if (bool != null) {
            jSONObject.put("metered", bool.booleanValue());
        }
    }

    public static void putScanResults(JSONObject jSONObject, WifiManager wifiManager, Context context, JSONObject jSONObject2) throws JSONException {
        // Java precedence groups this as (SDK at most P and coarse location granted) or fine
        // location granted, so on newer releases only the fine permission lets scan results
        // through. getPermissionStatus returns 0 for a granted permission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && getPermissionStatus(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 || getPermissionStatus(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // A null or empty scan list leaves "scanResults" out of the object rather than writing
            // an empty array.
            if (!isEmptyCollection(scanResults)) {
                JSONArray jSONArray = new JSONArray();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult != null) {
                        try {
                            JSONObject jSONObject3 = new JSONObject();
                            jSONObject3.put("ssid", scanResult.SSID);
                            // Frequency, channel width and signal level are opt-in through boolean
                            // flags in the options object; optBoolean gives false when a flag is
                            // missing.
                            if (jSONObject2.optBoolean("frequency")) {
                                jSONObject3.put("freq", scanResult.frequency);
                            }
                            jSONObject3.put("caps", scanResult.capabilities);
                            if (jSONObject2.optBoolean("channelWidth")) {
                                // The width index reads a five-entry table; a newer width outside
                                // 0..4 is left out of this result.
                                if (scanResult.channelWidth >= 0 && scanResult.channelWidth < 5) {
                                    jSONObject3.put("channelWidth", new String[]{"20MHz", "40MHz", "80MHz", "160MHz", "80+80MHz"}[scanResult.channelWidth]);
                                }
                            }
                            // venueName is a CharSequence and is written only when it is
                            // non-empty.
                            CharSequence charSequence = scanResult.venueName;
                            if (!TextUtils.isEmpty(charSequence)) {
                                jSONObject3.put("venueName", charSequence);
                            }
                            if (jSONObject2.optBoolean("signalLevel")) {
                                // calculateSignalLevel maps the dBm level onto 100 buckets, so the
                                // value falls in 0..99.
                                jSONObject3.put("signalLevel", WifiManager.calculateSignalLevel(scanResult.level, 100));
                            }
                            jSONArray.put(jSONObject3);
                        } catch (JSONException unused) {
                        }
                    }
                }
                jSONObject.put("scanResults", jSONArray);
            }
        }
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyJsonArray(JSONArray jSONArray) {
        return jSONArray == null || jSONArray.length() == 0;
    }

    /**
     * Decides whether a config entry applies to this device. A minSdk or maxSdk of 0 or missing
     * means no bound, and an empty manufacturer matches any device. Example: {"minSdk":26} on SDK
     * 25 fails at the first check, and {"manufacturer":"Google"} matches a device reporting
     * "google" because the comparison ignores case.
     */
    public static boolean matchesDeviceFilter(JSONObject jSONObject) {
        int minSdk = jSONObject.optInt("minSdk", 0);
        int maxSdk = jSONObject.optInt("maxSdk", 0);
        String manufacturer = jSONObject.optString("manufacturer");
        if (minSdk > 0 && Build.VERSION.SDK_INT < minSdk) {
            return false;
        }
        if (maxSdk > 0 && Build.VERSION.SDK_INT > maxSdk) {
            return false;
        }
        return TextUtils.isEmpty(manufacturer) || manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmptyObjectArray(Object[] objArr) {
        return objArr == null || objArr.length == 0;
    }

    /**
     * Returns the name/value entries of the cached config with the given name, or null when there
     * is no cache, no such config, a version string that is not a number of at least 500, or no
     * entries. Callers treat null as "collector disabled". The version and entries fields are cast
     * to String and NameValuePair[] here, so other types throw ClassCastException.
     */
    public static NameValuePair[] getCachedEntries(String name) {
        NameValuePair[] entries;
        EventConfig cachedConfig = getCachedConfig(name);
        if (cachedConfig == null || !isNumberAtLeast500((String) cachedConfig.version) || (entries = (NameValuePair[]) cachedConfig.entries) == null || isEmptyObjectArray(entries)) {
            return null;
        }
        return entries;
    }

    /**
     * Converts a flat JSON object into name/value pairs, reading each value with getString. A null
     * or key-less object gives an empty array. If any exception is thrown midway, the pairs
     * gathered so far are discarded and the empty array is returned instead.
     */
    public static NameValuePair[] toEntries(JSONObject jSONObject) {
        NameValuePair[] nameValuePairArr = new NameValuePair[0];
        try {
            if (jSONObject != null) {
                if (jSONObject.keys().hasNext()) {
                    ArrayList arrayList = new ArrayList();
                    Iterator<String> itKeys = jSONObject.keys();
                    while (itKeys.hasNext()) {
                        String next = itKeys.next();
                        String string = jSONObject.getString(next);
                        if (next != null && string != null) {
                            arrayList.add(new NameValuePair(next, string));
                        }
                    }
                    // toArray receives the empty array only as a type hint and allocates a
                    // correctly sized result.
                    return (NameValuePair[]) arrayList.toArray(nameValuePairArr);
                }
            }
        } catch (Exception unused) {
        }
        return nameValuePairArr;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * both give false. Example: "500" gives true, "499" and "5.0" give false.
     */
    public static boolean isNumberAtLeast500(String value) {
        try {
            return Integer.parseInt(value) >= 500;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    /**
     * Total size of the filesystem holding the path, as block size times block count in long
     * arithmetic so large volumes do not overflow. A bad path or a StatFs failure gives -2.
     */
    public static long getTotalStorageBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (Exception unused) {
            return -2L;
        }
    }

    /**
     * Returns the config with the given name from the SdkClient singleton's cache, or null when no
     * cache has been set yet.
     */
    public static EventConfig getCachedConfig(String name) {
        ConfigCache configCache;
        SdkClient sdkClient = SdkClient.INSTANCE;
        // The config cache is read under the client lock, but the lookup itself runs outside it.
        synchronized (sdkClient) {
            configCache = sdkClient.configCache;
        }
        if (configCache != null) {
            return configCache.getConfig(name);
        }
        return null;
    }

    /**
     * Null when the service is absent or is not a ConnectivityManager.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) getSystemServiceOrNull(context, "connectivity", ConnectivityManager.class);
    }

    /**
     * Lists the type of each account visible to the app, one entry per account, so types can
     * repeat. Without GET_ACCOUNTS, or on any error, the array is empty; an error partway keeps
     * the types already added.
     */
    public static JSONArray getAccountTypes(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            if (getPermissionStatus(context, "android.permission.GET_ACCOUNTS") == 0) {
                for (Account account : AccountManager.get(context).getAccounts()) {
                    jSONArray.put(account.type);
                }
            }
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    /**
     * Builds the Wi-Fi snapshot from WifiManager on the application context. The options object
     * turns on frequency, linkSpeed, signalLevel, scanResults and confNets; dhcpInfo is on unless
     * set false. Any Throwable, including a null connection info, ends collection and returns the
     * fields written so far.
     */
    public static JSONObject getWifiInfo(Context context, JSONObject jSONObject) {
        JSONObject jSONObject2 = new JSONObject();
        try {
            WifiManager wifiManager = (WifiManager) getSystemServiceOrNull(context.getApplicationContext(), "wifi", WifiManager.class);
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                String ssid = connectionInfo.getSSID();
                if (!"<unknown ssid>".equals(ssid) && !TextUtils.isEmpty(ssid)) {
                    // Android reports a UTF-8 SSID wrapped in double quotes; the quotes are
                    // removed so "\"Home\"" becomes Home.
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    jSONObject2.put("ssid", ssid);
                }
                int ipAddress = connectionInfo.getIpAddress();
                // Only the zero "no address" value is dropped; a last octet of 128 or more makes
                // the int negative and is still an address.
                if (ipAddress != 0) {
                    jSONObject2.put("ipAddr", intToIpString(ipAddress));
                }
                if (jSONObject.optBoolean("frequency")) {
                    int frequency = connectionInfo.getFrequency();
                    // Zero or negative frequencies and link speeds mean unknown and are skipped;
                    // kept values get a unit suffix, as in "2437MHz" or "72Mbps".
                    if (frequency > 0) {
                        jSONObject2.put("freq", frequency + "MHz");
                    }
                }
                if (jSONObject.optBoolean("linkSpeed")) {
                    int linkSpeed = connectionInfo.getLinkSpeed();
                    if (linkSpeed > 0) {
                        jSONObject2.put("linkSpeed", linkSpeed + "Mbps");
                    }
                }
                if (jSONObject.optBoolean("signalLevel")) {
                    int rssi = connectionInfo.getRssi();
                    // Readings at -127 dBm or below are treated as no valid RSSI and skipped.
                    if (rssi > -127) {
                        jSONObject2.put("signalLevel", WifiManager.calculateSignalLevel(rssi, 100));
                    }
                }
                if (jSONObject.optBoolean("dhcpInfo", true)) {
                    putDhcpInfo(wifiManager, jSONObject2);
                }
                if (jSONObject.optBoolean("scanResults")) {
                    putScanResults(jSONObject2, wifiManager, context, jSONObject);
                }
                // The confNets options object both switches the configured-network list on and
                // passes its own flags, such as useRef, to toConfiguredNetworkArray.
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("confNets");
                if (jSONObjectOptJSONObject != null) {
                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    if (!isEmptyCollection(configuredNetworks)) {
                        JSONArray configuredNetworkArray = toConfiguredNetworkArray(configuredNetworks, jSONObjectOptJSONObject);
                        if (configuredNetworkArray.length() > 0) {
                            jSONObject2.put("confNets", configuredNetworkArray);
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return jSONObject2;
    }

    /**
     * Parses the named config entry as a JSON object; null when the entry is missing or malformed.
     */
    public static JSONObject getJsonObjectConfig(NameValuePair[] nameValuePairArr, String str) {
        return (JSONObject) parseConfigJson(nameValuePairArr, str, JSONObject.class);
    }

    /**
     * Writes "addrs" with one getAddressInfo object per link address and leaves the key out when
     * no address is usable.
     */
    public static void putLinkAddresses(JSONObject jSONObject, LinkProperties linkProperties) throws JSONException {
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        if (isEmptyCollection(linkAddresses)) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        Iterator<LinkAddress> it = linkAddresses.iterator();
        while (it.hasNext()) {
            LinkAddress next = it.next();
            if (next != null) {
                InetAddress address = next.getAddress();
                if (address != null) {
                    jSONArray.put(getAddressInfo(address));
                }
            }
        }
        if (jSONArray.length() > 0) {
            jSONObject.put("addrs", jSONArray);
        }
    }

    /**
     * Keeps the requested transport ids the network has and always writes "trans", even as an
     * empty array. Example: request [0, 1] on a Wi-Fi network gives [1], since TRANSPORT_WIFI is
     * 1.
     */
    public static void putTransports(JSONObject jSONObject, NetworkCapabilities networkCapabilities, JSONArray jSONArray) throws JSONException {
        JSONArray jSONArray2 = new JSONArray();
        for (int i = 0; i < jSONArray.length(); i++) {
            int iOptInt = jSONArray.optInt(i, -1);
            if (iOptInt != -1 && networkCapabilities.hasTransport(iOptInt)) {
                jSONArray2.put(iOptInt);
            }
        }
        jSONObject.put("trans", jSONArray2);
    }

    /**
     * Linear search returning the first pair whose name equals the given name, or null when none
     * matches or the array is null or empty.
     */
    public static NameValuePair findEntry(NameValuePair[] nameValuePairArr, String str) {
        try {
            if (!isEmptyObjectArray(nameValuePairArr)) {
                for (NameValuePair nameValuePair : nameValuePairArr) {
                    if (nameValuePair.name.equals(str)) {
                        return nameValuePair;
                    }
                }
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Android O added getImei; older releases use getDeviceId. A missing telephony service or a
     * denied permission gives null.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemServiceOrNull(context, "phone", TelephonyManager.class);
            if (telephonyManager != null) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    /**
     * Copies Build fields into one object with fixed upper-case keys. A JSONException stops
     * further keys but keeps those already written. Failures reading the three newer VERSION
     * fields are logged and skipped without aborting the rest.
     */
    public static JSONObject getBuildInfo() {
        Integer num;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ID", Build.ID);
            try {
                jSONObject.put("VERSION_BASE_OS", Build.VERSION.BASE_OS);
                jSONObject.put("VERSION_PREVIEW_SDK_INT", Build.VERSION.PREVIEW_SDK_INT);
                jSONObject.put("VERSION_SECURITY_PATCH", Build.VERSION.SECURITY_PATCH);
            } catch (Throwable th) {
                TrackingClient trackingClient = TrackingClient.INSTANCE;
                String message = "OSUtils => Failed collecting API>22 params: " + th;
                // The log line is queued on the tracking client's executor so logging never blocks
                // collection, and it is dropped when that client is disabled.
                if (!trackingClient.isDisabled()) {
                    trackingClient.executor.execute(new LogTask(trackingClient, message, 1));
                }
            }
            jSONObject.put("VERSION_CODENAME", Build.VERSION.CODENAME);
            jSONObject.put("VERSION_INCREMENTAL", Build.VERSION.INCREMENTAL);
            jSONObject.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            jSONObject.put("VERSION_SDK_INT", Build.VERSION.SDK_INT);
            try {
                // SystemProperties is a hidden class, so getInt is reached by reflection. The
                // receiver passed to invoke is ignored because the method is static. A missing
                // property, a non-Integer result or any reflection failure all give 0.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Object objInvoke = cls.getMethod("getInt", String.class, Integer.TYPE).invoke(cls, "ro.product.first_api_level", 0);
                num = objInvoke instanceof Integer ? (Integer) objInvoke : 0;
            } catch (Throwable unused) {
                num = 0;
            }
            jSONObject.put("FIRST_SDK_INT", num);
            jSONObject.put("BOARD", Build.BOARD);
            jSONObject.put("BRAND", Build.BRAND);
            jSONObject.put("BOOTLOADER", Build.BOOTLOADER);
            jSONObject.put("DEVICE", Build.DEVICE);
            jSONObject.put("DISPLAY", Build.DISPLAY);
            jSONObject.put("FINGERPRINT", Build.FINGERPRINT);
            jSONObject.put("HARDWARE", Build.HARDWARE);
            String str = Build.MANUFACTURER;
            jSONObject.put("MANUFACTURER", str);
            jSONObject.put("MODEL", Build.MODEL);
            jSONObject.put("PRODUCT", Build.PRODUCT);
            // "FAILURE" stays in place when reading the serial throws, which getSerial does
            // without the phone-state permission on O and later.
            String serial = "FAILURE";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } catch (Exception unused2) {
            }
            jSONObject.put("SERIAL", serial);
            jSONObject.put("TAGS", Build.TAGS);
            jSONObject.put("TYPE", Build.TYPE);
            jSONObject.put("TIME", Build.TIME);
            jSONObject.put("USER", Build.USER);
            jSONObject.put("HOST", Build.HOST);
            jSONObject.put("RADIO", Build.getRadioVersion());
            String[] strArr = Build.SUPPORTED_ABIS;
            // The first supported ABI is the preferred one; a device with none writes an empty
            // string.
            jSONObject.put("CPU_ABI", strArr.length > 0 ? strArr[0] : "");
            if ("samsung".equalsIgnoreCase(str)) {
                // The inner lookup runs first and becomes the default of the outer one, so
                // ril.sales_code wins, then ro.csc.sales_code, then "unknown".
                jSONObject.put("SALES_CODE", DeviceInfoCollector.getSystemProperty("ril.sales_code", DeviceInfoCollector.getSystemProperty("ro.csc.sales_code", "unknown")));
            }
        } catch (JSONException unused3) {
        }
        return jSONObject;
    }

    /**
     * Collects the package names of enabled accessibility services. The mask -1 sets every
     * feedback bit, so services of every feedback type are listed. The set removes duplicates when
     * one package has several services. Errors give the packages found so far.
     */
    public static HashSet getAccessibilityServicePackages(Context context) {
        HashSet hashSet = new HashSet();
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemServiceOrNull(context, "accessibility", AccessibilityManager.class);
            if (accessibilityManager != null) {
                List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
                if (!isEmptyCollection(enabledAccessibilityServiceList)) {
                    for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
                        ResolveInfo resolveInfo = accessibilityServiceInfo.getResolveInfo();
                        if (resolveInfo != null) {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            if (serviceInfo != null) {
                                String str = serviceInfo.packageName;
                                if (!TextUtils.isEmpty(str)) {
                                    hashSet.add(str);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return hashSet;
    }

    /**
     * Reports "level" as a percentage, or -1 when unknown, plus "isCharging" when it can be
     * decided, and "capacity". The sticky battery broadcast is used first; BatteryManager
     * properties serve as fallback.
     */
    public static JSONObject getBatteryInfo(Context context) {
        int iIntValue = -1;
        Boolean bool = null;
        try {
            // A null receiver registers nothing and simply returns the last sticky BATTERY_CHANGED
            // intent, or null when there is none.
            Intent intentRegisterReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (intentRegisterReceiver == null) {
                int i = Build.VERSION.SDK_INT;
                BatteryManager batteryManager = (BatteryManager) getSystemServiceOrNull(context, "batterymanager", BatteryManager.class);
                if (batteryManager != null) {
                    // 4: capacity percentage, 6: charging status (2 charging, 3 discharging, 4 not
                    // charging)
                    int intProperty = batteryManager.getIntProperty(4);
                    if (intProperty >= 0) {
                        iIntValue = intProperty;
                    }
                    // The charging-status property is read only on API 26 and later; other status
                    // values leave isCharging unset.
                    if (i >= 26) {
                        int intProperty2 = batteryManager.getIntProperty(6);
                        if (intProperty2 == 2) {
                            bool = Boolean.TRUE;
                        } else if (intProperty2 == 3 || intProperty2 == 4) {
                            bool = Boolean.FALSE;
                        }
                    }
                }
            } else {
                int intExtra2 = intentRegisterReceiver.getIntExtra("level", -1);
                int intExtra3 = intentRegisterReceiver.getIntExtra("scale", 0);
                int intExtra4 = intentRegisterReceiver.getIntExtra("plugged", -1);
                // Scales the raw level by the reported scale, truncating toward zero; level 45
                // with scale 50 gives 90. A missing level or a zero scale gives -1, which also
                // avoids dividing by zero.
                iIntValue = (intExtra2 == -1 || intExtra3 == 0) ? -1 : (int) (((double) intExtra2 / intExtra3) * 100.0d);
                if (intExtra4 != -1) {
                    // Any non-zero plugged value counts as charging, and 0 means on battery; a
                    // missing extra leaves isCharging unset.
                    bool = Boolean.valueOf(intExtra4 != 0);
                }
            }
        } catch (Throwable unused) {
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("level", iIntValue);
        } catch (JSONException unused2) {
        }
        if (bool != null) {
            try {
                jSONObject.put("isCharging", bool.booleanValue());
            } catch (JSONException unused3) {
            }
        }
        long lLongValue;
        try {
            // PowerProfile is internal, so it is built and queried by reflection. A non-Double
            // result or any failure stores -1; otherwise the value is truncated to a long.
            Class<?> cls = Class.forName("com.android.internal.os.PowerProfile");
            Object objInvoke = cls.getConstructor(Context.class).newInstance(context);
            Object objInvoke2 = cls.getMethod("getAveragePower", String.class).invoke(objInvoke, "battery.capacity");
            if (objInvoke2 instanceof Double) {
                lLongValue = (long) ((Double) objInvoke2).doubleValue();
            } else {
                lLongValue = -1L;
            }
        } catch (Throwable unused4) {
            lLongValue = -1L;
        }
        try {
            jSONObject.put("capacity", lLongValue);
        } catch (JSONException unused5) {
        }
        return jSONObject;
    }

    /**
     * Returns a random UUID created on first call and stored in shared preferences for later
     * calls. The static synchronized lock stops two threads in this process from both creating and
     * storing different values. apply() writes asynchronously, but the in-memory preferences
     * already hold the new value. Any failure returns "FAILURE", which getDeviceIds treats as no
     * value.
     */
    public static synchronized String getInstallationGuid(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("forter_sdk_prefs", 0);
            String string = sharedPreferences.getString("installation_guid", null);
            if (string == null) {
                string = UUID.randomUUID().toString();
                sharedPreferences.edit().putString("installation_guid", string).apply();
            }
            return string;
        } catch (Throwable unused) {
            return "FAILURE";
        }
    }

    /**
     * Builds one object per camera id, with sensor size, lens facing, apertures, focal lengths,
     * capability count and, when CAMERA is granted, the calibration transform. Missing parts are
     * marked "FAILURE" or -1. A camera whose characteristics cannot be read is skipped.
     */
    public static JSONArray getCameraInfo(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            CameraManager cameraManager = (CameraManager) getSystemServiceOrNull(context.getApplicationContext(), "camera", CameraManager.class);
            if (cameraManager == null) {
                return jSONArray;
            }
            String[] cameraIdList;
            try {
                cameraIdList = cameraManager.getCameraIdList();
            } catch (AssertionError e) {
                SdkClient.INSTANCE.logError("Got AssertionErr while getting camera ID list", e.getMessage());
                cameraIdList = null;
            }
            if (cameraIdList != null) {
                for (String cameraId : cameraIdList) {
                    Size size;
                    Integer lensFacing;
                    StringBuilder apertures;
                    StringBuilder focalLengths;
                    int[] capabilities;
                    ColorSpaceTransform colorSpaceTransform;
                    try {
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                        size = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                        lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        float[] apertureValues = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                        apertures = new StringBuilder();
                        // Values are joined with commas and no trailing comma, as in "1.8,2.4"; an
                        // empty or missing list leaves the builder empty, so the field later shows
                        // "FAILURE".
                        if (apertureValues != null && apertureValues.length > 0) {
                            for (int i = 0; i < apertureValues.length; i++) {
                                apertures.append(apertureValues[i]);
                                if (i != apertureValues.length - 1) {
                                    apertures.append(",");
                                }
                            }
                        }
                        float[] focalLengthValues = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        focalLengths = new StringBuilder();
                        if (focalLengthValues != null && focalLengthValues.length > 0) {
                            int i = 0;
                            while (i < focalLengthValues.length) {
                                focalLengths.append(focalLengthValues[i]);
                                if (i != focalLengthValues.length - 1) {
                                    focalLengths.append(",");
                                }
                                i++;
                            }
                        }
                        capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        colorSpaceTransform = getPermissionStatus(context, "android.permission.CAMERA") == 0 ? cameraCharacteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1) : null;
                    } catch (Exception unused) {
                        continue;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("id", cameraId);
                        // Only the number of capabilities is stored, not their ids.
                        jSONObject.put("caps", capabilities != null ? capabilities.length : 0);
                        jSONObject.put("lensFacing", lensFacing != null ? lensFacing.intValue() : -1);
                        String transformation = "FAILURE";
                        String resolution;
                        if (size != null) {
                            resolution = size.toString();
                        } else {
                            resolution = "FAILURE";
                        }
                        jSONObject.put("resolution", resolution);
                        jSONObject.put("aperture", apertures.length() > 0 ? apertures.toString() : "FAILURE");
                        jSONObject.put("focal", focalLengths.length() > 0 ? focalLengths.toString() : "FAILURE");
                        if (colorSpaceTransform != null) {
                            transformation = colorSpaceTransform.toString();
                        }
                        jSONObject.put("transformation", transformation);
                        jSONArray.put(jSONObject);
                    } catch (Exception unused2) {
                    }
                }
            }
            return jSONArray;
        } catch (AssertionError e) {
            SdkClient.INSTANCE.logError("Got AssertionErr while generating camera info", e.getMessage());
            return jSONArray;
        } catch (Exception unused) {
            return jSONArray;
        }
    }

    /**
     * Reads selected fields from /proc/cpuinfo as chosen by the cached cpuInfo config. The struct
     * entry lists "keys" to return and may set getAllKeys to also report every key name seen.
     * Returns null when the config is disabled, and an empty object when struct is missing, empty
     * or requests nothing.
     */
    public static JSONObject getCpuInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            NameValuePair[] cachedEntries = getCachedEntries("cpuInfo");
            BufferedReader bufferedReader = null;
            if (cachedEntries == null) {
                return null;
            }
            JSONObject jsonObjectConfig = getJsonObjectConfig(cachedEntries, "struct");
            if (jsonObjectConfig != null && jsonObjectConfig.length() != 0) {
                JSONArray keysConfig = jsonObjectConfig.optJSONArray("keys");
                HashSet requestedKeys = null;
                if (!isEmptyJsonArray(keysConfig)) {
                    requestedKeys = new HashSet();
                    for (int i = 0; i < keysConfig.length(); i++) {
                        String key = keysConfig.optString(i);
                        if (!TextUtils.isEmpty(key)) {
                            requestedKeys.add(key);
                        }
                    }
                }
                boolean getAllKeys = jsonObjectConfig.optBoolean("getAllKeys");
                HashSet allKeys = getAllKeys ? new HashSet() : null;
                // The file is opened only when at least one key is requested or all key names are
                // wanted.
                if (!isEmptyCollection(requestedKeys) || getAllKeys) {
                    try {
                        bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                        // Splits on optional tabs, a colon and any following whitespace, at most
                        // once, so colons inside the value survive. Example: "model name\t: ARMv7"
                        // splits into "model name" and "ARMv7".
                        Pattern separator = Pattern.compile("\\t*:\\s*");
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (line.contains(":")) {
                                String[] parts = separator.split(line, 2);
                                if (parts.length > 0) {
                                    String rawKey = parts[0];
                                    StringBuilder sb = new StringBuilder();
                                    int length = rawKey.length();
                                    // Keys are normalised by turning spaces into underscores and
                                    // lower-casing the rest, so "model name" becomes model_name
                                    // and matches config keys written that way.
                                    for (int i = 0; i < length; i++) {
                                        if (' ' == rawKey.charAt(i)) {
                                            sb.append('_');
                                        } else {
                                            sb.append(Character.toLowerCase(rawKey.charAt(i)));
                                        }
                                    }
                                    String key = sb.toString();
                                    if (!TextUtils.isEmpty(key)) {
                                        if (allKeys != null) {
                                            allKeys.add(key);
                                        }
                                        if (requestedKeys != null && requestedKeys.contains(key)) {
                                            String value = "N/A";
                                            if (parts.length > 1) {
                                                value = parts[1];
                                            }
                                            try {
                                                jSONObject.put(key, value);
                                                // Removing a found key means later lines with the
                                                // same key, as on multi-core devices, are ignored,
                                                // so the first core's value is kept.
                                                requestedKeys.remove(key);
                                                // When every requested key is found and the key
                                                // inventory is not wanted, reading stops early
                                                // instead of scanning the rest of the file.
                                                if (!getAllKeys && requestedKeys.size() <= 0) {
                                                    break;
                                                }
                                            } catch (JSONException unused) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable unused2) {
                    }
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException unused3) {
                    }
                    if (!isEmptyCollection(allKeys)) {
                        // The inventory is a comma-joined string in HashSet order, so its order is
                        // not stable between runs.
                        jSONObject.put("keys", TextUtils.join(",", allKeys));
                    }
                }
            }
        } catch (Throwable unused4) {
        }
        return jSONObject;
    }

    /**
     * Counts installed packages other than this app that request ACCESS_MOCK_LOCATION. A package
     * that disappears between listing and lookup is skipped, and any other failure returns -2.
     */
    public static int countMockLocationApps(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Iterator<ApplicationInfo> it = packageManager.getInstalledApplications(PackageManager.GET_META_DATA).iterator();
            int i = 0;
            while (it.hasNext()) {
                ApplicationInfo next = it.next();
                if (!next.packageName.equals(context.getPackageName())) {
                    try {
                        String[] strArr = packageManager.getPackageInfo(next.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                        if (strArr != null) {
                            for (String str : strArr) {
                                if ("android.permission.ACCESS_MOCK_LOCATION".equals(str)) {
                                    i++;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
            }
            return i;
        } catch (Exception unused2) {
            return -2;
        }
    }

    /**
     * Derives the currency from the SIM country, upper-cased so "us" gives a locale for US and the
     * code USD. When that throws, for example with no SIM and an empty country code, the default
     * locale's country is used instead. "FAILURE" comes back when neither yields a currency or no
     * telephony service exists.
     */
    public static String getCurrencyCode(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemServiceOrNull(context, "phone", TelephonyManager.class);
            if (telephonyManager == null) {
                return "FAILURE";
            }
            return Currency.getInstance(new Locale("", telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT))).getCurrencyCode();
        } catch (Exception unused) {
            try {
                Locale locale = Locale.getDefault();
                if (TextUtils.isEmpty(locale.getCountry())) {
                    return "FAILURE";
                }
                return Currency.getInstance(locale).getCurrencyCode();
            } catch (Exception unused2) {
                return "FAILURE";
            }
        }
    }

    /**
     * Checks the permission for this process's own pid and uid; the result is 0 when granted, so
     * callers compare with 0.
     */
    public static int getPermissionStatus(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Reads the same preferences key as getInstallationGuid without creating a value, so it can
     * tell whether that GUID has been made yet.
     */
    public static boolean isInstallationGuidMissing(Context context) {
        return context.getSharedPreferences("forter_sdk_prefs", 0).getString("installation_guid", null) == null;
    }

    /**
     * Bytes available to the app on the filesystem holding the path, as block size times available
     * blocks; -2 on any failure.
     */
    public static long getAvailableStorageBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (Exception unused) {
            return -2L;
        }
    }

    /**
     * getMetrics gives the app's usable display area, which can leave out system bars, unlike
     * getRealMetrics in getRealScreenSize. Format is "width,height", for example "1080,2220", or
     * "FAILURE".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemServiceOrNull(context, "window", WindowManager.class);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                displayMetrics = null;
            }
        } catch (Exception unused) {
            displayMetrics = null;
        }
        return displayMetrics != null ? displayMetrics.widthPixels + "," + displayMetrics.heightPixels : "FAILURE";
    }

    /**
     * Wraps getSystemService so callers get null instead of an exception or an object of an
     * unexpected type, which makes the casts at each call site safe to perform.
     */
    public static Object getSystemServiceOrNull(Context context, String name, Class serviceClass) {
        try {
            Object systemService = context.getSystemService(name);
            if (serviceClass.isInstance(systemService)) {
                return systemService;
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Makes a small offscreen pbuffer surface with an OpenGL ES context, makes it current and
     * reads the GL version, vendor and renderer strings. Any failing step leaves the object empty
     * or partly filled. All EGL objects created are released afterwards.
     */
    public static JSONObject getGlRendererInfo() {
        EGLSurface eGLSurface2 = EGL10.EGL_NO_SURFACE;
        EGLContext eGLContext2 = EGL10.EGL_NO_CONTEXT;
        JSONObject jSONObject = new JSONObject();
        EGL10 egl10 = null;
        EGLDisplay eGLDisplay = null;
        EGLSurface eGLSurface = null;
        EGLContext eGLContext = null;
        try {
            egl10 = (EGL10) EGLContext.getEGL();
            if (egl10 != null) {
                eGLDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                if (eGLDisplay != null && eGLDisplay != EGL10.EGL_NO_DISPLAY && egl10.eglInitialize(eGLDisplay, new int[2])) {
                    int[] iArr = {12352, 4, 12344};
                    int[] iArr2 = new int[1];
                    // The first call passes no array and only asks for the number of matching
                    // configs; the second call fills an array of that size.
                    if (egl10.eglChooseConfig(eGLDisplay, iArr, null, 0, iArr2)) {
                        int i = iArr2[0];
                        if (i > 0) {
                            EGLConfig[] eGLConfigArr = new EGLConfig[i];
                            if (egl10.eglChooseConfig(eGLDisplay, iArr, eGLConfigArr, i, iArr2)) {
                                int[] iArr3 = new int[1];
                                EGLConfig eGLConfig = null;
                                // Pick the first non-slow config that supports pbuffer surfaces
                                for (int i2 = 0; i2 < i; i2++) {
                                    EGLConfig candidate = eGLConfigArr[i2];
                                    if (candidate != null) {
                                        egl10.eglGetConfigAttrib(eGLDisplay, candidate, 12327, iArr3);
                                        if (iArr3[0] != 12368) {
                                            egl10.eglGetConfigAttrib(eGLDisplay, candidate, EGL10.EGL_SURFACE_TYPE, iArr3);
                                            if ((iArr3[0] & 1) != 0) {
                                                eGLConfig = candidate;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (eGLConfig != null) {
                                    eGLSurface = egl10.eglCreatePbufferSurface(eGLDisplay, eGLConfig, new int[]{12375, 1, 12374, 1, 12344});
                                    if (eGLSurface != null && eGLSurface != eGLSurface2) {
                                        eGLContext = egl10.eglCreateContext(eGLDisplay, eGLConfig, eGLContext2, new int[]{12440, 2, 12344});
                                        if (eGLContext != null && eGLContext != eGLContext2 && egl10.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, eGLContext)) {
                                            GL10 gl10 = (GL10) eGLContext.getGL();
                                            jSONObject.put("version", gl10.glGetString(7938));
                                            jSONObject.put("vendor", gl10.glGetString(7936));
                                            jSONObject.put("renderer", gl10.glGetString(7937));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // Cleanup runs even after an exception. Unbinding the surface and context first is
        // required before the surface can be destroyed, then the context is destroyed and the
        // display terminated.
        if (egl10 != null) {
            try {
                if (eGLSurface != null && eGLSurface != eGLSurface2) {
                    egl10.eglMakeCurrent(eGLDisplay, eGLSurface2, eGLSurface2, eGLContext2);
                    egl10.eglDestroySurface(eGLDisplay, eGLSurface);
                }
                if (eGLContext != null) {
                    egl10.eglDestroyContext(eGLDisplay, eGLContext);
                }
                if (eGLDisplay != null) {
                    egl10.eglTerminate(eGLDisplay);
                }
            } catch (Throwable unused2) {
            }
        }
        return jSONObject;
    }

    /**
     * Reads a property value under the given key in the form named by type; "str" and "bArr" both
     * read a string, "lArr" a JSON array. An unknown type, a missing key or a value that cannot be
     * converted gives null, which putCheckedValue treats as "no filter".
     */
    public static Object getTypedValue(String key, String type, JSONObject property) {
        try {
            switch (type) {
                case "str":
                case "bArr":
                    return property.getString(key);
                case "int":
                    return Integer.valueOf(property.getInt(key));
                case "float":
                    return Float.valueOf((float) property.getDouble(key));
                case "long":
                    return Long.valueOf(property.getLong(key));
                case "bool":
                    return Boolean.valueOf(property.getBoolean(key));
                case "lArr":
                    return property.getJSONArray(key);
                default:
                    break;
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    /**
     * Computes the physical diagonal from the full pixel size and the per-axis dpi, rounded to two
     * decimals. Example: 1080 by 1920 at 480 dpi is 2.25 by 4.0 inches, whose diagonal is about
     * 4.589, giving "4.59". "FAILURE" when no metrics are available.
     */
    public static String getScreenDiagonalInches(Context context) {
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemServiceOrNull(context.getApplicationContext(), "window", WindowManager.class);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                displayMetrics = null;
            }
        } catch (Exception unused) {
            displayMetrics = null;
        }
        if (displayMetrics != null) {
            double widthPixels = displayMetrics.widthPixels;
            double xdpi = displayMetrics.xdpi;
            double heightPixels = displayMetrics.heightPixels;
            double ydpi = displayMetrics.ydpi;
            return Double.toString(Math.round(Math.sqrt(Math.pow(widthPixels / xdpi, 2.0d) + Math.pow(heightPixels / ydpi, 2.0d)) * 100.0d) / 100.0d);
        }
        return "FAILURE";
    }

    /**
     * Finds the named entry and parses its value as the requested class. Only JSONObject and
     * JSONArray are supported; any other class gives null. Malformed JSON is logged and gives
     * null, as does a missing entry.
     */
    public static Object parseConfigJson(NameValuePair[] nameValuePairArr, String str, Class cls) {
        NameValuePair nameValuePairFindEntry = findEntry(nameValuePairArr, str);
        if (nameValuePairFindEntry != null) {
            String str2 = nameValuePairFindEntry.value;
            if (JSONObject.class == cls) {
                try {
                    return cls.cast(new JSONObject(str2));
                } catch (JSONException e) {
                    TrackingClient.INSTANCE.logError("Failed parsing " + str + " config JSON", e.toString());
                    return null;
                }
            } else if (JSONArray.class == cls) {
                try {
                    return cls.cast(new JSONArray(str2));
                } catch (JSONException e2) {
                    TrackingClient.INSTANCE.logError("Failed parsing " + str + " config JSON", e2.toString());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Looks for two code-hooking frameworks and returns "xposed" and/or "cydia" for those found.
     * Checks run from cheapest to most costly: class-path entries, class loading, a scan of the
     * current stack and a scan of /proc/self/maps. Later checks run only while at least one
     * framework is still unfound.
     */
    public static JSONArray getHookFrameworks() {
        JSONArray jSONArray = new JSONArray();
        ClassLoader systemClassLoader = null;
        try {
            systemClassLoader = ClassLoader.getSystemClassLoader();
        } catch (Throwable unused) {
        }
        boolean hasXposed = false;
        boolean hasSubstrate = false;
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
            while (stringTokenizer.hasMoreTokens()) {
                // Only the first class-path entry equal to this path matters; the loop stops once
                // it is found.
                if ("/system/framework/XposedBridge.jar".equals(stringTokenizer.nextToken())) {
                    hasXposed = true;
                    break;
                }
            }
        } catch (Throwable unused2) {
        }
        if (!hasXposed) {
            if (systemClassLoader != null) {
                try {
                    systemClassLoader.loadClass("de.robv.android.xposed.XposedBridge");
                    hasXposed = true;
                } catch (ClassNotFoundException unused3) {
                } catch (Throwable unused4) {
                    // An unexpected error from the system class loader ends detection at once and
                    // returns the empty array, discarding the class-path result.
                    return jSONArray;
                }
            }
            if (!hasXposed) {
                try {
                    Class.forName("de.robv.android.xposed.XposedHelpers");
                    hasXposed = true;
                } catch (Throwable unused5) {
                }
            }
        }
        boolean aborted = false;
        if (systemClassLoader != null) {
            try {
                systemClassLoader.loadClass("com.saurik.substrate.SubstrateClassLoader");
                hasSubstrate = true;
            } catch (ClassNotFoundException unused6) {
            } catch (Throwable unused7) {
                // aborted set here skips every remaining check, though results already found are
                // still reported.
                aborted = true;
            }
        }
        if (!aborted && !hasSubstrate) {
            try {
                Class.forName("com.saurik.substrate.MS");
                hasSubstrate = true;
            } catch (Throwable unused8) {
            }
        }
        if (!aborted && (!hasXposed || !hasSubstrate)) {
            try {
                try {
                    // Throwing and catching a local exception captures the current call stack, so
                    // hooking frames that sit below this code can be inspected.
                    throw new Exception("ftr");
                } catch (Exception e) {
                    StackTraceElement[] stackTrace = e.getStackTrace();
                    int zygoteFrames = 0;
                    for (StackTraceElement element : stackTrace) {
                        String className = element.getClassName();
                        if ("de.robv.android.xposed.XposedBridge".equals(className)) {
                            hasXposed = true;
                            if (hasSubstrate) {
                                break;
                            }
                        } else if (className != null && className.startsWith("com.saurik.substrate")
                                // a second ZygoteInit frame indicates a hooked zygote
                                || "com.android.internal.os.ZygoteInit".equals(className) && ++zygoteFrames == 2) {
                            hasSubstrate = true;
                            if (hasXposed) {
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable unused9) {
                aborted = true;
            }
        }
        // Maps lines end with the mapped file path, so suffix checks match known framework
        // libraries loaded into this process.
        if (!aborted && (!hasXposed || !hasSubstrate)) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.endsWith("app_process32_xposed") || line.endsWith("app_process64_xposed") || line.endsWith("libxposed_art.so") || line.endsWith("libxposed_dalvik.so") || line.endsWith("XposedBridge.jar")) {
                        hasXposed = true;
                        if (hasSubstrate) {
                            break;
                        }
                        continue;
                    }
                    if (line.endsWith("libsubstrate.so") || line.endsWith("libsubstrate-dvm.so") || line.endsWith("libDalvikLoader.cy.so") || line.endsWith("libAndroidLoader.so") || line.endsWith("libAndroidCydia.cy.so") || line.endsWith("libAndroidBootstrap0.so")) {
                        hasSubstrate = true;
                        if (hasXposed) {
                            break;
                        }
                    }
                }
            } catch (Throwable unused10) {
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable unused11) {
                }
            }
        }
        if (hasXposed) {
            jSONArray.put("xposed");
        }
        if (hasSubstrate) {
            jSONArray.put("cydia");
        }
        return jSONArray;
    }

    /**
     * Returns "true", "false" or "unknown". A device matching every field of one specific emulator
     * profile returns "true" at once. Otherwise a score counts how many of seven Build fields
     * carry emulator-like values. It is computed once, cached in emulatorScore, and reported as
     * "true" only above 4. Example: product sdk_x86, brand generic_x86, device generic_x86, model
     * "Android SDK built for x86" and hardware goldfish score 5, giving "true".
     */
    public static String getEmulatorFlag() {
        boolean isNox;
        try {
            // The conditions short-circuit, so Build.SERIAL is read only after the other four
            // fields match; any exception here counts as no match.
            isNox = Build.VERSION.RELEASE.equals("4.4.2") && Build.BRAND.equalsIgnoreCase("xiaomi") && Build.MANUFACTURER.equalsIgnoreCase("Lenovo") && Build.BOOTLOADER.equalsIgnoreCase("Nox") && Build.SERIAL.equalsIgnoreCase("Nox");
        } catch (Exception unused) {
            isNox = false;
        }
        if (isNox) {
            return "true";
        }
        try {
            if (emulatorScore < 0) {
                String product = Build.PRODUCT;
                int score = (product.equals("sdk") || product.equals("google_sdk") || product.equals("sdk_google_phone_x86") || product.equals("sdk_x86") || product.equals("vbox86p") || product.equals("remix_x86_64") || product.equals("gce_x86_phone")) ? 1 : 0;
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equals("unknown") || manufacturer.equals("Genymotion")) {
                    score++;
                }
                String brand = Build.BRAND;
                if (brand.equals("generic") || brand.equals("generic_x86") || brand.equals("Jide")) {
                    score++;
                }
                String device = Build.DEVICE;
                if (device.equals("generic") || device.equals("generic_x86") || device.equals("vbox86p") || device.equals("gce_x86") || device.equals("remix_x86_64")) {
                    score++;
                }
                String model = Build.MODEL;
                if (model.equals("sdk") || model.equals("google_sdk") || model.equals("Android SDK built for x86") || model.equals("GCE x86 phone")) {
                    score++;
                }
                String hardware = Build.HARDWARE;
                if (hardware.equals("goldfish") || hardware.equals("vbox86") || hardware.equals("gce_x86") || hardware.equals("remix_x86_64")) {
                    score++;
                }
                String fingerprint = Build.FINGERPRINT;
                if (fingerprint.contains("generic/sdk/generic") || fingerprint.contains("generic_x86/sdk_x86/generic_x86") || fingerprint.contains("generic/google_sdk/generic") || fingerprint.contains("Android/sdk_google_phone_x86/generic_x86") || fingerprint.contains("generic/vbox86p/vbox86p") || fingerprint.contains("generic/gce_x86_phone/gce_x86") || fingerprint.contains("Jide/remix_x86_64/remix_x86_64:6.0.1")) {
                    score++;
                }
                emulatorScore = score;
            }
            return emulatorScore <= 4 ? "false" : "true";
        } catch (Exception unused) {
            // Reached when a Build field is null and a comparison throws.
            return "unknown";
        }
    }

    /**
     * Lists the languages of enabled keyboard subtypes across all enabled input methods, for
     * example "en-US;fr-FR". An empty string means no keyboard subtype; "FAILURE" means no service
     * or an error.
     */
    public static String getInputMethodLanguages(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemServiceOrNull(context, "input_method", InputMethodManager.class);
            if (inputMethodManager == null) {
                return "FAILURE";
            }
            List<InputMethodInfo> enabledInputMethodList = inputMethodManager.getEnabledInputMethodList();
            StringBuilder sb = new StringBuilder();
            for (InputMethodInfo inputMethodInfo : enabledInputMethodList) {
                List<InputMethodSubtype> enabledInputMethodSubtypeList = inputMethodManager.getEnabledInputMethodSubtypeList(inputMethodInfo, true);
                for (int i = 0; i < enabledInputMethodSubtypeList.size(); i++) {
                    InputMethodSubtype inputMethodSubtype = enabledInputMethodSubtypeList.get(i);
                    if (inputMethodSubtype.getMode().equals("keyboard")) {
                        String languageTag = inputMethodSubtype.getLanguageTag();
                        // Subtypes without a language tag fall back to their locale string, which
                        // may still be empty.
                        if (TextUtils.isEmpty(languageTag)) {
                            languageTag = inputMethodSubtype.getLocale();
                        }
                        // A ";" goes before every keyboard tag but the first, across all input
                        // methods.
                        if (sb.length() > 0) {
                            sb.append(";");
                        }
                        sb.append(languageTag);
                    }
                }
            }
            return sb.toString();
        } catch (Throwable unused) {
            return "FAILURE";
        }
    }

    public static String intToIpString(int address) {
        try {
            return InetAddress.getByAddress(new byte[]{(byte) (address & 255), (byte) ((address >> 8) & 255), (byte) ((address >> 16) & 255), (byte) ((address >> 24) & 255)}).getHostAddress();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Writes "architecture" and "version" from uname when both machine and release are present.
     * Otherwise it uses the os.arch and os.version system properties, with empty strings for
     * anything missing. A failure before either branch writes gives an empty object.
     */
    public static JSONObject getKernelInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            StructUtsname uname = Os.uname();
            String version = "";
            if (uname == null || TextUtils.isEmpty(uname.machine) || TextUtils.isEmpty(uname.release)) {
                String architecture = null;
                try {
                    architecture = System.getProperty("os.arch");
                } catch (SecurityException unused) {
                }
                try {
                    version = System.getProperty("os.version");
                } catch (SecurityException unused2) {
                }
                try {
                    if (architecture == null) {
                        architecture = "";
                    }
                    jSONObject.put("architecture", architecture);
                    if (version == null) {
                        version = "";
                    }
                    jSONObject.put("version", version);
                    return jSONObject;
                } catch (JSONException unused3) {
                    return jSONObject;
                }
            }
            String machine = uname.machine;
            String release = uname.release;
            try {
                if (machine == null) {
                    machine = "";
                }
                jSONObject.put("architecture", machine);
                if (release != null) {
                    version = release;
                }
                jSONObject.put("version", version);
                return jSONObject;
            } catch (JSONException unused4) {
                return jSONObject;
            }
        } catch (Throwable unused5) {
            return jSONObject;
        }
    }

    /**
     * Reads the "title" column of the first row at the uri. A failed or empty query, or a null
     * title, gives "FAILURE".
     */
    public static String getRingtoneTitle(ContentResolver contentResolver, Uri uri) {
        String string = null;
        try {
            Cursor cursorQuery = contentResolver.query(uri, new String[]{"title"}, null, null, null);
            if (cursorQuery != null) {
                if (cursorQuery.moveToFirst()) {
                    string = cursorQuery.getString(0);
                }
                cursorQuery.close();
            }
        } catch (Exception unused) {
        }
        return string == null ? "FAILURE" : string;
    }

    /**
     * Returns the environment variables named by the cached sysEnviron config's "keys" array, with
     * "" for variables that are unset. Returns null when that config is disabled, and an empty
     * object when no keys are listed.
     */
    public static JSONObject getSystemEnvironment() {
        JSONObject jSONObject = new JSONObject();
        NameValuePair[] cachedEntries = getCachedEntries("sysEnviron");
        if (cachedEntries == null) {
            return null;
        }
        JSONArray jsonArrayConfig = getJsonArrayConfig(cachedEntries, "keys");
        if (!isEmptyJsonArray(jsonArrayConfig)) {
            Map<String, String> map = null;
            try {
                map = System.getenv();
            } catch (SecurityException unused) {
            }
            String strOptString = null;
            for (int i = 0; i < jsonArrayConfig.length(); i++) {
                String strOptString2 = jsonArrayConfig.optString(i, null);
                if (!isEmptyString(strOptString2)) {
                    try {
                        // System.getenv is used when it yields a non-empty map; otherwise each
                        // name is read through Os.getenv, covering a blocked or empty map.
                        if (map == null || map.size() == 0) {
                            strOptString = Os.getenv(strOptString2);
                        } else {
                            strOptString = map.get(strOptString2);
                        }
                        if (strOptString == null) {
                            strOptString = "";
                        }
                        jSONObject.put(strOptString2, strOptString);
                    } catch (Throwable unused2) {
                    }
                }
            }
        }
        return jSONObject;
    }

    /**
     * The setting exists only before Android O, where it may still be null. From O on the string
     * "FAILURE" is returned.
     */
    public static String getInstallNonMarketAppsSetting(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return Settings.Secure.getString(contentResolver, "install_non_market_apps");
            }
            return "FAILURE";
        } catch (Exception unused) {
            return "FAILURE";
        }
    }

    /**
     * Describes each input device with name, descriptor, "sources" bitmask and, when known,
     * whether it is external or built-in. Errors end the listing with the devices gathered so far.
     */
    public static JSONArray getInputDevices(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            InputManager inputManager = (InputManager) getSystemServiceOrNull(context, "input", InputManager.class);
            if (inputManager != null) {
                int[] inputDeviceIds = inputManager.getInputDeviceIds();
                for (int i : inputDeviceIds) {
                    InputDevice inputDevice2 = inputManager.getInputDevice(i);
                    if (inputDevice2 != null) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("name", inputDevice2.getName());
                        jSONObject.put("descriptor", inputDevice2.getDescriptor());
                        Boolean bool = null;
                        // isExternal became public in Android Q; earlier releases have it as a
                        // hidden method, reached by reflection, and when that fails the location
                        // key is left out.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            bool = Boolean.valueOf(inputDevice2.isExternal());
                        } else {
                            try {
                                Method declaredMethod = InputDevice.class.getDeclaredMethod("isExternal", new Class[0]);
                                declaredMethod.setAccessible(true);
                                Object objInvoke = declaredMethod.invoke(inputDevice2, new Object[0]);
                                if (objInvoke instanceof Boolean) {
                                    bool = (Boolean) objInvoke;
                                }
                            } catch (Throwable unused) {
                            }
                        }
                        if (bool != null) {
                            jSONObject.put("location", bool.booleanValue() ? "external" : "built-in");
                        }
                        jSONObject.put("sources", inputDevice2.getSources());
                        jSONArray.put(jSONObject);
                    }
                }
            }
        } catch (Throwable unused3) {
        }
        return jSONArray;
    }

    /**
     * Hashes the UTF-8 bytes of the input with the named MessageDigest algorithm and returns
     * lowercase hex, for example 40 characters for SHA-1. An unknown algorithm or a null input
     * gives null.
     */
    public static String hashString(String input, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] bytes = input.getBytes("UTF-8");
            messageDigest.update(bytes, 0, bytes.length);
            return bytesToHex(messageDigest.digest());
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Uses getRealMetrics, which includes areas taken by system bars, so it can exceed
     * getScreenSize's values. Format is "width,height" or "FAILURE".
     */
    public static String getRealScreenSize(Context context) {
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemServiceOrNull(context.getApplicationContext(), "window", WindowManager.class);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                displayMetrics = null;
            }
        } catch (Exception unused) {
            displayMetrics = null;
        }
        return displayMetrics != null ? displayMetrics.widthPixels + "," + displayMetrics.heightPixels : "FAILURE";
    }

    /**
     * Produces two lowercase hex characters per byte, so a 32-byte digest becomes 64 characters. A
     * null array gives null.
     */
    public static String bytesToHex(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            // Masking with 255 turns the signed byte into 0..255; byte -1 becomes 255 and prints
            // "ff", while without the mask the shift would give an index outside the table.
            int i = b & 255;
            byte[] bArr2 = hexDigits;
            sb.append((char) bArr2[i >>> 4]);
            sb.append((char) bArr2[i & 15]);
        }
        return sb.toString();
    }

    /**
     * Lists user-installed CA certificates from the Android CA store, identified by the "user:"
     * alias prefix, with issuer, key-usage names and creation time. An unexpected error stops the
     * listing and returns the entries built so far.
     */
    public static JSONArray getUserCertificates() {
        JSONArray jSONArray = new JSONArray();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (keyStore != null) {
                keyStore.load(null, null);
                Enumeration<String> enumerationAliases = keyStore.aliases();
                if (enumerationAliases != null) {
                    while (enumerationAliases.hasMoreElements()) {
                        String strNextElement = enumerationAliases.nextElement();
                        if (strNextElement == null) {
                            continue;
                        }
                        boolean isCertificateEntry;
                        try {
                            isCertificateEntry = keyStore.isCertificateEntry(strNextElement);
                        } catch (KeyStoreException unused) {
                            continue;
                        }
                        if (isCertificateEntry && strNextElement.startsWith("user:")) {
                            Certificate certificate = keyStore.getCertificate(strNextElement);
                            JSONObject jSONObject = new JSONObject();
                            if (certificate instanceof X509Certificate) {
                                Principal issuerDN = ((X509Certificate) certificate).getIssuerDN();
                                String name = "n/a";
                                if (issuerDN != null) {
                                    String name2 = issuerDN.getName();
                                    if (name2 != null) {
                                        name = name2;
                                    }
                                }
                                jSONObject.put("issuer", name);
                                JSONArray jSONArray2 = new JSONArray();
                                boolean[] keyUsage = ((X509Certificate) certificate).getKeyUsage();
                                for (int i = 0; i < keyUsage.length; i++) {
                                    if (keyUsage[i]) {
                                        // Key-usage bits follow the X.509 order, so index 0 is
                                        // digitalSignature through index 8 decipherOnly; a set bit
                                        // beyond 8 adds a null element.
                                        jSONArray2.put(i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? null : "decipherOnly" : "encipherOnly" : "cRLSign" : "keyCertSign" : "keyAgreement" : "dataEncipherment" : "keyEncipherment" : "nonRepudiation" : "digitalSignature");
                                    }
                                }
                                jSONObject.put("usages", jSONArray2);
                            }
                            Date creationDate = keyStore.getCreationDate(strNextElement);
                            if (creationDate != null) {
                                jSONObject.put("creationDate", creationDate.getTime());
                            }
                            // A non-X.509 certificate still adds an object, holding at most the
                            // creation date.
                            jSONArray.put(jSONObject);
                        }
                    }
                }
            }
        } catch (Throwable unused2) {
        }
        return jSONArray;
    }

    /**
     * Collects package names of active device administrators, deduplicated; errors give the names
     * found so far.
     */
    public static HashSet getActiveAdminPackages(Context context) {
        HashSet hashSet = new HashSet();
        try {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemServiceOrNull(context, "device_policy", DevicePolicyManager.class);
            if (devicePolicyManager != null) {
                List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
                if (!isEmptyCollection(activeAdmins)) {
                    for (ComponentName componentName : activeAdmins) {
                        String packageName = componentName.getPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            hashSet.add(packageName);
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return hashSet;
    }

    /**
     * The current WebView provider package is available from Android O; older releases or a null
     * result give "UNKNOWN".
     */
    public static String getWebViewPackageName() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                if (currentWebViewPackage != null) {
                    return currentWebViewPackage.packageName;
                }
            }
        } catch (Throwable unused) {
        }
        return "UNKNOWN";
    }

    /**
     * Describes each network known to ConnectivityManager: interface, addresses, DHCP server,
     * proxy, DNS, transports, capabilities and whether it is the active one. It needs
     * ACCESS_NETWORK_STATE and returns an empty array without it. The options object supplies the
     * dhcpServer flag, the proxy settings and the trans and caps id lists.
     */
    public static JSONArray getNetworks(Context context, JSONObject jSONObject) {
        JSONArray jSONArray = new JSONArray();
        if (getPermissionStatus(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                ConnectivityManager connectivityManager = getConnectivityManager(context.getApplicationContext());
                if (connectivityManager != null) {
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    if (!isEmptyObjectArray(allNetworks)) {
                        for (Network network : allNetworks) {
                            try {
                                JSONObject jSONObject2 = new JSONObject();
                                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                                if (linkProperties != null) {
                                    // String.valueOf stores the text "null" when the interface
                                    // name is missing.
                                    jSONObject2.put("iface", String.valueOf(linkProperties.getInterfaceName()));
                                    putLinkAddresses(jSONObject2, linkProperties);
                                    // getDhcpServerAddress exists only from Android R, and it is
                                    // also opt-in through the dhcpServer flag.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && jSONObject.optBoolean("dhcpServer")) {
                                        Inet4Address dhcpServerAddress = linkProperties.getDhcpServerAddress();
                                        if (dhcpServerAddress != null) {
                                            jSONObject2.put("dhcp", getAddressInfo(dhcpServerAddress));
                                        }
                                    }
                                    putProxyInfo(jSONObject2, connectivityManager, network, linkProperties, jSONObject);
                                    putDnsServers(jSONObject2, linkProperties);
                                }
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                                if (networkCapabilities != null) {
                                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("trans");
                                    if (jSONArrayOptJSONArray != null) {
                                        putTransports(jSONObject2, networkCapabilities, jSONArrayOptJSONArray);
                                    }
                                    JSONArray jSONArrayOptJSONArray2 = jSONObject.optJSONArray("caps");
                                    if (jSONArrayOptJSONArray2 != null) {
                                        putCapabilities(jSONObject2, networkCapabilities, jSONArrayOptJSONArray2);
                                    }
                                }
                                if (network != null && network.equals(connectivityManager.getActiveNetwork())) {
                                    jSONObject2.put("active", true);
                                }
                                // Networks that produced no fields at all are left out.
                                if (jSONObject2.length() > 0) {
                                    jSONArray.put(jSONObject2);
                                }
                            } catch (JSONException unused) {
                            }
                        }
                    }
                }
            } catch (Throwable unused2) {
            }
        }
        return jSONArray;
    }

    /**
     * Stores the titles of the default ringtone, notification sound and alarm sound under their
     * own keys; a missing or unreadable sound shows "FAILURE".
     */
    public static JSONObject getRingtones(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            jSONObject.put("default", getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, 1)));
            jSONObject.put("notification", getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, 2)));
            jSONObject.put("alarm", getRingtoneTitle(contentResolver, RingtoneManager.getActualDefaultRingtoneUri(context, 4)));
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    /**
     * Turns saved Wi-Fi configurations into objects with SSID, hidden flag, enterprise flag, proxy
     * and key-management names. Extra fields are read by reflection unless options.useRef is
     * false. A JSON error drops only that network.
     */
    public static JSONArray toConfiguredNetworkArray(List<WifiConfiguration> list, JSONObject jSONObject) {
        ProxyInfo httpProxy;
        JSONArray jSONArray = new JSONArray();
        for (WifiConfiguration wifiConfiguration : list) {
            if (wifiConfiguration != null) {
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    String str = wifiConfiguration.SSID;
                    if (str.startsWith("\"") && str.endsWith("\"")) {
                        str = str.substring(1, str.length() - 1);
                    }
                    jSONObject2.put("ssid", str);
                    if (wifiConfiguration.hiddenSSID) {
                        jSONObject2.put("hidden", true);
                    }
                    int i = Build.VERSION.SDK_INT;
                    WifiEnterpriseConfig wifiEnterpriseConfig = wifiConfiguration.enterpriseConfig;
                    // An EAP method of -1 means none, so enterprise is true only when a real EAP
                    // method is set.
                    jSONObject2.put("enterprise", (wifiEnterpriseConfig == null || wifiEnterpriseConfig.getEapMethod() == -1) ? false : true);
                    // WifiConfiguration.getHttpProxy is called only on API 26 and later, so older
                    // releases never get a "proxy" field.
                    if (i >= 26 && (httpProxy = wifiConfiguration.getHttpProxy()) != null) {
                        JSONObject jSONObject3 = new JSONObject();
                        jSONObject3.put("host", httpProxy.getHost());
                        jSONObject3.put("port", httpProxy.getPort());
                        String[] exclusionList = httpProxy.getExclusionList();
                        if (!isEmptyObjectArray(exclusionList)) {
                            JSONArray jSONArray2 = new JSONArray();
                            for (String str2 : exclusionList) {
                                if (!TextUtils.isEmpty(str2)) {
                                    jSONArray2.put(str2);
                                }
                            }
                            if (jSONArray2.length() > 0) {
                                jSONObject3.put("exclusionList", jSONArray2);
                            }
                        }
                        jSONObject2.put("proxy", jSONObject3);
                    }
                    JSONArray jSONArray3 = new JSONArray();
                    int i2 = 0;
                    while (true) {
                        String[] strArr = WifiConfiguration.KeyMgmt.strings;
                        if (i2 >= strArr.length) {
                            break;
                        }
                        // allowedKeyManagement is a BitSet indexed the same way as
                        // KeyMgmt.strings, so each set bit is reported by its name.
                        if (wifiConfiguration.allowedKeyManagement.get(i2)) {
                            jSONArray3.put(strArr[i2]);
                        }
                        i2++;
                    }
                    jSONObject2.put("security", jSONArray3);
                    if (jSONObject.optBoolean("useRef", true)) {
                        try {
                            String str3 = (String) WifiConfiguration.class.getField("creatorName").get(wifiConfiguration);
                            // Creator and modifier names equal to the system uid label or to the
                            // text "null" are dropped.
                            if (!TextUtils.isEmpty(str3) && !"android.uid.system:1000".equals(str3) && !"null".equals(str3)) {
                                jSONObject2.put("creator", str3);
                            }
                        } catch (Throwable unused) {
                        }
                        try {
                            String str4 = (String) WifiConfiguration.class.getField("lastUpdateName").get(wifiConfiguration);
                            if (!TextUtils.isEmpty(str4) && !"android.uid.system:1000".equals(str4) && !"null".equals(str4)) {
                                jSONObject2.put("modifier", str4);
                            }
                        } catch (Throwable unused2) {
                        }
                        try {
                            jSONObject2.put("trusted", WifiConfiguration.class.getField("trusted").getBoolean(wifiConfiguration));
                        } catch (Throwable unused3) {
                        }
                        try {
                            jSONObject2.put("validated", WifiConfiguration.class.getField("validatedInternetAccess").getBoolean(wifiConfiguration));
                        } catch (Throwable unused4) {
                        }
                        try {
                            String str5 = (String) WifiConfiguration.class.getField("dhcpServer").get(wifiConfiguration);
                            if (!TextUtils.isEmpty(str5)) {
                                jSONObject2.put("dhcpServer", str5);
                            }
                        } catch (Throwable unused5) {
                        }
                        try {
                            jSONObject2.put("assocs", WifiConfiguration.class.getField("numAssociation").getInt(wifiConfiguration));
                        } catch (Throwable unused6) {
                        }
                        try {
                            jSONObject2.put("metered", WifiConfiguration.class.getField("meteredHint").getBoolean(wifiConfiguration));
                        } catch (Throwable unused7) {
                        }
                    }
                    jSONArray.put(jSONObject2);
                } catch (JSONException unused8) {
                }
            }
        }
        return jSONArray;
    }

    /**
     * Lists non-default displays grouped by name. Each group keeps the id of the last display seen
     * and a count, written only when above 1. Example: two displays named HDMI with ids 2 and 3
     * give {"id":3,"name":"HDMI","count":2}. Output order follows HashMap iteration and is not
     * stable.
     */
    public static JSONArray getDisplays(Context context) {
        Display[] displays;
        JSONArray jSONArray = new JSONArray();
        HashMap<String, IntPair> map = null;
        try {
            DisplayManager displayManager = (DisplayManager) getSystemServiceOrNull(context, "display", DisplayManager.class);
            if (displayManager != null) {
                displays = displayManager.getDisplays();
            } else {
                displays = null;
            }
        } catch (Throwable unused) {
            displays = null;
        }
        try {
            if (!isEmptyObjectArray(displays)) {
                for (Display display : displays) {
                    if (display != null) {
                        int displayId = display.getDisplayId();
                        if (displayId != Display.DEFAULT_DISPLAY) {
                            String name = display.getName();
                            if (TextUtils.isEmpty(name)) {
                                name = "unknown";
                            }
                            if (map == null) {
                                map = new HashMap<>();
                            }
                            IntPair intPair = map.get(name);
                            if (intPair == null) {
                                IntPair intPair2 = new IntPair();
                                intPair2.first = displayId;
                                intPair2.second = 1;
                                map.put(name, intPair2);
                            } else {
                                intPair.first = displayId;
                                intPair.second++;
                            }
                        }
                    }
                }
                if (map != null && map.size() != 0) {
                    for (Map.Entry<String, IntPair> entry : map.entrySet()) {
                        String str = entry.getKey();
                        IntPair intPair3 = entry.getValue();
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("id", intPair3.first);
                            jSONObject.put("name", str);
                            int i = intPair3.second;
                            if (i > 1) {
                                jSONObject.put("count", i);
                            }
                            jSONArray.put(jSONObject);
                        } catch (JSONException unused2) {
                        }
                    }
                }
            }
        } catch (Exception unused3) {
        }
        return jSONArray;
    }

    /**
     * Parses the named config entry as a JSON array; null when it is missing or malformed.
     */
    public static JSONArray getJsonArrayConfig(NameValuePair[] nameValuePairArr, String str) {
        return (JSONArray) parseConfigJson(nameValuePairArr, str, JSONArray.class);
    }

    /**
     * Lists every sensor, since -1 selects all types, with its static properties. An error stops
     * the listing and keeps what was added.
     */
    public static JSONArray getSensors(Context context) {
        JSONArray jSONArray = new JSONArray();
        try {
            SensorManager sensorManager = (SensorManager) getSystemServiceOrNull(context, "sensor", SensorManager.class);
            if (sensorManager != null) {
                for (Sensor sensor : sensorManager.getSensorList(-1)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("name", sensor.getName());
                    jSONObject.put("vendor", sensor.getVendor());
                    jSONObject.put("version", sensor.getVersion());
                    jSONObject.put("type", sensor.getType());
                    jSONObject.put("maxRange", sensor.getMaximumRange());
                    jSONObject.put("resolution", sensor.getResolution());
                    jSONObject.put("power", sensor.getPower());
                    jSONObject.put("minDelay", sensor.getMinDelay());
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    /**
     * Hashes each non-null signature with SHA-256 into 64 hex characters; signatures whose hash
     * fails are skipped. A null or empty input gives an empty array.
     */
    public static JSONArray getSignatureHashes(Signature[] signatureArr) {
        JSONArray jSONArray = new JSONArray();
        if (!isEmptyObjectArray(signatureArr)) {
            for (Signature signature : signatureArr) {
                if (signature != null) {
                    String str = null;
                    byte[] byteArray = signature.toByteArray();
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        messageDigest.update(byteArray);
                        str = bytesToHex(messageDigest.digest());
                    } catch (Throwable unused) {
                    }
                    if (!TextUtils.isEmpty(str)) {
                        jSONArray.put(str);
                    }
                }
            }
        }
        return jSONArray;
    }

    /**
     * Total RAM in bytes from ActivityManager, or from the first line of /proc/meminfo when the
     * service is missing. Any failure returns -2.
     */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemServiceOrNull(context, "activity", ActivityManager.class);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem;
            }
            try (RandomAccessFile meminfo = new RandomAccessFile("/proc/meminfo", "r")) {
                // A first line such as "MemTotal:   3891432 kB" is cut before " kB" and split on
                // spaces, and the last token, 3891432, is multiplied by 1024 to give bytes.
                String[] strArrSplit = meminfo.readLine().split(" kB")[0].split(" ");
                return Integer.parseInt(strArrSplit[strArrSplit.length - 1]) * 1024L;
            }
        } catch (Exception unused) {
            return -2L;
        }
    }

    /**
     * Maps each interface display name to its non-loopback addresses under "addrs". Interfaces
     * with no such address, such as the loopback interface, are left out. An error on one
     * interface skips only that interface.
     */
    public static JSONObject getNetworkInterfaces() {
        JSONObject jSONObject = new JSONObject();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (!networkInterfaces.hasMoreElements()) {
                return jSONObject;
            }
            while (networkInterfaces.hasMoreElements()) {
                try {
                    NetworkInterface networkInterfaceNextElement = networkInterfaces.nextElement();
                    List<InterfaceAddress> interfaceAddresses = networkInterfaceNextElement.getInterfaceAddresses();
                    if (!isEmptyCollection(interfaceAddresses)) {
                        String displayName = networkInterfaceNextElement.getDisplayName();
                        if (!TextUtils.isEmpty(displayName)) {
                            JSONObject jSONObject2 = new JSONObject();
                            JSONArray jSONArray = new JSONArray();
                            Iterator<InterfaceAddress> it = interfaceAddresses.iterator();
                            while (it.hasNext()) {
                                InetAddress address = it.next().getAddress();
                                if (address != null && !address.isLoopbackAddress()) {
                                    jSONArray.put(getAddressInfo(address));
                                }
                            }
                            if (jSONArray.length() > 0) {
                                jSONObject2.put("addrs", jSONArray);
                                jSONObject.put(displayName, jSONObject2);
                            }
                        }
                    }
                } catch (JSONException unused) {
                }
            }
            return jSONObject;
        } catch (Throwable unused2) {
            return jSONObject;
        }
    }

    /**
     * Reports user facts as strings "true", "false" or "FAILURE". isDemoUser needs API 25 and
     * isManagedProfile API 30. It then adds per-profile details and a profile count, and needs the
     * UserManager service for everything except isAMonkey.
     */
    public static JSONObject getUserInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            String strValueOf;
            try {
                strValueOf = String.valueOf(ActivityManager.isUserAMonkey());
                if (strValueOf == null) {
                    strValueOf = "FAILURE";
                }
            } catch (Throwable unused) {
                strValueOf = "FAILURE";
            }
            try {
                jSONObject.put("isAMonkey", strValueOf);
            } catch (JSONException unused2) {
            }
            int i = Build.VERSION.SDK_INT;
            UserManager userManager = (UserManager) getSystemServiceOrNull(context, "user", UserManager.class);
            if (userManager != null) {
                if (i >= 25) {
                    String strValueOf2;
                    try {
                        strValueOf2 = String.valueOf(userManager.isDemoUser());
                        if (strValueOf2 == null) {
                            strValueOf2 = "FAILURE";
                        }
                    } catch (Throwable unused3) {
                        strValueOf2 = "FAILURE";
                    }
                    try {
                        jSONObject.put("isDemoUser", strValueOf2);
                    } catch (JSONException unused4) {
                    }
                }
                String strValueOf3;
                try {
                    strValueOf3 = String.valueOf(userManager.isSystemUser());
                    if (strValueOf3 == null) {
                        strValueOf3 = "FAILURE";
                    }
                } catch (Throwable unused5) {
                    strValueOf3 = "FAILURE";
                }
                try {
                    jSONObject.put("isSystemUser", strValueOf3);
                } catch (JSONException unused6) {
                }
                if (i >= 30) {
                    String managedProfile = "FAILURE";
                    try {
                        String strValueOf4 = String.valueOf(userManager.isManagedProfile());
                        if (strValueOf4 != null) {
                            managedProfile = strValueOf4;
                        }
                    } catch (Throwable unused7) {
                    }
                    try {
                        jSONObject.put("isManagedProfile", managedProfile);
                    } catch (JSONException unused8) {
                    }
                }
                List<UserHandle> userProfiles;
                try {
                    userProfiles = userManager.getUserProfiles();
                } catch (Throwable unused9) {
                    userProfiles = null;
                }
                // When profiles cannot be read or the list is empty, this process's own user
                // handle is used, so at least one profile is described and userCount is at least
                // 1.
                if (isEmptyCollection(userProfiles)) {
                    userProfiles = Collections.singletonList(android.os.Process.myUserHandle());
                }
                JSONArray jSONArray = new JSONArray();
                for (UserHandle userHandle : userProfiles) {
                    if (userHandle != null) {
                        jSONArray.put(getUserProfileInfo(userManager, userHandle));
                    }
                }
                try {
                    jSONObject.put("profiles", jSONArray);
                } catch (JSONException unused10) {
                }
                try {
                    jSONObject.put("userCount", userProfiles.size());
                } catch (JSONException unused11) {
                }
            }
        } catch (Throwable unused12) {
        }
        return jSONObject;
    }

    /**
     * Collects the device identifiers listed in the cached deviceUIDs config. Each entry names one
     * of telephony, widevine, android or installation and may set key, def, hash, hashType and the
     * matchesDeviceFilter fields. Values are SHA-1 hex by default, and unavailable values fall
     * back to def or "". Returns null when the config is disabled.
     */
    public static JSONObject getDeviceIds(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            NameValuePair[] cachedEntries = getCachedEntries("deviceUIDs");
            if (cachedEntries == null) {
                return null;
            }
            JSONArray jsonArrayConfig = getJsonArrayConfig(cachedEntries, "identifiers");
            if (isEmptyJsonArray(jsonArrayConfig)) {
                return jSONObject;
            }
            for (int i = 0; i < jsonArrayConfig.length(); i++) {
                JSONObject jSONObjectOptJSONObject = jsonArrayConfig.optJSONObject(i);
                if (jSONObjectOptJSONObject != null) {
                    String strOptString = jSONObjectOptJSONObject.optString("name");
                    // Unknown names and entries that do not match this device are skipped
                    // entirely, so they produce no key at all.
                    if (("telephony".equals(strOptString) || "widevine".equals(strOptString) || "android".equals(strOptString) || "installation".equals(strOptString)) && matchesDeviceFilter(jSONObjectOptJSONObject)) {
                        String identifier = null;
                        switch (strOptString) {
                            case "widevine": {
                                UUID widevineUuid = DrmInfoCollector.WIDEVINE_UUID;
                                if (MediaDrm.isCryptoSchemeSupported(widevineUuid)) {
                                    MediaDrm mediaDrm = null;
                                    try {
                                        mediaDrm = new MediaDrm(widevineUuid);
                                    } catch (Throwable unused) {
                                    }
                                    if (mediaDrm != null) {
                                        try {
                                            byte[] propertyByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
                                            if (propertyByteArray != null) {
                                                // Flag 2 is Base64.NO_WRAP, giving one line without
                                                // a trailing newline. A null property yields "",
                                                // which later falls back to def.
                                                identifier = Base64.encodeToString(propertyByteArray, 2);
                                            } else {
                                                identifier = "";
                                            }
                                        } catch (Throwable unused2) {
                                        }
                                    }
                                    // Called even when the MediaDrm could not be created, so that
                                    // helper receives null in that case.
                                    DrmInfoCollector.releaseDrm(mediaDrm);
                                }
                                break;
                            }
                            case "android":
                                try {
                                    identifier = Settings.Secure.getString(context.getContentResolver(), "android_id");
                                } catch (Throwable unused3) {
                                    identifier = null;
                                }
                                break;
                            case "telephony":
                                identifier = getImei(context);
                                break;
                            case "installation":
                                identifier = getInstallationGuid(context);
                                // The "FAILURE" marker from getInstallationGuid is turned into
                                // null so def is used instead of hashing the marker.
                                if ("FAILURE".equals(identifier)) {
                                    identifier = null;
                                }
                                break;
                            default:
                                break;
                        }
                        String strOptString2 = jSONObjectOptJSONObject.optString("key", strOptString);
                        try {
                            if (TextUtils.isEmpty(identifier)) {
                                jSONObject.put(strOptString2, jSONObjectOptJSONObject.optString("def", ""));
                            } else {
                                String result = "";
                                // Hashing is on unless hash is false. Example:
                                // {"name":"android","key":"aid"} stores under aid the 40-character
                                // SHA-1 hex of the Android ID. An unknown hashType makes
                                // hashString return null, which stores "".
                                if (jSONObjectOptJSONObject.optBoolean("hash", true)) {
                                    String strOptString3 = jSONObjectOptJSONObject.optString("hashType");
                                    String strHashString = TextUtils.isEmpty(strOptString3) ? hashString(identifier, "SHA-1") : hashString(identifier, strOptString3);
                                    if (strHashString != null) {
                                        result = strHashString;
                                    }
                                } else {
                                    result = identifier;
                                }
                                jSONObject.put(strOptString2, result);
                            }
                        } catch (JSONException unused4) {
                        }
                    }
                }
            }
            return jSONObject;
        } catch (Throwable unused5) {
            return jSONObject;
        }
    }

    /**
     * Records the system and lock wallpaper ids, flags 1 and 2, and whether a live wallpaper is
     * set. put returns the object itself, so the last line also returns the result.
     */
    public static JSONObject getWallpaperInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            int wallpaperId = wallpaperManager.getWallpaperId(1);
            int wallpaperId2 = wallpaperManager.getWallpaperId(2);
            jSONObject.put("sysId", wallpaperId);
            jSONObject.put("lockId", wallpaperId2);
            return jSONObject.put("isLive", wallpaperManager.getWallpaperInfo() != null);
        } catch (Throwable unused) {
            return jSONObject;
        }
    }

    /**
     * Describes this app's package: name, label, SDK levels, flags, versions and install times.
     * Permissions, signatures and sourceDir appear only when named in the filter's fields list.
     * Failures after the package name is written keep whatever was added.
     */
    public static JSONObject getPackageInfo(Context context, FieldFilter fieldFilter) {
        JSONObject jSONObject = new JSONObject();
        PackageManager packageManager;
        String packageName;
        try {
            packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            jSONObject.put("pkgName", packageName);
        } catch (Throwable unused) {
            return jSONObject;
        }
        ArrayList list = (ArrayList) fieldFilter.fields;
        try {
            boolean wantsPermissions = list.contains("permissions");
            boolean wantsSignatures = list.contains("signatures");
            boolean wantsSourceDir = list.contains("sourceDir");
            int flags = 0;
            // Permission and signature data are requested only when wanted, since extra flags make
            // getPackageInfo load more data. Android P replaced GET_SIGNATURES with
            // GET_SIGNING_CERTIFICATES.
            if (wantsPermissions) {
                flags = PackageManager.GET_PERMISSIONS;
            }
            if (wantsSignatures) {
                flags |= Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    jSONObject.put("appName", packageManager.getApplicationLabel(applicationInfo));
                    jSONObject.put("minSdkVersion", applicationInfo.minSdkVersion);
                    jSONObject.put("targetSdkVersion", applicationInfo.targetSdkVersion);
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        jSONObject.put("debuggable", true);
                    }
                    // The mask combines the system flag with the updated-system-app flag, so
                    // either one marks the app as system.
                    if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) > 0) {
                        jSONObject.put("system", true);
                    }
                    if (wantsSourceDir) {
                        jSONObject.put("sourceDir", applicationInfo.sourceDir);
                    }
                }
                jSONObject.put("verCode", packageInfo.versionCode);
                jSONObject.put("verName", packageInfo.versionName);
                jSONObject.put("installTime", packageInfo.firstInstallTime);
                jSONObject.put("updateTime", packageInfo.lastUpdateTime);
                if (wantsPermissions) {
                    String[] requestedPermissions = packageInfo.requestedPermissions;
                    if (requestedPermissions != null && requestedPermissions.length > 0) {
                        JSONObject permissions = new JSONObject();
                        for (String permission : packageInfo.requestedPermissions) {
                            // Maps each requested permission to whether it is currently granted to
                            // this process.
                            permissions.put(permission, getPermissionStatus(context, permission) == 0);
                        }
                        jSONObject.put("permissions", permissions);
                    }
                }
                if (wantsSignatures) {
                    JSONArray jSONArray;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        SigningInfo signingInfo = packageInfo.signingInfo;
                        // With several signers the current APK signers are hashed; with one signer
                        // the whole signing-certificate history is hashed, which includes earlier
                        // keys after rotation.
                        jSONArray = signingInfo != null ? signingInfo.hasMultipleSigners() ? getSignatureHashes(signingInfo.getApkContentsSigners()) : getSignatureHashes(signingInfo.getSigningCertificateHistory()) : new JSONArray();
                    } else {
                        jSONArray = getSignatureHashes(packageInfo.signatures);
                    }
                    jSONObject.put("signatures", jSONArray);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.isInstantApp()) {
                jSONObject.put("instantApp", true);
            }
            try {
                // Android R replaced getInstallerPackageName with the initiating package from
                // InstallSourceInfo. The Play Store package is omitted, and a null installer is
                // stored as the text "null".
                String installerPackageName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName() : packageManager.getInstallerPackageName(packageName);
                if (!"com.android.vending".equals(installerPackageName)) {
                    jSONObject.put("installerPkgName", String.valueOf(installerPackageName));
                }
            } catch (Exception unused2) {
            }
        } catch (Throwable unused3) {
        }
        return jSONObject;
    }

    /**
     * Returns "true" when a non-core system feature name contains the manufacturer or brand as a
     * dot-separated part, for example "com.samsung.feature.x" with manufacturer "samsung". Returns
     * "FAILURE" when neither value is usable and "false" when nothing matches.
     */
    public static String hasManufacturerFeature(Context context) {
        try {
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            if (manufacturer != null && manufacturer.length() > 0 && !"unknown".equalsIgnoreCase(manufacturer)) {
                // The brand is dropped when it equals the manufacturer, and the manufacturer is
                // dropped when unusable, so null marks a value that is not compared.
                if (manufacturer.equalsIgnoreCase(brand)) {
                    brand = null;
                }
            } else {
                if (brand == null || brand.length() <= 0 || "unknown".equalsIgnoreCase(brand)) {
                    return "FAILURE";
                }
                manufacturer = null;
            }
            FeatureInfo[] systemAvailableFeatures = context.getPackageManager().getSystemAvailableFeatures();
            if (isEmptyObjectArray(systemAvailableFeatures)) {
                return Boolean.FALSE.toString();
            }
            for (FeatureInfo featureInfo : systemAvailableFeatures) {
                String featureName = featureInfo.name;
                // Features under android.hardware and android.software are standard platform
                // features and are never compared.
                if (featureName != null && !featureName.startsWith("android.hardware") && !featureName.startsWith("android.software")) {
                    for (String part : featureName.split("\\.")) {
                        if (manufacturer != null && manufacturer.equalsIgnoreCase(part) || brand != null && brand.equalsIgnoreCase(part)) {
                            return Boolean.TRUE.toString();
                        }
                    }
                }
            }
        } catch (Exception unused) {
            return "FAILURE";
        }
        return Boolean.FALSE.toString();
    }

    /**
     * Describes one user profile: serial number and creation time, both -1 when unreadable,
     * quiet-mode state and, on API 25 and later, whether the user is running, as strings "true",
     * "false" or "FAILURE".
     */
    public static JSONObject getUserProfileInfo(UserManager userManager, UserHandle userHandle) {
        JSONObject jSONObject = new JSONObject();
        Long lValueOf = -1L;
        try {
            lValueOf = Long.valueOf(userManager.getSerialNumberForUser(userHandle));
        } catch (Throwable unused) {
        }
        try {
            jSONObject.put("id", lValueOf);
        } catch (JSONException unused2) {
        }
        int i = Build.VERSION.SDK_INT;
        Long lValueOf2 = -1L;
        try {
            lValueOf2 = Long.valueOf(userManager.getUserCreationTime(userHandle));
        } catch (Throwable unused3) {
        }
        try {
            jSONObject.put("creationTime", lValueOf2);
        } catch (JSONException unused4) {
        }
        String strValueOf;
        try {
            strValueOf = String.valueOf(userManager.isQuietModeEnabled(userHandle));
            if (strValueOf == null) {
                strValueOf = "FAILURE";
            }
        } catch (Throwable unused5) {
            strValueOf = "FAILURE";
        }
        try {
            jSONObject.put("quiteMode", strValueOf);
        } catch (JSONException unused6) {
        }
        if (i >= 25) {
            String running = "FAILURE";
            try {
                String strValueOf2 = String.valueOf(userManager.isUserRunning(userHandle));
                if (strValueOf2 != null) {
                    running = strValueOf2;
                }
            } catch (Throwable unused7) {
            }
            try {
                jSONObject.put("isRunning", running);
            } catch (JSONException unused8) {
            }
        }
        return jSONObject;
    }

    /**
     * True only when the keyguard reports a PIN, pattern, password or SIM lock; a missing service
     * or an error gives false.
     */
    public static boolean isDeviceSecure(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemServiceOrNull(context, "keyguard", KeyguardManager.class);
            if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /**
     * Stores "addr" and, when it differs from the address text, the canonical "hostname".
     * getCanonicalHostName may do a reverse DNS lookup and so can block.
     */
    public static JSONObject getAddressInfo(InetAddress inetAddress) {
        JSONObject jSONObject = new JSONObject();
        try {
            String hostAddress = inetAddress.getHostAddress();
            String canonicalHostName = inetAddress.getCanonicalHostName();
            if (!TextUtils.equals(canonicalHostName, hostAddress)) {
                jSONObject.put("hostname", canonicalHostName);
            }
            if (inetAddress instanceof Inet6Address) {
                // IPv6 text can carry a scope suffix after "%"; it is removed, so "fe80::1%wlan0"
                // becomes "fe80::1".
                int iIndexOf = hostAddress != null ? hostAddress.indexOf("%") : 0;
                if (iIndexOf > 0) {
                    hostAddress = hostAddress.substring(0, iIndexOf);
                }
            }
            jSONObject.put("addr", hostAddress);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    /**
     * Calls an isRooted helper from an optional library by reflection. Null means the library is
     * absent or the call failed, which callers can tell apart from false.
     */
    public static Boolean isRooted(Context context) {
        try {
            return (Boolean) Class.forName("io.fabric.sdk.android.services.common.CommonUtils").getMethod("isRooted", Context.class).invoke(null, context);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Copies the Wi-Fi DHCP lease into "dhcp", converting each little-endian int address to dotted
     * text; leaseDur is the raw lease duration.
     */
    public static void putDhcpInfo(WifiManager wifiManager, JSONObject jSONObject) throws JSONException {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("ipAddr", intToIpString(dhcpInfo.ipAddress));
            jSONObject2.put("gw", intToIpString(dhcpInfo.gateway));
            jSONObject2.put("nm", intToIpString(dhcpInfo.netmask));
            jSONObject2.put("dns1", intToIpString(dhcpInfo.dns1));
            jSONObject2.put("dns2", intToIpString(dhcpInfo.dns2));
            jSONObject2.put("dhcpAddr", intToIpString(dhcpInfo.serverAddress));
            jSONObject2.put("leaseDur", dhcpInfo.leaseDuration);
            jSONObject.put("dhcp", jSONObject2);
        }
    }

    /**
     * Writes one value into target under property.key, or under name when key is missing, nested
     * under subKey when one is given. Null and empty-string values are dropped. The value is
     * dropped if it differs from a same-typed "equals" value or matches a "notEquals" value.
     * Strings are replaced by their hex hash when hashType is set.
     */
    public static void putCheckedValue(String name, Object value, String type, String subKey, JSONObject property, JSONObject target) {
        if (value == null) {
            return;
        }
        Object equalsValue = getTypedValue("equals", type, property);
        Object notEqualsValue = getTypedValue("notEquals", type, property);
        // isInstance makes a filter apply only when getTypedValue produced the same class as the
        // value; a missing or mistyped filter is ignored. Example: type "int" with {"equals":3}
        // drops Integer 5 and keeps Integer 3.
        if (value.getClass().isInstance(equalsValue) && !value.equals(equalsValue)) {
            return;
        }
        if (value.getClass().isInstance(notEqualsValue) && value.equals(notEqualsValue)) {
            return;
        }
        if (value instanceof String) {
            String text = (String) value;
            if (TextUtils.isEmpty(text)) {
                return;
            }
            String hashType = property.optString("hashType");
            if (!TextUtils.isEmpty(hashType)) {
                String hashed = hashString(text, hashType);
                String outputKey = property.optString("key", name);
                try {
                    if (hashed == null) {
                        hashed = "";
                    }
                    if (subKey != null) {
                        // Reusing an existing nested object lets several calls with different
                        // sub-keys fill one object under the same output key.
                        JSONObject nested = target.optJSONObject(outputKey);
                        if (nested == null) {
                            nested = new JSONObject();
                        }
                        nested.put(subKey, hashed);
                        target.put(outputKey, nested);
                    } else {
                        target.put(outputKey, hashed);
                    }
                } catch (JSONException unused) {
                }
                return;
            }
        }
        String outputKey = property.optString("key", name);
        try {
            if (subKey != null) {
                JSONObject nested = target.optJSONObject(outputKey);
                if (nested == null) {
                    nested = new JSONObject();
                }
                nested.put(subKey, value);
                target.put(outputKey, nested);
            } else {
                target.put(outputKey, value);
            }
        } catch (JSONException unused2) {
        }
    }

    /**
     * Writes "proxy" from the link's own HTTP proxy when there is one. Otherwise, when
     * options.proxy.useRef is true, it asks ConnectivityManager for the network's proxy through
     * the hidden getProxyForNetwork method. Reflection failures are ignored and leave the key out.
     */
    public static void putProxyInfo(JSONObject jSONObject, ConnectivityManager connectivityManager, Network network, LinkProperties linkProperties, JSONObject jSONObject2) throws JSONException {
        ProxyInfo httpProxy = linkProperties.getHttpProxy();
        if (httpProxy != null) {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("host", httpProxy.getHost());
            jSONObject3.put("port", httpProxy.getPort());
            String[] exclusionList = httpProxy.getExclusionList();
            if (!isEmptyObjectArray(exclusionList)) {
                JSONArray jSONArray = new JSONArray();
                int length = exclusionList.length;
                for (int i = 0; i < length; i++) {
                    String str = exclusionList[i];
                    if (!TextUtils.isEmpty(str)) {
                        jSONArray.put(str);
                    }
                }
                if (jSONArray.length() > 0) {
                    jSONObject3.put("exclusionList", jSONArray);
                }
            }
            jSONObject.put("proxy", jSONObject3);
            return;
        }
        if (network != null) {
            JSONObject jSONObjectOptJSONObject = jSONObject2.optJSONObject("proxy");
            if (jSONObjectOptJSONObject != null && jSONObjectOptJSONObject.optBoolean("useRef")) {
                try {
                    Object objInvoke = ConnectivityManager.class.getMethod("getProxyForNetwork", Network.class).invoke(connectivityManager, network);
                    if (objInvoke instanceof ProxyInfo) {
                        ProxyInfo proxyInfo = (ProxyInfo) objInvoke;
                        JSONObject jSONObject4 = new JSONObject();
                        jSONObject4.put("host", proxyInfo.getHost());
                        jSONObject4.put("port", proxyInfo.getPort());
                        String[] exclusionList2 = proxyInfo.getExclusionList();
                        if (!isEmptyObjectArray(exclusionList2)) {
                            JSONArray jSONArray2 = new JSONArray();
                            int length2 = exclusionList2.length;
                            for (int i2 = 0; i2 < length2; i2++) {
                                String str2 = exclusionList2[i2];
                                if (!TextUtils.isEmpty(str2)) {
                                    jSONArray2.put(str2);
                                }
                            }
                            if (jSONArray2.length() > 0) {
                                jSONObject4.put("exclusionList", jSONArray2);
                            }
                        }
                        jSONObject.put("proxy", jSONObject4);
                    }
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Adds "dns" with each non-null DNS server and, from Android P, the private-DNS flag and
     * server name. It also adds "domains" when search domains are set; empty results leave their
     * keys out.
     */
    public static void putDnsServers(JSONObject jSONObject, LinkProperties linkProperties) throws JSONException {
        List<InetAddress> dnsServers = linkProperties.getDnsServers();
        if (!isEmptyCollection(dnsServers)) {
            JSONArray jSONArray = new JSONArray();
            Iterator<InetAddress> it = dnsServers.iterator();
            while (it.hasNext()) {
                InetAddress next = it.next();
                if (next != null) {
                    jSONArray.put(getAddressInfo(next));
                }
            }
            if (jSONArray.length() > 0) {
                jSONObject.put("dns", jSONArray);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (linkProperties.isPrivateDnsActive()) {
                jSONObject.put("privateDnsActive", true);
            }
            String privateDnsServerName = linkProperties.getPrivateDnsServerName();
            if (!TextUtils.isEmpty(privateDnsServerName)) {
                jSONObject.put("privateDnsName", privateDnsServerName);
            }
        }
        String domains = linkProperties.getDomains();
        if (TextUtils.isEmpty(domains)) {
            return;
        }
        jSONObject.put("domains", domains);
    }
}
