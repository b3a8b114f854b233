/*
 * Shows a camera QR scanner under the same header as the family list screen. The camera runs only
 * while the activity is in the foreground: onResume starts it through QrScanner and onPause stops
 * it. handleResult receives each decoded code, prints it, and restarts the camera so scanning
 * continues. The web API callbacks only print or log.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class WiseHealthFamilyScanActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, ZXingScannerView.ResultHandler {

    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private String modelName;
    private AccountData accountData;
    /**
     * Looked up in setFindViewById during onCreate, so it is set before the first onResume uses
     * it.
     */
    private ZXingScannerView mScannerView;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {

            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wise_health_family_scan);
        initail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QrScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is not visible; onResume starts it again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // Adds the header only when the FragmentManager has not restored one after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("編輯-我關心的家人");
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
    }

    private void setFindViewById() {
        mScannerView = findViewById(R.id.scannerView);
    }

    //=====================================================================
    public void QrScanner() {
        // The handler must be set again before each start so the next decoded code reaches
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    //=============  topFragment ===============
    public void setTop(String data) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        // Header configuration value 6, the same as the info detail screen.
        Fragment toFragment = TopFragment.newInstance(data, 6);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.commit();

        } else {
            transaction.replace(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Called with each decoded code. The text is only printed, then the camera is stopped and
     * restarted for the next scan.
     */
    @Override
    public void handleResult(Result result) {
        String code = result.getText();
        System.out.println("code = " + code);
        // Restart scanning after each result
        mScannerView.stopCamera();
        QrScanner();
    }


}
