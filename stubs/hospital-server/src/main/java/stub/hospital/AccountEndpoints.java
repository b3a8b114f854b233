// Stand-in for the hospital's web server: the account endpoints (Hospital.ashx).
package stub.hospital;

import com.google.gson.JsonObject;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(HospitalServer server) {
        // login check: the user with this phone and password, with every stored field but the password
        server.on("Hospital.ashx", "getUser", request -> {
            JsonObject user = server.find("users", "user_tel", request.param("user_tel"), "user_pwd", request.param("user_pwd"));
            if (user == null) {
                return HospitalServer.fail("帳號或密碼錯誤");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("user_pwd");
            HospitalServer.ok().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
            return answer;
        });
    }
}
