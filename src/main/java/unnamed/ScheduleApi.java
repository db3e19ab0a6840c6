/*
 * Reads and saves the weekly schedule, and turns its string form into one map per weekday for
 * display.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleApi {

	private static String[] WEEKDAY_NAMES = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	public static void getSchedule(final LegacyApiClient.LegacyCallback callback ) {
       LegacyApiClient.get("schedule/getSchedule", new ScheduleTimeCallback(callback));
	}

    public static void addOrUpdateSchedule(String schedule, LegacyApiClient.LegacyCallback callback) {

        JSONObject paras = new JSONObject();
        try {
            paras.put("scheduleTime", schedule);
        } catch (JSONException e) {

        }
		
		// The schedule string is sent as is, with the extra "2.0/" argument to
		// LegacyApiClient.get.
		LegacyApiClient.get("schedule/addOrUpdateSchedule", paras, callback, "2.0/");
	}
	
	public static ArrayList parseSchedule(String schedule) {
		
		ArrayList list = new ArrayList();
		
		// Expects days separated by "|" in weekday-name order, each written "a-b-c" where "1"
		// means set. For example, "1-0-1|0-0-0" gives am true, pm false and ni true for the first
		// day. Fewer than three parts in a day, or more than seven days, throws
		// ArrayIndexOutOfBoundsException.
		String[] tags = schedule.split("\\|");
		for(int i = 0; i < tags.length; i ++) {
			HashMap map = new HashMap();
			
			String[] tempArr = tags[i].split("-");
			map.put("am", tempArr[0].equals("1") ? true : false); 
			map.put("pm", tempArr[1].equals("1") ? true : false);
			map.put("ni", tempArr[2].equals("1") ? true : false);
			map.put("title", WEEKDAY_NAMES[i]);
			list.add(map);
		}
		
		return list;
	}
}
