package au.com.obvelix.pubapps.ads.classification.gam

interface GamFormatter<T> {

  /**
   * Turns a response of type T into keys mapped to comma-separated values.
   */
  fun format(response: T): Map<String, String>

}
