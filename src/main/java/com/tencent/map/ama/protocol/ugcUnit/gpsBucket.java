/*
 * Bundles a GPS header, a list of GPS points, an optional list of status entries and a one-byte
 * source type, and encodes them as JCE tags 0 to 3. Unlike the batch classes, tags 0 and 1 are
 * required: readFrom demands them and writeTo always writes them. Tag 2 is optional and is left
 * out when null. The static block builds one-element template lists so the reader knows the
 * element types, and the display methods print all four fields.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class gpsBucket extends JceStruct implements Cloneable {
    /**
     * Shared decode templates, filled once in the static block.
     */
    static gpsTaxi cache_gb_header;
    static ArrayList<gpsSpot> cache_gb_points;
    static ArrayList<gpsStatus> cache_gb_status;
    public gpsTaxi gb_header = null;
    public ArrayList<gpsSpot> gb_points = null;
    public ArrayList<gpsStatus> gb_status = null;
    /**
     * Defaults to 0; readFrom passes this value back as the fallback when tag 3 is absent.
     */
    public byte source_type = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == null) {
            return false;
        }
        gpsBucket gpsbucket = (gpsBucket) obj;
        if (JceUtil.equals(this.gb_header, gpsbucket.gb_header) && JceUtil.equals(this.gb_points, gpsbucket.gb_points) && JceUtil.equals(this.gb_status, gpsbucket.gb_status) && JceUtil.equals(this.source_type, gpsbucket.source_type)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing true marks tags 0 and 1 as required, so input without them fails to decode
        // instead of leaving the fields unset.
        this.gb_header = (gpsTaxi) jceInputStream.read(cache_gb_header, 0, true);
        this.gb_points = (ArrayList) jceInputStream.read(cache_gb_points, 1, true);
        this.gb_status = (ArrayList) jceInputStream.read(cache_gb_status, 2, false);
        // The current source_type is the default, so a stream without tag 3 keeps whatever the
        // field held before, which is 0 for a new object.
        this.source_type = jceInputStream.read(this.source_type, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // gb_header and gb_points are written without a null check because readFrom requires them,
        // so both must be set before writeTo is called.
        jceOutputStream.write(this.gb_header, 0);
        jceOutputStream.write(this.gb_points, 1);
        if (this.gb_status != null) {
            jceOutputStream.write(this.gb_status, 2);
        }
        // source_type is a primitive and is always written, so tag 3 is present in everything this
        // class encodes.
        jceOutputStream.write(this.source_type, 3);
    }

    static {
        cache_gb_header = new gpsTaxi();
        ArrayList<gpsSpot> arrayList = new ArrayList<>();
        cache_gb_points = arrayList;
        arrayList.add(new gpsSpot());
        cache_gb_status = new ArrayList<>();
        cache_gb_status.add(new gpsStatus());
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.gb_header, "gb_header");
        jceDisplayer.display(this.gb_points, "gb_points");
        jceDisplayer.display(this.gb_status, "gb_status");
        jceDisplayer.display(this.source_type, "source_type");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.gb_header, true);
        jceDisplayer.displaySimple(this.gb_points, true);
        jceDisplayer.displaySimple(this.gb_status, true);
        jceDisplayer.displaySimple(this.source_type, false);
    }
}
