/*
 * Turns a LorreRelLocalPushBuilder into a one-shot AlarmManager alarm. LorreRelLocalReceiver
 * receives its broadcast, with the push's id, title and message as extras. Ids come from a counter
 * kept in the device shared preferences, so they keep growing across launches. The instance
 * remembers the last id it assigned, so the caller can read it with getId and later pass it to
 * cancel.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Schedules a local push with AlarmManager: when it is due, LorreRelLocalReceiver posts it. Each
 * push gets its own id (the PendingIntent's request code), which cancel takes back.
 */
public class LorreRelLocalAlarm {
    private static final String KEY_LOCAL_PUSH_ID = "key_local_push_id";

    private int id = -1;

    public LorreRelLocalAlarm() {
    }

    /**
     * Schedules the push at its date, counted from now on the elapsed-time clock; a past date
     * fires at once. A date that cannot be read schedules nothing and leaves the id at -1.
     */
    public void registerRelativeTime(LorreRelLocalPushBuilder builder) {
        Context context = builder.getContext().getApplicationContext();
        long delay;
        try {
            // A past date gives a negative difference, which is clamped to zero. A date 90 seconds
            // ahead gives a delay of 90000 ms.
            delay = Math.max(0, builder.getTimeMillis() - System.currentTimeMillis());
        } catch (Exception e) {
            LorreRelLog.e("local push date must be " + LorreRelLocalPushBuilder.DATE_FORMAT, e);
            return;
        }

        // Reading and writing the counter under one class lock stops two pushes scheduled at the
        // same time in this process from getting the same id.
        synchronized (LorreRelLocalAlarm.class) {
            id = LorreRelSharedPref.get(context, LorreRelSharedPref.NAME_LORREREL_DEVICE, KEY_LOCAL_PUSH_ID, 0) + 1;
            LorreRelSharedPref.set(context, LorreRelSharedPref.NAME_LORREREL_DEVICE, KEY_LOCAL_PUSH_ID, id);
        }

        Intent intent = new Intent(context, LorreRelLocalReceiver.class);
        intent.putExtra(LorreRelLocalReceiver.EXTRA_ID, id);
        intent.putExtra(LorreRelLocalReceiver.EXTRA_TITLE, builder.getTitle());
        intent.putExtra(LorreRelLocalReceiver.EXTRA_MESSAGE, builder.getMessage());
        // The id is the request code, so each push has its own PendingIntent. FLAG_UPDATE_CURRENT
        // replaces the extras if an id is reused.
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, flags(PendingIntent.FLAG_UPDATE_CURRENT));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The elapsed-realtime clock ignores wall-clock changes, so once the alarm is set, a later
        // change to the device time does not move it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
        LorreRelLog.d("local push " + id + " in " + delay + " ms");
    }

    public int getId() {
        return id;
    }

    /** Cancels the push with this id, if it is still pending. */
    public void cancel(Activity activity, int id, Class<?> receiver) {
        Intent intent = new Intent(activity, receiver);
        // FLAG_NO_CREATE only looks up an existing PendingIntent. Intent matching ignores extras,
        // so the same receiver and request code find the registered one.
        PendingIntent operation = PendingIntent.getBroadcast(activity, id, intent, flags(PendingIntent.FLAG_NO_CREATE));
        if (operation == null) {
            LorreRelLog.w("local push " + id + " not pending");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
        operation.cancel();
    }

    private static int flags(int flags) {
        // FLAG_IMMUTABLE exists from API 23 on, so older versions get the flags unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
