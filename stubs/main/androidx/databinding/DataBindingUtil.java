/* Stand-in for the data binding runtime: sets the layout and builds its binding class (activity_main -> ActivityMainBinding). */
package androidx.databinding;

import android.app.Activity;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        StringBuilder name = new StringBuilder(activity.getPackageName() + ".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // Finds the binding class by name via reflection, where the real library asks its
            // generated mapper.
            return (T) Class.forName(name + "Binding").getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
