package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Program;

import java.util.List;

/**
 * 
 * @title  ProgramCallbackInterface
 */
public interface ProgramCallbackInterface
{
    /**
     * error code : program exception
     */
    final int PROGRAM_EXCEPTION = -1;
    
    /**
     * success to query program list
     * @param total program total
     * @param programList program list
     */
    void onQueryProgramSuccess(int total, List<Program> programList);
    
    /**
     * success to get program detail
     * @param program program detail
     * @param channel channel
     */
    void onGetProgramDetailSuccess(Program program, Channel channel);

    /**
     * on exception
     * @param errorCode error code
     */
    void onProgramException(int errorCode);

}
