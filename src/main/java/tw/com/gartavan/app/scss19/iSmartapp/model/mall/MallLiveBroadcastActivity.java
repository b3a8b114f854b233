/*
 * Plays a live RTMP stream full screen, with no title bar and with screenshots blocked. The stream
 * address comes from the "liveHttpAddr" Intent extra. initail runs getDataFromIntent before
 * showlive, so film_file_path is set before the media source is built. showlive creates a
 * SimpleExoPlayer with adaptive track selection, attaches it to the simple_player view, and starts
 * playback at once. onDestroy releases the player.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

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

/**
 * Implements only Callback_WebApi; unlike the other mall screens it has no header interface.
 */
public class MallLiveBroadcastActivity extends AppCompatActivity implements Callback_WebApi {

    private static final String TAG = "MallLiveBroadcastActivity";
    private Globals globals;
    private AccountData accountData;

    private String modelName;
    private String film_file_path;

    private TabFragment tabFragment;

    private SimpleExoPlayer player;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getStudentByParent":
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getStudentByParent":
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//畫面截圖
        // requestWindowFeature must be called before setContentView. Calling it after the content
        // is set throws, which is why this line sits between the secure flag and the inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar so the player can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_mall_live_broadcast);

        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount accountDataModel = daoAccount.getInstance(this);
        accountData = accountDataModel.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        // Must come last: it reads film_file_path, which getDataFromIntent filled in above.
        showlive();
    }


    private void showlive() {
        // The bandwidth meter feeds AdaptiveTrackSelection, which picks among the stream's video
        // tracks based on measured throughput.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The player is held in a field so onDestroy can release it.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        PlayerView playerView = (PlayerView) findViewById(R.id.simple_player);
        playerView.setPlayer(player);

        DataSource.Factory dataSourceRtmp = new RtmpDataSourceFactory();

        // The URI is parsed from film_file_path exactly as the Intent supplied it.
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceRtmp)
                .createMediaSource(Uri.parse(film_file_path));

        player.prepare(videoSource);
        // Playback starts by itself as soon as enough data is buffered; there is no play button.
        player.setPlayWhenReady(true);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        film_file_path = intent.getStringExtra("liveHttpAddr");
        // An empty address only shows a long toast. Execution continues, and showlive still builds
        // a source from the empty string.
        if (film_file_path.equals("")) {
            Toast.makeText(MallLiveBroadcastActivity.this, "缺少film_file_path欄位", Toast.LENGTH_LONG).show();
        }
        System.out.println("film_file_path = " + film_file_path);
    }

    private void setListener() {

    }

    private void setFindViewById() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
