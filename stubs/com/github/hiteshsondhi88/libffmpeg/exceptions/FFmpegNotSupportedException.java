/*
 * Replacement for FFmpegAndroid's exception (stubs/), named by FFmpeg.loadBinary beside it.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
