package com.drateno.android.sdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

public class ClassUtils {

    /**
     * The Activity classes declared in the manifest of the package, less those in excludeList
     * (may be null). A declared class that does not load is left out; an unknown package gives an
     * empty list.
     */
    public static List<Class> getActivitiesClass(Context context, String packageName, List<Class> excludeList) {
        List<Class> classes = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // A package with no declared activities gives null here, not an empty array.
            if (info.activities == null) {
                return classes;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    // Loaded with ClassUtils's own class loader, so only classes visible to it are
                    // listed. forName also runs each activity's static initializer. One that
                    // throws comes back as a LinkageError and only drops that class.
                    Class<?> clazz = Class.forName(activity.name);
                    // contains compares Class objects by equals, which is identity, so an entry
                    // matches only the same loaded class.
                    if (excludeList == null || !excludeList.contains(clazz)) {
                        classes.add(clazz);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    YLog.d("ClassUtils getActivitiesClass, can't load " + activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e("ClassUtils getActivitiesClass, package not found: " + packageName);
        }
        return classes;
    }
}
