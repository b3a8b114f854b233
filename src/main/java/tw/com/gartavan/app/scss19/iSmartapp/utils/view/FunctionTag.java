/*
 * A fragment that shows one row of selectable tabs from a JSON array, one GridView column per tab,
 * and tells its host activity when the user picks a different tab. Each redraw copies the entries
 * into retFunList, marking each with its index and whether it is the selected one, then installs a
 * fresh inner adapter that reads that list. A tap on another tab updates selectIndex and the saved
 * arguments, redraws the row, and then calls the host's checkTag. The screen width and all colors
 * come from the shared global object fetched in onCreateView.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.utils.BaseApplication;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;

@SuppressLint("ValidFragment")
public class FunctionTag extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by getView for text and background colors, so the adapter
     * relies on onCreateView having run first.
     */
    private BaseApplication global;
    private GridView mTagListView;
    private RelativeLayout mTagView;
    private int selectIndex;
    /**
     * setView writes the index, selected and selectedColor keys straight into these entry objects,
     * so retFunList holds the same objects rather than copies.
     */
    private JSONArray FunList;
    private JSONArray retFunList;
    private JSONArray ColorList;
    private TagInterface callback;
    private Context context;
    private Button back_btn;
    private int sColor, bColor;
    /**
     * This is both the column count and the divisor for each tab's width, so the tab array must
     * not be empty.
     */
    private int FunListsize;
    private int mWidth;


    @SuppressLint("ValidFragment")
    public FunctionTag(Context context, JSONArray FunList, int selectIndex) {
        // The host context must implement TagInterface, or this cast throws ClassCastException.
        this.callback = (TagInterface) context;
        this.context = context;
        this.FunList = FunList;
        this.selectIndex = selectIndex;
        FunListsize = FunList.length();
        // kept for the fragment the system rebuilds with the empty constructor
        Bundle args = new Bundle();
        args.putString("FunList", FunList.toString());
        args.putInt("selectIndex", selectIndex);
        setArguments(args);
    }

    @SuppressLint("ValidFragment")
    public FunctionTag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.pub_function_tag, container, false);
        mTagView = (RelativeLayout) view.findViewById(R.id.tagView);
        mTagListView = (GridView) view.findViewById(R.id.tagListView);

        global = Globals.getInstance();
        if (FunList == null) {  // rebuilt by the system: the host and the tabs come back from the arguments
            callback = (TagInterface) getActivity();
            context = getActivity();
            try {
                // If the saved string cannot be parsed, FunList stays null and the length call
                // below throws.
                FunList = new JSONArray(getArguments().getString("FunList"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectIndex = getArguments().getInt("selectIndex");
            FunListsize = FunList.length();
        }
        mWidth = global.getDeviceWidth();
        // Each tab gets an equal share of the screen width by integer division, for example 1080 /
        // 4 = 270 pixels, with any remainder dropped.
        mWidth /= FunListsize;
        DateTools.getWeek();

        try {
            mTagListView.setNumColumns(FunListsize);
            bColor = global.getbColor();
            sColor = global.getsColor();
            mTagListView.setBackgroundColor(bColor);
            // The colors must be read before this call, since setView stores sColor in the
            // selected entry.
            setView();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return view;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Marks only selectIndex as selected, then swaps in a new adapter so the GridView redraws. For
     * example, with three tabs and selectIndex 1, the selected flags become false, true, false,
     * and only entry 1 gets selectedColor.
     */
    private void setView() throws JSONException {
        retFunList = new JSONArray();
        for (int i = 0; i < FunList.length(); i++) {
            JSONObject item = FunList.getJSONObject(i);
            item.put("index", i);
            if (selectIndex == i) {
                item.put("selected", true);
                item.put("selectedColor", sColor);
            } else {
                // An entry that was selected before keeps its old selectedColor key, but getView
                // reads that key only when selected is true, so the old value is ignored.
                item.put("selected", false);
            }
            retFunList.put(item);
        }
        System.out.println("retFunList = " + retFunList);
        FunctionTagAdapter mAdapter = new FunctionTagAdapter(context);
        mTagListView.setAdapter(mAdapter);

    }

    /**
     * Does the same rebuild with choice as the highlighted tab, but leaves selectIndex and the
     * saved arguments unchanged. The tap check in getView therefore still compares against the
     * earlier selectIndex.
     */
    public void setView(int choice) throws JSONException {
        retFunList = new JSONArray();
        for (int i = 0; i < FunList.length(); i++) {
            JSONObject item = FunList.getJSONObject(i);
            item.put("index", i);
            if (choice == i) {
                item.put("selected", true);
                item.put("selectedColor", sColor);
            } else {
                item.put("selected", false);
            }
            retFunList.put(item);
        }
        System.out.println("retFunList = " + retFunList);
        FunctionTagAdapter mAdapter = new FunctionTagAdapter(context);
        mTagListView.setAdapter(mAdapter);

    }

    private void click(int position) {
        try {
            selectIndex = position;
            // Keeps the arguments bundle in step, so a fragment that the system rebuilds from its
            // arguments comes back with this tab selected.
            getArguments().putInt("selectIndex", position);
            setView();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads retFunList of the enclosing fragment at call time, so the list it shows is whatever
     * the last setView built.
     */
    public class FunctionTagAdapter extends BaseAdapter {
        private Context mcontext;
        private LayoutInflater inflater;
        private JSONArray dataList;

        public FunctionTagAdapter(Context context) {
            this.mcontext = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return retFunList.length();
        }

        @Override
        public Object getItem(int position) {
            JSONObject item = null;
            try {
                item = retFunList.getJSONObject(position);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            int index = 0;
            try {
                JSONObject item = retFunList.getJSONObject(position);
                // This equals position, since setView writes index i at slot i. It falls back to 0
                // if the entry cannot be read.
                index = item.getInt("index");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return index;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            String tagName = null;
            boolean selected = false;
            int selectedColor = 0;

            // Row views are recycled, and the ViewHolder kept in the view's tag saves repeating
            // the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.pub_function_tagitem, parent, false);

                holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
                holder.selectedLine = (TextView) convertView.findViewById(R.id.selectedLine);
                holder.tagItemView = (RelativeLayout) convertView.findViewById(R.id.tagItemView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each entry needs a tagName string. If it is missing, the exception is only logged,
            // and the tab is drawn unselected with a null name.
            try {
                JSONObject item = retFunList.getJSONObject(position);
                System.out.println("retFunList.getJSONObject(" + position + ") == " + retFunList);
                tagName = item.getString("tagName");
                selected = item.getBoolean("selected");
                if (selected) {
                    selectedColor = item.getInt("selectedColor");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.tagName.setText(tagName);
            // The normal text color is set on every bind, so a recycled view that showed a
            // selected tab loses its highlight color. Selected tabs then switch to the chosen
            // color below.
            holder.tagName.setTextColor(global.getNtColor());


            if (selected) {
                holder.selectedLine.setBackgroundColor(selectedColor);
                holder.tagName.setTextColor(global.getCtColor());
            }
            // Fixes every tab to the equal share of the screen width computed in onCreateView.
            holder.tagItemView.getLayoutParams().width = mWidth;
            holder.tagItemView.setBackgroundColor(global.getcColor());

            holder.tagItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing. Otherwise click runs before checkTag,
                    // so the host sees the new tab marked and getSelectIndex already returns the
                    // new position.
                    if (position == selectIndex) {
                        return;
                    } else {
                        click(position);
                        callback.checkTag(position);
                    }
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView tagName;
            TextView selectedLine;
            RelativeLayout tagItemView;
        }
    }


}
