/*
 * Implements Headless with a held list of media entries and a HeadlessRepository that is created
 * lazily from two strings through HeadlessRepositoryLoader. singletonList chooses which part of
 * the held entries to return for a given entry, and resolve uses the Headless interface's default
 * behaviour.
 */
package unnamed;

import au.com.obvelix.pubapps.article.headless.Headless;
import au.com.obvelix.pubapps.article.headless.internal.HeadlessSource;
import au.com.obvelix.pubapps.article.headless.internal.repository.HeadlessRepository;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class HeadlessRepositoryHolder implements Headless {
  private List entries = CollectionsKt.l();
  private final Lazy lazyRepository;

  public HeadlessRepositoryHolder(String str, String str2) {
    // The repository is not built here; the loader keeps both strings until the lazy value is
    // first read.
    this.lazyRepository = LazyKt.b(new HeadlessRepositoryLoader(str, str2));
  }

  public static HeadlessRepository createRepository(String str, String str2) {
    return buildRepository(str, str2);
  }

  /**
   * Pairs a HeadlessSource created from the two strings with the default HeadlessSource.
   */
  private static final HeadlessRepository buildRepository(String str, String str2) {
    return HeadlessRepository.factory.create(HeadlessSource.factory.create(str, str2), HeadlessSource.factory.createDefault());
  }

  @Override
  public List singletonList(MediaEntry entry) {
    // When no entries are held, the result built from the given entry alone is returned.
    List list = CollectionsKt.p(entry);
    if (this.entries.isEmpty()) {
      return list;
    }
    // A null entry or an entry with a null id skips the search and falls through to returning all
    // held entries.
    if (entry != null) {
      String str = entry.getId();
      if (str != null) {
        // Queue from the matching entry onward; otherwise the whole queue
        Iterator it = this.entries.iterator();
        int index = 0;
        while (true) {
          if (!it.hasNext()) {
            index = -1;
            break;
          }
          if (StringsKt.J(((MediaEntry)it.next()).getId(), str, true)) {
            break;
          }
          index++;
        }
        Number position = index;
        // Only a match past the first position gives a sublist. A match at index 0, or no match
        // (-1), returns the whole list. With entries [a, b, c], entry b gives index 1 and
        // subList(1, 3) = [b, c]; entry a gives index 0 and the full list.
        Number valueOf = position.intValue() > 0 ? position : null;
        if (valueOf != null) {
          List subList = this.entries.subList(valueOf.intValue(), this.entries.size());
          if (subList != null) {
            return subList;
          }
        }
      }
    }
    return this.entries;
  }

  @Override
  public MediaPlayer resolve(String str) {
    // Calls the Headless interface's default resolve explicitly.
    return Headless.super.resolve(str);
  }
}
