/*
 * Builds an AlertDialog in which the user picks a Bookmark from a list and confirms it with the
 * Move button, which hands the pick to an EditOutlineMoveClickListener. One ArrayList, passed in
 * by the caller, is shared by the dialog, its OutlineMoveAdapter and the caller; tapping a row and
 * tapping the navigation bar both clear and refill it in place, then update the empty message and
 * notify the adapter. currentBookmark holds the row last tapped or the bookmark reached through
 * the bar, and is null until a tap or after the bar falls back to BookmarkManager.c with null.
 * Titles and fetched lists are read inside LockRunnable objects passed to pdfViewCtrl.Y1.
 */
package com.soldebex.recyclertreeview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.OutlineDialogFragment;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.BookmarkManager;

import java.util.ArrayList;

public class EditOutlineMoveDialog extends DialogFragment {
    private final PDFViewCtrl pdfViewCtrl;
    /**
     * confirmMove gets the bookmark chosen so far, which can be null; returning true makes the
     * positive button call cancel on the dialog.
     */
    public interface EditOutlineMoveClickListener {
        boolean confirmMove(Bookmark currentBookmark);
    }

    private Bookmark currentBookmark;
    /**
     * This is the caller's own list object, and the adapter's items refer to it too, so every
     * refill below changes what the caller holds.
     */
    private final ArrayList bookmarks;
    private OutlineMoveAdapter adapter;
    private final EditOutlineMoveClickListener moveListener;
    private RelativeLayout emptyMessageLayout;
    private RelativeLayout navigationLayout;
    private TextView navigationTitle;
    private int level;
    private final Bookmark excludedBookmark;
    private OutlineDialogFragment.k themeColors;

    public EditOutlineMoveDialog(int level, ArrayList bookmarks, PDFViewCtrl pdfViewCtrl, EditOutlineMoveClickListener listener, Bookmark excludedBookmark) {
        this.bookmarks = bookmarks;

        this.level = level;
        this.pdfViewCtrl = pdfViewCtrl;
        this.moveListener = listener;
        this.excludedBookmark = excludedBookmark;
        // The excluded bookmark is removed from the caller's list here and from every list fetched
        // later, so it never shows as a row.
        this.bookmarks.remove(excludedBookmark);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // themeColors must be set before the adapter creates any OutlineItemViewHolder, whose
        // constructor reads it.
        themeColors = OutlineDialogFragment.k.a(requireContext());

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.edit_pdf_outline_move_to_entry);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_outline_move, (ViewGroup) (getView()), false);
        emptyMessageLayout = rootView.findViewById(R.id.empty_list_message_layout);
        TextView emptyTextView = rootView.findViewById(R.id.empty_list_body);
        emptyTextView.setTextColor(themeColors.c);

        TextView emptySecondaryTextView = rootView.findViewById(R.id.empty_list_secondary_text);
        emptySecondaryTextView.setTextColor(themeColors.f);

        RecyclerView messagesRecyclerView = rootView.findViewById(R.id.edit_outline_move_recyclerview);
        adapter = new OutlineMoveAdapter(bookmarks);

        navigationLayout = rootView.findViewById(R.id.edit_outline_move_navigation);
        navigationTitle = navigationLayout.findViewById(R.id.edit_outline_move_navigation_title);
        ImageView navigationImage = navigationLayout.findViewById(R.id.edit_outline_move_navigation_back);
        // The bar starts hidden; onShow or a row tap makes it visible.
        navigationLayout.setVisibility(View.GONE);
        navigationLayout.setBackgroundColor(themeColors.b);
        navigationTitle.setTextColor(themeColors.a);
        navigationImage.setColorFilter(themeColors.a, PorterDuff.Mode.SRC_IN);

        messagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messagesRecyclerView.setAdapter(adapter);

        builder.setView(rootView);
        builder.setPositiveButton(getString(R.string.action_move), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (moveListener.confirmMove(currentBookmark)) {
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final Dialog dialog = builder.create();
        // currentBookmark is null on a first show; if it is set, its l() decides between showing
        // the bar with its p() text and clearing the selection.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    if (currentBookmark != null) {
                        if (currentBookmark.l() > 0) {
                            pdfViewCtrl.Y1(new PDFViewCtrl.LockRunnable() {
                                @Override
                                public void run() {
                                    navigationTitle.setText(currentBookmark.p());
                                }
                            });

                            navigationLayout.setVisibility(View.VISIBLE);
                        } else {
                            currentBookmark = null;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the bookmark calls drops the selection, so Move then
                    // passes null.
                    currentBookmark = null;
                }

                // Tapping the navigation bar goes back up one level
                navigationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reloadBookmarks();
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Rows only display p() of each Bookmark; a tap replaces the whole list in place rather than
     * changing single rows.
     */
    public class OutlineMoveAdapter extends RecyclerView.Adapter {
        private final ArrayList items;

        OutlineMoveAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public OutlineMoveAdapter.OutlineItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.controls_fragment_outline_listview_item, parent, false);
            return new OutlineMoveAdapter.OutlineItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final OutlineMoveAdapter.OutlineItemViewHolder vh = (OutlineMoveAdapter.OutlineItemViewHolder) holder;
            // Only the icon and title get listeners, not the whole row, and each listener captures
            // the position of this bind.
            vh.iconView.setOnClickListener(createItemClickListener(position));
            vh.titleView.setOnClickListener(createItemClickListener(position));

            final Bookmark bookmark = (Bookmark) items.get(position);

            try {
                pdfViewCtrl.Y1(new PDFViewCtrl.LockRunnable() {
                    @Override
                    public void run() {
                        vh.titleView.setText(bookmark.p());
                    }
                });

                // The icon is made visible only when the Y1 call returns normally; on an exception
                // the method returns and leaves the icon as the recycled row last had it.
                vh.iconView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving 0 rows.
            int size = 0;
            if (items != null) {
                size = items.size();
            }
            return size;
        }

        class OutlineItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            OutlineItemViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.control_outline_listview_item_textview);
                iconView = itemView.findViewById(R.id.control_outline_listview_item_imageview);
                // Colors come from themeColors, so holders can be built only after onCreateDialog
                // has run.
                titleView.setTextColor(themeColors.c);
                iconView.setColorFilter(themeColors.d, PorterDuff.Mode.SRC_IN);
            }
        }

        // Selects the tapped bookmark and descends into its children
        private View.OnClickListener createItemClickListener(final int position) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped bookmark becomes the selection before the null checks, so it
                    // stays selected even when no document is open and the rows are left
                    // unchanged.
                    currentBookmark = (Bookmark) items.get(position);
                    if (currentBookmark == null || pdfViewCtrl == null || pdfViewCtrl.getDoc() == null) {
                        return;
                    }

                    try {
                        pdfViewCtrl.Y1(new PDFViewCtrl.LockRunnable() {
                            @Override
                            public void run() {

                                ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
                                // When q() is false the fetched list stays empty; for example,
                                // tapping such a bookmark clears every row, shows the empty
                                // message and puts its p() text in the bar.
                                if (currentBookmark.q()) {
                                    bookmarks = BookmarkManager.c(pdfViewCtrl.getDoc(), currentBookmark.j());
                                }
                                items.clear();
                                // items is cleared first because it is the same list the dialog
                                // and caller hold, and excludedBookmark is dropped from the
                                // fetched list before copying.
                                bookmarks.remove(excludedBookmark);
                                items.addAll(bookmarks);
                                // updateEmptyState checks the dialog's bookmarks field, which is
                                // this same list, so it must run after addAll.
                                updateEmptyState();
                                notifyDataSetChanged();

                                navigationLayout.setVisibility(View.VISIBLE);
                                navigationTitle.setText(currentBookmark.p());
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            };
        }
    }

    // Moves the list one level up, to the parent of the current bookmark
    private void reloadBookmarks() {
        // Without a document nothing changes: the selection, the bar and the rows stay as they
        // were.
        if (pdfViewCtrl == null || pdfViewCtrl.getDoc() == null) {
            return;
        }
        try {
            pdfViewCtrl.Y1(new PDFViewCtrl.LockRunnable() {
                @Override
                public void run() {
                    ArrayList bookmarks;

                    // With a selection whose l() is above zero, the selection becomes its n() and
                    // the rows come from BookmarkManager.c with that bookmark's j(); otherwise the
                    // rows come from c with null and the selection is cleared. Example: if the
                    // selection has l() of 1 and its n() has l() of 0, the bar hides but that n()
                    // bookmark stays selected and Move passes it.
                    if (currentBookmark != null && currentBookmark.l() > 0) {
                        currentBookmark = currentBookmark.n();
                        bookmarks = BookmarkManager.c(pdfViewCtrl.getDoc(), currentBookmark.j());
                        navigationTitle.setText(currentBookmark.p());

                        if (currentBookmark.l() <= 0) {
                            navigationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bookmarks = BookmarkManager.c(pdfViewCtrl.getDoc(), null);
                        currentBookmark = null;
                        navigationLayout.setVisibility(View.GONE);
                    }

                    // The local list shadows the field, so the field is named through
                    // EditOutlineMoveDialog.this; it is refilled in place because the adapter
                    // reads the same object.
                    EditOutlineMoveDialog.this.bookmarks.clear();
                    bookmarks.remove(excludedBookmark);
                    EditOutlineMoveDialog.this.bookmarks.addAll(bookmarks);
                    updateEmptyState();
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // An exception clears the selection; the bar and the rows are not reset here.
            currentBookmark = null;
        }
    }

    /**
     * Shows the empty message when the shared list has no rows; it runs after each refill, not
     * when the dialog is first built.
     */
    private void updateEmptyState() {
        if (bookmarks.isEmpty()) {
            emptyMessageLayout.setVisibility(View.VISIBLE);
        } else {
            emptyMessageLayout.setVisibility(View.GONE);
        }
    }
}
