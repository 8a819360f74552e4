/*
 * Application subclass that keeps a static reference to itself from onCreate and a list of live
 * activities that callers add to and remove from. getInstance returns null until onCreate has run.
 */
package cn.miteren.application;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The manifest's application class. It keeps the activities that are alive (BaseActivity adds
 * itself in onCreate and removes itself in onDestroy) and is the context AppUtils hands out.
 */
public class SysApplication extends Application {

    private static SysApplication instance;
    private final List<Activity> activities = new LinkedList<>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        // The LinkedList allows duplicates, and remove takes out only the first matching entry.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
