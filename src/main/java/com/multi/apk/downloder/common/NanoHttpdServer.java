/*
 * Embeds a NanoHTTPD web server on a given port and forwards every incoming request to a single
 * onReceiveMedia callback, which builds the reply. createResponse is a helper for building
 * fixed-length replies that advertise byte-range support.
 */
package com.multi.apk.downloder.common;

import com.multi.apk.downloder.utils.UtilMethods;

import fi.iki.elonen.NanoHTTPD;

public class NanoHttpdServer extends NanoHTTPD {
    private onReceiveMedia onReceiveMedia;

    public NanoHttpdServer(int Port, onReceiveMedia onReceiveMedia) {
        super(Port);
        this.onReceiveMedia = onReceiveMedia;
    }

    /**
     * Builds a complete fixed-length reply and adds an Accept-Ranges: bytes header.
     */
    public static Response createResponse(Response.Status status, String mimetype,
                                                 String body) {

        Response response = newFixedLengthResponse(status, mimetype, body);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    /**
     * Logs the URI and parameters, then delegates; with no callback the server returns null for
     * the request.
     */
    @Override
    public Response serve(IHTTPSession session) {
        UtilMethods.LogMethod("nanoserver123_serve","serve");
        UtilMethods.LogMethod("nanoserver123_getUri", session.getUri());
        UtilMethods.LogMethod("nanoserver123_param", String.valueOf(session.getParms()));
        if (onReceiveMedia != null) {
            return onReceiveMedia.onReceive(session);
        } else return null;
    }

    /**
     * Supplied by the owner to turn each session into a reply.
     */
    public interface onReceiveMedia {
        Response onReceive(IHTTPSession session);
    }
}
