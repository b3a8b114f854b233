/*
 * Turns the day list built by TimeTableActivity into grid cells, one per day, each showing the
 * date and three shift buttons. For each session in a day's Data array, the ShiftTimeDescript
 * value (morning, afternoon or evening) picks which button becomes a pink booking button. That
 * button is wired through booking, which opens ConfirmActivity with the session's details and the
 * ID given to the constructor.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.R;

public class TimeTableAdapter extends BaseAdapter {

	private final JSONArray data;
	private Context context;
	/**
	 * Passed unchanged as the HospID extra by every booking button of this adapter.
	 */
	private String HospID;

	public TimeTableAdapter(Context context, JSONArray data, String HospID) {
		this.context = context;
		this.data = data;
		this.HospID = HospID;
	}
	@Override
	public int getCount() {
		// One cell per day object.
		return data.length();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		try {
			//資料來源
			final JSONObject itemData1 = data.getJSONObject(i);
			if (view == null) {
				// A fresh item layout is inflated on every call, so a cell never shows a listener
				// or pink style left over from another day's cell.
				view = LayoutInflater.from(context).inflate(R.layout.time_table_item, null);
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.time_table_item, null);
			}

			//取view
			TextView dateText =  view.findViewById(R.id.dateText);
			TextView bookBtn = view.findViewById(R.id.bookBtn);
			TextView bookBtn2 = view.findViewById(R.id.bookBtn2);
			TextView bookBtn3 = view.findViewById(R.id.bookBtn3);
			// A session with any other ShiftTimeDescript leaves every button as the layout defines
			// it. If two sessions share a shift, the later one's listener wins.
			for(int j = 0 ; j < itemData1.getJSONArray("Data").length() ; j++){
				final JSONObject itemData2 = itemData1.getJSONArray("Data").getJSONObject(j);
				switch(itemData2.getString("ShiftTimeDescript")) {
					case "上午":
						bookBtn.setOnClickListener(booking(itemData1, itemData2, "1"));
						bookBtn.setText("我要預約");
						bookBtn.setTextColor(Color.WHITE);
						bookBtn.setBackgroundResource(R.drawable.pub_btn_pink_press);
						break;
					case "下午":
						bookBtn2.setOnClickListener(booking(itemData1, itemData2, "2"));
						bookBtn2.setText("我要預約");
						bookBtn2.setTextColor(Color.WHITE);
						bookBtn2.setBackgroundResource(R.drawable.pub_btn_pink_press);
						break;
					case "晚上":
						bookBtn3.setOnClickListener(booking(itemData1, itemData2, "3"));
						bookBtn3.setText("我要預約");
						bookBtn3.setTextColor(Color.WHITE);
						bookBtn3.setBackgroundResource(R.drawable.pub_btn_pink_press);
						break;
				}
			}
			dateText.setText(itemData1.getString("Date"));
		} catch (JSONException e) {
			e.printStackTrace();
		}


		return view;
	}

	/**
	 * The listener of a session's button: it sends the day, doctor, section, room, stored ID and
	 * shift ("1" morning, "2" afternoon, "3" evening) to ConfirmActivity.
	 */
	private View.OnClickListener booking(final JSONObject itemData1, final JSONObject itemData2, final String shift) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Toast.makeText(context, itemData1.getString("Date") + " " + itemData2.getString("DoctorName"), Toast.LENGTH_LONG).show();
					// Extras are read when the button is tapped, not when the cell is built. A
					// missing ClinicCategoryId or ClinicRoom therefore surfaces only as the caught
					// exception on tap, and no screen opens.
					Intent intent = new Intent(context, ConfirmActivity.class);
					intent.putExtra("HospID", HospID);
					intent.putExtra("date", itemData1.getString("Date"));
					intent.putExtra("name", itemData2.getString("DoctorName"));
					intent.putExtra("section",itemData2.getString("ClinicCategoryId"));
					intent.putExtra("room", itemData2.getString("ClinicRoom"));
					intent.putExtra("shift", shift);
					context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
