package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * 
 * @title  ProgramControllerInterface
 */
public interface ProgramControllerInterface extends BaseControllerInterface
{
    /**
     * query program
     * @param channelId   channel id 
     * @param beginTime   the beginning position of the program
     * @param endTime     the end position of the program
     * @param count       number of query Program
     * @param offset      query starting position
     * @return the registered task id
     * @see QueryProgramRequest
     */
    int queryProgram(String channelId, String beginTime,
            String endTime, int count, int offset);

    /**
     * query program detail
     * @param programId program Id 
     * @param channelId channel Id 
     * @param pictureSize pictureSize
     * @return the registered task id
     * @see GetProgramDetailRequest
     */
    int getProgramDetail(String programId,
            String channelId, String pictureSize);

}
