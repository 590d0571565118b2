package unnamed;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

/**
 * The ReaderPage DAO; ReaderPageDaoImpl is its generated implementation.
 */
public abstract class BaseReaderPageDao extends PageDao<ReaderPage> {

    @Override
    public String getEntityName() {
        return ReaderPage.class.getSimpleName();
    }
}
