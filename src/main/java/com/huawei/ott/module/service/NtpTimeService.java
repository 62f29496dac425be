/*
 * queryNtpTime is static and reads System.currentTimeMillis, so it works whether or not the
 * service is bound. onBind hands out a plain Binder, which exposes no methods, so binding only
 * connects the client to the running service.
 */
package com.huawei.ott.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Source of the current time for schedules, reminders and recordings. The main screen keeps it
 * bound; the device clock, kept in sync by the system, stands for the NTP time.
 */
public class NtpTimeService extends Service {

    private final IBinder binder = new Binder();

    /**
     * @return the current time in epoch milliseconds
     */
    public static long queryNtpTime() {
        return System.currentTimeMillis();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
