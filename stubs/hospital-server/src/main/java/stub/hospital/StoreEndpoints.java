// Stand-in for the app store: an app's details page, showing the newest version the store holds.
package stub.hospital;

import com.google.gson.JsonObject;

final class StoreEndpoints {

    private StoreEndpoints() {
    }

    static void register(HospitalServer server) {
        server.on("store/apps/details", null, request -> {
            JsonObject app = server.find("store", "id", request.param("id"));
            return app == null ? null : "<html><body><h1>" + app.get("id").getAsString() + "</h1>"
                    + "<div itemprop=\"softwareVersion\">" + app.get("version").getAsString() + "</div></body></html>";
        });
    }
}
