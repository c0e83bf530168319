/*
 * doInBackground reads the cached content list and parses it into the fragment's dataModel.
 * onPostExecute then runs on the UI thread, refreshes the hot list, and either redraws the adapter
 * or asks the fragment for server data. The model is written on the background thread and read
 * afterwards on the UI thread, so nothing else should change it while the task runs.
 */
package co.prividor.app.view;

import android.os.AsyncTask;

import co.prividor.app.cache.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the shared hot list from cached JSON off the UI thread. If nothing was cached, it falls
 * back to a server request.
 */
final class NearByCacheLoadTask extends AsyncTask {
    final NearByHomeFragment fragment;

    private Integer loadCache() {
        // For content type 2, the key is "b_Contentlist2".
        String key = (new StringBuilder("b_Contentlist")).append(String.valueOf(2)).toString();
        String cachedata = CacheManager.getInstance().get(key);
        // A missing or empty cache entry skips parsing and leaves the model as it was.
        if (cachedata != null && cachedata.length() > 0) {
            try {
                JSONObject result = new JSONObject(cachedata);
                fragment.dataModel.parseResponse(result, true);
                // optJSONArray gives null when the cache has no data array, and that null is
                // passed on as is.
                JSONArray array = result.optJSONArray("data");
                fragment.dataModel.getHotData().setTotal(fragment.dataModel.recordCount);
                fragment.dataModel.getHotData().setJsonArray(array);
            } catch (JSONException e) {
                // A cache that fails to parse is only logged, and the task still goes on to
                // onPostExecute.
                e.printStackTrace();
            }
        }
        // The result is always 0 and is never read.
        return Integer.valueOf(0);
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadCache();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        fragment.dataModel.refreshHot();
        // This runs on the UI thread. An empty list after the cache read triggers a first-page
        // request.
        if (fragment.dataModel.getHotData().getItems().size() <= 0) {
            fragment.onResult(false);
        } else if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    NearByCacheLoadTask(NearByHomeFragment nearbyhomefragment) {
        super();
        fragment = nearbyhomefragment;
    }
}
