// Stand-in for the app's backend API: one freight order as the server keeps it, and its reply bean.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plain state, public so that tests can read and change it. Status values as the app labels them:
 * 1 waiting in the pool, 2 driving to the pickup, 3 loading, 5 in transit, 6 unloading,
 * 7 bill due, 8 bill sent (paid or not), 9 cancelled. A combined order (orderType 2) holds its
 * sub-orders; its own status is the lowest of theirs, and its steps are done per sub-order.
 */
public class Order {
    public String orderId;
    public int orderType = 1;                 // 1 single, 2 combined
    public int status = 1;
    public String driverPhone;                // null while the order waits in the pool
    /** Billing: the server never sets this; only test code marks an order paid. */
    public boolean paid;

    public double startLat, startLng, endLat, endLng;
    public String startProvince = "", startCity = "", startDistrict = "", startAddress = "", startAddressDetail = "";
    public String endProvince = "", endCity = "", endDistrict = "", endAddress = "", endAddressDetail = "";
    public String orderPlanTime = ApiServer.now(); // "yyyy-MM-dd HH:mm:ss"
    public int orderPlanTimeType = 1;         // 1 即时, 2 预约
    public String carType = "1", carTypeName = "小面包车";
    public int followPersonCount;
    public String remarks = "";
    public int payType = 1;                   // 1 online, else cash on delivery
    public String orderContactName = "", orderContactPhone = "";
    public String uploadContactName = "", uploadContactPhone = "";
    public String receiveContactName = "", receiveContactPhone = "";
    public String productCategoryName = "日用百货";
    public double productVolume, productWeight, productLength, productWidth, productHeight;
    /** feeBusinessType → amount: 1 base, 2 highway, 3 parking, 4 carrying, 11 platform deduction from base. */
    public final Map<Integer, Double> fees = new TreeMap<>();
    public final List<String> loadPhotos = new ArrayList<>(), unloadPhotos = new ArrayList<>();
    public String loadRemarks, unloadRemarks, acceptTime, completeTime, qrCodeUrl;
    public final List<Order> subOrders = new ArrayList<>();
    public Order parent;

    public boolean isCombined() { return !subOrders.isEmpty(); }

    public Order root() { return parent == null ? this : parent; }

    /** A combined order stands where its slowest sub-order stands. */
    public int currentStatus() {
        if (!isCombined()) return status;
        int min = Integer.MAX_VALUE;
        for (Order s : subOrders) min = Math.min(min, s.status);
        return min;
    }

    public boolean isPaid() {
        if (paid || (parent != null && parent.paid)) return true;
        if (!isCombined()) return false;
        for (Order s : subOrders) if (!s.paid) return false;
        return true;
    }

    /** What the customer pays: base, highway, parking and carrying. */
    public double payAmount() {
        double sum = 0;
        for (int type = 1; type <= 4; type++) sum += fee(type);
        return round(sum);
    }

    /** What the driver gets: the customer's amount less the platform deduction. */
    public double balanceAmount() { return round(payAmount() - fee(11)); }

    public double fee(int type) { Double v = fees.get(type); return v == null ? 0 : v; }

    /** The reply bean with the field names and JSON types of the app's common.network.BaseBean. */
    public JsonObject toBean(Double refLat, Double refLng) {
        JsonObject b = new JsonObject();
        b.addProperty("orderId", orderId);
        b.addProperty("orderCode", orderId);
        b.addProperty("orderType", orderType);
        b.addProperty("parentOrderId", parent == null ? "" : parent.orderId);
        b.addProperty("status", currentStatus());
        b.addProperty("payStatus", isPaid() ? 1 : 0);
        b.addProperty("payType", payType);
        b.addProperty("orderPlanTime", orderPlanTime);
        b.addProperty("orderPlanTimeType", orderPlanTimeType);
        b.addProperty("orderPlanCarType", carType);
        b.addProperty("orderPlanCarTypeName", carTypeName);
        b.addProperty("followPersonCount", followPersonCount);
        b.addProperty("remarks", remarks);
        b.addProperty("productCategoryName", productCategoryName);
        b.addProperty("orderContactName", orderContactName);
        b.addProperty("orderContactPhone", orderContactPhone);
        b.addProperty("uploadContactName", uploadContactName);
        b.addProperty("uploadContactPhone", uploadContactPhone);
        b.addProperty("receiveContactName", receiveContactName);
        b.addProperty("receiveContactPhone", receiveContactPhone);
        String[] s = {startProvince, startCity, startDistrict, startAddress, startAddressDetail};
        String[] e = {endProvince, endCity, endDistrict, endAddress, endAddressDetail};
        String[] names = {"Province", "City", "District", "Address", "AddressDetail"};
        for (int i = 0; i < names.length; i++) {
            b.addProperty("startPosition" + names[i], s[i]);
            b.addProperty("endPosition" + names[i], e[i]);
        }
        b.addProperty("startPositionDimension", coord(startLat));
        b.addProperty("startPositionLongitude", coord(startLng));
        b.addProperty("endPositionDimension", coord(endLat));
        b.addProperty("endPositionLongitude", coord(endLng));
        b.addProperty("distance", Math.round(Geo.meters(startLat, startLng, endLat, endLng)));
        b.addProperty("straightDistance", refLat == null ? 0 : Math.round(Geo.meters(refLat, refLng, startLat, startLng)));
        b.addProperty("orderAmount", payAmount());
        b.addProperty("reducedAmount", 0.0);
        b.addProperty("payAmount", payAmount());
        b.addProperty("balanceAmount", balanceAmount());
        b.addProperty("qrCodeUrl", qrCodeUrl);
        b.addProperty("completeTime", completeTime);

        JsonArray feeList = new JsonArray();
        for (Map.Entry<Integer, Double> f : fees.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("feeType", f.getKey() == 11 ? 2 : 1);
            o.addProperty("feeBusinessType", f.getKey());
            o.addProperty("feePlatDeductType", f.getKey() == 11 ? 1 : 0);
            o.addProperty("feeAmount", f.getValue());
            feeList.add(o);
        }
        b.add("feeDetailList", feeList);

        JsonArray products = new JsonArray();
        if (!isCombined()) {
            JsonObject p = new JsonObject();
            p.addProperty("orderId", orderId);
            p.addProperty("productCategoryId", "C" + Math.abs(productCategoryName.hashCode() % 100));
            p.addProperty("productCategoryName", productCategoryName);
            p.addProperty("productVolume", productVolume);
            p.addProperty("productWeight", productWeight);
            p.addProperty("productLength", productLength);
            p.addProperty("productWidth", productWidth);
            p.addProperty("productHeight", productHeight);
            products.add(p);
        }
        b.add("productDetailList", products);

        JsonArray subs = new JsonArray(), plan = new JsonArray();
        for (Order sub : subOrders) subs.add(sub.toBean(refLat, refLng));
        for (double[] p : movePlan()) {
            JsonObject o = new JsonObject();
            o.addProperty("latitude", coord(p[0]));
            o.addProperty("longitude", coord(p[1]));
            plan.add(o);
        }
        b.add("subOrderList", subs);
        b.add("positionMovePlanList", plan);

        if (driverPhone != null) {
            JsonObject d = new JsonObject();
            d.addProperty("orderId", orderId);
            d.addProperty("driverUserPhone", driverPhone);
            b.add("driver", d);
        }
        return b;
    }

    /**
     * Stops of the trip in driving order: every pickup in sub-order order, then the drop-offs,
     * nearest to the last pickup first (so the last point is the farthest drop-off).
     */
    public List<double[]> movePlan() {
        List<double[]> plan = new ArrayList<>();
        if (!isCombined()) {
            plan.add(new double[]{startLat, startLng});
            plan.add(new double[]{endLat, endLng});
            return plan;
        }
        for (Order s : subOrders) plan.add(new double[]{s.startLat, s.startLng});
        final double[] last = plan.get(plan.size() - 1);
        List<Order> drops = new ArrayList<>(subOrders);
        drops.sort((a, c) -> Double.compare(Geo.meters(last[0], last[1], a.endLat, a.endLng),
                Geo.meters(last[0], last[1], c.endLat, c.endLng)));
        for (Order s : drops) plan.add(new double[]{s.endLat, s.endLng});
        return plan;
    }

    /** Coordinates go out as strings; one format everywhere, as the app compares them with equals. */
    static String coord(double v) { return String.format(Locale.ROOT, "%.6f", v); }

    static double round(double v) { return Math.round(v * 100) / 100.0; }
}
