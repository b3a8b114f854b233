/*
 * Shows the details of one medication record passed in the intent as JSON, with three tables below
 * it read from the bundled Medication.xls asset. initail runs its steps in a fixed order: it binds
 * the views, fills the summary text fields and title from the intent, builds one header row and
 * adapter per table, then parses a workbook sheet into each table's list and refreshes that
 * adapter. Every table is backed by a MyAdapter over a List of JSONObject rows keyed code, name,
 * date and total. The title bar and drawer callbacks route navigation the same way as the app's
 * other module screens.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.medication;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Closeable;
import java.io.IOException;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class MedicationInfoDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback{

    private final static String TAG = MedicationInfoDetailActivity.class.getSimpleName();

    private Globals globals;
    private AccountData accountData;
    private String modelName;
    private DrawerLayout drawer;
    private MenuList menu;
    private Button btn_close;
    /**
     * listView1 to listView3 show workbook sheets 1 to 3 (the second to fourth sheets, counted
     * from zero) through adapter1 to adapter3 and list1 to list3.
     */
    private ListView listView1, listView2, listView3;
    private MyAdapter adapter1;
    private MyAdapter adapter2;
    private MyAdapter adapter3;


    private TextView tv_medication_from, tv_medication_date, tv_medication_type, tv_medication_deductible, tv_medication_health_insurance, tv_medication_place;

    /**
     * The lists are created when the field is declared, so the adapters built in setHeader hold
     * the same instances that readExcelFileFromAssets later fills.
     */
    private List<JSONObject> list1 = new ArrayList<>();
    private List<JSONObject> list2 = new ArrayList<>();
    private List<JSONObject> list3 = new ArrayList<>();

    /**
     * The medication record parsed from the intent's "medicationData" extra; it stays null if
     * parsing fails.
     */
    private JSONObject medicationData;


    @Override
    public void success(JSONArray jsPara, String apiName) throws JSONException {
        System.out.println("ApiName = "+ apiName+" para = "+jsPara);
        switch (apiName){
        }
    }

    @Override
    public void fail(JSONObject joPara, String apiName) {
        Logs.e(TAG,"ApiName = "+ apiName+" para = "+joPara);
        switch (apiName){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_medication_info_detail);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // setFindViewById has to come first because getDataFromIntent writes into the text views.
        // setHeader has to come before readExcelFileFromAssets because reading calls
        // notifyDataSetChanged on the adapters that setHeader creates.
        setFindViewById();
        getDataFromIntent();
        setListener();

        setHeader(0);
        setHeader(1);
        setHeader(2);

        readExcelFileFromAssets(1, list1);
        readExcelFileFromAssets(2, list2);
        readExcelFileFromAssets(3, list3);

        setMenu();


    }

    private void getDataFromIntent() {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        String medicationData_str = it.getStringExtra("medicationData");

        // name starts empty so the title logic below still has a value if JSON parsing fails.
        String name = "";
        try {
            medicationData = new JSONObject(medicationData_str);
            // Any field missing from the record is shown as "-".
            String source_from = "-",date = "-",type = "-",deductible = "-",health_insurance = "-";

            if(medicationData.has("source_from")){
                source_from = medicationData.getString("source_from");
            }
            if(medicationData.has("date")){
                date = medicationData.getString("date");
            }
            if(medicationData.has("name")){
                name = medicationData.getString("name");
            }else{
                name = "-";
            }
            if(medicationData.has("type")){
                type = medicationData.getString("type");
            }
            if(medicationData.has("deductible")){
                deductible = medicationData.getString("deductible");
            }
            // The key is "health insurance", with a space, unlike the other keys.
            if(medicationData.has("health insurance")){
                health_insurance = medicationData.getString("health insurance");
            }

            // Cuts off everything from the first dot, so a decimal display turns whole. For
            // example, "150.0" becomes "150". With no dot (-1) or a leading dot (0), the text is
            // left as it is.
            int intLength = deductible.indexOf('.');
            if(intLength>0){
                deductible = deductible.substring(0, intLength);
            }

            intLength = health_insurance.indexOf('.');
            if(intLength>0){
                health_insurance = health_insurance.substring(0, intLength);
            }


            tv_medication_from.setText(source_from);
            tv_medication_date.setText(date);
            tv_medication_place.setText(name);
            tv_medication_type.setText(type);
            tv_medication_deductible.setText(deductible);
            tv_medication_health_insurance.setText(health_insurance);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("modelName = "+ modelName);

        // If name is "-", the title is just 用藥資訊. Otherwise the name and a space go in front. If
        // parsing failed, name is still "", so the prefix is a single space.
        String placename ="";
        if(name.equalsIgnoreCase("-")){
            placename = "";
        }else{
            placename = name+" ";
        }

        // The title bar is added only when no restored one is present.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop(placename+"用藥資訊");
        }

    }


    private void setListener() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    //set Find view by ID
    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        btn_close = findViewById(R.id.btn_close);
        listView1 = findViewById(R.id.listView1);
        listView2 = findViewById(R.id.listView2);
        listView3 = findViewById(R.id.listView3);

        tv_medication_from = findViewById(R.id.tv_medication_from);
        tv_medication_date = findViewById(R.id.tv_medication_date);
        tv_medication_place = findViewById(R.id.tv_medication_place);
        tv_medication_type = findViewById(R.id.tv_medication_type);
        tv_medication_deductible = findViewById(R.id.tv_medication_deductible);
        tv_medication_health_insurance = findViewById(R.id.tv_medication_health_insurance);

    }

    /**
     * kind 0, 1 and 2 each build the blue header row for one table from the same item layout used
     * by the data rows. The header is added to the ListView before setAdapter, and the adapter is
     * bound to the matching list. The two non-drug tables hide the second column.
     */
    private void setHeader(int kind) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated without a parent, since addHeaderView attaches it to the list
        // afterwards.
        View layout = inflater.inflate(R.layout.activity_medication_info_detail_item, null);

        TextView dateText = layout.findViewById(R.id.dateText);
        TextView v1 = layout.findViewById(R.id.v1);
        TextView v2 = layout.findViewById(R.id.v2);
        TextView v3 = layout.findViewById(R.id.v3);

        LinearLayout llLayout = layout.findViewById(R.id.layout);
        llLayout.setBackgroundColor(Color.parseColor("#46A4E1"));

        dateText.setTextColor(Color.WHITE);
        v1.setTextColor(Color.WHITE);
        v2.setTextColor(Color.WHITE);
        v3.setTextColor(Color.WHITE);

        if (kind == 0) {
            dateText.setText("藥品醫囑代碼");
            v1.setText("藥品名稱");
            v2.setText("給藥日數");
            v3.setText("醫囑總量");

            listView1.addHeaderView(layout);
            adapter1 = new MyAdapter(this, list1);
            listView1.setAdapter(adapter1);
        } else if (kind == 1) {
            dateText.setText("非藥品醫囑代碼");
            v1.setText("非藥品醫囑名稱");
            v2.setVisibility(View.GONE);
            v3.setText("醫囑總量");

            listView2.addHeaderView(layout);
            adapter2 = new MyAdapter(this, list2);
            listView2.setAdapter(adapter2);
        } else if (kind == 2) {
            dateText.setText("檢驗(查)項目醫囑代碼");
            v1.setText("檢驗(查)項目醫囑名稱");
            v2.setVisibility(View.GONE);
            v3.setText("醫囑總量");

            listView3.addHeaderView(layout);
            adapter3 = new MyAdapter(this, list3);
            listView3.setAdapter(adapter3);
        }
    }

    /**
     * Binds each JSONObject row to the four columns of the item layout: code, name, date and
     * total. Views are recycled through a ViewHolder kept in the view's tag.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<JSONObject> list;

        public MyAdapter(Context c, List<JSONObject> list) {
            mInflater = LayoutInflater.from(c);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated only when there is no recycled view. A recycled view reuses
            // the holder saved in its tag, so findViewById runs once per view.
            final ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.activity_medication_info_detail_item, null);

                    holder.layout = convertView.findViewById(R.id.layout);
                    holder.dateText = convertView.findViewById(R.id.dateText);
                    holder.v1 = convertView.findViewById(R.id.v1);
                    holder.v2 = convertView.findViewById(R.id.v2);
                    holder.v3 = convertView.findViewById(R.id.v3);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The date column is shown only when this adapter's list equals list1, so the drug
                // table matches its header and the other two hide it.
                if (list.equals(list1)) {
                    holder.v2.setVisibility(View.VISIBLE);
                } else {
                    holder.v2.setVisibility(View.GONE);
                }

            try {
                JSONObject job = list.get(position);

                String code = "";
                String medication_date = "";
                String name = "";
                String total = "";

                // Any key missing from the row is left as an empty string in its column.
                if(job.has("code")){
                    code = job.getString("code");
                }

                if(job.has("date")){
                    medication_date = job.getString("date");
                }

                if(job.has("name")){
                    name = job.getString("name");
                }

                if(job.has("total")){
                    total = job.getString("total");
                }

                holder.dateText.setText(code);
                holder.v1.setText(name);
                holder.v2.setText(medication_date);
                holder.v3.setText(total);

            } catch (JSONException e) {
                e.printStackTrace();
            }
                // The listener is set again on every bind, so a recycled row toasts its current
                // position and not the one it had when it was inflated.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getBaseContext(), "Position = "+position, Toast.LENGTH_LONG).show();
                    }
                });
                return convertView;
        }

        class ViewHolder {
            LinearLayout layout;
            TextView dateText;
            TextView v1;
            TextView v2;
            TextView v3;
        }
    }

    /**
     * Opens and parses Medication.xls again on every call, so the three calls in initail read the
     * asset three times. mySheet is a zero-based sheet index. Each row after the first becomes a
     * JSONObject appended to list. Any exception is printed and stops the read, keeping the rows
     * added so far, and the adapter still gets refreshed.
     */
    public void readExcelFileFromAssets(int mySheet , List list) {
        InputStream myInput = null;
        HSSFWorkbook myWorkBook = null;
        try {
            // initialize asset manager
            AssetManager assetManager = getAssets();
            //  open excel sheet
            myInput = assetManager.open("Medication.xls");
            // Create a POI File System object
            POIFSFileSystem myFileSystem = new POIFSFileSystem(myInput);
            // Create a workbook using the File System
            myWorkBook = new HSSFWorkbook(myFileSystem);
            // Get the requested sheet from workbook
            HSSFSheet sheet = myWorkBook.getSheetAt(mySheet);
            //calling row iterator.
            Iterator<Row> rowIter = sheet.rowIterator();
            int row_num = 0;
            // Traversing over each row of XLS file, skipping the header row
            while (rowIter.hasNext()) {
                HSSFRow row = (HSSFRow) rowIter.next();
                JSONObject job = new JSONObject();
                // Row 0 is the header of the sheet, so it is skipped.
                if(row_num!=0){
                    // cellIterator yields only cells present in the file, so i is taken from each
                    // cell's column index. Cells after the fourth column are ignored.
                    Iterator<Cell> cellIterator = row.cellIterator();
                    int i = 0;
                    while (cellIterator.hasNext()) {
                        HSSFCell cell = (HSSFCell) cellIterator.next();
                        i = cell.getColumnIndex();
                        if (i==0){
                            // cell.toString() gives each cell's display text, so numeric cells can
                            // come out with a decimal part.
                            job.put("code", cell.toString());
                        }else if (i==1){
                            job.put("name", cell.toString());
                        }else if (i==2){
                            job.put("date", cell.toString());
                        }else if (i==3){
                            job.put("total", cell.toString());
                        }
                        i++;
                    }
                    list.add(job);
                }
                row_num++;
            }
        } catch (Exception e) {
            System.out.println("error " + e.toString());
        } finally {
            // Both resources are closed even after an error; the workbook is closed before the
            // stream it was read from.
            closeQuietly(myWorkBook);
            closeQuietly(myInput);
        }

        // Maps the sheet index to its adapter: 1 to adapter1, 2 to adapter2 and 3 to adapter3. Any
        // other index refreshes nothing.
        if (mySheet==1){
            adapter1.notifyDataSetChanged();
        }else if (mySheet==2){
            adapter2.notifyDataSetChanged();
        }else if (mySheet==3){
            adapter3.notifyDataSetChanged();
        }
    }


    /**
     * Closes o if it is Closeable and ignores IOException. A null or non-Closeable value fails the
     * instanceof check and is skipped.
     */
    private static void closeQuietly(Object o) {
        if (o instanceof Closeable) {
            try {
                ((Closeable) o).close();
            } catch (IOException ignored) {
            }
        }
    }


    //set top fragment
    public void setTop(String title) {
        // If the container is empty the title bar is added. Otherwise it is replaced and pushed
        // onto the back stack, so a back press restores the earlier title.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment mf = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 16);
        if (mf == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }


    private void setMenu() {
        // The drawer menu is handled by the framework FragmentManager, not the support one.
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment mf = fm.findFragmentById(R.id.menulist);

        // Check package name
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing menu = new MenuListKing(this);
            if (mf == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }else {
            menu = new MenuList(this);
            if (mf == null) {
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
        // Globals is given this activity's class name, and then the screen closes.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Gravity.END opens the drawer on the trailing side.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {
    }

    @Override
    public void drawerCallback(int position) {
        // The position is the key into the Globals model map. The entry's "modelName" field
        // chooses where to go; if that field is missing, the error is printed and nothing opens.
        JSONObject item = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
