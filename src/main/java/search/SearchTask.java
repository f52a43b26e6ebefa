/*
 * Search request holding a reply Handler and a query string. runSearch throws AMap's
 * invalid-parameter exception for a null or empty query and otherwise returns normally.
 */
package search;

import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;

public class SearchTask {
    public final Handler handler;

    public final String query;

    public SearchTask(Handler handler, String query) {
        this.handler = handler;
        this.query = query;
    }

    public static void runSearch(SearchTask task) throws AMapException {
        if (TextUtils.isEmpty(task.query)) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }
}
