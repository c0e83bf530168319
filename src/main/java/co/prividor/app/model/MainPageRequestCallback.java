/*
 * Receives the reply for one loadList call and routes it into the list named by the same type
 * string. onResponse first has the owner parse the reply with dispatchResponse. Only when the
 * owner's status is then 1 does it store the "data" array and the owner's recordCount in that list
 * and mark it NETWORKDATA_IN. onError marks the list FINISHED, and both paths call the listener
 * last.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainPageRequestCallback
  implements RpcCallback
{
  private final String type;
  private final CountListener callback;
  final MainPageModel owner;
  
  MainPageRequestCallback(MainPageModel owner, String type, CountListener callback)
  {
    this.owner = owner;
    this.type = type;
    this.callback = callback;
  }

  @Override
  public final void onResponse(JSONObject jsonData)
  {
    // The page is read from the list at reply time, so it is whatever the latest loadList for this
    // type set. An unknown type passes 1.
    int page = 1;
    if (this.type.equals("0")) {
      page = this.owner.feedData.getPage();
    } else if (this.type.equals("1")) {
      page = this.owner.followData.getPage();
    } else if (this.type.equals("2")) {
      page = this.owner.hotData.getPage();
    } else if (this.type.equals("3")) {
      page = this.owner.newData.getPage();
    } else if (this.type.equals("4")) {
      page = this.owner.nearbyData.getPage();
    } 
    this.owner.dispatchResponse(jsonData, false, this.type, page);
    
    // No items are built here; the list holds only the raw array until a refresh method consumes
    // it. optJSONArray yields null when "data" is absent, and the refresh methods treat that as an
    // empty page.
    if (this.owner.status == 1) {
      JSONArray jsonArray = jsonData.optJSONArray("data");
      if (this.type.equals("0")) {
        this.owner.feedData.setJsonArray(jsonArray);
        this.owner.feedData.setTotal(this.owner.recordCount);
        this.owner.feedData.setState(DataState.NETWORKDATA_IN);
      } else if (this.type.equals("1")) {
        this.owner.followData.setJsonArray(jsonArray);
        this.owner.followData.setTotal(this.owner.recordCount);
        this.owner.followData.setState(DataState.NETWORKDATA_IN);
      } else if (this.type.equals("2")) {
        this.owner.hotData.setJsonArray(jsonArray);
        this.owner.hotData.setTotal(this.owner.recordCount);
        this.owner.hotData.setState(DataState.NETWORKDATA_IN);
      } else if (this.type.equals("3")) {
        this.owner.newData.setJsonArray(jsonArray);
        this.owner.newData.setTotal(this.owner.recordCount);
        this.owner.newData.setState(DataState.NETWORKDATA_IN);
      } else if (this.type.equals("4")) {
        this.owner.nearbyData.setJsonArray(jsonArray);
        this.owner.nearbyData.setTotal(this.owner.recordCount);
        this.owner.nearbyData.setState(DataState.NETWORKDATA_IN);
      } 
    }
    
    this.callback.onCount(this.owner.status);
  }
  
  @Override
  public final void onError(int errorId)
  {
    // Moves the list out of REQUESTING, leaving its items, page and stored array as they were.
    if (this.type.equals("0")) {
      this.owner.feedData.setState(DataState.FINISHED);
    } else if (this.type.equals("1")) {
      this.owner.followData.setState(DataState.FINISHED);
    } else if (this.type.equals("2")) {
      this.owner.hotData.setState(DataState.FINISHED);
    } else if (this.type.equals("3")) {
      this.owner.newData.setState(DataState.FINISHED);
    } else if (this.type.equals("4")) {
      this.owner.nearbyData.setState(DataState.FINISHED);
    } 
    
    // The listener gets the raw error id here, not the owner's status.
    this.callback.onCount(errorId);
  }
}
