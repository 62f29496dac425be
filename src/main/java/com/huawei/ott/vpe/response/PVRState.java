package com.huawei.ott.vpe.response;

import java.util.List;

/**
 * Present record state
 */
public enum PVRState {
    /**
     * Ready to be deleted
     */
    TO_BE_DELETED(-3),
    /**
     * Not delivered
     */
    NOT_DELIVERED(-2),
    /**
     * Not record, but generate record task
     */
    NOT_RECORDED(-1),
    /**
     * Recorded
     */
    RECORDED(0),
    /**
     * Recording
     */
    RECORDING(1),
    /**
     * Recording failed
     */
    RECORDING_FAILED(2),
    /**
     * Each constant carries the integer value used in messages; stateForValue maps that value back
     * to the constant.
     */
    ;

    private int stateValue;

    /**
     * Maps a message value back to its state. Any value outside -3 to 2 gives null, so callers
     * must check the result before use.
     */
    public static PVRState stateForValue(int value) {
        PVRState state;
        switch (value) {
            case -3:
                state = TO_BE_DELETED;
                break;
            case -2:
                state = NOT_DELIVERED;
                break;
            case -1:
                state = NOT_RECORDED;
                break;
            case 0:
                state = RECORDED;
                break;
            case 1:
                state = RECORDING;
                break;
            case 2:
                state = RECORDING_FAILED;
                break;
            default:
                state = null;
                break;
        }
        return state;
    }

    /**
     * Get list value
     *
     * @param stateList the states to join
     * @return the comma-separated state values
     */
    public static String getStateList(List<PVRState> stateList) {
        // A comma goes before every value and the first one is cut off, so [RECORDED, RECORDING]
        // gives "0,1" and an empty list gives "". A null list or null element throws
        // NullPointerException.
        StringBuilder builder = new StringBuilder();
        for (PVRState state : stateList) {
            builder.append(',');
            builder.append(String.valueOf(state.getValue()));
        }
        return builder.length() > 0 ? builder.substring(1) : "";
    }

    PVRState(int value) {
        this.stateValue = value;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return stateValue;
    }
}
