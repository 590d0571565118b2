// Stand-in for the PDF SDK's conversion options (the SDK can't be had): the options passed along with a document to convert; the view sets none.
package unnamed;

public class ConversionOptions {
}
