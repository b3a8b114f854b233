/*
 * Builds AlertDialogs in two styles. The instance methods use the Context given at construction
 * and, apart from ShowMsgDialog, return a partly set builder that the caller finishes with buttons
 * and shows. The static methods take a Context and show the dialog at once.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/**
 * AlertDialog 工具
 */
public class MyAlertDialog {

	private Context context;
	
	public MyAlertDialog(Context mContext)
	{
		this.context = mContext;
	}
	
	/** 訊息Dialog */
	public void ShowMsgDialog(String mTitle, String mMsg)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this.context);  
		ad.setTitle(mTitle);
		ad.setMessage(mMsg);
		// The listener can be empty because an AlertDialog button closes the dialog on click by
		// itself.
		ad.setNeutralButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		
		ad.show();
	}

	/** 提示框 */
	public AlertDialog.Builder ShowConfirmDialog(String mTitle, String mMsg)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this.context);
		ad.setTitle(mTitle);
		ad.setMessage(mMsg);

		return ad;
	}

	public AlertDialog.Builder ShowEditTextDialog(String mTitle, EditText editText)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this.context);
		ad.setTitle(mTitle);
		ad.setView(editText);

		return ad;
	}

	public static void ShowConfirmDialog(Context context, String mTitle, String mMsg,
			DialogInterface.OnClickListener onClickListener){
		new AlertDialog.Builder(context)
				.setTitle(mTitle)
				.setMessage(mMsg)
				.setPositiveButton(R.string.confirm, onClickListener)
				.show();
	}

	public static void ShowConfirmCancelDialog(Context context, String mTitle, String mMsg,
											   DialogInterface.OnClickListener onClickListener){
		new AlertDialog.Builder(context)
				.setTitle(mTitle)
				.setMessage(mMsg)
				.setPositiveButton(R.string.confirm, onClickListener)
				.setNeutralButton(R.string.cancel, null)
				.show();
	}

	public static void ShowSingleChoiseDialog(Context context, String mTitle, String[] arrayItem,
									DialogInterface.OnClickListener onClickListener){
		new AlertDialog.Builder(context)
				.setTitle(mTitle)
				.setSingleChoiceItems(arrayItem, -1, onClickListener)
				.setPositiveButton(R.string.cancel, null)
				.show();
	}
	
}
