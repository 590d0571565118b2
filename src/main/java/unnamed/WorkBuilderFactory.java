/*
 * Abstract hook that turns a list of inputs into a WorkManager Data object.
 */
package unnamed;

import androidx.work.Data;

import java.util.List;

public abstract class WorkBuilderFactory {
    public abstract Data buildWork(List inputs);
}
