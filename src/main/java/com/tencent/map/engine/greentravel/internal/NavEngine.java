package com.tencent.map.engine.greentravel.internal;

/**
 * Joins RouteEngine with the EngineMarker tag. GreenTravelEngine holds its engine through this
 * type.
 */
public interface NavEngine extends RouteEngine, EngineMarker {

}
