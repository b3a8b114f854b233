/*
 * A reusable column list. The host activity must implement QueryListener, and once the activity is
 * created the fragment asks it for data with its own query type. The host then calls setList,
 * which refills the rows list shared with the SimpleAdapter and refreshes it. Subclasses pass
 * their own keys, titles and type and may override row to derive shown values.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Lists a patient's diagnoses under a header row, in the nursing records' list and row layouts.
 * The host fetches them when asked through onQuery(2) and hands the reply to setList.
 */
public class DiagnoseListFragment extends Fragment {
    /**
     * Column view ids. keys and titles are read at the same indexes as these ids.
     */
    private static final int[] IDS = {R.id.dateText, R.id.v1, R.id.v2, R.id.v3};
    private final String[] keys;
    private final String[] titles;
    private final int queryType;
    private QueryListener queryListener;
    private SimpleAdapter adapter;
    /**
     * The adapter keeps this same list object, so setList must change it in place, never replace
     * it.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();

    public DiagnoseListFragment() {
        this(new String[] {"Diagnose_date", "Doctor_name", "Diagnose_name", "Diagnose_remark"},
                new String[] {"日期", "醫師", "診斷名稱", "說明"}, 2);
    }

    /** A list of the reply's keys under the given titles, asked for with onQuery(queryType). */
    DiagnoseListFragment(String[] keys, String[] titles, int queryType) {
        this.keys = keys;
        this.titles = titles;
        this.queryType = queryType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QueryListener) {
            queryListener = (QueryListener) context;
        } else {
            // A host without QueryListener fails at attach time instead of at the first query.
            throw new RuntimeException(context.toString() + " must implement QueryListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nurse_records, container, false);
        ListView listView = view.findViewById(R.id.listView);
        // The header is inflated from the row layout itself and recoloured, so its columns line up
        // with the rows below.
        View header = inflater.inflate(R.layout.activity_nurse_record_list_item_title, listView, false);
        header.findViewById(R.id.layout).setBackgroundColor(Color.parseColor("#46A4E1"));
        for (int i = 0; i < IDS.length; i++) {
            TextView title = header.findViewById(IDS[i]);
            title.setText(titles[i]);
            title.setTextColor(Color.WHITE);
        }
        listView.addHeaderView(header);
        // The adapter exists only from here on, so setList has to wait until the view has been
        // created.
        adapter = new SimpleAdapter(getContext(), rows, R.layout.activity_nurse_record_list_item_title, keys, IDS);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The query goes out only after the view and adapter exist, so a prompt reply can be
        // shown. A re-created activity triggers the query again.
        queryListener.onQuery(queryType);
    }

    /**
     * Replaces the rows with the reply's List. A status other than "1" leaves the list empty.
     */
    public void setList(JSONArray array) throws JSONException {
        // Only the first object of the array is read; for example, [{"status":"1","List":[a,b]}]
        // gives two rows. The status key is read as "status" when present and as "Status"
        // otherwise. Any other value, such as "0", leaves the list cleared.
        JSONObject obj = array.getJSONObject(0);
        rows.clear();
        if (obj.getString(obj.has("status") ? "status" : "Status").equalsIgnoreCase("1")) {
            JSONArray ary = obj.getJSONArray("List");
            for (int i = 0; i < ary.length(); i++) {
                rows.add(row(ary.getJSONObject(i)));
            }
        }
        // The adapter is notified even when the list ends up empty, so rows from an earlier reply
        // disappear.
        adapter.notifyDataSetChanged();
    }

    /** The values one row shows, by key. */
    Map<String, String> row(JSONObject item) {
        Map<String, String> row = new HashMap<>();
        for (String key : keys) {
            // optString gives "" for a missing key, so every column gets a value.
            row.put(key, item.optString(key));
        }
        return row;
    }

    /**
     * Implemented by the host activity. type says which list to fetch: 2 from the default
     * constructor, or whatever a subclass passes.
     */
    public interface QueryListener {
        public void onQuery(int type);
    }
}
