package co.prividor.app.model;

import co.prividor.app.cache.CacheManager;
import co.prividor.app.network.Task;

import org.json.JSONObject;

/**
 * 基本数据层
 */
public abstract class JsonRpcModel implements Task {
    public int status;
    public String description;
    public int recordCount;
    private final String tag = "JsonRpcModel";

    /**
     * Json Rpc请求返回状态
     */
    public static enum JsonRpcState {
        SUCCESS, FAILED, ERROR
    }

    /**
     * 解析Json数据
     * 
     * @param jsonObj
     *        json对象
     * @param skipCache
     *        是否跳过缓存json
     */
    public final void parseResponse(JSONObject jsonObj, boolean skipCache) {
        // Caches under the bare cmd key, with no suffix.
        dispatchResponse(jsonObj, skipCache, null, 1);
    }

    /**
     * 解析Json数据
     * 
     * @param jsonObj
     *        json对象
     * @param skipCache
     *        是否跳过缓存JSON对象
     * @param suffix
     *        缓存键后缀
     */
    public final void dispatchResponse(JSONObject jsonObj, boolean skipCache, String suffix, int page) {
        // jsonObj must be non-null. A null value throws before any field is set.
        this.status = jsonObj.optInt("status");
        this.description = jsonObj.optString("description");
        this.recordCount = jsonObj.optInt("recordcount");

        String cmd = null;
        // Only caches a successful response (status 1) for page 1 when skipCache is false.
        // Otherwise cmd stays null and nothing is saved.
        if (status == 1 && !skipCache && page == 1) {
            cmd = jsonObj.optString("cmd");
        }

        if (cmd == null || cmd.length() <= 0) {
            return;
        }

        if (cmd.equals("a_Register")) {
            // Register responses are stored under the login key, so both share one cache entry.
            cmd = "a_Login";
        }

        if (suffix != null) {
            // Suffix "0" on a content list is scoped to the user. For example, uid "42" gives key
            // "b_Contentlist042". With no uid, the key becomes null.
            if (suffix.equals("0") && cmd.equals("b_Contentlist")) {
                String uid = LoginModel.getInstance().getUid();
                if (uid != null) {
                    cmd += (suffix + uid);
                } else {
                    cmd = null;
                }
            } else {
                // Any other suffix is appended as-is, so suffix "2" gives "b_Contentlist2".
                cmd += suffix;
            }
        }

        CacheManager.getInstance().saveCache(cmd, jsonObj.toString());
    }
}
