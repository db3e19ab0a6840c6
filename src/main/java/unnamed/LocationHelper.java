/*
 * Runs one AMap location request at a time and shares its outcome with every callback that asked
 * in the meantime. locate registers a callback and starts a request only if none is running.
 * startLocation arms a 15-second TimeKillerTask and opens a fresh LocationManagerProxy whose fixes
 * go to AmapLocationListenerImpl. A good fix is written into the shared GeoPoint and resolved to a
 * city by PoiCityCallback, which posts message 0 to the main-thread handler. A second failed
 * attempt posts message 1, and a timeout calls notifyListeners directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.jaldavia.shz.SHZApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocationHelper implements Handler.Callback {

	public interface LocationCallback{
		void onLocationFailed();
		void onLocationSuccess(GeoPoint geoPoint);
	}

    /**
     * Local broadcast sent when a request ends; EXTRA_IS_SUCCESS tells whether the request ended
     * with a located city.
     */
    public static final String ACTION_LOCATION = "LocationManager.ACTION_LOCATION";
    public static final String EXTRA_IS_SUCCESS = "LocationManager.ACTION_LOCATION.EXTRA.IS.SUCCESS";
    Context context;
    /**
     * Set by the first locate call and cleared in notifyListeners; the compare-and-set in locate
     * keeps a second request from starting while it is set.
     */
    AtomicBoolean locating = new AtomicBoolean(false);
    /**
     * One mutable object that is updated in place and returned by getLocation, so callers see
     * later updates to it.
     */
    GeoPoint location;
    LocationManagerProxy locationProxy;
    /**
     * Bound to the main looper, so messages 0 and 1 are handled on the UI thread whichever thread
     * posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Counts proxy requests in the current cycle. The listener and TimeKillerTask allow a retry
     * while the count is below 2 and reset it to 0 when the cycle ends.
     */
    int retryCount = 0;
    private List<LocationCallback> listeners = new ArrayList<>();
    private ReentrantReadWriteLock listenerLock = new ReentrantReadWriteLock();

    public LocationHelper(Context ctx){
        context = ctx.getApplicationContext();
        location = new GeoPoint();
    }


    public void addListener(LocationCallback callback){
        listenerLock.writeLock().lock();
        try {
            listeners.add(callback);
        }finally {
            listenerLock.writeLock().unlock();
        }
    }

    public void removeListener(LocationCallback callback){
        listenerLock.writeLock().lock();
        try {
            listeners.remove(callback);
        }finally {
            listenerLock.writeLock().unlock();
        }
    }

	void notifyListeners(boolean isSuccess) {

        // locating is cleared first, so a callback that calls locate again starts a new request
        // instead of joining the finished one.
        listenerLock.writeLock().lock();
        try {
            resetLocating();
        }finally {
            listenerLock.writeLock().unlock();
        }

        List<LocationCallback> pending;
        // The listeners are copied and cleared under the lock, then called outside it. Each
        // callback therefore fires once per request and must register again, and a callback that
        // adds a listener changes only the live list, not the copy being walked.
        listenerLock.writeLock().lock();
        try {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }finally {
            listenerLock.writeLock().unlock();
        }
        int size = pending.size();
        for (int i=0;i<size;i++){
            if (isSuccess){
                pending.get(i).onLocationSuccess(getLocation());
            }else{
                pending.get(i).onLocationFailed();
            }
        }

        // Sent after the callbacks, with the success flag, to receivers that did not register a
        // callback.
        LocalBroadcastManager.getInstance(SHZApplication.getInstance()).sendBroadcast(new Intent(LocationHelper.ACTION_LOCATION).putExtra(EXTRA_IS_SUCCESS, isSuccess));
    }

    public synchronized void locate(LocationCallback callback) {
        // A null callback still starts a request, and its result is only broadcast.
        if(callback!=null) {
            addListener(callback);
        }
        // Only the call that flips locating from false to true starts the provider; later callers
        // wait in the listener list.
        if (locating.compareAndSet(false, true)) {
            startLocation();
        }
    }


    final void startLocation(){
        // The timer is armed before the request, so a provider that never answers still ends the
        // attempt after 15 seconds.
        startTimeKiller(15);
        try {
            // stopLocation sets the proxy to null, so after each stop a fresh proxy is opened
            // here; retryCount grows only when a proxy was obtained.
            if (locationProxy == null) {
                locationProxy = LocationManagerProxy.getInstance(context);
                if(locationProxy!=null) {
                    retryCount++;
                    locationProxy.requestLocationData("lbs", -1, 15, locationListener);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadProxyAsync(){
        new LocationProxyTask(this).execute();
    }

    final void stopLocation(){
        // The listener is removed before the proxy is destroyed, and the field is cleared so the
        // next startLocation builds a new proxy.
        if (locationProxy != null) {
            locationProxy.removeUpdates(locationListener);
            locationProxy.destroy();
            locationProxy = null;
        }
    }

    AMapLocationListener locationListener = new AmapLocationListenerImpl(this);

    private AsyncTask<Void, Void, Void> timeKiller;
    private void startTimeKiller(int seconds) {
        // Any earlier timer is cancelled first, so only one runs per attempt.
        cancelTimeKiller();
        timeKiller = new TimeKillerTask(this, seconds);
        Log.d("LocationManager", "TimeKiller >> start!");
        timeKiller.execute(null, null);
    }

    final synchronized void cancelTimeKiller() {
        if (timeKiller != null) {
            timeKiller.cancel(true);
            Log.d("LocationManager", "TimeKiller >> canceled!");
        }
    }

    /**
     * A missing timer counts as cancelled, so the listener ignores a fix that arrives when no
     * timer was ever started.
     */
    final synchronized boolean isTimeKillerCancelled() {
        if(timeKiller!=null){
            Log.d("LocationManager", "TimeKiller >> canceled="+timeKiller.isCancelled());
            return timeKiller.isCancelled();
        }
        return true;
    }

    public GeoPoint getLocation(){
        return location;
    }

    /**
     * The last fix, the same point getLocation() gives.
     */
    public GeoPoint getLastLocation(){
        return location;
    }

    /**
     * Returns latitude then longitude, for example "30.28,120.15".
     */
    public String getCoordinates(){
        if(location!=null){
            return location.getLatitude()+","+location.getLongitude();
        }
        return "0.0,0.0";
    }

    private void resetLocating() {
        locating.set(false);
    }

    public boolean isLocating(){
        return locating.get();
    }

    void handleLocation(AMapLocation location){
        // The shared GeoPoint is written before the city lookup, so getLocation already sees the
        // new coordinates while the city fields still hold their previous values.
        this.location.setLongitude(location.getLongitude());
        this.location.setLatitude(location.getLatitude());
        JSONObject params = new JSONObject();
        params.put("poiLongitude", location.getLongitude()+"");
        params.put("poiLatitude", location.getLatitude()+"");
        resolveCity(params);
    }


	@Override
    public boolean handleMessage(Message msg) {
        stopLocation();
        // 0 is a located city, 1 the second failed attempt; either ends the request.
        if (msg.what == 0) {
            // Only a located city is persisted; a failure leaves the stored point unchanged.
            LocationStore.getInstance().saveLocation(location);
        }
        notifyListeners(msg.what == 0);
        return true;
    }

    void resolveCity(JSONObject params) {
        // Looks up the city for the coordinates through the API; PoiCityCallback finishes the
        // request.
        ApiClient.get("1.0/address/fromPoi", params, CityInfo.class, new PoiCityCallback(this, params));
    }



}
