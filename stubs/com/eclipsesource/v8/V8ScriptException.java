// Stand-in for J2V8's com.eclipsesource.v8.V8ScriptException: see V8.java.
package com.eclipsesource.v8;

/** A JS error that reached Java: the script's message, place and stack. */
public class V8ScriptException extends RuntimeException {
    private final String fileName;
    private final int lineNumber;
    private final String jsMessage;
    private final String jsStackTrace;

    public V8ScriptException(String fileName, int lineNumber, String jsMessage, String jsStackTrace, Throwable cause) {
        super(fileName + ":" + lineNumber + ": " + jsMessage, cause);
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.jsMessage = jsMessage;
        this.jsStackTrace = jsStackTrace;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getJSMessage() {
        return jsMessage;
    }

    public String getJSStackTrace() {
        return jsStackTrace;
    }
}
