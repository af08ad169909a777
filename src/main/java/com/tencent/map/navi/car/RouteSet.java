/*
 * Holds the routes from a route search together with the id of the selected route, and selects,
 * filters and prunes them by route id. Every method except the constructor reads or changes the
 * list inside a block on LOCK. LOCK is static, so all RouteSet instances share one monitor.
 * Matching always compares getRouteId() strings with equals.
 */
package com.tencent.map.navi.car;

import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.search.route.RouteSearchResult;

public class RouteSet {
    /**
     * A zero-length array that serves only as a monitor; because it is static, it serializes
     * access across every RouteSet, not within one alone.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Ids of the routes that are not selected; only partitionRoutes sets this field, and it is
     * null until then.
     */
    public ArrayList<String> otherRouteIds;
    public String requestId;
    public ArrayList<Route> routes;
    public String selectedRouteId;

    /**
     * Keeps the result's routes list object itself, so appendRoutes and the removals below change
     * that same list until partitionRoutes or updateSelectedRoute puts a new list in its place.
     */
    public RouteSet(RouteSearchResult routeSearchResult, String selectedRouteId) {
        this.requestId = routeSearchResult.requestId;
        this.routes = routeSearchResult.routes;
        this.selectedRouteId = selectedRouteId;
    }

    /**
     * Adds the new result's routes after the existing ones without checking for duplicate ids; a
     * result whose routes are null is ignored.
     */
    public void appendRoutes(RouteSearchResult routeSearchResult) {
        synchronized (LOCK) {
            if (routeSearchResult.routes != null) {
                this.routes.addAll(routeSearchResult.routes);
            }
        }
    }

    /**
     * Scans the list for a route with this id. The selection changes only when one is found, so an
     * unknown id returns false and keeps the old selection.
     */
    public boolean selectRoute(String routeId) {
        boolean zContains;
        synchronized (LOCK) {
            zContains = false;
            int i = 0;
            while (true) {
                if (i >= this.routes.size()) {
                    break;
                }
                if (this.routes.get(i).getRouteId().equals(routeId)) {
                    zContains = true;
                    break;
                }
                i++;
            }
            if (zContains) {
                this.selectedRouteId = routeId;
            }
        }
        return zContains;
    }

    /**
     * Returns the first route whose id equals the selected id, or null when the list is null or no
     * route matches.
     */
    public Route getSelectedRoute() {
        synchronized (LOCK) {
            Route route = null;
            if (this.routes == null) {
                return null;
            }
            Iterator<Route> it = this.routes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Route next = it.next();
                if (this.selectedRouteId.equals(next.getRouteId())) {
                    route = next;
                    break;
                }
            }
            return route;
        }
    }

    /**
     * Splits the list: routes keeps only the route with the selected id, and otherRouteIds
     * receives the ids of the others in list order. For example, routes A, B, C with B selected
     * give routes [B] and otherRouteIds [A, C]. If no route matches, routes becomes empty.
     */
    public void partitionRoutes() {
        synchronized (LOCK) {
            ArrayList<String> arrayList = new ArrayList<>(4);
            ArrayList<Route> arrayList2 = new ArrayList<>(5);
            Iterator<Route> it = this.routes.iterator();
            while (it.hasNext()) {
                Route next = it.next();
                if (!this.selectedRouteId.equals(next.getRouteId())) {
                    arrayList.add(next.getRouteId());
                } else {
                    arrayList2.add(next);
                }
            }
            this.routes = arrayList2;
            this.otherRouteIds = arrayList;
        }
    }

    /**
     * Builds a new list of non-selected ids on each call. It returns null when nothing is selected
     * or there is no list, but an empty list when only the selected route remains.
     */
    public ArrayList<String> getOtherRouteIds() {
        ArrayList<String> arrayList;
        synchronized (LOCK) {
            if (this.selectedRouteId == null || this.selectedRouteId.isEmpty() || this.routes == null) {
                return null;
            }
            arrayList = new ArrayList<>(4);
            Iterator<Route> it = this.routes.iterator();
            while (it.hasNext()) {
                Route next = it.next();
                if (!this.selectedRouteId.equals(next.getRouteId())) {
                    arrayList.add(next.getRouteId());
                }
            }
        }
        return arrayList;
    }

    /**
     * Ids of every route in list order, including the selected one.
     */
    public ArrayList<String> getAllRouteIds() {
        ArrayList<String> arrayList;
        synchronized (LOCK) {
            arrayList = new ArrayList<>(5);
            Iterator<Route> it = this.routes.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getRouteId());
            }
        }
        return arrayList;
    }

    /**
     * Returns the field's list object itself, so later appends and removals show through it; the
     * lock covers only the read of the reference.
     */
    public ArrayList<Route> getRoutes() {
        ArrayList<Route> arrayList;
        synchronized (LOCK) {
            arrayList = this.routes;
        }
        return arrayList;
    }

    /**
     * Same filter as getOtherRouteIds, but it returns Route objects. An empty result becomes null,
     * so callers get null both for a missing list and for no alternatives.
     */
    public ArrayList<Route> getOtherRoutes() {
        ArrayList<Route> arrayList = null;
        synchronized (LOCK) {
            if (this.routes == null || this.selectedRouteId == null) {
                return null;
            }
            ArrayList<Route> arrayList2 = new ArrayList<>(5);
            Iterator<Route> it = this.routes.iterator();
            while (it.hasNext()) {
                Route next = it.next();
                if (!this.selectedRouteId.equals(next.getRouteId())) {
                    arrayList2.add(next);
                }
            }
            if (!arrayList2.isEmpty()) {
                arrayList = arrayList2;
            }
            return arrayList;
        }
    }

    /**
     * Always returns a one-element list; that element is null when getSelectedRoute finds no
     * match. The inner call takes the same monitor, and Java monitors are reentrant, so it does
     * not block.
     */
    public ArrayList<Route> getSelectedRouteList() {
        ArrayList<Route> arrayList;
        synchronized (LOCK) {
            arrayList = new ArrayList<>();
            arrayList.add(getSelectedRoute());
        }
        return arrayList;
    }

    public String getSelectedRouteId() {
        String str;
        synchronized (LOCK) {
            str = this.selectedRouteId;
        }
        return str;
    }

    /**
     * Returns the first route whose id equals routeId, or null; routeId is the receiver of equals,
     * so it must be non-null.
     */
    public Route getRoute(String routeId) {
        synchronized (LOCK) {
            if (this.routes == null) {
                return null;
            }
            Iterator<Route> it = this.routes.iterator();
            while (true) {
                if (it.hasNext()) {
                    Route next = it.next();
                    if (routeId.equals(next.getRouteId())) {
                        return next;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Drops each non-selected route whose id is not in retainRouteIds; the selected route is never
     * removed here, and a null or empty retain list removes nothing. For example, routes A, B, C
     * with A selected and a retain list of [C] lose B only. The loop runs over a separate id list,
     * so removeRoute can shrink routes while it runs.
     */
    public void removeRoutesNotIn(ArrayList<String> retainRouteIds) {
        synchronized (LOCK) {
            if (retainRouteIds != null) {
                if (!retainRouteIds.isEmpty()) {
                    ArrayList<String> otherRouteIds = getOtherRouteIds();
                    if (otherRouteIds == null) {
                        return;
                    }
                    Iterator<String> it = otherRouteIds.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        if (!retainRouteIds.contains(next)) {
                            removeRoute(next);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans from the end and removes only the last route with this id, returning whether one was
     * removed; a null or empty id returns false and leaves the list unchanged.
     */
    public boolean removeRoute(String routeId) {
        Route routeRemove = null;
        synchronized (LOCK) {
            boolean z = false;
            if (routeId != null) {
                if (!routeId.isEmpty()) {
                    int size = this.routes.size();
                    while (true) {
                        int i = size - 1;
                        if (size <= 0) {
                            break;
                        }
                        if (routeId.equals(this.routes.get(i).getRouteId())) {
                            routeRemove = this.routes.remove(i);
                            break;
                        }
                        size = i;
                    }
                    if (routeRemove != null) {
                        z = true;
                    }
                    return z;
                }
            }
            return false;
        }
    }

    /**
     * Makes routeId the selection and drops every other route whose id is in removeWhenEquals,
     * appending those ids to chosenedDeleted. The new list and selection are committed only if
     * routeId is present, but chosenedDeleted is filled during the scan either way. For example,
     * routes A, B, C with routeId C and removeWhenEquals [A] give routes [B, C], selection C, and
     * A is added to chosenedDeleted.
     */
    public boolean updateSelectedRoute(String routeId, ArrayList<String> removeWhenEquals, ArrayList<String> chosenedDeleted) {
        boolean z;
        synchronized (LOCK) {
            ArrayList<Route> arrayList = new ArrayList<>(5);
            z = false;
            Iterator<Route> it = this.routes.iterator();
            while (it.hasNext()) {
                Route next = it.next();
                if (next.getRouteId().equals(routeId)) {
                    arrayList.add(next);
                    z = true;
                } else if (removeWhenEquals.contains(next.getRouteId())) {
                    chosenedDeleted.add(next.getRouteId());
                } else {
                    arrayList.add(next);
                }
            }
            if (z) {
                this.routes = arrayList;
                this.selectedRouteId = routeId;
            }
        }
        return z;
    }

    /**
     * Removes in place every route whose id differs from the selection. It walks backwards so that
     * a removal never shifts an index not yet visited. With no selection it returns false and
     * changes nothing.
     */
    public boolean keepOnlySelectedRoute() {
        Route next;
        synchronized (LOCK) {
            if (this.selectedRouteId != null) {
                for (int size = this.routes.size() - 1; size >= 0; size--) {
                    next = this.routes.get(size);
                    if (!this.selectedRouteId.equals(next.getRouteId())) {
                        this.routes.remove(size);
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
