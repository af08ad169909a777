package app.ar.sensor;

/**
 * First task on SdkContext's worker thread: points AppContext at the SDK's context and records
 * the start in the log.
 */
final class InitTask implements Runnable {
    @Override
    public void run() {
        AppContext.init(SdkContext.getContext());
        Logger2.info("SdkContext", "init " + SdkContext.getPackageName() + "," + SdkContext.getVersion()
                + ",process=" + SdkContext.getProcessType() + "," + DeviceInfo.getSystemInfo());
    }
}
