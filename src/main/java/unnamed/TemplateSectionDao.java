/*
 * Room DAO that loads every TemplateSection row whose editionGuid column equals the given key,
 * returned as a list.
 */
package unnamed;

import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.List;

public abstract class TemplateSectionDao implements BaseDao {

    public static final String logTag = "PS_" + TemplateSectionDao.class.getSimpleName();

    /**
     * Room binds the key argument to :key. When no row matches, the query yields an empty list.
     */
    @Query("SELECT * FROM TemplateSection WHERE `editionGuid`=:key")
    public abstract List<TemplateSection> getTemplateSectionsByEditionGuid(String key);

}
