package com.galverix.dodgemaps.app.communication;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * Defines a Service class that can dispatch the user request to the right ServiceCommand
 * instance for operation processing.
 */
public class CommunicationService extends Service {

    private static final String TAG = CommunicationService.class.getSimpleName();
    private CommunicationHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "OnBind()");
        // Binding is not supported; work arrives only through start intents.
        throw new UnsupportedOperationException();
    }

    /**
     * Initializes the service and starts the thread on which the operations are executed.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        super.onCreate();

        // A single thread runs the commands one at a time, in the order their messages arrive.
        HandlerThread serviceThread = new HandlerThread(CommunicationHandler.class.getSimpleName());
        serviceThread.setPriority(Thread.NORM_PRIORITY);
        serviceThread.start();

        // getLooper is called only after start(), because it returns null for a thread that is not
        // alive.
        handler = new CommunicationHandler(serviceThread.getLooper(), this);
    }

    /**
     * The service termination. Stops the looper of the operation thread.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if ((handler != null) && (handler.getLooper() != null)) {
            // quit discards any messages still queued, so pending commands are dropped.
            handler.getLooper().quit();
        }
        super.onDestroy();
    }
    /**
     * The main process of the service.
     *
     * According to the intent action, it is possible to know which ServiceCommand object is
     * requested. This ServiceCommand instance will be responsible to execute the foreseen
     * operation.
     *
     * @param intent  the intent caught by the service that corresponds to an operation request.
     * @param flags   additional data about the start request.
     * @param startId a unique ID for the service start.
     * @return a feedback to the Android framework to control the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");

        // A null intent, as on a sticky restart, does nothing.
        if (intent != null) {
            ServiceCommand wrapper = null;

            // Unknown actions leave wrapper null and are ignored.
            String operation = intent.getAction();
            if ("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_SEARCH".equals(operation)) {
                wrapper = new ProjectSearchRequest();
            } else if ("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_REPORT".equals(operation)) {
                wrapper = new ProjectReportOperation();
            } else if ("com.galverix.dodgemaps.app.communication.ACTION_REGISTER_GCM".equals(operation)) {
                wrapper = new RegisterDeviceRequest();
            } else if ("com.galverix.dodgemaps.app.communication.ACTION_UNREGISTER_GCM".equals(operation)) {
                wrapper = new UnregisterDeviceRequest();
            } else if ("com.galverix.dodgemaps.app.communication.ACTION_POST_ELQ_FORM".equals(operation)) {
                wrapper = new ElqFormOperation();
            }

            if (wrapper != null) {
                Result parseResult = wrapper.parseArguments(intent.getExtras());
                // accepted arguments: run the operation on the handler thread
                if (parseResult.getResultCode() == -4) {
                    Message msg = handler.obtainMessage();
                    msg.obj = wrapper;
                    handler.sendMessage(msg);
                } else {
                    OperationBroadcaster.notifyOperationCompleted(this, wrapper, parseResult);
                }
            }
        }

        // START_STICKY lets the system restart the service with a null intent.
        return START_STICKY;
    }
}
