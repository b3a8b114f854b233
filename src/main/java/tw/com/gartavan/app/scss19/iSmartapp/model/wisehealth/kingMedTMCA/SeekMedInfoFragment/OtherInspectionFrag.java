/*
 * Shows a JSON array of records as a four-column table inside a fragment. newInstance stores the
 * array and a key prefix both in fields and in the arguments Bundle. onCreate rebuilds them from
 * the arguments only when the data field is empty, as after re-creation. onCreateView inflates the
 * layout and finds the table and a template row, then setTable adds one row per record and builds
 * each cell through createView. Cell text comes from keys formed from the prefix, a dot and a
 * number.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoFragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OtherInspectionFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OtherInspectionFrag extends Fragment {

    private WesternMedFrag.OnFragmentInteractionListener mListener;
    private TableLayout tableLayout;
    /**
     * Template row from the layout: its layout params are copied onto every row setTable creates,
     * so the layout has to contain R.id.tableRow.
     */
    private TableRow tableRow;
    private JSONArray data;
    /**
     * Start of every lookup key; with a prefix of "r4", for example, the first column reads key
     * "r4.10".
     */
    private String prefix;

    public OtherInspectionFrag() {
        // Required empty public constructor
    }

    /**
     * data and prefix are kept in fields and also in the arguments Bundle, so a fragment re-created
     * through the empty constructor restores them in onCreate.
     */
    public static OtherInspectionFrag newInstance(JSONArray data,String prefix) {
        OtherInspectionFrag fragment = new OtherInspectionFrag();
        fragment.data=data;
        fragment.prefix=prefix;
        Bundle args=new Bundle();
        if (data!=null) args.putString("data",data.toString());
        args.putString("prefix",prefix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When newInstance has already set data, this block is skipped and prefix keeps its field
        // value. A null data argument leaves data null, and setTable then draws the dash
        // placeholder row.
        if (data==null && getArguments()!=null){
            prefix=getArguments().getString("prefix");
            String json=getArguments().getString("data");
            if (json!=null){
                try {
                    // A parse failure is only logged, so data stays null and the view shows the
                    // placeholder row.
                    data=new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_other_inspection, container, false);
        tableLayout=view.findViewById(R.id.tableLayout);
        tableRow=view.findViewById(R.id.tableRow);
        try {
            // A JSONException, thrown when an element is not an object, stops the loop early; rows
            // already added remain and the view is still returned.
            setTable(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds rows in array order. A null array gives one row of four dashes, while an empty array
     * adds no rows at all. Any missing key falls back to "-" through optString.
     */
    private void setTable(JSONArray jsonArray)throws JSONException{
        TableRow trHead=new TableRow(getContext());
        trHead.setLayoutParams(tableRow.getLayoutParams());
        if (jsonArray !=null){
            for (int index=0;index < jsonArray.length();index++){
                TableRow tr=new TableRow(getContext());
                tr.setLayoutParams(tableRow.getLayoutParams());
                tr.setTag(jsonArray.getJSONObject(index));
                // Columns 0 to 3 read suffixes .10, .6, .11 and .12 in that order. With prefix
                // "r4", the first cell shows the value of "r4.10".
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".10","-"),0);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".6","-"),1);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".11","-"),2);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".12","-"),3);
                tableLayout.addView(tr);
            }
        }else{
            createView(trHead,"-",0);
            createView(trHead,"-",1);
            createView(trHead,"-",2);
            createView(trHead,"-",3);
            tableLayout.addView(trHead);
        }
    }
    /**
     * Appends one TextView cell placed at column index loction with weight 1. Its width is fixed
     * at 100 dp converted by the display density, for example 200 px at density 2.0; text size 14
     * is in scaled pixels.
     */
    private void createView(TableRow tr,String viewdata,int loction){
        TextView tv=new TextView(getContext());
        tv.setText(viewdata);
        tv.setGravity(Gravity.CENTER);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
        params.column = loction;
        tv.setLayoutParams(params);
        float scale = getContext().getResources().getDisplayMetrics().density;
        tv.setWidth((int) (100 * scale));
        tv.setBackgroundResource(R.drawable.pub_bg_white_stroke_grey_noround);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tr.setClickable(true);
        tr.addView(tv);
    }
}
