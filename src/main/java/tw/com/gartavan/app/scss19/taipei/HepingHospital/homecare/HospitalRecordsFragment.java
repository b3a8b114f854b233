/*
 * Shows one patient's hospital admission record in a fixed set of text views. The host activity
 * must implement both TopInterface and the nested QueryListener. onAttach checks for both and
 * registers the activity with the Globals singleton. onCreateView parses the "patient_info"
 * argument into a JSONObject and caches the views. onActivityCreated then calls the host's onQuery
 * with type 0. The public setRecordList takes a response array and fills the views from its first
 * List record, taking name and sex from patient_info.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class HospitalRecordsFragment extends Fragment {
    private TopInterface mListener;
    private Globals globals;
    private QueryListener queryListener;
    private Activity mActivity;
    private JSONObject patient_info;

    private TextView tv_records_bed_no;
    private TextView tv_records_medical_no;
    private TextView tv_records_name;
    private TextView tv_records_sex;
    private TextView tv_records_in_date;
    private TextView tv_records_doctor;
    private TextView tv_records_nurse;
    private TextView tv_records_division;
    private TextView tv_records_content;

    public HospitalRecordsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every text view is already found before the host can answer.
        // The value 0 is the query type passed to the host; NurseRecordsFragment passes 3 instead.
        queryListener.onQuery(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hospital_records, container, false);

        // patient_info stays null when there are no arguments or the string is not valid JSON, and
        // setRecordList reads name and sex from it.
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString("patient_info");
            try {
                patient_info = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setFindViewById(view);
        return view;
    }

    /**
     * Must run before setRecordList, because that method writes into these cached views.
     */
    private void setFindViewById(View v) {
        tv_records_bed_no = v.findViewById(R.id.tv_records_bed_no);
        tv_records_medical_no = v.findViewById(R.id.tv_records_medical_no);
        tv_records_name = v.findViewById(R.id.tv_records_name);
        tv_records_sex = v.findViewById(R.id.tv_records_sex);
        tv_records_in_date = v.findViewById(R.id.tv_records_in_date);
        tv_records_doctor = v.findViewById(R.id.tv_records_doctor);
        tv_records_nurse = v.findViewById(R.id.tv_records_nurse);
        tv_records_division = v.findViewById(R.id.tv_records_division);
        tv_records_content = v.findViewById(R.id.tv_records_content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both checks throw a RuntimeException for a host that lacks the interface. The cast to
        // Activity assumes any TopInterface context is an Activity.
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
        // Runs on every attach, adding the host activity to the Globals singleton each time.
        initail();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared, so queryListener and mActivity still refer to the activity
        // after detach.
        mListener = null;
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(mActivity);
    }

    /**
     * The status is read from element 0 under "status", or under "Status" when the lowercase key
     * is absent. Only "1", ignoring case, fills the views. For example,
     * [{"Status":"1","List":[{...}]}] fills them, while status "0" leaves them unchanged. An empty
     * array or a missing key throws JSONException to the caller, and any views set before the
     * missing key keep their new text.
     */
    public void setRecordList(JSONArray array) throws JSONException {
        String status = "";
        if (array.getJSONObject(0).has("status")) {
            status = array.getJSONObject(0).getString("status");
        } else {
            status = array.getJSONObject(0).getString("Status");
        }
        if (status.equalsIgnoreCase("1")) {
            // Only the first List entry is shown. The nurse view takes the record's Doctor_name2
            // field.
            JSONObject obj = array.getJSONObject(0).getJSONArray("List").getJSONObject(0);
            tv_records_bed_no.setText(obj.getString("Bednum_name"));
            tv_records_medical_no.setText(obj.getString("Medical_record_number"));
            tv_records_name.setText(patient_info.getString("Medical_user_name"));
            tv_records_sex.setText(patient_info.getString("Sex"));
            tv_records_in_date.setText(obj.getString("Medical_user_cdate"));
            tv_records_doctor.setText(obj.getString("Doctor_name"));
            tv_records_nurse.setText(obj.getString("Doctor_name2"));
            tv_records_division.setText(obj.getString("Division_name"));
            tv_records_content.setText(obj.getString("Medical_user_remark"));
        }
    }

    /* 設定Listener */
    private void setListener() {
    }

    /**
     * Implemented by the host activity, which receives an int query type from onActivityCreated.
     */
    public interface QueryListener {
        public void onQuery(int type);
    }
}
