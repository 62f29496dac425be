/*
 * Formats and checks programme-guide times for the TV screens. Start and end times arrive as
 * strings of epoch milliseconds, are parsed with Long.parseLong, and are shown as HH:mm, dd.MM or
 * day-month-year text. The zone is either the device default or the one from
 * DateCalendarUtils.getTimeZone, and several methods fall back to Asia/Shanghai when that is
 * empty. Methods that decide what is airing, or which days to offer, read the current time from
 * NtpTimeService.queryNtpTime instead of the device clock. The static isChangeFormat flag is
 * shared state read by getFormatDate1 and getFormatDate2, so it must be set before those format
 * anything.
 */
package com.huawei.ott.module.tv.utils;

import android.text.TextUtils;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ChannelUtil {
	
	/**
	 * When true, every '.' in the month abbreviation taken from the string resource becomes ','
	 * before it is quoted into the date pattern. Being static, it affects all later calls from any
	 * caller.
	 */
	public static boolean isChangeFormat = false;
	
    private ChannelUtil() {
        
    }
    
    private static final String TAG = "ChannelUtil";

    /**
     * <pre>
     * pads the channel number with leading zeros to three digits
     * </pre>
     *
     */
    public static String dealChannelNum(int cn) {
        // Example: 7 gives "007", 42 gives "042", and 123 or any larger value is returned as plain
        // digits, "123".
        return cn < 10 ? "00" + cn
                : (10 <= cn && cn < 100 ? "0" + cn : "" + cn);
    }
    
    

    /**
     * Returns the HH:mm text of a start time given in epoch milliseconds, with " DST" appended
     * when DateCalendarUtils reports daylight saving at that instant. An empty or null string
     * returns null, and non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public static String getProgramStartTime(String startTime) {
    	String dateString = null;
    	
		DebugLog.debug(TAG, "getProgramStartTime--->startTime"+startTime);
		
    	if (TextUtils.isEmpty(startTime)) {
            return dateString;
        }

		    long dateLong = Long.parseLong(startTime);
        dateString = timeFieldMaker(dateLong, true);
		
		if (DateCalendarUtils.isInDST(dateLong)) {
			dateString += " DST";
		}

        return dateString;
    }

    /**
     * The flag picks the pattern: true gives hour and minute such as "21:05", false gives day and
     * month such as "03.11". Both are rendered in the JVM default zone through getSimpleFormat.
     */
    public static String timeFieldMaker(long dateLong, boolean ishhmmformat) {
        SimpleDateFormat sd = null;
        if (ishhmmformat) {
            sd = ChannelUtil.getSimpleFormat("HH:mm");
        } else {
            sd = ChannelUtil.getSimpleFormat("dd.MM");
        }
        return sd.format(dateLong);
    }
    
    public static SimpleDateFormat getSimpleFormat(String aPattern) {
        // The US locale keeps digits and separators the same whatever the device language. Each
        // call builds a new formatter, so no SimpleDateFormat instance is shared between callers.
        SimpleDateFormat result = new SimpleDateFormat(aPattern, Locale.US);
        result.setTimeZone(TimeZone.getDefault());
        return result;
    }
    
    /**
     * <pre>
     * get the position of the program airing now in the playbill list
     * params:programLeigh, sorted by start time
     * returns 0 if no program is airing now
     * </pre>
     *
     */
    public static int getNowProgramPos(List<Program> programLeigh) {

        // binary search
        int len = programLeigh.size();
        int lowIndex = 0;
        int highIndex = len - 1;
        int mid = 0;

        // Binary search, valid only when the list is sorted by start time and the programmes do
        // not overlap. If now lies inside [start, end] (both inclusive), that index is returned;
        // if now is before the start, the upper half is dropped, otherwise the lower half. Example
        // with 10-20, 20-30, 30-40 and now = 25: mid = 1 matches on the first step. An empty list
        // never enters the loop because highIndex is -1.
        while (lowIndex <= highIndex) {
            mid = (highIndex + lowIndex) >> 1;
            Program nowPrograme = programLeigh.get(mid);
            long nowTime = NtpTimeService.queryNtpTime();
            // Each visited programme must carry numeric start and end strings, or Long.parseLong
            // throws.
            long startTime = Long.parseLong(nowPrograme.getStartTime());
            long endTime = Long.parseLong(nowPrograme.getEndTime());
            if (startTime <= nowTime && nowTime <= endTime) {
                return mid;
            }
            if (nowTime < startTime) {
                highIndex = mid - 1;
            } else {
                lowIndex = mid + 1;
            }
        }
        // Both "nothing airing" and "first programme airing" give 0.
        return 0;
    }

    /**
     * Builds "HH:mm - HH:mm" with DateCalendarUtils.timeFieldMaker, not this class's own
     * timeFieldMaker. It returns an empty string when either bound is null or empty.
     */
    public static String getPlaybillInterval(Program pro) {
        if (TextUtils.isEmpty(pro.getStartTime())
                || TextUtils.isEmpty(pro.getEndTime())) {
            return "";
        }

        String startTime = DateCalendarUtils.timeFieldMaker(
                Long.parseLong(pro.getStartTime()), true);
        String endTime = DateCalendarUtils.timeFieldMaker(
                Long.parseLong(pro.getEndTime()), true);
        return startTime + " - " + endTime;
    }
    
    /**
     * <pre>
     * determines whether the program is airing at the current time
     * params:pro
     * </pre>
     *
     */
    public static boolean isNowing(Program pro) {
        if (pro == null) {
            return false;
        }

        long nowTime = NtpTimeService.queryNtpTime();
        boolean nowing = false;

        long startTime = Long.parseLong(pro.getStartTime());
        long endTime = Long.parseLong(pro.getEndTime());
        DebugLog.debug("ChannelUtil", "startTime="+startTime);
        DebugLog.debug("ChannelUtil", "endTime="+endTime);
        
        // Both bounds are inclusive, as in getNowProgramPos. At the instant where one programme
        // ends and the next starts, both count as airing.
        if(nowTime >= startTime && nowTime <= endTime){
            nowing = true;
        }
        return nowing;
    }
    
    
    /**
     * Produces "<date> HH:mm - HH:mm". The date comes from getFormatDate1 on the start time, and
     * both clock times come from getFormatDate in the configured zone. An empty start or end gives
     * empty pieces, but the separators are still appended.
     */
    public static String formatProgramTime(String startTime, String endTime) {
        StringBuilder timeStrBuilder = new StringBuilder(32);
        timeStrBuilder.append(getFormatDate1(startTime)).append(" ");
        timeStrBuilder.append(getFormatDate(startTime, "HH:mm"))
             .append(" - ").append(getFormatDate(endTime, "HH:mm"));
        return timeStrBuilder.toString();
    }

    /**
     * Same layout as formatProgramTime, built from getFormatDate2 and getFormatDateTimeZone
     * instead.
     */
    public static String formatProgramTime1(String startTime, String endTime) {
        StringBuilder timeStrBuilder = new StringBuilder(32);
        timeStrBuilder.append(getFormatDate2(startTime)).append(" ");
        timeStrBuilder.append(getFormatDateTimeZone(startTime, "HH:mm"))
             .append(" - ").append(getFormatDateTimeZone(endTime, "HH:mm"));
        return timeStrBuilder.toString();
    }
    
    public static String getFormatDate(String miniTime, String strFormat) {
        String strTime = "";
        if (TextUtils.isEmpty(miniTime)) {
            return strTime;
        }

        // The Calendar only carries the instant to the formatter. Its own default zone affects
        // just the logged day value, not the returned text.
        Calendar cal = Calendar.getInstance();
        long time = Long.parseLong(miniTime);
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.US);
        String timeZone = DateCalendarUtils.getTimeZone();

        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }

        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        strTime = sdf.format(cal.getTime());
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DebugLog.info(TAG, "getFormatDate  day: " + day 
                                + " strTime: " + strTime);

        return strTime;
    }
    
    /**
     * The calendar's GMT zone does not change the output, because sdf formats the Date in its own
     * zone. The result therefore matches getFormatDate, except that this formatter uses the
     * default locale rather than US. The log line prints both results side by side.
     */
    public static String getFormatDateTimeZone(String miniTime, String strFormat) {
        String strTime = "";
        if (TextUtils.isEmpty(miniTime)) {
            return strTime;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        long time = Long.parseLong(miniTime);
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        String timeZone = DateCalendarUtils.getTimeZone();
        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }

        DebugLog.info(TAG, "getFormatDateTimeZone  timeZone: "
                + timeZone);
        
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        strTime = sdf.format(cal.getTime());
        DebugLog.info(TAG, "getFormatDateTimeZone  miniTime: " + miniTime
                + ", strTime: " + strTime + ", no dst time = "
                + getFormatDate(miniTime, strFormat));

        return strTime;
    }
    
    public static String getFormatDate1(String miniTime) {
        String strTime = "";
        if (TextUtils.isEmpty(miniTime)) {
            return strTime;
        }

        String timeZone = DateCalendarUtils.getTimeZone();

        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }
        // The month is picked in the same configured zone in which day and year are formatted
        // below.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        long time = Long.parseLong(miniTime);
        cal.setTimeInMillis(time);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        
        // The month name is looked up by Calendar.MONTH (0 for January) in a comma-separated
        // resource, so the resource needs at least twelve entries or the index throws
        // ArrayIndexOutOfBoundsException.
        String[] months = Strings.getInstance().getString(
                R.string.date_month_short_list).split(",");

        String datePattern = "";
        
        if (isChangeFormat) {
        	// The replacement runs after the split on ',', so commas it adds cannot shift the
        	// month indices. Quoting the name makes SimpleDateFormat print it literally instead of
        	// reading its letters as pattern symbols.
        	datePattern = "d '" + months[cal.get(Calendar.MONTH)].replace(".", ",")
                    + "' yyyy";
		}else {
			datePattern = "d '" + months[cal.get(Calendar.MONTH)]
	                    + "' yyyy";
		}
        
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.US);

        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        strTime = sdf.format(cal.getTime());
        

        return strTime;
    }

    /**
     * Same steps as getFormatDate1: the month is chosen, and day and year are formatted, all in
     * the configured zone. formatProgramTime1 uses this method.
     */
    public static String getFormatDate2(String miniTime) {
        String strTime = "";
        if (TextUtils.isEmpty(miniTime)) {
            return strTime;
        }

        String timeZone = DateCalendarUtils.getTimeZone();
        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "Asia/Shanghai";
        }
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        long time = Long.parseLong(miniTime);
        cal.setTimeInMillis(time);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        
        String[] months = Strings.getInstance().getString(
                R.string.date_month_short_list).split(",");

        String datePattern = "";
        
        if (isChangeFormat) {
        	datePattern = "d '" + months[cal.get(Calendar.MONTH)].replace(".", ",")
                    + "' yyyy";
		}else {
			datePattern = "d '" + months[cal.get(Calendar.MONTH)]
	                    + "' yyyy";
		}

        SimpleDateFormat sdf = new SimpleDateFormat(datePattern,
                Locale.US);

        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        strTime = sdf.format(cal.getTime());

        return strTime;
    }
    
    /**
     * Linear search that returns the first schedule whose id equals nameID. It returns null when
     * the list is null or nothing matches, and a schedule with a null id throws
     * NullPointerException.
     */
    public static Schedule getScheduleById(String nameID, List<Schedule> mScheduleList) {
    	DebugLog.debug(TAG, "getScheduleById-->"+nameID);
    	if(mScheduleList != null) {
    		for (Schedule schedule : mScheduleList) {
    	    	if(schedule.getId().equals(nameID)){
    	    		return schedule;
    	    	}
    		}
    	}
    	return null;
    }
    
    /**
     * method
     * check whether it is a channel type.
     * 
     */
    public static boolean isChannelType(String contentType){
    	DebugLog.debug(TAG, "isChannelType---->"+"contentType="+contentType);
    	// Case-insensitive match against five channel content types. contentType must not be null,
    	// because equalsIgnoreCase is called on it.
    	if (contentType.equalsIgnoreCase("CHANNEL")
            || contentType.equalsIgnoreCase("audio_channel")
            || contentType.equalsIgnoreCase("video_channel")
            || contentType.equalsIgnoreCase("web_channel")
            || contentType.equalsIgnoreCase("filecast_channel")){
        	return true;
        }
    	return false;
    }
    
    /**
     * Empty, null or non-numeric input all give 0, and a parse failure is only logged. Callers
     * cannot tell a real 0 from missing input.
     */
    public static long transForLongTime(String transStr) {
    	try {
    		if(!TextUtils.isEmpty(transStr)) {
    			return Long.parseLong(transStr);
        	}
		} catch (NumberFormatException e) {			
			DebugLog.error(TAG, e);
		}
    	return 0;
    }
    
    public static List<Long> getDateList() {
    	List<Long> mDateList = new ArrayList<>();
    	GregorianCalendar calendar = new GregorianCalendar();  
    	long now = NtpTimeService.queryNtpTime();
    	calendar.setTimeInMillis(now);
    	calendar.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
    	// Going back three days and then adding one day before each of the ten entries gives
    	// offsets -2 through +7 from now. Each entry keeps the current time of day in the
    	// configured zone.
    	calendar.add(Calendar.DATE, -3);
		for (int i = 0; i < 10; i++) {  
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			mDateList.add(calendar.getTimeInMillis());
		}  
		return mDateList;
    }
    
    /**
     * Returns true when the given instant and now have different DAY_OF_MONTH values, both taken
     * in the configured zone. Only the day number is compared, so the same day number in different
     * months counts as today.
     */
    public static boolean isTheSecondDay(long showCurDate) {
    	DebugLog.debug(TAG,"isTheSecondDay-->");
    	GregorianCalendar calendar = new GregorianCalendar();  
    	calendar.setTimeInMillis(showCurDate);
    	calendar.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
    	int showDay = calendar.get(Calendar.DAY_OF_MONTH);
    	DebugLog.debug(TAG,"showDay:"+showDay);
    	
    	GregorianCalendar calendarOfNow = new GregorianCalendar();
    	long nowTime = NtpTimeService.queryNtpTime();
    	calendarOfNow.setTimeInMillis(nowTime);
    	calendarOfNow.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
    	int today = calendarOfNow.get(Calendar.DAY_OF_MONTH);
    	DebugLog.debug(TAG, "today:"+today);
    	return showDay != today;
    }
    
    /**
     * The entry whose day-month text equals today's shows the localized "today" string. Every
     * other entry shows its day-month text, minus a leading '0' if it has one, followed by the
     * weekday name in parentheses.
     */
    public static List<String> getStringDateList(List<Long> mDateList) {
    	List<String> dateList = new ArrayList<>();
    	String today = DateCalendarUtils.formatDateDM((NtpTimeService.queryNtpTime()));
    	for (Long dateMillis : mDateList) {
    		String tempDateDM = DateCalendarUtils.formatDateDM(dateMillis);
    		String date = null;
			if(today.equals(tempDateDM)){
				date = Strings.getInstance().getString(R.string.today);
			}else {
				if("0".equals(tempDateDM.substring(0, 1))){
					// replaceFirst removes the first '0', which the check above guarantees is the
					// first character.
					tempDateDM = tempDateDM.replaceFirst("0", "");
				}
				date = tempDateDM + "(" + otherDay(dateMillis) +")";
			}
			dateList.add(date);
		}
		return dateList;
    }
    
	public static String otherDay(long time){
		Calendar mCalendar = new GregorianCalendar();  
		mCalendar.setTimeInMillis(time);
		mCalendar.setTimeZone(TimeZone.getTimeZone(DateCalendarUtils.getTimeZone()));
        // The Monday string is preloaded as the value kept if no case matches. The switch reads
        // DAY_OF_WEEK in the configured zone.
        String temp = Strings.getInstance().getString(R.string.week_mon);
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        switch(dayOfWeek){
            case Calendar.MONDAY:
                temp = Strings.getInstance().getString(R.string.week_mon);
                break;
            case Calendar.TUESDAY:
                temp = Strings.getInstance().getString(R.string.week_tue);
                break;
            case Calendar.WEDNESDAY:
                temp = Strings.getInstance().getString(R.string.week_wed);
                break;
            case Calendar.THURSDAY:
                temp = Strings.getInstance().getString(R.string.week_thu);
                break;
            case Calendar.FRIDAY:
                temp = Strings.getInstance().getString(R.string.week_fri);
                break;
            case Calendar.SATURDAY:
                temp = Strings.getInstance().getString(R.string.week_sat);
                break;
            case Calendar.SUNDAY:
                temp = Strings.getInstance().getString(R.string.week_sun);
                break;
        }
        return temp;
    }
	
	/**
	 * Walks from the front of the list and removes programmes that ended before now and whose TVOD
	 * status is not 1. It stops at the first programme that has not ended, so the list must be in
	 * time order. The list passed in is changed in place and returned; null entries are skipped,
	 * and a null or empty list is returned unchanged.
	 */
	public static List<Program> filterTvodStatusProgram(List<Program> programList, String channelID) {
		long now = NtpTimeService.queryNtpTime();
    	if (programList != null && !programList.isEmpty()) {
       	 	List<Program> removeList = new ArrayList<>(); 
            for (Program program : programList) {
                if(program == null)
                    continue;
                //if the current program has expired and its TVOD status is not 1, it should be removed
                boolean isExpired;
                // A programme whose end time equals now still counts as not expired.
                isExpired = now <= Long.parseLong(program.getEndTime()) ? false : true;
                
                if (isExpired) {
                    if (program.getTVODStatus() != 1) {
                        removeList.add(program);
                    }
                } else {
                    break;
                }
            }
            programList.removeAll(removeList);
            
        }
        return programList;
	}
}
