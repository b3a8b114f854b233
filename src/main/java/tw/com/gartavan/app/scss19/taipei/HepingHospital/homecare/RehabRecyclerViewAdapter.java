/*
 * A RecyclerView adapter that shows name, address and tel for each JSONObject in a list it holds
 * by reference. updateData replaces the list's contents and redraws every row. A missing key shows
 * as an empty string, and an entry's area value is not displayed.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class RehabRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private List<JSONObject> list;

    /**
     * Keeps the caller's list object itself, so later changes to it appear after a notify. The
     * third argument is not stored.
     */
    public RehabRecyclerViewAdapter(Context context, List<JSONObject> list, String date) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Clears then copies. If the argument is the same list object as the one held, the list ends
     * up empty. RehabFragment always passes a new list.
     */
    public void updateData(List<JSONObject> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        View view;
        // Inflated against parent with attachToRoot false, so the item root's layout params apply
        // without adding the view twice.
        view = mInflater.inflate(R.layout.fragment_home_care_rehab_item, parent, false);
        return mHolder = new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        try {
            JSONObject obj = list.get(position);
            String name = "";
            String address = "";
            String tel = "";
            // Each key is read only if present, so a row built from blank cells shows empty text
            // instead of throwing.
            if (obj.has("name")) name = obj.getString("name");
            if (obj.has("address")) address = obj.getString("address");
            if (obj.has("tel")) tel = obj.getString("tel");
            vh.rehab_name.setText(name);
            vh.rehab_address.setText(address);
            vh.rehab_tel.setText(tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the held list's current size, which updateData keeps in step with the latest load.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView rehab_name;
        TextView rehab_address;
        TextView rehab_tel;

        ViewHolder(View itemView) {
            super(itemView);
            rehab_name = itemView.findViewById(R.id.rehab_name);
            rehab_address = itemView.findViewById(R.id.rehab_address);
            rehab_tel = itemView.findViewById(R.id.rehab_tel);
        }
    }
}
