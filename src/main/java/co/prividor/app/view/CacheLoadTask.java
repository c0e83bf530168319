/*
 * Fills the shared feed model from the locally cached list on a background thread. Then, on the UI
 * thread, it rebuilds the feed and either redraws the list or, if the cache produced nothing, asks
 * FriendsHomeFragment to load from the network.
 */
package co.prividor.app.view;

import android.os.AsyncTask;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.model.LoginModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CacheLoadTask extends AsyncTask<Void, Void, Integer> {
    final FriendsHomeFragment fragment;

    CacheLoadTask(FriendsHomeFragment fragment) {
        this.fragment = fragment;
    }

    private Integer loadCache() {
        // The cache key joins the prefix, the content type and the user id. For example, type 0
        // and uid 42 give b_Contentlist042, and without a uid the key ends after the type.
        String catalog = "b_Contentlist" + String.valueOf(fragment.contentType);
        String uid = LoginModel.getInstance().getUid();
        if(uid != null) {
            catalog = catalog + uid;
        }
        String contentList = CacheManager.getInstance().get(catalog);
        if(contentList != null && contentList.length() > 0) {
            try {
                JSONObject object = new JSONObject(contentList);
                // Parsing with the true flag fills the model, including recordCount, which becomes
                // the feed total. A missing data array gives null from optJSONArray.
                fragment.dataManager.parseResponse(object, true);
                JSONArray array = object.optJSONArray("data");
                fragment.dataManager.getFeedData().setTotal(fragment.dataManager.recordCount);
                fragment.dataManager.getFeedData().setJsonArray(array);
        } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        return loadCache();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the UI thread after the cache pass. If the feed is still empty, onResult(false)
        // requests it from the network instead of redrawing.
        fragment.dataManager.refreshFeed();
        if(fragment.dataManager.getFeedData().getItems().size() <= 0) {
           fragment.onResult(false);

        } else {
            if(fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }

        }
    }
}
