/*
 * Empty marker interface that NavEngine extends together with RouteEngine.
 */
package com.tencent.map.engine.greentravel.internal;

/**
 * Declares nothing, so it adds no methods to NavEngine.
 */
public interface EngineMarker {


}
