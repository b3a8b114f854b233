/*
 * Holds one process-wide copy of health-record data parsed from a JSON response. setData pulls
 * named arrays out of myhealthbank.bdata, and getters hand them back. Two flags let callers track
 * whether data has been stored and whether a fetch has happened. The r2_4 to r2_6 strings are set
 * and read separately, and setData does not touch them.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MHBmodel {
    private static MHBmodel mInstance;
    private JSONArray r1,r11,r2,r3,r6,r7,r8,r9;
    private String r2_2,r2_3,r2_4,r2_5,r2_6,r2_7,r2_8,r2_9,r2_10,r2_11,r2_12,r2_13,r2_14,r2_15;
    private boolean isJsonGet = false;
    private boolean isDataSet;

    private MHBmodel(Context context) {}
    /**
     * The instance is created on the first call; the context passed on later calls is ignored.
     */
    public static MHBmodel getInstance(Context context){
        if(mInstance == null){
            mInstance = new MHBmodel(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Arrays missing from bdata keep whatever an earlier call stored. If myhealthbank or bdata is
     * absent, getJSONObject throws, the exception is printed, and isDataSet keeps its previous
     * value.
     */
    public void setData(JSONObject mJsonObject){
        try {
            JSONObject mObject = mJsonObject.getJSONObject("myhealthbank").getJSONObject("bdata");
            if(mObject.has("r1")){
                r1 = mObject.getJSONArray("r1");
            }
            if(mObject.has("r2")){
                r2 = mObject.getJSONArray("r2");
            }
            if(mObject.has("r3")){
                r3 = mObject.getJSONArray("r3");
            }
            if(mObject.has("r6")){
                r6 = mObject.getJSONArray("r6");
            }
            if(mObject.has("r11")){
                r11 = mObject.getJSONArray("r11");
            }
            if(mObject.has("r9")){
                r9 = mObject.getJSONArray("r9");
            }
            if(mObject.has("r7")){
                r7 = mObject.getJSONArray("r7");
            }
            if(mObject.has("r8")){
                r8 = mObject.getJSONArray("r8");
            }
            isDataSet = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean isDataSet(){
        return isDataSet;
    }
    /**
     * Only this setter changes isJsonGet; setData leaves it alone.
     */
    public void JsonGet(boolean mbool){
        isJsonGet = mbool;
    }
    public boolean isJsonGet(){
        return isJsonGet;
    }

    /**
     * Each getter returns the stored array object itself, or null if no setData call has stored
     * that key.
     */
    public JSONArray getr1(){
        return r1;
    }

    public JSONArray getr2(){
        return r2;
    }

    public JSONArray getr3(){
        return r3;
    }

    public JSONArray getr9(){
        return r9;
    }

    public JSONArray getr6(){
        return r6;
    }

    public JSONArray getr11(){
        return r11;
    }

    public JSONArray getr7(){
        return r7;
    }

    public JSONArray getr8(){
        return r8;
    }

    public String getr2_4(){
        return r2_4;
    }
    public void setr2_4(String mr2_4){
        r2_4 = mr2_4;
    }
    public String getr2_5(){
        return r2_5;
    }
    public void setr2_5(String mr2_5){
        r2_5 = mr2_5;
    }
    public String getr2_6(){
        return r2_6;
    }
    public void setr2_6(String mr2_6){
        r2_6 = mr2_6;
    }
}
