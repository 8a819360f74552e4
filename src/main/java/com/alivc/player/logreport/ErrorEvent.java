/*
 * Formats one playback error as event 4001 and queues it through EventUtils. The four fields are
 * joined into one key=value string that is URL-encoded as a whole, so the server receives them
 * nested inside the args parameter.
 */
package com.alivc.player.logreport;

/**
 * The error report (event 4001): code, message, server request id and the video position.
 */
public class ErrorEvent {

    public static class ErrorEventArgs {
        public int error_code;
        public String error_msg;
        public String servier_requestID;
        public long videoTimeStampMs;
    }

    public static void sendEvent(ErrorEventArgs args, PublicPraram publicParams) {
        String fields = "error_code=" + args.error_code + "&error_msg=" + args.error_msg
                + "&servier_requestID=" + args.servier_requestID + "&vt=" + args.videoTimeStampMs;
        EventUtils.sendUrl(publicParams.getFinalUrl("4001", EventUtils.urlEncode(fields)));
    }
}
