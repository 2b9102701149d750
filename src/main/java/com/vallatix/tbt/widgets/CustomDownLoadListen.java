/*
 * Gives the OkDownload speed-tracking listener empty bodies for every connection and progress
 * step. A subclass then needs only taskEnd, the one callback left abstract, plus whichever steps
 * it overrides.
 */
package com.vallatix.tbt.widgets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

/**
 * A download listener that ignores every step; a caller overrides the steps it needs and taskEnd.
 */
public abstract class CustomDownLoadListen extends DownloadListener4WithSpeed {

    /**
     * Called once when the task begins, before any connection opens.
     */
    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    /**
     * Called per block; blockIndex picks the block, and the map holds the request headers about to
     * be sent.
     */
    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    /**
     * responseCode is the HTTP status that the server returned for this block's connection.
     */
    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    /**
     * fromBreakpoint is true when the download resumes from saved breakpoint info.
     */
    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    /**
     * currentOffset counts the bytes received so far for the whole task.
     */
    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, @Nullable BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
    }
}
