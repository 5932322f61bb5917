/*
 * Formats the gap between two millisecond timestamps as days, hours, minutes and seconds with
 * Chinese unit labels.
 */
package com.elrotro.widget;

public class TimeUtil {
	/**
	 * 计算两个时间（毫秒）之差，格式化为“天小时分钟秒”
	 */
	public static String timeDiff(long startTime,long endTime){
		// Each unit takes what remains after the larger ones, and leftover milliseconds are
		// dropped. Example: 90061000 gives 1天1小时1分钟1秒.
		long diff = endTime - startTime;
		long day = diff / 86400000L;
		long hour = (diff- 86400000L*day) / 3600000L;
		long min  = (diff- 86400000L*day - hour*3600000L) / 60000L;
		long sec = (diff- 86400000L*day - hour*3600000L - min*60000L) / 1000L;
		
		StringBuffer sbLefttime = new StringBuffer();
		// Zero units are left out, so a gap under one second, or a negative gap, gives an empty
		// string.
		if(day>0){
			sbLefttime.append(day);
			sbLefttime.append("天");
		}
		
		if(hour>0){
			sbLefttime.append(hour);
			sbLefttime.append("小时");
		}
		
		if(min>0){
			sbLefttime.append(min);
			sbLefttime.append("分钟");
		}
		
		if(sec>0){
			sbLefttime.append(sec);
			sbLefttime.append("秒");
		}
		
		return sbLefttime.toString();
	}
}
