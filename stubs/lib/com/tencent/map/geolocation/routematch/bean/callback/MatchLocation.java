// Stand-in for the route matcher's MatchLocation (location SDK's route matcher, not served): one
// result of matching a position to the road and to the routes being followed.
package com.tencent.map.geolocation.routematch.bean.callback;

import java.util.ArrayList;
import java.util.List;

public final class MatchLocation {
    private final String mainRouteId;
    private final int matchStatus;
    private final PosPoint originPos;
    private final List<RouteResult> routeResult;
    private final ExtraInfo extraInfo;
    private final RoadMatchResult roadMatchResult;

    public MatchLocation(String mainRouteId, int matchStatus, PosPoint originPos, List<RouteResult> routeResult,
                         ExtraInfo extraInfo, RoadMatchResult roadMatchResult) {
        this.mainRouteId = mainRouteId;
        this.matchStatus = matchStatus;
        this.originPos = originPos;
        this.routeResult = routeResult != null ? routeResult : new ArrayList<RouteResult>();
        this.extraInfo = extraInfo;
        this.roadMatchResult = roadMatchResult;
    }

    public String getMainRouteId() {
        return mainRouteId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public PosPoint getOriginPos() {
        return originPos;
    }

    public List<RouteResult> getRouteResult() {
        return routeResult;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public RoadMatchResult getRoadMatchResult() {
        return roadMatchResult;
    }

    /** The match against one route. */
    public static final class RouteResult {
        private final String routeId;
        private final PosPoint matchPos;
        private final int matchIndex;
        private final int destinationSubtype;
        private final String intervalRouteId;
        private final int outwayDuringTime;
        private final int sceneStatus;
        private final int smartStatus;
        private final String yawInfo;
        private final int yawType;

        public RouteResult(String routeId, PosPoint matchPos, int matchIndex, int destinationSubtype, String intervalRouteId,
                           int outwayDuringTime, int sceneStatus, int smartStatus, String yawInfo, int yawType) {
            this.routeId = routeId;
            this.matchPos = matchPos;
            this.matchIndex = matchIndex;
            this.destinationSubtype = destinationSubtype;
            this.intervalRouteId = intervalRouteId;
            this.outwayDuringTime = outwayDuringTime;
            this.sceneStatus = sceneStatus;
            this.smartStatus = smartStatus;
            this.yawInfo = yawInfo;
            this.yawType = yawType;
        }

        public String getRouteId() {
            return routeId;
        }

        public PosPoint getMatchPos() {
            return matchPos;
        }

        public int getMatchIndex() {
            return matchIndex;
        }

        public int getDestinationSubtype() {
            return destinationSubtype;
        }

        public String getIntervalRouteId() {
            return intervalRouteId;
        }

        public int getOutwayDuringTime() {
            return outwayDuringTime;
        }

        public int getSceneStatus() {
            return sceneStatus;
        }

        public int getSmartStatus() {
            return smartStatus;
        }

        public String getYawInfo() {
            return yawInfo;
        }

        public int getYawType() {
            return yawType;
        }
    }

    /** Signal state at the time of the match. */
    public static final class ExtraInfo {
        private final int gpsStatus;
        private final long gpsWeakLastTime;
        private final int locationAvailable;

        public ExtraInfo(int gpsStatus, long gpsWeakLastTime, int locationAvailable) {
            this.gpsStatus = gpsStatus;
            this.gpsWeakLastTime = gpsWeakLastTime;
            this.locationAvailable = locationAvailable;
        }

        public int getGpsStatus() {
            return gpsStatus;
        }

        public long getGpsWeakLastTime() {
            return gpsWeakLastTime;
        }

        public int getLocationAvailable() {
            return locationAvailable;
        }
    }

    /** The match against the road network. */
    public static final class RoadMatchResult {
        private final int funcClass;
        private final long linkId;
        private final int matchedIndex;
        private final int roadKind;
        private final PosPoint matchPos;

        public RoadMatchResult(int funcClass, long linkId, int matchedIndex, int roadKind, PosPoint matchPos) {
            this.funcClass = funcClass;
            this.linkId = linkId;
            this.matchedIndex = matchedIndex;
            this.roadKind = roadKind;
            this.matchPos = matchPos;
        }

        public int getFuncClass() {
            return funcClass;
        }

        public long getLinkId() {
            return linkId;
        }

        public int getMatchedIndex() {
            return matchedIndex;
        }

        public int getRoadKind() {
            return roadKind;
        }

        public PosPoint getMatchPos() {
            return matchPos;
        }
    }
}
