/*
 * Replacement for FFmpegAndroid's exception (stubs/), thrown by the FFmpeg replacement beside it.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
