/*
 * Broadcast receiver that, on the quit action, ends the app's activities, clears the stored user
 * and opens the login screen in a new task.
 */
package com.ixvalio.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvalio.base.ActivityAsyncTask;
import com.ixvalio.base.LogTools;
import com.ixvalio.login.LoginActivity;
import com.ixvalio.model.UserManager;
import com.ixvalio.tools.Validator;

public class Quit extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        LogTools.LogDebug("testtest", "  quit action : " + intent.getAction());
        if (intent.getAction().equals("com.ixvalio.reciver.quit")) {

            // Validator.isQuit is set only after the logout runs, so repeated quit broadcasts do
            // nothing until other code resets it.
            if (!Validator.isQuit) {
                ActivityAsyncTask.getInsatnce().quitApp();
                UserManager.getInsatance(context).clearUserInfo();
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);

                Validator.isQuit = true;
            }

        }
    }
}
