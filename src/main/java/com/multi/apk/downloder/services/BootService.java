/*
 * Runs a sticky background service that listens on TCP port 3666, answers one JSON request per
 * connection, and relays between a remote sender device and the app's activity. SocketServerThread
 * accepts each connection and passes its text to performActionOnRequest, which replies with device
 * details, records the sender in UtilConstants.mSenderDeviceInfoModel, or forwards events to the
 * activity through sendMsgToActivity. In the other direction the activity posts to
 * UtilConstants.activityToServiceMessenger, FromActivityMessageHandler turns messages into JSON
 * with requestedParamForController, and sendMsgToSender hands that JSON to SocketServer with the
 * recorded sender's address. Player actions in both directions depend on a sender having been
 * recorded first, and checkConnectionTask pings that same recorded address.
 */
package com.multi.apk.downloder.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.multi.apk.downloder.common.NanoHttpdServer;
import com.multi.apk.downloder.common.SocketServer;
import com.multi.apk.downloder.models.SenderDeviceInfoModel;
import com.multi.apk.downloder.utils.UtilConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import static com.multi.apk.downloder.utils.UtilMethods.LogMethod;

public class BootService extends Service
{

    private static final String TAG = "BootService_";

    /**
     * Kept so SocketServer receives this service as its context from inside the nested handler.
     */
    private BootService mContext;
    Handler mHandler;
    SocketServerThread socketServerThread;
    Thread serverThread = null;
    /**
     * Bound by the SocketServerThread constructor and closed by onDestroy to unblock the accept()
     * call.
     */
    private ServerSocket serverSocket;
    private checkConnectionTask mCheckConnectionTask;
    private boolean isPingTaskRunning = false;
    private NanoHttpdServer androidWebServer;

    @Override
    public void onCreate()
    {
        super.onCreate();
        LogMethod(TAG, "onCreate");

        mContext = this;
        // Created on the main thread, so the handler runs on the main looper; the activity can
        // reach the service through this static messenger only after onCreate.
        UtilConstants.activityToServiceMessenger = new Messenger(new FromActivityMessageHandler());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means no client can bind; all traffic with the activity goes through the
        // static messengers in UtilConstants.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        LogMethod(TAG, "onStartCommand");
        // A repeated start command reuses the live listener; only a missing or ended thread is
        // replaced, which also retries the bind if port 3666 was busy before.
        if (socketServerThread == null || !socketServerThread.isAlive())
        {
            socketServerThread = new SocketServerThread();
            socketServerThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and restarts the listener.
        return START_STICKY;
    }

    /**
     * Holds the connection currently being served in its fields, so performActionOnRequest can
     * read the peer address through socketServerThread.socket.
     */
    private class SocketServerThread extends Thread
    {

        Socket socket = null;
        DataInputStream dataInputStream = null;
        DataOutputStream dataOutputStream = null;

        String messageFromClient;
        String messageToClient;

        String request;

        public SocketServerThread()
        {
            try
            {
                // Binding runs on the calling thread; when it fails the exception is only printed,
                // and run() exits at once if no socket was ever bound.
                serverSocket = new ServerSocket(3666);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void run()
        {
            // Without a bound socket (port taken) the thread ends
            while (serverSocket != null && !Thread.currentThread().isInterrupted())
            {
                try
                {
                    LogMethod(TAG, "Creating server socket");

                    // Server is waiting for client here
                    while (true)
                    {
                        // Connections are served one at a time: the next client waits in the
                        // backlog until this one is answered and closed.
                        socket = serverSocket.accept();

                        dataInputStream = new DataInputStream(socket.getInputStream());
                        dataOutputStream = new DataOutputStream(socket.getOutputStream());

                        // readUTF expects a two-byte length followed by modified UTF-8, so the
                        // client must write with writeUTF or the same framing.
                        messageFromClient = dataInputStream.readUTF();
                        LogMethod(TAG + "messageFromClient", messageFromClient);

                        // The reply depends on request_type; for most types it is the empty
                        // string, which is still written so the client's readUTF returns.
                        messageToClient = performActionOnRequest(messageFromClient, dataInputStream);
                        LogMethod(TAG + "messageToClient", messageToClient);
                        // writeUTF throws UTFDataFormatException for replies over 65535 encoded
                        // bytes; like any I/O error this leaves the inner loop, and the outer loop
                        // goes back to accepting.
                        dataOutputStream.writeUTF(messageToClient);
                        // Closing the socket also closes both data streams built on it.
                        socket.close();
                    }

                } catch (Exception e)
                {
                    LogMethod(TAG, String.valueOf(e));
                    e.printStackTrace();
                    LogMethod(TAG, "Unable to get request");
                } finally
                {
                    // Runs after every failure, including the SocketException that onDestroy
                    // causes by closing the server socket; closing an already closed Socket has no
                    // effect.
                    if (socket != null)
                    {
                        try
                        {
                            LogMethod(TAG, "Unable close");
                            socket.close();
                        } catch (IOException e)
                        {
                            LogMethod(TAG, String.valueOf(e));
                            e.printStackTrace();
                        }
                    }
                    if (dataInputStream != null)
                    {
                        try
                        {
                            dataInputStream.close();
                        } catch (IOException e)
                        {
                            LogMethod(TAG, String.valueOf(e));
                            e.printStackTrace();
                        }
                    }
                    if (dataOutputStream != null)
                    {
                        try
                        {
                            dataOutputStream.close();
                        } catch (IOException e)
                        {
                            LogMethod(TAG, String.valueOf(e));
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Handles a JSON request from a client and returns the reply to write back
    private String performActionOnRequest(String request, DataInputStream dataInputStream)
    {
        LogMethod("device1234_myDevice", "111111111");
        LogMethod("device1234_myDevice", request);
        JSONObject requestJsonObject;
        String request_type;
        int action;
        String toSend = "";
        String mediaUrl;
        // The address of the connection being served, used to check that sender registration and
        // control actions come from the device they name.
        String peer = socketServerThread.socket.getInetAddress().getHostAddress();

        try
        {

            requestJsonObject = new JSONObject(request);
            request_type = requestJsonObject.getString("request_type");

            LogMethod("device1234_myDevice", String.valueOf(request_type));

            // Unknown request types match no case, so the reply stays the empty string.
            switch (request_type)
            {
                case "device_info":
                    toSend = getDeviceInformation();
                    break;
                case "sender_device_info":
                    LogMethod("device1234_myDevice", "SENDER_DEVICE_INFO");
                    // A sender may name only its own address, where the events then go
                    if (!requestJsonObject.has("ip_address") || peer.equals(requestJsonObject.getString("ip_address")))
                    {
                        readRequestedDeviceParam(request);
                    }
                    break;
                case "send_file":
                    // A missing media_url throws JSONException, so the client gets the error reply
                    // and nothing reaches the activity.
                    mediaUrl = requestJsonObject.getString("media_url");
                    if (mediaUrl != null)
                    {
                        // Message code 11 carries the URL string as the bundle extra.
                        sendMsgToActivity(11, mediaUrl);
                    }
                    break;
                case "different_actions":
                    // A missing or non-numeric action also ends in the error reply.
                    action = requestJsonObject.getInt("action");
                    // Only the registered sender controls its transfer
                    if (action != -1 && UtilConstants.mSenderDeviceInfoModel != null
                            && peer.equals(UtilConstants.mSenderDeviceInfoModel.getDevice_ip()))
                    {
                        // The action number is passed straight through as the message code, with
                        // no extra, so the activity decides what each number means.
                        sendMsgToActivity(action, null);
                    }
                    break;
            }

        } catch (JSONException e)
        {
            // Only JSON errors produce this reply; other exceptions propagate to run(), which
            // drops the connection without answering.
            toSend = createErrorJsonResponse();
            e.printStackTrace();
        }
        return toSend;
    }

    /**
     * extra must be Serializable or the cast throws ClassCastException; when no activity messenger
     * is set, the message is silently dropped.
     */
    public void sendMsgToActivity(int msg, Object extra)
    {
        Message toActivity = Message.obtain(null, msg);
        if (extra != null)
        {
            Bundle bundle = new Bundle();
            // Stored under the key "extra", the same key FromActivityMessageHandler reads on the
            // way back.
            bundle.putSerializable("extra", (Serializable) extra);
            toActivity.setData(bundle);
        }

        if (UtilConstants.serverToActivityMessenger != null)
        {
            try
            {
                LogMethod("test1234123_try", "try");
                // Called from the socket thread or the main thread; Messenger.send queues the
                // message to the activity's handler either way.
                UtilConstants.serverToActivityMessenger.send(toActivity);
            } catch (RemoteException e)
            {
                LogMethod("test1234123_eeeee", String.valueOf(e));
                e.printStackTrace();
            }
        }

    }

    // Forwards player control messages from the activity to the sender device
    @SuppressLint("HandlerLeak")
    public class FromActivityMessageHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            String message = "";
            Serializable serializable;
            int whatMsg = msg.what;
            // getData returns an empty Bundle when none was set, so a message without an extra
            // leaves message as the empty string.
            serializable = msg.getData().getSerializable("extra");
            if (serializable instanceof String)
            {
                message = (String) serializable;
            }

            LogMethod("video123_", String.valueOf(whatMsg));

            // Only codes 12 through 16 are forwarded, each unchanged with its string extra; any
            // other code is ignored.
            switch (whatMsg)
            {

                case 12:
                    sendMsgToSender(12, message);
                    break;

                case 13:
                    sendMsgToSender(13, message);
                    break;

                case 14:
                    sendMsgToSender(14, message);
                    break;

                case 15:
                    sendMsgToSender(15, message);
                    break;

                case 16:
                    sendMsgToSender(16, message);
                    break;

            }
        }
    }


    /**
     * Uses the Bluetooth adapter name as the device name, falling back to Build.MODEL when there
     * is no adapter or it reports no name.
     */
    public String getDeviceInformation()
    {
        String device_name = null;
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        if (myDevice != null)
        {
            device_name = myDevice.getName();
        }
        if (device_name == null)
        {
            device_name = android.os.Build.MODEL;
        }
        LogMethod("device1234_myDevice", String.valueOf(device_name));
        LogMethod("device1234_model", String.valueOf(android.os.Build.MODEL));
        LogMethod("device1234_manu", String.valueOf(android.os.Build.MANUFACTURER));
        String requestedParm = "";
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("error", "false");
            jsonObject.put("message", "success");
            jsonObject.put("device_name", device_name);
            jsonObject.put("device_model", android.os.Build.MODEL);
            jsonObject.put("device_manufacture", android.os.Build.MANUFACTURER);

            requestedParm = jsonObject.toString();

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Returns the empty string only if building the JSON failed.
        return requestedParm;
    }

    /**
     * Reply for requests whose JSON could not be read; error and message are the strings "true"
     * and "fail", the counterparts of "false" and "success" in getDeviceInformation.
     */
    public String createErrorJsonResponse()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("error", "true");
            jsonObject.put("message", "fail");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Parses the whole sender_device_info request, which must therefore carry the fields
     * getDeviceInformation produces plus ip_address.
     */
    public void readRequestedDeviceParam(String response)
    {
        LogMethod("device1234_myDevice", String.valueOf(response));
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(response);
            String error = jsonObject.getString("error");

            // Case-insensitive, so "False" also registers the sender; any other value clears the
            // record.
            if (error.equalsIgnoreCase("false"))
            {
                SenderDeviceInfoModel object = new SenderDeviceInfoModel();
                object.setDevice_name(jsonObject.getString("device_name"));
                object.setDevice_model(jsonObject.getString("device_model"));
                object.setDevice_manufacture(jsonObject.getString("device_manufacture"));
                // The stored address is where sendMsgToSender connects and what
                // checkConnectionTask pings.
                object.setDevice_ip(jsonObject.getString("ip_address"));
                UtilConstants.mSenderDeviceInfoModel = object;
            } else
            {
                UtilConstants.mSenderDeviceInfoModel = null;
            }

            LogMethod("device1234_myDevice", String.valueOf(UtilConstants.mSenderDeviceInfoModel));

        } catch (JSONException e)
        {
            LogMethod("device1234_myDevice", String.valueOf(e));
            // Any missing field clears the record, which stops outgoing messages and control
            // actions until a complete registration arrives.
            UtilConstants.mSenderDeviceInfoModel = null;
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    public String getIpAddress()
    {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        String address = "";
        // Missing Wi-Fi connection info or an empty SSID returns the empty string instead of an
        // address.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()))
        {
            int ipAddress = wifiInfo.getIpAddress();
            // The address int is little-endian: lowest byte is the first octet
            address = String.format("%d.%d.%d.%d",
                    (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            LogMethod("wifiinfo1234_getIpAddress", address);
        }
        return address;
    }

    /**
     * Does nothing when no sender is registered; otherwise it builds a different_actions request
     * in the same shape performActionOnRequest accepts and hands it to SocketServer with the
     * sender's address.
     */
    public void sendMsgToSender(int action, String extraValue)
    {
        LogMethod("device1234_myDevice", String.valueOf(UtilConstants.mSenderDeviceInfoModel));
        if (UtilConstants.mSenderDeviceInfoModel != null)
        {
            new SocketServer(mContext, UtilConstants.mSenderDeviceInfoModel.getDevice_ip()
                    , requestedParamForController("different_actions", action, extraValue));
        }
    }

    /**
     * Example: ("different_actions", 13, "abc") yields
     * {"request_type":"different_actions","action":13,"extra":"abc"}.
     */
    public String requestedParamForController(String request, int action, String extraValue)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("request_type", request);
            jsonObject.put("action", action);
            // org.json leaves the key out when extraValue is null.
            jsonObject.put("extra", extraValue);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogMethod(TAG + "onDestroy", "onDestroy");
        if (socketServerThread != null)
        {
            // Interrupting before closing matters: the close makes the blocked accept() throw, and
            // the outer loop then sees the interrupt flag and exits instead of accepting again.
            socketServerThread.interrupt();
        }
        try
        {
            if (serverSocket != null)
            {
                serverSocket.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // Pings the sender device repeatedly and tells the activity when it becomes unreachable
    @SuppressLint("StaticFieldLeak")
    private class checkConnectionTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Starts true, so a check that is skipped or fails counts as connected.
         */
        boolean isConnected = true;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Skips the probe if the task was cancelled before the background step started.
            if (!isCancelled())
            {
                isConnected = checkConnectivity();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread and only when the task was not cancelled, so
            // stopPingTask ends the chain.
            if (!isConnected)
            {
                // Code 15 with an empty extra tells the activity the sender is gone, and no
                // further task is started.
                sendMsgToActivity(15, "");
            } else
            {
                // A reachable sender starts a fresh task right away, so pings repeat back to back,
                // each taking up to 3000 ms when there is no answer.
                startPingTask();
            }
        }

        public boolean checkConnectivity()
        {
            // Stays true with no registered sender or when resolution or the probe throws, so only
            // a clean negative answer reports a lost connection.
            boolean reachable = true;
            if (UtilConstants.mSenderDeviceInfoModel != null)
            {
                try
                {
                    // isReachable waits at most 3000 milliseconds for an answer from the
                    // registered address.
                    reachable = InetAddress
                            .getByName(UtilConstants.mSenderDeviceInfoModel.getDevice_ip())
                            .isReachable(3000);
                    LogMethod("connect1234_result", String.valueOf(reachable));
                } catch (UnknownHostException e)
                {
                    LogMethod("connect1234_eee1111", String.valueOf(e));
                    e.printStackTrace();
                } catch (SocketException e)
                {
                    LogMethod("connect1234_eee2222", String.valueOf(e));
                    e.printStackTrace();
                } catch (IOException e)
                {
                    LogMethod("connect1234_eee3333", String.valueOf(e));
                    e.printStackTrace();
                }
            }
            return reachable;
        }
    }

    private void stopPingTask()
    {
        if (mCheckConnectionTask != null)
        {
            LogMethod("running1234_", "ifffff");
            isPingTaskRunning = false;
            // cancel(true) interrupts the background thread if a probe is running and prevents
            // onPostExecute, so no new task is queued.
            mCheckConnectionTask.cancel(true);
            mCheckConnectionTask = null;
        }
    }

    /**
     * Each call replaces the reference, so stopPingTask cancels only the latest task in the chain.
     */
    private void startPingTask()
    {
        isPingTaskRunning = true;
        mCheckConnectionTask = new checkConnectionTask();
        // AsyncTask.execute must be called on the main thread; onPostExecute, which calls this
        // method, runs there.
        mCheckConnectionTask.execute();
    }

}
