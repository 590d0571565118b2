/*
 * EditionDao base whose entity name is TemplateEdition's simple class name; getLiveData only
 * forwards to the superclass.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

public abstract class SollaRioBase
extends EditionDao {
    /**
     * Evaluates to "PS_SollaRioBase".
     */
    public static final String TAG = "PS_" + SollaRioBase.class.getSimpleName();

    @Override
    public String getEntityName() {
        return TemplateEdition.class.getSimpleName();
    }

    @Override
    public LiveData getLiveData(String key) {
        return super.getLiveData(key);
    }
}
