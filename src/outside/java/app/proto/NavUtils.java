package app.proto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import ui.BaseActivity;

/**
 * Helper APIs for app navigation
 */
public abstract class NavUtils {
    private static final String TAG = "NavUtils";

    /**
     * Meta-data key, read only when the manifest gives no parentActivityName attribute.
     */
    private static final String PARENT_ACTIVITY = "android.support.PARENT_ACTIVITY";

    /**
     * Return an Intent that will launch a parent activity of the specified
     * activity.
     *
     * <p>The activity's own parent Intent is used if it has one. Otherwise the
     * parent named in the manifest is used; if that parent has no parent of its
     * own, the Intent is created with
     * {@link Intent#makeMainActivity(ComponentName) makeMainActivity}.</p>
     *
     * @param sourceActivity Activity from which you would like to navigate up
     * @return navigation Intent or null if sourceActivity does not specify a parent
     */
    public static Intent findParentActivityIntent(BaseActivity sourceActivity) {
        // An override on the activity wins and is returned as is, with no manifest lookup.
        Intent result = sourceActivity.getParentActivityIntent();
        if (result != null) {
            return result;
        }

        String parentName;
        try {
            parentName = getParentActivityName(
                sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the source activity itself is a caller error, so it is rethrown
            // unchecked instead of returning null.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            // No parent defined in the manifest
            return null;
        }
        // Takes the package from sourceActivity. Relative names are already expanded by
        // getParentActivityName.
        final ComponentName target = new ComponentName(sourceActivity, parentName);

        try {
            final String grandparent = getParentActivityName(
                sourceActivity, target);
            // A parent with no parent of its own counts as a root and is started as a main
            // launcher entry.
            return grandparent == null
                ? Intent.makeMainActivity(target)
                : new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            // A named parent that is not installed is only logged, and the caller gets null as if
            // none were declared.
            Log.e(TAG, "getParentActivityIntent: bad parentActivityName '" + parentName +
                "' in manifest");
            return null;
        }
    }

    /**
     * Obtain an appropriate Intent for moving from the given component
     * to its logical parent as named in the manifest.
     *
     * @param context activity used to look up the manifest entries
     * @param target  component name of the activity whose parent is wanted
     * @return an intent that will navigate to the parent of target or null if target does not
     * specify a parent
     * @throws PackageManager.NameNotFoundException if the target or its parent
     *                                              could not be found in the package
     */
    public static Intent makeParentIntent(BaseActivity context,
        ComponentName target) throws PackageManager.NameNotFoundException {

        final String parentName = getParentActivityName(context, target);
        if (parentName == null) {
            return null;
        }
        // Unlike findParentActivityIntent, the parent is resolved in the target's package, not the
        // context's.
        final ComponentName parentComponent = new ComponentName(target.getPackageName(), parentName);

        final String grandparentName = getParentActivityName(context, parentComponent);
        return grandparentName == null
            ? Intent.makeMainActivity(parentComponent)
            : new Intent().setComponent(parentComponent);
    }

    /**
     * Return the name of an activity's parent component if it exists, otherwise <code>null</code>.
     * The parentActivityName attribute is preferred; otherwise the
     * "android.support.PARENT_ACTIVITY" meta-data value is used, and a name starting
     * with '.' is taken as relative to the activity's package.
     *
     * @throws PackageManager.NameNotFoundException if an activity with the given
     *                                              component name is not installed on the
     *                                              system or is not visible
     *                                              to the current application.
     */
    public static String getParentActivityName(Activity activity, ComponentName componentName)
        throws PackageManager.NameNotFoundException {
        final PackageManager pm = activity.getPackageManager();
        final int flags = Build.VERSION.SDK_INT >= 29
            ? PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS
                | PackageManager.MATCH_DIRECT_BOOT_UNAWARE | PackageManager.MATCH_DIRECT_BOOT_AWARE
                | PackageManager.MATCH_DIRECT_BOOT_AUTO
            : PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS
                | PackageManager.MATCH_DIRECT_BOOT_UNAWARE | PackageManager.MATCH_DIRECT_BOOT_AWARE;
        ActivityInfo info = pm.getActivityInfo(componentName, flags);
        // The parentActivityName attribute wins over the meta-data entry.
        String result = info.parentActivityName;
        if (result != null) {
            return result;
        }
        if (info.metaData == null) {
            return null;
        }
        String metaPAName = info.metaData.getString(PARENT_ACTIVITY);
        if (metaPAName == null) {
            return null;
        }
        // A relative name takes the calling activity's package, not componentName's: ".Home" under
        // "a.b" gives "a.b.Home". An empty value throws StringIndexOutOfBoundsException here.
        if (metaPAName.charAt(0) == '.') {
            return activity.getPackageName() + metaPAName;
        }

        return metaPAName;
    }

}
