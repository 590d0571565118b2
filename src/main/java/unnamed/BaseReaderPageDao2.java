package unnamed;

import com.sollario.reader_sdk.component.object.content.PopupPage;

/**
 * The PopupPage DAO; PopupPageDao is its generated implementation.
 */
public abstract class BaseReaderPageDao2 extends PageDao {

    @Override
    public String getEntityName() {
        return PopupPage.class.getSimpleName();
    }
}
