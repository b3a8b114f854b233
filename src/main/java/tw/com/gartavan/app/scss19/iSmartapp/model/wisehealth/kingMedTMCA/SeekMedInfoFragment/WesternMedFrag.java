/*
 * Lists records from a JSON array as a four-column table and, when a row is tapped, opens a dialog
 * with that record's details and its nested array. newInstance stores the array as a string and
 * the key prefix only in the arguments Bundle, and onCreate parses them back into fields before
 * onCreateView runs setTable. createView attaches the tap handler to rows that carry a record as
 * their tag; the handler calls showConfirmDialog, which fills the dialog's header row and passes
 * the nested array to setDialogTable. The prefix decides which keys feed column 3 and how
 * setDialogTable splits entries.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WesternMedFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WesternMedFrag extends Fragment {

    private OnFragmentInteractionListener mListener;
    private TableLayout tableLayout;
    private TableRow tableRow;
    private JSONArray data;
    /**
     * Selects the key family; the values "r1", "r2" and "r3" get their own branches below.
     */
    private String prefix;
    public WesternMedFrag() {
        // Required empty public constructor
    }
    /**
     * Unlike the sibling fragments, this factory leaves the fields unset; onCreate fills them from
     * the arguments.
     */
    public static WesternMedFrag newInstance(JSONArray data,String prefix) {
        WesternMedFrag fragment = new WesternMedFrag();
        Bundle args = new Bundle();
        args.putString("data", data != null ? data.toString() : null);
        args.putString("prefix", prefix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            prefix = args.getString("prefix");
            String json = args.getString("data");
            // A null or unparsable data string leaves data null, so the table shows the
            // placeholder row.
            if (json != null) {
                try {
                    data = new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_western_med, container, false);
        tableLayout=view.findViewById(R.id.tableLayout);
        tableRow=view.findViewById(R.id.tableRow);
        try {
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
     * Callback type that the listener fields of the other two fragments in this package also use.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Each record row gets its tag before its cells are created, and that tag is what lets
     * createView attach the tap handler. The null-array placeholder row has no tag, so tapping it
     * does nothing.
     */
    private void setTable(JSONArray jsonArray)throws JSONException{
        TableRow trHead=new TableRow(getContext());
        trHead.setLayoutParams(tableRow.getLayoutParams());
        if (jsonArray !=null){
            for (int index=0;index < jsonArray.length();index++){
                TableRow tr=new TableRow(getContext());
                tr.setLayoutParams(tableRow.getLayoutParams());
                tr.setTag(jsonArray.getJSONObject(index));
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".2","-"),0);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".5","-"),1);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".4","-"),2);
                // A null prefix makes this switch throw NullPointerException, which the
                // JSONException handler in onCreateView does not catch. Column 3 reads .8 for r3,
                // .11 for r2 and .9 otherwise; for example, prefix r2 uses key r2.11.
                switch (prefix){
                    case "r3":
                        createView(tr,jsonArray.getJSONObject(index).optString(prefix+".8","-"),3);
                        break;
                    case "r2":
                        createView(tr,jsonArray.getJSONObject(index).optString(prefix+".11","-"),3);
                        break;
                    default:
                        createView(tr,jsonArray.getJSONObject(index).optString(prefix+".9","-"),3);
                        break;
                }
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
     * Fills the dialog's two tables from the nested array. For r1, an entry whose _1.4 value is 0
     * goes to tableLayout3 with three cells, and any other entry goes to tableLayout2 with four
     * cells, _1.4 sitting in column 2. For r2 and r3, each entry adds a single cell in column 3;
     * other prefixes add nothing. getString and getInt throw on a missing key and end the loop.
     */
    private void setDialogTable(JSONArray jsonArray,View view)throws JSONException{
        TableLayout tableLayout;
        tableLayout=(TableLayout)view.findViewById(R.id.tableLayout2);
        TableLayout tableLayout2=(TableLayout)view.findViewById(R.id.tableLayout3);
        TableRow trHead=new TableRow(getContext());

        if (jsonArray !=null){
            for (int index=0;index < jsonArray.length();index++){
                TableRow tr=new TableRow(getContext());
                switch (prefix){
                    case "r1":
                        // entries whose "_1.4" value is 0 go to the second table without that column
                        if (jsonArray.getJSONObject(index).getInt(prefix+"_1.4")==0){
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.1"),0);
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.2"),1);
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.3"),2);
                            tableLayout2.addView(tr);
                        }else{
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.1"),0);
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.2"),1);
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.4"),2);
                            createView(tr,jsonArray.getJSONObject(index).getString(prefix+"_1.3"),3);
                            tableLayout.addView(tr);
                        }
                        break;
                    case "r2":
                        createView(tr,jsonArray.getJSONObject(index).getString(prefix+".11"),3);
                        tableLayout.addView(tr);
                        break;
                    case "r3":
                        createView(tr,jsonArray.getJSONObject(index).getString(prefix+".8"),3);
                        tableLayout.addView(tr);
                        break;
                }
            }
        }else{
            createView(trHead,"-",0);
            createView(trHead,"-",1);
            createView(trHead,"-",2);
            createView(trHead,"-",3);
            // this. refers to the fragment's main table, because the local variable tableLayout
            // shadows the field.
            this.tableLayout.addView(trHead);
        }
    }
    /**
     * Cells use WRAP_CONTENT width with weight 1 and centre gravity, and then a fixed 100 dp
     * width. When the row already has a tag, every call sets the row's click listener again and
     * replaces the previous one. A tap therefore toasts the text of the last cell added and then
     * opens the dialog.
     */
    private void createView(final TableRow tr,final String viewdata,int loction){
        TextView tv=new TextView(getContext());
        tv.setText(viewdata);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 1);
        params.column = loction;
        params.gravity= Gravity.CENTER;
        tv.setLayoutParams(params);
        float scale = getContext().getResources().getDisplayMetrics().density;
        tv.setWidth((int) (100 * scale));
        tv.setBackgroundResource(R.drawable.pub_bg_white_stroke_grey_noround);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tr.setClickable(true);
        if (tr.getTag()!=null){
            tr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(),viewdata,Toast.LENGTH_LONG).show();
                    try {
                        // A JSONException from a missing key in the record stops the dialog before
                        // it is shown.
                        showConfirmDialog(tr.getTag());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        tr.addView(tv);
    }
    /**
     * data is the row's tag; turning it into a string and parsing it again gives a separate
     * JSONObject to read. getString throws for any missing key, unlike optString in setTable, so
     * the record needs every column key plus the nested array prefix + "_1". The header row is
     * added before setDialogTable runs, and show is reached only if both succeed.
     */
    private void showConfirmDialog(Object data) throws JSONException {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.dialog_seekmed_detail, null);
        TableLayout tableLayout2= content.findViewById(R.id.tableLayout);
        JSONObject obj=new JSONObject(String.valueOf(data));
        TableRow tr=new TableRow(getContext());
        createView(tr,obj.getString(prefix+".2"),0);
        createView(tr,obj.getString(prefix+".5"),1);
        createView(tr,obj.getString(prefix+".4"),2);
        switch (prefix){
            case "r3":
                createView(tr,obj.getString(prefix+".8"),3);
                break;
            case "r2":
                createView(tr,obj.getString(prefix+".11"),3);
                break;
            default:
                createView(tr,obj.getString(prefix+".9"),3);
                break;
        }
        // Layout params come from the fragment's template row, so onCreateView must already have
        // run.
        tr.setLayoutParams(tableRow.getLayoutParams());
        tableLayout2.addView(tr);
        setDialogTable(obj.getJSONArray(prefix+"_1"),content);
        builder.setView(content);
        builder.create().show();
    }
}
