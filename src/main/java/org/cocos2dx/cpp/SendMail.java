/*
 * Opens a mail composer through the system chooser, with recipient, subject, body and one file
 * attached. The file is shared as a content URI from the app's FileProvider authority. The intent
 * is pinned to the GMAIL_PACKAGE app when isAppAvailable finds it installed; otherwise any sender
 * can handle it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.dradara.idle_distiller.BuildConfig;

import java.io.File;

class SendMail {

    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    /**
     * Must match the FileProvider authority declared for this app, or getUriForFile cannot build
     * the attachment URI.
     */
    private static final String PROVIDER = BuildConfig.APPLICATION_ID +".provider";

    static void openGmailWithAttachment(Activity ctx, String email, String subj, String msg, File attachment){
        String[] TO = {email};
        Intent emailIntent = new Intent();
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.setAction(Intent.ACTION_SEND);

        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission lets the receiving app open the attachment's content URI.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, PROVIDER, attachment));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subj);

        if(isAppAvailable(ctx)) {
            emailIntent.setPackage(GMAIL_PACKAGE);
        }

        ctx.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


    private static Boolean isAppAvailable(Context ctx){
        PackageManager packageManager = ctx.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that maps to false.
            packageManager.getPackageInfo(GMAIL_PACKAGE, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {}

        return false;
    }
}
