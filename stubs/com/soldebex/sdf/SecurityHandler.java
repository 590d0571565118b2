// Stand-in for the PDF SDK's security handler (its native core can't be had): a document's permission bits (the SDK's numbering), closed after use.
package com.soldebex.sdf;

import com.soldebex.common.PDFNetException;

public class SecurityHandler implements AutoCloseable {

    private final int permissions;

    public SecurityHandler(int permissions) {
        this.permissions = permissions;
    }

    public boolean getPermission(int permission) throws PDFNetException {
        return (permissions & (1 << permission)) != 0;
    }

    @Override
    public void close() {
    }
}
