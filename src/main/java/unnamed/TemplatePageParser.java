/*
 * Turns one page entry of an edition's JSON into a TemplatePage, filling identity, section,
 * rendering type, adverts, numbering, commenting, hyperlinks, puzzles, contents sections and
 * article stubs. parse reads mRootJson after the base parse and then calls the helper parsers in a
 * fixed order, so puzzles are already set when articles are parsed. Section tracking fields
 * persist across parse calls on the same instance: each page is compared with the section of the
 * page parsed before it to mark where sections begin, and the section colour carries over until a
 * new section is found in the map. Errors are reported through ReaderManager.reportError and lead
 * to a null result instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.AdvertRemoteConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvertConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplatePageParser extends BaseParser {
   /**
    * Tag attached to every reported ContentException from this parser.
    */
   private static final String TAG;
   /**
    * Section definitions keyed by section name; lookups are case-sensitive, and when null no
    * section colour is ever applied.
    */
   protected HashMap<String, TemplateSection> mSectionsMap;
   /**
    * Section matched for the most recent section change; kept until another change finds a map
    * entry.
    */
   protected TemplateSection mCurrentSection;
   /**
    * Starts empty, so the first page seen is marked FIRST_EVER.
    */
   protected String mPreviousSection = "";
   protected String mEditionGuid;
   /**
    * Filled from the "preview" extra in readExtras and copied onto every page parsed afterwards.
    */
   private boolean isPreview;
   protected PSConfigEditionRules mEditionRules;
   protected String mPublicationGuid;

   public TemplatePageParser(String editionGuid, HashMap sectionsMap, PSConfigEditionRules editionRules, String publicationGuid) {
      this.mEditionGuid = editionGuid;
      this.mSectionsMap = sectionsMap;
      this.mEditionRules = editionRules;
      this.mPublicationGuid = publicationGuid;
   }

   /**
    * Scans the "articles" array for the first article whose metadata has a coralCommenting object
    * and copies its four commenting values onto the page. Articles without that object are
    * skipped; if none has it the page keeps what it had. Any exception is reported and the page
    * keeps whatever was already set.
    */
   public final void parseCoralCommenting(JSONObject rootJson) {
      try {
         JSONArray articles = rootJson.optJSONArray("articles");
         if (articles != null && articles.length() != 0) {
            for(int i = 0; i < articles.length(); ++i) {
               JSONObject child = articles.optJSONObject(i);
               if (child != null) {
                  JSONObject metaData = child.optJSONObject("metadata");
                  if (metaData != null) {
                     JSONObject coralJson = metaData.optJSONObject("coralCommenting");
                     if (coralJson != null) {
                        ((TemplatePage)this.mResult).setCommentingEnabled(coralJson.optBoolean("enabled", false));
                        ((TemplatePage)this.mResult).setCommentArticleId(coralJson.optString("assetId", (String)null));
                        ((TemplatePage)this.mResult).setCommentPublicUrl(coralJson.optString("publicUrl", (String)null));
                        ((TemplatePage)this.mResult).setCommentsShown(coralJson.optBoolean("commentsShown", false));
                        // Only the first matching article counts.
                        break;
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

   }

   /**
    * Stores every entry of the array as a string, in order; a null array stores an empty list
    * instead of leaving hyperlinks unset.
    */
   public final void parseHyperlinks(JSONArray rootJson) {
      try {
         List<String> hyperlinks = new ArrayList();
         if (rootJson != null) {
            int count = rootJson.length();

            for(int i = 0; i < count; ++i) {
               hyperlinks.add(rootJson.optString(i));
            }
         }

         ((TemplatePage)this.mResult).setHyperlinks(hyperlinks);
      } catch (Exception e) {
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

   }

   @Override
   public void clearState() {
   }

   /**
    * Builds the page's adverts from the JSON array. It returns null for a null or empty array or
    * when an exception is caught, and otherwise a list that may be empty. Entries that are not
    * objects, lack an "orientation" array, or yield no orientation config are left out. Each
    * orientation config is keyed by its "type"; a later entry with the same type replaces an
    * earlier one.
    */
   public List<TemplateAdvert> parseAdvert(JSONArray jsonObject) {
      if (jsonObject != null) {
         try {
            int resultSize = jsonObject.length();
            if (resultSize > 0) {
               List<TemplateAdvert> items = new ArrayList();

               for(int i = 0; i < resultSize; ++i) {
                  JSONObject rootJson = jsonObject.optJSONObject(i);
                  if (rootJson != null) {
                     TemplateAdvert advert = new TemplateAdvert();
                     advert.setId(rootJson.optString("id"));
                     advert.setType(rootJson.optString("type"));
                     advert.setFormat(rootJson.optString("format"));
                     advert.setSection(rootJson.optString("section"));
                     JSONArray orientation = rootJson.optJSONArray("orientation");
                     if (orientation != null) {
                        int orientationSize = orientation.length();
                        if (orientationSize > 0) {
                           HashMap<String, TemplateAdvertConfig> orientationMap = new HashMap<>();

                           for(int j = 0; j < orientationSize; ++j) {
                              JSONObject orientationRootJson = orientation.optJSONObject(j);
                              if (orientationRootJson != null) {
                                 TemplateAdvertConfig orientationConfig = new TemplateAdvertConfig();
                                 orientationConfig.setType(orientationRootJson.optString("type"));
                                 orientationConfig.setUrl(orientationRootJson.optString("url"));
                                 orientationConfig.setContentUrl(orientationRootJson.optString("contentUrl"));
                                 orientationConfig.setContentUrlOriginal(orientationRootJson.optString("contentUrlOriginal"));
                                 // When present, the "s3" object becomes the only entry of the
                                 // config's remote config map, under the key "s3".
                                 JSONObject s3RootJson = orientationRootJson.optJSONObject("s3");
                                 if (s3RootJson != null) {
                                    HashMap<String, AdvertRemoteConfig> remoteConfigMap = new HashMap<>();
                                    AdvertRemoteConfig s3Config = new AdvertRemoteConfig();
                                    s3Config.setKey(s3RootJson.optString("key"));
                                    s3Config.setBucket(s3RootJson.optString("bucket"));
                                    s3Config.setMaskedDomain(s3RootJson.optString("maskedDomain"));
                                    remoteConfigMap.put("s3", s3Config);
                                    orientationConfig.setRemoteConfigs(remoteConfigMap);
                                 }

                                 orientationMap.put(orientationConfig.getType(), orientationConfig);
                              }
                           }

                           // Adverts without any orientation config are skipped
                           if (orientationMap.size() > 0) {
                              advert.setOrientation(orientationMap);
                              items.add(advert);
                           }
                        }
                     }
                  }
               }

               ((ArrayList)items).trimToSize();
               return items;
            }
         } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
         }
      }

      return null;
   }

   public void parseArticles(JSONArray articlesJson, List puzzles) {
      try {
         // Article stubs are parsed by a ListParser wrapping TemplateArticleStubParser through the
         // parser manager; a failure is reported and leaves the page's articles unset.
         List articleStubs = (List)this.mParserManager.parseWithListener(new ListParser(new TemplateArticleStubParser()), articlesJson, null);
         ((TemplatePage)this.mResult).setArticles(articleStubs);
      } catch (Exception e) {
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

   }

   /**
    * Keeps the sections array as raw JSON text; the caller must pass a non-null array since
    * nothing here catches a failure.
    */
   public void parseContentsSections(JSONArray sectionsJson) {
      ((TemplatePage)this.mResult).setContentsSectionsJson(sectionsJson.toString());
   }

   public void parsePuzzles(JSONArray puzzlesJson) {
      try {
         // A null result leaves the page's puzzles unset; otherwise they are copied into a new
         // ArrayList.
         List puzzles = (List)this.mParserManager.parseWithListener(new ListParser(new PuzzleParser()), puzzlesJson, null);
         if (puzzles != null) {
            ((TemplatePage)this.mResult).setPuzzles(new ArrayList(puzzles));
         }
      } catch (Exception e) {
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

   }

   @Override
   public void readExtras() {
      super.readExtras();

      try {
         if (this.mExtras != null) {
            // The preview flag is read only when extras exist; otherwise the current value is
            // kept.
            this.isPreview = this.mExtras.getBoolean("preview");
         }
      } catch (Exception e) {
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

   }

   @Override
   public TemplatePage parse(Object item) {
      // Position -1 means no list position, so when neither "pageNumber" nor "orderof" is present
      // the page number becomes 0.
      return this.parse(item, -1);
   }

   @Override
   public TemplatePage parse(Object item, int itemPosition) {
      // The base parse runs first; mRootJson is read only afterwards, and a null root gives a null
      // result.
      super.parse(item, itemPosition);

      try {
         if (this.mRootJson != null) {
            this.mResult = new TemplatePage();
            ((TemplatePage)this.mResult).setId(this.mRootJson.optString("pageguid"));
            ((TemplatePage)this.mResult).setEditionGuid(this.mEditionGuid);
            ((TemplatePage)this.mResult).setPageType("template");
            ((TemplatePage)this.mResult).setOriginalTemplateName(this.mRootJson.optString("type"));
            ((TemplatePage)this.mResult).setLevel(this.mRootJson.optString("level"));
            ((TemplatePage)this.mResult).setSection(ReaderUtils.emptyIfNull(this.mRootJson.optString("section")));
            // Trace: previous "" and section "News" gives FIRST_EVER; a following "news" matches
            // ignoring case and sets no section type; then "Sport" gives FIRST_IN_SECTION. An
            // empty section while the previous one is still empty is marked FIRST_EVER again.
            String section = ((TemplatePage)this.mResult).getSection();
            // A new section starts whenever the section differs from the previous page's one
            if (TextUtils.isEmpty(this.mPreviousSection) || !this.mPreviousSection.equalsIgnoreCase(section)) {
               if ("".equalsIgnoreCase(this.mPreviousSection)) {
                  ((TemplatePage)this.mResult).setSectionType(TemplatePage.SectionType.FIRST_EVER);
               } else {
                  ((TemplatePage)this.mResult).setSectionType(TemplatePage.SectionType.FIRST_IN_SECTION);
               }

               this.mPreviousSection = ((TemplatePage)this.mResult).getSection();
               // When the new section has no map entry, mCurrentSection still holds the previous
               // section, so its colour carries over.
               if (this.mSectionsMap != null && this.mSectionsMap.containsKey(this.mPreviousSection)) {
                  this.mCurrentSection = this.mSectionsMap.get(this.mPreviousSection);
               }
            }

            ((TemplatePage)this.mResult).setTemplateName(((TemplatePage)this.mResult).getOriginalTemplateName());
            // Pages before any matched section get the colour string "0,0,0".
            if (this.mCurrentSection != null) {
               ((TemplatePage)this.mResult).setSectionColour(this.mCurrentSection.getColour());
            } else {
               ((TemplatePage)this.mResult).setSectionColour("0,0,0");
            }

            ((TemplatePage)this.mResult).setUrl(this.mRootJson.optString("contenturl"));
            ((TemplatePage)this.mResult).setAdverts(this.parseAdvert(this.mRootJson.optJSONArray("adverts")));
            ((TemplatePage)this.mResult).setExternal(this.mRootJson.optBoolean("external"));
            // Pick how the page is rendered: pdf, html or webview
            String contentType = "webview";
            // Trace: "page_pdf" or "replica_pdf_page" gives pdf; "webview" marks the page external
            // and stays webview; a url containing "crosswordclub" or an external page stays
            // webview; advert, pdf or advert_pdf follow the first advert's type (pdf or advert_pdf
            // gives pdf, anything else html) and give pdf when there are no adverts; every other
            // template gives html.
            if (((TemplatePage)this.mResult).getOriginalTemplateName().equals("page_pdf") || ((TemplatePage)this.mResult).getOriginalTemplateName().equals("replica_pdf_page")) {
               contentType = "pdf";
            } else if (((TemplatePage)this.mResult).getOriginalTemplateName().equals("webview")) {
               ((TemplatePage)this.mResult).setExternal(true);
            } else if (!((TemplatePage)this.mResult).getUrl().contains("crosswordclub") && !((TemplatePage)this.mResult).isExternal()) {
               if (((TemplatePage)this.mResult).getOriginalTemplateName().equals("advert") || ((TemplatePage)this.mResult).getOriginalTemplateName().equals("pdf") || ((TemplatePage)this.mResult).getOriginalTemplateName().equals("advert_pdf")) {
                  List<TemplateAdvert> adverts = ((TemplatePage)this.mResult).getAdverts();
                  if (adverts != null && adverts.size() > 0) {
                     TemplateAdvert advert = adverts.get(0);
                     if ("pdf".equals(advert.getType()) || "advert_pdf".equals(advert.getType())) {
                        contentType = "pdf";
                     } else {
                        contentType = "html";
                     }
                  } else {
                     contentType = "pdf";
                  }
               } else {
                  contentType = "html";
               }
            }

            ((TemplatePage)this.mResult).setContentType(contentType);
            ((TemplatePage)this.mResult).setThumbnailUrl(ReaderUtils.emptyIfNull(this.mRootJson.optString("screenshoturl")));
            ((TemplatePage)this.mResult).setPageNum(this.mRootJson.optInt("pageNumber", this.mRootJson.optInt("orderof", itemPosition) + 1));
            ((TemplatePage)this.mResult).setPlatformId(this.mRootJson.optInt("platformid"));
            ((TemplatePage)this.mResult).setFullPage(this.mRootJson.optBoolean("isfullpage"));
            ((TemplatePage)this.mResult).setOrderBy(this.mRootJson.optInt("orderof", ((TemplatePage)this.mResult).getPageNum() - 1));
            ((TemplatePage)this.mResult).setAppendToUrl(this.mRootJson.optString("appendToURL"));
            ((TemplatePage)this.mResult).setAdvertType(this.mRootJson.optString("advertType"));
            ((TemplatePage)this.mResult).setInteractive(this.mRootJson.optBoolean("interactive"));
            ((TemplatePage)this.mResult).setDisableDoubleTap(this.mRootJson.optBoolean("disableDoubleTap"));
            ((TemplatePage)this.mResult).setDisableLoadInAdvance(this.mRootJson.optBoolean("disableLoadInAdvance"));
            ((TemplatePage)this.mResult).setPullout(this.mRootJson.optBoolean("pullout", false));
            ((TemplatePage)this.mResult).setPage0(this.mRootJson.optBoolean("isPage0", false));
            ((TemplatePage)this.mResult).setHighResImageUrl(this.mRootJson.optString("highRes"));
            ((TemplatePage)this.mResult).setPagesInImage(this.mRootJson.optInt("pagesInImage", -1));
            ((TemplatePage)this.mResult).setPubGuid(this.mPublicationGuid);
            ((TemplatePage)this.mResult).setPreview(this.isPreview);
            ((TemplatePage)this.mResult).setCommentingEnabled(this.mRootJson.optBoolean("coralEnabled", false));
            ((TemplatePage)this.mResult).setCommentArticleId(this.mRootJson.optString("coralAssetId", (String)null));
            ((TemplatePage)this.mResult).setCommentPublicUrl(this.mRootJson.optString("coralPublicUrl", (String)null));
            ((TemplatePage)this.mResult).setCommentsShown(this.mRootJson.optBoolean("coralCommentsShown", false));
            // Fall back to the commenting data of the page's articles
            if (!((TemplatePage)this.mResult).isCommentingEnabled() && TextUtils.isEmpty(((TemplatePage)this.mResult).getCommentArticleId())) {
               // The article-level commenting data is consulted only when the page-level flag is
               // off and no page-level asset id was found.
               this.parseCoralCommenting(this.mRootJson);
            }

            JSONArray jsonObject = this.mRootJson.optJSONArray("hyperlinks");
            if (jsonObject != null) {
               this.parseHyperlinks(jsonObject);
            }

            jsonObject = this.mRootJson.optJSONArray("puzzles");
            if (jsonObject != null) {
               this.parsePuzzles(jsonObject);
            }

            String originalTemplateName = ((TemplatePage)this.mResult).getOriginalTemplateName();
            // Contents sections are kept only for contents templates at the section level.
            if (("contents".equals(originalTemplateName) || "templateContents".equals(originalTemplateName)) && "section".equals(this.mRootJson.optString("level"))) {
               jsonObject = this.mRootJson.optJSONArray("sections");
               if (jsonObject != null) {
                  this.parseContentsSections(jsonObject);
               }
            }

            jsonObject = this.mRootJson.optJSONArray("articles");
            if (jsonObject != null) {
               // Runs after the puzzles step, so the list passed along is the one just set.
               this.parseArticles(jsonObject, ((TemplatePage)this.mResult).getPuzzles());
            }

            return (TemplatePage)this.mResult;
         }
      } catch (Exception e) {
         // Any exception while building the page is reported, and null is returned in place of a
         // partly filled page.
         ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      }

      return null;
   }

   static {
      // Tag value used in reported errors.
      TAG = "qmg";
   }
}
