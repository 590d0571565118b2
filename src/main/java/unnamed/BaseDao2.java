package unnamed;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

/**
 * The ReaderEdition DAO; ReaderEditionDao is its generated implementation.
 */
public abstract class BaseDao2 extends EditionDao {

    @Override
    public String getEntityName() {
        return ReaderEdition.class.getSimpleName();
    }
}
