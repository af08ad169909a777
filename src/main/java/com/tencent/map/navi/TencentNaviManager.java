/*
 * Abstract base for one driving navigation session: it joins a route list, a navigation engine,
 * fused location input, voice prompts and any number of attached views. startNavigation checks
 * naviRouteList and the index, selects a route, lets the subclass run prepareNavigation, sets up
 * LocationManager2 and starts a LocationFusionController. Engine and location callbacks then reach
 * NaviViewManager, which passes updates to the added INaviView objects and to the registered
 * callbacks and listeners. navigationStatus is the shared state that gates most handlers,
 * switchRoute replaces the selected route mid-session, and stopNavigation takes everything down.
 * View changes requested off the main thread are posted to the main looper.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteExtra;
import com.tencent.map.ama.data.route.RouteRefreshData;
import com.tencent.map.ama.data.route.RouteTraffic;
import com.tencent.map.ama.navigation.data.TtsPlayData;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.NavGuideInfo;
import com.tencent.map.engine.miscellaneous.RouteSegmentAction;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.navi.bugly.BuglyHelper;
import com.tencent.map.navi.car.RouteSet;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navi.scene.helper.NaviSceneHelper;
import com.tencent.map.navi.settings.NavPrefs;
import com.tencent.map.navi.settings.NavSettings;
import com.tencent.map.search.ApkUtils;
import com.tencent.map.ui.NaviUiView;
import com.tencent.map.voice.VoicePlayer;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import navi.sdk.impl.ResourceLoader;
import navi.sdk.impl.aid.NavAidManager;
import navi.sdk.impl.aid.callback.SpeedCallback;
import navi.sdk.impl.cache.CacheStore;
import app.navigation.DriveNavEngine;
import app.navigation.NavEngine;
import app.navigation.NavStateListener;
import navi.sdk.impl.engine.session.core.NaviSessionHook;
import nav.engine.listener.NavListener;
import navi.sdk.impl.engine.tts.player.TtsHolder;
import app.location.fusion.FusionListener;
import app.location.fusion.FusionLocation;
import app.location.fusion.LocationFusionController;
import app.location.fusion.LocationManager2;
import app.location.fusion.MatchLocationListener;
import app.location.fusion.callback.GeoLocationCallback;
import navi.sdk.impl.route.NavCache;
import navi.sdk.internal.resource.EnlargedMapManager;
import app.traffic.TrafficPolylineBuilder;
import navi.util.NavFlagUtils;
import navi.sdk.impl.util.NaviEnv;
import navi.util.NaviUtil;
import navi.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementing all six listener interfaces lets one object receive engine state, fused and matched
 * locations, map actions, guidance and geo callbacks. Subclasses supply prepareNavigation and may
 * override isNavAidEnabled and getExtraInfo.
 */
public abstract class TencentNaviManager implements NavStateListener, FusionListener, NaviMapActionCallback, MatchLocationListener, NavListener, GeoLocationCallback {
   /**
    * This is a plain static flag, so the one-time setup in the constructor runs for the first
    * instance built with a non-null application context, not once per instance.
    */
   private static boolean sInitialized;
   /**
    * updateTrafficStatus reads the selected route and the backup routes from here. While this is
    * null that method sends nothing.
    */
   protected RouteSet carNavi;
   // 1: navigating, 2: off route, 3: stopped
   public volatile int navigationStatus;
   /**
    * startNavigation sets both route fields, but switchRoute changes only selectedRoute.
    * currentRoute therefore keeps the route the session began with until stopNavigation clears
    * both.
    */
   protected Route currentRoute;
   protected Route selectedRoute;
   /**
    * switchRoute does nothing unless this is non-null. stopNavigation removes its listener before
    * forceReflux and release, then nulls it.
    */
   protected DriveNavEngine routeRefluxer;
   protected NaviSessionHook mSessionHook;
   /**
    * Must hold at least one route before startNavigation. Its order defines every route index, and
    * getRoutes and findRouteById throw while it is null.
    */
   protected ArrayList<NaviRoute> naviRouteList;
   /**
    * Set only by startNavigation. switchRoute does not change it.
    */
   protected int routeIndex;
   protected Bitmap routeBitmap;
   protected NaviViewManager naviViewManager;
   protected EnlargedMapManager routeDataManager;
   protected MatchLocationInfo matchLocationInfo;
   /**
    * Stays null while no view is held. It is recreated on add and nulled again when the last view
    * is removed, and initNaviViewManager replays its contents into the view manager.
    */
   private ArrayList<INaviView> mNaviViews;
   private NavAidManager mNavAidManager;
   protected TtsHolder mTtsHolder;
   protected NaviSceneHelper navSceneHelper;
   protected FusionLocation lastLocation;
   protected TencentNaviAdapter mAdapter;
   /**
    * Last attached point from the engine. It is cleared on route switch, stop and reset, so
    * getLeftDistance and getAttachedOffset return 0 until the next attach.
    */
   protected NavAttachedPoint mAttached;
   protected int mDirection;
   protected LocationFusionController mLocationManager;
   /**
    * Both lists are handed to NaviViewManager again after every add or remove. Duplicates are
    * rejected by indexOf, which uses equals.
    */
   public ArrayList<TencentNaviCallback> naviCallbacks = new ArrayList<>();
   public ArrayList<TencentNaviListener> naviListeners = new ArrayList<>();
   protected int mNaviScene = 1;
   /**
    * When true, updateTrafficStatus also sends statuses for every route other than the selected
    * one.
    */
   protected boolean sendBackupTraffic = false;
   protected HashMap<String, ArrayList<RouteExtra>> mRouteExtraMap = new HashMap<>();
   /**
    * initNaviSdk copies this into LocationManager2 at start. setUseExtraLocationData ignores
    * changes while navigating, so a new value applies from the next start.
    */
   protected boolean mUseExtraLocationData = true;
   protected boolean mOptionEnabled = true;
   protected boolean isDefaultRes = true;
   public int naviOffset = 0;
   protected NavigationData mNavigationData = new NavigationData();
   // Distance already driven before the current route, shown as a leading traffic item
   protected AtomicInteger walkedDistance = new AtomicInteger(0);
   /**
    * updateWalkedDistance adds the difference between these two to walkedDistance.
    */
   protected volatile int currentRouteTotalDistance = 0;
   protected volatile int currentRouteRemainDistance = 0;
   /**
    * With value 1, onPointAttached passes every attached location to UploadPercentor.upload.
    */
   protected int uploadMode = 1;
   /**
    * Set by onArrivedDestination and cleared by startNavigation, switchRoute and stopNavigation.
    */
   protected boolean arrived = false;
   /**
    * Chooses between playing prompts through VoicePlayer and handing them to the adapter or view
    * manager; see playVoice.
    */
   private boolean mInternalTtsEnabled = false;
   protected boolean simulate = false;
   protected Context mContext;

   public TencentNaviManager(Context context) {
      // Everything below is skipped when getApplicationContext returns null, and mContext then
      // stays null.
      Context applicationContext = context.getApplicationContext();
      this.mContext = applicationContext;
      if(applicationContext != null) {
         NaviUtil.initScaleFactors(applicationContext);
         // NaviEnv receives the context as passed in, not the application context kept in
         // mContext.
         NaviEnv.setContext(context);
         if(!sInitialized) {
            // The flag is set before the setup steps, so if one of them throws, later instances
            // skip the setup as well.
            sInitialized = true;
            TencentMapOptions options = new TencentMapOptions();
            options.setCustomUserID(TencentNavi.getDeviceId(this.mContext));
            // The MapView is constructed with the device id option and is not kept in a field.
            new MapView(this.mContext, options);
            BuglyHelper.init(context);
            NavSettings.getInstance().init(this.mContext);
            if(ApkUtils.isReleaseVersion) {
               (new NavPrefs(this.mContext)).apply();
            }

            (new ResourceLoader(this.mContext)).load();
         }

      }
   }

   private void notifyUiViewStart(INaviView view) {
      // The cast relies on the caller's instanceof check; addNaviViewInternal calls this only for
      // NaviUiView instances.
      NaviUiView uiView = (NaviUiView)view;
      uiView.onStartNavi();
      ArrayList<Route> routes = this.getRoutes();
      Route currentRoute = this.selectedRoute;
      // Routes are pushed together with the selected id only when both exist, so a view added
      // before any selection only gets onStartNavi.
      if(currentRoute != null && routes != null) {
         uiView.updateRoutes(routes, currentRoute.getRouteId());
      }

   }

   /**
    * Catches up a view that is not a NaviUiView and joins mid-session. With routes A (selected), B
    * and C, A's status goes to onUpdateTraffic and [B, C] goes to onUpdateBackupRoutesTraffic.
    */
   private void updateViewTrafficStatus(INaviView view) {
      ArrayList<Route> routes = this.getRoutes();
      if(this.selectedRoute != null && routes != null) {
         ArrayList<RouteTrafficStatus> backupStatuses = new ArrayList<>(5);
         for(Route route : routes) {
            RouteTrafficStatus status = NaviUtil.toRouteTrafficStatus(route);
            // A route that NaviUtil cannot turn into a status is left out of both outputs.
            if(status == null) {
               continue;
            }

            if(this.selectedRoute.getRouteId().equals(route.getRouteId())) {
               view.onUpdateTraffic(status);
               continue;
            }

            backupStatuses.add(status);
         }

         // The backup list is sent even when empty, for example when only the selected route
         // exists.
         view.onUpdateBackupRoutesTraffic(backupStatuses);
      }

   }

   final void releaseNaviView() {
      // Callbacks are detached first, then views are removed and the manager released. Nulling the
      // field makes every later manager-guarded call a no-op.
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.setNaviCallbacks(null);
         this.naviViewManager.removeAllNaviViews();
         this.naviViewManager.release();
         this.naviViewManager = null;
      }

   }

   /**
    * Off the main thread the release is posted, so naviViewManager stays non-null until the
    * posted task runs.
    */
   private void releaseNaviViewOnMainThread() {
      if(Looper.getMainLooper() == Looper.myLooper()) {
         this.releaseNaviView();
      } else {
         new Handler(Looper.getMainLooper()).post(new ManagerResumeTask(this));
      }

   }

   /**
    * Views leave both the manager and the local list, but the manager itself is kept, so callbacks
    * and listeners still receive updates.
    */
   final void removeAllViews() {
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.removeAllNaviViews();
      }

      ArrayList<INaviView> views = this.mNaviViews;
      if(views != null && views.size() > 0) {
         for(INaviView view : this.mNaviViews) {
            if(view instanceof NaviUiView) {
               ((NaviUiView)view).detach();
            }
         }

         // The list is cleared and then nulled, so a later add starts a new list.
         this.mNaviViews.clear();
      }

      this.mNaviViews = null;
   }

   /**
    * Only callbacks are cleared; naviListeners is left as it is.
    */
   private void clearNaviCallbacks() {
      ArrayList<TencentNaviCallback> callbacks = this.naviCallbacks;
      if(callbacks != null) {
         callbacks.clear();
      }

      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         // The now-empty list is handed back so the manager stops notifying removed callbacks.
         manager.setNaviCallbacks(this.naviCallbacks);
      }

   }

   public void addNaviView(INaviView view) {
      if(Looper.getMainLooper() == Looper.myLooper()) {
         this.addNaviViewInternal(view);
      } else {
         // Off the main thread the add is posted as a ViewShowTask, so the view is not yet
         // attached when this returns.
         new Handler(Looper.getMainLooper()).post(new ViewShowTask(this, view));
      }

   }

   protected void addTencentNaviCallback(TencentNaviCallback callback) {
      if(callback != null && this.naviCallbacks.indexOf(callback) == -1) {
         this.naviCallbacks.add(callback);
         // Registering also creates the view manager if needed and reapplies the stored views and
         // both lists.
         this.initNaviViewManager();
      }

   }

   @Override
   public void onGpsSignalRecovered() {
      // The prompt is only requested while a view manager exists. playVoice still drops it after
      // arrival or when text is empty.
      if(this.naviViewManager != null) {
         TtsPlayData data = new TtsPlayData();
         data.text = "GPS\u4fe1\u53f7\u6062\u590d\u6b63\u5e38";
         this.playVoice(data);
      }

   }

   /**
    * Linear scan by route id. Returns null when nothing matches. Every NaviRoute id must be
    * non-null, and naviRouteList must be set, or this throws.
    */
   protected Route findRouteById(String routeId) {
      for(int index = 0; index < this.naviRouteList.size(); ++index) {
         NaviRoute naviRoute = this.naviRouteList.get(index);
         if(naviRoute.getRouteId().equals(routeId)) {
            return naviRoute.route;
         }
      }

      return null;
   }

   @Override
   public void onLowConfidenceLocation(FusionLocation location) {
      AttachedLocation attachedLocation = new AttachedLocation();
      double timestamp = (double)location.getTimestamp();
      // The timestamp is divided by 1000 and truncated by the long cast: 12345 becomes 12.
      // toGpsLocation copies the timestamp unscaled.
      attachedLocation.setTime((long)(timestamp / 1000.0D));
      attachedLocation.setLongitude(location.getLongitude());
      attachedLocation.setLatitude(location.getLatitude());
      attachedLocation.setAltitude(location.getAltitude());
      attachedLocation.setAccuracy(location.getAccuracy());
      attachedLocation.setProvider(location.getProvider());
      attachedLocation.setDirection((float)location.getDirection());
      attachedLocation.setVelocity(location.getSpeed());
      // Marked invalid so views can tell this low-confidence fix apart from an attached position.
      attachedLocation.setValid(false);
      TLog.d("[navisdk_carnavi]", 1, "onGetInvalidLocation:" + attachedLocation.toString());
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onUpdateAttachedLocation(attachedLocation);
      }

   }

   protected int getLeftDistance() {
      NavAttachedPoint attached = this.mAttached;
      // Returns 0 before the first attach and after switchRoute or stopNavigation clear mAttached.
      return attached != null ? attached.remainDistance : 0;
   }

   public RouteData getCurrentRouteData() {
      return NaviUtil.toRouteData(this.selectedRoute);
   }

   /**
    * Builds a new list on each call, in the same order as naviRouteList, so a route index is
    * valid in both.
    */
   protected ArrayList<Route> getRoutes() {
      // The capacity of 5 is only an initial size; all routes are added whatever their number.
      ArrayList<Route> routes = new ArrayList<>(5);
      for(NaviRoute naviRoute : this.naviRouteList) {
         routes.add(naviRoute.route);
      }

      return routes;
   }

   protected void initNaviViewManager() {
      if(this.naviViewManager == null) {
         // The manager is created once, but init() runs, and every stored view is added again, on
         // each call, including the repeat calls from the add methods.
         this.naviViewManager = new NaviViewManager();
      }

      this.naviViewManager.init();
      ArrayList<INaviView> views = this.mNaviViews;
      if(views != null) {
         for(INaviView view : views) {
            this.naviViewManager.addNaviView(view);
         }
      }

      this.naviViewManager.setNaviCallbacks(this.naviCallbacks);
      this.naviViewManager.setNaviListeners(this.naviListeners);
   }

   protected void updateTrafficStatus() {
      if(this.naviViewManager != null) {
         RouteSet routeSet = this.carNavi;
         if(routeSet != null) {
            // The status is built from the selected route and then overwritten below with totals
            // that include the walked distance.
            Route route = routeSet.getSelectedRoute();
            RouteTrafficStatus status = NaviUtil.toRouteTrafficStatus(route);
            int walkedDistance = this.walkedDistance.get();
            ArrayList<TrafficItem> items = new ArrayList<>();
            ArrayList<TrafficItem> routeItems = route.trafficItems;
            if(routeItems != null) {
               items.addAll(routeItems);
            }

            // Distance driven on earlier routes is shown as a leading item with traffic 3 spanning
            // indexes -1 to 0. With route.distance 8000 and walked 1500, total becomes 9500 and
            // the first item has distance 1500.
            if(walkedDistance > 0) {
               TrafficItem walkedItem = new TrafficItem();
               walkedItem.setTraffic(3);
               walkedItem.setDistance(walkedDistance);
               walkedItem.setFromIndex(-1);
               walkedItem.setToIndex(0);
               items.add(0, walkedItem);
            }

            status.setTotalDistance(route.distance + walkedDistance);
            status.setLeftDistance(route.leftDistance);
            status.setTrafficItems(items);
            // items holds the route's own TrafficItem objects, so fixTrafficEnd may change the
            // last item inside route.trafficItems as well.
            this.fixTrafficEnd(items, route.points);
            this.naviViewManager.onUpdateTraffic(status);
            // The same data goes out twice: once as a status object, once as separate values with
            // the trailing flag true.
            this.naviViewManager.onUpdateTraffic(route.getRouteId(), route.distance + walkedDistance, route.leftDistance, route.points, items, true);
            if(this.sendBackupTraffic) {
               ArrayList<Route> allRoutes = this.carNavi.getRoutes();
               ArrayList<RouteTrafficStatus> backupStatuses = new ArrayList<>();
               for(Route backupRoute : allRoutes) {
                  // Routes with a null id, and the selected route, are left out of the backups.
                  // Backups get no walked-distance item.
                  if(backupRoute != null && backupRoute.getRouteId() != null && !backupRoute.getRouteId().equals(route.getRouteId())) {
                     RouteTrafficStatus backupStatus = NaviUtil.toRouteTrafficStatus(backupRoute);
                     backupStatus.setTotalDistance(backupRoute.distance);
                     backupStatus.setLeftDistance(backupRoute.leftDistance);
                     backupStatus.setTrafficItems(backupRoute.trafficItems);
                     backupStatuses.add(backupStatus);
                     // Here fixTrafficEnd works on the backup route's own list, so that route's
                     // data is changed in place.
                     this.fixTrafficEnd(backupRoute.trafficItems, backupRoute.points);
                  }
               }

               if(!backupStatuses.isEmpty()) {
                  this.naviViewManager.onUpdateBackupRoutesTraffic(backupStatuses);
               }
            }
         }
      }

   }

   protected void updateEngineFlag() {
      if(this.routeRefluxer != null) {
         // Re-reads the global flag and pushes it to the engine; switchRoute calls this before
         // handing the engine new route data.
         boolean flag = NavFlagUtils.getFlag();
         this.routeRefluxer.setFlag(flag);
      }

   }

   protected void stopNavigation() {
      // A stop while status is 0 or 3 only logs an error and changes nothing.
      if(!this.isNavigating()) {
         TLog.e("[navisdk_carnavi]", 1, "\u5df2\u505c\u6b62\u5bfc\u822a\uff0c\u4e0d\u9700\u8981\u518d\u505c\u6b62");
         return;
      }

      TLog.i("[navisdk_carnavi]", 1, "stop navigation");
      this.arrived = false;
      // Status 3 is set first so handlers that arrive during teardown, such as onPointAttached and
      // onArrivedDestination, return early.
      this.navigationStatus = 3;
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onStopNavi();
      }

      LocationFusionController locationManager = this.mLocationManager;
      if(locationManager != null) {
         locationManager.stop();
         this.mLocationManager = null;
      }

      NavEngine navEngine = this.routeRefluxer;
      if(navEngine != null) {
         navEngine.setListener(null);
         this.routeRefluxer.forceReflux();
         this.routeRefluxer.release();
         this.routeRefluxer = null;
      }

      TtsHolder ttsHolder = this.mTtsHolder;
      if(ttsHolder != null) {
         ttsHolder.getTtsManager().release();
         this.mTtsHolder = null;
      }

      NaviSessionHook sessionHook = this.mSessionHook;
      if(sessionHook != null) {
         sessionHook.onNaviStopped();
      }

      EnlargedMapManager routeDataManager = this.routeDataManager;
      if(routeDataManager != null) {
         routeDataManager.clear();
         this.routeDataManager = null;
      }

      // The static caches are released for all instances, not just this one.
      NavCache.release();
      CacheStore.release();
      // Views are released on the main thread, possibly after this method returns. naviRouteList,
      // the callbacks, listeners and walkedDistance are kept; walkedDistance is reset by the next
      // start.
      this.releaseNaviViewOnMainThread();
      this.selectedRoute = null;
      this.currentRoute = null;
      this.lastLocation = null;
      this.mAttached = null;
      this.naviOffset = 0;
      if(ApkUtils.isReleaseVersion) {
         (new NavPrefs(this.mContext)).apply();
      }

      NavAidManager navAidManager = this.mNavAidManager;
      if(navAidManager != null) {
         navAidManager.stop();
         this.mNavAidManager = null;
      }

      LocationManager2.getInstance().release();
      // TLog.quit runs last so the teardown above can still be logged.
      TLog.quit();
   }

   protected void updateWalkedDistance() {
      // Adds the part of the current route already driven. With total 10000 and remain 6500 this
      // adds 3500. After resetNaviState both fields are 0, so a call then adds nothing.
      int walkedDistance = this.walkedDistance.addAndGet(this.currentRouteTotalDistance - this.currentRouteRemainDistance);
      TLog.d("[navisdk_carnavi]", 2, "onOffRoute walkedDistance: " + walkedDistance + ", currentRouteTotalDistance: " + this.currentRouteTotalDistance + ", currentRouteRemainDistance: " + this.currentRouteRemainDistance);
      // A negative sum is clamped: walked 200 with total 1000 and remain 1500 gives -300, which is
      // set to 0.
      if(walkedDistance < 0) {
         this.walkedDistance.set(0);
      }

   }

   /**
    * Tip types 2 to 5 are passed by this class's GPS and route-switch handlers. Without a view
    * manager the tip is dropped.
    */
   protected void showTip(int type, String tip) {
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.showTip(type, tip);
      }

   }

   @Override
   public void onGpsEnabledChanged(boolean enabled) {
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onGpsEnabledChanged(enabled);
      }

   }

   @Override
   public void onGpsRssiChanged(int rssi) {
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onGpsRssiChanged(rssi);
      }

   }

   public boolean isNavigating() {
      // The initial status 0 and the stopped status 3 both count as not navigating. Off route (2)
      // still counts.
      return this.navigationStatus == 1 || this.navigationStatus == 2;
   }

   protected void initNaviSdk(int naviMode, boolean simulate) {
      // The configuration setters run before init() and the callbacks are registered after it.
      LocationManager2.getInstance().setContext(this.mContext);
      LocationManager2.getInstance().setUseExtraLocationData(this.mUseExtraLocationData);
      // simulate is boxed because setSimulate takes a Boolean.
      LocationManager2.getInstance().setSimulate(Boolean.valueOf(simulate));
      LocationManager2.getInstance().setNaviMode(naviMode);
      LocationManager2.getInstance().init();
      LocationManager2.getInstance().setMatchCallback(this);
      LocationManager2.getInstance().setGeoCallback(this);
   }

   /**
    * Ignored once stopped. arrived makes playVoice skip every prompt until the next start or
    * route switch.
    */
   @Override
   public void onArrivedDestination() {
      if(this.navigationStatus == 3) {
         return;
      }

      this.arrived = true;
      TLog.i("[navisdk_carnavi]", 1, "onArrivedDestination");
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         Route currentRoute = this.selectedRoute;
         // Views are told only while a route is selected, but arrived is set either way.
         if(currentRoute != null) {
            manager.onArrivedDestination(currentRoute.getRouteId());
         }
      }

   }

   @Override
   public void onFollowRouteClick(Route route) {
      NaviViewManager manager = this.naviViewManager;
      // A null route is ignored. This only tells the views and shows tip type 5; selectedRoute is
      // not changed here.
      if(manager != null && route != null) {
         manager.onFollowRouteClick(route.getRouteId(), route.points);
         this.showTip(5, "\u5df2\u4e3a\u60a8\u5207\u6362\u8def\u7ebf");
      }

   }

   @Override
   public void onGeoLocationChanged(TencentGeoLocation location) {
      LocationFusionController locationManager = this.mLocationManager;
      if(locationManager != null && location != null) {
         locationManager.processLocation(FusionLocation.fromTencentLocation(location));
         // lastLocation takes the controller's getLastLocation result, not the raw input.
         this.lastLocation = this.mLocationManager.getLastLocation();
      }

   }

   @Override
   public void onGpsWeakNotify() {
      // Without a view manager nothing happens, not even the prompt.
      if(this.naviViewManager == null) {
         return;
      }

      TtsPlayData data = new TtsPlayData();
      data.text = "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u4f4d\u7f6e\u66f4\u65b0\u53ef\u80fd\u4e0d\u53ca\u65f6";
      this.playVoice(data);
      // The view is marked as having no GPS signal and then told about the weak signal; tip type 2
      // reuses the spoken text.
      this.naviViewManager.onGpsStatusChanged(false);
      this.naviViewManager.onGpsWeak();
      this.showTip(2, "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u4f4d\u7f6e\u66f4\u65b0\u53ef\u80fd\u4e0d\u53ca\u65f6");
   }

   @Override
   public void onOffRoute() {
      // Status 2 still counts as navigating. switchRoute sets it back to 1.
      this.navigationStatus = 2;
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onOffRoute();
      }

   }

   public void removeAllNaviViews() {
      if(Looper.getMainLooper() == Looper.myLooper()) {
         this.removeAllViews();
      } else {
         // Off the main thread the removal is posted as a ManagerPauseTask and runs later.
         new Handler(Looper.getMainLooper()).post(new ManagerPauseTask(this));
      }

   }

   public void removeNaviView(INaviView view) {
      if(Looper.getMainLooper() == Looper.myLooper()) {
         this.removeNaviViewInternal(view);
      } else {
         new Handler(Looper.getMainLooper()).post(new ViewHideTask(this, view));
      }

   }

   protected void removeTencentNaviCallback(TencentNaviCallback callback) {
      // Unknown or null callbacks are ignored; only an actual removal pushes the list to the
      // manager again.
      if(callback != null && this.naviCallbacks.size() != 0 && this.naviCallbacks.indexOf(callback) != -1) {
         this.naviCallbacks.remove(callback);
         NaviViewManager manager = this.naviViewManager;
         if(manager != null) {
            manager.setNaviCallbacks(this.naviCallbacks);
         }
      }

   }

   public void setInternalTtsEnabled(boolean enabled) {
      this.mInternalTtsEnabled = enabled;
   }

   public void setIsDefaultRes(boolean isDefaultRes) {
      // The value is stored even without a manager, so it still applies to later views.
      this.isDefaultRes = isDefaultRes;
      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onChangeRes(isDefaultRes);
      }

   }

   public void setNaviAdapter(TencentNaviAdapter adapter) {
      this.mAdapter = adapter;
   }

   @Deprecated
   public void setNaviCallback(TencentNaviCallback callback) {
      // null clears every callback, while a non-null callback is added, not swapped in, so two
      // calls keep both.
      if(callback == null) {
         this.clearNaviCallbacks();
      } else {
         this.addTencentNaviCallback(callback);
      }

   }

   public void setUseExtraLocationData(boolean useExtraLocationData) {
      if(this.isNavigating()) {
         return;
      }

      this.mUseExtraLocationData = useExtraLocationData;
   }

   protected void updateLocation(GpsLocation location, int error, String reason) {
      // error and reason are only logged; the location is forwarded only while a controller
      // exists.
      TLog.i("[navisdk_carnavi]", 1, "updateLocation:" + (location != null ? location.toString() : "null") + ";err:" + error + ";reason:" + reason);
      LocationFusionController locationManager = this.mLocationManager;
      if(locationManager != null) {
         locationManager.processLocation(FusionLocation.fromGpsLocation(location));
         this.lastLocation = this.mLocationManager.getLastLocation();
      }

   }

   @Override
   public void onGpsRecovered() {
      NaviViewManager manager = this.naviViewManager;
      if(manager == null) {
         return;
      }

      manager.onGpsStatusChanged(true);
      this.naviViewManager.onGpsRecovered();
      this.showTip(4, "\u624b\u673aGPS\u4fe1\u53f7\u5df2\u6062\u590d");
   }

   @Override
   public void onMatchLocation(MatchLocationInfo matchLocationInfo) {
      this.matchLocationInfo = matchLocationInfo;
   }

   protected void handleGpsStatus(String name, int status, String desc) {
      LocationFusionController locationManager = this.mLocationManager;
      // GPS status is forwarded only between start and stop, while a controller exists.
      if(locationManager != null) {
         locationManager.onStatusUpdate(name, status, desc);
      }

   }

   @Override
   public void onGpsLevelChanged(int level) {
      if(this.naviViewManager == null) {
         return;
      }

      TtsPlayData data = new TtsPlayData();
      // Levels above 2 pick one prompt and tip type 3; levels 2 and below pick the other prompt
      // and tip type 2. Level 3 gives type 3 and level 2 gives type 2.
      data.text = level > 2 ? "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u8bf7\u8c28\u614e\u9a7e\u9a76" : "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u4f4d\u7f6e\u66f4\u65b0\u53ef\u80fd\u4e0d\u53ca\u65f6";
      this.playVoice(data);
      if(level < 3) {
         this.showTip(2, "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u4f4d\u7f6e\u66f4\u65b0\u53ef\u80fd\u4e0d\u53ca\u65f6");
      } else {
         this.showTip(3, "\u624b\u673aGPS\u4fe1\u53f7\u5f31\uff0c\u8bf7\u8c28\u614e\u9a7e\u9a76");
      }

   }

   protected Boolean startNavigation(byte[] data, ArrayList<String> params, int routeIndex, boolean simulate, int naviMode) throws Exception {
      NaviEnv.setContext(this.mContext);
      TLog.i("[navisdk_carnavi]", 1, "start navigation index:" + routeIndex + ", simulate: " + simulate);
      ArrayList<NaviRoute> routeList = this.naviRouteList;
      // Checks run in this order: an empty list throws RuntimeException, a bad index throws
      // ArrayIndexOutOfBoundsException, and an active session returns false with no state changed.
      // With 3 routes, index 3 throws.
      if(routeList == null || routeList.size() == 0) {
         throw new RuntimeException("naviRouteList must be initialized!");
      }

      if(routeIndex < 0 || routeIndex >= this.naviRouteList.size()) {
         throw new ArrayIndexOutOfBoundsException("Invalid Index!!!");
      }

      if(this.isNavigating()) {
         TLog.e("[navisdk_carnavi]", 1, "start navigation illegal status!!!");
         return false;
      }

      NaviRoute naviRoute = this.naviRouteList.get(routeIndex);
      ArrayList<Route> routes = this.getRoutes();
      this.simulate = simulate;
      this.routeIndex = routeIndex;
      Route route = routes.get(routeIndex);
      this.arrived = false;
      // The view manager is ready before prepareNavigation runs, so the subclass can rely on it.
      this.initNaviViewManager();
      this.currentRoute = route;
      this.selectedRoute = route;
      this.prepareNavigation();
      this.initNaviSdk(naviMode, simulate);
      // mTtsHolder is read after prepareNavigation, so a holder set there is attached. attach
      // reads the LocationManager2 config, which initNaviSdk has just set up.
      TtsHolder ttsHolder = this.mTtsHolder;
      if(ttsHolder != null) {
         ttsHolder.getTtsManager().attach(LocationManager2.getInstance().getConfig());
         this.mTtsHolder.getTtsManager().setRoute(route, 1);
      }

      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         manager.onStartNavi();
         this.naviViewManager.onUpdateCurrentRoute(this.getCurrentRouteData());
         this.naviViewManager.updateRoutes(routes, route.getRouteId());
      }

      // The nav aid starts only when the subclass enables it, none is running yet, and the session
      // is not simulated.
      if(this.isNavAidEnabled() && this.mNavAidManager == null && !simulate) {
         (this.mNavAidManager = new NavAidManager(this.mContext, new SpeedListener())).start();
      }

      (this.mLocationManager = new LocationFusionController(simulate ? 1 : 0)).setRoute(route);
      this.mLocationManager.start(this);
      this.walkedDistance.set(0);
      // Status turns to 1 only after the controller has started, so fused locations that arrive
      // earlier are rejected by onLocationChanged.
      this.navigationStatus = 1;
      // setupRouteLocation needs mLocationManager, which is set just above.
      this.setupRouteLocation(route);
      return true;
   }

   @Override
   public void onLocationChanged(FusionLocation location) {
      // Fused locations are forwarded to LocationManager2 only while navigating; others are logged
      // and dropped.
      if(!this.isNavigating()) {
         TLog.e("[navisdk_carnavi]", 1, "location in illegal status!!!");
         return;
      }

      LocationManager2.getInstance().setLocationSignal(FusionLocation.toLocationSignal(location));
   }

   protected GpsLocation toGpsLocation(FusionLocation fusionLocation) {
      // A null input gives null; otherwise every field is copied, the timestamp unscaled.
      if(fusionLocation != null) {
         GpsLocation location = new GpsLocation();
         location.setTime(fusionLocation.getTimestamp());
         location.setLongitude(fusionLocation.getLongitude());
         location.setLatitude(fusionLocation.getLatitude());
         location.setAltitude(fusionLocation.getAltitude());
         location.setAccuracy(fusionLocation.getAccuracy());
         location.setDirection((float)fusionLocation.getDirection());
         location.setVelocity(fusionLocation.getSpeed());
         location.setProvider(fusionLocation.getProvider());
         location.setFusionProvider(fusionLocation.getFusionProvider());
         return location;
      }

      return null;
   }

   /**
    * Builds one status per traffic item and sends the current route's status apart from the
    * backups. A null item, an unknown route id, a built distance of 0 or less, or a null
    * selectedRoute ends the method with no view update. Any statuses already built are dropped.
    */
   protected void updateRouteTraffic(RouteRefreshData trafficInfo) {
      if(trafficInfo != null) {
         ArrayList<RouteTraffic> trafficItems = trafficInfo.refreshRoutes;
         if(trafficItems != null) {
            ArrayList<RouteTrafficStatus> statuses = new ArrayList<>();
            int currentIndex = 0;
            for(int index = 0; index < trafficItems.size(); index++) {
               RouteTraffic trafficItem = trafficItems.get(index);
               if(trafficItem == null) {
                  return;
               }

               Route route = this.findRouteById(trafficItem.routeID);
               if(route == null) {
                  return;
               }

               ArrayList<TrafficItem> items = new ArrayList<>();
               ArrayList<LatLng> points = new ArrayList<>();
               ArrayList<Integer> colors = new ArrayList<>();
               ArrayList<Integer> indexes = new ArrayList<>();
               int totalDistance = TrafficPolylineBuilder.buildFromTraffic(route.points, trafficItem.trafficSegments, items, points, colors, indexes);
               if(totalDistance <= 0) {
                  return;
               }

               // Each refreshed route gets the same walked-distance prefix, and its total grows by
               // the same amount.
               int walkedDistance = this.walkedDistance.get();
               if(walkedDistance > 0) {
                  totalDistance += walkedDistance;
                  TrafficItem walkedItem = new TrafficItem();
                  walkedItem.setTraffic(3);
                  walkedItem.setDistance(walkedDistance);
                  walkedItem.setFromIndex(-1);
                  walkedItem.setToIndex(0);
                  items.add(0, walkedItem);
               }

               RouteTrafficStatus status = new RouteTrafficStatus();
               status.setRouteId(trafficItem.routeID);
               status.setTotalDistance(totalDistance);
               status.setLeftDistance(route.leftDistance);
               status.setPoints(points);
               status.setTrafficItems(items);
               status.setPolylineColors(colors);
               status.setPolylineIndexs(indexes);
               status.setRouteTrafficEvents(NaviUtil.toTrafficEvents(trafficItem.trafficEvents));
               statuses.add(status);
               this.fixTrafficEnd(items, points);
               Route currentRoute = this.selectedRoute;
               if(currentRoute == null) {
                  return;
               }

               // currentIndex remains 0 if no refreshed route matches the selected id, so the
               // first status is then sent as current. With refresh [B, A] and A selected, A goes
               // out as current and [B] as backups.
               if(trafficItem.routeID.equals(currentRoute.getRouteId())) {
                  currentIndex = index;
               }
            }

            if(statuses.isEmpty()) {
               return;
            }

            NaviViewManager manager = this.naviViewManager;
            if(manager != null) {
               // Removing the current status leaves only the backups in the list.
               RouteTrafficStatus currentStatus = statuses.remove(currentIndex);
               manager.onUpdateTraffic(currentStatus);
               this.naviViewManager.onUpdateBackupRoutesTraffic(statuses);
               this.naviViewManager.onUpdateTraffic(currentStatus.getRouteId(), currentStatus.getTotalDistance(), currentStatus.getLeftDistance(), currentStatus.getPoints(), currentStatus.getTrafficItems(), true);
            }
         }
      }

   }

   protected void setupRouteLocation(Route route) {
      if(this.mLocationManager != null && route != null) {
         // Only the first route point is read, and a null first point skips the setup.
         LatLng startPoint = route.points.get(0);
         if(startPoint == null) {
            return;
         }

         // The signal gets this manager, the start point and the route, and is registered as
         // LocationManager2's alternate signal.
         RouteLocationSignal signal = new RouteLocationSignal(this, startPoint, route);
         LocationManager2.getInstance().setLocationSignalAlt(signal);
      }

   }

   private void updateViewTrafficLine(INaviView view) {
      if(this.selectedRoute == null) {
         return;
      }

      ArrayList<TrafficItem> items = new ArrayList<>();
      ArrayList<LatLng> points = new ArrayList<>();
      ArrayList<Integer> colors = new ArrayList<>();
      ArrayList<Integer> indexes = new ArrayList<>();
      Route currentRoute = this.selectedRoute;
      // The line is built from the route's segments and ignores walked distance.
      int distance = TrafficPolylineBuilder.buildFromSegments(currentRoute.points, currentRoute.segments, items, points, colors, indexes, false);
      // The built distance is passed as both total and left.
      view.onUpdateTraffic(this.selectedRoute.getRouteId(), distance, distance, points, items, true);
   }

   protected void changeRoute(byte[] data, ArrayList<String> params, List<Route> routes, int index, boolean isReroute) {
      // changeRoute is switchRoute with extraFlag false.
      this.switchRoute(data, params, routes, index, isReroute, false);
   }

   protected void switchRoute(byte[] data, ArrayList<String> params, List<Route> routes, int index, boolean isReroute, boolean extraFlag) {
      // routes.get(index) runs before any check, so a bad index throws here instead of reaching
      // the error log.
      Log.d("changeRoute", "\u5f53\u524did " + routes.get(index).getRouteId());
      Route route = routes.get(index);
      if(this.routeRefluxer != null && route != null) {
         ArrayList<LatLng> points = route.points;
         if(points != null) {
            int size = points.size();
            int reason = 2;
            // Needs an engine, a route and at least 2 points, or only the error below is logged. A
            // switch while not navigating returns without any change.
            if(size >= 2) {
               if(!this.isNavigating()) {
                  TLog.e("[navisdk_carnavi]", 1, "change route illegal status!!!");
                  return;
               }

               // The old route's line, traffic, markers, cameras and guidance are cleared before
               // selectedRoute changes, since they are keyed by the old id.
               this.arrived = false;
               if(this.naviViewManager != null) {
                  Route currentRoute = this.selectedRoute;
                  if(currentRoute != null) {
                     String routeId = currentRoute.getRouteId();
                     this.naviViewManager.clearRouteLine(routeId);
                     this.naviViewManager.clearRouteTraffic(routeId);
                     this.naviViewManager.clearRouteMarkers(routeId);
                     this.naviViewManager.clearRouteCameras(routeId);
                     this.naviViewManager.clearRouteGuidance(routeId);
                  }
               }

               // mAttached is cleared so distances read from it start again at the new route's
               // first attach.
               this.mAttached = null;
               this.selectedRoute = route;
               NaviViewManager manager = this.naviViewManager;
               if(manager != null) {
                  manager.updateRoutes(routes, route.getRouteId());
               }

               EnlargedMapManager routeDataManager = this.routeDataManager;
               if(routeDataManager != null) {
                  routeDataManager.updateRoute(route, 0);
               }

               // Switching also ends an off-route state (2).
               this.navigationStatus = 1;
               this.updateEngineFlag();
               // The reason defaults to 2. Reroute gives 5 and outranks backup, which gives 6;
               // isReroute false with isBackup true gives 6.
               if(isReroute) {
                  reason = 5;
               } else if(route.isBackup) {
                  reason = 6;
               }

               this.routeRefluxer.updateRouteData(data, params, route, reason);
               LocationFusionController locationManager = this.mLocationManager;
               if(locationManager != null) {
                  // The controller is stopped, given the new route and started again. routeIndex
                  // and currentRoute stay unchanged.
                  locationManager.stop();
                  this.mLocationManager.setRoute(route);
                  this.mLocationManager.start(this);
               }

               return;
            }
         }
      }

      TLog.e("[navisdk_carnavi]", 1, "change route params error!!!");
   }

   // Makes the last traffic item end at the last point of the route
   private void fixTrafficEnd(ArrayList<TrafficItem> items, ArrayList<LatLng> points) {
      if(items != null && items.size() > 0) {
         TrafficItem lastItem = items.get(items.size() - 1);
         // With 120 points and a last toIndex of 117, toIndex becomes 119. Empty items, a null
         // last item or null points leave everything unchanged, and the item is changed in place.
         if(lastItem != null && points != null && lastItem.getToIndex() != points.size() - 1) {
            TLog.e("[navisdk_carnavi]", 1, "end: " + lastItem.getToIndex() + ", p: " + points.size());
            lastItem.setToIndex(points.size() - 1);
         }
      }

   }

   protected void removeTencentNaviListener(TencentNaviListener listener) {
      // Null and unknown listeners are ignored; a removal pushes the list to the manager again.
      if(listener == null) {
         return;
      }

      if(this.naviListeners.indexOf(listener) != -1) {
         this.naviListeners.remove(listener);
         NaviViewManager manager = this.naviViewManager;
         if(manager != null) {
            manager.setNaviListeners(this.naviListeners);
         }
      }

   }

   void removeNaviViewInternal(INaviView view) {
      // Meant for the main thread; removeNaviView posts here from other threads.
      if(view != null) {
         NaviViewManager manager = this.naviViewManager;
         if(manager != null) {
            manager.removeNaviView(view);
         }

         if(view instanceof NaviUiView) {
            ((NaviUiView)view).detach();
         }

         ArrayList<INaviView> views = this.mNaviViews;
         if(views != null) {
            views.remove(view);
            // The list is dropped once empty, so initNaviViewManager replays nothing.
            if(this.mNaviViews.isEmpty()) {
               this.mNaviViews = null;
            }
         }
      }

   }

   private boolean playVoice(TtsPlayData data) {
      // true is returned when the prompt is skipped for no manager, null data, empty text or
      // arrival, so the caller treats it as handled.
      if(this.naviViewManager == null) {
         return true;
      }

      if(data == null) {
         return true;
      }

      String text = data.text;
      if(StringUtils.isEmpty(text)) {
         return true;
      }

      if(this.arrived) {
         return true;
      }

      // Every "[p0]" marker is replaced with a fixed separator character: "A[p0]B" becomes A,
      // separator, B.
      if(!StringUtils.isEmpty(text) && text.contains("[p0]")) {
         text = text.replace("[p0]", "\uff0c");
      }

      // The start sound asset is attached only for voiceType 1.
      String assetPath = data.voiceType != 1 ? null : "tencentmap/navisdk/" + "nav_start.wav";
      NaviTts tts = new NaviTts();
      tts.setText(text);
      tts.setAssetPath(assetPath);
      tts.setPriority(data.priority);
      boolean internalTtsEnabled = this.mInternalTtsEnabled;
      boolean broadcast = false;
      if(internalTtsEnabled) {
         // While VoicePlayer is playing, the new prompt is dropped and false is returned.
         if(VoicePlayer.isPlaying()) {
            TLog.i("[navisdk_carnavi]", 1, "\u5f53\u524d\u5728\u64ad\uff0c\u672c\u6b21\u6ca1\u6709\u64ad\u62a5:" + text);
            return false;
         }

         TLog.i("[navisdk_carnavi]", 1, "\u8bed\u97f3\u64ad\u62a5:" + text);
         VoicePlayer.play(tts, this.mContext, false);
         // After internal playback the adapter is informed if set, otherwise the view manager, and
         // true is returned either way.
         TencentNaviAdapter adapter = this.mAdapter;
         if(adapter != null) {
            adapter.getVoiceBroadState(tts);
         } else {
            this.naviViewManager.onVoiceBroadcast(tts);
         }

         return true;
      }

      TencentNaviAdapter adapter = this.mAdapter;
      // Externally, broadcast is true only when the adapter, or without one the view manager,
      // returns a nonzero value.
      if(adapter != null ? adapter.getVoiceBroadState(tts) != 0 : this.naviViewManager.onVoiceBroadcast(tts) != 0) {
         broadcast = true;
      }

      TLog.i("[navisdk_carnavi]", 1, "\u64ad\u653e\u6587\u672c:" + text + ", \u5916\u90e8\u662f\u5426\u64ad\u62a5:" + broadcast);
      return broadcast;
   }

   @Override
   public boolean checkData(TtsPlayData data) {
      // Answers the TTS check with playVoice's result.
      return this.playVoice(data);
   }

   @Override
   public void onPointAttached(NavAttachedPoint attached, RouteSegmentAction action) {
      // Ignored once stopped, so late attach events after stopNavigation change nothing.
      if(this.navigationStatus == 3) {
         return;
      }

      NaviViewManager manager = this.naviViewManager;
      // Views get the raw point only while a route is selected, but the derived location goes out
      // whenever a manager exists.
      if(manager != null && this.selectedRoute != null) {
         manager.onUpdateAttachedPoint(attached);
      }

      // mAttached is stored even without a view manager, so distance reads stay current.
      this.mAttached = attached;
      AttachedLocation location = NaviUtil.toAttachedLocation(attached);
      manager = this.naviViewManager;
      if(manager != null) {
         manager.onUpdateAttachedLocation(location);
      }

      TLog.i("[navisdk_carnavi]", 1, "onUpdAtt:" + (location != null ? location.toString() : "null"));
      if(this.uploadMode == 1) {
         UploadPercentor.upload(location);
      }

   }

   protected void addTencentNaviListener(TencentNaviListener listener) {
      if(listener == null) {
         return;
      }

      if(this.naviListeners.indexOf(listener) == -1) {
         this.naviListeners.add(listener);
         // Registering also creates or refreshes the view manager.
         this.initNaviViewManager();
      }

   }

   /**
    * Meant for the main thread; addNaviView posts here from other threads.
    */
   void addNaviViewInternal(INaviView view) {
      if(view == null) {
         return;
      }

      // The manager is set up before the view joins mNaviViews, so this view is not added twice by
      // the replay.
      this.initNaviViewManager();
      if(this.mNaviViews == null) {
         this.mNaviViews = new ArrayList<>();
      }

      if(!this.mNaviViews.contains(view)) {
         this.mNaviViews.add(view);
         // A view added mid-session is brought up to date: a NaviUiView gets start and routes, any
         // other view gets traffic status and line.
         if(this.isNavigating()) {
            if(view instanceof NaviUiView) {
               this.notifyUiViewStart(view);
            } else {
               this.updateViewTrafficStatus(view);
               this.updateViewTrafficLine(view);
            }
         }
      }

      NaviViewManager manager = this.naviViewManager;
      if(manager != null) {
         // The manager is asked to add the view even when it was already in the list.
         manager.addNaviView(view);
      }

   }

   @Override
   public void checkData(NavGuideInfo guideInfo) {
   }

   // ---- called by the car manager ----

   /**
    * Clears what one session leaves behind before the next starts.
    */
   protected void resetNaviState() {
      // navigationStatus, the routes, views, callbacks and listeners are left as they are.
      this.mAttached = null;
      this.mDirection = 0;
      this.routeBitmap = null;
      this.naviOffset = 0;
      this.currentRouteTotalDistance = 0;
      this.currentRouteRemainDistance = 0;
      this.walkedDistance.set(0);
      this.matchLocationInfo = null;
      this.lastLocation = null;
   }

   /**
    * The name the engine registers this manager under.
    */
   protected String getTag() {
      return this.getClass().getSimpleName();
   }

   /**
    * Index of the route point the car is attached after; 0 before the first attach.
    */
   protected int getAttachedOffset() {
      NavAttachedPoint attached = this.mAttached;
      // A prePointIndex of 0 or below also yields 0.
      return attached != null && attached.prePointIndex > 0 ? attached.prePointIndex : 0;
   }

   /**
    * An engine position (dead reckoning, for example in a tunnel) is shown like an attached one.
    */
   public void onEnlargeInfo(com.tencent.map.engine.miscellaneous.NavLocation info) {
      NaviViewManager manager = this.naviViewManager;
      if(manager != null && info != null && info.location != null) {
         // Only time, position and course are set; accuracy, altitude and speed keep their
         // defaults.
         AttachedLocation location = new AttachedLocation();
         location.setTime(info.timeStamp);
         location.setLatitude(info.location.latitude);
         location.setLongitude(info.location.longitude);
         location.setDirection(info.course);
         location.setProvider("engine");
         location.setValid(false);
         manager.onUpdateAttachedLocation(location);
      }
   }

   public void onAttachedPointChanged(NavAttachedPoint point, com.tencent.map.engine.miscellaneous.MatchExtraInfo extraInfo) {
      // extraInfo is ignored. A null point passes a null action and makes onPointAttached store a
      // null mAttached.
      this.onPointAttached(point, point != null ? point.actionInfo : null);
   }

   @Override
   public void onLocationStart() {
   }

   @Override
   public void onLocationLost() {
      // A lost location is handled the same way as a weak GPS signal.
      this.onGpsWeakNotify();
   }

   /**
    * Called from startNavigation after the route is selected and the view manager is ready, before
    * initNaviSdk and the TTS attach.
    */
   protected abstract void prepareNavigation();

   protected String getExtraInfo() {
      return null;
   }

   /**
    * Returning true lets startNavigation start a NavAidManager for sessions that are not
    * simulated.
    */
   protected boolean isNavAidEnabled() {
      return false;
   }

   @Override
   public void onGpsStatusChanged(int status) {
   }

   /**
    * Created only by startNavigation for the NavAidManager. Speeds are forwarded only while
    * navigating and a view manager exists.
    */
   class SpeedListener implements SpeedCallback {
      @Override
      public void onSpeedChanged(float speed) {
         if(!TencentNaviManager.this.isNavigating()) {
            return;
         }

         NaviViewManager manager = TencentNaviManager.this.naviViewManager;
         if(manager != null) {
            manager.onSpeedUpdate(speed);
         }
      }
   }
}
