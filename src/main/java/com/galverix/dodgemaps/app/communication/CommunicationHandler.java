package com.galverix.dodgemaps.app.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Defines a Handler class that executes the ServiceCommand instances it receives and reports
 * their results
 */
class CommunicationHandler extends Handler {
    /**
     * A weak reference, so the handler does not keep the service alive; getContext may then return
     * null.
     */
    private WeakReference contextRef = null;

    protected CommunicationHandler(Looper looper, Context context) {
        super(looper);
        contextRef = new WeakReference(context);
    }

    private Context getContext() {
        return (contextRef != null) ? (Context) contextRef.get() : null;
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceCommand wrapper = (ServiceCommand) msg.obj;
        Result result = wrapper.execute(getContext());
        // don't report operations that run in their own thread
        if (!wrapper.getTag().equals(ProjectReportOperation.NAME)) {
            OperationBroadcaster.notifyOperationCompleted(getContext(), wrapper, result);
        }
    }
}
