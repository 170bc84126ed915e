package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Forwards the operation results through a broadcast
 */
public class OperationBroadcaster {

    private static final String TAG = OperationBroadcaster.class.getSimpleName();

    /**
     * Sends a broadcast to notify potential listeners that an operation has ended.
     * @param context the context used to send the broadcast
     * @param command the operation that has just been executed
     * @param result the result of the operation
     */
    protected static void notifyOperationCompleted(final Context context,
                                                   final ServiceCommand command,
                                                   final Result result) {
        String operation = command.getTag();
        Log.i(TAG, "[Operation completed] " + operation + " : " + result.getResultCode());

        // Without a context the result is only logged.
        if (context != null) {
            Intent broadcast = new Intent("com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED");
            broadcast.putExtra("com.galverix.dodgemaps.app.communication.operation", operation);
            broadcast.putExtra("com.galverix.dodgemaps.app.communication.result_code", result.getResultCode());
            broadcast.putExtra("com.galverix.dodgemaps.app.communication.result_subcode", result.getErrorCode());
            broadcast.putExtra("com.galverix.dodgemaps.app.communication.error_message", result.getErrorMessage());
            // setPackage restricts delivery to receivers in this app's package.
            broadcast.setPackage(context.getPackageName());
            // A null permission means any receiver in the package gets the broadcast.
            context.sendBroadcast(broadcast, null);
        }
    }

}
