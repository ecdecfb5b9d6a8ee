/*
 * Shows an update prompt and reports the user's choice through a two-method callback;
 * AbstractCallback lets callers implement only ok().
 */
package com.ixvalio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
  public DialogUtil() {
  }

  public static void showUpdateDialog(Context context, final Callback callback) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("版本检测").setMessage("发现新版本，是否更新？").setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        callback.ok();
      }
    }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        callback.cancel();
      }
    });
    AlertDialog alert = builder.create();
    alert.show();
    // Applied after show(); a touch outside no longer closes the dialog, though the back key can
    // still cancel it without calling either callback method.
    alert.setCanceledOnTouchOutside(false);
  }

  public interface Callback {
    void ok();

    void cancel();
  }

  public abstract static class AbstractCallback implements Callback {
    public AbstractCallback() {
    }

    public void cancel() {
    }
  }
}
