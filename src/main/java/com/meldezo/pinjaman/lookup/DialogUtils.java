/*
 * Builds the app's standard dialogs: a loading spinner, a network-error prompt that leads to
 * system settings, and an update prompt that sends the user to an app store through MarketUtils.
 * Most text comes from AppContext, so it follows the application's resources rather than the
 * passed Context.
 */
package com.meldezo.pinjaman.lookup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.meldezo.pinjaman.R;
import com.meldezo.pinjaman.entitys.UpdateDataEntity;

public class DialogUtils {
  public static Dialog showLoading(Context context) {
    // A ProgressDialog needs an Activity window, so any other Context gives null and callers must
    // check before dismissing.
    if (!(context instanceof Activity)) {
      return null;
    }
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(AppContext.getString2(R.string.loadwait));
    dialog.show();
    return dialog;
  }

  public static void showNetworkErrorDialog(final Context context) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.prompt).setMessage(R.string.tip_net_error_info)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            // GINGERBREAD_MR1 is API 10, so API 11 and later open the general settings screen and
            // older releases open wireless settings.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
              context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
              context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
          }
        }).show();
  }

  public static void showUpdateDialog(final Context context, final UpdateDataEntity entity) {
    // A forceUpdate of "0" means optional: the dialog can be cancelled and has a cancel button.
    // Any other value gives the forced form.
    if (entity.getForceUpdate().equals("0")) {
      new AlertDialog.Builder(context)
              .setCancelable(true)
              .setTitle(AppContext.getString2(R.string.updatetitle))
              .setPositiveButton(AppContext.getString2(R.string.ok), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      MarketUtils.openMarket(context, true);
                  }
              })
              .setNegativeButton(AppContext.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                  }
              })
              .create().show();
    } else {
      // Forced form: it cannot be cancelled and has only an OK button, so the user cannot leave
      // the prompt except by going to the store.
      new AlertDialog.Builder(context)
              .setCancelable(false)
              .setTitle(AppContext.getString2(R.string.updatetitle))
              .setPositiveButton(AppContext.getString2(R.string.ok), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                          // The button closes this dialog, so a new one stays for the return.
                          showUpdateDialog(context, entity);
                          // Passing false means that if several stores exist, the store chooser
                          // cannot be dismissed either.
                          MarketUtils.openMarket(context, false);
                  }
              }).create().show();
    }
  }
}
