// Stand-in for the hospital's web server: the JSON envelope API (scss) the app calls, and the OAuth service that renews its tokens.
package stub.hospital;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

final class ScssEndpoints {

    private ScssEndpoints() {
    }

    static void register(HospitalServer server) {
        // the app's crash reports: the envelope's para, kept as it came
        server.on("scss-server/service/scss/webapi/appexceptionlog/insert", null, request -> {
            JsonObject para = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("para");
            para.addProperty("log_sno", String.valueOf(server.table("exception_logs").size() + 1));
            server.table("exception_logs").add(para);
            JsonObject result = new JsonObject();
            result.add("log_sno", para.get("log_sno"));
            return envelope(result);
        });
        // renewal: a client's refresh token (the app's preauth_token) gives a new pair and is spent
        server.on("oauth_auth/service/oauth2/token", null, request -> {
            JsonObject client = server.find("clients", "client_id", request.param("client_id"), "client_secret", request.param("client_secret"));
            JsonObject token = server.find("tokens", "client_id", request.param("client_id"), "preauth_token", request.param("refresh_token"));
            if (client == null || token == null || !"refresh_token".equals(request.param("grant_type"))) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_grant");
                return new HospitalServer.Status(401, error);
            }
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("preauth_token", UUID.randomUUID().toString());
            token.addProperty("expires", System.currentTimeMillis() + 3_600_000L);
            token.addProperty("device_id", request.param("device_id"));
            JsonObject answer = new JsonObject();
            answer.add("access_token", token.get("access_token"));
            answer.add("preauth_token", token.get("preauth_token"));
            answer.addProperty("expires_in", 3600);
            return answer;
        });
        // a token's check: only an issued access token that has not expired passes
        server.on("scss-client/service/scss/webapi/token_verify/select", null, request -> {
            JsonObject token = server.find("tokens", "access_token", request.header("Authorization").replaceFirst("^Bearer ", ""));
            if (token == null || token.get("expires").getAsLong() < System.currentTimeMillis()) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "在db中找不到有效且未過期的 accessToken");
                return new HospitalServer.Status(401, error);
            }
            token.addProperty("verified", System.currentTimeMillis());
            JsonObject result = new JsonObject();
            result.add("account", token.get("account"));
            result.add("expires", token.get("expires"));
            return envelope(result);
        });
    }

    // the envelope the app's JSON calls read: {"result": {...}}
    private static JsonObject envelope(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
