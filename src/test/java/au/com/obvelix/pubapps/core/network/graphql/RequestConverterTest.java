/*
 * Robolectric test of RequestConverter: builds the converter from the annotations of one MemberApi
 * method, converts a QueryBuilder, and parses the written body back as JSON. Every body must have
 * the content type application/graphql. A known query name yields the asset text and the
 * variables, and an unknown one makes the conversion throw IOException.
 */
package au.com.obvelix.pubapps.core.network.graphql;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every GraphQL call's body: the query text from the app's assets and the call's variables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestConverterTest {
    /**
     * Only the methods' GraphQuery annotations are used, and the interface is never implemented or
     * called.
     */
    interface MemberApi {
        @GraphQuery("memberdetails")
        void memberDetails();

        @GraphQuery("nosuchquery")
        void unknown();
    }

    private JsonObject send(String method, QueryBuilder builder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestBody body = new RequestConverter(app, new Gson(),
                MemberApi.class.getDeclaredMethod(method).getAnnotations()).convert(builder);
        // Checked on every conversion, before the body is written out and parsed.
        assertEquals("application/graphql", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    @Test
    public void bodyCarriesTheAssetQueryAndTheVariables() throws Exception {
        JsonObject json = send("memberDetails", new QueryBuilder().putVariable("publicId", "p1"));
        // The expected query is the asset file decoded as UTF-8 and compared whole, so the
        // converter must send its text unchanged.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("graphql/memberdetails.gql")) {
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), json.get("query").getAsString());
        }
        assertEquals("p1", json.getAsJsonObject("variables").get("publicId").getAsString());
    }

    /**
     * No asset exists for nosuchquery, so the conversion throws IOException, which send passes up
     * to the test.
     */
    @Test(expected = IOException.class)
    public void aMissingQueryFileFailsTheCall() throws Exception {
        send("unknown", new QueryBuilder());
    }
}
