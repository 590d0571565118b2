/*
 * Grid adapter that shows a list of drawable resource ids as tinted image cells. The constructor
 * loads a style configuration from the context, stores the icon list and sets the mirrored flag.
 * getView inflates a cell only when no view is being recycled, and keeps its child views in a
 * holder stored as the view's tag. Every bind then sets the image resource and applies the
 * configuration's tint color.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldebex.pdf.controls.AnnotStyleDialogFragment;
import com.soldebex.pdf.tools.R;

import java.util.List;

public class StylePickerAdapter extends ArrayAdapter<Integer> {
    private List<Integer> styles;
    private AnnotStyleDialogFragment.e styleConfig;
    private boolean mirrored = false;
    private String selectedLabel;

    public StylePickerAdapter(Context context, List<Integer> icons, boolean isMirrored) {
        // ArrayAdapter keeps this original list, but getItem, getCount and getView all read the
        // styles field, so setStyles changes what is shown.
        super(context, 0, icons);
        styleConfig = AnnotStyleDialogFragment.e.a(context);
        setStyles(icons);
        setMirrored(isMirrored);
        selectedLabel = "";
    }

    /**
     * Positions outside the list, or any position when styles is null, give null rather than an
     * exception.
     */
    @Override
    public Integer getItem(int position) {
        if (styles == null || (position < 0 || position >= styles.size())) {
            return null;
        }
        return styles.get(position);
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setStyles(List<Integer> styles) {
        this.styles = styles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tools_gridview_style_picker, parent, false);
            holder = new ViewHolder();
            holder.cellLayout = convertView.findViewById(R.id.style_cell_layout);
            holder.imageView = convertView.findViewById(R.id.style_image_view);
            // Rotation is applied only when a cell is inflated. A later setMirrored call therefore
            // affects newly inflated cells only, and recycled cells keep their rotation.
            if (mirrored) {
                holder.imageView.setRotation(180);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(styles.get(position));
        // SRC_IN keeps the icon's alpha shape and replaces all of its color with the tint.
        holder.imageView.setColorFilter(styleConfig.d, PorterDuff.Mode.SRC_IN);
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout cellLayout;
        ImageView imageView;
    }
}
