/*
 * Looks up each child view of a list row once, by resource id, and keeps it in a public final
 * field for adapter code to bind.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

/**
 * Implementation of a {@link RecyclerView.ViewHolder} containing
 * shared resources for displaying items supporting
 * both viewing and editing states.
 */
public class EditableItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;
    public final EditText editText;
    public final ImageButton contextButton;
    public final ImageButton confirmButton;
    public final TextView pageNumber;

    public EditableItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no view with that id, so a layout
        // that omits one of these five ids leaves that field null and callers must check it.
        textView = (TextView) itemView.findViewById(R.id.text_view);
        editText = (EditText) itemView.findViewById(R.id.edit_text);
        contextButton = (ImageButton) itemView.findViewById(R.id.context_button);
        confirmButton = (ImageButton) itemView.findViewById(R.id.confirm_button);
        pageNumber = (TextView) itemView.findViewById(R.id.page_number);
    }
}
