/*
 * Declares the contract for starting, tracking and cancelling downloads by URL. downloadManaged
 * and download each take a URL, optional ContentOptions and a listener, and download also needs an
 * Android Context. Lookups by string key return a BaseRequest or a DownloadInfo, and getQueue
 * exposes the DownloadCoordinator.
 */
package com.sollario.reader_sdk.component.downloads2;

import com.sollario.downloads.interfaces.Listeners;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.reader_sdk.component.content.ContentOptions;

import unnamed.BaseRequest;
import unnamed.DownloadCoordinator;
import unnamed.DownloadInfo;

public interface IDownloadsManager {

  void downloadManaged(@NonNull String url,
                       @Nullable ContentOptions options,
                       Listeners.ManagedDownloadListener listener);

  void setAutoDownload(String id, boolean autodownload);

  void download(@NonNull Context context,
                @NonNull String url,
                @Nullable ContentOptions options,
                Listeners.DownloadListener listener);

  BaseRequest getDownload(String key);
  DownloadInfo getDownloadInfo(final String key);
  DownloadCoordinator getQueue();
  void cancelDownload(final String in);
}
