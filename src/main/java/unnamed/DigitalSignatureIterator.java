/*
 * Iterates digital signature fields through a native iterator handle stored in the inherited field
 * a; parent is kept alongside it and carried into each clone.
 */
package unnamed;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.DigitalSignatureField;

public class DigitalSignatureIterator extends PDFNetIterator {
    public Object parent;

    public DigitalSignatureIterator(long impl, Object parent) {
        this.a = impl;
        this.parent = parent;
    }

    @Override
    public Object clone() {
        // The clone gets its own handle from PDFNetIterator.Clone but shares the same parent.
        return new DigitalSignatureIterator(PDFNetIterator.Clone(this.a), this.parent);
    }

    @Override
    public DigitalSignatureField next() {
        try {
            if (false) {
                throw (PDFNetException) null;
            }
            // Each field is built with this iterator as its second argument; a PDFNetException
            // makes next return null instead of throwing.
            return new DigitalSignatureField(PDFNetIterator.Next(this.a), this);
        } catch (PDFNetException e) {
            return null;
        }
    }
}
