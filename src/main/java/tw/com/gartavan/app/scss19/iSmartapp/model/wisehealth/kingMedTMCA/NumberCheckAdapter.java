/*
 * Adapts a JSONArray of clinic objects to a grid. Each element becomes one number_check_item view
 * with four texts: room, section, doctor and call number. The count is the array length, and the
 * item id is the position.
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

import tw.com.gartavan.app.scss19.iSmartapp.R;

public class NumberCheckAdapter extends BaseAdapter {
    private Context context;
    private final JSONArray data;

    public NumberCheckAdapter(Context context, JSONArray data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        // JSONArray.getJSONObject throws when i is out of range or the element is not an object.
        // That exception is caught here, so the method returns null in those cases.
        JSONObject jsonobj = null;
        try {
            jsonobj = data.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobj;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so item 3 has id 3.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused with its four texts cleared first. They are filled only if all
        // four keys are read, because every getString runs before any setText.
        if(view == null){
            LayoutInflater layoutInflater =LayoutInflater.from(context);
            // Inflating with a null root means the item's own layout_ attributes are not applied
            // against the grid.
            view = layoutInflater.inflate(R.layout.number_check_item,null);
        }
        ((TextView) view.findViewById(R.id.roomText)).setText("");
        ((TextView) view.findViewById(R.id.departmentText)).setText("");
        ((TextView) view.findViewById(R.id.docText)).setText("");
        ((TextView) view.findViewById(R.id.numberText)).setText("");
        try {
            JSONObject json = data.getJSONObject(i);
            final String ClinicName = json.getString("ClinicName");
            final String ClinicSectionName = json.getString("ClinicSectionName");
            final String ClinicDoctor = json.getString("ClinicDoctor");
            final String ClinicCallNumber = json.getString("ClinicCallNumber");

            TextView room_text = view.findViewById(R.id.roomText);
            TextView department_text = view.findViewById(R.id.departmentText);
            TextView doc_text = view.findViewById(R.id.docText);
            TextView number_text = view.findViewById(R.id.numberText);

            room_text.setText(ClinicName);
            department_text.setText(ClinicSectionName);
            doc_text.setText(ClinicDoctor);

            number_text.setText(ClinicCallNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Throwable e) {

        }


        // The view is returned even when reading failed, so a malformed element shows as a blank
        // cell rather than ending the grid.
        return view;
    }
}
