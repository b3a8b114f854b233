// Stand-in for the hospital's web server: the account endpoints (Hospital.ashx, the SMS code, password and address lists of App.ashx, registration, the contact form).
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-account.json");
        // login check: the user with this phone and password, with every stored field but the password
        server.on("Hospital.ashx", "getUser", request -> {
            JsonObject user = server.find("users", "user_tel", request.param("user_tel"), "user_pwd", request.param("user_pwd"));
            if (user == null) {
                return HospitalServer.fail("帳號或密碼錯誤");
            }
            return answer(user);
        });
        // a family member's check: the member's own fields over those of the patient (user3_sno) they follow
        server.on("Hospital.ashx", "getUserFamily", request -> {
            JsonObject family = server.find("families", "user_tel", request.param("user_tel"), "user_pwd", request.param("user_pwd"));
            JsonObject patient = family == null ? null : server.find("users", "user_sno", family.get("user3_sno").getAsString());
            if (patient == null) {
                return HospitalServer.fail("帳號或密碼錯誤");
            }
            JsonObject answer = answer(patient);
            family.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
            answer.remove("user_pwd");
            return answer;
        });
        // a nurse's check, by the nurse's account name
        server.on("Hospital.ashx", "getUserOrDoctor", request -> {
            JsonObject nurse = server.find("nurses", "user_tel", request.param("user_tel"), "user_pwd", request.param("user_pwd"));
            return nurse == null ? HospitalServer.fail("帳號或密碼錯誤") : answer(nurse);
        });
        // the SMS gateway: a new code for the phone, which replaces any earlier one and is kept until used
        server.on("App.ashx", "sendSmsCode", request -> {
            if (request.param("account").isEmpty()) {
                return HospitalServer.fail("請輸入手機號碼");
            }
            server.table("sms").removeAll(server.where("sms", "account", request.param("account")));
            JsonObject sms = new JsonObject();
            sms.addProperty("account", request.param("account"));
            sms.addProperty("smsId", request.param("smsId"));
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            server.table("sms").add(sms);
            return HospitalServer.ok();
        });
        // a new password, only with the code sent to that phone
        server.on("App.ashx", "setUserPwd", request -> {
            JsonObject sms = server.find("sms", "account", request.param("user_tel"), "code", request.param("smsCode"));
            JsonObject user = server.find("users", "user_tel", request.param("user_tel"));
            if (sms == null || user == null) {
                return HospitalServer.fail(sms == null ? "簡訊驗證碼錯誤" : "查無此帳號");
            }
            server.table("sms").remove(sms);
            user.addProperty("user_pwd", request.param("user_pwd"));
            return HospitalServer.ok();
        });
        // the address chain: provinces, a province's cities, a city's districts
        server.on("App.ashx", "getSheng", request -> list(server.table("sheng")));
        server.on("App.ashx", "getShi", request -> list(server.where("shi", "sheng_sno", request.param("sheng_sno"))));
        server.on("App.ashx", "getQu", request -> list(server.where("qu", "shi_sno", request.param("shi_sno"))));
        // a new patient, with the code sent to the phone; the phone and password then sign in
        server.on("careSystemAPP/zrBasicInformation.ashx", "registr", request -> {
            JsonObject sms = server.find("sms", "account", request.param("user_tel"), "code", request.param("smsCode"));
            if (sms == null || request.param("user_pwd").isEmpty()) {
                return HospitalServer.fail(sms == null ? "簡訊驗證碼錯誤" : "請輸入密碼");
            }
            if (server.find("users", "user_tel", request.param("user_tel")) != null) {
                return HospitalServer.fail("此手機號碼已註冊");
            }
            server.table("sms").remove(sms);
            // the hospital's form sends medical_user_name and medical_user_sex, the generic one user_name, gender and photo
            String sex = "1".equals(request.params.getOrDefault("gender", request.param("medical_user_sex"))) ? "男" : "女";
            String name = request.params.getOrDefault("user_name", request.param("medical_user_name"));
            JsonObject user = new JsonObject();
            user.addProperty("user_sno", String.valueOf(server.table("users").stream()
                    .mapToInt(row -> row.get("user_sno").getAsInt()).max().orElse(0) + 1));
            for (String field : new String[] {"user_tel", "user_pwd", "email", "information_tel",
                    "medical_user_age", "medical_user_language", "medical_identity_card", "photo"}) {
                user.addProperty(field, request.param(field));
            }
            user.addProperty("user_name", name);
            user.addProperty("medical_user_name", name);
            user.addProperty("sex", sex);
            user.addProperty("medical_user_sex", sex);
            user.addProperty("user_card", request.param("medical_identity_card"));
            user.addProperty("box_address", request.param("address"));
            server.table("users").add(user);
            return HospitalServer.ok();
        });
        // the contact form: the message is kept for the hospital's staff
        server.on("manageAPP/Contact.ashx", "add", request -> {
            JsonObject message = new JsonObject();
            request.params.forEach((name, value) -> message.addProperty(name, value));
            message.remove("type");
            server.table("contacts").add(message);
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("err_msg", "感謝您的留言，我們將盡快與您聯絡");
            return answer;
        });
    }

    // a row as the app reads it: every stored field but the password, with the status of a call that worked
    private static JsonObject answer(JsonObject row) {
        JsonObject answer = row.deepCopy();
        answer.remove("user_pwd");
        HospitalServer.ok().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        return answer;
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonObject answer = HospitalServer.ok();
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        answer.add("list", list);
        return answer;
    }
}
