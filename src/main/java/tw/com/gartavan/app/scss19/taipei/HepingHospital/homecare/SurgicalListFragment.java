/*
 * Shows a patient's surgery records as a scrolling list with a coloured header row. onAttach
 * requires the host activity to implement both TopInterface and QueryListener, and registers the
 * activity with Globals. onCreateView parses the "patient_info" argument, finds the views and
 * installs CustomAdapter with its header. onActivityCreated then asks the host for page 1 through
 * onQuery. The host is expected to answer by calling setList, which appends rows to the shared
 * list field and refreshes the adapter. Both inner adapters read that same list.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class SurgicalListFragment extends Fragment {
    private Activity mActivity;

    private LinearLayout ll_main_page;

    private RecyclerView listView;

    private JSONObject patient_info;
    /**
     * Rows from the server response. setList only appends to it, so repeated calls accumulate.
     * CustomAdapter reads it shifted by one for the header, while SurgicalAdapter reads it
     * unshifted.
     */
    private List<JSONObject> list = new ArrayList<>();

    private Globals globals;

    private CustomAdapter customAdapter;

    private TopInterface mListener;

    private QueryListener queryListener;

    public SurgicalListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first fetch; queryListener was assigned in onAttach, which the framework runs
        // before this callback, and the result is expected back through setList.
        queryListener.onQuery(1);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surgical_list, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String _patient_info = bundle.getString("patient_info");
            // On malformed JSON the error is only printed and patient_info stays null.
            try {
                patient_info = new JSONObject(_patient_info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Views must be looked up first because setHeader uses listView.
        setFindViewById(view);
        setHeader();
        return view;
    }

    private void setFindViewById(View view) {
        ll_main_page = (LinearLayout) view.findViewById(R.id.ll_main_page);
        listView = view.findViewById(R.id.listView);
    }

    private void setHeader() {
        // The adapter exists only after onCreateView has run, so setList must not be called before
        // that or it cannot notify the adapter.
        customAdapter = new CustomAdapter(getActivity());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(customAdapter);
        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The header reuses the data-row layout so its columns line up with the rows. Passing
        // listView with false gives it proper layout params without attaching it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_patient_info_item_title, listView, false);
        TextView dateText = (TextView) view.findViewById(R.id.dateText);
        TextView v1 = (TextView) view.findViewById(R.id.v1);
        TextView v2 = (TextView) view.findViewById(R.id.v2);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);

        // Recolouring marks this copy of the row layout as the title row; data rows keep the
        // layout's own colours.
        layout.setBackgroundColor(Color.parseColor("#46A4E1"));
        dateText.setTextColor(Color.WHITE);
        v1.setTextColor(Color.WHITE);
        v2.setTextColor(Color.WHITE);

        v1.setText("時間");
        v2.setText("手術名稱");

        // Makes adapter position 0 the header, which is why data rows are read at position - 1.
        customAdapter.setHeaderView(view);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TopInterface; any other context fails attachment with a
        // RuntimeException.
        if (context instanceof TopInterface) {
            mListener = (TopInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The cast assumes the TopInterface host is an Activity.
        mActivity = (Activity) context;

        // QueryListener is also mandatory, because onActivityCreated calls it unconditionally.
        if (context instanceof QueryListener) {
            this.queryListener = (QueryListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

        initail();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is released; queryListener and mActivity keep pointing at the host.
        mListener = null;
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(mActivity);
    }

    public void setList(JSONArray list) throws JSONException {
        // Only the first array element is read. An empty array makes getJSONObject throw, and the
        // exception propagates to the caller.
        JSONObject listObj = list.getJSONObject(0);
        // The status key is accepted as either "status" or "Status"; getString throws if neither
        // is present.
        String status = listObj.getString(listObj.has("status") ? "status" : "Status");
        // Only status "1" (any case) adds rows; for any other value the list and view stay
        // unchanged.
        if (status.equalsIgnoreCase("1")) {
            JSONArray jaList = listObj.getJSONArray("List");
            for (int i = 0; i < jaList.length(); i++) {
                JSONObject item = jaList.getJSONObject(i);
                this.list.add(item);
            }
            // The whole data set is refreshed rather than just the appended range.
            customAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {

    }

    /**
     * Implemented by the host activity, which performs the fetch for the given page number and
     * replies through setList.
     */
    public interface QueryListener {
        void onQuery(int page);
    }





    /**
     * RecyclerView adapter that places an optional header before and an optional footer after the
     * rows of list, shifting positions to match.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private View mHeaderView;
        private View mFooterView;
        private Context context;

        public static final int TYPE_HEADER = 0;  //說明是帶有Header的
        public static final int TYPE_FOOTER = 1;  //說明是帶有Footer的
        public static final int TYPE_NORMAL = 2;  //一般資料列

        public CustomAdapter(Context context) {
            this.context = context;
        }

        public View getHeaderView() {
            return mHeaderView;
        }

        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            // The header always takes position 0, so insertion is reported there.
            notifyItemInserted(0);
        }

        public View getFooterView() {
            return mFooterView;
        }

        public void setFooterView(View footerView) {
            mFooterView = footerView;
            // mFooterView is set first, so getItemCount already includes the footer and
            // getItemCount() - 1 is its position.
            notifyItemInserted(getItemCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null && mFooterView == null){
                return TYPE_NORMAL;
            }
            // Example: with a header and three rows, getItemCount is 4; position 0 is the header
            // and positions 1 to 3 are data.
            if (position == 0 && mHeaderView != null){
                //第一個item應該載入Header
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1 && mFooterView != null){
                //最後一個,應該載入Footer
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // Each of the header and footer adds one slot to the row count; with both present and
            // five rows the count is 7.
            if (mHeaderView == null && mFooterView == null){
                return list.size();
            } else if (mHeaderView == null && mFooterView != null){
                return list.size() + 1;
            } else if (mHeaderView != null && mFooterView == null){
                return list.size() + 1;
            } else {
                return list.size() + 2;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header and footer holders wrap the single stored view instead of inflating a new
            // one.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new ViewHolder(mHeaderView);
            }
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooterView);
            }
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_patient_info_item_title, parent, false);
            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (getItemViewType(position) == TYPE_NORMAL) {
                if (holder instanceof ViewHolder) {
                    String signAt = "";
                    String name = "";
                    try {
                        // Subtracts one for the header, so position 1 reads list index 0. This
                        // holds because setHeader always installs a header.
                        JSONObject jo = list.get(position - 1);
                        signAt = jo.has("Surgical_time") ? jo.getString("Surgical_time") : "";
                        name = jo.has("Surgical_name") ? jo.getString("Surgical_name") : "";
                        System.out.println("Surgical_time : " + signAt);
                        System.out.println("Surgical_name : " + name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    // 以第一個空白分成日期與時間,沒有空白時整串當日期顯示
                    String date = signAt;
                    String time = "時間未定";
                    int space = signAt.indexOf(" ");
                    // space > 0 leaves a leading space unsplit: for " T" the whole string becomes
                    // the date and the time placeholder stays. For "D T" the date is "D" and the
                    // time is "T".
                    if (space > 0) {
                        date = signAt.substring(0, space);
                        time = signAt.substring(space + 1);
                    }
                    holder.dateText.setText(date);
                    holder.v1.setText(time);
                    holder.v2.setText(name);
                    return;
                }
            } else if (getItemViewType(position) == TYPE_HEADER) {
                return;
            } else {
                return;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView dateText, v1, v2;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Header and footer holders skip the lookups and keep null fields;
                // onBindViewHolder touches those fields only for normal rows.
                if (itemView == mHeaderView) return;
                if (itemView == mFooterView) return;

                layout = itemView.findViewById(R.id.layout);
                dateText = (TextView) itemView.findViewById(R.id.dateText);
                v1 = (TextView) itemView.findViewById(R.id.v1);
                v2 = (TextView) itemView.findViewById(R.id.v2);
            }
        }
    }













    /**
     * ListView-style adapter over the same list. It has no header, so position maps directly to
     * list index.
     */
    public class SurgicalAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public SurgicalAdapter(Context context) {
            super();
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout and caches its views in a tag; a recycled row gets
            // them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_patient_info_item_title, null);

                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
                holder.v1 = (TextView) convertView.findViewById(R.id.v1);
                holder.v2 = (TextView) convertView.findViewById(R.id.v2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String signAt = "";
            String name = "";
            try {
                JSONObject jo = list.get(position);
                signAt = jo.has("Surgical_time") ? jo.getString("Surgical_time") : "";
                name = jo.has("Surgical_name") ? jo.getString("Surgical_name") : "";
                System.out.println("Surgical_time : " + signAt);
                System.out.println("Surgical_name : " + name);
            } catch (JSONException e) {
                e.printStackTrace();
                // On a JSON error the row keeps whatever text it last showed.
                return convertView;
            }

            String date = signAt;
            String time = "時間未定";
            // Same split as CustomAdapter: for "D T" the date is "D" and the time is "T", and with
            // no space or a leading space the whole string is shown as the date.
            int space = signAt.indexOf(" ");
            if (space > 0) {
                date = signAt.substring(0, space);
                time = signAt.substring(space + 1);
            }
            holder.dateText.setText(date);
            holder.v1.setText(time);
            holder.v2.setText(name);
            return convertView;
        }

        class ViewHolder {
            LinearLayout layout;
            TextView dateText, v1, v2;
        }
    }
}
