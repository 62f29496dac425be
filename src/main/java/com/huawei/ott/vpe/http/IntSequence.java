/*
 * Produces request sequence strings such as "{<timestamp>|000042}" from one shared instance whose
 * counter cycles from 1 to 9999. Every method that touches the counter is synchronized, so
 * concurrent callers get distinct numbers until the counter wraps.
 */
package com.huawei.ott.vpe.http;

import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;

import java.util.Date;

/**
 * integer sequence
 */
public final class IntSequence 
{
	private int minValue;
	private int maxValue;
	private int currValue;
	
	private IntSequence() 
	{
		
	}
	
	private static IntSequence sequence = null;
	
	/**
	 * Swaps the bounds if reversed. The counter starts at max, so the first getNextValue wraps to
	 * min and the first number issued is 1.
	 */
	private IntSequence(int min, int max) 
	{
		int inMinValue = min;
		int inMaxValue = max;
		
		if(inMinValue > inMaxValue)
		{
			int tmp = inMinValue;
			inMinValue = inMaxValue;
			inMaxValue = tmp;
		}
		minValue = inMinValue;
		maxValue = inMaxValue;
		currValue = maxValue;
	}
		
	public  static synchronized IntSequence getInstance() 
	{
		if(null == sequence) 
		{
			sequence = new IntSequence(1,9999);
		}
		
		return sequence; 
	}
	
	/**
	 * E.g. 9998 gives 9999, then 9999 wraps to 1.
	 */
	private synchronized int getNextValue() 
	{
		if(currValue == maxValue) 
		{
			currValue = minValue;
		} 
		else 
		{
			currValue++;
		}
		return currValue;
	}
	
	public synchronized String generateSequence() 
	{
		long current = System.currentTimeMillis();
		String ret = DateCalendarUtils.formatStandard(new Date(current));
		// The counter is zero-padded to six digits, so even the largest value, 9999, prints as
		// "009999".
		return "{" + ret + "|" + format(String.valueOf(getNextValue()), 6) + "}"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Left-pads with zeros to the given length; a longer target is returned unchanged because
	 * lackLen is then negative.
	 */
	private String format(String target,int length) 
	{
		StringBuilder builder = new StringBuilder(length);
		int lackLen = length - target.length();
		
		int i = 0;
		while (i < lackLen) 
		{
			builder.append('0');
			i++;
		}
		
		builder.append(target);
		return builder.toString();
	}
}
