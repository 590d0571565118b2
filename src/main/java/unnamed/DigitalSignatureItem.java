/*
 * Implements DigitalSignatureInfoBase by holding one string label, fixed at construction and
 * visible within the package.
 */
package unnamed;

import com.soldebex.pdf.dialog.digitalsignature.validation.list.DigitalSignatureInfoBase;

public class DigitalSignatureItem implements DigitalSignatureInfoBase {
    final String label;

    public DigitalSignatureItem(String label2) {
        this.label = label2;
    }
}
