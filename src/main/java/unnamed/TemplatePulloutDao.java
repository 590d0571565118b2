/*
 * A Room query for the pullouts stored against one edition.
 */
package unnamed;

import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.List;

public abstract class TemplatePulloutDao implements BaseDao {

    /**
     * key is bound as a query parameter; an edition with no pullouts yields an empty list.
     */
    @Query("SELECT * FROM TemplatePullout WHERE `editionGuid`=:key")
    public abstract List<TemplatePullout> getTemplatePulloutsByEditionGuid(String key);
}
