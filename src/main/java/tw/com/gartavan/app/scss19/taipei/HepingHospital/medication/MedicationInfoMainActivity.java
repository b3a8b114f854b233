/*
 * Displays medication records read from the bundled Medication.xls workbook with Apache POI. Three
 * tabs choose a sheet, and tapping a row opens MedicationInfoDetailActivity.
 * readExcelFileFromAssets turns each data row of the chosen sheet into a JSONObject and stores it
 * in the shared list field. MyAdapter reads that list by position and passes the tapped row on as
 * a JSON string. Setup order matters: the views must be found before listeners and the header use
 * them, and the adapter must exist before any sheet read, because each read ends by notifying it.
 * The activity also hosts the top bar fragment and the drawer menu.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.medication;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.file.IOUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class MedicationInfoMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback {

    private static final String TAG = "MedicationInfoMainActivity";

    private DrawerLayout drawer;
    private Globals globals;
    private AccountData accountData;
    private ListView listView;
    private String modelName;
    /**
     * Tab containers in the order of selectTab 0, 1 and 2; each click listener sets its own index.
     */
    private LinearLayout medication_info_tab_1,medication_info_tab_2,medication_info_tab_3;
    /**
     * Per-tab indicators, shown or hidden only by setSelectTab.
     */
    private View tab_select_1,tab_select_2,tab_select_3;
    private MenuList menu;

    /**
     * Shared by the reader and MyAdapter. Each read puts a new list in this field. The adapter
     * looks the field up on every call, so it sees the new rows once notified.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();

    private MyAdapter adapter;
    private int selectTab = 0;
    /**
     * Zero-based POI sheet index that the next read opens, derived from selectTab in setSelectTab.
     */
    private int sheetNo = 0;

    //This endpoint receives callback from webApi when call function is success
    @Override
    public void success(JSONArray para, String url_webServices_getDataUseJsonObject) throws JSONException {
        System.out.println("ApiName = " + url_webServices_getDataUseJsonObject + " para = " + para);
        switch (url_webServices_getDataUseJsonObject) {
            case "xxxxx":
                break;
        }
    }
    //This endpoint receives callback from webApi when call function is Fail
    @Override
    public void fail(JSONObject response, String url_webServices_getDataUseJsonObject) {
        Logs.e(TAG, "ApiName = " + url_webServices_getDataUseJsonObject + " para = " + response);
        switch (url_webServices_getDataUseJsonObject) {
            case "":
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_SECURE before the content is shown, so this screen is kept out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_medication_info_main);
        initail();
    }

    /**
     * The order is required. setHeader creates the adapter, and setSelectTab already reads a sheet
     * and notifies it, so calling setSelectTab first would fail on a null adapter. The later
     * readExcelFileFromAssets reads the same sheet again.
     */
    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        setFindViewById();
        getDataFromIntent();
        setListener();
        setHeader();
        setSelectTab();
        readExcelFileFromAssets();
        // The title fragment is added only when the container is empty, so a fragment that the
        // fragment manager restores after recreation is not stacked over.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("用藥資訊");
        }
        setMenu();

    }

    private void getDataFromIntent(){
        // May be null if the launching intent omits the extra. It is forwarded unchanged to the
        // detail screen.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener(){
        // Each tab tap, including a tap on the tab already selected, runs setSelectTab, which
        // reopens and reparses the whole workbook asset.
        medication_info_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 0;
                setSelectTab();
            }
        });
        medication_info_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 1;
                setSelectTab();
            }
        });
        medication_info_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 2;
                setSelectTab();
            }
        });
    }

    private void setFindViewById(){
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        listView = findViewById(R.id.listView);
        medication_info_tab_1 = findViewById(R.id.medication_info_tab_1);
        medication_info_tab_2 = findViewById(R.id.medication_info_tab_2);
        medication_info_tab_3 = findViewById(R.id.medication_info_tab_3);
        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);
    }

    /**
     * Exactly one tab indicator is left visible; a selectTab outside 0 to 2 hides all three. Every
     * tab change sets sheetNo to the tab's sheet (西醫 0; 中醫 4 and 牙醫 5, after the order sheets 1
     * to 3 that the detail reads) and reloads the list.
     */
    private void setSelectTab(){
        tab_select_1.setVisibility(View.INVISIBLE);
        tab_select_2.setVisibility(View.INVISIBLE);
        tab_select_3.setVisibility(View.INVISIBLE);

        if(selectTab==0){
            tab_select_1.setVisibility(View.VISIBLE);
        }else if(selectTab==1){
            tab_select_2.setVisibility(View.VISIBLE);
        }else if(selectTab==2){
            tab_select_3.setVisibility(View.VISIBLE);
        }

        // selectTab 1 gives 1 + 3 = 4 and selectTab 2 gives 5, so the three tabs never open sheets
        // 1 to 3.
        sheetNo = selectTab == 0 ? 0 : selectTab + 3;
        readExcelFileFromAssets();
    }

    /**
     * Reuses the row layout as a fixed header, with white text on the status-bar blue. Its four
     * cells label the same views that getView fills with source_from, date, name and type.
     */
    private void setHeader(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_medication_info_main_item, null);
        TextView dateText = (TextView) view.findViewById(R.id.dateText);
        TextView v1 = (TextView) view.findViewById(R.id.v1);
        TextView v2 = (TextView) view.findViewById(R.id.v2);
        TextView v3 = (TextView) view.findViewById(R.id.v3);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        layout.setBackgroundColor(Color.parseColor("#46A4E1"));

        dateText.setTextColor(Color.WHITE);
        v1.setTextColor(Color.WHITE);
        v2.setTextColor(Color.WHITE);
        v3.setTextColor(Color.WHITE);

        dateText.setText("資料來源");
        v1.setText("就醫日期");
        v2.setText("醫事機構");
        v3.setText("疾病分類");

        // The header is added before setAdapter, as older platform versions require. It takes
        // ListView position 0, but getView still receives adapter positions counted from the first
        // data row.
        listView.addHeaderView(view);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
    }

    //Reads the rows of Medication.xls (skipping the header row) into the list and refreshes the adapter.
    public void readExcelFileFromAssets() {
        // Requires adapter to be set. If the open, parse or getSheetAt(sheetNo) fails, the
        // exception is caught and the rows gathered so far stay in the list. A bad sheet index,
        // for example, leaves the list empty and shows no rows.
        list = new ArrayList<JSONObject>();
        InputStream myInput = null;
        HSSFWorkbook myWorkBook = null;
        try {
            // 取得Sheet物件

            // initialize asset manager
            AssetManager assetManager = getAssets();
            //  open excel sheet
            myInput = assetManager.open("Medication.xls");
            // Create a POIFSFileSystem object
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);
            // Create a workbook using the File System
            myWorkBook = new HSSFWorkbook(myFileSystem);
            // Get the selected sheet from the workbook
            HSSFSheet mySheet = myWorkBook.getSheetAt(sheetNo);

            //Iterate through each rows from the sheet
            Iterator<Row> rowIter = mySheet.rowIterator();
            // Counts rows in the order the iterator yields them, not by sheet row number. The
            // first row yielded is dropped as the header, whichever sheet row it is.
            int rowId = 0;

            while (rowIter.hasNext()) {
                HSSFRow row = (HSSFRow) rowIter.next();
                // A fresh object per row. A column with no cell leaves its key absent, and getView
                // then shows an empty string for it.
                JSONObject reader = new JSONObject();
                if(rowId != 0){
                    //Iterate through each columns of each row
                    int columnCount = 0;
                    // cellIterator returns only defined cells, so columnCount is taken from each
                    // cell's sheet column index. Cells after the sixth column are ignored.
                    Iterator<Cell> cellIter = row.cellIterator();
                    while (cellIter.hasNext()) {
                        HSSFCell myCell = (HSSFCell) cellIter.next();
                        columnCount = myCell.getColumnIndex();
                        if(columnCount == 0){
                            // HSSFCell.toString renders by cell type, so a numeric cell comes out
                            // in its double form rather than as Excel displays it.
                            reader.put("source_from", myCell.toString());
                        }else if(columnCount == 1){
                            reader.put("date", myCell.toString());
                        }else if(columnCount == 2){
                            reader.put("name", myCell.toString());
                        }else if(columnCount == 3){
                            reader.put("type", myCell.toString());
                        }else if(columnCount == 4){
                            reader.put("deductible", myCell.toString());
                        }else if(columnCount == 5){
                            reader.put("health insurance", myCell.toString());
                        }
                        columnCount++;
                    }
                    // Every row after the first is added, even one with no cells in columns 0 to
                    // 5, which then shows as a blank line.
                    list.add(reader);
                }
                rowId++;
            }
        } catch (Exception e) {
            System.out.println("error " + e.toString());
        } finally {
            // Closed in finally, so the workbook and the asset stream are released whether parsing
            // succeeded or failed.
            IOUtils.closeQuietly(myWorkBook);
            IOUtils.closeQuietly(myInput);
        }
        /* data to adapter */
        adapter.notifyDataSetChanged();
    }

    /* F O R   T O P   M E N U */
    public void setTop(String title){
        // The first title fragment is added without a back-stack entry. Later calls replace it and
        // push an entry, so Back restores the previous title fragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment tf = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 16);
        if (tf == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void setMenu(){
        // Uses the platform android.app fragment manager rather than the support manager that
        // setTop uses. The menu fragments are therefore platform fragments in a separate manager.
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment tf = fm.findFragmentById(R.id.menulist);

        // A package name containing KingMedTMCA selects MenuListKing. That instance stays local;
        // only the MenuList branch stores its instance in the menu field.
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing menu = new MenuListKing(this);
            if(tf==null){
                ft.add(R.id.menulist,menu);
                ft.commit();
            }else{
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }else {
            menu = new MenuList(this);
            if (tf == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }

    }


    @Override
    public void topLeftClick() {
        // Reports this activity to Globals by its local class name, then closes it.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the drawer panel anchored at the END edge of drawer_layout.
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int select) {
        // select is used as the key into the shared model map. If the entry has no modelName, the
        // JSONException is printed and no navigation happens.
        JSONObject model = globals.getModelMap().get(select);
        try {
            ModelUtil.drawerGoToActivity(this,model.getString("modelName"),model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* L I S T   A D A P T E R */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context context;

        public MyAdapter(Context c){
            context = c;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Data rows only. The ListView adds the header row on top of this count.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data is read straight from list by position, so getItem and getItemId return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MyAdapter.ViewHolder holder;
            // Standard view recycling. The holder is created once per inflated view and found
            // again through the tag.
            if (view == null) {
                holder = new MyAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.activity_medication_info_main_item, null);

                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.dateText = (TextView) view.findViewById(R.id.dateText);
                holder.v1 = (TextView) view.findViewById(R.id.v1);
                holder.v2 = (TextView) view.findViewById(R.id.v2);
                holder.v3 = (TextView) view.findViewById(R.id.v3);
                view.setTag(holder);
            }else {
                holder = (MyAdapter.ViewHolder) view.getTag();
            }

            try {
                JSONObject json = list.get(position);

                String sourceFrom= "";
                // Missing keys fall back to empty text, so a recycled view never keeps the
                // previous row's values.
                if(json.has("source_from"))
                    sourceFrom = json.getString("source_from");

                String date= "";
                if(json.has("date"))
                    date = json.getString("date");

                String name= "";
                if(json.has("name"))
                    name = json.getString("name");

                String type= "";
                if(json.has("type"))
                    type = json.getString("type");

                holder.dateText.setText(sourceFrom);
                holder.v1.setText(date);
                holder.v2.setText(name);
                holder.v3.setText(type);

                // A new listener is set on every bind, replacing the one on a recycled view, so a
                // tap always opens the row now bound there. list.get(position) runs at tap time,
                // against the list current at that moment.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MedicationInfoMainActivity.this,MedicationInfoDetailActivity.class);
                        intent.putExtra("modelName",modelName);
                        // The whole row object goes through as a string, including deductible and
                        // health insurance, which this list does not show.
                        intent.putExtra("medicationData",list.get(position).toString());
                        context.startActivity(intent);
                    }
                });

            }catch (JSONException e){
                e.printStackTrace();
            }
            return view;
        }

        class ViewHolder {
            LinearLayout layout;
            TextView dateText,v1,v2,v3;
        }
    }
}
