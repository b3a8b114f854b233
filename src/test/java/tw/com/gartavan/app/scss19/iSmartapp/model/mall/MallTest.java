/*
 * Exercises the mall screens as user 2, raised to VIP level B on HospitalServer before signing in.
 * The @Before method stores that account, runs the launcher until the app settles and clears
 * started intents. Each test then builds its mall screen with start and reads what it asks for
 * with started. Replies arrive on the paused main looper, so checks wait with TestServer.idleUntil
 * on adapter counts, texts or server rows. RecyclerView cells are built through their adapters,
 * since nothing is laid out.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;

/** The mall as the signed-in discharged patient (VIP level B) uses it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private Application app;
    private HospitalServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        for (String permission : new String[]{"READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE", "ACCESS_FINE_LOCATION", "CAMERA",
                "READ_SMS", "WRITE_CALENDAR", "CALL_PHONE"}) {
            shadowOf(app).grantPermissions("android.permission." + permission);
        }
        TestServer.freshAccountStore();
        // The level is raised before the sign-in runs, so the account the app loads carries level
        // B.
        server.find("users", "user_sno", "2").addProperty("user_vip_level", "B");
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886987654321").put("password", "pass5678"));
        // The launch flow runs to the end, so the sign-in has finished before any mall screen is
        // built.
        TestServer.runUntilSettled(TestServer.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // The launch's intents are dropped, so started() in the tests sees only intents asked for
        // by mall screens.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Extras come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    private Activity start(Class<?> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return TestServer.startActivity(intent);
    }

    /**
     * Gives the model string for a mall name, read from Globals, which the mall screens take as
     * their model extra.
     */
    private static String model(String name) {
        return Globals.getInstance().getModelNameMap().get(name).toString();
    }

    /** Taps as a user does, after the screens' one-second guard against double taps. */
    private static void tap(View view) {
        // The idle is 1100 ms rather than 1000, so the guard's second has fully passed, not just
        // been reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /**
     * Pops the next started intent, so two calls return two different intents; the waits below use
     * peek to leave the intent for a later call.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static View cell(RecyclerView grid, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String texts(View view) {
        // Joins every TextView's text depth-first, each followed by '|', giving e.g. name|$1000|
        // $800|...; hidden views are included, unlike the visible-only walks in SignedIn.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static int count(RecyclerView grid) {
        // The count is -1 until the screen sets an adapter, so waits on a count don't throw before
        // the reply arrives.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    private static RecyclerView grid(Activity list) {  // the tab bar above holds a RecyclerView of the same id
        // The grid is the sixth child of the search box's parent, so this depends on the layout's
        // child order.
        return (RecyclerView) ((ViewGroup) list.findViewById(R.id.searchEdit).getParent()).getChildAt(5);
    }

    private static RecyclerView tabs(Activity screen) {
        return screen.findViewById(R.id.modeltabLayout).findViewById(R.id.recyclerView);
    }

    @Test
    public void listShowsCategoriesAtVipPricesAndFindsProductsAndStores() throws Exception {
        Activity list = start(MallListActivity.class, "modelName", "健康商城", "model", model("健康商城"), "type", "online");
        RecyclerView grid = grid(list);
        TestServer.idleUntil(() -> count(grid) == 3);
        // 綜合維他命 1000, level B takes 20 % off
        assertTrue(texts(cell(grid, 0)).matches("綜合維他命\\|\\$1000\\| \\$800\\|.* 8\\.0\\|.*"));
        // The second tab switches category; the wait checks the first product name as well as the
        // count.
        tap(cell(tabs(list), 1));
        TestServer.idleUntil(() -> count(grid) == 2 && texts(cell(grid, 0)).startsWith("電子血壓計"));
        ((EditText) list.findViewById(R.id.searchEdit)).setText("魚油");
        // Setting the search text alone filters the grid; no button is tapped.
        TestServer.idleUntil(() -> count(grid) == 1 && texts(cell(grid, 0)).startsWith("魚油軟膠囊"));
        tap(cell(grid, 0));
        // The cell's intent is only recorded, not started.
        assertEquals(MallDetailActivity.class.getName(), started().getComponent().getClassName());

        Activity stores = start(MallListActivity.class, "modelName", "實體店面", "model", model("實體店面"));
        RecyclerView shops = grid(stores);
        // The store list needs both the shop reply (two cells) and the category reply (three tabs)
        // before a tab can be tapped.
        TestServer.idleUntil(() -> count(shops) == 2 && count(tabs(stores)) == 3);
        tap(cell(tabs(stores), 2));
        TestServer.idleUntil(() -> count(shops) == 1 && texts(cell(shops, 0)).startsWith("範例社區藥局"));
    }

    @Test
    public void detailShowsTheProductFindsItsLiveStreamAndBuys() throws Exception {
        // data is product 101's row as the server holds it, and otherData is a JSON array with
        // product 104 as the related item.
        Activity detail = start(MallDetailActivity.class, "modelName", "健康商城", "model", model("健康商城"), "type", "online",
                "data", server.find("mall_products", "pro_sno", "101").toString(),
                "otherData", "[" + server.find("mall_products", "pro_sno", "104") + "]");
        // The new price text is filled only after the product reply, so it serves as the wait
        // condition.
        TestServer.idleUntil(() -> " $900".contentEquals(((TextView) detail.findViewById(R.id.newPriceText)).getText()));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.banner)).getChildCount());
        assertTrue(texts(cell(detail.findViewById(R.id.recyclerView), 0)).startsWith("電子血壓計"));
        View live = detail.findViewById(R.id.liveBtn);
        assertEquals(View.VISIBLE, live.getVisibility());
        // The tap is repeated inside the wait, each after the 1.1 s idle, until one starts a
        // screen; peek keeps that intent for started().
        TestServer.idleUntil(() -> {  // "no live info" until the lookup has answered
            tap(live);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals("rtmp://127.0.0.1/live/yn2116", started().getStringExtra("liveHttpAddr"));

        tap(detail.findViewById(R.id.modeltopLayout).findViewById(R.id.rightBtn));
        assertEquals(MallCartActivity.class.getName(), started().getComponent().getClassName());
        tap(detail.findViewById(R.id.buyBtn));
        // The screen after buying isn't started at once, so the wait uses peek and leaves the
        // intent for started().
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("online", started().getStringExtra("type"));
        // The cart row is matched on both user 2 and product 101; one buy gives quantity 1.
        assertEquals("1", server.find("mall_cart", "user_sno", "2", "pro_sno", "101").get("pro_quantity").getAsString());

        // The same detail screen in shop mode takes a mall_shops row as data and an empty related
        // list.
        Activity store = start(MallDetailActivity.class, "modelName", "實體店面", "model", model("實體店面"), "type", "shop",
                "data", server.find("mall_shops", "shop_sno", "2116").toString(), "otherData", "[]");
        TestServer.idleUntil(() -> "營業時間：08:00-20:00".contentEquals(((TextView) store.findViewById(R.id.hourText)).getText()));
        assertEquals(2, ((ViewGroup) store.findViewById(R.id.banner)).getChildCount());
    }

    @Test
    public void cartChangesQuantitiesAndKeepsItemsOfUnpaidOrders() throws Exception {
        Activity cart = start(MallCartActivity.class, "modelName", "cart_B", "type", "online");
        ListView rows = cart.findViewById(R.id.listView);
        // The adapter is null until the cart reply arrives, so the null check comes before the
        // count.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        View fish = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(fish), texts(fish).contains("2|$1350.0|"));  // 750 less 10 % for level B, twice
        // The first row's quantity goes from 2 to 3, checked below as product 102; the second row
        // is deleted.
        tap(fish.findViewById(R.id.rightBtn));
        tap(rows.getAdapter().getView(1, null, rows).findViewById(R.id.deleteBtn));
        // The wait needs both the server rows and the list to reflect the delete before reading
        // quantities.
        TestServer.idleUntil(() -> server.where("mall_cart", "user_sno", "2").size() == 1 && rows.getAdapter().getCount() == 2);
        assertEquals("3", server.find("mall_cart", "pro_sno", "102").get("pro_quantity").getAsString());

        // the card page (shown inside), JKoPay and LINE Pay (opened outside): orders stored unpaid, the cart kept
        String[] payTypes = {"15", "17", "16"}, pages = {"payment/gtshPayment/PaymentSJ.aspx?strOrderNumber=",
                "pay/page?transactionId=jkopay", "pay/page?transactionId=linepay"};
        // These are the checkout dialog's pay choices in the same order as payTypes and pages.
        int[] choices = {R.id.imageView5, R.id.imageView2, R.id.imageView1};
        WebView page = cart.findViewById(R.id.webview);
        // Each pass checks out again with the next method; orders for user 2 grow by one per pass,
        // so get(i) is that pass's order.
        for (int i = 0; i < choices.length; i++) {
            tap(cart.findViewById(R.id.checkoutBtn));
            tap(ShadowDialog.getLatestDialog().findViewById(choices[i]));
            // Only the card page loads in the screen's WebView; the other two leave through a
            // started intent whose data is the pay URL.
            boolean inside = i == 0;
            TestServer.idleUntil(() -> inside ? shadowOf(page).getLastLoadedUrl() != null : shadowOf(app).peekNextStartedActivity() != null);
            String opened = inside ? shadowOf(page).getLastLoadedUrl() : started().getDataString();
            assertTrue(opened, opened.startsWith("http://127.0.0.1:18080/" + pages[i]));
            JsonObject order = server.where("orders", "user_sno", "2").get(i);
            // Pay type and status are concatenated, so pass 0 expects 15 followed by 0.
            assertEquals(payTypes[i] + "0", order.get("order_paytype").getAsString() + order.get("order_paystatus").getAsString());
            if (i == 1) {  // JKoPay's return asks JKoPay, which holds it paid, before it reports the order paid
                server.find("mall_payments", "service", "jkopay").addProperty("paid", "1");
                // The return arrives as a VIEW intent on a new MallCartActivity; the wait rereads
                // the order object fetched above, so it relies on the server changing that row in
                // place.
                TestServer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("ismartmain://pay_jkopay_success")).setClass(app, MallCartActivity.class));
                TestServer.idleUntil(() -> "1".equals(order.get("order_paystatus").getAsString()));
            }
            if (inside) {  // the card gateway comes back to the result page, paid or declined
                // onPageFinished is called by hand with the result URL, as Robolectric's WebView
                // loads nothing; leaving with the top bar's left button then shows the failure
                // toast.
                shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:18080/shop/payment_result.htm?source=creditCard");
                tap(cart.findViewById(R.id.modeltopLayout).findViewById(R.id.leftBtn));
                TestServer.idleUntil(() -> "結帳失敗".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        // After three unpaid orders the cart still holds the one row left after the delete.
        assertEquals(1, server.where("mall_cart", "user_sno", "2").size());

        // paid only when the billing record says so (set here): LINE Pay's return confirms and marks the order
        server.find("mall_payments", "service", "linepay").addProperty("paid", "1");
        // LINE Pay returns through its own URI; get(2) is the order from the third pass.
        TestServer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vghtaichung://pay_linepay_success:1024/main"))
                .setClass(app, MallCartActivity.class));
        TestServer.idleUntil(() -> "1".equals(server.where("orders", "user_sno", "2").get(2).get("order_paystatus").getAsString()));

        // points: the order is closed at once and the cart emptied
        tap(cart.findViewById(R.id.checkoutBtn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageView3));
        // Paying with points empties user 2's cart, and the fourth order records the points pay
        // type.
        TestServer.idleUntil(() -> server.where("mall_cart", "user_sno", "2").isEmpty());
        assertEquals("7", server.where("orders", "user_sno", "2").get(3).get("order_paytype").getAsString());
    }

    @Test
    public void liveScreenHandsTheStreamToThePlayer() throws Exception {
        Activity live = start(MallLiveBroadcastActivity.class, "modelName", "健康商城", "liveHttpAddr", "rtmp://127.0.0.1/live/yn2116");
        // The player widget's private player is read by reflection through field.
        Object player = field(live.findViewById(R.id.simple_player), "player");
        assertEquals(Uri.parse("rtmp://127.0.0.1/live/yn2116"), field(field(player, "mediaSource"), "uri"));
        assertEquals(true, field(player, "playWhenReady"));
    }

    /**
     * Only the runtime class's own declared fields are searched, so an inherited field throws
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void leaseExchangeAndDonateFormsOpenAndShowTheirResult() {
        String data = server.find("mall_products", "pro_sno", "104").toString();
        // The lease screen is checked only for its top-bar title text.
        assertTrue(texts(start(MallLeaseActivity.class, "modelName", "輔具器材", "data", data).findViewById(R.id.modeltopLayout)).contains("我要租賃"));
        for (Class<?> form : new Class<?>[]{MallExchangeActivity.class, MallDonateActivity.class}) {
            Activity screen = start(form, "modelName", "輔具器材", "data", data);
            // For exchange and donate alike, the submit tap hides the form and shows the result
            // layout.
            tap(screen.findViewById(R.id.donateBtn));
            assertEquals(View.GONE, screen.findViewById(R.id.donateLayout).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.resultLayout).getVisibility());
        }
    }

    @Test
    public void subHomepageShowsBannersAndProductsAndOpensItsLists() throws Exception {
        // The model extra is built inline as JSON instead of being read from Globals.
        Activity home = start(MallSubHomepageActivity.class, "modelName", "iSmart我要買", "model", "{\"modelName\":\"iSmart我要買\",\"modelNameId\":\"iSmart\"}");
        // The wait is on the fourth product slot; the first slot is checked directly once that one
        // has text.
        TestServer.idleUntil(() -> "電子血壓計".contentEquals(((TextView) home.findViewById(R.id.tv_product_4)).getText()));
        assertEquals("綜合維他命", ((TextView) home.findViewById(R.id.tv_product_1)).getText().toString());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner1)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner2)).getChildCount());
        // The first mall tile opens the store list, named in its modelName extra; btn_mall_2 then
        // opens the online product list.
        tap(((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(0));
        assertEquals("實體店面", started().getStringExtra("modelName"));
        tap(home.findViewById(R.id.btn_mall_2));
        Intent online = started();
        assertEquals(MallListActivity.class.getName() + " online", online.getComponent().getClassName() + " " + online.getStringExtra("type"));
    }
}
