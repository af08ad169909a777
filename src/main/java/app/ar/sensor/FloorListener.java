/*
 * Callback interface that takes one FloorChange per onFloorChange call.
 */
package app.ar.sensor;

public interface FloorListener {
   
  public void onFloorChange(FloorChange change);
}
