package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists a patient's nurse calls and whether each was handled, as DiagnoseListFragment lists the
 * diagnoses. The host fetches them when asked through onQuery(3) and hands the reply to setList.
 */
public class CallResListFragment extends DiagnoseListFragment {

    public CallResListFragment() {
        super(new String[] {"Call_time", "Call_type_name", "state", "Res_time"},
                new String[] {"呼叫時間", "呼叫項目", "狀態", "處理時間"}, 3);
    }

    /** Call_res_state "1" means handled, as on the patient's call screen. */
    @Override
    Map<String, String> row(JSONObject item) {
        boolean handled = item.optString("Call_res_state").equals("1");
        Map<String, String> row = new HashMap<>();
        row.put("Call_time", item.optString("Call_time"));
        row.put("Call_type_name", item.optString("Call_type_name"));
        row.put("state", handled ? "已處理" : "等待回應");
        row.put("Res_time", handled ? item.optString("Res_time") : "");
        return row;
    }

    public interface QueryListener extends DiagnoseListFragment.QueryListener {
    }
}
