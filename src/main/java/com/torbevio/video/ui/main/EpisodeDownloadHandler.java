package com.torbevio.video.ui.main;

/**
 * All download callbacks are empty, so download events leave the episode list screen unchanged.
 */
final class EpisodeDownloadHandler extends z.hol.net.download.AbsDownloadManager.DownloadUIHandler
{

    final EpisodeListUi ui;

    EpisodeDownloadHandler(EpisodeListUi episodelistui)
    {
        ui = episodelistui;
    }

    @Override
    public final void onAdd(long l)
    {
    }

    @Override
    public final void onCancel(long l)
    {
    }

    @Override
    public final void onComplete(long l)
    {
    }

    @Override
    public final void onError(long l, int i)
    {
    }

    @Override
    public final void onPrepare(long l)
    {
    }

    @Override
    public final void onProgress(long l, long l1, long l2)
    {
    }

    @Override
    public final void onRemove(long l)
    {
    }

    @Override
    public final void onStart(long l, long l1, long l2)
    {
    }

    @Override
    public final void onWait(long l)
    {
    }
}
