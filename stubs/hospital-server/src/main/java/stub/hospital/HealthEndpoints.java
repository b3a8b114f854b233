// Stand-in for the hospital's web server: daily measures (healthInspection.ashx), health videos, articles (feeding.ashx), exercise prescriptions, meal photos, consult and Q&A (zrfj.ashx).
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HealthEndpoints {

    /** Measure dates as the app reads them ("yyyy/M/d HH:mm:ss", as the day chart filters them). */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/M/d HH:mm:ss");
    private static final String INSPECTION = "careSystemAPP/healthInspection.ashx", ZRFJ = "careSystemAPP/zrfj.ashx",
            FEEDING = "careSystemAPP/feeding.ashx";

    /** Each kind of measure: its table (= the name in its add/query types) and the field of its date. */
    private static final Map<String, String> DATE_FIELD = Map.of("Sugar", "nour_sugar_date", "Blood", "nour_blood_date",
            "Animal", "nour_animal_date", "Visual", "nour_visual_date", "Gripper", "nour_Gripper_date",
            "HeartRate", "nour_HeartRate_date", "Pedometer", "nour_pedometer_date", "Sleep", "nour_Sleep_date",
            "Fat", "nour_waist_date");

    /** Normal range of the temperature of each site (measurement_state 1..5: armpit, ear, forehead, mouth, rectum). */
    private static final double[][] TEMPERATURE = {{35.5, 37.2}, {35.8, 38.0}, {35.8, 37.5}, {35.5, 37.5}, {36.6, 38.0}};

    private HealthEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-health.json");
        for (String kind : DATE_FIELD.keySet()) {
            server.on(INSPECTION, "add" + kind, request -> add(server, kind, request));
            server.on(INSPECTION, "query" + kind, request -> list(server.where("measure" + kind,
                    "nour_member_sno", request.param("nour_member_sno")), DATE_FIELD.get(kind), "list"));
        }
        server.on(INSPECTION, "healthRecordToTime", request -> days(server, request));

        // the generic screens send no department_sno: they get the classes of no department, and the videos of those in their shape
        server.on(ZRFJ, "queryHealthVideoClassList", request -> videos(server.where("videoClasses",
                "department_sno", request.param("department_sno")), request.param("department_sno").isEmpty()));
        server.on(ZRFJ, "queryHealthVideoList", request -> videos(server.where("videos", "Cate_sno", request.param("cate_sno")),
                server.where("videoClasses", "Cate_sno", request.param("cate_sno")).stream().allMatch(c -> c.get("department_sno").getAsString().isEmpty())));
        server.on(ZRFJ, "queryPrescriptionList", request -> list(server.where("prescriptions", "Medical_sno", request.param("Medical_sno")), null, "List"));
        server.on(ZRFJ, "querySuggestList", request -> list(server.where("suggests",
                "Medical_record_sno", request.param("medical_record_sno")), "Suggest_date", "List"));
        server.on(ZRFJ, "queryConsultList", request -> list(server.where("consults",
                "Medical_record_sno", request.param("medical_record_sno")), "Consult_date", "List"));
        server.on(ZRFJ, "addConsult", request -> {
            JsonObject consult = new JsonObject();
            consult.addProperty("Consult_sno", String.valueOf(server.table("consults").size() + 1));
            consult.addProperty("Medical_record_sno", request.param("medical_record_sno"));
            consult.addProperty("Doctor_sno", request.param("doctor_sno"));
            consult.addProperty("Consult_content", request.param("consult_content"));
            consult.addProperty("Consult_date", LocalDateTime.now().format(DATE));
            consult.addProperty("Response_state", "0");
            server.table("consults").add(consult);
            return HospitalServer.ok();
        });
        server.on(ZRFJ, "addFood", request -> {
            if (request.param("food_img").isEmpty()) {
                return HospitalServer.fail("請選擇照片");
            }
            JsonObject food = new JsonObject();
            food.addProperty("Medical_record_sno", request.param("medical_record_sno"));
            food.addProperty("Food_img", request.param("food_img"));
            food.addProperty("Food_date", request.param("food_date") + " " + request.param("food_time"));
            food.addProperty("Food_desc", request.param("food_desc"));
            server.table("foods").add(food);
            return HospitalServer.ok();
        });
        server.on(ZRFJ, "queryQuestionAnswerList", request -> list(server.where("qaQuestions",
                "Department_sno", request.param("department_sno")), null, "List"));
        server.on(ZRFJ, "queryQuestionAnswerInfo", request -> one(server.find("qaQuestions",
                "Question_answer_sno", request.param("question_answer_sno")), "查無此問題"));

        server.on(FEEDING, "query", request -> list(server.where("feedingClasses", "department_sno", request.param("department_sno")), null, "list"));
        server.on(FEEDING, "queryList", request -> list(server.where("feedingArticles", "nour_sno", request.param("nour_sno")), "cdate", "list"));
        server.on(FEEDING, "queryInfo", request -> {
            JsonObject article = server.find("feedingArticles", "nour_content_sno", request.param("nour_content_sno"));
            if (article == null) {
                return HospitalServer.fail("查無此文章");
            }
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("Status", "1");
            answer.add("Nour_content_title", article.get("nour_content_title"));
            answer.add("Nour_content_text", article.get("nour_content_text"));
            answer.add("Cdate", article.get("cdate"));
            return answer;
        });
    }

    /** The rows, the newest first when dateField is given. */
    private static List<JsonObject> newest(List<JsonObject> rows, String dateField) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if (dateField != null) {
            sorted.sort(Comparator.comparing((JsonObject row) -> LocalDateTime.parse(row.get(dateField).getAsString(), DATE)).reversed());
        }
        return sorted;
    }

    /** ok() with the rows under key, the newest first when dateField is given. */
    private static JsonObject list(List<JsonObject> rows, String dateField, String key) {
        JsonArray array = new JsonArray();
        newest(rows, dateField).forEach(array::add);
        JsonObject answer = HospitalServer.ok();
        answer.add(key, array);
        return answer;
    }

    /** The rows under "List" as stored, or for the generic screens under "list" with each field's first letter in lower case. */
    private static JsonObject videos(List<JsonObject> rows, boolean generic) {
        if (!generic) {
            return list(rows, null, "List");
        }
        List<JsonObject> lower = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = new JsonObject();
            row.entrySet().forEach(field -> copy.add(Character.toLowerCase(field.getKey().charAt(0)) + field.getKey().substring(1), field.getValue()));
            lower.add(copy);
        }
        return list(lower, null, "list");
    }

    /** ok() with the fields of row, or fail(missing). */
    private static JsonObject one(JsonObject row, String missing) {
        if (row == null) {
            return HospitalServer.fail(missing);
        }
        JsonObject answer = HospitalServer.ok();
        row.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        return answer;
    }

    /** Judgement 1..5 (low, a little low, normal, a little high, high) of value against ascending bounds; two bounds judge 1..3. */
    private static String judge(double value, double... bounds) {
        int result = 1;
        while (result <= bounds.length && value >= bounds[result - 1]) {
            result++;
        }
        return String.valueOf(result);
    }

    private static double number(HospitalServer.Request request, String name) {
        return Double.parseDouble(request.param(name).trim());
    }

    /** Stores a measure with its judgement and answers the stored row with the reference the result screen shows. */
    private static Object add(HospitalServer server, String kind, HospitalServer.Request request) {
        JsonObject member = server.find("nourMembers", "nour_member_sno", request.param("nour_member_sno"));
        if (member == null) {
            return HospitalServer.fail("查無此會員");
        }
        JsonObject row = new JsonObject();
        request.params.forEach((name, value) -> {
            if (!name.equals("type")) {
                row.addProperty(name, value);
            }
        });
        JsonObject answer = HospitalServer.ok();
        try {
            switch (kind) {
                case "Sugar":
                    boolean fasting = request.param("measurement_state").equals("1");
                    row.addProperty("nour_sugar_Result", judge(number(request, "blood_glucose_level"), 60, 70, fasting ? 100 : 140, fasting ? 126 : 200));
                    answer.addProperty("nour_sugar_value", fasting ? "70~99 mg/dL" : "70~139 mg/dL");
                    break;
                case "Blood":
                    String systolic = judge(number(request, "nour_blood_contraction"), 80, 90, 120, 140);
                    String diastolic = judge(number(request, "nour_blood_diastolic"), 50, 60, 80, 90);
                    row.addProperty("nour_blood_contraction_Result", systolic);
                    row.addProperty("nour_blood_diastolic_Result", diastolic);
                    // the result screen shows one judgement: the one further from normal
                    answer.addProperty("nour_blood_Result", Math.abs(Integer.parseInt(diastolic) - 3) > Math.abs(Integer.parseInt(systolic) - 3) ? diastolic : systolic);
                    answer.addProperty("nour_blood_value", "90~119/60~79");
                    break;
                case "Animal":
                    double[] normal = TEMPERATURE[Integer.parseInt(request.param("measurement_state")) - 1];
                    row.addProperty("nour_animal_Result", judge(number(request, "temperature"), normal[0] - 1, normal[0], normal[1] + 0.01, normal[1] + 1));
                    answer.addProperty("nour_animal_value", normal[0] + "~" + normal[1] + "°C");
                    break;
                case "Visual":
                    row.addProperty("nour_visual_leftResult", judge(number(request, "nour_visual_left"), 0.5, 0.8));
                    row.addProperty("nour_visual_rightResult", judge(number(request, "nour_visual_right"), 0.5, 0.8));
                    answer.addProperty("nour_visual_value", "0.8 以上");
                    break;
                case "Gripper":
                    double least = "女".equals(member.get("nour_member_sex").getAsString()) ? 18 : 28;
                    row.addProperty("nour_GripperResult", judge(number(request, "nour_Gripper_value"), least * 0.7, least));
                    answer.addProperty("nour_Gripper_FitValue", (int) least + " 公斤以上");
                    break;
                case "HeartRate":
                    row.addProperty("nour_HeartRate_result", judge(number(request, "nour_HeartRate_value"), 50, 60, 101, 121));
                    answer.addProperty("nour_HeartRate_FitValue", "60~100 次/分");
                    break;
                case "Pedometer":
                    row.addProperty("nour_pedometer_Result", judge(number(request, "nour_step_number"), 3000, 7000));
                    answer.addProperty("nour_pedometer_value", "7000 步以上");
                    break;
                case "Sleep":
                    String[] from = request.param("nour_Sleep_bt").split(":"), to = request.param("nour_Sleep_et").split(":");
                    int minutes = Math.floorMod(Integer.parseInt(to[0]) * 60 + Integer.parseInt(to[1]) - Integer.parseInt(from[0]) * 60 - Integer.parseInt(from[1]), 24 * 60);
                    row.addProperty("nour_Sleep_value", String.valueOf(minutes / 60.0));
                    row.addProperty("nour_Sleep_result", judge(minutes / 60.0, 5, 7, 9.01, 10.01));
                    answer.addProperty("nour_Sleep_FitValue", "7~9 小時");
                    break;
                default: // Fat: the rate is the weight over the height squared (kg/m²), against its normal range 18.5~24
                    double metres = number(request, "nour_member_height") / 100;
                    double rate = Math.round(number(request, "nour_weight_num") / metres / metres * 10) / 10.0;
                    row.addProperty("nour_fatRate", String.valueOf(rate));
                    row.addProperty("nour_waist_Result", judge(rate, 16, 18.5, 24, 27));
                    answer.addProperty("nour_FatRate", String.valueOf(rate));
                    List<JsonObject> earlier = newest(server.where("measureFat", "nour_member_sno", request.param("nour_member_sno")), DATE_FIELD.get(kind));
                    answer.addProperty("nour_BodyFatRate", earlier.isEmpty() ? "" : earlier.get(0).get("nour_fatRate").getAsString());
                    member.addProperty("nour_member_height", request.param("nour_member_height"));
                    break;
            }
        } catch (RuntimeException e) {
            return HospitalServer.fail("量測數值有誤");
        }
        String date = LocalDateTime.now().format(DATE);
        row.addProperty(DATE_FIELD.get(kind), date);
        server.table("measure" + kind).add(row);
        row.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        answer.addProperty("lest_" + DATE_FIELD.get(kind), date);
        answer.addProperty("nour_member_height", member.get("nour_member_height").getAsString());
        answer.addProperty("nour_member_age", member.get("nour_member_age").getAsString());
        return answer;
    }

    /** One entry per day from start_time to end_time (yyyy-MM-dd): the day's last reading of each kind the charts draw, or its day record. */
    private static Object days(HospitalServer server, HospitalServer.Request request) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(request.param("start_time"));
            end = LocalDate.parse(request.param("end_time"));
        } catch (RuntimeException e) {
            return HospitalServer.fail("日期格式有誤");
        }
        String member = request.param("nour_member_sno");
        JsonArray days = new JsonArray();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("day", day.toString());
            for (String[] kind : new String[][]{{"Blood", "nour_blood_contraction", "nour_blood_diastolic"},
                    {"Sugar", "blood_glucose_level"}, {"Animal", "temperature"}, {"Gripper", "nour_Gripper_value"}}) {
                LocalDate today = day;
                server.where("measure" + kind[0], "nour_member_sno", member).stream()
                        .filter(row -> LocalDateTime.parse(row.get(DATE_FIELD.get(kind[0])).getAsString(), DATE).toLocalDate().equals(today))
                        .max(Comparator.comparing(row -> LocalDateTime.parse(row.get(DATE_FIELD.get(kind[0])).getAsString(), DATE)))
                        .ifPresent(row -> {
                            for (int i = 1; i < kind.length; i++) {
                                entry.add(kind[i], row.get(kind[i]));
                            }
                        });
            }
            // the day's record a member's device sent (the generic flavor's members)
            server.where("healthRecords", "nour_member_sno", member, "day", day.toString())
                    .forEach(record -> record.entrySet().forEach(field -> entry.add(field.getKey(), field.getValue())));
            days.add(entry);
        }
        JsonObject answer = HospitalServer.ok();
        answer.add("list", days);
        return answer;
    }
}
