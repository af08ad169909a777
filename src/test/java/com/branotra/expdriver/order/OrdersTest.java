/*
 * Robolectric tests for the driver's own orders: the state tabs of the orders screen with paging
 * and reloads, the transport task screen for single and combined orders, loading and unloading
 * photos, billing with extra fees and a pay code, and the finished and cancelled views. setUp
 * builds a fresh Trip and seeds its server. single() then turns a seeded order into one taken by
 * the driver at a given status, so each test starts from a known order state. Screens are opened
 * by intent with the order id in the "perfect_order_id" extra. Assertions then read rows, maps,
 * started intents and the server's order records. picture() and pick() stand in for the gallery:
 * they write real image files and deliver them to the photo screen as content Uris.
 */
package com.branotra.expdriver.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotra.expdriver.common.util.ReceivingLinearLayout;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.order.activity.AddMoneyActivity;
import com.branotra.expdriver.order.activity.CollectMoneyActivity;
import com.branotra.expdriver.order.activity.DrivingRouteActivity;
import com.branotra.expdriver.order.activity.DrivingRouteListActivity;
import com.branotra.expdriver.order.activity.ImageActivity;
import com.branotra.expdriver.order.activity.OrderCancelActivity;
import com.branotra.expdriver.order.activity.OrderFinishActivity;
import com.branotra.expdriver.order.activity.SendBillActivity;
import com.branotra.expdriver.order.beans.MySectionBean;
import com.branotra.expdriver.order.fragment.BaseOrderFragment;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stub.server.Order;

import static com.branotra.expdriver.order.Trip.tab;
import static com.branotra.expdriver.order.Trip.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-26, 28, 29: my orders, transport task, photos, combined order, billing, finished orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Both fields are rebuilt before each test; seeded indexes 0 to 4 are single orders and index
     * 5 is the combined one.
     */
    private Trip trip;
    private List<Order> seeded;

    @Before
    public void setUp() {
        trip = new Trip();
        seeded = trip.seed();
    }

    /**
     * Returns what trip.take gives back for seeded order i at the given status, so tests edit that
     * object to change what the server answers.
     */
    private Order single(int i, int status) {
        return trip.take(seeded.get(i), status);
    }

    /**
     * The order screens read the order id from the "perfect_order_id" extra.
     */
    private Intent intent(Class<? extends Activity> type, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("perfect_order_id", orderId);
    }

    private static TencentMap map(Activity a) {
        return ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
    }

    /**
     * Returns the position in the adapter data, headers included, which is what Trip.row expects;
     * header rows are skipped when matching.
     */
    private static int rowOf(BaseOrderFragment tab, String orderId) {
        List<MySectionBean> rows = tab.getOrderListAdapter().getData();
        for (int i = 0; i < rows.size(); i++) if (!rows.get(i).isHeader() && rows.get(i).getBaseBean().getOrderId().equals(orderId)) return i;
        throw new AssertionError("no row " + orderId);
    }

    /**
     * Each call takes a started intent off Robolectric's record of starts, so two calls in a row
     * do not return the same intent; null when none is left.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A picture file of its own, as the gallery or the camera would leave it. */
    private static File picture(String name, int colour) throws Exception {
        // Placed in the app's cache directory under the given name, so a second call with the same
        // name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 120 by 90 bitmap filled with one colour, compressed losslessly as PNG, so pictures of
        // different colours have different content.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks pictures in the gallery of the photo screen (the picker answers with their content Uris) and waits for their uploads. */
    private static void pick(ImageActivity image, int total, File... files) throws Exception {
        // Opens the add dialog, picks the gallery button, then takes the intent the screen started
        // for a result.
        image.findViewById(R.id.addImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_photo).performClick();
        Intent gallery = shadowOf(image).getNextStartedActivityForResult().intent;
        ClipData picked = null;
        for (File f : files) {
            // Each file gets its own content Uri from its name's hash, and Robolectric serves the
            // file's bytes when the screen opens that Uri.
            Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + f.getName().hashCode());
            shadowOf(image.getContentResolver()).registerInputStream(uri, new FileInputStream(f));
            // ClipData has to be built with its first item; later files are appended to it.
            if (picked == null) picked = new ClipData("picked", new String[]{"image/*"}, new ClipData.Item(uri));
            else picked.addItem(new ClipData.Item(uri));
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        // Delivers the pick as the gallery's OK result.
        shadowOf(image).receiveResult(gallery, Activity.RESULT_OK, answer);
        RecyclerView grid = image.findViewById(R.id.rvImage);
        // total counts pictures only; for example two picked pictures mean three grid items.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == total + 1); // the add button is the footer
    }

    @Test
    public void myOrdersByStateLoadMoreOpenAndReload() {
        // Statuses 2, 5, 7 and the combined order at 2 stay in the first tab; seeds 3 and 4 go to
        // the finished and cancelled tabs.
        Order toLoad = single(0, 2), moving = single(1, 5), billed = single(2, 7), combined = trip.take(seeded.get(5), 2);
        single(3, 8).paid = true;
        single(4, 9);
        // Twelve more taken orders with descending plan times, so the first tab holds 4 + 12 = 16
        // orders over two pages.
        for (int i = 0; i < 12; i++) { // older orders: two pages in all
            Order o = new Order();
            o.orderId = "OLD" + i + trip.driver.phone;
            o.orderPlanTime = String.format("2026-01-%02d 08:00:00", 20 - i);
            trip.server.orders.put(o.orderId, trip.take(o, 2));
        }
        Activity main = trip.openMain();
        ((BottomNavigationView) main.findViewById(com.branotra.expdriver.main.R.id.navigation)).setSelectedItemId(com.branotra.expdriver.main.R.id.navigation_discover);
        AppHost.idle(200);
        BaseOrderFragment going = tab(main, 0);
        // More than ten rows, headers included, means the first page is bound.
        AppHost.waitFor(() -> going.getOrderListAdapter().getData().size() > 10);
        RecyclerView list = going.getView().findViewById(R.id.orderList);
        // Each of the three statuses shows its own label in the row.
        assertEquals("前往装货地", text(Trip.row(list, rowOf(going, toLoad.orderId)), R.id.driverStatus));
        assertEquals("运输中", text(Trip.row(list, rowOf(going, moving.orderId)), R.id.driverStatus));
        assertEquals("待完成", text(Trip.row(list, rowOf(going, billed.orderId)), R.id.driverStatus));
        assertTrue(going.getOrderListAdapter().getData().get(0).isHeader());
        // Rows bound to the end load the next page once, without repeating a row.
        Trip.row(list, going.getOrderListAdapter().getItemCount() - 1);
        // Binding the last row must fetch the second page, reaching all 16 orders.
        AppHost.waitFor(() -> orders(going).size() == 16);
        // Binding the end again must not add rows: sixteen distinct ids in a list of sixteen means
        // no page was appended twice.
        Trip.row(list, going.getOrderListAdapter().getItemCount() - 1);
        AppHost.idle(500);
        assertEquals(16, new HashSet<>(orders(going)).size());
        assertEquals(16, orders(going).size());

        // A status 2 order opens the task screen at start position 0.
        Trip.row(list, rowOf(going, toLoad.orderId)).performClick();
        Intent open = nextIntent();
        assertEquals(DrivingRouteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("perfect_start_pos", -1));
        // A status 7 order opens the bill instead of the task.
        Trip.row(list, rowOf(going, billed.orderId)).performClick();
        assertEquals(SendBillActivity.class.getName(), nextIntent().getComponent().getClassName());
        View combinedRow = Trip.row(list, rowOf(going, combined.orderId));
        // The combined row holds one address view per sub-order; tapping one opens the task at
        // start position 1 with that sub-order's id.
        ViewGroup subs = combinedRow.findViewById(R.id.addressLayout);
        assertEquals(2, subs.getChildCount());
        subs.getChildAt(0).performClick();
        Intent sub = nextIntent();
        assertEquals(1, sub.getIntExtra("perfect_start_pos", -1));
        assertTrue(combined.subOrders.stream().anyMatch(s -> s.orderId.equals(sub.getStringExtra("perfect_order_id"))));
        // The route button opens the route list with the combined order's id, not a sub-order's.
        combinedRow.findViewById(R.id.recommendedRouteView).performClick();
        open = nextIntent();
        assertEquals(DrivingRouteListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(combined.orderId, open.getStringExtra("perfect_order_id"));

        // The finished tab shows only seed 3 and the cancelled tab only seed 4.
        pager(main).setCurrentItem(1);
        BaseOrderFragment done = tab(main, 1);
        AppHost.waitFor(() -> orders(done).size() == 1);
        pager(main).setCurrentItem(2);
        BaseOrderFragment cancelled = tab(main, 2);
        AppHost.waitFor(() -> orders(cancelled).equals(List.of(seeded.get(4).orderId)));
        pager(main).setCurrentItem(0);
        // Showing the tab again reloads page 1, which opens load-more again. The rows are not laid
        // out while a reload is on its way, so no page of load-more crosses it.
        AppHost.waitFor(() -> loadMore(going) == LoadMoreStatus.Complete);

        // Leaving a task screen reloads the list from page 1.
        toLoad.status = 3;
        // Setting the server status to 3 first, then running the task screen through setup and
        // destroy, checks that leaving it makes the tab reload and show the new status.
        ActivityController<DrivingRouteActivity> task = Robolectric.buildActivity(DrivingRouteActivity.class, intent(DrivingRouteActivity.class, toLoad.orderId)).setup();
        task.pause().stop().destroy();
        AppHost.waitFor(() -> statusOf(going, toLoad.orderId) == 3);
        assertEquals("装货中", text(Trip.row(list, rowOf(going, toLoad.orderId)), R.id.driverStatus));
        // Each try binds the first row; the loop ends once load-more reports that no page is left.
        AppHost.waitFor(() -> { // laying the rows out loads the next pages until none is left
            Trip.row(list, 0);
            return loadMore(going) == LoadMoreStatus.End;
        });

        // Pull-to-refresh must pick up the server's change to status 5.
        toLoad.status = 5;
        ((SmartRefreshLayout) going.getView().findViewById(R.id.smart_refresh)).autoRefresh();
        AppHost.waitFor(() -> statusOf(going, toLoad.orderId) == 5);
        assertEquals("运输中", text(Trip.row(list, rowOf(going, toLoad.orderId)), R.id.driverStatus));
    }

    /**
     * The load-more state of the tab's adapter, used to tell a finished page apart from the end of
     * the list.
     */
    private static LoadMoreStatus loadMore(BaseOrderFragment tab) {
        return tab.getOrderListAdapter().getLoadMoreModule().getLoadMoreStatus();
    }

    /** The status of the order's row as the list holds it, or -1 while the list lacks the row. */
    private static int statusOf(BaseOrderFragment tab, String orderId) {
        // Returns the status of the first matching non-header row.
        for (MySectionBean row : tab.getOrderListAdapter().getData()) {
            if (!row.isHeader() && row.getBaseBean().getOrderId().equals(orderId)) return row.getBaseBean().getStatus();
        }
        return -1;
    }

    private static ViewPager pager(Activity main) {
        return main.findViewById(R.id.mViewPager);
    }

    /**
     * Order ids in adapter order with headers dropped, used for counts, the duplicate check and
     * exact list equality.
     */
    private static List<String> orders(BaseOrderFragment tab) {
        List<String> ids = new ArrayList<>();
        for (MySectionBean row : tab.getOrderListAdapter().getData()) if (!row.isHeader()) ids.add(row.getBaseBean().getOrderId());
        return ids;
    }

    @Test
    public void transportTaskShowsCallsCopiesAndArrives() {
        Order o = single(0, 2);
        // The discharge address joins endCity, endDistrict, endAddress and endAddressDetail with
        // no separator, so a changed city must show at its head.
        o.endCity = "邻市";
        Activity task = Trip.open(DrivingRouteActivity.class, o.orderId);
        AppHost.waitFor(() -> o.orderId.equals(text(task, R.id.orderSize)));
        assertEquals("前往装货地", text(task, R.id.titles));
        assertEquals("到达装货地", text(task, R.id.tvSlide));
        assertEquals(o.uploadContactPhone, text(task, R.id.shipPhone));
        assertEquals(o.receiveContactPhone, text(task, R.id.dischargePhone));
        assertEquals("邻市" + o.endDistrict + o.endAddress + o.endAddressDetail, text(task, R.id.dischargeAddress));
        AppHost.waitFor(() -> map(task).getPolylines().size() == 1);
        // Three markers here against two in the test without a known position: the car and both
        // stops.
        assertEquals(3, map(task).getMarkers().size());

        ReceivingLinearLayout fold = task.findViewById(R.id.mReceivingLinearLayout);
        ImageView expand = task.findViewById(R.id.expand);
        // The panel starts folded; expanding it also switches the button to the fold icon.
        assertFalse(fold.isExpanded());
        expand.performClick();
        assertTrue(fold.isExpanded());
        assertEquals(R.mipmap.common_base_fold, shadowOf(expand.getDrawable()).getCreatedFromResId());

        task.findViewById(R.id.callPhone).performClick();
        // The call dialog offers the loading contact's phone; cancelling closes it without
        // calling.
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals(o.uploadContactPhone, text(call.findViewById(android.R.id.content), R.id.phone));
        call.findViewById(R.id.cancel).performClick();
        task.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) task.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(o.orderId, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Sliding at status 2 moves the order to 3 and changes both the title and the slider text.
        Trip.slide(task.findViewById(R.id.swipe_right));
        AppHost.waitFor(() -> "装货已完成".equals(text(task, R.id.tvSlide)));
        assertEquals("装货中", text(task, R.id.titles));
        assertEquals(3, o.status);

        // The same slide at status 5 moves the order to 6.
        Order later = single(1, 5);
        Activity unload = Trip.open(DrivingRouteActivity.class, later.orderId);
        AppHost.waitFor(() -> "到达卸货地".equals(text(unload, R.id.tvSlide)));
        Trip.slide(unload.findViewById(R.id.swipe_right));
        AppHost.waitFor(() -> "卸货已完成".equals(text(unload, R.id.tvSlide)));
        assertEquals("卸货中", text(unload, R.id.titles));
        assertEquals(6, later.status);
    }

    @Test
    public void loadingPhotosUploadAndCompleteLoading() throws Exception {
        Order o = single(0, 3);
        Activity task = Trip.open(DrivingRouteActivity.class, o.orderId);
        AppHost.waitFor(() -> "装货已完成".equals(text(task, R.id.tvSlide)));
        Trip.slide(task.findViewById(R.id.swipe_right));
        ImageActivity image = (ImageActivity) Trip.nextFor(task);
        assertEquals("装货拍照", text(image, R.id.titles));
        // Confirming with no picture is refused with a toast before any request.
        image.findViewById(R.id.sure).performClick();
        assertEquals("必须上传图片", AppHost.lastToast());
        // A camera that comes back without a picture: the stand-in refuses the empty upload, and the driver is told.
        image.findViewById(R.id.addImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        shadowOf(image).receiveResult(shadowOf(image).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> "图片上传失败".equals(AppHost.lastToast()));

        // Two gallery pictures give three grid items, the add button included.
        pick(image, 2, picture("a.png", Color.RED), picture("b.png", Color.BLUE));
        image.findViewById(R.id.addImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(image).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names the Uri it writes to; the test writes a 64 by 64 JPEG there
        // before answering OK.
        Uri into = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = image.getContentResolver().openOutputStream(into)) {
            Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.GREEN);
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(image).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView grid = image.findViewById(R.id.rvImage);
        // Two picked pictures plus the camera shot plus the add button make four items.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // A fourth picture is refused with a toast once three are held.
        image.findViewById(R.id.addImageView).performClick();
        assertEquals("最多选取三张", AppHost.lastToast());
        // Deleting the first picture leaves two pictures and the add button.
        Trip.row(grid, 0).findViewById(R.id.delete_image).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        List<String> kept = new ArrayList<>(((com.branotra.expdriver.order.ImageAdapter) grid.getAdapter()).getData());
        // Each kept URL must end in a file name the server stored an upload under.
        for (String url : kept) assertTrue(trip.server.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1)));

        ((EditText) image.findViewById(R.id.et_new_content)).setText("易碎品");
        // The counter shows typed characters out of 50; three characters give "3/50".
        assertEquals("3/50", text(image, R.id.etContentCount));
        image.findViewById(R.id.sure).performClick();
        AppHost.waitFor(image::isFinishing);
        // Confirming moves the order from 3 to 5 and stores the kept URLs and the remark on the
        // server.
        assertEquals(5, o.status);
        assertEquals(kept, o.loadPhotos);
        assertEquals("易碎品", o.loadRemarks);
        Trip.returnTo(task, image);
        assertEquals("运输中", text(task, R.id.titles));
        assertEquals("到达卸货地", text(task, R.id.tvSlide));
    }

    @Test
    public void unloadingASingleOrderOpensTheBillAndClosesTheTask() throws Exception {
        // Status 6 makes the slider open the unloading photo screen.
        Order o = single(0, 6);
        Activity task = Trip.open(DrivingRouteActivity.class, o.orderId);
        AppHost.waitFor(() -> "卸货已完成".equals(text(task, R.id.tvSlide)));
        Trip.slide(task.findViewById(R.id.swipe_right));
        ImageActivity image = (ImageActivity) Trip.nextFor(task);
        // Absent, the extra would read as true, so false proves the screen was told this is a
        // single order.
        assertFalse(image.getIntent().getBooleanExtra("perfect_order_style", true));
        pick(image, 1, picture("c.png", Color.GRAY));
        image.findViewById(R.id.sure).performClick();
        AppHost.waitFor(image::isFinishing);
        assertEquals(7, o.status);
        assertEquals(1, o.unloadPhotos.size());
        // After unloading, the bill screen is started.
        assertEquals(SendBillActivity.class.getName(), nextIntent().getComponent().getClassName()); // the newest start
        Trip.returnTo(task, image);
        // The task closes once it receives the photo screen's result.
        assertTrue(task.isFinishing());
    }

    @Test
    public void combinedOrderListsSubOrdersAndStepsEach() {
        Order combined = trip.take(seeded.get(5), 2);
        // Each end is 0.018 degree of latitude north of its start, about 2 km.
        for (Order sub : combined.subOrders) sub.endLat = sub.startLat + 0.018; // stops a few km apart
        DrivingRouteListActivity list = (DrivingRouteListActivity) Trip.open(DrivingRouteListActivity.class, combined.orderId);
        RecyclerView rows = list.findViewById(R.id.addressList);
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        AppHost.waitFor(() -> map(list).getPolylines().size() == 1);
        // Two markers per sub-order plus the car, and one line point per planned stop.
        assertEquals(5, map(list).getMarkers().size());
        assertEquals(combined.movePlan().size(), map(list).getPolylines().get(0).getPoints().size());
        assertEquals(combined.orderId, text(list, R.id.orderNumber));
        assertEquals("前往装货地", text(list, R.id.currentState));
        // The sub-order ending at the last planned stop is marked.
        int far = 0;
        for (int i = 0; i < 2; i++) if (Trip.row(rows, i).findViewById(R.id.tvPoint).getVisibility() == View.VISIBLE) far++;
        assertEquals(1, far);

        // Arriving at the first row's start sets one sub-order to status 3 and the header state to
        // loading.
        trip.call("order/arriveStartPosition", () -> Trip.row(rows, 0).findViewById(R.id.status).performClick());
        AppHost.waitFor(() -> "装货已完成".equals(text(Trip.row(rows, 0), R.id.status)));
        assertEquals("装货中", text(list, R.id.currentState));
        assertEquals(1, combined.subOrders.stream().filter(s -> s.status == 3).count());

        // A second tap on the same row opens the photo screen for a result, titled for loading.
        Trip.row(rows, 0).findViewById(R.id.status).performClick();
        Intent photos = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("装货拍照", photos.getStringExtra("perfect_order_title"));
        assertTrue(photos.getBooleanExtra("perfect_order_style", false)); // the other sub-order is not loaded yet

        // Back from the photos the order reloads: the map is drawn afresh, and laid out it fits the stops between its paddings.
        trip.call("order/detail", () -> shadowOf(list).receiveResult(photos, Activity.RESULT_CANCELED, null));
        AppHost.waitFor(() -> map(list).getPolylines().size() == 1);
        assertEquals(5, map(list).getMarkers().size());
        assertTrue(map(list).getCameraPosition().zoom >= 12);

        // The second sub-order selected, then dropped from the order: the next reload selects the first.
        Trip.row(rows, 1).performClick();
        combined.subOrders.remove(1);
        trip.call("order/detail", () -> shadowOf(list).receiveResult(photos, Activity.RESULT_CANCELED, null));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("装货中", text(list, R.id.currentState));
    }

    @Test
    public void withoutAKnownPositionTheTaskMapsShowTheStopsAndNavigationCloses() {
        // Blank saved coordinates mean no known driver position.
        SPUtil.put("perfect_dimension", "");
        SPUtil.put("perfect_longitude", "");
        Order o = single(0, 2);
        Activity task = Trip.open(DrivingRouteActivity.class, o.orderId);
        AppHost.waitFor(() -> map(task).getPolylines().size() == 1);
        assertEquals(2, map(task).getMarkers().size()); // the loading and unloading points, no car

        Order combined = trip.take(seeded.get(5), 2);
        DrivingRouteListActivity list = (DrivingRouteListActivity) Trip.open(DrivingRouteListActivity.class, combined.orderId);
        AppHost.waitFor(() -> map(list).getPolylines().size() == 1);
        // Two stops for each of the two sub-orders, with no car.
        assertEquals(4, map(list).getMarkers().size());
        // The permission is granted so navigation gets past its check; it then closes because
        // there is no start point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        list.findViewById(R.id.toNavigation).performClick();
        Activity nav = Trip.nextFor(list);
        assertTrue(nav.isFinishing()); // navigation has no start point
    }

    @Test
    public void billExtraFeesQrCodeAndReceipt() throws Exception {
        // A status 7 order opens on the bill with the pay amount.
        Order o = single(0, 7);
        Activity bill = Trip.open(SendBillActivity.class, o.orderId);
        AppHost.waitFor(() -> ("¥" + o.payAmount()).equals(text(bill, R.id.moneyNum)));
        assertEquals(o.fee(1) + "元", text(bill, R.id.travelExpenses));
        // Tapping other expenses opens the extra fees screen and closes the bill.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.view0).getVisibility());
        bill.findViewById(R.id.haveOtherExpenses).performClick();
        assertTrue(bill.isFinishing());
        Activity extra = AppHost.next();
        assertTrue(extra instanceof AddMoneyActivity);
        AppHost.waitFor(() -> ("¥" + o.fee(1)).equals(text(extra, R.id.moneySum)));
        ((EditText) extra.findViewById(R.id.highSpeedMoney)).setText("10");
        ((EditText) extra.findViewById(R.id.parkingMoney)).setText("5.5");
        // The total is fee(1) plus the 10 and 5.5 typed, to two decimals: a fee(1) of 100 gives
        // "¥115.50".
        assertEquals(String.format("¥%.2f", o.fee(1) + 15.5), text(extra, R.id.moneyNum));
        AppHost.idle(1000);
        extra.findViewById(R.id.swipe_right).performClick();
        AppHost.waitFor(extra::isFinishing);
        // Submitting stores the 10 typed in highSpeedMoney in fee(2) and the 5.5 typed in
        // parkingMoney in fee(3).
        assertEquals(10.0, o.fee(2), 0);
        assertEquals(5.5, o.fee(3), 0);

        Activity collect = AppHost.next();
        assertTrue(collect instanceof CollectMoneyActivity);
        ImageView qr = collect.findViewById(R.id.qrCode);
        AppHost.waitFor(() -> qr.getDrawable() != null);
        assertEquals("¥" + o.payAmount(), text(collect, R.id.moneyNum));
        // ZXing reads the QR code from the drawable's pixels; its text must be the order's
        // qrCodeUrl.
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText();
        assertEquals(o.qrCodeUrl, read);

        // While the server reports unpaid, polling leaves the collect screen open; marking it paid
        // lets polling close it and open the receipt.
        trip.call("pay/queryOrderStatus", () -> { });
        assertFalse(collect.isFinishing()); // the billing stand-in answers unpaid
        o.paid = true;
        AppHost.waitFor(collect::isFinishing);
        assertEquals("付款成功", AppHost.lastToast());
        Activity receipt = Trip.nextFor(collect);
        assertTrue(receipt instanceof OrderFinishActivity);
        assertEquals("已收款", text(receipt, R.id.titles));
        assertEquals(String.valueOf(o.payAmount()), text(receipt, R.id.money));
    }

    @Test
    public void collectingSaysWhenNoCodeOrFeesCameAndALateCodeStartsNoPolling() {
        Order o = single(0, 7);
        // Left before the pay code came: its late answer schedules nothing on the cancelled timer.
        trip.call("pay/createPayQr", () -> {
            // Opening the screen and pressing back both happen while this thread holds the
            // server's lock.
            synchronized (trip.server) { // the stand-in answers nothing until the screen is left
                Trip.open(CollectMoneyActivity.class, o.orderId).findViewById(R.id.back).performClick();
            }
        });

        o.paid = true; // paid already: the stand-in gives no pay code
        Activity paid = Trip.open(CollectMoneyActivity.class, o.orderId);
        AppHost.waitFor(() -> "获取收款码失败".equals(AppHost.lastToast()));
        assertEquals("¥" + o.payAmount(), text(paid, R.id.moneyNum));
        // Without a pay code the image view keeps no drawable, while the amount still shows.
        assertEquals(null, ((ImageView) paid.findViewById(R.id.qrCode)).getDrawable());

        // With the server stopped, the fee details request fails and a toast says so.
        trip.server.stop(); // no answer at all
        Trip.open(CollectMoneyActivity.class, o.orderId);
        AppHost.waitFor(() -> "获取费用明细失败".equals(AppHost.lastToast()));
    }

    @Test
    public void finishedAndCancelledOrdersShowTheirDetails() {
        Order done = single(0, 8), cancelled = single(1, 9);
        done.paid = true;
        // The screen is opened with a title extra as well as the order id; the finished view shows
        // the paid state and the full discharge address.
        Activity view = AppHost.start(intent(OrderCancelActivity.class, done.orderId).putExtra("perfect_order_title", "已完成"));
        AppHost.waitFor(() -> "订单已完成".equals(text(view, R.id.orderState)));
        assertEquals(done.orderId, text(view, R.id.orderSize));
        assertEquals("已支付", text(view, R.id.payState));
        assertEquals(done.endCity + done.endDistrict + done.endAddress + done.endAddressDetail, text(view, R.id.dischargeAddress));
        assertEquals(View.VISIBLE, view.findViewById(R.id.orderList).getVisibility());
        // The same screen with the cancelled title shows the cancelled state and the order number.
        Activity other = AppHost.start(intent(OrderCancelActivity.class, cancelled.orderId).putExtra("perfect_order_title", "已取消"));
        AppHost.waitFor(() -> "订单已取消".equals(text(other, R.id.orderState)));
        assertEquals(cancelled.orderId, text(other, R.id.orderSize));
    }
}
