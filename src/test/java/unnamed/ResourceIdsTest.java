/*
 * Reads the application's resources and checks that the numeric ids held by ViewResourceIds and
 * CrosswordStringIds still resolve to the expected resources.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The id holders carry numeric resource ids: each must still name its resource. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void numericIdsNameTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Joining type and entry name checks both at once: an id that points to another resource
        // changes the text, and an id with no resource throws Resources.NotFoundException.
        assertEquals("layout/layout_clues_list", resources.getResourceTypeName(ViewResourceIds.layout_clues_list)
                + "/" + resources.getResourceEntryName(ViewResourceIds.layout_clues_list));
        assertEquals("string/game_solved_message", resources.getResourceTypeName(CrosswordStringIds.game_solved_message)
                + "/" + resources.getResourceEntryName(CrosswordStringIds.game_solved_message));
    }
}
