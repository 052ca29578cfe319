package com.aries.library.fast.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FastLib's FastStackUtil (FastLib is not served by a registry):
 * the stack of live activities. Activities are pushed when created and popped (without
 * finishing) when destroyed; the app can also pop (finish) activities through it.
 */
public class FastStackUtil {

    private static final FastStackUtil INSTANCE = new FastStackUtil();

    /** Bottom first, top (current) last. */
    private final List<Activity> mStack = new ArrayList<>();

    private FastStackUtil() {
    }

    public static FastStackUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        if (activity != null && !mStack.contains(activity)) {
            mStack.add(activity);
        }
    }

    /** Removes the activity from the stack and finishes it. */
    public void pop(Activity activity) {
        pop(activity, true);
    }

    /** Removes the activity from the stack; finishes it when isFinish is true. */
    public void pop(Activity activity, boolean isFinish) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            mStack.remove(activity);
        }
        if (isFinish && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity that is not an instance of cls. */
    public void popAllExceptCurrent(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : mStack) {
                if (!cls.isInstance(activity)) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            pop(activity, true);
        }
    }

    /** The topmost live activity of class cls, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity activity = mStack.get(i);
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /** The top of the stack, or null when no activity is alive. */
    public synchronized Activity getCurrent() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }
}
