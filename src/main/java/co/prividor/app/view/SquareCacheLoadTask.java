/*
 * Fills the square feed from cached JSON off the main thread, then refreshes the model and list on
 * the UI thread. doInBackground reads the follow and nearby entries from CacheManager and parses
 * each into MainPageModel. onPostExecute refreshes both lists, requests fresh data when the nearby
 * list is still empty and notifies the adapter.
 */
package co.prividor.app.view;

import android.os.AsyncTask;

import co.prividor.app.cache.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SquareCacheLoadTask extends AsyncTask<Object, Object, Integer> {
    final SquareHomeFragment fragment;

    SquareCacheLoadTask(SquareHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Integer doInBackground(final Object... params) {
        return loadCachedLists();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        fragment.dataModel.refreshFollow();
        fragment.dataModel.refreshNearby();
        // An empty nearby list after the cache load triggers a network load of the current tab
        // with append false.
        if (fragment.dataModel.getNearbyData().getItems().size() <= 0) {
            fragment.onResult(false);
        }
        // The adapter may be null here if the view is not built, so the null check guards the
        // redraw.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    private Integer loadCachedLists() {
        // Keys join the prefix with the tab number: 1 gives b_Contentlist1 for follow and 4 gives
        // b_Contentlist4 for nearby, matching the currentTab values.
        String followKey = "b_Contentlist" + String.valueOf(1);
        String nearbyKey = "b_Contentlist" + String.valueOf(4);
        String followCache = CacheManager.getInstance().get(followKey);
        String nearbyCache = CacheManager.getInstance().get(nearbyKey);

        // Null or empty cache entries are skipped, and a JSONException is printed, which stops
        // that list's update at the failing step.
        if (followCache != null && followCache.length() > 0) {
            try {
                JSONObject responseJSON = new JSONObject(followCache);
                fragment.dataModel.parseResponse(responseJSON, true);
                JSONArray response = responseJSON.optJSONArray("data");
                // The total is read from dataModel.recordCount right after this list's parse, and
                // the nearby block parses again before its own read, so each read must stay after
                // its own parse.
                fragment.dataModel.getFollowData().setTotal(fragment.dataModel.recordCount);
                fragment.dataModel.getFollowData().setJsonArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (nearbyCache != null && nearbyCache.length() > 0) {
            try {
                JSONObject responseJSON = new JSONObject(nearbyCache);
                fragment.dataModel.parseResponse(responseJSON, true);
                JSONArray response = responseJSON.optJSONArray("data");
                fragment.dataModel.getNearbyData().setTotal(fragment.dataModel.recordCount);
                fragment.dataModel.getNearbyData().setJsonArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The returned value is constant, and onPostExecute only passes it to super.
        return 0;
    }
}
