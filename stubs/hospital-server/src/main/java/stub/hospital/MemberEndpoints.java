// Stand-in for the hospital's web server: the member centre (profile, photo, orders and consume records, instructions, training courses).
package stub.hospital;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.stream.Collectors;

final class MemberEndpoints {

    private MemberEndpoints() {
    }

    /** The page of rows that pageindex (from 1) and pagesize ask for. */
    private static List<JsonObject> page(HospitalServer.Request request, List<JsonObject> rows) {
        int size = Integer.parseInt(request.param("pagesize"));
        return rows.stream().skip((long) (Integer.parseInt(request.param("pageindex")) - 1) * size).limit(size).collect(Collectors.toList());
    }

    /** An instructions answer: these readers take "Status". */
    private static JsonObject instructions(JsonObject answer) {
        answer.add("Status", answer.remove("status"));
        return answer;
    }

    static void register(HospitalServer server) {
        server.seed("seed-member.json");

        // the member's recipient name, phone, address and sex
        server.on("App.ashx", "updateAddress", request -> {
            JsonObject user = server.find("users", "user_sno", request.param("user_id"));
            if (user == null) {
                return HospitalServer.fail("查無此會員");
            }
            user.addProperty("box_name", request.param("name"));
            user.addProperty("box_tel", request.param("tel"));
            user.addProperty("box_address", request.param("address"));
            user.addProperty("sex", request.param("sex"));
            return HospitalServer.ok();
        });
        server.on("App.ashx", "upLoadPhoto", request -> {
            JsonObject user = server.find("users", "user_tel", request.param("account"));
            if (user == null || request.param("imgbase64").isEmpty()) {
                return HospitalServer.fail(user == null ? "查無此會員" : "沒有照片");
            }
            user.addProperty("photo", request.param("imgbase64"));
            return HospitalServer.ok();
        });

        // orders by shipping status, consume records by kind (A online, B in store), one order in full
        server.on("AppNew.ashx", "getOrderList", request -> HomeEndpoints.rows("list",
                page(request, server.where("orders", "user_sno", request.param("user_sno"), "status", request.param("status")))));
        server.on("AppNew.ashx", "getConsumeList", request -> HomeEndpoints.rows("list",
                page(request, server.where("orders", "user_sno", request.param("user_sno"), "consume_type", request.param("consume_type")))));
        server.on("App.ashx", "getConsumeList", request -> HomeEndpoints.rows("list",
                page(request, server.where("orders", "user_sno", request.param("user_id"), "consume_type", request.param("consume_type")))));
        server.on("AppNew.ashx", "GetOrderInfo", request -> {
            List<JsonObject> order = server.where("orders", "order_number", request.param("order_number"));
            return order.isEmpty() ? HospitalServer.fail("查無此訂單") : HomeEndpoints.rows("list", order);
        });

        // instructions of a kind (1 tutorial, 2 product list), and the pictures of one
        server.on("careSystemAPP/Instructions.ashx", "menu", request -> instructions(HomeEndpoints.rows("List",
                server.where("instructions", "cz_type_sno", request.param("cz_type_sno")))));
        server.on("careSystemAPP/Instructions.ashx", "info", request -> {
            JsonObject found = server.find("instructions", "Instructions_type_sno", request.param("instructions_type_sno"));
            return instructions(found == null ? HospitalServer.fail("查無此說明") : HomeEndpoints.row(found));
        });

        // the pictures the instructions and courses name
        server.on("careSystemAPP/upload/picture.ashx", null, request -> {
            try (InputStream in = MemberEndpoints.class.getResourceAsStream("pictures/" + request.param("name"))) {
                return in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        server.on("careSystemAPP/trainingcourse.ashx", "queryList", request -> HomeEndpoints.rows("list", server.table("trainings")));
        server.on("careSystemAPP/trainingcourse.ashx", "queryInfo", request -> {
            JsonObject course = server.find("trainings", "training_sno", request.param("training_sno"));
            return course == null ? HospitalServer.fail("查無此課程") : HomeEndpoints.row(course);
        });
    }
}
