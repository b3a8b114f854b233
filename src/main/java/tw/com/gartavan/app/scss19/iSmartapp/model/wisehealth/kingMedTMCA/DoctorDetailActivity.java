/*
 * Loads one doctor's profile using the UserRowid extra, shows it, and lets the user go on to the
 * timetable. initail registers the activity with Globals, looks up views, adds the top bar and
 * side menu, and starts the getDoctorDetail request. The reply returns through success, which
 * passes it to setGrid to fill the texts and photo. setGrid is also the only place the book button
 * gets its click listener.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.image.ImageTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class DoctorDetailActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {

    private static final String TAG = "DoctorDetailActivity";
    private TextView expertiseText, instituteText, experienceText, certText, docName;
    private ImageView docPic;
    private MenuList menu;
    private ArrayList arrayList;
    private GridView grid;
    private AccountData accountData;
    private Globals globals;
    private DrawerLayout drawer;
    private ImageView bookBtn ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);

        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();

        setFindViewById();

        // The guard keeps a restored top fragment after recreation; setTop itself would otherwise
        // replace it and push a back-stack entry.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        webapi_getDoctorDetail();
    }

    /**
     * Reads only the first object in the array. Keys are read in order, so if the array is empty
     * or a key is missing, the JSONException is caught below, fields set before the failure keep
     * their new values, and the later fields and the button listener are skipped.
     */
    private void setGrid(JSONArray array) {
        try {
            Toast.makeText(this, "你選取了" + array.getJSONObject(0).getString("UserName"), Toast.LENGTH_SHORT).show();
            expertiseText.setText(array.getJSONObject(0).getString("UserExpertise"));
            instituteText.setText(array.getJSONObject(0).getString("UserInstitute"));
            experienceText.setText(array.getJSONObject(0).getString("UserExperience"));
            certText.setText(array.getJSONObject(0).getString("UserCertificate"));
            docName.setText(array.getJSONObject(0).getString("UserName"));
            ImageTools.setImage(docPic, array.getJSONObject(0).getString("UserPhoto"));
            bookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes sectionName, UserRowid and UserName from this activity's own Intent
                    // rather than from the reply, along with an empty HospID.
                    Intent intent = new Intent(DoctorDetailActivity.this, TimeTableActivity.class);
                    intent.putExtra("HospID", "");
                    intent.putExtra("sectionName", getIntent().getStringExtra("sectionName"));
                    intent.putExtra("UserRowid", getIntent().getStringExtra("UserRowid"));
                    intent.putExtra("UserName", getIntent().getStringExtra("UserName"));
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setFindViewById() {
        expertiseText = findViewById(R.id.expertiseText);
        instituteText = findViewById(R.id.instituteText);
        experienceText = findViewById(R.id.experienceText);
        certText = findViewById(R.id.certText);
        docName = findViewById(R.id.docName);
        docPic = findViewById(R.id.docPic);
        bookBtn = findViewById(R.id.bookBtn);

        grid = findViewById(R.id.medList);

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    @Override
    public void picClick(int index) {

    }

    @Override
    public void topLeftClick() {
        // Asks Globals to exit using this class name, then finishes this activity.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * 設定 TOP Fragment
     */
    public void setTop() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        Fragment Frag = TopFragment.newInstance("醫師簡介", 14);
        // Unlike the guarded call in initail, this branch replaces any fragment already present,
        // including an existing TopFragment, and adds a back-stack entry.
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, Frag, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, Frag, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        // As in ConfirmActivity, a package name containing KingMedTMCA selects MenuListKing and
        // any other name selects MenuList, on the framework fragment manager.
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
     * The UserRowid extra is passed unchanged as the request argument with an empty map; the
     * result comes back in success under getDoctorDetail.
     */
    protected void webapi_getDoctorDetail() {
        Api_pub api_doctor = new Api_pub(this);
        HashMap<String, String> map = new HashMap<String, String>();
        api_doctor.getDoctorDetail(getIntent().getStringExtra("UserRowid"), map);
    }

    @Override
    public void success(JSONArray result, String apiName) throws JSONException {
        Log.i(TAG, "ApiName = " + apiName + " para = " + result);
        // Only getDoctorDetail replies are handled; any other apiName is ignored.
        switch (apiName) {
            case "getDoctorDetail":
                setGrid(result);
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so on error the labels keep their layout text and the book button
     * stays without a listener.
     */
    @Override
    public void fail(JSONObject error, String apiName) {

    }

    @Override
    public void drawerCallback(int index) {

    }
}
