/*
 * Adds a seconds counter to a ProgressDialog; once the counter passes the timeout (30 unless
 * given), the counter dismisses the dialog and shows an alert titled by setAlertTitle. show starts
 * a one-second timer whose ticks raise the counter on the timer thread and post a message to a
 * handler, which compares and touches the UI on the thread that built the dialog. dismiss stops
 * the timer.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * 具逾時提示的 ProgressDialog
 */
public class MyProgressDialog extends ProgressDialog {
	
	/* Context */
	private Context mContext;

	/* Timer() */
	private Timer timer;
	private int timeout = 30;
    private int timeSecond;
    
    /* AlertDialog 的標題 */
    private String alertTitle;
	
	public MyProgressDialog(Context context) {
		super(context);
		mContext = context;
		
		this.timer = new Timer();
	}
	
	public MyProgressDialog(Context context, int number)
	{
		super(context);
		
		/* Context */
		mContext = context;
		
		this.timeout = number;
		
		this.timer = new Timer();
	}
	
	/**
	 * 設定 AlertDialog 的標題
	 * alrtTitle : 標題
	 */
	public void setAlertTitle(String alrtTitle)
	{
		this.alertTitle = alrtTitle;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//判斷秒數
			if(timeSecond > timeout){
				dismiss();
				// With the default 30, the first tick sets the counter to 1 at once, so the count
				// first exceeds 30 on the tick about 30 seconds after show.
				new AlertDialog.Builder(mContext).setTitle(alertTitle)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {}
	            }).show();
			}
		}
	};
	
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			
			timeSecond++;
			System.out.println("timeSecond = "+timeSecond);
			Message message = new Message();
			handler.sendMessage(message);
		}
	};
	
	@Override
	public void show() {
		super.show();
		
		timeSecond = 0;
		// A cancelled Timer cannot schedule again, so it is replaced, and the shared timerTask is
		// wrapped in a fresh TimerTask because one TimerTask instance can be scheduled only once.
		timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerTask.run();
			}
		}, 0, 1000);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		timer.cancel();
	}

}
