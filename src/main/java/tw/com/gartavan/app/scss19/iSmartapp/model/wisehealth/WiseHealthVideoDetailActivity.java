/*
 * Plays one video full screen from a path carried in the launching intent. onCreate sets secure
 * and fullscreen window flags and drops the title bar before setContentView. initail then reads
 * film_file_path from the "data" JSON extra, looks up the VideoView and starts playback with a
 * MediaController attached. The web API callbacks only print or log what they receive.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class WiseHealthVideoDetailActivity extends AppCompatActivity implements Callback_WebApi {

    private static final String TAG = "MallListActivity";

    private List<JSONObject> list;
    private TabFragment tabFragment;

    private Globals globals;
    private AccountData accountData;

    private VideoView vidView;
    private MediaController vidControl;
    private RelativeLayout layout;

    private String modelName;
    private String film_file_path;


    String vidAddress = "https://www.youtube.com/watch?v=8Lq3HyBCuAA";

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);

        switch (ApiName) {
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);

        switch (ApiName) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wise_health_video_detail);

        initail();
    }

    /**
     * getDataFromIntent and setFindViewById must both run before setVideo, which needs
     * film_file_path and vidView.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setVideo();
    }

    /**
     * Anchors the playback controls to the video view, stretches the view to all four parent edges
     * and starts playback at once.
     */
    private void setVideo() {
        vidControl = new MediaController(this);
        vidControl.setAnchorView(vidView);

        vidView.setMediaController(vidControl);

        Uri uri = Uri.parse(film_file_path);
        vidView.setVideoURI(uri);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        vidView.setLayoutParams(lp);
        vidView.start();
        vidView.requestFocus();
    }

    private void getDataFromIntent() {

        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        String data = intent.getStringExtra("data");

        try {
            JSONObject obj = new JSONObject(data);

            // Accepts either key spelling; when neither exists key becomes "Film_file_path",
            // optString returns "" and the toast below fires.
            String key = obj.has("film_file_path") ? "film_file_path" : "Film_file_path";
            film_file_path = obj.optString(key);
            // An empty path only shows a toast; setVideo still runs with it afterwards.
            if (film_file_path.equals("")) {
                Toast.makeText(this, "缺少film_file_path欄位", Toast.LENGTH_LONG).show();
            }

            System.out.println("film_file_path = " + film_file_path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setFindViewById() {
        vidView = (VideoView) this.findViewById(R.id.myVideo);
        layout = (RelativeLayout) this.findViewById(R.id.layout);
    }

    private void setListener() {

    }


}
