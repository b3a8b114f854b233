/*
 * Shows a horizontal strip of tab labels from a string array and reports taps to the hosting
 * activity. newInstance stores the names, the selected index and how many tabs fit across the
 * screen in the arguments. onAttach takes the host as the TabInterface listener and fetches
 * Globals, onCreate reads the arguments, and onCreateView sizes each tab and attaches MyAdapter to
 * the RecyclerView. A tap calls the listener's selectTab and then rebinds every row, so only the
 * tapped position shows the selected look. The adapter and the click handler share the index
 * field.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TabInterface} interface
 * to handle interaction events.
 * Use the {@link TabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TabFragment extends Fragment {
    private static final String ARG_PARAM1 = "names";
    private static final String ARG_PARAM2 = "index";

    /**
     * Tab labels, one row each; must be non-null because onCreate iterates over it and the
     * adapter's item count is its length.
     */
    private String[] names;
    /**
     * index is the selected position compared against each bound row; widthOfItem is the minimum
     * width given to every tab.
     */
    private int index,size,width,numPerView,widthOfItem;

    private TabInterface mListener;
    private Globals globals;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private Activity mActivity;

    /**
     * Backgrounds for unselected tabs, picked in rotation by position.
     */
    private int[] drawableIds = new int[] {R.drawable.pub_btn_blue_press2,R.drawable.pub_btn_green_press,R.drawable.pub_btn_lightgreen_press};
    /**
     * Set only when the strip has a single tab that takes the full screen width.
     */
    private boolean widthAdjust = false;





    public TabFragment() {
        // Required empty public constructor
    }

    /**
     * The "numPerView" value later divides the screen width in setData, so passing 0 makes setData
     * throw ArithmeticException.
     */
    public static TabFragment newInstance(String[] names, int index,int numPerView) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PARAM1,names);
        args.putInt(ARG_PARAM2,index);
        args.putInt("numPerView",numPerView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance.
        names = getArguments().getStringArray(ARG_PARAM1);
        for(String str:names){
            System.out.println("str = "+ str);
        }
        index = getArguments().getInt(ARG_PARAM2);
        numPerView = getArguments().getInt("numPerView");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        // Views must be found before setData, since setData attaches the adapter to recyclerView.
        setFindViewById(view);
        setListener();
        setData();
        return view;
    }

    private void setFindViewById(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    }

    private void setData() {
        // globals is assigned in onAttach, which the fragment lifecycle runs before onCreateView.
        width = globals.getDeviceWidth(); //取得目前螢幕寬度
        size = names.length; //取得資料陣列長度
        // Integer division: a 1080 pixel screen with numPerView 4 gives 270 per tab, and any
        // remainder is dropped.
        widthOfItem = width / numPerView;
        // A lone tab ignores numPerView and spans the whole width.
        if(size == 1) {
            widthOfItem = width;
            widthAdjust = true;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);//設置水平顯示
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Rebinds all rows rather than only the old and new ones, so the previous selection loses its
     * highlight.
     */
    private void setSelected(int index){//點選換頁時套用至畫面
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    /*implement interface starting */
    private void setListener(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TabInterface; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof TabInterface) {
            mListener = (TabInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Stored for the layout manager and the adapter, which use it as their context.
        mActivity = (Activity) context;//取得所屬Activity
        globals = Globals.getInstance();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /*implement interface ending */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context context;

        MyAdapter(Context mcontext){//constructor
            context = mcontext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//初始化畫面
            // Inflates with the context passed at construction, which setData supplies as the host
            // activity.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab_item, parent, false);

            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // position indexes names directly, which holds because getItemCount returns
            // names.length.
            viewHolder.nameText.setText(names[position]);
            // A minimum only, so a longer label can still widen the tab past widthOfItem.
            viewHolder.tabLayout.setMinimumWidth(widthOfItem);


            LinearLayout.LayoutParams  layoutParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in raw pixels, not density-independent units.
            layoutParams.setMargins(8,0,8,0);
            viewHolder.nameText.setLayoutParams(layoutParams);

            // The selected tab gets the notch drawn by TabSelectedPic and a fixed background; the
            // others cycle through drawableIds, so position 4 uses entry 4 % 3 = 1.
            if(index == position) {
                viewHolder.tabSelectPic.setIsNeedDial(true);
                viewHolder.nameText.setBackgroundResource(R.drawable.pub_btn_pink_press);
            }
            else {
                viewHolder.tabSelectPic.setIsNeedDial(false);
                viewHolder.nameText.setBackgroundResource(drawableIds[position % drawableIds.length]);
            }

            // A new listener is set on each bind so it captures this row's position.
            viewHolder.tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host is told first, then the strip redraws its own selection.
                    mListener.selectTab(position);
                    setSelected(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        /**
         * Caches the three child views of a tab item so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout tabLayout;
            TextView nameText;
            TabSelectedPic tabSelectPic;

            ViewHolder(View itemView){
                super(itemView);
                tabLayout = (LinearLayout) itemView.findViewById(R.id.tabLayout);
                nameText = (TextView) itemView.findViewById(R.id.revText);
                tabSelectPic = (TabSelectedPic) itemView.findViewById(R.id.tabSelectPic);
            }
        }
    }
}
