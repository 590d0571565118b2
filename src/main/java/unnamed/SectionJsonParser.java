/*
 * Turns one section JSON object into a TemplateSection. Name, section GUID, logo URL and colour
 * come from the JSON, and the edition GUID comes from the constructor argument. Adverts are
 * rebuilt as category to type to values, and the articles array goes to the parser manager as a
 * list of ArticleJsonParser items. super.parse runs before mRootJson is read. Any exception is
 * reported through ReaderManager with TAG and gives null, as does a missing root JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionJsonParser extends BaseParser {

    public static final String TAG = "qng";

    public String stateFullName;

    public SectionJsonParser(String stateFullName){
        this.stateFullName = stateFullName;
    }

    @Override
    public TemplateSection parse(Object toParse){
        // Index -1 is passed when no position is given.
        return parse(toParse, -1);
    }

    @Override
    public TemplateSection parse(Object toParse, int index){
        super.parse(toParse, index);
        try {
            if(mRootJson != null) {

                mResult = new TemplateSection();
                ((TemplateSection) mResult).setName(ReaderUtils.emptyIfNull(mRootJson.optString("name")));
                ((TemplateSection) mResult).setSectionGuid(mRootJson.optString("sectionguid"));
                ((TemplateSection) mResult).setLogoUrl(ReaderUtils.emptyIfNull(mRootJson.optString("logourl")));
                ((TemplateSection) mResult).setEditionGuid(stateFullName);
                ((TemplateSection) mResult).setColour(mRootJson.optString("color"));

                // Example: {"top":{"type":"banner","values":["a","","b"]}} becomes top mapped to
                // {banner: [a, b]}, with the empty string dropped.
                JSONObject advertsJson = mRootJson.optJSONObject("adverts");
                if (advertsJson != null) {
                    HashMap<String, HashMap<String, ArrayList<String>>> adverts = new HashMap<>();

                    Iterator categoriesIterator = advertsJson.keys();
                    while (categoriesIterator.hasNext()) {
                        String category = (String) categoriesIterator.next();
                        JSONObject advertJson = advertsJson.optJSONObject(category);
                        if (advertJson != null) {
                            String type = advertJson.optString("type");
                            // A category is skipped when its type is empty, values is missing or
                            // empty, or every value is empty.
                            if (!TextUtils.isEmpty(type)) {
                                JSONArray valuesJson = advertJson.optJSONArray("values");
                                if (valuesJson != null) {
                                    int valuesCount = valuesJson.length();
                                    if (valuesCount > 0) {
                                        // Each category gets its own single-entry map keyed by its
                                        // type.
                                        HashMap<String, ArrayList<String>> existingAdvert = new HashMap<>();
                                        ArrayList<String> values = new ArrayList<>();
                                        for (int index2 = 0; index2 < valuesCount; index2++) {
                                            String nextValue = valuesJson.optString(index2);
                                            if (!TextUtils.isEmpty(nextValue)) {
                                                values.add(nextValue);
                                            }
                                        }
                                        values.trimToSize();
                                        if (values.size() > 0) {
                                            existingAdvert.put(type, values);
                                            adverts.put(category, existingAdvert);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When no category survived, setAdverts is not called at all.
                    if (adverts.size() > 0 ) {
                        ((TemplateSection) mResult).setAdverts(adverts);
                    }
                }

                JSONArray articlesJSONArray = mRootJson.optJSONArray("articles");
                if (articlesJSONArray != null) {
                    // Articles go through a ListParser over an ArticleJsonParser with the same
                    // edition GUID. The result is copied into a new ArrayList only if it is a
                    // List; otherwise articles stay unset.
                    Object articles = mParserManager.parseWithListener(new ListParser(new ArticleJsonParser(stateFullName)), articlesJSONArray, null);
                    if (articles instanceof List) {
                        ((TemplateSection) mResult).setArticles(new ArrayList<>((Collection) articles));
                    }
                }

                return (TemplateSection)mResult;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return null;
    }

    @Override
    public void clearState() {}
}
