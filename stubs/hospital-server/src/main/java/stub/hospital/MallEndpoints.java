// Stand-in for the hospital's mall (shops, products, cart, orders, live lookup) and for the billing services it hands payments to (card page, LINE Pay, JKoPay), which answer unpaid.
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-mall.json");
        server.on("ShopNew.ashx", "GetShopCustomType", r -> list(server.where("mall_types", "shop_sno", r.param("shop_sno"))));
        server.on("ShopNew.ashx", "GetShopProductList", r -> page(r, products(server, "shop_sno", r.param("shop_sno"), "pro_type", r.param("pro_type"))));
        server.on("ShopNew.ashx", "GetShopTypeProductList", r -> page(r, products(server, "shop_sno", r.param("shop_sno"),
                "pro_type", r.param("pro_type"), "custom_type", r.param("custom_type"))));
        // search: the shop's products whose name holds the keyword
        server.on("ShopNew.ashx", "GetProductList", r -> page(r, products(server, "shop_sno", r.param("shop_sno"), "pro_type", r.param("pro_type"))
                .stream().filter(p -> p.get("pro_name").getAsString().contains(r.param("keyword"))).collect(Collectors.toList())));
        server.on("ShopNew.ashx", "GetProductInfo", r -> list(products(server, "pro_sno", r.param("pro_sno"))));
        server.on("ShopNew.ashx", "getShopBigClass", r -> list(server.table("mall_shop_classes")));
        server.on("ShopNew.ashx", "getShopList", r -> list(server.table("mall_shops")));
        server.on("App.ashx", "getShopList2", r -> list(server.where("mall_shops", "class_id", r.param("class_id"))));
        server.on("ShopNew.ashx", "getShopInfo", r -> list(server.where("mall_shops", "shop_sno", r.param("shop_id"))));
        // the shop's own contact and live-room account
        server.on("tba-webapi/shop", "shop", r -> {
            JsonObject shop = server.find("mall_shops", "shop_sno", r.param("shopidx"));
            if (shop == null) {
                return HospitalServer.fail("查無商店");
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("userPhone", shop.get("shop_tel").getAsString());
            contact.addProperty("yuenaliveno", shop.get("yuena_account").getAsString());
            JsonObject answer = HospitalServer.ok();
            answer.add("shop", contact);
            return answer;
        });
        server.on("live/api/getLiveListByYueNaID", null, r -> {
            JsonObject answer = new JsonObject();
            answer.add("liveList", array(server.where("mall_lives", "yueNaID", r.param("yueNaID"))));
            return answer;
        });
        server.on("ShopNew.ashx", "ShopCarSave", r -> saveCart(server, r));
        server.on("ShopNew.ashx", "GetShopCar", r -> list(server.where("mall_cart", "user_sno", r.param("user_sno"), "pro_type", r.param("pro_type"))
                .stream().map(row -> {
                    JsonObject item = server.find("mall_products", "pro_sno", row.get("pro_sno").getAsString()).deepCopy();
                    item.add("pro_quantity", row.get("pro_quantity"));
                    return item;
                }).collect(Collectors.toList())));
        server.on("AppNew.ashx", "onlineConsume", r -> order(server, r));  // the care-worker match's too
        // the app reports a payment done: it counts only when the billing service holds it paid
        server.on("AppNew.ashx", "WXPayCompleted", r -> {
            JsonObject order = server.find("orders", "order_number", r.param("order_number"));
            if (order == null) {
                return HospitalServer.fail("查無訂單");
            }
            if (server.find("mall_payments", "order_no", r.param("order_number"), "paid", "1") == null) {
                return HospitalServer.fail("訂單未付款");
            }
            order.addProperty("order_paystatus", "1");
            return HospitalServer.ok();
        });

        // billing: the card page, LINE Pay and JKoPay take the request and leave it unpaid; LINE Pay's confirm and JKoPay's inquiry tell whether it was paid
        server.on("payment/gtshPayment/PaymentSJ.aspx", null, r -> payPage(pay(server, "card", r.param("strOrderNumber"), r.param("strAmount"))));
        server.on("pay/LIENPay/reserveAPI.ashx", null, r -> {
            JsonObject payment = pay(server, "linepay", r.param("orderId"), r.param("amount"));
            if (payment == null) {
                return lineAnswer("9000", "order not found");
            }
            JsonObject urls = new JsonObject();
            urls.addProperty("web", setting("payURLBase") + "page?transactionId=" + payment.get("transactionId").getAsString());
            urls.addProperty("app", urls.get("web").getAsString());
            JsonObject info = new JsonObject();
            info.add("paymentUrl", urls);
            info.add("transactionId", payment.get("transactionId"));
            JsonObject answer = lineAnswer("0000", "Success.");
            answer.add("info", info);
            return answer;
        });
        server.on("pay/LIENPay/confirmAPI.ashx", null, r -> {
            JsonObject payment = server.find("mall_payments", "transactionId", r.param("transactionId"));
            if (payment == null || payment.get("amount").getAsDouble() != Double.parseDouble(r.param("amount"))) {
                return lineAnswer("9000", "transaction not found");
            }
            return payment.get("paid").getAsString().equals("1") ? lineAnswer("0000", "Success.") : lineAnswer("9000", "not paid");
        });
        server.on("pay/jieKouZhiFu/EntryAPI.ashx", null, r -> {
            JsonObject payment = pay(server, "jkopay", r.param("platform_order_id"), r.param("total_price"));
            JsonObject answer = new JsonObject();
            if (payment == null) {
                answer.addProperty("result", "101");
                return answer;
            }
            JsonObject result = new JsonObject();
            result.addProperty("payment_url", setting("payURLBase") + "page?transactionId=" + payment.get("transactionId").getAsString());
            result.addProperty("qr_img", "");
            result.addProperty("qr_timeout", "600");
            answer.addProperty("result", "000");
            answer.add("result_object", result);
            return answer;
        });
        server.on("pay/jieKouZhiFu/InquiryAPI.ashx", null, r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("result", server.find("mall_payments", "order_no", r.param("platform_order_id"), "service", "jkopay", "paid", "1") == null ? "101" : "000");
            return answer;
        });
        server.on("pay/page", null, r -> payPage(server.find("mall_payments", "transactionId", r.param("transactionId"))));
    }

    /** Adds quantity (a change, +1 or -1) of a product to the user's cart; 0, or nothing left, takes it out. */
    private static JsonObject saveCart(HospitalServer server, HospitalServer.Request r) {
        if (server.find("mall_products", "pro_sno", r.param("pro_sno")) == null) {
            return HospitalServer.fail("查無商品");
        }
        JsonObject row = server.find("mall_cart", "user_sno", r.param("user_sno"), "pro_sno", r.param("pro_sno"), "pro_type", r.param("pro_type"));
        int change = Integer.parseInt(r.param("pro_quantity"));
        int quantity = (row == null ? 0 : row.get("pro_quantity").getAsInt()) + change;
        if (change == 0 || quantity <= 0) {
            server.table("mall_cart").remove(row);
            return HospitalServer.ok();
        }
        if (row == null) {
            row = new JsonObject();
            for (String field : new String[]{"user_sno", "shop_sno", "pro_sno", "pro_type"}) {
                row.addProperty(field, r.param(field));
            }
            server.table("mall_cart").add(row);
        }
        row.addProperty("pro_quantity", String.valueOf(quantity));
        return HospitalServer.ok();
    }

    /**
     * Stores an online order among the member's orders (the member centre's shape), unpaid, and answers its
     * number: the cart sends its lines comma-joined, the care-worker match none.
     */
    private static JsonObject order(HospitalServer server, HospitalServer.Request r) {
        if (server.find("users", "user_sno", r.param("user_sno")) == null) {
            return HospitalServer.fail("查無會員");
        }
        JsonObject order = new JsonObject();
        r.params.forEach(order::addProperty);
        order.remove("type");
        String[] pro = r.param("pro_sno").isEmpty() ? new String[0] : r.param("pro_sno").split(","), quantity = r.param("pro_quantity").split(","),
                price = r.param("discount_price").split(","), fee = r.param("expressFee").split(",");
        JsonArray details = new JsonArray();
        for (int i = 0; i < pro.length; i++) {
            JsonObject product = products(server, "pro_sno", pro[i]).get(0), line = new JsonObject();
            line.add("pro_name", product.get("pro_name"));
            line.add("shop_name", product.get("shop_name"));
            line.addProperty("pro_quantity", quantity[i]);
            line.addProperty("pro_price", price[i]);
            line.addProperty("discount_total", String.valueOf(Double.parseDouble(price[i]) * Integer.parseInt(quantity[i])));
            line.addProperty("expressFee", i < fee.length ? fee[i] : "0");
            details.add(line);
        }
        order.add("order_details", details);
        String number = "A" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", server.table("orders").size() + 1);
        order.addProperty("order_number", number);
        order.addProperty("order_time", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
        order.addProperty("consume_type", "A");
        order.addProperty("order_paystatus", "0");
        server.table("orders").add(order);
        JsonObject answer = HospitalServer.ok();
        answer.addProperty("order_no", number);
        return answer;
    }

    /** The billing record of an order for a service (made unpaid on first ask); null if no such order. */
    private static JsonObject pay(HospitalServer server, String service, String orderNo, String amount) {
        if (server.find("orders", "order_number", orderNo) == null) {
            return null;
        }
        JsonObject payment = server.find("mall_payments", "order_no", orderNo, "service", service);
        if (payment == null) {
            payment = new JsonObject();
            payment.addProperty("order_no", orderNo);
            payment.addProperty("service", service);
            payment.addProperty("transactionId", service + orderNo);
            payment.addProperty("paid", "0");
            server.table("mall_payments").add(payment);
        }
        payment.addProperty("amount", amount);
        return payment;
    }

    private static String payPage(JsonObject payment) {
        String state = payment == null ? "查無訂單" : payment.get("paid").getAsString().equals("1") ? "已付款" : "未付款";
        return "<html><body><h1>" + state + "</h1><a href=\"inapp://close\">關閉</a></body></html>";
    }

    private static JsonObject lineAnswer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", code);
        answer.addProperty("returnMessage", message);
        return answer;
    }

    /** Products with the given field values, each with its shop's name, address, phone and hours. */
    private static List<JsonObject> products(HospitalServer server, String... fieldsAndValues) {
        return server.where("mall_products", fieldsAndValues).stream().map(p -> {
            JsonObject item = p.deepCopy();
            JsonObject shop = server.find("mall_shops", "shop_sno", p.get("shop_sno").getAsString());
            for (String field : new String[]{"shop_name", "shop_address", "shop_tel", "business_time", "shop_photo"}) {
                item.add(field, shop.get(field));
            }
            return item;
        }).collect(Collectors.toList());
    }

    /** One page (pageindex from 1, pagesize rows) of the rows, with rowItem, the count of them all. */
    private static JsonObject page(HospitalServer.Request r, List<JsonObject> rows) {
        int size = Integer.parseInt(r.param("pagesize")), from = Math.min((Integer.parseInt(r.param("pageindex")) - 1) * size, rows.size());
        JsonObject answer = list(rows.subList(from, Math.min(from + size, rows.size())));
        answer.addProperty("rowItem", rows.size());
        return answer;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject answer = HospitalServer.ok();
        answer.add("list", array(rows));
        return answer;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** An address from src/main/assets/initial.json, as the app reads it. */
    private static String setting(String key) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/initial.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject().get(key).getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
