/*
 * Static helpers that each wrap one Android platform constructor or call behind a single
 * overloaded name, m, with the argument types choosing the overload; no state is shared between
 * calls.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.Map;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Passes the URI and flag bits through unchanged to the job trigger constructor.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri contentUri, int flags) {
        return new JobInfo.TriggerContentUri(contentUri, flags);
    }

    public static /* synthetic */ WindowInsets.Builder m(WindowInsets builderArg) {
        return new WindowInsets.Builder(builderArg);
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * Does nothing and returns at once.
     */
    public static /* synthetic */ void m() {
    }

    /**
     * Replaces the editor's accepted content MIME types with the given array.
     */
    public static /* synthetic */ void m(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    /**
     * Arguments map to notification id, notification and foreground service type.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }
}
