// Stand-in for the app's backend API: the order pool, the driver's orders and their steps, photos, billing.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.server.ApiServer.fail;
import static stub.server.ApiServer.ok;
import static stub.server.ApiServer.refuse;
import static stub.server.ApiServer.reply;

final class OrderApi {
    private static final String[] START_PLACES = {"城东物流园", "北站货场", "机场货运站", "南郊仓储中心", "西环建材市场", "开发区工业园", "港口集装箱场"};
    private static final String[] END_PLACES = {"市中心百货大楼", "新城家居广场", "东湖小区", "科技园A座", "高新区配送中心", "老城区农贸市场", "滨江花园"};
    private static final String[] CAR_TYPES = {"小面包车", "中面包车", "依维柯", "4.2米厢货", "6.8米厢货"};
    private static final String[] PRODUCTS = {"日用百货", "家具家电", "建材", "食品饮料", "服装鞋帽"};
    private static final String[] STATUS_LABELS = {"", "待接单", "前往装货地", "装货中", "", "运输中", "卸货中", "待完成", "已完成", "已取消"};
    private static final Pattern TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?");

    private final ApiServer s;
    private int orderSeq, uploadSeq;

    OrderApi(ApiServer s) {
        this.s = s;
        s.on("orderObtain/list", true, this::pool);
        s.on("order/detail", true, this::seen);
        s.on("orderObtain/accept", true, this::accept);
        s.on("driver/status/get", true, r -> ok(new JsonPrimitive(r.driver.listening ? 1 : 0)));
        s.on("driver/status/online", true, r -> {
            if (r.driver.auditStatus != 2) return refuse("司机未通过审核，不能听单");
            r.driver.listening = true;
            return reply("SUCCESS", "已开始听单", null);
        });
        s.on("driver/status/offline", true, r -> {
            r.driver.listening = false;
            return reply("SUCCESS", "已停止听单", null);
        });
        s.on("order/getInHandOrderCount", true, r -> {
            int n = 0;
            for (Order o : roots()) if (r.driver.phone.equals(o.driverPhone) && matches(o, 1)) n++;
            return ok(new JsonPrimitive(n));
        });
        s.on("order/list", true, this::myOrders);
        s.on("order/arriveStartPosition", true, r -> step(r, 2, 3, "已到达装货地", null));
        s.on("order/completeGoodsLoad", true, r -> step(r, 3, 5, "装货完成", "load"));
        s.on("order/arriveEndPosition", true, r -> step(r, 5, 6, "已到达卸货地", null));
        s.on("order/completeGoodsUnload", true, r -> step(r, 6, 7, "卸货完成", "unload"));
        s.on("order/selectFeeDetail", true, this::seen); // the pool's detail screen shows fees too
        s.on("order/editFee", true, this::editFee);
        s.on("img/upload", false, this::upload); // the app sends this one without the token header
        s.on("pay/createPayQr", true, this::createPayQr);
        s.on("pay/queryOrderStatus", true, r -> { // billing stand-in: unpaid unless a test set Order.paid
            Order o = mine(r, "businessOrderId");
            return o == null ? refuse("订单不存在") : reply("SUCCESS", o.isPaid() ? "已支付" : "未支付", bean(o, r.driver));
        });
    }

    // ---- Pool ----

    /**
     * Seeds the pool around (lat, lng): five single orders 0.8-7 km away in different directions and
     * one combined order of two sub-orders, planned from the next full hour on, 45 minutes apart.
     */
    void seed(double lat, double lng) {
        // Unlike a real backend, whose pool holds orders that customers placed, this stub makes up
        // the pool itself. It generates the orders once per server, around the position that the
        // first pool request supplies or falls back to.
        s.poolSeeded = true;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.HOUR_OF_DAY, 1);
        double[][] singles = {{30, 0.8, 70, 12}, {120, 1.6, 150, 18}, {210, 2.9, 240, 9}, {300, 4.5, 330, 25}, {75, 7.0, 100, 15}};
        for (int i = 0; i < singles.length; i++) {
            add(single(i, lat, lng, singles[i], time(c, 45 * i)));
        }
        Order parent = new Order();
        parent.orderId = nextId();
        parent.orderType = 2;
        Order a = single(5, lat, lng, new double[]{160, 2.2, 165, 15}, time(c, 45 * 5));
        Order b = single(6, lat, lng, new double[]{175, 2.6, 170, 24}, time(c, 45 * 5 + 20));
        for (Order sub : new Order[]{a, b}) {
            sub.parent = parent;
            parent.subOrders.add(sub);
            for (Map.Entry<Integer, Double> f : sub.fees.entrySet()) parent.fees.merge(f.getKey(), f.getValue(), (x, y) -> Order.round(x + y));
        }
        List<double[]> plan = parent.movePlan();
        parent.startLat = a.startLat; parent.startLng = a.startLng;
        parent.startDistrict = a.startDistrict; parent.startAddress = a.startAddress; parent.startCity = a.startCity;
        double[] last = plan.get(plan.size() - 1);
        Order far = b.endLat == last[0] && b.endLng == last[1] ? b : a;
        parent.endLat = far.endLat; parent.endLng = far.endLng;
        parent.endDistrict = far.endDistrict; parent.endAddress = far.endAddress; parent.endCity = far.endCity;
        parent.orderPlanTime = a.orderPlanTime;
        parent.orderPlanTimeType = a.orderPlanTimeType;
        parent.carType = a.carType = b.carType = "4";
        parent.carTypeName = a.carTypeName = b.carTypeName = CAR_TYPES[3];
        parent.orderContactName = a.orderContactName;
        parent.orderContactPhone = a.orderContactPhone;
        add(parent);
        add(a);
        add(b);
    }

    private Order single(int i, double lat, double lng, double[] geo, String planTime) {
        Order o = new Order();
        o.orderId = nextId();
        double[] from = Geo.offset(lat, lng, geo[0], geo[1]), to = Geo.offset(lat, lng, geo[2], geo[3]);
        o.startLat = from[0]; o.startLng = from[1]; o.endLat = to[0]; o.endLng = to[1];
        o.startCity = o.endCity = "本市";
        o.startDistrict = Geo.district(geo[0]);
        o.endDistrict = Geo.district(geo[2]);
        o.startAddress = START_PLACES[i % START_PLACES.length];
        o.startAddressDetail = (i + 1) + "号门";
        o.endAddress = END_PLACES[i % END_PLACES.length];
        o.endAddressDetail = (i + 3) + "号楼";
        o.orderPlanTime = planTime;
        o.orderPlanTimeType = i % 2 == 0 ? 1 : 2;
        o.carType = String.valueOf(i % CAR_TYPES.length + 1);
        o.carTypeName = CAR_TYPES[i % CAR_TYPES.length];
        o.followPersonCount = i % 3;
        o.remarks = i % 2 == 0 ? "" : "货物易碎，请轻拿轻放";
        o.payType = i % 2 == 0 ? 1 : 2;
        String n = String.format(Locale.ROOT, "%04d", orderSeq);
        o.orderContactName = "下单人" + n;
        o.orderContactPhone = "1390000" + n;
        o.uploadContactName = "发货人" + n;
        o.uploadContactPhone = "1370000" + n;
        o.receiveContactName = "收货人" + n;
        o.receiveContactPhone = "1360000" + n;
        o.productCategoryName = PRODUCTS[i % PRODUCTS.length];
        o.productVolume = 1.5 + i;
        o.productWeight = 200 + 100 * i;
        if (i % 2 == 0) { o.productLength = 1.2; o.productWidth = 1.0; o.productHeight = 0.8; }
        double base = Order.round(30 + Geo.meters(o.startLat, o.startLng, o.endLat, o.endLng) / 1000 * 3.5);
        o.fees.put(1, base);
        o.fees.put(11, Order.round(base * 0.1));
        return o;
    }

    private JsonObject pool(ApiServer.Req r) {
        Double lat = r.num("rtDimension"), lng = r.num("rtLongitude");
        if (lat == null || lng == null) {
            lat = r.driver.lastLatitude != null ? r.driver.lastLatitude : s.centreLatitude;
            lng = r.driver.lastLongitude != null ? r.driver.lastLongitude : s.centreLongitude;
        }
        if (!s.poolSeeded) seed(lat, lng);
        final double la = lat, lo = lng;
        List<Order> list = new ArrayList<>();
        for (Order o : roots()) {
            if (o.driverPhone == null && o.currentStatus() == 1 && Geo.meters(la, lo, o.startLat, o.startLng) <= s.poolRadiusMeters) list.add(o);
        }
        list.sort((a, b) -> Double.compare(Geo.meters(la, lo, a.startLat, a.startLng), Geo.meters(la, lo, b.startLat, b.startLng)));
        List<JsonObject> beans = new ArrayList<>();
        for (Order o : list) beans.add(o.toBean(la, lo));
        int pageNum = Math.max(1, r.integer("pageNum", 1)), pageSize = Math.max(1, r.integer("pageSize", 10));
        int from = Math.min(beans.size(), (pageNum - 1) * pageSize);
        return paged(ApiServer.array(beans.subList(from, Math.min(beans.size(), from + pageSize))), beans.size(), pageNum, pageSize);
    }

    private JsonObject accept(ApiServer.Req r) {
        Order o = s.orders.get(r.str("orderId"));
        if (o == null) return refuse("订单不存在");
        Order root = o.root();
        if (root.driverPhone != null) return refuse(root.driverPhone.equals(r.driver.phone) ? "您已接过该订单" : "订单已被抢走");
        if (root.currentStatus() != 1) return refuse("订单已" + STATUS_LABELS[root.currentStatus()] + "，不能接单");
        if (r.driver.auditStatus != 2) return refuse("司机未通过审核，不能接单");
        reportPosition(r);
        root.driverPhone = r.driver.phone;
        root.acceptTime = ApiServer.now();
        root.status = 2;
        for (Order sub : root.subOrders) { sub.driverPhone = r.driver.phone; sub.acceptTime = root.acceptTime; sub.status = 2; }
        return reply("SUCCESS", "抢单成功", bean(root, r.driver));
    }

    // ---- The driver's orders ----

    /** queryStatus 1 in progress (incl. billed but unpaid), 2 done (paid), 4 cancelled; absent: every taken order. */
    private static boolean matches(Order o, Integer query) {
        int st = o.currentStatus();
        if (query == null) return st >= 2;
        switch (query) {
            case 1: return (st >= 2 && st <= 7) || (st == 8 && !o.isPaid());
            case 2: return st == 8 && o.isPaid();
            case 4: return st == 9;
            default: return false;
        }
    }

    /**
     * Newest planned first, grouped by day. With a non-empty endOrderPlanTime (raw "yyyy-MM-dd HH:mm:ss"
     * or the app's display text "即时 yyyy-MM-dd HH:mm") the page is the pageSize orders planned before
     * it; without one, pageNum counts pages. No orders: data null (the app shows its empty view).
     */
    private JsonObject myOrders(ApiServer.Req r) {
        Integer query = r.num("queryStatus") == null ? null : r.integer("queryStatus", 0);
        if (query != null && query != 1 && query != 2 && query != 4) return refuse("查询状态无效");
        List<Order> mine = new ArrayList<>();
        for (Order o : roots()) if (r.driver.phone.equals(o.driverPhone) && matches(o, query)) mine.add(o);
        mine.sort((a, b) -> {
            int c = b.orderPlanTime.compareTo(a.orderPlanTime);
            return c != 0 ? c : b.orderId.compareTo(a.orderId);
        });
        int pageNum = Math.max(1, r.integer("pageNum", 1)), pageSize = Math.max(1, r.integer("pageSize", 10));
        String cursorText = r.str("endOrderPlanTime");
        Matcher m = TIME.matcher(cursorText == null ? "" : cursorText);
        List<Order> page = new ArrayList<>();
        if (m.find()) {
            String cursor = m.group();
            for (Order o : mine) {
                if (page.size() < pageSize && prefix(o.orderPlanTime, cursor.length()).compareTo(cursor) < 0) page.add(o);
            }
        } else {
            int from = Math.min(mine.size(), (pageNum - 1) * pageSize);
            page.addAll(mine.subList(from, Math.min(mine.size(), from + pageSize)));
        }
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (Order o : page) days.computeIfAbsent(prefix(o.orderPlanTime, 10), k -> new JsonArray()).add(bean(o, r.driver));
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> d : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("dateGroup", d.getKey());
            g.add("orderList", d.getValue());
            groups.add(g);
        }
        return paged(groups.size() == 0 ? null : groups, mine.size(), pageNum, pageSize);
    }

    /**
     * One step of a single order or sub-order: checks the current status, then advances it. Its
     * refusals are "FAIL": the task screens take any other reply as done.
     */
    private JsonObject step(ApiServer.Req r, int from, int to, String done, String photos) {
        Order o = mine(r, "orderId");
        if (o == null) return fail("订单不存在");
        if (o.isCombined()) return fail("拼单请按子订单操作");
        if (o.status != from) {
            return fail("订单当前状态为「" + STATUS_LABELS[o.status] + "」，应在「" + STATUS_LABELS[from] + "」时操作");
        }
        if (photos != null) {
            String urls = r.str("attachmentFileUrl");
            if (urls == null || urls.trim().isEmpty()) return fail("请上传照片");
            List<String> target = photos.equals("load") ? o.loadPhotos : o.unloadPhotos;
            target.clear();
            for (String u : urls.split("\\|")) if (!u.trim().isEmpty()) target.add(u.trim());
            if (photos.equals("load")) o.loadRemarks = r.str("remarks"); else o.unloadRemarks = r.str("remarks");
        }
        reportPosition(r);
        o.status = to;
        if (to == 7) o.completeTime = ApiServer.now();
        return reply("SUCCESS", done, bean(o, r.driver));
    }

    // ---- Fees and billing ----

    private JsonObject editFee(ApiServer.Req r) {
        Order o = mine(r, "orderId");
        if (o == null) return refuse("订单不存在");
        int st = o.currentStatus();
        if (!(st == 7 || (st == 8 && !o.isPaid()))) return refuse("订单当前状态为「" + STATUS_LABELS[st] + "」，不能修改费用");
        JsonElement list = r.body.get("feeDetailList");
        if (list == null || !list.isJsonArray()) return refuse("缺少费用明细");
        Map<Integer, Double> changes = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            ApiServer.Req item = new ApiServer.Req(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(), null, null);
            int type = item.integer("feeBusinessType", 0);
            Double amount = item.num("feeAmount");
            if (type < 2 || type > 4) return refuse("只能修改高速费、停车费、搬运费");
            if (amount == null || amount < 0 || amount.isNaN() || amount.isInfinite()) return refuse("费用金额无效");
            changes.put(type, Order.round(amount));
        }
        for (Map.Entry<Integer, Double> c : changes.entrySet()) {
            if (c.getValue() == 0) o.fees.remove(c.getKey()); else o.fees.put(c.getKey(), c.getValue());
        }
        return reply("SUCCESS", "费用已保存", bean(o, r.driver));
    }

    /**
     * Sends the bill: the order moves to 8 (unpaid) and gets a pay URL on this server. Its refusals
     * are "FAIL": the billing screen reads the pay URL from any other reply.
     */
    private JsonObject createPayQr(ApiServer.Req r) {
        Order o = mine(r, "businessOrderId");
        if (o == null) return fail("订单不存在");
        int st = o.currentStatus();
        if (st < 7 || st > 8) return fail("订单当前状态为「" + STATUS_LABELS[st] + "」，不能收款");
        if (o.isPaid()) return fail("订单已支付");
        Double amount = r.num("orderAmount");
        if (amount != null && (amount <= 0 || amount.isNaN() || amount.isInfinite())) return fail("收款金额无效");
        double due = amount != null ? Order.round(amount) : o.payAmount();
        if (o.status == 7) o.status = 8;
        for (Order sub : o.subOrders) if (sub.status == 7) sub.status = 8;
        o.qrCodeUrl = s.baseUrl() + "pay/" + o.orderId + "?amount=" + String.format(Locale.ROOT, "%.2f", due);
        return reply("SUCCESS", "收款码已生成", bean(o, r.driver));
    }

    /** The page behind a pay URL: shows the order's amount and whether it is paid; it takes no payment. */
    String payPage(String orderId) {
        Order o = s.orders.get(orderId);
        if (o == null) return Media.page("支付", "<p>订单不存在</p>");
        return Media.page("支付", "<p>订单 " + o.orderId + "</p><p>应付 ¥" + String.format(Locale.ROOT, "%.2f", o.payAmount())
                + "</p><p>" + (o.isPaid() ? "已支付" : "待支付") + "</p>");
    }

    // ---- Photos ----

    private JsonObject upload(ApiServer.Req r) {
        Media.Part file = null;
        if (r.parts != null) for (Media.Part p : r.parts) if ("file".equals(p.name)) file = p;
        if (file == null || file.data.length == 0) return refuse("未收到文件");
        String original = file.filename == null ? "file" : file.filename;
        int dot = original.lastIndexOf('.');
        ApiServer.Upload u = new ApiServer.Upload();
        u.name = "img" + (++uploadSeq) + (dot >= 0 ? original.substring(dot) : "");
        u.originalName = original;
        u.contentType = file.contentType;
        u.data = file.data;
        s.uploads.put(u.name, u);
        JsonObject d = new JsonObject();
        d.addProperty("imgUrl", s.baseUrl() + "upload/" + u.name);
        return reply("SUCCESS", "上传成功", d);
    }

    // ---- Helpers ----

    private List<Order> roots() {
        List<Order> list = new ArrayList<>();
        synchronized (s.orders) {
            for (Order o : s.orders.values()) if (o.parent == null) list.add(o);
        }
        return list;
    }

    /** An order in the pool or of this driver, as its detail and fees may be seen. */
    private JsonObject seen(ApiServer.Req r) {
        Order o = s.orders.get(r.str("orderId"));
        if (o == null || (o.root().driverPhone != null && !o.root().driverPhone.equals(r.driver.phone))) return refuse("订单不存在");
        return ok(bean(o, r.driver));
    }

    /** The order named by the key, if it is (part of) one of this driver's orders. */
    private Order mine(ApiServer.Req r, String key) {
        Order o = s.orders.get(r.str(key));
        return o != null && r.driver.phone.equals(o.root().driverPhone) ? o : null;
    }

    private JsonObject bean(Order o, Driver d) { return o.toBean(d.lastLatitude, d.lastLongitude); }

    private void reportPosition(ApiServer.Req r) {
        Double lat = r.num("rtDimension"), lng = r.num("rtLongitude");
        if (lat != null && lng != null) ApiServer.moveDriver(r.driver, lat, lng);
    }

    private static JsonObject paged(JsonElement data, int total, int pageNum, int pageSize) {
        JsonObject o = ok(data);
        o.addProperty("total", total);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("pages", (total + pageSize - 1) / pageSize);
        return o;
    }

    private static String prefix(String text, int n) { return text.substring(0, Math.min(n, text.length())); }

    private void add(Order o) { s.orders.put(o.orderId, o); }

    private String nextId() { return "DD" + (10001 + orderSeq++); }

    private static String time(Calendar start, int plusMinutes) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.MINUTE, plusMinutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime());
    }
}
