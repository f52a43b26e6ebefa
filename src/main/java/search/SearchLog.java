/*
 * Logs an AMap exception at error level as "source.method: message", with the exception attached.
 */
package search;

import android.util.Log;

import com.amap.api.services.core.AMapException;

public final class SearchLog {
    public static void logError(AMapException exception, String source, String method) {
        Log.e("SearchLog", source + "." + method + ": " + exception.getErrorMessage(), exception);
    }
}
