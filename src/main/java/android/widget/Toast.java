/*
 * Turns toast messages into log output: both makeText overloads write the text to the class logger
 * at info level and return a new Toast whose show method does nothing.
 */
package android.widget;

import android.app.Application;
import android.content.Context;

import org.jboss.logging.Logger;

public class Toast {

    private static final Logger LOGGER = Logger.getLogger(Toast.class);

    /**
     * Neither makeText overload reads its duration argument.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public void show() {
    }

    public static Toast makeText(
            Context context,
            String text,
            int duration) {
        LOGGER.infof("Toast message: %s", text);
        return new Toast();
    }
    public static Toast makeText(Application context, String text, int length) {
        LOGGER.infof("Toast message: %s", text);
        return new Toast();
    }
}
