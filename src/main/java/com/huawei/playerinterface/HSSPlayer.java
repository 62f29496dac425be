/*
 * Converts error codes reported by the PE player into HAPlayer error codes through a single static
 * lookup, switchPEcode2Hacode. Most outcomes also write a diagnostic trace through DmpBase; the
 * sub-code-specific results under 238868259 and 325386966 write none. The class has a private
 * constructor and holds no state.
 */
package com.huawei.playerinterface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

public class HSSPlayer {

    private static final String TAG = "HAPlayer_HSSPlayer";
    /**
     * Sub code that, under pe code 260695000, selects 111 instead of 109.
     */
    private static final int ROOT_DECRYPT_ERROR = 0x02007322;

    private HSSPlayer() {
    }

    // Maps a PE player error code (with its sub code) to an HAPlayer error code and writes a diag trace.
    public static int switchPEcode2Hacode(int pecode, int subcode) {
        PlayerLog.d(TAG, "switchPEcode2Hacode:peErrorcode = " + pecode);
        // Every branch overwrites this except pe code 490534208 with an unlisted sub code, which
        // returns -1.
        int errorcode = -1;
        switch (pecode) {
        // Sub codes 21 and 22 give 201001 and 201002 with no trace; any other sub code gives 107
        // and trace 1108.
        case 238868259:
            switch (subcode) {
            case 21:
                errorcode = 201001;
                break;
            case 22:
                errorcode = 201002;
                break;
            default:
                errorcode = 107;
                DmpBase.writeDiagTrace(1108, "|");
                break;
            }
            break;
        case 260695000:
            // Example: pe code 260695000 with sub code ROOT_DECRYPT_ERROR returns 111, any other
            // sub code returns 109; trace 1110 is written either way.
            if (subcode == ROOT_DECRYPT_ERROR) {
                errorcode = 111;
            } else {
                errorcode = 109;
            }
            DmpBase.writeDiagTrace(1110, "|");
            break;
        case 325182424:
            errorcode = 108;
            DmpBase.writeDiagTrace(1109, "|");
            break;
        case 325386966:
            // Here 327276374 maps to 201002 and 409261854 to 201001; any other sub code gives 103
            // with trace 1104.
            switch (subcode) {
            case 327276374:
                errorcode = 201002;
                break;
            case 409261854:
                errorcode = 201001;
                break;
            default:
                errorcode = 103;
                DmpBase.writeDiagTrace(1104, "|");
                break;
            }
            break;
        case 325429021:
            errorcode = 105;
            DmpBase.writeDiagTrace(1106, "|");
            break;
        case 325445081:
            errorcode = 104;
            DmpBase.writeDiagTrace(1105, "|");
            break;
        case 439207759:
            errorcode = 106;
            DmpBase.writeDiagTrace(1107, "|");
            break;
        case 440140764:
            // Returns 0, the same value as DmpFactory.HA_OK.
            errorcode = 0;
            DmpBase.writeDiagTrace(1000, "|");
            break;
        case 490534208:
            // Trace 1119 is written whatever the sub code, including the unmatched case that
            // returns -1.
            switch (subcode) {
            case 490833501:
                errorcode = 113;
                break;
            case 490841693:
                errorcode = 114;
                break;
            case 490854283:
                errorcode = 115;
                break;
            default:
                break;
            }
            DmpBase.writeDiagTrace(1119, "|");
            break;
        case 526440014:
            errorcode = 101;
            DmpBase.writeDiagTrace(1102, "|");
            break;
        case 526452190:
            errorcode = 102;
            DmpBase.writeDiagTrace(1103, "|");
            break;
        case 526501718:
            errorcode = 112;
            DmpBase.writeDiagTrace(1118, "|");
            break;
        default:
            // Any unlisted pe code returns 1 with trace 1111, and its sub code is ignored.
            errorcode = 1;
            DmpBase.writeDiagTrace(1111, "|");
            break;
        }
        PlayerLog.d(TAG, "switchPEcode2Hacode:haErrorCode = " + errorcode);
        return errorcode;
    }
}
