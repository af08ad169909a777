package app.ar.sensor;

/**
 * The serving cell: country and network codes, area code and cell id.
 */
public class CellInfo {
    public int mcc;
    public int mnc;
    public int lac;
    public long cellId;
}
