/*
 * Holds the text and due date of one local push. Its fluent setters return the same object, and
 * build returns the builder itself. The date text becomes epoch milliseconds only when
 * getTimeMillis is called.
 */
package io.lorrerel.common;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A local push as Unity describes it: title, message and the local date and time it is shown at
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class LorreRelLocalPushBuilder {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Context context;
    private String title = "";
    private String message = "";
    private String dateString = "";

    public LorreRelLocalPushBuilder(Context context) {
        this.context = context;
    }

    public LorreRelLocalPushBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public LorreRelLocalPushBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LorreRelLocalPushBuilder setDateString(String dateString) {
        this.dateString = dateString;
        return this;
    }

    public LorreRelLocalPushBuilder build() {
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /** The date as epoch milliseconds in the device's time zone. */
    public long getTimeMillis() throws ParseException {
        if (dateString == null) {
            throw new ParseException("no date", 0);
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US makes the digits parse the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Non-lenient parsing rejects out-of-range fields, such as month 13, with a ParseException
        // instead of rolling them over.
        format.setLenient(false);
        return format.parse(dateString.trim()).getTime();
    }
}
