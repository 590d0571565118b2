// Stand-in for the PDF SDK's exception type (the SDK's native core can't be had).
package com.soldebex.common;

public class PDFNetException extends Exception {

    private final String function;

    public PDFNetException(String condExpr, long line, String file, String function, String message) {
        super(message + " (" + function + " in " + file + ":" + line + ", " + condExpr + ")");
        this.function = function;
    }

    public String getFunction() {
        return function;
    }
}
