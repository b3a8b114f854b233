/*
 * Shows a grid of home-care matches and takes the user from picking one through to paying. On
 * create, the activity reads the job request (date, times, work type, address) from the "Recorder"
 * intent extra. It then wires up the views, top bar and side menu, parses the embedded JSON held
 * in tempList and hands its "List" array to a MatchListAdapter. Tapping a grid item opens a
 * confirm dialog that shows the match and computes the order total from hours and rates.
 * Confirming opens a checkout dialog whose two image buttons submit the order through
 * Api_pub.onlineConsume, each with a different pay type. The shared data map carries order_total
 * from the confirm step to the submit step, and the shared mLastClickTime gates many taps to one
 * per second.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Acts as the web API callback, the top-bar handler and the drawer callback for this screen.
 */
public class HomeCareMatchListActivity extends AppCompatActivity
        implements Callback_WebApi, TopInterface, DrawerCallback {
    private static final String TAG = "HomeCareMatchListActivity";
    //    Data
    private Globals globals;
    private String modelName;
    private MenuList menu;
    private AccountData accountData;
    private DrawerLayout drawer;
    /**
     * Received from the launching intent and forwarded unchanged to HomeCareMatchSearchActivity in
     * goToActivity.
     */
    private String nour_member_sno,
            userdata;

    private Spinner filter_spinner;
    private GridView grid;
    private List<JSONObject> list;
    /**
     * Filled from the "Recorder" intent extra by getRecorder; any key missing there leaves its
     * field null.
     */
    private String matchType;
    private String workDate;
    private String startTime;
    private String endTime;
    private String workType;
    private String workAddress;
    private JSONArray matchList;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_match_list);
        initail();
    }

    //    Initial methods
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getRecorder();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // A top fragment that is already present, for example one restored by the fragment
        // manager, is kept instead of being added again.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("居家復健管理");
        }
        setMenu();
        setLayout();
        try {
            // If parsing fails, matchList stays null and the print on the next line throws.
            matchList = new JSONObject(tempList).getJSONArray("List");
        } catch (JSONException e) {
            System.out.println("setJSONArray err = " + e.getMessage());
            e.printStackTrace();
        }
        System.out.println("matchList = " + matchList.toString());
        setGrid(matchList);
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");

        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        filter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * drawer must be assigned here, because topRightClick opens it.
     */
    private void setFindViewById() {
        filter_spinner = (Spinner) findViewById(R.id.filter_spinner);
        grid = (GridView) findViewById(R.id.medList);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        // Create an ArrayAdapter using the string array and a default spinner layout
        String[] temp = new String[]{
                "依年資排序由低到高　　",
                "依年資排序由高到低　　"
        };
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, temp);

        // Apply the adapter to the spinner
        filter_spinner.setAdapter(adapter);
    }

    private void goToActivity(String next) {
        // All debounced handlers share mLastClickTime, so a tap elsewhere within the last second
        // also blocks this one.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (next) {
        }
        // Every call starts HomeCareMatchSearchActivity, passing next as its modelName along with
        // the member serial and user data.
        Intent intent = new Intent(HomeCareMatchListActivity.this, HomeCareMatchSearchActivity.class);
        intent.putExtra("modelName", next);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        startActivity(intent);
    }

    /**
     * Fills the confirm dialog from the selected match. A key missing for a text field shows an
     * empty string, and a missing price key counts as 0. The resulting total is stored in data so
     * webapi_onlineConsume can send it.
     */
    private void showMatchConfirmDialog(JSONObject selectedOrder) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_home_care_match_confirm, null);
        AlertDialog.Builder
                builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        TextView sendBtn = (TextView) view.findViewById(R.id.sendBtn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        TextView userNameText = (TextView) view.findViewById(R.id.home_care_match_textView_1);
        TextView experienceText = (TextView) view.findViewById(R.id.home_care_match_textView_2);
        TextView workTypeText = (TextView) view.findViewById(R.id.home_care_match_textView_3);
        TextView pricePerHourText = (TextView) view.findViewById(R.id.home_care_match_textView_4);
        TextView priceTransText = (TextView) view.findViewById(R.id.home_care_match_textView_5);
        TextView workDateText = (TextView) view.findViewById(R.id.home_care_match_textView_6);
        TextView timeText = (TextView) view.findViewById(R.id.home_care_match_textView_7);
        TextView totalText = (TextView) view.findViewById(R.id.home_care_match_textView_8);

        try {
            userNameText.setText(selectedOrder.getString("UserName"));
        } catch (JSONException e) {
            userNameText.setText("");
            e.printStackTrace();
        }
        try {
            experienceText.setText(selectedOrder.getString("Experience"));
        } catch (JSONException e) {
            experienceText.setText("");
            e.printStackTrace();
        }
        try {
            workTypeText.setText(selectedOrder.getString("WorkType"));
        } catch (JSONException e) {
            workTypeText.setText("");
            e.printStackTrace();
        }
        int PricePerHour = 0;
        try {
            // Prices are stored as strings in the JSON, so "250" becomes 250 here.
            PricePerHour = Integer.parseInt(selectedOrder.getString("PricePerHour"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pricePerHourText.setText("" + PricePerHour);
        int PriceTrans = 0;
        try {
            PriceTrans = Integer.parseInt(selectedOrder.getString("PriceTrans"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        priceTransText.setText("" + PriceTrans);
        workDateText.setText(workDate);
        timeText.setText(startTime + "~" + endTime);
        // Total stays 0 when the times cannot be parsed
        int total = 0;
        // Worked example: 09:00 to 11:30 gives diff 9,000,000 ms, so hr 2 and min 30. At 250 per
        // hour with a transport fee of 250, the total is 2*250 + 250*30/60 + 250 = 500 + 125 + 250
        // = 875. The product is taken before the division by 60, so the integer division drops
        // less.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.TAIWAN);
            Date startDate = formatter.parse(startTime);
            long diff = formatter.parse(endTime).getTime() - startDate.getTime();
            int hr = (int) (diff / (60 * 60 * 1000));
            int min = (int) (diff / (60 * 1000) % 60);
            total = hr * PricePerHour + PricePerHour * min / 60 + PriceTrans;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        totalText.setText("" + total);
        // This is the only place order_total is written, so a submit always sends the total from
        // the most recent confirm dialog.
        data.put("order_total", "" + total);

        final AlertDialog alertDialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving to checkout does not check the debounce, because the confirm dialog
                // already recorded the click time when it opened.
                showCheckoutDialog();
                alertDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The window attributes are edited in place before show(), placing the dialog at the top
        // centre, 100 px down.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.y = 100;
        alertDialog.show();
    }

    /**
     * Uses the AppCompat dialog, unlike the framework AlertDialog in the confirm step. The dialog
     * is created before the listeners so each button can dismiss it.
     */
    private void showCheckoutDialog() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_home_care_match_checkout, null);
        androidx.appcompat.app.AlertDialog.Builder
                builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        ImageView balanceBtn = view.findViewById(R.id.imageView2);
        balanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Pay type "7" goes with the button named balanceBtn. The request is sent before
                // the dialog is dismissed.
                webapi_onlineConsume("7");
                alertDialog.dismiss();
            }
        });
        ImageView cashBtn = view.findViewById(R.id.imageView6);
        cashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Pay type "15" goes with the button named cashBtn.
                webapi_onlineConsume("15");
                alertDialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * The click index i is used directly as an index into para, so the adapter must show items in
     * array order.
     */
    private void setGrid(JSONArray para) {
        MatchListAdapter adapter
                = new MatchListAdapter(this, para);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    showMatchConfirmDialog(para.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared timestamp, in elapsedRealtime milliseconds, of the last accepted tap. Starting at 0
     * lets the first tap through.
     */
    private long mLastClickTime = 0;

    /**
     * The first call adds the title fragment without a back-stack entry. Later calls replace it
     * and push an entry, so Back restores the previous title.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment showFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 16);
        if (showFragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Uses the framework android.app fragment manager, separate from the support manager used by
     * setTop. A package name containing a particular marker selects MenuListKing; any other
     * package gets MenuList, which is kept in the menu field.
     */
    private void setMenu() {
        android.app.FragmentManager manager = getFragmentManager();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        android.app.Fragment showFragment = manager.findFragmentById(R.id.menulist);
        MenuListKing menuListKing = null;
        if (getPackageName().contains("KingMedTMCA")) {
            menuListKing = new MenuListKing(this);
            if (showFragment == null) {
                transaction.add(R.id.menulist, menuListKing);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menuListKing);
                transaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (showFragment == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /**
     * Builds an ImageView for each entry of the "homepage_heping_main" model list. An entry
     * lacking "modelName" or "image" throws inside the try and is skipped. Each view opens its
     * entry's module through ModelUtil.drawerGoToActivity.
     */
    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(HomeCareMatchListActivity.this);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        List<JSONObject> list = globals.getModel("homepage_heping_main");
        for (int i = 0; i < list.size(); i++) {
            final JSONObject object = list.get(i);
            // Copied to a final local so the anonymous listener can capture the index.
            final int finalI = i;
            try {
                final String modelName = object.getString("modelName");
                int image = object.getInt("image");
                ImageView imageView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        if (finalI == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();

                            ModelUtil.drawerGoToActivity(HomeCareMatchListActivity.this, modelName, object);
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        ModelUtil.drawerGoToActivity(HomeCareMatchListActivity.this, modelName, object);
                    }
                });
                imageView.setImageResource(image);
                imageView.setLayoutParams(layoutParams);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the drawer entry for position in the Globals model map and opens its module. An
     * entry without "modelName" is only logged, and nothing opens.
     */
    @Override
    public void drawerCallback(int position) {
        JSONObject object = globals.getModelMap().get(position);
        try {
            String modelName = object.getString("modelName");
            ModelUtil.drawerGoToActivity(HomeCareMatchListActivity.this, modelName, object);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject recordPage;

    /**
     * The Recorder extra is parsed as JSON. If it is absent or invalid, recordPage becomes an
     * empty object and the method returns early, leaving every request field null. Each key is
     * read in its own try, so one missing key does not stop the others.
     */
    private void getRecorder() {
        boolean isJsonObject = false;
        try {
            if (getIntent().getStringExtra("Recorder") != null) {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
                isJsonObject = true;
            } else {
                recordPage = new JSONObject();
            }
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        if (!isJsonObject) {
            return;
        }
        try {
            matchType = recordPage.getString("MatchType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            workDate = recordPage.getString("Date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            startTime = recordPage.getString("StartTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            endTime = recordPage.getString("EndTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            workType = recordPage.getString("WorkType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            workAddress = recordPage.getString("WorkAddress");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveData() {
        System.out.println("recordPage1=" + recordPage.toString());
    }

    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        drawer.openDrawer(8388613);
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Request parameters for onlineConsume. The map lives as long as the activity, so a later
     * order overwrites each key rather than starting from an empty map.
     */
    Map<String, String> data = new HashMap<String, String>();

    /**
     * Completes the map that showMatchConfirmDialog started with order_total, adding pay type,
     * user id and work address. The map is then posted to the base URL from Globals. A null
     * workAddress from a missing Recorder key is put in as-is.
     */
    protected void webapi_onlineConsume(String cash_type) {
        data.put("order_paytype", cash_type);
        data.put("user_sno", accountData.getUserid());
        data.put("user_address", workAddress);
        new Api_pub(HomeCareMatchListActivity.this).onlineConsume(globals.getTargetURLBase(), data);
    }

    /**
     * JSON with a "List" array of matches. Each entry carries UserName, WorkType, Experience,
     * string-typed PricePerHour and PriceTrans, and UserPhoto, the keys the confirm dialog reads.
     */
    private String tempList = "{\"List\":[{\n" +
            "\"UserName\":\"王小明\",\n" +
            "\"WorkType\":\"【生活照顧】【家事服務】【代購物品】\",\n" +
            "\"Experience\":\"2.5\",\n" +
            "\"PricePerHour\":\"250\",\n" +
            "\"PriceTrans\":\"250\",\n" +
            "\"UserPhoto\":\"\"\n" +
            "},{\n" +
            "\"UserName\":\"陳美玲\",\n" +
            "\"WorkType\":\"【家事服務】【代購物品】\",\n" +
            "\"Experience\":\"2.5\",\n" +
            "\"PricePerHour\":\"220\",\n" +
            "\"PriceTrans\":\"250\",\n" +
            "\"UserPhoto\":\"\"\n" +
            "}]}";
}
