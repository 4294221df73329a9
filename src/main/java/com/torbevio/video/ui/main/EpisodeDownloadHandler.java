/*
 * Download-event handler for the episode list screen that overrides all nine download-manager
 * callbacks with empty bodies, so download events reach it but change nothing on screen.
 */
package com.torbevio.video.ui.main;

final class EpisodeDownloadHandler extends z.hol.net.download.AbsDownloadManager.DownloadUIHandler
{

    final EpisodeListUi ui;

    EpisodeDownloadHandler(EpisodeListUi episodelistui)
    {
        ui = episodelistui;
    }

    @Override
    public final void onAdd(long id)
    {
    }

    @Override
    public final void onCancel(long id)
    {
    }

    @Override
    public final void onComplete(long id)
    {
    }

    @Override
    public final void onError(long id, int error)
    {
    }

    @Override
    public final void onPrepare(long id)
    {
    }

    /**
     * The length arguments come in total-then-current order here, but in current-then-total order
     * in onStart.
     */
    @Override
    public final void onProgress(long id, long totalLength, long currentLength)
    {
    }

    @Override
    public final void onRemove(long id)
    {
    }

    @Override
    public final void onStart(long id, long currentLength, long totalLength)
    {
    }

    @Override
    public final void onWait(long id)
    {
    }
}
