// Stand-in for the support library's ContextCompat, which support-v4 r7 (the newest the registry
// serves) lacks: only the member the app calls, handed on to the platform.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
