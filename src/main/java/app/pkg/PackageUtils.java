/*
 * Answers questions about the apps behind a uid through PackageManager: a display label, internet
 * permission, newest update time, APK hashes and whether any package counts as preinstalled. The
 * per-uid methods start from getPackageNamesForUid, which turns a missing or forbidden lookup into
 * an empty array, and then skip any package whose lookup fails. The preinstalled checks share the
 * lazily cached systemInstallDate and an exclusion list that overrides the system flags.
 */
package app.pkg;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.func.PackageFlagFilter;
import com.annimon.stream.Stream;
import ye.mtit.yfw.R;

public final class PackageUtils {

    /**
     * Cache for getSystemInstallDate, filled by isPreinstalledApp on first need and reused
     * afterwards; null means it has not been computed yet.
     */
    public static Date systemInstallDate = null;

    /**
     * Package names that isPreinstalledApp rejects even when they carry system flags; the match is
     * an exact comparison of the package name.
     */
    public static final String[] excludedPackages = {"com.netflix.mediaclient", "com.google.android.youtube", "com.android.chrome",
            "com.facebook.katana", "com.spotify.music", "com.google.android.apps.maps", "com.android.vending",
            "com.sec.android.app.voicenote", "com.samsung.android.app.notes", "com.google.android.gm",
            "com.google.android.googlequicksearchbox"};

    /**
     * Tries a fixed series of core packages and returns the first install time of the first one
     * found, with each NameNotFoundException falling through to the next attempt. If none exists,
     * it returns the current time, so any non-system app first installed before this call compares
     * as preinstalled.
     */
    public static Date getSystemInstallDate(PackageManager pm) {
        // The first install time of a core system package stands for the system install date

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.settings", 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.systemui", 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.bluetooth", 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.bluetooth", 0).firstInstallTime);

        } catch (PackageManager.NameNotFoundException ignored) {

            try {
                return TimeUtils.toDate(pm.getPackageInfo("com.android.mtp", 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException ignoredToo) {

            }
        }

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.shell", 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            try {
                return TimeUtils.toDate(pm.getPackageInfo("com.android.shell", 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }

        try {
            return TimeUtils.toDate(pm.getPackageInfo("com.android.phone", 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return new Date();
    }

    /**
     * Returns a fixed resource label for the uids listed below, -1 included; any other uid gets
     * the application labels of its packages.
     */
    public static String getUidLabel(Context context, int uid) {

        if (uid == -1) {
            return context.getString(R.string.title_multicast);
        } else if (uid == 0) {
            return context.getString(R.string.title_root);
        } else if (uid == 1000) {
            return context.getString(R.string.title_android_services);
        } else if (uid == 1001) {
            return context.getString(R.string.title_phone_services);
        } else if (uid == 1013) {
            return context.getString(R.string.title_mediaserver);
        } else if (uid == 1051) {
            return context.getString(R.string.title_private_dns);
        } else if (uid == 1021) {
            return context.getString(R.string.title_gpsdaemon);
        } else if (uid == 5004) {
            return context.getString(R.string.title_face_service);
        } else if (uid == 5018) {
            return context.getString(R.string.title_bixby);
        } else if (uid == 5250) {
            return context.getString(R.string.title_profile);
        } else if (uid == 9999) {
            return context.getString(R.string.title_nobody);
        } else if (uid == 10053) {
            return context.getString(R.string.title_samsung_ui);
        } else if (uid == 10068) {
            return context.getString(R.string.title_download_services);
        } else if (uid == 10152) {
            return context.getString(R.string.title_video_editor);
        }

        // Labels are kept distinct because packages sharing a uid can carry the same label, and a
        // package whose lookup throws is skipped.
        List<String> list = new ArrayList<>();

        PackageManager pm = context.getPackageManager();
        String[] packagesForUid = getPackageNamesForUid(context, uid);

        for (String packageName : packagesForUid) {
            try {
                String name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                if (!list.contains(name)) {
                    list.add(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If no package has a readable label, it falls back to the unknown_uid format string
        // filled with the numeric uid.
        if (list.isEmpty()) {
            return String.format(context.getString(R.string.unknown_uid), uid);
        }

        // Sorting makes the result independent of package order, so labels "B" and "A" give "A,
        // B".
        Collections.sort(list);

        return TextUtils.join(", ", list);
    }

    public static ArrayList getInstalledPackages(Context context) {

        PackageManager pm = context.getPackageManager();
        pm.getInstalledApplications(0);

        // API 33 and later need the PackageInfoFlags overload, while earlier versions take the int
        // flag; only entries accepted by a PackageFlagFilter built with 7 are kept.
        return (ArrayList) Stream.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? pm.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA))
                : pm.getInstalledPackages(PackageManager.GET_META_DATA)).filter(new PackageFlagFilter(7)).toList();

    }

    /**
     * Returns true as soon as any package of the uid both requests INTERNET and has it granted; an
     * unknown uid yields false.
     */
    public static boolean hasInternetPermission(Context context, int uid) {

        PackageManager pm = context.getPackageManager();

        for (String packageName : getPackageNamesForUid(context, uid)) {

            try {
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

                // requestedPermissionsFlags runs parallel to requestedPermissions, so the index of
                // INTERNET in the name array selects its flag word, and the
                // REQUESTED_PERMISSION_GRANTED bit shows the grant.
                if (pi.requestedPermissions != null &&
                        Arrays.asList(pi.requestedPermissions).contains(Manifest.permission.INTERNET) &&
                        (pi.requestedPermissionsFlags[Arrays.asList(pi.requestedPermissions)
                                .indexOf(Manifest.permission.INTERNET)]
                                & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Keeps the largest lastUpdateTime over the uid's packages: updates at 100 and 250 give 250,
     * and no readable package leaves 0.
     */
    public static long getLastUpdateTime(Context context, int uid) {
        PackageManager pm = context.getPackageManager();
        String[] packageNames = PackageUtils.getPackageNamesForUid(context, uid);
        long lastUpdateTime = 0L;

        for (String packageName : packageNames) {
            try {
                PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
                if (lastUpdateTime < pInfo.lastUpdateTime) {
                    lastUpdateTime = pInfo.lastUpdateTime;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return lastUpdateTime;
    }

    /**
     * Turns a null result and a SecurityException into an empty array, so every caller here can
     * loop over the result without a null check.
     */
    public static String[] getPackageNamesForUid(Context context, int uid) {

        try {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            return (packagesForUid == null) ? new String[0] : packagesForUid;

        } catch (SecurityException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * Builds an array parallel to the package names, where each slot holds FileHasher's result for
     * that package's publicSourceDir file.
     */
    public static String[] getApkHashes(Context context, int uid) {
        PackageManager pm = context.getPackageManager();
        String[] packageNames = getPackageNamesForUid(context, uid);
        String[] hashes = new String[packageNames.length];

        for (int i = 0; i < packageNames.length; i++) {

            try {
                hashes[i] = FileHasher.hash(new File(pm
                        .getPackageInfo(packageNames[i], 0).applicationInfo.publicSourceDir));
            } catch (Exception e) {
                e.printStackTrace();
                // An empty string marks a failed hash while keeping the indices aligned with the
                // package names.
                hashes[i] = "";
            }
        }
        return hashes;
    }

    /**
     * True if any package of the uid passes isPreinstalledApp; packages that no longer resolve are
     * skipped.
     */
    public static boolean hasPreinstalledPackage(Context context, int uid) {

        PackageManager pm = context.getPackageManager();

        for (String packageName : getPackageNamesForUid(context, uid))
            try {
                if (isPreinstalledApp(pm, pm.getApplicationInfo(packageName, 0)))
                    return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        return false;
    }

    /**
     * Null and excluded packages give false, and an app with the system or updated-system flag
     * gives true; other apps are judged by their install time.
     */
    public static boolean isPreinstalledApp(PackageManager pm, ApplicationInfo ai) {

        if (ai != null && !Arrays.asList(excludedPackages).contains(ai.packageName)) {

            if ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                // A non-system app counts as preinstalled if it was installed no later than the system itself
                try {
                    // Computed once into the static cache, since it can take several package
                    // lookups.
                    if (systemInstallDate == null) {
                        systemInstallDate = getSystemInstallDate(pm);
                    }
                    // A compareTo result of at most 0 means the app was first installed at or
                    // before the system date, so an equal timestamp counts as preinstalled.
                    if (TimeUtils.toDate(pm.getPackageInfo(ai.packageName, 0).firstInstallTime)
                            .compareTo(systemInstallDate) <= 0) {
                        return true;
                    }
                } catch (Exception e) {
                    // Any failure, including a package that has vanished, leaves the app counted
                    // as not preinstalled.
                    e.printStackTrace();
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
