/*
 * Shows the nurse's screen: the department's inpatients and its open call requests, each in its
 * own ListView backed by a list of the rows' JSON objects. onCreate sets up views, click handlers,
 * the top bar and the drawer menu through initail, and onResume then asks the web API for both
 * lists. Replies come back through success, which picks the handler by API name; setList refills
 * the backing list and the adapter in the same order, so a tapped position indexes the right row.
 * Marking a call request as handled sends editCallRes, and a good reply fetches the call list
 * again.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.patientinfo.PatientInfoMainActivity;

/**
 * Nurse home page (login type 1). It lists the inpatients of the nurse's department, whose rows open
 * the patient's record, and the department's open call requests, which a tap marks as handled.
 * The department is the one the login stored in the "HepingRequestCallAction" preferences.
 */
public class NurseHomePageActivity extends AppCompatActivity implements DrawerCallback, Callback_WebApi, TopInterface {
    /**
     * Tag for the log line written when an API call fails.
     */
    private static final String TAG = "NurseHomePageActivity";
    private Globals globals;
    private AccountData accountData;
    private DrawerLayout drawer;
    private MenuList menu;
    private ListView patientList, callResList;
    /**
     * Row i here is the row shown at adapter position i; setList clears and refills it on each
     * reply, and the item click handler reads it by position.
     */
    private final List<JSONObject> patients = new ArrayList<>();
    /**
     * Holds the call-request rows, index-matched to callResList's adapter in the same way as
     * patients.
     */
    private final List<JSONObject> callRes = new ArrayList<>();
    /**
     * Read once in initail and sent as is in both list queries; it is the empty string when the
     * preference was never stored.
     */
    private String department_sno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and blanks the screen in the recent-apps view, since the
        // lists show patient data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_nurse_home_page);
        // Must run here, before onResume, because the queries there use globals and
        // department_sno, which initail sets.
        initail();
    }

    /**
     * Both lists are queried again on every return, since a patient's page may have changed them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webapi_queryInformationList();
        webapi_queryCallResList0();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // Set before setFindViewById, which puts this account's name on screen.
        accountData = daoAccount.getInstance(this).getAccount();
        department_sno = getSharedPreferences("HepingRequestCallAction", MODE_PRIVATE).getString("department_sno", "");

        setFindViewById();
        setListener();
        setTop();
        setMenu();
        // The call-request alarm (AlarmReceiver) is a notification, which API 33+ shows only once the
        // user allows them.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        TextView accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getName());
        patientList = findViewById(R.id.patientList);
        callResList = findViewById(R.id.callResList);
    }

    private void setListener() {
        patientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row carries the Information_sno, Medical_record_sno, Medical_user_name and Sex
                // the patient's page reads.
                Intent intent = new Intent(NurseHomePageActivity.this, PatientInfoMainActivity.class);
                intent.putExtra("modelName", "病患資訊");
                // The whole row object goes across as a JSON string, not single fields.
                intent.putExtra("patient_info", patients.get(position).toString());
                startActivity(intent);
            }
        });
        callResList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is taken now, so confirming still acts on this row even if a
                // refresh has rebuilt callRes while the dialog was open.
                final JSONObject item = callRes.get(position);
                MyAlertDialog.ShowConfirmCancelDialog(NurseHomePageActivity.this, "需求通報", callResText(item) + "\n確定已處理?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the row's Call_res_sno is sent; success then fetches the call list
                        // again, so the row disappears once the server no longer lists it.
                        webapi_editCallRes(item.optString("Call_res_sno"));
                    }
                });
            }
        });
    }

    public void setTop() {
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        Fragment fragment = fragManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("", 21);
        // A restored activity already has a fragment in this container, so it is replaced; adding
        // would put a second top bar over it.
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
        }
        transaction.commit();
    }

    private void setMenu() {
        // MenuList is added through the framework fragment manager rather than the support one, so
        // it must be an android.app.Fragment.
        android.app.FragmentManager fragMan = getFragmentManager();
        android.app.FragmentTransaction fragTransaction = fragMan.beginTransaction();
        android.app.Fragment fragment = fragMan.findFragmentById(R.id.menulist);
        menu = new MenuList(this);
        if (fragment == null) {
            fragTransaction.add(R.id.menulist, menu);
        } else {
            fragTransaction.replace(R.id.menulist, menu);
        }
        fragTransaction.commit();
    }

    /**
     * Fills list from a reply's List (either key case). A status other than "1" empties it.
     */
    private void setList(JSONArray response, List<JSONObject> list, ListView listView, boolean isCallRes) throws JSONException {
        // Only the first element of the reply is read; an empty array makes getJSONObject throw
        // JSONException, which leaves success.
        JSONObject data = response.getJSONObject(0);
        // Cleared before the status check, so a reply whose status is not "1" leaves both the
        // backing list and the new adapter empty.
        list.clear();
        List<String> texts = new ArrayList<>();
        if (data.getString(data.has("status") ? "status" : "Status").equalsIgnoreCase("1")) {
            JSONArray array = data.getJSONArray(data.has("List") ? "List" : "list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(item);
                // For a patient, Bednum_name may be missing (it reads as empty), but
                // Medical_user_name and Sex are read with getString, which throws if either is
                // absent.
                texts.add(isCallRes ? callResText(item) : item.optString("Bednum_name") + " " + item.getString("Medical_user_name") + " " + item.getString("Sex"));
            }
        }
        // A fresh adapter replaces the old one on each reply; texts and list grow together, so
        // their indexes match.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    private String callResText(JSONObject item) {
        // Missing keys read as empty strings, so a row with Call_time "08:30", no
        // Medical_user_name and a type name gives "08:30" and the type name with two spaces
        // between them.
        return item.optString("Call_time") + " " + item.optString("Medical_user_name") + " " + item.optString("Call_type_name");
    }

    protected void webapi_queryInformationList() {
        // A new Api_pub with this activity as the callback; its reply arrives in success or fail,
        // tagged with the API name.
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("department_sno", department_sno);
        api_pub.queryInformationList(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryCallResList0() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("department_sno", department_sno);
        api_pub.queryCallResList0(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * The request key is lowercase "call_res_sno", while the row field it comes from is
     * "Call_res_sno".
     */
    protected void webapi_editCallRes(String call_res_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("call_res_sno", call_res_sno);
        api_pub.editCallRes(globals.getVGHTaichungURLBase(), para);
    }

    @Override
    public void success(JSONArray response, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName);
        // API names other than these three are ignored.
        switch (ApiName) {
            case "queryInformationList":
                setList(response, patients, patientList, false);
                break;
            case "queryCallResList0":
                setList(response, callRes, callResList, true);
                break;
            case "editCallRes":
                JSONObject data = response.getJSONObject(0);
                // Same status rule as setList: the key may be either case, and only "1" counts as
                // success.
                if (data.getString(data.has("status") ? "status" : "Status").equalsIgnoreCase("1")) {
                    webapi_queryCallResList0();
                } else {
                    // On a refused edit the call list is not refreshed; err_msg is shown, and the
                    // dialog is empty if the reply has none.
                    MyAlertDialog.ShowConfirmDialog(this, "", data.optString("err_msg"), null);
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String ApiName) {
        // A failed call is only logged, so the affected list keeps the rows it had before.
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
    }

    @Override
    public void drawerCallback(int position) {
        // position indexes globals.getModelMap(), as on the patient home page.
        JSONObject item = globals.getModelMap().get(position);
        try {
            // modelName picks the screen to open; if the entry has no modelName, the JSONException
            // is printed and nothing opens.
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topRightClick() {
        // The top bar's right button opens the member centre.
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("modelName", "會員中心");
        startActivity(intent);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void topLeftClick() {

    }
}
