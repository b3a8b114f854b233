/*
 * Renders a JSON array of records as a table in a fragment, giving each record three rows: a
 * five-column summary, a fixed caption row and a row holding the record's .10 text. newInstance
 * puts the array and key prefix into fields and also, as strings, into the arguments Bundle.
 * onCreate always re-reads the arguments, so the fields end up parsed from the Bundle whether or
 * not the fragment was re-created. onCreateView inflates the layout and calls setTable, which
 * builds every cell through createView.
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
 * Use the {@link PathologicalExamFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PathologicalExamFrag extends Fragment {

    private String prefix;

    private WesternMedFrag.OnFragmentInteractionListener mListener;
    private TableLayout tableLayout;
    /**
     * Template row from the layout whose layout params every generated row copies, so
     * R.id.tableRow has to exist in the inflated layout.
     */
    private TableRow tableRow;
    private JSONArray data;

    public PathologicalExamFrag() {
        // Required empty public constructor
    }


    /**
     * data and prefix are also kept in the arguments, so re-creation through the empty
     * constructor restores them.
     */
    public static PathologicalExamFrag newInstance(JSONArray data,String prefix) {
        PathologicalExamFrag fragment = new PathologicalExamFrag();
        fragment.data=data;
        fragment.prefix=prefix;
        Bundle args = new Bundle();
        args.putString("data", data == null ? null : data.toString());
        args.putString("prefix", prefix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // This overwrites the fields set in newInstance. data becomes a fresh array parsed
            // from the stored string, and it keeps its earlier value when that string is null.
            prefix = args.getString("prefix");
            String json = args.getString("data");
            if (json != null) {
                try {
                    data = new JSONArray(json);
                } catch (JSONException e) {
                    // A parse failure is only logged; data then keeps whatever value it had
                    // before.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_pathological_exam, container, false);
        tableLayout=view.findViewById(R.id.tableLayout);
        tableRow=view.findViewById(R.id.tableRow);
        try {
            // A JSONException from a non-object element ends table building; rows added before it
            // stay, and the view is still returned.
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
     * A null array yields one row of five dashes, while an empty array adds nothing. For n
     * records, 3n rows are added; for example, two records give six rows.
     */
    private void setTable(JSONArray jsonArray)throws JSONException{
        TableRow trHead=new TableRow(getContext());
        trHead.setLayoutParams(tableRow.getLayoutParams());
        if (jsonArray !=null){
            for (int index=0;index < jsonArray.length();index++){
                TableRow tr=new TableRow(getContext());
                tr.setLayoutParams(tableRow.getLayoutParams());
                tr.setTag(jsonArray.getJSONObject(index));
                // Summary columns 0 to 4 read suffixes .8, .9, .6, .4 and .5, and any missing key
                // shows "-".
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".8","-"),0);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".9","-"),1);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".6","-"),2);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".4","-"),3);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".5","-"),4);
                tableLayout.addView(tr);
                // The caption row holds a single cell in column 0 and has no tag.
                TableRow tr2=new TableRow(getContext());
                tr2.setLayoutParams(tableRow.getLayoutParams());
                createView(tr2,"影像或病理報告內容",0);
                tableLayout.addView(tr2);
                TableRow tr3=new TableRow(getContext());
                tr3.setLayoutParams(tableRow.getLayoutParams());
                // The .10 value gets a one-cell row of its own beneath the caption.
                createView(tr3,jsonArray.getJSONObject(index).optString(prefix+".10","-"),0);
                tableLayout.addView(tr3);
            }
        }else{
            createView(trHead,"-",0);
            createView(trHead,"-",1);
            createView(trHead,"-",2);
            createView(trHead,"-",3);
            createView(trHead,"-",4);
            tableLayout.addView(trHead);
        }
    }
    /**
     * Appends one centred TextView at column loction with weight 1, then fixes its width at 100 dp
     * in pixels, for example 300 px at density 3.0.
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
