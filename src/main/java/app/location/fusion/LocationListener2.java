/*
 * Receives each fused location; the provider both implements and accepts it.
 */
package app.location.fusion;

/**
 * 定位信号监听接口
 */
interface LocationListener2 {
    void onLocation(FusionLocation location);
}
