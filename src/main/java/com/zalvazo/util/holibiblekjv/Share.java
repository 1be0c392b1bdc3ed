/*
 * Builds and starts intents that promote this app, starting from any Context. share picks a
 * message by the device language, adds the app name and a store link built from the package name,
 * and sends it with ACTION_SEND; market opens the app's store page.
 */
package com.zalvazo.util.holibiblekjv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class Share {
    public static void share(Context ctx) {
        String message = "일상생활에서도 성경책과 함께 믿음생활 하세요";
        String messageeng = "";
        Locale systemLocale = ctx.getResources().getConfiguration().locale;
        String msg;
        // Only the language code "ko" picks the Korean message; any other, such as "en", takes the
        // else branch.
        if (systemLocale.getLanguage().equals("ko")) {
            // The text takes the form "[app name]message", then a newline and the store URL ending
            // in this package's id.
            msg = "[" + ctx.getString(R.string.app_name) + "]" + message + "\nhttp://market.android.com/details?id=" + ctx.getPackageName();
        } else {
            msg = "[" + ctx.getString(R.string.app_name) + "]" + messageeng + "\nhttp://market.android.com/details?id=" + ctx.getPackageName();
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is required when ctx is not an Activity; otherwise
        // startActivity throws.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        ctx.startActivity(sendIntent);
    }

    public static void market(Context ctx) {
        // If no installed app handles the market: scheme, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        ctx.startActivity(i);
    }
}
