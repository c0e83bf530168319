/*
 * Fills the shared data source from a locally cached server response on a background thread, then
 * shows it on the UI thread. If the cache gave no items, onPostExecute asks the fragment to load
 * from the server instead.
 */
package co.prividor.app.view;

import android.os.AsyncTask;

import co.prividor.app.cache.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画面加载（本地缓存）
 */
final class HomeLoadTask extends AsyncTask<Void, Void, Integer> {
    final MyHomeFragment owner;

    @Override
    protected final Integer doInBackground(Void... params) {
        // Parsing runs here off the UI thread and writes straight into the owner's data source,
        // and onPostExecute reads it back afterwards.
        return loadCachedData();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // 刷新最新数据
        owner.dataManager.refreshNew();
        // 缓存为空时从服务器加载，否则刷新显示
        if (owner.dataManager.getNewData().getItems().size() <= 0) {
            // An empty list after the cache load, whether the cache was missing or failed to
            // parse, falls back to a server request with reset false.
            owner.onResult(false);
        } else if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }

    HomeLoadTask(MyHomeFragment owner) {
        this.owner = owner;
    }

    /**
     * 加载本地缓存数据
     *
     * @return 始终为0
     */
    private Integer loadCachedData() {
        // The key becomes "b_Contentlist3", the same content type 3 the fragment uses for its
        // server requests.
        String cacheId = "b_Contentlist" + String.valueOf(3);
        String cachedData = CacheManager.getInstance().get(cacheId);
        // A null or empty cache entry skips parsing, leaving the data source untouched.
        if (cachedData != null && cachedData.length() > 0) {
            try {
                JSONObject topJson = new JSONObject(cachedData);
                owner.dataManager.parseResponse(topJson, true);
                JSONArray pictureArray = topJson.optJSONArray("data");
                owner.dataManager.getNewData().setTotal(owner.dataManager.recordCount);
                owner.dataManager.getNewData().setJsonArray(pictureArray);
            } catch (JSONException e) {
                // A malformed cache entry is logged and ignored, and the method still returns 0.
                e.printStackTrace();
            }
        }
        return 0;
    }
}
