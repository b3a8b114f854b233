/*
 * Shows one news item with a muted, controller-driven video. onCreate sets the layout and runs
 * initail, which registers with Globals, loads the account and parses the "data" extra as JSON. It
 * then finds the views, adds the header if the container is empty and prepares the video. A
 * JSONException from parsing is caught in onCreate, but it stops initail before the views are
 * found and the video is set up.
 */
package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class LatestNewsDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG = "LatestNewsActivity";
    private AccountData accountData;
    private Globals globals;
    private TextView titleText;
    private TextView countText;
    private TextView contentText;
    private VideoView videoView;

    @Override
    public void success(JSONArray object, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject object, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news_detail);
        try {
            initail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing runs first, so bad JSON skips every later step. setFindViewById must come before
     * playVideo, which uses videoView.
     */
    private void initail() throws JSONException {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("最新消息＆影片");
        }
        playVideo();
    }

    private void getDataFromIntent() throws JSONException {
        Intent intent = getIntent();
        // The extra is the JSONObject string that LatestNewsActivity passes; text that is not
        // valid JSON makes the constructor throw JSONException.
        String data = intent.getStringExtra("data");
        JSONObject obj = new JSONObject(data);
    }

    private void setFindViewById() {
        titleText = (TextView) this.findViewById(R.id.titleText);
        countText = (TextView) this.findViewById(R.id.countText);
        contentText = (TextView) this.findViewById(R.id.contentText);
        videoView = (VideoView) this.findViewById(R.id.videoView);
    }

    private void setListener() {

    }

    private void playVideo() {
        // Points at the raw resource named "tutorial" bundled in this app's own package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/tutorial");
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once prepared, both the left and right volume are set to 0, so the video plays
                // muted.
                mp.setVolume(0,0);
            }
        });
        // The controller anchored to the video supplies the play and pause controls. start() is
        // not called here, so playback begins only through the controller.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
    }

    /**
     * Same add-or-replace header logic as the list screen, with 6 as the second argument.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
