/*
 * Adapts a JSONArray to an AdapterView, with one simple_list_item_1 row per element showing its
 * CBDDescription. Items and ids are looked up by position in that array.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One grid cell per sub-section, showing its CBDDescription.
 */
public class SubSectionAdapter extends BaseAdapter {
    private Context context;
    private final JSONArray data;

    public SubSectionAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        // optJSONObject returns null instead of throwing for an element that is not an object.
        return data.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift if elements are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; a new one is inflated only when none is passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText("");
        // The text was cleared just above, so a recycled row whose element is not an object or
        // lacks CBDDescription shows blank, not the previous row's text.
        try {
            JSONObject json = data.getJSONObject(i);
            ((TextView) view.findViewById(android.R.id.text1)).setText(json.getString("CBDDescription"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
