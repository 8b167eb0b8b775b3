/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served here: sets the layout
 * and builds the binding class that data binding would generate for it, found by the layout's name
 * (activity_main_call_list -> <package>.databinding.ActivityMainCallListBinding).
 */
package androidx.databinding;

import android.app.Activity;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (T) Class.forName(name + "Binding").getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
