/*
 * Shows a chosen clinic slot, read from the launching Intent's extras, beside a map with one fixed
 * marker, and books that slot through two chained web calls. Tapping the further button opens a
 * dialog for the patient's ID and name. Its confirm button stores them in fields and calls
 * webapi_getBookingNum. Api_pub replies come back through success: a getBookingNum reply sets
 * bookingNum and starts webapi_ConfirmBooking, and a ConfirmBooking reply picks the success or
 * error dialog from its first element. In this flow userId and userName are always set by the
 * dialog before the second request reads them.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Serves as its own map-ready callback, top-bar listener and web API callback, so every
 * Api_pub(this) created here reports back to success or fail in this class.
 */
public class ConfirmActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface, OnMapReadyCallback {

    private static final String TAG  = "ConfirmActivity" ;
    private TextView newBtn, furtherBtn;
    private TextView dateText, departmentText, docText, locationText;
    private MenuList menu;
    private ArrayList arrayList;
    private GridView grid;
    private AccountData accountData ;
    private Globals globals ;
    private DrawerLayout drawer;
    /**
     * userName and userId are filled only by the input dialog's confirm button; bookingNum is
     * filled from the getBookingNum reply and shown later in the success dialog.
     */
    private String userName, userId, bookingNum;
    private GoogleMap mMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs once the map requested in onCreate is ready; the marker position is hard-coded and
        // does not depend on the room or hospital in the Intent.
        mMap = googleMap;
        // 建立一個 LatLng 物件
        LatLng mapLatLng = new LatLng(22.631392, 120.301803);
        // 透過 MarkerOptions 設定座標位置與標記的文字內容
        mMap.addMarker(new MarkerOptions().position(mapLatLng).title("捷運美麗島站"));


        // 加入定位座標位置
        mMap.setMyLocationEnabled(true);
        // 加入右下縮放按鈕
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // 加入指南針
        mMap.getUiSettings().setCompassEnabled(true);
        // 啟用或停用從地圖執行 Google 地圖應用程式的按鈕
        mMap.getUiSettings().setMapToolbarEnabled(true);

        // 查看支援的地圖縮放倍數
        Log.d(TAG, "最高放大層級：" + mMap.getMaxZoomLevel());
        Log.d(TAG, "最低放大層級：" + mMap.getMinZoomLevel());

        // 將地圖移動到標記位置
        mMap.moveCamera(CameraUpdateFactory.newLatLng(mapLatLng));
        // 拉近地圖比例尺為 16
        mMap.animateCamera(CameraUpdateFactory.zoomTo(16f));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // The cast requires R.id.map in activity_confirm to be a SupportMapFragment; getMapAsync
        // hands the map to onMapReady later, not during this call.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Views are looked up before setListener and setText run, because both use the fields that
        // setFindViewById fills.
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        // Registers this activity in the shared Globals instance; topLeftClick later calls exit on
        // that instance with this class name.
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();
        setFindViewById();
        setListener();

        setTop();
        setMenu();
        setText();
    }

    private void setFindViewById() {
        dateText = findViewById(R.id.dateText);
        departmentText = findViewById(R.id.departmentText);
        docText = findViewById(R.id.docText);
        locationText = findViewById(R.id.locationText);
        furtherBtn = findViewById(R.id.furtherBtn);

        grid = findViewById(R.id.medList);

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * 設定 TOP Fragment
     */
    public void setTop() {
        // Adds a TopFragment when the container is empty, and replaces and pushes onto the back
        // stack only when a different fragment type is there; if a TopFragment is already present,
        // for example after recreation, nothing changes.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        Fragment Frag = TopFragment.newInstance("預約掛號", 14);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, Frag, TopFragment.class.getName());
            ft.commit();
        } else if (!(fragment instanceof TopFragment)) {
            ft.replace(R.id.modeltopLayout, Frag, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        // The package name picks the menu: names containing KingMedTMCA get MenuListKing, all
        // others MenuList. This uses the framework android.app fragment manager, which is separate
        // from the support manager used by setTop.
        if(this.getPackageName().contains("KingMedTMCA")){
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }

        }else {
            menu = new MenuList(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }

    }

    /**
     * Fills the four labels from the date, section, name and room extras; a missing extra yields
     * null, which a TextView shows as empty text.
     */
    private void setText(){
        Intent intent = getIntent();
        dateText.setText(intent.getStringExtra("date"));
        departmentText.setText(intent.getStringExtra("section"));
        docText.setText(intent.getStringExtra("name"));
        locationText.setText(intent.getStringExtra("room"));
    }

    /**
     * The entered ID goes to userId and the name to userName. Neither field is checked, so empty
     * input is sent as empty parameters.
     */
    private void inputDetailDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_detail, null);
        final TextView editText  = view.findViewById(R.id.editText);
        final TextView editText2  = view.findViewById(R.id.editText2);
        final TextView confirmBtn = view.findViewById(R.id.confirmBtn);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = editText2.getText().toString() ;
                userId = editText.getText().toString() ;
                // The dialog closes before the request starts; the reply arrives later in success.
                alertDialog.dismiss();
                webapi_getBookingNum();
            }
        });

        alertDialog.show();
    }

    /**
     * reply is the first value of the ConfirmBooking result. When true, a non-cancelable dialog
     * shows the doctor name with 醫師, the date and bookingNum; when false, a cancelable dialog
     * shows an error title and message.
     */
    private void showConfirmDialog(boolean reply){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if(reply) {
            builder.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_booking, null);
            TextView confirmBtn = view.findViewById(R.id.confirmBtn);


            TextView dateView = view.findViewById(R.id.dateText);
            TextView numView  = view.findViewById(R.id.numText);
            TextView docName  = view.findViewById(R.id.docName);
            docName.setText(this.getIntent().getStringExtra("name") + "醫師");
            dateView.setText("看診日期 : " + this.getIntent().getStringExtra("date"));
            numView.setText(bookingNum);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The home page is located by class name at runtime; if that class is
                        // absent the exception is printed and the dialog stays open.
                        Intent intent = new Intent(ConfirmActivity.this, Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.homepage.HomePageActivity"));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setView(view);
        }else{
            builder.setTitle("錯誤");
            builder.setMessage("發生錯誤, 請再一次");
        }

        builder.create().show();
    }

    /**
     * 按鈕監聽
     */
    private void setListener() {

        furtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ConfirmActivity.this, "確認掛號", Toast.LENGTH_LONG).show();
                inputDetailDialog();
            }
        });
    }

    /**
     * The reply arrives asynchronously in success under apiName getBookingNum. The map is empty,
     * so every parameter travels in the path string, and hospID and shift are added without
     * encoding.
     */
    protected void webapi_getBookingNum() {
        Api_pub api_doctor = new Api_pub(this);
        HashMap<String, String> map = new HashMap<String, String>();
        Intent intent = getIntent();
        String hospID = intent.getStringExtra("HospID");
        String date = intent.getStringExtra("date");
        String name = intent.getStringExtra("name");
        String section = intent.getStringExtra("section");
        String room = intent.getStringExtra("room");
        String shift = intent.getStringExtra("shift");
        // The query is appended to the hospital id, e.g. hospID + "?dayIndex=0&date=" + date +
        // "&room=" + room + "&shiftTime=" + shift. dayIndex is always 0. Texts such as the room
        // ("101診") and the names are URL-encoded.
        api_doctor.getBookingNum(hospID+"?dayIndex=0&date="+Uri.encode(date)+"&room="+Uri.encode(room)+"&shiftTime="+shift, map);
    }

    /**
     * Called from success with the getBookingNum reply. Element 0 becomes the clinic number and is
     * kept in bookingNum for the success dialog; for example, the reply ["12"] sends
     * nClinicNumber=12. An empty array makes getString throw a JSONException, which passes back
     * out through success.
     */
    protected void webapi_ConfirmBooking(JSONArray array) throws JSONException {
        Api_pub api_doctor = new Api_pub(this);
        HashMap<String, String> map = new HashMap<String, String>();
        Intent intent = getIntent();
        String hospID = intent.getStringExtra("HospID");
        String date = intent.getStringExtra("date");
        String name = intent.getStringExtra("name");
        String section = intent.getStringExtra("section");
        String room = intent.getStringExtra("room");
        String shift = intent.getStringExtra("shift");
        bookingNum = array.getString(0);
        // sPatientReason is always the fixed value a, and the patient ID and name come from the
        // input dialog.
        api_doctor.ConfirmBooking("sPatientID="+Uri.encode(userId)+"&sHospID="+hospID+"&sClinicRoom="+Uri.encode(room)+"&sDoctorName="+Uri.encode(name)+"&sShiftTime="+shift+"&sClinicDate="+Uri.encode(date)+"&nClinicNumber="+bookingNum+"&sPatientReason=a&sPatientName="+Uri.encode(userName), map);
    }

    @Override
    public void picClick(int index) {

    }

    @Override
    public void drawerCallback(int index) {

    }

    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // The side drawer opens from the end edge, where the menu fragment added by setMenu is
        // shown.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void success(JSONArray result, String apiName) throws JSONException {
        Log.i(TAG,"ApiName = " + apiName + " para = " + result);
        // Dispatches on apiName, so a getBookingNum reply always leads to a ConfirmBooking
        // request, and a ConfirmBooking reply ends the flow in a dialog.
        switch(apiName){
            case "getBookingNum":
                webapi_ConfirmBooking(result);
                break;
            case "ConfirmBooking":
                // getBoolean accepts a JSON boolean or the strings true and false; any other value
                // throws a JSONException.
                showConfirmDialog(result.getBoolean(0));
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so a failed request leaves the screen unchanged and shows no dialog.
     */
    @Override
    public void fail(JSONObject error, String apiName) {

    }
}
