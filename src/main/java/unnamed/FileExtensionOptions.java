/*
 * Options subclass whose withFileExtension stores the value under the key FileExtension and
 * returns itself for chaining.
 */
package unnamed;

public abstract class FileExtensionOptions extends com.soldebex.pdf.e {
   public FileExtensionOptions(String path) {
      super(path);
   }

   public FileExtensionOptions withFileExtension(String fileExtension) {
      c("FileExtension", fileExtension);
      return this;
   }
}
