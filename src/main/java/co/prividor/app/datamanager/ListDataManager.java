/*
 * Plain holder for one paged list. It does no paging itself; every field is set from outside
 * through its setters.
 */
package co.prividor.app.datamanager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One paging list: the items shown (adapters keep a reference to this same list), the raw JSON
 * array of the last page read, the page number (1-based), the server's total and whether more
 * pages remain.
 */
public class ListDataManager<T> extends StatefulData {
    /**
     * Final and never replaced, so a reference taken by an adapter always sees the current items.
     * The list itself is a plain ArrayList with no locking.
     */
    private final List<T> items = new ArrayList<T>();
    private volatile JSONArray jsonArray;
    /**
     * Starts at 1, matching the 1-based page numbers sent to the server.
     */
    private volatile int page = 1;
    private volatile int total;
    private volatile boolean more;

    public List<T> getItems() {
        return items;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean hasMore() {
        return more;
    }

    public void setHasMore(boolean hasMore) {
        this.more = hasMore;
    }
}
