/*
 * Keeps five paged picture lists for the main page, selected by the type strings "0" feed, "1"
 * follow, "2" hot, "3" new and "4" nearby. loadList marks a list REQUESTING, sets its page and
 * sends the request with a MainPageRequestCallback. That callback stores the reply's raw array and
 * total in the same list and marks it NETWORKDATA_IN. The matching refresh method then builds
 * PictureItems from the stored array, marks the list FINISHED and sets hasMore.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.ListDataManager;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainPageModel extends JsonRpcModel
{
  private static MainPageModel instance;
  private final String TAG = "MainPageModel";
  /**
   * Package-private so MainPageRequestCallback can write replies straight into these lists through
   * its owner reference.
   */
  ListDataManager<PictureItem> hotData;
  
  ListDataManager<PictureItem> feedData;
  ListDataManager<PictureItem> newData;
  ListDataManager<PictureItem> nearbyData;
  ListDataManager<PictureItem> followData;
  
  private MainPageModel()
  {
    this.feedData = new ListDataManager();
    this.nearbyData = new ListDataManager();
    this.followData = new ListDataManager();
    this.hotData = new ListDataManager();
    this.newData = new ListDataManager();
  }
  
  /**
   * Creates the instance on first use. After clearInstance, the next call starts again with five
   * empty lists.
   */
  public static MainPageModel getInstance() {
    if (instance == null) {
      instance = new MainPageModel();
    }
    return instance;
  }
  
  /**
   * Only the list named by type is changed. An unknown type leaves every list alone but still
   * sends page 1. Example: with isMore true and the list at page 2, page 3 is requested; with
   * isMore false the page resets to 1, so the next refresh clears the list.
   */
  public final void loadList(String type, String lat, String lon, boolean isMore, CountListener callback) {
    int page = 1;
    if (type.equals("0")) {
      this.feedData.setState(DataState.REQUESTING);
      if (isMore) {
        page = this.feedData.getPage() + 1;
      }
      this.feedData.setPage(page);
    } else if (type.equals("1")) {
      this.followData.setState(DataState.REQUESTING);
      if (isMore) {
        page = this.followData.getPage() + 1;
      }
      this.followData.setPage(page);
    } else if (type.equals("2")) {
      this.hotData.setState(DataState.REQUESTING);
      if (isMore) {
        page = this.hotData.getPage() + 1;
      }
      this.hotData.setPage(page);
    } else if (type.equals("3")) {
      this.newData.setState(DataState.REQUESTING);
      if (isMore) {
        page = this.newData.getPage() + 1;
      }
      this.newData.setPage(page);
    } else if (type.equals("4")) {
      this.nearbyData.setState(DataState.REQUESTING);
      if (isMore) {
        page = this.nearbyData.getPage() + 1;
      }
      this.nearbyData.setPage(page);
    } 
    // The page has to be stored in the list before this call, because the callback reads it back
    // from the list when the reply arrives.
    MainModel.getInstance().getRpcClient().loadMainPageList(type, lat, lon, page, new MainPageRequestCallback(this, type, callback));    
    // Queues this model once the request is registered; execute then waits on the RPC client's
    // pending requests.
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void heartPicture(PictureItem pictureItem, CountListener callback) {
    MainModel.getInstance().getRpcClient().heartPicture(pictureItem.cid, new PictureHeartCallback(this, callback, pictureItem));
    TaskQueue.getInstance().enqueue(this);
  }
  
  /**
   * Page 1 replaces the items and later pages append to them. Unlike follow and nearby, no cid
   * check is made here. A null stored array only updates state and hasMore.
   */
  public final void refreshFeed() {     
    if (this.feedData.getPage() == 1) {
      this.feedData.getItems().clear();
    }
    
    JSONArray jsonArray = this.feedData.getJsonArray();
    if (jsonArray != null) {
      int count = jsonArray.length();
      for (int i = 0; i < count; i++)
      {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        PictureItem pictureItem = new PictureItem(jsonObject);
        this.feedData.getItems().add(pictureItem);
      }
    }
    
    this.feedData.setState(DataState.FINISHED);  
    // Compares the items held with the server total: 40 items against a total of 45 gives true,
    // and 45 against 45 gives false.
    if (this.feedData.getItems().size() < this.feedData.getTotal()) {
      this.feedData.setHasMore(true);
    } else {
      this.feedData.setHasMore(false);
    }
  }

  /**
   * Works like refreshFeed, except an incoming picture is skipped when a held item has the same
   * non-null cid.
   */
  public final void refreshFollow()
  {
    if (this.followData.getPage() == 1) {
      this.followData.getItems().clear();
    }
    
    JSONArray jsonArray = this.followData.getJsonArray();
    if (jsonArray != null) {
      int count = jsonArray.length();
      for (int i = 0; i < count; i++)
      {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        PictureItem pictureItem = new PictureItem(jsonObject);
        
        boolean isAdd = true;
        // Items added earlier in the same page are scanned too, so repeats within one reply are
        // also dropped. A held item with a null cid never blocks an add.
        for (PictureItem item:this.followData.getItems()) {
          if ((item.cid != null) && 
            (item.cid.equals(pictureItem.cid))) {
            isAdd = false;
            break;
          }
        }
        
        if (isAdd) {
          this.followData.getItems().add(pictureItem);
        }
      }
    }
    
    this.followData.setState(DataState.FINISHED);  
    if (this.followData.getItems().size() < this.followData.getTotal()) {
      this.followData.setHasMore(true);
    } else {
      this.followData.setHasMore(false);
    }
  }
  
  /**
   * Applies the same cid duplicate check as refreshFollow.
   */
  public final void refreshNearby() {   
    if (this.nearbyData.getPage() == 1) {
      this.nearbyData.getItems().clear();
    }
    
    JSONArray jsonArray = this.nearbyData.getJsonArray();
    if (jsonArray != null) {
      int count = jsonArray.length();
      for (int i = 0; i < count; i++)
      {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        PictureItem pictureItem = new PictureItem(jsonObject);
        
        boolean isAdd = true;
        for (PictureItem item:this.nearbyData.getItems()) {
          if ((item.cid != null) && 
            (item.cid.equals(pictureItem.cid))) {
            isAdd = false;
            break;
          }
        }
        
        if (isAdd) {
          this.nearbyData.getItems().add(pictureItem);
        }
      }
    }
    
    this.nearbyData.setState(DataState.FINISHED);
    if (this.nearbyData.getItems().size() < this.nearbyData.getTotal()) {
      this.nearbyData.setHasMore(true);
    } else {
      this.nearbyData.setHasMore(false);
    }
  }
  
  public final void refreshHot() {
    if (this.hotData.getPage() == 1) {
      this.hotData.getItems().clear();
    }
    
    JSONArray jsonArray = this.hotData.getJsonArray();
    if (jsonArray != null) {
      // The location is read once per refresh. With no current location, 0.0 and 0.0 are passed
      // for every item.
      double latitude = 0.0;
      double longitude = 0.0;
      
      LocationData locationData = LcsManager.getInstance().getCurrentLocation();
      if (locationData != null) {
        latitude = locationData.getLatitude();
        longitude = locationData.getLongitude();
      }
      
      int count = jsonArray.length();
      for (int i = 0; i < count; i++)
      {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        PictureItem pictureItem = new PictureItem(jsonObject, latitude, longitude);
        this.hotData.getItems().add(pictureItem);
      }
    }
    
    this.hotData.setState(DataState.FINISHED);
    if (this.hotData.getItems().size() < this.hotData.getTotal()) {
      this.hotData.setHasMore(true);
    } else {
      this.hotData.setHasMore(false);
    }
  }
  
  public final void refreshNew() {
    if (this.newData.getPage() == 1) {
      this.newData.getItems().clear();
    }
    
    JSONArray jsonArray = this.newData.getJsonArray();
    if (jsonArray != null) {
      int count = jsonArray.length();
      for (int i = 0; i < count; i++)
      {
        JSONObject jsonObject = jsonArray.optJSONObject(i);
        PictureItem pictureItem = new PictureItem(jsonObject);
        this.newData.getItems().add(pictureItem);
      }
    }

    this.newData.setState(DataState.FINISHED);
    if (this.newData.getItems().size() < this.newData.getTotal()) {
      this.newData.setHasMore(true);
    } else {
      this.newData.setHasMore(false);
    }
  }
  
  /**
   * Callbacks still holding the old owner keep writing into the old lists, not into the ones the
   * next getInstance creates.
   */
  public static void clearInstance() {
    if (instance != null) {
      instance = null;
    }
  }
  
  @Override
  public final void execute()
  {
    // Blocks until the client's outstanding requests end. An interrupt is logged only in verbose
    // mode and is otherwise ignored.
    try {
      MainModel.getInstance().getRpcClient().awaitRequests();
    } catch (InterruptedException exception) {
      if (Logger.isVerbose())
        Logger.error(this.TAG, "", exception);
    }
  }

  /**
   * Returns the live manager, so callers see what the refresh methods write.
   */
  public final ListDataManager<PictureItem> getFollowData() {
    return this.followData;
  }
  
  public final ListDataManager<PictureItem> getNearbyData() {
    return this.nearbyData;
  }
  
  public final ListDataManager<PictureItem> getFeedData() {
    return this.feedData;
  }
  
  public final ListDataManager<PictureItem> getHotData() {
    return this.hotData;
  }

  public final ListDataManager<PictureItem> getNewData() {
    return this.newData;
  }
}
