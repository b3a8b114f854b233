// Stand-in for the hospital's web server: the endpoints of the shared base's and the sibling flavors' screens (generic home page, family, members, health manage, recruitment, smart agriculture); what they ask like the hospital's screens (account, addresses, members, records, articles, videos) the other groups serve.
package stub.hospital;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class SiblingEndpoints {

    private static final String FRIEND = "careSystemAPP/friend.ashx", MEMBER = "careSystemAPP/user.ashx", JKGL = "careSystemAPP/jkgl.ashx",
            RECRUIT = "careSystemAPP/Ny_recruit.ashx", STORY = "careSystemAPP/Ny_story.ashx",
            AGRI_HOSPITAL = "careSystemAPP/Ny_hospital.ashx";

    private SiblingEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-sibling.json");

        // the generic home page: the notices in one scrolling line, the slider's pictures in order
        server.on("App.ashx", "getMarquee", request -> {
            JsonObject answer = HospitalServer.ok();
            answer.addProperty("marquee", server.table("marquees").stream().map(row -> row.get("marquee").getAsString())
                    .collect(Collectors.joining("　")));
            return answer;
        });
        server.on("App.ashx", "getSlider", request -> rows("list", sorted(server.table("sliders"), "sort")));
        server.on("upload/slider.ashx", null, request -> {
            try (InputStream in = SiblingEndpoints.class.getResourceAsStream("sliders/" + request.param("sno") + ".png")) {
                return in == null ? null : in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // the users whom a user follows, with the member record each keeps of himself
        server.on(FRIEND, "query", request -> rows("list", server.where("friends", "user_sno", request.param("user_sno")).stream().map(friend -> {
            JsonObject self = server.find("wiseMembers", "user_sno", friend.get("user_sno2").getAsString());
            JsonObject answer = self == null ? new JsonObject() : self.deepCopy();
            answer.addProperty("friend_sno", friend.get("friend_sno").getAsString());
            return answer;
        }).collect(Collectors.toList())));
        server.on("App.ashx", "getUserId", request -> {
            JsonObject user = server.find("users", "user_tel", request.param("user_tel"));
            JsonObject answer = user == null ? HospitalServer.fail("查無此會員") : HospitalServer.ok();
            answer.addProperty("user_id", user == null ? "" : user.get("user_sno").getAsString());
            return answer;
        });
        server.on(FRIEND, "add", request -> {
            String user = request.param("user_sno"), followed = request.param("user_sno2");
            if (server.find("users", "user_sno", followed) == null || followed.equals(user)) {
                return HospitalServer.fail("查無此會員");
            }
            if (server.find("friends", "user_sno", user, "user_sno2", followed) != null) {
                return HospitalServer.fail("已關注此會員");
            }
            server.table("friends").add(fields("friend_sno", next(server, "friends", "friend_sno"), "user_sno", user, "user_sno2", followed));
            return message("新增關注成功");
        });
        server.on(FRIEND, "delete", request -> server.table("friends").removeAll(server.where("friends", "friend_sno", request.param("friend_sno")))
                ? message("刪除關注成功") : HospitalServer.fail("查無此關注"));

        // a user's members for the measurements
        server.on(MEMBER, "add", request -> {
            if (request.param("nour_member_name").isEmpty() || server.find("users", "user_sno", request.param("user_sno")) == null) {
                return HospitalServer.fail("請輸入成員姓名");
            }
            JsonObject member = fields("nour_member_sno", next(server, "wiseMembers", "nour_member_sno"));
            for (String field : new String[] {"user_sno", "nour_member_name", "nour_member_age", "nour_member_sex", "nour_member_height", "nour_img_name", "shi_sno"}) {
                member.addProperty(field, request.param(field));
            }
            server.table("wiseMembers").add(member);
            return HospitalServer.ok();
        });
        server.on(MEMBER, "delete", request -> server.table("wiseMembers").removeAll(server.where("wiseMembers", "nour_member_sno", request.param("nour_member_sno")))
                ? HospitalServer.ok() : HospitalServer.fail("查無此成員"));

        // health manage: the latest day's activity against the member's targets, the latest readings
        server.on(JKGL, "activityRecord", request -> {
            String member = request.param("nour_member_sno");
            JsonObject answer = latest(server, member, "dtime", "nour_step_number", "nour_BodyFatRate", "nour_Gripper_value");
            JsonObject target = server.find("healthTargets", "nour_member_sno", member);
            for (String field : new String[] {"target_step_number", "target_BodyFatRate", "target_Gripper_value"}) {
                answer.addProperty(field, target == null ? "" : target.get(field).getAsString());
            }
            return answer;
        });
        server.on(JKGL, "queryLS", request -> latest(server, request.param("nour_member_sno"), "nour_step_number", "blood_glucose_level",
                "nour_blood_contraction", "nour_blood_diastolic", "nour_BodyFatRate", "nour_Sleep_value", "nour_HeartRate_value"));
        server.on(JKGL, "editTarget", request -> {
            if (server.find("wiseMembers", "nour_member_sno", request.param("nour_member_sno")) == null) {
                return HospitalServer.fail("查無此成員");
            }
            server.table("healthTargets").removeAll(server.where("healthTargets", "nour_member_sno", request.param("nour_member_sno")));
            server.table("healthTargets").add(fields("nour_member_sno", request.param("nour_member_sno"),
                    "target_step_number", request.param("target_step_number"), "target_BodyFatRate", request.param("target_BodyFatRate"),
                    "target_Gripper_value", request.param("target_Gripper_value")));
            return message("設定成功");
        });

        // recruitment: a city's districts and the job types, the openings of each, one opening, an account's postings
        server.on(RECRUIT, "menuQu", request -> rows("List", server.where("qu", "shi_sno", request.param("shi_sno")).stream()
                .map(qu -> fields("Qu_sno", qu.get("qu_sno").getAsString(), "Qu_name", qu.get("qu_name").getAsString())).collect(Collectors.toList())));
        server.on(RECRUIT, "menuJobtype", request -> rows("List", server.table("jobTypes")));
        server.on(RECRUIT, "listQu", request -> rows("List", server.where("recruits", "Qu_sno", request.param("qu_sno"),
                "Pingtai_type", request.param("pingtai_type"))));
        server.on(RECRUIT, "listJobtype", request -> rows("List", server.where("recruits", "JobType_sno", request.param("jobType_sno"),
                "Shi_sno", request.param("shi_sno"), "Pingtai_type", request.param("pingtai_type"))));
        server.on(RECRUIT, "info", request -> one(server.find("recruits", "Recruit_sno", request.param("recruit_sno")), "查無此職缺"));
        server.on(RECRUIT, "listAccount", request -> rows("List", server.where("recruits", "Recruit_accountNumber",
                request.param("recruit_accountNumber"), "Pingtai_type", request.param("pingtai_type"))));

        // smart agriculture: a shop's products, stories by district, the farm hospital, the news feed
        server.on("tba-webapi/search", "shop", request -> {
            JsonObject answer = HospitalServer.ok();
            answer.add("products", new Gson().toJsonTree(server.where("agriProducts", "shopidx", request.param("shopidx"))));
            return answer;
        });
        server.on(STORY, "list", request -> rows("List", server.where("stories", "Qu_sno", request.param("qu_sno"))));
        server.on(STORY, "info", request -> one(server.find("stories", "Story_sno", request.param("story_sno")), "查無此故事"));
        server.on(AGRI_HOSPITAL, "menu", request -> rows("List", server.table("agriHospitals")));
        server.on(AGRI_HOSPITAL, "info", request -> one(server.find("agriHospitals", "Hospital_sno", request.param("hospital_sno")), "查無此醫院"));
        server.on("Service/OpenData/Agriculturalnews_agriRss.aspx", null, request -> {
            List<JsonObject> news = sorted(server.table("agriNews"), "pubDate");
            Collections.reverse(news);
            return news;
        });
    }

    private static JsonObject fields(String... namesAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static JsonObject rows(String key, List<JsonObject> rows) {
        JsonObject answer = HospitalServer.ok();
        answer.add(key, new Gson().toJsonTree(rows));
        return answer;
    }

    private static JsonObject one(JsonObject row, String missing) {
        if (row == null) {
            return HospitalServer.fail(missing);
        }
        JsonObject answer = row.deepCopy();
        HospitalServer.ok().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = HospitalServer.ok();
        answer.addProperty("err_msg", text);
        return answer;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing(row -> row.get(field).getAsString()));
        return copy;
    }

    private static String next(HospitalServer server, String table, String field) {
        return String.valueOf(server.table(table).stream().mapToInt(row -> Integer.parseInt(row.get(field).getAsString())).max().orElse(0) + 1);
    }

    /** The given fields of the member's latest daily record ("" when he has none), its day as dtime. */
    private static JsonObject latest(HospitalServer server, String member, String... names) {
        JsonObject record = sorted(server.where("healthRecords", "nour_member_sno", member), "day").stream().reduce((a, b) -> b).orElse(new JsonObject());
        JsonObject answer = HospitalServer.ok();
        for (String name : names) {
            String field = "dtime".equals(name) ? "day" : name;
            answer.addProperty(name, record.has(field) ? record.get(field).getAsString() : "");
        }
        return answer;
    }
}
