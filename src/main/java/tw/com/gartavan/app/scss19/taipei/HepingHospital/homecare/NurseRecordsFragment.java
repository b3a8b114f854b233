/*
 * Lists a patient's nursing records in a ListView under a colored header row. The attach contract
 * matches HospitalRecordsFragment: the host must implement TopInterface and the nested
 * QueryListener, and is added to Globals. onCreateView adds the header and the adapter.
 * onActivityCreated then asks the host for query type 3. The public setList appends entries from a
 * response's List into the fragment's list, which the inner MyAdapter reads directly, and then
 * triggers a refresh. The header and the rows share one item layout, and only the header is
 * recolored.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class NurseRecordsFragment extends Fragment {
    private TopInterface mListener;
    private Globals globals;
    private QueryListener queryListener;
    private Activity mActivity;
    private JSONObject patient_info;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Created with the fragment and read by MyAdapter through the outer instance. It only grows,
     * so calling setList twice shows every record twice.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();

    public NurseRecordsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter exists by the time setList notifies it.
        queryListener.onQuery(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nurse_records, container, false);
        setFindViewById(view);
        // Must follow setFindViewById because it uses listView. The header is added before
        // setAdapter.
        setHeader();
        return view;
    }

    private void setFindViewById(View v) {
        listView = v.findViewById(R.id.listView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopInterface) {
            mListener = (TopInterface) context;
            mActivity = (Activity) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof QueryListener) {
            queryListener = (QueryListener) context;

        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        initail();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(mActivity);
    }

    private void setHeader() {
        System.out.println("setHeader()");
        // mActivity is set in onAttach, which runs before onCreateView, so it is available here.
        View itemLayout = LayoutInflater.from(mActivity).inflate(R.layout.activity_nurse_record_list_item_title, null);
        TextView dateText = itemLayout.findViewById(R.id.dateText);
        TextView v1 = itemLayout.findViewById(R.id.v1);
        TextView v2 = itemLayout.findViewById(R.id.v2);
        TextView v3 = itemLayout.findViewById(R.id.v3);
        LinearLayout layout = itemLayout.findViewById(R.id.layout);
        // Styling applied only to the header. Rows inflated in getView from the same layout keep
        // their default colors.
        layout.setBackgroundColor(Color.parseColor("#46A4E1"));
        dateText.setTextColor(Color.WHITE);
        v1.setTextColor(Color.WHITE);
        v2.setTextColor(Color.WHITE);
        v3.setTextColor(Color.WHITE);
        v1.setText("護理人員");
        v2.setText("護理名稱");
        v3.setText("注意事項");
        // The header takes ListView position 0. ListView wraps the adapter with the header, so
        // getView still receives positions counted from the start of list.
        listView.addHeaderView(itemLayout);
        adapter = new MyAdapter(getContext());
        listView.setAdapter(adapter);
    }

    /**
     * The status is taken from element 0 under "status", falling back to "Status". Only "1",
     * ignoring case, appends every List element. Example: {"status":"1","List":[a,b]} adds two
     * rows. Existing rows are never cleared. An empty array or a missing List key throws
     * JSONException to the caller.
     */
    public void setList(JSONArray array) throws JSONException {
        String status = "";
        JSONObject obj = array.getJSONObject(0);
        if (obj.has("status")) {
            status = obj.getString("status");
        } else {
            status = obj.getString("Status");
        }
        if (status.equalsIgnoreCase("1")) {
            JSONArray ary = obj.getJSONArray("List");
            for (int i = 0; i < ary.length(); i++) {
                list.add(ary.getJSONObject(i));
            }
            // Refreshes the ListView so that getCount picks up the larger list.
            adapter.notifyDataSetChanged();
        }
    }

    /* 設定Listener */
    private void setListener() {
    }

    public interface QueryListener {
        public void onQuery(int type);
    }

    /**
     * An inner class rather than a static one so it can read the fragment's list field.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every row. Rows are built only from
            // list in getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a new row caches its child views in the tag, and a recycled row gets
            // them back from it.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_nurse_record_list_item_title, null);
                holder.layout = convertView.findViewById(R.id.layout);
                holder.dateText = convertView.findViewById(R.id.dateText);
                holder.v1 = convertView.findViewById(R.id.v1);
                holder.v2 = convertView.findViewById(R.id.v2);
                holder.v3 = convertView.findViewById(R.id.v3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                JSONObject obj = list.get(position);
                // Each field defaults to an empty string when its key is absent, so a partial
                // record still shows a row with blanks.
                String nursing_date = "";
                String nursing_doctor = "";
                String nursing_name = "";
                String nursing_remark = "";
                if (obj.has("Nursing_date")) {
                    nursing_date = obj.getString("Nursing_date");
                }
                if (obj.has("Doctor_name")) {
                    nursing_doctor = obj.getString("Doctor_name");
                }
                if (obj.has("Nursing_name")) {
                    nursing_name = obj.getString("Nursing_name");
                }
                if (obj.has("Nursing_remark")) {
                    nursing_remark = obj.getString("Nursing_remark");
                }
                holder.dateText.setText(nursing_date);
                holder.v1.setText(nursing_doctor);
                holder.v2.setText(nursing_name);
                holder.v3.setText(nursing_remark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Child views of one row, stored as the row's tag.
         */
        class ViewHolder {
            LinearLayout layout;
            TextView dateText;
            TextView v1;
            TextView v2;
            TextView v3;
        }
    }
}
