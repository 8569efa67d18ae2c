/*
 * Keeps one shared stack of Activity objects in the order they were pushed. push and remove edit
 * the stack, and finish takes an Activity off it and closes it. finishByClass finishes only the
 * earliest pushed Activity of exactly the given class.
 */
package crypto;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Creates an App Lock Activity stack.
 * USe this to manage the Activity stack within the App Lock App
 */
public class ActivityStack {
    private ActivityStack() {
        activities = new Stack<Activity>();

    }

    private static ActivityStack instance;


    private static Stack<Activity> activities;

    public static ActivityStack getInstance() {

        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;

    }

    // add Activity 添加Activity到堆栈
    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }


    // finishActivity 结束指定的Activity
    public void finish(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }

    }

    public void finishByClass(Class<?> cls) {
        Activity act = null;
        // Stack iterates from the bottom, so the oldest match wins. Subclasses do not match,
        // because the class test uses equals. The loop breaks before finish removes the Activity,
        // so the list is not changed while it is being iterated.
        for (Iterator<Activity> iterator = activities.iterator(); iterator
                .hasNext();) {

            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                act = activity;
                break;
            }
        }
        if (act != null)
            this.finish(act);
    }
}
