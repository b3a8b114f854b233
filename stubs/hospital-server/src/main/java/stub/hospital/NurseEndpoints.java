// Stand-in for the hospital's web server: inpatients, their records, and nurse calls (careSystemAPP/ylyy.ashx, zrfj.ashx).
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class NurseEndpoints {

    private static final String YLYY = "careSystemAPP/ylyy.ashx";

    private NurseEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-nurse.json");
        // a department's inpatients
        server.on(YLYY, "queryInformationList", request ->
                list(server.where("inpatients", "department_sno", request.param("department_sno"))));
        // one patient's hospital record, surgeries and diagnoses
        server.on("careSystemAPP/zrfj.ashx", "queryRecordList", request ->
                list(server.where("records", "Information_sno", request.param("information_sno"))));
        server.on(YLYY, "querySurgicalList", request ->
                list(server.where("surgeries", "Medical_record_sno", request.param("medical_record_sno"))));
        server.on(YLYY, "queryDiagnoseList", request ->
                list(server.where("diagnoses", "Medical_record_sno", request.param("medical_record_sno"))));
        // the kinds of call a patient may send, each with its picture
        server.on(YLYY, "queryCallTypeList", request -> list(server.table("call_types").stream().map(type -> {
            JsonObject answer = type.deepCopy();
            answer.addProperty("Call_type_image", base() + "careSystemAPP/upload/callType.ashx?sno=" + type.get("Call_type_sno").getAsString());
            return answer;
        }).collect(Collectors.toList())));
        server.on("careSystemAPP/upload/callType.ashx", null, request -> image("call-types/" + request.param("sno") + ".png"));
        // a patient calls the nurses' station
        server.on(YLYY, "addCallRes", request -> {
            JsonObject type = server.find("call_types", "Call_type_sno", request.param("call_type_sno"));
            if (type == null || server.find("inpatients", "Medical_record_sno", request.param("medical_record_sno")) == null) {
                return HospitalServer.fail("查無呼叫項目或病患");
            }
            List<JsonObject> calls = server.table("call_res");
            JsonObject call = new JsonObject();
            call.addProperty("Call_res_sno", String.valueOf(calls.stream()
                    .mapToInt(row -> Integer.parseInt(row.get("Call_res_sno").getAsString())).max().orElse(0) + 1));
            call.addProperty("Medical_record_sno", request.param("medical_record_sno"));
            call.addProperty("Call_type_sno", request.param("call_type_sno"));
            call.addProperty("Call_time", now());
            call.addProperty("Call_res_state", "0");
            call.addProperty("Res_time", "");
            calls.add(call);
            return HospitalServer.ok();
        });
        // a patient's calls from btime to etime (yyyy-MM-dd, both days included), newest first, by page
        server.on(YLYY, "queryCallResList2", request -> {
            int size = Integer.parseInt(request.param("pagesize").isEmpty() ? "30" : request.param("pagesize"));
            int page = Integer.parseInt(request.param("pageIndex").isEmpty() ? "1" : request.param("pageIndex"));
            return list(server.where("call_res", "Medical_record_sno", request.param("medical_record_sno")).stream()
                    .filter(call -> day(call).compareTo(request.param("btime")) >= 0
                            && (request.param("etime").isEmpty() || day(call).compareTo(request.param("etime")) <= 0))
                    .sorted(Comparator.comparing((JsonObject call) -> call.get("Call_time").getAsString()).reversed())
                    .skip((long) (page - 1) * size).limit(size)
                    .map(call -> named(server, call)).collect(Collectors.toList()));
        });
        // the open calls of a department's inpatients, oldest first
        server.on(YLYY, "queryCallResList0", request -> list(server.where("call_res", "Call_res_state", "0").stream()
                .filter(call -> server.find("inpatients", "Medical_record_sno", call.get("Medical_record_sno").getAsString(),
                        "department_sno", request.param("department_sno")) != null)
                .sorted(Comparator.comparing((JsonObject call) -> call.get("Call_time").getAsString()))
                .map(call -> named(server, call)).collect(Collectors.toList())));
        // a nurse marks a call as handled
        server.on(YLYY, "editCallRes", request -> {
            JsonObject call = server.find("call_res", "Call_res_sno", request.param("call_res_sno"));
            if (call == null) {
                return HospitalServer.fail("查無此呼叫");
            }
            call.addProperty("Call_res_state", "1");
            call.addProperty("Res_time", now());
            return HospitalServer.ok();
        });
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject answer = HospitalServer.ok();
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        answer.add("List", list);
        return answer;
    }

    // a call with the names of its kind and of its patient
    private static JsonObject named(HospitalServer server, JsonObject call) {
        JsonObject answer = call.deepCopy();
        JsonObject type = server.find("call_types", "Call_type_sno", call.get("Call_type_sno").getAsString());
        JsonObject patient = server.find("inpatients", "Medical_record_sno", call.get("Medical_record_sno").getAsString());
        answer.addProperty("Call_type_name", type == null ? "" : type.get("Call_type_name").getAsString());
        answer.addProperty("Medical_user_name", patient == null ? "" : patient.get("Medical_user_name").getAsString());
        answer.addProperty("Bednum_name", patient == null ? "" : patient.get("Bednum_name").getAsString());
        return answer;
    }

    private static String day(JsonObject call) {
        return call.get("Call_time").getAsString().substring(0, 10);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // the stand-in's own address, as the app has it
    private static String base() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/initial.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("VGHTaichungURLBase").getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] image(String name) {
        try (InputStream in = NurseEndpoints.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
