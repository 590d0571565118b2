package au.com.obvelix.pubapps.ads.classification.gam

interface GamFormatter<T> {

  /**
   * Turns a response of type T into keys mapped to lists of values.
   */
  fun format(response: T): Map<String, List<String>>

}
