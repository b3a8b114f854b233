// Stand-in for the hospital's web server: the patient home page, family accounts and the satisfaction questionnaire (zrfj.ashx, Hospital.ashx, healthInspection.ashx).
package stub.hospital;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HomeEndpoints {

    private static final String ZRFJ = "careSystemAPP/zrfj.ashx";

    private HomeEndpoints() {
    }

    /** An answer that worked, with the rows under key. */
    static JsonObject rows(String key, List<JsonObject> rows) {
        JsonObject answer = HospitalServer.ok();
        answer.add(key, new Gson().toJsonTree(rows));
        return answer;
    }

    /** An answer that worked, with the fields of row. */
    static JsonObject row(JsonObject row) {
        JsonObject answer = row.deepCopy();
        HospitalServer.ok().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        return answer;
    }

    /** One more than the largest number the table holds in field. */
    static String next(HospitalServer server, String table, String field) {
        return String.valueOf(server.table(table).stream().mapToInt(r -> Integer.parseInt(r.get(field).getAsString())).max().orElse(0) + 1);
    }

    static void register(HospitalServer server) {
        server.seed("seed-home.json");

        // the patient's case: name, birthday, sex and the serials the other queries take;
        // asked by user_sno instead of user3_sno (the generic screens), the user's members to measure
        server.on(ZRFJ, "queryInformation", request -> {
            if (!request.params.containsKey("user3_sno")) {
                return rows("list", server.where("wiseMembers", "user_sno", request.param("user_sno")));
            }
            JsonObject info = server.find("informations", "User3_sno", request.param("user3_sno"));
            return info == null ? HospitalServer.fail("查無個案資料") : row(info);
        });
        server.on(ZRFJ, "queryDivisionList", request -> rows("List", server.where("divisions", "Medical_record_sno", request.param("medical_record_sno"))));
        server.on(ZRFJ, "queryMedicalInfo", request -> {
            JsonObject medical = server.find("medicals", "Medical_sno", request.param("medical_sno"));
            return medical == null ? HospitalServer.fail("查無醫院資料") : row(medical);
        });
        server.on(ZRFJ, "queryDoctorInfo", request -> {
            JsonObject doctor = server.find("doctors", "Doctor_sno", request.param("doctor_sno"));
            return doctor == null ? HospitalServer.fail("查無醫師資料") : row(doctor);
        });
        // the patient of an account: the user's own, or the one a family member's account belongs to
        server.on("Hospital.ashx", "getUserOrAccountFamily", request -> {
            JsonObject user = server.find("users", "user_tel", request.param("user_tel"));
            JsonObject family = server.find("families", "user_tel", request.param("user_tel"));
            if (user == null && family != null) {
                user = server.find("users", "user_sno", family.get("user3_sno").getAsString());
            }
            if (user == null) {
                return HospitalServer.fail("查無此帳號");
            }
            JsonObject answer = row(user);
            answer.remove("user_pwd");
            return answer;
        });

        // family accounts of a patient's case
        server.on(ZRFJ, "queryRelationshipList", request -> rows("List", server.where("relationships", "Information_sno", request.param("information_sno"))));
        server.on(ZRFJ, "addRelationship", request -> {
            String info = request.param("information_sno");
            if (server.find("informations", "Information_sno", info) == null) {
                return HospitalServer.fail("查無個案資料");
            }
            if (server.find("relationships", "Information_sno", info, "User_tel", request.param("user_tel")) != null) {
                return HospitalServer.fail("此電話已是家屬帳號");
            }
            JsonObject family = new JsonObject();
            family.addProperty("Relationship_sno", next(server, "relationships", "Relationship_sno"));
            family.addProperty("Information_sno", info);
            family.addProperty("Relationship_name", request.param("relationship_name"));
            family.addProperty("User_name", request.param("user_name"));
            family.addProperty("User_tel", request.param("user_tel"));
            server.table("relationships").add(family);
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("err_msg", "新增成功");
            return answer;
        });
        server.on(ZRFJ, "deleteRelationship", request -> {
            if (!server.table("relationships").removeAll(server.where("relationships", "Relationship_sno", request.param("relationship_sno")))) {
                return HospitalServer.fail("查無此家屬帳號");
            }
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("err_msg", "刪除成功");
            return answer;
        });

        // the questionnaire of a hospital, and a patient's answers: one per question, options of that question
        server.on(ZRFJ, "querySurveySuggestsList", request -> rows("List", server.where("surveys", "Medical_sno", request.param("medical_sno"))));
        server.on(ZRFJ, "addSuggestionList", request -> {
            String[] snos = request.param("survey_suggests_sno").split(",", -1);
            String[] types = request.param("suggests_type_sno").split(",", -1);
            String[] contents = request.param("suggests_content").split(",", -1);
            if (request.param("information_sno").isEmpty() || types.length != snos.length || contents.length != snos.length) {
                return HospitalServer.fail("問卷資料不完整");
            }
            List<JsonObject> answers = new ArrayList<>();
            for (int i = 0; i < snos.length; i++) {
                JsonObject survey = server.find("surveys", "Survey_suggests_sno", snos[i]);
                String type = types[i];
                boolean offered = false;
                for (JsonElement option : survey == null ? new JsonArray() : survey.getAsJsonArray("List")) {
                    offered |= option.getAsJsonObject().get("Suggests_type_sno").getAsString().equals(type);
                }
                if (!offered) {
                    return HospitalServer.fail("第" + (i + 1) + "題的答案不符");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("Information_sno", request.param("information_sno"));
                answer.addProperty("Survey_suggests_sno", snos[i]);
                answer.addProperty("Suggests_type_sno", type);
                answer.addProperty("Suggests_content", contents[i]);
                answers.add(answer);
            }
            server.table("suggestions").addAll(answers);
            return HospitalServer.ok();
        });
    }
}
