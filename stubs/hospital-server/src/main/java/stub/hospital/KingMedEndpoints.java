// Stand-in for the KingMed clinics' booking API (api/ZMCMS/...): clinics, departments, doctors, their weekly sessions, booking numbers and bookings.
package stub.hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

final class KingMedEndpoints {

    private static final String API = "api/ZMCMS/";

    private KingMedEndpoints() {
    }

    static void register(HospitalServer server) {
        server.seed("seed-kingmed.json");
        // the clinics of a group, each with the departments its doctors see patients in
        server.on(API + "MGRowid", null, request -> rows(server.table("kingmed_clinics").stream()
                .filter(clinic -> clinic.get("MGRowid").getAsString().equalsIgnoreCase(id(request))).map(clinic -> {
                    JsonObject answer = clinic.deepCopy();
                    JsonArray departments = new JsonArray();
                    server.where("kingmed_doctors", "HospID", clinic.get("HospID").getAsString()).stream()
                            .map(doctor -> doctor.get("CBDDescription").getAsString()).distinct().forEach(name -> {
                                JsonObject department = new JsonObject();
                                department.addProperty("CBDDescription", name);
                                departments.add(department);
                            });
                    answer.add("HCClinicshc", departments);
                    return answer;
                }).collect(Collectors.toList())));
        // the top departments, or the departments under one (by its CBDRowid)
        server.on(API + "ClinicDepart", null, request -> rows(server.where("kingmed_departments", "CBDParent",
                request.path.endsWith("/clinicdepart") ? "" : id(request))));
        server.on(API + "HospDoctorList", null, request -> rows(server.where("kingmed_doctors", "HospID", id(request))));
        server.on(API + "DoctorClinicDeptCode", null, request -> rows(server.where("kingmed_doctors", "CBDCode", id(request))));
        server.on(API + "DoctorID", null, request -> rows(server.where("kingmed_doctors", "UserRowid", id(request))));
        // the sessions from StartDate to EndDate, by day: a clinic's (by HospID) or a doctor's (by UserRowid)
        server.on(API + "ClinicShift", null, request -> days(server.where("kingmed_sessions", "HospID", id(request)), request));
        server.on(API + "HospDoctorTimeList", null, request -> days(server.where("kingmed_sessions", "UserRowid", id(request)), request));
        // the number the next booking of a session gets (plain text)
        server.on(API + "ReactNextNumber", null, request -> String.valueOf(booked(server, id(request), request.param("date"),
                request.param("room"), request.param("shiftTime")).stream().mapToInt(b -> b.get("nClinicNumber").getAsInt()).max().orElse(0) + 1));
        // a booking: "true" once stored, "false" without a patient or when its number is taken
        server.on(API + "PutAppointment", null, request -> {
            boolean taken = booked(server, request.param("sHospID"), request.param("sClinicDate"), request.param("sClinicRoom"),
                    request.param("sShiftTime")).stream().anyMatch(b -> b.get("nClinicNumber").getAsString().equals(request.param("nClinicNumber")));
            if (taken || request.param("sPatientID").isEmpty() || request.param("sPatientName").isEmpty() || !request.method.equals("POST")) {
                return "false";
            }
            JsonObject booking = new JsonObject();
            request.params.forEach(booking::addProperty);
            server.table("kingmed_bookings").add(booking);
            return "true";
        });
        // the number each room of a clinic (by HospRowid) calls now
        server.on(API + "ClinicHospID", null, request -> rows(server.where("kingmed_calls", "HospRowid", id(request))));
    }

    // the id that ends the path
    private static String id(HospitalServer.Request request) {
        return request.path.substring(request.path.lastIndexOf('/') + 1);
    }

    private static JsonArray rows(List<JsonObject> rows) {
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    private static List<JsonObject> booked(HospitalServer server, String hospId, String date, String room, String shift) {
        return server.where("kingmed_bookings", "sHospID", hospId, "sClinicDate", date, "sClinicRoom", room, "sShiftTime", shift);
    }

    // [{Key: yyyy-MM-dd, Data: [sessions]}] for each day with sessions; a session repeats on its Weekday (1 Monday .. 7 Sunday)
    private static JsonArray days(List<JsonObject> sessions, HospitalServer.Request request) {
        JsonArray answer = new JsonArray();
        for (LocalDate day = LocalDate.parse(request.param("StartDate")); !day.isAfter(LocalDate.parse(request.param("EndDate"))); day = day.plusDays(1)) {
            int weekday = day.getDayOfWeek().getValue();
            JsonArray data = rows(sessions.stream().filter(s -> s.get("Weekday").getAsInt() == weekday).collect(Collectors.toList()));
            if (data.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Key", day.toString());
                entry.add("Data", data);
                answer.add(entry);
            }
        }
        return answer;
    }
}
