// Stand-in for the support library's ActivityCompat.requestPermissions, which support-v4 r7 (the
// newest the registry serves) lacks: only the member the app calls, handed on to the platform.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Always calls the platform method, unlike the support library, which below Android 6 answers
     * the callback itself.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
