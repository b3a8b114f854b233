package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;

/**
 * Looks up the newest version of a package (the argument of execute) on the app store's details
 * page and answers true when it is newer than the installed versionName. The store's address is
 * "storeURLBase" in assets/initial.json. When the store can't be asked or shows no version the
 * answer is false, so the app starts as usual.
 */
public class CheckVersionAsyncTask extends AsyncTask<String, Void, Boolean> {

    private static final Pattern STORE_VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)");

    private final Context context;
    private final String versionName;

    public CheckVersionAsyncTask(Context context, String versionName) {
        this.context = context;
        this.versionName = versionName;
    }

    @Override
    protected Boolean doInBackground(String... packageName) {
        try {
            String store = Common_WebApi.setting(context, "storeURLBase");
            HttpURLConnection connection = (HttpURLConnection) new URL(store + "store/apps/details?id="
                    + URLEncoder.encode(packageName[0], "UTF-8")).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Matcher matcher = STORE_VERSION.matcher(read(connection.getInputStream()));
            return matcher.find() && compare(matcher.group(1), versionName) > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    // dotted versions compared part by part as numbers: "1.0.10" is newer than "1.0.9"
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
