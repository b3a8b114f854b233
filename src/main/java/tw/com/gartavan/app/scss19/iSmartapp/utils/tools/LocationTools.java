/*
 * Reads the device's last known position and turns it into a Traditional Chinese street address.
 * It also offers two fixed lookup tables, the constructor fills both, that map Taiwanese city and
 * county names to English and English weather phrases to Chinese. Calling LocationProvider fills
 * the coordinate and address fields: it checks that GPS or network location is on, picks the most
 * accurate cached fix among enabled providers, stores its coordinates and reverse-geocodes it. The
 * getters only return those fields, so they hold 0.0 or null until that call succeeds.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocationTools extends Application {

	private Context context;
	private LocationManager lms;
	private boolean getService = false; // 是否已開啟定位服務
	private String bestProvider = LocationManager.GPS_PROVIDER; // 最佳資訊提供者
	
	private double longitude; 
	private double latitude; 
	private String address;
	private String PostalCode;
	private String AdminArea;
	private String Locality;
	private String Thoroughfare;
	private String FeatureName;
	private HashMap countryMap;
	private HashMap WeatherMap;
	
	public LocationTools(Context context) {
		this.context = context;
		CountryCtoE();
		WeatherEtoC();
	}
	
	/** 經度 */
	public double getLongitude()
	{
		return this.longitude;
	}
	
	/** 緯度 */
	public double getLatitude()
	{
		return this.latitude;
	}
	
	//使用者地址
	public String getAddress(){
		return address;
	}
	
	//省市
	public String getAdminArea(){
		return AdminArea;
	}
	
	//縣市
	public String getLocality(){
		return Locality;
	}
	
	//路名
	public String getThoroughfare(){
		return Thoroughfare;
	}
	
	//門牌號碼
	public String getFeatureName(){
		return FeatureName;
	}
	
	//郵遞區號
	public String getPostalCode(){
		return PostalCode;
	}
	
	//地址中文轉英文
	public String getCountry_CtE(String key){
		// The table keys use 臺, so 台北市 is rewritten to 臺北市 before lookup; a name not in the table
		// returns an empty string rather than null.
		String strKey = key.replace("台","臺");
		String value = ( countryMap.get(strKey)==null ) ? "" : countryMap.get(strKey).toString();
		return value;
	}
	//天氣英文轉中文
	public String getWeather_EtC(String key){
		
		// Keys must match exactly, including case, so "sunny" finds nothing and yields an empty
		// string.
		String str = (  WeatherMap.get(key)==null ) ?  "" : WeatherMap.get(key).toString() ;
		return str;
	}
	
	public void LocationProvider()
	{
		LocationManager status;
		// 取得系統定位服務
		status = (LocationManager)(context.getSystemService(Context.LOCATION_SERVICE));
		
		// Either provider being on is enough; the fix actually used may come from any enabled
		// provider.
		if (status.isProviderEnabled(LocationManager.GPS_PROVIDER) || status.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			getService = true;
			// 如果GPS或網路定位開啟，呼叫locationServiceInitial()更新位置
			locationServiceInitial();
		}
		else
		{
			Toast.makeText(context, "請開啟定位服務", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 定位服務初始化設定
	 */
	private void locationServiceInitial()
	{
		// 取得系統定位服務
		lms = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
		// 建立Criteria(用來設置定位屬性)
		Criteria criteria = new Criteria();

		// With an empty Criteria and enabledOnly true, this picks among enabled providers with no
		// accuracy or power requirement; the name is stored and printed, while the position comes
		// from getLastKnownLocation.
		bestProvider = lms.getBestProvider(criteria, true);
		System.out.println("bestProvider = " + bestProvider);
		System.out.println("LocationManager.GPS_PROVIDER = " + LocationManager.GPS_PROVIDER);
		System.out.println(getLastKnownLocation());

		lms.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		// A cached fix is used as is, and no location updates are requested, so the result can be
		// stale, or null on a device that has not located itself yet.
		Location location = getLastKnownLocation();
		System.out.println("location = "+location);
		
		getLocation(location);
	}
	
	/**
	 * 取得先前位置
	 * 從所有可用的提供者中取精確度最高的最後已知位置
	 */
	private Location getLastKnownLocation()
	{
		LocationManager mLocationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
		List<String> providers = mLocationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers)
		{
			Location location = mLocationManager.getLastKnownLocation(provider);
			
			
			// getAccuracy is a radius in meters, so a smaller value is more precise: a 10 m fix
			// replaces a 50 m one. Null fixes are skipped, so the result is null only when no
			// enabled provider has a cached position.
			if ((location != null) && ((bestLocation == null) 
					|| (location.getAccuracy() < bestLocation.getAccuracy())))
			{
				bestLocation = location;
			}
		}
		return bestLocation;
	}	

	private void getLocation(Location location)
	{
		if (location != null)
		{	
			longitude = location.getLongitude(); 
			latitude = location.getLatitude(); 
			// Besides returning the full line, this call refreshes the postal code, area,
			// locality, street and number fields.
			address = getAddressByLocation(location);
		}
		else
		{
			Toast.makeText(context, "無法定位座標", Toast.LENGTH_LONG).show();
		}
	}
	
	/** 
	 * 取得地址信息 
	 * @param location 
	 * @return 地址
	 */ 
	public String getAddressByLocation(Location location) 
	{ 
	    String address = ""; 
	    try { 
	        if (location != null) { 
	        	
	            Double longitude = location.getLongitude()	;	// 取得經度
	            Double latitude = location.getLatitude(); 	// 取得緯度
	            
	            //大概地址 (含縣市、路名、門牌號碼)
	            Geocoder gc = new Geocoder(context, Locale.TRADITIONAL_CHINESE);  
	            List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);

	            // An empty result list makes get(0) throw; the catch below turns that, like a
	            // geocoder IOException, into an empty-string return and leaves the component
	            // fields as they were.
	            PostalCode = addresses.get(0).getPostalCode();
	            AdminArea = addresses.get(0).getAdminArea();
	            Locality = addresses.get(0).getLocality();
	            Thoroughfare = addresses.get(0).getThoroughfare();
	            FeatureName = addresses.get(0).getFeatureName();
	            System.out.println(addresses);
	            System.out.println(addresses.get(0).getPostalCode());
	            System.out.println(addresses.get(0).getAdminArea());
	            System.out.println(addresses.get(0).getLocality());
	            System.out.println(addresses.get(0).getThoroughfare());
	            System.out.println(addresses.get(0).getFeatureName());

	            address = addresses.get(0).getAddressLine(0);
	        } 
	    } catch (Exception e) { 
	        e.printStackTrace(); 
	    } 
	    
	    //address包含地址 
	    return address; 
	} 
	
	//地址中文轉英文
	private void CountryCtoE(){
		countryMap = new HashMap();
		countryMap.put("臺北市","Taipei");
		countryMap.put("新北市","New Taipei City");
		countryMap.put("桃園市","Taoyuan City");
		countryMap.put("臺中市","Taichung");
		countryMap.put("臺南市","Tainan");
		countryMap.put("高雄市","Kaohsiung");
		countryMap.put("基隆市","Keelung");
		countryMap.put("新竹市","Hsinchu");
		countryMap.put("嘉義市","Chiayi City");

		countryMap.put("新竹縣","Hsinchu County");
		countryMap.put("苗栗縣","Miaoli County");
		countryMap.put("彰化縣","Changhua County");
		countryMap.put("南投縣","Nantou County");
		countryMap.put("雲林縣","Yunlin County");
		countryMap.put("斗六市","Douliou");
		countryMap.put("嘉義縣","Chiayi County");
		countryMap.put("屏東縣","Pingtung County");
		countryMap.put("宜蘭縣","Ilan");
		countryMap.put("花蓮縣","Hualien County");
		countryMap.put("臺東縣","Taitung");
		countryMap.put("澎湖縣","Penghu County");
		countryMap.put("金門縣","Kinmen County");
		countryMap.put("連江縣","Lianjiang county");
	}
	
	//天氣英文轉中文
	private void WeatherEtoC(){
		// Several phrases share one Chinese value, for example Sunny and Clear both give 晴, so the
		// table cannot be reversed one to one.
		WeatherMap = new HashMap();
		WeatherMap.put("A Few Clouds", "少雲");
		WeatherMap.put("Clouds", "雲");
		WeatherMap.put("Drizzle", "毛毛雨");
		WeatherMap.put("Light Rain", "小雨");
		WeatherMap.put("Rain", "雨");
		WeatherMap.put("Heavy Rain", "大雨");
		WeatherMap.put("Freezing Rain", "凍雨");
		WeatherMap.put("Few Showers", "短暫陣雨");
		WeatherMap.put("Light Rain Shower", "小陣雨");
		WeatherMap.put("Showers", "陣雨");
		WeatherMap.put("Scattered Showers", "零散陣雨");
		WeatherMap.put("T-Showers", "雷陣雨");
		WeatherMap.put("T-Storm", "雷暴");
		WeatherMap.put("T-Storms", "持續雷暴");
		WeatherMap.put("Sunny", "晴");
		WeatherMap.put("Mostly Sunny", "晴時多雲");
		WeatherMap.put("Clear", "晴");
		WeatherMap.put("Mostly Clear", "晴時多雲");
		WeatherMap.put("Partly Cloudy", "多雲");
		WeatherMap.put("Mostly Cloudy", "多雲時陰");
		WeatherMap.put("Cloudy", "陰");
	}

}
