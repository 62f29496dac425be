package com.huawei.ott.module.tv.boxing;

import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.vpe.vpenode.Program;

/**
 * 
 * @title  ProgramBoxing
 */
public class ProgramBoxing
{

    /**
     * TAG string
     */
    private static final String TAG = "ProgramBoxing";
    
    /**
     * {@link Program}
     */
    private Program program;
    
    /**
     * the start time
     */
    private long startTime = -1;
    
    /**
     * the end time
     */
    private long endTime = -1;
    
    /**
     * the program minutes
     */
    private int minutes = 0;
    
    /**
     * how many minutes lie between the program start and now
     */
    private int minutesNow = 0;
    
    /**
     * constructor
     * @param program the specify {@link Program}
     */
    public ProgramBoxing(Program program)
    {
        this.program = program;
        if(program != null)
        {
            // Both times are parsed once here as decimal strings; a null or non-numeric value
            // makes parseLong throw. With a null program both fields stay -1.
            startTime = Long.parseLong(program.getStartTime());
            endTime = Long.parseLong(program.getEndTime());
        }
    }
    
    /**
     * get the program name
     * @return the name of the program
     */
    public String getName()
    {
        return program != null ? program.getName() : "";
    }
    
    /**
     * check if the program is expired
     * @return true, the program is expired,
     *         false, the program is not expired
     */
    public boolean isExpired()
    {
        return compareToNow() == -1;
    }
    
    /**
     * check if the program is now playing
     * @return true, the program is now playing,
     *         false, the program is not now playing
     */
    public boolean isNowing()
    {
        return compareToNow() == 0;
    }
    
    /**
     * check if the program is playing in the future
     * @return true, the program is playing in the future,
     *         false, the program is not playing in the future
     */
    public boolean isFuture()
    {
        return compareToNow() == 1;        
    }
    
    /**
     * check the difference with the current time
     * @return -1, the program is expired
     *          0, the program is now playing
     *          1, the program is playing in the future
     */
    public int compareToNow()
    {
        long currentTime = NtpTimeService.queryNtpTime();
        // The bounds are parsed again from the program rather than read from the fields. With a
        // null program both stay 0, so any positive current time reports -1 (expired).
        long startTime = 0;
        long endTime = 0;
        
        if(program != null)
        {
            startTime = Long.parseLong(program.getStartTime());
            endTime = Long.parseLong(program.getEndTime());
        }
        
        // Both bounds are inclusive: a current time equal to the start or the end counts as now
        // playing.
        return currentTime < startTime ? 1 : (currentTime>=startTime && currentTime<=endTime ? 0 : -1);
    }
    
    /**
     * calculate the program minutes and how many minutes lie between the program start and now
     */
    public void setProgress()
    {
        long currentTime = NtpTimeService.queryNtpTime();
        
        // An absolute difference, so a start and end given in swapped order still yield a positive
        // length.
        long playbillLength = endTime - startTime > 0 ? 
                                         endTime - startTime : 
                                         startTime - endTime;
        
        // Also absolute: for a future program this counts the time until the start, not the time
        // since it.
        long playbillNowTime = currentTime - startTime > 0 ? 
                                           currentTime - startTime : 
                                           startTime - currentTime;
        
        // Times are in milliseconds. For example, 5,400,000 ms / 60,000 = 90 minutes; any
        // remainder is dropped.
        minutes    = (int)playbillLength / (60 * 1000);
        minutesNow = (int)playbillNowTime / (60 * 1000);
    }

    /**
     * get the program minutes
     * @return the program minutes
     */
    public int getMinutes() 
    {
        return minutes;
    }
    
    /**
     * get how many minutes lie between the program start and now
     * @return the minutes between the program start and now
     */
    public int getMinutesNow() 
    {
        return minutesNow;
    }

}
