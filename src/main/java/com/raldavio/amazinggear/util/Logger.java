/*
 * Wraps libGDX logging under the tag AmazingGear, formatting messages as "class: method" or
 * "class: method: details", and each call does nothing while DEBUG is false. Each method sets the
 * application log level just before logging so its own message passes the filter, which leaves the
 * level wherever the last call put it: after an e call, debug output from elsewhere is dropped
 * until the next d call.
 */
package com.raldavio.amazinggear.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    public static boolean DEBUG = true;
    public static String DEBUG_TAG = "DEBUG/";
    private static String TAG = "AmazingGear";
    private static String ERROR_TAG = "ERROR/";

    public static void d(String nameOfClass, String nameOfMethod) {
        if (DEBUG) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
            Gdx.app.debug(TAG, nameOfClass + ": " + nameOfMethod);
        }
    }

    public static void d(String nameOfClass, String nameOfMethod, String parameters) {
        if (DEBUG) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
            Gdx.app.debug(TAG, nameOfClass + ": " + nameOfMethod + ": " + parameters);
        }
    }

    public static void e(String nameOfClass, String nameOfMethod) {
        if (DEBUG) {
            Gdx.app.setLogLevel(Application.LOG_ERROR);
            Gdx.app.error(TAG, nameOfClass + ": " + nameOfMethod);
        }
    }

    public static void e(String nameOfClass, String nameOfMethod, String parameters) {
        if (DEBUG) {
            Gdx.app.setLogLevel(Application.LOG_ERROR);
            Gdx.app.error(TAG, nameOfClass + ": " + nameOfMethod + ": " + parameters);
        }
    }

    /**
     * The stack trace is printed into a StringWriter so the whole trace goes out as one error
     * message.
     */
    public static void e(String nameOfClass, String nameOfMethod, Throwable throwable) {
        if (DEBUG) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);

            Gdx.app.setLogLevel(Application.LOG_ERROR);
            Gdx.app.error(TAG, nameOfClass + ": " + nameOfMethod + ": " + sw.toString());
        }
    }

}
