// Stand-in for the hospital's web server: treatment plan, care-worker match, case-manager assessment and home measures.
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class HomeCareEndpoints {

    private static final String ZRFJ = "careSystemAPP/zrfj.ashx", YLYY = "careSystemAPP/ylyy.ashx";
    private static final Map<String, String> TIME_FRAME = Map.of("A", "餐前", "B", "餐後", "C", "其他");
    private static final Map<String, String> MEAL_PERIOD = Map.of("A", "早餐", "B", "中餐", "C", "晚餐", "D", "睡前", "E", "其他");

    private HomeCareEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-homecare.json");
        server.on("App.ashx", "writeHomeServiceLog", request -> {
            add(server, "home_service_log", request);
            return HospitalServer.ok();
        });

        // treatment plan: the nursing records of a date range, page by page (the record and diagnoses are NurseEndpoints')
        server.on(YLYY, "queryNursingList", request -> {
            int size = Integer.parseInt(request.param("pagesize")), page = Integer.parseInt(request.param("pageIndex"));
            return list(server.where("nursing", "Medical_record_sno", request.param("medical_record_sno")).stream()
                    .filter(row -> inDays(row.get("Nursing_date").getAsString(), request))
                    .sorted(Comparator.comparing(row -> row.get("Nursing_date").getAsString()))
                    .skip((long) (page - 1) * size).limit(size).collect(Collectors.toList()));
        });

        // care-worker match: the order, an online one among the member's orders, is MallEndpoints' onlineConsume
        // (the address lists are AccountEndpoints')

        // case-manager assessment: the four kinds of records, kept for a known member
        for (String type : new String[]{"add_1", "add_2", "add_3", "add_4"}) {
            server.on("recuperateAPP/recuperate.ashx", type, request -> {
                if (server.find("users", "user_sno", request.param("user_sno")) == null) {
                    return HospitalServer.fail("查無個案");
                }
                add(server, "recuperate", request);
                return HospitalServer.ok();
            });
        }

        // home blood glucose with the patient's meal times, blood pressure and weight
        server.on(ZRFJ, "queryPlasmaGlucoseList", request -> list(server.where("plasma_glucose", "Medical_record_sno",
                request.param("medical_record_sno")).stream().filter(row -> inDays(row.get("Cdate").getAsString(), request)).collect(Collectors.toList())));
        server.on(ZRFJ, "addPlasmaGlucose", numeric(request -> {
            double value = Double.parseDouble(request.param("glucose_num"));
            double high = request.param("time_frame").equals("A") ? 130 : 180;
            measure(server, "plasma_glucose", "Plasma_glucose_sno", request).addProperty("Result", value < 70 ? "1" : value > high ? "3" : "2");
            return HospitalServer.ok();
        }));
        server.on(ZRFJ, "queryDiningTimeList", request -> list(server.where("dining_times", "Medical_record_sno", request.param("medical_record_sno"))
                .stream().sorted(Comparator.comparing(row -> row.get("Meal_period").getAsString())).collect(Collectors.toList())));
        server.on(ZRFJ, "addDiningTime", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("Dining_time_sno", nextSno(server, "dining_times", "Dining_time_sno"));
            row.addProperty("Medical_record_sno", request.param("medical_record_sno"));
            row.addProperty("Dining_timing", request.param("dining_timing"));
            row.addProperty("Meal_period", request.param("meal_period"));
            server.table("dining_times").add(row);
            return HospitalServer.ok();
        });
        server.on(ZRFJ, "editDiningTime", request -> {
            JsonObject row = server.find("dining_times", "Dining_time_sno", request.param("dining_time_sno"));
            if (row == null) {
                return HospitalServer.fail("查無用餐時間");
            }
            row.addProperty("Dining_timing", request.param("dining_timing"));
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("err_msg", "修改成功");
            return answer;
        });
        server.on(ZRFJ, "queryBlutdruckList", request -> list(server.where("blutdruck", "Medical_record_sno", request.param("medical_record_sno"))));
        server.on(ZRFJ, "addBlutdruck", numeric(request -> {
            double shrink = Double.parseDouble(request.param("blutdruck_shrink")), diastolic = Double.parseDouble(request.param("blutdruck_diastolic"));
            Integer.parseInt(request.param("heartbeat"));
            JsonObject row = measure(server, "blutdruck", "Blutdruck_sno", request);
            row.addProperty("shrink_Result", grade(shrink, 90, 100, 130, 140));
            row.addProperty("diastolic_Result", grade(diastolic, 60, 65, 85, 90));
            return HospitalServer.ok();
        }));
        server.on(ZRFJ, "queryWeightList", request -> list(server.where("weights", "Medical_record_sno", request.param("medical_record_sno"))));
        server.on(ZRFJ, "addWeight", numeric(request -> {
            Double.parseDouble(request.param("weight_num"));
            Double.parseDouble(request.param("fatrate_num"));
            JsonObject row = measure(server, "weights", "Weight_sno", request);
            row.add("Fat_percentage", row.remove("Fatrate_num"));
            return HospitalServer.ok();
        }));
    }

    /** An endpoint that answers "數值格式錯誤" when a value it needs is not a number. */
    private static HospitalServer.Endpoint numeric(HospitalServer.Endpoint endpoint) {
        return request -> {
            try {
                return endpoint.answer(request);
            } catch (NumberFormatException e) {
                return HospitalServer.fail("數值格式錯誤");
            }
        };
    }

    /** The answer of a query: the rows under "List", or "查無資料" when there are none. */
    private static JsonObject list(List<JsonObject> rows) {
        if (rows.isEmpty()) {
            return HospitalServer.fail("查無資料");
        }
        JsonObject answer = HospitalServer.ok();
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        answer.add("List", array);
        return answer;
    }

    /** Whether a date ("yyyy/MM/dd ..." or "yyyy-MM-dd ...") lies within the request's btime..etime days. */
    private static boolean inDays(String date, HospitalServer.Request request) {
        String day = date.substring(0, 10).replace('/', '-');
        return day.compareTo(request.param("btime")) >= 0 && day.compareTo(request.param("etime")) <= 0;
    }

    /** 1..5 (low, a little low, normal, a little high, high) by the four bounds. */
    private static String grade(double value, double... bounds) {
        int grade = 1;
        while (grade <= bounds.length && value >= bounds[grade - 1]) {
            grade++;
        }
        return String.valueOf(grade);
    }

    private static String nextSno(HospitalServer server, String table, String field) {
        return String.valueOf(server.table(table).stream().mapToInt(row -> row.has(field) ? row.get(field).getAsInt() : 0).max().orElse(0) + 1);
    }

    /** Stores the request's parameters as a new row numbered by "sno" (its type as "request_type"). */
    private static JsonObject add(HospitalServer server, String table, HospitalServer.Request request) {
        JsonObject row = new JsonObject();
        row.addProperty("sno", nextSno(server, table, "sno"));
        request.params.forEach((name, value) -> row.addProperty(name.equals("type") ? "request_type" : name, value));
        server.table(table).add(row);
        return row;
    }

    /**
     * Stores a home measure of the patient (medical_record_sno) in the shape its list returns: the
     * request's fields with their first letter capitalised, the meal names and the time taken.
     */
    private static JsonObject measure(HospitalServer server, String table, String snoField, HospitalServer.Request request) {
        JsonObject row = new JsonObject();
        row.addProperty(snoField, nextSno(server, table, snoField));
        request.params.forEach((name, value) -> row.addProperty(Character.toUpperCase(name.charAt(0)) + name.substring(1), value));
        row.remove("Type");
        row.addProperty("Time_frame_name", TIME_FRAME.getOrDefault(request.param("time_frame"), ""));
        row.addProperty("Meal_period_name", MEAL_PERIOD.getOrDefault(request.param("meal_period"), ""));
        row.addProperty("Cdate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        server.table(table).add(row);
        return row;
    }
}
