package app.ar.sensor;

/**
 * The GPS signal level of the last evaluation: the reported level and the three levels behind it
 * (rules, thresholds, model), with the level as text.
 */
public class GpsSignInfo {
    public long time;
    public int level = -1000;
    public int ruleLevel = -1000;
    public int thresholdLevel = -1000;
    public int modelLevel = -1000;
    public String levelText;

    public GpsSignInfo(long time, String levelText) {
        this.time = time;
        this.levelText = levelText;
    }
}
