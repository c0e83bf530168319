/*
 * Chooses and reports the device location from several providers. On the first start it reads a
 * built-in JSON configuration into LcsProvider entries, then gives each enabled entry its provider
 * singleton, configures and starts it, and keeps it in the static providers map. Every provider
 * reports through the single static LocationCallback, which is this manager. onLocationResult
 * picks the current provider, fills a missing address, notifies Observers and then calls stop. A
 * static reference count pairs start and stop calls, so providers stop only when the last user
 * stops.
 */
package co.prividor.app.lcs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import co.prividor.app.Program;
import co.prividor.app.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LcsManager extends Observable implements LocationCallback{
    private final String tag = "LCSMANAGER";
    private static Context appContext;
    /**
     * Counts start calls not yet matched by stop; it is shared by start, stop and
     * onLocationResult.
     */
    private static int refCount = 0;
    private static LcsManager instance = null;
    private LcsProvider[] providerList;
    /**
     * Maps each LcsProvider key to its provider. It stays filled across stop, so a later first
     * start skips configuration and only restarts the same providers.
     */
    public static HashMap providers;
    private LocationProvider current = null;
    /**
     * Holds the baidu entry's coortype until initProviders passes it to BaiduProvider.
     */
    private String coordType = "wgs84";

    static {
        providers = new HashMap();
    }

    private LcsManager() {
        this.providerList = LcsProvider.getAll();
    }

    /**
     * Not synchronized. The first call also captures the application context and resets the
     * reference count.
     */
    public final static LcsManager getInstance() {
        if (instance == null) {
            refCount = 0;
            appContext = Program.getInstance().getApplicationContext();
            instance = new LcsManager();
        }
        return instance;
    }

    public final LocationData getCurrentLocation() {
        // Returns a copy of the current provider's data, or null before any provider has reported
        // a valid fix.
        return current != null ? current.getData().copy() : null;
    }

    public final void start() {
        // Only the first start of a session builds or starts providers; nested starts only raise
        // the count. Example: start, start, stop leaves the count at 1 with providers running.
        if (refCount == 0) {
            Logger.info(tag, "  lcsmansger is first started ");

            if (providers.size() == 0) {
                try {
                    // Holds five entries. gps and baidu have enable 1; android_net and google have
                    // enable 0 but also an invalidrange, which parseConfig turns into
                    // setEnabled(true); webview passes false.
                    String str = "[{\"enable\":\"1\",\"timeout\":\"180\",\"priority\":\"1\",\"coortype\":\"wgs84\",\"name\":\"gps\"},{\"enable\":\"0\",\"invalidrange\":\"4,53,73,135\",\"timeout\":\"180\",\"priority\":\"2\",\"coortype\":\"wgs84\",\"name\":\"android_net\"},{\"enable\":\"1\",\"timeout\":\"180\",\"priority\":\"3\",\"coortype\":\"wgs84\",\"name\":\"baidu\"},{\"enable\":\"0\",\"invalidrange\":\"4,53,73,135\",\"timeout\":\"180\",\"priority\":\"4\",\"coortype\":\"wgs84\",\"name\":\"google\"},{\"enable\":\"0\",\"timeout\":\"180\",\"priority\":\"6\",\"coortype\":\"wgs84\",\"name\":\"webview\"}]";

                    JSONArray locationConfigs = new JSONArray(str);
                    for(int i = 0; i < locationConfigs.length(); ++i) {
                        JSONObject config = locationConfigs.optJSONObject(i);
                        if(config != null) {
                            this.parseConfig(config);
                        }
                    }
                } catch (JSONException e) {
                    Logger.info(tag, e.toString());
                } catch (Exception e) {
                    Logger.info(tag, e.toString());
                } catch (Error er) {
                    Logger.error(tag, er.toString());
                }



                this.initProviders();
            }

            // start runs here again right after initProviders started each provider, so
            // implementations must tolerate repeat calls.
            for (final Object o : providers.entrySet()) {
                final Map.Entry entry = (Map.Entry)o;
                final LocationProvider value = (LocationProvider)entry.getValue();
                value.start();
            }
        }

        ++refCount;
    }

    /**
     * Stops every stored provider when the count falls to zero or below, then resets it to 0, so
     * an extra stop cannot leave it negative.
     */
    public static void stop() {
        --refCount;
        if (refCount <= 0) {
            for (final Object o : providers.entrySet()) {
                final LocationProvider provider = (LocationProvider)((Map.Entry)o).getValue();
                if (provider != null) {
                    provider.stop();
                }
            }
            refCount = 0;
        }

    }


    /**
     * Matches the entry's name to an LcsProvider ignoring case, applies it to the first match only
     * and ignores unknown names. optInt yields 0 for a missing or non-numeric field, so a missing
     * enable passes false to setEnabled and a missing timeout gives 0.
     */
    private void parseConfig(final JSONObject object) {
        if (object != null) {
            final String name = object.optString("name");
            for (int i = 0; i < this.providerList.length; ++i) {
                final LcsProvider type = this.providerList[i];
                if (type.name().compareToIgnoreCase(name) == 0) {
                    type.setEnabled(object.optInt("enable") == 1);
                    type.setPriority(object.optInt("priority"));
                    type.setTimeout(object.optInt("timeout"));
                    final String range = object.optString("invalidrange");
                    // A non-empty invalidrange overrides the enable flag read above.
                    if (range != null && range.length() > 0) { // have invalid range info
                        type.setEnabled(true);
                        type.setInvalidRange(range);
                    }

                    if (type.name().equals("baidu")) {
                        final String coortype = object.optString("coortype");
                        if (coortype != null && coortype.length() > 0) { //baidu's coord system
                            this.coordType = coortype;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the providers map from scratch; a key that is not enabled gets no provider.
     */
    private void initProviders() {
        providers.clear();
        for (int i = 0; i < providerList.length; ++i) {
            final LcsProvider key = this.providerList[i];
            if (key.isEnabled()) {
                LocationProvider provider = null;
                switch (key) {
                    case gps: {
                        provider = GpsProvider.getInstance(appContext);
                        break;
                    }
                    case android_net: {
                        provider = NetworkProvider.getInstance(appContext);
                        break;
                    }
                    case webview: {
                        provider = WebViewProvider.getInstance(appContext);
                        break;
                    }
                    case baidu: {
                        provider = BaiduProvider.getInstance(appContext);
                        break;
                    }
                    case google: {
                        provider = GoogleProvider.getInstance();
                        break;
                    }

                }

                if (provider != null) {
                    if (provider instanceof BaiduProvider){
                        ((BaiduProvider)provider).setCoordType(this.coordType);
                    }

                    provider.setInvalidRange(key.invalidRange);
                    provider.setMode(key.mode);

                    // The callback field is static in LocationProvider, so this one manager is
                    // registered for every provider.
                    LocationProvider.setListener(this);

                    // setTimeoutSeconds multiplies by 1000, so a timeout of 180 seconds gives a
                    // staleness limit of 180000 ms.
                    provider.setTimeoutSeconds(key.getTimeout());
                    provider.setEnabled(key.isActive());
                    // The settings above must be applied before this call, because start reads
                    // enabled.
                    provider.start();

                    providers.put(key, provider);
                }

            }
        }
    }

    /**
     * Polls the webview page once more if its provider exists and is enabled; otherwise it only
     * logs.
     */
    public static void requestWebViewLocation() {
        final LocationProvider provider = (LocationProvider)providers.get(LcsProvider.webview);
        if (provider != null && provider.isEnabled()) {
            provider.start();
            return;
        }

        Logger.info("LCSMANAGER", "web view lcs is  null ");
    }

    /**
     * Restarts the Baidu provider, which registers its listener again if it was stopped and asks
     * the client for a fix. Nothing happens if the provider is absent or disabled.
     */
    public static void requestBaiduLocation() {
        Logger.info("LCSMANAGER", "ready request baidu lcs  ");
        final LocationProvider provider = (LocationProvider)providers.get(LcsProvider.baidu);
        if (provider != null && provider.isEnabled()) {
            provider.start();
        }
    }

    @Override
    public final void onLocationResult(LocationProvider provider) {
        // Drops reports without a valid fix, so a provider at zero coordinates never becomes
        // current.
        if (provider != null && !provider.hasValidLocation()) {
            return;
        }

        // A different provider replaces the current one when the current accuracy value is larger,
        // or when the current fix is older than its timeout. Example: current at 50 and new at 20
        // switches; data that never had accuracy set keeps 9999.9 and loses to any reported value.
        if (this.current != null) {
            if (this.current == provider) {
                Logger.info(tag, "current LCS is the same ");
            } else if (this.current.getData().getAccuracy() > provider.getData().getAccuracy() || this.current.isStale()) {
                // the provider is more accurate, or the current one is stale
                this.current = provider;
            }
        } else { // first use provider's
            this.current = provider;
        }



        // Getting current location address
        List<Address> addresses = null;
        if (this.current != null) {
            LocationData data = this.current.getData();
            if (data != null) {
                // A null or blank address, such as the empty one the system listeners store,
                // triggers one reverse-geocoding lookup for at most one result. An IOException
                // leaves the address unchanged.
                if (data.getAddress() == null || data.getAddress().trim().length() == 0) {
                    Logger.info(tag, "~~~~~~~~~~~~~ detail == null~~~~~~~~~~~~~~~");
                    Geocoder geocoder = new Geocoder(appContext);
                    try {
                        //本地的地址信息获取对象，根据经纬度，查询地址列表
                        addresses = geocoder.getFromLocation(data.getLatitude(), data.getLongitude(), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses != null && addresses.size() > 0) {
                        for (int i = 0; i < addresses.size(); i++) {
                            Address address = addresses.get(i);
                            // The locality is written into the provider's own data, so it stays in
                            // later reports until the next fix replaces the address.
                            data.setAddress(address.getLocality());
                            Logger.info(tag, "detail: " + address.getLocality());
                        }
                    }
                }
                setChanged();
                // Observers receive the provider's live LocationData, not a copy.
                notifyObservers(data);

                // Each delivered result ends one start. When that was the only outstanding start,
                // the first report stops every provider.
                LcsManager.stop();
            }
        }
    }
}
