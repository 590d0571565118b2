/*
 * Shows editions as rows with a cover, a title, an action button and a progress bar, and drives
 * their downloads through the SDK edition manager. When a row binds and the edition manager's
 * isDownloaded reports true, a progress listener is reattached. Tapping the button starts a
 * download, or sends an edition that is already downloaded to the row click listener. Three maps
 * link the parts: GUID to listener, listener to a download target holding edition, position and
 * holder, and GUID to last percent. Callbacks find the target by listener, update the bar, and
 * when the download ends or fails they drop the entries and rebind the row.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.HashMap;
import java.util.List;

public class EditionArchiveAdapter extends BaseItemAdapter {
   /**
    * "PS_" plus the simple class name, used as the log tag and as the source of every reported
    * error.
    */
   public static final String TAG = "PS_" + EditionArchiveAdapter.class.getSimpleName();
   /**
    * These colors are shared by all instances and view holders, and 0 means unset, so a holder
    * keeps the widget's own color. The constructor overwrites them whenever the config has an
    * archive style, so the values from the most recently built adapter apply.
    */
   public static int buttonColor = 0;
   public static int buttonTextColor = 0;
   public static int textColor = 0;
   /**
    * Cover height in pixels, as a decimal string, passed to the thumbnail URL builder.
    */
   public final String archiveHeight;
   /**
    * Maps an edition GUID to its progress listener. Reusing the entry keeps one listener per
    * edition across rebinds.
    */
   public HashMap listenersByGuid;
   /**
    * Maps a GUID to the last percent reported, as an Integer, so a rebound row can restore its bar
    * before the next callback arrives.
    */
   public HashMap progressByGuid;
   /**
    * Maps a listener to its DownloadTarget. Every callback passes its own listener back to find
    * the row it belongs to.
    */
   public HashMap requestsByListener;

   public EditionArchiveAdapter(List items, View.OnClickListener listener) {
      super(listener);
      this.setItems(items);
      // The maps must exist before the first bind, because startDownload uses listenersByGuid and
      // requestsByListener without null checks.
      this.freshHashMaps();
      // A null config, archive or style skips theming and leaves the static colors as they were.
      PSConfig config = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
      if(config != null) {
         ListSection archive = config.getArchive();
         if(archive != null) {
            LayoutStyle style = archive.getStyle();
            if(style != null) {
               textColor = style.textColor;
               buttonColor = style.buttonColor;
               buttonTextColor = style.buttonTextColor;
            }
         }
      }

      this.archiveHeight = Integer.toString(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext().getResources()
            .getDimensionPixelSize(ArchiveDimens.archive_height));
   }

   /**
    * Runs once a download has finished or failed. It clears all three entries so that the next
    * bind or tap creates a fresh listener. The null checks let it run even if freshHashMaps
    * failed.
    */
   private void removeArchiveListeners(String editionGuid, IContentManager.IContentProgressListener listener) {
      try {
         if(this.progressByGuid != null) {
            this.progressByGuid.remove(editionGuid);
         }

         if(this.listenersByGuid != null) {
            this.listenersByGuid.remove(editionGuid);
         }

         if(this.requestsByListener != null) {
            this.requestsByListener.remove(listener);
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   public static String getTag() {
      return TAG;
   }

   @Override
   public EditionArchiveAdapter.EditionViewHolder getViewHolder(View view, int viewType) {
      // The button click goes to onArchiveClicked rather than to the row listener. The captured
      // holder is what startDownload later reads the position tag from.
      final EditionArchiveAdapter.EditionViewHolder holder = new EditionArchiveAdapter.EditionViewHolder(view, this.mItemClickListener);
      if(holder.downloadButton != null) {
         holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
               EditionArchiveAdapter.this.onArchiveClicked(holder, clicked);
            }
         });
      }

      return holder;
   }

   @Override
   public int getItemViewType(int position) {
      // Every row reports type 1, so getLayout always gives the archive item layout here; the
      // simple text layout is used only for any other type.
      return 1;
   }

   @Override
   public int getLayout(int viewType) {
      if(viewType == 1) {
         return ArchiveLayouts.item_demo_archive;
      }

      return CommonLayouts.view_simple_text;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindEdition((EditionArchiveAdapter.EditionViewHolder)holder, position);
   }

   public void bindEdition(final EditionArchiveAdapter.EditionViewHolder holder, int position) {
      try {
         // The position indexes mList directly. A non-edition entry fails the cast, and the catch
         // below reports it.
         ReaderEdition edition = (ReaderEdition)this.mList.get(position);
         String editionGuid = edition.getEditionGuid();
         // startDownload later reads this position to find the edition, and recycleViewHolder
         // clears it.
         holder.itemView.setTag(TagIds.tag_metaPosition, Integer.valueOf(position));
         if(holder.titleView != null) {
            holder.titleView.setText(edition.getName());
         }

         if(holder.coverView != null) {
            // The publication id is passed as the string "1", and the edition's last-modified
            // value is part of the request. The resulting URL is also stored on the cover view as
            // a tag.
            String imageUrl = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEndpointManager()
                  .getThumbnailUrl(edition.getId(), "1", this.archiveHeight, edition.getLastModified()).toString();
            holder.coverView.setTag(TagIds.tag_imageUrl, imageUrl);
            ImageOptions options = new ImageOptions();
            options.placeholderResId = Drawables.cover_placeholder;
            // Thumbnails are stored under the publication's "thumbnails" path.
            options.rootPath = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getPathManager().buildFilePath(edition.getPublicationId(), "thumbnails");
            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(holder.coverView, imageUrl, options, new IContentManager.IContentListener() {
               public void onImageBytes(ByteContent content) {
                  EditionArchiveAdapter.this.onImageLoaded(content, holder);
               }

               @Override
               public void deliverContent(IContent content) {
                  // Content arrives as a generic IContent and is cast to ByteContent; any other
                  // kind fails the cast inside the callback.
                  this.onImageBytes((ByteContent)content);
               }

               @Override
               public void failed(ContentException e) {
                  EditionArchiveAdapter.this.onImageFailed(e, holder);
               }
            });
         }

         if(holder.downloadButton != null) {
            // edition.isDownloaded() takes precedence over the edition manager's isDownloaded(edition). Only when it is false can the label become
            // "Downloading".
            String label = "Download";
            if(edition.isDownloaded()) {
               label = "Read";
            } else if(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEditionManager().isDownloaded(edition)) {
               label = "Downloading";
            }

            holder.downloadButton.setText(label);
         }

         // The bar appears only when the edition manager's isDownloaded reports true. Any stored
         // percent is applied first, so the row shows the last known value rather than starting
         // over.
         if(holder.progressBar != null) {
            if(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEditionManager().isDownloaded(edition)) {
               // With no entry, the bar keeps the holder's current value, which is 0 after a
               // recycle.
               if(this.progressByGuid != null && this.progressByGuid.containsKey(editionGuid)) {
                  Integer progress = (Integer)this.progressByGuid.get(editionGuid);
                  holder.progressBar.setProgress(progress.intValue());
               }

               holder.progressBar.setVisibility(View.VISIBLE);
               // With userInitiated false, this attaches through refreshEdition, and the early return keeps
               // the bar visible.
               this.startDownload(holder, false);
               return;
            }

            // INVISIBLE hides the bar but keeps its layout space.
            holder.progressBar.setVisibility(View.INVISIBLE);
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   public void onArchiveClicked(EditionArchiveAdapter.EditionViewHolder holder, View view) {
      try {
         // Passing true marks a tap: an edition that is already downloaded opens, and any other
         // edition goes to downloadContent.
         this.startDownload(holder, true);
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * When the delivered content is an edition, it replaces the list entry at the stored position,
    * so the rebind can show "Read". Any other content only rebinds the row. The position is the
    * one recorded at the last bind or tap.
    */
   public void onContentDownloaded(IContent content, IContentManager.IContentProgressListener listener) {
      try {
         if(this.requestsByListener != null) {
            DownloadTarget target = (DownloadTargetImpl)this.requestsByListener.get(listener);
            if(target != null) {
               // Entries are dropped before notifyItemChanged. If the rebind reattaches, it then
               // finds no listener for the GUID and creates a new one.
               this.removeArchiveListeners(((ReaderEdition)target.getContent()).getEditionGuid(), listener);
               if(content instanceof ReaderEdition) {
                  // Removing and then adding at the same index keeps the list size and the order
                  // of the other rows unchanged.
                  this.mList.remove(target.getPosition());
                  this.mList.add(target.getPosition(), (ReaderEdition)content);
               }

               this.notifyItemChanged(target.getPosition());
            }
         }

         if(ReaderUtils.isDebugMode()) {
            Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * A failure only drops the map entries and rebinds the row; the list entry stays as it was.
    */
   public void onContentException(ContentException error, IContentManager.IContentProgressListener listener) {
      try {
         if(this.requestsByListener != null) {
            DownloadTarget target = (DownloadTargetImpl)this.requestsByListener.get(listener);
            if(target != null) {
               this.removeArchiveListeners(((ReaderEdition)target.getContent()).getEditionGuid(), listener);
               this.notifyItemChanged(target.getPosition());
            }
         }

         if(ReaderUtils.isDebugMode()) {
            // In debug mode, the source and error name are also shown as a toast.
            String message = "Source: " + error.getSource() + System.lineSeparator() + error.getError().name();
            Log.w(TAG, message);
            ReaderUtils.showToast(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext(), message);
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * Stores the percent as soon as a target is found, then posts the widget changes to the bar's
    * view, so they run on the UI thread.
    */
   public void onContentProgressed(String message, final int progress,
         final com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState state,
         IContentManager.IContentProgressListener listener) {
      try {
         if(this.requestsByListener != null) {
            DownloadTarget target = (DownloadTargetImpl)this.requestsByListener.get(listener);
            if(target != null) {
               String editionGuid = ((ReaderEdition)target.getContent()).getEditionGuid();
               if(this.progressByGuid != null) {
                  // Autoboxed and overwritten on each update, so only the latest percent is kept.
                  this.progressByGuid.put(editionGuid, progress);
               }

               // This is the holder recorded at the last bind or tap of this edition.
               RecyclerView.ViewHolder holder = target.getViewHolder();
               if(holder instanceof EditionArchiveAdapter.EditionViewHolder) {
                  final EditionArchiveAdapter.EditionViewHolder viewHolder = (EditionArchiveAdapter.EditionViewHolder)holder;
                  View progressView = viewHolder.progressBar;
                  if(progressView != null) {
                     progressView.post(() -> {
                        try {
                           if(viewHolder.progressBar.getVisibility() != View.VISIBLE) {
                              viewHolder.progressBar.setVisibility(View.VISIBLE);
                           }

                           // QUEUED means no byte progress yet: the bar spins indeterminate at 0
                           // and the reported percent is ignored. Any other state switches back to
                           // determinate, so a progress of 42 fills 42 of the bar's max.
                           if(state == com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState.QUEUED) {
                              if(!viewHolder.progressBar.isIndeterminate()) {
                                 viewHolder.progressBar.setIndeterminate(true);
                              }

                              viewHolder.progressBar.setProgress(0);
                              return;
                           }

                           // The checks before each setter avoid repeating a state the bar already
                           // has.
                           if(viewHolder.progressBar.isIndeterminate()) {
                              viewHolder.progressBar.setIndeterminate(false);
                           }

                           viewHolder.progressBar.setProgress(progress);
                        } catch (Throwable e) {
                           ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                           exception.setInternalException(e);
                           ReaderManager.reportError(exception);
                        }
                     });
                  }
               }
            }
         }

         if(ReaderUtils.isDebugMode()) {
            // Logged whether or not a target was found.
            Log.d(TAG, message + ", Downloading: " + progress + "%");
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * Only reports, and only in debug mode; the holder is not touched.
    */
   public void onImageFailed(ContentException error, RecyclerView.ViewHolder holder) {
      try {
         if(ReaderUtils.isDebugMode()) {
            String message = "Source: " + error.getSource() + System.lineSeparator() + error.getError().name();
            Log.w(TAG, message);
            ReaderUtils.showToast(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext(), message);
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * Makes the cover visible. The delivered bytes are not used here.
    */
   public void onImageLoaded(ByteContent content, RecyclerView.ViewHolder holder) {
      try {
         if(holder instanceof EditionArchiveAdapter.EditionViewHolder) {
            ImageView coverView = ((EditionArchiveAdapter.EditionViewHolder)holder).coverView;
            if(coverView != null) {
               coverView.setVisibility(View.VISIBLE);
            }
         }
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * The edition is found from the position tag, so only a holder that bindEdition has tagged can
    * start a download. Without an Integer tag, nothing happens.
    */
   public void startDownload(RecyclerView.ViewHolder holder, boolean userInitiated) {
      if(holder != null) {
         try {
            View itemView = holder.itemView;
            if(itemView != null) {
               Object tag = itemView.getTag(TagIds.tag_metaPosition);
               if(tag instanceof Integer) {
                  int position = ((Integer)tag).intValue();
                  ReaderEdition edition = (ReaderEdition)this.mList.get(position);
                  String editionGuid = edition.getEditionGuid();
                  // A user tap on an edition that is downloaded opens it through the row listener
                  // instead of downloading.
                  if(userInitiated && edition.isDownloaded()) {
                     this.mItemClickListener.onClick(holder.itemView);
                     return;
                  }

                  IContentManager.IContentProgressListener progressListener = new IContentManager.IContentProgressListener() {
                     @Override
                     public void deliverContent(IContent content) {
                        EditionArchiveAdapter.this.onContentDownloaded(content, this);
                     }

                     @Override
                     public void failed(ContentException e) {
                        EditionArchiveAdapter.this.onContentException(e, this);
                     }

                     @Override
                     public void progressUpdate(String message, int progress,
                           com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState state) {
                        EditionArchiveAdapter.this.onContentProgressed(message, progress, state, this);
                     }
                  };
                  // If the GUID already has a listener, it is reused and the new one is discarded.
                  // Repeated binds during one download therefore never add listeners.
                  IContentManager.IContentProgressListener listener = (IContentManager.IContentProgressListener)this.listenersByGuid.get(editionGuid);
                  if(listener == null) {
                     this.listenersByGuid.put(editionGuid, progressListener);
                     listener = progressListener;
                  }

                  // An existing target is updated in place with the current edition, position and
                  // holder, so callbacks reach the row as it was last bound.
                  DownloadTarget target = (DownloadTargetImpl)this.requestsByListener.get(listener);
                  if(target == null) {
                     target = new DownloadTargetImpl();
                  }

                  target.setContent(edition);
                  target.setPosition(position);
                  target.setProgressListener(listener);
                  target.setViewHolder(holder);
                  // Stored again even for an existing target; the key is the same listener, so the
                  // map keeps one entry per listener.
                  this.requestsByListener.put(listener, target);
                  if(userInitiated) {
                     // The user path starts the request through downloadContent and then shows immediate
                     // feedback. The bar stays indeterminate until the first progress that is not
                     // queued.
                     com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEditionManager().downloadContent(edition, listener);
                     // The cast and the button and bar calls come after downloadContent. Any
                     // exception thrown here is reported by the catch below while the request
                     // stays started.
                     EditionArchiveAdapter.EditionViewHolder viewHolder = (EditionArchiveAdapter.EditionViewHolder)holder;
                     viewHolder.downloadButton.setText("Downloading");
                     viewHolder.progressBar.setVisibility(View.VISIBLE);
                     viewHolder.progressBar.setIndeterminate(true);
                     return;
                  }

                  // The non-user path, reached from bindEdition, passes only the GUID to refreshEdition.
                  com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getEditionManager().refreshEdition(edition.getEditionGuid(), listener);
               }
            }
         } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
         }
      }
   }

   /**
    * Replaces all three maps with empty ones and drops every listener and target link. Callbacks
    * from earlier listeners then find no target and only log.
    */
   public void freshHashMaps() {
      try {
         this.listenersByGuid = new HashMap();
         this.requestsByListener = new HashMap();
         this.progressByGuid = new HashMap();
      } catch (Throwable e) {
         ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
         exception.setInternalException(e);
         ReaderManager.reportError(exception);
      }
   }

   /**
    * Finds its widgets by id once and applies the static archive colors. A widget missing from the
    * layout stays null.
    */
   public static class EditionViewHolder extends ReaderViewHolder {
      public ImageView coverView;
      public Button downloadButton;
      public ProgressBar progressBar;
      public int placeholderRes;
      public TextView titleView;

      public EditionViewHolder(View view, View.OnClickListener listener) {
         super(view, listener);
         this.init(view);
      }

      @Override
      public void init(View view) {
         super.init(view);
         try {
            this.coverView = (ImageView)view.findViewById(ViewIds.imageView);
            this.titleView = (TextView)view.findViewById(ViewIds.textView);
            if(this.titleView != null) {
               // mPrimaryFont comes from the base holder; when it is null, the default typeface
               // stays.
               if(this.mPrimaryFont != null) {
                  this.titleView.setTypeface(this.mPrimaryFont);
               }

               if(EditionArchiveAdapter.textColor != 0) {
                  this.titleView.setTextColor(EditionArchiveAdapter.textColor);
               }
            }

            this.placeholderRes = Drawables.cover_placeholder;
            this.downloadButton = (Button)view.findViewById(ViewIds.downloadBtn);
            if(this.downloadButton != null) {
               if(EditionArchiveAdapter.buttonTextColor != 0) {
                  this.downloadButton.setTextColor(EditionArchiveAdapter.buttonTextColor);
               }

               // SRC_ATOP tints the existing background drawable with buttonColor while keeping
               // its own alpha, so the button shape is preserved.
               if(EditionArchiveAdapter.buttonColor != 0 && this.downloadButton.getBackground() != null) {
                  this.downloadButton.getBackground().setColorFilter(EditionArchiveAdapter.buttonColor, PorterDuff.Mode.SRC_ATOP);
               }

               // The label stays empty until bindEdition sets "Download", "Read" or "Downloading".
               this.downloadButton.setText("");
               this.downloadButton.setTextSize(14.0F);
            }

            this.progressBar = (ProgressBar)view.findViewById(ViewIds.progressBar);
         } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionArchiveAdapter.getTag());
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
         }
      }

      @Override
      public void recycleViewHolder() {
         super.recycleViewHolder();
         try {
            this.itemView.setTag(TagIds.tag_metaPosition, null);
            if(this.coverView != null) {
               this.coverView.setTag(TagIds.tag_imageUrl, null);
               this.coverView.setImageDrawable(null);
               this.coverView.setImageBitmap(null);
               this.coverView.setImageResource(this.placeholderRes);
            }

            if(this.progressBar != null) {
               this.progressBar.setProgress(0);
            }
         } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionArchiveAdapter.getTag());
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
         }
      }
   }
}
