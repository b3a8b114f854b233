/*
 * Builds a three-tab screen of record search, product grid and recommended dishes, filled for now
 * with six empty JSON items. onCreate hands off to initail, which gets the Globals singleton and
 * stored account, sizes the image loader, reads the intent and adds the top bar, binds views,
 * wires listeners, adds the tab bar and fills the adapters, in that order. selectTab, called
 * through TabInterface, picks which of the three section layouts is visible, and item clicks hide
 * sub-layouts inside a section. The back key and the top-left button both go through topLeftClick.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class SmartAgriProductRecordActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    /**
     * Used as the log tag for fail().
     */
    private static final String TAG = "MallListActivity";

    private Globals globals;
    private LinearLayout recordLayout;
    private ListView listView;

    /**
     * One list instance is handed to all three adapters in setGridView, so a change made through
     * any adapter shows in the others on their next redraw.
     */
    private List<JSONObject> list;
    private TabFragment tabFragment;

    private MyImageLoader imageLoader;
    private AccountData accountData;

    private String modelName;

    /**
     * Web API callback: only prints the API name and the returned array to standard output.
     */
    @Override
    public void success(JSONArray result, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + result);
    }

    /**
     * Error path of the web API callback; logs the name and error object through Logs at error
     * level.
     */
    @Override
    public void fail(JSONObject result, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + result);
    }

    /**
     * Runs before setFindViewById, so it may touch only the fragment manager and not any bound
     * view field. The title bar text is fixed and does not depend on modelName.
     */
    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop("產銷履歷");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_product_record);
        initail();

    }

    /**
     * The order of calls matters: Globals must be set before the image loader and MyAdapter read
     * the device width, and setFindViewById must run before setListener and setGridView
     * dereference the view fields.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        // Image width is a quarter of the device width, e.g. 1080 px gives 270 px.
        imageLoader = new MyImageLoader(this, globals.getDeviceWidth()/4);
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTab();
        setGridView();


    }

    /**
     * Both listeners only hide a sub-layout of the record section. Nothing shown here makes them
     * visible again.
     */
    private void setListener() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLayout1.setVisibility(View.GONE);
            }
        });

        // Reacts to taps on any row of the record list, whatever the position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recordLayout2.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Every view field used later must be bound here; a missing id leaves the field null and the
     * later listener or adapter call throws.
     */
    private void setFindViewById() {
        recordLayout = findViewById(R.id.recordLayout);
        listView = findViewById(R.id.listView);

        recordLayout1 = findViewById(R.id.recordLayout1);
        recordLayout2 = findViewById(R.id.recordLayout2);
        recordLayout3 = findViewById(R.id.recordLayout3);
        noEdit = findViewById(R.id.noEdit);
        managerEdit = findViewById(R.id.managerEdit);
        productEdit = findViewById(R.id.productEdit);
        countrySpinner = findViewById(R.id.countrySpinner);
        citySpinner = findViewById(R.id.citySpinner);
        typeSpinner = findViewById(R.id.typeSpinner);
        libNameSpinner = findViewById(R.id.libNameSpinner);
        sendBtn = findViewById(R.id.sendBtn);

        productLayout = findViewById(R.id.productLayout);
        productLayout1 = findViewById(R.id.productLayout1);
        productLayout2 = findViewById(R.id.productLayout2);
        recyclerView = findViewById(R.id.recyclerView);

        menuLayout = findViewById(R.id.menuLayout);
        menuLayout1 = findViewById(R.id.menuLayout1);
        menuLayout2 = findViewById(R.id.menuLayout2);
        recyclerView2 = findViewById(R.id.recyclerView2);

    }

    /**
     * Fills the shared list with six empty objects, so every row and grid cell has no productName
     * or productImage1 and takes the placeholder branch in onBindViewHolder. Both grids use two
     * columns, so six items give three rows each.
     */
    private void setGridView() {
        list = new ArrayList<>();
        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();
        JSONObject object3 = new JSONObject();
        JSONObject object4 = new JSONObject();
        JSONObject object5 = new JSONObject();
        JSONObject object6 = new JSONObject();
        list.add(object1);
        list.add(object2);
        list.add(object3);
        list.add(object4);
        list.add(object5);
        list.add(object6);

        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);

        // The index string picks the placeholder content and the click target: "1" is the product
        // grid, "2" the recommended-dish grid.
        MyAdapter adapter2 = new MyAdapter(this, list, "1");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter2);

        MyAdapter adapter3 = new MyAdapter(this, list, "2");
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView2.setAdapter(adapter3);

    }



    /**
     * On first call the container is empty, so the fragment is added without a back-stack entry.
     * Later calls replace it and push an entry, so Back would first pop back to the previous
     * title.
     */
    public void setTop(String text){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f =  fm.findFragmentById(R.id.modeltopLayout);

        TopFragment topFramFragment = TopFragment.newInstance(text, 6);

        // Any fragment already in the container means a repeat call, so it is replaced rather than
        // stacked on top.
        if (f == null){
            ft.add(R.id.modeltopLayout, topFramFragment, TopFragment.class.getName());
            ft.commit();
        }else{
            ft.replace(R.id.modeltopLayout, topFramFragment , TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }

    }

    /**
     * Same add-or-replace rule as setTop, applied to the tab bar container. Initial selection and
     * the tab count are passed to TabFragment, which reports choices back through selectTab.
     */
    public void setTab(){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f =  fm.findFragmentById(R.id.modeltabLayout);

        final String[] tabList = {"履歷搜尋","食材農產品","推薦料理"};

        tabFragment = TabFragment.newInstance(tabList,0,3);


        if (f == null){
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        }else{
            ft.replace(R.id.modeltabLayout, tabFragment , TabFragment.class.getName());
            // The back-stack entry here reuses the TopFragment name, not TabFragment's.
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Only the first press is handled, since a held key repeats with repeatCount above zero and
     * falls through to the default handling. Returning true consumes the event so the default
     * finish does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            topLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the image cache and removes this activity from Globals before finishing, so the
     * shared activity bookkeeping stays in step.
     */
    @Override
    public void topLeftClick() {
        imageLoader.clearCache();
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        ModelUtil.goToActivity(this, "cart");
    }

    /**
     * Positions 0, 1 and 2 show exactly one of the three section layouts. Any other position
     * leaves visibility unchanged.
     */
    @Override
    public void selectTab(int position) {
        switch (position){
            case 0:
                recordLayout.setVisibility(View.VISIBLE);
                productLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);

                break;
            case 1:
                recordLayout.setVisibility(View.GONE);
                productLayout.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);

                break;
            case 2:
                recordLayout.setVisibility(View.GONE);
                productLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void topRightClick2() {

    }
    /**
     * Row holder for the plain list adapter; only the picture view is kept.
     */
    class ViewHolder {
        ImageView pic;
    }
    /**
     * List adapter for the record list. getItem and getItemId return fixed placeholders, so
     * callers can rely only on the position.
     */
    class Adapter extends BaseAdapter{
        private GridviewCallback callback;
        private LayoutInflater mInflater;
        private List<JSONObject> list;


        /**
         * The context must implement GridviewCallback or the cast throws ClassCastException. This
         * activity does.
         */
        public Adapter(Context context, List<JSONObject> list) {
            this.callback = (GridviewCallback) context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Standard view recycling: a new row is inflated and tagged with its holder only when no
         * recycled view is offered. Otherwise the holder is read back from the tag. No data is
         * bound to the row.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.activity_smart_agri_product_record_item, null);
                holder.pic = view.findViewById(R.id.pic);
                view.setTag(holder);

            } else {
                holder = (SmartAgriProductRecordActivity.ViewHolder) view.getTag();
            }

            return view;
        }
    }
    /**
     * Grid adapter shared by the product and recommended-dish tabs; index decides placeholder
     * content and which sub-layout a tap hides.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private String index;

        private final int widthOfItem;

        /**
         * Reads globals, so it works only after initail has set that field.
         */
        MyAdapter(Context context, List<JSONObject> list, String index) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
            this.index = index;

            // pictureWidth
            widthOfItem = globals.getDeviceWidth() / 4;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_smart_agri_product_item, parent,false);
            return new ViewHolder(view);
        }

        /**
         * Clears and refills the list in place. Because that list is shared, the other adapters'
         * data changes too, though only this adapter is notified.
         */
        public void updateData(List<JSONObject> value){
            this.list.clear();
            this.list.addAll(value);
            notifyDataSetChanged();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView pic;
            LinearLayout layout;

            ViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                pic = itemView.findViewById(R.id.pic);
                layout = itemView.findViewById(R.id.tabLayout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            MyAdapter.ViewHolder ho = (MyAdapter.ViewHolder) holder;
            try {
                JSONObject dict = list.get(position);
                String title = dict.has("productName") ? dict.getString("productName") : "";
                String picPath = dict.has("productImage1") ? dict.getString("productImage1") : "";
                ho.titleText.setText(title);
                if (!picPath.equals("")) {
                    if(picPath.startsWith("/uploads"))
                        picPath = globals.getIsmartPicTargetURLBase().concat(picPath);

                    imageLoader.DisplayImage(picPath, ho.pic);
                }else {
                    if(index.equals("1") ){
                        ho.pic.setImageResource(R.drawable.smart_agri_product1);
                        ho.titleText.setText("柳橙");
                    }else {
                        ho.titleText.setText("香橙燒雞排");
                        ho.pic.setImageResource(R.drawable.smart_agri_product2);
                    }

                }

                // A new listener is set on every bind, replacing the one left on a recycled
                // holder.
                ho.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(index.equals("1")){
                            productLayout1.setVisibility(View.GONE);
                        }else {
                            menuLayout1.setVisibility(View.GONE);
                        }

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }



    }

    /**
     * GridviewCallback entry point; hides the first product sub-layout whatever the position.
     */
    @Override
    public void gridviewCallback(int position) {
        productLayout1.setVisibility(View.GONE);
    }
    /**
     * View fields of the record-search section, bound in setFindViewById.
     */
    private LinearLayout recordLayout1;
    private LinearLayout recordLayout2;
    private LinearLayout recordLayout3;
    private EditText noEdit;
    private EditText managerEdit;
    private EditText productEdit;
    private Spinner countrySpinner;
    private Spinner citySpinner;
    private Spinner typeSpinner;
    private Spinner libNameSpinner;
    private TextView sendBtn;

    //product classification
    private LinearLayout productLayout;
    private LinearLayout productLayout1;
    private LinearLayout productLayout2;
    private RecyclerView recyclerView;

    //recommended menu
    private LinearLayout menuLayout;
    private LinearLayout menuLayout1;
    private LinearLayout menuLayout2;
    private RecyclerView recyclerView2;



}
