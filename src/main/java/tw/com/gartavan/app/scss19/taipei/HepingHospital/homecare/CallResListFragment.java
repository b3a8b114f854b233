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
 * Lists a patient's nurse calls and whether each was handled, in the nursing records' list and row
 * layouts. The host fetches them when asked through onQuery(3) and hands the reply to setList.
 */
public class CallResListFragment extends Fragment {
    private static final String[] KEYS = {"Call_time", "Call_type_name", "state", "Res_time"};
    private static final int[] IDS = {R.id.dateText, R.id.v1, R.id.v2, R.id.v3};
    private QueryListener queryListener;
    private SimpleAdapter adapter;
    private final List<Map<String, String>> rows = new ArrayList<>();

    public CallResListFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QueryListener) {
            queryListener = (QueryListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement QueryListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nurse_records, container, false);
        ListView listView = view.findViewById(R.id.listView);
        View header = inflater.inflate(R.layout.activity_nurse_record_list_item_title, listView, false);
        header.findViewById(R.id.layout).setBackgroundColor(Color.parseColor("#46A4E1"));
        String[] titles = {"呼叫時間", "呼叫項目", "狀態", "處理時間"};
        for (int i = 0; i < IDS.length; i++) {
            TextView title = header.findViewById(IDS[i]);
            title.setText(titles[i]);
            title.setTextColor(Color.WHITE);
        }
        listView.addHeaderView(header);
        adapter = new SimpleAdapter(getContext(), rows, R.layout.activity_nurse_record_list_item_title, KEYS, IDS);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        queryListener.onQuery(3);
    }

    /**
     * Replaces the rows with the reply's List. Call_res_state "1" means handled, as on the
     * patient's call screen. A status other than "1" leaves the list empty.
     */
    public void setList(JSONArray array) throws JSONException {
        JSONObject obj = array.getJSONObject(0);
        rows.clear();
        if (obj.getString(obj.has("status") ? "status" : "Status").equalsIgnoreCase("1")) {
            JSONArray ary = obj.getJSONArray("List");
            for (int i = 0; i < ary.length(); i++) {
                JSONObject item = ary.getJSONObject(i);
                boolean handled = item.optString("Call_res_state").equals("1");
                Map<String, String> row = new HashMap<>();
                row.put("Call_time", item.optString("Call_time"));
                row.put("Call_type_name", item.optString("Call_type_name"));
                row.put("state", handled ? "已處理" : "等待回應");
                row.put("Res_time", handled ? item.optString("Res_time") : "");
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface QueryListener {
        public void onQuery(int type);
    }
}
