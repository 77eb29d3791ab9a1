/*
 * Sends one string to another device over plain TCP, port 3666, using a background AsyncTask.
 * Creating a SocketServer starts the task at once; the task connects, writes the string, closes
 * the connection, and logs whether the write succeeded. No reply is read, and no result is passed
 * back to the caller.
 */
package com.multi.apk.downloder.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.multi.apk.downloder.utils.UtilMethods;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketServer {
    private static final String TAG = "SocketServer123_";
    /**
     * Handle of the task started by the constructor.
     */
    private AsyncTask<Void, Void, Void> mSendSocketDataTask;
    Context mContext;

    public SocketServer(Context context, String hostAddress, String data) {
        mContext = context;
        if (mSendSocketDataTask != null) {
            if (mSendSocketDataTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSendSocketDataTask.cancel(true);
                mSendSocketDataTask = null;
            }
        }

        // The thread-pool executor lets this send run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        mSendSocketDataTask = new SendSocketDataTask(hostAddress, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The lint suppression covers the inner task holding a reference to its enclosing SocketServer
     * and so to mContext.
     */
    @SuppressLint("StaticFieldLeak")
    public class SendSocketDataTask extends AsyncTask<Void, Void, Void> {
        Socket socket = null;
        DataInputStream dataInputStream = null;
        DataOutputStream dataOutputStream = null;

        String hostAddress;
        String data;
        /**
         * Set to 1 after a successful write and 0 after an IOException; only logged.
         */
        int result = 0;
        String response = "";
        String error = "";




        public SendSocketDataTask(String hostAddress, String data) {
            super();
            this.hostAddress = hostAddress;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilMethods.LogMethod(TAG, "onPreExecute");
            UtilMethods.LogMethod(TAG,String.valueOf(data));

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Cancellation is checked once here; a cancel after this point does not stop the
            // connect or the write.
            if (!isCancelled()) {
                UtilMethods.LogMethod(TAG, "doInBackground");
                UtilMethods.LogMethod(TAG+"_hostAddress",String.valueOf(hostAddress));
                try {
                        // Connects to the fixed port 3666 on hostAddress, blocking until it
                        // connects or fails.
                        socket = new Socket(hostAddress, 3666);

                        dataOutputStream = new DataOutputStream(socket.getOutputStream());
                        dataInputStream = new DataInputStream(socket.getInputStream());

                        // writeUTF sends a two-byte length followed by modified UTF-8, so the
                        // receiver must read with readUTF; text over 65535 encoded bytes throws
                        // UTFDataFormatException, an IOException caught below.
                        dataOutputStream.writeUTF(data);
                        result = 1;

                } catch (IOException e) {
                    result = 0;
                    error = String.valueOf(e);
                    UtilMethods.LogMethod(TAG, String.valueOf(e));
                    e.printStackTrace();
                } finally {
                    // The socket is closed whether or not the write succeeded; closing it also
                    // closes its streams.
                    if (socket != null) {
                        try {
                            UtilMethods.LogMethod(TAG, "closing the socket");
                            socket.close();
                        } catch (IOException e) {
                            UtilMethods.LogMethod(TAG, String.valueOf(e));
                            e.printStackTrace();
                        }
                    }
                    if (dataInputStream != null) {
                        try {
                            dataInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataOutputStream != null) {
                        try {
                            dataOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            UtilMethods.LogMethod(TAG, "onPostExecute");
            UtilMethods.LogMethod(TAG, "ajsjada11111");
            UtilMethods.LogMethod(TAG, String.valueOf(this.result));
        }

    }
}
