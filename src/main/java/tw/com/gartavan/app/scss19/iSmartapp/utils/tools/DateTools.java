/*
 * Turns compact digit timestamps of the form yyyyMMddHHmmss, or a leading prefix of it, into
 * display strings, relative-age text and weekday labels, and does day, minute and month arithmetic
 * on the same compact form. The static helpers read fields by fixed substring positions, so each
 * input must start with four year digits followed by two-digit fields. An instance holds split
 * timestamp fields that setTimedata or InitNowDate fill and the getters read. It also holds a
 * nanosecond start time that TimingBegin sets before TimingEnd prints the elapsed seconds.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateTools {

    /**
     * Both hold System.nanoTime readings; endtime is overwritten on each TimingEnd call.
     */
    private long begintime,endtime;
    /**
     * Hour, minute and second stay null until setTimedata gets a long enough string, and they keep
     * their earlier values when a later call passes a shorter string.
     */
    private String mYear,mmonth,mday,mhour,mmin,msec;
	public String getYear() { return mYear; }
    public String getMonth() { return mmonth; }
    public String getDay() { return mday; }
    public String getHour() { return mhour; }
    public String getMin()  { return mmin; }
    public String getSec()  { return msec; }

    //getDateFormat(輸入日期, 是否要民國年[true/false], 0~10或31) 例如2014-06-03
	public static String getDateFormat(String strdate,boolean isroc,String fmtnum) {

		// Fields beyond the input length stay empty, so format "0" on "20140603" yields
		// "2014-06-03 ::".
		if (strdate.length()<8) {
    		return "";
    	}
    	String myear = strdate.substring(0, 4);
    	String mmonth = strdate.substring(4, 6);
    	String mday = strdate.substring(6, 8);

    	String mhour = "";
    	String mmin = "";
    	String msec = "";
    	String ret = "";

    	if (strdate.length()>=10) {
    		mhour = strdate.substring(8, 10);
    	}
	    if (strdate.length()>=12) {
	    	mmin = strdate.substring(10, 12);
	    }
	    if (strdate.length()>=14) {
	    	msec = strdate.substring(12, 14);
        }

	    if (isroc==true){
	    	// Converts to the ROC year: 2014 gives 103, while 1900 gives -11 and becomes "民國前11".
	    	int y = Integer.parseInt(myear) - 1911;
	    	myear = (y>=0)?String.valueOf(y):("民國前" +(-1*y));
        }

	    // A format code not listed here leaves ret empty.
	    switch (fmtnum){
	        case "0":
	            ret = myear + "-" + mmonth + "-" + mday + " "+ mhour + ":" + mmin + ":" + msec;
	            break;
	        case "1":
	            ret =  mmonth + "-" + mday + " "+ mhour + ":" + mmin + ":" + msec;
	            break;
	        case "2":
	            ret = myear + "-" + mmonth;
	            break;
	        case "3":
	            ret = mmonth + "-" + mday;
	            break;
	        case "31":
	            ret = mmonth + "月" + mday + "日";
	            break;
			case "4":
				ret = mhour + ":" + mmin;
				break;
	        case "5":
	            ret = mhour + ":" + mmin + ":" + msec;
	            break;
	        case "6":
	            ret = mmonth + "-" + mday +" "+ mhour + ":" + mmin;
	            break;
	        case "7":
	        	ret = myear + "-" + mmonth + "-" + mday;
	            break;
	        case "8":
	            ret = myear + "-" + mmonth + "-" + mday + " "+ mhour + ":" + mmin;
	            break;
	        case "9":
	            ret = myear + "/" + mmonth + "/" + mday;
	            break;
	        case "10":
	            ret = myear + "/" + mmonth + "/" + mday + " "+ mhour + ":" + mmin;
	            break;
	    }

		return ret;
	}

	public static String getTimeFormat(String strTime) {
		// Only the first four characters are read, as HHmm, so "093015" gives "09:30".
		if (strTime.length()<4) {
    		return "";
    	}
    	String mhour = strTime.substring(0, 2);
    	String mmin = strTime.substring(2, 4);
        return mhour + ":" + mmin;
    }
    
    public static String getDateFormat(String strdate){
    	
    	if(strdate == null || "".equals(strdate)){ return "";}

		if(strdate.length()<8){ return "";}
    	
    	String myear = strdate.substring(0, 4);
    	String mmonth = strdate.substring(4, 6);
    	String mday = strdate.substring(6, 8);
    	
    	// Only lengths 8, 10, 12 and 14 produce output; any other length returns an empty string.
    	if (strdate.length()==8) {
            return myear + "-" + mmonth + "-" + mday ;
    	} else if (strdate.length()==10) {
    		String mhour = strdate.substring(8, 10);
            return myear + "-" + mmonth + "-" + mday + " "+ mhour;	
    	} else if (strdate.length()==12) {
    		String mhour = strdate.substring(8, 10);
    		String mmin = strdate.substring(10, 12);
            return myear + "-" + mmonth + "-" + mday + " "+ mhour + ":" + mmin;	
    	} else if (strdate.length()==14) {
    		String mhour = strdate.substring(8, 10);
    		String mmin = strdate.substring(10, 12);
    		String msec = strdate.substring(12, 14);
            // The full timestamp form puts the time on a second line.
            return myear + "-" + mmonth + "-" + mday + "\n "+ mhour + ":" + mmin + ":" + msec;	
    	} else return "";
    }
    
    public static String getDateFormat2(String strdate) throws Exception{
    	
    	// Null or empty input throws here, where getDateFormat(String) returns an empty string.
    	if(strdate == null || "".equals(strdate)){ throw new Exception(); }

		// A string longer than 14 characters passes this check but returns null below.
		if(strdate.length()<14){ throw new Exception(); }
    	
    	String myear = strdate.substring(0, 4);
    	String mmonth = strdate.substring(4, 6);
    	String mday = strdate.substring(6, 8);
    	
    	if (strdate.length()==14) {
    		String mhour = strdate.substring(8, 10);
    		String mmin = strdate.substring(10, 12);
    		String msec = strdate.substring(12, 14);
            return myear + "-" + mmonth + "-" + mday + " "+ mhour + ":" + mmin + ":" + msec;	
    	} else return null;
    }

	//比對時間
	public static String timediff(String con_time){
		System.out.println("con_time = " + con_time);
		// Pads on the right, so a date-only value counts from midnight: "20140603" becomes
		// "20140603000000".
		con_time = addZero(con_time,14);
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
		Date nowtime = new Date();

		System.out.println("nowtime = " + nowtime);
		try {

			Date contime = DateFormat.parse(con_time);
			System.out.println("contime = " + contime);
			// A future timestamp gives a negative difference, which falls into the first branch.
			long msec = nowtime.getTime() - contime.getTime();
			int sec = (int)(msec/1000);
			System.out.println("sec = " + sec );
			// Units come from nested integer divisions, with a month taken as 30 days and a year
			// as 360 days. For example, 7200 seconds gives 120 minutes, which is not under 60,
			// then 2 hours, so the result is "2小時前".
			if ( sec <60){ return "剛剛"; }
			else if (( sec/60 ) <60){ return (sec/60) + "分鐘前"; }
			else if (( sec/60/60 ) <24){ return (sec/60/60) + "小時前"; }
			else if (( sec/60/60/24 ) <30){ return (sec/60/60/24) + "天前"; }
			else if (( sec/60/60/24/30) < 12){ return (sec/60/60/24/30) + "個月前"; }
			else { return ( sec/60/60/24/30/12) + "年前"; }
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	//補零
	private static  String addZero(String str, int  len) {
		StringBuilder s  =  new  StringBuilder(str);
		// Appends until len is reached; an input already at or beyond len comes back unchanged.
		while  (s.length()  <  len) {
			s.append("0");
		}

		return  s.toString();
	}

	//設定資料中的時間串
    public void setTimedata(String strdate) throws Exception{

    	if(strdate == null || "".equals(strdate)){ throw new Exception(); }

		if(strdate.length()<8){ throw new Exception(); }

    	String myear = strdate.substring(0, 4);
    	String mmonth = strdate.substring(4, 6);
    	String mday = strdate.substring(6, 8);
    	
    	mYear = myear;
        this.mmonth = mmonth;
        this.mday = mday;

    	if (strdate.length()>=10) {
    		mhour = strdate.substring(8, 10);
    	}
	    if (strdate.length()>=12) {
	    	mmin = strdate.substring(10, 12);
	    }
	    if (strdate.length()>=14) {
	    	msec = strdate.substring(12, 14);
	    }     
	}

    /**
     * 目前時間,用法如下
     * 相關編碼:<br/>
     * <ol>
     * <li>String DateTime= DateTools.getNowDate(4);年</li>
     * <li>String DateTime= DateTools.getNowDate(6);年月</li>
     * <li>String DateTime= DateTools.getNowDate(8);年月日</li>
     * <li>String DateTime= DateTools.getNowDate(10);年月日 時</li>
     * <li>String DateTime= DateTools.getNowDate(12);年月日 時分</li>
     * <li>String DateTime= DateTools.getNowDate(14);年月日 時分秒</li>
     * </ol>
     * @param length 幾位數
     * @return String 目前時間，位數不符時回傳 null
     * */
    public static String getNowDate(int length) {
		
    	SimpleDateFormat df = null;
    	String mDateTime = null;
    	
    	// Each supported length picks the pattern whose output has exactly that many digits.
    	if(length == 4) {
    		df = new SimpleDateFormat("yyyy");
    	}else if(length == 6) {
    		df = new SimpleDateFormat("yyyyMM");
    	}else if(length == 8) {
    		df = new SimpleDateFormat("yyyyMMdd");
    	}else if(length == 10) {
    		df = new SimpleDateFormat("yyyyMMddHH");
    	}else if(length == 12) {
    		df = new SimpleDateFormat("yyyyMMddHHmm");
    	}else if(length == 14) {
    		df = new SimpleDateFormat("yyyyMMddHHmmss");
    	}else {
			return null;
		}

		mDateTime = df.format(new Date(System.currentTimeMillis()));
		
		return mDateTime;
	}

    public void InitNowDate(int length) throws Exception {

    	// An unsupported length keeps this empty pattern, which formats to an empty string, so
    	// setTimedata throws. Lengths 4 and 6 also throw there because they are shorter than 8.
    	SimpleDateFormat df = new SimpleDateFormat("");
    	String mDateTime = "";

    	if(length == 4) {
    		df = new SimpleDateFormat("yyyy");
    	}else if(length == 6) {
    		df = new SimpleDateFormat("yyyyMM");
    	}else if(length == 8) {
    		df = new SimpleDateFormat("yyyyMMdd");
    	}else if(length == 10) {
    		df = new SimpleDateFormat("yyyyMMddHH");
    	}else if(length == 12) {
    		df = new SimpleDateFormat("yyyyMMddHHmm");
    	}else if(length == 14) {
    		df = new SimpleDateFormat("yyyyMMddHHmmss");
    	}

    	mDateTime = df.format(new Date(System.currentTimeMillis()));
    	getDateFormat(mDateTime);
    	// Stores the current time's fields in this instance for the getters.
    	setTimedata(mDateTime);
	}


	//日期加減
	public static String datePlus(String strDate, int plusDays){

		// The calendar keeps the current time of day, but only the date part is formatted.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		String strdate = "";

		// Calendar months are zero-based, hence the minus one.
		c.set(Integer.parseInt(strDate.substring(0, 4)),Integer.parseInt(strDate.substring(4,6))-1,Integer.parseInt(strDate.substring(6, 8)));

		// Calendar rolls over month and year: "20140228" plus 1 gives "20140301", and a negative
		// count moves backwards.
		c.add(Calendar.DAY_OF_MONTH,plusDays);
		strdate = df.format(c.getTime());

		Log.i("INFO", "strDate = " + strdate);

		return strdate;
	}

	public static String timePlus(String srcTime, int plusDays){

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm", Locale.TAIWAN);
		String strdate = "";

		c.set(Integer.parseInt(srcTime.substring(0, 4)),
				Integer.parseInt(srcTime.substring(4,6))-1,
				Integer.parseInt(srcTime.substring(6, 8)),
				Integer.parseInt(srcTime.substring(8, 10)),
				Integer.parseInt(srcTime.substring(10, 12))
		);

		// The count is applied in minutes: "201406032350" plus 20 gives "201406040010".
		c.add(Calendar.MINUTE, plusDays);
		strdate = df.format(c.getTime());

		Log.i("INFO", "strDate = " + strdate);

		return strdate;
	}

	//取得目前禮拜
	public static int getWeek(){

		GregorianCalendar date=new GregorianCalendar();
		// Calendar numbers weekdays from 1 for Sunday through 7 for Saturday.
		int igetweek = date.get(GregorianCalendar.DAY_OF_WEEK);

		return igetweek;
	}

	//取得指定日期星期幾
	public static String getWeek(String srcdate){

		String[] mWeek={"(日)","(一)","(二)","(三)","(四)","(五)","(六)"};
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try{
			date=simpledateformat.parse(srcdate);
		}catch(ParseException e){
			e.printStackTrace();
			return "";
		}

		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		// Shifts to 0 for Sunday so the value indexes the array, which starts at Sunday.
		int idxw=cal.get(Calendar.DAY_OF_WEEK)-1;
		if(idxw<0) idxw = 0;
		String rtweek= mWeek[idxw];

		return rtweek;
	}

	public static String getWeek(String srcdate, String strleftWrap, String strrightWrap){

	    if ("".equals(srcdate)) return "";

        String[] mWeek={"日","一","二","三","四","五","六"};
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            // Only the date part is parsed, so full timestamps are accepted.
            if (srcdate.length() > 8) srcdate = srcdate.substring(0, 8);
            date=simpledateformat.parse(srcdate);
        } catch(ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        int idxw=cal.get(Calendar.DAY_OF_WEEK)-1;
        if(idxw<0) idxw = 0;

        // Wrapping with "(" and ")" gives the same labels as getWeek(String).
        return strleftWrap + mWeek[idxw] + strrightWrap;
    }

    //月份相加減
	public static String monthPlus(String srcMonth, int val){

		int y = Integer.parseInt(srcMonth.substring(0,4));
		int m = Integer.parseInt(srcMonth.substring(4,6));

		// Steps one month per iteration, carrying into the year: "201411" plus 3 gives "201502". A
		// val of 0 returns the input month.
		if(val>0){

			for(int i=0;i<val;i++){

				if(m==12){y++;m=1;}
				else{m++;}
			}
		}
		else{

			for(int i=0;i>val;i--){

				if(m==1){y--;m=12;}
				else{m--;}
			}
		}

		// Pads single-digit months so the result keeps six digits.
		String sm = m<10?y+"0"+m:y+""+m;

		return sm;
	}
	
	public void TimingBegin(){
		
		begintime=System.nanoTime();
	}
	
	public void TimingEnd(){
		
		// Passing null selects the plain banner line.
		this.TimingEnd(null);
	}
	
	public void TimingEnd(String functionname){
		
		// 奈秒先換成微秒，再除以 1000000 得到秒
		
		double costtime=0.0;
		DecimalFormat df1 = new DecimalFormat("###.0000000", new DecimalFormatSymbols(Locale.US));
		endtime=System.nanoTime();
		
		// Integer division first turns nanoseconds into whole microseconds, and dividing by one
		// million then gives seconds. For example, 2,500,000,000 ns becomes 2,500,000 µs, then 2.5
		// s. The US symbols keep a period as the decimal separator, so parseDouble can read the
		// formatted text.
		double end_time = Double.parseDouble(df1.format((endtime-begintime)/1000)) /
						  Double.parseDouble(df1.format(1000000));
		costtime=end_time;
		
		if(functionname==null){
			System.out.println("#########################################################");
		}
		else{
			System.out.println("####-"+functionname+"-################################################");
		}
		System.out.println("begintime : "+begintime);
		System.out.println("endtime : "+ endtime);
		System.out.println("costTime : "+ costtime + "s");
		System.out.println("#########################################################");
	}
	
	public static List<String> dateToWeek() {
       SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Date mdate = new Date(System.currentTimeMillis());
        System.out.println("mdate :"+mdate);

        // getDay returns 0 for Sunday, so subtracting that many days lands on this week's Sunday
        // at the current time of day.
        int b = mdate.getDay();
        System.out.println("b:  " + b);
        List<String> list = new ArrayList<>();
        Long fTime = mdate.getTime()-b*24*3600000;
        System.out.println("fTime: "+fTime);
        // The eight entries run from this Sunday through the following Sunday, as yyyyMMdd.
        for (int a = 0; a < 8; a++) {

            Date fdate = new Date();
            fdate.setTime((fTime + (a * 24 * 3600000)));
            list.add(a, f.format(fdate));
        }
        return list;
    }

	//24 to 12
	public static String dateTrans24To12(String strdate) throws Exception {
		if (strdate.length()<14) {
			throw new Exception("Date length less 14");
		}

		// The first eight digits go through getDateFormat(String) to become yyyy-MM-dd, and the
		// rest is read as HHmmss.
		String yMd = strdate.substring(0, 8);
		String hms = strdate.substring(8);
		String s1 = getDateFormat(yMd);
		SimpleDateFormat f = new SimpleDateFormat("HHmmss");
		
		String ds = "";
		SimpleDateFormat f2 = new SimpleDateFormat("hh:mm a");
		try {
			// "153000" gives "03:30" followed by the default locale's PM marker. On a parse
			// failure ds stays empty, and the result ends with the date and a space.
			ds = f2.format(f.parse(hms));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return s1 + " " + ds;
	}

	/**
	 * 計算兩個日期相差的天數。
	 * @param date1
	 * @param date2
	 * @return 返回相差天數
	 * @throws ParseException
	 */
	public static int getDateRange(String date1, String date2)
		throws ParseException
	{
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(myFormatter.parse(date1));
		long time1 = cal.getTimeInMillis();
		cal.setTime(myFormatter.parse(date2));
		long time2 = cal.getTimeInMillis();
 		// Division truncates toward zero: "20140601" to "20140603" gives 2, and the reverse order
 		// gives -2.
 		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	public static String setDateFormat(int y, int m, int d) {

	    // m is zero-based and shifted by one, with no zero padding: (2014, 5, 3) gives "2014-6-3".
	    return String.valueOf(y) + "-" + String.valueOf(m + 1) + "-" + String.valueOf(d);

    }

    public static boolean AisbeforeB(String before, String after) {

	    // Both strings are read day first, as ddMMyyyy.
	    SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        try {

            Date date1 = format.parse(before);
            Date date2 = format.parse(after);
            // The comparison is strict: equal dates, and inputs that fail to parse, return false.
            if (date1.before(date2)) {
                return true;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static boolean AisafterB(String after, String before) {

	    SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        try {

            Date date1 = format.parse(after);
            Date date2 = format.parse(before);
            // The comparison is strict: equal dates, and inputs that fail to parse, return false.
            if (date1.after(date2)) {
                return true;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
