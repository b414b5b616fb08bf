/*
 * Holds one app-wide Sistema in a static field and formats the current clock as text, with a new
 * SimpleDateFormat on each call in the default time zone.
 */
package com.pelritia.config;

import com.pelritia.model.Sistema;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

    public static Sistema sistema = new Sistema();

    public static final String getDateTime() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return dateFormat.format(new Date());
    }

    public static final String hora() {

        // HH is the 24-hour clock, so 3:05:09 in the afternoon gives 15:05:09.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(Calendar.getInstance().getTime());
    }

    public static Sistema getSistema() {
        return sistema;
    }

    public static void setSistema(Sistema sistema) {
        Util.sistema = sistema;
    }
}
