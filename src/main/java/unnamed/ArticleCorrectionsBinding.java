package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import uicomponents.common.ui.views.InkTextView;

/**
 * Views of article_element_corrections_clarifications_text: the correction's text, its type as
 * the title, and the line above them.
 */
public abstract class ArticleCorrectionsBinding extends ViewDataBinding {
    public final InkTextView correctionText;
    public final TextView correctionType;
    public final View horizontalLine;

    public ArticleCorrectionsBinding(DataBindingComponent component, View root, int localFieldCount,
                                     InkTextView correctionText, TextView correctionType, View horizontalLine) {
        super(component, root, localFieldCount);
        this.correctionText = correctionText;
        this.correctionType = correctionType;
        this.horizontalLine = horizontalLine;
    }

    // The layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
