// Stand-in for the hospital's web server: the homecoming-plan endpoints (careSystemAPP/zrfj.ashx): health check, insulin, wound care.
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class HomecomingEndpoints {

    private static final String PATH = "careSystemAPP/zrfj.ashx";

    private HomecomingEndpoints() {
    }

    /** The usual answer with the rows under "List", and the status under the key the caller reads. */
    private static JsonObject list(List<JsonObject> rows, String statusKey) {
        JsonObject answer = HospitalServer.ok();
        answer.add(statusKey, answer.remove("status"));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        answer.add("List", list);
        return answer;
    }

    private static String next(List<JsonObject> rows, String key) {
        return String.valueOf(rows.stream().mapToInt(row -> row.get(key).getAsInt()).max().orElse(0) + 1);
    }

    static void register(HospitalServer server) {
        server.seed("seed-homecoming.json");

        // health-check packages: the types, and the packages of one type
        server.on(PATH, "queryPhysicalTypeList", request -> list(server.table("physical_types"), "status"));
        server.on(PATH, "queryPhysicalList", request ->
                list(server.where("physicals", "Physical_type_sno", request.param("physical_type_sno")), "status"));
        // a reservation: the main package first, then the add-ons, all of them known packages
        server.on(PATH, "addForward", request -> {
            List<String> snos = Arrays.asList(request.param("physical_sno_list").split(","));
            if (request.param("medical_record_sno").isEmpty()
                    || !snos.stream().allMatch(sno -> server.find("physicals", "Physical_sno", sno) != null)) {
                return HospitalServer.fail("預約資料不完整");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Forward_sno", next(server.table("forwards"), "Forward_sno"));
            for (String key : new String[]{"medical_record_sno", "medical_sno", "physical_sno_list", "forward_date", "forward_remark"}) {
                row.addProperty(key, request.param(key));
            }
            server.table("forwards").add(row);
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("err_msg", "新增成功");
            return answer;
        });

        // insulin: the patient's records with the names of their type and brand, newest first
        server.on(PATH, "queryInsulinTypeList", request -> list(server.table("insulin_types"), "Status"));
        server.on(PATH, "queryBrandTypeList", request -> list(server.table("brand_types"), "Status"));
        server.on(PATH, "queryInsulinList", request -> {
            List<JsonObject> rows = server.where("insulins", "medical_record_sno", request.param("medical_record_sno"));
            rows.sort((a, b) -> b.get("Insulin_day").getAsString().compareTo(a.get("Insulin_day").getAsString()));
            rows.replaceAll(row -> {
                JsonObject shown = row.deepCopy();
                shown.addProperty("InsulinType_name", server.find("insulin_types", "InsulinType_sno",
                        row.get("insulinType_sno").getAsString()).get("InsulinType_name").getAsString());
                shown.addProperty("BrandType_name", server.find("brand_types", "BrandType_sno",
                        row.get("brandType_sno").getAsString()).get("BrandType_name").getAsString());
                return shown;
            });
            return list(rows, "status");
        });
        server.on(PATH, "addInsulin", request -> {
            if (server.find("insulin_types", "InsulinType_sno", request.param("insulinType_sno")) == null
                    || server.find("brand_types", "BrandType_sno", request.param("brandType_sno")) == null) {
                return HospitalServer.fail("請選擇注射部位及品牌");
            }
            if (!request.param("insulin_num").matches("\\d+(\\.\\d+)?")) {
                return HospitalServer.fail("劑量格式錯誤");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Insulin_sno", next(server.table("insulins"), "Insulin_sno"));
            row.addProperty("medical_record_sno", request.param("medical_record_sno"));
            // stored as a date-time, shown as yyyy/MM/dd HH:mm:ss
            row.addProperty("Insulin_day", request.param("insulin_day").replace('-', '/'));
            row.addProperty("brandType_sno", request.param("brandType_sno"));
            row.addProperty("insulinType_sno", request.param("insulinType_sno"));
            row.addProperty("Insulin_num", request.param("insulin_num"));
            server.table("insulins").add(row);
            return HospitalServer.ok();
        });

        // wound photos: the list (Response_state "1" once a nurse replied), a new photo, one photo
        server.on(PATH, "queryWoundList", request ->
                list(server.where("wounds", "medical_record_sno", request.param("medical_record_sno")), "status"));
        server.on(PATH, "addWound", request -> {
            if (request.param("wound_img").isEmpty()) {
                return HospitalServer.fail("請選擇照片");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Wound_sno", next(server.table("wounds"), "Wound_sno"));
            row.addProperty("medical_record_sno", request.param("medical_record_sno"));
            row.addProperty("Wound_time", request.param("wound_time"));
            row.addProperty("Wound_remark", request.param("wound_remark"));
            row.addProperty("Wound_img", request.param("wound_img"));
            row.addProperty("Response_state", "0");
            row.addProperty("Wound_date", "");
            row.addProperty("Response_content", "");
            server.table("wounds").add(row);
            return HospitalServer.ok();
        });
        // the one photo's fields at the top of the answer, its reply state as True/False
        server.on(PATH, "queryWoundInfo", request -> {
            JsonObject wound = server.find("wounds", "Wound_sno", request.param("wound_sno"));
            if (wound == null) {
                return HospitalServer.fail("查無資料");
            }
            JsonObject answer = HospitalServer.ok();
            wound.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
            answer.addProperty("Response_state", wound.get("Response_state").getAsString().equals("1") ? "True" : "False");
            return answer;
        });
    }
}
