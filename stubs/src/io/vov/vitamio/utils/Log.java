// Stands in for the Vitamio player's log helper.
package io.vov.vitamio.utils;

public class Log {
    public static void e(String message, Object... args) {
        android.util.Log.e("Vitamio", args.length == 0 ? message : String.format(message, args));
    }
}
